/*
 * Stores and reads thread summary rows in the threadSummary table of a Room database, and pairs
 * each summary with its contributor rows through the threadSummaryContributor junction table.
 * Writes go through three entity adapters and a set of reusable single-statement updates, each
 * wrapped in its own transaction; most are suspend calls run by CoroutinesRoom, while deleteAll,
 * expireAll and expire block the calling thread. Reads map cursor columns to ThreadSummaryEntity
 * by hand, converting dates through DateLongTypeConverter and enums through the private string
 * switches near the end. Relation reads make two passes over the summary cursor: the first
 * collects thread ids, the fetch helper at the end fills one contributor list per id in chunks of
 * at most 999, and the second pass builds the result pairs.
 */
package org.welraria.data.persistence.messages;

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

import org.welraria.data.persistence.contributor.ContributorEntity;
import org.welraria.data.persistence.converters.DateLongTypeConverter;
import org.welraria.shared.constants.persistence.SyncStatus;

/**
 * Implements the abstract ThreadSummaryDao against a single RoomDatabase; every adapter and shared
 * statement is built once in the constructor and reused by all later calls on this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadSummaryDao_Impl extends ThreadSummaryDao {
  // Converts Date fields to the Long values stored in lastModifiedTime and expireTime and back;
  // when its Long result is null the bind code stores SQL NULL instead.
  private final DateLongTypeConverter __dateLongTypeConverter = new DateLongTypeConverter();

  // Database that every adapter, shared statement and query here runs against; it also supplies
  // the transaction calls and the invalidation tracker behind the LiveData reads.
  private final RoomDatabase __db;

  // Binds all 13 columns of an entity into an INSERT OR ABORT, so a row that breaks a constraint
  // makes the insert throw instead of replacing the existing row.
  private final EntityInsertionAdapter<ThreadSummaryEntity> __insertionAdapterOfThreadSummaryEntity;

  // Deletes by threadId alone; binding reads only the entity's threadId and ignores every other
  // field.
  private final EntityDeletionOrUpdateAdapter<ThreadSummaryEntity> __deletionAdapterOfThreadSummaryEntity;

  // Rewrites every column of the row whose threadId equals the entity's threadId.
  private final EntityDeletionOrUpdateAdapter<ThreadSummaryEntity> __updateAdapterOfThreadSummaryEntity;

  // Backs delete(String); like every shared statement below it is acquired, bound, executed inside
  // a transaction and released, so one compiled statement serves repeated calls.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Backs updateThreadId, which changes the key column itself together with lruTime and
  // syncStatus.
  private final SharedSQLiteStatement __preparedStmtOfUpdateThreadId;

  // Backs setSyncStatus; one parameter for the new status, one for the threadId.
  private final SharedSQLiteStatement __preparedStmtOfSetSyncStatus;

  // Backs setUnreadMsgCount.
  private final SharedSQLiteStatement __preparedStmtOfSetUnreadMsgCount;

  // Backs setThreadState.
  private final SharedSQLiteStatement __preparedStmtOfSetThreadState;

  // Shared by both touchLastModified overloads, which fill the same threadId placeholder with
  // different bind types.
  private final SharedSQLiteStatement __preparedStmtOfTouchLastModified;

  // Backs deleteAll; it has no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Backs deleteUserThreadSummariesByFolder.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserThreadSummariesByFolder;

  // Backs expireAll; it has no parameters.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Backs expire, the single-row form of expireAll.
  private final SharedSQLiteStatement __preparedStmtOfExpire;

  // Only creates the adapters and shared statements; no SQL is compiled or run until a method
  // first acquires one.
  public ThreadSummaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this INSERT fixes the bind indices 1 to 13 used in bind below, so adding
    // or moving a column means changing both the query text and the indices.
    this.__insertionAdapterOfThreadSummaryEntity = new EntityInsertionAdapter<ThreadSummaryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a duplicate key fails the statement and the surrounding transaction is
        // rolled back by the caller's finally block.
        return "INSERT OR ABORT INTO `threadSummary` (`threadId`,`msgType`,`userThreadState`,`subject`,`about`,`aboutUrl`,`msgCount`,`unreadMsgCount`,`lastModifiedTime`,`folderFilter`,`expireTime`,`lruTime`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadSummaryEntity value) {
        // Each nullable reference field binds SQL NULL explicitly instead of passing null to
        // bindString.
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
          // Enums are stored as their constant names through the private converters near the end;
          // a constant those switches do not list throws IllegalArgumentException and the whole
          // insert fails.
          stmt.bindString(3, __UserThreadState_enumToString(value.getUserThreadState()));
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
        // msgCount and unreadMsgCount are primitives in the entity, so they bind directly with no
        // null branch.
        stmt.bindLong(7, value.getMsgCount());
        stmt.bindLong(8, value.getUnreadMsgCount());
        final Long _tmp;
        // The date goes through the converter first; a null Long from it binds NULL into column 9,
        // otherwise the numeric timestamp is stored.
        _tmp = __dateLongTypeConverter.dateToTimestamp(value.getLastModifiedTime());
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
        final Long _tmp_1;
        _tmp_1 = __dateLongTypeConverter.dateToTimestamp(value.getExpireTime());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        // lruTime is a primitive long and always has a value to bind.
        stmt.bindLong(12, value.getLruTime());
        if (value.getSyncStatus() == null) {
          stmt.bindNull(13);
        } else {
          // Column 13 stores the SyncStatus constant name, for example SYNCED as the text SYNCED.
          stmt.bindString(13, __SyncStatus_enumToString(value.getSyncStatus()));
        }
      }
    };
    // Deletion needs only the key; a null threadId binds NULL, and threadId = NULL matches no row,
    // so handle then reports 0.
    this.__deletionAdapterOfThreadSummaryEntity = new EntityDeletionOrUpdateAdapter<ThreadSummaryEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses the same threadId column that getThreadSummary and the other
        // single-row reads filter on.
        return "DELETE FROM `threadSummary` WHERE `threadId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadSummaryEntity value) {
        // Only parameter 1 exists in the delete query, so the other fields of the entity play no
        // part in which row is removed.
        if (value.getThreadId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThreadId());
        }
      }
    };
    // Binds the 13 new values and then the entity's own threadId as parameter 14 for the WHERE
    // clause, so the row's threadId is set to the value it already has; changing a thread's id
    // goes through updateThreadId instead.
    this.__updateAdapterOfThreadSummaryEntity = new EntityDeletionOrUpdateAdapter<ThreadSummaryEntity>(__db) {
      @Override
      public String createQuery() {
        // 13 SET parameters plus one WHERE parameter make 14 binds in total.
        return "UPDATE OR ABORT `threadSummary` SET `threadId` = ?,`msgType` = ?,`userThreadState` = ?,`subject` = ?,`about` = ?,`aboutUrl` = ?,`msgCount` = ?,`unreadMsgCount` = ?,`lastModifiedTime` = ?,`folderFilter` = ?,`expireTime` = ?,`lruTime` = ?,`syncStatus` = ? WHERE `threadId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadSummaryEntity value) {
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
          stmt.bindString(3, __UserThreadState_enumToString(value.getUserThreadState()));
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
        stmt.bindLong(7, value.getMsgCount());
        stmt.bindLong(8, value.getUnreadMsgCount());
        final Long _tmp;
        _tmp = __dateLongTypeConverter.dateToTimestamp(value.getLastModifiedTime());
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
        final Long _tmp_1;
        _tmp_1 = __dateLongTypeConverter.dateToTimestamp(value.getExpireTime());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        stmt.bindLong(12, value.getLruTime());
        if (value.getSyncStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, __SyncStatus_enumToString(value.getSyncStatus()));
        }
        // Parameter 14 repeats the threadId bound as parameter 1, this time to select the row.
        if (value.getThreadId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getThreadId());
        }
      }
    };
    // The query is created lazily by SharedSQLiteStatement the first time the statement is
    // acquired.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM threadSummary WHERE threadId = ?";
        return _query;
      }
    };
    // Parameter order is new id, lruTime, syncStatus, then the existing id in the WHERE clause,
    // which is the order updateThreadId binds.
    this.__preparedStmtOfUpdateThreadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three SET columns change in one statement, so the new id, its lruTime and its
        // syncStatus become visible together.
        final String _query = "UPDATE threadSummary SET threadId = ?, lruTime = ?, syncStatus = ? WHERE threadId = ?";
        return _query;
      }
    };
    // A null status stored through this statement makes the row invisible to
    // getUserThreadSummaries, whose syncStatus != ? test is never true for NULL.
    this.__preparedStmtOfSetSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE threadSummary SET syncStatus = ? WHERE threadId = ?";
        return _query;
      }
    };
    // The count is written as given; nothing here derives it from the messages themselves.
    this.__preparedStmtOfSetUnreadMsgCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE threadSummary SET unreadMsgCount = ? WHERE threadId = ?";
        return _query;
      }
    };
    // userThreadState receives the constant name from __UserThreadState_enumToString.
    this.__preparedStmtOfSetThreadState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE threadSummary SET userThreadState = ? WHERE threadId = ?";
        return _query;
      }
    };
    // lastModifiedTime drives the DESC ordering of getUserThreadSummaries and
    // getThreadsBySyncStatus, so touching a row moves it in those lists.
    this.__preparedStmtOfTouchLastModified = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE threadSummary SET lastModifiedTime = ? WHERE threadId = ?";
        return _query;
      }
    };
    // Unconditional delete of every summary row; the contributor and junction tables are not
    // touched by this statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM threadSummary";
        return _query;
      }
    };
    // Deletes by folder; a null argument binds NULL and folderFilter = NULL matches nothing, so
    // nothing is deleted.
    this.__preparedStmtOfDeleteUserThreadSummariesByFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM threadSummary WHERE folderFilter = ?";
        return _query;
      }
    };
    // Sets lruTime to 0 on every row in a single statement.
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE threadSummary SET lruTime = 0";
        return _query;
      }
    };
    // Same update as expireAll but limited to one threadId.
    this.__preparedStmtOfExpire = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE threadSummary SET lruTime = 0 WHERE threadId = ?";
        return _query;
      }
    };
  }

  // Inserts one entity and hands its SQLite rowid back through the continuation once the
  // transaction has ended.
  @Override
  public Object insert(final ThreadSummaryEntity item,
      final Continuation<? super Long> continuation) {
    // The true argument makes CoroutinesRoom run the callable on Room's transaction executor, so
    // the begin and end calls below happen on that executor's thread rather than the caller's.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The explicit transaction makes the single insert commit or roll back as one unit,
        // matching the other write paths in this class.
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the new rowid; with INSERT OR ABORT a constraint failure
          // throws here, before the transaction is marked successful.
          final Long _result = __insertionAdapterOfThreadSummaryEntity.insertAndReturnId(item);
          // Only after this call will endTransaction commit; any exception before it leaves the
          // transaction to roll back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both success and failure, so the transaction is never left open on this
          // thread.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts the whole list inside one transaction; if any element fails, the exception leaves the
  // loop early and none of the list's rows are kept.
  @Override
  public Object insert(final List<? extends ThreadSummaryEntity> items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list adapter call binds and executes each element in turn on the same compiled
          // INSERT.
          __insertionAdapterOfThreadSummaryEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the number of rows deleted: 1 when a row with the entity's threadId existed, 0
  // otherwise.
  @Override
  public Object delete(final ThreadSummaryEntity item,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's threadId and returns the affected-row count from
          // executeUpdateDelete.
          final int _total = __deletionAdapterOfThreadSummaryEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes all given entities in one transaction and returns the summed count; for example three
  // entities of which two exist in the table give 2.
  @Override
  public Object delete(final List<? extends ThreadSummaryEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple adds up the per-entity counts, so duplicates in the list count once,
          // since the second delete finds no row.
          final int _total = __deletionAdapterOfThreadSummaryEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns how many rows were updated; an entity whose threadId has no row gives 0 and nothing is
  // inserted.
  @Override
  public Object update(final ThreadSummaryEntity item,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the update adapter, which writes every column, so fields left null in the entity
          // overwrite stored values with NULL.
          final int _total = __updateAdapterOfThreadSummaryEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates each entity of the list in a single transaction and returns the total updated count;
  // an exception on any element rolls back the ones before it.
  @Override
  public Object update(final List<? extends ThreadSummaryEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is matched by its own threadId, so the list order does not affect which
          // rows change.
          final int _total = __updateAdapterOfThreadSummaryEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the inherited upsert inside a suspending transaction, so every DAO call that body makes
  // commits together or rolls back together; the returned Long comes from that inherited body.
  @Override
  public Object upsert(final ThreadSummaryEntity item,
      final Continuation<? super Long> continuation) {
    // withTransaction keeps one transaction open across the suspend calls inside the lambda, and
    // the nested CoroutinesRoom.execute calls join it rather than opening their own.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
          return super.upsert(item, __cont);
        }
    , continuation);
  }

  // List form of upsert, wrapped in the same suspending transaction so the whole list is applied
  // atomically.
  @Override
  public Object upsert(final List<ThreadSummaryEntity> items,
      final Continuation<? super List<Long>> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
          return super.upsert(items, __cont);
        }
    , continuation);
  }

  // Wraps the inherited markAsRead in a suspending transaction, so the statements it issues for
  // this threadId are applied together.
  @Override
  public Object markAsRead(final String threadId, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
          return super.markAsRead(threadId, __cont);
        }
    , continuation);
  }

  // Wraps the inherited markAsDeleted in a suspending transaction in the same way as markAsRead.
  @Override
  public Object markAsDeleted(final String threadId, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
          return super.markAsDeleted(threadId, __cont);
        }
    , continuation);
  }

  // Deletes the row with this threadId by raw id rather than by entity; nothing is returned, so
  // callers cannot tell whether a row existed.
  @Override
  public Object delete(final String threadId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement; it is released in the finally block
        // below so the next call can reuse it instead of compiling another.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (threadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, threadId);
        }
        // The statement is bound before the transaction begins; binding itself touches no table
        // data.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the affected count, which this method drops.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction and also runs when execution threw, returning the
          // statement to the shared slot either way.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  // Moves a summary from existingThreadId to newThreadId and, in the same statement, sets lruTime
  // to currentTime and syncStatus to syncedStatus. Example: ids tmp-1 and abc, time 1700 and
  // SYNCED run SET threadId = abc, lruTime = 1700, syncStatus = SYNCED WHERE threadId = tmp-1.
  @Override
  public Object updateThreadId(final String existingThreadId, final String newThreadId,
      final long currentTime, final SyncStatus syncedStatus,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Only the threadSummary row is renamed; junction rows that still carry existingThreadId
        // are not changed by this statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThreadId.acquire();
        int _argIndex = 1;
        if (newThreadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newThreadId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, currentTime);
        _argIndex = 3;
        if (syncedStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, __SyncStatus_enumToString(syncedStatus));
        }
        // The old id is bound last because it sits in the WHERE clause after the three SET
        // parameters.
        _argIndex = 4;
        if (existingThreadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, existingThreadId);
        }
        // Any constraint error on the new id throws out of executeUpdateDelete and the transaction
        // rolls back, leaving the old row as it was.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateThreadId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets syncStatus for one thread, storing the enum constant name; a null status stores SQL NULL.
  @Override
  public Object setSyncStatus(final String threadId, final SyncStatus syncStatus,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSyncStatus.acquire();
        int _argIndex = 1;
        if (syncStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, __SyncStatus_enumToString(syncStatus));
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
          __preparedStmtOfSetSyncStatus.release(_stmt);
        }
      }
    }, continuation);
  }

  // Overwrites unreadMsgCount with count as given, with no range check. getUnreadCountForFolder
  // counts any nonzero value, so writing 0 here is what takes a thread out of that count.
  @Override
  public Object setUnreadMsgCount(final String threadId, final int count,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetUnreadMsgCount.acquire();
        int _argIndex = 1;
        // count is an int widened to long for bindLong, so every int value is stored exactly.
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
    }, continuation);
  }

  // Stores the UserThreadState constant name, TRASH or READ, or NULL when userThreadState is null.
  @Override
  public Object setThreadState(final String threadId, final UserThreadState userThreadState,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetThreadState.acquire();
        int _argIndex = 1;
        if (userThreadState == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, __UserThreadState_enumToString(userThreadState));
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
    }, continuation);
  }

  // Overload taking a numeric threadId: it fills the same threadId placeholder with bindLong,
  // while the String overload below uses bindString.
  @Override
  public Object touchLastModified(final long threadId, final long currentTime,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTouchLastModified.acquire();
        int _argIndex = 1;
        // currentTime is parameter 1 in the SET clause and the id is parameter 2 in the WHERE
        // clause, matching the shared query.
        _stmt.bindLong(_argIndex, currentTime);
        _argIndex = 2;
        // The long id is bound as an integer value, not as text.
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
    }, continuation);
  }

  // Sets lastModifiedTime to currentTime for the row with this string id; a null id binds NULL and
  // updates nothing.
  @Override
  public Object touchLastModified(final String threadId, final long currentTime,
      final Continuation<? super Unit> continuation) {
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
    }, continuation);
  }

  // Blocking variant that runs on the caller's thread rather than through CoroutinesRoom; Room's
  // beginTransaction refuses to run on the main thread unless the database allows main-thread
  // queries.
  @Override
  public void deleteAll() {
    // Throws when the current thread is inside a suspending transaction, such as the ones opened
    // by withTransaction in upsert or markAsRead.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired after the assertion, so a rejected call never takes the shared
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction before releasing the statement mirrors the suspend methods and
      // keeps the release in finally.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes every summary whose folderFilter equals the argument; contributor and junction rows
  // stay as they are.
  @Override
  public Object deleteUserThreadSummariesByFolder(final String folderFilter,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserThreadSummariesByFolder.acquire();
        int _argIndex = 1;
        if (folderFilter == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, folderFilter);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteUserThreadSummariesByFolder.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking counterpart to the suspend writes; zeroes lruTime on all rows in one statement and
  // one transaction.
  @Override
  public void expireAll() {
    // Same guard as deleteAll: calling this from within a suspending transaction throws instead of
    // running.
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

  // Blocking; zeroes lruTime for the row with this threadId, and a null id binds NULL and changes
  // no row.
  @Override
  public void expire(final String threadId) {
    // Guards against being called from inside a suspending transaction, as deleteAll and expireAll
    // do.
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

  // Reads one summary by id off the calling thread and returns null through the continuation when
  // no row matches.
  @Override
  public Object getThreadSummary(final String threadId,
      final Continuation<? super ThreadSummaryEntity> continuation) {
    // LIMIT 1 caps the cursor at one row even if several rows shared an id.
    final String _sql = "SELECT * FROM threadSummary WHERE threadId = ? LIMIT 1";
    // The query and its bound id are prepared on the calling thread; only the cursor work runs
    // inside the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    // CoroutinesRoom can cancel this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ThreadSummaryEntity>() {
      @Override
      public ThreadSummaryEntity call() throws Exception {
        // The false argument asks DBUtil for the plain cursor; a single-pass read has no need for
        // a copied result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are looked up by name because SELECT * does not fix the column order in the
          // query text; getColumnIndexOrThrow throws if a needed column is absent.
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
          // moveToFirst returns false on an empty cursor, which leaves _result null.
          if (_cursor.moveToFirst()) {
            final String _tmpThreadId;
            if (_cursor.isNull(_cursorIndexOfThreadId)) {
              _tmpThreadId = null;
            } else {
              _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            }
            final String _tmpMsgType;
            if (_cursor.isNull(_cursorIndexOfMsgType)) {
              _tmpMsgType = null;
            } else {
              _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
            }
            final UserThreadState _tmpUserThreadState;
            final String _tmp;
            // userThreadState has no isNull check; the converter turns a null string into a null
            // enum and throws IllegalArgumentException for any text other than TRASH or READ.
            _tmp = _cursor.getString(_cursorIndexOfUserThreadState);
            _tmpUserThreadState = __UserThreadState_stringToEnum(_tmp);
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _tmpAbout;
            if (_cursor.isNull(_cursorIndexOfAbout)) {
              _tmpAbout = null;
            } else {
              _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
            }
            final String _tmpAboutUrl;
            if (_cursor.isNull(_cursorIndexOfAboutUrl)) {
              _tmpAboutUrl = null;
            } else {
              _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
            }
            final int _tmpMsgCount;
            // The counts are primitives in the entity, so they are read with getInt and have no
            // null branch.
            _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
            final Date _tmpLastModifiedTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            }
            // The stored Long, or null, goes back through the converter that produced it when
            // binding.
            _tmpLastModifiedTime = __dateLongTypeConverter.fromTimestamp(_tmp_1);
            final String _tmpFolderFilter;
            if (_cursor.isNull(_cursorIndexOfFolderFilter)) {
              _tmpFolderFilter = null;
            } else {
              _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
            }
            final Date _tmpExpireTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
            }
            _tmpExpireTime = __dateLongTypeConverter.fromTimestamp(_tmp_2);
            final long _tmpLruTime;
            // lruTime is a primitive long in the entity and is read with no null branch.
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfSyncStatus);
            _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp_3);
            // The constructor takes the 13 values in table-column order, the same order the insert
            // adapter binds.
            _result = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
          } else {
            // A missing id yields null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query both sit in finally, so a converter
          // exception leaks neither.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Observes one folder's summaries, newest lastModifiedTime first, leaving out rows whose
  // syncStatus equals deletedStatus, each paired with its contributors. The bound query is kept
  // and rerun by the invalidation tracker, so the LiveData refreshes whenever any of the three
  // registered tables changes.
  @Override
  public LiveData<List<ThreadSummaryWithContributors>> getUserThreadSummaries(
      final String folderFilter, final SyncStatus deletedStatus) {
    // syncStatus != ? is never true when either side is NULL, so rows with NULL syncStatus are
    // dropped and a null deletedStatus gives an empty list; rows with NULL lastModifiedTime sort
    // last under DESC.
    final String _sql = "SELECT * FROM threadSummary WHERE folderFilter = ? AND syncStatus != ? ORDER BY lastModifiedTime DESC";
    // Two parameters: folderFilter first, then the excluded status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (folderFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderFilter);
    }
    _argIndex = 2;
    if (deletedStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __SyncStatus_enumToString(deletedStatus));
    }
    // The registered tables are exactly the ones the callable reads, including both relation
    // tables, so a change to a contributor alone also triggers a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[] {"threadSummaryContributor",
        "contributor",
        "threadSummary"}, true, new Callable<List<ThreadSummaryWithContributors>>() {
      @Override
      public List<ThreadSummaryWithContributors> call() throws Exception {
        // The summary query and the contributor fetch share one transaction, so both see the same
        // state of the three tables.
        __db.beginTransaction();
        try {
          // The true argument lets DBUtil copy the result into memory when it is larger than one
          // cursor window, so the rewind below works over the full result.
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
            // Maps each threadId to the contributor list that the fetch helper fills; ArrayMap
            // also accepts a null key for a row with a null id.
            final ArrayMap<String, ArrayList<ContributorEntity>> _collectionContributor = new ArrayMap<String, ArrayList<ContributorEntity>>();
            while (_cursor.moveToNext()) {
              // The first pass only collects keys; no entities are built yet.
              final String _key = _cursor.getString(_cursorIndexOfThreadId);
              // Rows that repeat an id reuse the list already stored instead of replacing it.
              if (_collectionContributor.get(_key) == null) {
                _collectionContributor.put(_key, new ArrayList<ContributorEntity>());
              }
            }
            // Rewinds to before the first row so the second loop sees every row again.
            _cursor.moveToPosition(-1);
            // Fills the lists in place with one query per chunk of up to 999 ids; ids with no
            // junction rows keep an empty list.
            __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_collectionContributor);
            // Sized to the row count because each row produces exactly one pair.
            final List<ThreadSummaryWithContributors> _result = new ArrayList<ThreadSummaryWithContributors>(_cursor.getCount());
            // Second pass over the same rows, now building the entity for each one.
            while(_cursor.moveToNext()) {
              final ThreadSummaryEntity _item;
              // A row with all 13 columns NULL becomes a null summary in the pair rather than an
              // entity full of nulls.
              if (_cursor.isNull(_cursorIndexOfThreadId) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfUserThreadState) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfAboutUrl) && _cursor.isNull(_cursorIndexOfMsgCount) && _cursor.isNull(_cursorIndexOfUnreadMsgCount) && _cursor.isNull(_cursorIndexOfLastModifiedTime) && _cursor.isNull(_cursorIndexOfFolderFilter) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfSyncStatus)) {
                _item = null;
              } else {
                final String _tmpThreadId;
                if (_cursor.isNull(_cursorIndexOfThreadId)) {
                  _tmpThreadId = null;
                } else {
                  _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
                }
                final String _tmpMsgType;
                if (_cursor.isNull(_cursorIndexOfMsgType)) {
                  _tmpMsgType = null;
                } else {
                  _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
                }
                final UserThreadState _tmpUserThreadState;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfUserThreadState);
                _tmpUserThreadState = __UserThreadState_stringToEnum(_tmp);
                final String _tmpSubject;
                if (_cursor.isNull(_cursorIndexOfSubject)) {
                  _tmpSubject = null;
                } else {
                  _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                }
                final String _tmpAbout;
                if (_cursor.isNull(_cursorIndexOfAbout)) {
                  _tmpAbout = null;
                } else {
                  _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                }
                final String _tmpAboutUrl;
                if (_cursor.isNull(_cursorIndexOfAboutUrl)) {
                  _tmpAboutUrl = null;
                } else {
                  _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
                }
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadMsgCount;
                _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
                final Date _tmpLastModifiedTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                }
                _tmpLastModifiedTime = __dateLongTypeConverter.fromTimestamp(_tmp_1);
                final String _tmpFolderFilter;
                if (_cursor.isNull(_cursorIndexOfFolderFilter)) {
                  _tmpFolderFilter = null;
                } else {
                  _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
                }
                final Date _tmpExpireTime;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                _tmpExpireTime = __dateLongTypeConverter.fromTimestamp(_tmp_2);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                final SyncStatus _tmpSyncStatus;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfSyncStatus);
                _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp_3);
                _item = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
              }
              // Fetches the list for this row's id; the fallback below still gives a non-null list
              // if the key is absent.
              final ArrayList<ContributorEntity> _tmpContributorList = _collectionContributor.get(_cursor.getString(_cursorIndexOfThreadId));
              final ArrayList<ContributorEntity> _tmpContributor_1;
              // The fallback list is fresh and empty, so a summary always carries a list object
              // even with no contributors.
              if (_tmpContributorList != null) {
                _tmpContributor_1 = _tmpContributorList;
              } else {
                _tmpContributor_1 = new ArrayList<ContributorEntity>();
              }
              // Rows that share a threadId receive the same list object from the map.
              _result.add(new ThreadSummaryWithContributors(_item,_tmpContributor_1));
            }
            // Marked successful only after every pair is built; the transaction performs only
            // reads.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Ends the transaction even if reading threw, after the inner finally has already closed
          // the cursor.
          __db.endTransaction();
        }
      }

      // The bound query is reused by every rerun of this LiveData, so it is returned to Room's
      // pool only when the callable is finalized by the garbage collector.
      @Override
      protected void finalize() {
        // Release is the last use of the statement; the callable must not run after this point.
        _statement.release();
      }
    });
  }

  // Returns any one summary row, or null when the table is empty; with no ORDER BY, which row
  // comes first is up to SQLite.
  @Override
  public Object getFirstUserThreadSummary(
      final Continuation<? super ThreadSummaryEntity> continuation) {
    // The explicit column list fixes positions 0 to 12, so the reads below use constant indices
    // instead of name lookups and must stay in step with this list.
    final String _sql = "SELECT `threadSummary`.`threadId` AS `threadId`, `threadSummary`.`msgType` AS `msgType`, `threadSummary`.`userThreadState` AS `userThreadState`, `threadSummary`.`subject` AS `subject`, `threadSummary`.`about` AS `about`, `threadSummary`.`aboutUrl` AS `aboutUrl`, `threadSummary`.`msgCount` AS `msgCount`, `threadSummary`.`unreadMsgCount` AS `unreadMsgCount`, `threadSummary`.`lastModifiedTime` AS `lastModifiedTime`, `threadSummary`.`folderFilter` AS `folderFilter`, `threadSummary`.`expireTime` AS `expireTime`, `threadSummary`.`lruTime` AS `lruTime`, `threadSummary`.`syncStatus` AS `syncStatus` FROM threadSummary LIMIT 1";
    // Zero parameters: the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ThreadSummaryEntity>() {
      @Override
      public ThreadSummaryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ThreadSummaryEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpThreadId;
            // Index 0 is threadId, the first column in the SELECT list.
            if (_cursor.isNull(0)) {
              _tmpThreadId = null;
            } else {
              _tmpThreadId = _cursor.getString(0);
            }
            final String _tmpMsgType;
            if (_cursor.isNull(1)) {
              _tmpMsgType = null;
            } else {
              _tmpMsgType = _cursor.getString(1);
            }
            final UserThreadState _tmpUserThreadState;
            final String _tmp;
            // Index 2 is userThreadState, converted with the same string switch as the other
            // reads.
            _tmp = _cursor.getString(2);
            _tmpUserThreadState = __UserThreadState_stringToEnum(_tmp);
            final String _tmpSubject;
            if (_cursor.isNull(3)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(3);
            }
            final String _tmpAbout;
            if (_cursor.isNull(4)) {
              _tmpAbout = null;
            } else {
              _tmpAbout = _cursor.getString(4);
            }
            final String _tmpAboutUrl;
            if (_cursor.isNull(5)) {
              _tmpAboutUrl = null;
            } else {
              _tmpAboutUrl = _cursor.getString(5);
            }
            final int _tmpMsgCount;
            // Indices 6 and 7 are the two count columns, read as primitives.
            _tmpMsgCount = _cursor.getInt(6);
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(7);
            final Date _tmpLastModifiedTime;
            final Long _tmp_1;
            if (_cursor.isNull(8)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(8);
            }
            // Index 8 is lastModifiedTime; index 10 below is expireTime, and both go through the
            // date converter.
            _tmpLastModifiedTime = __dateLongTypeConverter.fromTimestamp(_tmp_1);
            final String _tmpFolderFilter;
            if (_cursor.isNull(9)) {
              _tmpFolderFilter = null;
            } else {
              _tmpFolderFilter = _cursor.getString(9);
            }
            final Date _tmpExpireTime;
            final Long _tmp_2;
            if (_cursor.isNull(10)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(10);
            }
            _tmpExpireTime = __dateLongTypeConverter.fromTimestamp(_tmp_2);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(11);
            final SyncStatus _tmpSyncStatus;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(12);
            _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp_3);
            // Same constructor order as the other reads, with index 11 as lruTime and 12 as
            // syncStatus.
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
    }, continuation);
  }

  // Observes one summary together with its contributors; the LiveData holds null while no row has
  // this id. It uses the same two-pass relation read as getUserThreadSummaries but builds a result
  // only from the first row.
  @Override
  public LiveData<ThreadSummaryWithContributors> getUserThreadSummaryByThreadSummaryId(
      final String threadId) {
    // No LIMIT here, so the cursor carries every row with this id, though only the first is turned
    // into a result.
    final String _sql = "SELECT * FROM threadSummary WHERE threadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
    // Registers the junction and contributor tables as well, so changes to this thread's
    // contributors alone trigger a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[] {"threadSummaryContributor",
        "contributor",
        "threadSummary"}, true, new Callable<ThreadSummaryWithContributors>() {
      @Override
      public ThreadSummaryWithContributors call() throws Exception {
        // One transaction covers both the summary query and the contributor fetch, giving them the
        // same view of the tables.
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
            // Every row carries the queried id, so this map ends up with at most one key.
            final ArrayMap<String, ArrayList<ContributorEntity>> _collectionContributor = new ArrayMap<String, ArrayList<ContributorEntity>>();
            while (_cursor.moveToNext()) {
              final String _key = _cursor.getString(_cursorIndexOfThreadId);
              if (_collectionContributor.get(_key) == null) {
                _collectionContributor.put(_key, new ArrayList<ContributorEntity>());
              }
            }
            // Rewinds after the key pass; without it moveToFirst would still work, but the two
            // passes stay in the same shape as the list reads.
            _cursor.moveToPosition(-1);
            // Runs one contributor query for the single id, or none when the cursor was empty and
            // the map stayed empty.
            __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_collectionContributor);
            final ThreadSummaryWithContributors _result;
            // moveToFirst both tests for a row and positions on it.
            if (_cursor.moveToFirst()) {
              final ThreadSummaryEntity _tmpThreadSummary;
              // An all-NULL row gives a pair with a null summary, as in the list reads.
              if (_cursor.isNull(_cursorIndexOfThreadId) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfUserThreadState) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfAboutUrl) && _cursor.isNull(_cursorIndexOfMsgCount) && _cursor.isNull(_cursorIndexOfUnreadMsgCount) && _cursor.isNull(_cursorIndexOfLastModifiedTime) && _cursor.isNull(_cursorIndexOfFolderFilter) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfSyncStatus)) {
                _tmpThreadSummary = null;
              } else {
                final String _tmpThreadId;
                if (_cursor.isNull(_cursorIndexOfThreadId)) {
                  _tmpThreadId = null;
                } else {
                  _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
                }
                final String _tmpMsgType;
                if (_cursor.isNull(_cursorIndexOfMsgType)) {
                  _tmpMsgType = null;
                } else {
                  _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
                }
                final UserThreadState _tmpUserThreadState;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfUserThreadState);
                _tmpUserThreadState = __UserThreadState_stringToEnum(_tmp);
                final String _tmpSubject;
                if (_cursor.isNull(_cursorIndexOfSubject)) {
                  _tmpSubject = null;
                } else {
                  _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                }
                final String _tmpAbout;
                if (_cursor.isNull(_cursorIndexOfAbout)) {
                  _tmpAbout = null;
                } else {
                  _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                }
                final String _tmpAboutUrl;
                if (_cursor.isNull(_cursorIndexOfAboutUrl)) {
                  _tmpAboutUrl = null;
                } else {
                  _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
                }
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadMsgCount;
                _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
                final Date _tmpLastModifiedTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                }
                _tmpLastModifiedTime = __dateLongTypeConverter.fromTimestamp(_tmp_1);
                final String _tmpFolderFilter;
                if (_cursor.isNull(_cursorIndexOfFolderFilter)) {
                  _tmpFolderFilter = null;
                } else {
                  _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
                }
                final Date _tmpExpireTime;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                _tmpExpireTime = __dateLongTypeConverter.fromTimestamp(_tmp_2);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                final SyncStatus _tmpSyncStatus;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfSyncStatus);
                _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp_3);
                _tmpThreadSummary = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
              }
              // All rows share the queried id, so this lookup finds the single list the helper
              // filled.
              final ArrayList<ContributorEntity> _tmpContributorList_1 = _collectionContributor.get(_cursor.getString(_cursorIndexOfThreadId));
              final ArrayList<ContributorEntity> _tmpContributor_1;
              if (_tmpContributorList_1 != null) {
                _tmpContributor_1 = _tmpContributorList_1;
              } else {
                _tmpContributor_1 = new ArrayList<ContributorEntity>();
              }
              // The result pairs the first summary row with its contributors; any further rows
              // with the same id are ignored.
              _result = new ThreadSummaryWithContributors(_tmpThreadSummary,_tmpContributor_1);
            } else {
              // No row with this id leaves the LiveData value null.
              _result = null;
            }
            // Reached only when every read above succeeded; the transaction holds reads only.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // As in getUserThreadSummaries, the bound query lives as long as the LiveData's callable and
      // is released on finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Single-row lookup by id like getThreadSummary but without LIMIT 1; only the first row is read
  // when several match.
  @Override
  public Object get(final String threadId,
      final Continuation<? super ThreadSummaryEntity> continuation) {
    // The query text matches getUserThreadSummaryByThreadSummaryId, but this read builds a bare
    // entity with no contributors.
    final String _sql = "SELECT * FROM threadSummary WHERE threadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadId);
    }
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
          // An empty cursor yields null through the continuation.
          if (_cursor.moveToFirst()) {
            final String _tmpThreadId;
            if (_cursor.isNull(_cursorIndexOfThreadId)) {
              _tmpThreadId = null;
            } else {
              _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            }
            final String _tmpMsgType;
            if (_cursor.isNull(_cursorIndexOfMsgType)) {
              _tmpMsgType = null;
            } else {
              _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
            }
            final UserThreadState _tmpUserThreadState;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUserThreadState);
            _tmpUserThreadState = __UserThreadState_stringToEnum(_tmp);
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _tmpAbout;
            if (_cursor.isNull(_cursorIndexOfAbout)) {
              _tmpAbout = null;
            } else {
              _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
            }
            final String _tmpAboutUrl;
            if (_cursor.isNull(_cursorIndexOfAboutUrl)) {
              _tmpAboutUrl = null;
            } else {
              _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
            }
            final int _tmpMsgCount;
            _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
            final Date _tmpLastModifiedTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            }
            _tmpLastModifiedTime = __dateLongTypeConverter.fromTimestamp(_tmp_1);
            final String _tmpFolderFilter;
            if (_cursor.isNull(_cursorIndexOfFolderFilter)) {
              _tmpFolderFilter = null;
            } else {
              _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
            }
            final Date _tmpExpireTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
            }
            _tmpExpireTime = __dateLongTypeConverter.fromTimestamp(_tmp_2);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfSyncStatus);
            _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp_3);
            // Same 13-argument constructor order as getThreadSummary.
            _result = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after this single run, since a suspend read is never rerun.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Observes one summary without contributors; only threadSummary is registered with the tracker,
  // and the false flag runs the read without a transaction. The value is null while no row has
  // this id.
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
    // A change to contributor or junction rows does not rerun this callable, since only
    // threadSummary is listed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"threadSummary"}, false, new Callable<ThreadSummaryEntity>() {
      @Override
      public ThreadSummaryEntity call() throws Exception {
        // No transaction is opened here: a single query needs no consistent view across tables.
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
          // Only the first row is mapped; an empty cursor makes the LiveData value null.
          if (_cursor.moveToFirst()) {
            final String _tmpThreadId;
            if (_cursor.isNull(_cursorIndexOfThreadId)) {
              _tmpThreadId = null;
            } else {
              _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            }
            final String _tmpMsgType;
            if (_cursor.isNull(_cursorIndexOfMsgType)) {
              _tmpMsgType = null;
            } else {
              _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
            }
            final UserThreadState _tmpUserThreadState;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUserThreadState);
            _tmpUserThreadState = __UserThreadState_stringToEnum(_tmp);
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _tmpAbout;
            if (_cursor.isNull(_cursorIndexOfAbout)) {
              _tmpAbout = null;
            } else {
              _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
            }
            final String _tmpAboutUrl;
            if (_cursor.isNull(_cursorIndexOfAboutUrl)) {
              _tmpAboutUrl = null;
            } else {
              _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
            }
            final int _tmpMsgCount;
            _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
            final Date _tmpLastModifiedTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            }
            _tmpLastModifiedTime = __dateLongTypeConverter.fromTimestamp(_tmp_1);
            final String _tmpFolderFilter;
            if (_cursor.isNull(_cursorIndexOfFolderFilter)) {
              _tmpFolderFilter = null;
            } else {
              _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
            }
            final Date _tmpExpireTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
            }
            _tmpExpireTime = __dateLongTypeConverter.fromTimestamp(_tmp_2);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfSyncStatus);
            _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp_3);
            _result = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays bound for the next rerun and is
          // released in finalize.
          _cursor.close();
        }
      }

      // Returns the bound query to Room's pool when the garbage collector finalizes this callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the summaries in a folder; count(*) without GROUP BY always yields exactly one row, so
  // an empty folder gives 0.
  @Override
  public Object getFolderCount(final String folderFilter,
      final Continuation<? super Integer> continuation) {
    // A null folderFilter binds NULL, matches no rows and therefore counts 0.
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
          // The single aggregate row is read from column 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // getInt returns the count as an int, boxed into the Integer result.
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
    }, continuation);
  }

  // Counts a folder's threads that have any unread messages.
  @Override
  public Object getUnreadCountForFolder(final String folderFilter,
      final Continuation<? super Integer> continuation) {
    // Counts threads, not messages: three rows in the folder with unreadMsgCount 0, 2 and 5 give
    // 2.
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
    }, continuation);
  }

  // Finds every summary linked to a user through the junction table, each paired with its full
  // contributor list rather than only the matching participant.
  @Override
  public Object getUserThreadSummariesByParticipant(final String participantId,
      final Continuation<? super List<ThreadSummaryWithContributors>> continuation) {
    // The IN subquery means a thread linked to the same cisUserId twice still appears once.
    final String _sql = "SELECT * FROM threadSummary WHERE threadId IN (SELECT threadId FROM threadSummaryContributor WHERE cisUserId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (participantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, participantId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag runs the read through Room's transaction executor, matching the explicit
    // transaction opened inside the callable.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ThreadSummaryWithContributors>>() {
      @Override
      public List<ThreadSummaryWithContributors> call() throws Exception {
        // The transaction spans the summary query and the contributor fetch so they read the same
        // state.
        __db.beginTransaction();
        try {
          // The true argument allows DBUtil to copy a result larger than one cursor window into
          // memory before the two passes.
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
            // One entry per distinct threadId returned by the subquery.
            final ArrayMap<String, ArrayList<ContributorEntity>> _collectionContributor = new ArrayMap<String, ArrayList<ContributorEntity>>();
            while (_cursor.moveToNext()) {
              final String _key = _cursor.getString(_cursorIndexOfThreadId);
              if (_collectionContributor.get(_key) == null) {
                _collectionContributor.put(_key, new ArrayList<ContributorEntity>());
              }
            }
            // Rewinds so the building loop starts from the first row again.
            _cursor.moveToPosition(-1);
            // Loads every contributor of each listed thread, including the participant used in the
            // filter.
            __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_collectionContributor);
            // One pair per summary row, in the order SQLite returns them, since this query has no
            // ORDER BY.
            final List<ThreadSummaryWithContributors> _result = new ArrayList<ThreadSummaryWithContributors>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ThreadSummaryEntity _item;
              // Same all-NULL test as the other relation reads, producing a null summary in the
              // pair.
              if (_cursor.isNull(_cursorIndexOfThreadId) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfUserThreadState) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfAboutUrl) && _cursor.isNull(_cursorIndexOfMsgCount) && _cursor.isNull(_cursorIndexOfUnreadMsgCount) && _cursor.isNull(_cursorIndexOfLastModifiedTime) && _cursor.isNull(_cursorIndexOfFolderFilter) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfSyncStatus)) {
                _item = null;
              } else {
                final String _tmpThreadId;
                if (_cursor.isNull(_cursorIndexOfThreadId)) {
                  _tmpThreadId = null;
                } else {
                  _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
                }
                final String _tmpMsgType;
                if (_cursor.isNull(_cursorIndexOfMsgType)) {
                  _tmpMsgType = null;
                } else {
                  _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
                }
                final UserThreadState _tmpUserThreadState;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfUserThreadState);
                _tmpUserThreadState = __UserThreadState_stringToEnum(_tmp);
                final String _tmpSubject;
                if (_cursor.isNull(_cursorIndexOfSubject)) {
                  _tmpSubject = null;
                } else {
                  _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                }
                final String _tmpAbout;
                if (_cursor.isNull(_cursorIndexOfAbout)) {
                  _tmpAbout = null;
                } else {
                  _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                }
                final String _tmpAboutUrl;
                if (_cursor.isNull(_cursorIndexOfAboutUrl)) {
                  _tmpAboutUrl = null;
                } else {
                  _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
                }
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadMsgCount;
                _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
                final Date _tmpLastModifiedTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                }
                _tmpLastModifiedTime = __dateLongTypeConverter.fromTimestamp(_tmp_1);
                final String _tmpFolderFilter;
                if (_cursor.isNull(_cursorIndexOfFolderFilter)) {
                  _tmpFolderFilter = null;
                } else {
                  _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
                }
                final Date _tmpExpireTime;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                _tmpExpireTime = __dateLongTypeConverter.fromTimestamp(_tmp_2);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                final SyncStatus _tmpSyncStatus;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfSyncStatus);
                _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp_3);
                _item = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
              }
              // Looks up the list filled for this row's id, falling back below to a new empty
              // list.
              final ArrayList<ContributorEntity> _tmpContributorList = _collectionContributor.get(_cursor.getString(_cursorIndexOfThreadId));
              final ArrayList<ContributorEntity> _tmpContributor_1;
              if (_tmpContributorList != null) {
                _tmpContributor_1 = _tmpContributorList;
              } else {
                _tmpContributor_1 = new ArrayList<ContributorEntity>();
              }
              // Each pair holds the entity, or null, and its contributor list.
              _result.add(new ThreadSummaryWithContributors(_item,_tmpContributor_1));
            }
            // Marks the read-only transaction successful once all pairs are built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Unlike the LiveData reads, the statement is released straight after this single run.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Lists summaries whose syncStatus equals the given status, newest lastModifiedTime first, each
  // with its contributors.
  @Override
  public Object getThreadsBySyncStatus(final SyncStatus syncStatus,
      final Continuation<? super List<ThreadSummaryWithContributors>> continuation) {
    // A null status binds NULL and syncStatus = NULL is never true, so the result is an empty
    // list.
    final String _sql = "SELECT * FROM threadSummary WHERE syncStatus = ? ORDER BY lastModifiedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (syncStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __SyncStatus_enumToString(syncStatus));
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs through the transaction executor, and the callable opens its own transaction around
    // both queries.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ThreadSummaryWithContributors>>() {
      @Override
      public List<ThreadSummaryWithContributors> call() throws Exception {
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
            final ArrayMap<String, ArrayList<ContributorEntity>> _collectionContributor = new ArrayMap<String, ArrayList<ContributorEntity>>();
            // Collects the distinct thread ids of the matched rows for the contributor fetch.
            while (_cursor.moveToNext()) {
              final String _key = _cursor.getString(_cursorIndexOfThreadId);
              if (_collectionContributor.get(_key) == null) {
                _collectionContributor.put(_key, new ArrayList<ContributorEntity>());
              }
            }
            // Back to before the first row so the building loop sees all of them.
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_collectionContributor);
            // The result keeps the lastModifiedTime DESC order of the cursor.
            final List<ThreadSummaryWithContributors> _result = new ArrayList<ThreadSummaryWithContributors>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ThreadSummaryEntity _item;
              // A row whose 13 columns are all NULL gives a null summary in the pair.
              if (_cursor.isNull(_cursorIndexOfThreadId) && _cursor.isNull(_cursorIndexOfMsgType) && _cursor.isNull(_cursorIndexOfUserThreadState) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfAboutUrl) && _cursor.isNull(_cursorIndexOfMsgCount) && _cursor.isNull(_cursorIndexOfUnreadMsgCount) && _cursor.isNull(_cursorIndexOfLastModifiedTime) && _cursor.isNull(_cursorIndexOfFolderFilter) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfSyncStatus)) {
                _item = null;
              } else {
                final String _tmpThreadId;
                if (_cursor.isNull(_cursorIndexOfThreadId)) {
                  _tmpThreadId = null;
                } else {
                  _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
                }
                final String _tmpMsgType;
                if (_cursor.isNull(_cursorIndexOfMsgType)) {
                  _tmpMsgType = null;
                } else {
                  _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
                }
                final UserThreadState _tmpUserThreadState;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfUserThreadState);
                _tmpUserThreadState = __UserThreadState_stringToEnum(_tmp);
                final String _tmpSubject;
                if (_cursor.isNull(_cursorIndexOfSubject)) {
                  _tmpSubject = null;
                } else {
                  _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                }
                final String _tmpAbout;
                if (_cursor.isNull(_cursorIndexOfAbout)) {
                  _tmpAbout = null;
                } else {
                  _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                }
                final String _tmpAboutUrl;
                if (_cursor.isNull(_cursorIndexOfAboutUrl)) {
                  _tmpAboutUrl = null;
                } else {
                  _tmpAboutUrl = _cursor.getString(_cursorIndexOfAboutUrl);
                }
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadMsgCount;
                _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
                final Date _tmpLastModifiedTime;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                }
                _tmpLastModifiedTime = __dateLongTypeConverter.fromTimestamp(_tmp_1);
                final String _tmpFolderFilter;
                if (_cursor.isNull(_cursorIndexOfFolderFilter)) {
                  _tmpFolderFilter = null;
                } else {
                  _tmpFolderFilter = _cursor.getString(_cursorIndexOfFolderFilter);
                }
                final Date _tmpExpireTime;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                _tmpExpireTime = __dateLongTypeConverter.fromTimestamp(_tmp_2);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                final SyncStatus _tmpSyncStatus;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfSyncStatus);
                _tmpSyncStatus = __SyncStatus_stringToEnum(_tmp_3);
                _item = new ThreadSummaryEntity(_tmpThreadId,_tmpMsgType,_tmpUserThreadState,_tmpSubject,_tmpAbout,_tmpAboutUrl,_tmpMsgCount,_tmpUnreadMsgCount,_tmpLastModifiedTime,_tmpFolderFilter,_tmpExpireTime,_tmpLruTime,_tmpSyncStatus);
              }
              // Contributor list for this row's id, or a new empty list when the map has none.
              final ArrayList<ContributorEntity> _tmpContributorList = _collectionContributor.get(_cursor.getString(_cursorIndexOfThreadId));
              final ArrayList<ContributorEntity> _tmpContributor_1;
              if (_tmpContributorList != null) {
                _tmpContributor_1 = _tmpContributorList;
              } else {
                _tmpContributor_1 = new ArrayList<ContributorEntity>();
              }
              _result.add(new ThreadSummaryWithContributors(_item,_tmpContributor_1));
            }
            // Reached only after every pair is built; the transaction did no writes.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released here because this suspend read runs once.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns an empty list because the only converter used here, DateLongTypeConverter, is created
  // directly as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stores a UserThreadState as its constant name; null passes through as null, and any constant
  // other than TRASH or READ throws IllegalArgumentException, so a new constant needs a case here
  // and in __UserThreadState_stringToEnum.
  private String __UserThreadState_enumToString(final UserThreadState _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case TRASH: return "TRASH";
      case READ: return "READ";
      // Reached only by a constant the switch does not list; the exception aborts the bind and
      // with it the write.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Maps each of the seven listed SyncStatus constants to its own name, for example TEMP_EDIT to
  // the text TEMP_EDIT; null passes through, and an unlisted constant throws.
  private String __SyncStatus_enumToString(final SyncStatus _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case NEW: return "NEW";
      case EDIT: return "EDIT";
      case DELETE: return "DELETE";
      case SYNCED: return "SYNCED";
      case TEMP_NEW: return "TEMP_NEW";
      case TEMP_EDIT: return "TEMP_EDIT";
      case TEMP_DELETE: return "TEMP_DELETE";
      // A new SyncStatus constant would land here until a matching case is added both here and in
      // __SyncStatus_stringToEnum.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __UserThreadState_enumToString; matching is exact and case sensitive, so stored
  // text such as read in lower case throws and fails the whole read that hit it.
  private UserThreadState __UserThreadState_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "TRASH": return UserThreadState.TRASH;
      case "READ": return UserThreadState.READ;
      // An unknown stored value throws IllegalArgumentException from inside the cursor loop, so
      // the calling read fails rather than skipping the row.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Inverse of __SyncStatus_enumToString over the same seven names; null text gives a null enum.
  private SyncStatus __SyncStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "NEW": return SyncStatus.NEW;
      case "EDIT": return SyncStatus.EDIT;
      case "DELETE": return SyncStatus.DELETE;
      case "SYNCED": return SyncStatus.SYNCED;
      case "TEMP_NEW": return SyncStatus.TEMP_NEW;
      case "TEMP_EDIT": return SyncStatus.TEMP_EDIT;
      case "TEMP_DELETE": return SyncStatus.TEMP_DELETE;
      // Unknown stored text throws, which fails the read that is mapping this row.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Fills the lists already in _map, keyed by threadId, with contributor rows reached through
  // threadSummaryContributor, adding each joined row to the list of its junction threadId. It
  // expects one list per id, as the callers' first pass provides, and appends rather than
  // replaces.
  private void __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(
      final ArrayMap<String, ArrayList<ContributorEntity>> _map) {
    // The key set supplies both the IN placeholder count and the bind order below.
    final Set<String> __mapKeySet = _map.keySet();
    // No ids means no query; every caller's lists then stay empty.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite's default limit on bound parameters is 999, so larger maps are split: 2,500 ids run
    // as chunks of 999, 999 and 502, each through a recursive call that takes the single-query
    // path below.
    if (_map.size() > 999) {
      // The capacity of 999 matches the chunk size, so a chunk fills without the map growing.
      ArrayMap<String, ArrayList<ContributorEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ContributorEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      // The size is read once; _map is not changed while it is being chunked.
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as _map, so rows added during a chunk's query
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried at once and replaced by a fresh map, so no id is sent twice.
        if (_tmpIndex == 999) {
          __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_tmpInnerMap);
          // A new map is needed because the recursive call may still be referenced by nothing
          // else, but reusing it would resend the previous ids.
          _tmpInnerMap = new ArrayMap<String, ArrayList<ContributorEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk; when the size is an exact multiple of 999 the counter is 0
      // and nothing more runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_tmpInnerMap);
      }
      // The chunked path ends here; the single-query code below runs only for 999 ids or fewer.
      return;
    }
    // The query is built per call because the number of IN placeholders depends on the number of
    // ids.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The junction threadId is selected last, after the 28 contributor columns, which is why the
    // key index below is 28.
    _stringBuilder.append("SELECT `contributor`.`cisUserId` AS `cisUserId`,`contributor`.`contributorId` AS `contributorId`,`contributor`.`patronId` AS `patronId`,`contributor`.`contactName` AS `contactName`,`contributor`.`email` AS `email`,`contributor`.`phoneNumber` AS `phoneNumber`,`contributor`.`givenName` AS `givenName`,`contributor`.`familyName` AS `familyName`,`contributor`.`preferredLanguage` AS `preferredLanguage`,`contributor`.`profileName` AS `profileName`,`contributor`.`fullName` AS `fullName`,`contributor`.`portraitUrl` AS `portraitUrl`,`contributor`.`countryName` AS `countryName`,`contributor`.`countryFullName` AS `countryFullName`,`contributor`.`countryLatitude` AS `countryLatitude`,`contributor`.`countryLongitude` AS `countryLongitude`,`contributor`.`stateOrProvinceName` AS `stateOrProvinceName`,`contributor`.`stateOrProvinceFullName` AS `stateOrProvinceFullName`,`contributor`.`stateOrProvinceLatitude` AS `stateOrProvinceLatitude`,`contributor`.`stateOrProvinceLongitude` AS `stateOrProvinceLongitude`,`contributor`.`optedInToUserRelationship` AS `optedInToUserRelationship`,`contributor`.`invitePending` AS `invitePending`,`contributor`.`isFsConsultant` AS `isFsConsultant`,`contributor`.`isRecentContact` AS `isRecentContact`,`contributor`.`isContact` AS `isContact`,`contributor`.`relationshipDescription` AS `relationshipDescription`,`contributor`.`relationshipPathData` AS `relationshipPathData`,`contributor`.`lruTime` AS `lruTime`,_junction.`threadId` FROM `threadSummaryContributor` AS _junction INNER JOIN `contributor` ON (_junction.`cisUserId` = `contributor`.`cisUserId`) WHERE _junction.`threadId` IN (");
    // Size of the key set, between 1 and 999 at this point.
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per id, comma separated, inside the IN list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN placeholders are parameters, so the argument count equals the number of ids.
    final int _argCount = 0 + _inputSize;
    // Acquired from Room's query pool with room for every id.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids in key-set order starting at 1; a null id binds NULL, which IN never matches, so
    // its list stays empty.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // No transaction is opened here; each caller already holds one across its summary query and
    // this fetch.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.threadId;
      final int _itemKeyIndex = 28;
      // contributor.cisUserId AS `cisUserId`;
      final int _cursorIndexOfCisUserId = 0;
      // contributor.contributorId AS `contributorId`;
      final int _cursorIndexOfContributorId = 1;
      // contributor.patronId AS `patronId`;
      final int _cursorIndexOfPatronId = 2;
      // contributor.contactName AS `contactName`;
      final int _cursorIndexOfContactName = 3;
      // contributor.email AS `email`;
      final int _cursorIndexOfEmail = 4;
      // contributor.phoneNumber AS `phoneNumber`;
      final int _cursorIndexOfPhoneNumber = 5;
      // contributor.givenName AS `givenName`;
      final int _cursorIndexOfGivenName = 6;
      // contributor.familyName AS `familyName`;
      final int _cursorIndexOfFamilyName = 7;
      // contributor.preferredLanguage AS `preferredLanguage`;
      final int _cursorIndexOfPreferredLanguage = 8;
      // contributor.profileName AS `profileName`;
      final int _cursorIndexOfProfileName = 9;
      // contributor.fullName AS `fullName`;
      final int _cursorIndexOfFullName = 10;
      // contributor.portraitUrl AS `portraitUrl`;
      final int _cursorIndexOfPortraitUrl = 11;
      // contributor.countryName AS `countryName`;
      final int _cursorIndexOfCountryName = 12;
      // contributor.countryFullName AS `countryFullName`;
      final int _cursorIndexOfCountryFullName = 13;
      // contributor.countryLatitude AS `countryLatitude`;
      final int _cursorIndexOfCountryLatitude = 14;
      // contributor.countryLongitude AS `countryLongitude`;
      final int _cursorIndexOfCountryLongitude = 15;
      // contributor.stateOrProvinceName AS `stateOrProvinceName`;
      final int _cursorIndexOfStateOrProvinceName = 16;
      // contributor.stateOrProvinceFullName AS `stateOrProvinceFullName`;
      final int _cursorIndexOfStateOrProvinceFullName = 17;
      // contributor.stateOrProvinceLatitude AS `stateOrProvinceLatitude`;
      final int _cursorIndexOfStateOrProvinceLatitude = 18;
      // contributor.stateOrProvinceLongitude AS `stateOrProvinceLongitude`;
      final int _cursorIndexOfStateOrProvinceLongitude = 19;
      // contributor.optedInToUserRelationship AS `optedInToUserRelationship`;
      final int _cursorIndexOfOptedInToUserRelationship = 20;
      // contributor.invitePending AS `invitePending`;
      final int _cursorIndexOfInvitePending = 21;
      // contributor.isFsConsultant AS `isFsConsultant`;
      final int _cursorIndexOfIsFsConsultant = 22;
      // contributor.isRecentContact AS `isRecentContact`;
      final int _cursorIndexOfIsRecentContact = 23;
      // contributor.isContact AS `isContact`;
      final int _cursorIndexOfIsContact = 24;
      // contributor.relationshipDescription AS `relationshipDescription`;
      final int _cursorIndexOfRelationshipDescription = 25;
      // contributor.relationshipPathData AS `relationshipPathData`;
      final int _cursorIndexOfRelationshipPathData = 26;
      // contributor.lruTime AS `lruTime`;
      final int _cursorIndexOfLruTime = 27;
      // Each joined row is one contributor-thread link, so a contributor in two requested threads
      // arrives twice and is added to both lists as separate objects.
      while (_cursor.moveToNext()) {
        // Index 28 holds the junction threadId, used to pick the list this row belongs to.
        final ArrayList<ContributorEntity> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        // Rows whose id has no list in this map are skipped.
        if (_tmpRelation != null) {
          final ContributorEntity _item_1;
          final String _tmpCisUserId;
          if (_cursor.isNull(_cursorIndexOfCisUserId)) {
            _tmpCisUserId = null;
          } else {
            _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
          }
          final String _tmpContributorId;
          if (_cursor.isNull(_cursorIndexOfContributorId)) {
            _tmpContributorId = null;
          } else {
            _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
          }
          final Long _tmpPatronId;
          if (_cursor.isNull(_cursorIndexOfPatronId)) {
            _tmpPatronId = null;
          } else {
            // patronId is a nullable Long, so a NULL column stays null rather than becoming 0.
            _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
          }
          final String _tmpContactName;
          if (_cursor.isNull(_cursorIndexOfContactName)) {
            _tmpContactName = null;
          } else {
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
          }
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpPhoneNumber;
          if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          }
          final String _tmpGivenName;
          if (_cursor.isNull(_cursorIndexOfGivenName)) {
            _tmpGivenName = null;
          } else {
            _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
          }
          final String _tmpFamilyName;
          if (_cursor.isNull(_cursorIndexOfFamilyName)) {
            _tmpFamilyName = null;
          } else {
            _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
          }
          final String _tmpPreferredLanguage;
          if (_cursor.isNull(_cursorIndexOfPreferredLanguage)) {
            _tmpPreferredLanguage = null;
          } else {
            _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
          }
          final String _tmpProfileName;
          if (_cursor.isNull(_cursorIndexOfProfileName)) {
            _tmpProfileName = null;
          } else {
            _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
          }
          final String _tmpFullName;
          if (_cursor.isNull(_cursorIndexOfFullName)) {
            _tmpFullName = null;
          } else {
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
          }
          final String _tmpPortraitUrl;
          if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
            _tmpPortraitUrl = null;
          } else {
            _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
          }
          final String _tmpCountryName;
          if (_cursor.isNull(_cursorIndexOfCountryName)) {
            _tmpCountryName = null;
          } else {
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
          }
          final String _tmpCountryFullName;
          if (_cursor.isNull(_cursorIndexOfCountryFullName)) {
            _tmpCountryFullName = null;
          } else {
            _tmpCountryFullName = _cursor.getString(_cursorIndexOfCountryFullName);
          }
          final Float _tmpCountryLatitude;
          if (_cursor.isNull(_cursorIndexOfCountryLatitude)) {
            _tmpCountryLatitude = null;
          } else {
            // Coordinates are nullable Float values; NULL columns stay null.
            _tmpCountryLatitude = _cursor.getFloat(_cursorIndexOfCountryLatitude);
          }
          final Float _tmpCountryLongitude;
          if (_cursor.isNull(_cursorIndexOfCountryLongitude)) {
            _tmpCountryLongitude = null;
          } else {
            _tmpCountryLongitude = _cursor.getFloat(_cursorIndexOfCountryLongitude);
          }
          final String _tmpStateOrProvinceName;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceName)) {
            _tmpStateOrProvinceName = null;
          } else {
            _tmpStateOrProvinceName = _cursor.getString(_cursorIndexOfStateOrProvinceName);
          }
          final String _tmpStateOrProvinceFullName;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceFullName)) {
            _tmpStateOrProvinceFullName = null;
          } else {
            _tmpStateOrProvinceFullName = _cursor.getString(_cursorIndexOfStateOrProvinceFullName);
          }
          final Float _tmpStateOrProvinceLatitude;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceLatitude)) {
            _tmpStateOrProvinceLatitude = null;
          } else {
            _tmpStateOrProvinceLatitude = _cursor.getFloat(_cursorIndexOfStateOrProvinceLatitude);
          }
          final Float _tmpStateOrProvinceLongitude;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceLongitude)) {
            _tmpStateOrProvinceLongitude = null;
          } else {
            _tmpStateOrProvinceLongitude = _cursor.getFloat(_cursorIndexOfStateOrProvinceLongitude);
          }
          final boolean _tmpOptedInToUserRelationship;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfOptedInToUserRelationship);
          // Flags are stored as integers and any nonzero value reads as true, so 1 and 2 both give
          // true and only 0 gives false.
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
          final boolean _tmpIsContact;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsContact);
          _tmpIsContact = _tmp_4 != 0;
          final String _tmpRelationshipDescription;
          if (_cursor.isNull(_cursorIndexOfRelationshipDescription)) {
            _tmpRelationshipDescription = null;
          } else {
            _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
          }
          final String _tmpRelationshipPathData;
          if (_cursor.isNull(_cursorIndexOfRelationshipPathData)) {
            _tmpRelationshipPathData = null;
          } else {
            _tmpRelationshipPathData = _cursor.getString(_cursorIndexOfRelationshipPathData);
          }
          final long _tmpLruTime;
          _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
          // Arguments follow the SELECT list order, indices 0 to 27.
          _item_1 = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPathData,_tmpLruTime);
          // Appends to the caller's list, keeping any entries already present.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed in finally even when mapping a row throws.
      _cursor.close();
    }
  }
}
