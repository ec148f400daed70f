/*
 * Stores and reads family history center records in the SQLite table history_centers through Room,
 * flattening each entity's nested address and properties objects into 23 flat columns and
 * rebuilding them when reading. Writes go through an insertion adapter, an update adapter or one
 * of two shared statements, each wrapped in its own database transaction. Reads build a query,
 * find each column by name in the cursor and put entities back together. One coordinate converter
 * handles both list columns in both directions. The coroutine methods run through CoroutinesRoom,
 * the LiveData query runs again whenever the table changes, and deleteAll and expireAll are
 * blocking calls.
 */
package org.welraria.mobile.centers.clients;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements HistoryCenterDao on top of one database handle plus adapters and statements built
 * once in the constructor; each DAO call only binds values and executes, instead of preparing its
 * SQL again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryCenterDao_Impl implements HistoryCenterDao {
  // The database every adapter, shared statement and query runs against; each write method opens
  // and ends its own transaction on it.
  private final RoomDatabase __db;

  // Writes one entity per insertCenter call; its bind method sets the column-to-parameter layout
  // that the update adapter repeats and the readers reverse.
  private final EntityInsertionAdapter<FamilyHistoryCenterEntity> __insertionAdapterOfFamilyHistoryCenterEntity;

  // Turns coordinate lists into their stored string form and back; this one instance serves the
  // coordinates and extent columns on every write (fromCoordinates) and every read
  // (toCoordinates).
  private final CoordinatesTypeConverters __coordinatesTypeConverters = new CoordinatesTypeConverters();

  // Rewrites the row whose id equals the entity's id, binding the same 23 values as the insert
  // plus the id a second time for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<FamilyHistoryCenterEntity> __updateAdapterOfFamilyHistoryCenterEntity;

  // Shared statement behind deleteAll; acquire and release let repeated calls reuse one statement
  // object instead of building a new one each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared statement behind expireAll, which resets lruTime across the whole table.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Builds both adapters and both shared statements against the given database right away, so the
  // DAO is ready once construction returns and no later call has to create them.
  public HistoryCenterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFamilyHistoryCenterEntity = new EntityInsertionAdapter<FamilyHistoryCenterEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE turns insertCenter into an upsert: if the new row clashes with an
        // existing row on a unique key, SQLite deletes the old row and writes the new one instead
        // of failing. The column order here fixes parameter positions 1 to 23 used by bind below.
        return "INSERT OR REPLACE INTO `history_centers` (`addressFormatted`,`coordinates`,`id`,`name`,`phone`,`type`,`distance`,`lruTime`,`city`,`country`,`countryCode`,`countryCode2`,`county`,`neighborhood`,`state`,`stateCode`,`street`,`street2`,`zip`,`description`,`hours`,`url`,`extent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyHistoryCenterEntity value) {
        // Each nullable text field is tested first and bound as SQL NULL when absent, so
        // bindString only ever receives a real string; every pair must keep its position in step
        // with the column list.
        if (value.getAddressFormatted() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddressFormatted());
        }
        final String _tmp;
        // The coordinate list is stored as the converter's string; if the converter returns null,
        // the coordinates column gets NULL.
        _tmp = __coordinatesTypeConverters.fromCoordinates(value.getCoordinates());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // id is a primitive double, so it is always bound and can never be NULL here; the readers
        // match this with getDouble.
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
        // distance is a nullable Integer: null becomes SQL NULL, and any other value is widened to
        // a long for bindLong, so 42 is stored as the integer 42.
        if (value.getDistance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getDistance());
        }
        // lruTime is a primitive long and always bound from the entity; expireAll later overwrites
        // it with 0 for every row.
        stmt.bindLong(8, value.getLruTime());
        // The embedded address fills positions 9 to 19, one column per address part, in the same
        // order as the column list.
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
          // Without an address, all eleven address positions still receive NULL, so the stored row
          // shows a missing address as all-NULL columns; the readers turn exactly that pattern
          // back into a null address.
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
        // Properties take positions 20 to 23, where extent is a second coordinate list passed
        // through the same converter as coordinates.
        final CenterPropertiesResponse _tmpProperties = value.getProperties();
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
          final String _tmp_1;
          // A null result from the converter for extent stores NULL in the extent column, just as
          // for coordinates.
          _tmp_1 = __coordinatesTypeConverters.fromCoordinates(_tmpProperties.getExtent());
          if (_tmp_1 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmp_1);
          }
        } else {
          // A null properties object becomes four NULLs. On reading, four NULLs give back null
          // properties, so a properties object whose description, hours, url and extent are all
          // null is also stored as four NULLs and comes back as null rather than as an empty
          // object.
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    this.__updateAdapterOfFamilyHistoryCenterEntity = new EntityDeletionOrUpdateAdapter<FamilyHistoryCenterEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its changes if a constraint is violated,
        // instead of replacing rows as the insert does. Only rows whose id equals parameter 24
        // change; when none match, nothing is written and no error is raised.
        return "UPDATE OR ABORT `history_centers` SET `addressFormatted` = ?,`coordinates` = ?,`id` = ?,`name` = ?,`phone` = ?,`type` = ?,`distance` = ?,`lruTime` = ?,`city` = ?,`country` = ?,`countryCode` = ?,`countryCode2` = ?,`county` = ?,`neighborhood` = ?,`state` = ?,`stateCode` = ?,`street` = ?,`street2` = ?,`zip` = ?,`description` = ?,`hours` = ?,`url` = ?,`extent` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyHistoryCenterEntity value) {
        // Positions 1 to 23 follow the SET clause, which lists the columns in the same order as
        // the insert, so this bind matches the insertion bind up to 23 and differs only by the
        // extra WHERE parameter.
        if (value.getAddressFormatted() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddressFormatted());
        }
        final String _tmp;
        _tmp = __coordinatesTypeConverters.fromCoordinates(value.getCoordinates());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The id is also written back into its own column; because the WHERE clause matches that
        // same value, the stored id stays unchanged. For an entity with id 12.0, positions 3 and
        // 24 both get 12.0.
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
        // Address handling mirrors the insert: each present part is bound as text and each missing
        // part as NULL.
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
          // Updating with a null address overwrites all eleven stored address columns with NULL,
          // so the address saved earlier for that row is lost.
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
        // Properties are bound the same way as on insert, including the extent conversion.
        final CenterPropertiesResponse _tmpProperties = value.getProperties();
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
          final String _tmp_1;
          _tmp_1 = __coordinatesTypeConverters.fromCoordinates(_tmpProperties.getExtent());
          if (_tmp_1 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmp_1);
          }
        } else {
          // A null properties object clears description, hours, url and extent in the stored row.
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Parameter 24 feeds WHERE id = ?, so the row to change is chosen only by the entity's own
        // id; an entity whose id has no row updates nothing.
        stmt.bindDouble(24, value.getId());
      }
    };
    // DELETE with no WHERE clause removes every row of history_centers.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history_centers";
        return _query;
      }
    };
    // Sets lruTime to 0 on every row and keeps the rows, so all other columns stay as they were.
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE history_centers SET lruTime = 0";
        return _query;
      }
    };
  }

  // Suspends until the insert is done. The true argument runs the Callable as transactional work,
  // and the method gives back Unit, with no row id or count for the caller.
  @Override
  public Object insertCenter(final FamilyHistoryCenterEntity center,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returns without throwing;
        // endTransaction in finally then commits, or rolls back after a failure, and the exception
        // passes on to the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFamilyHistoryCenterEntity.insert(center);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends until the update is done. handle returns the number of rows changed, but it is thrown
  // away here, so the caller cannot tell whether a row with that id existed.
  @Override
  public Object updateHistoryCenter(final FamilyHistoryCenterEntity center,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same transaction pattern as insertCenter: success is marked only after handle returns,
        // and the transaction always ends in finally.
        __db.beginTransaction();
        try {
          __updateAdapterOfFamilyHistoryCenterEntity.handle(center);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking call that empties the table. assertNotSuspendingTransaction makes it refuse to run
  // while a coroutine-based transaction is active on the database.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Blocking call that ages every record at once: after it runs, each row's lruTime is 0 whatever
  // its earlier value, while all other data stays.
  @Override
  public void expireAll() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as deleteAll, for the same reasons.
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

  // Suspends and returns one row or null. The query has LIMIT 1 but no ORDER BY, so the query
  // itself does not fix which row comes back; on an empty table the result is null.
  @Override
  public Object getFirstMapCenter(Continuation<? super FamilyHistoryCenterEntity> $completion) {
    // Each column is listed and the base columns are aliased to their plain names, so the index
    // lookups below find every column by name.
    final String _sql = "SELECT `city`, `country`, `countryCode`, `countryCode2`, `county`, `neighborhood`, `state`, `stateCode`, `street`, `street2`, `zip`, `description`, `hours`, `url`, `extent`, `history_centers`.`addressFormatted` AS `addressFormatted`, `history_centers`.`coordinates` AS `coordinates`, `history_centers`.`id` AS `id`, `history_centers`.`name` AS `name`, `history_centers`.`phone` AS `phone`, `history_centers`.`type` AS `type`, `history_centers`.`distance` AS `distance`, `history_centers`.`lruTime` AS `lruTime` FROM history_centers LIMIT 1";
    // The query takes no parameters, hence the 0 argument count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is passed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FamilyHistoryCenterEntity>() {
      @Override
      public FamilyHistoryCenterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name instead of assumed positions; getColumnIndexOrThrow throws
          // if a name is missing, so a mismatch between query and schema shows up as an exception
          // rather than as misread values.
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCountryCode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode2");
          final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
          final int _cursorIndexOfNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "neighborhood");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stateCode");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street2");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfExtent = CursorUtil.getColumnIndexOrThrow(_cursor, "extent");
          final int _cursorIndexOfAddressFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "addressFormatted");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final FamilyHistoryCenterEntity _result;
          // moveToFirst returns false on an empty result, which leads to the null branch below.
          if(_cursor.moveToFirst()) {
            final String _tmpAddressFormatted;
            _tmpAddressFormatted = _cursor.getString(_cursorIndexOfAddressFormatted);
            final ArrayList<Double> _tmpCoordinates;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCoordinates);
            // The stored string goes back through the shared converter to give the coordinate
            // list.
            _tmpCoordinates = __coordinatesTypeConverters.toCoordinates(_tmp);
            final double _tmpId;
            _tmpId = _cursor.getDouble(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Integer _tmpDistance;
            // NULL is checked first because getInt on a NULL column gives 0, which would make an
            // unknown distance look like a real distance of 0.
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final CenterAddress _tmpAddress;
            // An address is built only if at least one of its eleven columns is not NULL. If only
            // city holds a value, the result is a CenterAddress with that city and ten null parts;
            // if all eleven are NULL, the address is null.
            if (! (_cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCountryCode2) && _cursor.isNull(_cursorIndexOfCounty) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStateCode) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfStreet2) && _cursor.isNull(_cursorIndexOfZip))) {
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              final String _tmpCountryCode;
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
              final String _tmpCountryCode2;
              _tmpCountryCode2 = _cursor.getString(_cursorIndexOfCountryCode2);
              final String _tmpCounty;
              _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
              final String _tmpNeighborhood;
              _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfState);
              final String _tmpStateCode;
              _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
              final String _tmpStreet;
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
              final String _tmpStreet2;
              _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
              final String _tmpZip;
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
              _tmpAddress = new CenterAddress(_tmpCity,_tmpCountry,_tmpCountryCode,_tmpCountryCode2,_tmpCounty,_tmpNeighborhood,_tmpState,_tmpStateCode,_tmpStreet,_tmpStreet2,_tmpZip);
            } else {
              _tmpAddress = null;
            }
            final CenterPropertiesResponse _tmpProperties;
            // Properties follow the same rule over four columns: any one non-NULL value, such as
            // extent alone, is enough to build a CenterPropertiesResponse.
            if (! (_cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfHours) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfExtent))) {
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              final String _tmpHours;
              _tmpHours = _cursor.getString(_cursorIndexOfHours);
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final ArrayList<Double> _tmpExtent;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfExtent);
              // extent passes through the same converter as coordinates, from its stored string
              // back to a list.
              _tmpExtent = __coordinatesTypeConverters.toCoordinates(_tmp_1);
              _tmpProperties = new CenterPropertiesResponse(_tmpDescription,_tmpHours,_tmpUrl,_tmpExtent);
            } else {
              _tmpProperties = null;
            }
            // The constructor takes its arguments in a different order from the query columns:
            // address, addressFormatted, coordinates, id, name, phone, properties, type, distance,
            // lruTime.
            _result = new FamilyHistoryCenterEntity(_tmpAddress,_tmpAddressFormatted,_tmpCoordinates,_tmpId,_tmpName,_tmpPhone,_tmpProperties,_tmpType,_tmpDistance,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the single-use statement released in finally, so both are
          // freed even if a column lookup or conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspends and returns every row sorted by distance, lowest first. SQLite puts NULL before
  // numbers in ascending order, so distances 5, NULL and 2 come back as NULL, 2, 5. An empty table
  // gives an empty list, never null.
  @Override
  public Object getAllCenters(
      Continuation<? super List<FamilyHistoryCenterEntity>> $completion) {
    final String _sql = "SELECT `city`, `country`, `countryCode`, `countryCode2`, `county`, `neighborhood`, `state`, `stateCode`, `street`, `street2`, `zip`, `description`, `hours`, `url`, `extent`, `history_centers`.`addressFormatted` AS `addressFormatted`, `history_centers`.`coordinates` AS `coordinates`, `history_centers`.`id` AS `id`, `history_centers`.`name` AS `name`, `history_centers`.`phone` AS `phone`, `history_centers`.`type` AS `type`, `history_centers`.`distance` AS `distance`, `history_centers`.`lruTime` AS `lruTime` FROM history_centers ORDER BY distance";
    // The SQL is the same as in getFirstMapCenter except that LIMIT 1 becomes ORDER BY distance.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FamilyHistoryCenterEntity>>() {
      @Override
      public List<FamilyHistoryCenterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCountryCode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode2");
          final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
          final int _cursorIndexOfNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "neighborhood");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stateCode");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street2");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfExtent = CursorUtil.getColumnIndexOrThrow(_cursor, "extent");
          final int _cursorIndexOfAddressFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "addressFormatted");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          // The list is sized up front from the cursor's row count, so adding rows does not make
          // it grow.
          final List<FamilyHistoryCenterEntity> _result = new ArrayList<FamilyHistoryCenterEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and ends
          // the loop after the last.
          while(_cursor.moveToNext()) {
            final FamilyHistoryCenterEntity _item;
            final String _tmpAddressFormatted;
            _tmpAddressFormatted = _cursor.getString(_cursorIndexOfAddressFormatted);
            final ArrayList<Double> _tmpCoordinates;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCoordinates);
            // Each row's coordinates string is converted on its own, so rows do not share a list.
            _tmpCoordinates = __coordinatesTypeConverters.toCoordinates(_tmp);
            final double _tmpId;
            _tmpId = _cursor.getDouble(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Integer _tmpDistance;
            // Same NULL check as above, so rows without a distance keep null instead of 0.
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final CenterAddress _tmpAddress;
            // The all-NULL test runs again for every row, so within one result some entities may
            // have an address and others not.
            if (! (_cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCountryCode2) && _cursor.isNull(_cursorIndexOfCounty) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStateCode) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfStreet2) && _cursor.isNull(_cursorIndexOfZip))) {
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              final String _tmpCountryCode;
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
              final String _tmpCountryCode2;
              _tmpCountryCode2 = _cursor.getString(_cursorIndexOfCountryCode2);
              final String _tmpCounty;
              _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
              final String _tmpNeighborhood;
              _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfState);
              final String _tmpStateCode;
              _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
              final String _tmpStreet;
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
              final String _tmpStreet2;
              _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
              final String _tmpZip;
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
              _tmpAddress = new CenterAddress(_tmpCity,_tmpCountry,_tmpCountryCode,_tmpCountryCode2,_tmpCounty,_tmpNeighborhood,_tmpState,_tmpStateCode,_tmpStreet,_tmpStreet2,_tmpZip);
            } else {
              _tmpAddress = null;
            }
            final CenterPropertiesResponse _tmpProperties;
            // Properties are likewise decided per row from their four columns.
            if (! (_cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfHours) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfExtent))) {
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              final String _tmpHours;
              _tmpHours = _cursor.getString(_cursorIndexOfHours);
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final ArrayList<Double> _tmpExtent;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfExtent);
              _tmpExtent = __coordinatesTypeConverters.toCoordinates(_tmp_1);
              _tmpProperties = new CenterPropertiesResponse(_tmpDescription,_tmpHours,_tmpUrl,_tmpExtent);
            } else {
              _tmpProperties = null;
            }
            // Each finished entity is added to the list in cursor order, which keeps the distance
            // sort.
            _item = new FamilyHistoryCenterEntity(_tmpAddress,_tmpAddressFormatted,_tmpCoordinates,_tmpId,_tmpName,_tmpPhone,_tmpProperties,_tmpType,_tmpDistance,_tmpLruTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and statement are freed in finally, as in the single-row read.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspends and returns the row whose id equals the given double, or null when none does. The
  // match is exact equality on doubles, so 3.0 finds a row stored with 3.0. If several rows
  // matched, only the first row the cursor returns would be used.
  @Override
  public Object getCenterById(final double id,
      Continuation<? super FamilyHistoryCenterEntity> $completion) {
    // SELECT * returns the table's own column order, which is why the indices below are looked up
    // by name rather than assumed.
    final String _sql = "SELECT * FROM history_centers WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound to the single placeholder before the statement goes to the background work,
    // so the Callable only has to run it.
    _statement.bindDouble(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FamilyHistoryCenterEntity>() {
      @Override
      public FamilyHistoryCenterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The lookup order here differs from the other reads, but since each index comes from a
          // column name, the order makes no difference to the result.
          final int _cursorIndexOfAddressFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "addressFormatted");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCountryCode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode2");
          final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
          final int _cursorIndexOfNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "neighborhood");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stateCode");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street2");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfExtent = CursorUtil.getColumnIndexOrThrow(_cursor, "extent");
          final FamilyHistoryCenterEntity _result;
          // No matching row means moveToFirst fails and the method returns null rather than
          // throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpAddressFormatted;
            _tmpAddressFormatted = _cursor.getString(_cursorIndexOfAddressFormatted);
            final ArrayList<Double> _tmpCoordinates;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCoordinates);
            // Coordinates go through the shared converter, as in the other reads.
            _tmpCoordinates = __coordinatesTypeConverters.toCoordinates(_tmp);
            final double _tmpId;
            _tmpId = _cursor.getDouble(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Integer _tmpDistance;
            // A NULL distance stays null here too, instead of turning into 0.
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final CenterAddress _tmpAddress;
            // The all-NULL address rule matches the other reads, so a center looked up by id has
            // the same shape as the same center from a list.
            if (! (_cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCountryCode2) && _cursor.isNull(_cursorIndexOfCounty) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStateCode) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfStreet2) && _cursor.isNull(_cursorIndexOfZip))) {
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              final String _tmpCountryCode;
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
              final String _tmpCountryCode2;
              _tmpCountryCode2 = _cursor.getString(_cursorIndexOfCountryCode2);
              final String _tmpCounty;
              _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
              final String _tmpNeighborhood;
              _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfState);
              final String _tmpStateCode;
              _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
              final String _tmpStreet;
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
              final String _tmpStreet2;
              _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
              final String _tmpZip;
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
              _tmpAddress = new CenterAddress(_tmpCity,_tmpCountry,_tmpCountryCode,_tmpCountryCode2,_tmpCounty,_tmpNeighborhood,_tmpState,_tmpStateCode,_tmpStreet,_tmpStreet2,_tmpZip);
            } else {
              _tmpAddress = null;
            }
            final CenterPropertiesResponse _tmpProperties;
            // The same four-column rule decides whether properties are present.
            if (! (_cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfHours) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfExtent))) {
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              final String _tmpHours;
              _tmpHours = _cursor.getString(_cursorIndexOfHours);
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final ArrayList<Double> _tmpExtent;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfExtent);
              _tmpExtent = __coordinatesTypeConverters.toCoordinates(_tmp_1);
              _tmpProperties = new CenterPropertiesResponse(_tmpDescription,_tmpHours,_tmpUrl,_tmpExtent);
            } else {
              _tmpProperties = null;
            }
            // Builds the entity with the same argument order as the other reads.
            _result = new FamilyHistoryCenterEntity(_tmpAddress,_tmpAddressFormatted,_tmpCoordinates,_tmpId,_tmpName,_tmpPhone,_tmpProperties,_tmpType,_tmpDistance,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The statement holds the bound id and is used only once, so it is released with the
          // cursor in finally.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns at once with a LiveData that runs the query later and runs it again whenever the
  // invalidation tracker reports a change to history_centers while it is observed. Results use the
  // same distance order and null handling as getAllCenters, and false again means no transaction.
  @Override
  public LiveData<List<FamilyHistoryCenterEntity>> getAllCentersLiveData() {
    final String _sql = "SELECT `city`, `country`, `countryCode`, `countryCode2`, `county`, `neighborhood`, `state`, `stateCode`, `street`, `street2`, `zip`, `description`, `hours`, `url`, `extent`, `history_centers`.`addressFormatted` AS `addressFormatted`, `history_centers`.`coordinates` AS `coordinates`, `history_centers`.`id` AS `id`, `history_centers`.`name` AS `name`, `history_centers`.`phone` AS `phone`, `history_centers`.`type` AS `type`, `history_centers`.`distance` AS `distance`, `history_centers`.`lruTime` AS `lruTime` FROM history_centers ORDER BY distance";
    // Acquired once and kept for the life of the LiveData, because every refresh runs this same
    // statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"history_centers"}, false, new Callable<List<FamilyHistoryCenterEntity>>() {
      @Override
      public List<FamilyHistoryCenterEntity> call() throws Exception {
        // Each refresh opens a new cursor on the shared statement and builds a new list from it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfCountryCode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode2");
          final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
          final int _cursorIndexOfNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "neighborhood");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stateCode");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street2");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfExtent = CursorUtil.getColumnIndexOrThrow(_cursor, "extent");
          final int _cursorIndexOfAddressFormatted = CursorUtil.getColumnIndexOrThrow(_cursor, "addressFormatted");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          // Pre-sizing and the per-row loop work as in getAllCenters, so an empty table gives an
          // empty list.
          final List<FamilyHistoryCenterEntity> _result = new ArrayList<FamilyHistoryCenterEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FamilyHistoryCenterEntity _item;
            final String _tmpAddressFormatted;
            _tmpAddressFormatted = _cursor.getString(_cursorIndexOfAddressFormatted);
            final ArrayList<Double> _tmpCoordinates;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCoordinates);
            // Coordinates are converted for each row on each refresh, so a refreshed list never
            // reuses entities from an earlier one.
            _tmpCoordinates = __coordinatesTypeConverters.toCoordinates(_tmp);
            final double _tmpId;
            _tmpId = _cursor.getDouble(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Integer _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final CenterAddress _tmpAddress;
            // Same per-row rule: an all-NULL address group gives a null address.
            if (! (_cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCountryCode2) && _cursor.isNull(_cursorIndexOfCounty) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfStateCode) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfStreet2) && _cursor.isNull(_cursorIndexOfZip))) {
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              final String _tmpCountryCode;
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
              final String _tmpCountryCode2;
              _tmpCountryCode2 = _cursor.getString(_cursorIndexOfCountryCode2);
              final String _tmpCounty;
              _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
              final String _tmpNeighborhood;
              _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfState);
              final String _tmpStateCode;
              _tmpStateCode = _cursor.getString(_cursorIndexOfStateCode);
              final String _tmpStreet;
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
              final String _tmpStreet2;
              _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
              final String _tmpZip;
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
              _tmpAddress = new CenterAddress(_tmpCity,_tmpCountry,_tmpCountryCode,_tmpCountryCode2,_tmpCounty,_tmpNeighborhood,_tmpState,_tmpStateCode,_tmpStreet,_tmpStreet2,_tmpZip);
            } else {
              _tmpAddress = null;
            }
            final CenterPropertiesResponse _tmpProperties;
            // Same per-row rule for the four properties columns.
            if (! (_cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfHours) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfExtent))) {
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              final String _tmpHours;
              _tmpHours = _cursor.getString(_cursorIndexOfHours);
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final ArrayList<Double> _tmpExtent;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfExtent);
              _tmpExtent = __coordinatesTypeConverters.toCoordinates(_tmp_1);
              _tmpProperties = new CenterPropertiesResponse(_tmpDescription,_tmpHours,_tmpUrl,_tmpExtent);
            } else {
              _tmpProperties = null;
            }
            // Each entity is added in cursor order, keeping the sort by distance for observers.
            _item = new FamilyHistoryCenterEntity(_tmpAddress,_tmpAddressFormatted,_tmpCoordinates,_tmpId,_tmpName,_tmpPhone,_tmpProperties,_tmpType,_tmpDistance,_tmpLruTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay open because later table
          // changes run the same query again.
          _cursor.close();
        }
      }

      // Releases the shared statement when the Callable itself is finalized by the garbage
      // collector, since no single refresh can tell when it is the last one.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, meaning no converter instance has to be supplied from outside; the
  // coordinate converter used throughout is created directly in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
