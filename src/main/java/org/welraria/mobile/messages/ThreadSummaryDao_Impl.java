/*
 * Implements the ThreadSummaryDao contract on a Room database: it writes and reads rows of the
 * threadSummary table and attaches contributor rows to them through the threadSummaryContributor
 * junction table. Writes go through an insertion adapter, a deletion adapter and a set of reusable
 * UPDATE and DELETE statements, and each runs inside a transaction begun around it. The
 * suspend-style methods hand a Callable to CoroutinesRoom, while deleteAll, expireAll and expire
 * run on the caller's thread. Reads map cursor columns by name into ThreadSummaryEntity,
 * converting dates and sync status through the converter fields. Relation reads first collect
 * thread ids, then fill their contributor lists with one batched join query, and only then build
 * the results.
 */
package org.welraria.mobile.messages;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welraria.mobile.contributor.ContributorEntity;
import org.welraria.mobile.database.DateLongTypeConverters;
import org.welraria.mobile.database.RelationshipTypeConverters;
import org.welraria.mobile.domain.RelationshipElement;
import org.welraria.mobile.worker.SyncStatus;
import org.welraria.mobile.worker.SyncStatusConverter;

/**
 * Holds one RoomDatabase together with the adapters and statements prepared against it, and reuses
 * them for every call made on this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadSummaryDao_Impl implements ThreadSummaryDao {
  // The database that every adapter, shared statement and query here was created from.
  // Transactions begun in this class are begun on this same object, so DAO calls made inside a
  // withTransaction block join the enclosing transaction instead of opening a separate one.
  private final RoomDatabase __db;

  // Writes a whole entity with INSERT OR REPLACE. Both insert and insertAll use it, so any change
  // to the column list must be matched in the bind method below.
  private final EntityInsertionAdapter<ThreadSummaryEntity> __insertionAdapterOfThreadSummaryEntity;

  // Turns Date fields into the nullable Long stored in lastModifiedTime and expireTime, and back
  // again. Writes use dateToTimestamp and reads use fromTimestamp, so a stored value only
  // round-trips if these two stay inverse to each other.
  private final DateLongTypeConverters __dateLongTypeConverters = new DateLongTypeConverters();

  // Maps SyncStatus to the integer kept in the syncStatus column and back. Query arguments are
  // bound through the same enumToStoredInt, as in getUserThreadSummaries and
  // getThreadsBySyncStatus. If the mapping changed, both the stored rows and those filters would
  // have to change with it.
  private final SyncStatusConverter __syncStatusConverter = new SyncStatusConverter();

  // Used only by setThreadState. The insert and read paths bind and read userThreadState as a raw
  // string, so the strings this converter writes are exactly what those paths later see.
  private final UserThreadStateConverter __userThreadStateConverter = new UserThreadStateConverter();

  // Used only when reading contributor rows, to turn the stored relationshipPathData string into a
  // list of RelationshipElement.
  private final RelationshipTypeConverters __relationshipTypeConverters = new RelationshipTypeConverters();

  // Deletes by threadId alone. No other field of the entity passed in affects which row is
  // removed.
  private final EntityDeletionOrUpdateAdapter<ThreadSummaryEntity> __deletionAdapterOfThreadSummaryEntity;

  // Each shared statement is taken with acquire and must be handed back with release in a finally
  // block. The methods below keep that pairing so the prepared statement can be reused by the next
  // call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateThreadId;

  private final SharedSQLiteStatement __preparedStmtOfSetSyncStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetUnreadMsgCount;

  // Backs setThreadState. It writes only the userThreadState column and leaves the rest of the row
  // unchanged.
  private final SharedSQLiteStatement __preparedStmtOfSetThreadState;

  // Shared by both touchLastModified overloads. They differ only in how the threadId argument is
  // bound.
  private final SharedSQLiteStatement __preparedStmtOfTouchLastModified;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Backs expireAll, which has no arguments. Expire instead uses the separate single-row statement
  // declared next.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  private final SharedSQLiteStatement __preparedStmtOfExpire;

  // Only builds the adapter and statement objects and fixes their SQL text. Each object is bound
  // to __db and reused by every later call.
  public ThreadSummaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThreadSummaryEntity = new EntityInsertionAdapter<ThreadSummaryEntity>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders follow the column list in order, and bind fills them using
        // 1-based indexes in that same order. OR REPLACE means a row that clashes with an existing
        // row on a uniqueness constraint replaces it instead of failing.
        return "INSERT OR REPLACE INTO `threadSummary` (`threadId`,`msgType`,`userThreadState`,`subject`,`about`,`aboutUrl`,`msgCount`,`unreadMsgCount`,`lastModifiedTime`,`folderFilter`,`expireTime`,`lruTime`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadSummaryEntity value) {
        // Nullable string fields are bound as SQL NULL rather than as an empty string. Reads later
        // hand that NULL back to the entity as a null String.
        if (value.getThreadId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThreadId());
        }
        if (value.getMsgType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsgType());
        }
        if (value.getUserThreadState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserThreadState());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
        if (value.getAbout() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAbout());
        }
        if (value.getAboutUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAboutUrl());
        }
        // The message counts are primitives, so they are always bound as numbers and never as
        // NULL.
        stmt.bindLong(7, value.getMsgCount());
        stmt.bindLong(8, value.getUnreadMsgCount());
        // The converter decides how a Date becomes a number. When it returns null, the column gets
        // SQL NULL, and the read paths check isNull before calling fromTimestamp.
        final Long _tmp = __dateLongTypeConverters.dateToTimestamp(value.getLastModifiedTime());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getFolderFilter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFolderFilter());
        }
        // Uses the same Date-to-Long treatment as lastModifiedTime, here for the expireTime column
        // at placeholder 11.
        final Long _tmp_1 = __dateLongTypeConverters.dateToTimestamp(value.getExpireTime());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        // lruTime is a primitive long and is bound directly with no conversion. The expire
        // statements set it back to 0.
        stmt.bindLong(12, value.getLruTime());
        // The sync status always goes through the converter and is always bound as an integer.
        // This method never writes NULL into syncStatus.
        stmt.bindLong(13, __syncStatusConverter.enumToStoredInt(value.getSyncStatus()));
      }
    };
    this.__deletionAdapterOfThreadSummaryEntity = new EntityDeletionOrUpdateAdapter<ThreadSummaryEntity>(__db) {
      @Override
      public String createQuery() {
        // Removes the row whose threadId equals the entity's threadId. Removing a threadId that
        // does not exist deletes nothing and is not an error.
        return "DELETE FROM `threadSummary` WHERE `threadId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadSummaryEntity value) {
        // A null threadId binds NULL, and in SQL `threadId = NULL` is never true. So deleting an
        // entity that has no id removes no rows.
        if (value.getThreadId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThreadId());
        }
      }
    };
    this.__preparedStmtOfUpdateThreadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes the key and stamps lruTime and syncStatus in a single UPDATE, so no reader sees
        // the new id paired with the old status. The last placeholder selects the row by its old
        // id.
        final String _query = "UPDATE threadSummary SET threadId = ?, lruTime = ?, syncStatus = ? WHERE threadId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only syncStatus. A row whose threadId does not match is left alone without any
        // error being raised.
        final String _query = "UPDATE threadSummary SET syncStatus = ? WHERE threadId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetUnreadMsgCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites unreadMsgCount with an absolute value instead of adding to it or subtracting
        // from it.
        final String _query = "UPDATE threadSummary SET unreadMsgCount = ? WHERE threadId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetThreadState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE threadSummary SET userThreadState = ? WHERE threadId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfTouchLastModified = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes lastModifiedTime directly from the number bound by the caller. No conversion
        // through DateLongTypeConverters happens on this path.
        final String _query = "UPDATE threadSummary SET lastModifiedTime = ? WHERE threadId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes a single row by its id. It is the statement form of delete(String), separate
        // from the adapter-based delete(entity).
        final String _query = "DELETE FROM threadSummary WHERE threadId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the threadSummary table.
        final String _query = "DELETE FROM threadSummary";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets lruTime to 0 on every row. That is below any positive value written by
        // updateThreadId's currentTime.
        final String _query = "UPDATE threadSummary SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfExpire = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single-row form of the expire update, with the row picked by threadId.
        final String _query = "UPDATE threadSummary SET lruTime = 0 WHERE threadId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ThreadSummaryEntity threadSummaryEntity,
      Continuation<? super Long> $completion) {
    // The second argument, true, tells CoroutinesRoom that the block opens a transaction. The
    // Callable also opens one itself, and the returned Object is the suspend-call result that
    // completes through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped. endTransaction in the finally
        // block then rolls back, so no partial write survives.
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the row id that SQLite reports for the inserted or replacing
          // row. That id is the result of the suspend call.
          final long _result = __insertionAdapterOfThreadSummaryEntity.insertAndReturnId(threadSummaryEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<ThreadSummaryEntity> threadSummaryEntities,
      Continuation<? super Unit> $completion) {
    // Inserts the whole list under one transaction. If one element fails, none of the elements
    // stay written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity goes through the same INSERT OR REPLACE, so two entries that clash on a
          // unique key leave only the later one. An empty list commits an empty transaction.
          __insertionAdapterOfThreadSummaryEntity.insert(threadSummaryEntities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ThreadSummaryEntity threadEntity,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, and that count is ignored here. A missing
          // row is simply a no-op.
          __deletionAdapterOfThreadSummaryEntity.handle(threadEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSummaryData(final ThreadSummaryData threadSummary,
      final ThreadSummaryContributorDao threadSummaryContributorDao,
      Continuation<? super Unit> $completion) {
    // Runs the interface's default body of insertSummaryData inside withTransaction. It passes
    // this instance so every DAO call in that body goes through these methods and shares the one
    // suspending transaction. The contributor DAO argument is forwarded unchanged.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ThreadSummaryDao.DefaultImpls.insertSummaryData(ThreadSummaryDao_Impl.this, threadSummary, threadSummaryContributorDao, __cont), $completion);
  }

  @Override
  public Object markAsRead(final String threadId, Continuation<? super Unit> $completion) {
    // Wraps the interface's default markAsRead body in a suspending transaction. All of the DAO
    // calls it makes through this instance therefore commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ThreadSummaryDao.DefaultImpls.markAsRead(ThreadSummaryDao_Impl.this, threadId, __cont), $completion);
  }

  @Override
  public Object markAsDeleted(final String threadId, Continuation<? super Unit> $completion) {
    // Uses the same delegation as markAsRead for markAsDeleted. The body's steps commit as one
    // unit or not at all.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ThreadSummaryDao.DefaultImpls.markAsDeleted(ThreadSummaryDao_Impl.this, threadId, __cont), $completion);
  }

  @Override
  public Object updateThreadId(final String existingThreadId, final String newThreadId,
      final long currentTime, final SyncStatus syncedStatus, Continuation<? super Unit> $completion) {
    // Rewrites a thread's id in place and at the same time sets lruTime to currentTime and
    // syncStatus to syncedStatus. This runs in one transaction on the coroutine path.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction begins. The release in the
        // finally block hands it back even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThreadId.acquire();
        int _argIndex = 1;
        // A null newThreadId writes NULL into threadId, unless a constraint declared on the table
        // rejects it, in which case executeUpdateDelete throws and the transaction rolls back.
        if (newThreadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newThreadId);
        }
        // The argument indexes follow the placeholders: 1 is the new id, 2 is lruTime, 3 is
        // syncStatus and 4 is the old id. For example, moving "a" to "b" at time 500 binds "b",
        // 500, the stored status, and then "a".
        _argIndex = 2;
        _stmt.bindLong(_argIndex, currentTime);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, __syncStatusConverter.enumToStoredInt(syncedStatus));
        _argIndex = 4;
        // A null existingThreadId binds NULL to the WHERE clause, which matches nothing. The call
        // then completes without changing any row.
        if (existingThreadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, existingThreadId);
        }
        __db.beginTransaction();
        try {
          // The count of updated rows is discarded. Callers cannot tell whether existingThreadId
          // matched a row.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The release comes after endTransaction in the same finally block. The statement
          // therefore goes back to the shared slot only once the transaction is closed.
          __preparedStmtOfUpdateThreadId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setSyncStatus(final String threadId, final SyncStatus syncStatus,
      Continuation<? super Unit> $completion) {
    // Sets syncStatus for one thread. The enum is turned into its stored integer before binding,
    // in the same way the insert path stores it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSyncStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, __syncStatusConverter.enumToStoredInt(syncStatus));
        _argIndex = 2;
        // A null threadId matches no rows, so the status change is silently dropped.
        if (threadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, threadId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetSyncStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setUnreadMsgCount(final String threadId, final int count,
      Continuation<? super Unit> $completion) {
    // Stores count as the new unreadMsgCount. getUnreadCountForFolder counts a thread as unread
    // exactly when this value is not 0.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetUnreadMsgCount.acquire();
        int _argIndex = 1;
        // The int is widened to long for binding. Negative values are stored as given, because
        // nothing here clamps them.
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        if (threadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, threadId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetUnreadMsgCount.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setThreadState(final String threadId, final UserThreadState userThreadState,
      Continuation<? super Unit> $completion) {
    // Stores the thread state as the string produced by UserThreadStateConverter, so later reads
    // of userThreadState return that string.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetThreadState.acquire();
        int _argIndex = 1;
        // If the converter yields null, the column is set to SQL NULL and not left at its previous
        // value.
        final String _tmp = __userThreadStateConverter.enumToStoredString(userThreadState);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (threadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, threadId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetThreadState.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object touchLastModified(final long threadId, final long currentTime,
      Continuation<? super Unit> $completion) {
    // Shares its prepared statement with the String overload below, but binds the id as an
    // integer. The comparison with the threadId column then follows SQLite's type-affinity rules.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTouchLastModified.acquire();
        int _argIndex = 1;
        // currentTime is written as given. It should be in the same numeric form that
        // DateLongTypeConverters stores, because fromTimestamp reads this column back into a Date.
        _stmt.bindLong(_argIndex, currentTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, threadId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfTouchLastModified.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object touchLastModified(final String threadId, final long currentTime,
      Continuation<? super Unit> $completion) {
    // This overload binds the id as text and treats a null id as matching no rows.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTouchLastModified.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, currentTime);
        _argIndex = 2;
        if (threadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, threadId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfTouchLastModified.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final String threadId, Continuation<? super Unit> $completion) {
    // Deletes by id through the shared DELETE statement, in its own transaction. An id that
    // matches nothing changes nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (threadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, threadId);
        }
        __db.beginTransaction();
        try {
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
    // Runs synchronously on the caller's thread. The assertion makes it refuse to run inside a
    // suspending withTransaction block, where a blocking transaction would not join that block's
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Empties threadSummary in one statement inside its own transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void expireAll() {
    // Has the same threading rule as deleteAll. It zeroes lruTime on every row in one transaction
    // and does not remove any row.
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
  public void expire(final String threadId) {
    // Zeroes lruTime for one thread. A null or unknown threadId updates nothing.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpire.acquire();
    int _argIndex = 1;
    if (threadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, threadId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpire.release(_stmt);
    }
  }

  @Override
  public Object getThreadSummary(final String threadId,
      Continuation<? super ThreadSummaryEntity> $completion) {
    // LIMIT 1 stops SQLite after the first match. The query has no ORDER BY, so if several rows
    // shared a threadId, the query alone would not fix which one is returned.
    final String _sql = "SELECT * FROM threadSummary WHERE threadId = ? LIMIT 1";
    // The query object comes from a pool and is bound on the calling thread, before the Callable
    // runs on the executor. It is released only after the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    // The signal lets cancellation of the calling coroutine abort the running query instead of
    // waiting for it to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Here false means that no transaction is required, because this method reads a single table
    // with a single query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ThreadSummaryEntity>() {
      @Override
      public ThreadSummaryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter. If a
          // column were renamed, getColumnIndexOrThrow would throw and not return a wrong value.
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfUserThreadState = CursorUtil.getColumnIndexOrThrow(_cursor, "userThreadState");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
          final int _cursorIndexOfAboutUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutUrl");
          final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCount");
          final int _cursorIndexOfUnreadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCount");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfFolderFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "folderFilter");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final ThreadSummaryEntity _result;
          // An empty cursor gives a null result, so callers must handle the case where no thread
          // has this id.
          if (_cursor.moveToFirst()) {
            final String _tmpThreadId;
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            final String _tmpMsgType;
            _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
            final String _tmpUserThreadState;
            _tmpUserThreadState = _cursor.getString(_cursorIndexOfUserThreadState);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            final String _tmpAbout;
            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
            final String _tmpAboutUrl;
            _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
            final int _tmpMsgCount;
            _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
            final Long _tmp;
            // The nullable Long is filled only when the column is not NULL. This keeps a NULL time
            // as null, not as 0, before fromTimestamp sees it.
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            }
            final Date _tmpLastModifiedTime;
            _tmpLastModifiedTime = __dateLongTypeConverters.fromTimestamp(_tmp);
            final String _tmpFolderFilter;
            _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
            }
            final Date _tmpExpireTime;
            _tmpExpireTime = __dateLongTypeConverters.fromTimestamp(_tmp_1);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            final int _tmp_2;
            // The stored integer is turned back into the enum with the converter that the write
            // paths use.
            _tmp_2 = _cursor.getInt(_cursorIndexOfSyncStatus);
            _tmpSyncStatus = __syncStatusConverter.storedIntToEnum(_tmp_2);
            _result = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released together, so this query object is
          // used once per call.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<ThreadSummaryWithContributorsEntity>> getUserThreadSummaries(
      final String folderFilter, final SyncStatus status) {
    // Returns the threads in one folder, newest lastModifiedTime first, and leaves out every row
    // whose syncStatus equals the given status. A null folderFilter matches nothing, because `=
    // NULL` is never true.
    final String _sql = "SELECT * FROM threadSummary WHERE folderFilter = ? AND syncStatus != ? ORDER BY lastModifiedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (folderFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderFilter);
    }
    _argIndex = 2;
    // The excluded status is bound as its stored integer. The != comparison works on those
    // integers.
    _statement.bindLong(_argIndex, __syncStatusConverter.enumToStoredInt(status));
    // The LiveData re-runs the Callable when any of the three named tables changes, so edits to
    // contributors or to the junction also refresh the list. Passing true marks the compute
    // function as transactional.
    return __db.getInvalidationTracker().createLiveData(new String[] {"threadSummaryContributor",
        "contributor","threadSummary"}, true, new Callable<List<ThreadSummaryWithContributorsEntity>>() {
      @Override
      public List<ThreadSummaryWithContributorsEntity> call() throws Exception {
        // A transaction around both queries keeps the thread rows and the contributor rows from
        // the same database state while they are read.
        __db.beginTransaction();
        try {
          // The true argument lets DBUtil copy the result into memory before the method walks the
          // cursor twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfUserThreadState = CursorUtil.getColumnIndexOrThrow(_cursor, "userThreadState");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
            final int _cursorIndexOfAboutUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutUrl");
            final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCount");
            final int _cursorIndexOfUnreadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCount");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfFolderFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "folderFilter");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            // Maps each thread id to the list that will receive its contributors. ArrayMap keeps
            // the key order that the batching step later walks by index.
            final ArrayMap<String, ArrayList<ContributorEntity>> _collectionContributorEntity = new ArrayMap<String, ArrayList<ContributorEntity>>();
            // The first pass only registers the thread ids. Entities are built in the second pass,
            // after the contributor lists have been filled.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfThreadId);
              ArrayList<ContributorEntity> _tmpRelationCollection = _collectionContributorEntity.get(_tmpKey);
              // Each thread id gets exactly one list, so a repeated id shares the same list in
              // both result items.
              if (_tmpRelationCollection == null) {
                _tmpRelationCollection = new ArrayList<ContributorEntity>();
                _collectionContributorEntity.put(_tmpKey, _tmpRelationCollection);
              }
            }
            // Rewinds to before the first row so that the following moveToNext loop starts again
            // at row 0.
            _cursor.moveToPosition(-1);
            // Fills the lists already stored in the map in place. The second pass then reads them
            // from the map without another query.
            __fetchRelationshipcontributorAsorgWelrariaMobileContributorContributorEntity(_collectionContributorEntity);
            // The capacity matches the row count, because the result has one item per cursor row,
            // in cursor order.
            final List<ThreadSummaryWithContributorsEntity> _result = new ArrayList<ThreadSummaryWithContributorsEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ThreadSummaryEntity _tmpThreadSummary;
              // A summary is built when at least one of the thirteen columns is not NULL. A row
              // where every column is NULL yields a null summary that still gets a contributor
              // list.
              if (!(_cursor.isNull(_cursorIndexOfThreadId) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfUserThreadState) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfAboutUrl) && _cursor.isNull(_cursorIndexOfMsgCount) && _cursor.isNull(_cursorIndexOfUnreadMsgCount) && _cursor.isNull(_cursorIndexOfLastModifiedTime) && _cursor.isNull(_cursorIndexOfFolderFilter) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfSyncStatus))) {
                final String _tmpThreadId;
                _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
                final String _tmpMsgType;
                _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
                final String _tmpUserThreadState;
                _tmpUserThreadState = _cursor.getString(_cursorIndexOfUserThreadState);
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                final String _tmpAbout;
                _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                final String _tmpAboutUrl;
                _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadMsgCount;
                _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                }
                final Date _tmpLastModifiedTime;
                _tmpLastModifiedTime = __dateLongTypeConverters.fromTimestamp(_tmp);
                final String _tmpFolderFilter;
                _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Date _tmpExpireTime;
                _tmpExpireTime = __dateLongTypeConverters.fromTimestamp(_tmp_1);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                final SyncStatus _tmpSyncStatus;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSyncStatus);
                _tmpSyncStatus = __syncStatusConverter.storedIntToEnum(_tmp_2);
                _tmpThreadSummary = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
              } else {
                _tmpThreadSummary = null;
              }
              ArrayList<ContributorEntity> _tmpContributorsEntityList = null;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfThreadId);
              // A thread with no junction rows is still in the map with an empty list. The
              // fallback to a fresh list covers an id that was never registered.
              _tmpContributorsEntityList = _collectionContributorEntity.get(_tmpKey_1);
              if (_tmpContributorsEntityList == null) {
                _tmpContributorsEntityList = new ArrayList<ContributorEntity>();
              }
              final ThreadSummaryWithContributorsEntity _item = new ThreadSummaryWithContributorsEntity(_tmpThreadSummary,_tmpContributorsEntityList);
              _result.add(_item);
            }
            // Marking the transaction successful only commits the read. Nothing here writes to the
            // database.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The same bound query is re-run each time the LiveData refreshes. It is returned to the
      // pool only when this Callable is finalized.
      @Override
      protected void finalize() {
          _statement.release();
      }
    });
  }

  @Override
  public Object getFirstUserThreadSummary(
      Continuation<? super ThreadSummaryEntity> $completion) {
    // The columns are listed explicitly in the same order and with the same names as the entity
    // fields. Without an ORDER BY, the first row of threadSummary that SQLite returns is not fixed
    // by the query.
    final String _sql = "SELECT `threadSummary`.`threadId` AS `threadId`, `threadSummary`.`msgType` AS `msgType`, `threadSummary`.`userThreadState` AS `userThreadState`, `threadSummary`.`subject` AS `subject`, `threadSummary`.`about` AS `about`, `threadSummary`.`aboutUrl` AS `aboutUrl`, `threadSummary`.`msgCount` AS `msgCount`, `threadSummary`.`unreadMsgCount` AS `unreadMsgCount`, `threadSummary`.`lastModifiedTime` AS `lastModifiedTime`, `threadSummary`.`folderFilter` AS `folderFilter`, `threadSummary`.`expireTime` AS `expireTime`, `threadSummary`.`lruTime` AS `lruTime`, `threadSummary`.`syncStatus` AS `syncStatus` FROM threadSummary LIMIT 1";
    // The query has no placeholders, so it is acquired with zero arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // If the table is empty, the result is null, as in the other single-row reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ThreadSummaryEntity>() {
      @Override
      public ThreadSummaryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfUserThreadState = CursorUtil.getColumnIndexOrThrow(_cursor, "userThreadState");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
          final int _cursorIndexOfAboutUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutUrl");
          final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCount");
          final int _cursorIndexOfUnreadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCount");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfFolderFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "folderFilter");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final ThreadSummaryEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpThreadId;
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            final String _tmpMsgType;
            _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
            final String _tmpUserThreadState;
            _tmpUserThreadState = _cursor.getString(_cursorIndexOfUserThreadState);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            final String _tmpAbout;
            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
            final String _tmpAboutUrl;
            _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
            final int _tmpMsgCount;
            _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            }
            final Date _tmpLastModifiedTime;
            _tmpLastModifiedTime = __dateLongTypeConverters.fromTimestamp(_tmp);
            final String _tmpFolderFilter;
            _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
            }
            final Date _tmpExpireTime;
            _tmpExpireTime = __dateLongTypeConverters.fromTimestamp(_tmp_1);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSyncStatus);
            _tmpSyncStatus = __syncStatusConverter.storedIntToEnum(_tmp_2);
            _result = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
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
  public LiveData<ThreadSummaryWithContributorsEntity> getUserThreadSummaryByThreadSummaryId(
      final String threadSummaryId) {
    // Has no LIMIT, but only the first matching row is turned into a result.
    final String _sql = "SELECT * FROM threadSummary WHERE threadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadSummaryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadSummaryId);
    }
    // Observes the same three tables as the list query, so a change to a contributor of this
    // thread also re-emits the value.
    return __db.getInvalidationTracker().createLiveData(new String[] {"threadSummaryContributor",
        "contributor","threadSummary"}, true, new Callable<ThreadSummaryWithContributorsEntity>() {
      @Override
      public ThreadSummaryWithContributorsEntity call() throws Exception {
        // Uses the same read transaction as the list query, so the thread row and its contributors
        // come from one database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfUserThreadState = CursorUtil.getColumnIndexOrThrow(_cursor, "userThreadState");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
            final int _cursorIndexOfAboutUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutUrl");
            final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCount");
            final int _cursorIndexOfUnreadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCount");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfFolderFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "folderFilter");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final ArrayMap<String, ArrayList<ContributorEntity>> _collectionContributorEntity = new ArrayMap<String, ArrayList<ContributorEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfThreadId);
              ArrayList<ContributorEntity> _tmpRelationCollection = _collectionContributorEntity.get(_tmpKey);
              if (_tmpRelationCollection == null) {
                _tmpRelationCollection = new ArrayList<ContributorEntity>();
                _collectionContributorEntity.put(_tmpKey, _tmpRelationCollection);
              }
            }
            // Rewinds after collecting the keys. The following moveToFirst reads row 0 again to
            // build the single result.
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontributorAsorgWelrariaMobileContributorContributorEntity(_collectionContributorEntity);
            final ThreadSummaryWithContributorsEntity _result;
            // Only the first row is used. The LiveData carries null when no row matches
            // threadSummaryId.
            if (_cursor.moveToFirst()) {
              final ThreadSummaryEntity _tmpThreadSummary;
              if (!(_cursor.isNull(_cursorIndexOfThreadId) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfUserThreadState) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfAboutUrl) && _cursor.isNull(_cursorIndexOfMsgCount) && _cursor.isNull(_cursorIndexOfUnreadMsgCount) && _cursor.isNull(_cursorIndexOfLastModifiedTime) && _cursor.isNull(_cursorIndexOfFolderFilter) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfSyncStatus))) {
                final String _tmpThreadId;
                _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
                final String _tmpMsgType;
                _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
                final String _tmpUserThreadState;
                _tmpUserThreadState = _cursor.getString(_cursorIndexOfUserThreadState);
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                final String _tmpAbout;
                _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                final String _tmpAboutUrl;
                _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadMsgCount;
                _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                }
                final Date _tmpLastModifiedTime;
                _tmpLastModifiedTime = __dateLongTypeConverters.fromTimestamp(_tmp);
                final String _tmpFolderFilter;
                _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Date _tmpExpireTime;
                _tmpExpireTime = __dateLongTypeConverters.fromTimestamp(_tmp_1);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                final SyncStatus _tmpSyncStatus;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSyncStatus);
                _tmpSyncStatus = __syncStatusConverter.storedIntToEnum(_tmp_2);
                _tmpThreadSummary = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
              } else {
                _tmpThreadSummary = null;
              }
              ArrayList<ContributorEntity> _tmpContributorsEntityList = null;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfThreadId);
              _tmpContributorsEntityList = _collectionContributorEntity.get(_tmpKey_1);
              // If the thread has no contributors, its item still gets an empty list rather than
              // null.
              if (_tmpContributorsEntityList == null) {
                _tmpContributorsEntityList = new ArrayList<ContributorEntity>();
              }
              _result = new ThreadSummaryWithContributorsEntity(_tmpThreadSummary,_tmpContributorsEntityList);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement stays acquired for the whole life of the LiveData, because every refresh
      // binds nothing new and re-runs the same query.
      @Override
      protected void finalize() {
          _statement.release();
      }
    });
  }

  @Override
  public Object get(final String threadId,
      Continuation<? super ThreadSummaryEntity> $completion) {
    // The query has no LIMIT, but only moveToFirst is read. The result is the first matching row
    // or null.
    final String _sql = "SELECT * FROM threadSummary WHERE threadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    // As in getThreadSummary, the query runs outside a transaction and can be cancelled with the
    // calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ThreadSummaryEntity>() {
      @Override
      public ThreadSummaryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfUserThreadState = CursorUtil.getColumnIndexOrThrow(_cursor, "userThreadState");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
          final int _cursorIndexOfAboutUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutUrl");
          final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCount");
          final int _cursorIndexOfUnreadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCount");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfFolderFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "folderFilter");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final ThreadSummaryEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpThreadId;
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            final String _tmpMsgType;
            _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
            final String _tmpUserThreadState;
            _tmpUserThreadState = _cursor.getString(_cursorIndexOfUserThreadState);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            final String _tmpAbout;
            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
            final String _tmpAboutUrl;
            _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
            final int _tmpMsgCount;
            _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            }
            final Date _tmpLastModifiedTime;
            _tmpLastModifiedTime = __dateLongTypeConverters.fromTimestamp(_tmp);
            final String _tmpFolderFilter;
            _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
            }
            final Date _tmpExpireTime;
            _tmpExpireTime = __dateLongTypeConverters.fromTimestamp(_tmp_1);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSyncStatus);
            _tmpSyncStatus = __syncStatusConverter.storedIntToEnum(_tmp_2);
            _result = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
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
  public LiveData<ThreadSummaryEntity> getThreadLiveData(final String threadId) {
    final String _sql = "SELECT * FROM threadSummary WHERE threadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    // Watches only threadSummary and passes false because it reads a single table. Changes to
    // contributors therefore do not make this LiveData emit again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"threadSummary"}, false, new Callable<ThreadSummaryEntity>() {
      @Override
      public ThreadSummaryEntity call() throws Exception {
        // The query runs without a transaction. It is one statement, so it already reads a single
        // database state.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfUserThreadState = CursorUtil.getColumnIndexOrThrow(_cursor, "userThreadState");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
          final int _cursorIndexOfAboutUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutUrl");
          final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCount");
          final int _cursorIndexOfUnreadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCount");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final int _cursorIndexOfFolderFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "folderFilter");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final ThreadSummaryEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpThreadId;
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            final String _tmpMsgType;
            _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
            final String _tmpUserThreadState;
            _tmpUserThreadState = _cursor.getString(_cursorIndexOfUserThreadState);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            final String _tmpAbout;
            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
            final String _tmpAboutUrl;
            _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
            final int _tmpMsgCount;
            _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            }
            final Date _tmpLastModifiedTime;
            _tmpLastModifiedTime = __dateLongTypeConverters.fromTimestamp(_tmp);
            final String _tmpFolderFilter;
            _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
            }
            final Date _tmpExpireTime;
            _tmpExpireTime = __dateLongTypeConverters.fromTimestamp(_tmp_1);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSyncStatus);
            _tmpSyncStatus = __syncStatusConverter.storedIntToEnum(_tmp_2);
            _result = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query object stays bound for later refreshes and
          // is released in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
          _statement.release();
      }
    });
  }

  @Override
  public Object getFolderCount(final String folderFilter,
      Continuation<? super Integer> $completion) {
    // count(*) without GROUP BY always returns one row, so a folder with no threads gives 0 and
    // not null.
    final String _sql = "SELECT count(*) FROM threadSummary WHERE folderFilter = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderFilter);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The null branches only come into play if the cursor has no row or the count column is
          // NULL.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
  public Object getUnreadCountForFolder(final String folderFilter,
      Continuation<? super Integer> $completion) {
    // Counts threads whose unreadMsgCount is non-zero, not the total number of unread messages.
    // Two threads with 3 and 0 unread give 1.
    final String _sql = "SELECT count(*) FROM threadSummary WHERE folderFilter = ? AND unreadMsgCount != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderFilter);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
  public Object getUserThreadSummariesByParticipant(final String cisUserId,
      Continuation<? super List<ThreadSummaryWithContributorsEntity>> $completion) {
    // The subquery gathers the ids of every thread that the user takes part in through the
    // junction table. The IN test returns each matching thread once, even if the user has several
    // junction rows for it.
    final String _sql = "SELECT * FROM threadSummary WHERE threadId IN (SELECT threadId FROM threadSummaryContributor WHERE cisUserId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cisUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cisUserId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The first true argument here marks the block as transactional. The Callable also opens its
    // own transaction, so the thread query and the contributor query read the same state.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ThreadSummaryWithContributorsEntity>>() {
      @Override
      public List<ThreadSummaryWithContributorsEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfUserThreadState = CursorUtil.getColumnIndexOrThrow(_cursor, "userThreadState");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
            final int _cursorIndexOfAboutUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutUrl");
            final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCount");
            final int _cursorIndexOfUnreadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCount");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfFolderFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "folderFilter");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final ArrayMap<String, ArrayList<ContributorEntity>> _collectionContributorEntity = new ArrayMap<String, ArrayList<ContributorEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfThreadId);
              ArrayList<ContributorEntity> _tmpRelationCollection = _collectionContributorEntity.get(_tmpKey);
              if (_tmpRelationCollection == null) {
                _tmpRelationCollection = new ArrayList<ContributorEntity>();
                _collectionContributorEntity.put(_tmpKey, _tmpRelationCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontributorAsorgWelrariaMobileContributorContributorEntity(_collectionContributorEntity);
            // Items keep the cursor's order. With no ORDER BY in the query, that order is whatever
            // SQLite yields.
            final List<ThreadSummaryWithContributorsEntity> _result = new ArrayList<ThreadSummaryWithContributorsEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ThreadSummaryEntity _tmpThreadSummary;
              if (!(_cursor.isNull(_cursorIndexOfThreadId) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfUserThreadState) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfAboutUrl) && _cursor.isNull(_cursorIndexOfMsgCount) && _cursor.isNull(_cursorIndexOfUnreadMsgCount) && _cursor.isNull(_cursorIndexOfLastModifiedTime) && _cursor.isNull(_cursorIndexOfFolderFilter) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfSyncStatus))) {
                final String _tmpThreadId;
                _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
                final String _tmpMsgType;
                _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
                final String _tmpUserThreadState;
                _tmpUserThreadState = _cursor.getString(_cursorIndexOfUserThreadState);
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                final String _tmpAbout;
                _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                final String _tmpAboutUrl;
                _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadMsgCount;
                _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                }
                final Date _tmpLastModifiedTime;
                _tmpLastModifiedTime = __dateLongTypeConverters.fromTimestamp(_tmp);
                final String _tmpFolderFilter;
                _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Date _tmpExpireTime;
                _tmpExpireTime = __dateLongTypeConverters.fromTimestamp(_tmp_1);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                final SyncStatus _tmpSyncStatus;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSyncStatus);
                _tmpSyncStatus = __syncStatusConverter.storedIntToEnum(_tmp_2);
                _tmpThreadSummary = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
              } else {
                _tmpThreadSummary = null;
              }
              ArrayList<ContributorEntity> _tmpContributorsEntityList = null;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfThreadId);
              _tmpContributorsEntityList = _collectionContributorEntity.get(_tmpKey_1);
              if (_tmpContributorsEntityList == null) {
                _tmpContributorsEntityList = new ArrayList<ContributorEntity>();
              }
              final ThreadSummaryWithContributorsEntity _item = new ThreadSummaryWithContributorsEntity(_tmpThreadSummary,_tmpContributorsEntityList);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // This query is used once, so it is released together with the cursor, unlike the
            // LiveData queries, which keep theirs.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getThreadsBySyncStatus(final SyncStatus status,
      Continuation<? super List<ThreadSummaryWithContributorsEntity>> $completion) {
    // Selects the threads in one sync status, newest lastModifiedTime first. This is the exact
    // opposite of the != filter in getUserThreadSummaries.
    final String _sql = "SELECT * FROM threadSummary WHERE syncStatus = ? ORDER BY lastModifiedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The status is bound as its stored integer, so rows match only if they were written with the
    // same converter mapping.
    _statement.bindLong(_argIndex, __syncStatusConverter.enumToStoredInt(status));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ThreadSummaryWithContributorsEntity>>() {
      @Override
      public List<ThreadSummaryWithContributorsEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfUserThreadState = CursorUtil.getColumnIndexOrThrow(_cursor, "userThreadState");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
            final int _cursorIndexOfAboutUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutUrl");
            final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msgCount");
            final int _cursorIndexOfUnreadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCount");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfFolderFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "folderFilter");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final ArrayMap<String, ArrayList<ContributorEntity>> _collectionContributorEntity = new ArrayMap<String, ArrayList<ContributorEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfThreadId);
              ArrayList<ContributorEntity> _tmpRelationCollection = _collectionContributorEntity.get(_tmpKey);
              if (_tmpRelationCollection == null) {
                _tmpRelationCollection = new ArrayList<ContributorEntity>();
                _collectionContributorEntity.put(_tmpKey, _tmpRelationCollection);
              }
            }
            _cursor.moveToPosition(-1);
            // Contributor lists are filled for all matching threads at once before any item is
            // built.
            __fetchRelationshipcontributorAsorgWelrariaMobileContributorContributorEntity(_collectionContributorEntity);
            final List<ThreadSummaryWithContributorsEntity> _result = new ArrayList<ThreadSummaryWithContributorsEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ThreadSummaryEntity _tmpThreadSummary;
              if (!(_cursor.isNull(_cursorIndexOfThreadId) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfUserThreadState) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfAboutUrl) && _cursor.isNull(_cursorIndexOfMsgCount) && _cursor.isNull(_cursorIndexOfUnreadMsgCount) && _cursor.isNull(_cursorIndexOfLastModifiedTime) && _cursor.isNull(_cursorIndexOfFolderFilter) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfSyncStatus))) {
                final String _tmpThreadId;
                _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
                final String _tmpMsgType;
                _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
                final String _tmpUserThreadState;
                _tmpUserThreadState = _cursor.getString(_cursorIndexOfUserThreadState);
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                final String _tmpAbout;
                _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                final String _tmpAboutUrl;
                _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadMsgCount;
                _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                }
                final Date _tmpLastModifiedTime;
                _tmpLastModifiedTime = __dateLongTypeConverters.fromTimestamp(_tmp);
                final String _tmpFolderFilter;
                _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Date _tmpExpireTime;
                _tmpExpireTime = __dateLongTypeConverters.fromTimestamp(_tmp_1);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                final SyncStatus _tmpSyncStatus;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSyncStatus);
                _tmpSyncStatus = __syncStatusConverter.storedIntToEnum(_tmp_2);
                _tmpThreadSummary = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
              } else {
                _tmpThreadSummary = null;
              }
              ArrayList<ContributorEntity> _tmpContributorsEntityList = null;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfThreadId);
              _tmpContributorsEntityList = _collectionContributorEntity.get(_tmpKey_1);
              if (_tmpContributorsEntityList == null) {
                _tmpContributorsEntityList = new ArrayList<ContributorEntity>();
              }
              final ThreadSummaryWithContributorsEntity _item = new ThreadSummaryWithContributorsEntity(_tmpThreadSummary,_tmpContributorsEntityList);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list: every converter this class uses is created here as a field, and none
  // has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the lists in _map with the contributors linked to each key thread id through the
  // junction table. It works by side effect and returns nothing. Callers must have already put an
  // empty list under every key they want filled.
  private void __fetchRelationshipcontributorAsorgWelrariaMobileContributorContributorEntity(
      final ArrayMap<String, ArrayList<ContributorEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys, the method returns before building a query, which would otherwise end in an
    // empty `IN ()`.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // For example, with N equal to RoomDatabase.MAX_BIND_PARAMETER_CNT and a map of 2N+5 keys, the
    // loop sends two batches of N keys and then one batch of 5. Each batch goes through the
    // single-query branch.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Query in batches that stay within SQLite's bind parameter limit.
      ArrayMap<String, ArrayList<ContributorEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ContributorEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner maps hold the same list objects as _map. Filling a batch therefore fills the
        // caller's lists directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is flushed as soon as it reaches the limit, and a new map is started for
        // the next keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcontributorAsorgWelrariaMobileContributorContributorEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ContributorEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last, partial batch. The check skips an empty call when the key count is an
      // exact multiple of the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshipcontributorAsorgWelrariaMobileContributorContributorEntity(_tmpInnerMap);
      }
      // Returns once every batch is done, so the single-query code below runs only for maps within
      // the limit.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins the junction table to contributor on cisUserId and also selects the junction's
    // threadId. That threadId tells which thread each contributor row belongs to.
    _stringBuilder.append("SELECT `contributor`.`cisUserId` AS `cisUserId`,`contributor`.`contributorId` AS `contributorId`,`contributor`.`patronId` AS `patronId`,`contributor`.`contactName` AS `contactName`,`contributor`.`email` AS `email`,`contributor`.`phoneNumber` AS `phoneNumber`,`contributor`.`givenName` AS `givenName`,`contributor`.`familyName` AS `familyName`,`contributor`.`preferredLanguage` AS `preferredLanguage`,`contributor`.`country` AS `country`,`contributor`.`displayName` AS `displayName`,`contributor`.`fullName` AS `fullName`,`contributor`.`optedInToUserRelationship` AS `optedInToUserRelationship`,`contributor`.`invitePending` AS `invitePending`,`contributor`.`isFsConsultant` AS `isFsConsultant`,`contributor`.`isRecentContact` AS `isRecentContact`,`contributor`.`relationshipDescription` AS `relationshipDescription`,`contributor`.`relationshipPathData` AS `relationshipPathData`,`contributor`.`lruTime` AS `lruTime`,_junction.`threadId` FROM `threadSummaryContributor` AS _junction INNER JOIN `contributor` ON (_junction.`cisUserId` = `contributor`.`cisUserId`) WHERE _junction.`threadId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one `?` per key, comma-separated. Three keys produce `IN (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, because the IN list is the only part of the
    // query with placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order starting at index 1. A null key binds NULL, which the IN
    // test never matches, so that key's list stays empty.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The query runs directly, inside whatever transaction the calling method opened, so it sees
    // the same state as the thread query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The junction's threadId is the last selected column.
      final int _itemKeyIndex = 19;
      // The nineteen contributor columns come before the junction id, at zero-based indexes 0
      // through 18. That is why the key is read at index 19.
      final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
      final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
      final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
      final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
      final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
      final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
      final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
      final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
      final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
      final int _cursorIndexOfRelationshipPathData = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      // One cursor row is one junction link. A contributor linked to several threads is added to
      // each of those threads' lists as a separate object.
      while (_cursor.moveToNext()) {
        final ArrayList<ContributorEntity> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        // Rows whose threadId is not a key in this map are skipped. A duplicate junction row adds
        // the same contributor twice to one list.
        if (_tmpRelation != null) {
          final ContributorEntity _item_1;
          final String _tmpCisUserId;
          _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
          final String _tmpContributorId;
          _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
          final Long _tmpPatronId;
          // patronId is nullable, so a NULL column becomes a null Long rather than 0.
          if (_cursor.isNull(_cursorIndexOfPatronId)) {
            _tmpPatronId = null;
          } else {
            _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
          }
          final String _tmpContactName;
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          final String _tmpPhoneNumber;
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          final String _tmpGivenName;
          _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
          final String _tmpFamilyName;
          _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
          final String _tmpPreferredLanguage;
          _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          final String _tmpDisplayName;
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          final String _tmpFullName;
          _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
          final boolean _tmpOptedInToUserRelationship;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfOptedInToUserRelationship);
          // The boolean columns are stored as integers, and any non-zero value reads as true. This
          // applies to all four flags.
          _tmpOptedInToUserRelationship = _tmp != 0;
          final boolean _tmpInvitePending;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfInvitePending);
          _tmpInvitePending = _tmp_1 != 0;
          final boolean _tmpIsFsConsultant;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFsConsultant);
          _tmpIsFsConsultant = _tmp_2 != 0;
          final boolean _tmpIsRecentContact;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecentContact);
          _tmpIsRecentContact = _tmp_3 != 0;
          final String _tmpRelationshipDescription;
          _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
          final ArrayList<RelationshipElement> _tmpRelationshipPathData;
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfRelationshipPathData);
          // The stored string is turned into a list of RelationshipElement by
          // RelationshipTypeConverters.
          _tmpRelationshipPathData = __relationshipTypeConverters.stringToRelationshipElement(_tmp_4);
          final long _tmpLruTime;
          _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
          _item_1 = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpCountry,_tmpDisplayName,_tmpFullName,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpRelationshipDescription,_tmpRelationshipPathData,_tmpLruTime);
          // Adds to the list held in the map, which is the same list the calling read later puts
          // into its result item.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Only the cursor is closed here. The callers keep their own transaction open until they
      // have built their results.
      _cursor.close();
    }
  }
}
