/*
 * Implements the pedigree data-access class on Room. It writes pedigree rows and
 * pedigree-to-person cross-reference rows through insert, update and delete adapters and reusable
 * shared statements, and reads a pedigree back either alone or with its cross references and
 * fanChartPerson rows attached. Each write runs inside its own database transaction: suspending
 * methods go through CoroutinesRoom.execute, and the java-prefixed methods block on the caller's
 * thread. The relation readers first collect the matching pedigree ids from the pedigree cursor,
 * then fill per-id lists through the two private fetch helpers, and only then build the result
 * from the first row. The one database handle passed to the constructor is shared by every
 * adapter, statement and query.
 */
package org.welraria.data.persistence.pedigree;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.welraria.data.persistence.person.PersonEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PedigreeDao_Impl extends PedigreeDao {
  // Every adapter, shared statement and query below is bound to this database, and its
  // beginTransaction, setTransactionSuccessful and endTransaction calls bracket each write.
  private final RoomDatabase __db;

  // Both insert overloads use this adapter. Because it uses OR ABORT, a constraint conflict throws
  // instead of skipping the row or replacing the existing one.
  private final EntityInsertionAdapter<PedigreeEntity> __insertionAdapterOfPedigreeEntity;

  // Uses OR REPLACE, so a new row that collides with an existing one on a unique constraint
  // overwrites it instead of failing; upsertPedigreePersonRelationship relies on this.
  private final EntityInsertionAdapter<PedigreePersonsCrossRefEntity> __insertionAdapterOfPedigreePersonsCrossRefEntity;

  // Matches by _id alone, so the other fields of the entity passed in have no effect on which row
  // is removed.
  private final EntityDeletionOrUpdateAdapter<PedigreeEntity> __deletionAdapterOfPedigreeEntity;

  // Rewrites every column of the row whose _id equals the entity's _id; an entity whose _id
  // matches no row changes nothing.
  private final EntityDeletionOrUpdateAdapter<PedigreeEntity> __updateAdapterOfPedigreeEntity;

  // Each shared statement is compiled once and reused. A caller must acquire it, bind any
  // argument, execute it and release it in a finally block, so that later calls can reuse the same
  // compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPedigrees;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCrossRefs;

  // Deletes only the cross references of one pedigree; the pedigree row itself is kept.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCrossRefsForPedigree;

  // Sets lruTime to 0 for the single pedigree whose _id is bound; the next field does the same for
  // every row.
  private final SharedSQLiteStatement __preparedStmtOfExpire;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Only builds the adapters and statement holders around the given database; no SQL runs until a
  // method uses one of them.
  public PedigreeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPedigreeEntity = new EntityInsertionAdapter<PedigreeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound _id of 0 into NULL, so an entity whose _id is still 0 is inserted
        // with a NULL key and the database chooses the key, while a nonzero _id is stored exactly
        // as given.
        return "INSERT OR ABORT INTO `pedigree` (`rootPid`,`numGenerations`,`includeCountries`,`includeRecordHints`,`includeTempleStatus`,`includePossibleDuplicates`,`lruTime`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PedigreeEntity value) {
        // A null rootPid is written as SQL NULL rather than failing the bind.
        if (value.getRootPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRootPid());
        }
        stmt.bindLong(2, value.getNumGenerations());
        // Booleans are stored as integers: for example includeCountries true binds 1 and false
        // binds 0. The readers below turn any nonzero value back into true.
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
        // The eighth value is the one the nullif in the INSERT inspects; for example, _id 0 is
        // stored as NULL and _id 5 is stored as 5.
        stmt.bindLong(8, value.get_id());
      }
    };
    this.__insertionAdapterOfPedigreePersonsCrossRefEntity = new EntityInsertionAdapter<PedigreePersonsCrossRefEntity>(__db) {
      @Override
      public String createQuery() {
        // All three columns are written. A row with the same pedigree and person that collides on
        // a unique constraint is replaced, not duplicated.
        return "INSERT OR REPLACE INTO `pedigreePersonCrossRef` (`pedigreeId`,`personId`,`position`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PedigreePersonsCrossRefEntity value) {
        // personId and position may be null and are then bound as SQL NULL.
        stmt.bindLong(1, value.getPedigreeId());
        if (value.getPersonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPersonId());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPosition());
        }
      }
    };
    this.__deletionAdapterOfPedigreeEntity = new EntityDeletionOrUpdateAdapter<PedigreeEntity>(__db) {
      @Override
      public String createQuery() {
        // Only position 1 is bound, with the entity's _id.
        return "DELETE FROM `pedigree` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PedigreeEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfPedigreeEntity = new EntityDeletionOrUpdateAdapter<PedigreeEntity>(__db) {
      @Override
      public String createQuery() {
        // Position 9, in the WHERE clause, selects the row. Positions 1 to 8 supply the new
        // values, and OR ABORT makes a constraint conflict throw.
        return "UPDATE OR ABORT `pedigree` SET `rootPid` = ?,`numGenerations` = ?,`includeCountries` = ?,`includeRecordHints` = ?,`includeTempleStatus` = ?,`includePossibleDuplicates` = ?,`lruTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PedigreeEntity value) {
        if (value.getRootPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRootPid());
        }
        stmt.bindLong(2, value.getNumGenerations());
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
        // The same _id is bound twice, to set the key and to select the row, so the key does not
        // change: an entity with _id 12 rewrites row 12, which keeps key 12.
        stmt.bindLong(8, value.get_id());
        stmt.bindLong(9, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAllPedigrees = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pedigree";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCrossRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pedigreePersonCrossRef";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCrossRefsForPedigree = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder takes the pedigree id; ids with no cross references delete
        // nothing.
        final String _query = "DELETE FROM pedigreePersonCrossRef WHERE pedigreeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpire = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only lruTime changes; all other columns of the row keep their values.
        final String _query = "UPDATE pedigree SET lruTime = 0 WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it touches every pedigree row in one statement.
        final String _query = "UPDATE pedigree SET lruTime = 0";
        return _query;
      }
    };
  }

  // Suspends until the row is stored, then returns the key that insertAndReturnId reports for the
  // new row.
  @Override
  public Object insert(final PedigreeEntity item, final Continuation<? super Long> $completion) {
    // Passing true runs the callable as a transaction on Room's transaction executor, which keeps
    // it away from the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls the work back; the other writes below follow the same pattern.
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfPedigreeEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores all items in one transaction. With OR ABORT, one conflicting item throws before the
  // commit, so either every row in the list is stored or none is.
  @Override
  public Object insert(final List<? extends PedigreeEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPedigreeEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes one cross reference, replacing an existing row it conflicts with, and returns Unit once
  // the transaction commits.
  @Override
  public Object upsertPedigreePersonRelationship(final PedigreePersonsCrossRefEntity relationship,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPedigreePersonsCrossRefEntity.insert(relationship);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the number of rows removed: 1 when a pedigree with that _id exists and 0 when none
  // does.
  @Override
  public Object delete(final PedigreeEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __deletionAdapterOfPedigreeEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple adds up the count for each item, so deleting three entities of which one has an
  // unknown _id returns 2. All the deletes commit together.
  @Override
  public Object delete(final List<? extends PedigreeEntity> items,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __deletionAdapterOfPedigreeEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the number of rows changed, which is 0 when no row has the entity's _id.
  @Override
  public Object update(final PedigreeEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfPedigreeEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All updates share one transaction, and the returned total adds up the rows changed by each
  // item.
  @Override
  public Object update(final List<? extends PedigreeEntity> items,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfPedigreeEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the superclass upsert inside withTransaction, so every database call it makes commits
  // together, or rolls back together if it throws, and its Long result is passed through.
  @Override
  public Object upsert(final PedigreeEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) ->     PedigreeDao_Impl.super.upsert(item, __cont), $completion);
  }

  // Same as the single-item form, but wraps the superclass list upsert and returns its list of
  // Longs.
  @Override
  public Object upsert(final List<PedigreeEntity> items,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) ->     PedigreeDao_Impl.super.upsert(items, __cont), $completion);
  }

  // Blocking counterpart: runs the superclass body on the calling thread inside one transaction,
  // so its work is committed as a unit or rolled back if it throws.
  @Override
  public void javaDeleteAll() {
    __db.beginTransaction();
    try {
      super.javaDeleteAll();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every pedigree row but leaves cross references alone; deleteAllCrossRefs clears those.
  @Override
  public Object deleteAllPedigrees(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released after endTransaction in
        // the same finally block, so it goes back for reuse even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPedigrees.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllPedigrees.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every pedigreePersonCrossRef row and leaves pedigree and fanChartPerson rows in place.
  @Override
  public Object deleteAllCrossRefs(final Continuation<? super Unit> $completion) {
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
    }, $completion);
  }

  // Blocking form of deleteAllPedigrees that runs on the calling thread.
  @Override
  public void javaDeleteAllPedigrees() {
    // Fails fast when called from inside a suspending withTransaction block, where a blocking
    // transaction on this thread would not join the coroutine's transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPedigrees.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPedigrees.release(_stmt);
    }
  }

  // Blocking form of deleteAllCrossRefs, with the same guard and statement handling.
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

  // Removes the cross references of one pedigree; an id with no cross references is a no-op that
  // still commits.
  @Override
  public Object deleteCrossRefsForPedigree(final long pedigreeId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCrossRefsForPedigree.acquire();
        // The id is bound before the transaction opens. Binding only a value does not touch the
        // database.
        _stmt.bindLong(1, pedigreeId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCrossRefsForPedigree.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks one pedigree as expired by zeroing its lruTime; an unknown id matches no row and changes
  // nothing.
  @Override
  public Object expire(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpire.acquire();
        _stmt.bindLong(1, id);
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
    }, $completion);
  }

  // Zeroes lruTime on every pedigree in a single statement and transaction.
  @Override
  public Object expireAll(final Continuation<? super Unit> $completion) {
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
    }, $completion);
  }

  // Returns a flow that emits the pedigree matching all six settings, with its cross references
  // and fanChartPerson rows, or null when nothing matches. The lookup runs again whenever any of
  // the three observed tables changes.
  @Override
  public Flow<PedigreeWithPersons> getPedigreeFlow(final String rootPid, final int numGenerations,
      final boolean includeCountries, final boolean includeRecordHints,
      final boolean includeTempleStatus, final boolean includePossibleDuplicates) {
    // The placeholders follow the SQL column order, not the parameter order: the fourth is
    // includePossibleDuplicates. Reordering either one means the binds below must be moved to
    // match.
    final String _sql = "SELECT * FROM pedigree WHERE rootPid = ? AND numGenerations = ? AND includeCountries = ? AND includePossibleDuplicates = ? AND includeRecordHints = ? AND includeTempleStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null rootPid binds NULL. Since rootPid = NULL is never true in SQL, such a lookup finds no
    // row and emits null.
    if (rootPid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rootPid);
    }
    _argIndex = 2;
    // Worked binding: rootPid "A", 4 generations, countries true, hints false, temple true and
    // duplicates false give arguments ("A", 4, 1, 0, 0, 1) in SQL order.
    _statement.bindLong(_argIndex, numGenerations);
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
    // Room reruns the callable whenever pedigreePersonCrossRef, fanChartPerson or pedigree is
    // written. The pedigree rows and both relation queries must be listed, or a change to persons
    // would not refresh the flow.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"pedigreePersonCrossRef","fanChartPerson","pedigree"}, new Callable<PedigreeWithPersons>() {
      @Override
      public PedigreeWithPersons call() throws Exception {
        // A transaction spans the pedigree query and both relation queries, so all three read the
        // same state of the tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are looked up by name, so the order of columns returned by SELECT * does not
            // matter. A missing column throws instead of reading the wrong data.
            final int _cursorIndexOfRootPid = CursorUtil.getColumnIndexOrThrow(_cursor, "rootPid");
            final int _cursorIndexOfNumGenerations = CursorUtil.getColumnIndexOrThrow(_cursor, "numGenerations");
            final int _cursorIndexOfIncludeCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "includeCountries");
            final int _cursorIndexOfIncludeRecordHints = CursorUtil.getColumnIndexOrThrow(_cursor, "includeRecordHints");
            final int _cursorIndexOfIncludeTempleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "includeTempleStatus");
            final int _cursorIndexOfIncludePossibleDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "includePossibleDuplicates");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Both maps are keyed by pedigree _id and hold lists that the fetch helpers fill in
            // place.
            final LongSparseArray<ArrayList<PedigreePersonsCrossRefEntity>> _collectionPedigreePersons = new LongSparseArray<ArrayList<PedigreePersonsCrossRefEntity>>();
            final LongSparseArray<ArrayList<PersonEntity>> _collectionFanChartPersons = new LongSparseArray<ArrayList<PersonEntity>>();
            // First pass: registers an empty list for each matching pedigree id. Duplicate ids
            // reuse the list already stored, so each id gets exactly one list per map.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<PedigreePersonsCrossRefEntity> _tmpPedigreePersonsRelation = _collectionPedigreePersons.get(_tmpKey);
              if (_tmpPedigreePersonsRelation == null) {
                _tmpPedigreePersonsRelation = new ArrayList<PedigreePersonsCrossRefEntity>();
                _collectionPedigreePersons.put(_tmpKey, _tmpPedigreePersonsRelation);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<PersonEntity> _tmpFanChartPersonsRelation = _collectionFanChartPersons.get(_tmpKey_1);
              if (_tmpFanChartPersonsRelation == null) {
                _tmpFanChartPersonsRelation = new ArrayList<PersonEntity>();
                _collectionFanChartPersons.put(_tmpKey_1, _tmpFanChartPersonsRelation);
              }
            }
            // Rewinds to before the first row, because the first pass left the cursor past the end
            // and the result is built from the rows again.
            _cursor.moveToPosition(-1);
            // Both helpers fill the lists stored in the maps directly. Their order does not matter
            // because each writes to its own map.
            __fetchRelationshipPedigreePersonsCrossRefAsorgWelraRiaDataPersistencePedigreePedigreePersonsCrossRefEntity(_collectionPedigreePersons);
            __fetchRelationshipFanChartPersonAsorgWelraRiaDataPersistencePersonPersonEntity(_collectionFanChartPersons);
            final PedigreeWithPersons _result;
            // Only the first matching row becomes the result. An empty cursor yields null, which
            // the flow emits as null.
            if(_cursor.moveToFirst()) {
              final PedigreeEntity _tmpPedigree;
              // The pedigree object is set to null only when every column of the row is NULL;
              // otherwise it is built from the row.
              if (!(_cursor.isNull(_cursorIndexOfRootPid) && _cursor.isNull(_cursorIndexOfNumGenerations) && _cursor.isNull(_cursorIndexOfIncludeCountries) && _cursor.isNull(_cursorIndexOfIncludeRecordHints) && _cursor.isNull(_cursorIndexOfIncludeTempleStatus) && _cursor.isNull(_cursorIndexOfIncludePossibleDuplicates) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfId))) {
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
                // Any nonzero stored integer reads as true, so a stored 2 would also give true.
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
                // _id is not a constructor argument, so it is assigned through set_id right after
                // construction.
                _tmpPedigree = new PedigreeEntity(_tmpRootPid,_tmpNumGenerations,_tmpIncludeCountries,_tmpIncludeRecordHints,_tmpIncludeTempleStatus,_tmpIncludePossibleDuplicates,_tmpLruTime);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpPedigree.set_id(_tmpId);
              }  else  {
                _tmpPedigree = null;
              }
              // Falls back to a new empty list if the id has no entry, so the result never holds a
              // null collection.
              ArrayList<PedigreePersonsCrossRefEntity> _tmpPedigreePersonsCollection = _collectionPedigreePersons.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpPedigreePersonsCollection == null) {
                _tmpPedigreePersonsCollection = new ArrayList<PedigreePersonsCrossRefEntity>();
              }
              ArrayList<PersonEntity> _tmpFanChartPersonsCollection = _collectionFanChartPersons.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpFanChartPersonsCollection == null) {
                _tmpFanChartPersonsCollection = new ArrayList<PersonEntity>();
              }
              // The three parts are joined here: the pedigree, its cross-reference rows, and the
              // fanChartPerson rows joined through those cross references.
              _result = new PedigreeWithPersons(_tmpPedigree,_tmpPedigreePersonsCollection,_tmpFanChartPersonsCollection);
            }  else  {
              _result = null;
            }
            // The commit mark is set only after the result is fully built, so a failure while
            // mapping ends the read transaction without a commit.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query is kept for the flow's lifetime because each rerun binds and executes the same
      // statement, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Single read of the pedigree row alone, without cross references or persons, that returns null
  // when no row matches all six settings.
  @Override
  public Object getPedigreeEntity(final String rootPid, final int numGenerations,
      final boolean includeCountries, final boolean includeRecordHints,
      final boolean includeTempleStatus, final boolean includePossibleDuplicates,
      final Continuation<? super PedigreeEntity> $completion) {
    // Has the same SQL and binding order as getPedigreeFlow, so the same worked arguments apply.
    final String _sql = "SELECT * FROM pedigree WHERE rootPid = ? AND numGenerations = ? AND includeCountries = ? AND includePossibleDuplicates = ? AND includeRecordHints = ? AND includeTempleStatus = ?";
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
    // Passing false runs it without a transaction since only one table is read. The cancellation
    // signal lets cancelling the coroutine stop the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PedigreeEntity>() {
      @Override
      public PedigreeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRootPid = CursorUtil.getColumnIndexOrThrow(_cursor, "rootPid");
          final int _cursorIndexOfNumGenerations = CursorUtil.getColumnIndexOrThrow(_cursor, "numGenerations");
          final int _cursorIndexOfIncludeCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "includeCountries");
          final int _cursorIndexOfIncludeRecordHints = CursorUtil.getColumnIndexOrThrow(_cursor, "includeRecordHints");
          final int _cursorIndexOfIncludeTempleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "includeTempleStatus");
          final int _cursorIndexOfIncludePossibleDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "includePossibleDuplicates");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final PedigreeEntity _result;
          // Reads just the first matching row and ignores any others.
          if (_cursor.moveToFirst()) {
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
            _result = new PedigreeEntity(_tmpRootPid,_tmpNumGenerations,_tmpIncludeCountries,_tmpIncludeRecordHints,_tmpIncludeTempleStatus,_tmpIncludePossibleDuplicates,_tmpLruTime);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.set_id(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the flow, this one-shot query releases its statement as soon as the cursor is
          // closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // One-shot form of getPedigreeFlow that returns the first matching pedigree with its relations,
  // or null, instead of observing the tables.
  @Override
  public Object getPedigree(final String rootPid, final int numGenerations,
      final boolean includeCountries, final boolean includeRecordHints,
      final boolean includeTempleStatus, final boolean includePossibleDuplicates,
      final Continuation<? super PedigreeWithPersons> $completion) {
    final String _sql = "SELECT * FROM pedigree WHERE rootPid = ? AND numGenerations = ? AND includeCountries = ? AND includePossibleDuplicates = ? AND includeRecordHints = ? AND includeTempleStatus = ?";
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
    // Runs as a transaction so the pedigree query and both relation queries see one state, while
    // the signal lets cancellation stop the work.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<PedigreeWithPersons>() {
      @Override
      public PedigreeWithPersons call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRootPid = CursorUtil.getColumnIndexOrThrow(_cursor, "rootPid");
            final int _cursorIndexOfNumGenerations = CursorUtil.getColumnIndexOrThrow(_cursor, "numGenerations");
            final int _cursorIndexOfIncludeCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "includeCountries");
            final int _cursorIndexOfIncludeRecordHints = CursorUtil.getColumnIndexOrThrow(_cursor, "includeRecordHints");
            final int _cursorIndexOfIncludeTempleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "includeTempleStatus");
            final int _cursorIndexOfIncludePossibleDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "includePossibleDuplicates");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final LongSparseArray<ArrayList<PedigreePersonsCrossRefEntity>> _collectionPedigreePersons = new LongSparseArray<ArrayList<PedigreePersonsCrossRefEntity>>();
            final LongSparseArray<ArrayList<PersonEntity>> _collectionFanChartPersons = new LongSparseArray<ArrayList<PersonEntity>>();
            // Same two-pass scheme as the flow: collect ids, rewind, fill the relation lists, then
            // build from the first row.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<PedigreePersonsCrossRefEntity> _tmpPedigreePersonsRelation = _collectionPedigreePersons.get(_tmpKey);
              if (_tmpPedigreePersonsRelation == null) {
                _tmpPedigreePersonsRelation = new ArrayList<PedigreePersonsCrossRefEntity>();
                _collectionPedigreePersons.put(_tmpKey, _tmpPedigreePersonsRelation);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<PersonEntity> _tmpFanChartPersonsRelation = _collectionFanChartPersons.get(_tmpKey_1);
              if (_tmpFanChartPersonsRelation == null) {
                _tmpFanChartPersonsRelation = new ArrayList<PersonEntity>();
                _collectionFanChartPersons.put(_tmpKey_1, _tmpFanChartPersonsRelation);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipPedigreePersonsCrossRefAsorgWelraRiaDataPersistencePedigreePedigreePersonsCrossRefEntity(_collectionPedigreePersons);
            __fetchRelationshipFanChartPersonAsorgWelraRiaDataPersistencePersonPersonEntity(_collectionFanChartPersons);
            final PedigreeWithPersons _result;
            // Rows after the first still have their relations loaded by the helpers, but they are
            // not returned.
            if(_cursor.moveToFirst()) {
              final PedigreeEntity _tmpPedigree;
              if (!(_cursor.isNull(_cursorIndexOfRootPid) && _cursor.isNull(_cursorIndexOfNumGenerations) && _cursor.isNull(_cursorIndexOfIncludeCountries) && _cursor.isNull(_cursorIndexOfIncludeRecordHints) && _cursor.isNull(_cursorIndexOfIncludeTempleStatus) && _cursor.isNull(_cursorIndexOfIncludePossibleDuplicates) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfId))) {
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
                _tmpPedigree = new PedigreeEntity(_tmpRootPid,_tmpNumGenerations,_tmpIncludeCountries,_tmpIncludeRecordHints,_tmpIncludeTempleStatus,_tmpIncludePossibleDuplicates,_tmpLruTime);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpPedigree.set_id(_tmpId);
              }  else  {
                _tmpPedigree = null;
              }
              // A missing map entry gives an empty list, so callers can iterate both collections
              // without a null check.
              ArrayList<PedigreePersonsCrossRefEntity> _tmpPedigreePersonsCollection = _collectionPedigreePersons.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpPedigreePersonsCollection == null) {
                _tmpPedigreePersonsCollection = new ArrayList<PedigreePersonsCrossRefEntity>();
              }
              ArrayList<PersonEntity> _tmpFanChartPersonsCollection = _collectionFanChartPersons.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpFanChartPersonsCollection == null) {
                _tmpFanChartPersonsCollection = new ArrayList<PersonEntity>();
              }
              _result = new PedigreeWithPersons(_tmpPedigree,_tmpPedigreePersonsCollection,_tmpFanChartPersonsCollection);
            }  else  {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released here because the statement is not reused once this call returns.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking check for whether any pedigree row has this rootPid, whatever its other settings are.
  @Override
  public boolean javaPedigreeExistsFor(final String rootPid) {
    // EXISTS always returns exactly one row holding 0 or 1, and a null rootPid binds NULL, which
    // matches nothing and gives 0.
    final String _sql = "SELECT EXISTS(SELECT * FROM pedigree WHERE rootPid = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (rootPid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rootPid);
    }
    // Blocks the caller, so it refuses to run from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Reads the single value; the false branch only applies if the cursor somehow holds no row.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sets lruTime to 0 on every pedigree that has a cross reference to a fanChartPerson whose id is
  // in pidList; other pedigrees are left as they are.
  @Override
  public Object expirePedigreesThatContainPids(final List<String> pidList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The subquery joins pedigree to cross references to persons. A cross reference whose
        // personId has no fanChartPerson row cannot match, so its pedigree is not expired.
        _stringBuilder.append("UPDATE pedigree SET lruTime = 0 WHERE _id in (SELECT c._id FROM pedigree c JOIN pedigreePersonCrossRef j ON j.pedigreeId = c._id JOIN fanChartPerson p ON j.personId = p.id WHERE p.id in (");
        final int _inputSize = pidList.size();
        // Adds one placeholder per list element, so three pids produce "in (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append("))");
        final String _sql = _stringBuilder.toString();
        // Compiled for each call because the number of placeholders depends on the list size, so
        // no shared statement can be reused.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : pidList) {
          // A null pid binds NULL, and because NULL equals nothing in SQL it matches no person.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // The statement is bound outside the transaction and executed inside it, so the update
        // commits as one step.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list; every mapping here uses strings, integers, and booleans stored as
  // integers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in the map with the cross-reference rows whose pedigreeId equals that list's
  // key.
  private void __fetchRelationshipPedigreePersonsCrossRefAsorgWelraRiaDataPersistencePedigreePedigreePersonsCrossRefEntity(
      final LongSparseArray<ArrayList<PedigreePersonsCrossRefEntity>> _map) {
    // No ids means no query: the lists are left as they are.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement's bind limit are split into chunks: if the limit were 999,
    // 2,100 keys would be queried as 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PedigreePersonsCrossRefEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<PedigreePersonsCrossRefEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk map holds the very lists from the caller's map, so filling a chunk fills the
        // caller's lists directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPedigreePersonsCrossRefAsorgWelraRiaDataPersistencePedigreePedigreePersonsCrossRefEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PedigreePersonsCrossRefEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partly filled chunk; when the key count is an exact multiple of the limit,
      // nothing is left and this is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipPedigreePersonsCrossRefAsorgWelraRiaDataPersistencePedigreePedigreePersonsCrossRefEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `pedigreeId`,`personId`,`position` FROM `pedigreePersonCrossRef` WHERE `pedigreeId` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key, so four pedigree ids produce "IN (?,?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the order the sparse array keeps them, which is ascending by key.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the pedigreeId column is missing, the method returns quietly and leaves every list
      // empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pedigreeId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the three columns named in the SELECT, so adding or reordering a column
      // there means updating these.
      final int _cursorIndexOfPedigreeId = 0;
      final int _cursorIndexOfPersonId = 1;
      final int _cursorIndexOfPosition = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose key is not in the map are skipped; the IN clause should already exclude them.
        final ArrayList<PedigreePersonsCrossRefEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PedigreePersonsCrossRefEntity _item_1;
          final long _tmpPedigreeId;
          _tmpPedigreeId = _cursor.getLong(_cursorIndexOfPedigreeId);
          final String _tmpPersonId;
          if (_cursor.isNull(_cursorIndexOfPersonId)) {
            _tmpPersonId = null;
          } else {
            _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
          }
          final String _tmpPosition;
          if (_cursor.isNull(_cursorIndexOfPosition)) {
            _tmpPosition = null;
          } else {
            _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
          }
          _item_1 = new PedigreePersonsCrossRefEntity(_tmpPedigreeId,_tmpPersonId,_tmpPosition);
          // Rows are appended in cursor order. The query has no ORDER BY, so the order within a
          // list is whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in the map with the fanChartPerson rows linked to that pedigree through its
  // cross references.
  private void __fetchRelationshipFanChartPersonAsorgWelraRiaDataPersistencePersonPersonEntity(
      final LongSparseArray<ArrayList<PersonEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Uses the same chunking as the cross-reference helper, with chunk maps holding the caller's
    // lists so they are filled in place.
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
          __fetchRelationshipFanChartPersonAsorgWelraRiaDataPersistencePersonPersonEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PersonEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipFanChartPersonAsorgWelraRiaDataPersistencePersonPersonEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The INNER JOIN drops cross references whose personId has no fanChartPerson row. The trailing
    // _junction.pedigreeId column tells which pedigree each person row belongs to.
    _stringBuilder.append("SELECT `fanChartPerson`.`id` AS `id`,`fanChartPerson`.`displayName` AS `displayName`,`fanChartPerson`.`givenNames` AS `givenNames`,`fanChartPerson`.`surname` AS `surname`,`fanChartPerson`.`nameOrder` AS `nameOrder`,`fanChartPerson`.`nameSeparator` AS `nameSeparator`,`fanChartPerson`.`gender` AS `gender`,`fanChartPerson`.`lifespan` AS `lifespan`,`fanChartPerson`.`living` AS `living`,`fanChartPerson`.`readOnly` AS `readOnly`,`fanChartPerson`.`portraitUrl` AS `portraitUrl`,`fanChartPerson`.`birthCountry` AS `birthCountry`,`fanChartPerson`.`templeStatus` AS `templeStatus`,`fanChartPerson`.`hasHints` AS `hasHints`,`fanChartPerson`.`possibleDuplicates` AS `possibleDuplicates`,`fanChartPerson`.`sourcesCount` AS `sourcesCount`,`fanChartPerson`.`photosCount` AS `photosCount`,`fanChartPerson`.`storiesCount` AS `storiesCount`,`fanChartPerson`.`researchSuggestionCount` AS `researchSuggestionCount`,`fanChartPerson`.`dataProblemCount` AS `dataProblemCount`,_junction.`pedigreeId` FROM `pedigreePersonCrossRef` AS _junction INNER JOIN `fanChartPerson` ON (_junction.`personId` = `fanChartPerson`.`id`) WHERE _junction.`pedigreeId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The argument count is just the key count, since the query has no other placeholders.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Column positions are fixed rather than looked up by name, so they must track the SELECT list
    // exactly.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.`pedigreeId`
      final int _itemKeyIndex = 20;
      // fanChartPerson.`id`
      final int _cursorIndexOfId = 0;
      // fanChartPerson.`displayName`
      final int _cursorIndexOfDisplayName = 1;
      // fanChartPerson.`givenNames`
      final int _cursorIndexOfGivenNames = 2;
      // fanChartPerson.`surname`
      final int _cursorIndexOfSurname = 3;
      // fanChartPerson.`nameOrder`
      final int _cursorIndexOfNameOrder = 4;
      // fanChartPerson.`nameSeparator`
      final int _cursorIndexOfNameSeparator = 5;
      // fanChartPerson.`gender`
      final int _cursorIndexOfGender = 6;
      // fanChartPerson.`lifespan`
      final int _cursorIndexOfLifespan = 7;
      // fanChartPerson.`living`
      final int _cursorIndexOfLiving = 8;
      // fanChartPerson.`readOnly`
      final int _cursorIndexOfReadOnly = 9;
      // fanChartPerson.`portraitUrl`
      final int _cursorIndexOfPortraitUrl = 10;
      // fanChartPerson.`birthCountry`
      final int _cursorIndexOfBirthCountry = 11;
      // fanChartPerson.`templeStatus`
      final int _cursorIndexOfTempleStatus = 12;
      // fanChartPerson.`hasHints`
      final int _cursorIndexOfHasHints = 13;
      // fanChartPerson.`possibleDuplicates`
      final int _cursorIndexOfPossibleDuplicates = 14;
      // fanChartPerson.`sourcesCount`
      final int _cursorIndexOfSourcesCount = 15;
      // fanChartPerson.`photosCount`
      final int _cursorIndexOfPhotosCount = 16;
      // fanChartPerson.`storiesCount`
      final int _cursorIndexOfStoriesCount = 17;
      // fanChartPerson.`researchSuggestionCount`
      final int _cursorIndexOfResearchSuggestionCount = 18;
      // fanChartPerson.`dataProblemCount`
      final int _cursorIndexOfDataProblemCount = 19;
      // A person linked to several pedigrees in the batch appears once per link, each time in the
      // list of its own pedigree.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Skips a row whose pedigree id is not a key of this map.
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
          // Each of the four flags living, readOnly, hasHints and possibleDuplicates reads as true
          // for any nonzero stored value.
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
          final int _tmpSourcesCount;
          // The five counts are read as plain ints in the order of the SELECT list.
          _tmpSourcesCount = _cursor.getInt(_cursorIndexOfSourcesCount);
          final int _tmpPhotosCount;
          _tmpPhotosCount = _cursor.getInt(_cursorIndexOfPhotosCount);
          final int _tmpStoriesCount;
          _tmpStoriesCount = _cursor.getInt(_cursorIndexOfStoriesCount);
          final int _tmpResearchSuggestionCount;
          _tmpResearchSuggestionCount = _cursor.getInt(_cursorIndexOfResearchSuggestionCount);
          final int _tmpDataProblemCount;
          _tmpDataProblemCount = _cursor.getInt(_cursorIndexOfDataProblemCount);
          // A new PersonEntity is built for every joined row, so two cross references from one
          // pedigree to the same person give two equal entries in that pedigree's list.
          _item_1 = new PersonEntity(_tmpId,_tmpDisplayName,_tmpGivenNames,_tmpSurname,_tmpNameOrder,_tmpNameSeparator,_tmpGender,_tmpLifespan,_tmpLiving,_tmpReadOnly,_tmpPortraitUrl,_tmpBirthCountry,_tmpTempleStatus,_tmpHasHints,_tmpPossibleDuplicates,_tmpSourcesCount,_tmpPhotosCount,_tmpStoriesCount,_tmpResearchSuggestionCount,_tmpDataProblemCount);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
