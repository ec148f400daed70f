/*
 * Stores PortraitEntity objects as rows of the portrait table and reads them back, running each
 * write inside its own database transaction. Whole-entity writes go through three adapters that
 * bind every column from the entity's getters in a fixed placeholder order. Single-purpose writes
 * reuse shared prepared statements, and each call follows the same steps: acquire, bind, execute
 * inside a transaction, then release. Reads either return one entity for a pid on the calling
 * thread, or wrap a whole-table query in LiveData that the invalidation tracker re-runs after
 * writes to portrait. Every public operation first checks that it is not running inside a
 * suspending transaction.
 */
package org.welraria.mobile.portrait.repository;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PortraitEntityDao_Impl implements PortraitEntityDao {
  // Database that every adapter and statement below is tied to; it supplies the transactions and
  // the invalidation tracker used by getAll.
  private final RoomDatabase __db;

  // Adapter behind insert; because its statement uses INSERT OR REPLACE, an existing row that
  // conflicts on a unique key is removed and the new row written, so insert works as
  // create-or-overwrite.
  private final EntityInsertionAdapter<PortraitEntity> __insertionAdapterOfPortraitEntity;

  // Adapter behind delete(PortraitEntity); it matches on pid alone, so every other field of the
  // passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<PortraitEntity> __deletionAdapterOfPortraitEntity;

  // Adapter behind update; it rewrites every column of the row whose pid matches, and OR ABORT
  // makes a constraint violation fail the statement instead of replacing another row.
  private final EntityDeletionOrUpdateAdapter<PortraitEntity> __updateAdapterOfPortraitEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Zeroes lruTime for one pid without removing the row.
  private final SharedSQLiteStatement __preparedStmtOfExpireByPid;

  // Zeroes lruTime on every row in the table.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Changes only the contributor and modification-time columns of one row, leaving the others as
  // they are.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastPublicEvent;

  public PortraitEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortraitEntity = new EntityInsertionAdapter<PortraitEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets the placeholder indexes used in bind below, with pid at 1 and
        // lastModifiedTime at 19; a new column must be added to this list and to bind at the same
        // position.
        return "INSERT OR REPLACE INTO `portrait` (`pid`,`id`,`x`,`y`,`width`,`height`,`rotation`,`processingStateModel`,`screeningStateModel`,`srcArtifactId`,`reason`,`hash`,`originalUrl`,`squareUrl`,`iconUrl`,`mediaType`,`lruTime`,`contributorCisUserId`,`lastModifiedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortraitEntity value) {
        // Each nullable text column binds NULL when its getter returns null, because every
        // placeholder needs an explicit value before the statement runs.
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
        // Position and size are bound as doubles and rotation as an integer, matching the
        // getDouble and getInt reads in getByPid and getAll.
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
        // srcArtifactId is widened to long for binding; reads take it back with getInt.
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
        // lruTime is written as a long; the expire statements later set this same column to 0.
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
        // Only the pid placeholder is bound, so two entities that share a pid delete the same row.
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
        // Twenty placeholders: the first nineteen are the new values and the twentieth is the
        // WHERE key. Both pid slots are filled from the same getter, so update can never change a
        // row's pid; it only finds the row by it.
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
        // Index 20 binds the pid again for the WHERE clause; leaving it out would leave that
        // placeholder unbound.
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
        // Same effect as the entity delete adapter, but it takes the pid directly, so callers do
        // not need to build an entity.
        final String _query = "DELETE FROM portrait WHERE pid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this removes every row in portrait.
        final String _query = "DELETE FROM portrait";
        return _query;
      }
    };
    this.__preparedStmtOfExpireByPid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The row and its other columns stay in place; only lruTime becomes 0, so a row with
        // lruTime 5000 reads back with 0 afterwards.
        final String _query = "UPDATE portrait SET lruTime = 0 WHERE pid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE portrait SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastPublicEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders bind in this order: contributor at 1, time at 2, pid at 3.
        // updateLastPublicEvent sets its indexes to match.
        final String _query = "UPDATE portrait SET contributorCisUserId = ?, lastModifiedTime = ? WHERE pid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PortraitEntity portrait) {
    // Fails fast if this thread is inside a suspending transaction, because the method goes on to
    // open a blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row. With REPLACE, a conflicting old row is
      // removed first, so the id can differ from the id of the row it replaced.
      long _result = __insertionAdapterOfPortraitEntity.insertAndReturnId(portrait);
      // Marked successful only after the write returns; if the write throws, endTransaction in
      // finally rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PortraitEntity portrait) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A pid that matches no row deletes nothing and raises no error.
      __deletionAdapterOfPortraitEntity.handle(portrait);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PortraitEntity portrait) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this pid, nothing changes and no error is raised; update never inserts a
      // missing row.
      __updateAdapterOfPortraitEntity.handle(portrait);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String pid) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if another call is holding it.
    // The release in finally returns it, so later calls can reuse the compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null pid binds NULL, and pid = NULL is never true in SQL, so the delete then matches no
    // row.
    if (pid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pid);
    }
    // Arguments are bound before the transaction opens; the statement only runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends and even if execution throws, so the shared statement
      // is not left held.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears the table in a single statement; observers of getAll then get a fresh, empty list
      // once the transaction commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void expireByPid(final String pid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByPid.acquire();
    int _argIndex = 1;
    // As in delete, a null pid matches no row, so nothing is expired.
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
  public void expireAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
    __db.beginTransaction();
    try {
      // Touches every row, so LiveData from getAll re-queries afterwards even when no value
      // actually changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireAll.release(_stmt);
    }
  }

  @Override
  public void updateLastPublicEvent(final String contributorCisUserId,
      final long lastModifiedTime, final String pid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastPublicEvent.acquire();
    int _argIndex = 1;
    // A null contributor is stored as NULL, which clears the column instead of skipping it.
    if (contributorCisUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contributorCisUserId);
    }
    // Indexes are set explicitly to follow the SQL: contributor 1, lastModifiedTime 2, pid 3;
    // reordering the SQL means changing these too.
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
      // Only the two named columns change; lruTime, the URLs and the state fields keep their
      // stored values.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastPublicEvent.release(_stmt);
    }
  }

  @Override
  public PortraitEntity getByPid(final String pid) {
    // LIMIT 1 stops at the first matching row, so at most one entity comes back.
    final String _sql = "SELECT * FROM portrait WHERE pid = ? LIMIT 1";
    // Takes a query object from a shared pool, sized for one argument; the release in finally
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the writes, a null pid matches nothing, so the method then returns null.
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; false asks for the cursor not to be copied first, and null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once and throw if a column is absent, so a table
      // missing one of these columns fails here instead of reading the wrong data.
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
      // moveToFirst is false for an empty result, which gives null instead of an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpPid;
        _tmpPid = _cursor.getString(_cursorIndexOfPid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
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
        _tmpProcessingStateModel = _cursor.getString(_cursorIndexOfProcessingStateModel);
        final String _tmpScreeningStateModel;
        _tmpScreeningStateModel = _cursor.getString(_cursorIndexOfScreeningStateModel);
        final int _tmpSrcArtifactId;
        _tmpSrcArtifactId = _cursor.getInt(_cursorIndexOfSrcArtifactId);
        final String _tmpReason;
        _tmpReason = _cursor.getString(_cursorIndexOfReason);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final String _tmpOriginalUrl;
        _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
        final String _tmpSquareUrl;
        _tmpSquareUrl = _cursor.getString(_cursorIndexOfSquareUrl);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpMediaType;
        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        final String _tmpContributorCisUserId;
        _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
        final long _tmpLastModifiedTime;
        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
        // Constructor arguments follow the same column order as the insert statement, from pid to
        // lastModifiedTime.
        _result = new PortraitEntity(_tmpPid,_tmpId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpProcessingStateModel,_tmpScreeningStateModel,_tmpSrcArtifactId,_tmpReason,_tmpHash,_tmpOriginalUrl,_tmpSquareUrl,_tmpIconUrl,_tmpMediaType,_tmpLruTime,_tmpContributorCisUserId,_tmpLastModifiedTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query on every path, including when reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PortraitEntity>> getAll() {
    // Every column is named with an alias that matches the names looked up below. With no WHERE or
    // ORDER BY, it returns every row in an order SQL leaves unspecified.
    final String _sql = "SELECT `portrait`.`pid` AS `pid`, `portrait`.`id` AS `id`, `portrait`.`x` AS `x`, `portrait`.`y` AS `y`, `portrait`.`width` AS `width`, `portrait`.`height` AS `height`, `portrait`.`rotation` AS `rotation`, `portrait`.`processingStateModel` AS `processingStateModel`, `portrait`.`screeningStateModel` AS `screeningStateModel`, `portrait`.`srcArtifactId` AS `srcArtifactId`, `portrait`.`reason` AS `reason`, `portrait`.`hash` AS `hash`, `portrait`.`originalUrl` AS `originalUrl`, `portrait`.`squareUrl` AS `squareUrl`, `portrait`.`iconUrl` AS `iconUrl`, `portrait`.`mediaType` AS `mediaType`, `portrait`.`lruTime` AS `lruTime`, `portrait`.`contributorCisUserId` AS `contributorCisUserId`, `portrait`.`lastModifiedTime` AS `lastModifiedTime` from portrait";
    // Takes no arguments; the same statement is kept for the life of the LiveData because call
    // runs it again on each refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the portrait table and re-runs call when a write to portrait invalidates
    // it; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"portrait"}, false, new Callable<List<PortraitEntity>>() {
      @Override
      public List<PortraitEntity> call() throws Exception {
        // Each refresh opens a new cursor over the whole table, so the cost grows with the row
        // count.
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
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<PortraitEntity> _result = new ArrayList<PortraitEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once, in
          // cursor order.
          while(_cursor.moveToNext()) {
            final PortraitEntity _item;
            final String _tmpPid;
            _tmpPid = _cursor.getString(_cursorIndexOfPid);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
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
            _tmpProcessingStateModel = _cursor.getString(_cursorIndexOfProcessingStateModel);
            final String _tmpScreeningStateModel;
            _tmpScreeningStateModel = _cursor.getString(_cursorIndexOfScreeningStateModel);
            final int _tmpSrcArtifactId;
            _tmpSrcArtifactId = _cursor.getInt(_cursorIndexOfSrcArtifactId);
            final String _tmpReason;
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
            final String _tmpHash;
            _tmpHash = _cursor.getString(_cursorIndexOfHash);
            final String _tmpOriginalUrl;
            _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
            final String _tmpSquareUrl;
            _tmpSquareUrl = _cursor.getString(_cursorIndexOfSquareUrl);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            final String _tmpMediaType;
            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final String _tmpContributorCisUserId;
            _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            final long _tmpLastModifiedTime;
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
            _item = new PortraitEntity(_tmpPid,_tmpId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpProcessingStateModel,_tmpScreeningStateModel,_tmpSrcArtifactId,_tmpReason,_tmpHash,_tmpOriginalUrl,_tmpSquareUrl,_tmpIconUrl,_tmpMediaType,_tmpLruTime,_tmpContributorCisUserId,_tmpLastModifiedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays open for later refreshes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to the pool when this callable object is finalized.
        _statement.release();
      }
    });
  }

  // Returns an empty list: every column maps directly to a String, double, int or long, so no type
  // converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
