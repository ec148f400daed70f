/*
 * Implements the messages DAO against a Room database. It stores and reads message rows, message
 * attachments, and the cross-reference rows that tie reservation cards to attachments. Writes go
 * through insertion, deletion and update adapters or through shared prepared statements built once
 * in the constructor, and each runs in its own transaction; suspend variants go through
 * CoroutinesRoom, while blocking variants run on the caller's thread. Reads map cursor rows into
 * entities and then fill nested relations with batched IN queries, following a chain from messages
 * to attachments, attachments to reservation cards, cards to persons and ordinances, and
 * ordinances to status reasons. Every read that spans several queries runs in one transaction, so
 * related rows come from one snapshot.
 */
package org.welraria.data.persistence.messages;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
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
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welraria.data.persistence.contributor.ContributorEntity;
import org.welraria.data.persistence.converters.DateLongTypeConverter;
import org.welraria.data.persistence.person.PersonDao;
import org.welraria.data.persistence.person.PersonEntity;
import org.welraria.data.persistence.temple.FullReservationCardEntity;
import org.welraria.data.persistence.temple.MessageReservationAttachment;
import org.welraria.data.persistence.temple.OrdinanceDao;
import org.welraria.data.persistence.temple.OrdinanceDisplayStatusReasonEntity;
import org.welraria.data.persistence.temple.OrdinanceEntity;
import org.welraria.data.persistence.temple.OrdinanceWithReasonsEntity;
import org.welraria.data.persistence.temple.ReservationAttachmentCrossRef;
import org.welraria.data.persistence.temple.ReservationCardEntity;
import org.welraria.shared.constants.persistence.SyncStatus;
import org.welraria.shared.constants.temple.AssignmentType;

