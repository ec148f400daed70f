/*
 * Stores and reads fan charts with Room across three tables: charts in fanChart, links between a
 * chart and a person in chartPersonCrossRef, and people in fanChartPerson. Writes go through
 * prebuilt insert, update and delete adapters or shared prepared statements, and each one runs
 * inside its own transaction, mostly as suspend calls through CoroutinesRoom.execute and in three
 * cases as blocking java-prefixed methods. Reads bind their arguments first, then run everything
 * in one transaction. Relation reads first collect the row keys, then fill a list per key with
 * batched IN queries in the private fetch helpers, and finally assemble ChartWithPersons or
 * PersonWithCharts objects. A chart is expired by setting its lruTime to 0, for one id, for every
 * chart, or for the charts linked to given person ids.
 */
package org.welraria.data.persistence.pedigree;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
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
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welraria.data.persistence.person.PersonEntity;

@SuppressWarnings("unchecked")
public final class FanChartDao_Impl extends FanChartDao {
  /**
   * Database that every adapter and shared statement below is bound to; each public method opens
   * and ends its transactions on this same instance, so work done through different members of
   * this class shares one connection's transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter for fanChart rows, used by both insert overloads; its SQL aborts on a key
   * conflict rather than replacing, so callers that need replace-or-update behaviour go through
   * upsert instead.
   */
  private final EntityInsertionAdapter<FanChartEntity> __insertionAdapterOfFanChartEntity;

  /**
   * Insert adapter for chart-to-person link rows; only upsertChartPersonRelationship uses it, and
   * its OR REPLACE clause is what gives that method its upsert behaviour.
   */
  private final EntityInsertionAdapter<ChartPersonsCrossRefEntity> __insertionAdapterOfChartPersonsCrossRefEntity;

  /**
   * Delete adapter that matches rows by _id alone, so only the id of the passed entity matters;
   * the other fields can hold anything.
   */
  private final EntityDeletionOrUpdateAdapter<FanChartEntity> __deletionAdapterOfFanChartEntity;

  /**
   * Update adapter that rewrites every column of the row whose _id matches the entity, so a partly
   * filled entity overwrites stored values with whatever it carries.
   */
  private final EntityDeletionOrUpdateAdapter<FanChartEntity> __updateAdapterOfFanChartEntity;

