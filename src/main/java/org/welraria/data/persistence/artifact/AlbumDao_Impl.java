/*
 * Stores albums, per-album artifact-list info rows and the links between those rows and artifacts
 * in a Room database, and reads them back as entities. Writes go through Room insertion, deletion
 * and update adapters or through reusable single-statement objects, and each write is wrapped in
 * its own transaction. Suspending calls are dispatched by CoroutinesRoom, and a few methods hand
 * off to the parent class inside Room's withTransaction. Reads map cursor columns to AlbumEntity,
 * AlbumArtifactListInfoEntity or ArtifactEntity, turning stored numbers and strings back into
 * Date, boolean, enum and list values. The list readers run a second query over the
 * cross-reference table to attach each list row's artifacts, and the Flow readers run again
 * whenever Room reports a change to the tables they name.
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
public final class AlbumDao_Impl extends AlbumDao {
  // The one database that every adapter, shared statement and query in this class runs against; it
  // also owns the transactions that each method opens and ends.
  private final RoomDatabase __db;

  // Inserts one album row per entity and can report the new row id; both insert overloads for
  // AlbumEntity use it.
  private final EntityInsertionAdapter<AlbumEntity> __insertionAdapterOfAlbumEntity;

  // Inserts list-info rows; only the single-entity insert for AlbumArtifactListInfoEntity uses it.
  private final EntityInsertionAdapter<AlbumArtifactListInfoEntity> __insertionAdapterOfAlbumArtifactListInfoEntity;

  // Writes artifact-to-list links with INSERT OR REPLACE; the single and the batch cross-reference
  // inserts share it.
  private final EntityInsertionAdapter<AlbumArtifactListInfoCrossRef> __insertionAdapterOfAlbumArtifactListInfoCrossRef;

  // Deletes albums by their _id alone; no other field of the passed entity is read.
  private final EntityDeletionOrUpdateAdapter<AlbumEntity> __deletionAdapterOfAlbumEntity;

  // Rewrites every album column of the row whose _id matches the entity's _id.
  private final EntityDeletionOrUpdateAdapter<AlbumEntity> __updateAdapterOfAlbumEntity;

  // Rewrites albumId and lruTime of the list-info row matched by _id.
  private final EntityDeletionOrUpdateAdapter<AlbumArtifactListInfoEntity> __updateAdapterOfAlbumArtifactListInfoEntity;

  // Turns a Date into a nullable Long timestamp for storage and back again on reads; it serves
  // album creation dates and artifact upload and deletion dates.
  private final DateLongTypeConverter __dateLongTypeConverter = new DateLongTypeConverter();

  // Parses the stored contentCategories text of an artifact row into a list of
  // ArtifactContentCategory; only the relation loader at the end of the class uses it.
  private final ArtifactContentCategoryListTypeConverters __artifactContentCategoryListTypeConverters = new ArtifactContentCategoryListTypeConverters();

  // Each shared statement below holds one fixed SQL string. acquire hands out a prepared statement
  // and release gives it back, so every method that takes one releases it in a finally block, even
  // when the SQL throws.
  private final SharedSQLiteStatement __preparedStmtOfExpireAlbumByServerId;

  private final SharedSQLiteStatement __preparedStmtOfExpireAllAlbums;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAlbumByServerId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAlbums;

  private final SharedSQLiteStatement __preparedStmtOfRemoveArtifactFromAlbum;

  private final SharedSQLiteStatement __preparedStmtOfExpireListByServerAlbumId;

  private final SharedSQLiteStatement __preparedStmtOfExpireAllLists;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCrossRefs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLists;

  // Builds every adapter and shared statement once, against the given database. Nothing runs SQL
  // here; the objects only supply their text and binding rules for later calls.
  public AlbumDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlbumEntity = new EntityInsertionAdapter<AlbumEntity>(__db) {
      @Override
      public String createQuery() {
        // An _id of 0 is bound through nullif as NULL, so SQLite picks the key if _id is the
        // table's integer primary key; any other _id is written as given. OR ABORT makes a key or
        // constraint clash throw, and the caller's transaction then rolls back.
        return "INSERT OR ABORT INTO `album` (`albumId`,`name`,`editableByCaller`,`restrictionState`,`contributorPatronId`,`creationDatetime`,`thumbUrl`,`thumbSquareUrl`,`artifactCount`,`lruTime`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumEntity value) {
        // Bind indexes 1 to 11 follow the column list in createQuery. Reordering one side without
        // the other writes values into the wrong columns.
        stmt.bindLong(1, value.getAlbumId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        // SQLite has no boolean type, so editableByCaller is stored as 1 for true and 0 for false;
        // the readers below treat any non-zero value as true.
        _tmp = value.getEditableByCaller() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getRestrictionState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRestrictionState());
        }
        stmt.bindLong(5, value.getContributorPatronId());
        // A null creation date comes back from the converter as null and is bound as SQL NULL
        // rather than as a number.
        final Long _tmp_1 = __dateLongTypeConverter.dateToTimestamp(value.getCreationDatetime());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbUrl());
        }
        if (value.getThumbSquareUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbSquareUrl());
        }
        stmt.bindLong(9, value.getArtifactCount());
        stmt.bindLong(10, value.getLruTime());
        // Bound last to fill the eleventh placeholder, the one wrapped in nullif, so a 0 here asks
        // the database for a key.
        stmt.bindLong(11, value.get_id());
      }
    };
    this.__insertionAdapterOfAlbumArtifactListInfoEntity = new EntityInsertionAdapter<AlbumArtifactListInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule as the album insert: a list-info entity with _id 0 gets its key from
        // the database, and insertAndReturnId hands that key back to the caller.
        return "INSERT OR ABORT INTO `albumArtifactListInfo` (`albumId`,`lruTime`,`_id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumArtifactListInfoEntity value) {
        stmt.bindLong(1, value.getAlbumId());
        stmt.bindLong(2, value.getLruTime());
        stmt.bindLong(3, value.get_id());
      }
    };
    this.__insertionAdapterOfAlbumArtifactListInfoCrossRef = new EntityInsertionAdapter<AlbumArtifactListInfoCrossRef>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row's unique or primary key
        // replaces that row instead of failing. Re-linking an artifact therefore does not abort on
        // a key clash.
        return "INSERT OR REPLACE INTO `albumArtifactListInfoCrossRef` (`localArtifactId`,`localAlbumListInfoId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumArtifactListInfoCrossRef value) {
        stmt.bindLong(1, value.getLocalArtifactId());
        stmt.bindLong(2, value.getLocalAlbumListInfoId());
      }
    };
    this.__deletionAdapterOfAlbumEntity = new EntityDeletionOrUpdateAdapter<AlbumEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on _id only; an _id that matches no row deletes nothing, and the count the
        // caller receives is 0.
        return "DELETE FROM `album` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfAlbumEntity = new EntityDeletionOrUpdateAdapter<AlbumEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, including _id, is overwritten. OR ABORT makes a constraint clash throw
        // instead of changing the row.
        return "UPDATE OR ABORT `album` SET `albumId` = ?,`name` = ?,`editableByCaller` = ?,`restrictionState` = ?,`contributorPatronId` = ?,`creationDatetime` = ?,`thumbUrl` = ?,`thumbSquareUrl` = ?,`artifactCount` = ?,`lruTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumEntity value) {
        stmt.bindLong(1, value.getAlbumId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        _tmp = value.getEditableByCaller() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getRestrictionState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRestrictionState());
        }
        stmt.bindLong(5, value.getContributorPatronId());
        final Long _tmp_1 = __dateLongTypeConverter.dateToTimestamp(value.getCreationDatetime());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbUrl());
        }
        if (value.getThumbSquareUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbSquareUrl());
        }
        stmt.bindLong(9, value.getArtifactCount());
        stmt.bindLong(10, value.getLruTime());
        // Placeholder 11 sets _id and placeholder 12 selects the row. Both take the entity's _id,
        // so an update keeps the row on its key and changes only the row with that _id.
        stmt.bindLong(11, value.get_id());
        stmt.bindLong(12, value.get_id());
      }
    };
    this.__updateAdapterOfAlbumArtifactListInfoEntity = new EntityDeletionOrUpdateAdapter<AlbumArtifactListInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Same pattern for list info: placeholders 3 and 4 both carry the entity's _id, so only
        // albumId and lruTime actually change.
        return "UPDATE OR ABORT `albumArtifactListInfo` SET `albumId` = ?,`lruTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumArtifactListInfoEntity value) {
        stmt.bindLong(1, value.getAlbumId());
        stmt.bindLong(2, value.getLruTime());
        stmt.bindLong(3, value.get_id());
        stmt.bindLong(4, value.get_id());
      }
    };
    this.__preparedStmtOfExpireAlbumByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets lruTime to 0 on every album row that carries the given server albumId; other
        // columns and other rows are untouched.
        final String _query = "UPDATE album SET lruTime = 0 WHERE albumId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAllAlbums = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this sets lruTime to 0 on all album rows at once.
        final String _query = "UPDATE album SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAlbumByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the server albumId column, not on the local _id, so it removes every album
        // row that carries that id.
        final String _query = "DELETE FROM album WHERE albumId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAlbums = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the album table. This statement does not touch list-info or cross-reference
        // rows.
        final String _query = "DELETE FROM album";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveArtifactFromAlbum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the list-info key and the second is the artifact key.
        // removeArtifactFromAlbum binds them in that order, so passing its two arguments the other
        // way round targets a different pair.
        final String _query = "DELETE FROM albumArtifactListInfoCrossRef WHERE localAlbumListInfoId = ? AND localArtifactId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireListByServerAlbumId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the album expiry, this acts on the list-info table. It matches that table's
        // albumId column, which holds the server album id, not the row's local _id.
        final String _query = "UPDATE albumArtifactListInfo SET lruTime = 0 WHERE albumId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAllLists = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets lruTime to 0 on every list-info row.
        final String _query = "UPDATE albumArtifactListInfo SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCrossRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Drops every artifact-to-list link; the artifact rows and the list-info rows remain.
        final String _query = "DELETE FROM albumArtifactListInfoCrossRef";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllLists = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Drops every list-info row. This statement does not remove links in the cross-reference
        // table.
        final String _query = "DELETE FROM albumArtifactListInfo";
        return _query;
      }
    };
  }

  // Suspends until the row is written, then yields the id from insertAndReturnId.
  // CoroutinesRoom.execute with true runs the callable on Room's transaction dispatcher; if the
  // calling thread already holds a transaction, it runs the callable directly.
  @Override
  public Object insert(final AlbumEntity item, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Every write below uses this begin, mark, end pattern. endTransaction in the finally
        // block commits only if setTransactionSuccessful ran, so an exception rolls the work back
        // and still closes the transaction.
        __db.beginTransaction();
        try {
          // An OR ABORT clash throws here, which skips the success mark and so rolls the insert
          // back.
          final Long _result = __insertionAdapterOfAlbumEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts the whole list in one transaction, so one failing row also discards the rows inserted
  // before it. An empty list writes nothing and still returns Unit.
  @Override
  public Object insert(final List<? extends AlbumEntity> items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAlbumEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Yields the new list-info row id. That id is the key that cross-reference rows hold in
  // localAlbumListInfoId.
  @Override
  public Object insert(final AlbumArtifactListInfoEntity albumArtifactListInfoEntity,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfAlbumArtifactListInfoEntity.insertAndReturnId(albumArtifactListInfoEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Links one artifact to one list-info row, following the OR REPLACE rule of the adapter.
  @Override
  public Object insertAlbumArtifactInfoCrossRef(final AlbumArtifactListInfoCrossRef crossRef,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAlbumArtifactListInfoCrossRef.insert(crossRef);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Batch form of the link insert: all links are written in one transaction, and any failure
  // discards every one of them.
  @Override
  public Object insertAlbumArtifactInfoCrossRefs(final List<AlbumArtifactListInfoCrossRef> crossRef,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAlbumArtifactListInfoCrossRef.insert(crossRef);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Yields the number of rows removed, which is 0 when no row has the entity's _id.
  @Override
  public Object delete(final AlbumEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds this entity's _id into the DELETE and returns the count of rows that
          // statement affected.
          final int _total = __deletionAdapterOfAlbumEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Yields the total number of rows removed across the list; only entities whose _id matched a row
  // add to it.
  @Override
  public Object delete(final List<? extends AlbumEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __deletionAdapterOfAlbumEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Yields the number of rows changed, which is 0 when the entity's _id matches no row; no row is
  // inserted in that case.
  @Override
  public Object update(final AlbumEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfAlbumEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Adds up the changed-row counts of all entities within one transaction; if one update throws,
  // the others roll back too.
  @Override
  public Object update(final List<? extends AlbumEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfAlbumEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Unlike the album updates, this ignores the row count from handle and returns Unit, so the
  // caller cannot tell whether any row matched.
  @Override
  public Object update(final AlbumArtifactListInfoEntity albumArtifactListInfoEntity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAlbumArtifactListInfoEntity.handle(albumArtifactListInfoEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final AlbumEntity item, final Continuation<? super Long> $completion) {
    // withTransaction runs the parent class's upsert inside one Room transaction, so all database
    // calls it makes commit together, or roll back together if it throws. Its result is passed
    // through unchanged.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<AlbumEntity> items,
      final Continuation<? super List<Long>> $completion) {
    // List form of the same wrapping; the List of Long that the parent yields comes back as it is.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(items, __cont), $completion);
  }

  @Override
  public Object insertAll(final AlbumEntity[] albumEntities,
      final Continuation<? super List<AlbumEntity>> $completion) {
    // Runs the parent's insertAll inside one transaction and passes on the List of AlbumEntity
    // that it yields.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.insertAll(albumEntities, __cont), $completion);
  }

  @Override
  public Object expireAlbumByServerId(final long serverAlbumId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The server id is bound to placeholder 1 before the try. The update then runs in its own
        // transaction, and the outer finally releases the statement even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAlbumByServerId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, serverAlbumId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfExpireAlbumByServerId.release(_stmt);
        }
      }
    }, continuation);
  }

  // No arguments to bind; the statement sets lruTime to 0 on every album in a single transaction.
  @Override
  public Object expireAllAlbums(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAllAlbums.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfExpireAllAlbums.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes by server albumId, not by local _id, and reports no count; an id that matches nothing
  // simply deletes nothing.
  @Override
  public Object deleteAlbumByServerId(final long serverAlbumId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlbumByServerId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, serverAlbumId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAlbumByServerId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking, not suspending: the delete and its transaction run on the calling thread.
  @Override
  public void deleteAllAlbums() {
    // Room's guard for blocking calls. It throws IllegalStateException when the call comes from a
    // suspending transaction's coroutine on a thread that does not hold that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAlbums.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllAlbums.release(_stmt);
    }
  }

  // Removes the link between one list-info row and one artifact, matching both by local key; other
  // links of either one remain.
  @Override
  public Object removeArtifactFromAlbum(final long localAlbumId, final long localArtifactId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveArtifactFromAlbum.acquire();
        int _argIndex = 1;
        // localAlbumId is compared with localAlbumListInfoId, so the value passed must be the
        // list-info row's _id.
        _stmt.bindLong(_argIndex, localAlbumId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localArtifactId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveArtifactFromAlbum.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets lruTime to 0 on the list-info rows for one server album id, inside their own transaction.
  @Override
  public Object expireListByServerAlbumId(final long serverAlbumId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireListByServerAlbumId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, serverAlbumId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfExpireListByServerAlbumId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking counterpart of the list expiry; it has the same thread guard as deleteAllAlbums and
  // sets lruTime to 0 on every list-info row.
  @Override
  public void expireAllLists() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAllLists.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfExpireAllLists.release(_stmt);
    }
  }

  // Blocking; it empties the cross-reference table. Every list then loads with an empty artifact
  // list until new links are inserted.
  @Override
  public void deleteAllCrossRefs() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCrossRefs.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllCrossRefs.release(_stmt);
    }
  }

  // Blocking; it removes only list-info rows. Links that pointed at those rows are cleared only by
  // also calling deleteAllCrossRefs.
  @Override
  public void deleteAllLists() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLists.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllLists.release(_stmt);
    }
  }

  // Yields the first album row with the given server albumId, or null when none matches. With no
  // ORDER BY, SQLite decides which row comes first when several match.
  @Override
  public Object getAlbumByServerId(final long albumId,
      final Continuation<? super AlbumEntity> continuation) {
    final String _sql = "SELECT * FROM album WHERE albumId = ?";
    // The statement comes from Room's pool. It is released in the finally block after the cursor
    // closes, so it serves exactly one query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    // The signal lets coroutine cancellation stop the query while it runs; false for inTransaction
    // sends the work to Room's query dispatcher.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AlbumEntity>() {
      @Override
      public AlbumEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * leaves the column order to the table, so each index is looked up by name; a
          // column missing from the result makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "editableByCaller");
          final int _cursorIndexOfRestrictionState = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictionState");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfCreationDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDatetime");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfThumbSquareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbSquareUrl");
          final int _cursorIndexOfArtifactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactCount");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final AlbumEntity _result;
          // moveToFirst is false on an empty result, which leads to the null branch below.
          if(_cursor.moveToFirst()) {
            final long _tmpAlbumId;
            _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
            // Any non-zero stored value reads as true, matching the 1 or 0 that the adapters
            // write.
            _tmpEditableByCaller = _tmp != 0;
            final String _tmpRestrictionState;
            if (_cursor.isNull(_cursorIndexOfRestrictionState)) {
              _tmpRestrictionState = null;
            } else {
              _tmpRestrictionState = _cursor.getString(_cursorIndexOfRestrictionState);
            }
            final long _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getLong(_cursorIndexOfContributorPatronId);
            final Date _tmpCreationDatetime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreationDatetime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDatetime);
            }
            // A NULL column stays null through the converter, so creationDatetime can be null in
            // the result.
            _tmpCreationDatetime = __dateLongTypeConverter.fromTimestamp(_tmp_1);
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
            final long _tmpArtifactCount;
            _tmpArtifactCount = _cursor.getLong(_cursorIndexOfArtifactCount);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            // _id is not a constructor argument. It is set afterwards so that the entity carries
            // its local key into later update and delete calls.
            _result = new AlbumEntity(_tmpAlbumId,_tmpName,_tmpEditableByCaller,_tmpRestrictionState,_tmpContributorPatronId,_tmpCreationDatetime,_tmpThumbUrl,_tmpThumbSquareUrl,_tmpArtifactCount,_tmpLruTime);
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOf_id);
            _result.set_id(_tmp_2);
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

  // Reads every album row, in no stated order, into a new list. An empty table yields an empty
  // list, never null.
  @Override
  public Object getMyAlbums(final Continuation<? super List<AlbumEntity>> continuation) {
    // The columns are aliased in a fixed order, which is what makes the hard-coded indexes 0 to 10
    // below line up; adding a column means renumbering them.
    final String _sql = "SELECT `album`.`albumId` AS `albumId`, `album`.`name` AS `name`, `album`.`editableByCaller` AS `editableByCaller`, `album`.`restrictionState` AS `restrictionState`, `album`.`contributorPatronId` AS `contributorPatronId`, `album`.`creationDatetime` AS `creationDatetime`, `album`.`thumbUrl` AS `thumbUrl`, `album`.`thumbSquareUrl` AS `thumbSquareUrl`, `album`.`artifactCount` AS `artifactCount`, `album`.`lruTime` AS `lruTime`, `album`.`_id` AS `_id` FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AlbumEntity>>() {
      @Override
      public List<AlbumEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlbumId = 0;
          final int _cursorIndexOfName = 1;
          final int _cursorIndexOfEditableByCaller = 2;
          final int _cursorIndexOfRestrictionState = 3;
          final int _cursorIndexOfContributorPatronId = 4;
          final int _cursorIndexOfCreationDatetime = 5;
          final int _cursorIndexOfThumbUrl = 6;
          final int _cursorIndexOfThumbSquareUrl = 7;
          final int _cursorIndexOfArtifactCount = 8;
          final int _cursorIndexOfLruTime = 9;
          final int _cursorIndexOf_id = 10;
          // getCount sets the list's capacity up front, and the loop then adds one entity per row.
          final List<AlbumEntity> _result = new ArrayList<AlbumEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlbumEntity _item;
            final long _tmpAlbumId;
            _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
            _tmpEditableByCaller = _tmp != 0;
            final String _tmpRestrictionState;
            if (_cursor.isNull(_cursorIndexOfRestrictionState)) {
              _tmpRestrictionState = null;
            } else {
              _tmpRestrictionState = _cursor.getString(_cursorIndexOfRestrictionState);
            }
            final long _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getLong(_cursorIndexOfContributorPatronId);
            final Date _tmpCreationDatetime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreationDatetime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDatetime);
            }
            _tmpCreationDatetime = __dateLongTypeConverter.fromTimestamp(_tmp_1);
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
            final long _tmpArtifactCount;
            _tmpArtifactCount = _cursor.getLong(_cursorIndexOfArtifactCount);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item = new AlbumEntity(_tmpAlbumId,_tmpName,_tmpEditableByCaller,_tmpRestrictionState,_tmpContributorPatronId,_tmpCreationDatetime,_tmpThumbUrl,_tmpThumbSquareUrl,_tmpArtifactCount,_tmpLruTime);
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOf_id);
            _item.set_id(_tmp_2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Emits the album list once, and again after each change Room records to the album table. Each
  // emission uses the same mapping as getMyAlbums.
  @Override
  public Flow<List<AlbumEntity>> getMyAlbumsFlow() {
    final String _sql = "SELECT `album`.`albumId` AS `albumId`, `album`.`name` AS `name`, `album`.`editableByCaller` AS `editableByCaller`, `album`.`restrictionState` AS `restrictionState`, `album`.`contributorPatronId` AS `contributorPatronId`, `album`.`creationDatetime` AS `creationDatetime`, `album`.`thumbUrl` AS `thumbUrl`, `album`.`thumbSquareUrl` AS `thumbSquareUrl`, `album`.`artifactCount` AS `artifactCount`, `album`.`lruTime` AS `lruTime`, `album`.`_id` AS `_id` FROM album";
    // Unlike the one-shot reads, this statement is reused for every emission. It is released only
    // in the callable's finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array decides which writes trigger a new emission; a write to any table not listed
    // causes none.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"album"}, new Callable<List<AlbumEntity>>() {
      @Override
      public List<AlbumEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlbumId = 0;
          final int _cursorIndexOfName = 1;
          final int _cursorIndexOfEditableByCaller = 2;
          final int _cursorIndexOfRestrictionState = 3;
          final int _cursorIndexOfContributorPatronId = 4;
          final int _cursorIndexOfCreationDatetime = 5;
          final int _cursorIndexOfThumbUrl = 6;
          final int _cursorIndexOfThumbSquareUrl = 7;
          final int _cursorIndexOfArtifactCount = 8;
          final int _cursorIndexOfLruTime = 9;
          final int _cursorIndexOf_id = 10;
          final List<AlbumEntity> _result = new ArrayList<AlbumEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlbumEntity _item;
            final long _tmpAlbumId;
            _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
            _tmpEditableByCaller = _tmp != 0;
            final String _tmpRestrictionState;
            if (_cursor.isNull(_cursorIndexOfRestrictionState)) {
              _tmpRestrictionState = null;
            } else {
              _tmpRestrictionState = _cursor.getString(_cursorIndexOfRestrictionState);
            }
            final long _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getLong(_cursorIndexOfContributorPatronId);
            final Date _tmpCreationDatetime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreationDatetime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDatetime);
            }
            _tmpCreationDatetime = __dateLongTypeConverter.fromTimestamp(_tmp_1);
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
            final long _tmpArtifactCount;
            _tmpArtifactCount = _cursor.getLong(_cursorIndexOfArtifactCount);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item = new AlbumEntity(_tmpAlbumId,_tmpName,_tmpEditableByCaller,_tmpRestrictionState,_tmpContributorPatronId,_tmpCreationDatetime,_tmpThumbUrl,_tmpThumbSquareUrl,_tmpArtifactCount,_tmpLruTime);
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOf_id);
            _item.set_id(_tmp_2);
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

  // Yields the list-info row for a server album id together with the artifacts linked to it, or
  // null when no row matches. The list query and the artifact query run in one transaction, so
  // both see the same data.
  @Override
  public Object getAlbumArtifactList(final long serverAlbumId,
      final Continuation<? super AlbumArtifactList> continuation) {
    final String _sql = "SELECT * FROM albumArtifactListInfo WHERE albumId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverAlbumId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // true runs this on the transaction dispatcher, which the callable needs because it begins its
    // own transaction.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<AlbumArtifactList>() {
      @Override
      public AlbumArtifactList call() throws Exception {
        __db.beginTransaction();
        try {
          final AlbumArtifactList _result;
          // true lets Room copy the result into memory when needed, since the rows are walked
          // twice: once for keys and once to build the entity.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Maps each list-info _id to the artifact list to be filled. For example, rows with
            // _id 5 and 9 put keys 5 and 9 here, each with an empty list, and these keys are what
            // the relation loader asks for.
            final LongSparseArray<ArrayList<ArtifactEntity>> _collectionArtifact = new LongSparseArray<ArrayList<ArtifactEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOf_id);
              ArrayList<ArtifactEntity> _tmpRelation = _collectionArtifact.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<ArtifactEntity>();
                _collectionArtifact.put(_tmpKey, _tmpRelation);
              }
            }
            // Rewinds to before the first row, so moveToFirst below starts over after the key
            // pass.
            _cursor.moveToPosition(-1);
            // Fills the lists held in the map in place. A key with no links keeps its empty list.
            __fetchRelationshipArtifactAsorgWelrariaDataPersistenceArtifactArtifactEntity(_collectionArtifact);
            // Only the first row becomes the result; any further rows serve only as keys in the
            // pass above.
            if (_cursor.moveToFirst()) {
              final AlbumArtifactListInfoEntity _tmpList;
              // The info entity is null only when albumId, lruTime and _id are all NULL; one
              // non-null value among them is enough to build it.
              if (! (_cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOf_id))) {
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                _tmpList = new AlbumArtifactListInfoEntity(_tmpAlbumId,_tmpLruTime);
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOf_id);
                _tmpList.set_id(_tmp_1);
              }  else  {
                _tmpList = null;
              }
              final ArrayList<ArtifactEntity> _tmpArtifactsCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOf_id);
              // The first pass put this key in the map, so the lookup normally finds a list; the
              // fallback gives an empty list when the key is absent.
              _tmpArtifactsCollection = _collectionArtifact.get(_tmpKey_1);
              final List<ArtifactEntity> _tmpArtifacts;
              if (_tmpArtifactsCollection != null) {
                _tmpArtifacts = _tmpArtifactsCollection;
              } else {
                _tmpArtifacts = new ArrayList<ArtifactEntity>();
              }
              // The result pairs the info entity, possibly null, with a non-null artifact list.
              _result = new AlbumArtifactList(_tmpList,_tmpArtifacts);
            } else {
              _result = null;
            }
            // Marked successful even when the result is null, since the transaction only reads.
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

  // Flow form of getAlbumArtifactList. It runs the same two-step load again after changes to the
  // cross-reference, artifact or list-info tables, so adding or removing a link, or editing a
  // linked artifact, emits a new value.
  @Override
  public Flow<AlbumArtifactList> getAlbumArtifactListFlow(final long serverAlbumId) {
    final String _sql = "SELECT * FROM albumArtifactListInfo WHERE albumId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverAlbumId);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"albumArtifactListInfoCrossRef","artifact","albumArtifactListInfo"}, new Callable<AlbumArtifactList>() {
      @Override
      public AlbumArtifactList call() throws Exception {
        __db.beginTransaction();
        try {
          final AlbumArtifactList _result;
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final LongSparseArray<ArrayList<ArtifactEntity>> _collectionArtifact = new LongSparseArray<ArrayList<ArtifactEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOf_id);
              ArrayList<ArtifactEntity> _tmpRelation = _collectionArtifact.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<ArtifactEntity>();
                _collectionArtifact.put(_tmpKey, _tmpRelation);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipArtifactAsorgWelrariaDataPersistenceArtifactArtifactEntity(_collectionArtifact);
            if (_cursor.moveToFirst()) {
              final AlbumArtifactListInfoEntity _tmpList;
              if (! (_cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfLruTime) && _cursor.isNull(_cursorIndexOf_id))) {
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                final long _tmpLruTime;
                _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                _tmpList = new AlbumArtifactListInfoEntity(_tmpAlbumId,_tmpLruTime);
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOf_id);
                _tmpList.set_id(_tmp_1);
              }  else  {
                _tmpList = null;
              }
              final ArrayList<ArtifactEntity> _tmpArtifactsCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOf_id);
              _tmpArtifactsCollection = _collectionArtifact.get(_tmpKey_1);
              final List<ArtifactEntity> _tmpArtifacts;
              if (_tmpArtifactsCollection != null) {
                _tmpArtifacts = _tmpArtifactsCollection;
              } else {
                _tmpArtifacts = new ArrayList<ArtifactEntity>();
              }
              _result = new AlbumArtifactList(_tmpList,_tmpArtifacts);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed on each run; the statement is kept for the next emission
            // and released in finalize.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Yields only the list-info row for a server album id, without its artifacts, or null when none
  // matches.
  @Override
  public Object getAlbumArtifactListInfo(final long serverAlbumId,
      final Continuation<? super AlbumArtifactListInfoEntity> continuation) {
    final String _sql = "SELECT * FROM albumArtifactListInfo WHERE albumId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverAlbumId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AlbumArtifactListInfoEntity>() {
      @Override
      public AlbumArtifactListInfoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final AlbumArtifactListInfoEntity _result;
          // Unlike the relation readers, this builds the entity without the all-NULL check and
          // reads albumId and lruTime directly.
          if(_cursor.moveToFirst()) {
            final long _tmpAlbumId;
            _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new AlbumArtifactListInfoEntity(_tmpAlbumId,_tmpLruTime);
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOf_id);
            _result.set_id(_tmp);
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

  // Empty because both converters this class uses are created by its own field initialisers rather
  // than passed in from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Turns a stored constant name back into an ArtifactType, and null stays null. Matching is exact
  // and case-sensitive, so "PHOTO" gives ArtifactType.PHOTO, while "photo" or any name not listed
  // here throws IllegalArgumentException and fails the whole read.
  private ArtifactType stringToArtifactType(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "PHOTO": {
        return ArtifactType.PHOTO;
      }
      case "PDF": {
        return ArtifactType.PDF;
      }
      case "STORY": {
        return ArtifactType.STORY;
      }
      case "AUDIO": {
        return ArtifactType.AUDIO;
      }
      case "UNKNOWN": {
        return ArtifactType.UNKNOWN;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }}
  }

  // Same contract for MimeType: each listed name maps to the constant of the same name, null maps
  // to null, and anything else throws.
  private MimeType stringToMimeType(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "TIFF": {
        return MimeType.TIFF;
      }
      case "MPG": {
        return MimeType.MPG;
      }
      case "PNG": {
        return MimeType.PNG;
      }
      case "VORBIS": {
        return MimeType.VORBIS;
      }
      case "AU_SND": {
        return MimeType.AU_SND;
      }
      case "UNKNOWN": {
        return MimeType.UNKNOWN;
      }
      case "WAV": {
        return MimeType.WAV;
      }
      case "ALL": {
        return MimeType.ALL;
      }
      case "JPEG": {
        return MimeType.JPEG;
      }
      case "MP3": {
        return MimeType.MP3;
      }
      case "OGG": {
        return MimeType.OGG;
      }
      case "MID_RMI": {
        return MimeType.MID_RMI;
      }
      case "MP4_AUDIO": {
        return MimeType.MP4_AUDIO;
      }
      case "PDF": {
        return MimeType.PDF;
      }
      case "LINEAR_PCM": {
        return MimeType.LINEAR_PCM;
      }
      case "M3U": {
        return MimeType.M3U;
      }
      case "HTML": {
        return MimeType.HTML;
      }
      case "BMP_WINDOWS": {
        return MimeType.BMP_WINDOWS;
      }
      case "REAL_RA": {
        return MimeType.REAL_RA;
      }
      case "PLAIN": {
        return MimeType.PLAIN;
      }
      case "BMP": {
        return MimeType.BMP;
      }
      case "M4A": {
        return MimeType.M4A;
      }
      case "X_M4A": {
        return MimeType.X_M4A;
      }
      case "BMP_MS": {
        return MimeType.BMP_MS;
      }
      case "AIF": {
        return MimeType.AIF;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }}
  }

  // Same mapping for ArtifactCategory. The caller reads the column with getString and no null
  // check, so a NULL column arrives here as null and returns null.
  private ArtifactCategory stringToArtifactCategory(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "DOCUMENT": {
        return ArtifactCategory.DOCUMENT;
      }
      case "ANY": {
        return ArtifactCategory.ANY;
      }
      case "PDF": {
        return ArtifactCategory.PDF;
      }
      case "STORY": {
        return ArtifactCategory.STORY;
      }
      case "VIDEO": {
        return ArtifactCategory.VIDEO;
      }
      case "AUDIO": {
        return ArtifactCategory.AUDIO;
      }
      case "OBITUARY": {
        return ArtifactCategory.OBITUARY;
      }
      case "IMAGE": {
        return ArtifactCategory.IMAGE;
      }
      case "UNKNOWN": {
        return ArtifactCategory.UNKNOWN;
      }
      case "TEXT": {
        return ArtifactCategory.TEXT;
      }
      case "PORTRAIT": {
        return ArtifactCategory.PORTRAIT;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }}
  }

  // Same mapping for the single contentCategory column; the contentCategories list column goes
  // through the list converter instead.
  private ArtifactContentCategory stringToArtifactContentCategory(
      final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "ANY": {
        return ArtifactContentCategory.ANY;
      }
      case "DOCUMENT": {
        return ArtifactContentCategory.DOCUMENT;
      }
      case "STORY": {
        return ArtifactContentCategory.STORY;
      }
      case "OBITUARY": {
        return ArtifactContentCategory.OBITUARY;
      }
      case "UNKNOWN": {
        return ArtifactContentCategory.UNKNOWN;
      }
      case "PHOTO": {
        return ArtifactContentCategory.PHOTO;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }}
  }

  // Only PRIVATE and PUBLIC are accepted; any other stored visibility string makes the artifact
  // read throw.
  private VisibilityType stringToVisibilityType(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "PRIVATE": {
        return VisibilityType.PRIVATE;
      }
      case "PUBLIC": {
        return VisibilityType.PUBLIC;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }}
  }

  // Maps screening-state names to constants. The switch cases are in no particular order, so the
  // order here tells nothing about the order of states.
  private ArtifactScreeningState stringToArtifactScreeningState(
      final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "SECOND_DONE": {
        return ArtifactScreeningState.SECOND_DONE;
      }
      case "FIFTH_DONE": {
        return ArtifactScreeningState.FIFTH_DONE;
      }
      case "RESTRICTED": {
        return ArtifactScreeningState.RESTRICTED;
      }
      case "FIRST_SCREENING": {
        return ArtifactScreeningState.FIRST_SCREENING;
      }
      case "SIXTH_DONE": {
        return ArtifactScreeningState.SIXTH_DONE;
      }
      case "APPROVED": {
        return ArtifactScreeningState.APPROVED;
      }
      case "THIRD_SCREENING": {
        return ArtifactScreeningState.THIRD_SCREENING;
      }
      case "FOURTH_SCREENING": {
        return ArtifactScreeningState.FOURTH_SCREENING;
      }
      case "SEVENTH_DONE": {
        return ArtifactScreeningState.SEVENTH_DONE;
      }
      case "FIFTH_SCREENING": {
        return ArtifactScreeningState.FIFTH_SCREENING;
      }
      case "ESCALATE": {
        return ArtifactScreeningState.ESCALATE;
      }
      case "SIXTH_SCREENING": {
        return ArtifactScreeningState.SIXTH_SCREENING;
      }
      case "UNSCREENED": {
        return ArtifactScreeningState.UNSCREENED;
      }
      case "EIGHTH_SCREENING": {
        return ArtifactScreeningState.EIGHTH_SCREENING;
      }
      case "THIRD_DONE": {
        return ArtifactScreeningState.THIRD_DONE;
      }
      case "FOURTH_DONE": {
        return ArtifactScreeningState.FOURTH_DONE;
      }
      case "SECOND_SCREENING": {
        return ArtifactScreeningState.SECOND_SCREENING;
      }
      case "FIRST_DONE": {
        return ArtifactScreeningState.FIRST_DONE;
      }
      case "EIGHTH_DONE": {
        return ArtifactScreeningState.EIGHTH_DONE;
      }
      case "SEVENTH_SCREENING": {
        return ArtifactScreeningState.SEVENTH_SCREENING;
      }
      case "UNKNOWN": {
        return ArtifactScreeningState.UNKNOWN;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }}
  }

  // Maps sync-status names; as with the other mappers, any value outside the seven listed throws.
  private SyncStatus stringToSyncStatus(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "DELETE": {
        return SyncStatus.DELETE;
      }
      case "TEMP_DELETE": {
        return SyncStatus.TEMP_DELETE;
      }
      case "EDIT": {
        return SyncStatus.EDIT;
      }
      case "NEW": {
        return SyncStatus.NEW;
      }
      case "SYNCED": {
        return SyncStatus.SYNCED;
      }
      case "TEMP_EDIT": {
        return SyncStatus.TEMP_EDIT;
      }
      case "TEMP_NEW": {
        return SyncStatus.TEMP_NEW;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }}
  }

  // Fills each list in _map with the artifacts linked to its list-info key through the
  // cross-reference table. The keys become bind parameters of one IN query, so when there are more
  // keys than Room allows, the method recurses on chunks.
  private void __fetchRelationshipArtifactAsorgWelrariaDataPersistenceArtifactArtifactEntity(
      final LongSparseArray<ArrayList<ArtifactEntity>> _map) {
    // No keys means no query, and the lists are left as they are.
    if (_map.isEmpty()) {
      return;
    }
    // Above the bind limit, keys are copied into chunk maps of at most the limit, and a recursive
    // call loads each chunk. With a limit of 999, 2,500 keys run as chunks of 999, 999 and 502.
    // The chunk maps hold the same ArrayList objects as _map, so filling a chunk fills the
    // caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<ArtifactEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ArtifactEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is loaded right away and replaced by a new empty map, which keeps each
        // query within the limit.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipArtifactAsorgWelrariaDataPersistenceArtifactArtifactEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ArtifactEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Loads the last partial chunk. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no extra call is made.
      if(_tmpIndex > 0) {
        __fetchRelationshipArtifactAsorgWelrariaDataPersistenceArtifactArtifactEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The 48 artifact columns come first, at fixed positions 0 to 47, followed by the junction's
    // localAlbumListInfoId. The inner join keeps only links whose artifact row exists.
    _stringBuilder.append("SELECT `artifact`.`_id` AS `_id`,`artifact`.`artifactId` AS `artifactId`,`artifact`.`apid` AS `apid`,`artifact`.`iconApid` AS `iconApid`,`artifact`.`type` AS `type`,`artifact`.`url` AS `url`,`artifact`.`deepZoomLiteUrl` AS `deepZoomLiteUrl`,`artifact`.`thumbIconUrl` AS `thumbIconUrl`,`artifact`.`thumbMobileUrl` AS `thumbMobileUrl`,`artifact`.`thumbTabletUrl` AS `thumbTabletUrl`,`artifact`.`thumbUrl` AS `thumbUrl`,`artifact`.`thumbSquareUrl` AS `thumbSquareUrl`,`artifact`.`description` AS `description`,`artifact`.`title` AS `title`,`artifact`.`mimeType` AS `mimeType`,`artifact`.`editableByCaller` AS `editableByCaller`,`artifact`.`contributorPatronId` AS `contributorPatronId`,`artifact`.`category` AS `category`,`artifact`.`contentCategory` AS `contentCategory`,`artifact`.`contentCategories` AS `contentCategories`,`artifact`.`uploadState` AS `uploadState`,`artifact`.`uploadDate` AS `uploadDate`,`artifact`.`archived` AS `archived`,`artifact`.`iconLocalId` AS `iconLocalId`,`artifact`.`parentArtifactLocalId` AS `parentArtifactLocalId`,`artifact`.`associatedArtifactCount` AS `associatedArtifactCount`,`artifact`.`tombstoneId` AS `tombstoneId`,`artifact`.`deletionDate` AS `deletionDate`,`artifact`.`visibility` AS `visibility`,`artifact`.`language` AS `language`,`artifact`.`screeningState` AS `screeningState`,`artifact`.`uploaderName` AS `uploaderName`,`artifact`.`uploaderCisId` AS `uploaderCisId`,`artifact`.`filePath` AS `filePath`,`artifact`.`height` AS `height`,`artifact`.`width` AS `width`,`artifact`.`size` AS `size`,`artifact`.`originalFileName` AS `originalFileName`,`artifact`.`lruTime` AS `lruTime`,`artifact`.`syncStatus` AS `syncStatus`,`artifact`.`attempts` AS `attempts`,`artifact`.`lastAttempt` AS `lastAttempt`,`artifact`.`pidToTag` AS `pidToTag`,`artifact`.`serverAlbumId` AS `serverAlbumId`,`artifact`.`isStory` AS `isStory`,`artifact`.`isSource` AS `isSource`,`artifact`.`isPortrait` AS `isPortrait`,`artifact`.`attachToArtifact` AS `attachToArtifact`,_junction.`localAlbumListInfoId` FROM `albumArtifactListInfoCrossRef` AS _junction INNER JOIN `artifact` ON (_junction.`localArtifactId` = `artifact`.`_id`) WHERE _junction.`localAlbumListInfoId` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key, so the IN list has exactly _inputSize entries, matching
    // _argCount.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys sorted, so they are bound in ascending order; the order has
    // no effect on which rows come back.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.localAlbumListInfoId
      final int _itemKeyIndex = 48;
      // Artifact column positions follow the SELECT list exactly; changing that list means
      // renumbering these indexes and _itemKeyIndex together.
      final int _cursorIndexOf_id = 0;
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
      // Each result row is one link. An artifact linked to several of the requested lists is built
      // once per link, as separate objects in each list.
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        // The junction key tells which list in _map this artifact row belongs to.
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ArtifactEntity> _tmpRelation = _map.get(_tmpKey);
        // The IN clause returns only requested keys, so this check normally passes; a row whose
        // key is absent is skipped.
        if (_tmpRelation != null) {
          final ArtifactEntity _item_1;
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOf_id);
          final Long _tmpArtifactId;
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
          final String _tmp_1;
          // Enum columns are read with no isNull check; a NULL reaches the mapper as null, and the
          // entity's type is then null.
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
          _tmpType = stringToArtifactType(_tmp_1);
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
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfMimeType);
          _tmpMimeType = stringToMimeType(_tmp_2);
          final boolean _tmpEditableByCaller;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfEditableByCaller);
          _tmpEditableByCaller = _tmp_3 != 0;
          final long _tmpContributorPatronId;
          _tmpContributorPatronId = _cursor.getLong(_cursorIndexOfContributorPatronId);
          final ArtifactCategory _tmpCategory;
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfCategory);
          _tmpCategory = stringToArtifactCategory(_tmp_4);
          final ArtifactContentCategory _tmpContentCategory;
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfContentCategory);
          _tmpContentCategory = stringToArtifactContentCategory(_tmp_5);
          final List<ArtifactContentCategory> _tmpContentCategories;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfContentCategories)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfContentCategories);
          }
          // The stored text goes to the list converter as it is, including null when the column is
          // NULL.
          _tmpContentCategories = __artifactContentCategoryListTypeConverters.jsonToList(_tmp_6);
          final String _tmpUploadState;
          if (_cursor.isNull(_cursorIndexOfUploadState)) {
            _tmpUploadState = null;
          } else {
            _tmpUploadState = _cursor.getString(_cursorIndexOfUploadState);
          }
          final Date _tmpUploadDate;
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfUploadDate)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfUploadDate);
          }
          // Upload and deletion dates go through the same Date converter as album creation dates,
          // so NULL becomes a null Date.
          _tmpUploadDate = __dateLongTypeConverter.fromTimestamp(_tmp_7);
          final boolean _tmpArchived;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfArchived);
          _tmpArchived = _tmp_8 != 0;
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
          // Integer columns such as this count, height, width and size are read without a null
          // check.
          _tmpAssociatedArtifactCount = _cursor.getInt(_cursorIndexOfAssociatedArtifactCount);
          final long _tmpTombstoneId;
          _tmpTombstoneId = _cursor.getLong(_cursorIndexOfTombstoneId);
          final Date _tmpDeletionDate;
          final Long _tmp_9;
          if (_cursor.isNull(_cursorIndexOfDeletionDate)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getLong(_cursorIndexOfDeletionDate);
          }
          _tmpDeletionDate = __dateLongTypeConverter.fromTimestamp(_tmp_9);
          final VisibilityType _tmpVisibility;
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfVisibility);
          _tmpVisibility = stringToVisibilityType(_tmp_10);
          final String _tmpLanguage;
          if (_cursor.isNull(_cursorIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
          }
          final ArtifactScreeningState _tmpScreeningState;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfScreeningState);
          _tmpScreeningState = stringToArtifactScreeningState(_tmp_11);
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
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfSyncStatus);
          _tmpSyncStatus = stringToSyncStatus(_tmp_12);
          final int _tmpAttempts;
          _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
          final Long _tmpLastAttempt;
          if (_cursor.isNull(_cursorIndexOfLastAttempt)) {
            _tmpLastAttempt = null;
          } else {
            _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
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
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsStory);
          _tmpIsStory = _tmp_13 != 0;
          final boolean _tmpIsSource;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsSource);
          _tmpIsSource = _tmp_14 != 0;
          final boolean _tmpIsPortrait;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfIsPortrait);
          _tmpIsPortrait = _tmp_15 != 0;
          final Long _tmpAttachToArtifact;
          if (_cursor.isNull(_cursorIndexOfAttachToArtifact)) {
            _tmpAttachToArtifact = null;
          } else {
            _tmpAttachToArtifact = _cursor.getLong(_cursorIndexOfAttachToArtifact);
          }
          // _tmp, the artifact's local _id, is the first constructor argument, so unlike the album
          // entities no setter call follows.
          _item_1 = new ArtifactEntity(_tmp,_tmpArtifactId,_tmpApid,_tmpIconApid,_tmpType,_tmpUrl,_tmpDeepZoomLiteUrl,_tmpThumbIconUrl,_tmpThumbMobileUrl,_tmpThumbTabletUrl,_tmpThumbUrl,_tmpThumbSquareUrl,_tmpDescription,_tmpTitle,_tmpMimeType,_tmpEditableByCaller,_tmpContributorPatronId,_tmpCategory,_tmpContentCategory,_tmpContentCategories,_tmpUploadState,_tmpUploadDate,_tmpArchived,_tmpIconLocalId,_tmpParentArtifactLocalId,_tmpAssociatedArtifactCount,_tmpTombstoneId,_tmpDeletionDate,_tmpVisibility,_tmpLanguage,_tmpScreeningState,_tmpUploaderName,_tmpUploaderCisId,_tmpFilePath,_tmpHeight,_tmpWidth,_tmpSize,_tmpOriginalFileName,_tmpLruTime,_tmpSyncStatus,_tmpAttempts,_tmpLastAttempt,_tmpPidToTag,_tmpServerAlbumId,_tmpIsStory,_tmpIsSource,_tmpIsPortrait,_tmpAttachToArtifact);
          // Appends to the list object owned by the caller's map, which is how the artifacts reach
          // getAlbumArtifactList and its Flow form.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
