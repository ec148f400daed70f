/*
 * Stores ContactEntity objects as rows of the `contact` table through Room and runs the contact
 * queries that ContactsDao declares. The constructor builds one statement adapter per write kind
 * and two shared whole-table statements. Each write method runs one of them inside its own
 * transaction, either on Room's coroutine executor or, for the ...Java variants, on the calling
 * thread. Reads bind a pooled RoomSQLiteQuery, walk the cursor and rebuild entities column by
 * column. The flow query pairs each contact with the contributor row whose cisUserId equals the
 * contact's cisId; the private helper at the end fetches those contributors in batches of at most
 * 999 keys.
 */
package org.welraria.data.persistence.contacts;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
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
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.welraria.data.persistence.contributor.ContributorEntity;

/**
 * Extends ContactsDao so that the two upsert overloads can reach the superclass bodies through
 * ContactsDao_Impl.super. Every other override talks to the database directly through the adapters
 * and shared statements held in the fields below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactsDao_Impl extends ContactsDao {
  // The one database that every adapter and statement here is tied to. It also supplies the
  // beginTransaction, setTransactionSuccessful and endTransaction calls that every write wraps
  // around its statement.
  private final RoomDatabase __db;

  // Insert adapter. Its bind method must fill the 23 placeholders in exactly the order of the
  // column list in its INSERT text.
  private final EntityInsertionAdapter<ContactEntity> __insertionAdapterOfContactEntity;

  // Delete adapter. It matches on cisId only, so every other field of the entity passed in is
  // ignored when choosing the row to remove.
  private final EntityDeletionOrUpdateAdapter<ContactEntity> __deletionAdapterOfContactEntity;

  // Update adapter. It rewrites all 23 columns of the row whose cisId equals the entity's cisId,
  // so the entity's full state replaces what is stored.
  private final EntityDeletionOrUpdateAdapter<ContactEntity> __updateAdapterOfContactEntity;

  // Shared statement that sets lruTime to 0 on every contact row. Both expireAll and expireAllJava
  // acquire it and release it when they finish.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Shared statement that removes every contact row. It is used by deleteAll and by deleteAllJava.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the three adapters and two shared statements but runs no SQL itself. Each query text is
  // only compiled once a method acquires that statement.
  public ContactsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactEntity = new EntityInsertionAdapter<ContactEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception rather than
        // replace or skip the row. The calling method's transaction then rolls back.
        return "INSERT OR ABORT INTO `contact` (`cisId`,`name`,`portraitUrl`,`lastUpdated`,`kinshipDegree`,`kinshipDescriptor`,`commonAncestorPersonId`,`userParentId`,`line`,`commonAncestorCoParentId`,`relationshipDescription`,`pathSummary`,`regionId`,`regionLatitude`,`regionLongitude`,`countryId`,`countryLatitude`,`countryLongitude`,`countryName`,`countryCode`,`regionName`,`regionCode`,`lruTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
        // Binding is positional: placeholder n takes the nth column of the INSERT list, so
        // reordering one side without the other writes values into the wrong columns. Each
        // nullable field binds SQL NULL instead of calling a typed bind with null.
        if (value.getCisId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCisId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPortraitUrl());
        }
        // lastUpdated is bound with no null check, so placeholder 4 always receives an integer.
        stmt.bindLong(4, value.getLastUpdated());
        if (value.getKinshipDegree() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getKinshipDegree());
        }
        if (value.getKinshipDescriptor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKinshipDescriptor());
        }
        if (value.getCommonAncestorPersonId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCommonAncestorPersonId());
        }
        if (value.getUserParentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserParentId());
        }
        if (value.getLine() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLine());
        }
        if (value.getCommonAncestorCoParentId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCommonAncestorCoParentId());
        }
        if (value.getRelationshipDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRelationshipDescription());
        }
        if (value.getPathSummary() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPathSummary());
        }
        // regionId and countryId are written as integers and the four coordinates as doubles.
        // getContact reads them back with the same types, getInt and getDouble.
        if (value.getRegionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getRegionId());
        }
        if (value.getRegionLatitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getRegionLatitude());
        }
        if (value.getRegionLongitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getRegionLongitude());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getCountryId());
        }
        if (value.getCountryLatitude() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getCountryLatitude());
        }
        if (value.getCountryLongitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getCountryLongitude());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCountryName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCountryCode());
        }
        if (value.getRegionName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRegionName());
        }
        if (value.getRegionCode() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getRegionCode());
        }
        // lruTime fills the last placeholder, 23, and like lastUpdated is bound without a null
        // check.
        stmt.bindLong(23, value.getLruTime());
      }
    };
    this.__deletionAdapterOfContactEntity = new EntityDeletionOrUpdateAdapter<ContactEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact` WHERE `cisId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
        // A null cisId binds NULL, and `cisId = NULL` is never true in SQL, so such an entity
        // deletes no row and the count is 0.
        if (value.getCisId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCisId());
        }
      }
    };
    this.__updateAdapterOfContactEntity = new EntityDeletionOrUpdateAdapter<ContactEntity>(__db) {
      @Override
      public String createQuery() {
        // cisId is both a SET target and the WHERE key. Both values come from the same entity, so
        // this adapter never changes a row's key, and an entity whose cisId is not stored updates
        // 0 rows.
        return "UPDATE OR ABORT `contact` SET `cisId` = ?,`name` = ?,`portraitUrl` = ?,`lastUpdated` = ?,`kinshipDegree` = ?,`kinshipDescriptor` = ?,`commonAncestorPersonId` = ?,`userParentId` = ?,`line` = ?,`commonAncestorCoParentId` = ?,`relationshipDescription` = ?,`pathSummary` = ?,`regionId` = ?,`regionLatitude` = ?,`regionLongitude` = ?,`countryId` = ?,`countryLatitude` = ?,`countryLongitude` = ?,`countryName` = ?,`countryCode` = ?,`regionName` = ?,`regionCode` = ?,`lruTime` = ? WHERE `cisId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
        // Placeholders 1 to 23 follow the same column order, and the same null handling, as the
        // insert adapter's bind.
        if (value.getCisId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCisId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPortraitUrl());
        }
        stmt.bindLong(4, value.getLastUpdated());
        if (value.getKinshipDegree() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getKinshipDegree());
        }
        if (value.getKinshipDescriptor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKinshipDescriptor());
        }
        if (value.getCommonAncestorPersonId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCommonAncestorPersonId());
        }
        if (value.getUserParentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserParentId());
        }
        if (value.getLine() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLine());
        }
        if (value.getCommonAncestorCoParentId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCommonAncestorCoParentId());
        }
        if (value.getRelationshipDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRelationshipDescription());
        }
        if (value.getPathSummary() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPathSummary());
        }
        if (value.getRegionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getRegionId());
        }
        if (value.getRegionLatitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getRegionLatitude());
        }
        if (value.getRegionLongitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getRegionLongitude());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getCountryId());
        }
        if (value.getCountryLatitude() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getCountryLatitude());
        }
        if (value.getCountryLongitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getCountryLongitude());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCountryName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCountryCode());
        }
        if (value.getRegionName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRegionName());
        }
        if (value.getRegionCode() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getRegionCode());
        }
        stmt.bindLong(23, value.getLruTime());
        // Placeholder 24 is the WHERE key. With a null cisId the comparison is never true, so no
        // row is updated.
        if (value.getCisId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCisId());
        }
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only lruTime changes; every other column is left as it is. For example, a row stored
        // with lruTime 1234 reads back with 0 afterwards.
        final String _query = "UPDATE contact SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row is removed by one statement.
        final String _query = "DELETE FROM contact";
        return _query;
      }
    };
  }

  // Suspends the caller until the row is written, then resumes with the rowid that
  // insertAndReturnId reports for the new row.
  @Override
  public Object insert(final ContactEntity item, final Continuation<? super Long> continuation) {
    // The true flag marks the work as transactional, so Room runs it on its transaction executor
    // rather than its query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped, and endTransaction in
        // the finally rolls the insert back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfContactEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // All items go in under one transaction. A single row that hits the OR ABORT conflict check
  // rolls back every row of the batch, and an empty list writes nothing and still returns Unit.
  @Override
  public Object insert(final List<? extends ContactEntity> items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfContactEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Resumes with the number of rows the DELETE removed, which is 0 when no stored row has the
  // item's cisId.
  @Override
  public Object delete(final ContactEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // The total starts at 0 and takes the row count from handle, so the value returned is
          // exactly what the statement reports.
          _total +=__deletionAdapterOfContactEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // handleMultiple runs the delete once per item and sums the affected row counts. For example,
  // three items of which one is not stored return 2.
  @Override
  public Object delete(final List<? extends ContactEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__deletionAdapterOfContactEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Resumes with the number of rows whose cisId matched the item. That is 0 when the item is not
  // stored, in which case nothing is inserted.
  @Override
  public Object update(final ContactEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfContactEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates the items one after another under one transaction. The summed count is returned, and a
  // conflict on any item throws and undoes the updates already made in this call.
  @Override
  public Object update(final List<? extends ContactEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfContactEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the superclass body inside withTransaction, so any DAO calls it makes share one
  // transaction. They all commit together, or all roll back if the body throws; the Long returned
  // is whatever that body yields.
  @Override
  public Object upsert(final ContactEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
        return ContactsDao_Impl.super.upsert(item, __cont);
    }, $completion);
  }

  // List form of the upsert above. It wraps the superclass body in one transaction and resumes
  // with the list that body returns.
  @Override
  public Object upsert(final List<ContactEntity> items,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
        return ContactsDao_Impl.super.upsert(items, __cont);
    }, $completion);
  }

  // Suspending form of expireAllJava. It runs on Room's transaction executor and resumes once the
  // update has committed.
  @Override
  public Object expireAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in the finally
        // after the transaction ends, so it goes back for reuse even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of changed rows, which this method discards.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfExpireAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking form that runs on the calling thread. Room's beginTransaction rejects the main thread
  // unless the database was built to allow main-thread queries.
  @Override
  public void expireAllJava() {
    // Throws if this thread carries the context of a suspending transaction without being inside
    // it, because a blocking write from there would run outside that transaction.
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

  // Empties the table in one transaction. Collectors of getContactsWithContributorsFlow observe
  // the contact table, so they then receive an empty list.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // As in expireAll, the shared statement is released in the finally, so a failed delete
        // still frees it for the next caller.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking form of deleteAll, with the same suspending-transaction guard as expireAllJava.
  @Override
  public void deleteAllJava() {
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

  // Looks up at most one contact by cisId and resumes with null when no row matches.
  @Override
  public Object getContact(final String cisId, final Continuation<? super ContactEntity> continuation) {
    final String _sql = "SELECT * FROM contact WHERE cisId = ? LIMIT 1";
    // Taken from Room's statement pool with space for one bind argument. It is released in the
    // finally of the callable, so every call acquires a fresh one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cisId binds NULL, and `cisId = NULL` is never true, so the call returns null rather
    // than failing.
    if (cisId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cisId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a single SELECT needs no transaction, so Room runs the callable on its query
    // executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ContactEntity>() {
      @Override
      public ContactEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the order that SELECT * returns does not matter. A
          // missing column throws IllegalArgumentException instead of reading the wrong value.
          final int _cursorIndexOfCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfKinshipDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "kinshipDegree");
          final int _cursorIndexOfKinshipDescriptor = CursorUtil.getColumnIndexOrThrow(_cursor, "kinshipDescriptor");
          final int _cursorIndexOfCommonAncestorPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "commonAncestorPersonId");
          final int _cursorIndexOfUserParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "userParentId");
          final int _cursorIndexOfLine = CursorUtil.getColumnIndexOrThrow(_cursor, "line");
          final int _cursorIndexOfCommonAncestorCoParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commonAncestorCoParentId");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfPathSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "pathSummary");
          final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
          final int _cursorIndexOfRegionLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "regionLatitude");
          final int _cursorIndexOfRegionLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "regionLongitude");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
          final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
          final int _cursorIndexOfRegionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCode");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ContactEntity _result;
          // LIMIT 1 yields at most one row. An empty cursor makes moveToFirst return false and the
          // result null.
          if(_cursor.moveToFirst()) {
            final String _tmpCisId;
            if (_cursor.isNull(_cursorIndexOfCisId)) {
              _tmpCisId = null;
            } else {
              _tmpCisId = _cursor.getString(_cursorIndexOfCisId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPortraitUrl;
            if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
              _tmpPortraitUrl = null;
            } else {
              _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
            }
            final int _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getInt(_cursorIndexOfLastUpdated);
            // Nullable numeric columns are checked with isNull first, because getInt on a NULL
            // column yields 0 and would turn a missing value into a real zero.
            final Integer _tmpKinshipDegree;
            if (_cursor.isNull(_cursorIndexOfKinshipDegree)) {
              _tmpKinshipDegree = null;
            } else {
              _tmpKinshipDegree = _cursor.getInt(_cursorIndexOfKinshipDegree);
            }
            final String _tmpKinshipDescriptor;
            if (_cursor.isNull(_cursorIndexOfKinshipDescriptor)) {
              _tmpKinshipDescriptor = null;
            } else {
              _tmpKinshipDescriptor = _cursor.getString(_cursorIndexOfKinshipDescriptor);
            }
            final String _tmpCommonAncestorPersonId;
            if (_cursor.isNull(_cursorIndexOfCommonAncestorPersonId)) {
              _tmpCommonAncestorPersonId = null;
            } else {
              _tmpCommonAncestorPersonId = _cursor.getString(_cursorIndexOfCommonAncestorPersonId);
            }
            final String _tmpUserParentId;
            if (_cursor.isNull(_cursorIndexOfUserParentId)) {
              _tmpUserParentId = null;
            } else {
              _tmpUserParentId = _cursor.getString(_cursorIndexOfUserParentId);
            }
            final String _tmpLine;
            if (_cursor.isNull(_cursorIndexOfLine)) {
              _tmpLine = null;
            } else {
              _tmpLine = _cursor.getString(_cursorIndexOfLine);
            }
            final String _tmpCommonAncestorCoParentId;
            if (_cursor.isNull(_cursorIndexOfCommonAncestorCoParentId)) {
              _tmpCommonAncestorCoParentId = null;
            } else {
              _tmpCommonAncestorCoParentId = _cursor.getString(_cursorIndexOfCommonAncestorCoParentId);
            }
            final String _tmpRelationshipDescription;
            if (_cursor.isNull(_cursorIndexOfRelationshipDescription)) {
              _tmpRelationshipDescription = null;
            } else {
              _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
            }
            final String _tmpPathSummary;
            if (_cursor.isNull(_cursorIndexOfPathSummary)) {
              _tmpPathSummary = null;
            } else {
              _tmpPathSummary = _cursor.getString(_cursorIndexOfPathSummary);
            }
            final Integer _tmpRegionId;
            if (_cursor.isNull(_cursorIndexOfRegionId)) {
              _tmpRegionId = null;
            } else {
              _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
            }
            // The coordinate columns use the same NULL check with getDouble, so an unset latitude
            // stays null rather than becoming 0.0.
            final Double _tmpRegionLatitude;
            if (_cursor.isNull(_cursorIndexOfRegionLatitude)) {
              _tmpRegionLatitude = null;
            } else {
              _tmpRegionLatitude = _cursor.getDouble(_cursorIndexOfRegionLatitude);
            }
            final Double _tmpRegionLongitude;
            if (_cursor.isNull(_cursorIndexOfRegionLongitude)) {
              _tmpRegionLongitude = null;
            } else {
              _tmpRegionLongitude = _cursor.getDouble(_cursorIndexOfRegionLongitude);
            }
            final Integer _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            }
            final Double _tmpCountryLatitude;
            if (_cursor.isNull(_cursorIndexOfCountryLatitude)) {
              _tmpCountryLatitude = null;
            } else {
              _tmpCountryLatitude = _cursor.getDouble(_cursorIndexOfCountryLatitude);
            }
            final Double _tmpCountryLongitude;
            if (_cursor.isNull(_cursorIndexOfCountryLongitude)) {
              _tmpCountryLongitude = null;
            } else {
              _tmpCountryLongitude = _cursor.getDouble(_cursorIndexOfCountryLongitude);
            }
            final String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpRegionName;
            if (_cursor.isNull(_cursorIndexOfRegionName)) {
              _tmpRegionName = null;
            } else {
              _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
            }
            final String _tmpRegionCode;
            if (_cursor.isNull(_cursorIndexOfRegionCode)) {
              _tmpRegionCode = null;
            } else {
              _tmpRegionCode = _cursor.getString(_cursorIndexOfRegionCode);
            }
            final long _tmpLruTime;
            // lruTime is read with getLong, matching the bindLong used when it is written.
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            // Constructor arguments are positional and follow the table's column order, so any
            // change to ContactEntity's constructor has to be mirrored here.
            _result = new ContactEntity(_tmpCisId,_tmpName,_tmpPortraitUrl,_tmpLastUpdated,_tmpKinshipDegree,_tmpKinshipDescriptor,_tmpCommonAncestorPersonId,_tmpUserParentId,_tmpLine,_tmpCommonAncestorCoParentId,_tmpRelationshipDescription,_tmpPathSummary,_tmpRegionId,_tmpRegionLatitude,_tmpRegionLongitude,_tmpCountryId,_tmpCountryLatitude,_tmpCountryLongitude,_tmpCountryName,_tmpCountryCode,_tmpRegionName,_tmpRegionCode,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled statement are both freed even when reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Emits a list when collected, and again each time Room reports a write to the contact or
  // contributor table. Each element pairs one contact row with its contributor, or with null when
  // none is stored.
  @Override
  public Flow<List<ContactWithContributorEntity>> getContactsWithContributorsFlow() {
    final String _sql = "SELECT `contact`.`cisId` AS `cisId`, `contact`.`name` AS `name`, `contact`.`portraitUrl` AS `portraitUrl`, `contact`.`lastUpdated` AS `lastUpdated`, `contact`.`kinshipDegree` AS `kinshipDegree`, `contact`.`kinshipDescriptor` AS `kinshipDescriptor`, `contact`.`commonAncestorPersonId` AS `commonAncestorPersonId`, `contact`.`userParentId` AS `userParentId`, `contact`.`line` AS `line`, `contact`.`commonAncestorCoParentId` AS `commonAncestorCoParentId`, `contact`.`relationshipDescription` AS `relationshipDescription`, `contact`.`pathSummary` AS `pathSummary`, `contact`.`regionId` AS `regionId`, `contact`.`regionLatitude` AS `regionLatitude`, `contact`.`regionLongitude` AS `regionLongitude`, `contact`.`countryId` AS `countryId`, `contact`.`countryLatitude` AS `countryLatitude`, `contact`.`countryLongitude` AS `countryLongitude`, `contact`.`countryName` AS `countryName`, `contact`.`countryCode` AS `countryCode`, `contact`.`regionName` AS `regionName`, `contact`.`regionCode` AS `regionCode`, `contact`.`lruTime` AS `lruTime` FROM contact";
    // Takes no arguments. The statement is not released after each run because the flow re-runs
    // this same callable on every change; it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // true runs each query in a transaction. Both tables are listed so that a contributor write
    // also triggers a new list, even though the main SELECT reads only contact.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"contributor",
        "contact"}, new Callable<List<ContactWithContributorEntity>>() {
      @Override
      public List<ContactWithContributorEntity> call() throws Exception {
        // The transaction makes the contact read and the contributor lookup see the same database
        // state, because no write can commit between the two queries.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Collect the contact ids (column 0) to look up the related contributors.
            final ArrayMap<String, ContributorEntity> _collectioncontributorAsorgWelrariaDataPersistenceContributorContributorEntity = new ArrayMap<String, ContributorEntity>();
            // First pass over the rows: each cisId becomes a map key with a null value. A cisId
            // that occurs in several rows collapses to one entry, so its contributor is looked up
            // only once.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(0);
              _collectioncontributorAsorgWelrariaDataPersistenceContributorContributorEntity.put(_tmpKey, null);
            }
            // Moves the cursor back before the first row, so the second moveToNext loop starts at
            // row 0. Without it that loop would see no rows at all.
            _cursor.moveToPosition(-1);
            // Fills the map's values in place. Keys that have no contributor row keep the null
            // placeholder.
            __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_collectioncontributorAsorgWelrariaDataPersistenceContributorContributorEntity);
            // Sized to the row count, because each row adds exactly one pair.
            final List<ContactWithContributorEntity> _result = new ArrayList<ContactWithContributorEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ContactEntity _tmpContact;
              // A contact is built unless all 23 columns are NULL. In that case the pair carries a
              // null contact, and a pair is still added for the row.
              if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22))) {
                final String _tmpCisId;
                // Columns are read by fixed position, 0 to 22, which is the order of the explicit
                // SELECT list. Adding or moving a column there shifts every index used here.
                if (_cursor.isNull(0)) {
                  _tmpCisId = null;
                } else {
                  _tmpCisId = _cursor.getString(0);
                }
                final String _tmpName;
                if (_cursor.isNull(1)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(1);
                }
                final String _tmpPortraitUrl;
                if (_cursor.isNull(2)) {
                  _tmpPortraitUrl = null;
                } else {
                  _tmpPortraitUrl = _cursor.getString(2);
                }
                final int _tmpLastUpdated;
                _tmpLastUpdated = _cursor.getInt(3);
                final Integer _tmpKinshipDegree;
                if (_cursor.isNull(4)) {
                  _tmpKinshipDegree = null;
                } else {
                  _tmpKinshipDegree = _cursor.getInt(4);
                }
                final String _tmpKinshipDescriptor;
                if (_cursor.isNull(5)) {
                  _tmpKinshipDescriptor = null;
                } else {
                  _tmpKinshipDescriptor = _cursor.getString(5);
                }
                final String _tmpCommonAncestorPersonId;
                if (_cursor.isNull(6)) {
                  _tmpCommonAncestorPersonId = null;
                } else {
                  _tmpCommonAncestorPersonId = _cursor.getString(6);
                }
                final String _tmpUserParentId;
                if (_cursor.isNull(7)) {
                  _tmpUserParentId = null;
                } else {
                  _tmpUserParentId = _cursor.getString(7);
                }
                final String _tmpLine;
                if (_cursor.isNull(8)) {
                  _tmpLine = null;
                } else {
                  _tmpLine = _cursor.getString(8);
                }
                final String _tmpCommonAncestorCoParentId;
                if (_cursor.isNull(9)) {
                  _tmpCommonAncestorCoParentId = null;
                } else {
                  _tmpCommonAncestorCoParentId = _cursor.getString(9);
                }
                final String _tmpRelationshipDescription;
                if (_cursor.isNull(10)) {
                  _tmpRelationshipDescription = null;
                } else {
                  _tmpRelationshipDescription = _cursor.getString(10);
                }
                final String _tmpPathSummary;
                if (_cursor.isNull(11)) {
                  _tmpPathSummary = null;
                } else {
                  _tmpPathSummary = _cursor.getString(11);
                }
                final Integer _tmpRegionId;
                if (_cursor.isNull(12)) {
                  _tmpRegionId = null;
                } else {
                  _tmpRegionId = _cursor.getInt(12);
                }
                final Double _tmpRegionLatitude;
                if (_cursor.isNull(13)) {
                  _tmpRegionLatitude = null;
                } else {
                  _tmpRegionLatitude = _cursor.getDouble(13);
                }
                final Double _tmpRegionLongitude;
                if (_cursor.isNull(14)) {
                  _tmpRegionLongitude = null;
                } else {
                  _tmpRegionLongitude = _cursor.getDouble(14);
                }
                final Integer _tmpCountryId;
                if (_cursor.isNull(15)) {
                  _tmpCountryId = null;
                } else {
                  _tmpCountryId = _cursor.getInt(15);
                }
                final Double _tmpCountryLatitude;
                if (_cursor.isNull(16)) {
                  _tmpCountryLatitude = null;
                } else {
                  _tmpCountryLatitude = _cursor.getDouble(16);
                }
                final Double _tmpCountryLongitude;
                if (_cursor.isNull(17)) {
                  _tmpCountryLongitude = null;
                } else {
                  _tmpCountryLongitude = _cursor.getDouble(17);
                }
                final String _tmpCountryName;
                if (_cursor.isNull(18)) {
                  _tmpCountryName = null;
                } else {
                  _tmpCountryName = _cursor.getString(18);
                }
                final String _tmpCountryCode;
                if (_cursor.isNull(19)) {
                  _tmpCountryCode = null;
                } else {
                  _tmpCountryCode = _cursor.getString(19);
                }
                final String _tmpRegionName;
                if (_cursor.isNull(20)) {
                  _tmpRegionName = null;
                } else {
                  _tmpRegionName = _cursor.getString(20);
                }
                final String _tmpRegionCode;
                if (_cursor.isNull(21)) {
                  _tmpRegionCode = null;
                } else {
                  _tmpRegionCode = _cursor.getString(21);
                }
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(22);
                // The same positional constructor call as in getContact, fed from column positions
                // instead of looked-up indexes.
                _tmpContact = new ContactEntity(_tmpCisId,_tmpName,_tmpPortraitUrl,_tmpLastUpdated,_tmpKinshipDegree,_tmpKinshipDescriptor,_tmpCommonAncestorPersonId,_tmpUserParentId,_tmpLine,_tmpCommonAncestorCoParentId,_tmpRelationshipDescription,_tmpPathSummary,_tmpRegionId,_tmpRegionLatitude,_tmpRegionLongitude,_tmpCountryId,_tmpCountryLatitude,_tmpCountryLongitude,_tmpCountryName,_tmpCountryCode,_tmpRegionName,_tmpRegionCode,_tmpLruTime);
              }  else  {
                _tmpContact = null;
              }
              final ContributorEntity _tmpContributorAsorgWelrariaDataPersistenceContributorContributorEntity;
              final String _tmpKey_1;
              // Column 0, the contact's cisId, is the join key. For example, a contact with cisId
              // "A1" gets the contributor whose cisUserId is "A1", or null when no such
              // contributor exists.
              _tmpKey_1 = _cursor.getString(0);
              _tmpContributorAsorgWelrariaDataPersistenceContributorContributorEntity = _collectioncontributorAsorgWelrariaDataPersistenceContributorContributorEntity.get(_tmpKey_1);
              // The pair is added even when the contributor is null, so the list always has one
              // entry per contact row.
              _result.add(new ContactWithContributorEntity(_tmpContact,_tmpContributorAsorgWelrariaDataPersistenceContributorContributorEntity));
            }
            // Marked successful only after every row has been read. An exception leaves the
            // transaction unmarked, and endTransaction then rolls it back; since only reads ran,
            // nothing is changed.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the statement to Room's pool when the callable is garbage-collected, after which
      // the flow can no longer re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists the type converter classes this DAO relies on. It is empty because every column maps to
  // a plain string, number or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Replaces each null value in the map with the ContributorEntity whose cisUserId equals that
  // key. Keys with no match keep null, and a map of more than 999 keys is split across recursive
  // calls.
  private void __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(
      final ArrayMap<String, ContributorEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys, for example because the contact table is empty, means no query runs at all.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // With 2500 keys, the loop below builds batches of 999, 999 and 502 keys. Each batch is under
    // the limit, so every recursive call skips this branch.
    if (_map.size() > 999) {
      // Query in batches of 999 keys to stay within the bind parameter limit.
      ArrayMap<String, ContributorEntity> _tmpInnerMap = new ArrayMap<String, ContributorEntity>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // Only the key is copied into the batch. Its value starts as null and is filled by the
        // recursive call.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // When a batch reaches 999 keys it is fetched, its results are merged back into _map over
        // the null placeholders, and a new empty batch is started.
        if (_tmpIndex == 999) {
          __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_tmpInnerMap);
          _map.putAll((Map) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ContributorEntity>(999);
          _tmpIndex = 0;
        }
      }
      // Fetches the last partial batch, for example 502 keys out of 2500. When the key count is an
      // exact multiple of 999, _tmpIndex is 0 here and this step is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipcontributorAsorgWelrariaDataPersistenceContributorContributorEntity(_tmpInnerMap);
        _map.putAll((Map) _tmpInnerMap);
      }
      // The large map has now been filled batch by batch, so the single-query path below must not
      // also run for it.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The query text is built on each call, because the number of placeholders depends on how many
    // keys there are.
    _stringBuilder.append("SELECT `cisUserId`,`contributorId`,`patronId`,`contactName`,`email`,`phoneNumber`,`givenName`,`familyName`,`preferredLanguage`,`profileName`,`fullName`,`portraitUrl`,`countryName`,`countryFullName`,`countryLatitude`,`countryLongitude`,`stateOrProvinceName`,`stateOrProvinceFullName`,`stateOrProvinceLatitude`,`stateOrProvinceLongitude`,`optedInToUserRelationship`,`invitePending`,`isFsConsultant`,`isRecentContact`,`isContact`,`relationshipDescription`,`relationshipPathData`,`lruTime` FROM `contributor` WHERE `cisUserId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated ? per key; for example, three keys give `IN (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is exactly one bind argument per key, since nothing else in the query takes a
    // parameter.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order. A null key binds NULL, which IN never matches, so that key
    // keeps its null value.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs without opening its own transaction. When reached from the flow, it runs inside the
    // transaction opened there.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name. If it is absent, the method returns early and every value
      // in the map stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "cisUserId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions follow the order of the SELECT list above: 28 columns, numbered 0 to 27.
      // Editing that list means renumbering these.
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
        // Only rows whose key is in this map are used. If several contributor rows share one
        // cisUserId, the last one read replaces the earlier ones.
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
          // patronId is nullable and read as a long, with the isNull check keeping a missing value
          // null instead of 0.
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
          // The contributor coordinates are read as Float, whereas the contact coordinates are
          // read as Double.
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
          // Booleans are stored as integers: any non-zero value, such as 1 or 2, reads as true,
          // and 0 reads as false.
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
          // lruTime is read without a NULL check, as a primitive long.
          final long _tmpLruTime;
          _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
          // Constructor arguments are positional in SELECT order, so any change to
          // ContributorEntity's constructor has to be reflected here.
          _item_1 = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPathData,_tmpLruTime);
          // Overwrites the null placeholder for this key. The caller sees the result only through
          // this in-place update, because the method returns nothing.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed even when building an entity throws.
      _cursor.close();
    }
  }
}
