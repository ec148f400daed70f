/*
 * Reads and writes rows of the `dateplace` table through Room, where each row holds date and place
 * text, an optional place id and coordinates, and an `lruTime`, keyed by `id` together with
 * `artifactId`. The constructor builds insert, delete and update adapters plus four shared
 * statements, all tied to one `RoomDatabase`. Each write method checks it is not inside a
 * suspending transaction, opens a transaction, runs its statement, marks success and ends the
 * transaction in `finally`, so a throw rolls the write back. The two lookups bind a pooled query,
 * map the first cursor row into a `DatePlaceEntity` or return null, then close the cursor and
 * release the query. Expiring sets `lruTime` to 0 and keeps the rows.
 */
package org.welraria.mobile.memories.client;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DatePlaceDao_Impl implements DatePlaceDao {
  // Every adapter and statement below is built on this database, and every method opens and ends
  // its transactions on it.
  private final RoomDatabase __db;

  // Inserts with `INSERT OR REPLACE`, so a new row that clashes with an existing row on a unique
  // or primary key replaces that row instead of failing.
  private final EntityInsertionAdapter<DatePlaceEntity> __insertionAdapterOfDatePlaceEntity;

  // Deletes by the pair of `id` and `artifactId`, the same pair the update adapter matches on.
  private final EntityDeletionOrUpdateAdapter<DatePlaceEntity> __deletionAdapterOfDatePlaceEntity;

  // Uses `UPDATE OR ABORT`, so a constraint violation aborts the statement and the surrounding
  // transaction ends without success.
  private final EntityDeletionOrUpdateAdapter<DatePlaceEntity> __updateAdapterOfDatePlaceEntity;

  // The four shared statements are compiled once and reused through acquire and release, so each
  // method must release what it acquired.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfExpireByArtifactId;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  public DatePlaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatePlaceEntity = new EntityInsertionAdapter<DatePlaceEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions 1 to 12 that `bind` must follow
        // exactly.
        return "INSERT OR REPLACE INTO `dateplace` (`id`,`artifactId`,`table`,`type`,`dateNormalizedText`,`dateNonStandardizedText`,`placeNormalizedText`,`placeNonStandardizedText`,`placeId`,`placeLatitude`,`placeLongitude`,`lruTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatePlaceEntity value) {
        // `id`, `artifactId` and `lruTime` are bound directly, while every nullable field goes
        // through an explicit null check to `bindNull`.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getArtifactId());
        if (value.getTable() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTable());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getDateNormalizedText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDateNormalizedText());
        }
        if (value.getDateNonStandardizedText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateNonStandardizedText());
        }
        if (value.getPlaceNormalizedText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlaceNormalizedText());
        }
        if (value.getPlaceNonStandardizedText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlaceNonStandardizedText());
        }
        if (value.getPlaceId() == null) {
          // `placeId` is unboxed into `bindLong` only after the null check, because unboxing a
          // null `Long` would throw `NullPointerException`.
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPlaceId());
        }
        if (value.getPlaceLatitude() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getPlaceLatitude());
        }
        if (value.getPlaceLongitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getPlaceLongitude());
        }
        // `lruTime` is always bound, so a freshly inserted row carries whatever value the entity
        // holds, not the 0 that the expire statements write.
        stmt.bindLong(12, value.getLruTime());
      }
    };
    this.__deletionAdapterOfDatePlaceEntity = new EntityDeletionOrUpdateAdapter<DatePlaceEntity>(__db) {
      @Override
      public String createQuery() {
        // Example: an entity with `id` 5 and `artifactId` 9 removes only row (5, 9), and a row (5,
        // 10) stays.
        return "DELETE FROM `dateplace` WHERE `id` = ? AND `artifactId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatePlaceEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getArtifactId());
      }
    };
    this.__updateAdapterOfDatePlaceEntity = new EntityDeletionOrUpdateAdapter<DatePlaceEntity>(__db) {
      @Override
      public String createQuery() {
        // The `SET` list repeats the insert order for positions 1 to 12, and positions 13 and 14
        // select the row to change.
        return "UPDATE OR ABORT `dateplace` SET `id` = ?,`artifactId` = ?,`table` = ?,`type` = ?,`dateNormalizedText` = ?,`dateNonStandardizedText` = ?,`placeNormalizedText` = ?,`placeNonStandardizedText` = ?,`placeId` = ?,`placeLatitude` = ?,`placeLongitude` = ?,`lruTime` = ? WHERE `id` = ? AND `artifactId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatePlaceEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getArtifactId());
        if (value.getTable() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTable());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getDateNormalizedText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDateNormalizedText());
        }
        if (value.getDateNonStandardizedText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateNonStandardizedText());
        }
        if (value.getPlaceNormalizedText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlaceNormalizedText());
        }
        if (value.getPlaceNonStandardizedText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlaceNonStandardizedText());
        }
        if (value.getPlaceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPlaceId());
        }
        if (value.getPlaceLatitude() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getPlaceLatitude());
        }
        if (value.getPlaceLongitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getPlaceLongitude());
        }
        stmt.bindLong(12, value.getLruTime());
        // Positions 13 and 14 take the same key as positions 1 and 2, so an update can never
        // change a row's key. An entity whose key matches no stored row updates nothing and raises
        // no error.
        stmt.bindLong(13, value.getId());
        stmt.bindLong(14, value.getArtifactId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the given artifact whatever its `id`, unlike the entity delete,
        // which needs both keys.
        final String _query = "DELETE FROM dateplace WHERE artifactId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dateplace";
        return _query;
      }
    };
    this.__preparedStmtOfExpireByArtifactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes 0 into `lruTime` for one artifact's rows but leaves them in place, so both
        // lookups still return them.
        final String _query = "UPDATE dateplace SET lruTime = 0 WHERE artifactId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same as the per-artifact expire, applied to the whole table.
        final String _query = "UPDATE dateplace SET lruTime = 0";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DatePlaceEntity entity) {
    // Fails fast when called inside a suspending transaction, before any transaction or statement
    // is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfDatePlaceEntity.insertAndReturnId(entity);
      // Success is marked only after the insert returns, so if it throws, `endTransaction` rolls
      // the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DatePlaceEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from `handle` is dropped, so deleting an entity that is not stored
      // is silently a no-op.
      __deletionAdapterOfDatePlaceEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DatePlaceEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count is dropped here too, so a caller cannot tell whether any row matched.
      __updateAdapterOfDatePlaceEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long artifactId) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool and bound before the transaction starts. It goes
    // back in `finally` after the transaction ends, even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, artifactId);
    __db.beginTransaction();
    try {
      // `executeUpdateDelete` returns how many rows went, which this method ignores; an artifact
      // with no rows causes no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // This statement has no placeholders, so it is executed as acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, the same order as in the other
      // shared-statement methods.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void expireByArtifactId(final long artifactId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByArtifactId.acquire();
    int _argIndex = 1;
    // The artifact id fills the only placeholder, position 1.
    _stmt.bindLong(_argIndex, artifactId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireByArtifactId.release(_stmt);
    }
  }

  @Override
  public void expireAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireAll.release(_stmt);
    }
  }

  @Override
  public DatePlaceEntity getById(final long id) {
    // Matches on `id` alone, so if rows with different `artifactId` values share an id, only the
    // first row the cursor yields is returned.
    final String _sql = "SELECT * FROM dateplace WHERE id = ?";
    // Takes a pooled query sized for one argument. The `finally` block must release it so it can
    // be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // `false` asks for a cursor that is not copied into memory first, and `null` means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name because `SELECT *` fixes no order in this code; a missing
      // column throws here instead of reading a wrong index later.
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
      // `moveToFirst` is false on an empty result, which is the only path to a null return.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpArtifactId;
        _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
        final String _tmpTable;
        // `getString` yields null for a NULL column, so the text fields need no `isNull` check.
        _tmpTable = _cursor.getString(_cursorIndexOfTable);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpDateNormalizedText;
        _tmpDateNormalizedText = _cursor.getString(_cursorIndexOfDateNormalizedText);
        final String _tmpDateNonStandardizedText;
        _tmpDateNonStandardizedText = _cursor.getString(_cursorIndexOfDateNonStandardizedText);
        final String _tmpPlaceNormalizedText;
        _tmpPlaceNormalizedText = _cursor.getString(_cursorIndexOfPlaceNormalizedText);
        final String _tmpPlaceNonStandardizedText;
        _tmpPlaceNonStandardizedText = _cursor.getString(_cursorIndexOfPlaceNonStandardizedText);
        final Long _tmpPlaceId;
        // `getLong` gives no null for a NULL column, so `isNull` keeps an absent `placeId`
        // separate from a stored 0.
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getLong(_cursorIndexOfPlaceId);
        }
        final Float _tmpPlaceLatitude;
        if (_cursor.isNull(_cursorIndexOfPlaceLatitude)) {
          _tmpPlaceLatitude = null;
        } else {
          // Coordinates are read back with `getFloat` into `Float`, with the same null handling as
          // `placeId`.
          _tmpPlaceLatitude = _cursor.getFloat(_cursorIndexOfPlaceLatitude);
        }
        final Float _tmpPlaceLongitude;
        if (_cursor.isNull(_cursorIndexOfPlaceLongitude)) {
          _tmpPlaceLongitude = null;
        } else {
          _tmpPlaceLongitude = _cursor.getFloat(_cursorIndexOfPlaceLongitude);
        }
        final long _tmpLruTime;
        // `lruTime` is read as a plain long; after an expire it comes back as 0.
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        // Constructor arguments follow the same twelve-field order as the insert columns.
        _result = new DatePlaceEntity(_tmpId,_tmpArtifactId,_tmpTable,_tmpType,_tmpDateNormalizedText,_tmpDateNonStandardizedText,_tmpPlaceNormalizedText,_tmpPlaceNonStandardizedText,_tmpPlaceId,_tmpPlaceLatitude,_tmpPlaceLongitude,_tmpLruTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DatePlaceEntity getByArtifactId(final long artifactId) {
    // `LIMIT 1` has no `ORDER BY`, so when an artifact has several rows, which one comes back is
    // not fixed by this query.
    final String _sql = "SELECT * FROM dateplace WHERE artifactId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, artifactId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpArtifactId;
        _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
        final String _tmpTable;
        _tmpTable = _cursor.getString(_cursorIndexOfTable);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpDateNormalizedText;
        _tmpDateNormalizedText = _cursor.getString(_cursorIndexOfDateNormalizedText);
        final String _tmpDateNonStandardizedText;
        _tmpDateNonStandardizedText = _cursor.getString(_cursorIndexOfDateNonStandardizedText);
        final String _tmpPlaceNormalizedText;
        _tmpPlaceNormalizedText = _cursor.getString(_cursorIndexOfPlaceNormalizedText);
        final String _tmpPlaceNonStandardizedText;
        _tmpPlaceNonStandardizedText = _cursor.getString(_cursorIndexOfPlaceNonStandardizedText);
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
        // The row is built exactly as in `getById`; only the `WHERE` clause differs.
        _result = new DatePlaceEntity(_tmpId,_tmpArtifactId,_tmpTable,_tmpType,_tmpDateNormalizedText,_tmpDateNonStandardizedText,_tmpPlaceNormalizedText,_tmpPlaceNonStandardizedText,_tmpPlaceId,_tmpPlaceLatitude,_tmpPlaceLongitude,_tmpLruTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, meaning this class uses no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
