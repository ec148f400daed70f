/*
 * Stores and reads rows of the `screen` table through one RoomDatabase. The constructor builds
 * reusable insert, delete, update and bulk-delete statements, and each DAO method runs one of them
 * inside a begin/setTransactionSuccessful/end transaction. insert and deleteByTaskId suspend
 * through CoroutinesRoom.execute with the caller's Continuation. The blocking methods first assert
 * that they are not inside a suspending transaction. getAllScreens returns a LiveData that reruns
 * its query whenever `screen` is invalidated, while getId does a single blocking lookup.
 */
package org.welraria.mobile.screens;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class ScreenEntityDao_Impl implements ScreenEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScreenEntity> __insertionAdapterOfScreenEntity;

  private final EntityDeletionOrUpdateAdapter<ScreenEntity> __deletionAdapterOfScreenEntity;

  private final EntityDeletionOrUpdateAdapter<ScreenEntity> __updateAdapterOfScreenEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTaskId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ScreenEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScreenEntity = new EntityInsertionAdapter<ScreenEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid; an entity
        // built with id 0 gets a new key, while one with id 7 keeps 7. OR ABORT makes an insert
        // with an existing id fail instead of replacing the row.
        return "INSERT OR ABORT INTO `screen` (`id`,`task_id`,`title`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScreenEntity value) {
        // Bind indices follow the column order in the query: 1 is id, 2 is task_id and 3 is title.
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getTaskId());
        // The title may be null, and a null title has to be bound with bindNull rather than
        // bindString.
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
        // Only the primary key is bound, so the other fields of the passed entity don't matter;
        // the row with the same id is deleted.
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfScreenEntity = new EntityDeletionOrUpdateAdapter<ScreenEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, not only the title, and the fourth parameter selects the row
        // by its id.
        return "UPDATE OR ABORT `screen` SET `id` = ?,`task_id` = ?,`title` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScreenEntity value) {
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getTaskId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // The id is bound a second time for the WHERE clause; both values come from the same
        // getter, so the key itself never changes.
        stmt.bindLong(4, value.get_id());
      }
    };
    // A SharedSQLiteStatement compiles its query once and hands the statement out through
    // acquire/release, so calls reuse it instead of recompiling.
    this.__preparedStmtOfDeleteByTaskId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from screen WHERE task_id = ?";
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
  public Object insert(final ScreenEntity screenEntity,
      final Continuation<? super Unit> continuation) {
    // The true flag tells Room that the callable runs in a transaction; the Unit result completes
    // the suspended call.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped, and endTransaction then rolls
        // the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfScreenEntity.insert(screenEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void delete(final ScreenEntity screen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the delete; an id that matches no row deletes
      // nothing and raises no error.
      __deletionAdapterOfScreenEntity.handle(screen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTitle(final ScreenEntity screen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // updateTitle writes all three columns of the entity, so the caller's taskId is stored as
      // well as the title.
      __updateAdapterOfScreenEntity.handle(screen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteByTaskId(final int taskId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in finally after
        // endTransaction, so it goes back to the pool even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTaskId.acquire();
        int _argIndex = 1;
        // Every screen with this task id is removed; when none matches, the delete affects zero
        // rows and raises no error.
        _stmt.bindLong(_argIndex, taskId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByTaskId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taking no arguments, this clears the whole table inside one transaction, with the same
    // acquire and release order as deleteByTaskId.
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
  public LiveData<List<ScreenEntity>> getAllScreens() {
    final String _sql = "SELECT `screen`.`id` AS `id`, `screen`.`task_id` AS `task_id`, `screen`.`title` AS `title` from screen";
    // Zero bind arguments are needed; the pooled query lives as long as the LiveData's callable
    // and is released in its finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tables array names only "screen", so any write to that table makes the LiveData run
    // call() again and post a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"screen"}, false, new Callable<List<ScreenEntity>>() {
      @Override
      public List<ScreenEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once before the loop; getColumnIndexOrThrow fails if the
          // result lacks one of the columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          // The list is sized to the row count, and an empty table yields an empty list, not null.
          final List<ScreenEntity> _result = new ArrayList<ScreenEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScreenEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpTaskId;
            _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
            final String _tmpTitle;
            // A NULL title comes back as null from getString and is passed straight to the
            // constructor.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item = new ScreenEntity(_tmpId,_tmpTaskId,_tmpTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the callable object is finalized, not after each
        // run.
        _statement.release();
      }
    });
  }

  @Override
  public long getId(final int taskId) {
    // Only the first row of the result is read, so if several screens share a task id the one
    // returned depends on SQLite's row order.
    final String _sql = "SELECT id FROM screen WHERE task_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // Returns 0 when no screen has this task id; 0 is also the id that insert treats as
        // "assign a new key".
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the query released even if reading the row throws.
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every column maps to a long, int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
