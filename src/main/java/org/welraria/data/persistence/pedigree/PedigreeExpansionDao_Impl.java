/*
 * Implements PedigreeExpansionDao over a Room database. It writes pedigreeExpansion rows and their
 * pedigreeExpansionPersonCrossRef links, marks rows by setting lruTime to 0, and reads rows back
 * either alone or together with their cross-ref entries and fanChartPerson rows. Coroutine write
 * methods run their statement inside a database transaction through CoroutinesRoom.execute, while
 * the two javaDelete methods block the calling thread. Reads that return
 * PedigreeExpansionWithPersons walk the matching rows once to collect _id keys, let the two
 * private relationship fetchers fill per-key lists, then walk the rows again to assemble results.
 * Statements compiled in the constructor are shared, so each use must acquire and later release
 * them.
 */
package org.welraria.data.persistence.pedigree;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welraria.data.persistence.person.PersonEntity;

/**
 * Every public method overrides a PedigreeExpansionDao member; the adapters and shared statements
 * below are created once in the constructor and reused by all calls on this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PedigreeExpansionDao_Impl extends PedigreeExpansionDao {
  // Database that every statement, query and transaction here runs against; it also supplies the
  // invalidation tracker behind the LiveData query.
  private final RoomDatabase __db;

  // Inserts full pedigreeExpansion rows; OR ABORT makes a constraint conflict throw, so the
  // enclosing transaction is ended without being marked successful and the write is rolled back.
  private final EntityInsertionAdapter<PedigreeExpansionEntity> __insertionAdapterOfPedigreeExpansionEntity;

  // Inserts cross-ref rows with OR REPLACE, so a row that violates a uniqueness constraint
  // replaces the existing row instead of failing the transaction.
  private final EntityInsertionAdapter<PedigreeExpansionPersonsCrossRefEntity> __insertionAdapterOfPedigreeExpansionPersonsCrossRefEntity;

  // Deletes a pedigreeExpansion row matched only by _id; the other fields of the passed entity
  // play no part.
  private final EntityDeletionOrUpdateAdapter<PedigreeExpansionEntity> __deletionAdapterOfPedigreeExpansionEntity;

  // Rewrites every column of the pedigreeExpansion row whose _id matches the entity's _id.
  private final EntityDeletionOrUpdateAdapter<PedigreeExpansionEntity> __updateAdapterOfPedigreeExpansionEntity;

  // Shared compiled statements: each caller acquires one, runs it, and releases it in a finally
  // block so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPedigreeExpansions;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCrossRefs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCrossRefsForPedigreeExpansion;

  // Sets lruTime to 0 for one row chosen by _id; used by expire.
  private final SharedSQLiteStatement __preparedStmtOfExpire;

  // Sets lruTime to 0 on every pedigreeExpansion row; used by expireAll.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Builds each adapter and shared statement up front; none of them compiles SQL until first used,
  // and all share the same database.
  public PedigreeExpansionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPedigreeExpansionEntity = new EntityInsertionAdapter<PedigreeExpansionEntity>(__db) {
      @Override
      public String createQuery() {
        // The _id placeholder sits inside nullif(?, 0), so an entity whose _id is 0 inserts NULL
        // and SQLite assigns a fresh rowid, while e.g. _id 7 inserts row 7 and aborts if 7 already
        // exists.
        return "INSERT OR ABORT INTO `pedigreeExpansion` (`parent1Id`,`parent2Id`,`includeCountries`,`includeRecordHints`,`includeTempleStatus`,`includePossibleDuplicates`,`lruTime`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PedigreeExpansionEntity value) {
        // Bind positions follow the column list of the INSERT; null strings are bound as SQL NULL
        // rather than passed to bindString.
        if (value.getParent1Id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParent1Id());
        }
        if (value.getParent2Id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent2Id());
        }
        // Booleans are stored as integers 1 or 0; the readers below turn any non-zero value back
        // into true.
        final int _tmp;
        _tmp = value.getIncludeCountries() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getIncludeRecordHints() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getIncludeTempleStatus() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getIncludePossibleDuplicates() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        stmt.bindLong(7, value.getLruTime());
        stmt.bindLong(8, value.get_id());
      }
    };
    this.__insertionAdapterOfPedigreeExpansionPersonsCrossRefEntity = new EntityInsertionAdapter<PedigreeExpansionPersonsCrossRefEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions 1 to 3 used in bind below.
        return "INSERT OR REPLACE INTO `pedigreeExpansionPersonCrossRef` (`pedigreeExpansionId`,`personId`,`position`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          PedigreeExpansionPersonsCrossRefEntity value) {
        stmt.bindLong(1, value.getPedigreeExpansionId());
        if (value.getPersonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPersonId());
        }
        stmt.bindLong(3, value.getPosition());
      }
    };
    this.__deletionAdapterOfPedigreeExpansionEntity = new EntityDeletionOrUpdateAdapter<PedigreeExpansionEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the _id is bound, so deletion succeeds for any entity whose _id matches a stored
        // row.
        return "DELETE FROM `pedigreeExpansion` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PedigreeExpansionEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfPedigreeExpansionEntity = new EntityDeletionOrUpdateAdapter<PedigreeExpansionEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list also writes _id, and the WHERE clause selects by _id, so the same value
        // fills two placeholders.
        return "UPDATE OR ABORT `pedigreeExpansion` SET `parent1Id` = ?,`parent2Id` = ?,`includeCountries` = ?,`includeRecordHints` = ?,`includeTempleStatus` = ?,`includePossibleDuplicates` = ?,`lruTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PedigreeExpansionEntity value) {
        if (value.getParent1Id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParent1Id());
        }
        if (value.getParent2Id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent2Id());
        }
        final int _tmp;
        _tmp = value.getIncludeCountries() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getIncludeRecordHints() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getIncludeTempleStatus() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getIncludePossibleDuplicates() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        stmt.bindLong(7, value.getLruTime());
        // Position 8 writes _id into the SET list and position 9 selects the row; both take
        // get_id(), so an update never moves a row to another id.
        stmt.bindLong(8, value.get_id());
        stmt.bindLong(9, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAllPedigreeExpansions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears pedigreeExpansion only; cross-ref rows are removed by a separate statement.
        final String _query = "DELETE FROM pedigreeExpansion";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCrossRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pedigreeExpansionPersonCrossRef";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCrossRefsForPedigreeExpansion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound per call in deleteCrossRefsForPedigreeExpansion after
        // the statement is acquired.
        final String _query = "DELETE FROM pedigreeExpansionPersonCrossRef WHERE pedigreeExpansionId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpire = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks one row by setting lruTime to 0 without deleting it.
        final String _query = "UPDATE pedigreeExpansion SET lruTime = 0 WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same update as the single-row version, with no WHERE clause, so it touches every row.
        final String _query = "UPDATE pedigreeExpansion SET lruTime = 0";
        return _query;
      }
    };
  }

  // Suspends until the insert runs in a transaction and returns the rowid from insertAndReturnId,
  // which for an entity with _id 0 is the id SQLite assigned.
  @Override
  public Object insert(final PedigreeExpansionEntity item, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfPedigreeExpansionEntity.insertAndReturnId(item);
          // Only a call that reaches setTransactionSuccessful commits; if the insert throws,
          // endTransaction in the finally block rolls it back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // All items go in one transaction, so if any insert aborts, rows inserted earlier in the same
  // list are rolled back too.
  @Override
  public Object insert(final List<? extends PedigreeExpansionEntity> items,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPedigreeExpansionEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Writes one cross-ref row inside its own transaction; an existing row with a clashing key is
  // replaced because of OR REPLACE.
  @Override
  public Object insertPedigreeExpansionPersonRelationship(
      final PedigreeExpansionPersonsCrossRefEntity relationship, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPedigreeExpansionPersonsCrossRefEntity.insert(relationship);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Returns the number of rows removed, which is 0 when no stored row has the entity's _id.
  @Override
  public Object delete(final PedigreeExpansionEntity item, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __deletionAdapterOfPedigreeExpansionEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // handleMultiple runs the delete once per item and returns the summed count, all within one
  // transaction.
  @Override
  public Object delete(final List<? extends PedigreeExpansionEntity> items,
      final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __deletionAdapterOfPedigreeExpansionEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Returns the number of rows changed, 0 when the entity's _id is not stored.
  @Override
  public Object update(final PedigreeExpansionEntity item, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __updateAdapterOfPedigreeExpansionEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Updates every item in one transaction and returns the total count of changed rows.
  @Override
  public Object update(final List<? extends PedigreeExpansionEntity> items,
      final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __updateAdapterOfPedigreeExpansionEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // The upsert logic lives in the superclass; wrapping it in withTransaction makes every DAO call
  // it makes on this instance part of one transaction.
  @Override
  public Object upsert(final PedigreeExpansionEntity item, final Continuation<? super Long> p1) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(item, __cont), p1);
  }

  // List form of upsert, run the same way as the single-item form so the whole list commits or
  // rolls back together.
  @Override
  public Object upsert(final List<PedigreeExpansionEntity> items,
      final Continuation<? super List<Long>> p1) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(items, __cont), p1);
  }

  // The shared statement is acquired before the transaction begins and released after it ends,
  // inside finally, so it goes back to the pool even if execution throws.
  @Override
  public Object deleteAllPedigreeExpansions(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPedigreeExpansions.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllPedigreeExpansions.release(_stmt);
        }
      }
    }, p0);
  }

  // Removes every cross-ref row but leaves pedigreeExpansion rows in place; a full clear needs
  // both delete methods.
  @Override
  public Object deleteAllCrossRefs(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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
    }, p0);
  }

  // Blocking form of deleteAllPedigreeExpansions for callers off the coroutine path;
  // assertNotSuspendingTransaction makes Room reject the call when it is made from within a
  // suspending transaction.
  @Override
  public void javaDeleteAllPedigreeExpansions() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPedigreeExpansions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPedigreeExpansions.release(_stmt);
    }
  }

  // Blocking form of deleteAllCrossRefs with the same assertion and acquire, run, release order.
  @Override
  public void javaDeleteAllCrossRefs() {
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

  // Deletes only cross-ref rows of one expansion; the pedigreeExpansion row itself stays.
  @Override
  public Object deleteCrossRefsForPedigreeExpansion(final long pedigreeExpansionId,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCrossRefsForPedigreeExpansion.acquire();
        int _argIndex = 1;
        // Binding happens after acquire on the shared statement, so each call binds its own id
        // before executing.
        _stmt.bindLong(_argIndex, pedigreeExpansionId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCrossRefsForPedigreeExpansion.release(_stmt);
        }
      }
    }, p1);
  }

  // Sets lruTime to 0 for the row with this id; if no row has that id nothing changes and no error
  // is raised.
  @Override
  public Object expire(final long id, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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
    }, p1);
  }

  // Sets lruTime to 0 on all rows in one statement and one transaction.
  @Override
  public Object expireAll(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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
    }, p0);
  }

  // Returns LiveData that re-runs the query below whenever a watched table changes; parent1Ids and
  // parent2Ids each become an IN list sized to the list passed in.
  @Override
  public LiveData<List<PedigreeExpansionWithPersons>> getPedigreeExpansionsLiveData(
      final List<String> parent1Ids, final List<String> parent2Ids, final boolean includeCountries,
      final boolean includeRecordHints, final boolean includeTempleStatus,
      final boolean includePossibleDuplicates) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM pedigreeExpansion WHERE parent1Id IN (");
    final int _inputSize = parent1Ids.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND parent2Id IN (");
    final int _inputSize_1 = parent2Ids.size();
    StringUtil.appendPlaceholders(_sb, _inputSize_1);
    // The SQL checks the flags in the order countries, possibleDuplicates, recordHints,
    // templeStatus, which differs from the parameter order; the bindings below follow the SQL
    // order.
    _sb.append(") AND includeCountries = ");
    _sb.append("?");
    _sb.append(" AND includePossibleDuplicates = ");
    _sb.append("?");
    _sb.append(" AND includeRecordHints = ");
    _sb.append("?");
    _sb.append(" AND includeTempleStatus = ");
    _sb.append("?");
    final String _sql = _sb.toString();
    // Example: 2 parent1Ids and 3 parent2Ids give 9 arguments, with positions 1–2 for parent1Ids,
    // 3–5 for parent2Ids and 6–9 for the four flags.
    final int _argCount = 4 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : parent1Ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Start of the parent2Ids block is set explicitly to 1 plus the parent1Ids count, matching
    // where its placeholders sit in the SQL.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : parent2Ids) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // Flag positions follow both IN lists; with sizes 2 and 3, includeCountries binds at 6 and
    // includeTempleStatus at 9.
    _argIndex = 1 + _inputSize + _inputSize_1;
    final int _tmp;
    _tmp = includeCountries ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2 + _inputSize + _inputSize_1;
    final int _tmp_1;
    _tmp_1 = includePossibleDuplicates ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 3 + _inputSize + _inputSize_1;
    final int _tmp_2;
    _tmp_2 = includeRecordHints ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 4 + _inputSize + _inputSize_1;
    final int _tmp_3;
    _tmp_3 = includeTempleStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_3);
    // Watches the cross-ref, fanChartPerson and pedigreeExpansion tables, so a write to any of
    // them triggers a recompute; the true flag runs the callable in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"pedigreeExpansionPersonCrossRef",
        "fanChartPerson","pedigreeExpansion"}, true, new Callable<List<PedigreeExpansionWithPersons>>() {
      @Override
      public List<PedigreeExpansionWithPersons> call() throws Exception {
        // One transaction covers the main query and both relation queries, so the rows and their
        // related lists come from the same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfParent1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "parent1Id");
            final int _cursorIndexOfParent2Id = CursorUtil.getColumnIndexOrThrow(_cursor, "parent2Id");
            final int _cursorIndexOfIncludeCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "includeCountries");
            final int _cursorIndexOfIncludeRecordHints = CursorUtil.getColumnIndexOrThrow(_cursor, "includeRecordHints");
            final int _cursorIndexOfIncludeTempleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "includeTempleStatus");
            final int _cursorIndexOfIncludePossibleDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "includePossibleDuplicates");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Both maps are keyed by pedigreeExpansion _id; their lists start empty and are filled
            // in place by the two fetchers.
            final LongSparseArray<ArrayList<PedigreeExpansionPersonsCrossRefEntity>> _collectionPedigreeExpansionCrossRef = new LongSparseArray<ArrayList<PedigreeExpansionPersonsCrossRefEntity>>();
            final LongSparseArray<ArrayList<PersonEntity>> _collectionFanChartPerson = new LongSparseArray<ArrayList<PersonEntity>>();
            // First pass only registers one empty list per _id in each map; a repeated _id reuses
            // the list already stored.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOf_id);
              ArrayList<PedigreeExpansionPersonsCrossRefEntity> _tmpPedigreeExpansionCrossRefCollection = _collectionPedigreeExpansionCrossRef.get(_tmpKey);
              if (_tmpPedigreeExpansionCrossRefCollection == null) {
                _tmpPedigreeExpansionCrossRefCollection = new ArrayList<PedigreeExpansionPersonsCrossRefEntity>();
                _collectionPedigreeExpansionCrossRef.put(_tmpKey, _tmpPedigreeExpansionCrossRefCollection);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOf_id);
              ArrayList<PersonEntity> _tmpFanChartPersonCollection = _collectionFanChartPerson.get(_tmpKey_1);
              if (_tmpFanChartPersonCollection == null) {
                _tmpFanChartPersonCollection = new ArrayList<PersonEntity>();
                _collectionFanChartPerson.put(_tmpKey_1, _tmpFanChartPersonCollection);
              }
            }
            // Rewinds to before the first row so the second moveToNext loop reads from row 0
            // again.
            _cursor.moveToPosition(-1);
            // Fills the maps' lists in place; both must run before the second pass reads them.
            __fetchRelationshippedigreeExpansionPersonCrossRefAsorgWelrariaDataPersistencePedigreePedigreeExpansionPersonsCrossRefEntity(_collectionPedigreeExpansionCrossRef);
            __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_collectionFanChartPerson);
            // Result list is sized to the row count, one PedigreeExpansionWithPersons per matched
            // row.
            final List<PedigreeExpansionWithPersons> _result = new ArrayList<PedigreeExpansionWithPersons>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PedigreeExpansionEntity _tmpAnexpansionEntity;
              // The entity is null only when every column of the row is NULL; otherwise it is
              // built with any NULL strings kept as null.
              if (_cursor.isNull(_cursorIndexOfParent1Id) && _cursor.isNull(_cursorIndexOfParent2Id) && _cursor.isNull(_cursorIndexOfIncludeCountries) && _cursor.isNull(_cursorIndexOfIncludeRecordHints) && _cursor.isNull(_cursorIndexOfIncludeTempleStatus) && _cursor.isNull(_cursorIndexOfIncludePossibleDuplicates) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOf_id)) {
                _tmpAnexpansionEntity = null;
              } else {
                final String _tmpParent1Id;
                if (_cursor.isNull(_cursorIndexOfParent1Id)) {
                  _tmpParent1Id = null;
                } else {
                  _tmpParent1Id = _cursor.getString(_cursorIndexOfParent1Id);
                }
                final String _tmpParent2Id;
                if (_cursor.isNull(_cursorIndexOfParent2Id)) {
                  _tmpParent2Id = null;
                } else {
                  _tmpParent2Id = _cursor.getString(_cursorIndexOfParent2Id);
                }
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
                // The constructor takes no id, so _id is set afterwards from its own column.
                _tmpAnexpansionEntity = new PedigreeExpansionEntity(_tmpParent1Id,_tmpParent2Id,_tmpIncludeCountries,_tmpIncludeRecordHints,_tmpIncludeTempleStatus,_tmpIncludePossibleDuplicates,_tmpLruTime);
                _tmpAnexpansionEntity.set_id(_cursor.getLong(_cursorIndexOf_id));
              }
              // Falls back to an empty list if the key was not registered, so the result never
              // holds a null list.
              ArrayList<PedigreeExpansionPersonsCrossRefEntity> _tmpPedigreeExpansionCrossRefCollection_1 = _collectionPedigreeExpansionCrossRef.get(_cursor.getLong(_cursorIndexOf_id));
              if (_tmpPedigreeExpansionCrossRefCollection_1 == null) {
                _tmpPedigreeExpansionCrossRefCollection_1 = new ArrayList<PedigreeExpansionPersonsCrossRefEntity>();
              }
              ArrayList<PersonEntity> _tmpFanChartPersonCollection_1 = _collectionFanChartPerson.get(_cursor.getLong(_cursorIndexOf_id));
              if (_tmpFanChartPersonCollection_1 == null) {
                _tmpFanChartPersonCollection_1 = new ArrayList<PersonEntity>();
              }
              final PedigreeExpansionWithPersons _item_2 = new PedigreeExpansionWithPersons(_tmpAnexpansionEntity,_tmpPedigreeExpansionCrossRefCollection_1,_tmpFanChartPersonCollection_1);
              _result.add(_item_2);
            }
            // Marks the read transaction successful only after every row has been assembled.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query object must stay bound for every recompute of the LiveData, so it is released
      // only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one pedigreeExpansion row by exact match on both ids and all four flags; a null id is
  // bound as NULL, and since "= NULL" is never true in SQL, such a call returns null.
  @Override
  public Object getPedigreeExpansionEntity(final String parent1Id, final String parent2Id,
      final boolean includeCountries, final boolean includeRecordHints,
      final boolean includeTempleStatus, final boolean includePossibleDuplicates,
      final Continuation<? super PedigreeExpansionEntity> p6) {
    final String _sql = "SELECT * FROM pedigreeExpansion WHERE parent1Id = ? AND parent2Id = ? AND includeCountries = ? AND includePossibleDuplicates = ? AND includeRecordHints = ? AND includeTempleStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (parent1Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent1Id);
    }
    _argIndex = 2;
    if (parent2Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent2Id);
    }
    _argIndex = 3;
    final int _tmp;
    _tmp = includeCountries ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    final int _tmp_1;
    _tmp_1 = includePossibleDuplicates ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    final int _tmp_2;
    _tmp_2 = includeRecordHints ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 6;
    final int _tmp_3;
    _tmp_3 = includeTempleStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_3);
    // The cancellation signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this single read without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PedigreeExpansionEntity>() {
      @Override
      public PedigreeExpansionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfParent1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "parent1Id");
          final int _cursorIndexOfParent2Id = CursorUtil.getColumnIndexOrThrow(_cursor, "parent2Id");
          final int _cursorIndexOfIncludeCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "includeCountries");
          final int _cursorIndexOfIncludeRecordHints = CursorUtil.getColumnIndexOrThrow(_cursor, "includeRecordHints");
          final int _cursorIndexOfIncludeTempleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "includeTempleStatus");
          final int _cursorIndexOfIncludePossibleDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "includePossibleDuplicates");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final PedigreeExpansionEntity _result;
          // Only the first matching row is used; any further matching rows are ignored, and no row
          // yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpParent1Id;
            if (_cursor.isNull(_cursorIndexOfParent1Id)) {
              _tmpParent1Id = null;
            } else {
              _tmpParent1Id = _cursor.getString(_cursorIndexOfParent1Id);
            }
            final String _tmpParent2Id;
            if (_cursor.isNull(_cursorIndexOfParent2Id)) {
              _tmpParent2Id = null;
            } else {
              _tmpParent2Id = _cursor.getString(_cursorIndexOfParent2Id);
            }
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
            _result = new PedigreeExpansionEntity(_tmpParent1Id,_tmpParent2Id,_tmpIncludeCountries,_tmpIncludeRecordHints,_tmpIncludeTempleStatus,_tmpIncludePossibleDuplicates,_tmpLruTime);
            _result.set_id(_cursor.getLong(_cursorIndexOf_id));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object is released after this one use, so every call acquires and binds a
          // fresh one.
          _statement.release();
        }
      }
    }, p6);
  }

  // Same filter as getPedigreeExpansionEntity, but returns the row with its cross-ref entries and
  // fanChartPerson rows, or null when nothing matches.
  @Override
  public Object getPedigreeExpansion(final String parent1Id, final String parent2Id,
      final boolean includeCountries, final boolean includeRecordHints,
      final boolean includeTempleStatus, final boolean includePossibleDuplicates,
      final Continuation<? super PedigreeExpansionWithPersons> p6) {
    final String _sql = "SELECT * FROM pedigreeExpansion WHERE parent1Id = ? AND parent2Id = ? AND includeCountries = ? AND includePossibleDuplicates = ? AND includeRecordHints = ? AND includeTempleStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (parent1Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent1Id);
    }
    _argIndex = 2;
    if (parent2Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent2Id);
    }
    _argIndex = 3;
    final int _tmp;
    _tmp = includeCountries ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    final int _tmp_1;
    _tmp_1 = includePossibleDuplicates ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    final int _tmp_2;
    _tmp_2 = includeRecordHints ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 6;
    final int _tmp_3;
    _tmp_3 = includeTempleStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_3);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<PedigreeExpansionWithPersons>() {
      @Override
      public PedigreeExpansionWithPersons call() throws Exception {
        // A transaction keeps the main row and its relation queries consistent with each other.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfParent1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "parent1Id");
            final int _cursorIndexOfParent2Id = CursorUtil.getColumnIndexOrThrow(_cursor, "parent2Id");
            final int _cursorIndexOfIncludeCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "includeCountries");
            final int _cursorIndexOfIncludeRecordHints = CursorUtil.getColumnIndexOrThrow(_cursor, "includeRecordHints");
            final int _cursorIndexOfIncludeTempleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "includeTempleStatus");
            final int _cursorIndexOfIncludePossibleDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "includePossibleDuplicates");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final LongSparseArray<ArrayList<PedigreeExpansionPersonsCrossRefEntity>> _collectionPedigreeExpansionCrossRef = new LongSparseArray<ArrayList<PedigreeExpansionPersonsCrossRefEntity>>();
            final LongSparseArray<ArrayList<PersonEntity>> _collectionFanChartPerson = new LongSparseArray<ArrayList<PersonEntity>>();
            // Keys of all matching rows are collected, so the fetchers load relations for every
            // match even though only the first row is returned.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOf_id);
              ArrayList<PedigreeExpansionPersonsCrossRefEntity> _tmpPedigreeExpansionCrossRefCollection = _collectionPedigreeExpansionCrossRef.get(_tmpKey);
              if (_tmpPedigreeExpansionCrossRefCollection == null) {
                _tmpPedigreeExpansionCrossRefCollection = new ArrayList<PedigreeExpansionPersonsCrossRefEntity>();
                _collectionPedigreeExpansionCrossRef.put(_tmpKey, _tmpPedigreeExpansionCrossRefCollection);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOf_id);
              ArrayList<PersonEntity> _tmpFanChartPersonCollection = _collectionFanChartPerson.get(_tmpKey_1);
              if (_tmpFanChartPersonCollection == null) {
                _tmpFanChartPersonCollection = new ArrayList<PersonEntity>();
                _collectionFanChartPerson.put(_tmpKey_1, _tmpFanChartPersonCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshippedigreeExpansionPersonCrossRefAsorgWelrariaDataPersistencePedigreePedigreeExpansionPersonsCrossRefEntity(_collectionPedigreeExpansionCrossRef);
            __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_collectionFanChartPerson);
            final PedigreeExpansionWithPersons _result;
            // After the fetchers ran, only the first row is turned into a result; with no rows
            // both maps were empty and the fetchers returned at once.
            if(_cursor.moveToFirst()) {
              final PedigreeExpansionEntity _tmpAnexpansionEntity;
              if (_cursor.isNull(_cursorIndexOfParent1Id) && _cursor.isNull(_cursorIndexOfParent2Id) && _cursor.isNull(_cursorIndexOfIncludeCountries) && _cursor.isNull(_cursorIndexOfIncludeRecordHints) && _cursor.isNull(_cursorIndexOfIncludeTempleStatus) && _cursor.isNull(_cursorIndexOfIncludePossibleDuplicates) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOf_id)) {
                _tmpAnexpansionEntity = null;
              } else {
                final String _tmpParent1Id;
                if (_cursor.isNull(_cursorIndexOfParent1Id)) {
                  _tmpParent1Id = null;
                } else {
                  _tmpParent1Id = _cursor.getString(_cursorIndexOfParent1Id);
                }
                final String _tmpParent2Id;
                if (_cursor.isNull(_cursorIndexOfParent2Id)) {
                  _tmpParent2Id = null;
                } else {
                  _tmpParent2Id = _cursor.getString(_cursorIndexOfParent2Id);
                }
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
                _tmpAnexpansionEntity = new PedigreeExpansionEntity(_tmpParent1Id,_tmpParent2Id,_tmpIncludeCountries,_tmpIncludeRecordHints,_tmpIncludeTempleStatus,_tmpIncludePossibleDuplicates,_tmpLruTime);
                _tmpAnexpansionEntity.set_id(_cursor.getLong(_cursorIndexOf_id));
              }
              ArrayList<PedigreeExpansionPersonsCrossRefEntity> _tmpPedigreeExpansionCrossRefCollection_1 = _collectionPedigreeExpansionCrossRef.get(_cursor.getLong(_cursorIndexOf_id));
              if (_tmpPedigreeExpansionCrossRefCollection_1 == null) {
                _tmpPedigreeExpansionCrossRefCollection_1 = new ArrayList<PedigreeExpansionPersonsCrossRefEntity>();
              }
              ArrayList<PersonEntity> _tmpFanChartPersonCollection_1 = _collectionFanChartPerson.get(_cursor.getLong(_cursorIndexOf_id));
              if (_tmpFanChartPersonCollection_1 == null) {
                _tmpFanChartPersonCollection_1 = new ArrayList<PersonEntity>();
              }
              _result = new PedigreeExpansionWithPersons(_tmpAnexpansionEntity,_tmpPedigreeExpansionCrossRefCollection_1,_tmpFanChartPersonCollection_1);
            } else {
              _result = null;
            }
            // Commits the read transaction before returning, whether the result is a value or
            // null.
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
    }, p6);
  }

  // Sets lruTime to 0 on every expansion linked through a cross-ref to any person id in pidList;
  // the SQL is built and compiled per call because the IN list length varies.
  @Override
  public Object expirePedigreeExpansionsThatContainPids(final List<String> pidList,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        // The inner joins mean a cross-ref whose personId has no fanChartPerson row never causes
        // its expansion to be updated.
        _sb.append("UPDATE pedigreeExpansion SET lruTime = 0 WHERE _id in (SELECT c._id FROM pedigreeExpansion c JOIN pedigreeExpansionPersonCrossRef j ON j.pedigreeExpansionId = c._id JOIN fanChartPerson p ON j.personId = p.id WHERE p.id in (");
        final int _inputSize = pidList.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append("))");
        final String _sql = _sb.toString();
        // Compiled directly from the database rather than from a shared statement, so there is no
        // acquire or release step.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : pidList) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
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
    }, p1);
  }

  // Returns an empty list: none of the columns read or written here need a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in _map with the cross-ref rows whose pedigreeExpansionId equals that list's
  // key.
  private void __fetchRelationshippedigreeExpansionPersonCrossRefAsorgWelrariaDataPersistencePedigreePedigreeExpansionPersonsCrossRefEntity(
      final LongSparseArray<ArrayList<PedigreeExpansionPersonsCrossRefEntity>> _map) {
    // No keys means no query; the lists already present stay empty.
    if (_map.isEmpty()) {
      return;
    }
    // Splits large maps into batches no larger than RoomDatabase.MAX_BIND_PARAMETER_CNT; with that
    // limit as L, a map of 2L+5 keys yields recursive calls of L, L and 5 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PedigreeExpansionPersonsCrossRefEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<PedigreeExpansionPersonsCrossRefEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch holds the same list objects as _map, so filling a batch fills the original
        // map's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippedigreeExpansionPersonCrossRefAsorgWelrariaDataPersistencePedigreePedigreeExpansionPersonsCrossRefEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PedigreeExpansionPersonsCrossRefEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the remainder that did not fill a whole batch.
      if (_tmpIndex > 0) {
        __fetchRelationshippedigreeExpansionPersonCrossRefAsorgWelrariaDataPersistencePedigreePedigreeExpansionPersonsCrossRefEntity(_tmpInnerMap);
      }
      // All keys were handled through the recursive calls, so the single-query path below is
      // skipped.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `pedigreeExpansionId`,`personId`,`position` FROM `pedigreeExpansionPersonCrossRef` WHERE `pedigreeExpansionId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One placeholder per key, bound in key order below.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is missing from the result, the method returns and the lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pedigreeExpansionId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indexes match the explicit column order in the SELECT above.
      final int _cursorIndexOfPedigreeExpansionId = 0;
      final int _cursorIndexOfPersonId = 1;
      final int _cursorIndexOfPosition = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose key is not in _map are skipped; there is no ORDER BY, so each list follows
        // the row order SQLite returns.
        final ArrayList<PedigreeExpansionPersonsCrossRefEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PedigreeExpansionPersonsCrossRefEntity _item_1;
          final long _tmpPedigreeExpansionId;
          _tmpPedigreeExpansionId = _cursor.getLong(_cursorIndexOfPedigreeExpansionId);
          final String _tmpPersonId;
          if (_cursor.isNull(_cursorIndexOfPersonId)) {
            _tmpPersonId = null;
          } else {
            _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
          }
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          _item_1 = new PedigreeExpansionPersonsCrossRefEntity(_tmpPedigreeExpansionId,_tmpPersonId,_tmpPosition);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in _map with fanChartPerson rows reached through cross-ref rows whose
  // pedigreeExpansionId equals the key, batching the same way as the cross-ref fetcher.
  private void __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(
      final LongSparseArray<ArrayList<PersonEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same batching as the cross-ref fetcher: batches hold the original lists, so recursive calls
    // fill _map directly.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PersonEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<PersonEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PersonEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipfanChartPersonAsorgWelrariaDataPersistencePersonPersonEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT lists 20 fanChartPerson columns first and the junction's pedigreeExpansionId
    // last, which fixes the indexes used after the query.
    _stringBuilder.append("SELECT `fanChartPerson`.`id` AS `id`,`fanChartPerson`.`displayName` AS `displayName`,`fanChartPerson`.`givenNames` AS `givenNames`,`fanChartPerson`.`surname` AS `surname`,`fanChartPerson`.`nameOrder` AS `nameOrder`,`fanChartPerson`.`nameSeparator` AS `nameSeparator`,`fanChartPerson`.`gender` AS `gender`,`fanChartPerson`.`lifespan` AS `lifespan`,`fanChartPerson`.`living` AS `living`,`fanChartPerson`.`readOnly` AS `readOnly`,`fanChartPerson`.`portraitUrl` AS `portraitUrl`,`fanChartPerson`.`birthCountry` AS `birthCountry`,`fanChartPerson`.`templeStatus` AS `templeStatus`,`fanChartPerson`.`hasHints` AS `hasHints`,`fanChartPerson`.`possibleDuplicates` AS `possibleDuplicates`,`fanChartPerson`.`sourcesCount` AS `sourcesCount`,`fanChartPerson`.`photosCount` AS `photosCount`,`fanChartPerson`.`storiesCount` AS `storiesCount`,`fanChartPerson`.`researchSuggestionCount` AS `researchSuggestionCount`,`fanChartPerson`.`dataProblemCount` AS `dataProblemCount`,_junction.`pedigreeExpansionId` FROM `pedigreeExpansionPersonCrossRef` AS _junction INNER JOIN `fanChartPerson` ON (_junction.`personId` = `fanChartPerson`.`id`) WHERE _junction.`pedigreeExpansionId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.`pedigreeExpansionId`
      final int _itemKeyIndex = 20;
      // Person columns sit at indexes 0 to 19 in SELECT order; the grouping key is the trailing
      // junction column at index 20.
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
      // Each junction row adds one new PersonEntity, so a person linked to several expansions
      // appears as a separate object in each of their lists.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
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
          // Integer flags become booleans by a non-zero test, matching how the adapters store
          // booleans as 1 or 0.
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
          // Counts are read as plain ints straight from their columns.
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
          // Constructor arguments follow the same order as the SELECT columns, from id through
          // dataProblemCount.
          _item_1 = new PersonEntity(_tmpId,_tmpDisplayName,_tmpGivenNames,_tmpSurname,_tmpNameOrder,_tmpNameSeparator,_tmpGender,_tmpLifespan,_tmpLiving,_tmpReadOnly,_tmpPortraitUrl,_tmpBirthCountry,_tmpTempleStatus,_tmpHasHints,_tmpPossibleDuplicates,_tmpSourcesCount,_tmpPhotosCount,_tmpStoriesCount,_tmpResearchSuggestionCount,_tmpDataProblemCount);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed in finally, so it is closed whether row mapping completes or throws.
      _cursor.close();
    }
  }
}
