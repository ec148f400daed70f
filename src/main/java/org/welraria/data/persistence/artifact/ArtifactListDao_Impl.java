/*
 * Stores and reads artifact lists in a Room database: rows of the artifactListInfo table,
 * identified by personId and listType, and rows of artifactAndListInfoCrossRef, which tie
 * artifacts to those lists. Each write goes through an insertion, update or deletion adapter, or
 * through a prepared statement, and runs in a transaction that commits only when
 * setTransactionSuccessful is reached. Reads that return ArtifactList objects work in three
 * stages. They query the list rows, then batch-load each list's artifacts through
 * artifactAndListInfoCrossRef, then batch-load each of those artifacts' associated artifacts
 * through associatedArtifactCrossRef. Results are grouped in LongSparseArray maps keyed by local
 * ids. Enum columns hold constant names, and the private switch converters turn them back,
 * throwing on any string they do not list.
 */
package org.welraria.data.persistence.artifact;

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
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.welraria.data.persistence.ArtifactContentCategoryListTypeConverters;
import org.welraria.data.persistence.converters.DateLongTypeConverter;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;
import org.welraria.shared.constants.memories.ArtifactScreeningState;
import org.welraria.shared.constants.memories.ArtifactType;
import org.welraria.shared.constants.memories.MimeType;
import org.welraria.shared.constants.memories.VisibilityType;
import org.welraria.shared.constants.persistence.SyncStatus;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArtifactListDao_Impl extends ArtifactListDao {
  // Turns the JSON text in the artifact contentCategories column back into a list while artifact
  // rows are read. One instance serves every read in this class.
  private final ArtifactContentCategoryListTypeConverters __artifactContentCategoryListTypeConverters = new ArtifactContentCategoryListTypeConverters();

  // Turns the nullable long values read from the uploadDate and deletionDate columns into Date
  // objects for ArtifactEntity.
  private final DateLongTypeConverter __dateLongTypeConverter = new DateLongTypeConverter();

  // The database that every adapter, shared statement, query and transaction in this class runs
  // against. Begin and end transaction calls on it must pair up, which each method does with
  // try/finally.
  private final RoomDatabase __db;

  // Writes single or batched ArtifactListInfoEntity rows. It backs both insert overloads.
  private final EntityInsertionAdapter<ArtifactListInfoEntity> __insertionAdapterOfArtifactListInfoEntity;

  // Writes artifact-to-list link rows for insertArtifactInfoCrossRefs.
  private final EntityInsertionAdapter<ArtifactAndListInfoCrossRef> __insertionAdapterOfArtifactAndListInfoCrossRef;

  // Removes artifactListInfo rows, matching only on _id. The other fields of the passed entity
  // play no part.
  private final EntityDeletionOrUpdateAdapter<ArtifactListInfoEntity> __deletionAdapterOfArtifactListInfoEntity;

  // Rewrites every column of an existing artifactListInfo row found by _id. It never inserts a
  // missing row.
  private final EntityDeletionOrUpdateAdapter<ArtifactListInfoEntity> __updateAdapterOfArtifactListInfoEntity;

  // Each of these six shared statements holds fixed SQL with at most one parameter. Acquire
  // borrows the compiled statement and release returns it, so repeated calls can reuse it instead
  // of compiling again.
  private final SharedSQLiteStatement __preparedStmtOfExpireAllLists;

  private final SharedSQLiteStatement __preparedStmtOfExpireByPersonId;

  private final SharedSQLiteStatement __preparedStmtOfExpireListsByType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPersonId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLists;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCrossRefs;

  // Builds every adapter and shared statement over the given database. Each createQuery supplies
  // the SQL text, which the adapter or statement compiles against __db when it is first used.
  public ArtifactListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArtifactListInfoEntity = new EntityInsertionAdapter<ArtifactListInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that has not been given an id yet is
        // written with a NULL `_id`. insertAndReturnId then hands back the rowid SQLite stored for
        // the row. OR ABORT makes a constraint conflict throw, which rolls back the caller's
        // transaction.
        return "INSERT OR ABORT INTO `artifactListInfo` (`personId`,`listType`,`lruTime`,`_id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtifactListInfoEntity value) {
        // Nullable strings are bound as SQL NULL explicitly, because
        // SupportSQLiteStatement.bindString does not accept a null value.
        if (value.getPersonId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPersonId());
        }
        if (value.getListType() == null) {
          stmt.bindNull(2);
        } else {
          // The list type is stored as its enum constant name, for example PHOTO becomes "PHOTO".
          // Reads must use the matching stringToEnum converter for the same mapping.
          stmt.bindString(2, __ArtifactType_enumToString(value.getListType()));
        }
        // lruTime and _id are primitive longs, so they are always bound as numbers. An _id of 0 is
        // then mapped to NULL by the nullif in the SQL.
        stmt.bindLong(3, value.getLruTime());
        stmt.bindLong(4, value.get_id());
      }
    };
    this.__insertionAdapterOfArtifactAndListInfoCrossRef = new EntityInsertionAdapter<ArtifactAndListInfoCrossRef>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a link row that conflicts on a unique or primary key is replaced rather
        // than making the batch fail. Inserting the same artifact/list pair twice therefore does
        // not throw.
        return "INSERT OR REPLACE INTO `artifactAndListInfoCrossRef` (`localArtifactId`,`localListId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtifactAndListInfoCrossRef value) {
        // Parameter order must follow the column list above: artifact id first, list id second.
        stmt.bindLong(1, value.getLocalArtifactId());
        stmt.bindLong(2, value.getLocalListId());
      }
    };
    this.__deletionAdapterOfArtifactListInfoEntity = new EntityDeletionOrUpdateAdapter<ArtifactListInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `artifactListInfo` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtifactListInfoEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfArtifactListInfoEntity = new EntityDeletionOrUpdateAdapter<ArtifactListInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // `_id` appears both in SET and in WHERE, so the statement finds the row by its current id
        // and writes that same id back. The other three columns are overwritten with the entity's
        // values.
        return "UPDATE OR ABORT `artifactListInfo` SET `personId` = ?,`listType` = ?,`lruTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtifactListInfoEntity value) {
        if (value.getPersonId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPersonId());
        }
        if (value.getListType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, __ArtifactType_enumToString(value.getListType()));
        }
        stmt.bindLong(3, value.getLruTime());
        // The same id fills both the SET `_id` placeholder and the WHERE placeholder. Binding
        // different values here would move the row to a new key.
        stmt.bindLong(4, value.get_id());
        stmt.bindLong(5, value.get_id());
      }
    };
    this.__preparedStmtOfExpireAllLists = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every artifactListInfo row gets lruTime 0, whoever owns it.
        final String _query = "UPDATE artifactListInfo SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfExpireByPersonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound per call in expireByPersonId.
        final String _query = "UPDATE artifactListInfo SET lruTime = 0 WHERE personId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireListsByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder takes the enum constant name that __ArtifactType_enumToString produces.
        final String _query = "UPDATE artifactListInfo SET lruTime = 0 WHERE listType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPersonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement deletes only artifactListInfo rows. Link rows in
        // artifactAndListInfoCrossRef are cleared separately by deleteAllCrossRefs.
        final String _query = "DELETE FROM artifactListInfo WHERE personId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllLists = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties artifactListInfo completely. The cross-reference table is left as it is.
        final String _query = "DELETE FROM artifactListInfo";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCrossRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties artifactAndListInfoCrossRef. List rows and artifact rows are not touched by this
        // statement.
        final String _query = "DELETE FROM artifactAndListInfoCrossRef";
        return _query;
      }
    };
  }

  // Suspends while the insert runs in a transaction on Room's coroutine executor, then resumes
  // with the new rowid. If OR ABORT hits a constraint, insertAndReturnId throws,
  // setTransactionSuccessful is skipped, and endTransaction rolls the insert back.
  @Override
  public Object insert(final ArtifactListInfoEntity item, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Only begin/try/finally-end keeps the transaction balanced even when the adapter throws.
        // A missing endTransaction would leave the database locked in a transaction.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfArtifactListInfoEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts the whole list in one transaction, so it is all-or-nothing. If the third of five items
  // conflicts, the exception skips setTransactionSuccessful and the two rows already written are
  // rolled back. An empty list commits without writing anything.
  @Override
  public Object insert(final List<? extends ArtifactListInfoEntity> items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfArtifactListInfoEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes all link rows in one transaction, so a failure partway rolls back the earlier links of
  // the same call. Because the SQL is OR REPLACE, duplicate pairs overwrite rather than fail.
  @Override
  public Object insertArtifactInfoCrossRefs(final List<ArtifactAndListInfoCrossRef> crossRefs,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfArtifactAndListInfoCrossRef.insert(crossRefs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes the row whose _id matches the item and returns the number of rows removed. The result
  // is 1 when it was found and 0 when no row had that id, including an unsaved entity with id 0.
  @Override
  public Object delete(final ArtifactListInfoEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __deletionAdapterOfArtifactListInfoEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // handleMultiple runs the delete once per item and sums the affected-row counts. For example,
  // three items where one id is already gone returns 2. Every delete in the call commits or rolls
  // back together.
  @Override
  public Object delete(final List<? extends ArtifactListInfoEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __deletionAdapterOfArtifactListInfoEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns how many rows were rewritten. An item whose _id matches no row yields 0 and is not
  // inserted, so callers that need insert-or-update use upsert instead.
  @Override
  public Object update(final ArtifactListInfoEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __updateAdapterOfArtifactListInfoEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates every item in one transaction and returns the summed count. An OR ABORT conflict on
  // any item throws and rolls back the updates already made for earlier items.
  @Override
  public Object update(final List<? extends ArtifactListInfoEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __updateAdapterOfArtifactListInfoEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the base class's upsert inside a suspending Room transaction. Any DAO calls it makes from
  // that coroutine join the same transaction and commit or roll back together.
  @Override
  public Object upsert(final ArtifactListInfoEntity item,
      final Continuation<? super Long> continuation) {
    // Passing super.upsert as the block makes the inherited logic, not an override here, the body
    // of the transaction. The lambda's continuation comes from withTransaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(item, __cont), continuation);
  }

  // Same as the single-item upsert, but for a list. The inherited implementation and all of its
  // inner DAO calls form one transaction.
  @Override
  public Object upsert(final List<ArtifactListInfoEntity> items,
      final Continuation<? super List<Long>> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(items, __cont), continuation);
  }

  // Wraps the base class's implementation in a suspending transaction, so the several reads or
  // writes it makes see one consistent database state.
  @Override
  public Object getListsForTypeByPersonId(final String personId, final ArtifactType[] types,
      final Continuation<? super List<ArtifactList>> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.getListsForTypeByPersonId(personId, types, __cont), continuation);
  }

  // Blocking variant that runs on the calling thread. It returns only after every list's lruTime
  // has been set to 0 and committed.
  @Override
  public void expireAllLists() {
    // Room throws here if this blocking call is made from inside a suspending transaction on a
    // thread other than the one holding that transaction. That check stops the call from waiting
    // on a lock its own transaction already holds.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It must be released afterwards or later callers
    // cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAllLists.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and sits in the finally block, so the statement goes
      // back to the shared holder even when the update throws.
      __preparedStmtOfExpireAllLists.release(_stmt);
    }
  }

  // Sets lruTime to 0 for every list owned by personId, inside a transaction. A null personId is
  // bound as NULL, and `personId = NULL` is never true in SQL, so a null argument changes no rows
  // rather than matching lists with no owner.
  @Override
  public Object expireByPersonId(final String personId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Parameters are bound before beginTransaction. Binding does not touch the database, so
        // only the executeUpdateDelete call needs to be inside the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByPersonId.acquire();
        int _argIndex = 1;
        if (personId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, personId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfExpireByPersonId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Expires every list of one type across all persons. The type is bound by its constant name, for
  // example STORY becomes "STORY", and a null type matches no rows for the same reason as a null
  // personId.
  @Override
  public Object expireListsByType(final ArtifactType type,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireListsByType.acquire();
        int _argIndex = 1;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // An ArtifactType constant that has no case in __ArtifactType_enumToString would throw
          // IllegalArgumentException here, before any transaction is opened.
          _stmt.bindString(_argIndex, __ArtifactType_enumToString(type));
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfExpireListsByType.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes all list rows for personId in a transaction. The result is Unit, so callers cannot see
  // how many rows went. A null personId deletes nothing because `= NULL` never matches.
  @Override
  public Object deleteByPersonId(final String personId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPersonId.acquire();
        int _argIndex = 1;
        if (personId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, personId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByPersonId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking delete of every artifactListInfo row. It follows the same assert, acquire,
  // transaction and release order as expireAllLists.
  @Override
  public void deleteAllLists() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLists.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllLists.release(_stmt);
    }
  }

  // Blocking delete of every link row. It can be called on its own or next to deleteAllLists, but
  // each call commits in its own transaction.
  @Override
  public void deleteAllCrossRefs() {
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

  // Loads one ArtifactList, meaning the list row plus its artifacts, each with its associated
  // artifacts, for a person and type. It resumes with null when no row matches. Only the first
  // matching row is turned into a result.
  @Override
  public Object getArtifactListByPersonId(final String personId, final ArtifactType type,
      final Continuation<? super ArtifactList> continuation) {
    final String _sql = "SELECT * FROM artifactListInfo WHERE personId = ? AND listType = ?";
    // Takes a pooled query object sized for exactly two arguments. It is returned to the pool by
    // _statement.release() in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __ArtifactType_enumToString(type));
    }
    // The cancellation signal lets a cancelled coroutine abort the running SQLite query instead of
    // waiting for it to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction is true because the result comes from several queries: the list rows, their
    // artifacts, and those artifacts' associates. The transaction keeps writes from landing
    // between them.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ArtifactList>() {
      @Override
      public ArtifactList call() throws Exception {
        __db.beginTransaction();
        try {
          // The true argument asks DBUtil to copy the cursor into memory when its results could
          // span several windows. The code then re-reads it after rewinding.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
            final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Maps each list _id to the artifact collection it will receive. Filling the keys
            // first lets one batched query load the artifacts for every list at once.
            final LongSparseArray<ArrayList<ArtifactWithAssociations>> _collectionArtifact = new LongSparseArray<ArrayList<ArtifactWithAssociations>>();
            // This first pass only gathers keys. Duplicate ids share one collection, so two rows
            // with _id 7 still give one entry.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<ArtifactWithAssociations> _tmpArtifactCollection = _collectionArtifact.get(_tmpKey);
              if (_tmpArtifactCollection == null) {
                _tmpArtifactCollection = new ArrayList<ArtifactWithAssociations>();
                _collectionArtifact.put(_tmpKey, _tmpArtifactCollection);
              }
            }
            // Rewinds to before the first row so the rows can be read a second time after the
            // relation fetch.
            _cursor.moveToPosition(-1);
            // Fills each collection in the map with the artifacts linked to that list id. This
            // must run before ArtifactList objects are built, or the lists would be attached
            // empty.
            __fetchRelationshipartifactAsorgWelrariaDataPersistenceArtifactArtifactWithAssociations(_collectionArtifact);
            final ArtifactList _result;
            // Only the first row is used. If two rows matched, the second list's artifacts would
            // be loaded but never returned.
            if (_cursor.moveToFirst()) {
              final ArtifactListInfoEntity _tmpList;
              // The entity is left null only when all four columns are NULL. A row with any
              // non-null column is built, even if listType is NULL.
              if (!(_cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfListType) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfId))) {
                final String _tmpPersonId;
                if (_cursor.isNull(_cursorIndexOfPersonId)) {
                  _tmpPersonId = null;
                } else {
                  _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
                }
                final ArtifactType _tmpListType;
                // A stored listType string that the converter does not know throws
                // IllegalArgumentException, which aborts the whole read and rolls back the
                // transaction.
                _tmpListType = __ArtifactType_stringToEnum(_cursor.getString(_cursorIndexOfListType));
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                // The constructor takes the three data columns, and _id is set afterwards because
                // it is not a constructor parameter.
                _tmpList = new ArtifactListInfoEntity(_tmpPersonId,_tmpListType,_tmpLruTime);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpList.set_id(_tmpId);
              }  else  {
                _tmpList = null;
              }
              // The map entry exists for every id gathered in the first pass, so the empty-list
              // fallback matters only if the lookup misses. It ensures ArtifactList never receives
              // a null collection.
              ArrayList<ArtifactWithAssociations> _tmpArtifactCollection_1 = _collectionArtifact.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpArtifactCollection_1 == null) {
                _tmpArtifactCollection_1 = new ArrayList<ArtifactWithAssociations>();
              }
              _result = new ArtifactList(_tmpList,_tmpArtifactCollection_1);
            } else {
              // No matching row gives null, not an empty ArtifactList, so callers must handle the
              // null case.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closing the cursor and releasing the statement happen inside the transaction's try,
            // before endTransaction, so both are cleaned up even when mapping throws.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Reads only the list row, without artifacts, for a person and type, so it needs no transaction
  // and runs a single query. It resumes with the first matching entity or with null when none
  // matches.
  @Override
  public Object getArtifactListInfoForTypeByPersonId(final String personId,
      final ArtifactType type, final Continuation<? super ArtifactListInfoEntity> continuation) {
    final String _sql = "SELECT * FROM artifactListInfo WHERE personId = ? AND listType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __ArtifactType_enumToString(type));
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction is false here, unlike getArtifactListByPersonId, because one SELECT is already
    // consistent on its own.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ArtifactListInfoEntity>() {
      @Override
      public ArtifactListInfoEntity call() throws Exception {
        // The false argument skips the in-memory copy, since the cursor is read only once,
        // forwards from the first row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final ArtifactListInfoEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpPersonId;
            if (_cursor.isNull(_cursorIndexOfPersonId)) {
              _tmpPersonId = null;
            } else {
              _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
            }
            final ArtifactType _tmpListType;
            _tmpListType = __ArtifactType_stringToEnum(_cursor.getString(_cursorIndexOfListType));
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new ArtifactListInfoEntity(_tmpPersonId,_tmpListType,_tmpLruTime);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.set_id(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns a Flow that re-runs the query and emits a fresh List<ArtifactList> whenever any of the
  // four tables it reads is written. The SQL and its arguments are fixed when this method is
  // called, not on each emission.
  @Override
  public Flow<List<ArtifactList>> getArtifactListsFlow(final String personId,
      final ArtifactType[] types) {
    // Builds the IN list with one placeholder per type. For example, with types {PHOTO, STORY,
    // PDF} the SQL ends "AND listType IN (?,?,?)" and _argCount is 1 + 3 = 4.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM artifactListInfo WHERE personId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND listType IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // personId takes placeholder 1, and the types fill 2 onwards in array order. With the
    // three-type example, PDF is bound at index 4.
    int _argIndex = 1;
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId);
    }
    _argIndex = 2;
    for (ArtifactType _item : types) {
      // A null element is bound as NULL. It matches no rows, since IN never matches a NULL value,
      // but it still takes one placeholder.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __ArtifactType_enumToString(_item));
      }
      _argIndex ++;
    }
    // The table list covers every table touched while building the result: the list rows, the
    // list-artifact links, the artifact rows, and the artifact-association links. A write to any
    // of them triggers a new emission.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"associatedArtifactCrossRef","artifact","artifactAndListInfoCrossRef","artifactListInfo"}, new Callable<List<ArtifactList>>() {
      @Override
      public List<ArtifactList> call() throws Exception {
        // Each emission runs its queries in one transaction, so the lists, artifacts and
        // associations it reports come from the same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
            final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final LongSparseArray<ArrayList<ArtifactWithAssociations>> _collectionArtifact = new LongSparseArray<ArrayList<ArtifactWithAssociations>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<ArtifactWithAssociations> _tmpArtifactCollection = _collectionArtifact.get(_tmpKey);
              if (_tmpArtifactCollection == null) {
                _tmpArtifactCollection = new ArrayList<ArtifactWithAssociations>();
                _collectionArtifact.put(_tmpKey, _tmpArtifactCollection);
              }
            }
            // Rewind after the key-gathering pass, as in getArtifactListByPersonId. This time
            // every row is then mapped, not just the first.
            _cursor.moveToPosition(-1);
            __fetchRelationshipartifactAsorgWelrariaDataPersistenceArtifactArtifactWithAssociations(_collectionArtifact);
            // The row count only pre-sizes the result list. Each cursor row becomes exactly one
            // ArtifactList, so duplicate rows would appear twice.
            final List<ArtifactList> _result = new ArrayList<ArtifactList>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ArtifactListInfoEntity _tmpList;
              if (!(_cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfListType) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOfId))) {
                final String _tmpPersonId;
                if (_cursor.isNull(_cursorIndexOfPersonId)) {
                  _tmpPersonId = null;
                } else {
                  _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
                }
                final ArtifactType _tmpListType;
                _tmpListType = __ArtifactType_stringToEnum(_cursor.getString(_cursorIndexOfListType));
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                _tmpList = new ArtifactListInfoEntity(_tmpPersonId,_tmpListType,_tmpLruTime);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpList.set_id(_tmpId);
              }  else  {
                _tmpList = null;
              }
              // Lists that share an _id receive the same collection object, so changing one list's
              // artifacts through the result would also show in the other.
              ArrayList<ArtifactWithAssociations> _tmpArtifactCollection_1 = _collectionArtifact.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpArtifactCollection_1 == null) {
                _tmpArtifactCollection_1 = new ArrayList<ArtifactWithAssociations>();
              }
              final ArtifactList _item_1 = new ArtifactList(_tmpList,_tmpArtifactCollection_1);
              _result.add(_item_1);
            }
            // The transaction only reads, but it is still marked successful so that endTransaction
            // commits instead of rolling back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed after each emission. The bound statement is kept because
            // the next emission runs the same query again.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The shared query object is released only when this Callable is garbage-collected, because
      // the flow may call call() any number of times until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sets lruTime to 0 for the person's lists whose type is in types. The SQL is built on each call
  // because the number of placeholders depends on types.length. For example, two types give "IN
  // (?,?)" with personId at 1 and the types at 2 and 3.
  @Override
  public Object expireForTypesByPersonId(final String personId, final ArtifactType[] types,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE artifactListInfo SET lruTime = 0 WHERE personId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND listType IN (");
        final int _inputSize = types.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh for each call rather than taken from a shared holder,
        // because its SQL text changes with the length of the array.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (personId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, personId);
        }
        _argIndex = 2;
        for (ArtifactType _item : types) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, __ArtifactType_enumToString(_item));
          }
          _argIndex ++;
        }
        // Binding happens before the transaction starts, and only the update itself runs inside
        // it. Any exception before setTransactionSuccessful rolls the update back.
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

  // Blocking delete of the person's lists whose type is among the varargs. The IN list is built
  // the same way as in expireForTypesByPersonId: calling with PHOTO and STORY binds personId at 1
  // and the two names at 2 and 3.
  @Override
  public void deleteForTypesByPersonId(final String personId, final ArtifactType... types) {
    // Same guard as the other blocking methods: Room throws if this is called from inside a
    // suspending transaction on a different thread.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM artifactListInfo WHERE personId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND listType IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (personId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, personId);
    }
    _argIndex = 2;
    for (ArtifactType _item : types) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, __ArtifactType_enumToString(_item));
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no converter classes that the database must supply from outside. The two converters
  // used here are created in this class's own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes an ArtifactType as its constant name and returns null for null. A constant with no case
  // falls to default and throws IllegalArgumentException, so adding a value to the enum means
  // adding a case here and in __ArtifactType_stringToEnum.
  private String __ArtifactType_enumToString(final ArtifactType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case AUDIO:
      return "AUDIO";
      case PHOTO:
      return "PHOTO";
      case STORY:
      return "STORY";
      case PDF:
      return "PDF";
      case UNKNOWN:
      return "UNKNOWN";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse of __ArtifactType_enumToString. An exact, case-sensitive name returns the constant and
  // null returns null. Any other string, such as "photo" in lowercase, throws
  // IllegalArgumentException and makes the whole read that hit it fail.
  private ArtifactType __ArtifactType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "AUDIO":
      return ArtifactType.AUDIO;
      case "PHOTO":
      return ArtifactType.PHOTO;
      case "STORY":
      return ArtifactType.STORY;
      case "PDF":
      return ArtifactType.PDF;
      case "UNKNOWN":
      return ArtifactType.UNKNOWN;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Maps the stored mimeType name back to its enum constant, and null to null. An unknown string
  // throws, so a row holding a name not listed here cannot be read through this DAO.
  private MimeType __MimeType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "BMP":
      return MimeType.BMP;
      case "HTML":
      return MimeType.HTML;
      case "JPEG":
      return MimeType.JPEG;
      case "PLAIN":
      return MimeType.PLAIN;
      case "TIFF":
      return MimeType.TIFF;
      case "PDF":
      return MimeType.PDF;
      case "PNG":
      return MimeType.PNG;
      case "UNKNOWN":
      return MimeType.UNKNOWN;
      case "AIF":
      return MimeType.AIF;
      case "AU_SND":
      return MimeType.AU_SND;
      case "BMP_MS":
      return MimeType.BMP_MS;
      case "BMP_WINDOWS":
      return MimeType.BMP_WINDOWS;
      case "LINEAR_PCM":
      return MimeType.LINEAR_PCM;
      case "M3U":
      return MimeType.M3U;
      case "M4A":
      return MimeType.M4A;
      case "MID_RMI":
      return MimeType.MID_RMI;
      case "MP3":
      return MimeType.MP3;
      case "MP4_AUDIO":
      return MimeType.MP4_AUDIO;
      case "MPG":
      return MimeType.MPG;
      case "OGG":
      return MimeType.OGG;
      case "REAL_RA":
      return MimeType.REAL_RA;
      case "VORBIS":
      return MimeType.VORBIS;
      case "WAV":
      return MimeType.WAV;
      case "X_M4A":
      return MimeType.X_M4A;
      case "ALL":
      return MimeType.ALL;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Maps the category column back to ArtifactCategory by exact name. null returns null, and any
  // unlisted string throws IllegalArgumentException during the artifact read.
  private ArtifactCategory __ArtifactCategory_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "AUDIO":
      return ArtifactCategory.AUDIO;
      case "IMAGE":
      return ArtifactCategory.IMAGE;
      case "VIDEO":
      return ArtifactCategory.VIDEO;
      case "DOCUMENT":
      return ArtifactCategory.DOCUMENT;
      case "ANY":
      return ArtifactCategory.ANY;
      case "STORY":
      return ArtifactCategory.STORY;
      case "PDF":
      return ArtifactCategory.PDF;
      case "TEXT":
      return ArtifactCategory.TEXT;
      case "PORTRAIT":
      return ArtifactCategory.PORTRAIT;
      case "UNKNOWN":
      return ArtifactCategory.UNKNOWN;
      case "OBITUARY":
      return ArtifactCategory.OBITUARY;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reads the single contentCategory column. The list-valued contentCategories column is parsed
  // separately by __artifactContentCategoryListTypeConverters, not by this switch.
  private ArtifactContentCategory __ArtifactContentCategory_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "DOCUMENT":
      return ArtifactContentCategory.DOCUMENT;
      case "PHOTO":
      return ArtifactContentCategory.PHOTO;
      case "STORY":
      return ArtifactContentCategory.STORY;
      case "ANY":
      return ArtifactContentCategory.ANY;
      case "UNKNOWN":
      return ArtifactContentCategory.UNKNOWN;
      case "OBITUARY":
      return ArtifactContentCategory.OBITUARY;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Only two names are accepted, and anything else stored in the visibility column throws while
  // the artifact row is mapped.
  private VisibilityType __VisibilityType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "PRIVATE":
      return VisibilityType.PRIVATE;
      case "PUBLIC":
      return VisibilityType.PUBLIC;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Maps the stored screening state name back to its enum constant by exact match. null returns
  // null and any other string throws.
  private ArtifactScreeningState __ArtifactScreeningState_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "FIRST_SCREENING":
      return ArtifactScreeningState.FIRST_SCREENING;
      case "SECOND_SCREENING":
      return ArtifactScreeningState.SECOND_SCREENING;
      case "THIRD_SCREENING":
      return ArtifactScreeningState.THIRD_SCREENING;
      case "FOURTH_SCREENING":
      return ArtifactScreeningState.FOURTH_SCREENING;
      case "FIFTH_SCREENING":
      return ArtifactScreeningState.FIFTH_SCREENING;
      case "SIXTH_SCREENING":
      return ArtifactScreeningState.SIXTH_SCREENING;
      case "SEVENTH_SCREENING":
      return ArtifactScreeningState.SEVENTH_SCREENING;
      case "EIGHTH_SCREENING":
      return ArtifactScreeningState.EIGHTH_SCREENING;
      case "APPROVED":
      return ArtifactScreeningState.APPROVED;
      case "RESTRICTED":
      return ArtifactScreeningState.RESTRICTED;
      case "UNSCREENED":
      return ArtifactScreeningState.UNSCREENED;
      case "ESCALATE":
      return ArtifactScreeningState.ESCALATE;
      case "UNKNOWN":
      return ArtifactScreeningState.UNKNOWN;
      case "FIRST_DONE":
      return ArtifactScreeningState.FIRST_DONE;
      case "SECOND_DONE":
      return ArtifactScreeningState.SECOND_DONE;
      case "THIRD_DONE":
      return ArtifactScreeningState.THIRD_DONE;
      case "FOURTH_DONE":
      return ArtifactScreeningState.FOURTH_DONE;
      case "FIFTH_DONE":
      return ArtifactScreeningState.FIFTH_DONE;
      case "SIXTH_DONE":
      return ArtifactScreeningState.SIXTH_DONE;
      case "SEVENTH_DONE":
      return ArtifactScreeningState.SEVENTH_DONE;
      case "EIGHTH_DONE":
      return ArtifactScreeningState.EIGHTH_DONE;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Maps the syncStatus column back to SyncStatus by exact name. An unknown string throws
  // IllegalArgumentException, which fails the enclosing read.
  private SyncStatus __SyncStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "TEMP_NEW":
      return SyncStatus.TEMP_NEW;
      case "EDIT":
      return SyncStatus.EDIT;
      case "TEMP_EDIT":
      return SyncStatus.TEMP_EDIT;
      case "NEW":
      return SyncStatus.NEW;
      case "SYNCED":
      return SyncStatus.SYNCED;
      case "DELETE":
      return SyncStatus.DELETE;
      case "TEMP_DELETE":
      return SyncStatus.TEMP_DELETE;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Fills each list in _map with the artifacts that associatedArtifactCrossRef links to the
  // artifact whose local id is the key. It is called for the second level of loading, once the
  // list's own artifacts are known, and must run inside the caller's open transaction, since it
  // starts none of its own.
  private void __fetchRelationshipartifactAsorgWelrariaDataPersistenceArtifactArtifactEntity(
      final LongSparseArray<ArrayList<ArtifactEntity>> _map) {
    // An empty map would build "IN ()" with no keys to bind, so the method returns before any
    // query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Splits large maps into batches of at most 999 keys and calls itself on each, keeping every
    // IN list within SQLite's long-standing default limit of 999 bound parameters. For example,
    // 2500 keys run as batches of 999, 999 and 502.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<ArtifactEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ArtifactEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch maps share the value lists of _map, so artifacts added during the recursive
        // calls land in the caller's original collections.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipartifactAsorgWelrariaDataPersistenceArtifactArtifactEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ArtifactEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Runs the final partial batch. Without it, the last keys, for example the 502 left over
      // from 2500, would get no artifacts.
      if (_tmpIndex > 0) {
        __fetchRelationshipartifactAsorgWelrariaDataPersistenceArtifactArtifactEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins the association links to the artifact rows on localArtifactId2 and also selects
    // localArtifactId1, the key that is looked up in _map. The selected columns are listed in a
    // fixed order because the cursor indexes below depend on it.
    _stringBuilder.append("SELECT `artifact`.`_id` AS `_id`,`artifact`.`artifactId` AS `artifactId`,`artifact`.`apid` AS `apid`,`artifact`.`iconApid` AS `iconApid`,`artifact`.`type` AS `type`,`artifact`.`url` AS `url`,`artifact`.`deepZoomLiteUrl` AS `deepZoomLiteUrl`,`artifact`.`thumbIconUrl` AS `thumbIconUrl`,`artifact`.`thumbMobileUrl` AS `thumbMobileUrl`,`artifact`.`thumbTabletUrl` AS `thumbTabletUrl`,`artifact`.`thumbUrl` AS `thumbUrl`,`artifact`.`thumbSquareUrl` AS `thumbSquareUrl`,`artifact`.`description` AS `description`,`artifact`.`title` AS `title`,`artifact`.`mimeType` AS `mimeType`,`artifact`.`editableByCaller` AS `editableByCaller`,`artifact`.`contributorPatronId` AS `contributorPatronId`,`artifact`.`category` AS `category`,`artifact`.`contentCategory` AS `contentCategory`,`artifact`.`contentCategories` AS `contentCategories`,`artifact`.`uploadState` AS `uploadState`,`artifact`.`uploadDate` AS `uploadDate`,`artifact`.`archived` AS `archived`,`artifact`.`iconLocalId` AS `iconLocalId`,`artifact`.`parentArtifactLocalId` AS `parentArtifactLocalId`,`artifact`.`associatedArtifactCount` AS `associatedArtifactCount`,`artifact`.`tombstoneId` AS `tombstoneId`,`artifact`.`deletionDate` AS `deletionDate`,`artifact`.`visibility` AS `visibility`,`artifact`.`language` AS `language`,`artifact`.`screeningState` AS `screeningState`,`artifact`.`uploaderName` AS `uploaderName`,`artifact`.`uploaderCisId` AS `uploaderCisId`,`artifact`.`filePath` AS `filePath`,`artifact`.`height` AS `height`,`artifact`.`width` AS `width`,`artifact`.`size` AS `size`,`artifact`.`originalFileName` AS `originalFileName`,`artifact`.`lruTime` AS `lruTime`,`artifact`.`syncStatus` AS `syncStatus`,`artifact`.`attempts` AS `attempts`,`artifact`.`lastAttempt` AS `lastAttempt`,`artifact`.`pidToTag` AS `pidToTag`,`artifact`.`serverAlbumId` AS `serverAlbumId`,`artifact`.`isStory` AS `isStory`,`artifact`.`isSource` AS `isSource`,`artifact`.`isPortrait` AS `isPortrait`,`artifact`.`attachToArtifact` AS `attachToArtifact`,_junction.`localArtifactId1` FROM `associatedArtifactCrossRef` AS _junction INNER JOIN `artifact` ON (_junction.`localArtifactId2` = `artifact`.`_id`) WHERE _junction.`localArtifactId1` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one bound argument per key and no other parameters, so the count equals the map
    // size, at most 999 after batching.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's index order. Any order works, since the keys only fill the IN
    // list.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // No cancellation signal is passed and no copy is requested, because the cursor is read once
    // in a single forward pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.localArtifactId1
      final int _itemKeyIndex = 48;
      // Fixed positions replace column-name lookups because the SELECT list above fixes the order:
      // artifact columns 0 to 47, then the junction key at 48. Reordering the SQL columns requires
      // renumbering these indexes.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfArtifactId = 1;
      final int _cursorIndexOfApid = 2;
      final int _cursorIndexOfIconApid = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfUrl = 5;
      final int _cursorIndexOfDeepZoomLiteUrl = 6;
      final int _cursorIndexOfThumbIconUrl = 7;
      final int _cursorIndexOfThumbMobileUrl = 8;
      final int _cursorIndexOfThumbTabletUrl = 9;
      final int _cursorIndexOfThumbUrl = 10;
      final int _cursorIndexOfThumbSquareUrl = 11;
      final int _cursorIndexOfDescription = 12;
      final int _cursorIndexOfTitle = 13;
      final int _cursorIndexOfMimeType = 14;
      final int _cursorIndexOfEditableByCaller = 15;
      final int _cursorIndexOfContributorPatronId = 16;
      final int _cursorIndexOfCategory = 17;
      final int _cursorIndexOfContentCategory = 18;
      final int _cursorIndexOfContentCategories = 19;
      final int _cursorIndexOfUploadState = 20;
      final int _cursorIndexOfUploadDate = 21;
      final int _cursorIndexOfArchived = 22;
      final int _cursorIndexOfIconLocalId = 23;
      final int _cursorIndexOfParentArtifactLocalId = 24;
      final int _cursorIndexOfAssociatedArtifactCount = 25;
      final int _cursorIndexOfTombstoneId = 26;
      final int _cursorIndexOfDeletionDate = 27;
      final int _cursorIndexOfVisibility = 28;
      final int _cursorIndexOfLanguage = 29;
      final int _cursorIndexOfScreeningState = 30;
      final int _cursorIndexOfUploaderName = 31;
      final int _cursorIndexOfUploaderCisId = 32;
      final int _cursorIndexOfFilePath = 33;
      final int _cursorIndexOfHeight = 34;
      final int _cursorIndexOfWidth = 35;
      final int _cursorIndexOfSize = 36;
      final int _cursorIndexOfOriginalFileName = 37;
      final int _cursorIndexOfLruTime = 38;
      final int _cursorIndexOfSyncStatus = 39;
      final int _cursorIndexOfAttempts = 40;
      final int _cursorIndexOfLastAttempt = 41;
      final int _cursorIndexOfPidToTag = 42;
      final int _cursorIndexOfServerAlbumId = 43;
      final int _cursorIndexOfIsStory = 44;
      final int _cursorIndexOfIsSource = 45;
      final int _cursorIndexOfIsPortrait = 46;
      final int _cursorIndexOfAttachToArtifact = 47;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose key has no entry in this map are skipped. An artifact linked under several
        // keys is built once per matching row and added to each key's list.
        final ArrayList<ArtifactEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ArtifactEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final Long _tmpArtifactId;
          // Nullable columns are checked with isNull first, because getLong on a NULL column
          // yields 0 rather than null.
          if (_cursor.isNull(_cursorIndexOfArtifactId)) {
            _tmpArtifactId = null;
          } else {
            _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
          }
          final String _tmpApid;
          if (_cursor.isNull(_cursorIndexOfApid)) {
            _tmpApid = null;
          } else {
            _tmpApid = _cursor.getString(_cursorIndexOfApid);
          }
          final String _tmpIconApid;
          if (_cursor.isNull(_cursorIndexOfIconApid)) {
            _tmpIconApid = null;
          } else {
            _tmpIconApid = _cursor.getString(_cursorIndexOfIconApid);
          }
          final ArtifactType _tmpType;
          // The type column is passed to the converter without an isNull check. A NULL column goes
          // through getString, and the converter returns null for a null string.
          _tmpType = __ArtifactType_stringToEnum(_cursor.getString(_cursorIndexOfType));
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpDeepZoomLiteUrl;
          if (_cursor.isNull(_cursorIndexOfDeepZoomLiteUrl)) {
            _tmpDeepZoomLiteUrl = null;
          } else {
            _tmpDeepZoomLiteUrl = _cursor.getString(_cursorIndexOfDeepZoomLiteUrl);
          }
          final String _tmpThumbIconUrl;
          if (_cursor.isNull(_cursorIndexOfThumbIconUrl)) {
            _tmpThumbIconUrl = null;
          } else {
            _tmpThumbIconUrl = _cursor.getString(_cursorIndexOfThumbIconUrl);
          }
          final String _tmpThumbMobileUrl;
          if (_cursor.isNull(_cursorIndexOfThumbMobileUrl)) {
            _tmpThumbMobileUrl = null;
          } else {
            _tmpThumbMobileUrl = _cursor.getString(_cursorIndexOfThumbMobileUrl);
          }
          final String _tmpThumbTabletUrl;
          if (_cursor.isNull(_cursorIndexOfThumbTabletUrl)) {
            _tmpThumbTabletUrl = null;
          } else {
            _tmpThumbTabletUrl = _cursor.getString(_cursorIndexOfThumbTabletUrl);
          }
          final String _tmpThumbUrl;
          if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
            _tmpThumbUrl = null;
          } else {
            _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
          }
          final String _tmpThumbSquareUrl;
          if (_cursor.isNull(_cursorIndexOfThumbSquareUrl)) {
            _tmpThumbSquareUrl = null;
          } else {
            _tmpThumbSquareUrl = _cursor.getString(_cursorIndexOfThumbSquareUrl);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final MimeType _tmpMimeType;
          _tmpMimeType = __MimeType_stringToEnum(_cursor.getString(_cursorIndexOfMimeType));
          final boolean _tmpEditableByCaller;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
          // SQLite has no boolean type, so flags are stored as integers and read as value != 0.
          // For example, 0 is false and both 1 and 2 are true.
          _tmpEditableByCaller = _tmp != 0;
          final long _tmpContributorPatronId;
          _tmpContributorPatronId = _cursor.getLong(_cursorIndexOfContributorPatronId);
          final ArtifactCategory _tmpCategory;
          _tmpCategory = __ArtifactCategory_stringToEnum(_cursor.getString(_cursorIndexOfCategory));
          final ArtifactContentCategory _tmpContentCategory;
          _tmpContentCategory = __ArtifactContentCategory_stringToEnum(_cursor.getString(_cursorIndexOfContentCategory));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfContentCategories)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfContentCategories);
          }
          final List<ArtifactContentCategory> _tmpContentCategories;
          // The contentCategories text, possibly null, is handed to the list converter, which owns
          // the JSON format.
          _tmpContentCategories = __artifactContentCategoryListTypeConverters.jsonToList(_tmp_1);
          final String _tmpUploadState;
          if (_cursor.isNull(_cursorIndexOfUploadState)) {
            _tmpUploadState = null;
          } else {
            _tmpUploadState = _cursor.getString(_cursorIndexOfUploadState);
          }
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfUploadDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfUploadDate);
          }
          final Date _tmpUploadDate;
          // uploadDate is kept as a nullable Long first, so a NULL column reaches the converter as
          // null instead of as 0.
          _tmpUploadDate = __dateLongTypeConverter.fromTimestamp(_tmp_2);
          final boolean _tmpArchived;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
          _tmpArchived = _tmp_3 != 0;
          final String _tmpIconLocalId;
          if (_cursor.isNull(_cursorIndexOfIconLocalId)) {
            _tmpIconLocalId = null;
          } else {
            _tmpIconLocalId = _cursor.getString(_cursorIndexOfIconLocalId);
          }
          final String _tmpParentArtifactLocalId;
          if (_cursor.isNull(_cursorIndexOfParentArtifactLocalId)) {
            _tmpParentArtifactLocalId = null;
          } else {
            _tmpParentArtifactLocalId = _cursor.getString(_cursorIndexOfParentArtifactLocalId);
          }
          final int _tmpAssociatedArtifactCount;
          _tmpAssociatedArtifactCount = _cursor.getInt(_cursorIndexOfAssociatedArtifactCount);
          final long _tmpTombstoneId;
          _tmpTombstoneId = _cursor.getLong(_cursorIndexOfTombstoneId);
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfDeletionDate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfDeletionDate);
          }
          final Date _tmpDeletionDate;
          _tmpDeletionDate = __dateLongTypeConverter.fromTimestamp(_tmp_4);
          final VisibilityType _tmpVisibility;
          _tmpVisibility = __VisibilityType_stringToEnum(_cursor.getString(_cursorIndexOfVisibility));
          final String _tmpLanguage;
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
          }
          final ArtifactScreeningState _tmpScreeningState;
          _tmpScreeningState = __ArtifactScreeningState_stringToEnum(_cursor.getString(_cursorIndexOfScreeningState));
          final String _tmpUploaderName;
          if (_cursor.isNull(_cursorIndexOfUploaderName)) {
            _tmpUploaderName = null;
          } else {
            _tmpUploaderName = _cursor.getString(_cursorIndexOfUploaderName);
          }
          final String _tmpUploaderCisId;
          if (_cursor.isNull(_cursorIndexOfUploaderCisId)) {
            _tmpUploaderCisId = null;
          } else {
            _tmpUploaderCisId = _cursor.getString(_cursorIndexOfUploaderCisId);
          }
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          final int _tmpSize;
          _tmpSize = _cursor.getInt(_cursorIndexOfSize);
          final String _tmpOriginalFileName;
          if (_cursor.isNull(_cursorIndexOfOriginalFileName)) {
            _tmpOriginalFileName = null;
          } else {
            _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
          }
          final long _tmpLruTime;
          _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
          final SyncStatus _tmpSyncStatus;
          _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
          final int _tmpAttempts;
          _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfLastAttempt)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfLastAttempt);
          }
          final String _tmpPidToTag;
          if (_cursor.isNull(_cursorIndexOfPidToTag)) {
            _tmpPidToTag = null;
          } else {
            _tmpPidToTag = _cursor.getString(_cursorIndexOfPidToTag);
          }
          final Long _tmpServerAlbumId;
          if (_cursor.isNull(_cursorIndexOfServerAlbumId)) {
            _tmpServerAlbumId = null;
          } else {
            _tmpServerAlbumId = _cursor.getLong(_cursorIndexOfServerAlbumId);
          }
          final boolean _tmpIsStory;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsStory);
          _tmpIsStory = _tmp_6 != 0;
          final boolean _tmpIsSource;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsSource);
          _tmpIsSource = _tmp_7 != 0;
          final boolean _tmpIsPortrait;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsPortrait);
          _tmpIsPortrait = _tmp_8 != 0;
          final Long _tmpAttachToArtifact;
          if (_cursor.isNull(_cursorIndexOfAttachToArtifact)) {
            _tmpAttachToArtifact = null;
          } else {
            _tmpAttachToArtifact = _cursor.getLong(_cursorIndexOfAttachToArtifact);
          }
          // The arguments follow the ArtifactEntity constructor order, which differs from reading
          // order only by name. The nullable lastAttempt long is passed directly as _tmp_5, with
          // no Date conversion.
          _item_1 = new ArtifactEntity(_tmpId,_tmpArtifactId,_tmpApid,_tmpIconApid,_tmpType,_tmpUrl,_tmpDeepZoomLiteUrl,_tmpThumbIconUrl,_tmpThumbMobileUrl,_tmpThumbTabletUrl,_tmpThumbUrl,_tmpThumbSquareUrl,_tmpDescription,_tmpTitle,_tmpMimeType,_tmpEditableByCaller,_tmpContributorPatronId,_tmpCategory,_tmpContentCategory,_tmpContentCategories,_tmpUploadState,_tmpUploadDate,_tmpArchived,_tmpIconLocalId,_tmpParentArtifactLocalId,_tmpAssociatedArtifactCount,_tmpTombstoneId,_tmpDeletionDate,_tmpVisibility,_tmpLanguage,_tmpScreeningState,_tmpUploaderName,_tmpUploaderCisId,_tmpFilePath,_tmpHeight,_tmpWidth,_tmpSize,_tmpOriginalFileName,_tmpLruTime,_tmpSyncStatus,_tmpAttempts,_tmp_5,_tmpPidToTag,_tmpServerAlbumId,_tmpIsStory,_tmpIsSource,_tmpIsPortrait,_tmpAttachToArtifact);
          // The built artifact is appended to the caller's list for this key, which is how results
          // reach the maps built in
          // __fetchRelationshipartifactAsorgWelrariaDataPersistenceArtifactArtifactWithAssociations.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in _map, keyed by local list id, with ArtifactWithAssociations entries: every
  // artifact linked to that list through artifactAndListInfoCrossRef, each paired with its own
  // associated artifacts. It must run inside the caller's transaction. It has the same empty-map
  // and 999-key batching rules as the ArtifactEntity loader.
  private void __fetchRelationshipartifactAsorgWelrariaDataPersistenceArtifactArtifactWithAssociations(
      final LongSparseArray<ArrayList<ArtifactWithAssociations>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Uses the same batching as the ArtifactEntity loader: more than 999 list ids are split into
    // chunks of at most 999, and each chunk is handled by a recursive call.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<ArtifactWithAssociations>> _tmpInnerMap = new LongSparseArray<ArrayList<ArtifactWithAssociations>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipartifactAsorgWelrariaDataPersistenceArtifactArtifactWithAssociations(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ArtifactWithAssociations>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipartifactAsorgWelrariaDataPersistenceArtifactArtifactWithAssociations(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins list links to artifacts on localArtifactId and also selects localListId at position
    // 48, which picks the target collection. Column 0 is the artifact's _id, which keys the next
    // level of associates.
    _stringBuilder.append("SELECT `artifact`.`_id` AS `_id`,`artifact`.`artifactId` AS `artifactId`,`artifact`.`apid` AS `apid`,`artifact`.`iconApid` AS `iconApid`,`artifact`.`type` AS `type`,`artifact`.`url` AS `url`,`artifact`.`deepZoomLiteUrl` AS `deepZoomLiteUrl`,`artifact`.`thumbIconUrl` AS `thumbIconUrl`,`artifact`.`thumbMobileUrl` AS `thumbMobileUrl`,`artifact`.`thumbTabletUrl` AS `thumbTabletUrl`,`artifact`.`thumbUrl` AS `thumbUrl`,`artifact`.`thumbSquareUrl` AS `thumbSquareUrl`,`artifact`.`description` AS `description`,`artifact`.`title` AS `title`,`artifact`.`mimeType` AS `mimeType`,`artifact`.`editableByCaller` AS `editableByCaller`,`artifact`.`contributorPatronId` AS `contributorPatronId`,`artifact`.`category` AS `category`,`artifact`.`contentCategory` AS `contentCategory`,`artifact`.`contentCategories` AS `contentCategories`,`artifact`.`uploadState` AS `uploadState`,`artifact`.`uploadDate` AS `uploadDate`,`artifact`.`archived` AS `archived`,`artifact`.`iconLocalId` AS `iconLocalId`,`artifact`.`parentArtifactLocalId` AS `parentArtifactLocalId`,`artifact`.`associatedArtifactCount` AS `associatedArtifactCount`,`artifact`.`tombstoneId` AS `tombstoneId`,`artifact`.`deletionDate` AS `deletionDate`,`artifact`.`visibility` AS `visibility`,`artifact`.`language` AS `language`,`artifact`.`screeningState` AS `screeningState`,`artifact`.`uploaderName` AS `uploaderName`,`artifact`.`uploaderCisId` AS `uploaderCisId`,`artifact`.`filePath` AS `filePath`,`artifact`.`height` AS `height`,`artifact`.`width` AS `width`,`artifact`.`size` AS `size`,`artifact`.`originalFileName` AS `originalFileName`,`artifact`.`lruTime` AS `lruTime`,`artifact`.`syncStatus` AS `syncStatus`,`artifact`.`attempts` AS `attempts`,`artifact`.`lastAttempt` AS `lastAttempt`,`artifact`.`pidToTag` AS `pidToTag`,`artifact`.`serverAlbumId` AS `serverAlbumId`,`artifact`.`isStory` AS `isStory`,`artifact`.`isSource` AS `isSource`,`artifact`.`isPortrait` AS `isPortrait`,`artifact`.`attachToArtifact` AS `attachToArtifact`,_junction.`localListId` FROM `artifactAndListInfoCrossRef` AS _junction INNER JOIN `artifact` ON (_junction.`localArtifactId` = `artifact`.`_id`) WHERE _junction.`localListId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The true argument allows an in-memory copy because this cursor is walked twice, once to
    // gather artifact ids and again to build results.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.localListId
      final int _itemKeyIndex = 48;
      // Maps artifact _id (column 0) to that artifact's associates. For example, links (artifact
      // 3, list 7), (4, 7) and (3, 9) give keys {3, 4}. Artifact 3 appears under both lists but
      // its associates are loaded once.
      final LongSparseArray<ArrayList<ArtifactEntity>> _collectionAssociates = new LongSparseArray<ArrayList<ArtifactEntity>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(0);
        ArrayList<ArtifactEntity> _tmpAssociatesCollection = _collectionAssociates.get(_tmpKey_1);
        if (_tmpAssociatesCollection == null) {
          _tmpAssociatesCollection = new ArrayList<ArtifactEntity>();
          _collectionAssociates.put(_tmpKey_1, _tmpAssociatesCollection);
        }
      }
      // Rewinds after gathering keys so the same rows can be mapped once the associates are
      // loaded.
      _cursor.moveToPosition(-1);
      // Loads the associates for every gathered artifact id before the entries are built. The call
      // runs inside the same transaction because the caller opened one.
      __fetchRelationshipartifactAsorgWelrariaDataPersistenceArtifactArtifactEntity(_collectionAssociates);
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row for a list id outside this batch is skipped. With the example above, list 7
        // receives two entries and list 9 receives one.
        final ArrayList<ArtifactWithAssociations> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ArtifactWithAssociations _item_1;
          final ArtifactEntity _tmpArtifact;
          // The artifact is left null only when all 48 artifact columns are NULL. A row with any
          // non-null artifact column is fully mapped.
          if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30) && _cursor.isNull(31) && _cursor.isNull(32) && _cursor.isNull(33) && _cursor.isNull(34) && _cursor.isNull(35) && _cursor.isNull(36) && _cursor.isNull(37) && _cursor.isNull(38) && _cursor.isNull(39) && _cursor.isNull(40) && _cursor.isNull(41) && _cursor.isNull(42) && _cursor.isNull(43) && _cursor.isNull(44) && _cursor.isNull(45) && _cursor.isNull(46) && _cursor.isNull(47))) {
            final long _tmpId;
            _tmpId = _cursor.getLong(0);
            final Long _tmpArtifactId;
            if (_cursor.isNull(1)) {
              _tmpArtifactId = null;
            } else {
              _tmpArtifactId = _cursor.getLong(1);
            }
            final String _tmpApid;
            if (_cursor.isNull(2)) {
              _tmpApid = null;
            } else {
              _tmpApid = _cursor.getString(2);
            }
            final String _tmpIconApid;
            if (_cursor.isNull(3)) {
              _tmpIconApid = null;
            } else {
              _tmpIconApid = _cursor.getString(3);
            }
            final ArtifactType _tmpType;
            _tmpType = __ArtifactType_stringToEnum(_cursor.getString(4));
            final String _tmpUrl;
            if (_cursor.isNull(5)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(5);
            }
            final String _tmpDeepZoomLiteUrl;
            if (_cursor.isNull(6)) {
              _tmpDeepZoomLiteUrl = null;
            } else {
              _tmpDeepZoomLiteUrl = _cursor.getString(6);
            }
            final String _tmpThumbIconUrl;
            if (_cursor.isNull(7)) {
              _tmpThumbIconUrl = null;
            } else {
              _tmpThumbIconUrl = _cursor.getString(7);
            }
            final String _tmpThumbMobileUrl;
            if (_cursor.isNull(8)) {
              _tmpThumbMobileUrl = null;
            } else {
              _tmpThumbMobileUrl = _cursor.getString(8);
            }
            final String _tmpThumbTabletUrl;
            if (_cursor.isNull(9)) {
              _tmpThumbTabletUrl = null;
            } else {
              _tmpThumbTabletUrl = _cursor.getString(9);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(10)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(10);
            }
            final String _tmpThumbSquareUrl;
            if (_cursor.isNull(11)) {
              _tmpThumbSquareUrl = null;
            } else {
              _tmpThumbSquareUrl = _cursor.getString(11);
            }
            final String _tmpDescription;
            if (_cursor.isNull(12)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(12);
            }
            final String _tmpTitle;
            if (_cursor.isNull(13)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(13);
            }
            final MimeType _tmpMimeType;
            _tmpMimeType = __MimeType_stringToEnum(_cursor.getString(14));
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(15);
            _tmpEditableByCaller = _tmp != 0;
            final long _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getLong(16);
            final ArtifactCategory _tmpCategory;
            _tmpCategory = __ArtifactCategory_stringToEnum(_cursor.getString(17));
            final ArtifactContentCategory _tmpContentCategory;
            _tmpContentCategory = __ArtifactContentCategory_stringToEnum(_cursor.getString(18));
            final String _tmp_1;
            if (_cursor.isNull(19)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(19);
            }
            final List<ArtifactContentCategory> _tmpContentCategories;
            _tmpContentCategories = __artifactContentCategoryListTypeConverters.jsonToList(_tmp_1);
            final String _tmpUploadState;
            if (_cursor.isNull(20)) {
              _tmpUploadState = null;
            } else {
              _tmpUploadState = _cursor.getString(20);
            }
            final Long _tmp_2;
            if (_cursor.isNull(21)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(21);
            }
            final Date _tmpUploadDate;
            _tmpUploadDate = __dateLongTypeConverter.fromTimestamp(_tmp_2);
            final boolean _tmpArchived;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(22);
            _tmpArchived = _tmp_3 != 0;
            final String _tmpIconLocalId;
            if (_cursor.isNull(23)) {
              _tmpIconLocalId = null;
            } else {
              _tmpIconLocalId = _cursor.getString(23);
            }
            final String _tmpParentArtifactLocalId;
            if (_cursor.isNull(24)) {
              _tmpParentArtifactLocalId = null;
            } else {
              _tmpParentArtifactLocalId = _cursor.getString(24);
            }
            final int _tmpAssociatedArtifactCount;
            _tmpAssociatedArtifactCount = _cursor.getInt(25);
            final long _tmpTombstoneId;
            _tmpTombstoneId = _cursor.getLong(26);
            final Long _tmp_4;
            if (_cursor.isNull(27)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(27);
            }
            final Date _tmpDeletionDate;
            _tmpDeletionDate = __dateLongTypeConverter.fromTimestamp(_tmp_4);
            final VisibilityType _tmpVisibility;
            _tmpVisibility = __VisibilityType_stringToEnum(_cursor.getString(28));
            final String _tmpLanguage;
            if (_cursor.isNull(29)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(29);
            }
            final ArtifactScreeningState _tmpScreeningState;
            _tmpScreeningState = __ArtifactScreeningState_stringToEnum(_cursor.getString(30));
            final String _tmpUploaderName;
            if (_cursor.isNull(31)) {
              _tmpUploaderName = null;
            } else {
              _tmpUploaderName = _cursor.getString(31);
            }
            final String _tmpUploaderCisId;
            if (_cursor.isNull(32)) {
              _tmpUploaderCisId = null;
            } else {
              _tmpUploaderCisId = _cursor.getString(32);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(33)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(33);
            }
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(34);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(35);
            final int _tmpSize;
            _tmpSize = _cursor.getInt(36);
            final String _tmpOriginalFileName;
            if (_cursor.isNull(37)) {
              _tmpOriginalFileName = null;
            } else {
              _tmpOriginalFileName = _cursor.getString(37);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(38);
            final SyncStatus _tmpSyncStatus;
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(39));
            final int _tmpAttempts;
            _tmpAttempts = _cursor.getInt(40);
            final Long _tmp_5;
            if (_cursor.isNull(41)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(41);
            }
            final String _tmpPidToTag;
            if (_cursor.isNull(42)) {
              _tmpPidToTag = null;
            } else {
              _tmpPidToTag = _cursor.getString(42);
            }
            final Long _tmpServerAlbumId;
            if (_cursor.isNull(43)) {
              _tmpServerAlbumId = null;
            } else {
              _tmpServerAlbumId = _cursor.getLong(43);
            }
            final boolean _tmpIsStory;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(44);
            _tmpIsStory = _tmp_6 != 0;
            final boolean _tmpIsSource;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(45);
            _tmpIsSource = _tmp_7 != 0;
            final boolean _tmpIsPortrait;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(46);
            _tmpIsPortrait = _tmp_8 != 0;
            final Long _tmpAttachToArtifact;
            if (_cursor.isNull(47)) {
              _tmpAttachToArtifact = null;
            } else {
              _tmpAttachToArtifact = _cursor.getLong(47);
            }
            _tmpArtifact = new ArtifactEntity(_tmpId,_tmpArtifactId,_tmpApid,_tmpIconApid,_tmpType,_tmpUrl,_tmpDeepZoomLiteUrl,_tmpThumbIconUrl,_tmpThumbMobileUrl,_tmpThumbTabletUrl,_tmpThumbUrl,_tmpThumbSquareUrl,_tmpDescription,_tmpTitle,_tmpMimeType,_tmpEditableByCaller,_tmpContributorPatronId,_tmpCategory,_tmpContentCategory,_tmpContentCategories,_tmpUploadState,_tmpUploadDate,_tmpArchived,_tmpIconLocalId,_tmpParentArtifactLocalId,_tmpAssociatedArtifactCount,_tmpTombstoneId,_tmpDeletionDate,_tmpVisibility,_tmpLanguage,_tmpScreeningState,_tmpUploaderName,_tmpUploaderCisId,_tmpFilePath,_tmpHeight,_tmpWidth,_tmpSize,_tmpOriginalFileName,_tmpLruTime,_tmpSyncStatus,_tmpAttempts,_tmp_5,_tmpPidToTag,_tmpServerAlbumId,_tmpIsStory,_tmpIsSource,_tmpIsPortrait,_tmpAttachToArtifact);
          } else {
            _tmpArtifact = null;
          }
          // Artifacts that appear under several lists share one associates collection, because the
          // lookup uses the same artifact _id each time.
          ArrayList<ArtifactEntity> _tmpAssociatesCollection_1 = _collectionAssociates.get(_cursor.getLong(0));
          // This fallback supplies an empty list when no entry exists, so ArtifactWithAssociations
          // never receives a null collection.
          if (_tmpAssociatesCollection_1 == null) {
            _tmpAssociatesCollection_1 = new ArrayList<ArtifactEntity>();
          }
          // Pairs the artifact, which may be null if all its columns were NULL, with its
          // associates. The entry is then appended to the collection of the list given by column
          // 48.
          _item_1 = new ArtifactWithAssociations(_tmpArtifact,_tmpAssociatesCollection_1);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closing the cursor here lets the caller's later steps reuse the connection. The pooled
      // query object acquired above is not released in this finally block.
      _cursor.close();
    }
  }
}
