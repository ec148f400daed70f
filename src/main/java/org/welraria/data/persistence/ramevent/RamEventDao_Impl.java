/*
 * Maps RamEventEntity objects to rows of the ram_event table and back, on top of a RoomDatabase
 * passed to the constructor. Writes go through three adapters and one shared statement built in
 * the constructor, each binding entity fields to positional placeholders. Suspend writes run on a
 * Room executor inside a transaction that commits only if the adapter call returns normally. Reads
 * run one SQL query, walk the cursor and rebuild each entity from 27 constructor arguments plus an
 * _id set afterwards. The Flow and LiveData reads rerun their query whenever ram_event is
 * invalidated, and two private methods turn EventBannerStatus values into text and back on the
 * insert, update and read paths.
 */
package org.welraria.data.persistence.ramevent;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.welraria.shared.constants.rae.EventBannerStatus;

/**
 * Implements the abstract RamEventDao. Every suspend method takes a Continuation and returns
 * Object, which is either the finished result or the coroutine suspension marker produced by
 * CoroutinesRoom.execute or withTransaction, so Kotlin callers see ordinary suspend functions. The
 * blocking methods deleteAll, getByEventId and getAll do their work on the calling thread. The
 * Flow and LiveData methods do no database work until they are collected or observed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RamEventDao_Impl extends RamEventDao {
  // The one database that every adapter, shared statement and query in this class is bound to. All
  // transactions begin and end on it, and its invalidation tracker is what wakes the Flow and
  // LiveData readers after a write to ram_event.
  private final RoomDatabase __db;

  // Holds the INSERT for ram_event and reuses it across calls. Both insert overloads go through
  // it: the single form asks for the new row id and the list form discards the ids.
  private final EntityInsertionAdapter<RamEventEntity> __insertionAdapterOfRamEventEntity;

  // Deletes by _id alone, so only the entity's key decides which row goes. The same adapter serves
  // the single and list forms of delete.
  private final EntityDeletionOrUpdateAdapter<RamEventEntity> __deletionAdapterOfRamEventEntity;

  // Rewrites every column of the row whose _id matches the entity. It is shared by the single and
  // list forms of update, and each returns how many rows changed.
  private final EntityDeletionOrUpdateAdapter<RamEventEntity> __updateAdapterOfRamEventEntity;

  // The argument-free DELETE used by deleteAll. It must be acquired before use and released
  // afterwards so the same compiled statement can be lent out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RamEventDao_Impl(RoomDatabase __db) {
    // The constructor only builds the adapters and the statement; each compiles its SQL when it is
    // first acquired, not here.
    this.__db = __db;
    // Each anonymous adapter receives the same database and supplies two things: the SQL text
    // through createQuery, and a bind method that fills its placeholders from one entity.
    this.__insertionAdapterOfRamEventEntity = new EntityInsertionAdapter<RamEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Lists 28 columns and 28 placeholders in matching order, so placeholder n feeds column n.
        // OR ABORT makes a constraint conflict fail this statement with an exception instead of
        // replacing the old row. The last placeholder is wrapped in nullif(?, 0): an entity whose
        // _id is 0 writes NULL into _id, while _id 42 writes 42. A fresh entity therefore does not
        // store a literal zero key, and the key it gets is left to the table definition.
        return "INSERT OR ABORT INTO `ram_event` (`eventId`,`eventName`,`eventNameEnglish`,`eventColor`,`startDate`,`endDate`,`preEventStartDate`,`startTimestamp`,`endTimestamp`,`preEventStartTimestamp`,`dateRange`,`eventStage`,`current`,`isGlobal`,`isPrivate`,`isRootsTech`,`eventUrl`,`faqUrl`,`showEmailCheckbox`,`maintenanceMode`,`atMaxCapacity`,`optedOut`,`geofenceCenterLatitude`,`geofenceCenterLongitude`,`geofenceRadius`,`eventBannerStatus`,`lruTime`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RamEventEntity value) {
        // Nullable text fields take an explicit bindNull branch because the platform's bindString
        // rejects a null argument with IllegalArgumentException. The same pattern repeats for
        // every nullable string below.
        if (value.getEventId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEventId());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventName());
        }
        if (value.getEventNameEnglish() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventNameEnglish());
        }
        if (value.getEventColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventColor());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        if (value.getPreEventStartDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPreEventStartDate());
        }
        // The two main timestamps have no null branch and are read back as primitive long, so
        // every row holds a number here. preEventStartTimestamp, just after, is the nullable one.
        stmt.bindLong(8, value.getStartTimestamp());
        stmt.bindLong(9, value.getEndTimestamp());
        // A missing pre-event timestamp is stored as SQL NULL rather than 0. This lets the read
        // paths tell an absent value from a real 0 and hand back a null Long.
        if (value.getPreEventStartTimestamp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getPreEventStartTimestamp());
        }
        if (value.getDateRange() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDateRange());
        }
        if (value.getEventStage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEventStage());
        }
        // Booleans are stored as integers, true as 1 and false as 0. The read paths treat any
        // non-zero value as true, so a row holding 2 also reads back as true.
        final int _tmp;
        _tmp = value.getCurrent() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isGlobal() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPrivate() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRootsTech() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        if (value.getEventUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getEventUrl());
        }
        if (value.getFaqUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFaqUrl());
        }
        final int _tmp_4;
        _tmp_4 = value.getShowEmailCheckbox() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getMaintenanceMode() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getAtMaxCapacity() ? 1 : 0;
        stmt.bindLong(21, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getOptedOut() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        // The three geofence values are nullable Doubles bound as REAL. A null latitude becomes
        // SQL NULL, not 0.0, so it comes back as null and not as a coordinate of zero.
        if (value.getGeofenceCenterLatitude() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getGeofenceCenterLatitude());
        }
        if (value.getGeofenceCenterLongitude() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getGeofenceCenterLongitude());
        }
        if (value.getGeofenceRadius() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getGeofenceRadius());
        }
        // The banner status is written as the constant's name; for example HIDE_BANNER_PRE becomes
        // the text "HIDE_BANNER_PRE", and a null status becomes SQL NULL. The read paths parse it
        // back with __EventBannerStatus_stringToEnum.
        if (value.getEventBannerStatus() == null) {
          stmt.bindNull(26);
        } else {
          // The converter throws IllegalArgumentException for any constant it has no case for.
          // That exception escapes bind and fails the whole insert.
          final String _tmp_8 = __EventBannerStatus_enumToString(value.getEventBannerStatus());
          if (_tmp_8 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmp_8);
          }
        }
        // lruTime is bound as a plain long with no null branch, matching the primitive long the
        // read paths pass to the constructor.
        stmt.bindLong(27, value.getLruTime());
        // _id lands in the nullif placeholder, so 0 becomes NULL there and any other value, say 9,
        // is written as 9.
        stmt.bindLong(28, value.get_id());
      }
    };
    // Delete needs only the key. An entity with _id 5 removes row 5 whatever its other fields
    // hold, and an entity whose _id matches no row removes nothing and reports 0.
    this.__deletionAdapterOfRamEventEntity = new EntityDeletionOrUpdateAdapter<RamEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ram_event` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RamEventEntity value) {
        // Only placeholder 1 exists. Any change to how rows are keyed must change both this bind
        // and the WHERE clause above.
        stmt.bindLong(1, value.get_id());
      }
    };
    // The update adapter binds the same 28 fields as the insert adapter, plus the key once more
    // for the WHERE clause.
    this.__updateAdapterOfRamEventEntity = new EntityDeletionOrUpdateAdapter<RamEventEntity>(__db) {
      @Override
      public String createQuery() {
        // SETs all 28 columns, _id included, then picks the row by _id. There is no nullif here,
        // so an _id of 0 is matched literally and updates only a row whose key is 0. OR ABORT
        // turns a constraint conflict into an exception that fails this statement.
        return "UPDATE OR ABORT `ram_event` SET `eventId` = ?,`eventName` = ?,`eventNameEnglish` = ?,`eventColor` = ?,`startDate` = ?,`endDate` = ?,`preEventStartDate` = ?,`startTimestamp` = ?,`endTimestamp` = ?,`preEventStartTimestamp` = ?,`dateRange` = ?,`eventStage` = ?,`current` = ?,`isGlobal` = ?,`isPrivate` = ?,`isRootsTech` = ?,`eventUrl` = ?,`faqUrl` = ?,`showEmailCheckbox` = ?,`maintenanceMode` = ?,`atMaxCapacity` = ?,`optedOut` = ?,`geofenceCenterLatitude` = ?,`geofenceCenterLongitude` = ?,`geofenceRadius` = ?,`eventBannerStatus` = ?,`lruTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RamEventEntity value) {
        // Same null branches as the insert bind. A null string becomes SQL NULL in the updated
        // row, overwriting any value the column held.
        if (value.getEventId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEventId());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventName());
        }
        if (value.getEventNameEnglish() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventNameEnglish());
        }
        if (value.getEventColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventColor());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        if (value.getPreEventStartDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPreEventStartDate());
        }
        // As on insert, the two main timestamps are written as numbers on every update.
        stmt.bindLong(8, value.getStartTimestamp());
        stmt.bindLong(9, value.getEndTimestamp());
        if (value.getPreEventStartTimestamp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getPreEventStartTimestamp());
        }
        if (value.getDateRange() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDateRange());
        }
        if (value.getEventStage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEventStage());
        }
        // Booleans become 1 or 0 again, so a field flipped to false writes 0 over a stored 1.
        final int _tmp;
        _tmp = value.getCurrent() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isGlobal() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPrivate() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRootsTech() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        if (value.getEventUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getEventUrl());
        }
        if (value.getFaqUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFaqUrl());
        }
        final int _tmp_4;
        _tmp_4 = value.getShowEmailCheckbox() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getMaintenanceMode() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getAtMaxCapacity() ? 1 : 0;
        stmt.bindLong(21, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getOptedOut() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        if (value.getGeofenceCenterLatitude() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getGeofenceCenterLatitude());
        }
        if (value.getGeofenceCenterLongitude() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.getGeofenceCenterLongitude());
        }
        if (value.getGeofenceRadius() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getGeofenceRadius());
        }
        // The status goes through the same converter as on insert, and a null status clears the
        // column to NULL.
        if (value.getEventBannerStatus() == null) {
          stmt.bindNull(26);
        } else {
          final String _tmp_8 = __EventBannerStatus_enumToString(value.getEventBannerStatus());
          if (_tmp_8 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmp_8);
          }
        }
        stmt.bindLong(27, value.getLruTime());
        // The key is bound twice: position 28 writes _id back onto itself and position 29 selects
        // the row. For _id 7 this runs SET ..., _id = 7 WHERE _id = 7, so the key never changes,
        // and if no row 7 exists zero rows change.
        stmt.bindLong(28, value.get_id());
        stmt.bindLong(29, value.get_id());
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and lends that statement to one caller at a
    // time through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in ram_event is removed.
        final String _query = "DELETE FROM ram_event";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final RamEventEntity item, final Continuation<? super Long> continuation) {
    // CoroutinesRoom.execute suspends the caller and runs the callable on Room's transaction
    // executor because the second argument is true. The callable still opens its own transaction,
    // so the write commits or rolls back as a unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful sits after the adapter call and endTransaction sits in finally.
        // If the insert throws, the success flag is never set, and endTransaction rolls the write
        // back before the exception reaches the caller. Every suspend write below uses the same
        // shape.
        __db.beginTransaction();
        try {
          // insertAndReturnId gives the SQLite row id of the new row, boxed as Long. For a table
          // keyed by an integer primary key, that is the new _id.
          final Long _result = __insertionAdapterOfRamEventEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends RamEventEntity> item,
      final Continuation<? super Unit> continuation) {
    // The whole list goes in one transaction. If the third of five entities hits an OR ABORT
    // conflict, the exception skips setTransactionSuccessful and the first two inserts are rolled
    // back too. An empty list inserts nothing and still commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list form returns no ids. Callers that need the new keys must use the
          // single-entity insert or read the rows back.
          __insertionAdapterOfRamEventEntity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final RamEventEntity item, final Continuation<? super Integer> continuation) {
    // Returns the count of rows whose _id matched the entity, and 0 when none did.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's key into the DELETE and returns the row count from executing
          // it.
          final Integer _result = __deletionAdapterOfRamEventEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<? extends RamEventEntity> item,
      final Continuation<? super Integer> continuation) {
    // All deletes share one transaction, so a failure part way through undoes the earlier ones.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the DELETE once per entity and sums the counts. Deleting entities
          // with _id 1, 2 and 99 when only rows 1 and 2 exist returns 2.
          final Integer _result = __deletionAdapterOfRamEventEntity.handleMultiple(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final RamEventEntity item, final Continuation<? super Integer> continuation) {
    // Returns how many rows the UPDATE touched. A result of 0 means no row had the entity's _id,
    // and nothing was inserted in its place.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfRamEventEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends RamEventEntity> item,
      final Continuation<? super Integer> continuation) {
    // One transaction covers the whole list, so either every matched row is rewritten or, on an
    // exception, none is.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Sums per-entity counts the same way as the list delete. Updating three entities, one
          // of which has no row, returns 2.
          final Integer _result = __updateAdapterOfRamEventEntity.handleMultiple(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the base class's upsert logic inside a single suspending transaction opened by
  // withTransaction. Whatever database calls that logic makes then commit or roll back together.
  @Override
  public Object upsert(final RamEventEntity ram,
      final Continuation<? super Long> $completion) {
    // If the caller is already inside a withTransaction block, this call joins that outer
    // transaction instead of starting a separate one.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
          // The qualified super call reaches the inherited implementation. Calling upsert on this
          // object instead would enter this override again and recurse without end.
          return RamEventDao_Impl.super.upsert(ram, __cont);
        }, $completion);
  }

  // Same wrapping for the list form. The list of Longs it returns is whatever the base-class logic
  // produces.
  @Override
  public Object upsert(final List<RamEventEntity> ramEvents,
      final Continuation<? super List<Long>> $completion) {
    // The transaction covers the entire list, so a failure on one entity undoes the work already
    // done for the others.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
          return RamEventDao_Impl.super.upsert(ramEvents, __cont);
        }, $completion);
  }

  // A blocking, non-suspend delete that returns how many rows it removed. It runs on the caller's
  // thread.
  @Override
  public int deleteAll() {
    // Room throws here if this blocking call is made from a coroutine context inherited from a
    // suspending transaction, where the open transaction's connection is not usable from this
    // thread.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only in the finally
    // block, so no other caller can be lent it mid-use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the deleted row count, which is 0 for an already empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction comes before release, so the statement is handed back only after the
      // transaction is closed. Both sit in finally, so a failing delete still rolls back and still
      // frees the statement.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Blocking lookup of one event by eventId. Returns the first matching row as an entity, or null
  // when none matches.
  @Override
  public RamEventEntity getByEventId(final String eventId) {
    // LIMIT 1 comes with no ORDER BY. If several rows share an eventId, SQLite returns whichever
    // it reaches first, and that choice is not guaranteed.
    final String _sql = "SELECT * FROM ram_event WHERE eventId = ? LIMIT 1";
    // Takes a pooled query object with room for one argument. It must be released once the cursor
    // is done, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null eventId binds NULL, and in SQL eventId = NULL is never true. The call then returns
    // null even when rows with a null eventId exist.
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    // Same guard as in deleteAll, keeping this blocking read out of a suspending transaction owned
    // by another context.
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments ask for no cursor copy and no cancellation signal. The cursor
    // therefore reads the database directly and must be closed before returning.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so every index is looked up by name.
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks one of these
      // columns.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfEventNameEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "eventNameEnglish");
      final int _cursorIndexOfEventColor = CursorUtil.getColumnIndexOrThrow(_cursor, "eventColor");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfPreEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "preEventStartDate");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfPreEventStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "preEventStartTimestamp");
      final int _cursorIndexOfDateRange = CursorUtil.getColumnIndexOrThrow(_cursor, "dateRange");
      final int _cursorIndexOfEventStage = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStage");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final int _cursorIndexOfIsGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isGlobal");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
      final int _cursorIndexOfIsRootsTech = CursorUtil.getColumnIndexOrThrow(_cursor, "isRootsTech");
      final int _cursorIndexOfEventUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eventUrl");
      final int _cursorIndexOfFaqUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "faqUrl");
      final int _cursorIndexOfShowEmailCheckbox = CursorUtil.getColumnIndexOrThrow(_cursor, "showEmailCheckbox");
      final int _cursorIndexOfMaintenanceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceMode");
      final int _cursorIndexOfAtMaxCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "atMaxCapacity");
      final int _cursorIndexOfOptedOut = CursorUtil.getColumnIndexOrThrow(_cursor, "optedOut");
      final int _cursorIndexOfGeofenceCenterLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceCenterLatitude");
      final int _cursorIndexOfGeofenceCenterLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceCenterLongitude");
      final int _cursorIndexOfGeofenceRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceRadius");
      final int _cursorIndexOfEventBannerStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "eventBannerStatus");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final RamEventEntity _result;
      // moveToFirst is false on an empty result, which is the only path to a null return.
      if(_cursor.moveToFirst()) {
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        final String _tmpEventNameEnglish;
        if (_cursor.isNull(_cursorIndexOfEventNameEnglish)) {
          _tmpEventNameEnglish = null;
        } else {
          _tmpEventNameEnglish = _cursor.getString(_cursorIndexOfEventNameEnglish);
        }
        final String _tmpEventColor;
        if (_cursor.isNull(_cursorIndexOfEventColor)) {
          _tmpEventColor = null;
        } else {
          _tmpEventColor = _cursor.getString(_cursorIndexOfEventColor);
        }
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        final String _tmpPreEventStartDate;
        if (_cursor.isNull(_cursorIndexOfPreEventStartDate)) {
          _tmpPreEventStartDate = null;
        } else {
          _tmpPreEventStartDate = _cursor.getString(_cursorIndexOfPreEventStartDate);
        }
        // startTimestamp and endTimestamp are read into primitives with no null check, matching
        // the write side, which always stores a number.
        final long _tmpStartTimestamp;
        _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        final Long _tmpPreEventStartTimestamp;
        if (_cursor.isNull(_cursorIndexOfPreEventStartTimestamp)) {
          _tmpPreEventStartTimestamp = null;
        } else {
          _tmpPreEventStartTimestamp = _cursor.getLong(_cursorIndexOfPreEventStartTimestamp);
        }
        final String _tmpDateRange;
        if (_cursor.isNull(_cursorIndexOfDateRange)) {
          _tmpDateRange = null;
        } else {
          _tmpDateRange = _cursor.getString(_cursorIndexOfDateRange);
        }
        final String _tmpEventStage;
        if (_cursor.isNull(_cursorIndexOfEventStage)) {
          _tmpEventStage = null;
        } else {
          _tmpEventStage = _cursor.getString(_cursorIndexOfEventStage);
        }
        // Each stored integer becomes a boolean by comparing it with zero. 0 reads as false, and 1
        // or any other non-zero value reads as true.
        final boolean _tmpCurrent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCurrent);
        _tmpCurrent = _tmp != 0;
        final boolean _tmpIsGlobal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGlobal);
        _tmpIsGlobal = _tmp_1 != 0;
        final boolean _tmpIsPrivate;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmpIsPrivate = _tmp_2 != 0;
        final boolean _tmpIsRootsTech;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRootsTech);
        _tmpIsRootsTech = _tmp_3 != 0;
        final String _tmpEventUrl;
        if (_cursor.isNull(_cursorIndexOfEventUrl)) {
          _tmpEventUrl = null;
        } else {
          _tmpEventUrl = _cursor.getString(_cursorIndexOfEventUrl);
        }
        final String _tmpFaqUrl;
        if (_cursor.isNull(_cursorIndexOfFaqUrl)) {
          _tmpFaqUrl = null;
        } else {
          _tmpFaqUrl = _cursor.getString(_cursorIndexOfFaqUrl);
        }
        final boolean _tmpShowEmailCheckbox;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowEmailCheckbox);
        _tmpShowEmailCheckbox = _tmp_4 != 0;
        final boolean _tmpMaintenanceMode;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfMaintenanceMode);
        _tmpMaintenanceMode = _tmp_5 != 0;
        final boolean _tmpAtMaxCapacity;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAtMaxCapacity);
        _tmpAtMaxCapacity = _tmp_6 != 0;
        final boolean _tmpOptedOut;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfOptedOut);
        _tmpOptedOut = _tmp_7 != 0;
        // Geofence values go back into nullable Doubles. The isNull check keeps a stored NULL from
        // coming back as whatever number getDouble yields for it.
        final Double _tmpGeofenceCenterLatitude;
        if (_cursor.isNull(_cursorIndexOfGeofenceCenterLatitude)) {
          _tmpGeofenceCenterLatitude = null;
        } else {
          _tmpGeofenceCenterLatitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLatitude);
        }
        final Double _tmpGeofenceCenterLongitude;
        if (_cursor.isNull(_cursorIndexOfGeofenceCenterLongitude)) {
          _tmpGeofenceCenterLongitude = null;
        } else {
          _tmpGeofenceCenterLongitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLongitude);
        }
        final Double _tmpGeofenceRadius;
        if (_cursor.isNull(_cursorIndexOfGeofenceRadius)) {
          _tmpGeofenceRadius = null;
        } else {
          _tmpGeofenceRadius = _cursor.getDouble(_cursorIndexOfGeofenceRadius);
        }
        // The status is read with getString and no isNull check, because a NULL column yields null
        // and the converter maps null to a null status. A stored string that is not one of the
        // three known names makes the converter throw and aborts the whole read.
        final EventBannerStatus _tmpEventBannerStatus;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfEventBannerStatus);
        _tmpEventBannerStatus = __EventBannerStatus_stringToEnum(_tmp_8);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        // The constructor takes 27 values in table order, up to lruTime; _id is not among them.
        _result = new RamEventEntity(_tmpEventId,_tmpEventName,_tmpEventNameEnglish,_tmpEventColor,_tmpStartDate,_tmpEndDate,_tmpPreEventStartDate,_tmpStartTimestamp,_tmpEndTimestamp,_tmpPreEventStartTimestamp,_tmpDateRange,_tmpEventStage,_tmpCurrent,_tmpIsGlobal,_tmpIsPrivate,_tmpIsRootsTech,_tmpEventUrl,_tmpFaqUrl,_tmpShowEmailCheckbox,_tmpMaintenanceMode,_tmpAtMaxCapacity,_tmpOptedOut,_tmpGeofenceCenterLatitude,_tmpGeofenceCenterLongitude,_tmpGeofenceRadius,_tmpEventBannerStatus,_tmpLruTime);
        final long _tmp_9;
        // _id is assigned after construction through set_id. The returned entity therefore carries
        // its row key and can be passed straight to update or delete.
        _tmp_9 = _cursor.getLong(_cursorIndexOf_id);
        _result.set_id(_tmp_9);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so they run even when
      // a column lookup or the status converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable form of getByEventId. The Flow emits the matching entity, or null, on collection,
  // and again after every change to ram_event, including a change to some other event's row.
  @Override
  public Flow<RamEventEntity> getByEventIdFlow(final String eventId) {
    final String _sql = "SELECT * FROM ram_event WHERE eventId = ? LIMIT 1";
    // The query is built and bound once, when the Flow is created, and every re-run of the
    // callable reuses that binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    // The table list decides which invalidations trigger a re-query. false means the read does not
    // run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ram_event"}, new Callable<RamEventEntity>() {
      @Override
      public RamEventEntity call() throws Exception {
        // Each re-run opens a fresh cursor over the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
          final int _cursorIndexOfEventNameEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "eventNameEnglish");
          final int _cursorIndexOfEventColor = CursorUtil.getColumnIndexOrThrow(_cursor, "eventColor");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfPreEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "preEventStartDate");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
          final int _cursorIndexOfPreEventStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "preEventStartTimestamp");
          final int _cursorIndexOfDateRange = CursorUtil.getColumnIndexOrThrow(_cursor, "dateRange");
          final int _cursorIndexOfEventStage = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStage");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfIsGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isGlobal");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
          final int _cursorIndexOfIsRootsTech = CursorUtil.getColumnIndexOrThrow(_cursor, "isRootsTech");
          final int _cursorIndexOfEventUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eventUrl");
          final int _cursorIndexOfFaqUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "faqUrl");
          final int _cursorIndexOfShowEmailCheckbox = CursorUtil.getColumnIndexOrThrow(_cursor, "showEmailCheckbox");
          final int _cursorIndexOfMaintenanceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceMode");
          final int _cursorIndexOfAtMaxCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "atMaxCapacity");
          final int _cursorIndexOfOptedOut = CursorUtil.getColumnIndexOrThrow(_cursor, "optedOut");
          final int _cursorIndexOfGeofenceCenterLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceCenterLatitude");
          final int _cursorIndexOfGeofenceCenterLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceCenterLongitude");
          final int _cursorIndexOfGeofenceRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceRadius");
          final int _cursorIndexOfEventBannerStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "eventBannerStatus");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final RamEventEntity _result;
          // An empty result emits null rather than ending the Flow, so collectors see a removed
          // row as a null value.
          if(_cursor.moveToFirst()) {
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpEventName;
            if (_cursor.isNull(_cursorIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            }
            final String _tmpEventNameEnglish;
            if (_cursor.isNull(_cursorIndexOfEventNameEnglish)) {
              _tmpEventNameEnglish = null;
            } else {
              _tmpEventNameEnglish = _cursor.getString(_cursorIndexOfEventNameEnglish);
            }
            final String _tmpEventColor;
            if (_cursor.isNull(_cursorIndexOfEventColor)) {
              _tmpEventColor = null;
            } else {
              _tmpEventColor = _cursor.getString(_cursorIndexOfEventColor);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final String _tmpPreEventStartDate;
            if (_cursor.isNull(_cursorIndexOfPreEventStartDate)) {
              _tmpPreEventStartDate = null;
            } else {
              _tmpPreEventStartDate = _cursor.getString(_cursorIndexOfPreEventStartDate);
            }
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            final Long _tmpPreEventStartTimestamp;
            if (_cursor.isNull(_cursorIndexOfPreEventStartTimestamp)) {
              _tmpPreEventStartTimestamp = null;
            } else {
              _tmpPreEventStartTimestamp = _cursor.getLong(_cursorIndexOfPreEventStartTimestamp);
            }
            final String _tmpDateRange;
            if (_cursor.isNull(_cursorIndexOfDateRange)) {
              _tmpDateRange = null;
            } else {
              _tmpDateRange = _cursor.getString(_cursorIndexOfDateRange);
            }
            final String _tmpEventStage;
            if (_cursor.isNull(_cursorIndexOfEventStage)) {
              _tmpEventStage = null;
            } else {
              _tmpEventStage = _cursor.getString(_cursorIndexOfEventStage);
            }
            final boolean _tmpCurrent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCurrent);
            _tmpCurrent = _tmp != 0;
            final boolean _tmpIsGlobal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsGlobal);
            _tmpIsGlobal = _tmp_1 != 0;
            final boolean _tmpIsPrivate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_2 != 0;
            final boolean _tmpIsRootsTech;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRootsTech);
            _tmpIsRootsTech = _tmp_3 != 0;
            final String _tmpEventUrl;
            if (_cursor.isNull(_cursorIndexOfEventUrl)) {
              _tmpEventUrl = null;
            } else {
              _tmpEventUrl = _cursor.getString(_cursorIndexOfEventUrl);
            }
            final String _tmpFaqUrl;
            if (_cursor.isNull(_cursorIndexOfFaqUrl)) {
              _tmpFaqUrl = null;
            } else {
              _tmpFaqUrl = _cursor.getString(_cursorIndexOfFaqUrl);
            }
            final boolean _tmpShowEmailCheckbox;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowEmailCheckbox);
            _tmpShowEmailCheckbox = _tmp_4 != 0;
            final boolean _tmpMaintenanceMode;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfMaintenanceMode);
            _tmpMaintenanceMode = _tmp_5 != 0;
            final boolean _tmpAtMaxCapacity;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAtMaxCapacity);
            _tmpAtMaxCapacity = _tmp_6 != 0;
            final boolean _tmpOptedOut;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfOptedOut);
            _tmpOptedOut = _tmp_7 != 0;
            final Double _tmpGeofenceCenterLatitude;
            if (_cursor.isNull(_cursorIndexOfGeofenceCenterLatitude)) {
              _tmpGeofenceCenterLatitude = null;
            } else {
              _tmpGeofenceCenterLatitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLatitude);
            }
            final Double _tmpGeofenceCenterLongitude;
            if (_cursor.isNull(_cursorIndexOfGeofenceCenterLongitude)) {
              _tmpGeofenceCenterLongitude = null;
            } else {
              _tmpGeofenceCenterLongitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLongitude);
            }
            final Double _tmpGeofenceRadius;
            if (_cursor.isNull(_cursorIndexOfGeofenceRadius)) {
              _tmpGeofenceRadius = null;
            } else {
              _tmpGeofenceRadius = _cursor.getDouble(_cursorIndexOfGeofenceRadius);
            }
            final EventBannerStatus _tmpEventBannerStatus;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfEventBannerStatus);
            _tmpEventBannerStatus = __EventBannerStatus_stringToEnum(_tmp_8);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new RamEventEntity(_tmpEventId,_tmpEventName,_tmpEventNameEnglish,_tmpEventColor,_tmpStartDate,_tmpEndDate,_tmpPreEventStartDate,_tmpStartTimestamp,_tmpEndTimestamp,_tmpPreEventStartTimestamp,_tmpDateRange,_tmpEventStage,_tmpCurrent,_tmpIsGlobal,_tmpIsPrivate,_tmpIsRootsTech,_tmpEventUrl,_tmpFaqUrl,_tmpShowEmailCheckbox,_tmpMaintenanceMode,_tmpAtMaxCapacity,_tmpOptedOut,_tmpGeofenceCenterLatitude,_tmpGeofenceCenterLongitude,_tmpGeofenceRadius,_tmpEventBannerStatus,_tmpLruTime);
            final long _tmp_9;
            _tmp_9 = _cursor.getLong(_cursorIndexOf_id);
            _result.set_id(_tmp_9);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays bound for the next
          // emission.
          _cursor.close();
        }
      }

      // The pooled query outlives any single run, so it goes back to Room's pool only when the
      // garbage collector finalizes this callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of every row in ram_event, in whatever order SQLite returns them, since the
  // query has no ORDER BY. An empty table gives an empty list, never null.
  @Override
  public List<RamEventEntity> getAll() {
    // Columns are listed explicitly with aliases. This fixes their positions at 0 to 27 and lets
    // the indexes below be constants instead of name lookups.
    final String _sql = "SELECT `ram_event`.`eventId` AS `eventId`, `ram_event`.`eventName` AS `eventName`, `ram_event`.`eventNameEnglish` AS `eventNameEnglish`, `ram_event`.`eventColor` AS `eventColor`, `ram_event`.`startDate` AS `startDate`, `ram_event`.`endDate` AS `endDate`, `ram_event`.`preEventStartDate` AS `preEventStartDate`, `ram_event`.`startTimestamp` AS `startTimestamp`, `ram_event`.`endTimestamp` AS `endTimestamp`, `ram_event`.`preEventStartTimestamp` AS `preEventStartTimestamp`, `ram_event`.`dateRange` AS `dateRange`, `ram_event`.`eventStage` AS `eventStage`, `ram_event`.`current` AS `current`, `ram_event`.`isGlobal` AS `isGlobal`, `ram_event`.`isPrivate` AS `isPrivate`, `ram_event`.`isRootsTech` AS `isRootsTech`, `ram_event`.`eventUrl` AS `eventUrl`, `ram_event`.`faqUrl` AS `faqUrl`, `ram_event`.`showEmailCheckbox` AS `showEmailCheckbox`, `ram_event`.`maintenanceMode` AS `maintenanceMode`, `ram_event`.`atMaxCapacity` AS `atMaxCapacity`, `ram_event`.`optedOut` AS `optedOut`, `ram_event`.`geofenceCenterLatitude` AS `geofenceCenterLatitude`, `ram_event`.`geofenceCenterLongitude` AS `geofenceCenterLongitude`, `ram_event`.`geofenceRadius` AS `geofenceRadius`, `ram_event`.`eventBannerStatus` AS `eventBannerStatus`, `ram_event`.`lruTime` AS `lruTime`, `ram_event`.`_id` AS `_id` FROM ram_event";
    // Zero argument slots, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These constants must track the SELECT list above position for position. For example,
      // optedOut is index 21 because it is the twenty-second column named there.
      final int _cursorIndexOfEventId = 0;
      final int _cursorIndexOfEventName = 1;
      final int _cursorIndexOfEventNameEnglish = 2;
      final int _cursorIndexOfEventColor = 3;
      final int _cursorIndexOfStartDate = 4;
      final int _cursorIndexOfEndDate = 5;
      final int _cursorIndexOfPreEventStartDate = 6;
      final int _cursorIndexOfStartTimestamp = 7;
      final int _cursorIndexOfEndTimestamp = 8;
      final int _cursorIndexOfPreEventStartTimestamp = 9;
      final int _cursorIndexOfDateRange = 10;
      final int _cursorIndexOfEventStage = 11;
      final int _cursorIndexOfCurrent = 12;
      final int _cursorIndexOfIsGlobal = 13;
      final int _cursorIndexOfIsPrivate = 14;
      final int _cursorIndexOfIsRootsTech = 15;
      final int _cursorIndexOfEventUrl = 16;
      final int _cursorIndexOfFaqUrl = 17;
      final int _cursorIndexOfShowEmailCheckbox = 18;
      final int _cursorIndexOfMaintenanceMode = 19;
      final int _cursorIndexOfAtMaxCapacity = 20;
      final int _cursorIndexOfOptedOut = 21;
      final int _cursorIndexOfGeofenceCenterLatitude = 22;
      final int _cursorIndexOfGeofenceCenterLongitude = 23;
      final int _cursorIndexOfGeofenceRadius = 24;
      final int _cursorIndexOfEventBannerStatus = 25;
      final int _cursorIndexOfLruTime = 26;
      final int _cursorIndexOf_id = 27;
      // The list is sized to the cursor's row count up front, so it does not need to grow while
      // rows are added.
      final List<RamEventEntity> _result = new ArrayList<RamEventEntity>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext both advances and ends the loop
      // when rows run out. With no rows, the body never runs.
      while(_cursor.moveToNext()) {
        final RamEventEntity _item;
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        final String _tmpEventNameEnglish;
        if (_cursor.isNull(_cursorIndexOfEventNameEnglish)) {
          _tmpEventNameEnglish = null;
        } else {
          _tmpEventNameEnglish = _cursor.getString(_cursorIndexOfEventNameEnglish);
        }
        final String _tmpEventColor;
        if (_cursor.isNull(_cursorIndexOfEventColor)) {
          _tmpEventColor = null;
        } else {
          _tmpEventColor = _cursor.getString(_cursorIndexOfEventColor);
        }
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        final String _tmpPreEventStartDate;
        if (_cursor.isNull(_cursorIndexOfPreEventStartDate)) {
          _tmpPreEventStartDate = null;
        } else {
          _tmpPreEventStartDate = _cursor.getString(_cursorIndexOfPreEventStartDate);
        }
        final long _tmpStartTimestamp;
        _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        final Long _tmpPreEventStartTimestamp;
        if (_cursor.isNull(_cursorIndexOfPreEventStartTimestamp)) {
          _tmpPreEventStartTimestamp = null;
        } else {
          _tmpPreEventStartTimestamp = _cursor.getLong(_cursorIndexOfPreEventStartTimestamp);
        }
        final String _tmpDateRange;
        if (_cursor.isNull(_cursorIndexOfDateRange)) {
          _tmpDateRange = null;
        } else {
          _tmpDateRange = _cursor.getString(_cursorIndexOfDateRange);
        }
        final String _tmpEventStage;
        if (_cursor.isNull(_cursorIndexOfEventStage)) {
          _tmpEventStage = null;
        } else {
          _tmpEventStage = _cursor.getString(_cursorIndexOfEventStage);
        }
        final boolean _tmpCurrent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCurrent);
        _tmpCurrent = _tmp != 0;
        final boolean _tmpIsGlobal;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsGlobal);
        _tmpIsGlobal = _tmp_1 != 0;
        final boolean _tmpIsPrivate;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmpIsPrivate = _tmp_2 != 0;
        final boolean _tmpIsRootsTech;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRootsTech);
        _tmpIsRootsTech = _tmp_3 != 0;
        final String _tmpEventUrl;
        if (_cursor.isNull(_cursorIndexOfEventUrl)) {
          _tmpEventUrl = null;
        } else {
          _tmpEventUrl = _cursor.getString(_cursorIndexOfEventUrl);
        }
        final String _tmpFaqUrl;
        if (_cursor.isNull(_cursorIndexOfFaqUrl)) {
          _tmpFaqUrl = null;
        } else {
          _tmpFaqUrl = _cursor.getString(_cursorIndexOfFaqUrl);
        }
        final boolean _tmpShowEmailCheckbox;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowEmailCheckbox);
        _tmpShowEmailCheckbox = _tmp_4 != 0;
        final boolean _tmpMaintenanceMode;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfMaintenanceMode);
        _tmpMaintenanceMode = _tmp_5 != 0;
        final boolean _tmpAtMaxCapacity;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAtMaxCapacity);
        _tmpAtMaxCapacity = _tmp_6 != 0;
        final boolean _tmpOptedOut;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfOptedOut);
        _tmpOptedOut = _tmp_7 != 0;
        final Double _tmpGeofenceCenterLatitude;
        if (_cursor.isNull(_cursorIndexOfGeofenceCenterLatitude)) {
          _tmpGeofenceCenterLatitude = null;
        } else {
          _tmpGeofenceCenterLatitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLatitude);
        }
        final Double _tmpGeofenceCenterLongitude;
        if (_cursor.isNull(_cursorIndexOfGeofenceCenterLongitude)) {
          _tmpGeofenceCenterLongitude = null;
        } else {
          _tmpGeofenceCenterLongitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLongitude);
        }
        final Double _tmpGeofenceRadius;
        if (_cursor.isNull(_cursorIndexOfGeofenceRadius)) {
          _tmpGeofenceRadius = null;
        } else {
          _tmpGeofenceRadius = _cursor.getDouble(_cursorIndexOfGeofenceRadius);
        }
        final EventBannerStatus _tmpEventBannerStatus;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfEventBannerStatus);
        _tmpEventBannerStatus = __EventBannerStatus_stringToEnum(_tmp_8);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        // Same reconstruction as in getByEventId: one entity per row, with _id set after the
        // constructor.
        _item = new RamEventEntity(_tmpEventId,_tmpEventName,_tmpEventNameEnglish,_tmpEventColor,_tmpStartDate,_tmpEndDate,_tmpPreEventStartDate,_tmpStartTimestamp,_tmpEndTimestamp,_tmpPreEventStartTimestamp,_tmpDateRange,_tmpEventStage,_tmpCurrent,_tmpIsGlobal,_tmpIsPrivate,_tmpIsRootsTech,_tmpEventUrl,_tmpFaqUrl,_tmpShowEmailCheckbox,_tmpMaintenanceMode,_tmpAtMaxCapacity,_tmpOptedOut,_tmpGeofenceCenterLatitude,_tmpGeofenceCenterLongitude,_tmpGeofenceRadius,_tmpEventBannerStatus,_tmpLruTime);
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOf_id);
        _item.set_id(_tmp_9);
        // Entities are appended in cursor order, which is the order of the returned list.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of getAll. The list is computed when the LiveData becomes active and recomputed
  // after each change to ram_event while it is observed.
  @Override
  public LiveData<List<RamEventEntity>> getAllLiveData() {
    final String _sql = "SELECT `ram_event`.`eventId` AS `eventId`, `ram_event`.`eventName` AS `eventName`, `ram_event`.`eventNameEnglish` AS `eventNameEnglish`, `ram_event`.`eventColor` AS `eventColor`, `ram_event`.`startDate` AS `startDate`, `ram_event`.`endDate` AS `endDate`, `ram_event`.`preEventStartDate` AS `preEventStartDate`, `ram_event`.`startTimestamp` AS `startTimestamp`, `ram_event`.`endTimestamp` AS `endTimestamp`, `ram_event`.`preEventStartTimestamp` AS `preEventStartTimestamp`, `ram_event`.`dateRange` AS `dateRange`, `ram_event`.`eventStage` AS `eventStage`, `ram_event`.`current` AS `current`, `ram_event`.`isGlobal` AS `isGlobal`, `ram_event`.`isPrivate` AS `isPrivate`, `ram_event`.`isRootsTech` AS `isRootsTech`, `ram_event`.`eventUrl` AS `eventUrl`, `ram_event`.`faqUrl` AS `faqUrl`, `ram_event`.`showEmailCheckbox` AS `showEmailCheckbox`, `ram_event`.`maintenanceMode` AS `maintenanceMode`, `ram_event`.`atMaxCapacity` AS `atMaxCapacity`, `ram_event`.`optedOut` AS `optedOut`, `ram_event`.`geofenceCenterLatitude` AS `geofenceCenterLatitude`, `ram_event`.`geofenceCenterLongitude` AS `geofenceCenterLongitude`, `ram_event`.`geofenceRadius` AS `geofenceRadius`, `ram_event`.`eventBannerStatus` AS `eventBannerStatus`, `ram_event`.`lruTime` AS `lruTime`, `ram_event`.`_id` AS `_id` FROM ram_event";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData registers with the invalidation tracker for the ram_event table. false keeps
    // the query out of a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ram_event"}, false, new Callable<List<RamEventEntity>>() {
      @Override
      public List<RamEventEntity> call() throws Exception {
        // This runs on Room's query executor rather than the observer's thread, so there is no
        // suspending-transaction check here as there is in getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = 0;
          final int _cursorIndexOfEventName = 1;
          final int _cursorIndexOfEventNameEnglish = 2;
          final int _cursorIndexOfEventColor = 3;
          final int _cursorIndexOfStartDate = 4;
          final int _cursorIndexOfEndDate = 5;
          final int _cursorIndexOfPreEventStartDate = 6;
          final int _cursorIndexOfStartTimestamp = 7;
          final int _cursorIndexOfEndTimestamp = 8;
          final int _cursorIndexOfPreEventStartTimestamp = 9;
          final int _cursorIndexOfDateRange = 10;
          final int _cursorIndexOfEventStage = 11;
          final int _cursorIndexOfCurrent = 12;
          final int _cursorIndexOfIsGlobal = 13;
          final int _cursorIndexOfIsPrivate = 14;
          final int _cursorIndexOfIsRootsTech = 15;
          final int _cursorIndexOfEventUrl = 16;
          final int _cursorIndexOfFaqUrl = 17;
          final int _cursorIndexOfShowEmailCheckbox = 18;
          final int _cursorIndexOfMaintenanceMode = 19;
          final int _cursorIndexOfAtMaxCapacity = 20;
          final int _cursorIndexOfOptedOut = 21;
          final int _cursorIndexOfGeofenceCenterLatitude = 22;
          final int _cursorIndexOfGeofenceCenterLongitude = 23;
          final int _cursorIndexOfGeofenceRadius = 24;
          final int _cursorIndexOfEventBannerStatus = 25;
          final int _cursorIndexOfLruTime = 26;
          final int _cursorIndexOf_id = 27;
          // An empty table yields an empty list value, not null.
          final List<RamEventEntity> _result = new ArrayList<RamEventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RamEventEntity _item;
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpEventName;
            if (_cursor.isNull(_cursorIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            }
            final String _tmpEventNameEnglish;
            if (_cursor.isNull(_cursorIndexOfEventNameEnglish)) {
              _tmpEventNameEnglish = null;
            } else {
              _tmpEventNameEnglish = _cursor.getString(_cursorIndexOfEventNameEnglish);
            }
            final String _tmpEventColor;
            if (_cursor.isNull(_cursorIndexOfEventColor)) {
              _tmpEventColor = null;
            } else {
              _tmpEventColor = _cursor.getString(_cursorIndexOfEventColor);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final String _tmpPreEventStartDate;
            if (_cursor.isNull(_cursorIndexOfPreEventStartDate)) {
              _tmpPreEventStartDate = null;
            } else {
              _tmpPreEventStartDate = _cursor.getString(_cursorIndexOfPreEventStartDate);
            }
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            final Long _tmpPreEventStartTimestamp;
            if (_cursor.isNull(_cursorIndexOfPreEventStartTimestamp)) {
              _tmpPreEventStartTimestamp = null;
            } else {
              _tmpPreEventStartTimestamp = _cursor.getLong(_cursorIndexOfPreEventStartTimestamp);
            }
            final String _tmpDateRange;
            if (_cursor.isNull(_cursorIndexOfDateRange)) {
              _tmpDateRange = null;
            } else {
              _tmpDateRange = _cursor.getString(_cursorIndexOfDateRange);
            }
            final String _tmpEventStage;
            if (_cursor.isNull(_cursorIndexOfEventStage)) {
              _tmpEventStage = null;
            } else {
              _tmpEventStage = _cursor.getString(_cursorIndexOfEventStage);
            }
            final boolean _tmpCurrent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCurrent);
            _tmpCurrent = _tmp != 0;
            final boolean _tmpIsGlobal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsGlobal);
            _tmpIsGlobal = _tmp_1 != 0;
            final boolean _tmpIsPrivate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_2 != 0;
            final boolean _tmpIsRootsTech;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRootsTech);
            _tmpIsRootsTech = _tmp_3 != 0;
            final String _tmpEventUrl;
            if (_cursor.isNull(_cursorIndexOfEventUrl)) {
              _tmpEventUrl = null;
            } else {
              _tmpEventUrl = _cursor.getString(_cursorIndexOfEventUrl);
            }
            final String _tmpFaqUrl;
            if (_cursor.isNull(_cursorIndexOfFaqUrl)) {
              _tmpFaqUrl = null;
            } else {
              _tmpFaqUrl = _cursor.getString(_cursorIndexOfFaqUrl);
            }
            final boolean _tmpShowEmailCheckbox;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowEmailCheckbox);
            _tmpShowEmailCheckbox = _tmp_4 != 0;
            final boolean _tmpMaintenanceMode;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfMaintenanceMode);
            _tmpMaintenanceMode = _tmp_5 != 0;
            final boolean _tmpAtMaxCapacity;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAtMaxCapacity);
            _tmpAtMaxCapacity = _tmp_6 != 0;
            final boolean _tmpOptedOut;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfOptedOut);
            _tmpOptedOut = _tmp_7 != 0;
            final Double _tmpGeofenceCenterLatitude;
            if (_cursor.isNull(_cursorIndexOfGeofenceCenterLatitude)) {
              _tmpGeofenceCenterLatitude = null;
            } else {
              _tmpGeofenceCenterLatitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLatitude);
            }
            final Double _tmpGeofenceCenterLongitude;
            if (_cursor.isNull(_cursorIndexOfGeofenceCenterLongitude)) {
              _tmpGeofenceCenterLongitude = null;
            } else {
              _tmpGeofenceCenterLongitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLongitude);
            }
            final Double _tmpGeofenceRadius;
            if (_cursor.isNull(_cursorIndexOfGeofenceRadius)) {
              _tmpGeofenceRadius = null;
            } else {
              _tmpGeofenceRadius = _cursor.getDouble(_cursorIndexOfGeofenceRadius);
            }
            final EventBannerStatus _tmpEventBannerStatus;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfEventBannerStatus);
            _tmpEventBannerStatus = __EventBannerStatus_stringToEnum(_tmp_8);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item = new RamEventEntity(_tmpEventId,_tmpEventName,_tmpEventNameEnglish,_tmpEventColor,_tmpStartDate,_tmpEndDate,_tmpPreEventStartDate,_tmpStartTimestamp,_tmpEndTimestamp,_tmpPreEventStartTimestamp,_tmpDateRange,_tmpEventStage,_tmpCurrent,_tmpIsGlobal,_tmpIsPrivate,_tmpIsRootsTech,_tmpEventUrl,_tmpFaqUrl,_tmpShowEmailCheckbox,_tmpMaintenanceMode,_tmpAtMaxCapacity,_tmpOptedOut,_tmpGeofenceCenterLatitude,_tmpGeofenceCenterLongitude,_tmpGeofenceRadius,_tmpEventBannerStatus,_tmpLruTime);
            final long _tmp_9;
            _tmp_9 = _cursor.getLong(_cursorIndexOf_id);
            _item.set_id(_tmp_9);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the Flow reads, the bound query is kept for the life of the LiveData and released
      // when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Flow form of getAll. It emits the full list on collection and again after each change to
  // ram_event.
  @Override
  public Flow<List<RamEventEntity>> getAllFlow() {
    final String _sql = "SELECT `ram_event`.`eventId` AS `eventId`, `ram_event`.`eventName` AS `eventName`, `ram_event`.`eventNameEnglish` AS `eventNameEnglish`, `ram_event`.`eventColor` AS `eventColor`, `ram_event`.`startDate` AS `startDate`, `ram_event`.`endDate` AS `endDate`, `ram_event`.`preEventStartDate` AS `preEventStartDate`, `ram_event`.`startTimestamp` AS `startTimestamp`, `ram_event`.`endTimestamp` AS `endTimestamp`, `ram_event`.`preEventStartTimestamp` AS `preEventStartTimestamp`, `ram_event`.`dateRange` AS `dateRange`, `ram_event`.`eventStage` AS `eventStage`, `ram_event`.`current` AS `current`, `ram_event`.`isGlobal` AS `isGlobal`, `ram_event`.`isPrivate` AS `isPrivate`, `ram_event`.`isRootsTech` AS `isRootsTech`, `ram_event`.`eventUrl` AS `eventUrl`, `ram_event`.`faqUrl` AS `faqUrl`, `ram_event`.`showEmailCheckbox` AS `showEmailCheckbox`, `ram_event`.`maintenanceMode` AS `maintenanceMode`, `ram_event`.`atMaxCapacity` AS `atMaxCapacity`, `ram_event`.`optedOut` AS `optedOut`, `ram_event`.`geofenceCenterLatitude` AS `geofenceCenterLatitude`, `ram_event`.`geofenceCenterLongitude` AS `geofenceCenterLongitude`, `ram_event`.`geofenceRadius` AS `geofenceRadius`, `ram_event`.`eventBannerStatus` AS `eventBannerStatus`, `ram_event`.`lruTime` AS `lruTime`, `ram_event`.`_id` AS `_id` FROM ram_event";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-queries on every invalidation of ram_event, so an update to a single row re-reads the
    // whole table.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ram_event"}, new Callable<List<RamEventEntity>>() {
      @Override
      public List<RamEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = 0;
          final int _cursorIndexOfEventName = 1;
          final int _cursorIndexOfEventNameEnglish = 2;
          final int _cursorIndexOfEventColor = 3;
          final int _cursorIndexOfStartDate = 4;
          final int _cursorIndexOfEndDate = 5;
          final int _cursorIndexOfPreEventStartDate = 6;
          final int _cursorIndexOfStartTimestamp = 7;
          final int _cursorIndexOfEndTimestamp = 8;
          final int _cursorIndexOfPreEventStartTimestamp = 9;
          final int _cursorIndexOfDateRange = 10;
          final int _cursorIndexOfEventStage = 11;
          final int _cursorIndexOfCurrent = 12;
          final int _cursorIndexOfIsGlobal = 13;
          final int _cursorIndexOfIsPrivate = 14;
          final int _cursorIndexOfIsRootsTech = 15;
          final int _cursorIndexOfEventUrl = 16;
          final int _cursorIndexOfFaqUrl = 17;
          final int _cursorIndexOfShowEmailCheckbox = 18;
          final int _cursorIndexOfMaintenanceMode = 19;
          final int _cursorIndexOfAtMaxCapacity = 20;
          final int _cursorIndexOfOptedOut = 21;
          final int _cursorIndexOfGeofenceCenterLatitude = 22;
          final int _cursorIndexOfGeofenceCenterLongitude = 23;
          final int _cursorIndexOfGeofenceRadius = 24;
          final int _cursorIndexOfEventBannerStatus = 25;
          final int _cursorIndexOfLruTime = 26;
          final int _cursorIndexOf_id = 27;
          final List<RamEventEntity> _result = new ArrayList<RamEventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RamEventEntity _item;
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpEventName;
            if (_cursor.isNull(_cursorIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            }
            final String _tmpEventNameEnglish;
            if (_cursor.isNull(_cursorIndexOfEventNameEnglish)) {
              _tmpEventNameEnglish = null;
            } else {
              _tmpEventNameEnglish = _cursor.getString(_cursorIndexOfEventNameEnglish);
            }
            final String _tmpEventColor;
            if (_cursor.isNull(_cursorIndexOfEventColor)) {
              _tmpEventColor = null;
            } else {
              _tmpEventColor = _cursor.getString(_cursorIndexOfEventColor);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final String _tmpPreEventStartDate;
            if (_cursor.isNull(_cursorIndexOfPreEventStartDate)) {
              _tmpPreEventStartDate = null;
            } else {
              _tmpPreEventStartDate = _cursor.getString(_cursorIndexOfPreEventStartDate);
            }
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            final Long _tmpPreEventStartTimestamp;
            if (_cursor.isNull(_cursorIndexOfPreEventStartTimestamp)) {
              _tmpPreEventStartTimestamp = null;
            } else {
              _tmpPreEventStartTimestamp = _cursor.getLong(_cursorIndexOfPreEventStartTimestamp);
            }
            final String _tmpDateRange;
            if (_cursor.isNull(_cursorIndexOfDateRange)) {
              _tmpDateRange = null;
            } else {
              _tmpDateRange = _cursor.getString(_cursorIndexOfDateRange);
            }
            final String _tmpEventStage;
            if (_cursor.isNull(_cursorIndexOfEventStage)) {
              _tmpEventStage = null;
            } else {
              _tmpEventStage = _cursor.getString(_cursorIndexOfEventStage);
            }
            final boolean _tmpCurrent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCurrent);
            _tmpCurrent = _tmp != 0;
            final boolean _tmpIsGlobal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsGlobal);
            _tmpIsGlobal = _tmp_1 != 0;
            final boolean _tmpIsPrivate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_2 != 0;
            final boolean _tmpIsRootsTech;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRootsTech);
            _tmpIsRootsTech = _tmp_3 != 0;
            final String _tmpEventUrl;
            if (_cursor.isNull(_cursorIndexOfEventUrl)) {
              _tmpEventUrl = null;
            } else {
              _tmpEventUrl = _cursor.getString(_cursorIndexOfEventUrl);
            }
            final String _tmpFaqUrl;
            if (_cursor.isNull(_cursorIndexOfFaqUrl)) {
              _tmpFaqUrl = null;
            } else {
              _tmpFaqUrl = _cursor.getString(_cursorIndexOfFaqUrl);
            }
            final boolean _tmpShowEmailCheckbox;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowEmailCheckbox);
            _tmpShowEmailCheckbox = _tmp_4 != 0;
            final boolean _tmpMaintenanceMode;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfMaintenanceMode);
            _tmpMaintenanceMode = _tmp_5 != 0;
            final boolean _tmpAtMaxCapacity;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAtMaxCapacity);
            _tmpAtMaxCapacity = _tmp_6 != 0;
            final boolean _tmpOptedOut;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfOptedOut);
            _tmpOptedOut = _tmp_7 != 0;
            final Double _tmpGeofenceCenterLatitude;
            if (_cursor.isNull(_cursorIndexOfGeofenceCenterLatitude)) {
              _tmpGeofenceCenterLatitude = null;
            } else {
              _tmpGeofenceCenterLatitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLatitude);
            }
            final Double _tmpGeofenceCenterLongitude;
            if (_cursor.isNull(_cursorIndexOfGeofenceCenterLongitude)) {
              _tmpGeofenceCenterLongitude = null;
            } else {
              _tmpGeofenceCenterLongitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLongitude);
            }
            final Double _tmpGeofenceRadius;
            if (_cursor.isNull(_cursorIndexOfGeofenceRadius)) {
              _tmpGeofenceRadius = null;
            } else {
              _tmpGeofenceRadius = _cursor.getDouble(_cursorIndexOfGeofenceRadius);
            }
            final EventBannerStatus _tmpEventBannerStatus;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfEventBannerStatus);
            // The converter throws for a stored name it does not recognise. The exception ends
            // this run of the query and propagates out of the Flow to its collector.
            _tmpEventBannerStatus = __EventBannerStatus_stringToEnum(_tmp_8);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item = new RamEventEntity(_tmpEventId,_tmpEventName,_tmpEventNameEnglish,_tmpEventColor,_tmpStartDate,_tmpEndDate,_tmpPreEventStartDate,_tmpStartTimestamp,_tmpEndTimestamp,_tmpPreEventStartTimestamp,_tmpDateRange,_tmpEventStage,_tmpCurrent,_tmpIsGlobal,_tmpIsPrivate,_tmpIsRootsTech,_tmpEventUrl,_tmpFaqUrl,_tmpShowEmailCheckbox,_tmpMaintenanceMode,_tmpAtMaxCapacity,_tmpOptedOut,_tmpGeofenceCenterLatitude,_tmpGeofenceCenterLongitude,_tmpGeofenceRadius,_tmpEventBannerStatus,_tmpLruTime);
            final long _tmp_9;
            _tmp_9 = _cursor.getLong(_cursorIndexOf_id);
            _item.set_id(_tmp_9);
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

  // Flow of the rows that pass the filter in the WHERE clause, re-run after any change to
  // ram_event.
  @Override
  public Flow<List<RamEventEntity>> getAllVisibleFlow() {
    // The filter drops a row only when both flags are set. isPrivate 1 with optedOut 1 is
    // excluded, isPrivate 1 with optedOut 0 is kept, and isPrivate 0 is kept whatever optedOut
    // holds.
    final String _sql = "SELECT `ram_event`.`eventId` AS `eventId`, `ram_event`.`eventName` AS `eventName`, `ram_event`.`eventNameEnglish` AS `eventNameEnglish`, `ram_event`.`eventColor` AS `eventColor`, `ram_event`.`startDate` AS `startDate`, `ram_event`.`endDate` AS `endDate`, `ram_event`.`preEventStartDate` AS `preEventStartDate`, `ram_event`.`startTimestamp` AS `startTimestamp`, `ram_event`.`endTimestamp` AS `endTimestamp`, `ram_event`.`preEventStartTimestamp` AS `preEventStartTimestamp`, `ram_event`.`dateRange` AS `dateRange`, `ram_event`.`eventStage` AS `eventStage`, `ram_event`.`current` AS `current`, `ram_event`.`isGlobal` AS `isGlobal`, `ram_event`.`isPrivate` AS `isPrivate`, `ram_event`.`isRootsTech` AS `isRootsTech`, `ram_event`.`eventUrl` AS `eventUrl`, `ram_event`.`faqUrl` AS `faqUrl`, `ram_event`.`showEmailCheckbox` AS `showEmailCheckbox`, `ram_event`.`maintenanceMode` AS `maintenanceMode`, `ram_event`.`atMaxCapacity` AS `atMaxCapacity`, `ram_event`.`optedOut` AS `optedOut`, `ram_event`.`geofenceCenterLatitude` AS `geofenceCenterLatitude`, `ram_event`.`geofenceCenterLongitude` AS `geofenceCenterLongitude`, `ram_event`.`geofenceRadius` AS `geofenceRadius`, `ram_event`.`eventBannerStatus` AS `eventBannerStatus`, `ram_event`.`lruTime` AS `lruTime`, `ram_event`.`_id` AS `_id` FROM ram_event WHERE isPrivate = 0 OR optedOut = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Invalidation is not filtered. A write to a row this query excludes still triggers a re-run
    // of the query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ram_event"}, new Callable<List<RamEventEntity>>() {
      @Override
      public List<RamEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = 0;
          final int _cursorIndexOfEventName = 1;
          final int _cursorIndexOfEventNameEnglish = 2;
          final int _cursorIndexOfEventColor = 3;
          final int _cursorIndexOfStartDate = 4;
          final int _cursorIndexOfEndDate = 5;
          final int _cursorIndexOfPreEventStartDate = 6;
          final int _cursorIndexOfStartTimestamp = 7;
          final int _cursorIndexOfEndTimestamp = 8;
          final int _cursorIndexOfPreEventStartTimestamp = 9;
          final int _cursorIndexOfDateRange = 10;
          final int _cursorIndexOfEventStage = 11;
          final int _cursorIndexOfCurrent = 12;
          final int _cursorIndexOfIsGlobal = 13;
          final int _cursorIndexOfIsPrivate = 14;
          final int _cursorIndexOfIsRootsTech = 15;
          final int _cursorIndexOfEventUrl = 16;
          final int _cursorIndexOfFaqUrl = 17;
          final int _cursorIndexOfShowEmailCheckbox = 18;
          final int _cursorIndexOfMaintenanceMode = 19;
          final int _cursorIndexOfAtMaxCapacity = 20;
          final int _cursorIndexOfOptedOut = 21;
          final int _cursorIndexOfGeofenceCenterLatitude = 22;
          final int _cursorIndexOfGeofenceCenterLongitude = 23;
          final int _cursorIndexOfGeofenceRadius = 24;
          final int _cursorIndexOfEventBannerStatus = 25;
          final int _cursorIndexOfLruTime = 26;
          final int _cursorIndexOf_id = 27;
          // A new list is built on each run, so collectors receive a fresh list object each time
          // rather than a changed one.
          final List<RamEventEntity> _result = new ArrayList<RamEventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RamEventEntity _item;
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpEventName;
            if (_cursor.isNull(_cursorIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            }
            final String _tmpEventNameEnglish;
            if (_cursor.isNull(_cursorIndexOfEventNameEnglish)) {
              _tmpEventNameEnglish = null;
            } else {
              _tmpEventNameEnglish = _cursor.getString(_cursorIndexOfEventNameEnglish);
            }
            final String _tmpEventColor;
            if (_cursor.isNull(_cursorIndexOfEventColor)) {
              _tmpEventColor = null;
            } else {
              _tmpEventColor = _cursor.getString(_cursorIndexOfEventColor);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final String _tmpPreEventStartDate;
            if (_cursor.isNull(_cursorIndexOfPreEventStartDate)) {
              _tmpPreEventStartDate = null;
            } else {
              _tmpPreEventStartDate = _cursor.getString(_cursorIndexOfPreEventStartDate);
            }
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            final Long _tmpPreEventStartTimestamp;
            if (_cursor.isNull(_cursorIndexOfPreEventStartTimestamp)) {
              _tmpPreEventStartTimestamp = null;
            } else {
              _tmpPreEventStartTimestamp = _cursor.getLong(_cursorIndexOfPreEventStartTimestamp);
            }
            final String _tmpDateRange;
            if (_cursor.isNull(_cursorIndexOfDateRange)) {
              _tmpDateRange = null;
            } else {
              _tmpDateRange = _cursor.getString(_cursorIndexOfDateRange);
            }
            final String _tmpEventStage;
            if (_cursor.isNull(_cursorIndexOfEventStage)) {
              _tmpEventStage = null;
            } else {
              _tmpEventStage = _cursor.getString(_cursorIndexOfEventStage);
            }
            final boolean _tmpCurrent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCurrent);
            _tmpCurrent = _tmp != 0;
            final boolean _tmpIsGlobal;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsGlobal);
            _tmpIsGlobal = _tmp_1 != 0;
            final boolean _tmpIsPrivate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_2 != 0;
            final boolean _tmpIsRootsTech;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRootsTech);
            _tmpIsRootsTech = _tmp_3 != 0;
            final String _tmpEventUrl;
            if (_cursor.isNull(_cursorIndexOfEventUrl)) {
              _tmpEventUrl = null;
            } else {
              _tmpEventUrl = _cursor.getString(_cursorIndexOfEventUrl);
            }
            final String _tmpFaqUrl;
            if (_cursor.isNull(_cursorIndexOfFaqUrl)) {
              _tmpFaqUrl = null;
            } else {
              _tmpFaqUrl = _cursor.getString(_cursorIndexOfFaqUrl);
            }
            final boolean _tmpShowEmailCheckbox;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowEmailCheckbox);
            _tmpShowEmailCheckbox = _tmp_4 != 0;
            final boolean _tmpMaintenanceMode;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfMaintenanceMode);
            _tmpMaintenanceMode = _tmp_5 != 0;
            final boolean _tmpAtMaxCapacity;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAtMaxCapacity);
            _tmpAtMaxCapacity = _tmp_6 != 0;
            final boolean _tmpOptedOut;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfOptedOut);
            _tmpOptedOut = _tmp_7 != 0;
            final Double _tmpGeofenceCenterLatitude;
            if (_cursor.isNull(_cursorIndexOfGeofenceCenterLatitude)) {
              _tmpGeofenceCenterLatitude = null;
            } else {
              _tmpGeofenceCenterLatitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLatitude);
            }
            final Double _tmpGeofenceCenterLongitude;
            if (_cursor.isNull(_cursorIndexOfGeofenceCenterLongitude)) {
              _tmpGeofenceCenterLongitude = null;
            } else {
              _tmpGeofenceCenterLongitude = _cursor.getDouble(_cursorIndexOfGeofenceCenterLongitude);
            }
            final Double _tmpGeofenceRadius;
            if (_cursor.isNull(_cursorIndexOfGeofenceRadius)) {
              _tmpGeofenceRadius = null;
            } else {
              _tmpGeofenceRadius = _cursor.getDouble(_cursorIndexOfGeofenceRadius);
            }
            final EventBannerStatus _tmpEventBannerStatus;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfEventBannerStatus);
            _tmpEventBannerStatus = __EventBannerStatus_stringToEnum(_tmp_8);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item = new RamEventEntity(_tmpEventId,_tmpEventName,_tmpEventNameEnglish,_tmpEventColor,_tmpStartDate,_tmpEndDate,_tmpPreEventStartDate,_tmpStartTimestamp,_tmpEndTimestamp,_tmpPreEventStartTimestamp,_tmpDateRange,_tmpEventStage,_tmpCurrent,_tmpIsGlobal,_tmpIsPrivate,_tmpIsRootsTech,_tmpEventUrl,_tmpFaqUrl,_tmpShowEmailCheckbox,_tmpMaintenanceMode,_tmpAtMaxCapacity,_tmpOptedOut,_tmpGeofenceCenterLatitude,_tmpGeofenceCenterLongitude,_tmpGeofenceRadius,_tmpEventBannerStatus,_tmpLruTime);
            final long _tmp_9;
            _tmp_9 = _cursor.getLong(_cursorIndexOf_id);
            _item.set_id(_tmp_9);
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

  // Returns an empty list because this class needs no type converters. The enum column is handled
  // by the two private methods below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes a status as its constant name. null passes through as null, and each of the three named
  // constants maps to its spelled-out string.
  private String __EventBannerStatus_enumToString(final EventBannerStatus _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case SHOW_BANNER: return "SHOW_BANNER";
      case HIDE_BANNER_PRE: return "HIDE_BANNER_PRE";
      case HIDE_BANNER_POST: return "HIDE_BANNER_POST";
      // Any constant other than the three listed reaches default and throws, which fails the
      // insert or update that was binding it.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reads a stored string back into a status. null stays null, so a row with a NULL status
  // produces an entity whose status is null.
  private EventBannerStatus __EventBannerStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "SHOW_BANNER": return EventBannerStatus.SHOW_BANNER;
      case "HIDE_BANNER_PRE": return EventBannerStatus.HIDE_BANNER_PRE;
      case "HIDE_BANNER_POST": return EventBannerStatus.HIDE_BANNER_POST;
      // Matching is exact and case-sensitive. "SHOW_BANNER" maps to SHOW_BANNER, while
      // "show_banner" reaches default and throws, failing the entire query that was reading it.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