/**
 * The unchecked warning comes from the fetch helpers, which cast an ArrayMap to a plain Map when
 * copying chunk results back with putAll. Every adapter and statement in this class is bound to
 * the single database passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagesDao_Impl extends MessagesDao {
  // Database that owns every adapter and prepared statement below. Each method begins and ends its
  // transactions on it, so the superclass calls wrapped in withTransaction further down join that
  // outer transaction instead of committing on their own.
  private final RoomDatabase __db;

  // Insert adapter for message rows. Because the statement is INSERT OR ABORT, inserting a row
  // whose key already exists fails with a constraint error instead of overwriting the stored
  // message.
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // One converter instance serves both directions: the bind code turns the created Date into the
  // long stored in the message table, and every cursor read turns that long back into a Date.
  private final DateLongTypeConverter __dateLongTypeConverter = new DateLongTypeConverter();

  // Attachment inserts use INSERT OR REPLACE. Re-inserting an attachment with an existing key
  // deletes the old row and writes the new one, so the latest call's isQueued and isAccepted
  // values win.
  private final EntityInsertionAdapter<MessageAttachmentEntity> __insertionAdapterOfMessageAttachmentEntity;

  // Cross-reference inserts also replace on a key conflict rather than failing, so writing the
  // same reservation-to-attachment link again does not raise an error.
  private final EntityInsertionAdapter<ReservationAttachmentCrossRef> __insertionAdapterOfReservationAttachmentCrossRef;

  // Deletes a message by its messageId alone; every other field of the passed entity is ignored by
  // the bind.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __deletionAdapterOfMessageEntity;

  // Rewrites every column of a message row found by its current messageId. messageId is both set
  // and matched, so the entity's id must already be stored for the update to reach a row.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __updateAdapterOfMessageEntity;

  // Each shared statement below is compiled on first acquire and then reused. Every user must
  // release it in a finally block, otherwise later callers keep getting freshly compiled copies
  // instead of the cached one.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfSetAttachmentAcceptedState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAttachmentId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAttachmentJava;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCardsForMessageAttachment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAttachments;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllReservationAttachmentCrossRefs;

  // Both expire statements only zero the lruTime column; they delete no rows and leave every other
  // column unchanged.
  private final SharedSQLiteStatement __preparedStmtOfExpireByThreadSummaryId;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Builds every adapter and shared statement against the one database. No SQL runs here, so
  // constructing the DAO is cheap, and each statement compiles only when it is first used.
  public MessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the meaning of bind indices 1 to 7 below. The adapter binds
        // positionally, so reordering this list without reordering the binds would store fields in
        // the wrong columns.
        return "INSERT OR ABORT INTO `message` (`threadSummaryId`,`messageId`,`authorId`,`body`,`created`,`lruTime`,`syncStatus`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Each nullable text field binds SQL NULL when absent, because bindString takes only a
        // non-null value.
        if (value.getThreadSummaryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThreadSummaryId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthorId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        // The converter's result decides column 5. When it returns null, the column stores NULL,
        // and the read paths later hand that null back to fromTimestamp when rebuilding the Date.
        final Long _tmp = __dateLongTypeConverter.dateToTimestamp(value.getCreated());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // lruTime is a primitive long, so it is bound with no null check and always stores a
        // number, 0 included.
        stmt.bindLong(6, value.getLruTime());
        if (value.getSyncStatus() == null) {
          stmt.bindNull(7);
        } else {
          // Sync status is stored as its constant name: SyncStatus.TEMP_NEW becomes the text
          // TEMP_NEW, and the read paths turn it back through the matching switch in
          // __SyncStatus_stringToEnum.
          stmt.bindString(7, __SyncStatus_enumToString(value.getSyncStatus()));
        }
      }
    };
    this.__insertionAdapterOfMessageAttachmentEntity = new EntityInsertionAdapter<MessageAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `messageAttachment` (`attachmentId`,`messageId`,`dataType`,`attachedBy`,`isQueued`,`isAccepted`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageAttachmentEntity value) {
        if (value.getAttachmentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAttachmentId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataType());
        }
        if (value.getAttachedBy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAttachedBy());
        }
        // Booleans are stored as 1 or 0. The read paths treat any non-zero integer as true, so a
        // stored 2 would also read back as true.
        final int _tmp = value.isQueued() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1 = value.isAccepted() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__insertionAdapterOfReservationAttachmentCrossRef = new EntityInsertionAdapter<ReservationAttachmentCrossRef>(__db) {
      @Override
      public String createQuery() {
        // These rows are what the reservation-card fetch joins on: attachmentId selects the rows,
        // and reservationId is matched against reservationCard.id.
        return "INSERT OR REPLACE INTO `reservationAttachmentCrossRef` (`attachmentId`,`messageId`,`reservationId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReservationAttachmentCrossRef value) {
        if (value.getAttachmentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAttachmentId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getReservationId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReservationId());
        }
      }
    };
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key column is bound. A null messageId binds NULL, and since NULL never equals
        // anything in SQL, such a delete removes nothing and returns a count of 0.
        return "DELETE FROM `message` WHERE `messageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
      }
    };
    this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message` SET `threadSummaryId` = ?,`messageId` = ?,`authorId` = ?,`body` = ?,`created` = ?,`lruTime` = ?,`syncStatus` = ? WHERE `messageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        if (value.getThreadSummaryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getThreadSummaryId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthorId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        final Long _tmp = __dateLongTypeConverter.dateToTimestamp(value.getCreated());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.getLruTime());
        if (value.getSyncStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __SyncStatus_enumToString(value.getSyncStatus()));
        }
        // Parameter 8 is the WHERE key and reuses the entity's own messageId, so this adapter
        // cannot rename a message. Renaming goes through updateMessageId, which matches on the old
        // id instead.
        if (value.getMessageId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMessageId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every message of one thread in a single statement. It touches only the message
        // table; attachment and cross-reference rows are not part of this statement.
        final String _query = "DELETE FROM message WHERE threadSummaryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAttachmentAcceptedState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on both attachmentId and messageId, so an attachment with the same id stored
        // under a different message is left unchanged.
        final String _query = "UPDATE messageAttachment SET isAccepted = ? WHERE attachmentId = ? AND messageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames a message from its old id to a new one and stamps lruTime and the sync status in
        // the same statement, so no reader can see the new id without the new status.
        final String _query = "UPDATE message SET messageId = ?, lruTime = ?, syncStatus = ? WHERE messageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAttachmentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renaming an attachment also resets isQueued to 0 in the same update. An old id of null
        // matches no row, so the call then changes nothing.
        final String _query = "UPDATE messageAttachment SET attachmentId = ?, isQueued = 0 WHERE attachmentId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE message SET syncStatus = ? WHERE messageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAttachmentJava = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Shared by deleteAttachmentJava and deleteAttachment. If both run at once, acquire hands
        // the second caller a freshly compiled statement instead of the cached one, so the two
        // never share bound arguments.
        final String _query = "DELETE FROM messageAttachment WHERE attachmentId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCardsForMessageAttachment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlinks one reservation from one message. The bind order is reservationId first and
        // messageId second, following the placeholders rather than the method's parameter order.
        final String _query = "DELETE FROM reservationAttachmentCrossRef WHERE reservationId = ? AND messageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messageAttachment";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllReservationAttachmentCrossRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reservationAttachmentCrossRef";
        return _query;
      }
    };
    this.__preparedStmtOfExpireByThreadSummaryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Scoped to one thread's messages; expireAll does the same for every row in the table.
        final String _query = "UPDATE message SET lruTime = 0 WHERE threadSummaryId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE message SET lruTime = 0";
        return _query;
      }
    };
  }

  // Returns the SQLite row id of the new message. The true argument makes CoroutinesRoom run the
  // callable on Room's transaction executor, keeping it off the calling coroutine's thread.
  @Override
  public Object insert(final MessageEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Begin, mark successful, end: if insertAndReturnId throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls the insert back before the
        // exception reaches the caller.
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfMessageEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All items go into one transaction. Under OR ABORT a constraint failure on any one item throws,
  // the transaction is never marked successful, and the items written before it are rolled back
  // too.
  @Override
  public Object insert(final List<? extends MessageEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Replace-on-conflict insert that returns nothing, so the caller cannot tell whether a new
  // attachment was added or an existing one was replaced.
  @Override
  public Object insertAttachment(final MessageAttachmentEntity messageAttachmentEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageAttachmentEntity.insert(messageAttachmentEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes one link row. The reservation-card fetch finds cards for an attachment only through
  // rows in this table, so a card without a link never appears under any attachment.
  @Override
  public Object insertReservationAttachmentRelationship(
      final ReservationAttachmentCrossRef reservationAttachmentCrossRef,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfReservationAttachmentCrossRef.insert(reservationAttachmentCrossRef);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns how many rows the delete removed: 1 when a message with that id existed, 0 when none
  // did.
  @Override
  public Object delete(final MessageEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's messageId into the shared delete statement and returns the
          // changed-row count reported by SQLite.
          final int _total = __deletionAdapterOfMessageEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple runs the delete once per item and sums the counts. For example, three items of
  // which one is not stored return 2, and all three deletes still commit together.
  @Override
  public Object delete(final List<? extends MessageEntity> items,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __deletionAdapterOfMessageEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the number of rows updated, 0 if the entity's messageId is not stored. A constraint
  // conflict aborts the update and rolls the transaction back.
  @Override
  public Object update(final MessageEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfMessageEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The list update sums the per-item counts in one transaction, so a conflict on a later item
  // also undoes the updates applied to earlier items.
  @Override
  public Object update(final List<? extends MessageEntity> items,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfMessageEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the superclass upsert inside withTransaction, so any insert and update it issues through
  // this DAO join one transaction and roll back together if it throws.
  @Override
  public Object upsert(final MessageEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return MessagesDao_Impl.super.upsert(item,__cont);
    }, $completion);
  }

  // List form of upsert. The whole list shares one transaction, so a failure partway through
  // leaves none of the items written.
  @Override
  public Object upsert(final List<MessageEntity> items,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return MessagesDao_Impl.super.upsert(items,__cont);
    }, $completion);
  }

  // Wraps the superclass bulk insert for a thread in one transaction. That insert receives the
  // ordinance and person DAOs as arguments, and everything it writes through this DAO commits or
  // rolls back as a unit.
  @Override
  public Object insertByThreadSummaryId(final String threadSummaryId,
      final List<MessageWithAttachments> messages, final OrdinanceDao ordinanceDao,
      final PersonDao personDao, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return MessagesDao_Impl.super.insertByThreadSummaryId(threadSummaryId,messages,ordinanceDao,personDao,__cont);
    }, $completion);
  }

  // Delegates to the superclass under withTransaction, so whatever reads and writes that method
  // performs on the thread's first message run as one unit, with no other writer in between.
  @Override
  public Object updateThreadFirstMessageStatus(final String threadSummaryId,
      final SyncStatus syncStatus, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return MessagesDao_Impl.super.updateThreadFirstMessageStatus(threadSummaryId,syncStatus,__cont);
    }, $completion);
  }

  // Binds the thread id before the transaction begins. Release sits after endTransaction in the
  // same finally block, so the statement returns to reuse even when the delete throws.
  @Override
  public Object delete(final String threadSummaryId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null thread id binds NULL. The condition threadSummaryId = NULL is never true in SQL,
        // so the call then deletes nothing.
        if (threadSummaryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, threadSummaryId);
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

  // Parameters arrive as messageId then attachmentId, but they bind in the statement's order: the
  // accepted flag first, then attachmentId, then messageId.
  @Override
  public Object setAttachmentAcceptedState(final String messageId, final String attachmentId,
      final boolean isAccepted, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetAttachmentAcceptedState.acquire();
        int _argIndex = 1;
        // true is stored as 1 and false as 0, the same encoding the attachment insert adapter
        // uses, so reads of isAccepted agree with both paths.
        final int _tmp = isAccepted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (attachmentId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, attachmentId);
        }
        _argIndex = 3;
        if (messageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetAttachmentAcceptedState.release(_stmt);
        }
      }
    }, $completion);
  }

  // Example: a message stored under id A with status NEW, called with newMessageId B, currentTime
  // 5000 and SYNCED, ends as row B with lruTime 5000 and status SYNCED. If no row has id A,
  // nothing changes and no error is raised.
  @Override
  public Object updateMessageId(final String existingMessageId, final String newMessageId,
      final long currentTime, final SyncStatus syncedStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageId.acquire();
        int _argIndex = 1;
        if (newMessageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newMessageId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, currentTime);
        _argIndex = 3;
        if (syncedStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, __SyncStatus_enumToString(syncedStatus));
        }
        _argIndex = 4;
        if (existingMessageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, existingMessageId);
        }
        // executeUpdateDelete returns the changed-row count, which this method discards, so
        // callers cannot tell whether the old id existed.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateMessageId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking variant with no continuation. It runs entirely on the caller's thread, and
  // beginTransaction throws on the main thread unless the database allows main-thread queries.
  @Override
  public void updateAttachmentId(final String existingAttachmentId, final String newAttachmentId) {
    // Throws if a suspending transaction is open while this thread is outside it, since a blocking
    // write from here could not join that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAttachmentId.acquire();
    int _argIndex = 1;
    if (newAttachmentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newAttachmentId);
    }
    _argIndex = 2;
    if (existingAttachmentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, existingAttachmentId);
    }
    // Same begin, mark, end pattern as the suspend methods: a throw from executeUpdateDelete skips
    // the success mark and rolls back before release.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAttachmentId.release(_stmt);
    }
  }

  // Sets only the status column. A null status stores NULL, which every read path maps back to a
  // null SyncStatus.
  @Override
  public Object updateSyncStatus(final String messageId, final SyncStatus syncStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStatus.acquire();
        int _argIndex = 1;
        if (syncStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, __SyncStatus_enumToString(syncStatus));
        }
        _argIndex = 2;
        if (messageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateSyncStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking delete of one attachment by its id alone, across all messages. deleteAttachment below
  // is the suspend counterpart and uses the same shared statement.
  @Override
  public void deleteAttachmentJava(final String attachmentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachmentJava.acquire();
    int _argIndex = 1;
    if (attachmentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, attachmentId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAttachmentJava.release(_stmt);
    }
  }

  @Override
  public Object deleteAttachment(final String attachmentId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Suspend form of the same delete. It reuses the blocking variant's statement, so both
        // release it the same way in their finally blocks.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachmentJava.acquire();
        int _argIndex = 1;
        if (attachmentId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, attachmentId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAttachmentJava.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes the link rows for one reservation on one message. The attachment card fetch joins
  // through these rows, so the card drops out of the attachment's card list on the next read,
  // while the reservationCard row itself stays.
  @Override
  public Object deleteCardsForMessageAttachment(final String messageId,
      final String reservationId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCardsForMessageAttachment.acquire();
        int _argIndex = 1;
        // reservationId fills the first placeholder and messageId the second, reversed from the
        // parameter order; swapping them would match no rows.
        if (reservationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, reservationId);
        }
        _argIndex = 2;
        if (messageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCardsForMessageAttachment.release(_stmt);
        }
      }
    }, $completion);
  }

  // Clears the message table only. Attachments and cross-reference rows have their own clear
  // methods, so a full wipe needs all three calls.
  @Override
  public void deleteAllMessages() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMessages.release(_stmt);
    }
  }

  // Empties messageAttachment in one statement; the message and cross-reference tables are left as
  // they are.
  @Override
  public void deleteAllAttachments() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAttachments.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAttachments.release(_stmt);
    }
  }

  // Empties the link table, which leaves every attachment with an empty card list on its next
  // read.
  @Override
  public void deleteAllReservationAttachmentCrossRefs() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllReservationAttachmentCrossRefs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllReservationAttachmentCrossRefs.release(_stmt);
    }
  }

  // Zeroes lruTime for one thread's messages and leaves every other column as is. A null thread id
  // matches no row.
  @Override
  public Object expireByThreadSummaryId(final String threadSummaryId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByThreadSummaryId.acquire();
        int _argIndex = 1;
        if (threadSummaryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, threadSummaryId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfExpireByThreadSummaryId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking form that zeroes lruTime on every message. Like the other blocking methods, it
  // refuses to run while a suspending transaction is open elsewhere.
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

  // Reads one message by id on the non-transaction path, since the second argument is false. The
  // cancellation signal lets a cancelled coroutine stop the query.
  @Override
  public Object getMessageById(final String messageId,
      final Continuation<? super MessageEntity> $completion) {
    final String _sql = "SELECT * FROM message WHERE messageId = ?";
    // RoomSQLiteQuery objects come from a shared pool. The finally block at the end releases this
    // one after the cursor closes, whether mapping succeeded or threw.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessageEntity>() {
      @Override
      public MessageEntity call() throws Exception {
        // No relation is loaded here, so a single plain query with no wrapping transaction is
        // enough.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * does not fix their order; a column
          // missing from the table throws IllegalArgumentException.
          final int _cursorIndexOfThreadSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadSummaryId");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final MessageEntity _result;
          // Only the first row is mapped, and an empty cursor yields null. Because messageId is
          // the key the delete adapter matches on, at most one row should match.
          if (_cursor.moveToFirst()) {
            final String _tmpThreadSummaryId;
            if (_cursor.isNull(_cursorIndexOfThreadSummaryId)) {
              _tmpThreadSummaryId = null;
            } else {
              _tmpThreadSummaryId = _cursor.getString(_cursorIndexOfThreadSummaryId);
            }
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpAuthorId;
            if (_cursor.isNull(_cursorIndexOfAuthorId)) {
              _tmpAuthorId = null;
            } else {
              _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Date _tmpCreated_1;
            // A NULL created column yields a null Long, which is passed to the converter as is.
            _tmpCreated_1 = __dateLongTypeConverter.fromTimestamp(_tmpCreated);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            // getString on a NULL column returns null, which the helper maps to a null status
            // instead of throwing.
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
            _result = new MessageEntity(_tmpThreadSummaryId,_tmpMessageId,_tmpAuthorId,_tmpBody,_tmpCreated_1,_tmpLruTime,_tmpSyncStatus);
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

  // Returns LiveData that reruns the query whenever a watched table changes. The callable lives as
  // long as the LiveData, so the pooled statement is released only in finalize, not after each
  // run.
  @Override
  public LiveData<MessageReservationAttachment> getAttachmentForMessageLiveData(
      final String messageId, final String attachmentId) {
    // Attachment id binds first and message id second, matching the placeholder order in the WHERE
    // clause.
    final String _sql = "SELECT * FROM messageAttachment WHERE attachmentId = ? AND messageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (attachmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, attachmentId);
    }
    _argIndex = 2;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    // Watches every table this attachment and its nested relations read: the attachment, the
    // links, cards, ordinances and their reasons, and the person table. A write to any of them
    // refreshes observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fanChartPerson",
        "ordinanceStatusReason","cardOrdinanceCrossRef","ordinance","reservationAttachmentCrossRef",
        "reservationCard","messageAttachment"}, true, new Callable<MessageReservationAttachment>() {
      @Override
      public MessageReservationAttachment call() throws Exception {
        // The attachment query and the nested card, person and ordinance fetches run in one
        // transaction, so an observer never sees an attachment paired with cards from a different
        // state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
            final int _cursorIndexOfAttachedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "attachedBy");
            final int _cursorIndexOfIsQueued = CursorUtil.getColumnIndexOrThrow(_cursor, "isQueued");
            final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
            // First pass: one empty card list per attachment id. The map's keys become the IN list
            // of the card fetch, and the lists are filled in place.
            final ArrayMap<String, ArrayList<FullReservationCardEntity>> _collectionReservationCards = new ArrayMap<String, ArrayList<FullReservationCardEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAttachmentId);
              ArrayList<FullReservationCardEntity> _tmpRelation = _collectionReservationCards.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<FullReservationCardEntity>();
                _collectionReservationCards.put(_tmpKey, _tmpRelation);
              }
            }
            // Rewinds after the key pass. The nested fetch uses its own cursors and leaves this
            // one untouched for the mapping step.
            _cursor.moveToPosition(-1);
            // Fills each list in place. The helper adds to the same ArrayList objects stored under
            // each key, so nothing needs to be copied back.
            __fetchRelationshipreservationCardAsorgWelrariaDataPersistenceTempleFullReservationCardEntity(_collectionReservationCards);
            final MessageReservationAttachment _result;
            if (_cursor.moveToFirst()) {
              final MessageAttachmentEntity _tmpAttachment;
              // A row whose six columns are all NULL maps to a null attachment; any single
              // non-NULL column is enough to build the entity.
              if ((_cursor.isNull(_cursorIndexOfAttachmentId)) && (_cursor.isNull(_cursorIndexOfMessageId)) && (_cursor.isNull(_cursorIndexOfDataType)) && (_cursor.isNull(_cursorIndexOfAttachedBy)) && (_cursor.isNull(_cursorIndexOfIsQueued)) && (_cursor.isNull(_cursorIndexOfIsAccepted))) {
                _tmpAttachment = null;
              } else {
                final String _tmpAttachmentId;
                if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
                  _tmpAttachmentId = null;
                } else {
                  _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
                }
                final String _tmpMessageId;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpMessageId = null;
                } else {
                  _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                }
                final String _tmpDataType;
                if (_cursor.isNull(_cursorIndexOfDataType)) {
                  _tmpDataType = null;
                } else {
                  _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
                }
                final String _tmpAttachedBy;
                if (_cursor.isNull(_cursorIndexOfAttachedBy)) {
                  _tmpAttachedBy = null;
                } else {
                  _tmpAttachedBy = _cursor.getString(_cursorIndexOfAttachedBy);
                }
                final boolean _tmpIsQueued;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsQueued);
                _tmpIsQueued = _tmp != 0;
                final boolean _tmpIsAccepted;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAccepted);
                _tmpIsAccepted = _tmp_1 != 0;
                _tmpAttachment = new MessageAttachmentEntity(_tmpAttachmentId,_tmpMessageId,_tmpDataType,_tmpAttachedBy,_tmpIsQueued,_tmpIsAccepted);
              }
              // Looks up the card list by the row's attachment id. A missing list falls back to an
              // empty one, so the result never carries a null list.
              ArrayList<FullReservationCardEntity> _tmpReservationCardsCollection = _collectionReservationCards.get(_cursor.getString(_cursorIndexOfAttachmentId));
              if (_tmpReservationCardsCollection == null) {
                _tmpReservationCardsCollection = new ArrayList<FullReservationCardEntity>();
              }
              _result = new MessageReservationAttachment(_tmpAttachment,_tmpReservationCardsCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled statement is held across every rerun triggered by invalidation, so it is
      // released only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // COUNT(*) always yields exactly one row, 0 for a thread with no messages, so the null branches
  // below would run only if that row were absent.
  @Override
  public Object getThreadMessageCount(final String threadSummaryId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM message WHERE threadSummaryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadSummaryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadSummaryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Column 0 is the count; COUNT(*) never returns NULL, so _tmp takes the integer branch.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  // Loads every message with one sync status, newest created first, each paired with its author's
  // contributor row and its attachments with their cards.
  @Override
  public Object getMessagesByStatus(final SyncStatus syncStatus,
      final Continuation<? super List<MessageWithContributorEntity>> $completion) {
    // created holds the converter's long. SQLite sorts NULL lowest, so under DESC the messages
    // without a created date come last.
    final String _sql = "SELECT * FROM message WHERE syncStatus = ? ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (syncStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __SyncStatus_enumToString(syncStatus));
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on the transaction executor and opens a transaction below, because the message query
    // and the contributor, attachment, card, person and ordinance queries must all read one
    // consistent state.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<MessageWithContributorEntity>>() {
      @Override
      public List<MessageWithContributorEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfThreadSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadSummaryId");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            // Contributor values start as null and are replaced by the fetch; an author with no
            // contributor row keeps null in the result.
            final ArrayMap<String, ContributorEntity> _collectionContributor = new ArrayMap<String, ContributorEntity>();
            final ArrayMap<String, ArrayList<MessageReservationAttachment>> _collectionMessageAttachments = new ArrayMap<String, ArrayList<MessageReservationAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAuthorId);
              // Duplicate author ids collapse into one key, so an author with 20 messages costs
              // one bind parameter in the contributor query, not 20.
              _collectionContributor.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfMessageId);
              ArrayList<MessageReservationAttachment> _tmpRelation = _collectionMessageAttachments.get(_tmpKey_1);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<MessageReservationAttachment>();
                _collectionMessageAttachments.put(_tmpKey_1, _tmpRelation);
              }
            }
            // Rewinds so the mapping loop's moveToNext starts again at the first row.
            _cursor.moveToPosition(-1);
            // Both relations are fetched after the key pass and before mapping, so the second loop
            // reads only from in-memory maps and issues no queries.
            __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_collectionContributor);
            __fetchRelationshipmessageAttachmentAsorgWelrariaDataPersistenceTempleMessageReservationAttachment(_collectionMessageAttachments);
            // Capacity equals the row count: exactly one result is added per row, in the query's
            // order.
            final List<MessageWithContributorEntity> _result = new ArrayList<MessageWithContributorEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MessageWithAttachments _tmpMessage;
              // When every column is NULL the wrapper is null. The inner check repeats the same
              // test for the bare entity, so a non-null wrapper always carries a built entity.
              if ((_cursor.isNull(_cursorIndexOfThreadSummaryId)) && (_cursor.isNull(_cursorIndexOfMessageId)) && (_cursor.isNull(_cursorIndexOfAuthorId)) && (_cursor.isNull(_cursorIndexOfBody)) && (_cursor.isNull(_cursorIndexOfCreated)) && (_cursor.isNull(_cursorIndexOfLruTime)) && (_cursor.isNull(_cursorIndexOfSyncStatus))) {
                _tmpMessage = null;
              } else {
                final MessageEntity _tmpMessage_1;
                if ((_cursor.isNull(_cursorIndexOfThreadSummaryId)) && (_cursor.isNull(_cursorIndexOfMessageId)) && (_cursor.isNull(_cursorIndexOfAuthorId)) && (_cursor.isNull(_cursorIndexOfBody)) && (_cursor.isNull(_cursorIndexOfCreated)) && (_cursor.isNull(_cursorIndexOfLruTime)) && (_cursor.isNull(_cursorIndexOfSyncStatus))) {
                  _tmpMessage_1 = null;
                } else {
                  final String _tmpThreadSummaryId;
                  if (_cursor.isNull(_cursorIndexOfThreadSummaryId)) {
                    _tmpThreadSummaryId = null;
                  } else {
                    _tmpThreadSummaryId = _cursor.getString(_cursorIndexOfThreadSummaryId);
                  }
                  final String _tmpMessageId;
                  if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _tmpMessageId = null;
                  } else {
                    _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                  }
                  final String _tmpAuthorId;
                  if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmpAuthorId = null;
                  } else {
                    _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                  }
                  final String _tmpBody;
                  if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                  } else {
                    _tmpBody = _cursor.getString(_cursorIndexOfBody);
                  }
                  final Long _tmpCreated;
                  if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmpCreated = null;
                  } else {
                    _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                  }
                  final Date _tmpCreated_1;
                  _tmpCreated_1 = __dateLongTypeConverter.fromTimestamp(_tmpCreated);
                  final long _tmpLruTime;
                  _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                  final SyncStatus _tmpSyncStatus;
                  _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
                  _tmpMessage_1 = new MessageEntity(_tmpThreadSummaryId,_tmpMessageId,_tmpAuthorId,_tmpBody,_tmpCreated_1,_tmpLruTime,_tmpSyncStatus);
                }
                // Attachments are keyed by messageId, and the fetch filled this list in place. A
                // message with no attachments gets the empty list made in the first pass.
                ArrayList<MessageReservationAttachment> _tmpAttachmentsCollection = _collectionMessageAttachments.get(_cursor.getString(_cursorIndexOfMessageId));
                if (_tmpAttachmentsCollection == null) {
                  _tmpAttachmentsCollection = new ArrayList<MessageReservationAttachment>();
                }
                _tmpMessage = new MessageWithAttachments(_tmpMessage_1,_tmpAttachmentsCollection);
              }
              final ContributorEntity _tmpContributor;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
              // The lookup runs even when the author id is null. ArrayMap accepts a null key, and
              // the NULL it bound in the IN list matched no row, so that contributor stays null.
              _tmpContributor = _collectionContributor.get(_tmpKey_2);
              _result.add(new MessageWithContributorEntity(_tmpMessage,_tmpContributor));
            }
            // Marks the read transaction successful so endTransaction commits rather than rolls
            // back.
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

  // LiveData variant of the thread query, oldest first. Besides the attachment chain it watches
  // the message and contributor tables, so edits to a message or its author also refresh
  // observers.
  @Override
  public LiveData<List<MessageWithContributorEntity>> getByThreadSummaryIdLiveData(
      final String threadSummaryId) {
    final String _sql = "SELECT * FROM message WHERE threadSummaryId = ? ORDER BY created";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadSummaryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadSummaryId);
    }
    // Nine watched tables cover every query this callable runs, from the message rows down to the
    // ordinance status reasons.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contributor",
        "fanChartPerson","ordinanceStatusReason","cardOrdinanceCrossRef","ordinance",
        "reservationAttachmentCrossRef","reservationCard","messageAttachment","message"}, true,
        new Callable<List<MessageWithContributorEntity>>() {
      @Override
      public List<MessageWithContributorEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfThreadSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadSummaryId");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final ArrayMap<String, ContributorEntity> _collectionContributor = new ArrayMap<String, ContributorEntity>();
            final ArrayMap<String, ArrayList<MessageReservationAttachment>> _collectionMessageAttachments = new ArrayMap<String, ArrayList<MessageReservationAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAuthorId);
              _collectionContributor.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfMessageId);
              ArrayList<MessageReservationAttachment> _tmpRelation = _collectionMessageAttachments.get(_tmpKey_1);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<MessageReservationAttachment>();
                _collectionMessageAttachments.put(_tmpKey_1, _tmpRelation);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_collectionContributor);
            __fetchRelationshipmessageAttachmentAsorgWelrariaDataPersistenceTempleMessageReservationAttachment(_collectionMessageAttachments);
            // One entry per message row; an empty thread yields an empty list, never null.
            final List<MessageWithContributorEntity> _result = new ArrayList<MessageWithContributorEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MessageWithAttachments _tmpMessage;
              if ((_cursor.isNull(_cursorIndexOfThreadSummaryId)) && (_cursor.isNull(_cursorIndexOfMessageId)) && (_cursor.isNull(_cursorIndexOfAuthorId)) && (_cursor.isNull(_cursorIndexOfBody)) && (_cursor.isNull(_cursorIndexOfCreated)) && (_cursor.isNull(_cursorIndexOfLruTime)) && (_cursor.isNull(_cursorIndexOfSyncStatus))) {
                _tmpMessage = null;
              } else {
                final MessageEntity _tmpMessage_1;
                if ((_cursor.isNull(_cursorIndexOfThreadSummaryId)) && (_cursor.isNull(_cursorIndexOfMessageId)) && (_cursor.isNull(_cursorIndexOfAuthorId)) && (_cursor.isNull(_cursorIndexOfBody)) && (_cursor.isNull(_cursorIndexOfCreated)) && (_cursor.isNull(_cursorIndexOfLruTime)) && (_cursor.isNull(_cursorIndexOfSyncStatus))) {
                  _tmpMessage_1 = null;
                } else {
                  final String _tmpThreadSummaryId;
                  if (_cursor.isNull(_cursorIndexOfThreadSummaryId)) {
                    _tmpThreadSummaryId = null;
                  } else {
                    _tmpThreadSummaryId = _cursor.getString(_cursorIndexOfThreadSummaryId);
                  }
                  final String _tmpMessageId;
                  if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _tmpMessageId = null;
                  } else {
                    _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                  }
                  final String _tmpAuthorId;
                  if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmpAuthorId = null;
                  } else {
                    _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                  }
                  final String _tmpBody;
                  if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                  } else {
                    _tmpBody = _cursor.getString(_cursorIndexOfBody);
                  }
                  final Long _tmpCreated;
                  if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmpCreated = null;
                  } else {
                    _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                  }
                  final Date _tmpCreated_1;
                  _tmpCreated_1 = __dateLongTypeConverter.fromTimestamp(_tmpCreated);
                  final long _tmpLruTime;
                  _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                  final SyncStatus _tmpSyncStatus;
                  _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
                  _tmpMessage_1 = new MessageEntity(_tmpThreadSummaryId,_tmpMessageId,_tmpAuthorId,_tmpBody,_tmpCreated_1,_tmpLruTime,_tmpSyncStatus);
                }
                ArrayList<MessageReservationAttachment> _tmpAttachmentsCollection = _collectionMessageAttachments.get(_cursor.getString(_cursorIndexOfMessageId));
                if (_tmpAttachmentsCollection == null) {
                  _tmpAttachmentsCollection = new ArrayList<MessageReservationAttachment>();
                }
                _tmpMessage = new MessageWithAttachments(_tmpMessage_1,_tmpAttachmentsCollection);
              }
              final ContributorEntity _tmpContributor;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
              _tmpContributor = _collectionContributor.get(_tmpKey_2);
              _result.add(new MessageWithContributorEntity(_tmpMessage,_tmpContributor));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled query only when the LiveData's callable is collected, since each rerun
      // reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns one message of a thread with its attachments, or null when the thread has none. With
  // no ORDER BY, SQLite decides which matching row comes back.
  @Override
  public Object getFirstByThreadSummaryId(final String threadSummaryId,
      final Continuation<? super MessageWithAttachments> $completion) {
    final String _sql = "SELECT * FROM message WHERE threadSummaryId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadSummaryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadSummaryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on the transaction executor because the attachment fetch adds queries that must see the
    // same state as the message query.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<MessageWithAttachments>() {
      @Override
      public MessageWithAttachments call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfThreadSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadSummaryId");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final ArrayMap<String, ArrayList<MessageReservationAttachment>> _collectionMessageAttachments = new ArrayMap<String, ArrayList<MessageReservationAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfMessageId);
              ArrayList<MessageReservationAttachment> _tmpRelation = _collectionMessageAttachments.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<MessageReservationAttachment>();
                _collectionMessageAttachments.put(_tmpKey, _tmpRelation);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmessageAttachmentAsorgWelrariaDataPersistenceTempleMessageReservationAttachment(_collectionMessageAttachments);
            final MessageWithAttachments _result;
            // At most one row exists because of the limit; an empty cursor gives a null result
            // rather than a wrapper around a null message.
            if (_cursor.moveToFirst()) {
              final MessageEntity _tmpMessage;
              if ((_cursor.isNull(_cursorIndexOfThreadSummaryId)) && (_cursor.isNull(_cursorIndexOfMessageId)) && (_cursor.isNull(_cursorIndexOfAuthorId)) && (_cursor.isNull(_cursorIndexOfBody)) && (_cursor.isNull(_cursorIndexOfCreated)) && (_cursor.isNull(_cursorIndexOfLruTime)) && (_cursor.isNull(_cursorIndexOfSyncStatus))) {
                _tmpMessage = null;
              } else {
                final String _tmpThreadSummaryId;
                if (_cursor.isNull(_cursorIndexOfThreadSummaryId)) {
                  _tmpThreadSummaryId = null;
                } else {
                  _tmpThreadSummaryId = _cursor.getString(_cursorIndexOfThreadSummaryId);
                }
                final String _tmpMessageId;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpMessageId = null;
                } else {
                  _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                }
                final String _tmpAuthorId;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                  _tmpAuthorId = null;
                } else {
                  _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                }
                final String _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                  _tmpBody = null;
                } else {
                  _tmpBody = _cursor.getString(_cursorIndexOfBody);
                }
                final Long _tmpCreated;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                  _tmpCreated = null;
                } else {
                  _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                }
                final Date _tmpCreated_1;
                _tmpCreated_1 = __dateLongTypeConverter.fromTimestamp(_tmpCreated);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                final SyncStatus _tmpSyncStatus;
                _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
                _tmpMessage = new MessageEntity(_tmpThreadSummaryId,_tmpMessageId,_tmpAuthorId,_tmpBody,_tmpCreated_1,_tmpLruTime,_tmpSyncStatus);
              }
              ArrayList<MessageReservationAttachment> _tmpAttachmentsCollection = _collectionMessageAttachments.get(_cursor.getString(_cursorIndexOfMessageId));
              if (_tmpAttachmentsCollection == null) {
                _tmpAttachmentsCollection = new ArrayList<MessageReservationAttachment>();
              }
              _result = new MessageWithAttachments(_tmpMessage,_tmpAttachmentsCollection);
            } else {
              _result = null;
            }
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

  // Like the thread query, but limited to the earliest created message and paired with its
  // contributor; null when the thread has no messages.
  @Override
  public Object getThreadFirstMessage(final String threadSummaryId,
      final Continuation<? super MessageWithContributorEntity> $completion) {
    // ORDER BY created with LIMIT 1 picks the oldest message. Since NULL sorts lowest in SQLite, a
    // message with no created date would be chosen ahead of dated ones.
    final String _sql = "SELECT * FROM message WHERE threadSummaryId = ? ORDER BY created LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (threadSummaryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threadSummaryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<MessageWithContributorEntity>() {
      @Override
      public MessageWithContributorEntity call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfThreadSummaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadSummaryId");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final ArrayMap<String, ContributorEntity> _collectionContributor = new ArrayMap<String, ContributorEntity>();
            final ArrayMap<String, ArrayList<MessageReservationAttachment>> _collectionMessageAttachments = new ArrayMap<String, ArrayList<MessageReservationAttachment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAuthorId);
              _collectionContributor.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfMessageId);
              ArrayList<MessageReservationAttachment> _tmpRelation = _collectionMessageAttachments.get(_tmpKey_1);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<MessageReservationAttachment>();
                _collectionMessageAttachments.put(_tmpKey_1, _tmpRelation);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_collectionContributor);
            __fetchRelationshipmessageAttachmentAsorgWelrariaDataPersistenceTempleMessageReservationAttachment(_collectionMessageAttachments);
            final MessageWithContributorEntity _result;
            // Contributor and attachments were fetched for the single row before this point, so
            // building the result only reads the maps.
            if (_cursor.moveToFirst()) {
              final MessageWithAttachments _tmpMessage;
              if ((_cursor.isNull(_cursorIndexOfThreadSummaryId)) && (_cursor.isNull(_cursorIndexOfMessageId)) && (_cursor.isNull(_cursorIndexOfAuthorId)) && (_cursor.isNull(_cursorIndexOfBody)) && (_cursor.isNull(_cursorIndexOfCreated)) && (_cursor.isNull(_cursorIndexOfLruTime)) && (_cursor.isNull(_cursorIndexOfSyncStatus))) {
                _tmpMessage = null;
              } else {
                final MessageEntity _tmpMessage_1;
                if ((_cursor.isNull(_cursorIndexOfThreadSummaryId)) && (_cursor.isNull(_cursorIndexOfMessageId)) && (_cursor.isNull(_cursorIndexOfAuthorId)) && (_cursor.isNull(_cursorIndexOfBody)) && (_cursor.isNull(_cursorIndexOfCreated)) && (_cursor.isNull(_cursorIndexOfLruTime)) && (_cursor.isNull(_cursorIndexOfSyncStatus))) {
                  _tmpMessage_1 = null;
                } else {
                  final String _tmpThreadSummaryId;
                  if (_cursor.isNull(_cursorIndexOfThreadSummaryId)) {
                    _tmpThreadSummaryId = null;
                  } else {
                    _tmpThreadSummaryId = _cursor.getString(_cursorIndexOfThreadSummaryId);
                  }
                  final String _tmpMessageId;
                  if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _tmpMessageId = null;
                  } else {
                    _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                  }
                  final String _tmpAuthorId;
                  if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmpAuthorId = null;
                  } else {
                    _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                  }
                  final String _tmpBody;
                  if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                  } else {
                    _tmpBody = _cursor.getString(_cursorIndexOfBody);
                  }
                  final Long _tmpCreated;
                  if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmpCreated = null;
                  } else {
                    _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                  }
                  final Date _tmpCreated_1;
                  _tmpCreated_1 = __dateLongTypeConverter.fromTimestamp(_tmpCreated);
                  final long _tmpLruTime;
                  _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                  final SyncStatus _tmpSyncStatus;
                  _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
                  _tmpMessage_1 = new MessageEntity(_tmpThreadSummaryId,_tmpMessageId,_tmpAuthorId,_tmpBody,_tmpCreated_1,_tmpLruTime,_tmpSyncStatus);
                }
                ArrayList<MessageReservationAttachment> _tmpAttachmentsCollection = _collectionMessageAttachments.get(_cursor.getString(_cursorIndexOfMessageId));
                if (_tmpAttachmentsCollection == null) {
                  _tmpAttachmentsCollection = new ArrayList<MessageReservationAttachment>();
                }
                _tmpMessage = new MessageWithAttachments(_tmpMessage_1,_tmpAttachmentsCollection);
              }
              final ContributorEntity _tmpContributor;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
              _tmpContributor = _collectionContributor.get(_tmpKey_2);
              _result = new MessageWithContributorEntity(_tmpMessage,_tmpContributor);
            } else {
              _result = null;
            }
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

  // Reports no converters to supply from outside, since this class creates its own date converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each of the seven statuses to its constant name. This text is what the status column
  // holds and what the status WHERE clauses compare against, so changing a string here would stop
  // matching rows already stored.
  private String __SyncStatus_enumToString(final SyncStatus _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case SYNCED: return "SYNCED";
      case DELETE: return "DELETE";
      case NEW: return "NEW";
      case EDIT: return "EDIT";
      case TEMP_DELETE: return "TEMP_DELETE";
      case TEMP_EDIT: return "TEMP_EDIT";
      case TEMP_NEW: return "TEMP_NEW";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the mapping above. Stored text that matches none of the seven names throws, which
  // fails the whole query it belongs to, not just that row.
  private SyncStatus __SyncStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "SYNCED": return SyncStatus.SYNCED;
      case "DELETE": return SyncStatus.DELETE;
      case "NEW": return SyncStatus.NEW;
      case "EDIT": return SyncStatus.EDIT;
      case "TEMP_DELETE": return SyncStatus.TEMP_DELETE;
      case "TEMP_EDIT": return SyncStatus.TEMP_EDIT;
      case "TEMP_NEW": return SyncStatus.TEMP_NEW;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Fills a map of person id to PersonEntity from fanChartPerson. The caller presets the keys with
  // null values, and ids with no matching row keep null.
  private void __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(
      final ArrayMap<String, PersonEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set would build IN () with no placeholders, so the helper returns before any
    // query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above the bind limit the keys go out in chunks through recursive calls. With the limit of
    // 999 and 2500 ids, the calls take 999, 999, then 502 ids.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, PersonEntity> _tmpInnerMap = new ArrayMap<String, PersonEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Values here are plain entities, not shared lists, so each chunk is built with null
        // values and its results are copied back into the caller's map with putAll.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_tmpInnerMap);
          _map.putAll((Map<String, PersonEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, PersonEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty query runs.
      if(_tmpIndex > 0) {
        __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_tmpInnerMap);
        _map.putAll((Map<String, PersonEntity>) _tmpInnerMap);
      }
      return;
    }
    // Builds SELECT with WHERE id IN and one placeholder per key, so a map of 3 keys yields three
    // placeholders and 3 bound arguments.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`displayName`,`givenNames`,`surname`,`nameOrder`,`nameSeparator`,`gender`,`lifespan`,`living`,`readOnly`,`portraitUrl`,`birthCountry`,`templeStatus`,`hasHints`,`possibleDuplicates`,`sourcesCount`,`photosCount`,`storiesCount`,`researchSuggestionCount`,`dataProblemCount` FROM `fanChartPerson` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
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
    // Opens no transaction of its own; every caller reaches it from a read that already holds one.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // If the cursor lacks an id column, the helper returns and leaves every value null instead
      // of failing.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indices work because the SELECT lists its columns explicitly in this order; adding a
      // column there shifts every index after it.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfDisplayName = 1;
      final int _cursorIndexOfGivenNames = 2;
      final int _cursorIndexOfSurname = 3;
      final int _cursorIndexOfNameOrder = 4;
      final int _cursorIndexOfNameSeparator = 5;
      final int _cursorIndexOfGender = 6;
      final int _cursorIndexOfLifespan = 7;
      final int _cursorIndexOfLiving = 8;
      final int _cursorIndexOfReadOnly = 9;
      final int _cursorIndexOfPortraitUrl = 10;
      final int _cursorIndexOfBirthCountry = 11;
      final int _cursorIndexOfTempleStatus = 12;
      final int _cursorIndexOfHasHints = 13;
      final int _cursorIndexOfPossibleDuplicates = 14;
      final int _cursorIndexOfSourcesCount = 15;
      final int _cursorIndexOfPhotosCount = 16;
      final int _cursorIndexOfStoriesCount = 17;
      final int _cursorIndexOfResearchSuggestionCount = 18;
      final int _cursorIndexOfDataProblemCount = 19;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only ids the caller asked for are stored; any other row is skipped.
        if (_map.containsKey(_tmpKey)) {
          final PersonEntity _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          }
          final String _tmpGivenNames;
          if (_cursor.isNull(_cursorIndexOfGivenNames)) {
            _tmpGivenNames = null;
          } else {
            _tmpGivenNames = _cursor.getString(_cursorIndexOfGivenNames);
          }
          final String _tmpSurname;
          if (_cursor.isNull(_cursorIndexOfSurname)) {
            _tmpSurname = null;
          } else {
            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
          }
          final String _tmpNameOrder;
          if (_cursor.isNull(_cursorIndexOfNameOrder)) {
            _tmpNameOrder = null;
          } else {
            _tmpNameOrder = _cursor.getString(_cursorIndexOfNameOrder);
          }
          final String _tmpNameSeparator;
          if (_cursor.isNull(_cursorIndexOfNameSeparator)) {
            _tmpNameSeparator = null;
          } else {
            _tmpNameSeparator = _cursor.getString(_cursorIndexOfNameSeparator);
          }
          final String _tmpGender;
          if (_cursor.isNull(_cursorIndexOfGender)) {
            _tmpGender = null;
          } else {
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
          }
          final String _tmpLifespan;
          if (_cursor.isNull(_cursorIndexOfLifespan)) {
            _tmpLifespan = null;
          } else {
            _tmpLifespan = _cursor.getString(_cursorIndexOfLifespan);
          }
          final boolean _tmpLiving;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfLiving);
          // Booleans and counts are primitives read without a NULL check, so a NULL living or
          // count column reads as 0 or false.
          _tmpLiving = _tmp != 0;
          final boolean _tmpReadOnly;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfReadOnly);
          _tmpReadOnly = _tmp_1 != 0;
          final String _tmpPortraitUrl;
          if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
            _tmpPortraitUrl = null;
          } else {
            _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
          }
          final String _tmpBirthCountry;
          if (_cursor.isNull(_cursorIndexOfBirthCountry)) {
            _tmpBirthCountry = null;
          } else {
            _tmpBirthCountry = _cursor.getString(_cursorIndexOfBirthCountry);
          }
          final String _tmpTempleStatus;
          if (_cursor.isNull(_cursorIndexOfTempleStatus)) {
            _tmpTempleStatus = null;
          } else {
            _tmpTempleStatus = _cursor.getString(_cursorIndexOfTempleStatus);
          }
          final boolean _tmpHasHints;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasHints);
          _tmpHasHints = _tmp_2 != 0;
          final boolean _tmpPossibleDuplicates;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfPossibleDuplicates);
          _tmpPossibleDuplicates = _tmp_3 != 0;
          final int _tmpSourcesCount;
          _tmpSourcesCount = _cursor.getInt(_cursorIndexOfSourcesCount);
          final int _tmpPhotosCount;
          _tmpPhotosCount = _cursor.getInt(_cursorIndexOfPhotosCount);
          final int _tmpStoriesCount;
          _tmpStoriesCount = _cursor.getInt(_cursorIndexOfStoriesCount);
          final int _tmpResearchSuggestionCount;
          _tmpResearchSuggestionCount = _cursor.getInt(_cursorIndexOfResearchSuggestionCount);
          final int _tmpDataProblemCount;
          _tmpDataProblemCount = _cursor.getInt(_cursorIndexOfDataProblemCount);
          _item_1 = new PersonEntity(_tmpId,_tmpDisplayName,_tmpGivenNames,_tmpSurname,_tmpNameOrder,_tmpNameSeparator,_tmpGender,_tmpLifespan,_tmpLiving,_tmpReadOnly,_tmpPortraitUrl,_tmpBirthCountry,_tmpTempleStatus,_tmpHasHints,_tmpPossibleDuplicates,_tmpSourcesCount,_tmpPhotosCount,_tmpStoriesCount,_tmpResearchSuggestionCount,_tmpDataProblemCount);
          // Replaces the null placeholder under the same key, which the caller then reads back by
          // that key.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills status reasons for each ordinance, keyed by the ordinance's numeric _id. LongSparseArray
  // stores the long keys without boxing them.
  private void __fetchRelationshipordinanceStatusReasonAsorgWelrariaDataPersistenceTempleOrdinanceDisplayStatusReasonEntity(
      final LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>> _map) {
    // No ordinance ids means no query at all, so the lists stay empty.
    if (_map.isEmpty()) {
      return;
    }
    // Chunking needs no copying back here: each chunk holds the caller's own lists, so rows added
    // during the recursive call land in the caller's map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipordinanceStatusReasonAsorgWelrariaDataPersistenceTempleOrdinanceDisplayStatusReasonEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipordinanceStatusReasonAsorgWelrariaDataPersistenceTempleOrdinanceDisplayStatusReasonEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `ordinanceId`,`reason`,`_id` FROM `ordinanceStatusReason` WHERE `ordinanceId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind as integers, in the array's sorted key order, one per placeholder.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ordinanceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfOrdinanceId = 0;
      final int _cursorIndexOfReason = 1;
      final int _cursorIndex_Id = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only ordinances present in the map receive reasons. Rows arrive in cursor order, which
        // has no ORDER BY, so each list's order is not fixed.
        final ArrayList<OrdinanceDisplayStatusReasonEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final OrdinanceDisplayStatusReasonEntity _item_1;
          final long _tmpOrdinanceId;
          _tmpOrdinanceId = _cursor.getLong(_cursorIndexOfOrdinanceId);
          final String _tmpReason;
          if (_cursor.isNull(_cursorIndexOfReason)) {
            _tmpReason = null;
          } else {
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
          }
          _item_1 = new OrdinanceDisplayStatusReasonEntity(_tmpOrdinanceId,_tmpReason);
          // The reason's _id is not a constructor argument, so it is set after construction from
          // column 2.
          _item_1.set_id(_cursor.getLong(_cursorIndex_Id));
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each card id's list with ordinances and their reasons by joining cardOrdinanceCrossRef
  // to ordinance. One card can receive several ordinances, and an ordinance linked to two cards is
  // added to both lists.
  private void __fetchRelationshipordinanceAsorgWelrariaDataPersistenceTempleOrdinanceWithReasonsEntity(
      final ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Each chunk carries the caller's list objects, so ordinances added in the recursive call
        // need no copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipordinanceAsorgWelrariaDataPersistenceTempleOrdinanceWithReasonsEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipordinanceAsorgWelrariaDataPersistenceTempleOrdinanceWithReasonsEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The junction's cardId is selected last, after the 34 ordinance columns at indices 0 to 33,
    // which places the key at index 34.
    _stringBuilder.append("SELECT `ordinance`.`ordinanceType` AS `ordinanceType`,`ordinance`.`status` AS `status`,`ordinance`.`reservable` AS `reservable`,`ordinance`.`unReservable` AS `unReservable`,`ordinance`.`printable` AS `printable`,`ordinance`.`shareable` AS `shareable`,`ordinance`.`familyGroupShareable` AS `familyGroupShareable`,`ordinance`.`unShareable` AS `unShareable`,`ordinance`.`transferable` AS `transferable`,`ordinance`.`personId` AS `personId`,`ordinance`.`spouseId` AS `spouseId`,`ordinance`.`parent1Id` AS `parent1Id`,`ordinance`.`parent2Id` AS `parent2Id`,`ordinance`.`ownerId` AS `ownerId`,`ordinance`.`ownerContactName` AS `ownerContactName`,`ordinance`.`reservationDisplayDate` AS `reservationDisplayDate`,`ordinance`.`reserveTime` AS `reserveTime`,`ordinance`.`expirationTime` AS `expirationTime`,`ordinance`.`expirationDisplayDate` AS `expirationDisplayDate`,`ordinance`.`sharedWithTempleTime` AS `sharedWithTempleTime`,`ordinance`.`sharedWithTempleDisplayDate` AS `sharedWithTempleDisplayDate`,`ordinance`.`groupId` AS `groupId`,`ordinance`.`ownerId_2` AS `ownerId_2`,`ordinance`.`ownerContactName_2` AS `ownerContactName_2`,`ordinance`.`reservationDisplayDate_2` AS `reservationDisplayDate_2`,`ordinance`.`reserveTime_2` AS `reserveTime_2`,`ordinance`.`expirationTime_2` AS `expirationTime_2`,`ordinance`.`expirationDisplayDate_2` AS `expirationDisplayDate_2`,`ordinance`.`sharedWithTempleTime_2` AS `sharedWithTempleTime_2`,`ordinance`.`sharedWithTempleDisplayDate_2` AS `sharedWithTempleDisplayDate_2`,`ordinance`.`templeDisplayPlace` AS `templeDisplayPlace`,`ordinance`.`templeDisplayDate` AS `templeDisplayDate`,`ordinance`.`createdTime` AS `createdTime`,`ordinance`.`_id` AS `_id`,_junction.`cardId` FROM `cardOrdinanceCrossRef` AS _junction INNER JOIN `ordinance` ON (_junction.`ordinanceId` = `ordinance`.`_id`) WHERE _junction.`cardId` IN (");
    final int _inputSize = __mapKeySet.size();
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
    // This cursor is walked twice, once to collect ordinance ids and once to build entities, with
    // the reasons fetch in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.`cardId`
      final int _itemKeyIndex = 34;
      // Indices follow the aliases in the SELECT one for one; createdTime sits at 32 and the
      // ordinance _id at 33.
      final int _cursorIndexOfOrdinanceOrdinanceType = 0;
      final int _cursorIndexOfOrdinanceStatus = 1;
      final int _cursorIndexOfOrdinanceReservable = 2;
      final int _cursorIndexOfOrdinanceUnReservable = 3;
      final int _cursorIndexOfOrdinancePrintable = 4;
      final int _cursorIndexOfOrdinanceShareable = 5;
      final int _cursorIndexOfOrdinanceFamilyGroupShareable = 6;
      final int _cursorIndexOfOrdinanceUnShareable = 7;
      final int _cursorIndexOfOrdinanceTransferable = 8;
      final int _cursorIndexOfOrdinancePersonId = 9;
      final int _cursorIndexOfOrdinanceSpouseId = 10;
      final int _cursorIndexOfOrdinanceParent1Id = 11;
      final int _cursorIndexOfOrdinanceParent2Id = 12;
      final int _cursorIndexOfOrdinanceOwnerId = 13;
      final int _cursorIndexOfOrdinanceOwnerContactName = 14;
      final int _cursorIndexOfOrdinanceReservationDisplayDate = 15;
      final int _cursorIndexOfOrdinanceReserveTime = 16;
      final int _cursorIndexOfOrdinanceExpirationTime = 17;
      final int _cursorIndexOfOrdinanceExpirationDisplayDate = 18;
      final int _cursorIndexOfOrdinanceSharedWithTempleTime = 19;
      final int _cursorIndexOfOrdinanceSharedWithTempleDisplayDate = 20;
      final int _cursorIndexOfOrdinanceGroupId = 21;
      final int _cursorIndexOfOrdinanceOwnerId2 = 22;
      final int _cursorIndexOfOrdinanceOwnerContactName2 = 23;
      final int _cursorIndexOfOrdinanceReservationDisplayDate2 = 24;
      final int _cursorIndexOfOrdinanceReserveTime2 = 25;
      final int _cursorIndexOfOrdinanceExpirationTime2 = 26;
      final int _cursorIndexOfOrdinanceExpirationDisplayDate2 = 27;
      final int _cursorIndexOfOrdinanceSharedWithTempleTime2 = 28;
      final int _cursorIndexOfOrdinanceSharedWithTempleDisplayDate2 = 29;
      final int _cursorIndexOfOrdinanceTempleDisplayPlace = 30;
      final int _cursorIndexOfOrdinanceTempleDisplayDate = 31;
      final int _cursorIndexOfOrdinanceCreatedTime = 32;
      final int _cursorIndex__id = 33;
      // Nested relation: each ordinance _id is collected once, so all status reasons come back in
      // a single query before any ordinance is built.
      final LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>> _collectionReasons = new LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndex__id);
        // An ordinance that appears on several rows, once per linked card, gets a single list, and
        // that same list object is later shared by every OrdinanceWithReasonsEntity built for it.
        if (_collectionReasons.get(_tmpKey) == null) {
          _collectionReasons.put(_tmpKey, new ArrayList<OrdinanceDisplayStatusReasonEntity>());
        }
      }
      // Rewinds so the building loop starts again at the first joined row.
      _cursor.moveToPosition(-1);
      __fetchRelationshipordinanceStatusReasonAsorgWelrariaDataPersistenceTempleOrdinanceDisplayStatusReasonEntity(_collectionReasons);
      while (_cursor.moveToNext()) {
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        // The card id from the junction column picks the caller's list; rows for cards absent from
        // the map are skipped.
        final ArrayList<OrdinanceWithReasonsEntity> _tmpRelation_1 = _map.get(_tmpKey_1);
        if (_tmpRelation_1 != null) {
          final OrdinanceWithReasonsEntity _item_1;
          final OrdinanceEntity _tmpOrdinance;
          // All 34 ordinance columns being NULL gives a null ordinance. With the inner join on
          // _id, a matched row normally carries at least that id.
          if ((_cursor.isNull(_cursorIndexOfOrdinanceOrdinanceType)) && (_cursor.isNull(_cursorIndexOfOrdinanceStatus)) && (_cursor.isNull(_cursorIndexOfOrdinanceReservable)) && (_cursor.isNull(_cursorIndexOfOrdinanceUnReservable)) && (_cursor.isNull(_cursorIndexOfOrdinancePrintable)) && (_cursor.isNull(_cursorIndexOfOrdinanceShareable)) && (_cursor.isNull(_cursorIndexOfOrdinanceFamilyGroupShareable)) && (_cursor.isNull(_cursorIndexOfOrdinanceUnShareable)) && (_cursor.isNull(_cursorIndexOfOrdinanceTransferable)) && (_cursor.isNull(_cursorIndexOfOrdinancePersonId)) && (_cursor.isNull(_cursorIndexOfOrdinanceSpouseId)) && (_cursor.isNull(_cursorIndexOfOrdinanceParent1Id)) && (_cursor.isNull(_cursorIndexOfOrdinanceParent2Id)) && (_cursor.isNull(_cursorIndexOfOrdinanceOwnerId)) && (_cursor.isNull(_cursorIndexOfOrdinanceOwnerContactName)) && (_cursor.isNull(_cursorIndexOfOrdinanceReservationDisplayDate)) && (_cursor.isNull(_cursorIndexOfOrdinanceReserveTime)) && (_cursor.isNull(_cursorIndexOfOrdinanceExpirationTime)) && (_cursor.isNull(_cursorIndexOfOrdinanceExpirationDisplayDate)) && (_cursor.isNull(_cursorIndexOfOrdinanceSharedWithTempleTime)) && (_cursor.isNull(_cursorIndexOfOrdinanceSharedWithTempleDisplayDate)) && (_cursor.isNull(_cursorIndexOfOrdinanceGroupId)) && (_cursor.isNull(_cursorIndexOfOrdinanceOwnerId2)) && (_cursor.isNull(_cursorIndexOfOrdinanceOwnerContactName2)) && (_cursor.isNull(_cursorIndexOfOrdinanceReservationDisplayDate2)) && (_cursor.isNull(_cursorIndexOfOrdinanceReserveTime2)) && (_cursor.isNull(_cursorIndexOfOrdinanceExpirationTime2)) && (_cursor.isNull(_cursorIndexOfOrdinanceExpirationDisplayDate2)) && (_cursor.isNull(_cursorIndexOfOrdinanceSharedWithTempleTime2)) && (_cursor.isNull(_cursorIndexOfOrdinanceSharedWithTempleDisplayDate2)) && (_cursor.isNull(_cursorIndexOfOrdinanceTempleDisplayPlace)) && (_cursor.isNull(_cursorIndexOfOrdinanceTempleDisplayDate)) && (_cursor.isNull(_cursorIndexOfOrdinanceCreatedTime)) && (_cursor.isNull(_cursorIndex__id))) {
            _tmpOrdinance = null;
          } else {
            final String _tmpOrdinanceType;
            if (_cursor.isNull(_cursorIndexOfOrdinanceOrdinanceType)) {
              _tmpOrdinanceType = null;
            } else {
              _tmpOrdinanceType = _cursor.getString(_cursorIndexOfOrdinanceOrdinanceType);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfOrdinanceStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfOrdinanceStatus);
            }
            final boolean _tmpReservable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOrdinanceReservable);
            _tmpReservable = _tmp != 0;
            final boolean _tmpUnReservable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOrdinanceUnReservable);
            _tmpUnReservable = _tmp_1 != 0;
            final boolean _tmpPrintable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOrdinancePrintable);
            _tmpPrintable = _tmp_2 != 0;
            final boolean _tmpShareable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfOrdinanceShareable);
            _tmpShareable = _tmp_3 != 0;
            final boolean _tmpFamilyGroupShareable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfOrdinanceFamilyGroupShareable);
            _tmpFamilyGroupShareable = _tmp_4 != 0;
            final boolean _tmpUnShareable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfOrdinanceUnShareable);
            _tmpUnShareable = _tmp_5 != 0;
            final boolean _tmpTransferable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOrdinanceTransferable);
            _tmpTransferable = _tmp_6 != 0;
            final String _tmpPersonId;
            if (_cursor.isNull(_cursorIndexOfOrdinancePersonId)) {
              _tmpPersonId = null;
            } else {
              _tmpPersonId = _cursor.getString(_cursorIndexOfOrdinancePersonId);
            }
            final String _tmpSpouseId;
            if (_cursor.isNull(_cursorIndexOfOrdinanceSpouseId)) {
              _tmpSpouseId = null;
            } else {
              _tmpSpouseId = _cursor.getString(_cursorIndexOfOrdinanceSpouseId);
            }
            final String _tmpParent1Id;
            if (_cursor.isNull(_cursorIndexOfOrdinanceParent1Id)) {
              _tmpParent1Id = null;
            } else {
              _tmpParent1Id = _cursor.getString(_cursorIndexOfOrdinanceParent1Id);
            }
            final String _tmpParent2Id;
            if (_cursor.isNull(_cursorIndexOfOrdinanceParent2Id)) {
              _tmpParent2Id = null;
            } else {
              _tmpParent2Id = _cursor.getString(_cursorIndexOfOrdinanceParent2Id);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOrdinanceOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOrdinanceOwnerId);
            }
            final String _tmpOwnerContactName;
            if (_cursor.isNull(_cursorIndexOfOrdinanceOwnerContactName)) {
              _tmpOwnerContactName = null;
            } else {
              _tmpOwnerContactName = _cursor.getString(_cursorIndexOfOrdinanceOwnerContactName);
            }
            final String _tmpReservationDisplayDate;
            if (_cursor.isNull(_cursorIndexOfOrdinanceReservationDisplayDate)) {
              _tmpReservationDisplayDate = null;
            } else {
              _tmpReservationDisplayDate = _cursor.getString(_cursorIndexOfOrdinanceReservationDisplayDate);
            }
            final Long _tmpReserveTime;
            if (_cursor.isNull(_cursorIndexOfOrdinanceReserveTime)) {
              _tmpReserveTime = null;
            } else {
              _tmpReserveTime = _cursor.getLong(_cursorIndexOfOrdinanceReserveTime);
            }
            final Long _tmpExpirationTime;
            if (_cursor.isNull(_cursorIndexOfOrdinanceExpirationTime)) {
              _tmpExpirationTime = null;
            } else {
              _tmpExpirationTime = _cursor.getLong(_cursorIndexOfOrdinanceExpirationTime);
            }
            final String _tmpExpirationDisplayDate;
            if (_cursor.isNull(_cursorIndexOfOrdinanceExpirationDisplayDate)) {
              _tmpExpirationDisplayDate = null;
            } else {
              _tmpExpirationDisplayDate = _cursor.getString(_cursorIndexOfOrdinanceExpirationDisplayDate);
            }
            final Long _tmpSharedWithTempleTime;
            if (_cursor.isNull(_cursorIndexOfOrdinanceSharedWithTempleTime)) {
              _tmpSharedWithTempleTime = null;
            } else {
              _tmpSharedWithTempleTime = _cursor.getLong(_cursorIndexOfOrdinanceSharedWithTempleTime);
            }
            final String _tmpSharedWithTempleDisplayDate;
            if (_cursor.isNull(_cursorIndexOfOrdinanceSharedWithTempleDisplayDate)) {
              _tmpSharedWithTempleDisplayDate = null;
            } else {
              _tmpSharedWithTempleDisplayDate = _cursor.getString(_cursorIndexOfOrdinanceSharedWithTempleDisplayDate);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfOrdinanceGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfOrdinanceGroupId);
            }
            final String _tmpOwnerId2;
            if (_cursor.isNull(_cursorIndexOfOrdinanceOwnerId2)) {
              _tmpOwnerId2 = null;
            } else {
              _tmpOwnerId2 = _cursor.getString(_cursorIndexOfOrdinanceOwnerId2);
            }
            final String _tmpOwnerContactName2;
            if (_cursor.isNull(_cursorIndexOfOrdinanceOwnerContactName2)) {
              _tmpOwnerContactName2 = null;
            } else {
              _tmpOwnerContactName2 = _cursor.getString(_cursorIndexOfOrdinanceOwnerContactName2);
            }
            final String _tmpReservationDisplayDate2;
            if (_cursor.isNull(_cursorIndexOfOrdinanceReservationDisplayDate2)) {
              _tmpReservationDisplayDate2 = null;
            } else {
              _tmpReservationDisplayDate2 = _cursor.getString(_cursorIndexOfOrdinanceReservationDisplayDate2);
            }
            final Long _tmpReserveTime2;
            if (_cursor.isNull(_cursorIndexOfOrdinanceReserveTime2)) {
              _tmpReserveTime2 = null;
            } else {
              _tmpReserveTime2 = _cursor.getLong(_cursorIndexOfOrdinanceReserveTime2);
            }
            final Long _tmpExpirationTime2;
            if (_cursor.isNull(_cursorIndexOfOrdinanceExpirationTime2)) {
              _tmpExpirationTime2 = null;
            } else {
              _tmpExpirationTime2 = _cursor.getLong(_cursorIndexOfOrdinanceExpirationTime2);
            }
            final String _tmpExpirationDisplayDate2;
            if (_cursor.isNull(_cursorIndexOfOrdinanceExpirationDisplayDate2)) {
              _tmpExpirationDisplayDate2 = null;
            } else {
              _tmpExpirationDisplayDate2 = _cursor.getString(_cursorIndexOfOrdinanceExpirationDisplayDate2);
            }
            final Long _tmpSharedWithTempleTime2;
            if (_cursor.isNull(_cursorIndexOfOrdinanceSharedWithTempleTime2)) {
              _tmpSharedWithTempleTime2 = null;
            } else {
              _tmpSharedWithTempleTime2 = _cursor.getLong(_cursorIndexOfOrdinanceSharedWithTempleTime2);
            }
            final String _tmpSharedWithTempleDisplayDate2;
            if (_cursor.isNull(_cursorIndexOfOrdinanceSharedWithTempleDisplayDate2)) {
              _tmpSharedWithTempleDisplayDate2 = null;
            } else {
              _tmpSharedWithTempleDisplayDate2 = _cursor.getString(_cursorIndexOfOrdinanceSharedWithTempleDisplayDate2);
            }
            final String _tmpTempleDisplayPlace;
            if (_cursor.isNull(_cursorIndexOfOrdinanceTempleDisplayPlace)) {
              _tmpTempleDisplayPlace = null;
            } else {
              _tmpTempleDisplayPlace = _cursor.getString(_cursorIndexOfOrdinanceTempleDisplayPlace);
            }
            final String _tmpTempleDisplayDate;
            if (_cursor.isNull(_cursorIndexOfOrdinanceTempleDisplayDate)) {
              _tmpTempleDisplayDate = null;
            } else {
              _tmpTempleDisplayDate = _cursor.getString(_cursorIndexOfOrdinanceTempleDisplayDate);
            }
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfOrdinanceCreatedTime);
            _tmpOrdinance = new OrdinanceEntity(_tmpOrdinanceType,_tmpStatus,_tmpReservable,_tmpUnReservable,_tmpPrintable,_tmpShareable,_tmpFamilyGroupShareable,_tmpUnShareable,_tmpTransferable,_tmpPersonId,_tmpSpouseId,_tmpParent1Id,_tmpParent2Id,_tmpOwnerId,_tmpOwnerContactName,_tmpReservationDisplayDate,_tmpReserveTime,_tmpExpirationTime,_tmpExpirationDisplayDate,_tmpSharedWithTempleTime,_tmpSharedWithTempleDisplayDate,_tmpGroupId,_tmpOwnerId2,_tmpOwnerContactName2,_tmpReservationDisplayDate2,_tmpReserveTime2,_tmpExpirationTime2,_tmpExpirationDisplayDate2,_tmpSharedWithTempleTime2,_tmpSharedWithTempleDisplayDate2,_tmpTempleDisplayPlace,_tmpTempleDisplayDate,_tmpCreatedTime);
            // _id is assigned after construction because the constructor does not take it.
            _tmpOrdinance.set_id(_cursor.getLong(_cursorIndex__id));
          }
          ArrayList<OrdinanceDisplayStatusReasonEntity> _tmpReasonsCollection;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndex__id);
          // Reasons are looked up by the same _id used in the nested fetch; a missing list becomes
          // an empty one.
          _tmpReasonsCollection = _collectionReasons.get(_tmpKey_2);
          if (_tmpReasonsCollection == null) {
            _tmpReasonsCollection = new ArrayList<OrdinanceDisplayStatusReasonEntity>();
          }
          _item_1 = new OrdinanceWithReasonsEntity(_tmpOrdinance,_tmpReasonsCollection);
          _tmpRelation_1.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Four stored names map to AssignmentType. Any other text throws and fails the card query that
  // reads it.
  private AssignmentType __AssignmentType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "POTENTIAL": return AssignmentType.POTENTIAL;
      case "PERSONAL": return AssignmentType.PERSONAL;
      case "COMPLETED": return AssignmentType.COMPLETED;
      case "CHURCH": return AssignmentType.CHURCH;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Builds full reservation cards for each attachment id. Each card carries its person, its
  // optional spouse and two parents from fanChartPerson, and its ordinances with reasons; the
  // attachment-to-card link comes from reservationAttachmentCrossRef.
  private void __fetchRelationshipreservationCardAsorgWelrariaDataPersistenceTempleFullReservationCardEntity(
      final ArrayMap<String, ArrayList<FullReservationCardEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<FullReservationCardEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<FullReservationCardEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunks reuse the caller's lists, so cards added during a recursive call appear in the
        // caller's map directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipreservationCardAsorgWelrariaDataPersistenceTempleFullReservationCardEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<FullReservationCardEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipreservationCardAsorgWelrariaDataPersistenceTempleFullReservationCardEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The junction's attachmentId is the 21st selected column, index 20, after the 20 card columns
    // at 0 to 19.
    _stringBuilder.append("SELECT `reservationCard`.`id` AS `id`,`reservationCard`.`cardType` AS `cardType`,`reservationCard`.`rollupStatus` AS `rollupStatus`,`reservationCard`.`personId` AS `personId`,`reservationCard`.`parent1Id` AS `parent1Id`,`reservationCard`.`parent2Id` AS `parent2Id`,`reservationCard`.`spouseId` AS `spouseId`,`reservationCard`.`assignmentType` AS `assignmentType`,`reservationCard`.`printable` AS `printable`,`reservationCard`.`reservable` AS `reservable`,`reservationCard`.`unReservable` AS `unReservable`,`reservationCard`.`shareable` AS `shareable`,`reservationCard`.`familyGroupShareable` AS `familyGroupShareable`,`reservationCard`.`unShareable` AS `unShareable`,`reservationCard`.`transferable` AS `transferable`,`reservationCard`.`reserveDate` AS `reserveDate`,`reservationCard`.`reserveTime` AS `reserveTime`,`reservationCard`.`expirationDate` AS `expirationDate`,`reservationCard`.`expirationTime` AS `expirationTime`,`reservationCard`.`sharedWithTempleTime` AS `sharedWithTempleTime`,_junction.`attachmentId` FROM `reservationAttachmentCrossRef` AS _junction INNER JOIN `reservationCard` ON (_junction.`reservationId` = `reservationCard`.`id`) WHERE _junction.`attachmentId` IN (");
    final int _inputSize = __mapKeySet.size();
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
    // Read twice: first to collect person and card ids, then to build cards after the nested
    // fetches have filled their maps.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.`attachmentId`
      final int _itemKeyIndex = 20;
      // Only the four person-link columns get named indices; the card fields further down are read
      // by their fixed positions 0 to 19.
      final int _cursorIndexOfPersonId = 3;
      final int _cursorIndexOfParent1Id = 4;
      final int _cursorIndexOfParent2Id = 5;
      final int _cursorIndexOfSpouseId = 6;
      // Each role has its own map, so the same person id used as one card's person and another
      // card's parent is fetched once per role, each in its own query.
      final ArrayMap<String, PersonEntity> _collectionPerson = new ArrayMap<String, PersonEntity>();
      final ArrayMap<String, PersonEntity> _collectionSpouse = new ArrayMap<String, PersonEntity>();
      final ArrayMap<String, PersonEntity> _collectionParent1 = new ArrayMap<String, PersonEntity>();
      final ArrayMap<String, PersonEntity> _collectionParent2 = new ArrayMap<String, PersonEntity>();
      final ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>> _collectionOrdinances = new ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>>();
      while (_cursor.moveToNext()) {
        // personId is added even when NULL. A NULL key binds NULL in the IN list, matches nothing,
        // and leaves that card's person null.
        final String _tmpKey = _cursor.getString(_cursorIndexOfPersonId);
        _collectionPerson.put(_tmpKey, null);
        // Spouse and parent links are optional, so NULL ids are skipped and never reach the person
        // query.
        if (!_cursor.isNull(_cursorIndexOfSpouseId)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfSpouseId);
          _collectionSpouse.put(_tmpKey_1, null);
        }
        if (!_cursor.isNull(_cursorIndexOfParent1Id)) {
          final String _tmpKey_2 = _cursor.getString(_cursorIndexOfParent1Id);
          _collectionParent1.put(_tmpKey_2, null);
        }
        if (!_cursor.isNull(_cursorIndexOfParent2Id)) {
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfParent2Id);
          _collectionParent2.put(_tmpKey_3, null);
        }
        final String _tmpKey_4;
        // Column 0 is the card id, the key the ordinance fetch matches against
        // cardOrdinanceCrossRef.cardId.
        _tmpKey_4 = _cursor.getString(0);
        if (_collectionOrdinances.get(_tmpKey_4) == null) {
          _collectionOrdinances.put(_tmpKey_4, new ArrayList<OrdinanceWithReasonsEntity>());
        }
      }
      // Rewinds before the building pass; the nested fetches below run their own cursors.
      _cursor.moveToPosition(-1);
      // Five nested fetches, four for persons and one for ordinances, run before any card is
      // built, so the second loop only reads maps.
      __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_collectionPerson);
      __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_collectionSpouse);
      __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_collectionParent1);
      __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_collectionParent2);
      __fetchRelationshipordinanceAsorgWelrariaDataPersistenceTempleOrdinanceWithReasonsEntity(_collectionOrdinances);
      while (_cursor.moveToNext()) {
        final String _tmpKey_5;
        _tmpKey_5 = _cursor.getString(_itemKeyIndex);
        // A card linked to two requested attachments appears on two rows and is built twice, once
        // into each attachment's list.
        final ArrayList<FullReservationCardEntity> _tmpRelation = _map.get(_tmpKey_5);
        if (_tmpRelation != null) {
          final FullReservationCardEntity _item_1;
          final ReservationCardEntity _tmpCard;
          // A card is null only if all 20 card columns are NULL; the junction column is not part
          // of this test.
          if ((_cursor.isNull(0)) && (_cursor.isNull(1)) && (_cursor.isNull(2)) && (_cursor.isNull(3)) && (_cursor.isNull(4)) && (_cursor.isNull(5)) && (_cursor.isNull(6)) && (_cursor.isNull(7)) && (_cursor.isNull(8)) && (_cursor.isNull(9)) && (_cursor.isNull(10)) && (_cursor.isNull(11)) && (_cursor.isNull(12)) && (_cursor.isNull(13)) && (_cursor.isNull(14)) && (_cursor.isNull(15)) && (_cursor.isNull(16)) && (_cursor.isNull(17)) && (_cursor.isNull(18)) && (_cursor.isNull(19))) {
            _tmpCard = null;
          } else {
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpCardType;
            if (_cursor.isNull(1)) {
              _tmpCardType = null;
            } else {
              _tmpCardType = _cursor.getString(1);
            }
            final String _tmpRollupStatus;
            if (_cursor.isNull(2)) {
              _tmpRollupStatus = null;
            } else {
              _tmpRollupStatus = _cursor.getString(2);
            }
            final String _tmpPersonId;
            if (_cursor.isNull(3)) {
              _tmpPersonId = null;
            } else {
              _tmpPersonId = _cursor.getString(3);
            }
            final String _tmpParent1Id;
            if (_cursor.isNull(4)) {
              _tmpParent1Id = null;
            } else {
              _tmpParent1Id = _cursor.getString(4);
            }
            final String _tmpParent2Id;
            if (_cursor.isNull(5)) {
              _tmpParent2Id = null;
            } else {
              _tmpParent2Id = _cursor.getString(5);
            }
            final String _tmpSpouseId;
            if (_cursor.isNull(6)) {
              _tmpSpouseId = null;
            } else {
              _tmpSpouseId = _cursor.getString(6);
            }
            final AssignmentType _tmpAssignmentType;
            // A NULL assignment type maps to null; unrecognised text throws and aborts the read.
            _tmpAssignmentType = __AssignmentType_stringToEnum(_cursor.getString(7));
            final boolean _tmpPrintable;
            final int _tmp;
            _tmp = _cursor.getInt(8);
            _tmpPrintable = _tmp != 0;
            final boolean _tmpReservable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(9);
            _tmpReservable = _tmp_1 != 0;
            final boolean _tmpUnReservable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(10);
            _tmpUnReservable = _tmp_2 != 0;
            final boolean _tmpShareable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(11);
            _tmpShareable = _tmp_3 != 0;
            final boolean _tmpFamilyGroupShareable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(12);
            _tmpFamilyGroupShareable = _tmp_4 != 0;
            final boolean _tmpUnShareable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(13);
            _tmpUnShareable = _tmp_5 != 0;
            final boolean _tmpTransferable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(14);
            _tmpTransferable = _tmp_6 != 0;
            final String _tmpReserveDate;
            if (_cursor.isNull(15)) {
              _tmpReserveDate = null;
            } else {
              _tmpReserveDate = _cursor.getString(15);
            }
            final long _tmpReserveTime;
            // Reserve, expiration and shared-with-temple times are primitives, so a NULL in any of
            // them reads as 0.
            _tmpReserveTime = _cursor.getLong(16);
            final String _tmpExpirationDate;
            if (_cursor.isNull(17)) {
              _tmpExpirationDate = null;
            } else {
              _tmpExpirationDate = _cursor.getString(17);
            }
            final long _tmpExpirationTime;
            _tmpExpirationTime = _cursor.getLong(18);
            final long _tmpSharedWithTempleTime;
            _tmpSharedWithTempleTime = _cursor.getLong(19);
            _tmpCard = new ReservationCardEntity(_tmpId,_tmpCardType,_tmpRollupStatus,_tmpPersonId,_tmpParent1Id,_tmpParent2Id,_tmpSpouseId,_tmpAssignmentType,_tmpPrintable,_tmpReservable,_tmpUnReservable,_tmpShareable,_tmpFamilyGroupShareable,_tmpUnShareable,_tmpTransferable,_tmpReserveDate,_tmpReserveTime,_tmpExpirationDate,_tmpExpirationTime,_tmpSharedWithTempleTime);
          }
          final PersonEntity _tmpPerson;
          final String _tmpKey_6;
          _tmpKey_6 = _cursor.getString(_cursorIndexOfPersonId);
          // The person is looked up without a NULL check, matching the first pass, which also
          // stored a NULL personId as a key.
          _tmpPerson = _collectionPerson.get(_tmpKey_6);
          final PersonEntity _tmpSpouse;
          if (!_cursor.isNull(_cursorIndexOfSpouseId)) {
            final String _tmpKey_7;
            _tmpKey_7 = _cursor.getString(_cursorIndexOfSpouseId);
            _tmpSpouse = _collectionSpouse.get(_tmpKey_7);
          } else {
            _tmpSpouse = null;
          }
          final PersonEntity _tmpParent1;
          if (!_cursor.isNull(_cursorIndexOfParent1Id)) {
            final String _tmpKey_8;
            _tmpKey_8 = _cursor.getString(_cursorIndexOfParent1Id);
            _tmpParent1 = _collectionParent1.get(_tmpKey_8);
          } else {
            _tmpParent1 = null;
          }
          final PersonEntity _tmpParent2;
          if (!_cursor.isNull(_cursorIndexOfParent2Id)) {
            final String _tmpKey_9;
            _tmpKey_9 = _cursor.getString(_cursorIndexOfParent2Id);
            _tmpParent2 = _collectionParent2.get(_tmpKey_9);
          } else {
            _tmpParent2 = null;
          }
          // Ordinances are keyed by card id at column 0; a card with none gets an empty list
          // rather than null.
          ArrayList<OrdinanceWithReasonsEntity> _tmpOrdinancesCollection = _collectionOrdinances.get(_cursor.getString(0));
          if (_tmpOrdinancesCollection == null) {
            _tmpOrdinancesCollection = new ArrayList<OrdinanceWithReasonsEntity>();
          }
          _item_1 = new FullReservationCardEntity(_tmpCard,_tmpPerson,_tmpSpouse,_tmpParent1,_tmpParent2,_tmpOrdinancesCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills contributor rows for author ids by matching contributor.cisUserId, using the same
  // null-placeholder and putAll chunking as the person fetch.
  private void __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(
      final ArrayMap<String, ContributorEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ContributorEntity> _tmpInnerMap = new ArrayMap<String, ContributorEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_tmpInnerMap);
          // Contributor values are not shared lists, so each chunk's fetched entities must be
          // copied back into the caller's map.
          _map.putAll((Map<String, ContributorEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ContributorEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_tmpInnerMap);
        _map.putAll((Map<String, ContributorEntity>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder per distinct author id; the 28 columns are selected in the fixed order
    // indexed below.
    _stringBuilder.append("SELECT `cisUserId`,`contributorId`,`patronId`,`contactName`,`email`,`phoneNumber`,`givenName`,`familyName`,`preferredLanguage`,`profileName`,`fullName`,`portraitUrl`,`countryName`,`countryFullName`,`countryLatitude`,`countryLongitude`,`stateOrProvinceName`,`stateOrProvinceFullName`,`stateOrProvinceLatitude`,`stateOrProvinceLongitude`,`optedInToUserRelationship`,`invitePending`,`isFsConsultant`,`isRecentContact`,`isContact`,`relationshipDescription`,`relationshipPathData`,`lruTime` FROM `contributor` WHERE `cisUserId` IN (");
    final int _inputSize = __mapKeySet.size();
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A result without a cisUserId column makes the helper return with every value still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "cisUserId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCisUserId = 0;
      final int _cursorIndexOfContributorId = 1;
      final int _cursorIndexOfPatronId = 2;
      final int _cursorIndexOfContactName = 3;
      final int _cursorIndexOfEmail = 4;
      final int _cursorIndexOfPhoneNumber = 5;
      final int _cursorIndexOfGivenName = 6;
      final int _cursorIndexOfFamilyName = 7;
      final int _cursorIndexOfPreferredLanguage = 8;
      final int _cursorIndexOfProfileName = 9;
      final int _cursorIndexOfFullName = 10;
      final int _cursorIndexOfPortraitUrl = 11;
      final int _cursorIndexOfCountryName = 12;
      final int _cursorIndexOfCountryFullName = 13;
      final int _cursorIndexOfCountryLatitude = 14;
      final int _cursorIndexOfCountryLongitude = 15;
      final int _cursorIndexOfStateOrProvinceName = 16;
      final int _cursorIndexOfStateOrProvinceFullName = 17;
      final int _cursorIndexOfStateOrProvinceLatitude = 18;
      final int _cursorIndexOfStateOrProvinceLongitude = 19;
      final int _cursorIndexOfOptedInToUserRelationship = 20;
      final int _cursorIndexOfInvitePending = 21;
      final int _cursorIndexOfIsFsConsultant = 22;
      final int _cursorIndexOfIsRecentContact = 23;
      final int _cursorIndexOfIsContact = 24;
      final int _cursorIndexOfRelationshipDescription = 25;
      final int _cursorIndexOfRelationshipPathData = 26;
      final int _cursorIndexOfLruTime = 27;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Skips rows for ids the caller did not request; matched rows replace the null
        // placeholder.
        if (_map.containsKey(_tmpKey)) {
          final ContributorEntity _item_1;
          final String _tmpCisUserId;
          if (_cursor.isNull(_cursorIndexOfCisUserId)) {
            _tmpCisUserId = null;
          } else {
            _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
          }
          final String _tmpContributorId;
          if (_cursor.isNull(_cursorIndexOfContributorId)) {
            _tmpContributorId = null;
          } else {
            _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
          }
          // patronId is nullable and read as a Long; the coordinates further down are nullable
          // Floats read with getFloat.
          final Long _tmpPatronId;
          if (_cursor.isNull(_cursorIndexOfPatronId)) {
            _tmpPatronId = null;
          } else {
            _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
          }
          final String _tmpContactName;
          if (_cursor.isNull(_cursorIndexOfContactName)) {
            _tmpContactName = null;
          } else {
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
          }
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpPhoneNumber;
          if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          }
          final String _tmpGivenName;
          if (_cursor.isNull(_cursorIndexOfGivenName)) {
            _tmpGivenName = null;
          } else {
            _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
          }
          final String _tmpFamilyName;
          if (_cursor.isNull(_cursorIndexOfFamilyName)) {
            _tmpFamilyName = null;
          } else {
            _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
          }
          final String _tmpPreferredLanguage;
          if (_cursor.isNull(_cursorIndexOfPreferredLanguage)) {
            _tmpPreferredLanguage = null;
          } else {
            _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
          }
          final String _tmpProfileName;
          if (_cursor.isNull(_cursorIndexOfProfileName)) {
            _tmpProfileName = null;
          } else {
            _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
          }
          final String _tmpFullName;
          if (_cursor.isNull(_cursorIndexOfFullName)) {
            _tmpFullName = null;
          } else {
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
          }
          final String _tmpPortraitUrl;
          if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
            _tmpPortraitUrl = null;
          } else {
            _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
          }
          final String _tmpCountryName;
          if (_cursor.isNull(_cursorIndexOfCountryName)) {
            _tmpCountryName = null;
          } else {
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
          }
          final String _tmpCountryFullName;
          if (_cursor.isNull(_cursorIndexOfCountryFullName)) {
            _tmpCountryFullName = null;
          } else {
            _tmpCountryFullName = _cursor.getString(_cursorIndexOfCountryFullName);
          }
          final Float _tmpCountryLatitude;
          if (_cursor.isNull(_cursorIndexOfCountryLatitude)) {
            _tmpCountryLatitude = null;
          } else {
            _tmpCountryLatitude = _cursor.getFloat(_cursorIndexOfCountryLatitude);
          }
          final Float _tmpCountryLongitude;
          if (_cursor.isNull(_cursorIndexOfCountryLongitude)) {
            _tmpCountryLongitude = null;
          } else {
            _tmpCountryLongitude = _cursor.getFloat(_cursorIndexOfCountryLongitude);
          }
          final String _tmpStateOrProvinceName;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceName)) {
            _tmpStateOrProvinceName = null;
          } else {
            _tmpStateOrProvinceName = _cursor.getString(_cursorIndexOfStateOrProvinceName);
          }
          final String _tmpStateOrProvinceFullName;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceFullName)) {
            _tmpStateOrProvinceFullName = null;
          } else {
            _tmpStateOrProvinceFullName = _cursor.getString(_cursorIndexOfStateOrProvinceFullName);
          }
          final Float _tmpStateOrProvinceLatitude;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceLatitude)) {
            _tmpStateOrProvinceLatitude = null;
          } else {
            _tmpStateOrProvinceLatitude = _cursor.getFloat(_cursorIndexOfStateOrProvinceLatitude);
          }
          final Float _tmpStateOrProvinceLongitude;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceLongitude)) {
            _tmpStateOrProvinceLongitude = null;
          } else {
            _tmpStateOrProvinceLongitude = _cursor.getFloat(_cursorIndexOfStateOrProvinceLongitude);
          }
          // The five flags are stored as integers with no NULL check, so a NULL reads as false.
          final boolean _tmpOptedInToUserRelationship;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfOptedInToUserRelationship);
          _tmpOptedInToUserRelationship = _tmp != 0;
          final boolean _tmpInvitePending;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfInvitePending);
          _tmpInvitePending = _tmp_1 != 0;
          final boolean _tmpIsFsConsultant;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFsConsultant);
          _tmpIsFsConsultant = _tmp_2 != 0;
          final boolean _tmpIsRecentContact;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecentContact);
          _tmpIsRecentContact = _tmp_3 != 0;
          final boolean _tmpIsContact;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsContact);
          _tmpIsContact = _tmp_4 != 0;
          final String _tmpRelationshipDescription;
          if (_cursor.isNull(_cursorIndexOfRelationshipDescription)) {
            _tmpRelationshipDescription = null;
          } else {
            _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
          }
          final String _tmpRelationshipPathData;
          if (_cursor.isNull(_cursorIndexOfRelationshipPathData)) {
            _tmpRelationshipPathData = null;
          } else {
            _tmpRelationshipPathData = _cursor.getString(_cursorIndexOfRelationshipPathData);
          }
          final long _tmpLruTime;
          _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
          _item_1 = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPathData,_tmpLruTime);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each message id's list with MessageReservationAttachment objects, each carrying its
  // reservation cards.
  private void __fetchRelationshipmessageAttachmentAsorgWelrariaDataPersistenceTempleMessageReservationAttachment(
      final ArrayMap<String, ArrayList<MessageReservationAttachment>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<MessageReservationAttachment>> _tmpInnerMap = new ArrayMap<String, ArrayList<MessageReservationAttachment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunks hand over the caller's own lists, so attachments added in a recursive call land
        // in the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessageAttachmentAsorgWelrariaDataPersistenceTempleMessageReservationAttachment(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<MessageReservationAttachment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmessageAttachmentAsorgWelrariaDataPersistenceTempleMessageReservationAttachment(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Filtered by messageId, so each attachment lands in the list of the message that owns it.
    _stringBuilder.append("SELECT `attachmentId`,`messageId`,`dataType`,`attachedBy`,`isQueued`,`isAccepted` FROM `messageAttachment` WHERE `messageId` IN (");
    final int _inputSize = __mapKeySet.size();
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The key column is found by name, unlike the fixed indices below; if it is missing, every
      // list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfAttachmentId = 0;
      final int _cursorIndexOfMessageId = 1;
      final int _cursorIndexOfDataType = 2;
      final int _cursorIndexOfAttachedBy = 3;
      final int _cursorIndexOfIsQueued = 4;
      final int _cursorIndexOfIsAccepted = 5;
      // Second level of nesting: the attachment ids collected here drive the card fetch, which in
      // turn drives the person and ordinance fetches.
      final ArrayMap<String, ArrayList<FullReservationCardEntity>> _collectionReservationCards = new ArrayMap<String, ArrayList<FullReservationCardEntity>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // Column 0 is attachmentId; a NULL id becomes a null key whose card list is never filled.
        _tmpKey = _cursor.getString(0);
        if (_collectionReservationCards.get(_tmpKey) == null) {
          _collectionReservationCards.put(_tmpKey, new ArrayList<FullReservationCardEntity>());
        }
      }
      _cursor.moveToPosition(-1);
      // Fills card lists in place before any attachment is built, so the second loop only reads
      // from the map.
      __fetchRelationshipreservationCardAsorgWelrariaDataPersistenceTempleFullReservationCardEntity(_collectionReservationCards);
      while (_cursor.moveToNext()) {
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        // Attachments whose message id is not in the map are skipped. Each message's list follows
        // cursor order, which has no ORDER BY.
        final ArrayList<MessageReservationAttachment> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final MessageReservationAttachment _item_1;
          final MessageAttachmentEntity _tmpAttachment;
          // A row whose six columns are all NULL yields a null attachment, but a wrapper is still
          // added to the message's list.
          if ((_cursor.isNull(_cursorIndexOfAttachmentId)) && (_cursor.isNull(_cursorIndexOfMessageId)) && (_cursor.isNull(_cursorIndexOfDataType)) && (_cursor.isNull(_cursorIndexOfAttachedBy)) && (_cursor.isNull(_cursorIndexOfIsQueued)) && (_cursor.isNull(_cursorIndexOfIsAccepted))) {
            _tmpAttachment = null;
          } else {
            final String _tmpAttachmentId;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmpAttachmentId = null;
            } else {
              _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
            }
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
            }
            final String _tmpAttachedBy;
            if (_cursor.isNull(_cursorIndexOfAttachedBy)) {
              _tmpAttachedBy = null;
            } else {
              _tmpAttachedBy = _cursor.getString(_cursorIndexOfAttachedBy);
            }
            final boolean _tmpIsQueued;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsQueued);
            _tmpIsQueued = _tmp != 0;
            final boolean _tmpIsAccepted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAccepted);
            _tmpIsAccepted = _tmp_1 != 0;
            _tmpAttachment = new MessageAttachmentEntity(_tmpAttachmentId,_tmpMessageId,_tmpDataType,_tmpAttachedBy,_tmpIsQueued,_tmpIsAccepted);
          }
          ArrayList<FullReservationCardEntity> _tmpReservationCards;
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(0);
          _tmpReservationCards = _collectionReservationCards.get(_tmpKey_2);
          if (_tmpReservationCards == null) {
            _tmpReservationCards = new ArrayList<FullReservationCardEntity>();
          }
          // Each wrapper pairs the attachment with the card list for its id, and that list may be
          // shared with another wrapper for the same attachment id.
          _item_1 = new MessageReservationAttachment(_tmpAttachment,_tmpReservationCards);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
