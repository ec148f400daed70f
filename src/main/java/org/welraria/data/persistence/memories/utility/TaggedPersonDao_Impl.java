/*
 * Stores and reads person rows in the tagged_person table through the RoomDatabase passed to the
 * constructor, mapping each row to and from a TaggedPersonEntity. Writes go through reusable
 * entity adapters or shared prepared statements kept in final fields, and each write runs in a
 * transaction that commits only when the statement returns without throwing. Suspend methods run
 * their work on Room's coroutine executors, while deleteAll, the expire methods and
 * getTaggedPersonByIdJava block the calling thread. Reads rebuild entities column by column, turn
 * gender text back into GenderType through a pair of helpers, and treat nonzero integers as true.
 * The filtered LiveData query also attaches each person's memory tags, the contributor of each tag
 * and a portrait, loading those related rows in batched IN queries that stay within Room's
 * bind-parameter limit.
 */
package org.welraria.data.persistence.memories.utility;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welraria.data.persistence.common.GenderType;
import org.welraria.data.persistence.contributor.ContributorEntity;
import org.welraria.data.persistence.portrait.PortraitEntity;

/**
 * The unchecked warnings come from casting a batch's ArrayMap to java.util.Map when batched
 * relation results are copied back into the caller's map.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaggedPersonDao_Impl extends TaggedPersonDao {
  // The adapters and statements below are bound to this database. It also supplies the
  // transactions, the invalidation tracker behind the LiveData queries and the executors used by
  // CoroutinesRoom.
  private final RoomDatabase __db;

  // Both insert overloads share this adapter, so the INSERT text is built once and its compiled
  // statement is reused.
  private final EntityInsertionAdapter<TaggedPersonEntity> __insertionAdapterOfTaggedPersonEntity;

  // Deletes by key alone. Only the entity's _id is bound, so the other fields of the passed object
  // have no effect on which row goes.
  private final EntityDeletionOrUpdateAdapter<TaggedPersonEntity> __deletionAdapterOfTaggedPersonEntity;

  // Rewrites all eleven columns of the row whose _id equals the entity's _id. Both update
  // overloads use it.
  private final EntityDeletionOrUpdateAdapter<TaggedPersonEntity> __updateAdapterOfTaggedPersonEntity;

  // Partial update keyed on legacyPersonId. It writes six columns and leaves gender,
  // editableByCaller and lruTime as they are.
  private final SharedSQLiteStatement __preparedStmtOfUpdateByLegacyId;

  // Writes the same six-column set as the legacy-id statement, with one swap: legacyPersonId
  // becomes a written value and personaId becomes the match key.
  private final SharedSQLiteStatement __preparedStmtOfUpdateByPersonaId;

  // Changes the contributor ids, status and editable flag of the single row picked by _id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFromMemoryTag;

  // Removes a row only when both its _id and its status match the bound values.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIfNewPersona;

  // Empties the table in one statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Sets lruTime to 0 for rows that have one status value, leaving every other column alone.
  private final SharedSQLiteStatement __preparedStmtOfExpireForStatus;

  // Sets lruTime to 0 on every row.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Only builds the adapter and statement objects. Their SQL text comes from createQuery, which
  // Room calls when a statement is first acquired, so construction itself does no database work.
  public TaggedPersonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaggedPersonEntity = new EntityInsertionAdapter<TaggedPersonEntity>(__db) {
      @Override
      public String createQuery() {
        // The last value goes through nullif(?, 0), so an entity whose _id is 0 is inserted with a
        // NULL _id. If _id is the table's integer primary key, SQLite then picks the next row id.
        // Any other value is stored as given. For example, _id 0 becomes NULL, while _id 42 is
        // written as 42. OR ABORT makes a constraint clash throw and undo this statement.
        return "INSERT OR ABORT INTO `tagged_person` (`personaId`,`name`,`lifespan`,`legacyPersonId`,`contributorPatronId`,`contributorCisUserId`,`editableByCaller`,`status`,`gender`,`lruTime`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaggedPersonEntity value) {
        // Each nullable wrapper or String field is checked first and bound as SQL NULL. Unboxing a
        // null Integer into bindLong would throw a NullPointerException. The same pattern covers
        // every nullable column below.
        if (value.getPersonaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPersonaId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLifespan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLifespan());
        }
        if (value.getLegacyPersonId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLegacyPersonId());
        }
        if (value.getContributorPatronId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getContributorPatronId());
        }
        if (value.getContributorCisUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContributorCisUserId());
        }
        final int _tmp;
        // SQLite has no boolean type, so editableByCaller is stored as 1 or 0. Every reader in
        // this class turns any nonzero value back into true.
        _tmp = value.getEditableByCaller() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getStatus());
        }
        if (value.getGender() == null) {
          stmt.bindNull(9);
        } else {
          // Gender is stored as the constant's name text, such as "FEMALE", through the helper at
          // the end of the class. A null gender is bound as NULL before the helper is reached.
          final String _tmp_1 = __GenderType_enumToString(value.getGender());
          stmt.bindString(9, _tmp_1);
        }
        // lruTime and _id are primitives, so they are always bound as numbers. An _id of 0 is then
        // turned into NULL by the nullif in the SQL.
        stmt.bindLong(10, value.getLruTime());
        stmt.bindLong(11, value.get_id());
      }
    };
    // The delete statement matches on _id only. Fields other than _id do not need to match the
    // stored row for it to be removed.
    this.__deletionAdapterOfTaggedPersonEntity = new EntityDeletionOrUpdateAdapter<TaggedPersonEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tagged_person` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaggedPersonEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfTaggedPersonEntity = new EntityDeletionOrUpdateAdapter<TaggedPersonEntity>(__db) {
      @Override
      public String createQuery() {
        // _id appears both in SET and in WHERE. The row is selected by its current _id and
        // rewritten in full. OR ABORT rolls back just this statement on a constraint clash and
        // raises an exception.
        return "UPDATE OR ABORT `tagged_person` SET `personaId` = ?,`name` = ?,`lifespan` = ?,`legacyPersonId` = ?,`contributorPatronId` = ?,`contributorCisUserId` = ?,`editableByCaller` = ?,`status` = ?,`gender` = ?,`lruTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaggedPersonEntity value) {
        if (value.getPersonaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPersonaId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLifespan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLifespan());
        }
        if (value.getLegacyPersonId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLegacyPersonId());
        }
        if (value.getContributorPatronId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getContributorPatronId());
        }
        if (value.getContributorCisUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContributorCisUserId());
        }
        final int _tmp;
        _tmp = value.getEditableByCaller() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getStatus());
        }
        if (value.getGender() == null) {
          stmt.bindNull(9);
        } else {
          final String _tmp_1 = __GenderType_enumToString(value.getGender());
          stmt.bindString(9, _tmp_1);
        }
        stmt.bindLong(10, value.getLruTime());
        // Placeholder 11 sets _id and placeholder 12 selects the row. Both read the same getter,
        // so an update never moves a row to a different key.
        stmt.bindLong(11, value.get_id());
        stmt.bindLong(12, value.get_id());
      }
    };
    this.__preparedStmtOfUpdateByLegacyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite, == means the same as =. A NULL legacy id therefore matches no row, and every
        // row sharing a given legacy id is changed together.
        final String _query = "UPDATE tagged_person SET lifespan = ?, personaId = ?, name = ?, status = ?, contributorCisUserId = ?, contributorPatronId = ? WHERE legacyPersonId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateByPersonaId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE value is personaId. A NULL personaId matches nothing, and all rows with the
        // same personaId are updated.
        final String _query = "UPDATE tagged_person SET legacyPersonId = ?, lifespan = ?, name = ?, status = ?, contributorCisUserId = ?, contributorPatronId = ? WHERE personaId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFromMemoryTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // editableByCaller is written as 1 or 0 here, the same encoding the entity adapters use.
        final String _query = "UPDATE tagged_person SET contributorPatronId = ?, contributorCisUserId = ?, status = ?, editableByCaller = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteIfNewPersona = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. A row with the right _id but a different status is kept.
        final String _query = "DELETE FROM tagged_person WHERE _id = ? AND status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row goes. Observers of tagged_person are re-run once the
        // transaction commits.
        final String _query = "DELETE FROM tagged_person";
        return _query;
      }
    };
    this.__preparedStmtOfExpireForStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only lruTime changes. A status value that no row has updates nothing and is not an
        // error.
        final String _query = "UPDATE tagged_person SET lruTime = 0 WHERE status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets lruTime to 0 on every row without deleting anything.
        final String _query = "UPDATE tagged_person SET lruTime = 0";
        return _query;
      }
    };
  }

  // Suspends until the row is written, then yields the id returned by the adapter.
  // setTransactionSuccessful is reached only if the insert returns normally. On a constraint
  // failure, endTransaction rolls back and the exception reaches the calling coroutine.
  @Override
  public Object insert(final TaggedPersonEntity item,
      final Continuation<? super Long> $completion) {
    // The true flag tells Room this is a write, to be run on its transaction executor. If the
    // calling coroutine is already inside a Room transaction, the callable runs within it instead.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfTaggedPersonEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list in one transaction. If any entity fails, nothing from the batch stays
  // written. An empty list commits an empty transaction. No row ids are returned.
  @Override
  public Object insert(final List<? extends TaggedPersonEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTaggedPersonEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Yields the number of rows removed, which is 0 when no row has the entity's _id.
  @Override
  public Object delete(final TaggedPersonEntity item,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __deletionAdapterOfTaggedPersonEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple runs the keyed delete once per entity and adds up the counts. For three
  // entities where one row is already gone, the result is 2. All the deletes commit together.
  @Override
  public Object delete(final List<? extends TaggedPersonEntity> items,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __deletionAdapterOfTaggedPersonEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Yields how many rows were rewritten. A result of 0 means no row had that _id, and nothing was
  // inserted in its place.
  @Override
  public Object update(final TaggedPersonEntity item,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfTaggedPersonEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites each listed entity in one transaction and returns the summed count. An exception on
  // any item rolls back the updates made for the earlier items too.
  @Override
  public Object update(final List<? extends TaggedPersonEntity> items,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfTaggedPersonEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the inherited upsert inside withTransaction. Every read and write it makes through this
  // DAO joins one transaction, so the result is committed whole or rolled back whole.
  @Override
  public Object upsert(final TaggedPersonEntity item,
      final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TaggedPersonDao_Impl.super.upsert(item, __cont), $completion);
  }

  // Same wrapping as the single upsert. All items are processed in a single transaction, so a
  // failure partway leaves none of them applied.
  @Override
  public Object upsert(final List<TaggedPersonEntity> items,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TaggedPersonDao_Impl.super.upsert(items, __cont), $completion);
  }

  // The inherited lookup runs inside a transaction, so all of its queries see the same state of
  // the table.
  @Override
  public Object findItem(final TaggedPersonEntity item,
      final Continuation<? super TaggedPersonEntity> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TaggedPersonDao_Impl.super.findItem(item, __cont), $completion);
  }

  // Wraps the inherited insert-or-update logic in one transaction. A check followed by a write
  // cannot have another writer's commit land between the two steps.
  @Override
  public Object insertOrUpdateTaggedPerson(final TaggedPersonEntity person,
      final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TaggedPersonDao_Impl.super.insertOrUpdateTaggedPerson(person, __cont), $completion);
  }

  // Parameters are bound in the order of the SQL placeholders, not the order of the method's
  // arguments. lifespan is ?1 and legacyId, the key, is ?7. Reordering the SET list would require
  // moving these bindings to match.
  @Override
  public Object updateTaggedPersonByLegacyId(final String legacyId, final Integer personaId,
      final String lifespan, final String name, final Integer status,
      final String contributorCisUserId, final Integer contributorPatronId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, or a fresh one if another caller holds
        // it. Every acquire needs a matching release.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateByLegacyId.acquire();
        int _argIndex = 1;
        if (lifespan == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lifespan);
        }
        _argIndex = 2;
        if (personaId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, personaId);
        }
        _argIndex = 3;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 4;
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, status);
        }
        _argIndex = 5;
        if (contributorCisUserId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, contributorCisUserId);
        }
        _argIndex = 6;
        if (contributorPatronId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, contributorPatronId);
        }
        _argIndex = 7;
        if (legacyId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, legacyId);
        }
        // Binding happens before the transaction starts. Only the statement's execution is inside
        // the transaction.
        __db.beginTransaction();
        try {
          // The count of affected rows is discarded, so the caller cannot tell whether any row had
          // this legacy id.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released in the finally block, so it is returned for reuse even when
          // the update throws.
          __preparedStmtOfUpdateByLegacyId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Mirror of the legacy-id update: ?1 through ?6 are the new values, and personaId is bound last
  // as the match key.
  @Override
  public Object updateTaggedPersonByPersonaId(final Integer personaId, final String legacyId,
      final String lifespan, final String name, final Integer status,
      final String contributorCisUserId, final Integer contributorPatronId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateByPersonaId.acquire();
        int _argIndex = 1;
        if (legacyId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, legacyId);
        }
        _argIndex = 2;
        if (lifespan == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lifespan);
        }
        _argIndex = 3;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 4;
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, status);
        }
        _argIndex = 5;
        if (contributorCisUserId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, contributorCisUserId);
        }
        _argIndex = 6;
        if (contributorPatronId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, contributorPatronId);
        }
        _argIndex = 7;
        if (personaId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, personaId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateByPersonaId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Every argument except contributorCisUserId is a primitive, so only that one can be bound as
  // NULL. localId selects the row by _id.
  @Override
  public Object updateFromMemoryTag(final long localId, final int contributorPatronId,
      final String contributorCisUserId, final boolean isEditableByCaller, final int status,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFromMemoryTag.acquire();
        int _argIndex = 1;
        // Primitive int arguments are bound directly with no null branch.
        _stmt.bindLong(_argIndex, contributorPatronId);
        _argIndex = 2;
        if (contributorCisUserId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, contributorCisUserId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 4;
        final int _tmp;
        // isEditableByCaller is stored as 1 or 0, matching how the entity adapters write the flag.
        _tmp = isEditableByCaller ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateFromMemoryTag.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes row id only if its status equals upload. For example, with a row where _id 7 has
  // status 2, a call with (7, 2) removes the row, while (7, 3) leaves it untouched without raising
  // an error.
  @Override
  public Object deleteIfNewPersona(final long id, final int upload,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIfNewPersona.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, upload);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteIfNewPersona.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocks the calling thread, unlike the suspend methods. Room's transaction calls reject the
  // main thread unless the database was built to allow main-thread queries.
  @Override
  public void deleteAll() {
    // Fails fast if this blocking call is made from a coroutine that inherited a suspending Room
    // transaction's context. Such a call would otherwise run outside that transaction's thread.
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

  // Blocking call. Rows whose status is NULL are never matched, because NULL = ? is never true.
  @Override
  public void expireForStatus(final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireForStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireForStatus.release(_stmt);
    }
  }

  // Blocking call that touches every row, in a single transaction.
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

  // Returns LiveData that reloads the whole table each time tagged_person is changed through this
  // database. The list has no ORDER BY, so its order is whatever SQLite returns.
  @Override
  public LiveData<List<TaggedPersonEntity>> getTaggedPersonsLiveData() {
    // The explicit aliased column list fixes the column order. The mapping below can therefore
    // read fixed indexes 0 to 10 instead of looking up names.
    final String _sql = "SELECT `tagged_person`.`personaId` AS `personaId`, `tagged_person`.`name` AS `name`, `tagged_person`.`lifespan` AS `lifespan`, `tagged_person`.`legacyPersonId` AS `legacyPersonId`, `tagged_person`.`contributorPatronId` AS `contributorPatronId`, `tagged_person`.`contributorCisUserId` AS `contributorCisUserId`, `tagged_person`.`editableByCaller` AS `editableByCaller`, `tagged_person`.`status` AS `status`, `tagged_person`.`gender` AS `gender`, `tagged_person`.`lruTime` AS `lruTime`, `tagged_person`.`_id` AS `_id` FROM tagged_person";
    // Acquired from Room's query pool with no arguments. It lives as long as the LiveData and is
    // not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs when the LiveData becomes active and again after each invalidation of
    // tagged_person. The false flag means it runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tagged_person"}, false, new Callable<List<TaggedPersonEntity>>() {
      @Override
      public List<TaggedPersonEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the cursor's row count up front, so the list does not have to grow while rows
          // are added.
          final List<TaggedPersonEntity> _result = new ArrayList<TaggedPersonEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaggedPersonEntity _item;
            final Integer _tmpPersonaId;
            if (_cursor.isNull(0)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpLifespan;
            if (_cursor.isNull(2)) {
              _tmpLifespan = null;
            } else {
              _tmpLifespan = _cursor.getString(2);
            }
            final String _tmpLegacyPersonId;
            if (_cursor.isNull(3)) {
              _tmpLegacyPersonId = null;
            } else {
              _tmpLegacyPersonId = _cursor.getString(3);
            }
            final Integer _tmpContributorPatronId;
            if (_cursor.isNull(4)) {
              _tmpContributorPatronId = null;
            } else {
              _tmpContributorPatronId = _cursor.getInt(4);
            }
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(5)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(5);
            }
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(6);
            // Any nonzero stored value reads as true.
            _tmpEditableByCaller = _tmp != 0;
            final Integer _tmpStatus;
            if (_cursor.isNull(7)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(7);
            }
            final GenderType _tmpGender;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(8);
            // A NULL gender becomes a null enum. Text other than the three known names throws
            // IllegalArgumentException, which fails this load.
            _tmpGender = __GenderType_stringToEnum(_tmp_1);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(9);
            final long _tmpId;
            _tmpId = _cursor.getLong(10);
            // Argument order follows the entity constructor and must match the column order used
            // in the adapters.
            _item = new TaggedPersonEntity(_tmpPersonaId,_tmpName,_tmpLifespan,_tmpLegacyPersonId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpEditableByCaller,_tmpStatus,_tmpGender,_tmpLruTime,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released when this callable object is finalized by the garbage
        // collector, not after each run, because the LiveData keeps re-running the same bound
        // query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<PersonMemoriesTag>> getTaggedPersonsFilteredLiveData(final String filter,
      final String pidFilter) {
    // Each filter is wrapped in % wildcards, so filter "ann" matches the name "Joanna". SQLite
    // LIKE ignores ASCII case, and any % or _ typed into a filter acts as a wildcard. A NULL
    // filter makes its side NULL, so only the other side can match. Results are ordered by name,
    // with NULL names first.
    final String _sql = "SELECT * FROM tagged_person WHERE name LIKE '%' || ? || '%' OR legacyPersonId LIKE '%' || ? || '%' ORDER BY name";
    // Two arguments are declared: the name filter binds to ?1 and the legacy id filter binds to
    // ?2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 2;
    if (pidFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pidFilter);
    }
    // Watching all four tables means the list reloads when a person, a memory tag, a contributor
    // or a portrait changes. The true flag lets the callable run the main query and its relation
    // queries together.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contributor","memory_tag","portrait","tagged_person"}, true, new Callable<List<PersonMemoriesTag>>() {
      @Override
      public List<PersonMemoriesTag> call() throws Exception {
        // The explicit transaction keeps the tagged_person, memory_tag, contributor and portrait
        // reads in one consistent snapshot.
        __db.beginTransaction();
        try {
          // The true flag lets Room copy the rows into memory when they would not fit one cursor
          // window. The cursor is walked twice below, and both passes need to see the same rows.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // SELECT * does not fix column positions, so each index is looked up by name. A
            // missing column throws instead of misreading data.
            final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan");
            final int _cursorIndexOfLegacyPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyPersonId");
            final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
            final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
            final int _cursorIndexOfEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "editableByCaller");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Keyed by each person's _id. Each value is the list that the memory-tag loader fills
            // for that person.
            final LongSparseArray<ArrayList<PersonMemoriesTag.MemoryTagWithContributor>> _collectionMemoryTags = new LongSparseArray<ArrayList<PersonMemoriesTag.MemoryTagWithContributor>>();
            // Keyed by legacyPersonId. Each value starts as null and is replaced with the matching
            // portrait row, if one exists.
            final ArrayMap<String, PortraitEntity> _mapListPortrait = new ArrayMap<String, PortraitEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOf_id);
              // The get-then-put check keeps one list per _id even if the same id appeared twice.
              if (_collectionMemoryTags.get(_tmpKey) == null) {
                _collectionMemoryTags.put(_tmpKey, new ArrayList<PersonMemoriesTag.MemoryTagWithContributor>());
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfLegacyPersonId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfLegacyPersonId);
              }
              // Rows without a legacy id have no portrait key and are left out of the lookup
              // entirely.
              if (_tmpKey_1 != null) {
                if (!_mapListPortrait.containsKey(_tmpKey_1)) {
                  _mapListPortrait.put(_tmpKey_1, null);
                }
              }
            }
            // Moves the cursor back before the first row, so the second pass starts again from the
            // top.
            _cursor.moveToPosition(-1);
            // Adds every memory tag whose localPersonId equals a collected _id to that person's
            // list, with each tag's contributor attached.
            __fetchRelationshipmemoryTagAsorgWelrariaDataPersistenceMemoriesUtilityPersonMemoriesTagMemoryTagWithContributor(_collectionMemoryTags);
            // Replaces each null placeholder with the portrait whose pid equals the key. Keys with
            // no portrait row stay null.
            __fetchRelationshipportraitAsorgWelrariaDataPersistencePortraitPortraitEntity(_mapListPortrait);
            final List<PersonMemoriesTag> _result = new ArrayList<PersonMemoriesTag>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PersonMemoriesTag _item;
              final TaggedPersonEntity _tmpPerson;
              final boolean _tmpIsNull;
              // The person is treated as absent only when every column is NULL. Any single
              // non-null column is enough to build the entity.
              _tmpIsNull = _cursor.isNull(_cursorIndexOfPersonaId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLifespan) && _cursor.isNull(_cursorIndexOfLegacyPersonId) && _cursor.isNull(_cursorIndexOfContributorPatronId) && _cursor.isNull(_cursorIndexOfContributorCisUserId) && _cursor.isNull(_cursorIndexOfEditableByCaller) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOf_id);
              if (_tmpIsNull) {
                _tmpPerson = null;
              } else {
                final Integer _tmpPersonaId;
                if (_cursor.isNull(_cursorIndexOfPersonaId)) {
                  _tmpPersonaId = null;
                } else {
                  _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpLifespan;
                if (_cursor.isNull(_cursorIndexOfLifespan)) {
                  _tmpLifespan = null;
                } else {
                  _tmpLifespan = _cursor.getString(_cursorIndexOfLifespan);
                }
                final String _tmpLegacyPersonId;
                if (_cursor.isNull(_cursorIndexOfLegacyPersonId)) {
                  _tmpLegacyPersonId = null;
                } else {
                  _tmpLegacyPersonId = _cursor.getString(_cursorIndexOfLegacyPersonId);
                }
                final Integer _tmpContributorPatronId;
                if (_cursor.isNull(_cursorIndexOfContributorPatronId)) {
                  _tmpContributorPatronId = null;
                } else {
                  _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
                }
                final String _tmpContributorCisUserId;
                if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
                  _tmpContributorCisUserId = null;
                } else {
                  _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
                }
                final boolean _tmpEditableByCaller;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
                _tmpEditableByCaller = _tmp != 0;
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                  _tmpStatus = null;
                } else {
                  _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                final GenderType _tmpGender;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfGender);
                _tmpGender = __GenderType_stringToEnum(_tmp_1);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOf_id);
                _tmpPerson = new TaggedPersonEntity(_tmpPersonaId,_tmpName,_tmpLifespan,_tmpLegacyPersonId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpEditableByCaller,_tmpStatus,_tmpGender,_tmpLruTime,_tmpId);
              }
              final ArrayList<PersonMemoriesTag.MemoryTagWithContributor> _tmpMemories;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOf_id);
              // Reads the list filled by the memory-tag loader for this row's _id.
              final ArrayList<PersonMemoriesTag.MemoryTagWithContributor> _tmpMemories_1 = _collectionMemoryTags.get(_tmpKey_2);
              if (_tmpMemories_1 != null) {
                _tmpMemories = _tmpMemories_1;
              } else {
                // An empty list is used if no list was found for this _id, so a PersonMemoriesTag
                // never holds a null list.
                _tmpMemories = new ArrayList<PersonMemoriesTag.MemoryTagWithContributor>();
              }
              final PortraitEntity _tmpPortraitEntity;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfLegacyPersonId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfLegacyPersonId);
              }
              // A missing legacy id, or a legacy id with no portrait row, both leave the portrait
              // null.
              if (_tmpKey_3 != null) {
                _tmpPortraitEntity = _mapListPortrait.get(_tmpKey_3);
              } else {
                _tmpPortraitEntity = null;
              }
              _item = new PersonMemoriesTag(_tmpPerson,_tmpMemories,_tmpPortraitEntity);
              _result.add(_item);
            }
            // Reached only after every row has been mapped. If anything throws earlier, the
            // finally blocks still close the cursor and end the transaction without committing it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the two-argument query to Room's pool when the callable is finalized by the
        // garbage collector.
        _statement.release();
      }
    });
  }

  // One-shot suspend read of all rows, sorted by name, with NULL names first.
  @Override
  public Object getTaggedPersons(
      final Continuation<? super List<TaggedPersonEntity>> $completion) {
    final String _sql = "SELECT `tagged_person`.`personaId` AS `personaId`, `tagged_person`.`name` AS `name`, `tagged_person`.`lifespan` AS `lifespan`, `tagged_person`.`legacyPersonId` AS `legacyPersonId`, `tagged_person`.`contributorPatronId` AS `contributorPatronId`, `tagged_person`.`contributorCisUserId` AS `contributorCisUserId`, `tagged_person`.`editableByCaller` AS `editableByCaller`, `tagged_person`.`status` AS `status`, `tagged_person`.`gender` AS `gender`, `tagged_person`.`lruTime` AS `lruTime`, `tagged_person`.`_id` AS `_id` FROM tagged_person ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing this signal to execute lets cancelling the calling coroutine also cancel the running
    // SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag sends the read to Room's query executor, not the transaction executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaggedPersonEntity>>() {
      @Override
      public List<TaggedPersonEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TaggedPersonEntity> _result = new ArrayList<TaggedPersonEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaggedPersonEntity _item;
            final Integer _tmpPersonaId;
            if (_cursor.isNull(0)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpLifespan;
            if (_cursor.isNull(2)) {
              _tmpLifespan = null;
            } else {
              _tmpLifespan = _cursor.getString(2);
            }
            final String _tmpLegacyPersonId;
            if (_cursor.isNull(3)) {
              _tmpLegacyPersonId = null;
            } else {
              _tmpLegacyPersonId = _cursor.getString(3);
            }
            final Integer _tmpContributorPatronId;
            if (_cursor.isNull(4)) {
              _tmpContributorPatronId = null;
            } else {
              _tmpContributorPatronId = _cursor.getInt(4);
            }
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(5)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(5);
            }
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(6);
            _tmpEditableByCaller = _tmp != 0;
            final Integer _tmpStatus;
            if (_cursor.isNull(7)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(7);
            }
            final GenderType _tmpGender;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(8);
            _tmpGender = __GenderType_stringToEnum(_tmp_1);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(9);
            final long _tmpId;
            _tmpId = _cursor.getLong(10);
            _item = new TaggedPersonEntity(_tmpPersonaId,_tmpName,_tmpLifespan,_tmpLegacyPersonId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpEditableByCaller,_tmpStatus,_tmpGender,_tmpLruTime,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query runs once here, so it is returned to the pool as soon as the cursor is
          // closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking lookup of one row by _id. It runs on the caller's thread and returns null when no row
  // has that id.
  @Override
  public TaggedPersonEntity getTaggedPersonByIdJava(final long id) {
    final String _sql = "SELECT * FROM tagged_person WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Checked before querying, so that use from a suspending transaction's context fails fast
    // instead of reading outside that transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan");
      final int _cursorIndexOfLegacyPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyPersonId");
      final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
      final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
      final int _cursorIndexOfEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "editableByCaller");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final TaggedPersonEntity _result;
      // moveToFirst is false for an empty result, which yields null. If several rows matched, only
      // the first would be read.
      if(_cursor.moveToFirst()) {
        final Integer _tmpPersonaId;
        if (_cursor.isNull(_cursorIndexOfPersonaId)) {
          _tmpPersonaId = null;
        } else {
          _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpLifespan;
        if (_cursor.isNull(_cursorIndexOfLifespan)) {
          _tmpLifespan = null;
        } else {
          _tmpLifespan = _cursor.getString(_cursorIndexOfLifespan);
        }
        final String _tmpLegacyPersonId;
        if (_cursor.isNull(_cursorIndexOfLegacyPersonId)) {
          _tmpLegacyPersonId = null;
        } else {
          _tmpLegacyPersonId = _cursor.getString(_cursorIndexOfLegacyPersonId);
        }
        final Integer _tmpContributorPatronId;
        if (_cursor.isNull(_cursorIndexOfContributorPatronId)) {
          _tmpContributorPatronId = null;
        } else {
          _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
        }
        final String _tmpContributorCisUserId;
        if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
          _tmpContributorCisUserId = null;
        } else {
          _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
        }
        final boolean _tmpEditableByCaller;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
        _tmpEditableByCaller = _tmp != 0;
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final GenderType _tmpGender;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGender);
        _tmpGender = __GenderType_stringToEnum(_tmp_1);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOf_id);
        _result = new TaggedPersonEntity(_tmpPersonaId,_tmpName,_tmpLifespan,_tmpLegacyPersonId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpEditableByCaller,_tmpStatus,_tmpGender,_tmpLruTime,_tmpId);
      } else {
        // This null is the only way this method reports that the row was not found; no exception
        // is thrown.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspend form of the _id lookup. It can be cancelled through its signal and releases the query
  // after its single run.
  @Override
  public Object getTaggedPersonById(final long id,
      final Continuation<? super TaggedPersonEntity> $completion) {
    final String _sql = "SELECT * FROM tagged_person WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TaggedPersonEntity>() {
      @Override
      public TaggedPersonEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan");
          final int _cursorIndexOfLegacyPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyPersonId");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "editableByCaller");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final TaggedPersonEntity _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmpPersonaId;
            if (_cursor.isNull(_cursorIndexOfPersonaId)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLifespan;
            if (_cursor.isNull(_cursorIndexOfLifespan)) {
              _tmpLifespan = null;
            } else {
              _tmpLifespan = _cursor.getString(_cursorIndexOfLifespan);
            }
            final String _tmpLegacyPersonId;
            if (_cursor.isNull(_cursorIndexOfLegacyPersonId)) {
              _tmpLegacyPersonId = null;
            } else {
              _tmpLegacyPersonId = _cursor.getString(_cursorIndexOfLegacyPersonId);
            }
            final Integer _tmpContributorPatronId;
            if (_cursor.isNull(_cursorIndexOfContributorPatronId)) {
              _tmpContributorPatronId = null;
            } else {
              _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
            }
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
            _tmpEditableByCaller = _tmp != 0;
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final GenderType _tmpGender;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfGender);
            _tmpGender = __GenderType_stringToEnum(_tmp_1);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOf_id);
            _result = new TaggedPersonEntity(_tmpPersonaId,_tmpName,_tmpLifespan,_tmpLegacyPersonId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpEditableByCaller,_tmpStatus,_tmpGender,_tmpLruTime,_tmpId);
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

  // Returns the first row whose personaId equals the argument. If several rows share a personaId,
  // which one comes first is not defined, because the query has no ORDER BY.
  @Override
  public Object getPersonByPersonaId(final Integer personaId,
      final Continuation<? super TaggedPersonEntity> $completion) {
    final String _sql = "SELECT * FROM tagged_person WHERE personaId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (personaId == null) {
      // Binding NULL makes the condition personaId = NULL, which is never true in SQL. A null
      // argument therefore always yields null, even when rows with a NULL personaId exist.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, personaId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TaggedPersonEntity>() {
      @Override
      public TaggedPersonEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan");
          final int _cursorIndexOfLegacyPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyPersonId");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "editableByCaller");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final TaggedPersonEntity _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmpPersonaId;
            if (_cursor.isNull(_cursorIndexOfPersonaId)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLifespan;
            if (_cursor.isNull(_cursorIndexOfLifespan)) {
              _tmpLifespan = null;
            } else {
              _tmpLifespan = _cursor.getString(_cursorIndexOfLifespan);
            }
            final String _tmpLegacyPersonId;
            if (_cursor.isNull(_cursorIndexOfLegacyPersonId)) {
              _tmpLegacyPersonId = null;
            } else {
              _tmpLegacyPersonId = _cursor.getString(_cursorIndexOfLegacyPersonId);
            }
            final Integer _tmpContributorPatronId;
            if (_cursor.isNull(_cursorIndexOfContributorPatronId)) {
              _tmpContributorPatronId = null;
            } else {
              _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
            }
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
            _tmpEditableByCaller = _tmp != 0;
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final GenderType _tmpGender;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfGender);
            _tmpGender = __GenderType_stringToEnum(_tmp_1);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOf_id);
            _result = new TaggedPersonEntity(_tmpPersonaId,_tmpName,_tmpLifespan,_tmpLegacyPersonId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpEditableByCaller,_tmpStatus,_tmpGender,_tmpLruTime,_tmpId);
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

  // Looks up one row by legacyPersonId. It behaves like the personaId lookup: first match only,
  // and null when nothing matches.
  @Override
  public Object getPersonByLegacyPersonId(final String legacyPersonId,
      final Continuation<? super TaggedPersonEntity> $completion) {
    final String _sql = "SELECT * FROM tagged_person WHERE legacyPersonId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (legacyPersonId == null) {
      // A null legacyPersonId turns the query into a comparison with NULL, which matches no row,
      // so the method returns null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, legacyPersonId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TaggedPersonEntity>() {
      @Override
      public TaggedPersonEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPersonaId = CursorUtil.getColumnIndexOrThrow(_cursor, "personaId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan");
          final int _cursorIndexOfLegacyPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyPersonId");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfContributorCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisUserId");
          final int _cursorIndexOfEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "editableByCaller");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final TaggedPersonEntity _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmpPersonaId;
            if (_cursor.isNull(_cursorIndexOfPersonaId)) {
              _tmpPersonaId = null;
            } else {
              _tmpPersonaId = _cursor.getInt(_cursorIndexOfPersonaId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLifespan;
            if (_cursor.isNull(_cursorIndexOfLifespan)) {
              _tmpLifespan = null;
            } else {
              _tmpLifespan = _cursor.getString(_cursorIndexOfLifespan);
            }
            final String _tmpLegacyPersonId;
            if (_cursor.isNull(_cursorIndexOfLegacyPersonId)) {
              _tmpLegacyPersonId = null;
            } else {
              _tmpLegacyPersonId = _cursor.getString(_cursorIndexOfLegacyPersonId);
            }
            final Integer _tmpContributorPatronId;
            if (_cursor.isNull(_cursorIndexOfContributorPatronId)) {
              _tmpContributorPatronId = null;
            } else {
              _tmpContributorPatronId = _cursor.getInt(_cursorIndexOfContributorPatronId);
            }
            final String _tmpContributorCisUserId;
            if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
              _tmpContributorCisUserId = null;
            } else {
              _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
            }
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
            _tmpEditableByCaller = _tmp != 0;
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final GenderType _tmpGender;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfGender);
            _tmpGender = __GenderType_stringToEnum(_tmp_1);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOf_id);
            _result = new TaggedPersonEntity(_tmpPersonaId,_tmpName,_tmpLifespan,_tmpLegacyPersonId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpEditableByCaller,_tmpStatus,_tmpGender,_tmpLruTime,_tmpId);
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

  // Empty list: gender is converted by the private helpers below, so this DAO does not need any
  // registered type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each GenderType constant to its name text for storage. Null passes through as null.
  private String __GenderType_enumToString(final GenderType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case MALE: return "MALE";
      case FEMALE: return "FEMALE";
      case UNKNOWN: return "UNKNOWN";
      // The default case is reached only by a constant outside the three handled, for example one
      // added to the enum later. Storing it then throws instead of writing unknown text.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the helper above. Matching is exact and case-sensitive, so "male" or "Female"
  // throws IllegalArgumentException, while NULL maps to null.
  private GenderType __GenderType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "MALE": return GenderType.MALE;
      case "FEMALE": return GenderType.FEMALE;
      case "UNKNOWN": return GenderType.UNKNOWN;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Fills the contributor map in place. Each key is a cisUserId and its null value is replaced by
  // the contributor row with that id. Keys without a row keep null. Only the memory-tag loader
  // calls this method.
  private void __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(
      final ArrayMap<String, ContributorEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // The keys become bind arguments in an IN list, so a large map is split into batches of at
    // most MAX_BIND_PARAMETER_CNT keys. With a limit of 999, a map of 2,100 keys is queried as
    // batches of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ContributorEntity> _tmpInnerMap = new ArrayMap<String, ContributorEntity>(
          RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Each batch starts with null values. The recursive call then fills whichever keys it
        // finds rows for.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_tmpInnerMap);
          // Copies the filled batch back into the caller's map, since the recursion wrote into the
          // batch map and not into the caller's map.
          _map.putAll((Map<String, ContributorEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ContributorEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch, if one is left over. When the key count is an exact
      // multiple of the limit, _tmpIndex is 0 here and nothing more is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_tmpInnerMap);
        _map.putAll((Map<String, ContributorEntity>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The listed column order fixes each column's position, and the hard-coded indexes below rely
    // on that order.
    _stringBuilder.append("SELECT `cisUserId`,`contributorId`,`patronId`,`contactName`,`email`,`phoneNumber`,`givenName`,`familyName`,`preferredLanguage`,`profileName`,`fullName`,`portraitUrl`,`countryName`,`countryFullName`,`countryLatitude`,`countryLongitude`,`stateOrProvinceName`,`stateOrProvinceFullName`,`stateOrProvinceLatitude`,`stateOrProvinceLongitude`,`optedInToUserRelationship`,`invitePending`,`isFsConsultant`,`isRecentContact`,`isContact`,`relationshipDescription`,`relationshipPathData`,`lruTime` FROM `contributor` WHERE `cisUserId` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated ? per key. Three keys give "?,?,?", so the argument count equals
    // the map size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final String _item = _map.keyAt(i);
      // A null key is bound as NULL, which never equals any value in an IN list, so it finds no
      // row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The cursor is walked only once, so no in-memory copy is requested.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "cisUserId");
      // If the key column is missing, the method returns with every placeholder still null.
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
        if (_cursor.isNull(_itemKeyIndex)) {
          // A row with a NULL cisUserId cannot be matched to any key, so it is skipped.
          continue;
        }
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final boolean _containsKey = _map.containsKey(_tmpKey);
        // Only rows whose key was requested are mapped. The IN clause should already guarantee
        // this, and the check adds a guard.
        if (_containsKey) {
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
          // Replaces the key's null placeholder with the built entity. If two rows shared a
          // cisUserId, the later row would overwrite the earlier one.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Adds memory tags to the lists held in the map. Each key is a person's _id, matched against
  // memory_tag.localPersonId. Each tag's contributor is loaded in a nested batched query.
  private void __fetchRelationshipmemoryTagAsorgWelrariaDataPersistenceMemoriesUtilityPersonMemoriesTagMemoryTagWithContributor(
      final LongSparseArray<ArrayList<PersonMemoriesTag.MemoryTagWithContributor>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PersonMemoriesTag.MemoryTagWithContributor>> _tmpInnerMap = new LongSparseArray<ArrayList<PersonMemoriesTag.MemoryTagWithContributor>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch map holds the same list objects as the caller's map. Tags added during the
        // recursive call therefore appear in the caller's lists without being copied back, unlike
        // the contributor and portrait loaders.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // Each full batch is loaded and then replaced by a new map. Only the list objects it
          // shared with the caller's map keep the results.
          __fetchRelationshipmemoryTagAsorgWelrariaDataPersistenceMemoriesUtilityPersonMemoriesTagMemoryTagWithContributor(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PersonMemoriesTag.MemoryTagWithContributor>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmemoryTagAsorgWelrariaDataPersistenceMemoriesUtilityPersonMemoriesTagMemoryTagWithContributor(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly so that each one sits at the fixed index assigned below.
    _stringBuilder.append("SELECT `memoryId`,`tagId`,`localTagId`,`x`,`y`,`width`,`height`,`isSoftTag`,`isDeletableByCaller`,`isEditableByCaller`,`title`,`category`,`localPersonId`,`personaId`,`contributorPatronId`,`contributorCisUserId`,`status`,`attemptCount`,`lastAttempt`,`lruTime`,`_id` FROM `memory_tag` WHERE `localPersonId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      // The keys are primitive longs, so none can be null and every one is bound as a number.
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The copy flag matters here because this cursor is read in two passes: first for contributor
    // keys, then for building the tags.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "localPersonId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMemoryId = 0;
      final int _cursorIndexOfTagId = 1;
      final int _cursorIndexOfLocalTagId = 2;
      final int _cursorIndexOfX = 3;
      final int _cursorIndexOfY = 4;
      final int _cursorIndexOfWidth = 5;
      final int _cursorIndexOfHeight = 6;
      final int _cursorIndexOfIsSoftTag = 7;
      final int _cursorIndexOfIsDeletableByCaller = 8;
      final int _cursorIndexOfIsEditableByCaller = 9;
      final int _cursorIndexOfTitle = 10;
      final int _cursorIndexOfCategory = 11;
      final int _cursorIndexOfLocalPersonId = 12;
      final int _cursorIndexOfPersonaId = 13;
      final int _cursorIndexOfContributorPatronId = 14;
      final int _cursorIndexOfContributorCisUserId = 15;
      final int _cursorIndexOfStatus = 16;
      final int _cursorIndexOfAttemptCount = 17;
      final int _cursorIndexOfLastAttempt = 18;
      final int _cursorIndexOfLruTime = 19;
      final int _cursorIndexOf_id = 20;
      // Collects the contributor ids used by this batch's tags, so that all of them are loaded
      // with one batched query instead of one query per tag.
      final ArrayMap<String, ContributorEntity> _collectionContributor = new ArrayMap<String, ContributorEntity>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfContributorCisUserId);
          // Putting the same id twice keeps a single entry, so each contributor is fetched once
          // however many tags share it.
          _collectionContributor.put(_tmpKey, null);
        }
      }
      // Rewinds the cursor to before the first row, so that the second pass reads every tag again.
      _cursor.moveToPosition(-1);
      // Fills the contributor map before any tag is built, so each tag can be paired with its
      // contributor in the pass below.
      __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_collectionContributor);
      while (_cursor.moveToNext()) {
        // Finds the list for this tag's localPersonId. A null result means the row belongs to no
        // requested person, and it is skipped.
        final ArrayList<PersonMemoriesTag.MemoryTagWithContributor> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final PersonMemoriesTag.MemoryTagWithContributor _item_1;
          final MemoryTagEntity _tmpMemory;
          final boolean _tmpIsNull;
          // As with persons, the tag entity is null only when every column is NULL.
          _tmpIsNull = _cursor.isNull(_cursorIndexOfMemoryId) && _cursor.isNull(_cursorIndexOfTagId) && _cursor.isNull(_cursorIndexOfLocalTagId) && _cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfIsSoftTag) && _cursor.isNull(_cursorIndexOfIsDeletableByCaller) && _cursor.isNull(_cursorIndexOfIsEditableByCaller) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfLocalPersonId) && _cursor.isNull(_cursorIndexOfPersonaId) && _cursor.isNull(_cursorIndexOfContributorPatronId) && _cursor.isNull(_cursorIndexOfContributorCisUserId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfAttemptCount) && _cursor.isNull(_cursorIndexOfLastAttempt) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOf_id);
          if (_tmpIsNull) {
            _tmpMemory = null;
          } else {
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
            // contributorPatronId and status are read as primitive ints. The MemoryTagEntity
            // constructor takes them unboxed, unlike the nullable personaId.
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
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOf_id);
            _tmpMemory = new MemoryTagEntity(_tmpMemoryId,_tmpTagId,_tmpLocalTagId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpIsSoftTag,_tmpIsDeletableByCaller,_tmpIsEditableByCaller,_tmpTitle,_tmpCategory,_tmpLocalPersonId,_tmpPersonaId,_tmpContributorPatronId,_tmpContributorCisUserId,_tmpStatus,_tmpAttemptCount,_tmpLastAttempt,_tmpLruTime,_tmpId);
          }
          final ContributorEntity _tmpContributor_1;
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfContributorCisUserId);
          }
          if (_tmpKey_1 != null) {
            // The contributor is null when the tag has no cisUserId or no contributor row exists
            // with that id.
            _tmpContributor_1 = _collectionContributor.get(_tmpKey_1);
          } else {
            _tmpContributor_1 = null;
          }
          _item_1 = new PersonMemoriesTag.MemoryTagWithContributor(_tmpMemory,_tmpContributor_1);
          // Tags are appended in cursor order. The IN query has no ORDER BY, so the order within a
          // person's list is not defined.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills the portrait map in place. Each key is a legacyPersonId, matched against portrait.pid.
  // It follows the same batching, copy-back and null-placeholder rules as the contributor loader.
  private void __fetchRelationshipportraitAsorgWelrariaDataPersistencePortraitPortraitEntity(
      final ArrayMap<String, PortraitEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, PortraitEntity> _tmpInnerMap = new ArrayMap<String, PortraitEntity>(
          RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipportraitAsorgWelrariaDataPersistencePortraitPortraitEntity(_tmpInnerMap);
          _map.putAll((Map<String, PortraitEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, PortraitEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipportraitAsorgWelrariaDataPersistencePortraitPortraitEntity(_tmpInnerMap);
        _map.putAll((Map<String, PortraitEntity>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Portraits are matched on pid. The listed column order fixes the positions used by the
    // hard-coded indexes below.
    _stringBuilder.append("SELECT `pid`,`id`,`x`,`y`,`width`,`height`,`rotation`,`processingStateModel`,`screeningStateModel`,`srcArtifactId`,`reason`,`hash`,`originalUrl`,`squareUrl`,`iconUrl`,`mediaType`,`lruTime`,`contributorCisUserId`,`lastModifiedTime` FROM `portrait` WHERE `pid` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final String _item = _map.keyAt(i);
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // A single pass over the rows is enough here, so no in-memory copy is requested.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pid");
      if (_itemKeyIndex == -1) {
        // If the pid column is missing, every portrait in the map stays null.
        return;
      }
      final int _cursorIndexOfPid = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfX = 2;
      final int _cursorIndexOfY = 3;
      final int _cursorIndexOfWidth = 4;
      final int _cursorIndexOfHeight = 5;
      final int _cursorIndexOfRotation = 6;
      final int _cursorIndexOfProcessingStateModel = 7;
      final int _cursorIndexOfScreeningStateModel = 8;
      final int _cursorIndexOfSrcArtifactId = 9;
      final int _cursorIndexOfReason = 10;
      final int _cursorIndexOfHash = 11;
      final int _cursorIndexOfOriginalUrl = 12;
      final int _cursorIndexOfSquareUrl = 13;
      final int _cursorIndexOfIconUrl = 14;
      final int _cursorIndexOfMediaType = 15;
      final int _cursorIndexOfLruTime = 16;
      final int _cursorIndexOfContributorCisUserId = 17;
      final int _cursorIndexOfLastModifiedTime = 18;
      while (_cursor.moveToNext()) {
        // A NULL pid cannot be matched to any requested key, so the row is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final boolean _containsKey = _map.containsKey(_tmpKey);
        if (_containsKey) {
          final PortraitEntity _item_1;
          final String _tmpPid;
          if (_cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = _cursor.getString(_cursorIndexOfPid);
          }
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final double _tmpX;
          _tmpX = _cursor.getDouble(_cursorIndexOfX);
          final double _tmpY;
          _tmpY = _cursor.getDouble(_cursorIndexOfY);
          final double _tmpWidth;
          _tmpWidth = _cursor.getDouble(_cursorIndexOfWidth);
          final double _tmpHeight;
          _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
          final int _tmpRotation;
          _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
          final String _tmpProcessingStateModel;
          if (_cursor.isNull(_cursorIndexOfProcessingStateModel)) {
            _tmpProcessingStateModel = null;
          } else {
            _tmpProcessingStateModel = _cursor.getString(_cursorIndexOfProcessingStateModel);
          }
          final String _tmpScreeningStateModel;
          if (_cursor.isNull(_cursorIndexOfScreeningStateModel)) {
            _tmpScreeningStateModel = null;
          } else {
            _tmpScreeningStateModel = _cursor.getString(_cursorIndexOfScreeningStateModel);
          }
          final int _tmpSrcArtifactId;
          _tmpSrcArtifactId = _cursor.getInt(_cursorIndexOfSrcArtifactId);
          final String _tmpReason;
          if (_cursor.isNull(_cursorIndexOfReason)) {
            _tmpReason = null;
          } else {
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
          }
          final String _tmpHash;
          if (_cursor.isNull(_cursorIndexOfHash)) {
            _tmpHash = null;
          } else {
            _tmpHash = _cursor.getString(_cursorIndexOfHash);
          }
          final String _tmpOriginalUrl;
          if (_cursor.isNull(_cursorIndexOfOriginalUrl)) {
            _tmpOriginalUrl = null;
          } else {
            _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
          }
          final String _tmpSquareUrl;
          if (_cursor.isNull(_cursorIndexOfSquareUrl)) {
            _tmpSquareUrl = null;
          } else {
            _tmpSquareUrl = _cursor.getString(_cursorIndexOfSquareUrl);
          }
          final String _tmpIconUrl;
          if (_cursor.isNull(_cursorIndexOfIconUrl)) {
            _tmpIconUrl = null;
          } else {
            _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
          }
          final String _tmpMediaType;
          if (_cursor.isNull(_cursorIndexOfMediaType)) {
            _tmpMediaType = null;
          } else {
            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
          }
          final long _tmpLruTime;
          _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
          final String _tmpContributorCisUserId;
          if (_cursor.isNull(_cursorIndexOfContributorCisUserId)) {
            _tmpContributorCisUserId = null;
          } else {
            _tmpContributorCisUserId = _cursor.getString(_cursorIndexOfContributorCisUserId);
          }
          final long _tmpLastModifiedTime;
          _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
          _item_1 = new PortraitEntity(_tmpPid,_tmpId,_tmpX,_tmpY,_tmpWidth,_tmpHeight,_tmpRotation,_tmpProcessingStateModel,_tmpScreeningStateModel,_tmpSrcArtifactId,_tmpReason,_tmpHash,_tmpOriginalUrl,_tmpSquareUrl,_tmpIconUrl,_tmpMediaType,_tmpLruTime,_tmpContributorCisUserId,_tmpLastModifiedTime);
          // Replaces the key's null placeholder. If several portraits share a pid, the last one
          // read is kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
