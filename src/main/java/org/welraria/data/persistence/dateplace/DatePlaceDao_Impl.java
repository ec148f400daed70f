/*
 * Maps DatePlaceEntity objects to and from rows of the dateplace table through Room on Android.
 * The constructor builds one adapter or shared statement per write operation. Each suspend-style
 * insert, delete, update and upsert entry point takes a Continuation, returns an Object and runs
 * its adapter inside a database transaction. The artifact-wide delete, the expire calls and the
 * two lookups are blocking: they bind at most one long argument, run one statement or query, and
 * hand pooled statements back afterwards. Rows are matched on the pair of id and artifactId, as
 * the entity delete and update WHERE clauses show.
 */
package org.welraria.data.persistence.dateplace;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Concrete DatePlaceDao. Its only state is the database handle and the adapters built once in the
 * constructor, and every call on this instance shares them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DatePlaceDao_Impl extends DatePlaceDao {
  // Database that every adapter and shared statement is bound to; it also opens and ends the
  // transactions used by each method below.
  private final RoomDatabase __db;

  // Backs both insert overloads. INSERT OR ABORT means a constraint conflict aborts the statement
  // and the insert throws, rather than replacing or skipping the existing row.
  private final EntityInsertionAdapter<DatePlaceEntity> __insertionAdapterOfDatePlaceEntity;

  // Backs both entity delete overloads. It matches on id and artifactId only, so the other fields
  // of the passed entity play no part.
  private final EntityDeletionOrUpdateAdapter<DatePlaceEntity> __deletionAdapterOfDatePlaceEntity;

  // Backs both update overloads. It rewrites all twelve columns of the row found by the id and
  // artifactId pair.
  private final EntityDeletionOrUpdateAdapter<DatePlaceEntity> __updateAdapterOfDatePlaceEntity;

  // Shared statements are compiled once and reused across calls. Each use must acquire the
  // statement, bind it, run it and release it, or later callers cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The expire statements set lruTime to 0 instead of removing rows, so expired rows can still be
  // found by the lookups.
  private final SharedSQLiteStatement __preparedStmtOfExpireByArtifactId;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  public DatePlaceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatePlaceEntity = new EntityInsertionAdapter<DatePlaceEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 12 in bind below. Adding or reordering a
        // column means changing both, and the update query too.
        return "INSERT OR ABORT INTO `dateplace` (`id`,`artifactId`,`table`,`type`,`dateNormalizedText`,`dateNonStandardizedText`,`placeNormalizedText`,`placeNonStandardizedText`,`placeId`,`placeLatitude`,`placeLongitude`,`lruTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DatePlaceEntity entity) {
        // id, artifactId and lruTime are bound straight as longs. Every other column may hold null
        // and gets bindNull instead, because unboxing a null Long or Float would throw and
        // bindString rejects null.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getArtifactId());
        if (entity.getTable() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTable());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        if (entity.getDateNormalizedText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDateNormalizedText());
        }
        if (entity.getDateNonStandardizedText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDateNonStandardizedText());
        }
        if (entity.getPlaceNormalizedText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPlaceNormalizedText());
        }
        if (entity.getPlaceNonStandardizedText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPlaceNonStandardizedText());
        }
        if (entity.getPlaceId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getPlaceId());
        }
        if (entity.getPlaceLatitude() == null) {
          statement.bindNull(10);
        } else {
          // Latitude and longitude are written with bindDouble here, while both lookups read them
          // back with getFloat into Float values.
          statement.bindDouble(10, entity.getPlaceLatitude());
        }
        if (entity.getPlaceLongitude() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getPlaceLongitude());
        }
        statement.bindLong(12, entity.getLruTime());
      }
    };
    this.__deletionAdapterOfDatePlaceEntity = new EntityDeletionOrUpdateAdapter<DatePlaceEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both key columns must match. An entity whose id exists only under a different artifactId
        // deletes nothing, and the count is 0.
        return "DELETE FROM `dateplace` WHERE `id` = ? AND `artifactId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DatePlaceEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getArtifactId());
      }
    };
    this.__updateAdapterOfDatePlaceEntity = new EntityDeletionOrUpdateAdapter<DatePlaceEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders 1 to 12 carry the new values and 13 to 14 the key that finds the row, so
        // the same entity fills both halves.
        return "UPDATE OR ABORT `dateplace` SET `id` = ?,`artifactId` = ?,`table` = ?,`type` = ?,`dateNormalizedText` = ?,`dateNonStandardizedText` = ?,`placeNormalizedText` = ?,`placeNonStandardizedText` = ?,`placeId` = ?,`placeLatitude` = ?,`placeLongitude` = ?,`lruTime` = ? WHERE `id` = ? AND `artifactId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DatePlaceEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getArtifactId());
        if (entity.getTable() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTable());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        if (entity.getDateNormalizedText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDateNormalizedText());
        }
        if (entity.getDateNonStandardizedText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDateNonStandardizedText());
        }
        if (entity.getPlaceNormalizedText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPlaceNormalizedText());
        }
        if (entity.getPlaceNonStandardizedText() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPlaceNonStandardizedText());
        }
        if (entity.getPlaceId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getPlaceId());
        }
        if (entity.getPlaceLatitude() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getPlaceLatitude());
        }
        if (entity.getPlaceLongitude() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getPlaceLongitude());
        }
        statement.bindLong(12, entity.getLruTime());
        // For example, an entity with id 5 and artifactId 9 puts 5, 9, 5, 9 in slots 1, 2, 13 and
        // 14, so row (5, 9) is rewritten in place. If no such row exists, 0 rows change and
        // nothing is inserted.
        statement.bindLong(13, entity.getId());
        statement.bindLong(14, entity.getArtifactId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on artifactId alone, ignoring id. With three rows stored under artifactId 9,
        // delete(9) removes all three.
        final String _query = "DELETE FROM dateplace WHERE artifactId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM dateplace";
        return _query;
      }
    };
    this.__preparedStmtOfExpireByArtifactId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keeps the artifact's rows and only drops their lruTime to 0. Every row of that artifact
        // is affected, whatever its id.
        final String _query = "UPDATE dateplace SET lruTime = 0 WHERE artifactId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same reset as above, applied to every row in the table.
        final String _query = "UPDATE dateplace SET lruTime = 0";
        return _query;
      }
    };
  }

  @Override
  @Nullable
  public Object insert(@NonNull final DatePlaceEntity item,
      @NonNull final Continuation<? super Long> $completion) {
    // The true flag tells Room this block needs a transaction, so it runs off the caller's
    // coroutine. The callable still opens its own transaction, and endTransaction in finally rolls
    // it back whenever an exception skips setTransactionSuccessful.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite row ID assigned to the new row. A conflicting row throws before the
          // transaction is marked successful.
          final Long _result = __insertionAdapterOfDatePlaceEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object insert(@NonNull final List<? extends DatePlaceEntity> items,
      @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in under one transaction. If any row aborts, the rows inserted
          // before it in this call roll back too. An empty list commits nothing and still returns
          // Unit.
          __insertionAdapterOfDatePlaceEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object delete(@NonNull final DatePlaceEntity item,
      @NonNull final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows the DELETE removed: 1 when the id and artifactId pair
          // exists, 0 when it does not.
          final int _result = __deletionAdapterOfDatePlaceEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object delete(@NonNull final List<? extends DatePlaceEntity> items,
      @NonNull final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete per entity and sums the counts. Three entities of which
          // two exist give 2, and an empty list gives 0.
          final int _total = __deletionAdapterOfDatePlaceEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object update(@NonNull final DatePlaceEntity item,
      @NonNull final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows the UPDATE changed, 0 when no row has this id and
          // artifactId.
          final int _result = __updateAdapterOfDatePlaceEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object update(@NonNull final List<? extends DatePlaceEntity> items,
      @NonNull final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Sums the per-entity update counts inside one transaction, so a failure on any entity
          // rolls back the updates already made in this call.
          final int _total = __updateAdapterOfDatePlaceEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object upsert(@NonNull final DatePlaceEntity item,
      @NonNull final Continuation<? super Long> $completion) {
    // Runs the DatePlaceDao base upsert inside withTransaction, passing the transaction's
    // continuation. Whatever reads and writes that base method makes then commit or roll back
    // together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DatePlaceDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  @Nullable
  public Object upsert(@NonNull final List<DatePlaceEntity> items,
      @NonNull final Continuation<? super List<Long>> $completion) {
    // List form of the same wrapping. The entire list's upsert shares one transaction rather than
    // one per item.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DatePlaceDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public void delete(final long artifactId) {
    // Blocking method: Room checks here that it is not being called from inside a suspending
    // transaction it cannot join. The check runs before the shared statement is acquired.
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally after endTransaction, so the statement goes
    // back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Index 1 is the only placeholder in the artifactId delete.
    _stmt.bindLong(_argIndex, artifactId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports an affected-row count, which this void method discards.
      // Callers cannot tell whether any rows existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Same guard as the other blocking writes. deleteAll binds nothing because its statement has
    // no placeholders.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears the table inside a transaction, so a failure part way leaves every row in place.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void expireByArtifactId(final long artifactId) {
    // Blocking call; the guard runs before acquiring the shared statement.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByArtifactId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, artifactId);
    __db.beginTransaction();
    try {
      // Updates lruTime for every row of the artifact. An artifactId with no rows changes nothing
      // and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireByArtifactId.release(_stmt);
    }
  }

  @Override
  public void expireAll() {
    // Blocking call with no arguments to bind.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
    __db.beginTransaction();
    try {
      // Resets lruTime on the whole table in one transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireAll.release(_stmt);
    }
  }

  @Override
  @Nullable
  public DatePlaceEntity getById(final long id) {
    // No LIMIT and no ORDER BY. If several artifacts share this id, only the first row the cursor
    // yields is returned, and the query does not fix which one that is.
    final String _sql = "SELECT * FROM dateplace WHERE id = ?";
    // Pooled query sized for one bind argument. It is released in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Same blocking-call guard as the writes, made before the query runs.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first. It is read and closed within the try
    // below, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. A missing column throws
      // instead of silently reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
      final int _cursorIndexOfTable = CursorUtil.getColumnIndexOrThrow(_cursor, "table");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDateNormalizedText = CursorUtil.getColumnIndexOrThrow(_cursor, "dateNormalizedText");
      final int _cursorIndexOfDateNonStandardizedText = CursorUtil.getColumnIndexOrThrow(_cursor, "dateNonStandardizedText");
      final int _cursorIndexOfPlaceNormalizedText = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNormalizedText");
      final int _cursorIndexOfPlaceNonStandardizedText = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNonStandardizedText");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfPlaceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "placeLatitude");
      final int _cursorIndexOfPlaceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "placeLongitude");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final DatePlaceEntity _result;
      // Only the first row is read. An empty result yields null instead of throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // id, artifactId and lruTime are read without a null check. Each nullable column is tested
        // with isNull first, since reading a NULL as a number could otherwise turn it into 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpArtifactId;
        _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
        final String _tmpTable;
        if (_cursor.isNull(_cursorIndexOfTable)) {
          _tmpTable = null;
        } else {
          _tmpTable = _cursor.getString(_cursorIndexOfTable);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpDateNormalizedText;
        if (_cursor.isNull(_cursorIndexOfDateNormalizedText)) {
          _tmpDateNormalizedText = null;
        } else {
          _tmpDateNormalizedText = _cursor.getString(_cursorIndexOfDateNormalizedText);
        }
        final String _tmpDateNonStandardizedText;
        if (_cursor.isNull(_cursorIndexOfDateNonStandardizedText)) {
          _tmpDateNonStandardizedText = null;
        } else {
          _tmpDateNonStandardizedText = _cursor.getString(_cursorIndexOfDateNonStandardizedText);
        }
        final String _tmpPlaceNormalizedText;
        if (_cursor.isNull(_cursorIndexOfPlaceNormalizedText)) {
          _tmpPlaceNormalizedText = null;
        } else {
          _tmpPlaceNormalizedText = _cursor.getString(_cursorIndexOfPlaceNormalizedText);
        }
        final String _tmpPlaceNonStandardizedText;
        if (_cursor.isNull(_cursorIndexOfPlaceNonStandardizedText)) {
          _tmpPlaceNonStandardizedText = null;
        } else {
          _tmpPlaceNonStandardizedText = _cursor.getString(_cursorIndexOfPlaceNonStandardizedText);
        }
        final Long _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getLong(_cursorIndexOfPlaceId);
        }
        final Float _tmpPlaceLatitude;
        if (_cursor.isNull(_cursorIndexOfPlaceLatitude)) {
          _tmpPlaceLatitude = null;
        } else {
          // Latitude and longitude come back through getFloat, matching the Float parameters of
          // the entity constructor.
          _tmpPlaceLatitude = _cursor.getFloat(_cursorIndexOfPlaceLatitude);
        }
        final Float _tmpPlaceLongitude;
        if (_cursor.isNull(_cursorIndexOfPlaceLongitude)) {
          _tmpPlaceLongitude = null;
        } else {
          _tmpPlaceLongitude = _cursor.getFloat(_cursorIndexOfPlaceLongitude);
        }
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        // Arguments follow the same column order as the insert query.
        _result = new DatePlaceEntity(_tmpId,_tmpArtifactId,_tmpTable,_tmpType,_tmpDateNormalizedText,_tmpDateNonStandardizedText,_tmpPlaceNormalizedText,_tmpPlaceNonStandardizedText,_tmpPlaceId,_tmpPlaceLatitude,_tmpPlaceLongitude,_tmpLruTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to its pool, on success and on failure
      // alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @Nullable
  public DatePlaceEntity getByArtifactId(final long artifactId) {
    // LIMIT 1 with no ORDER BY: when an artifact has several rows, which one comes back is not
    // fixed by the query.
    final String _sql = "SELECT * FROM dateplace WHERE artifactId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, artifactId);
    // Blocking-call guard, as in getById.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly and closed in finally, the same way as getById.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same by-name index lookup as getById. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
      final int _cursorIndexOfTable = CursorUtil.getColumnIndexOrThrow(_cursor, "table");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDateNormalizedText = CursorUtil.getColumnIndexOrThrow(_cursor, "dateNormalizedText");
      final int _cursorIndexOfDateNonStandardizedText = CursorUtil.getColumnIndexOrThrow(_cursor, "dateNonStandardizedText");
      final int _cursorIndexOfPlaceNormalizedText = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNormalizedText");
      final int _cursorIndexOfPlaceNonStandardizedText = CursorUtil.getColumnIndexOrThrow(_cursor, "placeNonStandardizedText");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfPlaceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "placeLatitude");
      final int _cursorIndexOfPlaceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "placeLongitude");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final DatePlaceEntity _result;
      // null when the artifact has no rows at all.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // Unpacks the row with the same null handling as getById: isNull checks for nullable
        // columns, direct reads for the three key and time fields.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpArtifactId;
        _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
        final String _tmpTable;
        if (_cursor.isNull(_cursorIndexOfTable)) {
          _tmpTable = null;
        } else {
          _tmpTable = _cursor.getString(_cursorIndexOfTable);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpDateNormalizedText;
        if (_cursor.isNull(_cursorIndexOfDateNormalizedText)) {
          _tmpDateNormalizedText = null;
        } else {
          _tmpDateNormalizedText = _cursor.getString(_cursorIndexOfDateNormalizedText);
        }
        final String _tmpDateNonStandardizedText;
        if (_cursor.isNull(_cursorIndexOfDateNonStandardizedText)) {
          _tmpDateNonStandardizedText = null;
        } else {
          _tmpDateNonStandardizedText = _cursor.getString(_cursorIndexOfDateNonStandardizedText);
        }
        final String _tmpPlaceNormalizedText;
        if (_cursor.isNull(_cursorIndexOfPlaceNormalizedText)) {
          _tmpPlaceNormalizedText = null;
        } else {
          _tmpPlaceNormalizedText = _cursor.getString(_cursorIndexOfPlaceNormalizedText);
        }
        final String _tmpPlaceNonStandardizedText;
        if (_cursor.isNull(_cursorIndexOfPlaceNonStandardizedText)) {
          _tmpPlaceNonStandardizedText = null;
        } else {
          _tmpPlaceNonStandardizedText = _cursor.getString(_cursorIndexOfPlaceNonStandardizedText);
        }
        final Long _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getLong(_cursorIndexOfPlaceId);
        }
        final Float _tmpPlaceLatitude;
        if (_cursor.isNull(_cursorIndexOfPlaceLatitude)) {
          _tmpPlaceLatitude = null;
        } else {
          _tmpPlaceLatitude = _cursor.getFloat(_cursorIndexOfPlaceLatitude);
        }
        final Float _tmpPlaceLongitude;
        if (_cursor.isNull(_cursorIndexOfPlaceLongitude)) {
          _tmpPlaceLongitude = null;
        } else {
          _tmpPlaceLongitude = _cursor.getFloat(_cursorIndexOfPlaceLongitude);
        }
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        // Builds the entity in the same argument order as getById.
        _result = new DatePlaceEntity(_tmpId,_tmpArtifactId,_tmpTable,_tmpType,_tmpDateNormalizedText,_tmpDateNonStandardizedText,_tmpPlaceNormalizedText,_tmpPlaceNonStandardizedText,_tmpPlaceId,_tmpPlaceLatitude,_tmpPlaceLongitude,_tmpLruTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the pooled query, even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column here maps directly to a long, a floating-point
  // number or a string, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
