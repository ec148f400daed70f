/*
 * Reads and writes rows of the historyItem table through a Room database, with suspend-style
 * methods that take a Continuation plus one LiveData query. Writes go through three entity
 * adapters and five reusable SQL statements, all built once in the constructor against the same
 * database. Each write runs between beginTransaction and endTransaction, so an exception before
 * setTransactionSuccessful rolls it back. The list reads load portraits with a second query: a
 * first pass over the cursor collects pids, the private fetch helper fills a pid-to-portrait map,
 * and a second pass pairs each history row with its entry. Gender values cross the database
 * boundary only through the two private converters at the end.
 */
package org.welraria.data.persistence.history;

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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welraria.data.persistence.common.GenderType;
import org.welraria.data.persistence.portrait.PortraitEntity;

/**
 * Data access for the historyItem table, one row per person; lruTime orders the history. The gender
 * is stored by its constant name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryItemDao_Impl extends HistoryItemDao {
  // The one database that every adapter, statement and query in this class runs against; its
  // transaction calls wrap every write and the portrait-joined reads.
  private final RoomDatabase __db;

  // Built once and shared by both insert overloads; its bind fills the six placeholders in the
  // order of the column list.
  private final EntityInsertionAdapter<HistoryItemEntity> __insertionAdapterOfHistoryItemEntity;

  // Matches rows by pid alone, so only the pid of the entity passed in decides which row goes.
  private final EntityDeletionOrUpdateAdapter<HistoryItemEntity> __deletionAdapterOfHistoryItemEntity;

  // Rewrites every column of the row found by the entity's pid; the counts it returns tell callers
  // how many rows matched.
  private final EntityDeletionOrUpdateAdapter<HistoryItemEntity> __updateAdapterOfHistoryItemEntity;

  // Each SharedSQLiteStatement field hands out one reusable statement for its SQL; every acquire
  // must be paired with a release, which the methods below do in finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePosition;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The two expire statements clear the updated value of one row by pid or of all rows, without
  // deleting anything.
  private final SharedSQLiteStatement __preparedStmtOfExpire;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // The constructor only wires each adapter and statement to the same database; no table is
  // touched until one of the methods runs.
  public HistoryItemDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryItemEntity = new EntityInsertionAdapter<HistoryItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in the
        // callers so endTransaction rolls the insert back.
        return "INSERT OR ABORT INTO `historyItem` (`pid`,`displayName`,`gender`,`lifeSpan`,`updated`,`lruTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryItemEntity value) {
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPid());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(3);
        } else {
          // Gender goes through the private converter, so a GenderType constant missing from its
          // switch throws here and the write fails.
          stmt.bindString(3, __GenderType_enumToString(value.getGender()));
        }
        if (value.getLifeSpan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLifeSpan());
        }
        stmt.bindLong(5, value.getUpdated());
        stmt.bindLong(6, value.getLruTime());
      }
    };
    this.__deletionAdapterOfHistoryItemEntity = new EntityDeletionOrUpdateAdapter<HistoryItemEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `historyItem` WHERE `pid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryItemEntity value) {
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPid());
        }
      }
    };
    this.__updateAdapterOfHistoryItemEntity = new EntityDeletionOrUpdateAdapter<HistoryItemEntity>(__db) {
      @Override
      public String createQuery() {
        // pid appears both in SET and in WHERE, so the row is located by its current pid and that
        // pid is written back unchanged; an entity whose pid is not stored updates nothing.
        return "UPDATE OR ABORT `historyItem` SET `pid` = ?,`displayName` = ?,`gender` = ?,`lifeSpan` = ?,`updated` = ?,`lruTime` = ? WHERE `pid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryItemEntity value) {
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPid());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __GenderType_enumToString(value.getGender()));
        }
        if (value.getLifeSpan() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLifeSpan());
        }
        stmt.bindLong(5, value.getUpdated());
        stmt.bindLong(6, value.getLruTime());
        // Placeholder 7 is the WHERE pid and is bound to the same value as placeholder 1.
        if (value.getPid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPid());
        }
      }
    };
    this.__preparedStmtOfUpdatePosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves one row within the history order by replacing only its lruTime; getAll and
        // getOldest both sort on that column.
        final String _query = "UPDATE historyItem SET lruTime = ? WHERE pid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM historyItem WHERE pid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM historyItem";
        return _query;
      }
    };
    this.__preparedStmtOfExpire = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets updated to 0 instead of removing the row, so the row keeps its place in the lruTime
        // order.
        final String _query = "UPDATE historyItem SET updated = 0 WHERE pid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE historyItem SET updated = 0";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final HistoryItemEntity item, final Continuation<? super Long> $completion) {
    // The true flag runs the Callable on Room's transaction dispatcher; inside, the insert commits
    // only once insertAndReturnId has returned, and the row id it reports becomes the result.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfHistoryItemEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends HistoryItemEntity> items, final Continuation<? super Unit> $completion) {
    // All items are inserted in one transaction, so a single failing row throws before
    // setTransactionSuccessful and rolls back every row of the list; an empty list writes nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHistoryItemEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final HistoryItemEntity item, final Continuation<? super Integer> $completion) {
    // Returns the number of rows removed, 0 when no stored row has the item's pid.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfHistoryItemEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends HistoryItemEntity> items, final Continuation<? super Integer> $completion) {
    // handleMultiple adds up the per-item counts: deleting three items of which one is not stored
    // returns 2, and all removals commit together.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfHistoryItemEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final HistoryItemEntity item, final Continuation<? super Integer> $completion) {
    // Returns how many rows matched the item's pid; 0 means nothing was written.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfHistoryItemEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends HistoryItemEntity> items, final Continuation<? super Integer> $completion) {
    // Sums per-item counts as the list delete does; every update shares one transaction, so a
    // thrown error discards all of them.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfHistoryItemEntity.handleMultiple(items);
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
  public Object upsert(final HistoryItemEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> HistoryItemDao_Impl.super.upsert(item, __cont), $completion);
  }

  // The whole list goes through the inherited upsert inside a single withTransaction block, so if
  // it throws, nothing from the list is committed.
  @Override
  public Object upsert(final List<HistoryItemEntity> items, final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> HistoryItemDao_Impl.super.upsert(items, __cont), $completion);
  }

  // Most recently used first, each with the portrait stored for the same pid (null when none).
  @Override
  public Object getAll(final Continuation<? super List<HistoryItemWithPortrait>> $completion) {
    // DESC puts the largest lruTime first: stored values 5, 12 and 9 come back as 12, 9, 5. Rows
    // with equal lruTime come back in no guaranteed order.
    final String _sql = "SELECT * FROM historyItem ORDER BY lruTime DESC";
    // This pooled query is released in the finally block after one run, so the Callable below must
    // run only once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs in a transaction so the historyItem read and the portrait read made by the fetch helper
    // see the same data.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<HistoryItemWithPortrait>>() {
      @Override
      public List<HistoryItemWithPortrait> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfLifeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeSpan");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final ArrayMap<String, PortraitEntity> _collectionPortrait = new ArrayMap<String, PortraitEntity>();
            // First pass: record each non-null pid as a key with a null value; the ArrayMap keeps
            // one key per distinct pid.
            while (_cursor.moveToNext()) {
              final String _tmpKey0 = _cursor.getString(_cursorIndexOfPid);
              if (_tmpKey0 != null) {
                _collectionPortrait.put(_tmpKey0, null);
              }
            }
            // Rewinds to before the first row so the second loop starts again at row 0; without it
            // the cursor stays past the end and the result would be empty.
            _cursor.moveToPosition(-1);
            // Replaces the map's null values with the portraits found; pids without a portrait
            // keep null.
            __fetchRelationshipportraitAsPortraitEntity(_collectionPortrait);
            // Sized to the row count, since every history row yields exactly one result item.
            final List<HistoryItemWithPortrait> _result = new ArrayList<HistoryItemWithPortrait>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final HistoryItemWithPortrait _item;
              final HistoryItemEntity _tmpParent;
              final String _tmpParentPid;
              if (_cursor.isNull(_cursorIndexOfPid)) {
                _tmpParentPid = null;
              } else {
                _tmpParentPid = _cursor.getString(_cursorIndexOfPid);
              }
              final String _tmpParentDisplayName;
              if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                _tmpParentDisplayName = null;
              } else {
                _tmpParentDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              }
              final GenderType _tmpParentGender;
              // Gender is read without an isNull check because the converter turns null into null;
              // an unrecognised string throws and aborts the whole read.
              _tmpParentGender = __GenderType_stringToEnum(_cursor.getString(_cursorIndexOfGender));
              final String _tmpParentLifeSpan;
              if (_cursor.isNull(_cursorIndexOfLifeSpan)) {
                _tmpParentLifeSpan = null;
              } else {
                _tmpParentLifeSpan = _cursor.getString(_cursorIndexOfLifeSpan);
              }
              final long _tmpParentUpdated;
              _tmpParentUpdated = _cursor.getLong(_cursorIndexOfUpdated);
              final long _tmpParentLruTime;
              _tmpParentLruTime = _cursor.getLong(_cursorIndexOfLruTime);
              _tmpParent = new HistoryItemEntity(_tmpParentPid,_tmpParentDisplayName,_tmpParentGender,_tmpParentLifeSpan,_tmpParentUpdated,_tmpParentLruTime);
              // A null pid never entered the map, so it is paired with a null portrait instead of
              // being looked up.
              final String _tmpRelKey0 = _cursor.getString(_cursorIndexOfPid);
              final PortraitEntity _tmpRelation0;
              if (_tmpRelKey0 != null) {
                _tmpRelation0 = _collectionPortrait.get(_tmpRelKey0);
              } else {
                _tmpRelation0 = null;
              }
              _item = new HistoryItemWithPortrait(_tmpParent, _tmpRelation0);
              _result.add(_item);
            }
            // Marked successful only after every row is built; an exception above leaves
            // endTransaction to roll back.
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

  @Override
  public LiveData<List<HistoryItemWithPortrait>> getAllLiveData() {
    final String _sql = "SELECT * FROM historyItem ORDER BY lruTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike getAll, the statement is not released after a run: the LiveData reruns this Callable
    // whenever historyItem or portrait changes, so the same query is kept and released only in
    // finalize. Watching portrait means a portrait change refreshes the list even when no history
    // row changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"portrait","historyItem"}, true, new Callable<List<HistoryItemWithPortrait>>() {
      @Override
      public List<HistoryItemWithPortrait> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfLifeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeSpan");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final ArrayMap<String, PortraitEntity> _collectionPortrait = new ArrayMap<String, PortraitEntity>();
            while (_cursor.moveToNext()) {
              final String _tmpKey0 = _cursor.getString(_cursorIndexOfPid);
              if (_tmpKey0 != null) {
                _collectionPortrait.put(_tmpKey0, null);
              }
            }
            // Same two-pass scheme as getAll: rewind after collecting the keys, fetch portraits,
            // then build the items.
            _cursor.moveToPosition(-1);
            __fetchRelationshipportraitAsPortraitEntity(_collectionPortrait);
            final List<HistoryItemWithPortrait> _result = new ArrayList<HistoryItemWithPortrait>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final HistoryItemWithPortrait _item;
              final HistoryItemEntity _tmpParent;
              final String _tmpParentPid;
              if (_cursor.isNull(_cursorIndexOfPid)) {
                _tmpParentPid = null;
              } else {
                _tmpParentPid = _cursor.getString(_cursorIndexOfPid);
              }
              final String _tmpParentDisplayName;
              if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                _tmpParentDisplayName = null;
              } else {
                _tmpParentDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              }
              final GenderType _tmpParentGender;
              _tmpParentGender = __GenderType_stringToEnum(_cursor.getString(_cursorIndexOfGender));
              final String _tmpParentLifeSpan;
              if (_cursor.isNull(_cursorIndexOfLifeSpan)) {
                _tmpParentLifeSpan = null;
              } else {
                _tmpParentLifeSpan = _cursor.getString(_cursorIndexOfLifeSpan);
              }
              final long _tmpParentUpdated;
              _tmpParentUpdated = _cursor.getLong(_cursorIndexOfUpdated);
              final long _tmpParentLruTime;
              _tmpParentLruTime = _cursor.getLong(_cursorIndexOfLruTime);
              _tmpParent = new HistoryItemEntity(_tmpParentPid,_tmpParentDisplayName,_tmpParentGender,_tmpParentLifeSpan,_tmpParentUpdated,_tmpParentLruTime);
              final String _tmpRelKey0 = _cursor.getString(_cursorIndexOfPid);
              final PortraitEntity _tmpRelation0;
              if (_tmpRelKey0 != null) {
                _tmpRelation0 = _collectionPortrait.get(_tmpRelKey0);
              } else {
                _tmpRelation0 = null;
              }
              _item = new HistoryItemWithPortrait(_tmpParent, _tmpRelation0);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement must survive this run for the next
            // refresh.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getById(final String pid, final Continuation<? super HistoryItemEntity> $completion) {
    // Returns the single matching row, or null when none matches. A null pid binds NULL, and since
    // pid = NULL is never true in SQL, such a call always yields null.
    final String _sql = "SELECT * FROM historyItem WHERE pid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: this plain single-table read runs without a transaction, unlike the portrait-joined
    // reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HistoryItemEntity>() {
      @Override
      public HistoryItemEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfLifeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeSpan");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final HistoryItemEntity _result;
          // moveToFirst is false on an empty result, which becomes a null result rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            final String _tmpPid;
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null;
            } else {
              _tmpPid = _cursor.getString(_cursorIndexOfPid);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final GenderType _tmpGender;
            _tmpGender = __GenderType_stringToEnum(_cursor.getString(_cursorIndexOfGender));
            final String _tmpLifeSpan;
            if (_cursor.isNull(_cursorIndexOfLifeSpan)) {
              _tmpLifeSpan = null;
            } else {
              _tmpLifeSpan = _cursor.getString(_cursorIndexOfLifeSpan);
            }
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new HistoryItemEntity(_tmpPid,_tmpDisplayName,_tmpGender,_tmpLifeSpan,_tmpUpdated,_tmpLruTime);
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
  public Object updatePosition(final long position, final String pid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound before the transaction begins; only executeUpdateDelete touches
        // the table.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePosition.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, position);
        _argIndex = 2;
        // A null or unknown pid matches no row, so nothing changes and the call still completes
        // normally.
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
          // Released after endTransaction whether the update succeeded or threw, so the next
          // caller can acquire the statement again.
          __preparedStmtOfUpdatePosition.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getOldest(final Continuation<? super HistoryItemEntity> $completion) {
    // ASC LIMIT 1 picks the smallest lruTime: with 5, 9 and 12 stored it returns the row with 5,
    // which is the last item in getAll's order. An empty table gives null.
    final String _sql = "SELECT * FROM historyItem ORDER BY lruTime ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // No transaction is needed for this one-table read, and the pooled query is released after its
    // single run.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HistoryItemEntity>() {
      @Override
      public HistoryItemEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfLifeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeSpan");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final HistoryItemEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpPid;
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null;
            } else {
              _tmpPid = _cursor.getString(_cursorIndexOfPid);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final GenderType _tmpGender;
            _tmpGender = __GenderType_stringToEnum(_cursor.getString(_cursorIndexOfGender));
            final String _tmpLifeSpan;
            if (_cursor.isNull(_cursorIndexOfLifeSpan)) {
              _tmpLifeSpan = null;
            } else {
              _tmpLifeSpan = _cursor.getString(_cursorIndexOfLifeSpan);
            }
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new HistoryItemEntity(_tmpPid,_tmpDisplayName,_tmpGender,_tmpLifeSpan,_tmpUpdated,_tmpLruTime);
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
  public Object delete(final String pid, final Continuation<? super Unit> $completion) {
    // Removes by pid without reading the row first; an unknown or null pid deletes nothing and
    // returns normally.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Empties the table with one statement; the transaction makes it commit as a whole or not at
    // all.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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
  public Object expire(final String pid, final Continuation<? super Unit> $completion) {
    // Zeroes updated for one pid but leaves lruTime alone, so the row keeps its position in getAll
    // and getOldest.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpire.acquire();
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
          __preparedStmtOfExpire.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object expireAll(final Continuation<? super Unit> $completion) {
    // Zeroes updated on every row in one statement; the rows and their order stay as they were.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
        __db.beginTransaction();
        try {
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

  // Takes a map whose keys are pids and whose values are null, and replaces each value with the
  // portrait row having that pid. Callers pass only non-null pids and read the map afterwards;
  // keys without a portrait row stay null.
  private void __fetchRelationshipportraitAsPortraitEntity(final ArrayMap<String, PortraitEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no pids there is nothing to look up, so no query is built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound arguments, so larger key sets are fetched in chunks.
    if (_map.size() > 999) {
      // With 2500 keys the loop copies them into chunks of 999, 999 and 502; each chunk goes
      // through a recursive call that takes the direct path below, and putAll copies its portraits
      // back over the null placeholders in _map.
      ArrayMap<String, PortraitEntity> _tmpInnerMap = new ArrayMap<String, PortraitEntity>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched at once and replaced by a fresh map, so no chunk ever holds more
        // than 999 keys.
        if (_tmpIndex == 999) {
          __fetchRelationshipportraitAsPortraitEntity(_tmpInnerMap);
          _map.putAll((Map<String, PortraitEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, PortraitEntity>(999);
          _tmpIndex = 0;
        }
      }
      // Fetches the last partial chunk; when the key count is an exact multiple of 999 this chunk
      // is empty and skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipportraitAsPortraitEntity(_tmpInnerMap);
        _map.putAll((Map<String, PortraitEntity>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order of this SELECT fixes the indexes 0 to 18 used below; adding, removing or
    // moving a column means changing both together.
    _stringBuilder.append("SELECT `pid`,`id`,`x`,`y`,`width`,`height`,`rotation`,`processingStateModel`,`screeningStateModel`,`srcArtifactId`,`reason`,`hash`,`originalUrl`,`squareUrl`,`iconUrl`,`mediaType`,`lruTime`,`contributorCisUserId`,`lastModifiedTime` FROM `portrait` WHERE `pid` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key, so the argument count equals the key count, at most 999 on this
    // path.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Opens no transaction of its own; the calling reads already hold one, so this query sees the
    // same data as theirs.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = 0;
      final int _cursorIndexOfPid = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfX = 2;
      final int _cursorIndexOfY = 3;
      final int _cursorIndexOfWidth = 4;
      final int _cursorIndexOfHeight = 5;
      final int _cursorIndexOfRotation = 6;
      final int _cursorIndexOfProcessingStateModel = 7;
      final int _cursorIndexOfScreeningStateModel = 8;
      final int _cursorIndexOfSrcArtifactId = 9;
      final int _cursorIndexOfReason = 10;
      final int _cursorIndexOfHash = 11;
      final int _cursorIndexOfOriginalUrl = 12;
      final int _cursorIndexOfSquareUrl = 13;
      final int _cursorIndexOfIconUrl = 14;
      final int _cursorIndexOfMediaType = 15;
      final int _cursorIndexOfLruTime = 16;
      final int _cursorIndexOfContributorCisUserId = 17;
      final int _cursorIndexOfLastModifiedTime = 18;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // Column 0 is the portrait's pid, the value that links it back to a history row.
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose pid is not a key are skipped, so only keys already in the map receive a
        // portrait.
        if (_map.containsKey(_tmpKey)) {
          final PortraitEntity _item_1;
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
          _item_1 = new PortraitEntity(_tmpPid,_tmpId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpProcessingStateModel,_tmpScreeningStateModel,_tmpSrcArtifactId,_tmpReason,_tmpHash,_tmpOriginalUrl,_tmpSquareUrl,_tmpIconUrl,_tmpMediaType,_tmpLruTime,_tmpContributorCisUserId,_tmpLastModifiedTime);
          // put replaces the value for the pid, so when several portrait rows share a pid, the one
          // read last is kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Returns an empty list: no converter class is requested here, and gender conversion uses the
  // private methods below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes each GenderType as its constant's name; null passes through as null, though the bind
  // code checks for null and binds NULL before ever calling this.
  private String __GenderType_enumToString(final GenderType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case MALE: return "MALE";
      case FEMALE: return "FEMALE";
      case UNKNOWN: return "UNKNOWN";
      // Reached only if GenderType has a constant not listed above; the write then fails with this
      // exception.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse of the method above; matching is exact and case-sensitive, so a stored "male" throws
  // instead of mapping to MALE, and a SQL NULL becomes a null gender.
  private GenderType __GenderType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "MALE": return GenderType.MALE;
      case "FEMALE": return GenderType.FEMALE;
      case "UNKNOWN": return GenderType.UNKNOWN;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
