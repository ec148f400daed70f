/*
 * Reads and writes rows of the other_app table, where languageCodeIso3 and packageName together
 * form the key and name, iconUrl, lruTime and lastModifiedTime are the payload. Suspending writes
 * pass a Callable to CoroutinesRoom.execute, and the Callable wraps one adapter call in begin,
 * success and end, so an exception rolls the write back. get is suspending and cancellable, while
 * getByLanguage and deleteAll block the calling thread. Both lookups match with LIKE rather than
 * =, so their arguments act as patterns. Pooled queries and shared statements are released in
 * finally blocks after each use.
 */
package org.welraria.data.persistence.otherapps;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the other_app table, keyed by language and package name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OtherAppDao_Impl extends OtherAppDao {
  // Database shared by all adapters and statements; transactions are begun and ended on it
  // directly.
  private final RoomDatabase __db;

  // Prepares the six-column INSERT OR ABORT; a second row with the same language and package
  // throws instead of replacing the first.
  private final EntityInsertionAdapter<OtherAppEntity> __insertionAdapterOfOtherAppEntity;

  // Deletes by the two key columns only; the other four fields of the entity passed in are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<OtherAppEntity> __deletionAdapterOfOtherAppEntity;

  // Rewrites all six columns of the row whose key matches; because the key is written back
  // unchanged, this update cannot move a row to another key.
  private final EntityDeletionOrUpdateAdapter<OtherAppEntity> __updateAdapterOfOtherAppEntity;

  // One compiled DELETE of the whole table, borrowed by acquire and given back by release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OtherAppDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOtherAppEntity = new EntityInsertionAdapter<OtherAppEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `other_app` (`languageCodeIso3`,`packageName`,`name`,`iconUrl`,`lruTime`,`lastModifiedTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OtherAppEntity value) {
        // Strings bind NULL when absent; the placeholder positions follow the column list in
        // createQuery, so changing the order of one means changing the other.
        if (value.getLanguageCodeIso3() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLanguageCodeIso3());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconUrl());
        }
        // The two times are primitives and bind directly, so an inserted row never has NULL in
        // these columns.
        stmt.bindLong(5, value.getLruTime());
        stmt.bindLong(6, value.getLastModifiedTime());
      }
    };
    this.__deletionAdapterOfOtherAppEntity = new EntityDeletionOrUpdateAdapter<OtherAppEntity>(__db) {
      @Override
      public String createQuery() {
        // A null key field binds NULL; since NULL = NULL is not true in SQL, such an entity
        // deletes nothing and the count is 0.
        return "DELETE FROM `other_app` WHERE `languageCodeIso3` = ? AND `packageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OtherAppEntity value) {
        if (value.getLanguageCodeIso3() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLanguageCodeIso3());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
      }
    };
    this.__updateAdapterOfOtherAppEntity = new EntityDeletionOrUpdateAdapter<OtherAppEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `other_app` SET `languageCodeIso3` = ?,`packageName` = ?,`name` = ?,`iconUrl` = ?,`lruTime` = ?,`lastModifiedTime` = ? WHERE `languageCodeIso3` = ? AND `packageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OtherAppEntity value) {
        if (value.getLanguageCodeIso3() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLanguageCodeIso3());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconUrl());
        }
        // Positions 1 to 6 fill the SET list, and 7 and 8 repeat the key for the WHERE clause.
        stmt.bindLong(5, value.getLruTime());
        stmt.bindLong(6, value.getLastModifiedTime());
        if (value.getLanguageCodeIso3() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLanguageCodeIso3());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPackageName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM other_app";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final OtherAppEntity item, final Continuation<? super Long> $completion) {
    // true routes the callable to Room's transaction dispatcher; the transaction itself is begun
    // inside the callable.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the SQLite rowid of the new row; on a key clash the insert throws before
          // setTransactionSuccessful, so endTransaction rolls back.
          final Long _result = __insertionAdapterOfOtherAppEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends OtherAppEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list: if the fourth item duplicates an existing key,
          // the first three are rolled back as well.
          __insertionAdapterOfOtherAppEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final OtherAppEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns 1 when the keyed row existed and was removed, 0 when none matched.
          final Integer _result = __deletionAdapterOfOtherAppEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends OtherAppEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Sums per-item counts; a list naming the same key twice counts it once, because the
          // second delete finds nothing.
          final Integer _result = __deletionAdapterOfOtherAppEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final OtherAppEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns 1 if a row with this key was rewritten and 0 if none exists; an absent row is
          // not inserted.
          final Integer _result = __updateAdapterOfOtherAppEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends OtherAppEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Counts only the items whose key already exists; for three items of which two exist,
          // the result is 2.
          final Integer _result = __updateAdapterOfOtherAppEntity.handleMultiple(items);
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
  public Object upsert(final OtherAppEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OtherAppDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<OtherAppEntity> items, final Continuation<? super List<Long>> $completion) {
    // The list upsert is wrapped the same way, so an exception part way through rolls back the
    // items already written.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OtherAppDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public void deleteAll() {
    // Blocks the calling thread; the assert throws if a suspending Room transaction is active on
    // it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Empties the table in one statement; the number of removed rows is not reported.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // LIKE compares without ASCII case, and % or _ in either value act as wildcards. Only the first
  // matching row is returned.
  @Override
  public Object get(final String languageCodeIso3, final String packageName, final Continuation<? super OtherAppEntity> $completion) {
    final String _sql = "SELECT * FROM other_app WHERE languageCodeIso3 LIKE ? AND packageName LIKE ?";
    // The query is acquired and bound on the caller's side, then released in the callable's
    // finally block once the cursor is read, so it must not be touched after the callable has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (languageCodeIso3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCodeIso3);
    }
    _argIndex = 2;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a plain read with no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OtherAppEntity>() {
      @Override
      public OtherAppEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLanguageCodeIso3 = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCodeIso3");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final OtherAppEntity _result;
          // Null when no row matches; otherwise the first row in whatever order SQLite returns, as
          // the query has no ORDER BY.
          if (_cursor.moveToFirst()) {
            final String _tmpLanguageCodeIso3;
            if (_cursor.isNull(_cursorIndexOfLanguageCodeIso3)) {
              _tmpLanguageCodeIso3 = null;
            } else {
              _tmpLanguageCodeIso3 = _cursor.getString(_cursorIndexOfLanguageCodeIso3);
            }
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            // Both times are read as primitives with no null check, matching how they are always
            // bound on write.
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmpLastModifiedTime;
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            // Constructor arguments follow the table's column order.
            _result = new OtherAppEntity(_tmpLanguageCodeIso3,_tmpPackageName,_tmpName,_tmpIconUrl,_tmpLruTime,_tmpLastModifiedTime);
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
  public List<OtherAppEntity> getByLanguage(final String languageCodeIso3) {
    // Returns every row whose code matches the pattern: 'ENG' also finds rows stored as 'eng', and
    // 'e%' finds every code that starts with e.
    final String _sql = "SELECT * FROM other_app WHERE languageCodeIso3 LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument makes LIKE yield NULL for every row, so the result is an empty list, not
    // null.
    if (languageCodeIso3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCodeIso3);
    }
    // Blocks the calling thread; the assert throws if a suspending Room transaction is active on
    // it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLanguageCodeIso3 = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCodeIso3");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
      // The list is sized from the row count up front; when nothing matches, it stays empty.
      final List<OtherAppEntity> _result = new ArrayList<OtherAppEntity>(_cursor.getCount());
      // Rows are added in whatever order SQLite returns, since the query sets no ORDER BY.
      while (_cursor.moveToNext()) {
        final OtherAppEntity _item;
        final String _tmpLanguageCodeIso3;
        if (_cursor.isNull(_cursorIndexOfLanguageCodeIso3)) {
          _tmpLanguageCodeIso3 = null;
        } else {
          _tmpLanguageCodeIso3 = _cursor.getString(_cursorIndexOfLanguageCodeIso3);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        final long _tmpLastModifiedTime;
        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
        _item = new OtherAppEntity(_tmpLanguageCodeIso3,_tmpPackageName,_tmpName,_tmpIconUrl,_tmpLruTime,_tmpLastModifiedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are closed and returned even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because all six columns map directly to String or long without type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
