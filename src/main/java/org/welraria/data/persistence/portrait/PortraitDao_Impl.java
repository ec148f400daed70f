/*
 * Maps rows of the portrait table to PortraitEntity objects and back, and runs every read and
 * write through the RoomDatabase held in __db. Whole-entity writes go through three adapters built
 * once in the constructor, each binding entity getters to numbered placeholders in one fixed
 * column order. Single-purpose writes reuse shared statements that follow the same order every
 * time: acquire, bind, execute inside a transaction, release. Suspending methods hand their work
 * to CoroutinesRoom, while blocking methods first assert that they are not inside a suspending
 * transaction. The observable reads re-run their query each time the portrait table is
 * invalidated, and upsert and doesExist wrap the parent class's own logic in a transaction instead
 * of issuing SQL here.
 */
package org.welraria.data.persistence.portrait;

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

/**
 * Data access for the portrait table, one row per person id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PortraitDao_Impl extends PortraitDao {
  // Every method uses this database for connections, transactions and the invalidation tracker,
  // and every adapter and shared statement below is bound to it in the constructor, so they all
  // share its thread and transaction rules.
  private final RoomDatabase __db;

  // Both insert overloads use this adapter. Its statement is INSERT OR ABORT, so a row that
  // conflicts with an existing key fails the statement instead of replacing the stored row.
  private final EntityInsertionAdapter<PortraitEntity> __insertionAdapterOfPortraitEntity;

  // Only the entity's pid is bound when deleting, so the values of its other fields have no effect
  // on which row is removed.
  private final EntityDeletionOrUpdateAdapter<PortraitEntity> __deletionAdapterOfPortraitEntity;

  // Rewrites all nineteen columns of the row whose pid matches the entity's pid. A row with no
  // match is left alone and counts as 0 updated.
  private final EntityDeletionOrUpdateAdapter<PortraitEntity> __updateAdapterOfPortraitEntity;

  // Each shared statement compiles its SQL on first acquire and then hands out the same compiled
  // statement while no one else holds it. Every acquire must therefore be paired with a release,
  // which is why each release below sits in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Sets lruTime to 0 on every row of the table, with no filter.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Sets lruTime to 0 only on the row whose pid equals the bound argument.
  private final SharedSQLiteStatement __preparedStmtOfExpireByPid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Touches only contributorCisUserId and lastModifiedTime and leaves every other column of the
  // matched row as it is.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastPublicEvent;

  // Builds every adapter and shared statement up front against the same database. None of them
  // compiles SQL here, because createQuery is consulted only when a statement is first acquired.
  public PortraitDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortraitEntity = new EntityInsertionAdapter<PortraitEntity>(__db) {
      @Override
      public String createQuery() {
        // The nineteen placeholders follow this column list, so bind must fill indexes 1 to 19 in
        // exactly this order. Adding a column means changing the list, the placeholder count and
        // bind together, and also the read-side constructor calls that use the same order.
        return "INSERT OR ABORT INTO `portrait` (`pid`,`id`,`x`,`y`,`width`,`height`,`rotation`,`processingStateModel`,`screeningStateModel`,`srcArtifactId`,`reason`,`hash`,`originalUrl`,`squareUrl`,`iconUrl`,`mediaType`,`lruTime`,`contributorCisUserId`,`lastModifiedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortraitEntity value) {
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPid());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        // x, y, width and height fill positions 3 to 6 as doubles, and rotation fills position 7
        // as a long.
        stmt.bindDouble(3, value.getX());
        stmt.bindDouble(4, value.getY());
        stmt.bindDouble(5, value.getWidth());
        stmt.bindDouble(6, value.getHeight());
        stmt.bindLong(7, value.getRotation());
        if (value.getProcessingStateModel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProcessingStateModel());
        }
        if (value.getScreeningStateModel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getScreeningStateModel());
        }
        // srcArtifactId fills position 10 as a long, between the two state strings and reason.
        stmt.bindLong(10, value.getSrcArtifactId());
        if (value.getReason() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReason());
        }
        if (value.getHash() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHash());
        }
        if (value.getOriginalUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOriginalUrl());
        }
        if (value.getSquareUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSquareUrl());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIconUrl());
        }
        if (value.getMediaType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMediaType());
        }
        // lruTime (17) and lastModifiedTime (19) are both bound as longs, with
        // contributorCisUserId between them at 18.
        stmt.bindLong(17, value.getLruTime());
        if (value.getContributorCisUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getContributorCisUserId());
        }
        stmt.bindLong(19, value.getLastModifiedTime());
      }
    };
    this.__deletionAdapterOfPortraitEntity = new EntityDeletionOrUpdateAdapter<PortraitEntity>(__db) {
      @Override
      public String createQuery() {
        // Only pid identifies the row, so deleting an entity with stale fields still removes the
        // stored row. A null pid binds NULL, and because `pid = NULL` is never true in SQL, that
        // case deletes nothing and handle returns 0.
        return "DELETE FROM `portrait` WHERE `pid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortraitEntity value) {
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPid());
        }
      }
    };
    this.__updateAdapterOfPortraitEntity = new EntityDeletionOrUpdateAdapter<PortraitEntity>(__db) {
      @Override
      public String createQuery() {
        // The twenty placeholders are the nineteen SET values plus pid in the WHERE clause. SET
        // also writes pid, using the same value that the row is matched on, so an update through
        // this adapter never moves a row to a different key.
        return "UPDATE OR ABORT `portrait` SET `pid` = ?,`id` = ?,`x` = ?,`y` = ?,`width` = ?,`height` = ?,`rotation` = ?,`processingStateModel` = ?,`screeningStateModel` = ?,`srcArtifactId` = ?,`reason` = ?,`hash` = ?,`originalUrl` = ?,`squareUrl` = ?,`iconUrl` = ?,`mediaType` = ?,`lruTime` = ?,`contributorCisUserId` = ?,`lastModifiedTime` = ? WHERE `pid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortraitEntity value) {
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPid());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        stmt.bindDouble(3, value.getX());
        stmt.bindDouble(4, value.getY());
        stmt.bindDouble(5, value.getWidth());
        stmt.bindDouble(6, value.getHeight());
        stmt.bindLong(7, value.getRotation());
        if (value.getProcessingStateModel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProcessingStateModel());
        }
        if (value.getScreeningStateModel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getScreeningStateModel());
        }
        stmt.bindLong(10, value.getSrcArtifactId());
        if (value.getReason() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReason());
        }
        if (value.getHash() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHash());
        }
        if (value.getOriginalUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOriginalUrl());
        }
        if (value.getSquareUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSquareUrl());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIconUrl());
        }
        if (value.getMediaType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMediaType());
        }
        stmt.bindLong(17, value.getLruTime());
        if (value.getContributorCisUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getContributorCisUserId());
        }
        stmt.bindLong(19, value.getLastModifiedTime());
        // Position 20 repeats the pid for the WHERE clause. For example, an entity with pid "p1"
        // binds "p1" at both 1 and 20, so only the row already keyed by "p1" changes; with no such
        // row, handle reports 0.
        if (value.getPid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPid());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the row for one pid; delete(String) binds that pid at index 1.
        final String _query = "DELETE FROM portrait where pid=?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unfiltered, so every row changes, whatever its current lruTime.
        final String _query = "UPDATE portrait set lruTime=0";
        return _query;
      }
    };
    this.__preparedStmtOfExpireByPid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE portrait set lruTime=0 where pid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in one statement, with no WHERE clause.
        final String _query = "DELETE FROM portrait";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastPublicEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are contributorCisUserId, lastModifiedTime and pid in that order, which
        // matches the index 1, 2, 3 bindings in updateLastPublicEvent.
        final String _query = "UPDATE portrait set contributorCisUserId=?, lastModifiedTime=? where pid=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PortraitEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
        // finally block rolls the transaction back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfPortraitEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends PortraitEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPortraitEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final PortraitEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfPortraitEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends PortraitEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfPortraitEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final PortraitEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfPortraitEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends PortraitEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfPortraitEntity.handleMultiple(items);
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
  public Object upsert(final PortraitEntity item, final Continuation<? super Long> $completion) {
    // withTransaction suspends until the parent upsert's continuation completes, and commits only
    // if that upsert returns normally; if it throws, everything the parent wrote is rolled back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PortraitDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<PortraitEntity> items, final Continuation<? super List<Long>> $completion) {
    // Everything the parent writes for the whole list shares one transaction, so the list commits
    // or rolls back as a unit.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PortraitDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public LiveData<List<PortraitEntity>> getAll() {
    final String _sql = "SELECT * FROM portrait where screeningStateModel='DISTRIBUTED'";
    // No arguments are bound. The same query object serves every recomputation, so it is released
    // only when the callable is finalized, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"portrait"}, false, new Callable<List<PortraitEntity>>() {
      @Override
      public List<PortraitEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, so the physical column order does
          // not matter, but a column missing from the result throws instead of returning -1.
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "rotation");
          final int _cursorIndexOfProcessingStateModel = CursorUtil.getColumnIndexOrThrow(_cursor, "processingStateModel");
          final int _cursorIndexOfScreeningStateModel = CursorUtil.getColumnIndexOrThrow(_cursor, "screeningStateModel");
          final int _cursorIndexOfSrcArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "srcArtifactId");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalUrl");
          final int _cursorIndexOfSquareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "squareUrl");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          // The list is sized to the row count in advance. When no row matches, the result is an
          // empty list, never null.
          final List<PortraitEntity> _result = new ArrayList<PortraitEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PortraitEntity _item;
            final String _tmpPid;
            // Each text column is checked with isNull first, so a stored NULL becomes a Java null
            // in the entity.
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null;
            } else {
              _tmpPid = _cursor.getString(_cursorIndexOfPid);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final double _tmpX;
            // The numeric columns are read directly, without the isNull check that the text
            // columns get.
            _tmpX = _cursor.getDouble(_cursorIndexOfX);
            final double _tmpY;
            _tmpY = _cursor.getDouble(_cursorIndexOfY);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
            final String _tmpProcessingStateModel;
            if (_cursor.isNull(_cursorIndexOfProcessingStateModel)) {
              _tmpProcessingStateModel = null;
            } else {
              _tmpProcessingStateModel = _cursor.getString(_cursorIndexOfProcessingStateModel);
            }
            final String _tmpScreeningStateModel;
            if (_cursor.isNull(_cursorIndexOfScreeningStateModel)) {
              _tmpScreeningStateModel = null;
            } else {
              _tmpScreeningStateModel = _cursor.getString(_cursorIndexOfScreeningStateModel);
            }
            final int _tmpSrcArtifactId;
            _tmpSrcArtifactId = _cursor.getInt(_cursorIndexOfSrcArtifactId);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final String _tmpHash;
            if (_cursor.isNull(_cursorIndexOfHash)) {
              _tmpHash = null;
            } else {
              _tmpHash = _cursor.getString(_cursorIndexOfHash);
            }
            final String _tmpOriginalUrl;
            if (_cursor.isNull(_cursorIndexOfOriginalUrl)) {
              _tmpOriginalUrl = null;
            } else {
              _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
            }
            final String _tmpSquareUrl;
            if (_cursor.isNull(_cursorIndexOfSquareUrl)) {
              _tmpSquareUrl = null;
            } else {
              _tmpSquareUrl = _cursor.getString(_cursorIndexOfSquareUrl);
            }
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final String _tmpMediaType;
            if (_cursor.isNull(_cursorIndexOfMediaType)) {
              _tmpMediaType = null;
            } else {
              _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final long _tmpLastModifiedTime;
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            // The constructor arguments follow the same nineteen-column order that the insert
            // adapter binds.
            _item = new PortraitEntity(_tmpPid,_tmpId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpProcessingStateModel,_tmpScreeningStateModel,_tmpSrcArtifactId,_tmpReason,_tmpHash,_tmpOriginalUrl,_tmpSquareUrl,_tmpIconUrl,_tmpMediaType,_tmpLruTime,_tmpContributorCisUserId,_tmpLastModifiedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when reading a row throws partway through.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query object to RoomSQLiteQuery's pool once nothing references the callable,
        // because the query has to outlive every individual run.
        _statement.release();
      }
    });
  }

  // Emits null while the person has no stored portrait.
  @Override
  public Flow<PortraitEntity> getFlowByPid(final String pid) {
    final String _sql = "SELECT * FROM portrait where pid=?";
    // pid is bound once, before the Flow exists, so every later re-run of the query looks up the
    // same person.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pid binds NULL. `pid = NULL` matches no row, so in that case the flow only ever emits
    // null.
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    // The Flow is cold: collecting it runs the query, and each later invalidation of the portrait
    // table runs it again. Deleting the row therefore emits null, and inserting it again emits the
    // new entity.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"portrait"}, new Callable<PortraitEntity>() {
      @Override
      public PortraitEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "rotation");
          final int _cursorIndexOfProcessingStateModel = CursorUtil.getColumnIndexOrThrow(_cursor, "processingStateModel");
          final int _cursorIndexOfScreeningStateModel = CursorUtil.getColumnIndexOrThrow(_cursor, "screeningStateModel");
          final int _cursorIndexOfSrcArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "srcArtifactId");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalUrl");
          final int _cursorIndexOfSquareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "squareUrl");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final PortraitEntity _result;
          // moveToFirst reads at most one row, and the next branch turns an empty result into
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpPid;
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null;
            } else {
              _tmpPid = _cursor.getString(_cursorIndexOfPid);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final double _tmpX;
            _tmpX = _cursor.getDouble(_cursorIndexOfX);
            final double _tmpY;
            _tmpY = _cursor.getDouble(_cursorIndexOfY);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
            final String _tmpProcessingStateModel;
            if (_cursor.isNull(_cursorIndexOfProcessingStateModel)) {
              _tmpProcessingStateModel = null;
            } else {
              _tmpProcessingStateModel = _cursor.getString(_cursorIndexOfProcessingStateModel);
            }
            final String _tmpScreeningStateModel;
            if (_cursor.isNull(_cursorIndexOfScreeningStateModel)) {
              _tmpScreeningStateModel = null;
            } else {
              _tmpScreeningStateModel = _cursor.getString(_cursorIndexOfScreeningStateModel);
            }
            final int _tmpSrcArtifactId;
            _tmpSrcArtifactId = _cursor.getInt(_cursorIndexOfSrcArtifactId);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final String _tmpHash;
            if (_cursor.isNull(_cursorIndexOfHash)) {
              _tmpHash = null;
            } else {
              _tmpHash = _cursor.getString(_cursorIndexOfHash);
            }
            final String _tmpOriginalUrl;
            if (_cursor.isNull(_cursorIndexOfOriginalUrl)) {
              _tmpOriginalUrl = null;
            } else {
              _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
            }
            final String _tmpSquareUrl;
            if (_cursor.isNull(_cursorIndexOfSquareUrl)) {
              _tmpSquareUrl = null;
            } else {
              _tmpSquareUrl = _cursor.getString(_cursorIndexOfSquareUrl);
            }
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final String _tmpMediaType;
            if (_cursor.isNull(_cursorIndexOfMediaType)) {
              _tmpMediaType = null;
            } else {
              _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final long _tmpLastModifiedTime;
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            _result = new PortraitEntity(_tmpPid,_tmpId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpProcessingStateModel,_tmpScreeningStateModel,_tmpSrcArtifactId,_tmpReason,_tmpHash,_tmpOriginalUrl,_tmpSquareUrl,_tmpIconUrl,_tmpMediaType,_tmpLruTime,_tmpContributorCisUserId,_tmpLastModifiedTime);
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
  public Object getByPid(final String pid, final Continuation<? super PortraitEntity> $completion) {
    final String _sql = "SELECT * FROM portrait where pid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PortraitEntity>() {
      @Override
      public PortraitEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "rotation");
          final int _cursorIndexOfProcessingStateModel = CursorUtil.getColumnIndexOrThrow(_cursor, "processingStateModel");
          final int _cursorIndexOfScreeningStateModel = CursorUtil.getColumnIndexOrThrow(_cursor, "screeningStateModel");
          final int _cursorIndexOfSrcArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "srcArtifactId");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalUrl");
          final int _cursorIndexOfSquareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "squareUrl");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          final PortraitEntity _result;
          // Only the first row is mapped. Any further rows in the cursor are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpPid;
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null;
            } else {
              _tmpPid = _cursor.getString(_cursorIndexOfPid);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final double _tmpX;
            _tmpX = _cursor.getDouble(_cursorIndexOfX);
            final double _tmpY;
            _tmpY = _cursor.getDouble(_cursorIndexOfY);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
            final String _tmpProcessingStateModel;
            if (_cursor.isNull(_cursorIndexOfProcessingStateModel)) {
              _tmpProcessingStateModel = null;
            } else {
              _tmpProcessingStateModel = _cursor.getString(_cursorIndexOfProcessingStateModel);
            }
            final String _tmpScreeningStateModel;
            if (_cursor.isNull(_cursorIndexOfScreeningStateModel)) {
              _tmpScreeningStateModel = null;
            } else {
              _tmpScreeningStateModel = _cursor.getString(_cursorIndexOfScreeningStateModel);
            }
            final int _tmpSrcArtifactId;
            _tmpSrcArtifactId = _cursor.getInt(_cursorIndexOfSrcArtifactId);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final String _tmpHash;
            if (_cursor.isNull(_cursorIndexOfHash)) {
              _tmpHash = null;
            } else {
              _tmpHash = _cursor.getString(_cursorIndexOfHash);
            }
            final String _tmpOriginalUrl;
            if (_cursor.isNull(_cursorIndexOfOriginalUrl)) {
              _tmpOriginalUrl = null;
            } else {
              _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
            }
            final String _tmpSquareUrl;
            if (_cursor.isNull(_cursorIndexOfSquareUrl)) {
              _tmpSquareUrl = null;
            } else {
              _tmpSquareUrl = _cursor.getString(_cursorIndexOfSquareUrl);
            }
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final String _tmpMediaType;
            if (_cursor.isNull(_cursorIndexOfMediaType)) {
              _tmpMediaType = null;
            } else {
              _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final long _tmpLastModifiedTime;
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            _result = new PortraitEntity(_tmpPid,_tmpId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpProcessingStateModel,_tmpScreeningStateModel,_tmpSrcArtifactId,_tmpReason,_tmpHash,_tmpOriginalUrl,_tmpSquareUrl,_tmpIconUrl,_tmpMediaType,_tmpLruTime,_tmpContributorCisUserId,_tmpLastModifiedTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the observable reads, this query runs exactly once, so its statement is
          // released here right after that run.
          _statement.release();
        }
      }
    }, $completion);
  }

  // The inherited check runs in a transaction, as the DAO declares it.
  @Override
  public Object doesExist(final PortraitEntity item, final Continuation<? super Boolean> $completion) {
    // If the parent check throws, the transaction is rolled back and the exception reaches the
    // caller through the continuation.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PortraitDao_Impl.super.doesExist(item, __cont), $completion);
  }

  @Override
  public Object delete(final String pid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquiring gives out the shared compiled statement, and the release in the finally block
        // hands it back for the next caller even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (pid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pid);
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
  public void expireAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, and this method discards it. For
      // example, rows with lruTime 1500 and 0 both end at 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireAll.release(_stmt);
    }
  }

  @Override
  public void expireByPid(final String pid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByPid.acquire();
    int _argIndex = 1;
    if (pid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireByPid.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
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

  @Override
  public void updateLastPublicEvent(final String contributorCisUserId, final long lastModifiedTime, final String pid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastPublicEvent.acquire();
    int _argIndex = 1;
    if (contributorCisUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contributorCisUserId);
    }
    // The argument index is reset for each parameter so that the bindings follow the placeholder
    // order in the SQL, not the parameter order.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lastModifiedTime);
    _argIndex = 3;
    if (pid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastPublicEvent.release(_stmt);
    }
  }

  // The list is empty because every column maps straight to a String, double, int or long, with no
  // type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
