/*
 * Reads and writes folder rows of the messageFolder table through Room. Each row holds a language
 * code, a folder id, a message flag, an unread count, a display name, a sort order and an lruTime.
 * The constructor builds one insertion adapter, two delete/update adapters and four shared
 * statements on the given database. Every write binds an entity's fields or its arguments into one
 * of these and runs it inside a database transaction. Suspend methods hand their work to
 * CoroutinesRoom, blocking methods run on the caller's thread, and the two LiveData queries re-run
 * whenever the messageFolder table changes.
 */
package org.welraria.data.persistence.messages;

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
 * Data access for the messageFolder table, keyed by language and folder id. hasMessages is stored as
 * 1 or 0, and a boolean parameter compared with it is bound the same way.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageFolderDao_Impl extends MessageFolderDao {
  // The database that every adapter and shared statement below is built on; each transaction in
  // this class begins and ends on it.
  private final RoomDatabase __db;

  // Holds the seven-column insert and is used by both insert overloads, which differ only in
  // whether a row id comes back.
  private final EntityInsertionAdapter<MessageFolderEntity> __insertionAdapterOfMessageFolderEntity;

  // Deletes by the passed entity's languageCode and filterFolderId only, so the entity's other
  // fields can hold any value.
  private final EntityDeletionOrUpdateAdapter<MessageFolderEntity> __deletionAdapterOfMessageFolderEntity;

  // Used by both update overloads; the row to change is found through the same entity's key
  // values.
  private final EntityDeletionOrUpdateAdapter<MessageFolderEntity> __updateAdapterOfMessageFolderEntity;

  // Each shared statement here is compiled once and reused, so every caller must acquire it, bind,
  // execute and release it, as the write methods below do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHasMessages;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessageFolderDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageFolderEntity = new EntityInsertionAdapter<MessageFolderEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a row that breaks a uniqueness constraint, such as a second row
        // with an existing key, fail with an exception instead of replacing the stored row.
        return "INSERT OR ABORT INTO `messageFolder` (`languageCode`,`filterFolderId`,`hasMessages`,`unreadMsgCount`,`folderDisplayName`,`sortOrder`,`lruTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageFolderEntity value) {
        // Placeholders 1 to 7 follow the column list in order; a null string field is bound as SQL
        // NULL rather than passed to bindString.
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
        // Example: an entity with hasMessages true binds 1 at placeholder 3, and one with false
        // binds 0.
        final int _tmp = value.getHasMessages() ? 1 : 0;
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
        // A null key field is bound as NULL, and since `= NULL` is never true in SQL, such an
        // entity deletes nothing.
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
        // The entity's own key is bound both in SET (placeholders 1 and 2) and in WHERE (8 and 9),
        // so the key columns are written back unchanged and an update can never move a row to
        // another key; an entity with no matching row changes 0 rows.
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
        final int _tmp = value.getHasMessages() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getUnreadMsgCount());
        if (value.getFolderDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFolderDisplayName());
        }
        stmt.bindLong(6, value.getSortOrder());
        stmt.bindLong(7, value.getLruTime());
        // Placeholders 8 and 9 repeat the values bound at 1 and 2, this time to pick the row in
        // the WHERE clause.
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
        // Placeholders are the new count, then the language, then the folder id, matching the
        // argument order of updateMessageCount.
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
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets lruTime to 0 on every row of every language; REPLACE is named as the conflict rule
        // for this update.
        final String _query = "UPDATE OR REPLACE messageFolder SET lruTime = 0";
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
  }

  @Override
  public Object insert(final MessageFolderEntity item, final Continuation<? super Long> $completion) {
    // The true flag makes Room run the callable on its transaction executor, and the method
    // suspends until the callable returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite row id of the new row; on a conflict the insert throws,
          // setTransactionSuccessful is skipped, and endTransaction rolls the write back.
          final Long _result = __insertionAdapterOfMessageFolderEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends MessageFolderEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All items go in one transaction, so one failing row throws and rolls back the rows
          // inserted before it; an empty list commits with no change.
          __insertionAdapterOfMessageFolderEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final MessageFolderEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows removed, which is 0 when no row has this entity's key.
          final Integer _result = __deletionAdapterOfMessageFolderEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends MessageFolderEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Adds up the rows removed across all items; an item whose key is absent adds 0, and an
          // empty list gives 0.
          final Integer _result = __deletionAdapterOfMessageFolderEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final MessageFolderEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows changed, which is 0 when the entity's key is not present.
          final Integer _result = __updateAdapterOfMessageFolderEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends MessageFolderEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Per-item counts are summed, and since the list shares one transaction a failing item
          // rolls back the whole batch.
          final Integer _result = __updateAdapterOfMessageFolderEntity.handleMultiple(items);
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
  public Object upsert(final MessageFolderEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MessageFolderDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<MessageFolderEntity> items, final Continuation<? super List<Long>> $completion) {
    // The list goes through the same transaction wrapper, so the whole list commits together or
    // rolls back if the inherited method throws.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MessageFolderDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public MessageFolderEntity getMessageFolderById(final String languageCode, final String filterFolderId) {
    // The placeholders here come as filterFolderId and then languageCode, the reverse of the
    // parameter order, so the binds below put the folder id first.
    final String _sql = "SELECT * FROM messageFolder WHERE filterFolderId = ? AND languageCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filterFolderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterFolderId);
    }
    _argIndex = 2;
    if (languageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCode);
    }
    // Runs a blocking read on the caller's thread; Room's assertion guards against mixing this
    // blocking call with a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * doesn't matter, and a
      // column missing from the table throws here.
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
      final int _cursorIndexOfFilterFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterFolderId");
      final int _cursorIndexOfHasMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMessages");
      final int _cursorIndexOfUnreadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCount");
      final int _cursorIndexOfFolderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderDisplayName");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final MessageFolderEntity _result;
      // Only the first row is read; when nothing matches, the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpLanguageCode;
        if (_cursor.isNull(_cursorIndexOfLanguageCode)) {
          _tmpLanguageCode = null;
        } else {
          _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
        }
        final String _tmpFilterFolderId;
        if (_cursor.isNull(_cursorIndexOfFilterFolderId)) {
          _tmpFilterFolderId = null;
        } else {
          _tmpFilterFolderId = _cursor.getString(_cursorIndexOfFilterFolderId);
        }
        final boolean _tmpHasMessages;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasMessages);
        // Any nonzero stored value reads back as true, so only 0 gives false.
        _tmpHasMessages = _tmp != 0;
        final int _tmpUnreadMsgCount;
        _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
        final String _tmpFolderDisplayName;
        if (_cursor.isNull(_cursorIndexOfFolderDisplayName)) {
          _tmpFolderDisplayName = null;
        } else {
          _tmpFolderDisplayName = _cursor.getString(_cursorIndexOfFolderDisplayName);
        }
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        _result = new MessageFolderEntity(_tmpLanguageCode,_tmpFilterFolderId,_tmpHasMessages,_tmpUnreadMsgCount,_tmpFolderDisplayName,_tmpSortOrder,_tmpLruTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed in finally, so both are released whether the
      // method returns or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getFirstByLanguage(final String languageCode, final Continuation<? super MessageFolderEntity> $completion) {
    // LIMIT 1 with no ORDER BY leaves it to SQLite which folder comes back when a language has
    // several; with none, the result is null.
    final String _sql = "SELECT * FROM messageFolder WHERE languageCode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (languageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCode);
    }
    // The signal lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageFolderEntity>() {
      @Override
      public MessageFolderEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
            if (_cursor.isNull(_cursorIndexOfLanguageCode)) {
              _tmpLanguageCode = null;
            } else {
              _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
            }
            final String _tmpFilterFolderId;
            if (_cursor.isNull(_cursorIndexOfFilterFolderId)) {
              _tmpFilterFolderId = null;
            } else {
              _tmpFilterFolderId = _cursor.getString(_cursorIndexOfFilterFolderId);
            }
            final boolean _tmpHasMessages;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasMessages);
            _tmpHasMessages = _tmp != 0;
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
            final String _tmpFolderDisplayName;
            if (_cursor.isNull(_cursorIndexOfFolderDisplayName)) {
              _tmpFolderDisplayName = null;
            } else {
              _tmpFolderDisplayName = _cursor.getString(_cursorIndexOfFolderDisplayName);
            }
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new MessageFolderEntity(_tmpLanguageCode,_tmpFilterFolderId,_tmpHasMessages,_tmpUnreadMsgCount,_tmpFolderDisplayName,_tmpSortOrder,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released inside the callable because it runs exactly once, unlike the
          // LiveData queries below.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public void updateMessageCount(final int unreadMessageCount, final String languageCode, final String filterFolderId) {
    // Blocking write on the caller's thread, with the same guard against a suspending transaction
    // as the blocking read above.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageCount.acquire();
    int _argIndex = 1;
    // Example: updateMessageCount(4, "en", "inbox") sets unreadMsgCount to 4 on that one row; when
    // no row matches, nothing changes and no error is raised.
    _stmt.bindLong(_argIndex, unreadMessageCount);
    _argIndex = 2;
    if (languageCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, languageCode);
    }
    _argIndex = 3;
    if (filterFolderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filterFolderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back for reuse in finally, so a failing execute still releases it after
      // the transaction is rolled back.
      __preparedStmtOfUpdateMessageCount.release(_stmt);
    }
  }

  @Override
  public void updateHasMessages(final String languageCode, final String filterFolderId, final boolean hasMessages) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHasMessages.acquire();
    int _argIndex = 1;
    // Uses the same 1 or 0 mapping as the stored column, so true matches only rows written with
    // hasMessages true.
    final int _tmp = hasMessages ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (languageCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, languageCode);
    }
    _argIndex = 3;
    if (filterFolderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filterFolderId);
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

  // sum() gives NULL when no folder matches, and the value is then null.
  @Override
  public LiveData<Integer> getUnreadCount(final String languageCode, final boolean showTemple) {
    // Example: two folders for the language whose hasMessages matches, with counts 3 and 5, give
    // 8; folders with the other flag value are left out of the sum.
    final String _sql = "SELECT sum(unreadMsgCount) FROM messageFolder WHERE languageCode = ? AND hasMessages = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (languageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCode);
    }
    _argIndex = 2;
    // showTemple is compared with the hasMessages column, true binding 1 and false binding 0.
    final int _tmp = showTemple ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The callable re-runs each time the messageFolder table is invalidated while the LiveData is
    // active; the false flag means it does not run in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messageFolder"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              // The single aggregate column is read by position 0, because the sum has no column
              // name to look up.
              _tmp_1 = _cursor.getInt(0);
            }
            _result = _tmp_1;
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
        // The statement is released only when the callable is finalized, because every re-run
        // reuses the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MessageFolderEntity>> get(final String languageCode, final boolean showTemple) {
    // Uses the same filter as getUnreadCount; with no ORDER BY, rows come back in whatever order
    // SQLite returns them.
    final String _sql = "SELECT * FROM messageFolder WHERE languageCode = ? AND hasMessages = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (languageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageCode);
    }
    _argIndex = 2;
    final int _tmp = showTemple ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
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
          // Sized to the row count; with no matching rows the LiveData holds an empty list, not
          // null.
          final List<MessageFolderEntity> _result = new ArrayList<MessageFolderEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while (_cursor.moveToNext()) {
            final MessageFolderEntity _item;
            final String _tmpLanguageCode;
            if (_cursor.isNull(_cursorIndexOfLanguageCode)) {
              _tmpLanguageCode = null;
            } else {
              _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
            }
            final String _tmpFilterFolderId;
            if (_cursor.isNull(_cursorIndexOfFilterFolderId)) {
              _tmpFilterFolderId = null;
            } else {
              _tmpFilterFolderId = _cursor.getString(_cursorIndexOfFilterFolderId);
            }
            final boolean _tmpHasMessages;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasMessages);
            _tmpHasMessages = _tmp_1 != 0;
            final int _tmpUnreadMsgCount;
            _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
            final String _tmpFolderDisplayName;
            if (_cursor.isNull(_cursorIndexOfFolderDisplayName)) {
              _tmpFolderDisplayName = null;
            } else {
              _tmpFolderDisplayName = _cursor.getString(_cursorIndexOfFolderDisplayName);
            }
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

      @Override
      protected void finalize() {
        // Deferred release, as in getUnreadCount, keeps the bound statement alive for the re-runs
        // of this query.
        _statement.release();
      }
    });
  }

  @Override
  public void expireAll() {
    __db.assertNotSuspendingTransaction();
    // This statement takes no arguments, so it is executed straight after acquire.
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
    __db.beginTransaction();
    try {
      // Example: a row with lruTime 1500 reads 0 afterwards, as does every other row.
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
      // Removes every row of every language; the LiveData queries above are notified through the
      // table's invalidation and re-run.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // No type converters are listed because the only non-plain field, the boolean, is converted
  // inline as 1 or 0.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
