/*
 * Reads and writes the chat_auth table, which holds each user's chat login, for the abstract
 * ChatAuthenticationDao, using Room's runtime classes. The constructor builds three adapters
 * (insert, delete by _id, full-row update by _id) and two shared statements. The suspend writes
 * run those adapters inside a transaction through CoroutinesRoom, so a throw skips
 * setTransactionSuccessful and the write rolls back. The two lookups bind one argument into a
 * pooled query, turn at most one row into an entity, and return null when nothing matches. The
 * column lists in the insert and update SQL must stay in the same order as the bind positions
 * below.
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the chat_auth table. _id and lruTime are not constructor arguments, so they are
 * set on each entity after it is built from a row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatAuthenticationDao_Impl extends ChatAuthenticationDao {
  // The database every statement, transaction and query in this class runs against.
  private final RoomDatabase __db;

  // Built once with the insert SQL below and reused by both insert overloads.
  private final EntityInsertionAdapter<ChatAuthenticationEntity> __insertionAdapterOfChatAuthenticationEntity;

  // Deletes match on _id alone, so the entity's other fields play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<ChatAuthenticationEntity> __deletionAdapterOfChatAuthenticationEntity;

  // Rewrites every column of the row whose _id matches the entity's _id.
  private final EntityDeletionOrUpdateAdapter<ChatAuthenticationEntity> __updateAdapterOfChatAuthenticationEntity;

  // Holds the compiled DELETE between calls; acquire and release must be paired, as deleteAll does
  // in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Holds the compiled UPDATE that expireAll runs, reused across calls in the same way.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Each adapter and statement is created here but only compiled when first acquired, so building
  // the DAO does not touch the database.
  public ChatAuthenticationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatAuthenticationEntity = new EntityInsertionAdapter<ChatAuthenticationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an _id of 0 into NULL, so a new entity with _id 0 leaves the database to
        // choose its id, while _id 7 is sent as 7. OR ABORT makes a constraint clash throw instead
        // of replacing the row.
        return "INSERT OR ABORT INTO `chat_auth` (`apiKey`,`token`,`cisId`,`imageIcon`,`imageSquare`,`isSearchable`,`name`,`streamId`,`_id`,`lruTime`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatAuthenticationEntity value) {
        // Each nullable string column gets an explicit NULL, because bindString cannot take a null
        // value.
        if (value.getApiKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApiKey());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        if (value.getCisId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCisId());
        }
        if (value.getImageIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageIcon());
        }
        if (value.getImageSquare() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageSquare());
        }
        // Booleans are stored as integers: true is bound as 1 and false as 0.
        final int _tmp = value.isSearchable() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getStreamId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStreamId());
        }
        // Position 9 feeds the nullif(?, 0) in the insert SQL, and position 10 stores lruTime
        // unchanged.
        stmt.bindLong(9, value.get_id());
        stmt.bindLong(10, value.getLruTime());
      }
    };
    this.__deletionAdapterOfChatAuthenticationEntity = new EntityDeletionOrUpdateAdapter<ChatAuthenticationEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the _id placeholder is bound, so a row is deleted exactly when its _id equals the
        // entity's _id.
        return "DELETE FROM `chat_auth` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatAuthenticationEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfChatAuthenticationEntity = new EntityDeletionOrUpdateAdapter<ChatAuthenticationEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw, and the enclosing transaction then rolls back
        // instead of writing part of a batch.
        return "UPDATE OR ABORT `chat_auth` SET `apiKey` = ?,`token` = ?,`cisId` = ?,`imageIcon` = ?,`imageSquare` = ?,`isSearchable` = ?,`name` = ?,`streamId` = ?,`_id` = ?,`lruTime` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatAuthenticationEntity value) {
        if (value.getApiKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApiKey());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        if (value.getCisId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCisId());
        }
        if (value.getImageIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageIcon());
        }
        if (value.getImageSquare() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageSquare());
        }
        final int _tmp = value.isSearchable() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getStreamId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStreamId());
        }
        // _id is bound twice. Position 9 is the new value and position 11 picks the row in the
        // WHERE clause. For an entity with _id 7, both are 7, so row 7 keeps its id and takes
        // every other field from the entity. If no row 7 exists, nothing changes and the count is
        // 0.
        stmt.bindLong(9, value.get_id());
        stmt.bindLong(10, value.getLruTime());
        stmt.bindLong(11, value.get_id());
      }
    };
    // The query has no WHERE clause, so every stored login is removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_auth";
        return _query;
      }
    };
    // The update has no WHERE clause, so lruTime becomes 0 on every row at once.
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chat_auth SET lruTime = 0";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ChatAuthenticationEntity item, final Continuation<? super Long> $completion) {
    // Passing true runs the callable as a transaction through Room's coroutine support, so the
    // suspend caller waits without blocking its own thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id that the database gave the new row. A clash under OR ABORT throws
          // here instead, and the row is not kept.
          final Long _result = __insertionAdapterOfChatAuthenticationEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends ChatAuthenticationEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction, so if any entity fails, none of them is kept.
          // This overload returns no ids.
          __insertionAdapterOfChatAuthenticationEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ChatAuthenticationEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns how many rows were deleted: 1 when the _id was stored, and 0 when it was not.
          final Integer _result = __deletionAdapterOfChatAuthenticationEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends ChatAuthenticationEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes each entity by its _id and returns the total count. Ids that are not stored
          // add nothing to the count.
          final Integer _result = __deletionAdapterOfChatAuthenticationEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ChatAuthenticationEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows changed. A result of 0 means no row had the entity's _id,
          // and nothing was written.
          final Integer _result = __updateAdapterOfChatAuthenticationEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends ChatAuthenticationEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows changed across the list. Entities whose _id is not stored
          // add nothing, and one failure rolls back the rest.
          final Integer _result = __updateAdapterOfChatAuthenticationEntity.handleMultiple(items);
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
  public Object upsert(final ChatAuthenticationEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ChatAuthenticationDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<ChatAuthenticationEntity> items, final Continuation<? super List<Long>> $completion) {
    // withTransaction commits only if the inherited list upsert finishes without throwing. If it
    // throws for any item, every item's write is rolled back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ChatAuthenticationDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public Object getChatAuthentication(final String cisId, final Continuation<? super ChatAuthenticationEntity> $completion) {
    final String _sql = "SELECT * FROM chat_auth WHERE cisId = ? LIMIT 1";
    // The query object comes from a shared pool sized for one argument, and the finally block
    // below hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cisId binds SQL NULL, and `cisId = NULL` is never true in SQL, so the lookup then
    // returns null.
    if (cisId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cisId);
    }
    // Cancelling the calling coroutine triggers this signal, which stops a running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means this read runs without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatAuthenticationEntity>() {
      @Override
      public ChatAuthenticationEntity call() throws Exception {
        // Each call runs the query once. Columns are then found by name, so their order in the
        // table does not matter, but a missing column throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisId");
          final int _cursorIndexOfImageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "imageIcon");
          final int _cursorIndexOfImageSquare = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSquare");
          final int _cursorIndexOfIsSearchable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSearchable");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ChatAuthenticationEntity _result;
          // LIMIT 1 and moveToFirst together read at most one row. An empty result goes to the
          // else branch and returns null.
          if (_cursor.moveToFirst()) {
            final String _tmpApiKey;
            if (_cursor.isNull(_cursorIndexOfApiKey)) {
              _tmpApiKey = null;
            } else {
              _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpCisId;
            if (_cursor.isNull(_cursorIndexOfCisId)) {
              _tmpCisId = null;
            } else {
              _tmpCisId = _cursor.getString(_cursorIndexOfCisId);
            }
            final String _tmpImageIcon;
            if (_cursor.isNull(_cursorIndexOfImageIcon)) {
              _tmpImageIcon = null;
            } else {
              _tmpImageIcon = _cursor.getString(_cursorIndexOfImageIcon);
            }
            final String _tmpImageSquare;
            if (_cursor.isNull(_cursorIndexOfImageSquare)) {
              _tmpImageSquare = null;
            } else {
              _tmpImageSquare = _cursor.getString(_cursorIndexOfImageSquare);
            }
            final boolean _tmpIsSearchable;
            final int _tmp;
            // Any nonzero value reads as true, so a stored 1, or even a 2, gives isSearchable
            // true.
            _tmp = _cursor.getInt(_cursorIndexOfIsSearchable);
            _tmpIsSearchable = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamId;
            if (_cursor.isNull(_cursorIndexOfStreamId)) {
              _tmpStreamId = null;
            } else {
              _tmpStreamId = _cursor.getString(_cursorIndexOfStreamId);
            }
            // The constructor takes only these eight columns. _id and lruTime are set on the built
            // entity just after.
            _result = new ChatAuthenticationEntity(_tmpApiKey,_tmpToken,_tmpCisId,_tmpImageIcon,_tmpImageSquare,_tmpIsSearchable,_tmpName,_tmpStreamId);
            final int _tmp_id;
            // _id is read as an int, matching the int that set_id takes.
            _tmp_id = _cursor.getInt(_cursorIndexOf_id);
            _result.set_id(_tmp_id);
            final long _tmpLruTime;
            // lruTime is read as a long and kept as stored, including the 0 that expireAll writes.
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result.setLruTime(_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query is returned to the pool even when mapping throws.
          // After release, the statement must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByStreamId(final String streamId, final Continuation<? super ChatAuthenticationEntity> $completion) {
    // Same lookup and row mapping as getChatAuthentication, but matching on streamId. This is the
    // query behind doesExist in the abstract DAO.
    final String _sql = "SELECT * FROM chat_auth WHERE streamId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null streamId matches no row, so doesExist answers false for an entity with no streamId.
    if (streamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, streamId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Cancellation and transaction handling work as in getChatAuthentication.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatAuthenticationEntity>() {
      @Override
      public ChatAuthenticationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApiKey = CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisId");
          final int _cursorIndexOfImageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "imageIcon");
          final int _cursorIndexOfImageSquare = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSquare");
          final int _cursorIndexOfIsSearchable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSearchable");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ChatAuthenticationEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpApiKey;
            if (_cursor.isNull(_cursorIndexOfApiKey)) {
              _tmpApiKey = null;
            } else {
              _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpCisId;
            if (_cursor.isNull(_cursorIndexOfCisId)) {
              _tmpCisId = null;
            } else {
              _tmpCisId = _cursor.getString(_cursorIndexOfCisId);
            }
            final String _tmpImageIcon;
            if (_cursor.isNull(_cursorIndexOfImageIcon)) {
              _tmpImageIcon = null;
            } else {
              _tmpImageIcon = _cursor.getString(_cursorIndexOfImageIcon);
            }
            final String _tmpImageSquare;
            if (_cursor.isNull(_cursorIndexOfImageSquare)) {
              _tmpImageSquare = null;
            } else {
              _tmpImageSquare = _cursor.getString(_cursorIndexOfImageSquare);
            }
            final boolean _tmpIsSearchable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSearchable);
            _tmpIsSearchable = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreamId;
            if (_cursor.isNull(_cursorIndexOfStreamId)) {
              _tmpStreamId = null;
            } else {
              _tmpStreamId = _cursor.getString(_cursorIndexOfStreamId);
            }
            _result = new ChatAuthenticationEntity(_tmpApiKey,_tmpToken,_tmpCisId,_tmpImageIcon,_tmpImageSquare,_tmpIsSearchable,_tmpName,_tmpStreamId);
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
    // Guards against calling this blocking method while a suspending transaction started with
    // withTransaction is open.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which this method ignores.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to its holder only after the transaction ends, so the next
      // deleteAll can reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Object expireAll(final Continuation<? super Unit> $completion) {
    // Unlike deleteAll, this write is suspend and runs as a transaction on Room's coroutine
    // executor.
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
          // Releasing in finally frees the shared statement even when the update throws.
          __preparedStmtOfExpireAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Every column is a string, boolean or number that Room binds directly, so no type converters
  // are needed and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
