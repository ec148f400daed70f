/*
 * Stores FamilyHistoryCenterEntity objects as rows of the history_centers table through a
 * RoomDatabase and rebuilds them on the way out. The constructor builds an insert adapter, a
 * delete-by-id adapter, an update adapter and two shared bulk statements once; the suspending
 * write methods run those adapters in a transaction on Room's coroutine write path, while
 * deleteAll and expireAll block the calling thread. Every read flattens and unflattens the same 23
 * columns, turning each nested CenterAddress or CenterProperties back into null when all of its
 * prefixed columns are NULL. Reads return one row, a distance-ordered list, or a LiveData that
 * requeries whenever the table changes; column order in the SQL strings must stay in step with the
 * positional binds and reads.
 */
package org.welraria.data.persistence.centers;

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
 * DAO implementation bound to one RoomDatabase: writes go through adapters and shared statements
 * prepared in the constructor, and reads build a query per call and map the cursor back into
 * entities. Statement column positions are fixed by the SQL text, so adding or reordering an
 * entity field means changing the SQL string, the bind method and the read index in the same step.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FamilyHistoryCenterDao_Impl extends FamilyHistoryCenterDao {
  // Database that every adapter, shared statement and query here is tied to; it also supplies the
  // transactions and the invalidation tracker that the LiveData query relies on.
  private final RoomDatabase __db;

  // Writes a whole entity as one new row; because the SQL uses INSERT OR ABORT, a constraint
  // conflict such as an existing key makes the statement fail with an exception instead of
  // replacing the old row.
  private final EntityInsertionAdapter<FamilyHistoryCenterEntity> __insertionAdapterOfFamilyHistoryCenterEntity;

  // Removes rows by matching only the entity's id; no other field of the passed entity is read.
  private final EntityDeletionOrUpdateAdapter<FamilyHistoryCenterEntity> __deletionAdapterOfFamilyHistoryCenterEntity;

  // Rewrites all 23 columns of the row whose id matches the entity's id, so a field left null on
  // the entity becomes NULL in the table.
  private final EntityDeletionOrUpdateAdapter<FamilyHistoryCenterEntity> __updateAdapterOfFamilyHistoryCenterEntity;

  // Reusable statement that empties the table; callers must pair acquire with release so the
  // shared instance goes back for the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement that resets lruTime on every row, paired with acquire and release in the
  // same way as the delete-all statement.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Builds every adapter and shared statement once, up front, so the per-call methods only bind
  // values and run them; all of them hold the same database reference passed in here.
  public FamilyHistoryCenterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFamilyHistoryCenterEntity = new EntityInsertionAdapter<FamilyHistoryCenterEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 23 follow this column list exactly, and bind below fills them
        // in the same order, so a column added here needs a matching bind at the same position.
        return "INSERT OR ABORT INTO `history_centers` (`addressFormatted`,`coordinates`,`id`,`name`,`phone`,`type`,`distance`,`lruTime`,`centeraddress_city`,`centeraddress_country`,`centeraddress_countryCode`,`centeraddress_countryCode2`,`centeraddress_county`,`centeraddress_neighborhood`,`centeraddress_state`,`centeraddress_stateCode`,`centeraddress_street`,`centeraddress_street2`,`centeraddress_zip`,`centerproperties_description`,`centerproperties_hours`,`centerproperties_url`,`centerproperties_extent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyHistoryCenterEntity value) {
        if (value.getAddressFormatted() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddressFormatted());
        }
        if (value.getCoordinates() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoordinates());
        }
        // The id is written as a REAL through bindDouble, and the id lookups in the delete, update
        // and getCenterById paths bind a double the same way so equality comparisons line up.
        stmt.bindDouble(3, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        // distance is a nullable Integer widened to a long for binding; a null distance is stored
        // as NULL rather than 0, which is what lets the readers hand back null again.
        if (value.getDistance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getDistance());
        }
        // lruTime is a primitive long with no null branch, so every inserted row carries a
        // concrete value; expireAll later overwrites it with 0.
        stmt.bindLong(8, value.getLruTime());
        // The nested address is flattened into the eleven centeraddress_ columns 9 to 19; when the
        // entity has no address at all, every one of those columns gets NULL.
        final CenterAddress _tmpAddress = value.getAddress();
        if (_tmpAddress != null) {
          if (_tmpAddress.getCity() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpAddress.getCity());
          }
          if (_tmpAddress.getCountry() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpAddress.getCountry());
          }
          if (_tmpAddress.getCountryCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpAddress.getCountryCode());
          }
          if (_tmpAddress.getCountryCode2() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpAddress.getCountryCode2());
          }
          if (_tmpAddress.getCounty() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpAddress.getCounty());
          }
          if (_tmpAddress.getNeighborhood() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAddress.getNeighborhood());
          }
          if (_tmpAddress.getState() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpAddress.getState());
          }
          if (_tmpAddress.getStateCode() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpAddress.getStateCode());
          }
          if (_tmpAddress.getStreet() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpAddress.getStreet());
          }
          if (_tmpAddress.getStreet2() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpAddress.getStreet2());
          }
          if (_tmpAddress.getZip() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpAddress.getZip());
          }
        } else {
          // Each of the eleven address placeholders still receives an explicit NULL, so no
          // position is left without a value when the address object is missing.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The nested properties object fills the four centerproperties_ columns 20 to 23 in the
        // same way the address fills 9 to 19, including the all-NULL branch when it is absent.
        final CenterProperties _tmpProperties = value.getProperties();
        if (_tmpProperties != null) {
          if (_tmpProperties.getDescription() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpProperties.getDescription());
          }
          if (_tmpProperties.getHours() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpProperties.getHours());
          }
          if (_tmpProperties.getUrl() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpProperties.getUrl());
          }
          if (_tmpProperties.getExtent() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpProperties.getExtent());
          }
        } else {
          // Missing properties write NULL into all four property columns; on read, four NULLs come
          // back as a null CenterProperties, and so does an object whose four fields were all
          // null.
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    this.__deletionAdapterOfFamilyHistoryCenterEntity = new EntityDeletionOrUpdateAdapter<FamilyHistoryCenterEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id column is compared, so deleting an entity whose other fields are stale still
        // removes the stored row with that id.
        return "DELETE FROM `history_centers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyHistoryCenterEntity value) {
        // The single placeholder is the entity's id, bound as a double to match how ids are
        // written.
        stmt.bindDouble(1, value.getId());
      }
    };
    this.__updateAdapterOfFamilyHistoryCenterEntity = new EntityDeletionOrUpdateAdapter<FamilyHistoryCenterEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert's column order at placeholders 1 to 23, and the trailing
        // WHERE id = ? is placeholder 24; OR ABORT makes a constraint conflict throw instead of
        // being skipped.
        return "UPDATE OR ABORT `history_centers` SET `addressFormatted` = ?,`coordinates` = ?,`id` = ?,`name` = ?,`phone` = ?,`type` = ?,`distance` = ?,`lruTime` = ?,`centeraddress_city` = ?,`centeraddress_country` = ?,`centeraddress_countryCode` = ?,`centeraddress_countryCode2` = ?,`centeraddress_county` = ?,`centeraddress_neighborhood` = ?,`centeraddress_state` = ?,`centeraddress_stateCode` = ?,`centeraddress_street` = ?,`centeraddress_street2` = ?,`centeraddress_zip` = ?,`centerproperties_description` = ?,`centerproperties_hours` = ?,`centerproperties_url` = ?,`centerproperties_extent` = ? WHERE `id` = ?";
      }

      // Same binding as the insert adapter for positions 1 to 23, followed by the id again for the
      // WHERE clause; an entity whose id matches no row changes nothing and counts as 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyHistoryCenterEntity value) {
        if (value.getAddressFormatted() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddressFormatted());
        }
        if (value.getCoordinates() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoordinates());
        }
        // The id is written back into its own column as part of SET; since the WHERE clause uses
        // the same value, the row keeps its id.
        stmt.bindDouble(3, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getDistance());
        }
        stmt.bindLong(8, value.getLruTime());
        // The address flattens into positions 9 to 19 exactly as on insert, so an update with a
        // null address clears all eleven stored address columns.
        final CenterAddress _tmpAddress = value.getAddress();
        if (_tmpAddress != null) {
          if (_tmpAddress.getCity() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpAddress.getCity());
          }
          if (_tmpAddress.getCountry() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpAddress.getCountry());
          }
          if (_tmpAddress.getCountryCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpAddress.getCountryCode());
          }
          if (_tmpAddress.getCountryCode2() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpAddress.getCountryCode2());
          }
          if (_tmpAddress.getCounty() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpAddress.getCounty());
          }
          if (_tmpAddress.getNeighborhood() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAddress.getNeighborhood());
          }
          if (_tmpAddress.getState() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpAddress.getState());
          }
          if (_tmpAddress.getStateCode() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpAddress.getStateCode());
          }
          if (_tmpAddress.getStreet() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpAddress.getStreet());
          }
          if (_tmpAddress.getStreet2() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpAddress.getStreet2());
          }
          if (_tmpAddress.getZip() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpAddress.getZip());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The properties flatten into positions 20 to 23 exactly as on insert, so an update with
        // null properties clears all four stored property columns.
        final CenterProperties _tmpProperties = value.getProperties();
        if (_tmpProperties != null) {
          if (_tmpProperties.getDescription() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpProperties.getDescription());
          }
          if (_tmpProperties.getHours() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpProperties.getHours());
          }
          if (_tmpProperties.getUrl() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpProperties.getUrl());
          }
          if (_tmpProperties.getExtent() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpProperties.getExtent());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Position 24 feeds the WHERE clause, which selects the row to overwrite by the entity's
        // id.
        stmt.bindDouble(24, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed; the table itself stays in place.
        final String _query = "DELETE FROM history_centers";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are kept and only lruTime changes, to 0 on every row, leaving all other columns as
        // they were.
        final String _query = "UPDATE history_centers SET lruTime = 0";
        return _query;
      }
    };
  }

  // Suspends while the insert runs on Room's coroutine transaction path and resumes with the new
  // row id from insertAndReturnId. setTransactionSuccessful is reached only after the insert
  // returns, so an aborted insert throws out of call, endTransaction rolls the write back, and the
  // exception reaches the caller's coroutine.
  @Override
  public Object insert(final FamilyHistoryCenterEntity item,
      final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfFamilyHistoryCenterEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Inserts the whole list inside one transaction; if any item throws, for example the second of
  // three hitting an OR ABORT conflict, setTransactionSuccessful is never called and
  // endTransaction rolls back all three, so the batch is all or nothing. An empty list commits an
  // empty transaction.
  @Override
  public Object insert(final List<? extends FamilyHistoryCenterEntity> items,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFamilyHistoryCenterEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Suspends while the row matching the entity's id is deleted, resuming with the number of rows
  // removed, which is 0 when no stored row has that id.
  @Override
  public Object delete(final FamilyHistoryCenterEntity item,
      final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handle returns the affected-row count reported by the delete statement; it is added to
          // the running total that becomes the result.
          _total += __deletionAdapterOfFamilyHistoryCenterEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Deletes each listed entity by id inside one transaction and resumes with the summed row count;
  // for entities a, b and c where only b is absent from the table, the result is 2, and an empty
  // list gives 0.
  @Override
  public Object delete(final List<? extends FamilyHistoryCenterEntity> items,
      final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          _total += __deletionAdapterOfFamilyHistoryCenterEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Suspends while the stored row with the entity's id is overwritten, resuming with how many rows
  // the UPDATE changed; 0 means no row had that id and nothing was inserted in its place.
  @Override
  public Object update(final FamilyHistoryCenterEntity item,
      final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          _total += __updateAdapterOfFamilyHistoryCenterEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Applies the update to every listed entity in one transaction and resumes with the summed count
  // of changed rows; a conflict on any item throws and rolls back the updates already made in the
  // batch.
  @Override
  public Object update(final List<? extends FamilyHistoryCenterEntity> items,
      final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          _total += __updateAdapterOfFamilyHistoryCenterEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Delegates to the inherited upsert, wrapped in withTransaction so whatever statements that
  // method issues commit or roll back together; the lambda receives the transaction's continuation
  // and hands it to the parent implementation.
  @Override
  public Object upsert(final FamilyHistoryCenterEntity item,
      final Continuation<? super Long> arg1) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(item, __cont), arg1);
  }

  // Same transactional wrapping as the single-item upsert, applied to the inherited list variant,
  // which resumes with a list of Long values.
  @Override
  public Object upsert(final List<FamilyHistoryCenterEntity> items,
      final Continuation<? super List<Long>> arg1) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(items, __cont), arg1);
  }

  // Blocking delete of every row on the calling thread. The assertion fails fast when called while
  // a suspending transaction is active, the shared statement is acquired before the transaction
  // opens, and release runs after endTransaction in the finally block so the statement goes back
  // even when the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the DELETE; its returned row count is discarded, so callers get
      // no indication of how many rows were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Blocking reset of lruTime to 0 across the table, following the same assert, acquire,
  // transaction and release order as deleteAll; the updated-row count is also discarded.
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

  // Suspends while one row is read and resumes with it as an entity, or with null when the table
  // is empty. LIMIT 1 has no ORDER BY, so the row returned is whichever SQLite produces first
  // rather than the nearest by distance. The column list fixes positions: 0 to 10 address, 11 to
  // 14 properties, 15 to 22 the top-level fields.
  @Override
  public Object getFirstMapCenter(final Continuation<? super FamilyHistoryCenterEntity> arg0) {
    final String _sql = "SELECT `centeraddress_city`, `centeraddress_country`, `centeraddress_countryCode`, `centeraddress_countryCode2`, `centeraddress_county`, `centeraddress_neighborhood`, `centeraddress_state`, `centeraddress_stateCode`, `centeraddress_street`, `centeraddress_street2`, `centeraddress_zip`, `centerproperties_description`, `centerproperties_hours`, `centerproperties_url`, `centerproperties_extent`, `history_centers`.`addressFormatted` AS `addressFormatted`, `history_centers`.`coordinates` AS `coordinates`, `history_centers`.`id` AS `id`, `history_centers`.`name` AS `name`, `history_centers`.`phone` AS `phone`, `history_centers`.`type` AS `type`, `history_centers`.`distance` AS `distance`, `history_centers`.`lruTime` AS `lruTime` FROM history_centers LIMIT 1";
    // A pooled query with zero arguments; it is released in the finally block of call, so each
    // invocation acquires its own instance.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this as a plain read rather than inside a transaction, and the
    // cancellation signal is handed to Room's coroutine execution alongside the callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FamilyHistoryCenterEntity>() {
      @Override
      public FamilyHistoryCenterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final FamilyHistoryCenterEntity _result;
          // moveToFirst returns false when the query produced no row, which sends control to the
          // branch that returns null.
          if (_cursor.moveToFirst()) {
            final CenterAddress _tmpAddress;
            // An address object is built only if at least one of the eleven address columns is
            // non-NULL; a row where only the zip column holds a value yields an address with ten
            // null fields and that zip, while eleven NULLs yield a null address.
            if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10))) {
              final String _tmpCity;
              if (_cursor.isNull(0)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(0);
              }
              final String _tmpCountry;
              if (_cursor.isNull(1)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(1);
              }
              final String _tmpCountryCode;
              if (_cursor.isNull(2)) {
                _tmpCountryCode = null;
              } else {
                _tmpCountryCode = _cursor.getString(2);
              }
              final String _tmpCountryCode2;
              if (_cursor.isNull(3)) {
                _tmpCountryCode2 = null;
              } else {
                _tmpCountryCode2 = _cursor.getString(3);
              }
              final String _tmpCounty;
              if (_cursor.isNull(4)) {
                _tmpCounty = null;
              } else {
                _tmpCounty = _cursor.getString(4);
              }
              final String _tmpNeighborhood;
              if (_cursor.isNull(5)) {
                _tmpNeighborhood = null;
              } else {
                _tmpNeighborhood = _cursor.getString(5);
              }
              final String _tmpState;
              if (_cursor.isNull(6)) {
                _tmpState = null;
              } else {
                _tmpState = _cursor.getString(6);
              }
              final String _tmpStateCode;
              if (_cursor.isNull(7)) {
                _tmpStateCode = null;
              } else {
                _tmpStateCode = _cursor.getString(7);
              }
              final String _tmpStreet;
              if (_cursor.isNull(8)) {
                _tmpStreet = null;
              } else {
                _tmpStreet = _cursor.getString(8);
              }
              final String _tmpStreet2;
              if (_cursor.isNull(9)) {
                _tmpStreet2 = null;
              } else {
                _tmpStreet2 = _cursor.getString(9);
              }
              final String _tmpZip;
              if (_cursor.isNull(10)) {
                _tmpZip = null;
              } else {
                _tmpZip = _cursor.getString(10);
              }
              _tmpAddress = new CenterAddress(_tmpCity,_tmpCountry,_tmpCountryCode,_tmpCountryCode2,_tmpCounty,_tmpNeighborhood,_tmpState,_tmpStateCode,_tmpStreet,_tmpStreet2,_tmpZip);
            } else {
              _tmpAddress = null;
            }
            final CenterProperties _tmpProperties;
            // The same rule applies to the four property columns 11 to 14: any single non-NULL
            // value creates a CenterProperties, and four NULLs leave it null.
            if (!(_cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14))) {
              final String _tmpDescription;
              if (_cursor.isNull(11)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(11);
              }
              final String _tmpHours;
              if (_cursor.isNull(12)) {
                _tmpHours = null;
              } else {
                _tmpHours = _cursor.getString(12);
              }
              final String _tmpUrl;
              if (_cursor.isNull(13)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(13);
              }
              final String _tmpExtent;
              if (_cursor.isNull(14)) {
                _tmpExtent = null;
              } else {
                _tmpExtent = _cursor.getString(14);
              }
              _tmpProperties = new CenterProperties(_tmpDescription,_tmpHours,_tmpUrl,_tmpExtent);
            } else {
              _tmpProperties = null;
            }
            final String _tmpAddressFormatted;
            if (_cursor.isNull(15)) {
              _tmpAddressFormatted = null;
            } else {
              _tmpAddressFormatted = _cursor.getString(15);
            }
            final String _tmpCoordinates;
            if (_cursor.isNull(16)) {
              _tmpCoordinates = null;
            } else {
              _tmpCoordinates = _cursor.getString(16);
            }
            final double _tmpId;
            // The id is read as a double with no null check, matching the REAL value the insert
            // and update adapters write.
            _tmpId = _cursor.getDouble(17);
            final String _tmpName;
            if (_cursor.isNull(18)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(18);
            }
            final String _tmpPhone;
            if (_cursor.isNull(19)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(19);
            }
            final String _tmpType;
            if (_cursor.isNull(20)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(20);
            }
            // Checking isNull first matters here because getInt on a NULL column gives 0, which
            // would turn a missing distance into a real-looking distance of zero.
            final Integer _tmpDistance;
            if (_cursor.isNull(21)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(21);
            }
            final long _tmpLruTime;
            // lruTime is read as a primitive long with no null check, matching the primitive value
            // the adapters always bind.
            _tmpLruTime = _cursor.getLong(22);
            // The constructor's argument order differs from the column order: address,
            // addressFormatted, coordinates, id, name, phone, properties, type, distance, lruTime,
            // so reordering either side needs care.
            _result = new FamilyHistoryCenterEntity(_tmpAddress,_tmpAddressFormatted,_tmpCoordinates,_tmpId,_tmpName,_tmpPhone,_tmpProperties,_tmpType,_tmpDistance,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement in finally runs whether the
          // mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  // Suspends while every row is read and resumes with them sorted by distance ascending. SQLite
  // places NULLs first in an ascending sort, so rows with distances 5, NULL and 2 come back as
  // NULL, 2, 5. The positional mapping is the same as in getFirstMapCenter.
  @Override
  public Object getAllCenters(
      final Continuation<? super List<FamilyHistoryCenterEntity>> arg0) {
    final String _sql = "SELECT `centeraddress_city`, `centeraddress_country`, `centeraddress_countryCode`, `centeraddress_countryCode2`, `centeraddress_county`, `centeraddress_neighborhood`, `centeraddress_state`, `centeraddress_stateCode`, `centeraddress_street`, `centeraddress_street2`, `centeraddress_zip`, `centerproperties_description`, `centerproperties_hours`, `centerproperties_url`, `centerproperties_extent`, `history_centers`.`addressFormatted` AS `addressFormatted`, `history_centers`.`coordinates` AS `coordinates`, `history_centers`.`id` AS `id`, `history_centers`.`name` AS `name`, `history_centers`.`phone` AS `phone`, `history_centers`.`type` AS `type`, `history_centers`.`distance` AS `distance`, `history_centers`.`lruTime` AS `lruTime` FROM history_centers ORDER BY distance";
    // Zero bind arguments; like the single-row read, this pooled query is released in the finally
    // block of call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FamilyHistoryCenterEntity>>() {
      @Override
      public List<FamilyHistoryCenterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the cursor's row count; an empty table yields an empty list,
          // never null.
          final List<FamilyHistoryCenterEntity> _result = new ArrayList<FamilyHistoryCenterEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once in the
          // ORDER BY order and stops after the last.
          while(_cursor.moveToNext()) {
            final FamilyHistoryCenterEntity _item;
            final CenterAddress _tmpAddress;
            // Address reconstruction follows the any-non-NULL rule over columns 0 to 10, so a
            // stored address whose fields were all null reads back as a null address.
            if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10))) {
              final String _tmpCity;
              if (_cursor.isNull(0)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(0);
              }
              final String _tmpCountry;
              if (_cursor.isNull(1)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(1);
              }
              final String _tmpCountryCode;
              if (_cursor.isNull(2)) {
                _tmpCountryCode = null;
              } else {
                _tmpCountryCode = _cursor.getString(2);
              }
              final String _tmpCountryCode2;
              if (_cursor.isNull(3)) {
                _tmpCountryCode2 = null;
              } else {
                _tmpCountryCode2 = _cursor.getString(3);
              }
              final String _tmpCounty;
              if (_cursor.isNull(4)) {
                _tmpCounty = null;
              } else {
                _tmpCounty = _cursor.getString(4);
              }
              final String _tmpNeighborhood;
              if (_cursor.isNull(5)) {
                _tmpNeighborhood = null;
              } else {
                _tmpNeighborhood = _cursor.getString(5);
              }
              final String _tmpState;
              if (_cursor.isNull(6)) {
                _tmpState = null;
              } else {
                _tmpState = _cursor.getString(6);
              }
              final String _tmpStateCode;
              if (_cursor.isNull(7)) {
                _tmpStateCode = null;
              } else {
                _tmpStateCode = _cursor.getString(7);
              }
              final String _tmpStreet;
              if (_cursor.isNull(8)) {
                _tmpStreet = null;
              } else {
                _tmpStreet = _cursor.getString(8);
              }
              final String _tmpStreet2;
              if (_cursor.isNull(9)) {
                _tmpStreet2 = null;
              } else {
                _tmpStreet2 = _cursor.getString(9);
              }
              final String _tmpZip;
              if (_cursor.isNull(10)) {
                _tmpZip = null;
              } else {
                _tmpZip = _cursor.getString(10);
              }
              _tmpAddress = new CenterAddress(_tmpCity,_tmpCountry,_tmpCountryCode,_tmpCountryCode2,_tmpCounty,_tmpNeighborhood,_tmpState,_tmpStateCode,_tmpStreet,_tmpStreet2,_tmpZip);
            } else {
              _tmpAddress = null;
            }
            final CenterProperties _tmpProperties;
            // Properties reconstruction follows the any-non-NULL rule over columns 11 to 14.
            if (!(_cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14))) {
              final String _tmpDescription;
              if (_cursor.isNull(11)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(11);
              }
              final String _tmpHours;
              if (_cursor.isNull(12)) {
                _tmpHours = null;
              } else {
                _tmpHours = _cursor.getString(12);
              }
              final String _tmpUrl;
              if (_cursor.isNull(13)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(13);
              }
              final String _tmpExtent;
              if (_cursor.isNull(14)) {
                _tmpExtent = null;
              } else {
                _tmpExtent = _cursor.getString(14);
              }
              _tmpProperties = new CenterProperties(_tmpDescription,_tmpHours,_tmpUrl,_tmpExtent);
            } else {
              _tmpProperties = null;
            }
            final String _tmpAddressFormatted;
            if (_cursor.isNull(15)) {
              _tmpAddressFormatted = null;
            } else {
              _tmpAddressFormatted = _cursor.getString(15);
            }
            final String _tmpCoordinates;
            if (_cursor.isNull(16)) {
              _tmpCoordinates = null;
            } else {
              _tmpCoordinates = _cursor.getString(16);
            }
            final double _tmpId;
            _tmpId = _cursor.getDouble(17);
            final String _tmpName;
            if (_cursor.isNull(18)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(18);
            }
            final String _tmpPhone;
            if (_cursor.isNull(19)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(19);
            }
            final String _tmpType;
            if (_cursor.isNull(20)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(20);
            }
            // The null check keeps a missing distance as null; without it getInt would yield 0 for
            // those rows.
            final Integer _tmpDistance;
            if (_cursor.isNull(21)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(21);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(22);
            // Each row produces a new entity, added in cursor order so the list keeps the distance
            // sort.
            _item = new FamilyHistoryCenterEntity(_tmpAddress,_tmpAddressFormatted,_tmpCoordinates,_tmpId,_tmpName,_tmpPhone,_tmpProperties,_tmpType,_tmpDistance,_tmpLruTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  // Suspends while the row whose id equals the argument is looked up and resumes with it, or with
  // null when none matches. Because the query uses SELECT *, columns are located by name rather
  // than by position, so this read does not depend on the table's physical column order.
  @Override
  public Object getCenterById(final double id,
      final Continuation<? super FamilyHistoryCenterEntity> arg1) {
    final String _sql = "SELECT * FROM history_centers WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite placeholders are 1-based, so the single id goes to index 1; it is bound as a double,
    // matching how ids are written, before the callable runs.
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FamilyHistoryCenterEntity>() {
      @Override
      public FamilyHistoryCenterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is resolved once per query; getColumnIndexOrThrow throws if the
          // table lacks a named column, so a schema missing any of these 23 columns fails here
          // instead of reading the wrong column.
          final int _cursorIndexOfAddressFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "addressFormatted");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfCenteraddressCity = CursorUtil.getColumnIndexOrThrow(_cursor, "centeraddress_city");
          final int _cursorIndexOfCenteraddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "centeraddress_country");
          final int _cursorIndexOfCenteraddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "centeraddress_countryCode");
          final int _cursorIndexOfCenteraddressCountryCode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "centeraddress_countryCode2");
          final int _cursorIndexOfCenteraddressCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "centeraddress_county");
          final int _cursorIndexOfCenteraddressNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "centeraddress_neighborhood");
          final int _cursorIndexOfCenteraddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "centeraddress_state");
          final int _cursorIndexOfCenteraddressStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "centeraddress_stateCode");
          final int _cursorIndexOfCenteraddressStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "centeraddress_street");
          final int _cursorIndexOfCenteraddressStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "centeraddress_street2");
          final int _cursorIndexOfCenteraddressZip = CursorUtil.getColumnIndexOrThrow(_cursor, "centeraddress_zip");
          final int _cursorIndexOfCenterpropertiesDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "centerproperties_description");
          final int _cursorIndexOfCenterpropertiesHours = CursorUtil.getColumnIndexOrThrow(_cursor, "centerproperties_hours");
          final int _cursorIndexOfCenterpropertiesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "centerproperties_url");
          final int _cursorIndexOfCenterpropertiesExtent = CursorUtil.getColumnIndexOrThrow(_cursor, "centerproperties_extent");
          final FamilyHistoryCenterEntity _result;
          // Only the first matching row is mapped; if more than one row carried the same id, the
          // rest would be ignored.
          if (_cursor.moveToFirst()) {
            final CenterAddress _tmpAddress;
            // Same any-non-NULL rule for the address as in the positional reads, but checked
            // through the name-based indexes resolved above.
            if (!(_cursor.isNull(_cursorIndexOfCenteraddressCity) && _cursor.isNull(_cursorIndexOfCenteraddressCountry) && _cursor.isNull(_cursorIndexOfCenteraddressCountryCode) && _cursor.isNull(_cursorIndexOfCenteraddressCountryCode2) && _cursor.isNull(_cursorIndexOfCenteraddressCounty) && _cursor.isNull(_cursorIndexOfCenteraddressNeighborhood) && _cursor.isNull(_cursorIndexOfCenteraddressState) && _cursor.isNull(_cursorIndexOfCenteraddressStateCode) && _cursor.isNull(_cursorIndexOfCenteraddressStreet) && _cursor.isNull(_cursorIndexOfCenteraddressStreet2) && _cursor.isNull(_cursorIndexOfCenteraddressZip))) {
              final String _tmpCity;
              if (_cursor.isNull(_cursorIndexOfCenteraddressCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(_cursorIndexOfCenteraddressCity);
              }
              final String _tmpCountry;
              if (_cursor.isNull(_cursorIndexOfCenteraddressCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(_cursorIndexOfCenteraddressCountry);
              }
              final String _tmpCountryCode;
              if (_cursor.isNull(_cursorIndexOfCenteraddressCountryCode)) {
                _tmpCountryCode = null;
              } else {
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCenteraddressCountryCode);
              }
              final String _tmpCountryCode2;
              if (_cursor.isNull(_cursorIndexOfCenteraddressCountryCode2)) {
                _tmpCountryCode2 = null;
              } else {
                _tmpCountryCode2 = _cursor.getString(_cursorIndexOfCenteraddressCountryCode2);
              }
              final String _tmpCounty;
              if (_cursor.isNull(_cursorIndexOfCenteraddressCounty)) {
                _tmpCounty = null;
              } else {
                _tmpCounty = _cursor.getString(_cursorIndexOfCenteraddressCounty);
              }
              final String _tmpNeighborhood;
              if (_cursor.isNull(_cursorIndexOfCenteraddressNeighborhood)) {
                _tmpNeighborhood = null;
              } else {
                _tmpNeighborhood = _cursor.getString(_cursorIndexOfCenteraddressNeighborhood);
              }
              final String _tmpState;
              if (_cursor.isNull(_cursorIndexOfCenteraddressState)) {
                _tmpState = null;
              } else {
                _tmpState = _cursor.getString(_cursorIndexOfCenteraddressState);
              }
              final String _tmpStateCode;
              if (_cursor.isNull(_cursorIndexOfCenteraddressStateCode)) {
                _tmpStateCode = null;
              } else {
                _tmpStateCode = _cursor.getString(_cursorIndexOfCenteraddressStateCode);
              }
              final String _tmpStreet;
              if (_cursor.isNull(_cursorIndexOfCenteraddressStreet)) {
                _tmpStreet = null;
              } else {
                _tmpStreet = _cursor.getString(_cursorIndexOfCenteraddressStreet);
              }
              final String _tmpStreet2;
              if (_cursor.isNull(_cursorIndexOfCenteraddressStreet2)) {
                _tmpStreet2 = null;
              } else {
                _tmpStreet2 = _cursor.getString(_cursorIndexOfCenteraddressStreet2);
              }
              final String _tmpZip;
              if (_cursor.isNull(_cursorIndexOfCenteraddressZip)) {
                _tmpZip = null;
              } else {
                _tmpZip = _cursor.getString(_cursorIndexOfCenteraddressZip);
              }
              _tmpAddress = new CenterAddress(_tmpCity,_tmpCountry,_tmpCountryCode,_tmpCountryCode2,_tmpCounty,_tmpNeighborhood,_tmpState,_tmpStateCode,_tmpStreet,_tmpStreet2,_tmpZip);
            } else {
              _tmpAddress = null;
            }
            final CenterProperties _tmpProperties;
            // Same any-non-NULL rule for the four property columns, using their name-based
            // indexes.
            if (!(_cursor.isNull(_cursorIndexOfCenterpropertiesDescription) && _cursor.isNull(_cursorIndexOfCenterpropertiesHours) && _cursor.isNull(_cursorIndexOfCenterpropertiesUrl) && _cursor.isNull(_cursorIndexOfCenterpropertiesExtent))) {
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfCenterpropertiesDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfCenterpropertiesDescription);
              }
              final String _tmpHours;
              if (_cursor.isNull(_cursorIndexOfCenterpropertiesHours)) {
                _tmpHours = null;
              } else {
                _tmpHours = _cursor.getString(_cursorIndexOfCenterpropertiesHours);
              }
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfCenterpropertiesUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfCenterpropertiesUrl);
              }
              final String _tmpExtent;
              if (_cursor.isNull(_cursorIndexOfCenterpropertiesExtent)) {
                _tmpExtent = null;
              } else {
                _tmpExtent = _cursor.getString(_cursorIndexOfCenterpropertiesExtent);
              }
              _tmpProperties = new CenterProperties(_tmpDescription,_tmpHours,_tmpUrl,_tmpExtent);
            } else {
              _tmpProperties = null;
            }
            final String _tmpAddressFormatted;
            if (_cursor.isNull(_cursorIndexOfAddressFormatted)) {
              _tmpAddressFormatted = null;
            } else {
              _tmpAddressFormatted = _cursor.getString(_cursorIndexOfAddressFormatted);
            }
            final String _tmpCoordinates;
            if (_cursor.isNull(_cursorIndexOfCoordinates)) {
              _tmpCoordinates = null;
            } else {
              _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
            }
            final double _tmpId;
            _tmpId = _cursor.getDouble(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final Integer _tmpDistance;
            // The null check keeps a missing distance as null rather than the 0 that getInt would
            // return.
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            // Arguments follow the entity constructor's order, not the SELECT * column order,
            // which is why each value was read into its own local first.
            _result = new FamilyHistoryCenterEntity(_tmpAddress,_tmpAddressFormatted,_tmpCoordinates,_tmpId,_tmpName,_tmpPhone,_tmpProperties,_tmpType,_tmpDistance,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Returns a LiveData whose value is the full distance-sorted list; the query runs when the
  // LiveData becomes active and again each time the invalidation tracker reports a write to
  // history_centers, so inserts, deletes, updates, deleteAll and expireAll all trigger a fresh
  // list.
  @Override
  public LiveData<List<FamilyHistoryCenterEntity>> getAllCentersLiveData() {
    final String _sql = "SELECT `centeraddress_city`, `centeraddress_country`, `centeraddress_countryCode`, `centeraddress_countryCode2`, `centeraddress_county`, `centeraddress_neighborhood`, `centeraddress_state`, `centeraddress_stateCode`, `centeraddress_street`, `centeraddress_street2`, `centeraddress_zip`, `centerproperties_description`, `centerproperties_hours`, `centerproperties_url`, `centerproperties_extent`, `history_centers`.`addressFormatted` AS `addressFormatted`, `history_centers`.`coordinates` AS `coordinates`, `history_centers`.`id` AS `id`, `history_centers`.`name` AS `name`, `history_centers`.`phone` AS `phone`, `history_centers`.`type` AS `type`, `history_centers`.`distance` AS `distance`, `history_centers`.`lruTime` AS `lruTime` FROM history_centers ORDER BY distance";
    // This pooled query is created once per LiveData and reused by every requery, so unlike the
    // suspending reads it is not released at the end of call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only history_centers is observed; writes to any other table do not requery. The false flag
    // runs each requery outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"history_centers"}, false, new Callable<List<FamilyHistoryCenterEntity>>() {
      @Override
      public List<FamilyHistoryCenterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is rebuilt from scratch on every requery and presized to the cursor's row
          // count, so an empty table delivers an empty list.
          final List<FamilyHistoryCenterEntity> _result = new ArrayList<FamilyHistoryCenterEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FamilyHistoryCenterEntity _item;
            final CenterAddress _tmpAddress;
            // Address and properties are rebuilt with the same any-non-NULL rules over columns 0
            // to 10 and 11 to 14 as in getAllCenters.
            if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10))) {
              final String _tmpCity;
              if (_cursor.isNull(0)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(0);
              }
              final String _tmpCountry;
              if (_cursor.isNull(1)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(1);
              }
              final String _tmpCountryCode;
              if (_cursor.isNull(2)) {
                _tmpCountryCode = null;
              } else {
                _tmpCountryCode = _cursor.getString(2);
              }
              final String _tmpCountryCode2;
              if (_cursor.isNull(3)) {
                _tmpCountryCode2 = null;
              } else {
                _tmpCountryCode2 = _cursor.getString(3);
              }
              final String _tmpCounty;
              if (_cursor.isNull(4)) {
                _tmpCounty = null;
              } else {
                _tmpCounty = _cursor.getString(4);
              }
              final String _tmpNeighborhood;
              if (_cursor.isNull(5)) {
                _tmpNeighborhood = null;
              } else {
                _tmpNeighborhood = _cursor.getString(5);
              }
              final String _tmpState;
              if (_cursor.isNull(6)) {
                _tmpState = null;
              } else {
                _tmpState = _cursor.getString(6);
              }
              final String _tmpStateCode;
              if (_cursor.isNull(7)) {
                _tmpStateCode = null;
              } else {
                _tmpStateCode = _cursor.getString(7);
              }
              final String _tmpStreet;
              if (_cursor.isNull(8)) {
                _tmpStreet = null;
              } else {
                _tmpStreet = _cursor.getString(8);
              }
              final String _tmpStreet2;
              if (_cursor.isNull(9)) {
                _tmpStreet2 = null;
              } else {
                _tmpStreet2 = _cursor.getString(9);
              }
              final String _tmpZip;
              if (_cursor.isNull(10)) {
                _tmpZip = null;
              } else {
                _tmpZip = _cursor.getString(10);
              }
              _tmpAddress = new CenterAddress(_tmpCity,_tmpCountry,_tmpCountryCode,_tmpCountryCode2,_tmpCounty,_tmpNeighborhood,_tmpState,_tmpStateCode,_tmpStreet,_tmpStreet2,_tmpZip);
            } else {
              _tmpAddress = null;
            }
            final CenterProperties _tmpProperties;
            if (!(_cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14))) {
              final String _tmpDescription;
              if (_cursor.isNull(11)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(11);
              }
              final String _tmpHours;
              if (_cursor.isNull(12)) {
                _tmpHours = null;
              } else {
                _tmpHours = _cursor.getString(12);
              }
              final String _tmpUrl;
              if (_cursor.isNull(13)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(13);
              }
              final String _tmpExtent;
              if (_cursor.isNull(14)) {
                _tmpExtent = null;
              } else {
                _tmpExtent = _cursor.getString(14);
              }
              _tmpProperties = new CenterProperties(_tmpDescription,_tmpHours,_tmpUrl,_tmpExtent);
            } else {
              _tmpProperties = null;
            }
            final String _tmpAddressFormatted;
            if (_cursor.isNull(15)) {
              _tmpAddressFormatted = null;
            } else {
              _tmpAddressFormatted = _cursor.getString(15);
            }
            final String _tmpCoordinates;
            if (_cursor.isNull(16)) {
              _tmpCoordinates = null;
            } else {
              _tmpCoordinates = _cursor.getString(16);
            }
            final double _tmpId;
            _tmpId = _cursor.getDouble(17);
            final String _tmpName;
            if (_cursor.isNull(18)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(18);
            }
            final String _tmpPhone;
            if (_cursor.isNull(19)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(19);
            }
            final String _tmpType;
            if (_cursor.isNull(20)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(20);
            }
            final Integer _tmpDistance;
            if (_cursor.isNull(21)) {
              _tmpDistance = null;
            } else {
              // The null check keeps a missing distance as null; getInt alone would yield 0.
              _tmpDistance = _cursor.getInt(21);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(22);
            _item = new FamilyHistoryCenterEntity(_tmpAddress,_tmpAddressFormatted,_tmpCoordinates,_tmpId,_tmpName,_tmpPhone,_tmpProperties,_tmpType,_tmpDistance,_tmpLruTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object stays alive because the next
          // invalidation reuses it.
          _cursor.close();
        }
      }

      // The shared query is released only when this callable is finalized by the garbage
      // collector, which is the one point where no further requery can use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, meaning this DAO needs no type converters; every column maps directly
  // to a string, a double, an int or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
