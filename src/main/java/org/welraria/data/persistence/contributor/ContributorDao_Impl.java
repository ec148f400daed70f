package org.welraria.data.persistence.contributor;

import android.database.Cursor;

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
 * Concrete ContributorDao over a single RoomDatabase, with unchecked and deprecation warnings
 * suppressed for the whole class. Its only state is the database handle plus the adapters and
 * shared statements built in the constructor, all final. Nothing about contributors is cached
 * here, so every read goes back to the table and every write is visible to the next read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContributorDao_Impl extends ContributorDao {
  // The database that every adapter, shared statement, pooled query and transaction in this class
  // uses. Transactions are begun and ended on this object, and its invalidation tracker re-runs
  // the LiveData and Flow reads whenever the contributor table is written through it.
  private final RoomDatabase __db;

  // Writes a whole ContributorEntity as one new row through a 28-column INSERT OR ABORT, and
  // serves both insert overloads. Because of the ABORT conflict clause, a constraint clash such as
  // an existing row with the same key makes the insert throw instead of replacing the stored row.
  private final EntityInsertionAdapter<ContributorEntity> __insertionAdapterOfContributorEntity;

  // Deletes the row whose cisUserId equals the entity's cisUserId. Every other field of the entity
  // is ignored, so a stale or partly filled entity still removes the stored row as long as that
  // one key matches.
  private final EntityDeletionOrUpdateAdapter<ContributorEntity> __deletionAdapterOfContributorEntity;

  // Overwrites all 28 columns of the row matched by the entity's cisUserId. The whole row is
  // replaced, so any field that is null or default in the entity overwrites what was stored. The
  // shared statements below each change a single column and leave the rest alone.
  private final EntityDeletionOrUpdateAdapter<ContributorEntity> __updateAdapterOfContributorEntity;

  // Shared compiled statement behind delete(String). It removes rows by contributorId rather than
  // by the cisUserId key that the adapters use.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Shared statement behind deleteAll. It takes no parameters, so acquire and release are its only
  // per-call work.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared statement behind deleteMessagingContacts. It has two boolean parameters that are bound
  // as 1 or 0 on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagingContacts;

  // Shared statement that changes only the isContact column for one cisUserId, used by the
  // suspending updateContributorContactStatus.
  private final SharedSQLiteStatement __preparedStmtOfUpdateContributorContactStatus;

  // Shared statement that sets invitePending for one cisUserId. Its SQL fixes the new value, so
  // the caller supplies only the key.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePendingStatus;

  // Shared statement that zeroes lruTime for one cisUserId. It works together with the age test in
  // getFreshByCisUserIds.
  private final SharedSQLiteStatement __preparedStmtOfExpireByCisUserId;

  // Shared statement that zeroes lruTime on every row at once.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Builds every write adapter and shared statement up front against the given database.
  // Construction only creates the objects: each one compiles its SQL the first time it is acquired
  // and reuses that compiled form afterwards. When the shared copy is busy on another thread,
  // acquire hands out a freshly compiled statement instead of waiting for it.
  public ContributorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies two things: the SQL text and how one entity fills its
    // placeholders. The adapter compiles createQuery once and calls bind again for every entity it
    // writes, so bind must set all 28 positions each time and must not rely on values left over
    // from the previous entity.
    this.__insertionAdapterOfContributorEntity = new EntityInsertionAdapter<ContributorEntity>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the bind positions: the bind method below fills the
        // nth named column at position n. Adding or moving a column therefore means changing this
        // list, the number of VALUES placeholders and every bind index together. OR ABORT makes a
        // conflicting insert throw and undo this statement; the calling methods then end their
        // transaction without marking it successful.
        return "INSERT OR ABORT INTO `contributor` (`cisUserId`,`contributorId`,`patronId`,`contactName`,`email`,`phoneNumber`,`givenName`,`familyName`,`preferredLanguage`,`profileName`,`fullName`,`portraitUrl`,`countryName`,`countryFullName`,`countryLatitude`,`countryLongitude`,`stateOrProvinceName`,`stateOrProvinceFullName`,`stateOrProvinceLatitude`,`stateOrProvinceLongitude`,`optedInToUserRelationship`,`invitePending`,`isFsConsultant`,`isRecentContact`,`isContact`,`relationshipDescription`,`relationshipPathData`,`lruTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContributorEntity value) {
        // Every nullable column follows the same pattern: a null getter result binds SQL NULL, and
        // any other value uses the typed bind. The check is needed because the typed bind calls
        // take non-null values; bindString given null throws instead of storing NULL.
        if (value.getCisUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCisUserId());
        }
        // contributorId can be stored as NULL through this branch. A row stored that way is never
        // reached by delete(String) or getByContributorId, because `contributorId = NULL` is never
        // true in SQL.
        if (value.getContributorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContributorId());
        }
        if (value.getPatronId() == null) {
          stmt.bindNull(3);
        } else {
          // patronId is a boxed Long. The null check has to come first because bindLong takes a
          // primitive, and unboxing a null Long throws NullPointerException.
          stmt.bindLong(3, value.getPatronId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoneNumber());
        }
        if (value.getGivenName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGivenName());
        }
        if (value.getFamilyName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFamilyName());
        }
        if (value.getPreferredLanguage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPreferredLanguage());
        }
        if (value.getProfileName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProfileName());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFullName());
        }
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPortraitUrl());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCountryName());
        }
        if (value.getCountryFullName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCountryFullName());
        }
        if (value.getCountryLatitude() == null) {
          stmt.bindNull(15);
        } else {
          // Latitudes and longitudes are written with bindDouble, while the readers in this class
          // read them back with getFloat into boxed Float fields. A change to the coordinate type
          // of the entity has to be made on both the writing and the reading side.
          stmt.bindDouble(15, value.getCountryLatitude());
        }
        if (value.getCountryLongitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getCountryLongitude());
        }
        if (value.getStateOrProvinceName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStateOrProvinceName());
        }
        if (value.getStateOrProvinceFullName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStateOrProvinceFullName());
        }
        if (value.getStateOrProvinceLatitude() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getStateOrProvinceLatitude());
        }
        if (value.getStateOrProvinceLongitude() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getStateOrProvinceLongitude());
        }
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
        // flags get no null check, so these five columns always receive 0 or 1.
        // deleteMessagingContacts and the messaging-contact queries compare against this same 1/0
        // encoding.
        _tmp = value.getOptedInToUserRelationship() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getInvitePending() ? 1 : 0;
        stmt.bindLong(22, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFsConsultant() ? 1 : 0;
        stmt.bindLong(23, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRecentContact() ? 1 : 0;
        stmt.bindLong(24, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isContact() ? 1 : 0;
        stmt.bindLong(25, _tmp_4);
        if (value.getRelationshipDescription() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRelationshipDescription());
        }
        // The entity value read through getRelationshipPath goes into the column named
        // relationshipPathData. Because the two names differ, renaming either side means updating
        // this binding, the update binding and every query that reads the column.
        if (value.getRelationshipPath() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getRelationshipPath());
        }
        // lruTime is always bound as a plain long and is never NULL. The freshness query subtracts
        // it from the caller's current time, so the clock units written here must match the units
        // later passed to getFreshByCisUserIds. For example, milliseconds here and seconds there
        // would make every row look stale.
        stmt.bindLong(28, value.getLruTime());
      }
    };
    // Deletion needs only the key column, so this adapter's SQL has a single placeholder, and its
    // bind ignores the other 27 fields of the entity.
    this.__deletionAdapterOfContributorEntity = new EntityDeletionOrUpdateAdapter<ContributorEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion is keyed on cisUserId alone; handle reports how many rows this statement
        // removed for one entity.
        return "DELETE FROM `contributor` WHERE `cisUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContributorEntity value) {
        // A null cisUserId binds NULL, and `cisUserId = NULL` is never true in SQL. Deleting an
        // entity that has no cisUserId therefore removes nothing and reports 0 rows.
        if (value.getCisUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCisUserId());
        }
      }
    };
    // Shares the deletion adapter's base class: handle binds one entity, runs the statement and
    // returns the number of affected rows. Here that number counts updated rows instead of deleted
    // ones.
    this.__updateAdapterOfContributorEntity = new EntityDeletionOrUpdateAdapter<ContributorEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rewrites every column of the matched row, including cisUserId itself,
        // which is set to the same value it is matched on. If no row has that cisUserId, nothing
        // changes and the count is 0. This adapter never creates a row; new rows have to go
        // through insert.
        return "UPDATE OR ABORT `contributor` SET `cisUserId` = ?,`contributorId` = ?,`patronId` = ?,`contactName` = ?,`email` = ?,`phoneNumber` = ?,`givenName` = ?,`familyName` = ?,`preferredLanguage` = ?,`profileName` = ?,`fullName` = ?,`portraitUrl` = ?,`countryName` = ?,`countryFullName` = ?,`countryLatitude` = ?,`countryLongitude` = ?,`stateOrProvinceName` = ?,`stateOrProvinceFullName` = ?,`stateOrProvinceLatitude` = ?,`stateOrProvinceLongitude` = ?,`optedInToUserRelationship` = ?,`invitePending` = ?,`isFsConsultant` = ?,`isRecentContact` = ?,`isContact` = ?,`relationshipDescription` = ?,`relationshipPathData` = ?,`lruTime` = ? WHERE `cisUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContributorEntity value) {
        // Positions 1 to 28 mirror the insert adapter's binding column for column. Any change to
        // the insert column list or its bind order has to be repeated here, or the update would
        // write values into the wrong columns.
        if (value.getCisUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCisUserId());
        }
        if (value.getContributorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContributorId());
        }
        if (value.getPatronId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPatronId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoneNumber());
        }
        if (value.getGivenName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGivenName());
        }
        if (value.getFamilyName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFamilyName());
        }
        if (value.getPreferredLanguage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPreferredLanguage());
        }
        if (value.getProfileName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProfileName());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFullName());
        }
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPortraitUrl());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCountryName());
        }
        if (value.getCountryFullName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCountryFullName());
        }
        if (value.getCountryLatitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getCountryLatitude());
        }
        if (value.getCountryLongitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getCountryLongitude());
        }
        if (value.getStateOrProvinceName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStateOrProvinceName());
        }
        if (value.getStateOrProvinceFullName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStateOrProvinceFullName());
        }
        if (value.getStateOrProvinceLatitude() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getStateOrProvinceLatitude());
        }
        if (value.getStateOrProvinceLongitude() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getStateOrProvinceLongitude());
        }
        final int _tmp;
        _tmp = value.getOptedInToUserRelationship() ? 1 : 0;
        stmt.bindLong(21, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getInvitePending() ? 1 : 0;
        stmt.bindLong(22, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFsConsultant() ? 1 : 0;
        stmt.bindLong(23, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRecentContact() ? 1 : 0;
        stmt.bindLong(24, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isContact() ? 1 : 0;
        stmt.bindLong(25, _tmp_4);
        if (value.getRelationshipDescription() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRelationshipDescription());
        }
        if (value.getRelationshipPath() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getRelationshipPath());
        }
        // The full update also overwrites lruTime with the entity's value. Updating with an entity
        // read before an expire call can make an expired row fresh again, and an entity carrying
        // an old lruTime can make a fresh row stale.
        stmt.bindLong(28, value.getLruTime());
        // Position 29 is the WHERE key, the placeholder after the 28 SET values. The entity's own
        // cisUserId is both the new value and the match, so this adapter cannot move a row to a
        // different cisUserId; that needs a delete followed by an insert.
        if (value.getCisUserId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCisUserId());
        }
      }
    };
    // A SharedSQLiteStatement needs only its SQL text. Parameters are bound by the calling method
    // after acquire, and release returns the statement to the shared slot for reuse.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on contributorId rather than the cisUserId key, so if several rows share one
        // contributorId, all of them are removed in one execution.
        final String _query = "DELETE FROM contributor WHERE contributorId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, the whole table is cleared in one statement.
        final String _query = "DELETE FROM contributor";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessagingContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The two flags are OR-ed and each is tested for equality, not merely for being set. With
        // true and true, rows that are consultants or recent contacts are removed. With false and
        // false, every row where either flag is 0 is removed; only rows with both flags set to 1
        // survive.
        final String _query = "DELETE FROM contributor WHERE isFsConsultant = ? OR isRecentContact = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContributorContactStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only isContact for the rows matching one cisUserId and leaves the other 27
        // columns untouched, lruTime included. The full-row update adapter, by contrast, rewrites
        // all of them.
        final String _query = "UPDATE contributor SET isContact = ? WHERE cisUserId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePendingStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The value 1 is fixed in the SQL, so this statement can set the pending flag but never
        // clear it. Within this class, only the full-row update adapter can write 0 back into an
        // existing row's invitePending.
        final String _query = "UPDATE contributor SET invitePending = 1 WHERE cisUserId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireByCisUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks one row as stale without deleting it. With lruTime 0, the age currentTime -
        // lruTime in getFreshByCisUserIds equals the whole currentTime, so the row drops out of
        // that query for any expirationPeriod smaller than currentTime. The plain lookups and the
        // LiveData and Flow readers still return the row.
        final String _query = "UPDATE contributor SET lruTime = 0 WHERE cisUserId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the per-row expire, applied to every row; rows stay readable through all
        // lookups except the freshness query.
        final String _query = "UPDATE contributor SET lruTime = 0";
        return _query;
      }
    };
  }

  // Suspending insert of one entity. Kotlin sees the Object return type and the trailing
  // Continuation as a suspend function that returns the new row id. CoroutinesRoom.execute runs
  // the Callable on Room's executors, and passing true asks for the transaction dispatcher.
  @Override
  public Object insert(final ContributorEntity item, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // This transaction makes the insert all or nothing. setTransactionSuccessful is reached
        // only when insertAndReturnId returns normally, so after a constraint failure it is
        // skipped and endTransaction in the finally block rolls back.
        __db.beginTransaction();
        try {
          // Returns the SQLite rowid of the new row. Under INSERT OR ABORT, a conflict is raised
          // as an exception from this call, so no id is produced for a row that was not written.
          long _result = __insertionAdapterOfContributorEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Without a prior setTransactionSuccessful, endTransaction rolls back; with it, it
          // commits. If this transaction is nested inside an enclosing one, the final commit waits
          // for the outer transaction to end.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Inserts a batch inside one transaction, so either every entity is written or, if any one
  // conflicts, none of them remain. An empty list commits an empty transaction and changes
  // nothing. Unlike the single-entity overload, this one returns Unit, not the new row ids.
  @Override
  public Object insert(final List<? extends ContributorEntity> items,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter reuses one compiled insert statement for every element and rebinds it for
          // each entity. A conflict on the third entity throws here, and the rollback in the
          // finally block also undoes the first two.
          __insertionAdapterOfContributorEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Suspending delete of one entity, matched by its cisUserId. The result is the number of rows
  // removed, which is 0 when no stored row has that key.
  @Override
  public Object delete(final ContributorEntity item, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's key, runs the DELETE and returns executeUpdateDelete's count
          // of affected rows.
          int _total = __deletionAdapterOfContributorEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Deletes each listed entity by its cisUserId in one transaction and returns the summed count.
  // With duplicates in the list, the second delete of the same key finds nothing; for a list [a,
  // a] where a was stored, the total is 1, not 2.
  @Override
  public Object delete(final List<? extends ContributorEntity> items,
      final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the compiled DELETE once per entity and adds up the counts; an
          // empty list returns 0 and still commits an empty transaction.
          int _total = __deletionAdapterOfContributorEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Suspending full-row update of one entity, keyed by cisUserId. It returns the number of rows
  // matched, and 0 means nothing was written because no stored row had that key.
  @Override
  public Object update(final ContributorEntity item, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The transaction around handle means a constraint failure under UPDATE OR ABORT leaves
          // the stored row exactly as it was.
          int _total = __updateAdapterOfContributorEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Batch form of update: every listed entity is written in one transaction and the per-entity
  // counts are summed. A result of 0 means no entity in the list matched a stored row, and a
  // failure on any entity rolls back the whole batch.
  @Override
  public Object update(final List<? extends ContributorEntity> items,
      final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __updateAdapterOfContributorEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Runs ContributorDao's own upsert inside withTransaction, so all the reads and writes that
  // implementation makes commit together or roll back together. The call must go through
  // ContributorDao_Impl.super, because this override replaces the inherited method; calling upsert
  // without super would re-enter this method endlessly.
  @Override
  public Object upsert(final ContributorEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ContributorDao_Impl.super.upsert(item, __cont), $completion);
  }

  // List form of the same wrapping: the inherited list upsert and its List<Long> result run in a
  // single transaction, so a failure partway through also undoes the entities that were already
  // handled.
  @Override
  public Object upsert(final List<ContributorEntity> items,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ContributorDao_Impl.super.upsert(items, __cont), $completion);
  }

  // Blocking delete by contributorId, run on the calling thread. The acquire call below throws on
  // the main thread unless the database was built to allow main-thread queries.
  @Override
  public void delete(final String contributorId) {
    // Throws if this blocking call comes from a coroutine context inherited from a suspending
    // transaction while this thread is not inside that transaction. The misuse shows up as an
    // error instead of a write outside the transaction the caller expects.
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, which stays locked to this call until it is released in
    // the finally block. Another thread calling delete in the meantime gets its own freshly
    // compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null contributorId binds NULL, and since `= NULL` never matches, nothing is deleted.
    if (contributorId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contributorId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, but this method discards it, so
      // callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release comes after endTransaction in the finally block, so the statement returns to the
      // shared slot even when execution throws; skipping it would force every later call to
      // compile a new statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Blocking removal of every contributor row in one statement and one transaction. Active
  // LiveData and Flow readers re-query afterwards and see null or an empty list.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Even a single statement runs inside an explicit transaction here. The delete is therefore
      // one atomic step, and a failure leaves the table unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Blocking form of the flag-based delete. The booleans become 1 or 0 and are bound to positions
  // 1 and 2 in WHERE-clause order. Example: (true, false) removes rows with isFsConsultant 1 and
  // also rows with isRecentContact 0, so a row with both flags at 0 is removed as well.
  @Override
  public void deleteMessagingContacts(final boolean isFsConsultant, final boolean isRecentContact) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagingContacts.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isFsConsultant ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isRecentContact ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    __db.beginTransaction();
    try {
      // The number of deleted rows is dropped here; getMessagingContacts with the same two flags
      // returns the same rows this call would remove.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessagingContacts.release(_stmt);
    }
  }

  // Suspending single-column update that sets isContact on the rows whose cisUserId matches. It
  // returns Unit, so the caller gets no row count and cannot tell whether a row was found.
  @Override
  public Object updateContributorContactStatus(final String cisUserId, final boolean isContact,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside the Callable, not in the outer method. The main-thread
        // check in acquire therefore runs on the thread CoroutinesRoom uses for the call, not on
        // the caller's thread.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContributorContactStatus.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isContact ? 1 : 0;
        // Parameters follow the SQL order, not the method signature: isContact fills position 1 in
        // the SET clause and cisUserId fills position 2 in the WHERE clause.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (cisUserId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, cisUserId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Returning from inside try still runs the finally block, so the transaction ends and
          // the statement is released before Unit reaches the coroutine.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateContributorContactStatus.release(_stmt);
        }
      }
    }, arg2);
  }

  // Suspending setter for invitePending on the rows whose cisUserId matches. A null cisUserId
  // binds NULL and updates nothing, and the method still completes normally.
  @Override
  public Object updatePendingStatus(final String cisUserId,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePendingStatus.acquire();
        int _argIndex = 1;
        if (cisUserId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, cisUserId);
        }
        __db.beginTransaction();
        try {
          // No other column changes, so lruTime and the other flags keep their stored values,
          // unlike the full update adapter.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePendingStatus.release(_stmt);
        }
      }
    }, arg1);
  }

  // Blocking form of marking one row stale: lruTime becomes 0 for the matching cisUserId, and the
  // row and all its other columns stay. Example: afterwards, getFreshByCisUserIds with currentTime
  // 5000 and expirationPeriod 600 computes 5000 - 0 = 5000, which is over 600, so the row is left
  // out.
  @Override
  public void expireByCisUserId(final String cisUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByCisUserId.acquire();
    int _argIndex = 1;
    if (cisUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cisUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireByCisUserId.release(_stmt);
    }
  }

  // Zeroes lruTime on every row in one statement. All rows stay readable through the lookups that
  // do not test freshness, and like the other blocking writes it runs on the caller's thread.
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

  // Observable lookup by contributorId. The query is built and bound once here. The returned
  // LiveData runs the Callable when it becomes active and again whenever contributor is
  // invalidated, and each run yields the first matching row or null.
  @Override
  public LiveData<ContributorEntity> getByContributorIdLiveData(final String contributorId) {
    // LIMIT 1 keeps each result to a single entity even when several rows share a contributorId.
    final String _sql = "SELECT * FROM contributor WHERE contributorId = ? LIMIT 1";
    // RoomSQLiteQuery.acquire borrows a pooled query object sized for one argument. It goes back
    // to the pool only in finalize below, because this same bound query has to survive every
    // re-run of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null contributorId binds NULL, which no row equals, so the LiveData then only ever emits
    // null.
    if (contributorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contributorId);
    }
    // inTransaction is false, so each re-run is a plain read. Because only contributor is listed,
    // writes to other tables never trigger a refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contributor"}, false, new Callable<ContributorEntity>() {
      @Override
      public ContributorEntity call() throws Exception {
        // With maybeCopy false and no cancellation signal, the cursor is read directly and closed
        // in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name because SELECT * returns columns in table
          // order. getColumnIndexOrThrow throws when a column the mapping needs is missing from
          // the result, so a schema missing one of these columns fails here instead of reading the
          // wrong data.
          final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
          final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
          final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
          final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
          final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
          final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
          final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
          final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
          final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
          final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
          final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
          final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          // The entity field read through getRelationshipPath comes from the column
          // relationshipPathData. The insert and update adapters bind that column at position 27.
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ContributorEntity _result;
          // moveToFirst returns false on an empty cursor, which produces null. Without an ORDER
          // BY, which of several matching rows comes first depends on how SQLite scans the table.
          if (_cursor.moveToFirst()) {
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
            // patronId is read into a boxed Long so that a NULL column survives as null instead of
            // turning into 0.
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
            // Coordinates come back through getFloat into Float. isNull is checked first because
            // getFloat cannot report NULL and would return a number instead.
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
            // Flags are read as int, and any nonzero value becomes true. There is no null check,
            // which matches the writers in this class, since they always bind 0 or 1 for these
            // columns.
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
            final String _tmpRelationshipPath;
            if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
              _tmpRelationshipPath = null;
            } else {
              _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
            }
            // lruTime is read as a primitive long without a null check. The writers in this class
            // always bind a number, and the expire statements bind 0.
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            // Constructor arguments follow the insert column list. The latitude and longitude
            // pairs and the five flags sit next to each other with identical types, so swapping
            // two of them would still compile but would put values into the wrong fields.
            _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the bound query is kept for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The bound query goes back to the pool only when the garbage collector finalizes this
      // Callable, after the LiveData and its compute function are no longer reachable. Until then,
      // every invalidation reuses the same query object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The same observable single-row lookup, keyed on cisUserId, the column that the delete and
  // update adapters also match on.
  @Override
  public LiveData<ContributorEntity> getByCisUserIdLiveData(final String cisUserId) {
    final String _sql = "SELECT * FROM contributor WHERE cisUserId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cisUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cisUserId);
    }
    // Any write to contributor through this database makes this LiveData re-query and emit again,
    // including the expire statements that only touch lruTime.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contributor"}, false, new Callable<ContributorEntity>() {
      @Override
      public ContributorEntity call() throws Exception {
        // Each re-run executes the query bound when the LiveData was created, so the cisUserId is
        // fixed for the lifetime of the returned LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
          final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
          final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
          final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
          final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
          final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
          final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
          final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
          final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
          final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
          final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
          final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ContributorEntity _result;
          // An empty result emits null rather than keeping the previous value, so an observer sees
          // a deleted row disappear.
          if (_cursor.moveToFirst()) {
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
            final String _tmpRelationshipPath;
            if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
              _tmpRelationshipPath = null;
            } else {
              _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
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

  // Flow of all rows whose cisUserId appears in the given list. The SQL is built on each call
  // because the number of placeholders equals the list size, and the list is read only here, so
  // changing it later does not change this Flow's query.
  @Override
  public Flow<List<ContributorEntity>> getByCisUserIdsFlow(final List<String> cisUserIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM contributor WHERE cisUserId IN (");
    // cisUserIds must not be null, since size() is called on it directly.
    final int _inputSize = cisUserIds.size();
    // appendPlaceholders writes one comma-separated ? per element, so for three ids the SQL ends
    // `IN (?,?,?)`. An empty list writes nothing; SQLite accepts `IN ()` as matching no rows, so
    // the Flow then emits empty lists.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list is the only parameter, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the ids in list order to positions 1 to n, and a null element binds NULL, which
    // matches no row. A duplicate id takes its own placeholder, but each matching row is still
    // returned only once, because IN tests membership.
    for (String _item : cisUserIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // createFlow runs the Callable when the Flow is collected and again after each invalidation of
    // contributor, emitting a new list each time.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"contributor"}, new Callable<List<ContributorEntity>>() {
      @Override
      public List<ContributorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
          final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
          final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
          final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
          final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
          final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
          final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
          final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
          final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
          final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
          final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
          final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          // getCount sizes the list to the number of matching rows. The order of the results is
          // SQLite's, not the order of cisUserIds.
          final List<ContributorEntity> _result = new ArrayList<ContributorEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once, and an empty
          // cursor yields an empty list, never null.
          while(_cursor.moveToNext()) {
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
            final String _tmpRelationshipPath;
            if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
              _tmpRelationshipPath = null;
            } else {
              _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item_1 = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
            // Each row becomes a new entity. Ids with no stored row add nothing, so the list can
            // be shorter than the input.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Finalization returns the query to the pool once the Flow and this Callable are
      // unreachable. It cannot be released right after a run, because a later invalidation re-runs
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable lookup by patronId. It takes a boxed Long, so a caller may pass null, in which case
  // NULL is bound and the LiveData only emits null.
  @Override
  public LiveData<ContributorEntity> getByPatronIdLiveData(final Long patronId) {
    final String _sql = "SELECT * FROM contributor WHERE patronId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (patronId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The unboxing in bindLong is reached only after the null branch above, so it cannot throw.
      _statement.bindLong(_argIndex, patronId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"contributor"}, false, new Callable<ContributorEntity>() {
      @Override
      public ContributorEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
          final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
          final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
          final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
          final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
          final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
          final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
          final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
          final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
          final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
          final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
          final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ContributorEntity _result;
          if (_cursor.moveToFirst()) {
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
            final String _tmpRelationshipPath;
            if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
              _tmpRelationshipPath = null;
            } else {
              _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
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

  // Flow counterpart of the patronId lookup. The primitive long parameter cannot be null, so the
  // binding needs no null branch, and each emission is the first matching row or null.
  @Override
  public Flow<ContributorEntity> getByPatronIdFlow(final long patronId) {
    final String _sql = "SELECT * FROM contributor WHERE patronId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, patronId);
    // Only the contributor table is watched, so the Flow refreshes on writes to that table and no
    // other.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"contributor"}, new Callable<ContributorEntity>() {
      @Override
      public ContributorEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
          final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
          final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
          final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
          final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
          final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
          final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
          final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
          final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
          final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
          final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
          final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ContributorEntity _result;
          // A missing patron produces a null emission rather than no emission. A collector
          // therefore sees the row vanish after a delete and reappear after a later insert.
          if (_cursor.moveToFirst()) {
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
            final String _tmpRelationshipPath;
            if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
              _tmpRelationshipPath = null;
            } else {
              _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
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

  // Blocking one-shot lookup by contributorId that returns the first matching row or null. It runs
  // on the caller's thread and, unlike the LiveData form, returns its query to the pool right
  // away.
  @Override
  public ContributorEntity getByContributorId(final String contributorId) {
    final String _sql = "SELECT * FROM contributor WHERE contributorId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contributorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contributorId);
    }
    // The check is made just before the database is touched. The steps before it only fill the
    // pooled query object.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
      final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
      final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
      final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
      final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
      final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
      final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
      final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
      final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
      final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
      final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
      final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
      final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
      final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
      final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
      final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
      final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
      final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final ContributorEntity _result;
      if (_cursor.moveToFirst()) {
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
        final String _tmpRelationshipPath;
        if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
          _tmpRelationshipPath = null;
        } else {
          _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
        }
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Because this query runs exactly once, the cursor is closed and the pooled query is
      // released once the entity is built or the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking lookup by cisUserId. A null argument binds NULL and the method returns null.
  @Override
  public ContributorEntity getByCisUserId(final String cisUserId) {
    final String _sql = "SELECT * FROM contributor WHERE cisUserId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cisUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cisUserId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
      final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
      final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
      final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
      final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
      final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
      final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
      final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
      final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
      final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
      final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
      final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
      final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
      final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
      final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
      final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
      final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
      final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final ContributorEntity _result;
      // The row is copied into a new entity, so later changes to the table do not affect the
      // returned object.
      if (_cursor.moveToFirst()) {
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
        final String _tmpRelationshipPath;
        if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
          _tmpRelationshipPath = null;
        } else {
          _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
        }
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking read of the rows whose cisUserId is in the list and whose age, currentTime - lruTime,
  // is at most expirationPeriod. Example: with currentTime 10000 and expirationPeriod 3000, a row
  // with lruTime 8000 has age 2000 and is returned; lruTime 6000 gives age 4000 and is dropped; an
  // expired row with lruTime 0 has age 10000 and is dropped.
  @Override
  public List<ContributorEntity> getFreshByCisUserIds(final List<String> cisUserIds,
      final long currentTime, final long expirationPeriod) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM contributor WHERE cisUserId IN (");
    // cisUserIds must not be null. An empty list gives `IN ()`, which matches nothing, so the
    // result is an empty list whatever the two times are.
    final int _inputSize = cisUserIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The age clause is appended after the IN list, so its two placeholders come after all n id
    // placeholders. For ids [a, b] the SQL ends `IN (?,?) AND ? - lruTime <= ?`.
    _stringBuilder.append(") AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" - lruTime <= ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // There are n id arguments plus currentTime plus expirationPeriod, so with two ids the query
    // holds four arguments.
    final int _argCount = 0 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : cisUserIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The positions are set explicitly instead of continuing the loop counter: currentTime goes to
    // n + 1 and expirationPeriod to n + 2. With two ids, currentTime binds to position 3 and
    // expirationPeriod to position 4, matching the two ? in the appended clause.
    _argIndex = 1 + _inputSize;
    // The age bound is inclusive, so an age exactly equal to expirationPeriod passes. An lruTime
    // later than currentTime gives a negative age, which also passes.
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, expirationPeriod);
    // This blocking read runs on the caller's thread and gets no LiveData or Flow refresh; the
    // caller re-invokes it to see later writes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
      final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
      final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
      final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
      final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
      final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
      final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
      final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
      final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
      final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
      final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
      final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
      final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
      final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
      final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
      final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
      final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
      final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      // Rows come back in SQLite's order rather than the order of cisUserIds, and ids that are
      // absent or stale produce no entry.
      final List<ContributorEntity> _result = new ArrayList<ContributorEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final String _tmpRelationshipPath;
        if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
          _tmpRelationshipPath = null;
        } else {
          _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
        }
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        _item_1 = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released here, because this method holds no
      // observer that could re-run the query.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking lookup by primitive patronId that returns the first row with that patronId, or null
  // when none has it. Unlike getByPatronIdLiveData, this method cannot be asked for a null
  // patronId.
  @Override
  public ContributorEntity getByPatronId(final long patronId) {
    final String _sql = "SELECT * FROM contributor WHERE patronId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, patronId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
      final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
      final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
      final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
      final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
      final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
      final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
      final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
      final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
      final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
      final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
      final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
      final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
      final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
      final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
      final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
      final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
      final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final ContributorEntity _result;
      if (_cursor.moveToFirst()) {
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
        final String _tmpRelationshipPath;
        if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
          _tmpRelationshipPath = null;
        } else {
          _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
        }
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable list of messaging contacts, selected by the same OR of equality tests as
  // deleteMessagingContacts. A call with the same two flags therefore shows exactly the rows that
  // call would delete.
  @Override
  public LiveData<List<ContributorEntity>> getMessagingContactsLiveData(final boolean isFsConsultant,
      final boolean isRecentContact) {
    // Example: with (true, true), a row with isFsConsultant 0 and isRecentContact 1 is included.
    // With (false, true), every row with isFsConsultant 0 is included whatever its
    // isRecentContact, plus every row with isRecentContact 1.
    final String _sql = "SELECT * FROM contributor WHERE isFsConsultant = ? OR isRecentContact = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The flags are bound as 1 or 0 once, here, so every re-run of the LiveData filters by the
    // same pair.
    _tmp = isFsConsultant ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isRecentContact ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // Writes such as updateContributorContactStatus or expireAll leave the flag columns alone, yet
    // they still trigger a re-query, because invalidation is tracked per table, not per column.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contributor"}, false, new Callable<List<ContributorEntity>>() {
      @Override
      public List<ContributorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
          final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
          final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
          final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
          final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
          final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
          final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
          final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
          final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
          final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
          final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
          final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          // The list is sized from the cursor's row count, and a table with no matching rows emits
          // an empty list, not null.
          final List<ContributorEntity> _result = new ArrayList<ContributorEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContributorEntity _item;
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOptedInToUserRelationship);
            _tmpOptedInToUserRelationship = _tmp_1 != 0;
            final boolean _tmpInvitePending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfInvitePending);
            _tmpInvitePending = _tmp_2 != 0;
            final boolean _tmpIsFsConsultant;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFsConsultant);
            _tmpIsFsConsultant = _tmp_3 != 0;
            final boolean _tmpIsRecentContact;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRecentContact);
            _tmpIsRecentContact = _tmp_4 != 0;
            final boolean _tmpIsContact;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsContact);
            _tmpIsContact = _tmp_5 != 0;
            final String _tmpRelationshipDescription;
            if (_cursor.isNull(_cursorIndexOfRelationshipDescription)) {
              _tmpRelationshipDescription = null;
            } else {
              _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
            }
            final String _tmpRelationshipPath;
            if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
              _tmpRelationshipPath = null;
            } else {
              _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor after each run leaves the bound query ready for the next
          // invalidation.
          _cursor.close();
        }
      }

      // As with the other observable reads, the pooled query goes back only when this Callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Flow form of the messaging-contact query. The flags are bound once when the Flow is built, so
  // filtering by a different pair needs a new call.
  @Override
  public Flow<List<ContributorEntity>> getMessagingContactsFlow(final boolean isFsConsultant,
      final boolean isRecentContact) {
    final String _sql = "SELECT * FROM contributor WHERE isFsConsultant = ? OR isRecentContact = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isFsConsultant ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isRecentContact ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // inTransaction false: each emission comes from a plain read that runs once on collection and
    // again after each write to contributor.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"contributor"}, new Callable<List<ContributorEntity>>() {
      @Override
      public List<ContributorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
          final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
          final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
          final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
          final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
          final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
          final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
          final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
          final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
          final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
          final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
          final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          // Each emission is a newly built list, so a collector holding an earlier list does not
          // see it change.
          final List<ContributorEntity> _result = new ArrayList<ContributorEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContributorEntity _item;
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOptedInToUserRelationship);
            _tmpOptedInToUserRelationship = _tmp_2 != 0;
            final boolean _tmpInvitePending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfInvitePending);
            _tmpInvitePending = _tmp_3 != 0;
            final boolean _tmpIsFsConsultant;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFsConsultant);
            _tmpIsFsConsultant = _tmp_4 != 0;
            final boolean _tmpIsRecentContact;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRecentContact);
            _tmpIsRecentContact = _tmp_5 != 0;
            final boolean _tmpIsContact;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsContact);
            _tmpIsContact = _tmp_6 != 0;
            final String _tmpRelationshipDescription;
            if (_cursor.isNull(_cursorIndexOfRelationshipDescription)) {
              _tmpRelationshipDescription = null;
            } else {
              _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
            }
            final String _tmpRelationshipPath;
            if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
              _tmpRelationshipPath = null;
            } else {
              _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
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

  // Blocking form that returns one snapshot list of messaging contacts on the caller's thread and
  // releases the query afterwards.
  @Override
  public List<ContributorEntity> getMessagingContacts(final boolean isFsConsultant,
      final boolean isRecentContact) {
    final String _sql = "SELECT * FROM contributor WHERE isFsConsultant = ? OR isRecentContact = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isFsConsultant ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isRecentContact ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // As in the other blocking reads, the suspending-transaction check comes after binding and
    // before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
      final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
      final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
      final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
      final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryFullName");
      final int _cursorIndexOfCountryLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLatitude");
      final int _cursorIndexOfCountryLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLongitude");
      final int _cursorIndexOfStateOrProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceName");
      final int _cursorIndexOfStateOrProvinceFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceFullName");
      final int _cursorIndexOfStateOrProvinceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLatitude");
      final int _cursorIndexOfStateOrProvinceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "stateOrProvinceLongitude");
      final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
      final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
      final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
      final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
      final int _cursorIndexOfIsContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isContact");
      final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
      final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      // The list may be empty but is never null, and the rows are in SQLite's order.
      final List<ContributorEntity> _result = new ArrayList<ContributorEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContributorEntity _item;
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
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOptedInToUserRelationship);
        _tmpOptedInToUserRelationship = _tmp_2 != 0;
        final boolean _tmpInvitePending;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfInvitePending);
        _tmpInvitePending = _tmp_3 != 0;
        final boolean _tmpIsFsConsultant;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFsConsultant);
        _tmpIsFsConsultant = _tmp_4 != 0;
        final boolean _tmpIsRecentContact;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRecentContact);
        _tmpIsRecentContact = _tmp_5 != 0;
        final boolean _tmpIsContact;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsContact);
        _tmpIsContact = _tmp_6 != 0;
        final String _tmpRelationshipDescription;
        if (_cursor.isNull(_cursorIndexOfRelationshipDescription)) {
          _tmpRelationshipDescription = null;
        } else {
          _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
        }
        final String _tmpRelationshipPath;
        if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
          _tmpRelationshipPath = null;
        } else {
          _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
        }
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        _item = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are both released in finally, so a mapping failure such as a missing
      // column does not leave them held.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable list of every contributor row. Unlike the other reads, the SQL names all 28 columns
  // in a fixed order, so the mapping reads them by position instead of looking indices up by name.
  @Override
  public LiveData<List<ContributorEntity>> getAll() {
    // The column order in this SELECT defines the cursor indices 0 to 27 used below. Moving,
    // adding or removing a column here means renumbering every index in the Callable.
    final String _sql = "SELECT `contributor`.`cisUserId` AS `cisUserId`, `contributor`.`contributorId` AS `contributorId`, `contributor`.`patronId` AS `patronId`, `contributor`.`contactName` AS `contactName`, `contributor`.`email` AS `email`, `contributor`.`phoneNumber` AS `phoneNumber`, `contributor`.`givenName` AS `givenName`, `contributor`.`familyName` AS `familyName`, `contributor`.`preferredLanguage` AS `preferredLanguage`, `contributor`.`profileName` AS `profileName`, `contributor`.`fullName` AS `fullName`, `contributor`.`portraitUrl` AS `portraitUrl`, `contributor`.`countryName` AS `countryName`, `contributor`.`countryFullName` AS `countryFullName`, `contributor`.`countryLatitude` AS `countryLatitude`, `contributor`.`countryLongitude` AS `countryLongitude`, `contributor`.`stateOrProvinceName` AS `stateOrProvinceName`, `contributor`.`stateOrProvinceFullName` AS `stateOrProvinceFullName`, `contributor`.`stateOrProvinceLatitude` AS `stateOrProvinceLatitude`, `contributor`.`stateOrProvinceLongitude` AS `stateOrProvinceLongitude`, `contributor`.`optedInToUserRelationship` AS `optedInToUserRelationship`, `contributor`.`invitePending` AS `invitePending`, `contributor`.`isFsConsultant` AS `isFsConsultant`, `contributor`.`isRecentContact` AS `isRecentContact`, `contributor`.`isContact` AS `isContact`, `contributor`.`relationshipDescription` AS `relationshipDescription`, `contributor`.`relationshipPathData` AS `relationshipPathData`, `contributor`.`lruTime` AS `lruTime` from contributor";
    // With zero arguments nothing is bound, but the pooled query object is still held until
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Every write to contributor re-runs the full-table read, so the cost of each refresh grows
    // with the size of the table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contributor"}, false, new Callable<List<ContributorEntity>>() {
      @Override
      public List<ContributorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table emits an empty list; the list capacity comes from the cursor's row
          // count.
          final List<ContributorEntity> _result = new ArrayList<ContributorEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContributorEntity _item;
            final String _tmpCisUserId;
            // Index 0 is cisUserId because it is the first column in the SELECT list. No name
            // check is made, so if the list and these indices disagree, values are read from the
            // wrong column without any error.
            if (_cursor.isNull(0)) {
              _tmpCisUserId = null;
            } else {
              _tmpCisUserId = _cursor.getString(0);
            }
            final String _tmpContributorId;
            if (_cursor.isNull(1)) {
              _tmpContributorId = null;
            } else {
              _tmpContributorId = _cursor.getString(1);
            }
            // Index 2 is patronId, read into a boxed Long so that NULL stays null.
            final Long _tmpPatronId;
            if (_cursor.isNull(2)) {
              _tmpPatronId = null;
            } else {
              _tmpPatronId = _cursor.getLong(2);
            }
            final String _tmpContactName;
            if (_cursor.isNull(3)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(3);
            }
            final String _tmpEmail;
            if (_cursor.isNull(4)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(4);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(5)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(5);
            }
            final String _tmpGivenName;
            if (_cursor.isNull(6)) {
              _tmpGivenName = null;
            } else {
              _tmpGivenName = _cursor.getString(6);
            }
            final String _tmpFamilyName;
            if (_cursor.isNull(7)) {
              _tmpFamilyName = null;
            } else {
              _tmpFamilyName = _cursor.getString(7);
            }
            final String _tmpPreferredLanguage;
            if (_cursor.isNull(8)) {
              _tmpPreferredLanguage = null;
            } else {
              _tmpPreferredLanguage = _cursor.getString(8);
            }
            final String _tmpProfileName;
            if (_cursor.isNull(9)) {
              _tmpProfileName = null;
            } else {
              _tmpProfileName = _cursor.getString(9);
            }
            final String _tmpFullName;
            if (_cursor.isNull(10)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(10);
            }
            final String _tmpPortraitUrl;
            if (_cursor.isNull(11)) {
              _tmpPortraitUrl = null;
            } else {
              _tmpPortraitUrl = _cursor.getString(11);
            }
            final String _tmpCountryName;
            if (_cursor.isNull(12)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(12);
            }
            final String _tmpCountryFullName;
            if (_cursor.isNull(13)) {
              _tmpCountryFullName = null;
            } else {
              _tmpCountryFullName = _cursor.getString(13);
            }
            // Indices 14, 15, 18 and 19 are the four coordinate columns, each read with getFloat
            // after a NULL check.
            final Float _tmpCountryLatitude;
            if (_cursor.isNull(14)) {
              _tmpCountryLatitude = null;
            } else {
              _tmpCountryLatitude = _cursor.getFloat(14);
            }
            final Float _tmpCountryLongitude;
            if (_cursor.isNull(15)) {
              _tmpCountryLongitude = null;
            } else {
              _tmpCountryLongitude = _cursor.getFloat(15);
            }
            final String _tmpStateOrProvinceName;
            if (_cursor.isNull(16)) {
              _tmpStateOrProvinceName = null;
            } else {
              _tmpStateOrProvinceName = _cursor.getString(16);
            }
            final String _tmpStateOrProvinceFullName;
            if (_cursor.isNull(17)) {
              _tmpStateOrProvinceFullName = null;
            } else {
              _tmpStateOrProvinceFullName = _cursor.getString(17);
            }
            final Float _tmpStateOrProvinceLatitude;
            if (_cursor.isNull(18)) {
              _tmpStateOrProvinceLatitude = null;
            } else {
              _tmpStateOrProvinceLatitude = _cursor.getFloat(18);
            }
            final Float _tmpStateOrProvinceLongitude;
            if (_cursor.isNull(19)) {
              _tmpStateOrProvinceLongitude = null;
            } else {
              _tmpStateOrProvinceLongitude = _cursor.getFloat(19);
            }
            // Indices 20 to 24 are the five flags in SELECT order: optedInToUserRelationship,
            // invitePending, isFsConsultant, isRecentContact and isContact.
            final boolean _tmpOptedInToUserRelationship;
            final int _tmp;
            _tmp = _cursor.getInt(20);
            _tmpOptedInToUserRelationship = _tmp != 0;
            final boolean _tmpInvitePending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(21);
            _tmpInvitePending = _tmp_1 != 0;
            final boolean _tmpIsFsConsultant;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(22);
            _tmpIsFsConsultant = _tmp_2 != 0;
            final boolean _tmpIsRecentContact;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(23);
            _tmpIsRecentContact = _tmp_3 != 0;
            final boolean _tmpIsContact;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(24);
            _tmpIsContact = _tmp_4 != 0;
            final String _tmpRelationshipDescription;
            if (_cursor.isNull(25)) {
              _tmpRelationshipDescription = null;
            } else {
              _tmpRelationshipDescription = _cursor.getString(25);
            }
            final String _tmpRelationshipPath;
            if (_cursor.isNull(26)) {
              _tmpRelationshipPath = null;
            } else {
              _tmpRelationshipPath = _cursor.getString(26);
            }
            final long _tmpLruTime;
            // Index 27 is lruTime, the last selected column.
            _tmpLruTime = _cursor.getLong(27);
            _item = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled zero-argument query is returned only when this Callable is finalized, after the
      // LiveData is no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking delete of every row whose contributorId is in the list. The statement is compiled
  // fresh on each call rather than taken from a shared statement, because the number of
  // placeholders depends on the list size.
  @Override
  public void delete(final List<String> contributorIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM contributor WHERE contributorId IN (");
    // contributorIds must not be null. An empty list yields `IN ()`, which SQLite treats as
    // matching nothing, so no row is deleted.
    final int _inputSize = contributorIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // compileStatement checks the SQL and the threading of the call when the statement is built,
    // before any value is bound.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Null entries bind NULL and match nothing, and duplicate ids only repeat a value in the IN
    // list, so each matching row is deleted once.
    for (String _item : contributorIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction starts after binding, right before execution, and endTransaction in finally
    // rolls back if executeUpdateDelete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports the type converters this DAO depends on. The list is empty because every column maps
  // to a String, number or boolean that the bind and cursor calls in this class handle directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
