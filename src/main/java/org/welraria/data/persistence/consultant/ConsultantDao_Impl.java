/*
 * Implements the consultant DAO on a Room database. The constructor prepares reusable insert,
 * delete and update adapters plus three fixed whole-table statements. Each suspending method wraps
 * one of these in a Callable that CoroutinesRoom.execute runs, and every write opens and closes
 * its own transaction. Reads bind their arguments into a pooled RoomSQLiteQuery, map the first
 * cursor row to a ConsultantEntity or return null, and always close the cursor and release the
 * query. The upsert overloads run the parent class's logic inside withTransaction, and
 * deleteAllJava is the one blocking method.
 */
package org.welraria.data.persistence.consultant;

import android.database.Cursor;
import android.os.CancellationSignal;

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
 * Data access for the consultant table. Both lists are stored as text, as the entity holds them; _id
 * is generated on insert and set on each row read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsultantDao_Impl extends ConsultantDao {
  // The database that every adapter and statement below is bound to; it also supplies the
  // transactions each method opens.
  private final RoomDatabase __db;

  // Shared by both insert overloads, so the INSERT text is built once for this DAO rather than per
  // call.
  private final EntityInsertionAdapter<ConsultantEntity> __insertionAdapterOfConsultantEntity;

  // Matches rows by primary key only, so the other fields of the entity passed in play no part in
  // what gets deleted.
  private final EntityDeletionOrUpdateAdapter<ConsultantEntity> __deletionAdapterOfConsultantEntity;

  // Shared by both update overloads; it rewrites every column of the row whose _id matches the
  // entity.
  private final EntityDeletionOrUpdateAdapter<ConsultantEntity> __updateAdapterOfConsultantEntity;

  // Backs the suspending deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Same SQL as the statement above but a separate instance, used only by the blocking
  // deleteAllJava.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllJava;

  // Backs expireAll.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  public ConsultantDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConsultantEntity = new EntityInsertionAdapter<ConsultantEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL so that SQLite assigns a fresh id, while any
        // non-zero _id is inserted as given. OR ABORT makes a clash with an existing key fail the
        // statement instead of replacing the row. For example, an entity with _id 0 gets the next
        // free id, while one with _id 7 fails when row 7 already exists.
        return "INSERT OR ABORT INTO `consultant` (`familyHistoryCenters`,`familyHistoryConsultants`,`lruTime`,`lastModifiedTime`,`_id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsultantEntity value) {
        // Android's bindString rejects null, so a null text column must go through bindNull; the
        // second text column gets the same check.
        if (value.getFamilyHistoryCenters() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFamilyHistoryCenters());
        }
        if (value.getFamilyHistoryConsultants() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFamilyHistoryConsultants());
        }
        // The two times and _id are primitive longs, so they need no null check; position 5 is the
        // value that feeds the nullif in the query.
        stmt.bindLong(3, value.getLruTime());
        stmt.bindLong(4, value.getLastModifiedTime());
        stmt.bindLong(5, value.get_id());
      }
    };
    this.__deletionAdapterOfConsultantEntity = new EntityDeletionOrUpdateAdapter<ConsultantEntity>(__db) {
      @Override
      public String createQuery() {
        // Only position 1 is bound, from the entity's _id.
        return "DELETE FROM `consultant` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsultantEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfConsultantEntity = new EntityDeletionOrUpdateAdapter<ConsultantEntity>(__db) {
      @Override
      public String createQuery() {
        // _id appears twice. Position 5 writes the key back and position 6 selects the row, and
        // both get the same value, so the key never changes. If no row has that _id, nothing is
        // written and the update counts 0 rows.
        return "UPDATE OR ABORT `consultant` SET `familyHistoryCenters` = ?,`familyHistoryConsultants` = ?,`lruTime` = ?,`lastModifiedTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsultantEntity value) {
        if (value.getFamilyHistoryCenters() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFamilyHistoryCenters());
        }
        if (value.getFamilyHistoryConsultants() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFamilyHistoryConsultants());
        }
        stmt.bindLong(3, value.getLruTime());
        stmt.bindLong(4, value.getLastModifiedTime());
        stmt.bindLong(5, value.get_id());
        // Fills the WHERE clause with the same _id that position 5 received.
        stmt.bindLong(6, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "DELETE FROM consultant";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllJava = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM consultant";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Resets lruTime to 0 on every row and leaves the other columns unchanged.
        final String _query = "UPDATE consultant SET lruTime = 0";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ConsultantEntity item, final Continuation<? super Long> $completion) {
    // Passing true marks the block as a transactional write for CoroutinesRoom, which runs it off
    // the calling coroutine and suspends until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the id of the inserted row; for an entity with _id 0, this is the id SQLite
          // just assigned.
          final Long _result = __insertionAdapterOfConsultantEntity.insertAndReturnId(item);
          // The transaction commits only if this line is reached. An exception skips it, and
          // endTransaction in the finally block then rolls the insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends ConsultantEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows share one transaction, so if any insert aborts, none of the rows are kept.
          __insertionAdapterOfConsultantEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ConsultantEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, which is 0 or 1 because the match is on the
          // primary key.
          final Integer _result = __deletionAdapterOfConsultantEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends ConsultantEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple adds up the per-entity counts, so entities with no matching row add 0
          // to the total.
          final Integer _result = __deletionAdapterOfConsultantEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ConsultantEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns 1 when a row with the item's _id existed and 0 otherwise.
          final Integer _result = __updateAdapterOfConsultantEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends ConsultantEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The total counts only the items whose _id matched an existing row.
          final Integer _result = __updateAdapterOfConsultantEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The inherited upsert runs in one transaction, so its existence check and its write see the
  // same rows.
  @Override
  public Object upsert(final ConsultantEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ConsultantDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<ConsultantEntity> items, final Continuation<? super List<Long>> $completion) {
    // The whole list goes through one transaction, so the checks and writes for all items see the
    // same table state.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ConsultantDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public Object get(final Continuation<? super ConsultantEntity> $completion) {
    // LIMIT 1 has no ORDER BY, so when the table holds several rows, SQL does not fix which one is
    // returned.
    final String _sql = "SELECT * FROM consultant LIMIT 1";
    // The pooled query takes zero arguments and must be released; the finally block below does
    // that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine be signalled to the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read, so CoroutinesRoom opens no transaction around it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConsultantEntity>() {
      @Override
      public ConsultantEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so the mapping does not depend on column order;
          // a missing column throws IllegalArgumentException.
          final int _cursorIndexOfFamilyHistoryCenters = CursorUtil.getColumnIndexOrThrow(_cursor, "familyHistoryCenters");
          final int _cursorIndexOfFamilyHistoryConsultants = CursorUtil.getColumnIndexOrThrow(_cursor, "familyHistoryConsultants");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final ConsultantEntity _result;
          // Only the first row is read, and an empty table makes the method return null.
          if (_cursor.moveToFirst()) {
            final String _tmpFamilyHistoryCenters;
            if (_cursor.isNull(_cursorIndexOfFamilyHistoryCenters)) {
              _tmpFamilyHistoryCenters = null;
            } else {
              _tmpFamilyHistoryCenters = _cursor.getString(_cursorIndexOfFamilyHistoryCenters);
            }
            final String _tmpFamilyHistoryConsultants;
            if (_cursor.isNull(_cursorIndexOfFamilyHistoryConsultants)) {
              _tmpFamilyHistoryConsultants = null;
            } else {
              _tmpFamilyHistoryConsultants = _cursor.getString(_cursorIndexOfFamilyHistoryConsultants);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmpLastModifiedTime;
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            // The constructor takes only the four data columns, so _id has to be set afterwards.
            _result = new ConsultantEntity(_tmpFamilyHistoryCenters,_tmpFamilyHistoryConsultants,_tmpLruTime,_tmpLastModifiedTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _result.set_id(_tmp_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both cleanup steps run even when mapping throws, so the cursor is always closed and
          // the pooled query always goes back.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final long itemId, final Continuation<? super ConsultantEntity> $completion) {
    final String _sql = "SELECT * FROM consultant WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the requested id as the only argument, at position 1.
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConsultantEntity>() {
      @Override
      public ConsultantEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFamilyHistoryCenters = CursorUtil.getColumnIndexOrThrow(_cursor, "familyHistoryCenters");
          final int _cursorIndexOfFamilyHistoryConsultants = CursorUtil.getColumnIndexOrThrow(_cursor, "familyHistoryConsultants");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final ConsultantEntity _result;
          // When no row has itemId, the cursor is empty and the caller gets null.
          if (_cursor.moveToFirst()) {
            final String _tmpFamilyHistoryCenters;
            if (_cursor.isNull(_cursorIndexOfFamilyHistoryCenters)) {
              _tmpFamilyHistoryCenters = null;
            } else {
              _tmpFamilyHistoryCenters = _cursor.getString(_cursorIndexOfFamilyHistoryCenters);
            }
            final String _tmpFamilyHistoryConsultants;
            if (_cursor.isNull(_cursorIndexOfFamilyHistoryConsultants)) {
              _tmpFamilyHistoryConsultants = null;
            } else {
              _tmpFamilyHistoryConsultants = _cursor.getString(_cursorIndexOfFamilyHistoryConsultants);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmpLastModifiedTime;
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            _result = new ConsultantEntity(_tmpFamilyHistoryCenters,_tmpFamilyHistoryConsultants,_tmpLruTime,_tmpLastModifiedTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _result.set_id(_tmp_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared compiled statement, or a new one if another call is holding it; it is
        // handed back in the finally block after the transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void deleteAllJava() {
    // Throws if the calling thread is inside a suspending transaction; otherwise the delete runs
    // synchronously on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllJava.acquire();
    __db.beginTransaction();
    try {
      // The affected row count is not used, and an empty table simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllJava.release(_stmt);
    }
  }

  @Override
  public Object expireAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
        __db.beginTransaction();
        try {
          // Rows whose lruTime is already 0 are rewritten with the same value; the count is
          // discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfExpireAll.release(_stmt);
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because both list columns are already stored and read as
    // plain strings.
    return Collections.emptyList();
  }
}
