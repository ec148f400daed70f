/*
 * Stores and reads rows of the SQLite `contributor` table through Room, converting between its
 * nineteen columns and ContributorEntity objects. Writes go through three entity adapters
 * (insert-or-replace, delete by cisUserId, update by cisUserId) and five reusable fixed
 * statements, and each write runs inside its own transaction on the shared RoomDatabase. Reads
 * come in two forms: blocking methods that query, map and release their statement at once, and
 * LiveData methods whose query is bound once and re-run by Room's invalidation tracker whenever
 * the contributor table changes. Every binder and reader shares one RelationshipTypeConverters
 * instance to turn the relationship path list into the relationshipPathData text column and back,
 * and booleans are stored as 1 or 0.
 */
package org.welraria.mobile.contributor;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.welraria.mobile.database.RelationshipTypeConverters;
import org.welraria.mobile.domain.RelationshipElement;

/**
 * The warnings are silenced for the whole class body; the annotation has no effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContributorDao_Impl implements ContributorDao {
  // The one database every adapter, shared statement and query in this class is built on; each
  // write method opens and ends its transaction on it, and the LiveData readers register with its
  // invalidation tracker.
  private final RoomDatabase __db;

  // One converter instance is shared by the insert and update binders and by every read mapping,
  // so the text stored in relationshipPathData is always produced and parsed by the same object.
  private final RelationshipTypeConverters __relationshipTypeConverters = new RelationshipTypeConverters();

  // Binds all nineteen columns of an entity into an INSERT OR REPLACE statement; only insert uses
  // it.
  private final EntityInsertionAdapter<ContributorEntity> __insertionAdapterOfContributorEntity;

  // Deletes the single row whose cisUserId equals the entity's; only delete(ContributorEntity)
  // uses it.
  private final EntityDeletionOrUpdateAdapter<ContributorEntity> __deletionAdapterOfContributorEntity;

  // Rewrites every column of the row whose cisUserId equals the entity's; only update uses it.
  private final EntityDeletionOrUpdateAdapter<ContributorEntity> __updateAdapterOfContributorEntity;

  // Holds the delete-by-contributorId statement. It matches a different column from the entity
  // deletion adapter, which keys on cisUserId.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Holds the statement that empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Holds the two-flag delete used by deleteMessagingContacts; its placeholders are rebound on
  // every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagingContacts;

  // Holds the statement that zeroes lruTime for one cisUserId.
  private final SharedSQLiteStatement __preparedStmtOfExpireByCisUserId;

  // Holds the statement that zeroes lruTime for every row at once.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Only builds the adapter and statement objects; Room compiles each SQL string when a statement
  // is first acquired, so constructing this object does not touch the database.
  public ContributorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Room asks this adapter for its SQL once, then calls bind with each entity before executing
    // the insert.
    this.__insertionAdapterOfContributorEntity = new EntityInsertionAdapter<ContributorEntity>(__db) {
      @Override
      public String createQuery() {
        // Room's deletion and update adapters always match on the primary key, which here is
        // cisUserId. Under OR REPLACE, SQLite deletes any existing row with a conflicting key and
        // inserts the new one, so a second insert with the same cisUserId overwrites every column
        // instead of failing.
        return "INSERT OR REPLACE INTO `contributor` (`cisUserId`,`contributorId`,`patronId`,`contactName`,`email`,`phoneNumber`,`givenName`,`familyName`,`preferredLanguage`,`country`,`displayName`,`fullName`,`optedInToUserRelationship`,`invitePending`,`isFsConsultant`,`isRecentContact`,`relationshipDescription`,`relationshipPathData`,`lruTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The column order in the INSERT string fixes the placeholder positions, from 1 for
      // cisUserId to 19 for lruTime. Each bind below uses that position, so reordering either side
      // would store values in the wrong columns without any error.
      @Override
      public void bind(SupportSQLiteStatement stmt, ContributorEntity value) {
        // Every nullable String field follows this pattern: a null value is bound as SQL NULL, and
        // a non-null value is bound as text.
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
        // patronId is a boxed Long. The null check has to come first, because bindLong takes a
        // primitive and unboxing a null would throw NullPointerException.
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
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDisplayName());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFullName());
        }
        // Booleans are stored as integers, so an opted-in contributor writes 1 at position 13 and
        // any other writes 0. The readers turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getOptedInToUserRelationship() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getInvitePending() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFsConsultant() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRecentContact() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        // The relationship description is plain text. The structured path list is handled
        // separately below through the converter.
        if (value.getRelationshipDescription() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRelationshipDescription());
        }
        // The converter turns the path list into text first, and its result alone decides the
        // branch: a null result stores NULL in relationshipPathData, and any other string is
        // stored as is.
        final String _tmp_4 = __relationshipTypeConverters.relationshipElementToString(value.getRelationshipPath());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        // lruTime is a primitive long and is always bound. A value of 0 is what the two expire
        // statements write.
        stmt.bindLong(19, value.getLruTime());
      }
    };
    // Room calls handle with an entity; this adapter binds only the key and runs the DELETE.
    this.__deletionAdapterOfContributorEntity = new EntityDeletionOrUpdateAdapter<ContributorEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key column takes part, so the entity's other field values play no role in which
        // row is removed.
        return "DELETE FROM `contributor` WHERE `cisUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContributorEntity value) {
        // A null cisUserId binds NULL, and since `= NULL` is never true in SQL, no row is deleted
        // and no error is raised.
        if (value.getCisUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCisUserId());
        }
      }
    };
    // The update adapter binds twenty placeholders: nineteen SET values followed by the WHERE key.
    this.__updateAdapterOfContributorEntity = new EntityDeletionOrUpdateAdapter<ContributorEntity>(__db) {
      @Override
      public String createQuery() {
        // Under OR ABORT, a constraint violation cancels this statement and the exception
        // propagates out of update, so the surrounding transaction is not marked successful. If no
        // row has this cisUserId, zero rows change and nothing is inserted.
        return "UPDATE OR ABORT `contributor` SET `cisUserId` = ?,`contributorId` = ?,`patronId` = ?,`contactName` = ?,`email` = ?,`phoneNumber` = ?,`givenName` = ?,`familyName` = ?,`preferredLanguage` = ?,`country` = ?,`displayName` = ?,`fullName` = ?,`optedInToUserRelationship` = ?,`invitePending` = ?,`isFsConsultant` = ?,`isRecentContact` = ?,`relationshipDescription` = ?,`relationshipPathData` = ?,`lruTime` = ? WHERE `cisUserId` = ?";
      }

      // Positions 1 to 19 mirror the insert binder exactly, so both statements write each column
      // from the same getter and with the same null and boolean handling.
      @Override
      public void bind(SupportSQLiteStatement stmt, ContributorEntity value) {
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
        // The boxed patronId is checked for null before unboxing, as in the insert binder.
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
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDisplayName());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFullName());
        }
        final int _tmp;
        _tmp = value.getOptedInToUserRelationship() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getInvitePending() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFsConsultant() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRecentContact() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        if (value.getRelationshipDescription() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRelationshipDescription());
        }
        final String _tmp_4 = __relationshipTypeConverters.relationshipElementToString(value.getRelationshipPath());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        stmt.bindLong(19, value.getLruTime());
        // Position 20 is the WHERE key, and it is read from the same getter as position 1. The SET
        // therefore rewrites cisUserId with the value it already has, and the row keeps its key. A
        // null key matches no row.
        if (value.getCisUserId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCisUserId());
        }
      }
    };
    // Matches on contributorId rather than on the cisUserId key, so it removes every row whose
    // contributorId equals the argument.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The string is returned on each createQuery call, but Room compiles it only when it needs
        // a new statement.
        final String _query = "DELETE FROM contributor WHERE contributorId = ?";
        return _query;
      }
    };
    // Without a WHERE clause this removes every row in the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contributor";
        return _query;
      }
    };
    // The two placeholders take 1 or 0, built from the two booleans passed to
    // deleteMessagingContacts.
    this.__preparedStmtOfDeleteMessagingContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The OR means a row is removed if either column equals its flag. The same filter is used
        // by the messaging-contacts readers.
        final String _query = "DELETE FROM contributor WHERE isFsConsultant = ? OR isRecentContact = ?";
        return _query;
      }
    };
    // Writes 0 into lruTime of the one row with the given cisUserId and leaves its other columns
    // untouched.
    this.__preparedStmtOfExpireByCisUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE contributor SET lruTime = 0 WHERE cisUserId = ?";
        return _query;
      }
    };
    // Writes 0 into lruTime of every row in a single statement.
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE contributor SET lruTime = 0";
        return _query;
      }
    };
  }

  // Runs the insertion adapter inside a transaction and returns the SQLite row id of the inserted
  // row. Under REPLACE, any old row with the same key is removed first, so the id returned belongs
  // to the new row.
  @Override
  public long insert(final ContributorEntity contributorEntity) {
    // Room's check that this blocking call is not made outside a suspending transaction that is in
    // progress on the database. In that case it throws IllegalStateException before any SQL runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's statement, binds the entity, executes it and
      // releases the statement again.
      final long _result = __insertionAdapterOfContributorEntity.insertAndReturnId(contributorEntity);
      // This must run before endTransaction. If the insert throws, this line is skipped, and
      // endTransaction then rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The finally block ends the transaction on both paths; leaving it open would keep the
      // connection inside the transaction.
      __db.endTransaction();
    }
  }

  // Deletes the row keyed by the entity's cisUserId inside a transaction. The count of deleted
  // rows from handle is dropped, so a missing row goes unnoticed.
  @Override
  public void delete(final ContributorEntity contributorEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key and executes the DELETE using the adapter's own shared statement.
      __deletionAdapterOfContributorEntity.handle(contributorEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row that has the entity's cisUserId. When there is no such row, nothing
  // changes and no exception is thrown.
  @Override
  public void update(final ContributorEntity contributorEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows changed, at most one because cisUserId is the primary key, is discarded
      // here.
      __updateAdapterOfContributorEntity.handle(contributorEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by contributorId through the shared statement. Binding happens before the transaction
  // begins, and the statement is released only after the transaction ends.
  @Override
  public void delete(final String contributorId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the single compiled statement when it is free. While one caller holds it,
    // another caller gets a freshly compiled statement, so two threads never bind into the same
    // object.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // A null contributorId binds NULL, which matches no row, so the call deletes nothing.
    if (contributorId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, contributorId);
    }
    // The transaction wraps only the execution, so a failure inside it leaves the table unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in finally after endTransaction so the shared statement is returned even
      // when the delete throws. Without it, later calls would compile a new statement each time.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Clears the contributor table in one transaction. There are no arguments, so no binding step is
  // needed.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement takes no placeholders, so it can be executed as soon as it is acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is returned even if the delete failed.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Removes rows matching either flag, in one transaction. For example, (true, false) deletes rows
  // with isFsConsultant 1 and also rows with isRecentContact 0. A row stored as (0, 1) survives,
  // while (0, 0) is deleted through the second clause and (1, 1) through the first.
  @Override
  public void deleteMessagingContacts(final boolean fsConsultantFlag, final boolean recentContactFlag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagingContacts.acquire();
    // The positions follow the order of the placeholders in the SQL: 1 for isFsConsultant and 2
    // for isRecentContact. Swapping them would filter on the wrong column.
    int _argIndex = 1;
    final int _tmp;
    // Flags are converted to the same 1 or 0 encoding the binders use, so true compares equal to
    // stored 1.
    _tmp = fsConsultantFlag ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = recentContactFlag ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    // Both values are bound before the transaction starts; only the execution sits inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessagingContacts.release(_stmt);
    }
  }

  // Marks one row as expired by zeroing its lruTime inside a transaction. A null id or an unknown
  // id changes no row.
  @Override
  public void expireByCisUserId(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByCisUserId.acquire();
    // A null id binds NULL, and `cisUserId = NULL` matches nothing.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      // Only lruTime changes, so the LiveData readers watching this table still re-run and emit
      // the row with its new value.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireByCisUserId.release(_stmt);
    }
  }

  // Zeroes lruTime on every row in one transaction. Rows inserted afterwards keep whatever lruTime
  // they carry.
  @Override
  public void expireAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
    __db.beginTransaction();
    try {
      // One UPDATE covers all rows, so on failure the rollback leaves every lruTime unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireAll.release(_stmt);
    }
  }

  // Returns LiveData that, while it is observed, runs the query and emits the first matching
  // entity or null. Room re-runs it on its query executor each time the contributor table is
  // invalidated, so later writes through this database produce fresh emissions.
  @Override
  public LiveData<ContributorEntity> getByContributorIdLiveData(final String contributorId) {
    // The LIMIT 1 keeps only one row when several share a contributorId. Without an ORDER BY, the
    // order in which SQLite returns rows decides which one that is.
    final String _sql = "SELECT * FROM contributor WHERE contributorId = ? LIMIT 1";
    // Takes a query object sized for one argument from Room's pool. It is bound once here and
    // reused on every re-run, so the argument stays fixed for the life of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contributorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contributorId);
    }
    // The table-name array is what the invalidation tracker watches. The false flag means each
    // re-run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contributor"}, false, new Callable<ContributorEntity>() {
      @Override
      public ContributorEntity call() throws Exception {
        // With false, DBUtil.query returns the cursor without copying it into memory first; the
        // null argument means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the mapping does not depend on
          // the table's column order. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfCisUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cisUserId");
          final int _cursorIndexOfContributorId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorId");
          final int _cursorIndexOfPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "patronId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
          final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
          final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          // Assigned on exactly one of the two branches below.
          final ContributorEntity _result;
          // moveToFirst returns false when no row matched, and the result then becomes null rather
          // than an exception.
          if(_cursor.moveToFirst()) {
            final String _tmpCisUserId;
            _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
            final String _tmpContributorId;
            _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
            final Long _tmpPatronId;
            // An isNull check is needed because getLong alone cannot tell a stored NULL from a
            // stored 0, so patronId stays null when the column is NULL.
            if (_cursor.isNull(_cursorIndexOfPatronId)) {
              _tmpPatronId = null;
            } else {
              _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
            }
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpGivenName;
            _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
            final String _tmpFamilyName;
            _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
            final String _tmpPreferredLanguage;
            _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final boolean _tmpOptedInToUserRelationship;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOptedInToUserRelationship);
            // Any nonzero stored value becomes true. For example, 1 gives true, and so would 2 if
            // another writer had stored it.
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
            final String _tmpRelationshipDescription;
            _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
            final java.util.ArrayList<RelationshipElement> _tmpRelationshipPath;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfRelationshipPath);
            // The converter turns the stored text back into a list; it receives null when
            // relationshipPathData is NULL.
            _tmpRelationshipPath = __relationshipTypeConverters.stringToRelationshipElement(_tmp_4);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            // The nineteen values are passed in the ContributorEntity constructor's parameter
            // order, which matches the order of the column list used by the binders.
            _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpCountry,_tmpDisplayName,_tmpFullName,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
          } else {
            // No matching row gives a null emission, which observers have to handle.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement is kept so the next
          // invalidation can reuse it.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is garbage-collected, because the
      // LiveData may re-run it for as long as it exists.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same LiveData pattern as the contributorId lookup, keyed on cisUserId. Because cisUserId is
  // the primary key, at most one row can match.
  @Override
  public LiveData<ContributorEntity> getByCisUserIdLiveData(final String cisUserId) {
    // The selection uses the primary-key column, so the row observed is fully determined by the
    // argument.
    final String _sql = "SELECT * FROM contributor WHERE cisUserId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cisUserId binds NULL, so this LiveData would only ever emit null.
    if (cisUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cisUserId);
    }
    // Any write to the contributor table triggers a re-run, even one touching other rows, so
    // observers may receive the same entity again.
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
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ContributorEntity _result;
          // An empty cursor leads to a null emission; a present row is mapped column by column
          // below.
          if(_cursor.moveToFirst()) {
            final String _tmpCisUserId;
            _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
            final String _tmpContributorId;
            _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
            final Long _tmpPatronId;
            // Null-aware read of the boxed patronId, as in the other readers.
            if (_cursor.isNull(_cursorIndexOfPatronId)) {
              _tmpPatronId = null;
            } else {
              _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
            }
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpGivenName;
            _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
            final String _tmpFamilyName;
            _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
            final String _tmpPreferredLanguage;
            _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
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
            final String _tmpRelationshipDescription;
            _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
            final java.util.ArrayList<RelationshipElement> _tmpRelationshipPath;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfRelationshipPath);
            // The shared converter parses the stored path text back into the list held by the
            // entity.
            _tmpRelationshipPath = __relationshipTypeConverters.stringToRelationshipElement(_tmp_4);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpCountry,_tmpDisplayName,_tmpFullName,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
          } else {
            // Null when no row has this key.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query when the callable is collected, for the same reason as in the
      // contributorId variant.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes a row by patronId. The parameter is a primitive long, so this lookup can never match
  // rows whose patronId is NULL.
  @Override
  public LiveData<ContributorEntity> getByPatronIdLiveData(final long patronId) {
    // Several rows may carry the same patronId. LIMIT 1 then keeps whichever one SQLite returns
    // first, since no ORDER BY fixes it.
    final String _sql = "SELECT * FROM contributor WHERE patronId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive argument has no null case, so it is bound directly without the null branch the
    // String lookups need.
    _statement.bindLong(_argIndex, patronId);
    // The invalidation tracker watches the same contributor table as the other LiveData readers.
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
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ContributorEntity _result;
          // A row that matches is mapped into a full entity; no match leads to null.
          if(_cursor.moveToFirst()) {
            final String _tmpCisUserId;
            _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
            final String _tmpContributorId;
            _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
            final Long _tmpPatronId;
            if (_cursor.isNull(_cursorIndexOfPatronId)) {
              _tmpPatronId = null;
            } else {
              _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
            }
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpGivenName;
            _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
            final String _tmpFamilyName;
            _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
            final String _tmpPreferredLanguage;
            _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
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
            final String _tmpRelationshipDescription;
            _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
            final java.util.ArrayList<RelationshipElement> _tmpRelationshipPath;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfRelationshipPath);
            _tmpRelationshipPath = __relationshipTypeConverters.stringToRelationshipElement(_tmp_4);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpCountry,_tmpDisplayName,_tmpFullName,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup by contributorId that runs on the calling thread and returns the first
  // matching entity or null. Unlike the LiveData form, it reads once and releases its statement
  // before returning.
  @Override
  public ContributorEntity getByContributorId(final String contributorId) {
    // The same SQL as the LiveData variant, so both forms see the same row for a given
    // contributorId.
    final String _sql = "SELECT * FROM contributor WHERE contributorId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contributorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contributorId);
    }
    // The check runs after binding but before any database access, so a call from the wrong
    // context fails without querying.
    __db.assertNotSuspendingTransaction();
    // The query runs at once on this thread; nothing here registers for later change
    // notifications.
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
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
      final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
      final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
      final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
      final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
      final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final ContributorEntity _result;
      // moveToFirst gives false on an empty result, and the method then returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpCisUserId;
        _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
        final String _tmpContributorId;
        _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
        final Long _tmpPatronId;
        if (_cursor.isNull(_cursorIndexOfPatronId)) {
          _tmpPatronId = null;
        } else {
          _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
        }
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        final String _tmpGivenName;
        _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
        final String _tmpFamilyName;
        _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
        final String _tmpPreferredLanguage;
        _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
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
        final String _tmpRelationshipDescription;
        _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
        final java.util.ArrayList<RelationshipElement> _tmpRelationshipPath;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfRelationshipPath);
        _tmpRelationshipPath = __relationshipTypeConverters.stringToRelationshipElement(_tmp_4);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        // The argument order here must match ContributorEntity's constructor, the same as in every
        // other reader.
        _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpCountry,_tmpDisplayName,_tmpFullName,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
      } else {
        _result = null;
      }
      // The returned entity is fully built, so it stays usable after the cursor is closed.
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query both happen in finally, so neither
      // leaks when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking primary-key lookup that returns the stored entity for cisUserId, or null when no row
  // has that key or the key is null.
  @Override
  public ContributorEntity getByCisUserId(final String cisUserId) {
    // The selection is on the primary key, so at most one row can come back.
    final String _sql = "SELECT * FROM contributor WHERE cisUserId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cisUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cisUserId);
    }
    // Same context check as the other blocking methods.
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
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
      final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
      final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
      final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
      final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
      final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final ContributorEntity _result;
      // Each nineteen-column read here mirrors the bind order used on writes.
      if(_cursor.moveToFirst()) {
        final String _tmpCisUserId;
        _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
        final String _tmpContributorId;
        _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
        final Long _tmpPatronId;
        if (_cursor.isNull(_cursorIndexOfPatronId)) {
          _tmpPatronId = null;
        } else {
          _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
        }
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        final String _tmpGivenName;
        _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
        final String _tmpFamilyName;
        _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
        final String _tmpPreferredLanguage;
        _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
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
        final String _tmpRelationshipDescription;
        _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
        final java.util.ArrayList<RelationshipElement> _tmpRelationshipPath;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfRelationshipPath);
        _tmpRelationshipPath = __relationshipTypeConverters.stringToRelationshipElement(_tmp_4);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpCountry,_tmpDisplayName,_tmpFullName,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
      } else {
        _result = null;
      }
      // The result is null on no match, so callers have to check before use.
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking lookup by patronId; like its LiveData twin, it cannot match NULL patronIds and picks
  // one row when several share the value.
  @Override
  public ContributorEntity getByPatronId(final long patronId) {
    // The same SQL as the observed variant, run only once here.
    final String _sql = "SELECT * FROM contributor WHERE patronId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The primitive argument is bound directly at position 1.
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
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
      final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
      final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
      final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
      final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
      final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final ContributorEntity _result;
      // Returns null when no row carries this patronId.
      if(_cursor.moveToFirst()) {
        final String _tmpCisUserId;
        _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
        final String _tmpContributorId;
        _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
        final Long _tmpPatronId;
        if (_cursor.isNull(_cursorIndexOfPatronId)) {
          _tmpPatronId = null;
        } else {
          _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
        }
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        final String _tmpGivenName;
        _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
        final String _tmpFamilyName;
        _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
        final String _tmpPreferredLanguage;
        _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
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
        final String _tmpRelationshipDescription;
        _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
        final java.util.ArrayList<RelationshipElement> _tmpRelationshipPath;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfRelationshipPath);
        _tmpRelationshipPath = __relationshipTypeConverters.stringToRelationshipElement(_tmp_4);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        _result = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpCountry,_tmpDisplayName,_tmpFullName,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
      } else {
        _result = null;
      }
      // The returned entity has no link to the cursor and can outlive it.
      return _result;
    } finally {
      // The cursor and the pooled query are released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  // Observes every row matching the same OR filter as deleteMessagingContacts, so with equal flags
  // the list shows exactly the rows that delete would remove. For example, (true, true) lists rows
  // with either isFsConsultant or isRecentContact set to 1.
  @Override
  public LiveData<List<ContributorEntity>> getMessagingContactsLiveData(final boolean fsConsultantFlag,
      final boolean recentContactFlag) {
    // There is no ORDER BY, so the order of list items follows whatever order SQLite returns rows
    // in.
    final String _sql = "SELECT * FROM contributor WHERE isFsConsultant = ? OR isRecentContact = ?";
    // Two placeholders, so the pooled query is taken with room for two arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The flags are bound as 1 or 0 once, and they stay fixed for every re-run of this LiveData.
    _tmp = fsConsultantFlag ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = recentContactFlag ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // The result is re-computed as a whole on each invalidation of the contributor table.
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
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          // The list is presized to the cursor's row count. A query with no matches yields an
          // empty list, never null.
          final List<ContributorEntity> _result = new ArrayList<ContributorEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each matching row exactly
          // once.
          while(_cursor.moveToNext()) {
            final ContributorEntity _item;
            final String _tmpCisUserId;
            _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
            final String _tmpContributorId;
            _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
            final Long _tmpPatronId;
            // NULL patronId is kept as null rather than read as 0.
            if (_cursor.isNull(_cursorIndexOfPatronId)) {
              _tmpPatronId = null;
            } else {
              _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
            }
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpGivenName;
            _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
            final String _tmpFamilyName;
            _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
            final String _tmpPreferredLanguage;
            _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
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
            final String _tmpRelationshipDescription;
            _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
            final java.util.ArrayList<RelationshipElement> _tmpRelationshipPath;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfRelationshipPath);
            _tmpRelationshipPath = __relationshipTypeConverters.stringToRelationshipElement(_tmp_6);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            // Each row becomes a new entity using the same constructor order as the single-row
            // readers.
            _item = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpCountry,_tmpDisplayName,_tmpFullName,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
            // Items are appended in cursor order.
            _result.add(_item);
          }
          // A new list is built on each run, so earlier emissions are not modified by later ones.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking form of the messaging-contacts query, run once on the calling thread. It returns a
  // list that is empty, not null, when nothing matches.
  @Override
  public List<ContributorEntity> getMessagingContacts(final boolean fsConsultantFlag,
      final boolean recentContactFlag) {
    // The filter is identical to the LiveData variant and to the delete, so for the same flags all
    // three agree on the set of rows.
    final String _sql = "SELECT * FROM contributor WHERE isFsConsultant = ? OR isRecentContact = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = fsConsultantFlag ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = recentContactFlag ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // The context check runs after both flags are bound and before the query.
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
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
      final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
      final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
      final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
      final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
      final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      // Presized from the row count, so adding the items never needs to grow the list.
      final List<ContributorEntity> _result = new ArrayList<ContributorEntity>(_cursor.getCount());
      // Every matching row is mapped and added, in cursor order.
      while(_cursor.moveToNext()) {
        final ContributorEntity _item;
        final String _tmpCisUserId;
        _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
        final String _tmpContributorId;
        _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
        final Long _tmpPatronId;
        if (_cursor.isNull(_cursorIndexOfPatronId)) {
          _tmpPatronId = null;
        } else {
          _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
        }
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        final String _tmpGivenName;
        _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
        final String _tmpFamilyName;
        _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
        final String _tmpPreferredLanguage;
        _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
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
        final String _tmpRelationshipDescription;
        _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
        final java.util.ArrayList<RelationshipElement> _tmpRelationshipPath;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfRelationshipPath);
        _tmpRelationshipPath = __relationshipTypeConverters.stringToRelationshipElement(_tmp_6);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        _item = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpCountry,_tmpDisplayName,_tmpFullName,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
        _result.add(_item);
      }
      // The list is complete before the cursor closes, so it can be returned as is.
      return _result;
    } finally {
      // Both the cursor and the pooled query are released, even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Observes every row in the table with no filter and no ordering, re-emitting the full list
  // whenever the contributor table is invalidated.
  @Override
  public LiveData<List<ContributorEntity>> getAll() {
    // The explicit column list, with each alias equal to its column name, gives the cursor the
    // same names as SELECT * would, so the shared mapping code applies unchanged.
    final String _sql = "SELECT `contributor`.`cisUserId` AS `cisUserId`, `contributor`.`contributorId` AS `contributorId`, `contributor`.`patronId` AS `patronId`, `contributor`.`contactName` AS `contactName`, `contributor`.`email` AS `email`, `contributor`.`phoneNumber` AS `phoneNumber`, `contributor`.`givenName` AS `givenName`, `contributor`.`familyName` AS `familyName`, `contributor`.`preferredLanguage` AS `preferredLanguage`, `contributor`.`country` AS `country`, `contributor`.`displayName` AS `displayName`, `contributor`.`fullName` AS `fullName`, `contributor`.`optedInToUserRelationship` AS `optedInToUserRelationship`, `contributor`.`invitePending` AS `invitePending`, `contributor`.`isFsConsultant` AS `isFsConsultant`, `contributor`.`isRecentContact` AS `isRecentContact`, `contributor`.`relationshipDescription` AS `relationshipDescription`, `contributor`.`relationshipPathData` AS `relationshipPathData`, `contributor`.`lruTime` AS `lruTime` from contributor";
    // No placeholders, so the pooled query is taken with zero arguments and needs no binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the other readers, this runs outside a transaction and is tied to the contributor
    // table.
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
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfOptedInToUserRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "optedInToUserRelationship");
          final int _cursorIndexOfInvitePending = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePending");
          final int _cursorIndexOfIsFsConsultant = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsConsultant");
          final int _cursorIndexOfIsRecentContact = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecentContact");
          final int _cursorIndexOfRelationshipDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipDescription");
          final int _cursorIndexOfRelationshipPath = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipPathData");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          // An empty table produces an empty list rather than null.
          final List<ContributorEntity> _result = new ArrayList<ContributorEntity>(_cursor.getCount());
          // Each row in the table becomes one entity in the list.
          while(_cursor.moveToNext()) {
            final ContributorEntity _item;
            final String _tmpCisUserId;
            _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
            final String _tmpContributorId;
            _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
            final Long _tmpPatronId;
            if (_cursor.isNull(_cursorIndexOfPatronId)) {
              _tmpPatronId = null;
            } else {
              _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
            }
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpGivenName;
            _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
            final String _tmpFamilyName;
            _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
            final String _tmpPreferredLanguage;
            _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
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
            final String _tmpRelationshipDescription;
            _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
            final java.util.ArrayList<RelationshipElement> _tmpRelationshipPath;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfRelationshipPath);
            _tmpRelationshipPath = __relationshipTypeConverters.stringToRelationshipElement(_tmp_4);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpCountry,_tmpDisplayName,_tmpFullName,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
            _result.add(_item);
          }
          // A fresh list is returned on each run of the callable.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only once the callable is garbage-collected, since each
      // invalidation re-runs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports that this class needs no converter instances supplied from outside: the one converter
  // it uses is constructed directly in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
