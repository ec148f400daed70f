/*
 * Stores ChatAttachmentEntity objects as rows of the chat_attachment table and reads them back for
 * coroutine callers. The constructor builds reusable statement helpers once: a plain insert, a
 * replacing insert, a delete by _id, an update by _id, and two statements that act on the whole
 * table. Each insert, delete, update and expire method runs its statement inside its own
 * transaction, so an exception rolls back everything that call wrote. Reads build entities column
 * by column from the cursor, and private converters store the three enum columns as their constant
 * names and map them back. getAttachment answers once, while getAttachments returns a Flow that
 * runs its query again whenever chat_attachment changes.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.welraria.shared.constants.memories.ArtifactContentCategory;
import org.welraria.shared.constants.memories.ArtifactScreeningState;
import org.welraria.shared.constants.memories.ArtifactType;

/**
 * The six statement helpers are final and created once in the constructor, so every call on one
 * instance shares the same compiled SQL. Each helper is acquired and released around a single use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatAttachmentDao_Impl extends ChatAttachmentDao {
  // The database that every statement, cursor and transaction in this class runs against. Each
  // method below reaches it only through this field.
  private final RoomDatabase __db;

  // Used by both insert overloads. With OR ABORT, a constraint clash such as a duplicate _id
  // throws, and the surrounding transaction is then rolled back.
  private final EntityInsertionAdapter<ChatAttachmentEntity> __insertionAdapterOfChatAttachmentEntity;

  // Used only by insertWithReplace. With OR REPLACE, an existing row that clashes on a unique key
  // is removed and the new row is written in its place.
  private final EntityInsertionAdapter<ChatAttachmentEntity> __replaceInsertionAdapterOfChatAttachmentEntity;

  // Deletes a single row matched only by the entity's _id. The other fields of the entity are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<ChatAttachmentEntity> __deletionAdapterOfChatAttachmentEntity;

  // Rewrites every column of the row whose _id equals the entity's _id. Rows are matched by that
  // key alone.
  private final EntityDeletionOrUpdateAdapter<ChatAttachmentEntity> __updateAdapterOfChatAttachmentEntity;

  // Unparameterised statement that removes every row in the table. It is shared so repeated calls
  // reuse one compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Unparameterised statement that sets lruTime to 0 on every row. The rows themselves are kept.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Only SQL text and binding rules are set up here. The helpers compile their statements when
  // first acquired, so building this object does not run any query.
  public ChatAttachmentDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatAttachmentEntity = new EntityInsertionAdapter<ChatAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, so an entity whose id was never set is not
        // stored with the literal key 0. For example, _id 0 binds NULL, while _id 7 binds 7.
        return "INSERT OR ABORT INTO `chat_attachment` (`artifactId`,`isMemory`,`artifactType`,`contentCategory`,`url`,`thumbUrl`,`squareThumbUrl`,`title`,`description`,`associatedPhotoUrl`,`associatedAudioUrl`,`height`,`width`,`screeningState`,`fileName`,`_id`,`lruTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      // Binding positions 1 to 17 must follow the column order in createQuery exactly. Moving a
      // column in one place without the other would put values in the wrong columns.
      @Override
      public void bind(final SupportSQLiteStatement statement, final ChatAttachmentEntity entity) {
        // A null artifactId is bound as SQL NULL. Otherwise the Long is stored as an integer.
        if (entity.getArtifactId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getArtifactId());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp = entity.isMemory() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.getArtifactType() == null) {
          statement.bindNull(3);
        } else {
          // A non-null enum is stored as its constant name through artifactTypeToString. A null
          // enum never reaches the converter because of the check above.
          final String _tmp_1 = ChatAttachmentDao_Impl.this.artifactTypeToString(entity.getArtifactType());
          statement.bindString(3, _tmp_1);
        }
        if (entity.getContentCategory() == null) {
          statement.bindNull(4);
        } else {
          final String _tmp_2 = ChatAttachmentDao_Impl.this.contentCategoryToString(entity.getContentCategory());
          statement.bindString(4, _tmp_2);
        }
        if (entity.getUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUrl());
        }
        if (entity.getThumbUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumbUrl());
        }
        if (entity.getSquareThumbUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSquareThumbUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDescription());
        }
        if (entity.getAssociatedPhotoUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAssociatedPhotoUrl());
        }
        if (entity.getAssociatedAudioUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getAssociatedAudioUrl());
        }
        // Height and width are bound with no null branch. Their values are written as integers in
        // columns 12 and 13.
        statement.bindLong(12, entity.getHeight());
        statement.bindLong(13, entity.getWidth());
        if (entity.getScreeningState() == null) {
          statement.bindNull(14);
        } else {
          final String _tmp_3 = ChatAttachmentDao_Impl.this.screeningStateToString(entity.getScreeningState());
          statement.bindString(14, _tmp_3);
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        // Position 16 is the argument wrapped by nullif in the SQL. This is why a zero id is
        // stored as NULL.
        statement.bindLong(16, entity.get_id());
        statement.bindLong(17, entity.getLruTime());
      }
    };
    this.__replaceInsertionAdapterOfChatAttachmentEntity = new EntityInsertionAdapter<ChatAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list and placeholders as the plain insert, including the nullif on _id. Only
        // the conflict rule differs.
        return "INSERT OR REPLACE INTO `chat_attachment` (`artifactId`,`isMemory`,`artifactType`,`contentCategory`,`url`,`thumbUrl`,`squareThumbUrl`,`title`,`description`,`associatedPhotoUrl`,`associatedAudioUrl`,`height`,`width`,`screeningState`,`fileName`,`_id`,`lruTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      // Binds the same way as the plain insert adapter. Both bind methods and both column lists
      // must change together.
      @Override
      public void bind(final SupportSQLiteStatement statement, final ChatAttachmentEntity entity) {
        if (entity.getArtifactId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getArtifactId());
        }
        final int _tmp = entity.isMemory() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.getArtifactType() == null) {
          statement.bindNull(3);
        } else {
          final String _tmp_1 = ChatAttachmentDao_Impl.this.artifactTypeToString(entity.getArtifactType());
          statement.bindString(3, _tmp_1);
        }
        if (entity.getContentCategory() == null) {
          statement.bindNull(4);
        } else {
          final String _tmp_2 = ChatAttachmentDao_Impl.this.contentCategoryToString(entity.getContentCategory());
          statement.bindString(4, _tmp_2);
        }
        if (entity.getUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUrl());
        }
        if (entity.getThumbUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumbUrl());
        }
        if (entity.getSquareThumbUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSquareThumbUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDescription());
        }
        if (entity.getAssociatedPhotoUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAssociatedPhotoUrl());
        }
        if (entity.getAssociatedAudioUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getAssociatedAudioUrl());
        }
        statement.bindLong(12, entity.getHeight());
        statement.bindLong(13, entity.getWidth());
        if (entity.getScreeningState() == null) {
          statement.bindNull(14);
        } else {
          final String _tmp_3 = ChatAttachmentDao_Impl.this.screeningStateToString(entity.getScreeningState());
          statement.bindString(14, _tmp_3);
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        statement.bindLong(16, entity.get_id());
        statement.bindLong(17, entity.getLruTime());
      }
    };
    this.__deletionAdapterOfChatAttachmentEntity = new EntityDeletionOrUpdateAdapter<ChatAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Only _id is bound, so an entity with matching content but a different _id deletes
        // nothing.
        return "DELETE FROM `chat_attachment` WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ChatAttachmentEntity entity) {
        // The id is bound directly, with no nullif. An entity with _id 0 therefore only matches a
        // row whose stored _id is 0.
        statement.bindLong(1, entity.get_id());
      }
    };
    this.__updateAdapterOfChatAttachmentEntity = new EntityDeletionOrUpdateAdapter<ChatAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // The statement has 18 placeholders: 17 in the SET list, then the _id in the WHERE clause.
        // _id is also rewritten to the same value it is matched on.
        return "UPDATE OR ABORT `chat_attachment` SET `artifactId` = ?,`isMemory` = ?,`artifactType` = ?,`contentCategory` = ?,`url` = ?,`thumbUrl` = ?,`squareThumbUrl` = ?,`title` = ?,`description` = ?,`associatedPhotoUrl` = ?,`associatedAudioUrl` = ?,`height` = ?,`width` = ?,`screeningState` = ?,`fileName` = ?,`_id` = ?,`lruTime` = ? WHERE `_id` = ?";
      }

      // Positions 1 to 17 repeat the insert binding order. Position 18 feeds the WHERE clause.
      @Override
      public void bind(final SupportSQLiteStatement statement, final ChatAttachmentEntity entity) {
        if (entity.getArtifactId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getArtifactId());
        }
        final int _tmp = entity.isMemory() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.getArtifactType() == null) {
          statement.bindNull(3);
        } else {
          final String _tmp_1 = ChatAttachmentDao_Impl.this.artifactTypeToString(entity.getArtifactType());
          statement.bindString(3, _tmp_1);
        }
        if (entity.getContentCategory() == null) {
          statement.bindNull(4);
        } else {
          final String _tmp_2 = ChatAttachmentDao_Impl.this.contentCategoryToString(entity.getContentCategory());
          statement.bindString(4, _tmp_2);
        }
        if (entity.getUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUrl());
        }
        if (entity.getThumbUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumbUrl());
        }
        if (entity.getSquareThumbUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSquareThumbUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDescription());
        }
        if (entity.getAssociatedPhotoUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAssociatedPhotoUrl());
        }
        if (entity.getAssociatedAudioUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getAssociatedAudioUrl());
        }
        statement.bindLong(12, entity.getHeight());
        statement.bindLong(13, entity.getWidth());
        if (entity.getScreeningState() == null) {
          statement.bindNull(14);
        } else {
          final String _tmp_3 = ChatAttachmentDao_Impl.this.screeningStateToString(entity.getScreeningState());
          statement.bindString(14, _tmp_3);
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileName());
        }
        statement.bindLong(16, entity.get_id());
        statement.bindLong(17, entity.getLruTime());
        // The second use of get_id selects the row to change. The value bound at 16 is the same,
        // so an update never moves a row to a new key.
        statement.bindLong(18, entity.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, the statement removes all rows.
        final String _query = "DELETE FROM chat_attachment";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Setting lruTime to 0 on every row leaves the rows and all their other columns unchanged.
        final String _query = "UPDATE chat_attachment SET lruTime = 0";
        return _query;
      }
    };
  }

  // Passing true runs the callable on Room's transaction executor. The suspended result is the row
  // id reported for the new row.
  @Override
  public Object insert(final ChatAttachmentEntity item,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId reports the row id of the inserted row. If the insert throws, no id
          // is returned and the exception reaches the caller.
          final Long _result = __insertionAdapterOfChatAttachmentEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction in finally commits only if setTransactionSuccessful ran. If any earlier
          // step threw, the write is rolled back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All items are inserted inside one transaction. If one item fails with OR ABORT, the items
  // already written in this call are undone as well.
  @Override
  public Object insert(final List<? extends ChatAttachmentEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChatAttachmentEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Works like the single insert but uses the OR REPLACE adapter. A clashing row is overwritten
  // instead of causing an exception.
  @Override
  public Object insertWithReplace(final ChatAttachmentEntity chatAttachmentEntity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __replaceInsertionAdapterOfChatAttachmentEntity.insertAndReturnId(chatAttachmentEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the number of rows removed. It is 0 when no row has the entity's _id.
  @Override
  public Object delete(final ChatAttachmentEntity item,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The count starts at 0 and is added to once, so the result is exactly what handle
        // reports.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __deletionAdapterOfChatAttachmentEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple runs the delete once per item and sums the affected row counts. For example,
  // three items of which two exist give 2.
  @Override
  public Object delete(final List<? extends ChatAttachmentEntity> items,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __deletionAdapterOfChatAttachmentEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns how many rows were rewritten. It is 0 if the entity's _id is not in the table.
  @Override
  public Object update(final ChatAttachmentEntity item,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfChatAttachmentEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Each item is updated by its own _id within one shared transaction. The returned total is the
  // sum of rows changed across all items.
  @Override
  public Object update(final List<? extends ChatAttachmentEntity> items,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfChatAttachmentEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empty because the enum columns are converted by the private methods of this class, not by
  // external converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  // The inherited upsert body runs inside withTransaction. Every statement it issues therefore
  // commits or rolls back as one unit.
  @Override
  public Object upsert(final ChatAttachmentEntity item,
      final Continuation<? super Long> $completion) {
    // __cont is the continuation Room supplies inside the transaction. It is passed to the
    // superclass so that call suspends within that transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return ChatAttachmentDao_Impl.super.upsert(item, __cont);
    }, $completion);
  }

  // The list variant wraps the inherited implementation the same way. It returns whatever list of
  // ids that implementation produces.
  @Override
  public Object upsert(final List<ChatAttachmentEntity> items,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return ChatAttachmentDao_Impl.super.upsert(items, __cont);
    }, $completion);
  }

  // This method blocks the calling thread instead of suspending. It must not be called from a
  // coroutine main thread.
  @Override
  public void deleteAll() {
    // Throws if the current thread is already inside a suspending transaction. A blocking
    // transaction started here could not join that one.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. It is released in finally so the
    // shared statement can be reused even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction, so the statement stays held until the transaction
      // has fully committed or rolled back.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The suspending version of a bulk update. Every row gets lruTime 0, which is the lowest
  // possible value for that column.
  @Override
  public Object expireAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire, execute and release happen inside the callable, on the executor thread. No
        // statement is held while the coroutine waits.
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

  // Looks up a single row by its fileName column. It resolves to null when nothing matches.
  @Override
  public Object getAttachment(final String attachmentId,
      final Continuation<? super ChatAttachmentEntity> $completion) {
    // The parameter value is compared with fileName, not with _id.
    final String _sql = "SELECT * FROM chat_attachment WHERE fileName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL. The comparison fileName = NULL is never true in SQL, so a
    // null argument finds no row.
    if (attachmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, attachmentId);
    }
    // The cancellation signal lets Room abort the running query if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read, so the callable does not run inside a write transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatAttachmentEntity>() {
      @Override
      public ChatAttachmentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before rows are read. A missing column
          // throws instead of reading the wrong column.
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfIsMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "isMemory");
          final int _cursorIndexOfArtifactType = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactType");
          final int _cursorIndexOfContentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategory");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfSquareThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "squareThumbUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAssociatedPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedPhotoUrl");
          final int _cursorIndexOfAssociatedAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedAudioUrl");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfScreeningState = CursorUtil.getColumnIndexOrThrow(_cursor, "screeningState");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ChatAttachmentEntity _result;
          // Only the first row is used. If several rows share the same fileName, the others are
          // ignored.
          if (_cursor.moveToFirst()) {
            final Long _tmpArtifactId;
            if (_cursor.isNull(_cursorIndexOfArtifactId)) {
              _tmpArtifactId = null;
            } else {
              _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
            }
            final boolean _tmpIsMemory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMemory);
            // Any non-zero stored value reads as true, matching the 1 written for true on insert.
            _tmpIsMemory = _tmp != 0;
            final ArtifactType _tmpArtifactType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfArtifactType);
            // A NULL column reaches the converter as a null string and becomes a null enum. A name
            // with no matching constant throws IllegalArgumentException and fails the whole read.
            _tmpArtifactType = ChatAttachmentDao_Impl.this.stringToArtifactType(_tmp_1);
            final ArtifactContentCategory _tmpContentCategory;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfContentCategory);
            _tmpContentCategory = ChatAttachmentDao_Impl.this.stringToContentCategory(_tmp_2);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final String _tmpSquareThumbUrl;
            if (_cursor.isNull(_cursorIndexOfSquareThumbUrl)) {
              _tmpSquareThumbUrl = null;
            } else {
              _tmpSquareThumbUrl = _cursor.getString(_cursorIndexOfSquareThumbUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpAssociatedPhotoUrl;
            if (_cursor.isNull(_cursorIndexOfAssociatedPhotoUrl)) {
              _tmpAssociatedPhotoUrl = null;
            } else {
              _tmpAssociatedPhotoUrl = _cursor.getString(_cursorIndexOfAssociatedPhotoUrl);
            }
            final String _tmpAssociatedAudioUrl;
            if (_cursor.isNull(_cursorIndexOfAssociatedAudioUrl)) {
              _tmpAssociatedAudioUrl = null;
            } else {
              _tmpAssociatedAudioUrl = _cursor.getString(_cursorIndexOfAssociatedAudioUrl);
            }
            final int _tmpHeight;
            // Height and width are read with getInt, with no NULL check.
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final ArtifactScreeningState _tmpScreeningState;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfScreeningState);
            _tmpScreeningState = ChatAttachmentDao_Impl.this.stringToScreeningState(_tmp_3);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            // The constructor takes only 15 values. _id and lruTime are not constructor arguments,
            // so they are set with setters right after.
            _result = new ChatAttachmentEntity(_tmpArtifactId,_tmpIsMemory,_tmpArtifactType,_tmpContentCategory,_tmpUrl,_tmpThumbUrl,_tmpSquareThumbUrl,_tmpTitle,_tmpDescription,_tmpAssociatedPhotoUrl,_tmpAssociatedAudioUrl,_tmpHeight,_tmpWidth,_tmpScreeningState,_tmpFileName);
            // _id is read as an int, while lruTime below is read as a long.
            _result.set_id(_cursor.getInt(_cursorIndexOfId));
            _result.setLruTime(_cursor.getLong(_cursorIndexOfLruTime));
          } else {
            // An empty result gives null rather than an exception, so callers must handle a
            // missing attachment.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object is released after the single read, because this lookup runs only
          // once.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow instead of suspending. The SQL is built and the arguments are bound now, when
  // the Flow is created, not on each emission.
  @Override
  public Flow<List<ChatAttachmentEntity>> getAttachments(final List<String> attachmentId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM chat_attachment WHERE fileName IN (");
    // The number of placeholders matches the list size exactly. For example, three names give "IN
    // (?,?,?)" with arguments 1 to 3.
    final int _inputSize = attachmentId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Adding 0 reflects that this query has no arguments other than the list. With an empty list,
    // no arguments are bound.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in list order starting at position 1. A null element binds NULL, which
    // matches no row.
    for (String _item : attachmentId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The Flow watches the chat_attachment table. After any write to that table it runs the
    // callable again and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"chat_attachment"}, new Callable<List<ChatAttachmentEntity>>() {
      @Override
      public List<ChatAttachmentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfIsMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "isMemory");
          final int _cursorIndexOfArtifactType = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactType");
          final int _cursorIndexOfContentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategory");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfSquareThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "squareThumbUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAssociatedPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedPhotoUrl");
          final int _cursorIndexOfAssociatedAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedAudioUrl");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfScreeningState = CursorUtil.getColumnIndexOrThrow(_cursor, "screeningState");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          // The list is sized from the cursor's row count. One entity is added per row, in the
          // order the database returns the rows.
          final List<ChatAttachmentEntity> _result = new ArrayList<ChatAttachmentEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so every row is visited, and an empty result
          // gives an empty list rather than null.
          while (_cursor.moveToNext()) {
            final ChatAttachmentEntity _item_1;
            final Long _tmpArtifactId;
            if (_cursor.isNull(_cursorIndexOfArtifactId)) {
              _tmpArtifactId = null;
            } else {
              _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
            }
            final boolean _tmpIsMemory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMemory);
            _tmpIsMemory = _tmp != 0;
            final ArtifactType _tmpArtifactType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfArtifactType);
            _tmpArtifactType = ChatAttachmentDao_Impl.this.stringToArtifactType(_tmp_1);
            final ArtifactContentCategory _tmpContentCategory;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfContentCategory);
            _tmpContentCategory = ChatAttachmentDao_Impl.this.stringToContentCategory(_tmp_2);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final String _tmpSquareThumbUrl;
            if (_cursor.isNull(_cursorIndexOfSquareThumbUrl)) {
              _tmpSquareThumbUrl = null;
            } else {
              _tmpSquareThumbUrl = _cursor.getString(_cursorIndexOfSquareThumbUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpAssociatedPhotoUrl;
            if (_cursor.isNull(_cursorIndexOfAssociatedPhotoUrl)) {
              _tmpAssociatedPhotoUrl = null;
            } else {
              _tmpAssociatedPhotoUrl = _cursor.getString(_cursorIndexOfAssociatedPhotoUrl);
            }
            final String _tmpAssociatedAudioUrl;
            if (_cursor.isNull(_cursorIndexOfAssociatedAudioUrl)) {
              _tmpAssociatedAudioUrl = null;
            } else {
              _tmpAssociatedAudioUrl = _cursor.getString(_cursorIndexOfAssociatedAudioUrl);
            }
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final ArtifactScreeningState _tmpScreeningState;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfScreeningState);
            _tmpScreeningState = ChatAttachmentDao_Impl.this.stringToScreeningState(_tmp_3);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            // Built the same way as in getAttachment: 15 constructor values, then _id and lruTime
            // through setters.
            _item_1 = new ChatAttachmentEntity(_tmpArtifactId,_tmpIsMemory,_tmpArtifactType,_tmpContentCategory,_tmpUrl,_tmpThumbUrl,_tmpSquareThumbUrl,_tmpTitle,_tmpDescription,_tmpAssociatedPhotoUrl,_tmpAssociatedAudioUrl,_tmpHeight,_tmpWidth,_tmpScreeningState,_tmpFileName);
            _item_1.set_id(_cursor.getInt(_cursorIndexOfId));
            _item_1.setLruTime(_cursor.getLong(_cursorIndexOfLruTime));
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays bound because each emission of the
          // Flow runs this callable again with the same query.
          _cursor.close();
        }
      }

      // The query object is released only when this callable object is finalized, once it is no
      // longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes each ArtifactType as its constant's name and returns null for null. Every name here
  // must match a case in stringToArtifactType, or rows written now cannot be read back.
  private String artifactTypeToString(final ArtifactType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case PDF:
        return "PDF";
        case AUDIO:
        return "AUDIO";
        case PHOTO:
        return "PHOTO";
        case STORY:
        return "STORY";
        case UNKNOWN:
        return "UNKNOWN";
        default:
        // Reached only by a constant with no case above. Saving such a value throws, so the write
        // fails and its transaction rolls back.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Writes ArtifactContentCategory as the constant name. Its six cases must match the six in
  // stringToContentCategory.
  private String contentCategoryToString(final ArtifactContentCategory _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case OBITUARY:
        return "OBITUARY";
        case PHOTO:
        return "PHOTO";
        case STORY:
        return "STORY";
        case UNKNOWN:
        return "UNKNOWN";
        case DOCUMENT:
        return "DOCUMENT";
        case ANY:
        return "ANY";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Writes ArtifactScreeningState as the constant name. Each of the 21 cases has a matching case
  // in stringToScreeningState, and the case order has no effect on the stored value.
  private String screeningStateToString(final ArtifactScreeningState _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case UNSCREENED:
        return "UNSCREENED";
        case ESCALATE:
        return "ESCALATE";
        case FIRST_SCREENING:
        return "FIRST_SCREENING";
        case FIRST_DONE:
        return "FIRST_DONE";
        case SECOND_SCREENING:
        return "SECOND_SCREENING";
        case SECOND_DONE:
        return "SECOND_DONE";
        case THIRD_DONE:
        return "THIRD_DONE";
        case THIRD_SCREENING:
        return "THIRD_SCREENING";
        case FOURTH_DONE:
        return "FOURTH_DONE";
        case FOURTH_SCREENING:
        return "FOURTH_SCREENING";
        case FIFTH_DONE:
        return "FIFTH_DONE";
        case FIFTH_SCREENING:
        return "FIFTH_SCREENING";
        case EIGHTH_DONE:
        return "EIGHTH_DONE";
        case EIGHTH_SCREENING:
        return "EIGHTH_SCREENING";
        case SIXTH_DONE:
        return "SIXTH_DONE";
        case SIXTH_SCREENING:
        return "SIXTH_SCREENING";
        case SEVENTH_DONE:
        return "SEVENTH_DONE";
        case SEVENTH_SCREENING:
        return "SEVENTH_SCREENING";
        case APPROVED:
        return "APPROVED";
        case UNKNOWN:
        return "UNKNOWN";
        case RESTRICTED:
        return "RESTRICTED";
        default:
        // Reached by any screening state without a case above. The bind then throws and the write
        // is not stored.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Reverses artifactTypeToString. A stored name with no matching case is not skipped: it throws,
  // and that fails the read.
  private ArtifactType stringToArtifactType(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "PDF": {
          return ArtifactType.PDF;
        }
        case "AUDIO": {
          return ArtifactType.AUDIO;
        }
        case "PHOTO": {
          return ArtifactType.PHOTO;
        }
        case "STORY": {
          return ArtifactType.STORY;
        }
        case "UNKNOWN": {
          return ArtifactType.UNKNOWN;
        }
        default: {
          // For example, a row holding a name not listed above makes getAttachment throw, and
          // makes the Flow from getAttachments fail.
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
  }

  // Reverses contentCategoryToString. It returns null for NULL columns and throws for unrecognised
  // names.
  private ArtifactContentCategory stringToContentCategory(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "OBITUARY": {
          return ArtifactContentCategory.OBITUARY;
        }
        case "PHOTO": {
          return ArtifactContentCategory.PHOTO;
        }
        case "STORY": {
          return ArtifactContentCategory.STORY;
        }
        case "UNKNOWN": {
          return ArtifactContentCategory.UNKNOWN;
        }
        case "DOCUMENT": {
          return ArtifactContentCategory.DOCUMENT;
        }
        case "ANY": {
          return ArtifactContentCategory.ANY;
        }
        default: {
          // Matching is exact and case-sensitive, so "photo" in lowercase throws instead of
          // mapping to PHOTO.
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
  }

  // Reverses screeningStateToString over the same 21 names. A null input gives a null state.
  private ArtifactScreeningState stringToScreeningState(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "UNSCREENED": {
          return ArtifactScreeningState.UNSCREENED;
        }
        case "ESCALATE": {
          return ArtifactScreeningState.ESCALATE;
        }
        case "FIRST_SCREENING": {
          return ArtifactScreeningState.FIRST_SCREENING;
        }
        case "FIRST_DONE": {
          return ArtifactScreeningState.FIRST_DONE;
        }
        case "SECOND_SCREENING": {
          return ArtifactScreeningState.SECOND_SCREENING;
        }
        case "SECOND_DONE": {
          return ArtifactScreeningState.SECOND_DONE;
        }
        case "THIRD_DONE": {
          return ArtifactScreeningState.THIRD_DONE;
        }
        case "THIRD_SCREENING": {
          return ArtifactScreeningState.THIRD_SCREENING;
        }
        case "FOURTH_DONE": {
          return ArtifactScreeningState.FOURTH_DONE;
        }
        case "FOURTH_SCREENING": {
          return ArtifactScreeningState.FOURTH_SCREENING;
        }
        case "FIFTH_DONE": {
          return ArtifactScreeningState.FIFTH_DONE;
        }
        case "FIFTH_SCREENING": {
          return ArtifactScreeningState.FIFTH_SCREENING;
        }
        case "EIGHTH_DONE": {
          return ArtifactScreeningState.EIGHTH_DONE;
        }
        case "EIGHTH_SCREENING": {
          return ArtifactScreeningState.EIGHTH_SCREENING;
        }
        case "SIXTH_DONE": {
          return ArtifactScreeningState.SIXTH_DONE;
        }
        case "SIXTH_SCREENING": {
          return ArtifactScreeningState.SIXTH_SCREENING;
        }
        case "SEVENTH_DONE": {
          return ArtifactScreeningState.SEVENTH_DONE;
        }
        case "SEVENTH_SCREENING": {
          return ArtifactScreeningState.SEVENTH_SCREENING;
        }
        case "APPROVED": {
          return ArtifactScreeningState.APPROVED;
        }
        case "UNKNOWN": {
          return ArtifactScreeningState.UNKNOWN;
        }
        case "RESTRICTED": {
          return ArtifactScreeningState.RESTRICTED;
        }
        default: {
          // Any stored state outside the listed names stops the read of that row, and of the whole
          // list it belongs to.
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
  }
}
