/*
 * Maps TopicTagEntity rows of the topictag table to and from SQLite through Room. Whole-entity
 * writes go through the insert, delete and update adapters, which bind each field by column
 * position. Targeted updates and bulk expire or delete run as shared prepared statements. Reads
 * bind a RoomSQLiteQuery and rebuild entities from cursor rows. Suspending methods hand a Callable
 * to CoroutinesRoom.execute, observable reads rerun whenever topictag changes, and the plain void
 * methods block the calling thread. Every write sits between beginTransaction and endTransaction,
 * so a failure rolls it back, and the two private converters must list the same SyncStatus
 * constants.
 */
package org.welraria.data.persistence.memories.topictags;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.welraria.shared.constants.persistence.SyncStatus;

/**
 * Data access for the topictag table, keyed by artifact and tag id. The sync status is stored by its
 * constant name, so the DELETE marks written by the expire statements read back as SyncStatus.DELETE.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TopicTagsDao_Impl extends TopicTagsDao {
  // Source of every statement, transaction and invalidation tracker used below; all adapters and
  // shared statements are bound to this one instance.
  private final RoomDatabase __db;

  // Uses INSERT OR ABORT, so inserting an entity whose artifactId and id pair is already stored
  // raises a constraint error instead of replacing the row.
  private final EntityInsertionAdapter<TopicTagEntity> __insertionAdapterOfTopicTagEntity;

  // Matches only on artifactId and id; the name, counts and status of the passed entity play no
  // part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<TopicTagEntity> __deletionAdapterOfTopicTagEntity;

  // Rewrites all six columns of the row found by the entity's own artifactId and id, so through
  // this adapter the key is only ever set back to the values it already had.
  private final EntityDeletionOrUpdateAdapter<TopicTagEntity> __updateAdapterOfTopicTagEntity;

  // Each shared statement is compiled from createQuery, handed out by acquire() and returned by
  // release(); every method below pairs the two in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

  private final SharedSQLiteStatement __preparedStmtOfExpireByArtifactId;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only the SQL text and the bind logic are set up here; no statement runs and no query touches
  // the database until a method is called.
  public TopicTagsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopicTagEntity = new EntityInsertionAdapter<TopicTagEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind positions used in bind below: 1 artifactId, 2 id, 3 name,
        // 4 useCount, 5 lruTime, 6 syncStatus.
        return "INSERT OR ABORT INTO `topictag` (`artifactId`,`id`,`name`,`useCount`,`lruTime`,`syncStatus`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicTagEntity value) {
        // artifactId, useCount and lruTime come from primitive getters and always bind a number;
        // only id, name and syncStatus can bind NULL.
        stmt.bindLong(1, value.getArtifactId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getUseCount());
        stmt.bindLong(5, value.getLruTime());
        if (value.getSyncStatus() == null) {
          stmt.bindNull(6);
        } else {
          // Stores the constant's name, so SyncStatus.TEMP_NEW is written as the text "TEMP_NEW".
          stmt.bindString(6, __SyncStatus_enumToString(value.getSyncStatus()));
        }
      }
    };
    this.__deletionAdapterOfTopicTagEntity = new EntityDeletionOrUpdateAdapter<TopicTagEntity>(__db) {
      @Override
      public String createQuery() {
        // The same two key columns that the update adapter uses in its WHERE clause.
        return "DELETE FROM `topictag` WHERE `artifactId` = ? AND `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicTagEntity value) {
        stmt.bindLong(1, value.getArtifactId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
      }
    };
    this.__updateAdapterOfTopicTagEntity = new EntityDeletionOrUpdateAdapter<TopicTagEntity>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 6 carry the new values and positions 7 and 8 locate the row, which gives
        // eight binds for one entity.
        return "UPDATE OR ABORT `topictag` SET `artifactId` = ?,`id` = ?,`name` = ?,`useCount` = ?,`lruTime` = ?,`syncStatus` = ? WHERE `artifactId` = ? AND `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicTagEntity value) {
        stmt.bindLong(1, value.getArtifactId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getUseCount());
        stmt.bindLong(5, value.getLruTime());
        if (value.getSyncStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __SyncStatus_enumToString(value.getSyncStatus()));
        }
        // Key binds for the WHERE clause, taken from the same entity as positions 1 and 2.
        stmt.bindLong(7, value.getArtifactId());
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bind order is lruTime, name, new id and syncStatus, then the old id and artifactId that
        // select the row. For example, existing id "a" with new id "b" finds the row keyed "a" and
        // rewrites its id to "b".
        final String _query = "UPDATE topictag SET lruTime=?, name=?, id=?, syncStatus=? WHERE id=? AND artifactId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the status column and leaves name, counts and lruTime as they were.
        final String _query = "UPDATE topictag SET syncStatus=? WHERE id=? AND artifactId=?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireByArtifactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks the rows instead of removing them: reads that pass DELETE as deleteStatus then
        // skip them, while getBySyncStatus(DELETE) still finds them.
        final String _query = "UPDATE topictag SET syncStatus='DELETE' WHERE artifactId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one artifact outright, with no DELETE mark left behind.
        final String _query = "DELETE FROM topictag WHERE artifactId=?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in the table is marked, whatever artifact it belongs
        // to.
        final String _query = "UPDATE topictag SET syncStatus='DELETE'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the whole table.
        final String _query = "DELETE FROM topictag";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TopicTagEntity item, final Continuation<? super Long> $completion) {
    // Passing true makes CoroutinesRoom run the callable through the database's transaction
    // executor instead of its query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite rowid of the new row. If the insert aborts, the exception skips
          // setTransactionSuccessful and the finally block rolls back.
          final Long _result = __insertionAdapterOfTopicTagEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends TopicTagEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTopicTagEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final TopicTagEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, which is 0 when no stored row has this key.
          final Integer _result = __deletionAdapterOfTopicTagEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends TopicTagEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple adds up the per-item counts. For example, three entities of which two
          // exist give 2.
          final Integer _result = __deletionAdapterOfTopicTagEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final TopicTagEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns how many rows changed. A missing key gives 0, and nothing is inserted in that
          // case.
          final Integer _result = __updateAdapterOfTopicTagEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends TopicTagEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfTopicTagEntity.handleMultiple(items);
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
  public Object upsert(final TopicTagEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TopicTagsDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<TopicTagEntity> items, final Continuation<? super List<Long>> $completion) {
    // The whole list shares one transaction, so either every item's write is kept or none is.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TopicTagsDao_Impl.super.upsert(items, __cont), $completion);
  }

  // A null artifactId binds NULL, which equals nothing, so the list is empty.
  @Override
  public LiveData<List<TopicTagEntity>> getByArtifactId(final Long artifactId, final SyncStatus deleteStatus) {
    // The != test drops rows marked with deleteStatus, and also rows whose syncStatus is NULL,
    // because a comparison with NULL is never true. A null deleteStatus therefore gives an empty
    // list. Rows come out with the newest lruTime first.
    final String _sql = "SELECT * FROM topictag WHERE artifactId not null and artifactId=? and syncStatus!=? ORDER BY lruTime DESC";
    // Takes a pooled query object sized for two arguments. It is kept for the life of the
    // LiveData, because each refresh binds nothing new and reruns the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (artifactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, artifactId);
    }
    _argIndex = 2;
    if (deleteStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __SyncStatus_enumToString(deleteStatus));
    }
    // The LiveData reruns the callable each time topictag is invalidated by a write. false means
    // the read does not open a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"topictag"}, false, new Callable<List<TopicTagEntity>>() {
      @Override
      public List<TopicTagEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "useCount");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          // Presizes the list to the cursor's row count, so adding rows never has to grow it.
          final List<TopicTagEntity> _result = new ArrayList<TopicTagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TopicTagEntity _item;
            final long _tmpArtifactId;
            _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpUseCount;
            _tmpUseCount = _cursor.getLong(_cursorIndexOfUseCount);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            // A NULL column reads as null and converts to null. Any text that is not a known
            // constant name throws IllegalArgumentException and fails the whole read.
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
            _item = new TopicTagEntity(_tmpArtifactId,_tmpId,_tmpName,_tmpUseCount,_tmpLruTime,_tmpSyncStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage collected, because every
        // refresh of the LiveData reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getCountByArtifactId(final Long artifactId, final SyncStatus deleteStatus) {
    // Same filter as getByArtifactId. Because COUNT(*) always yields one row, an unmatched
    // artifact gives 0, not null.
    final String _sql = "SELECT COUNT(*) FROM topictag WHERE artifactId not null and artifactId=? and syncStatus!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (artifactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, artifactId);
    }
    _argIndex = 2;
    if (deleteStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __SyncStatus_enumToString(deleteStatus));
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"topictag"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The null branches cover only an empty cursor or a NULL cell, neither of which COUNT(*)
          // produces.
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> getCountByArtifactIdFlow(final Long artifactId, final SyncStatus deleteStatus) {
    final String _sql = "SELECT COUNT(*) FROM topictag WHERE artifactId not null and artifactId=? and syncStatus!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (artifactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, artifactId);
    }
    _argIndex = 2;
    if (deleteStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __SyncStatus_enumToString(deleteStatus));
    }
    // The Flow emits a fresh count after each change to topictag and keeps reusing the same bound
    // query, like the LiveData version.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"topictag"}, new Callable<Integer>() {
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getByArtifactIdAndCaseInsensitiveName(final long artifactId, final String newTopicTag, final Continuation<? super TopicTagEntity> $completion) {
    // lower() on both sides makes the name comparison ignore case, so "Work" matches a stored
    // "WORK". No syncStatus filter is applied, so rows marked for deletion can be returned. A null
    // name binds NULL and matches nothing.
    final String _sql = "SELECT * FROM topictag where artifactId=? AND lower(name)=lower(?) order by lruTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, artifactId);
    _argIndex = 2;
    if (newTopicTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newTopicTag);
    }
    // The signal lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false keeps this single read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TopicTagEntity>() {
      @Override
      public TopicTagEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "useCount");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final TopicTagEntity _result;
          // LIMIT 1 leaves at most one row, the one with the latest lruTime; with no row the
          // caller receives null.
          if (_cursor.moveToFirst()) {
            final long _tmpArtifactId;
            _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpUseCount;
            _tmpUseCount = _cursor.getLong(_cursorIndexOfUseCount);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
            _result = new TopicTagEntity(_tmpArtifactId,_tmpId,_tmpName,_tmpUseCount,_tmpLruTime,_tmpSyncStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // One-shot queries return the pooled statement as soon as the cursor is closed, unlike
          // the observable reads above.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getFirstByArtifactId(final long artifactId, final SyncStatus deleteStatus, final Continuation<? super TopicTagEntity> $completion) {
    // Gives the most recently used tag of the artifact that is not marked with deleteStatus, or
    // null if there is none.
    final String _sql = "SELECT * FROM topictag where artifactId=? AND syncStatus!=? order by lruTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, artifactId);
    _argIndex = 2;
    if (deleteStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __SyncStatus_enumToString(deleteStatus));
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TopicTagEntity>() {
      @Override
      public TopicTagEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "useCount");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final TopicTagEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpArtifactId;
            _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpUseCount;
            _tmpUseCount = _cursor.getLong(_cursorIndexOfUseCount);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
            _result = new TopicTagEntity(_tmpArtifactId,_tmpId,_tmpName,_tmpUseCount,_tmpLruTime,_tmpSyncStatus);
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
  public Object getBySyncStatus(final SyncStatus syncStatus, final Continuation<? super List<TopicTagEntity>> $completion) {
    // An exact status match. A null argument binds NULL and returns an empty list, not the rows
    // whose status is NULL.
    final String _sql = "SELECT * FROM topictag where syncStatus=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (syncStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __SyncStatus_enumToString(syncStatus));
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TopicTagEntity>>() {
      @Override
      public List<TopicTagEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "useCount");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          // Presizes the result to the number of matched rows.
          final List<TopicTagEntity> _result = new ArrayList<TopicTagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TopicTagEntity _item;
            final long _tmpArtifactId;
            _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpUseCount;
            _tmpUseCount = _cursor.getLong(_cursorIndexOfUseCount);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
            _item = new TopicTagEntity(_tmpArtifactId,_tmpId,_tmpName,_tmpUseCount,_tmpLruTime,_tmpSyncStatus);
            _result.add(_item);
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
  public Object get(final String topicTagId, final long artifactId, final Continuation<? super TopicTagEntity> $completion) {
    // Looks up the full key, so at most one row can match and moveToFirst below decides between
    // that row and null.
    final String _sql = "SELECT * FROM topictag where id=? AND artifactId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (topicTagId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicTagId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, artifactId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TopicTagEntity>() {
      @Override
      public TopicTagEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "useCount");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final TopicTagEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpArtifactId;
            _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpUseCount;
            _tmpUseCount = _cursor.getLong(_cursorIndexOfUseCount);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
            _result = new TopicTagEntity(_tmpArtifactId,_tmpId,_tmpName,_tmpUseCount,_tmpLruTime,_tmpSyncStatus);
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

  // Renames a tag in place, also replacing its id, for example once the server has assigned one.
  @Override
  public Object update(final String existingTopicTagId, final long artifactId, final String newTopicId, final String updatedTopicName, final long currentTime, final SyncStatus syncedStatus, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction begins; the finally
        // block ends the transaction and then hands the statement back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, currentTime);
        _argIndex = 2;
        if (updatedTopicName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, updatedTopicName);
        }
        _argIndex = 3;
        if (newTopicId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newTopicId);
        }
        _argIndex = 4;
        if (syncedStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, __SyncStatus_enumToString(syncedStatus));
        }
        _argIndex = 5;
        if (existingTopicTagId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, existingTopicTagId);
        }
        _argIndex = 6;
        _stmt.bindLong(_argIndex, artifactId);
        __db.beginTransaction();
        try {
          // The count of affected rows is discarded, so an existing id that is not stored changes
          // nothing and raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released only after endTransaction, so the next caller gets a statement that no longer
          // belongs to this transaction.
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSyncStatus(final SyncStatus syncStatus, final String topicTagId, final long artifactId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds the new status first, then the id and artifactId that select the row, in the order
        // of the placeholders in the SQL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStatus.acquire();
        int _argIndex = 1;
        if (syncStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, __SyncStatus_enumToString(syncStatus));
        }
        _argIndex = 2;
        if (topicTagId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, topicTagId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, artifactId);
        __db.beginTransaction();
        try {
          // The affected-row count is dropped, so callers cannot tell whether the tag existed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateSyncStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void expireByArtifactId(final long artifactId) {
    // These blocking methods call assertNotSuspendingTransaction first, so Room throws if they are
    // used from inside a coroutine started by withTransaction instead of running outside that
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByArtifactId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, artifactId);
    // Runs on the caller's thread, so it must be called from a background thread unless the
    // database allows main-thread queries.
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
  public void delete(final long artifactId) {
    // Takes a bare artifactId and removes every tag of that artifact, unlike the entity overloads,
    // which remove single keyed rows.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, artifactId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void expireAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
    __db.beginTransaction();
    try {
      // Rewrites the status of every row in one statement inside one transaction, so the change is
      // applied in full or not at all.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireAll.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The transaction makes the wipe a single step that is either kept or rolled back as a
      // whole.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reports that no separate TypeConverter classes are needed, because SyncStatus is converted by
  // the private methods below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Null maps to null, which the callers bind as SQL NULL. A constant missing from the switch
  // throws instead of writing an unreadable value.
  private String __SyncStatus_enumToString(final SyncStatus _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case SYNCED: return "SYNCED";
      case DELETE: return "DELETE";
      case NEW: return "NEW";
      case EDIT: return "EDIT";
      case TEMP_DELETE: return "TEMP_DELETE";
      case TEMP_EDIT: return "TEMP_EDIT";
      case TEMP_NEW: return "TEMP_NEW";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Matching is exact and case-sensitive, so stored "synced" in lower case throws rather than
  // reading back as SYNCED.
  private SyncStatus __SyncStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "SYNCED": return SyncStatus.SYNCED;
      case "DELETE": return SyncStatus.DELETE;
      case "NEW": return SyncStatus.NEW;
      case "EDIT": return SyncStatus.EDIT;
      case "TEMP_DELETE": return SyncStatus.TEMP_DELETE;
      case "TEMP_EDIT": return SyncStatus.TEMP_EDIT;
      case "TEMP_NEW": return SyncStatus.TEMP_NEW;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
