/*
 * Stores and reads the links between threads and their contributors in the
 * threadSummaryContributor table, where the two string columns threadId and cisUserId together
 * identify a row. Each suspending write hands a Callable to CoroutinesRoom.execute, and the
 * Callable begins a transaction, runs one of the adapters built in the constructor, marks success
 * and ends the transaction in a finally block, so an exception leaves nothing written. The
 * single-row lookup and deleteAll block the calling thread instead. Pooled queries and shared
 * statements are borrowed for one call and released in finally blocks.
 */
package org.welraria.data.persistence.messages;

import android.database.Cursor;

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
 * Data access for threadSummaryContributor, the links between threads and their participants. A
 * link can only be written while its thread and its contributor rows exist (foreign keys).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadSummaryContributorDao_Impl extends ThreadSummaryContributorDao {
  // Database that every adapter and statement below is bound to; all transactions in this class
  // are begun and ended on it directly.
  private final RoomDatabase __db;

  // Prepares INSERT OR ABORT, so a duplicate (threadId, cisUserId) pair makes the statement throw
  // instead of replacing the existing row.
  private final EntityInsertionAdapter<ThreadSummaryContributorEntity> __insertionAdapterOfThreadSummaryContributorEntity;

  private final EntityDeletionOrUpdateAdapter<ThreadSummaryContributorEntity> __deletionAdapterOfThreadSummaryContributorEntity;

  private final EntityDeletionOrUpdateAdapter<ThreadSummaryContributorEntity> __updateAdapterOfThreadSummaryContributorEntity;

  // One compiled DELETE by threadId, lent out by acquire and taken back by release so repeated
  // calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ThreadSummaryContributorDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThreadSummaryContributorEntity = new EntityInsertionAdapter<ThreadSummaryContributorEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `threadSummaryContributor` (`threadId`,`cisUserId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadSummaryContributorEntity value) {
        // A null field is bound as SQL NULL rather than skipped, so the two placeholders always
        // keep the column order of createQuery.
        if (value.getThreadId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThreadId());
        }
        if (value.getCisUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCisUserId());
        }
      }
    };
    this.__deletionAdapterOfThreadSummaryContributorEntity = new EntityDeletionOrUpdateAdapter<ThreadSummaryContributorEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on both columns; a null in either field binds NULL, and NULL = NULL is not true
        // in SQL, so such an item deletes nothing and the count is 0.
        return "DELETE FROM `threadSummaryContributor` WHERE `threadId` = ? AND `cisUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadSummaryContributorEntity value) {
        if (value.getThreadId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThreadId());
        }
        if (value.getCisUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCisUserId());
        }
      }
    };
    this.__updateAdapterOfThreadSummaryContributorEntity = new EntityDeletionOrUpdateAdapter<ThreadSummaryContributorEntity>(__db) {
      @Override
      public String createQuery() {
        // Both columns are the key, so the SET writes back exactly the values the WHERE matched:
        // the row stays as it was, and the returned count only tells whether the link exists (1)
        // or not (0).
        return "UPDATE OR ABORT `threadSummaryContributor` SET `threadId` = ?,`cisUserId` = ? WHERE `threadId` = ? AND `cisUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadSummaryContributorEntity value) {
        if (value.getThreadId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThreadId());
        }
        if (value.getCisUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCisUserId());
        }
        // Placeholders 3 and 4 repeat the key for the WHERE clause, after the two SET values.
        if (value.getThreadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThreadId());
        }
        if (value.getCisUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCisUserId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM threadSummaryContributor WHERE threadId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM threadSummaryContributor";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ThreadSummaryContributorEntity item, final Continuation<? super Long> $completion) {
    // true routes the callable to Room's transaction dispatcher; the transaction itself is begun
    // inside the callable.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the SQLite rowid of the new row; a constraint failure throws here, skipping
          // setTransactionSuccessful so endTransaction rolls back.
          final Long _result = __insertionAdapterOfThreadSummaryContributorEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends ThreadSummaryContributorEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All items share one transaction, so if the third of five items clashes with an
          // existing link, the two already written are rolled back as well.
          __insertionAdapterOfThreadSummaryContributorEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ThreadSummaryContributorEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed: 1 for an existing link, 0 when none
          // matched.
          final Integer _result = __deletionAdapterOfThreadSummaryContributorEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends ThreadSummaryContributorEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple adds the per-item counts, so deleting three links of which one is
          // missing returns 2; a link listed twice counts once, since the second delete finds no
          // row.
          final Integer _result = __deletionAdapterOfThreadSummaryContributorEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ThreadSummaryContributorEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfThreadSummaryContributorEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends ThreadSummaryContributorEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Sums per-item counts like the list delete, so the result is how many of the given
          // links currently exist.
          final Integer _result = __updateAdapterOfThreadSummaryContributorEntity.handleMultiple(items);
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
  public Object upsert(final ThreadSummaryContributorEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ThreadSummaryContributorDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<ThreadSummaryContributorEntity> items, final Continuation<? super List<Long>> $completion) {
    // The list upsert is wrapped the same way, so an exception part way through rolls back the
    // items already written.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ThreadSummaryContributorDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public ThreadSummaryContributorEntity getThreadSummaryContributor(final String threadId, final String cisUserId) {
    final String _sql = "SELECT * FROM threadSummaryContributor WHERE threadId = ? AND cisUserId = ?";
    // The pooled query is sized for two arguments and goes back to the pool through release in the
    // finally block; it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, which never equals a stored value, so the lookup then returns
    // null.
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    _argIndex = 2;
    if (cisUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cisUserId);
    }
    // Blocking query: the assert throws if a suspending Room transaction is active on this thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; a missing column throws.
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
      final ThreadSummaryContributorEntity _result;
      // Only the first row is read; when no row matches, the result is null.
      if (_cursor.moveToFirst()) {
        final String _tmpThreadId;
        if (_cursor.isNull(_cursorIndexOfThreadId)) {
          _tmpThreadId = null;
        } else {
          _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
        }
        final String _tmpCisUserId;
        if (_cursor.isNull(_cursorIndexOfCisUserId)) {
          _tmpCisUserId = null;
        } else {
          _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
        }
        _result = new ThreadSummaryContributorEntity(_tmpThreadId,_tmpCisUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object delete(final String threadSummaryId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared DELETE is bound before the transaction opens and given back in finally even
        // when the delete throws, so the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (threadSummaryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, threadSummaryId);
        }
        __db.beginTransaction();
        try {
          // Removes every contributor link of the thread; the row count is discarded, and finding
          // no matching row is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void deleteAll() {
    // Blocks the calling thread; the assert throws if a suspending Room transaction is active on
    // it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Empty because both columns are plain strings read and written without type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
