package org.welraria.mobile.chat.data;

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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the chat_unread table. hasUnread is stored as 1 or 0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatUnreadDao_Impl extends ChatUnreadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatUnreadEntity> __insertionAdapterOfChatUnreadEntity;

  private final EntityDeletionOrUpdateAdapter<ChatUnreadEntity> __deletionAdapterOfChatUnreadEntity;

  private final EntityDeletionOrUpdateAdapter<ChatUnreadEntity> __updateAdapterOfChatUnreadEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChatUnreadDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatUnreadEntity = new EntityInsertionAdapter<ChatUnreadEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `chat_unread` (`hasUnread`,`_id`,`lruTime`) VALUES (?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUnreadEntity value) {
        final int _tmp = value.getHasUnread() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.get_id());
        stmt.bindLong(3, value.getLruTime());
      }
    };
    this.__deletionAdapterOfChatUnreadEntity = new EntityDeletionOrUpdateAdapter<ChatUnreadEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_unread` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUnreadEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfChatUnreadEntity = new EntityDeletionOrUpdateAdapter<ChatUnreadEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `chat_unread` SET `hasUnread` = ?,`_id` = ?,`lruTime` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUnreadEntity value) {
        final int _tmp = value.getHasUnread() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.get_id());
        stmt.bindLong(3, value.getLruTime());
        stmt.bindLong(4, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_unread";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ChatUnreadEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfChatUnreadEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends ChatUnreadEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChatUnreadEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ChatUnreadEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfChatUnreadEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends ChatUnreadEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfChatUnreadEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ChatUnreadEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfChatUnreadEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends ChatUnreadEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfChatUnreadEntity.handleMultiple(items);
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
  public Object upsert(final ChatUnreadEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ChatUnreadDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<ChatUnreadEntity> items, final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ChatUnreadDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public Object getUnread(final Continuation<? super ChatUnreadEntity> $completion) {
    final String _sql = "SELECT * FROM chat_unread ORDER BY lruTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatUnreadEntity>() {
      @Override
      public ChatUnreadEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHasUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUnread");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ChatUnreadEntity _result;
          if (_cursor.moveToFirst()) {
            final boolean _tmpHasUnread;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasUnread);
            _tmpHasUnread = _tmp != 0;
            _result = new ChatUnreadEntity(_tmpHasUnread);
            final int _tmp_id;
            _tmp_id = _cursor.getInt(_cursorIndexOf_id);
            _result.set_id(_tmp_id);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result.setLruTime(_tmpLruTime);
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
  public Flow<ChatUnreadEntity> getUnreadFlow() {
    final String _sql = "SELECT * FROM chat_unread ORDER BY lruTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"chat_unread"}, new Callable<ChatUnreadEntity>() {
      @Override
      public ChatUnreadEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHasUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUnread");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ChatUnreadEntity _result;
          if (_cursor.moveToFirst()) {
            final boolean _tmpHasUnread;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasUnread);
            _tmpHasUnread = _tmp != 0;
            _result = new ChatUnreadEntity(_tmpHasUnread);
            final int _tmp_id;
            _tmp_id = _cursor.getInt(_cursorIndexOf_id);
            _result.set_id(_tmp_id);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result.setLruTime(_tmpLruTime);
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
  public Object getById(final int id, final Continuation<? super ChatUnreadEntity> $completion) {
    final String _sql = "SELECT * FROM chat_unread WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatUnreadEntity>() {
      @Override
      public ChatUnreadEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHasUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUnread");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ChatUnreadEntity _result;
          if (_cursor.moveToFirst()) {
            final boolean _tmpHasUnread;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasUnread);
            _tmpHasUnread = _tmp != 0;
            _result = new ChatUnreadEntity(_tmpHasUnread);
            final int _tmp_id;
            _tmp_id = _cursor.getInt(_cursorIndexOf_id);
            _result.set_id(_tmp_id);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result.setLruTime(_tmpLruTime);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