  /**
   * Shared statements are compiled once and handed out by acquire; every method that uses one
   * releases it in a finally block so the next caller can reuse it, whether or not the statement
   * threw.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFanCharts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCrossRefs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCrossRefsForChart;

  private final SharedSQLiteStatement __preparedStmtOfExpire;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  /**
   * Creates every adapter and shared statement up front and ties each to the given database;
   * nothing runs SQL until a DAO method is called.
   */
  public FanChartDao_Impl(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfFanChartEntity = new EntityInsertionAdapter<FanChartEntity>(__db) {
      @Override
      public String createQuery() {
        // The nullif(?, 0) turns an _id of 0 into NULL, so the database fills the key column
        // itself. For example, an entity with _id 0 is inserted with NULL and the assigned id
        // comes back from insertAndReturnId, while an entity with _id 7 is inserted as 7 and,
        // under OR ABORT, the insert fails if that key is already taken.
        return "INSERT OR ABORT INTO `fanChart` (`rootPid`,`numGenerations`,`includeCountries`,`includeRecordHints`,`includeTempleStatus`,`includePossibleDuplicates`,`lruTime`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FanChartEntity value) {
        // A null rootPid is bound as SQL NULL rather than a string; note that the lookup queries
        // compare rootPid with =, so a chart stored with a NULL root can't be found by passing
        // null later.
        if (value.getRootPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRootPid());
        }
        stmt.bindLong(2, value.getNumGenerations());
        // Booleans are stored as 1 or 0. The lookup queries bind their flags with the same
        // encoding and the readers map any nonzero value back to true, so the encoding has to stay
        // the same in all three places for a chart to be found again.
        final int _tmp = value.getIncludeCountries() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.getIncludeRecordHints() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2 = value.getIncludeTempleStatus() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3 = value.getIncludePossibleDuplicates() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        // lruTime is stored as given; the expire statements and expireChartsThatContainPids set it
        // to 0, which is how an expired chart is told apart from a fresh one.
        stmt.bindLong(7, value.getLruTime());
        // The eighth placeholder feeds the nullif above, so passing 0 here asks for a new id
        // instead of storing 0.
        stmt.bindLong(8, value.get_id());
      }
    };
    this.__insertionAdapterOfChartPersonsCrossRefEntity = new EntityInsertionAdapter<ChartPersonsCrossRefEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new link that clashes with an existing row on a unique or primary key
        // removes that row and inserts this one, so repeating a link updates it instead of
        // failing.
        return "INSERT OR REPLACE INTO `chartPersonCrossRef` (`chartId`,`personId`,`position`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChartPersonsCrossRefEntity value) {
        // chartId is bound as a plain long with no zero check, so the chart must already have its
        // real id before the link is written; a link made from an unsaved chart with _id 0 would
        // point at 0.
        stmt.bindLong(1, value.getChartId());
        if (value.getPersonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPersonId());
        }
        // position is optional; a null value is stored as SQL NULL and read back as null by the
        // cross-ref fetch helper.
        if (value.getPosition() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPosition());
        }
      }
    };
    this.__deletionAdapterOfFanChartEntity = new EntityDeletionOrUpdateAdapter<FanChartEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes match only on _id; rows in chartPersonCrossRef that point at the removed chart
        // are not touched by this statement.
        return "DELETE FROM `fanChart` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FanChartEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfFanChartEntity = new EntityDeletionOrUpdateAdapter<FanChartEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes _id and the WHERE clause matches _id, so the statement needs the
        // id twice, once as the new value and once to find the row.
        return "UPDATE OR ABORT `fanChart` SET `rootPid` = ?,`numGenerations` = ?,`includeCountries` = ?,`includeRecordHints` = ?,`includeTempleStatus` = ?,`includePossibleDuplicates` = ?,`lruTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FanChartEntity value) {
        if (value.getRootPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRootPid());
        }
        stmt.bindLong(2, value.getNumGenerations());
        final int _tmp = value.getIncludeCountries() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.getIncludeRecordHints() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2 = value.getIncludeTempleStatus() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3 = value.getIncludePossibleDuplicates() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        stmt.bindLong(7, value.getLruTime());
        // Placeholders 8 and 9 both get the entity's current id, so the row keeps its key. Binding
        // a different value in slot 8 would move the row to a new id.
        stmt.bindLong(8, value.get_id());
        stmt.bindLong(9, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAllFanCharts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every chart but leaves chartPersonCrossRef alone; deleteAllCrossRefs or
        // javaDeleteAllCrossRefs has to run as well to drop the links.
        final String _query = "DELETE FROM fanChart";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCrossRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chartPersonCrossRef";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCrossRefsForChart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes one argument, the chart id, bound at index 1 by deleteCrossRefsForChart before
        // each run.
        final String _query = "DELETE FROM chartPersonCrossRef WHERE chartId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpire = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Expiring sets lruTime to 0 for the one chart whose _id is bound at index 1, and leaves
        // the rest of the row as it was.
        final String _query = "UPDATE fanChart SET lruTime = 0 WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same reset as the single-chart statement but with no WHERE clause, so every chart row
        // gets lruTime 0.
        final String _query = "UPDATE fanChart SET lruTime = 0";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final FanChartEntity item, final Continuation<? super Long> continuation) {
    // The true flag tells CoroutinesRoom to run the callable in a transaction context. The
    // explicit begin and end inside nest in it, and only a setTransactionSuccessful reached before
    // endTransaction lets the work commit; an exception skips that call and the insert is rolled
    // back.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId reports the row id the database used. The entity's own _id field is
          // not written back here, so a caller that inserted with _id 0 has to take the id from
          // the return value.
          final Long _result = __insertionAdapterOfFanChartEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends FanChartEntity> items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Inserts the items one after another inside a single transaction; if any one hits a
          // conflict under OR ABORT, the exception skips setTransactionSuccessful and none of the
          // batch is kept.
          __insertionAdapterOfFanChartEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsertChartPersonRelationship(final ChartPersonsCrossRefEntity relationship,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Writes one link row with OR REPLACE semantics inside its own transaction; the returned
          // Unit carries no information about whether a row was replaced.
          __insertionAdapterOfChartPersonsCrossRefEntity.insert(relationship);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final FanChartEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows the DELETE removed, so the result is 0 when no chart has
          // the entity's id and 1 when it matched.
          final int _total = __deletionAdapterOfFanChartEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<? extends FanChartEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete once per item and adds up the counts. For example,
          // three entities of which one no longer exists give 2.
          final int _total = __deletionAdapterOfFanChartEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final FanChartEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows the UPDATE changed, 0 when no chart has the entity's id; it
          // does not insert a missing row.
          final int _total = __updateAdapterOfFanChartEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends FanChartEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Each item is updated in turn and the counts are summed; all updates share one
          // transaction, so a failure on any item undoes the earlier ones too.
          final int _total = __updateAdapterOfFanChartEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final FanChartEntity item, final Continuation<? super Long> $completion) {
    // Runs the superclass's upsert inside withTransaction, so whatever sequence of lookups and
    // writes that method performs commits or rolls back as one unit.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FanChartDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<FanChartEntity> items, final Continuation<? super List<Long>> $completion) {
    // List form of the transactional wrapper; the superclass decides the order of per-item work
    // and the ids returned, and all of it shares the one transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FanChartDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public void javaDeleteAll() {
    __db.beginTransaction();
    try {
      // Blocking variant: the superclass body runs between begin and end here, so every delete it
      // issues commits together or not at all.
      super.javaDeleteAll();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAllFanCharts(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction opens and released only after
        // endTransaction, so it stays checked out for the whole run and goes back to the shared
        // slot even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFanCharts.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllFanCharts.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void javaDeleteAllFanCharts() {
    // Guards against calling this blocking method from inside a coroutine transaction opened with
    // withTransaction, where a blocking transaction on the calling thread would not join it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFanCharts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFanCharts.release(_stmt);
    }
  }

  @Override
  public Object deleteAllCrossRefs(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every link row regardless of chart; the charts and people they pointed to stay
        // in their tables.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCrossRefs.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllCrossRefs.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void javaDeleteAllCrossRefs() {
    // Blocking twin of deleteAllCrossRefs with the same acquire, transaction and release order,
    // plus the suspending-transaction assertion first.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCrossRefs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCrossRefs.release(_stmt);
    }
  }

  @Override
  public Object deleteCrossRefsForChart(final long chartId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The chart id is bound to the shared statement before the transaction starts; because the
        // statement is shared, the binding has to happen after acquire and before any other caller
        // can take it, which the acquire and release pairing ensures.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCrossRefsForChart.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chartId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCrossRefsForChart.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object expire(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If no chart has the given id the UPDATE changes nothing and the method still completes
        // normally, with no signal that the id was missing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpire.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfExpire.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object expireAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // No arguments to bind; the statement resets lruTime on every chart in one UPDATE.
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
    }, continuation);
  }

  @Override
  public Object getFanChartEntity(final String rootPid, final int numGenerations,
      final boolean includeCountries, final boolean includeRecordHints,
      final boolean includeTempleStatus, final boolean includePossibleDuplicates,
      final Continuation<? super FanChartEntity> continuation) {
    // The WHERE clause lists includePossibleDuplicates before includeRecordHints and
    // includeTempleStatus, which is not the order of the method parameters. The bindings below
    // follow the SQL order, so any edit to this clause must move the bindings with it.
    final String _sql = "SELECT * FROM fanChart WHERE rootPid = ? AND numGenerations = ? AND includeCountries = ? AND includePossibleDuplicates = ? AND includeRecordHints = ? AND includeTempleStatus = ?";
    // Takes a pooled query object sized for six arguments; it is released in the finally block
    // after the cursor closes, so it goes back to the pool once the read ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (rootPid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rootPid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, numGenerations);
    _argIndex = 3;
    final int _tmp = includeCountries ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    // Slot 4 gets includePossibleDuplicates, matching its place in the SQL rather than its place
    // in the parameter list.
    final int _tmp_1 = includePossibleDuplicates ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    final int _tmp_2 = includeRecordHints ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 6;
    final int _tmp_3 = includeTempleStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_3);
    // The signal is passed to CoroutinesRoom so that cancelling the calling coroutine can cancel
    // the running query instead of letting it finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<FanChartEntity>() {
      @Override
      public FanChartEntity call() throws Exception {
        // The read runs inside a transaction and marks it successful before returning, so the
        // cursor sees one consistent state of the table.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Columns are looked up by name and the call throws if one is missing, so a table that
            // lacks an expected column fails here instead of giving wrong values.
            final int _cursorIndexOfRootPid = CursorUtil.getColumnIndexOrThrow(_cursor, "rootPid");
            final int _cursorIndexOfNumGenerations = CursorUtil.getColumnIndexOrThrow(_cursor, "numGenerations");
            final int _cursorIndexOfIncludeCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "includeCountries");
            final int _cursorIndexOfIncludeRecordHints = CursorUtil.getColumnIndexOrThrow(_cursor, "includeRecordHints");
            final int _cursorIndexOfIncludeTempleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "includeTempleStatus");
            final int _cursorIndexOfIncludePossibleDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "includePossibleDuplicates");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final FanChartEntity _result;
            // Only the first matching row is used; any further rows with the same six values are
            // ignored, and no match gives null.
            if(_cursor.moveToFirst()) {
              final String _tmpRootPid;
              if (_cursor.isNull(_cursorIndexOfRootPid)) {
                _tmpRootPid = null;
              } else {
                _tmpRootPid = _cursor.getString(_cursorIndexOfRootPid);
              }
              final int _tmpNumGenerations;
              _tmpNumGenerations = _cursor.getInt(_cursorIndexOfNumGenerations);
              final boolean _tmpIncludeCountries;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIncludeCountries);
              _tmpIncludeCountries = _tmp_4 != 0;
              final boolean _tmpIncludeRecordHints;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIncludeRecordHints);
              _tmpIncludeRecordHints = _tmp_5 != 0;
              final boolean _tmpIncludeTempleStatus;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIncludeTempleStatus);
              _tmpIncludeTempleStatus = _tmp_6 != 0;
              final boolean _tmpIncludePossibleDuplicates;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIncludePossibleDuplicates);
              _tmpIncludePossibleDuplicates = _tmp_7 != 0;
              final long _tmpLruTime;
              _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
              // The constructor takes no id, so _id is read separately and set afterwards; leaving
              // out set_id would leave the entity with whatever default id the class gives it.
              _result = new FanChartEntity(_tmpRootPid,_tmpNumGenerations,_tmpIncludeCountries,_tmpIncludeRecordHints,_tmpIncludeTempleStatus,_tmpIncludePossibleDuplicates,_tmpLruTime);
              final long _tmp_8;
              _tmp_8 = _cursor.getLong(_cursorIndexOf_id);
              _result.set_id(_tmp_8);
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
    }, continuation);
  }

  @Override
  public Object getFanChart(final String rootPid, final int numGenerations,
      final boolean includeCountries, final boolean includeRecordHints,
      final boolean includeTempleStatus, final boolean includePossibleDuplicates,
      final Continuation<? super ChartWithPersons> continuation) {
    final String _sql = "SELECT * FROM fanChart WHERE rootPid = ? AND numGenerations = ? AND includeCountries = ? AND includePossibleDuplicates = ? AND includeRecordHints = ? AND includeTempleStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (rootPid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rootPid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, numGenerations);
    _argIndex = 3;
    final int _tmp = includeCountries ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    final int _tmp_1 = includePossibleDuplicates ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    final int _tmp_2 = includeRecordHints ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 6;
    final int _tmp_3 = includeTempleStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_3);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ChartWithPersons>() {
      @Override
      public ChartWithPersons call() throws Exception {
        __db.beginTransaction();
        try {
          // Same six-way filter as getFanChartEntity, but the rows are read twice: once to collect
          // chart ids and once to build the result.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRootPid = CursorUtil.getColumnIndexOrThrow(_cursor, "rootPid");
            final int _cursorIndexOfNumGenerations = CursorUtil.getColumnIndexOrThrow(_cursor, "numGenerations");
            final int _cursorIndexOfIncludeCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "includeCountries");
            final int _cursorIndexOfIncludeRecordHints = CursorUtil.getColumnIndexOrThrow(_cursor, "includeRecordHints");
            final int _cursorIndexOfIncludeTempleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "includeTempleStatus");
            final int _cursorIndexOfIncludePossibleDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "includePossibleDuplicates");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Both maps are keyed by chart _id and hold one list per chart: the first gathers link
            // rows and the second gathers people, and both fetch helpers fill them.
            final LongSparseArray<ArrayList<ChartPersonsCrossRefEntity>> _collectionChartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity = new LongSparseArray<ArrayList<ChartPersonsCrossRefEntity>>();
            final LongSparseArray<ArrayList<PersonEntity>> _collectionFanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity = new LongSparseArray<ArrayList<PersonEntity>>();
            // First pass over the rows only registers an empty list for each chart id; a repeated
            // id reuses the list already there, so each id is fetched once.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOf_id);
              ArrayList<ChartPersonsCrossRefEntity> _tmpChartPersonCrossRefCollection = _collectionChartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity.get(_tmpKey);
              if (_tmpChartPersonCrossRefCollection == null) {
                _tmpChartPersonCrossRefCollection = new ArrayList<ChartPersonsCrossRefEntity>();
                _collectionChartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity.put(_tmpKey, _tmpChartPersonCrossRefCollection);
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOf_id);
              ArrayList<PersonEntity> _tmpPersonCollection = _collectionFanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity.get(_tmpKey_1);
              if (_tmpPersonCollection == null) {
                _tmpPersonCollection = new ArrayList<PersonEntity>();
                _collectionFanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity.put(_tmpKey_1, _tmpPersonCollection);
              }
            }
            // Rewinds to before the first row so that the moveToFirst below starts again from the
            // top after the first pass.
            _cursor.moveToPosition(-1);
            // Each helper runs one IN query per batch of up to 999 chart ids and appends results
            // into the lists registered above, so those lists are filled before any result object
            // is built.
            __fetchRelationshipchartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity(_collectionChartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity);
            __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_collectionFanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity);
            final ChartWithPersons _result;
            // Only the first row becomes a result, even though relations were fetched for every
            // matching row; no rows gives null.
            if(_cursor.moveToFirst()) {
              final FanChartEntity _tmpChart;
              // The chart is set to null only when every column of the row is null; any non-null
              // column, for example a stored rootPid, makes a full entity.
              if ( ! (_cursor.isNull(_cursorIndexOfRootPid) && _cursor.isNull(_cursorIndexOfNumGenerations) && _cursor.isNull(_cursorIndexOfIncludeCountries) && _cursor.isNull(_cursorIndexOfIncludeRecordHints) && _cursor.isNull(_cursorIndexOfIncludeTempleStatus) && _cursor.isNull(_cursorIndexOfIncludePossibleDuplicates) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOf_id))) {
                final String _tmpRootPid;
                if (_cursor.isNull(_cursorIndexOfRootPid)) {
                  _tmpRootPid = null;
                } else {
                  _tmpRootPid = _cursor.getString(_cursorIndexOfRootPid);
                }
                final int _tmpNumGenerations;
                _tmpNumGenerations = _cursor.getInt(_cursorIndexOfNumGenerations);
                final boolean _tmpIncludeCountries;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIncludeCountries);
                _tmpIncludeCountries = _tmp_4 != 0;
                final boolean _tmpIncludeRecordHints;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIncludeRecordHints);
                _tmpIncludeRecordHints = _tmp_5 != 0;
                final boolean _tmpIncludeTempleStatus;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIncludeTempleStatus);
                _tmpIncludeTempleStatus = _tmp_6 != 0;
                final boolean _tmpIncludePossibleDuplicates;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIncludePossibleDuplicates);
                _tmpIncludePossibleDuplicates = _tmp_7 != 0;
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                _tmpChart = new FanChartEntity(_tmpRootPid,_tmpNumGenerations,_tmpIncludeCountries,_tmpIncludeRecordHints,_tmpIncludeTempleStatus,_tmpIncludePossibleDuplicates,_tmpLruTime);
                final long _tmp_8;
                _tmp_8 = _cursor.getLong(_cursorIndexOf_id);
                _tmpChart.set_id(_tmp_8);
              } else {
                _tmpChart = null;
              }
              final ArrayList<ChartPersonsCrossRefEntity> _tmpChartPersonCrossRefCollection_1;
              final long _tmpKey_2;
              // Fetches this chart's lists from the maps; the new empty lists are fallbacks for an
              // id the first pass did not register, so the result never holds null lists.
              _tmpKey_2 = _cursor.getLong(_cursorIndexOf_id);
              final ArrayList<ChartPersonsCrossRefEntity> _tmp_9 = _collectionChartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity.get(_tmpKey_2);
              if (_tmp_9 != null) {
                _tmpChartPersonCrossRefCollection_1 = _tmp_9;
              } else {
                _tmpChartPersonCrossRefCollection_1 = new ArrayList<ChartPersonsCrossRefEntity>();
              }
              final ArrayList<PersonEntity> _tmpPersonCollection_1;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOf_id);
              final ArrayList<PersonEntity> _tmp_10 = _collectionFanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity.get(_tmpKey_3);
              if (_tmp_10 != null) {
                _tmpPersonCollection_1 = _tmp_10;
              } else {
                _tmpPersonCollection_1 = new ArrayList<PersonEntity>();
              }
              // Combines the chart with its link rows and its people; the two lists come from
              // separate queries, so their order is not lined up with each other.
              _result = new ChartWithPersons(_tmpChart,_tmpChartPersonCrossRefCollection_1,_tmpPersonCollection_1);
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
    }, continuation);
  }

  @Override
  public Object getFanChart(final long id,
      final Continuation<? super List<ChartWithPersons>> continuation) {
    // Reads charts by _id and returns a list with one ChartWithPersons per matching row, empty
    // when nothing matches.
    final String _sql = "SELECT * FROM fanChart WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ChartWithPersons>>() {
      @Override
      public List<ChartWithPersons> call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor is walked twice, once to collect ids for the relation fetches and once to
          // build results, with a rewind in between.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRootPid = CursorUtil.getColumnIndexOrThrow(_cursor, "rootPid");
            final int _cursorIndexOfNumGenerations = CursorUtil.getColumnIndexOrThrow(_cursor, "numGenerations");
            final int _cursorIndexOfIncludeCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "includeCountries");
            final int _cursorIndexOfIncludeRecordHints = CursorUtil.getColumnIndexOrThrow(_cursor, "includeRecordHints");
            final int _cursorIndexOfIncludeTempleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "includeTempleStatus");
            final int _cursorIndexOfIncludePossibleDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "includePossibleDuplicates");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Same pair of per-chart maps as in the six-way getFanChart: one for link rows, one
            // for people.
            final LongSparseArray<ArrayList<ChartPersonsCrossRefEntity>> _collectionChartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity = new LongSparseArray<ArrayList<ChartPersonsCrossRefEntity>>();
            final LongSparseArray<ArrayList<PersonEntity>> _collectionFanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity = new LongSparseArray<ArrayList<PersonEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOf_id);
              ArrayList<ChartPersonsCrossRefEntity> _tmpChartPersonCrossRefCollection = _collectionChartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity.get(_tmpKey);
              if (_tmpChartPersonCrossRefCollection == null) {
                _tmpChartPersonCrossRefCollection = new ArrayList<ChartPersonsCrossRefEntity>();
                _collectionChartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity.put(_tmpKey, _tmpChartPersonCrossRefCollection);
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOf_id);
              ArrayList<PersonEntity> _tmpPersonCollection = _collectionFanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity.get(_tmpKey_1);
              if (_tmpPersonCollection == null) {
                _tmpPersonCollection = new ArrayList<PersonEntity>();
                _collectionFanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity.put(_tmpKey_1, _tmpPersonCollection);
              }
            }
            // Resets the position to before the first row so the second loop's moveToNext begins
            // at row zero.
            _cursor.moveToPosition(-1);
            __fetchRelationshipchartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity(_collectionChartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity);
            __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_collectionFanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity);
            // Sized from the row count so the result list does not have to grow while the rows are
            // added.
            final List<ChartWithPersons> _result = new ArrayList<ChartWithPersons>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ChartWithPersons _item;
              final FanChartEntity _tmpChart;
              // A row whose columns are all null yields a ChartWithPersons with a null chart but
              // still with its lists.
              if ( ! (_cursor.isNull(_cursorIndexOfRootPid) && _cursor.isNull(_cursorIndexOfNumGenerations) && _cursor.isNull(_cursorIndexOfIncludeCountries) && _cursor.isNull(_cursorIndexOfIncludeRecordHints) && _cursor.isNull(_cursorIndexOfIncludeTempleStatus) && _cursor.isNull(_cursorIndexOfIncludePossibleDuplicates) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOf_id))) {
                final String _tmpRootPid;
                if (_cursor.isNull(_cursorIndexOfRootPid)) {
                  _tmpRootPid = null;
                } else {
                  _tmpRootPid = _cursor.getString(_cursorIndexOfRootPid);
                }
                final int _tmpNumGenerations;
                _tmpNumGenerations = _cursor.getInt(_cursorIndexOfNumGenerations);
                final boolean _tmpIncludeCountries;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIncludeCountries);
                _tmpIncludeCountries = _tmp != 0;
                final boolean _tmpIncludeRecordHints;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIncludeRecordHints);
                _tmpIncludeRecordHints = _tmp_1 != 0;
                final boolean _tmpIncludeTempleStatus;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIncludeTempleStatus);
                _tmpIncludeTempleStatus = _tmp_2 != 0;
                final boolean _tmpIncludePossibleDuplicates;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIncludePossibleDuplicates);
                _tmpIncludePossibleDuplicates = _tmp_3 != 0;
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                _tmpChart = new FanChartEntity(_tmpRootPid,_tmpNumGenerations,_tmpIncludeCountries,_tmpIncludeRecordHints,_tmpIncludeTempleStatus,_tmpIncludePossibleDuplicates,_tmpLruTime);
                final long _tmp_4;
                _tmp_4 = _cursor.getLong(_cursorIndexOf_id);
                _tmpChart.set_id(_tmp_4);
              } else {
                _tmpChart = null;
              }
              final ArrayList<ChartPersonsCrossRefEntity> _tmpChartPersonCrossRefCollection_1;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOf_id);
              final ArrayList<ChartPersonsCrossRefEntity> _tmp_5 = _collectionChartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity.get(_tmpKey_2);
              if (_tmp_5 != null) {
                _tmpChartPersonCrossRefCollection_1 = _tmp_5;
              } else {
                _tmpChartPersonCrossRefCollection_1 = new ArrayList<ChartPersonsCrossRefEntity>();
              }
              final ArrayList<PersonEntity> _tmpPersonCollection_1;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOf_id);
              final ArrayList<PersonEntity> _tmp_6 = _collectionFanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity.get(_tmpKey_3);
              if (_tmp_6 != null) {
                _tmpPersonCollection_1 = _tmp_6;
              } else {
                _tmpPersonCollection_1 = new ArrayList<PersonEntity>();
              }
              // Each row becomes one result item; the lists come from the maps filled by the two
              // fetch helpers, keyed by this row's _id.
              _item = new ChartWithPersons(_tmpChart,_tmpChartPersonCrossRefCollection_1,_tmpPersonCollection_1);
              _result.add(_item);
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
    }, continuation);
  }

  @Override
  public Object getPersonAndCharts(final String pid,
      final Continuation<? super List<PersonWithCharts>> continuation) {
    // Reads people from fanChartPerson by id and attaches the charts each one is linked to through
    // chartPersonCrossRef.
    final String _sql = "SELECT * FROM fanChartPerson WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    // Ties the query to the coroutine so cancellation can stop it mid-read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PersonWithCharts>>() {
      @Override
      public List<PersonWithCharts> call() throws Exception {
        __db.beginTransaction();
        try {
          // The person columns are read by name below, and the charts are fetched afterwards by
          // person id.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfGivenNames = CursorUtil.getColumnIndexOrThrow(_cursor, "givenNames");
            final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
            final int _cursorIndexOfNameOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "nameOrder");
            final int _cursorIndexOfNameSeparator = CursorUtil.getColumnIndexOrThrow(_cursor, "nameSeparator");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan");
            final int _cursorIndexOfLiving = CursorUtil.getColumnIndexOrThrow(_cursor, "living");
            final int _cursorIndexOfReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "readOnly");
            final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
            final int _cursorIndexOfBirthCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCountry");
            final int _cursorIndexOfTempleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "templeStatus");
            final int _cursorIndexOfHasHints = CursorUtil.getColumnIndexOrThrow(_cursor, "hasHints");
            final int _cursorIndexOfPossibleDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "possibleDuplicates");
            final int _cursorIndexOfSourcesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcesCount");
            final int _cursorIndexOfPhotosCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photosCount");
            final int _cursorIndexOfStoriesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "storiesCount");
            final int _cursorIndexOfResearchSuggestionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "researchSuggestionCount");
            final int _cursorIndexOfDataProblemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dataProblemCount");
            // Keyed by the person's string id, one chart list per distinct id; a null id read from
            // the cursor is stored under a null key.
            final ArrayMap<String, ArrayList<FanChartEntity>> _collectionFanChartAsorgWelrariaDataPersistencePedigreeFanChartEntity = new ArrayMap<String, ArrayList<FanChartEntity>>();
            // First pass only registers empty chart lists, one per distinct person id.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<FanChartEntity> _tmpFanChartCollection = _collectionFanChartAsorgWelrariaDataPersistencePedigreeFanChartEntity.get(_tmpKey);
              if (_tmpFanChartCollection == null) {
                _tmpFanChartCollection = new ArrayList<FanChartEntity>();
                _collectionFanChartAsorgWelrariaDataPersistencePedigreeFanChartEntity.put(_tmpKey, _tmpFanChartCollection);
              }
            }
            // Rewinds so that the building loop below walks every row again from the start.
            _cursor.moveToPosition(-1);
            // Fills each registered list with the charts linked to that person, in batches of up
            // to 999 ids.
            __fetchRelationshipfanChartAsorgWelrariaDataPersistencePedigreeFanChartEntity(_collectionFanChartAsorgWelrariaDataPersistencePedigreeFanChartEntity);
            final List<PersonWithCharts> _result = new ArrayList<PersonWithCharts>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PersonWithCharts _item;
              final PersonEntity _tmpPerson;
              // The person is null only when all twenty columns of the row are null; otherwise
              // every field is read, with null strings kept as null.
              if ( ! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfGivenNames) && _cursor.isNull(_cursorIndexOfSurname) && _cursor.isNull(_cursorIndexOfNameOrder) && _cursor.isNull(_cursorIndexOfNameSeparator) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfLifespan) && _cursor.isNull(_cursorIndexOfLiving) && _cursor.isNull(_cursorIndexOfReadOnly) && _cursor.isNull(_cursorIndexOfPortraitUrl) && _cursor.isNull(_cursorIndexOfBirthCountry) && _cursor.isNull(_cursorIndexOfTempleStatus) && _cursor.isNull(_cursorIndexOfHasHints) && _cursor.isNull(_cursorIndexOfPossibleDuplicates) && _cursor.isNull(_cursorIndexOfSourcesCount) && _cursor.isNull(_cursorIndexOfPhotosCount) && _cursor.isNull(_cursorIndexOfStoriesCount) && _cursor.isNull(_cursorIndexOfResearchSuggestionCount) && _cursor.isNull(_cursorIndexOfDataProblemCount))) {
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
                // Stored integers become booleans: 0 is false and any other value is true,
                // matching the 1 and 0 encoding used when booleans are written.
                final boolean _tmpLiving;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLiving);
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
                // Count columns are read with getInt, so a NULL count comes back as 0 instead of
                // null.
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
                _tmpPerson = new PersonEntity(_tmpId,_tmpDisplayName,_tmpGivenNames,_tmpSurname,_tmpNameOrder,_tmpNameSeparator,_tmpGender,_tmpLifespan,_tmpLiving,_tmpReadOnly,_tmpPortraitUrl,_tmpBirthCountry,_tmpTempleStatus,_tmpHasHints,_tmpPossibleDuplicates,_tmpSourcesCount,_tmpPhotosCount,_tmpStoriesCount,_tmpResearchSuggestionCount,_tmpDataProblemCount);
              } else {
                _tmpPerson = null;
              }
              final ArrayList<FanChartEntity> _tmpFanChartCollection_1;
              final String _tmpKey_1;
              // Finds this person's chart list by id; a person with no links gets an empty list,
              // not null.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              final ArrayList<FanChartEntity> _tmp_4 = _collectionFanChartAsorgWelrariaDataPersistencePedigreeFanChartEntity.get(_tmpKey_1);
              if (_tmp_4 != null) {
                _tmpFanChartCollection_1 = _tmp_4;
              } else {
                _tmpFanChartCollection_1 = new ArrayList<FanChartEntity>();
              }
              // Pairs the person with their charts; a person linked to several charts gets all of
              // them in one list.
              _item = new PersonWithCharts(_tmpPerson,_tmpFanChartCollection_1);
              _result.add(_item);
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
    }, continuation);
  }

  @Override
  public Object expireChartsThatContainPids(final List<String> pidList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built per call because the number of placeholders depends on how many ids are
        // passed.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The subquery joins each chart to its link rows and the linked person, and picks the ids
        // of charts that contain any of the given people; the outer UPDATE then resets lruTime on
        // those charts. A chart linked to two of the given people is still updated once.
        _stringBuilder.append("UPDATE fanChart SET lruTime = 0 WHERE _id in (SELECT c._id FROM fanChart c JOIN chartPersonCrossRef j ON j.chartId = c._id JOIN fanChartPerson p ON j.personId = p.id WHERE p.id in (");
        final int _inputSize = pidList.size();
        // Appends one comma-separated placeholder per id; for example three ids give three
        // question marks inside the IN list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append("))");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call rather than shared, since the SQL text changes with the list
        // size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound in list order starting at index 1. A null entry is bound as NULL, which
        // matches no person under IN, so it expires nothing.
        for (String _item : pidList) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        // The UPDATE runs in its own transaction after all bindings are done; charts not linked to
        // any listed person keep their lruTime.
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

  /**
   * This DAO needs no type converters; every column maps to a string, integer or long directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills the map's lists with chartPersonCrossRef rows whose chartId is one of the map's keys. It
   * opens no transaction of its own; the callers run it inside theirs.
   */
  private void __fetchRelationshipchartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity(
      final LongSparseArray<ArrayList<ChartPersonsCrossRefEntity>> _map) {
    // Nothing to fetch for an empty map; returning here also avoids building an IN list with no
    // placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // Fetch in chunks of 999 keys to stay under SQLite's bound variable limit
    if (_map.size() > 999) {
      // Splits large maps into parts of 999 keys and calls itself on each. For example, 2500 keys
      // give parts of 999, 999 and 502. The parts hold the same list objects as the full map, so
      // rows added during the nested calls end up in the caller's lists.
      LongSparseArray<ArrayList<ChartPersonsCrossRefEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ChartPersonsCrossRefEntity>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full part of exactly 999 keys is fetched at once; the recursive call does not split it
        // again because its size is not above 999.
        if (_tmpIndex == 999) {
          __fetchRelationshipchartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ChartPersonsCrossRefEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Fetches the leftover keys that did not fill a whole part; with 2500 keys that is the last
      // 502.
      if (_tmpIndex > 0) {
        __fetchRelationshipchartPersonCrossRefAsorgWelrariaDataPersistencePedigreeChartPersonsCrossRefEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the three link columns in a fixed order; the reading code below relies on that
    // order.
    _stringBuilder.append("SELECT `chartId`,`personId`,`position` FROM `chartPersonCrossRef` WHERE `chartId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key, nothing else, so the pooled query is sized to the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the chart ids in the map's key order, starting at index 1.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no chartId column, rows cannot be matched to charts, so the method
      // returns without adding anything.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chartId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that follow the SELECT list: chartId at 0, personId at 1, position at 2.
      final int _cursorIndexOfCursorChartId = 0;
      final int _cursorIndexOfCursorPersonId = 1;
      final int _cursorIndexOfCursorPosition = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose chartId is not a key in this map are skipped; matches are appended in cursor
        // order.
        final ArrayList<ChartPersonsCrossRefEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ChartPersonsCrossRefEntity _item_1;
          final long _tmpCursorChartId;
          _tmpCursorChartId = _cursor.getLong(_cursorIndexOfCursorChartId);
          final String _tmpCursorPersonId;
          if (_cursor.isNull(_cursorIndexOfCursorPersonId)) {
            _tmpCursorPersonId = null;
          } else {
            _tmpCursorPersonId = _cursor.getString(_cursorIndexOfCursorPersonId);
          }
          final String _tmpCursorPosition;
          if (_cursor.isNull(_cursorIndexOfCursorPosition)) {
            _tmpCursorPosition = null;
          } else {
            _tmpCursorPosition = _cursor.getString(_cursorIndexOfCursorPosition);
          }
          _item_1 = new ChartPersonsCrossRefEntity(_tmpCursorChartId,_tmpCursorPersonId,_tmpCursorPosition);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each chart's list with the people linked to it, joining chartPersonCrossRef to
   * fanChartPerson for the map's chart ids.
   */
  private void __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(
      final LongSparseArray<ArrayList<PersonEntity>> _map) {
    // An empty map needs no query, so the method returns before building any SQL.
    if (_map.isEmpty()) {
      return;
    }
    // Fetch in chunks of 999 keys to stay under SQLite's bound variable limit
    if (_map.size() > 999) {
      // Same 999-key splitting as the cross-ref helper. The nested calls share list objects with
      // the full map, so every person lands in the list of the chart that asked for it.
      LongSparseArray<ArrayList<PersonEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<PersonEntity>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PersonEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the twenty person columns, then the link's chartId as the last column, so each
    // person row also says which chart it was found for.
    _stringBuilder.append("SELECT `fanChartPerson`.`id` AS `id`,`fanChartPerson`.`displayName` AS `displayName`,`fanChartPerson`.`givenNames` AS `givenNames`,`fanChartPerson`.`surname` AS `surname`,`fanChartPerson`.`nameOrder` AS `nameOrder`,`fanChartPerson`.`nameSeparator` AS `nameSeparator`,`fanChartPerson`.`gender` AS `gender`,`fanChartPerson`.`lifespan` AS `lifespan`,`fanChartPerson`.`living` AS `living`,`fanChartPerson`.`readOnly` AS `readOnly`,`fanChartPerson`.`portraitUrl` AS `portraitUrl`,`fanChartPerson`.`birthCountry` AS `birthCountry`,`fanChartPerson`.`templeStatus` AS `templeStatus`,`fanChartPerson`.`hasHints` AS `hasHints`,`fanChartPerson`.`possibleDuplicates` AS `possibleDuplicates`,`fanChartPerson`.`sourcesCount` AS `sourcesCount`,`fanChartPerson`.`photosCount` AS `photosCount`,`fanChartPerson`.`storiesCount` AS `storiesCount`,`fanChartPerson`.`researchSuggestionCount` AS `researchSuggestionCount`,`fanChartPerson`.`dataProblemCount` AS `dataProblemCount`,_junction.`chartId` FROM `chartPersonCrossRef` AS _junction INNER JOIN `fanChartPerson` ON (_junction.`personId` = `fanChartPerson`.`id`) WHERE _junction.`chartId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of chart ids; no other values are bound.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Position 20 is the chartId column that follows the twenty person columns at positions 0 to
      // 19; changing the SELECT list means changing these numbers too.
      final int _itemKeyIndex = 20;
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
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A person linked to two requested charts comes back in two rows, so separate PersonEntity
        // objects are added to each chart's list.
        final ArrayList<PersonEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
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
          // Stored flags become booleans by testing for nonzero, the same rule the other readers
          // use.
          _tmp = _cursor.getInt(_cursorIndexOfLiving);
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
          // Counts read with getInt turn a NULL into 0.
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
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each person's list with the charts they are linked to, joining chartPersonCrossRef to
   * fanChart for the map's person ids.
   */
  private void __fetchRelationshipfanChartAsorgWelrariaDataPersistencePedigreeFanChartEntity(
      final ArrayMap<String, ArrayList<FanChartEntity>> _map) {
    // The key set is checked for emptiness and later iterated for binding, so its order defines
    // the placeholder order.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Fetch in chunks of 999 keys to stay under SQLite's bound variable limit
    if (_map.size() > 999) {
      // Splits more than 999 person ids into parts of at most 999 and fetches each part
      // recursively; for example, 1000 ids give one part of 999 and one of 1.
      ArrayMap<String, ArrayList<FanChartEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<FanChartEntity>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipfanChartAsorgWelrariaDataPersistencePedigreeFanChartEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<FanChartEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipfanChartAsorgWelrariaDataPersistencePedigreeFanChartEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the eight chart columns followed by the link's personId, so each chart row carries
    // the person it was matched through.
    _stringBuilder.append("SELECT `fanChart`.`rootPid` AS `rootPid`,`fanChart`.`numGenerations` AS `numGenerations`,`fanChart`.`includeCountries` AS `includeCountries`,`fanChart`.`includeRecordHints` AS `includeRecordHints`,`fanChart`.`includeTempleStatus` AS `includeTempleStatus`,`fanChart`.`includePossibleDuplicates` AS `includePossibleDuplicates`,`fanChart`.`lruTime` AS `lruTime`,`fanChart`.`_id` AS `_id`,_junction.`personId` FROM `chartPersonCrossRef` AS _junction INNER JOIN `fanChart` ON (_junction.`chartId` = `fanChart`.`_id`) WHERE _junction.`personId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each person id in key-set order; a null key is bound as NULL, which matches no link
    // row under IN.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Position 8 is the personId column after the chart columns at 0 to 7, and it is used to
      // find which person's list gets the chart.
      final int _itemKeyIndex = 8;
      final int _cursorIndexOfRootPid = 0;
      final int _cursorIndexOfNumGenerations = 1;
      final int _cursorIndexOfIncludeCountries = 2;
      final int _cursorIndexOfIncludeRecordHints = 3;
      final int _cursorIndexOfIncludeTempleStatus = 4;
      final int _cursorIndexOfIncludePossibleDuplicates = 5;
      final int _cursorIndexOfLruTime = 6;
      final int _cursorIndexOf_id = 7;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Charts linked through ids not in this map are skipped; a chart shared by two requested
        // people is added to both lists as separate objects.
        final ArrayList<FanChartEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final FanChartEntity _item_1;
          final String _tmpRootPid;
          if (_cursor.isNull(_cursorIndexOfRootPid)) {
            _tmpRootPid = null;
          } else {
            _tmpRootPid = _cursor.getString(_cursorIndexOfRootPid);
          }
          final int _tmpNumGenerations;
          _tmpNumGenerations = _cursor.getInt(_cursorIndexOfNumGenerations);
          final boolean _tmpIncludeCountries;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIncludeCountries);
          _tmpIncludeCountries = _tmp != 0;
          final boolean _tmpIncludeRecordHints;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIncludeRecordHints);
          _tmpIncludeRecordHints = _tmp_1 != 0;
          final boolean _tmpIncludeTempleStatus;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIncludeTempleStatus);
          _tmpIncludeTempleStatus = _tmp_2 != 0;
          final boolean _tmpIncludePossibleDuplicates;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIncludePossibleDuplicates);
          _tmpIncludePossibleDuplicates = _tmp_3 != 0;
          final long _tmpLruTime;
          _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
          _item_1 = new FanChartEntity(_tmpRootPid,_tmpNumGenerations,_tmpIncludeCountries,_tmpIncludeRecordHints,_tmpIncludeTempleStatus,_tmpIncludePossibleDuplicates,_tmpLruTime);
          final long _tmp_4;
          _tmp_4 = _cursor.getLong(_cursorIndexOf_id);
          // The id is set after construction because the FanChartEntity constructor has no id
          // parameter.
          _item_1.set_id(_tmp_4);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
