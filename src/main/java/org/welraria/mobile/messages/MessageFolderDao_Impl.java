/*
 * Implements MessageFolderDao on Room for the messageFolder table, whose rows are identified by
 * languageCode together with filterFolderId. Entity insert, delete and update run as suspend calls
 * inside a write transaction through CoroutinesRoom.execute. The blocking updates and bulk
 * statements reuse SharedSQLiteStatement objects; each call acquires one, binds it and releases it
 * afterwards. The read queries map the seven columns into MessageFolderEntity, either once as a
 * suspend call or as LiveData. Room's invalidation tracker recomputes that LiveData whenever
 * messageFolder is written.
 */
package org.welraria.mobile.messages;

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
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageFolderDao_Impl implements MessageFolderDao {
  // Database that every statement, transaction and invalidation-tracked query here runs against.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting a folder whose languageCode and filterFolderId already
  // exist replaces the old row instead of failing.
  private final EntityInsertionAdapter<MessageFolderEntity> __insertionAdapterOfMessageFolderEntity;

  private final EntityDeletionOrUpdateAdapter<MessageFolderEntity> __deletionAdapterOfMessageFolderEntity;

  // The update binds the new values to placeholders 1 to 7 and the key to 8 and 9. Because the key
  // is taken from the same entity, it selects the row it already identifies, and the key columns
  // are rewritten with equal values.
  private final EntityDeletionOrUpdateAdapter<MessageFolderEntity> __updateAdapterOfMessageFolderEntity;

  // Shared statements are compiled once and reused. Each caller must pair acquire with release,
  // which the methods below do in finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHasMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  public MessageFolderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageFolderEntity = new EntityInsertionAdapter<MessageFolderEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `messageFolder` (`languageCode`,`filterFolderId`,`hasMessages`,`unreadMsgCount`,`folderDisplayName`,`sortOrder`,`lruTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageFolderEntity value) {
        // Nullable strings are bound with bindNull, because the statement API has no
        // null-accepting string bind.
        if (value.getLanguageCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLanguageCode());
        }
        if (value.getFilterFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilterFolderId());
        }
        final int _tmp;
        // SQLite has no boolean type, so hasMessages is stored as 1 or 0; the readers turn any
        // nonzero value back into true.
        _tmp = value.getHasMessages() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getUnreadMsgCount());
        if (value.getFolderDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFolderDisplayName());
        }
        stmt.bindLong(6, value.getSortOrder());
        stmt.bindLong(7, value.getLruTime());
      }
    };
    this.__deletionAdapterOfMessageFolderEntity = new EntityDeletionOrUpdateAdapter<MessageFolderEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `messageFolder` WHERE `languageCode` = ? AND `filterFolderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageFolderEntity value) {
        if (value.getLanguageCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLanguageCode());
        }
        if (value.getFilterFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilterFolderId());
        }
      }
    };
    this.__updateAdapterOfMessageFolderEntity = new EntityDeletionOrUpdateAdapter<MessageFolderEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `messageFolder` SET `languageCode` = ?,`filterFolderId` = ?,`hasMessages` = ?,`unreadMsgCount` = ?,`folderDisplayName` = ?,`sortOrder` = ?,`lruTime` = ? WHERE `languageCode` = ? AND `filterFolderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageFolderEntity value) {
        if (value.getLanguageCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLanguageCode());
        }
        if (value.getFilterFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilterFolderId());
        }
        final int _tmp;
        _tmp = value.getHasMessages() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getUnreadMsgCount());
        if (value.getFolderDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFolderDisplayName());
        }
        stmt.bindLong(6, value.getSortOrder());
        stmt.bindLong(7, value.getLruTime());
        if (value.getLanguageCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLanguageCode());
        }
        if (value.getFilterFolderId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilterFolderId());
        }
      }
    };
    this.__preparedStmtOfUpdateMessageCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messageFolder SET unreadMsgCount = ? WHERE languageCode = ? AND filterFolderId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHasMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messageFolder SET hasMessages = ? WHERE languageCode = ? AND filterFolderId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messageFolder";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messageFolder SET lruTime = 0";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MessageFolderEntity messageFolderEntity,
      Continuation<? super Long> $completion) {
    // The second argument asks CoroutinesRoom to run the callable on Room's transaction path. The
    // explicit begin and end around it make the insert atomic, and endTransaction in finally rolls
    // back if insertAndReturnId throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite row id of the inserted or replacing row, which becomes the suspend
          // function's Long result.
          long _result = __insertionAdapterOfMessageFolderEntity.insertAndReturnId(messageFolderEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final MessageFolderEntity messageFolderEntity,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle deletes by key. The number of rows removed is not returned, so deleting a
          // missing folder completes silently.
          __deletionAdapterOfMessageFolderEntity.handle(messageFolderEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final MessageFolderEntity messageFolderEntity,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A key that matches no row updates nothing; UPDATE OR ABORT only affects what happens
          // on a constraint conflict.
          __updateAdapterOfMessageFolderEntity.handle(messageFolderEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertFolders(final String languageCode, final List<FolderSummary> folderSummaries,
      Continuation<? super Unit> $completion) {
    // Runs the interface's default insertFolders inside one suspending transaction, so all the DAO
    // calls it makes on this instance commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return MessageFolderDao.DefaultImpls.insertFolders(MessageFolderDao_Impl.this, languageCode, folderSummaries, __cont);
      }
    }, $completion);
  }

  @Override
  public void updateMessageCount(int unreadMsgCount, String languageCode, String folderId) {
    // Room's check that this blocking call is not running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageCount.acquire();
    int _argIndex = 1;
    // Argument order must follow the placeholders: count first, then languageCode and folderId for
    // the WHERE clause.
    _stmt.bindLong(_argIndex, unreadMsgCount);
    _argIndex = 2;
    if (languageCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, languageCode);
    }
    _argIndex = 3;
    if (folderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and in finally, so the shared statement goes back for
      // reuse even when the update throws.
      __preparedStmtOfUpdateMessageCount.release(_stmt);
    }
  }

  @Override
  public void updateHasMessages(String languageCode, String folderId, boolean hasMessages) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHasMessages.acquire();
    int _argIndex = 1;
    // Bound as 1 or 0 to match how the entity adapters store hasMessages.
    final int _tmp = hasMessages ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (languageCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, languageCode);
    }
    _argIndex = 3;
    if (folderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHasMessages.release(_stmt);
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
  public void expireAll() {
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

  @Override
  public Object getFirstByLanguage(final String languageCode,
      Continuation<? super MessageFolderEntity> $completion) {
    // LIMIT 1 with no ORDER BY returns one matching row, with no order defined for which one it
    // is.
    final String _sql = "SELECT * FROM messageFolder WHERE languageCode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (languageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCode);
    }
    // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageFolderEntity>() {
      @Override
      public MessageFolderEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query; getColumnIndexOrThrow fails if
          // the result lacks any entity column.
          final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
          final int _cursorIndexOfFilterFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterFolderId");
          final int _cursorIndexOfHasMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMessages");
          final int _cursorIndexOfUnreadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCount");
          final int _cursorIndexOfFolderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderDisplayName");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final MessageFolderEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpLanguageCode;
            _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
            final String _tmpFilterFolderId;
            _tmpFilterFolderId = _cursor.getString(_cursorIndexOfFilterFolderId);
            final boolean _tmpHasMessages;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasMessages);
            _tmpHasMessages = _tmp != 0;
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
            final String _tmpFolderDisplayName;
            _tmpFolderDisplayName = _cursor.getString(_cursorIndexOfFolderDisplayName);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new MessageFolderEntity(_tmpLanguageCode,_tmpFilterFolderId,_tmpHasMessages,_tmpUnreadMsgCount,_tmpFolderDisplayName,_tmpSortOrder,_tmpLruTime);
          } else {
            // No row for the language yields a null result instead of an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement serves this single read, so it is released together with the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<MessageFolderEntity>> get(String languageCode,
      boolean showTempleInconsistentLdsOrdinances) {
    // The second placeholder switches the TempleOrdinances folder on or off. With 1 the OR is true
    // and every folder with messages matches. With 0 only rows whose filterFolderId differs from
    // 'TempleOrdinances' match, and a null filterFolderId gives NULL OR 0, which SQLite treats as
    // no match.
    final String _sql = "SELECT * FROM messageFolder WHERE languageCode = ? AND hasMessages = 1 AND (filterFolderId != 'TempleOrdinances' OR ?) ORDER BY sortOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (languageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCode);
    }
    _argIndex = 2;
    final int _tmp = showTempleInconsistentLdsOrdinances ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The LiveData re-runs the callable whenever Room reports a write to messageFolder, so
    // observers get a fresh, sortOrder-ordered list after every insert, update or delete.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messageFolder"}, false, new Callable<List<MessageFolderEntity>>() {
      @Override
      public List<MessageFolderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
          final int _cursorIndexOfFilterFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterFolderId");
          final int _cursorIndexOfHasMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMessages");
          final int _cursorIndexOfUnreadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCount");
          final int _cursorIndexOfFolderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderDisplayName");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          // The list is sized from the row count; an empty result gives an empty list, not null.
          final List<MessageFolderEntity> _result = new ArrayList<MessageFolderEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageFolderEntity _item;
            final String _tmpLanguageCode;
            _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
            final String _tmpFilterFolderId;
            _tmpFilterFolderId = _cursor.getString(_cursorIndexOfFilterFolderId);
            final boolean _tmpHasMessages;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasMessages);
            _tmpHasMessages = _tmp_1 != 0;
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
            final String _tmpFolderDisplayName;
            _tmpFolderDisplayName = _cursor.getString(_cursorIndexOfFolderDisplayName);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item = new MessageFolderEntity(_tmpLanguageCode,_tmpFilterFolderId,_tmpHasMessages,_tmpUnreadMsgCount,_tmpFolderDisplayName,_tmpSortOrder,_tmpLruTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Each refresh reuses the bound statement, so it must outlive single queries; it is released
      // only when the callable object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getUnreadCount(String languageCode,
      boolean showTempleInconsistentLdsOrdinances) {
    // The same TempleOrdinances switch as in get applies here. Unlike get, this query has no
    // hasMessages filter, so unread counts of folders marked as having no messages are still
    // added.
    final String _sql = "SELECT sum(unreadMsgCount) AS totalUnreadMsgs FROM messageFolder WHERE languageCode = ? AND (filterFolderId != 'TempleOrdinances' OR ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (languageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCode);
    }
    _argIndex = 2;
    final int _tmp = showTempleInconsistentLdsOrdinances ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Recomputed on every messageFolder write, so the total follows updateMessageCount and entity
    // writes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messageFolder"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // SQL sum over no matching rows gives NULL, so the LiveData emits null, not 0.
            // Example: counts 2 and 5 emit 7; no rows for the language emits null.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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

  // Reports that these queries use no type converters; every column maps to a string, integer or
  // long directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
