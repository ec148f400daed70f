/*
 * Maps ScreenEntity objects to rows of the screen table and back for the Room database passed to
 * the constructor. The constructor compiles each write once, into an adapter or a shared
 * statement. The suspend methods hand that work to CoroutinesRoom.execute, which runs it off the
 * caller's thread and resumes the Continuation with the result, while getId, deleteAll and
 * updateTitle block the calling thread. Every write runs between beginTransaction and
 * endTransaction and is committed only when setTransactionSuccessful is reached, so an exception
 * rolls it back. Reads turn each cursor row into a new ScreenEntity from the id, task_id and title
 * columns.
 */
package org.welraria.data.persistence.screens;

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

/**
 * Data access for the screen table. The entity's _id and taskId are stored in the id and task_id
 * columns; an _id of 0 lets SQLite choose the id on insert.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScreenDao_Impl extends ScreenDao {
  // Database shared by every adapter, statement and query in this DAO; all reads and writes go
  // through it.
  private final RoomDatabase __db;

  // Compiled once and reused by both insert overloads; a conflicting id makes the insert abort and
  // throw rather than replace the row.
  private final EntityInsertionAdapter<ScreenEntity> __insertionAdapterOfScreenEntity;

  // Matches rows by id alone, so the task id and title of the passed entity play no part in a
  // delete.
  private final EntityDeletionOrUpdateAdapter<ScreenEntity> __deletionAdapterOfScreenEntity;

  // Writes all three columns of the row whose id equals the entity's _id.
  private final EntityDeletionOrUpdateAdapter<ScreenEntity> __updateAdapterOfScreenEntity;

  // Shared statements are compiled once and handed out by acquire; each caller must release the
  // statement after use so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTaskId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ScreenDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScreenEntity = new EntityInsertionAdapter<ScreenEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `screen` (`id`,`task_id`,`title`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScreenEntity value) {
        // Example: an entity with _id 0 binds 0, nullif turns that into NULL and SQLite assigns
        // the next id; an entity with _id 7 binds 7 and keeps that id.
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getTaskId());
        // A null title is stored as SQL NULL; get and getAllScreens turn it back into null.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
      }
    };
    this.__deletionAdapterOfScreenEntity = new EntityDeletionOrUpdateAdapter<ScreenEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `screen` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScreenEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfScreenEntity = new EntityDeletionOrUpdateAdapter<ScreenEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `screen` SET `id` = ?,`task_id` = ?,`title` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScreenEntity value) {
        // Positions 1 and 4 both carry _id: the row is found by its current id and that id is
        // written back unchanged.
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getTaskId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteByTaskId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM screen WHERE task_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM screen";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ScreenEntity item, final Continuation<? super Long> $completion) {
    // The true flag makes Room run the callable on its transaction executor; the explicit
    // transaction inside makes the insert all-or-nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The returned Long is the row id SQLite reports, which for an entity with _id 0 is the
          // newly assigned id.
          final Long _result = __insertionAdapterOfScreenEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends ScreenEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All items go in one transaction: if any insert aborts, the exception skips
          // setTransactionSuccessful and none of the list is kept. The new ids are not returned.
          __insertionAdapterOfScreenEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ScreenEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the count of rows removed: 1 when the id is stored, 0 when it is not.
          final Integer _result = __deletionAdapterOfScreenEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends ScreenEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Sums the rows removed over the whole list; an empty list returns 0.
          final Integer _result = __deletionAdapterOfScreenEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ScreenEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns 1 when a row with the entity's id exists and 0 otherwise; nothing is inserted
          // for a missing id.
          final Integer _result = __updateAdapterOfScreenEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends ScreenEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfScreenEntity.handleMultiple(items);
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
  public Object upsert(final ScreenEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScreenDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<ScreenEntity> items, final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScreenDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public Object get(final long itemId, final Continuation<? super ScreenEntity> $completion) {
    final String _sql = "SELECT * FROM screen where id=?";
    // Statements come from a shared pool; the release in the finally block returns this one
    // however the read ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    // The signal lets a cancelled coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ScreenEntity>() {
      @Override
      public ScreenEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so a missing column throws instead of reading
          // the wrong value.
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final ScreenEntity _result;
          // Only the first row is read; when no row has the id the result is null.
          if (_cursor.moveToFirst()) {
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            final int _tmpTaskId;
            // task_id is read as an int to match the entity's taskId.
            _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result = new ScreenEntity(_tmp_id,_tmpTaskId,_tmpTitle);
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
  public Object deleteByTaskId(final int taskId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction opens and released
        // only after it ends, even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTaskId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, taskId);
        __db.beginTransaction();
        try {
          // Removes every screen with this task id; zero matches is not an error, and the row
          // count is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByTaskId.release(_stmt);
        }
      }
    }, $completion);
  }

  // 0 when no screen has this task id; ids start at 1.
  @Override
  public long getId(final int taskId) {
    final String _sql = "SELECT id from screen WHERE task_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    // Throws if called from inside a suspending transaction, because this method blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Only id is selected, so it is read at position 0. If several screens share the task id,
        // the first row SQLite returns decides the result.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ScreenEntity>> getAllScreens() {
    final String _sql = "SELECT * FROM screen";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns the callable whenever the screen table is invalidated while it is
    // observed, so observers get a fresh list after each write; false keeps the query outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"screen"}, false, new Callable<List<ScreenEntity>>() {
      @Override
      public List<ScreenEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<ScreenEntity> _result = new ArrayList<ScreenEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScreenEntity _item;
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            final int _tmpTaskId;
            _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item = new ScreenEntity(_tmp_id,_tmpTaskId,_tmpTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query runs again on each invalidation, so the pooled statement is kept for the
      // LiveData's lifetime and released only when the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Blocking call; like getId it must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Every screen row is removed; the number removed is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Rewrites the row with the entity's id; a screen not stored changes nothing.
  @Override
  public void updateTitle(final ScreenEntity screenEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is ignored. All columns are written, task_id included, not only the
      // title.
      __updateAdapterOfScreenEntity.handle(screenEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, since every column is read and written as a number or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
