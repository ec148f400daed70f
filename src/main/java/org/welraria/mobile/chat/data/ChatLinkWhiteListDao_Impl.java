/*
 * Carries out the Room queries for the chat link whitelist on the chatWhiteList table, whose
 * columns are link, _id and lruTime. The constructor builds each insert, update and delete
 * statement once from the database it is given, and every method borrows one of them. Suspending
 * methods hand their work to CoroutinesRoom.execute, writes flagged as transactional and reads
 * with a cancellation signal, while deleteAll runs on the caller's thread. Each write sits in its
 * own transaction that commits only if setTransactionSuccessful is reached, and the upserts run
 * the inherited logic inside withTransaction.
 */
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the chatWhiteList table, one row per allowed link.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatLinkWhiteListDao_Impl extends ChatLinkWhiteListDao {
  // Source of every statement and query here, and of the transactions that wrap each write.
  private final RoomDatabase __db;

  // Shared by both insert overloads.
  private final EntityInsertionAdapter<ChatLinkWhiteListEntity> __insertionAdapterOfChatLinkWhiteListEntity;

  // Deletes by _id alone, so the entity passed in must carry the id stored for its row.
  private final EntityDeletionOrUpdateAdapter<ChatLinkWhiteListEntity> __deletionAdapterOfChatLinkWhiteListEntity;

  private final EntityDeletionOrUpdateAdapter<ChatLinkWhiteListEntity> __updateAdapterOfChatLinkWhiteListEntity;

  // SharedSQLiteStatement compiles its query once and lends the same statement to callers that do
  // not overlap, so these two are kept for reuse.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  public ChatLinkWhiteListDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatLinkWhiteListEntity = new EntityInsertionAdapter<ChatLinkWhiteListEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an _id of 0 into NULL so that SQLite assigns the row id; e.g. a new entity
        // with _id 0 gets a fresh id, while one carrying _id 7 is written as 7, and a clash on
        // that key makes OR ABORT throw and undo just this statement.
        return "INSERT OR ABORT INTO `chatWhiteList` (`link`,`_id`,`lruTime`) VALUES (?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatLinkWhiteListEntity value) {
        // A null link is bound as SQL NULL, because Android's bindString does not accept null.
        if (value.getLink() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLink());
        }
        stmt.bindLong(2, value.get_id());
        stmt.bindLong(3, value.getLruTime());
      }
    };
    this.__deletionAdapterOfChatLinkWhiteListEntity = new EntityDeletionOrUpdateAdapter<ChatLinkWhiteListEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on _id only, and inserts never store 0, so an entity whose _id is still 0
        // deletes no row.
        return "DELETE FROM `chatWhiteList` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatLinkWhiteListEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfChatLinkWhiteListEntity = new EntityDeletionOrUpdateAdapter<ChatLinkWhiteListEntity>(__db) {
      @Override
      public String createQuery() {
        // Writes every column back, keyed on the entity's own _id; parameters 2 and 4 both carry
        // that id, so the id never changes and an entity with no matching row updates nothing.
        return "UPDATE OR ABORT `chatWhiteList` SET `link` = ?,`_id` = ?,`lruTime` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatLinkWhiteListEntity value) {
        if (value.getLink() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLink());
        }
        stmt.bindLong(2, value.get_id());
        stmt.bindLong(3, value.getLruTime());
        stmt.bindLong(4, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatWhiteList";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chatWhiteList SET lruTime = 0";
        return _query;
      }
    };
  }

  // Returns the new row's id from insertAndReturnId; passing true makes Room run the callable as a
  // transactional write.
  @Override
  public Object insert(final ChatLinkWhiteListEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfChatLinkWhiteListEntity.insertAndReturnId(item);
          // Without this call endTransaction rolls back, and an exception from the insert skips
          // it, so a failed insert keeps nothing.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // In finally so the transaction is ended even when the insert throws.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All items share one transaction: if any insert aborts, for example on a duplicate id, none of
  // the list is kept; an empty list commits nothing and returns normally.
  @Override
  public Object insert(final List<? extends ChatLinkWhiteListEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChatLinkWhiteListEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the number of rows removed, 0 when no row has the entity's _id.
  @Override
  public Object delete(final ChatLinkWhiteListEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfChatLinkWhiteListEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple adds up the rows each item removes, so the result can be below the list size
  // when some ids are already gone.
  @Override
  public Object delete(final List<? extends ChatLinkWhiteListEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfChatLinkWhiteListEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the number of rows whose _id matched, 0 when none did; a missing row is never
  // inserted.
  @Override
  public Object update(final ChatLinkWhiteListEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfChatLinkWhiteListEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sums the matched rows over all items in one transaction, so an item that throws undoes the
  // updates made before it.
  @Override
  public Object update(final List<? extends ChatLinkWhiteListEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfChatLinkWhiteListEntity.handleMultiple(items);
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
  public Object upsert(final ChatLinkWhiteListEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ChatLinkWhiteListDao_Impl.super.upsert(item, __cont), $completion);
  }

  // The whole list shares one transaction, so a failure partway through undoes the items already
  // written.
  @Override
  public Object upsert(final List<ChatLinkWhiteListEntity> items, final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ChatLinkWhiteListDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public Object getWhiteList(final Continuation<? super List<ChatLinkWhiteListEntity>> $completion) {
    final String _sql = "SELECT * FROM chatWhiteList";
    // Borrowed from Room's pool with 0 bound arguments and handed back in the finally below, once
    // the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read, not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatLinkWhiteListEntity>>() {
      @Override
      public List<ChatLinkWhiteListEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name and a missing one throws, so the table's column order does
          // not matter.
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final List<ChatLinkWhiteListEntity> _result = new ArrayList<ChatLinkWhiteListEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatLinkWhiteListEntity _item;
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            // Only link goes through the constructor; _id and lruTime are set afterwards, so the
            // stored lruTime (0 after expireAll) replaces any value set at construction.
            _item = new ChatLinkWhiteListEntity(_tmpLink);
            final int _tmp_id;
            _tmp_id = _cursor.getInt(_cursorIndexOf_id);
            _item.set_id(_tmp_id);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item.setLruTime(_tmpLruTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement returned even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByLink(final String link, final Continuation<? super ChatLinkWhiteListEntity> $completion) {
    final String _sql = "SELECT * FROM chatWhiteList WHERE link = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null link binds NULL, and link = NULL is never true in SQL, so that call would find no row
    // and return null.
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatLinkWhiteListEntity>() {
      @Override
      public ChatLinkWhiteListEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ChatLinkWhiteListEntity _result;
          // No row means the method returns null rather than throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            _result = new ChatLinkWhiteListEntity(_tmpLink);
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

  // Blocking, not suspending: it runs on the caller's thread and returns only after the delete has
  // committed or rolled back.
  @Override
  public void deleteAll() {
    // Room throws here if this is reached from inside a suspending transaction, such as the one
    // withTransaction opens for upsert, because a blocking call cannot join it.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is always given back.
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

  // Unlike deleteAll, this suspends and runs the update as a transactional write through
  // CoroutinesRoom.
  @Override
  public Object expireAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable, so the shared statement is borrowed on the thread that
        // runs the update.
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

  // Empty because every column is a String, int or long, which SQLite stores directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
