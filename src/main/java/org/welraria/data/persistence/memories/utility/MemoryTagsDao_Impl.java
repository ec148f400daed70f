/*
 * Stores, changes and reads rows of the memory_tag table in a Room database, and turns each row
 * into a MemoryTagEntity built from twenty-one columns. The constructor builds the insert, delete
 * and update adapters and the fixed-text statements once and keeps them in fields. Each write
 * binds its arguments into one of these and runs it inside its own transaction, which commits only
 * if the statement finishes without throwing. Methods that take a Continuation run on Room's
 * coroutine executor, while the plain ones run on the caller's thread. The LiveData and Flow
 * readers rerun their query whenever memory_tag changes through this database. Four method names
 * hand their work to the parent class inside withTransaction, so all their inner calls commit or
 * roll back as one.
 */
package org.welraria.data.persistence.memories.utility;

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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Extends the abstract MemoryTagsDao, and each override below supplies the database work for one
 * of its declared methods. The two upsert overloads, insertPerson, insertOrUpdateTag and
 * removeTagOrSetToDelete do not hold their own logic: they call the parent's bodies inside a
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemoryTagsDao_Impl extends MemoryTagsDao {
  // The single database that every statement, query and transaction here runs against. The
  // adapters and shared statements are bound to it in the constructor, and its invalidation
  // tracker drives the LiveData readers.
  private final RoomDatabase __db;

  // Used by both insert overloads. The single-item form reports the new row id; the list form
  // discards the ids and returns Unit.
  private final EntityInsertionAdapter<MemoryTagEntity> __insertionAdapterOfMemoryTagEntity;

  // Keyed only on _id, so every other field of the entity passed in is ignored. An entity whose
  // _id matches no row deletes nothing and counts as 0.
  private final EntityDeletionOrUpdateAdapter<MemoryTagEntity> __deletionAdapterOfMemoryTagEntity;

  // Rewrites every column of the row whose _id equals the entity's _id, so fields left at defaults
  // in the entity overwrite whatever the row held before.
  private final EntityDeletionOrUpdateAdapter<MemoryTagEntity> __updateAdapterOfMemoryTagEntity;

  // Each SharedSQLiteStatement field from here down holds one fixed UPDATE or DELETE text and
  // serves one method below. Every such method binds all of its placeholders after acquiring, so
  // no value from an earlier call carries into the next.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTagStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTagStatusByPhotoTagId;

  // Serves updateTagMemoryIdJava, whose name differs from the field's by its suffix.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTagMemoryId;

  private final SharedSQLiteStatement __preparedStmtOfSetTagSynced;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRegionByServerId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRegionByLocalId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalPersonId;

  private final SharedSQLiteStatement __preparedStmtOfRemoveTagById;

  private final SharedSQLiteStatement __preparedStmtOfRemoveTag;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAttempts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSyncedById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfExpireByMemId;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Builds every adapter and shared statement once per DAO instance. Nothing here runs SQL: each
  // object only hands over its text through createQuery, and the text is compiled when the
  // statement is first acquired.
  public MemoryTagsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a row that breaks a constraint stop the statement with an exception
    // instead of replacing the existing row. The enclosing transaction in insert is then ended
    // without being marked successful, so it rolls back.
    this.__insertionAdapterOfMemoryTagEntity = new EntityInsertionAdapter<MemoryTagEntity>(__db) {
      @Override
      public String createQuery() {
        // Slot 21 feeds _id through nullif, so an id of 0 is written as NULL while any other id is
        // written unchanged. For example, an entity with _id 0 stores NULL there, and the database
        // picks the key if _id is an integer primary key. An entity with _id 42 tries to insert 42
        // and aborts if that key already exists.
        return "INSERT OR ABORT INTO `memory_tag` (`memoryId`,`tagId`,`localTagId`,`x`,`y`,`width`,`height`,`isSoftTag`,`isDeletableByCaller`,`isEditableByCaller`,`title`,`category`,`localPersonId`,`personaId`,`contributorPatronId`,`contributorCisUserId`,`status`,`attemptCount`,`lastAttempt`,`lruTime`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemoryTagEntity value) {
        // Slot numbers follow the column list in the INSERT text one for one: slot 1 is memoryId
        // and slot 20 is lruTime. Moving a column in the text without moving its bind shifts every
        // later value into the wrong column.
        stmt.bindLong(1, value.getMemoryId());
        stmt.bindLong(2, value.getTagId());
        stmt.bindLong(3, value.getLocalTagId());
        stmt.bindDouble(4, value.getX());
        stmt.bindDouble(5, value.getY());
        stmt.bindDouble(6, value.getWidth());
        stmt.bindDouble(7, value.getHeight());
        // The three flags are stored as 1 or 0. The readers below turn them back with != 0, so any
        // nonzero stored value reads as true.
        final int _tmp = value.isSoftTag() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isDeletableByCaller() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isEditableByCaller() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // A null title binds SQL NULL, because bindString does not accept null. The same pattern
        // is used for category and contributorCisUserId.
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCategory());
        }
        stmt.bindLong(13, value.getLocalPersonId());
        // personaId is a boxed Integer. Null becomes SQL NULL; otherwise it is unboxed and bound
        // as a long.
        if (value.getPersonaId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPersonaId());
        }
        stmt.bindLong(15, value.getContributorPatronId());
        if (value.getContributorCisUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getContributorCisUserId());
        }
        stmt.bindLong(17, value.getStatus());
        stmt.bindLong(18, value.getAttemptCount());
        stmt.bindLong(19, value.getLastAttempt());
        stmt.bindLong(20, value.getLruTime());
        // The entity's id goes into the nullif placeholder, which is why an unsaved entity can
        // carry 0 here.
        stmt.bindLong(21, value.get_id());
      }
    };
    // Deletes by primary column only. handle and handleMultiple return how many rows the statement
    // removed for each entity.
    this.__deletionAdapterOfMemoryTagEntity = new EntityDeletionOrUpdateAdapter<MemoryTagEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `memory_tag` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemoryTagEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    // UPDATE OR ABORT writes all twenty-one columns, including _id itself. A constraint violation
    // throws and rolls back the caller's transaction rather than skipping the row.
    this.__updateAdapterOfMemoryTagEntity = new EntityDeletionOrUpdateAdapter<MemoryTagEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `memory_tag` SET `memoryId` = ?,`tagId` = ?,`localTagId` = ?,`x` = ?,`y` = ?,`width` = ?,`height` = ?,`isSoftTag` = ?,`isDeletableByCaller` = ?,`isEditableByCaller` = ?,`title` = ?,`category` = ?,`localPersonId` = ?,`personaId` = ?,`contributorPatronId` = ?,`contributorCisUserId` = ?,`status` = ?,`attemptCount` = ?,`lastAttempt` = ?,`lruTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemoryTagEntity value) {
        stmt.bindLong(1, value.getMemoryId());
        stmt.bindLong(2, value.getTagId());
        stmt.bindLong(3, value.getLocalTagId());
        stmt.bindDouble(4, value.getX());
        stmt.bindDouble(5, value.getY());
        stmt.bindDouble(6, value.getWidth());
        stmt.bindDouble(7, value.getHeight());
        final int _tmp = value.isSoftTag() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isDeletableByCaller() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isEditableByCaller() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCategory());
        }
        stmt.bindLong(13, value.getLocalPersonId());
        if (value.getPersonaId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPersonaId());
        }
        stmt.bindLong(15, value.getContributorPatronId());
        if (value.getContributorCisUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getContributorCisUserId());
        }
        stmt.bindLong(17, value.getStatus());
        stmt.bindLong(18, value.getAttemptCount());
        stmt.bindLong(19, value.getLastAttempt());
        stmt.bindLong(20, value.getLruTime());
        // Slot 21 sets _id to the entity's own id and slot 22 selects the row by that same id, so
        // this adapter never changes a row's key. An entity whose id is absent from the table
        // updates nothing and yields 0.
        stmt.bindLong(21, value.get_id());
        stmt.bindLong(22, value.get_id());
      }
    };
    // The slots are status first, then _id. updateTagStatus binds them in that order.
    this.__preparedStmtOfUpdateTagStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE memory_tag SET status = ? WHERE _id = ?";
        return _query;
      }
    };
    // Selects rows by tagId rather than _id, so every row that shares the given tagId is changed,
    // across all memories.
    this.__preparedStmtOfUpdateTagStatusByPhotoTagId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE memory_tag SET status = ?, category = ? WHERE tagId = ?";
        return _query;
      }
    };
    // Moves rows from one memoryId to another, but only rows whose category equals the third
    // argument. A null category binds NULL, and category = NULL is never true in SQL, so that call
    // changes no rows.
    this.__preparedStmtOfUpdateTagMemoryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE memory_tag SET memoryId = ? WHERE memoryId = ? AND category = ?";
        return _query;
      }
    };
    // Besides storing the tagId passed in, this zeroes status, attemptCount, lastAttempt and
    // localTagId in one statement. The old localTagId cannot be read back afterwards.
    this.__preparedStmtOfSetTagSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE memory_tag SET status = 0, attemptCount = 0, lastAttempt = 0, tagId = ?, localTagId = 0 WHERE _id = ?";
        return _query;
      }
    };
    // Selects rows by tagId. It sets the same six columns as the localTagId variant below, and the
    // two differ only in the WHERE column.
    this.__preparedStmtOfUpdateRegionByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE memory_tag SET x = ?, y = ?, width = ?, height = ?, category = ?, status = ? WHERE tagId = ?";
        return _query;
      }
    };
    // Selects rows by localTagId. Rows that went through setTagSynced hold localTagId 0, so a call
    // with 0 changes all of them at once.
    this.__preparedStmtOfUpdateRegionByLocalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE memory_tag SET x = ?, y = ?, width = ?, height = ?, category = ?, status = ? WHERE localTagId = ?";
        return _query;
      }
    };
    // The new localPersonId goes in slot 1 and the personaId filter in slot 2. Every row carrying
    // that personaId is updated, whatever its memory.
    this.__preparedStmtOfUpdateLocalPersonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE memory_tag SET localPersonId = ? WHERE personaId = ?";
        return _query;
      }
    };
    // Removes at most the rows whose _id matches; no other column is checked.
    this.__preparedStmtOfRemoveTagById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM memory_tag WHERE _id = ?";
        return _query;
      }
    };
    // Both tagId and memoryId must match, so rows with the same tagId under other memories stay in
    // place.
    this.__preparedStmtOfRemoveTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM memory_tag WHERE tagId = ? AND memoryId = ?";
        return _query;
      }
    };
    // Writes only the two retry columns; status and the region are left untouched.
    this.__preparedStmtOfUpdateAttempts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE memory_tag SET attemptCount = ?, lastAttempt = ? WHERE _id = ?";
        return _query;
      }
    };
    // Deletes only rows of the given memory whose status equals the second argument. Rows of that
    // memory with any other status stay.
    this.__preparedStmtOfDeleteSyncedById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM memory_tag WHERE memoryId = ? AND status = ?";
        return _query;
      }
    };
    // Empties the whole table with one statement. Any active LiveData or Flow reader then reports
    // an empty list or a count of 0.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM memory_tag";
        return _query;
      }
    };
    // Sets lruTime to 0 for one memory's rows and leaves every other column as it was.
    this.__preparedStmtOfExpireByMemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE memory_tag SET lruTime = 0 WHERE memoryId = ?";
        return _query;
      }
    };
    // Sets lruTime to 0 on every row in the table.
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE memory_tag SET lruTime = 0";
        return _query;
      }
    };
  }

  // Runs on Room's write executor inside a transaction. insertAndReturnId gives back the row id
  // SQLite assigned; if the insert aborts, the exception reaches the calling coroutine and nothing
  // is kept.
  @Override
  public Object insert(final MemoryTagEntity item,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // In each write below, endTransaction in the finally block commits only if
        // setTransactionSuccessful was reached. Any exception from the statement skips that call,
        // and the work is rolled back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMemoryTagEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts every item within one transaction. If the third of five items aborts, the first two
  // are rolled back as well, and the caller sees the exception instead of Unit.
  @Override
  public Object insert(final List<? extends MemoryTagEntity> items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMemoryTagEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the number of rows removed, which is 0 when the entity's _id is not in the table.
  @Override
  public Object delete(final MemoryTagEntity item,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __deletionAdapterOfMemoryTagEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // handleMultiple runs the same delete for each entity in turn and sums the counts. Two entities
  // with the same _id therefore count that row only once, since the second delete finds nothing.
  @Override
  public Object delete(final List<? extends MemoryTagEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __deletionAdapterOfMemoryTagEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the number of rows changed. A 0 result means no row had the entity's _id, and nothing
  // is inserted in that case.
  @Override
  public Object update(final MemoryTagEntity item,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfMemoryTagEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates all entities in one transaction and returns the summed row count. One failing entity
  // rolls back the updates of all the others.
  @Override
  public Object update(final List<? extends MemoryTagEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfMemoryTagEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The parent class's upsert runs inside withTransaction. Every database call it makes through
  // this DAO on the transaction's context commits together, and an exception anywhere rolls back
  // all of it.
  @Override
  public Object upsert(final MemoryTagEntity item,
      final Continuation<? super Long> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(item, __cont), completion);
  }

  // The list form of the parent's upsert, wrapped the same way. The per-item results it returns
  // pass through unchanged.
  @Override
  public Object upsert(final List<MemoryTagEntity> items,
      final Continuation<? super List<Long>> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(items, __cont), completion);
  }

  // Wraps the parent's insertPerson in one transaction, so writes it makes through the passed
  // TaggedPersonDao and through this DAO succeed or fail together.
  @Override
  public Object insertPerson(final TaggedPersonDao taggedPersonDao,
      final TaggedPersonEntity taggedPersonEntity, final MemoryTagEntity photoTagEntity,
      final Continuation<? super Long> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.insertPerson(taggedPersonDao, taggedPersonEntity, photoTagEntity, __cont), completion);
  }

  // Delegates to the parent's insertOrUpdateTag inside a transaction, so its read-then-write steps
  // cannot interleave with other writers on this database.
  @Override
  public Object insertOrUpdateTag(final MemoryTagEntity photoTagEntity,
      final Continuation<? super Unit> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.insertOrUpdateTag(photoTagEntity, __cont), completion);
  }

  // The parent's removeTagOrSetToDelete runs in one transaction, so whichever writes it makes are
  // kept or discarded together.
  @Override
  public Object removeTagOrSetToDelete(final long memId, final int tagId,
      final Continuation<? super Unit> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.removeTagOrSetToDelete(memId, tagId, __cont), completion);
  }

  // Blocking write on the calling thread. assertNotSuspendingTransaction first throws if it is
  // reached from a suspending transaction's context on a thread outside that transaction. For
  // example, updateTagStatus(12, 2) leaves row 12 with status 2, which makes it one of the rows
  // getUnSyncedTags returns.
  @Override
  public void updateTagStatus(final long id, final int newStatus) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement when it is free. The values bound next
    // replace any left over from the previous call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTagStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction in the finally block, so the cached statement is
      // returned even if execution throws. Without it, the statement would stay held and later
      // acquires would compile fresh copies.
      __preparedStmtOfUpdateTagStatus.release(_stmt);
    }
  }

  // Suspending form. The statement is acquired and bound inside the callable, so that work happens
  // on Room's executor and not on the coroutine's original thread.
  @Override
  public Object updateTagStatusByPhotoTagId(final long photoTagId, final int status,
      final String category, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTagStatusByPhotoTagId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        // A null category is written as NULL, unlike in updateTagMemoryIdJava, where null is only
        // used as a filter and so matches nothing.
        if (category == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, category);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, photoTagId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateTagStatusByPhotoTagId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking variant for plain Java callers. It moves the matching rows from oldMemId to newMemId
  // and leaves rows of other categories on oldMemId.
  @Override
  public void updateTagMemoryIdJava(final long newMemId, final long oldMemId,
      final String category) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTagMemoryId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newMemId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldMemId);
    _argIndex = 3;
    if (category == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, category);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTagMemoryId.release(_stmt);
    }
  }

  // For example, row 12 holding localTagId 3 and status 1 ends up, after setTagSynced(12, 4410),
  // with tagId 4410, localTagId 0 and status 0. It then drops out of getUnSyncedTags and can no
  // longer be found by getMemoryTagByLocalTagId(3).
  @Override
  public void setTagSynced(final long id, final int tagId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTagSynced.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tagId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetTagSynced.release(_stmt);
    }
  }

  // Binds x, y, width, height, category and status in that order, then tagId for the WHERE clause.
  // For example, updateRegionByServerId(4410, 0.1, 0.2, 0.3, 0.4, null, 2, c) sets that region on
  // every row with tagId 4410, clears their category and sets status 2.
  @Override
  public Object updateRegionByServerId(final int tagId, final double x, final double y,
      final double width, final double height, final String category, final int status,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRegionByServerId.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, x);
        _argIndex = 2;
        _stmt.bindDouble(_argIndex, y);
        _argIndex = 3;
        _stmt.bindDouble(_argIndex, width);
        _argIndex = 4;
        _stmt.bindDouble(_argIndex, height);
        _argIndex = 5;
        if (category == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, category);
        }
        _argIndex = 6;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, tagId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateRegionByServerId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Same slots as updateRegionByServerId, except that slot 7 filters on localTagId. A localTagId
  // of 0 reaches every row that setTagSynced has already processed.
  @Override
  public Object updateRegionByLocalId(final int localTagId, final double x, final double y,
      final double width, final double height, final String category, final int status,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRegionByLocalId.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, x);
        _argIndex = 2;
        _stmt.bindDouble(_argIndex, y);
        _argIndex = 3;
        _stmt.bindDouble(_argIndex, width);
        _argIndex = 4;
        _stmt.bindDouble(_argIndex, height);
        _argIndex = 5;
        if (category == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, category);
        }
        _argIndex = 6;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, localTagId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateRegionByLocalId.release(_stmt);
        }
      }
    }, continuation);
  }

  // The parameters arrive as (personaId, localId), but localId is bound first because the SET
  // clause comes before the WHERE clause in the text.
  @Override
  public Object updateLocalPersonId(final int personaId, final long localId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalPersonId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, personaId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLocalPersonId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking delete by _id. Deleting an id that does not exist simply removes nothing.
  @Override
  public void removeTagById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTagById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveTagById.release(_stmt);
    }
  }

  // The caller passes memId before tagId, but tagId fills slot 1 because the WHERE clause names
  // tagId first. Swapping the binds would look up the wrong pair.
  @Override
  public Object removeTag(final long memId, final int tagId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTag.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, tagId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, memId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveTag.release(_stmt);
        }
      }
    }, continuation);
  }

  // Stores the attempt count and timestamp exactly as given. Nothing is incremented here, so the
  // caller computes the next count.
  @Override
  public void updateAttempts(final long id, final int attemptCount, final long lastAttempt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAttempts.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, attemptCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lastAttempt);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAttempts.release(_stmt);
    }
  }

  // Blocking delete. For example, deleteSyncedById(7, 0) removes memory 7's rows with status 0 and
  // leaves its status 1 and 2 rows in place.
  @Override
  public void deleteSyncedById(final long memId, final int statusToIgnore) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSyncedById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, memId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, statusToIgnore);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSyncedById.release(_stmt);
    }
  }

  // Blocking; clears the table in one transaction, so a failure leaves every row in place.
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

  // Blocking; only the lruTime of memory memId's rows changes.
  @Override
  public void expireByMemId(final long memId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByMemId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, memId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireByMemId.release(_stmt);
    }
  }

  // Blocking; resets lruTime across the whole table in a single statement.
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

  // Read-only query on Room's executor, since the false flag means no transaction is opened. A
  // null memoryId binds NULL, which matches no row, so the result is an empty list and not null.
  @Override
  public Object getMemoryTagsById(final Long memoryId,
      final Continuation<? super List<MemoryTagEntity>> continuation) {
    final String _sql = "SELECT * FROM memory_tag WHERE memoryId = ?";
    // Takes a pooled query object sized for one argument. It must be released exactly once, which
    // the finally block inside the callable does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, memoryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MemoryTagEntity>>() {
      @Override
      public List<MemoryTagEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so each index is looked up by name.
          // getColumnIndexOrThrow throws if any of the twenty-one columns is missing rather than
          // letting values shift.
          final int _cursorIndexOfMemoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryId");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfLocalTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "localTagId");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIsSoftTag = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoftTag");
          final int _cursorIndexOfIsDeletableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeletableByCaller");
          final int _cursorIndexOfIsEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditableByCaller");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLocalPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "localPersonId");
          final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // Sized to the cursor's row count up front. A query with no matches still returns an
          // empty list.
          final List<MemoryTagEntity> _result = new ArrayList<MemoryTagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MemoryTagEntity _item;
            final long _tmpMemoryId;
            _tmpMemoryId = _cursor.getLong(_cursorIndexOfMemoryId);
            final int _tmpTagId;
            _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
            final int _tmpLocalTagId;
            _tmpLocalTagId = _cursor.getInt(_cursorIndexOfLocalTagId);
            final double _tmpX;
            _tmpX = _cursor.getDouble(_cursorIndexOfX);
            final double _tmpY;
            _tmpY = _cursor.getDouble(_cursorIndexOfY);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            final boolean _tmpIsSoftTag;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSoftTag);
            // Stored flags come back as ints, and only 0 reads as false.
            _tmpIsSoftTag = _tmp != 0;
            final boolean _tmpIsDeletableByCaller;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeletableByCaller);
            _tmpIsDeletableByCaller = _tmp_1 != 0;
            final boolean _tmpIsEditableByCaller;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditableByCaller);
            _tmpIsEditableByCaller = _tmp_2 != 0;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final long _tmpLocalPersonId;
            _tmpLocalPersonId = _cursor.getLong(_cursorIndexOfLocalPersonId);
            final Integer _tmpPersonaId;
            // The four nullable columns keep NULL as Java null; the remaining columns are read
            // directly as primitives.
            if (_cursor.isNull(_cursorIndexOfPersonaId)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
            }
            final int _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
            final long _tmpLastAttempt;
            _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            // Constructor arguments follow the table's column order with _id last, matching the
            // reads above one for one.
            _item = new MemoryTagEntity(_tmpMemoryId,_tmpTagId,_tmpLocalTagId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpIsSoftTag,_tmpIsDeletableByCaller,_tmpIsEditableByCaller,_tmpTitle,_tmpCategory,_tmpLocalPersonId,_tmpPersonaId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpStatus,_tmpAttemptCount,_tmpLastAttempt,_tmpLruTime,_tmp_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when a column lookup throws,
          // so neither leaks on a failed read.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // LIMIT 1 with no ORDER BY, so when a memory has several tags SQLite decides which one comes
  // back. A memory with no tags yields null.
  @Override
  public Object getFirstById(final long memoryId,
      final Continuation<? super MemoryTagEntity> continuation) {
    final String _sql = "SELECT * FROM memory_tag WHERE memoryId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memoryId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MemoryTagEntity>() {
      @Override
      public MemoryTagEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMemoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryId");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfLocalTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "localTagId");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIsSoftTag = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoftTag");
          final int _cursorIndexOfIsDeletableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeletableByCaller");
          final int _cursorIndexOfIsEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditableByCaller");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLocalPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "localPersonId");
          final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final MemoryTagEntity _result;
          // moveToFirst is false on an empty result, and in that case the method returns null
          // instead of an entity.
          if (_cursor.moveToFirst()) {
            final long _tmpMemoryId;
            _tmpMemoryId = _cursor.getLong(_cursorIndexOfMemoryId);
            final int _tmpTagId;
            _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
            final int _tmpLocalTagId;
            _tmpLocalTagId = _cursor.getInt(_cursorIndexOfLocalTagId);
            final double _tmpX;
            _tmpX = _cursor.getDouble(_cursorIndexOfX);
            final double _tmpY;
            _tmpY = _cursor.getDouble(_cursorIndexOfY);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            final boolean _tmpIsSoftTag;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSoftTag);
            _tmpIsSoftTag = _tmp != 0;
            final boolean _tmpIsDeletableByCaller;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeletableByCaller);
            _tmpIsDeletableByCaller = _tmp_1 != 0;
            final boolean _tmpIsEditableByCaller;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditableByCaller);
            _tmpIsEditableByCaller = _tmp_2 != 0;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final long _tmpLocalPersonId;
            _tmpLocalPersonId = _cursor.getLong(_cursorIndexOfLocalPersonId);
            final Integer _tmpPersonaId;
            if (_cursor.isNull(_cursorIndexOfPersonaId)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
            }
            final int _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
            final long _tmpLastAttempt;
            _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _result = new MemoryTagEntity(_tmpMemoryId,_tmpTagId,_tmpLocalTagId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpIsSoftTag,_tmpIsDeletableByCaller,_tmpIsEditableByCaller,_tmpTitle,_tmpCategory,_tmpLocalPersonId,_tmpPersonaId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpStatus,_tmpAttemptCount,_tmpLastAttempt,_tmpLruTime,_tmp_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks a row up by _id and returns null when it is absent.
  @Override
  public Object getMemoryTagById(final long id,
      final Continuation<? super MemoryTagEntity> continuation) {
    final String _sql = "SELECT * FROM memory_tag WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MemoryTagEntity>() {
      @Override
      public MemoryTagEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMemoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryId");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfLocalTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "localTagId");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIsSoftTag = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoftTag");
          final int _cursorIndexOfIsDeletableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeletableByCaller");
          final int _cursorIndexOfIsEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditableByCaller");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLocalPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "localPersonId");
          final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final MemoryTagEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpMemoryId;
            _tmpMemoryId = _cursor.getLong(_cursorIndexOfMemoryId);
            final int _tmpTagId;
            _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
            final int _tmpLocalTagId;
            _tmpLocalTagId = _cursor.getInt(_cursorIndexOfLocalTagId);
            final double _tmpX;
            _tmpX = _cursor.getDouble(_cursorIndexOfX);
            final double _tmpY;
            _tmpY = _cursor.getDouble(_cursorIndexOfY);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            final boolean _tmpIsSoftTag;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSoftTag);
            _tmpIsSoftTag = _tmp != 0;
            final boolean _tmpIsDeletableByCaller;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeletableByCaller);
            _tmpIsDeletableByCaller = _tmp_1 != 0;
            final boolean _tmpIsEditableByCaller;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditableByCaller);
            _tmpIsEditableByCaller = _tmp_2 != 0;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final long _tmpLocalPersonId;
            _tmpLocalPersonId = _cursor.getLong(_cursorIndexOfLocalPersonId);
            final Integer _tmpPersonaId;
            if (_cursor.isNull(_cursorIndexOfPersonaId)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
            }
            final int _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
            final long _tmpLastAttempt;
            _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _result = new MemoryTagEntity(_tmpMemoryId,_tmpTagId,_tmpLocalTagId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpIsSoftTag,_tmpIsDeletableByCaller,_tmpIsEditableByCaller,_tmpTitle,_tmpCategory,_tmpLocalPersonId,_tmpPersonaId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpStatus,_tmpAttemptCount,_tmpLastAttempt,_tmpLruTime,_tmp_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Both memId and localPersonId must match. If several rows share that pair, one is returned
  // without any defined order.
  @Override
  public Object getMemoryTagByLocalPersonId(final long memId, final long localPersonId,
      final Continuation<? super MemoryTagEntity> continuation) {
    final String _sql = "SELECT * FROM memory_tag WHERE memoryId = ? AND localPersonId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, localPersonId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MemoryTagEntity>() {
      @Override
      public MemoryTagEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMemoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryId");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfLocalTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "localTagId");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIsSoftTag = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoftTag");
          final int _cursorIndexOfIsDeletableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeletableByCaller");
          final int _cursorIndexOfIsEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditableByCaller");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLocalPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "localPersonId");
          final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final MemoryTagEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpMemoryId;
            _tmpMemoryId = _cursor.getLong(_cursorIndexOfMemoryId);
            final int _tmpTagId;
            _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
            final int _tmpLocalTagId;
            _tmpLocalTagId = _cursor.getInt(_cursorIndexOfLocalTagId);
            final double _tmpX;
            _tmpX = _cursor.getDouble(_cursorIndexOfX);
            final double _tmpY;
            _tmpY = _cursor.getDouble(_cursorIndexOfY);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            final boolean _tmpIsSoftTag;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSoftTag);
            _tmpIsSoftTag = _tmp != 0;
            final boolean _tmpIsDeletableByCaller;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeletableByCaller);
            _tmpIsDeletableByCaller = _tmp_1 != 0;
            final boolean _tmpIsEditableByCaller;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditableByCaller);
            _tmpIsEditableByCaller = _tmp_2 != 0;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final long _tmpLocalPersonId;
            _tmpLocalPersonId = _cursor.getLong(_cursorIndexOfLocalPersonId);
            final Integer _tmpPersonaId;
            if (_cursor.isNull(_cursorIndexOfPersonaId)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
            }
            final int _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
            final long _tmpLastAttempt;
            _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _result = new MemoryTagEntity(_tmpMemoryId,_tmpTagId,_tmpLocalTagId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpIsSoftTag,_tmpIsDeletableByCaller,_tmpIsEditableByCaller,_tmpTitle,_tmpCategory,_tmpLocalPersonId,_tmpPersonaId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpStatus,_tmpAttemptCount,_tmpLastAttempt,_tmpLruTime,_tmp_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Matches on localTagId across all memories. After setTagSynced has zeroed several rows, a
  // lookup with 0 returns one of them, with no defined choice among them.
  @Override
  public Object getMemoryTagByLocalTagId(final int localTagId,
      final Continuation<? super MemoryTagEntity> continuation) {
    final String _sql = "SELECT * FROM memory_tag WHERE localTagId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localTagId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MemoryTagEntity>() {
      @Override
      public MemoryTagEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMemoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryId");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfLocalTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "localTagId");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIsSoftTag = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoftTag");
          final int _cursorIndexOfIsDeletableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeletableByCaller");
          final int _cursorIndexOfIsEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditableByCaller");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLocalPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "localPersonId");
          final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final MemoryTagEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpMemoryId;
            _tmpMemoryId = _cursor.getLong(_cursorIndexOfMemoryId);
            final int _tmpTagId;
            _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
            final int _tmpLocalTagId;
            _tmpLocalTagId = _cursor.getInt(_cursorIndexOfLocalTagId);
            final double _tmpX;
            _tmpX = _cursor.getDouble(_cursorIndexOfX);
            final double _tmpY;
            _tmpY = _cursor.getDouble(_cursorIndexOfY);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            final boolean _tmpIsSoftTag;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSoftTag);
            _tmpIsSoftTag = _tmp != 0;
            final boolean _tmpIsDeletableByCaller;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeletableByCaller);
            _tmpIsDeletableByCaller = _tmp_1 != 0;
            final boolean _tmpIsEditableByCaller;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditableByCaller);
            _tmpIsEditableByCaller = _tmp_2 != 0;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final long _tmpLocalPersonId;
            _tmpLocalPersonId = _cursor.getLong(_cursorIndexOfLocalPersonId);
            final Integer _tmpPersonaId;
            if (_cursor.isNull(_cursorIndexOfPersonaId)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
            }
            final int _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
            final long _tmpLastAttempt;
            _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _result = new MemoryTagEntity(_tmpMemoryId,_tmpTagId,_tmpLocalTagId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpIsSoftTag,_tmpIsDeletableByCaller,_tmpIsEditableByCaller,_tmpTitle,_tmpCategory,_tmpLocalPersonId,_tmpPersonaId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpStatus,_tmpAttemptCount,_tmpLastAttempt,_tmpLruTime,_tmp_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The LiveData reruns this query whenever the memory_tag table is invalidated while it has
  // observers. The bound query is therefore kept for the LiveData's whole life and not released
  // after one run; false means no transaction wraps each run.
  @Override
  public LiveData<List<MemoryTagEntity>> getMemoryTagsByIdLiveData(final long memId) {
    final String _sql = "SELECT * FROM memory_tag WHERE memoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"memory_tag"}, false, new Callable<List<MemoryTagEntity>>() {
      @Override
      public List<MemoryTagEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMemoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryId");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfLocalTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "localTagId");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIsSoftTag = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoftTag");
          final int _cursorIndexOfIsDeletableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeletableByCaller");
          final int _cursorIndexOfIsEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditableByCaller");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLocalPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "localPersonId");
          final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final List<MemoryTagEntity> _result = new ArrayList<MemoryTagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MemoryTagEntity _item;
            final long _tmpMemoryId;
            _tmpMemoryId = _cursor.getLong(_cursorIndexOfMemoryId);
            final int _tmpTagId;
            _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
            final int _tmpLocalTagId;
            _tmpLocalTagId = _cursor.getInt(_cursorIndexOfLocalTagId);
            final double _tmpX;
            _tmpX = _cursor.getDouble(_cursorIndexOfX);
            final double _tmpY;
            _tmpY = _cursor.getDouble(_cursorIndexOfY);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            final boolean _tmpIsSoftTag;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSoftTag);
            _tmpIsSoftTag = _tmp != 0;
            final boolean _tmpIsDeletableByCaller;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeletableByCaller);
            _tmpIsDeletableByCaller = _tmp_1 != 0;
            final boolean _tmpIsEditableByCaller;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditableByCaller);
            _tmpIsEditableByCaller = _tmp_2 != 0;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final long _tmpLocalPersonId;
            _tmpLocalPersonId = _cursor.getLong(_cursorIndexOfLocalPersonId);
            final Integer _tmpPersonaId;
            if (_cursor.isNull(_cursorIndexOfPersonaId)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
            }
            final int _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
            final long _tmpLastAttempt;
            _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _item = new MemoryTagEntity(_tmpMemoryId,_tmpTagId,_tmpLocalTagId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpIsSoftTag,_tmpIsDeletableByCaller,_tmpIsEditableByCaller,_tmpTitle,_tmpCategory,_tmpLocalPersonId,_tmpPersonaId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpStatus,_tmpAttemptCount,_tmpLastAttempt,_tmpLruTime,_tmp_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query object stays bound so the next
          // invalidation can run it again.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage-collected. That is the first point
      // at which no further rerun can need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read on the caller's thread; it returns the same rows as getMemoryTagsById, as a
  // plain list.
  @Override
  public List<MemoryTagEntity> getMemoryTagsByIdJava(final long memId) {
    final String _sql = "SELECT * FROM memory_tag WHERE memoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMemoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryId");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfLocalTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "localTagId");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfIsSoftTag = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoftTag");
      final int _cursorIndexOfIsDeletableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeletableByCaller");
      final int _cursorIndexOfIsEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditableByCaller");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfLocalPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "localPersonId");
      final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
      final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
      final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
      final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<MemoryTagEntity> _result = new ArrayList<MemoryTagEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MemoryTagEntity _item;
        final long _tmpMemoryId;
        _tmpMemoryId = _cursor.getLong(_cursorIndexOfMemoryId);
        final int _tmpTagId;
        _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
        final int _tmpLocalTagId;
        _tmpLocalTagId = _cursor.getInt(_cursorIndexOfLocalTagId);
        final double _tmpX;
        _tmpX = _cursor.getDouble(_cursorIndexOfX);
        final double _tmpY;
        _tmpY = _cursor.getDouble(_cursorIndexOfY);
        final double _tmpWidth;
        _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
        final double _tmpHeight;
        _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
        final boolean _tmpIsSoftTag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSoftTag);
        _tmpIsSoftTag = _tmp != 0;
        final boolean _tmpIsDeletableByCaller;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeletableByCaller);
        _tmpIsDeletableByCaller = _tmp_1 != 0;
        final boolean _tmpIsEditableByCaller;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditableByCaller);
        _tmpIsEditableByCaller = _tmp_2 != 0;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final long _tmpLocalPersonId;
        _tmpLocalPersonId = _cursor.getLong(_cursorIndexOfLocalPersonId);
        final Integer _tmpPersonaId;
        if (_cursor.isNull(_cursorIndexOfPersonaId)) {
          _tmpPersonaId = null;
        } else {
          _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
        }
        final int _tmpContributorPatronId;
        _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
        final String _tmpContributorCisUserId;
        if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
          _tmpContributorCisUserId = null;
        } else {
          _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpAttemptCount;
        _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
        final long _tmpLastAttempt;
        _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        final long _tmp_id;
        _tmp_id = _cursor.getLong(_cursorIndexOf_id);
        _item = new MemoryTagEntity(_tmpMemoryId,_tmpTagId,_tmpLocalTagId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpIsSoftTag,_tmpIsDeletableByCaller,_tmpIsEditableByCaller,_tmpTitle,_tmpCategory,_tmpLocalPersonId,_tmpPersonaId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpStatus,_tmpAttemptCount,_tmpLastAttempt,_tmpLruTime,_tmp_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The SELECT names every column with an alias in table order, so the reader below can use fixed
  // positions 0 to 20 instead of looking each column up.
  @Override
  public LiveData<List<MemoryTagEntity>> getMemoryTags() {
    final String _sql = "SELECT `memory_tag`.`memoryId` AS `memoryId`, `memory_tag`.`tagId` AS `tagId`, `memory_tag`.`localTagId` AS `localTagId`, `memory_tag`.`x` AS `x`, `memory_tag`.`y` AS `y`, `memory_tag`.`width` AS `width`, `memory_tag`.`height` AS `height`, `memory_tag`.`isSoftTag` AS `isSoftTag`, `memory_tag`.`isDeletableByCaller` AS `isDeletableByCaller`, `memory_tag`.`isEditableByCaller` AS `isEditableByCaller`, `memory_tag`.`title` AS `title`, `memory_tag`.`category` AS `category`, `memory_tag`.`localPersonId` AS `localPersonId`, `memory_tag`.`personaId` AS `personaId`, `memory_tag`.`contributorPatronId` AS `contributorPatronId`, `memory_tag`.`contributorCisUserId` AS `contributorCisUserId`, `memory_tag`.`status` AS `status`, `memory_tag`.`attemptCount` AS `attemptCount`, `memory_tag`.`lastAttempt` AS `lastAttempt`, `memory_tag`.`lruTime` AS `lruTime`, `memory_tag`.`_id` AS `_id` FROM memory_tag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"memory_tag"}, false, new Callable<List<MemoryTagEntity>>() {
      @Override
      public List<MemoryTagEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MemoryTagEntity> _result = new ArrayList<MemoryTagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MemoryTagEntity _item;
            final long _tmpMemoryId;
            // Position 0 is memoryId and position 20 is _id, mirroring the SELECT list. Reordering
            // that list means renumbering every read here.
            _tmpMemoryId = _cursor.getLong(0);
            final int _tmpTagId;
            _tmpTagId = _cursor.getInt(1);
            final int _tmpLocalTagId;
            _tmpLocalTagId = _cursor.getInt(2);
            final double _tmpX;
            _tmpX = _cursor.getDouble(3);
            final double _tmpY;
            _tmpY = _cursor.getDouble(4);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(5);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(6);
            final boolean _tmpIsSoftTag;
            final int _tmp;
            _tmp = _cursor.getInt(7);
            _tmpIsSoftTag = _tmp != 0;
            final boolean _tmpIsDeletableByCaller;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(8);
            _tmpIsDeletableByCaller = _tmp_1 != 0;
            final boolean _tmpIsEditableByCaller;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(9);
            _tmpIsEditableByCaller = _tmp_2 != 0;
            final String _tmpTitle;
            if (_cursor.isNull(10)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(10);
            }
            final String _tmpCategory;
            if (_cursor.isNull(11)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(11);
            }
            final long _tmpLocalPersonId;
            _tmpLocalPersonId = _cursor.getLong(12);
            final Integer _tmpPersonaId;
            if (_cursor.isNull(13)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(13);
            }
            final int _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getInt(14);
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(15)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(15);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(16);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(17);
            final long _tmpLastAttempt;
            _tmpLastAttempt = _cursor.getLong(18);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(19);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(20);
            _item = new MemoryTagEntity(_tmpMemoryId,_tmpTagId,_tmpLocalTagId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpIsSoftTag,_tmpIsDeletableByCaller,_tmpIsEditableByCaller,_tmpTitle,_tmpCategory,_tmpLocalPersonId,_tmpPersonaId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpStatus,_tmpAttemptCount,_tmpLastAttempt,_tmpLruTime,_tmp_id);
            _result.add(_item);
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

  // Blocking read of rows whose status is 1 or 2. setTagSynced writes status 0, which removes a
  // row from this result.
  @Override
  public List<MemoryTagEntity> getUnSyncedTags() {
    final String _sql = "SELECT `memory_tag`.`memoryId` AS `memoryId`, `memory_tag`.`tagId` AS `tagId`, `memory_tag`.`localTagId` AS `localTagId`, `memory_tag`.`x` AS `x`, `memory_tag`.`y` AS `y`, `memory_tag`.`width` AS `width`, `memory_tag`.`height` AS `height`, `memory_tag`.`isSoftTag` AS `isSoftTag`, `memory_tag`.`isDeletableByCaller` AS `isDeletableByCaller`, `memory_tag`.`isEditableByCaller` AS `isEditableByCaller`, `memory_tag`.`title` AS `title`, `memory_tag`.`category` AS `category`, `memory_tag`.`localPersonId` AS `localPersonId`, `memory_tag`.`personaId` AS `personaId`, `memory_tag`.`contributorPatronId` AS `contributorPatronId`, `memory_tag`.`contributorCisUserId` AS `contributorCisUserId`, `memory_tag`.`status` AS `status`, `memory_tag`.`attemptCount` AS `attemptCount`, `memory_tag`.`lastAttempt` AS `lastAttempt`, `memory_tag`.`lruTime` AS `lruTime`, `memory_tag`.`_id` AS `_id` FROM memory_tag WHERE status = 1 OR status = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MemoryTagEntity> _result = new ArrayList<MemoryTagEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MemoryTagEntity _item;
        final long _tmpMemoryId;
        // Positional reads, valid only because the SELECT above lists the columns in this exact
        // order.
        _tmpMemoryId = _cursor.getLong(0);
        final int _tmpTagId;
        _tmpTagId = _cursor.getInt(1);
        final int _tmpLocalTagId;
        _tmpLocalTagId = _cursor.getInt(2);
        final double _tmpX;
        _tmpX = _cursor.getDouble(3);
        final double _tmpY;
        _tmpY = _cursor.getDouble(4);
        final double _tmpWidth;
        _tmpWidth = _cursor.getDouble(5);
        final double _tmpHeight;
        _tmpHeight = _cursor.getDouble(6);
        final boolean _tmpIsSoftTag;
        final int _tmp;
        _tmp = _cursor.getInt(7);
        _tmpIsSoftTag = _tmp != 0;
        final boolean _tmpIsDeletableByCaller;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(8);
        _tmpIsDeletableByCaller = _tmp_1 != 0;
        final boolean _tmpIsEditableByCaller;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(9);
        _tmpIsEditableByCaller = _tmp_2 != 0;
        final String _tmpTitle;
        if (_cursor.isNull(10)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(10);
        }
        final String _tmpCategory;
        if (_cursor.isNull(11)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(11);
        }
        final long _tmpLocalPersonId;
        _tmpLocalPersonId = _cursor.getLong(12);
        final Integer _tmpPersonaId;
        if (_cursor.isNull(13)) {
          _tmpPersonaId = null;
        } else {
          _tmpPersonaId = _cursor.getInt(13);
        }
        final int _tmpContributorPatronId;
        _tmpContributorPatronId = _cursor.getInt(14);
        final String _tmpContributorCisUserId;
        if (_cursor.isNull(15)) {
          _tmpContributorCisUserId = null;
        } else {
          _tmpContributorCisUserId = _cursor.getString(15);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(16);
        final int _tmpAttemptCount;
        _tmpAttemptCount = _cursor.getInt(17);
        final long _tmpLastAttempt;
        _tmpLastAttempt = _cursor.getLong(18);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(19);
        final long _tmp_id;
        _tmp_id = _cursor.getLong(20);
        _item = new MemoryTagEntity(_tmpMemoryId,_tmpTagId,_tmpLocalTagId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpIsSoftTag,_tmpIsDeletableByCaller,_tmpIsEditableByCaller,_tmpTitle,_tmpCategory,_tmpLocalPersonId,_tmpPersonaId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpStatus,_tmpAttemptCount,_tmpLastAttempt,_tmpLruTime,_tmp_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one placeholder per list element. For example, statuses [1, 2] give "IN (?,?)" with
  // slot 1 bound to 1 and slot 2 to 2. The SQL and bindings are fixed at call time, so later
  // changes to the list have no effect on this LiveData. An empty list produces "IN ()", which
  // SQLite treats as false, so the count is 0.
  @Override
  public LiveData<Integer> getCountWithStatusLiveData(final List<Integer> statuses) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM memory_tag WHERE status IN (");
    final int _inputSize = statuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : statuses) {
      // A null element binds NULL. No row matches it, because status IN (NULL) is never true.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"memory_tag"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always returns exactly one row, so the value emitted is the count, 0 when
          // nothing matches.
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot suspending version of the LiveData count above, with the same placeholder building
  // and the same empty-list result of 0.
  @Override
  public Object getCountWithStatus(final List<Integer> statuses,
      final Continuation<? super Integer> continuation) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM memory_tag WHERE status IN (");
    final int _inputSize = statuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : statuses) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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
    }, continuation);
  }

  // Emits the count on collection and again after each change to memory_tag. Rows with status 1
  // are left out: a memory with rows of status 0, 1 and 2 counts 2. A null memId binds NULL and
  // always yields 0.
  @Override
  public Flow<Integer> getTaggedCount(final Long memId) {
    final String _sql = "SELECT COUNT(*) FROM memory_tag WHERE memoryId = ? AND status != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, memId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"memory_tag"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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
        }
      }

      // As with the LiveData readers, the bound query outlives each run and is returned only when
      // the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Requires tagId, memoryId and status to all match the arguments. The third argument is compared
  // with equality, so only rows carrying exactly that status are returned, and null comes back
  // when none match.
  @Override
  public Object getSyncedTagById(final long memId, final int tagId, final int statusToIgnore,
      final Continuation<? super MemoryTagEntity> continuation) {
    final String _sql = "SELECT * FROM memory_tag WHERE tagId = ? AND memoryId = ? AND status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, memId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, statusToIgnore);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MemoryTagEntity>() {
      @Override
      public MemoryTagEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMemoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "memoryId");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfLocalTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "localTagId");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIsSoftTag = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoftTag");
          final int _cursorIndexOfIsDeletableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeletableByCaller");
          final int _cursorIndexOfIsEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditableByCaller");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLocalPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "localPersonId");
          final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attemptCount");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final MemoryTagEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpMemoryId;
            _tmpMemoryId = _cursor.getLong(_cursorIndexOfMemoryId);
            final int _tmpTagId;
            _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
            final int _tmpLocalTagId;
            _tmpLocalTagId = _cursor.getInt(_cursorIndexOfLocalTagId);
            final double _tmpX;
            _tmpX = _cursor.getDouble(_cursorIndexOfX);
            final double _tmpY;
            _tmpY = _cursor.getDouble(_cursorIndexOfY);
            final double _tmpWidth;
            _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            final boolean _tmpIsSoftTag;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSoftTag);
            _tmpIsSoftTag = _tmp != 0;
            final boolean _tmpIsDeletableByCaller;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeletableByCaller);
            _tmpIsDeletableByCaller = _tmp_1 != 0;
            final boolean _tmpIsEditableByCaller;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsEditableByCaller);
            _tmpIsEditableByCaller = _tmp_2 != 0;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final long _tmpLocalPersonId;
            _tmpLocalPersonId = _cursor.getLong(_cursorIndexOfLocalPersonId);
            final Integer _tmpPersonaId;
            if (_cursor.isNull(_cursorIndexOfPersonaId)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
            }
            final int _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpAttemptCount;
            _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
            final long _tmpLastAttempt;
            _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _result = new MemoryTagEntity(_tmpMemoryId,_tmpTagId,_tmpLocalTagId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpIsSoftTag,_tmpIsDeletableByCaller,_tmpIsEditableByCaller,_tmpTitle,_tmpCategory,_tmpLocalPersonId,_tmpPersonaId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpStatus,_tmpAttemptCount,_tmpLastAttempt,_tmpLruTime,_tmp_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // For example, editStatuses [1, 2] and memId 7 build "SELECT COUNT(*) FROM memory_tag WHERE
  // status IN (?,?) AND memoryId = ?". argCount is 3, with slots 1 and 2 bound to 1 and 2 and slot
  // 3 to 7.
  @Override
  public Object editsCountForMemory(final Long memId, final List<Integer> editStatuses,
      final Continuation<? super Long> continuation) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM memory_tag WHERE status IN (");
    final int _inputSize = editStatuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND memoryId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : editStatuses) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The memId slot always follows the list, at 1 + inputSize. A list of three statuses therefore
    // puts memId in slot 4.
    _argIndex = 1 + _inputSize;
    // A null memId binds NULL, which matches no row, so the count is 0.
    if (memId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, memId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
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
    }, continuation);
  }

  // The text depends on the list's size, so it is built and compiled inside the callable on every
  // call instead of using a cached shared statement. It deletes rows whose status is in the list;
  // [1, 2] gives "DELETE FROM memory_tag WHERE status IN (?,?)", and an empty list deletes
  // nothing.
  @Override
  public Object deleteAllButUnsynced(final List<Integer> statuses,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM memory_tag WHERE status IN (");
        StringUtil.appendPlaceholders(_stringBuilder, statuses.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : statuses) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Binding happens before the transaction opens, and only the execution itself is inside
        // it. A throw during execution rolls back any partial delete.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // For example, memId 5 and statuses [0] build "DELETE FROM memory_tag WHERE memoryId = ? AND
  // status IN (?)". Slot 1 gets 5 and slot 2 gets 0. memId is always slot 1, so the status slots
  // start at 2.
  @Override
  public Object deleteAllButUnsyncedForMemId(final long memId, final List<Integer> statuses,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM memory_tag WHERE memoryId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND status IN (");
        StringUtil.appendPlaceholders(_stringBuilder, statuses.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, memId);
        _argIndex = 2;
        for (Integer _item : statuses) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column binds directly as a long, double or string. The
  // flags are the only values changed, turned into 1 or 0 inline.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
