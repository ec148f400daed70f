/*
 * Stores and reads ArtifactEventEntity rows in the artifactEvent table through a RoomDatabase.
 * Writes use three adapters built in the constructor: insert the whole row, delete by id, and
 * update by id. Two shared statements clear the table or reset lruTime on every row. Each write
 * runs in its own begin/commit/end transaction on Room's coroutine executor, while reads bind
 * their arguments, run a query, and rebuild entities column by column. artifactCategory is stored
 * as text and hasBeenSeen as an integer, and the two private converters at the end must accept the
 * same names so a stored category reads back as the same constant.
 */
package org.welraria.data.persistence.widget.discovery;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import kotlin.jvm.functions.Function1;

import org.welraria.shared.constants.memories.ArtifactCategory;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArtifactEventDao_Impl extends ArtifactEventDao {
  // The single database handle shared by every adapter, shared statement and query here;
  // transactions, cursors and executors all come from it.
  private final RoomDatabase __db;

  // Reused for both insert overloads; its INSERT OR ABORT makes a constraint conflict fail the
  // statement, which then propagates and rolls back the surrounding transaction.
  private final EntityInsertionAdapter<ArtifactEventEntity> __insertionAdapterOfArtifactEventEntity;

  // Matches rows on id alone, so every other field of the entity passed to delete is ignored.
  private final EntityDeletionOrUpdateAdapter<ArtifactEventEntity> __deletionAdapterOfArtifactEventEntity;

  // Rewrites all twelve columns of the row whose id equals the entity's id; fields left null in
  // the entity overwrite stored values with NULL.
  private final EntityDeletionOrUpdateAdapter<ArtifactEventEntity> __updateAdapterOfArtifactEventEntity;

  // Compiled once and lent out through acquire/release, so concurrent callers either reuse it or
  // get a fresh statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Same acquire/release sharing as the delete-all statement, for the statement that resets
  // lruTime.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  public ArtifactEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArtifactEventEntity = new EntityInsertionAdapter<ArtifactEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders are filled by position in bind below, so adding or reordering a
        // column means changing both this list and every bind index.
        return "INSERT OR ABORT INTO `artifactEvent` (`id`,`personId`,`personLifespan`,`personName`,`personGender`,`contributorCisId`,`contributorContactName`,`artifactCategory`,`artifactId`,`attachedTime`,`hasBeenSeen`,`lruTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtifactEventEntity value) {
        // Each nullable string field binds SQL NULL instead of calling bindString with null; the
        // same pattern repeats for parameters 2 to 10.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPersonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPersonId());
        }
        if (value.getPersonLifespan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPersonLifespan());
        }
        if (value.getPersonName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPersonName());
        }
        if (value.getPersonGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPersonGender());
        }
        if (value.getContributorCisId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContributorCisId());
        }
        if (value.getContributorContactName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContributorContactName());
        }
        // The category is stored as its constant's name, so IMAGE binds the text "IMAGE" and a
        // null category binds NULL.
        final String _tmp;
        _tmp = __ArtifactCategory_enumToString(value.getArtifactCategory());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getArtifactId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArtifactId());
        }
        if (value.getAttachedTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAttachedTime());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read paths turn
        // any nonzero value back into true.
        final int _tmp_1;
        _tmp_1 = value.getHasBeenSeen() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        // lruTime is a primitive long, so it is always bound and never NULL.
        stmt.bindLong(12, value.getLruTime());
      }
    };
    this.__deletionAdapterOfArtifactEventEntity = new EntityDeletionOrUpdateAdapter<ArtifactEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `artifactEvent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtifactEventEntity value) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so deleting such an entity
        // removes zero rows.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfArtifactEventEntity = new EntityDeletionOrUpdateAdapter<ArtifactEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: once among the SET values and once as the WHERE key, which is why
        // bind fills thirteen parameters for twelve columns.
        return "UPDATE OR ABORT `artifactEvent` SET `id` = ?,`personId` = ?,`personLifespan` = ?,`personName` = ?,`personGender` = ?,`contributorCisId` = ?,`contributorContactName` = ?,`artifactCategory` = ?,`artifactId` = ?,`attachedTime` = ?,`hasBeenSeen` = ?,`lruTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtifactEventEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPersonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPersonId());
        }
        if (value.getPersonLifespan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPersonLifespan());
        }
        if (value.getPersonName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPersonName());
        }
        if (value.getPersonGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPersonGender());
        }
        if (value.getContributorCisId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContributorCisId());
        }
        if (value.getContributorContactName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContributorContactName());
        }
        final String _tmp;
        _tmp = __ArtifactCategory_enumToString(value.getArtifactCategory());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getArtifactId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArtifactId());
        }
        if (value.getAttachedTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAttachedTime());
        }
        final int _tmp_1;
        _tmp_1 = value.getHasBeenSeen() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getLruTime());
        // Parameter 13 is the WHERE key; it binds the same id as parameter 1, so the matched row
        // keeps its id and a null id matches nothing.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed in one statement.
        final String _query = "DELETE FROM artifactEvent";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only lruTime changes; every row stays in the table with its other columns untouched.
        final String _query = "UPDATE artifactEvent SET lruTime = 0";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ArtifactEventEntity event,
      final Continuation<? super Long> continuation) {
    // The true flag marks this work as transactional, so Room runs the callable on its transaction
    // executor and suspends the caller until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          // Returns the SQLite row id of the newly inserted row, boxed as a Long for the
          // suspending caller.
          final Long _result = __insertionAdapterOfArtifactEventEntity.insertAndReturnId(event);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends ArtifactEventEntity> events,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in under one transaction, so a failure on any element also undoes
          // the elements inserted before it; an empty list commits nothing.
          __insertionAdapterOfArtifactEventEntity.insert(events);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final ArtifactEventEntity event,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows the statement affected: 1 when a row with that id
          // existed, otherwise 0.
          final Integer _total = __deletionAdapterOfArtifactEventEntity.handle(event);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<? extends ArtifactEventEntity> events,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete once per element and sums the counts; for three events
          // of which two ids exist the result is 2.
          final Integer _total = __deletionAdapterOfArtifactEventEntity.handleMultiple(events);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ArtifactEventEntity event,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The result is the affected-row count, so 0 tells the caller no row had this entity's
          // id and nothing was written.
          final Integer _total = __updateAdapterOfArtifactEventEntity.handle(event);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends ArtifactEventEntity> events,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Counts are summed over the list inside one transaction; if any element fails, all
          // earlier updates in the list roll back too.
          final Integer _total = __updateAdapterOfArtifactEventEntity.handleMultiple(events);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final ArtifactEventEntity event, final Continuation<? super Long> p1) {
    // withTransaction wraps the base upsert so whatever reads and writes it performs commit or
    // roll back together and no other writer can interleave.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Long>, Object>() {
      @Override
      public Object invoke(Continuation<? super Long> __cont) {
        // The qualified super call runs the base class's body rather than this override, which
        // would otherwise call itself forever.
        return ArtifactEventDao_Impl.super.upsert(event, __cont);
      }
    }, p1);
  }

  @Override
  public Object upsert(final List<ArtifactEventEntity> events,
      final Continuation<? super List<Long>> p1) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<Long>> __cont) {
        // Same wrapping as the single-entity upsert; the list's results are produced by the base
        // class inside the one transaction.
        return ArtifactEventDao_Impl.super.upsert(events, __cont);
      }
    }, p1);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in finally after
        // endTransaction, so it returns to the shared pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object expireAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, transact and release order as deleteAll, applied to the statement that
        // zeroes lruTime.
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
  public Object getArtifactEvent(final String artifactEventId,
      final Continuation<? super ArtifactEventEntity> continuation) {
    final String _sql = "SELECT * FROM artifactEvent WHERE id = ?";
    // Takes a pooled query object with one argument slot; it must be released after the cursor
    // closes, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so the query matches no row and the method yields null.
    if (artifactEventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, artifactEventId);
    }
    // The signal ties the query to the calling coroutine, so cancelling the caller can stop a
    // query in flight.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a plain read, so it runs on Room's query executor rather than inside a
    // transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ArtifactEventEntity>() {
      @Override
      public ArtifactEventEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * leaves column order to the table definition, so each index is looked up by
          // name; getColumnIndexOrThrow fails fast if a column is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfPersonLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "personLifespan");
          final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "personName");
          final int _cursorIndexOfPersonGender = CursorUtil.getColumnIndexOrThrow(_cursor, "personGender");
          final int _cursorIndexOfContributorCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorCisId");
          final int _cursorIndexOfContributorContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorContactName");
          final int _cursorIndexOfArtifactCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactCategory");
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfAttachedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "attachedTime");
          final int _cursorIndexOfHasBeenSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBeenSeen");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final ArtifactEventEntity _result;
          // Only the first returned row is used; when no row matches, moveToFirst is false and the
          // result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpPersonId;
            if (_cursor.isNull(_cursorIndexOfPersonId)) {
              _tmpPersonId = null;
            } else {
              _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
            }
            final String _tmpPersonLifespan;
            if (_cursor.isNull(_cursorIndexOfPersonLifespan)) {
              _tmpPersonLifespan = null;
            } else {
              _tmpPersonLifespan = _cursor.getString(_cursorIndexOfPersonLifespan);
            }
            final String _tmpPersonName;
            if (_cursor.isNull(_cursorIndexOfPersonName)) {
              _tmpPersonName = null;
            } else {
              _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
            }
            final String _tmpPersonGender;
            if (_cursor.isNull(_cursorIndexOfPersonGender)) {
              _tmpPersonGender = null;
            } else {
              _tmpPersonGender = _cursor.getString(_cursorIndexOfPersonGender);
            }
            final String _tmpContributorCisId;
            if (_cursor.isNull(_cursorIndexOfContributorCisId)) {
              _tmpContributorCisId = null;
            } else {
              _tmpContributorCisId = _cursor.getString(_cursorIndexOfContributorCisId);
            }
            final String _tmpContributorContactName;
            if (_cursor.isNull(_cursorIndexOfContributorContactName)) {
              _tmpContributorContactName = null;
            } else {
              _tmpContributorContactName = _cursor.getString(_cursorIndexOfContributorContactName);
            }
            final ArtifactCategory _tmpArtifactCategory;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfArtifactCategory)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfArtifactCategory);
            }
            // A NULL column stays a null category, while text naming no known constant throws
            // IllegalArgumentException and aborts the whole read.
            _tmpArtifactCategory = __ArtifactCategory_stringToEnum(_tmp);
            final String _tmpArtifactId;
            if (_cursor.isNull(_cursorIndexOfArtifactId)) {
              _tmpArtifactId = null;
            } else {
              _tmpArtifactId = _cursor.getString(_cursorIndexOfArtifactId);
            }
            final String _tmpAttachedTime;
            if (_cursor.isNull(_cursorIndexOfAttachedTime)) {
              _tmpAttachedTime = null;
            } else {
              _tmpAttachedTime = _cursor.getString(_cursorIndexOfAttachedTime);
            }
            final boolean _tmpHasBeenSeen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasBeenSeen);
            // Any nonzero stored integer counts as seen, so both 1 and 2 read as true and only 0
            // reads as false.
            _tmpHasBeenSeen = _tmp_1 != 0;
            final long _tmpLruTime;
            // Read as a primitive with no null check, matching the insert path, which always binds
            // a value.
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new ArtifactEventEntity(_tmpId,_tmpPersonId,_tmpPersonLifespan,_tmpPersonName,_tmpPersonGender,_tmpContributorCisId,_tmpContributorContactName,_tmpArtifactCategory,_tmpArtifactId,_tmpAttachedTime,_tmpHasBeenSeen,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released in finally so both are returned
          // even when conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFirstArtifactEvent(
      final Continuation<? super ArtifactEventEntity> continuation) {
    // Explicit aliases fix the column order, which lets the code below read by positions 0 to 11
    // instead of looking names up; LIMIT 1 without ORDER BY leaves which row comes first up to
    // SQLite.
    final String _sql = "SELECT `artifactEvent`.`id` AS `id`, `artifactEvent`.`personId` AS `personId`, `artifactEvent`.`personLifespan` AS `personLifespan`, `artifactEvent`.`personName` AS `personName`, `artifactEvent`.`personGender` AS `personGender`, `artifactEvent`.`contributorCisId` AS `contributorCisId`, `artifactEvent`.`contributorContactName` AS `contributorContactName`, `artifactEvent`.`artifactCategory` AS `artifactCategory`, `artifactEvent`.`artifactId` AS `artifactId`, `artifactEvent`.`attachedTime` AS `attachedTime`, `artifactEvent`.`hasBeenSeen` AS `hasBeenSeen`, `artifactEvent`.`lruTime` AS `lruTime` FROM artifactEvent LIMIT 1";
    // Zero argument slots, since this query binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ArtifactEventEntity>() {
      @Override
      public ArtifactEventEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ArtifactEventEntity _result;
          // An empty table makes moveToFirst false, and the method then yields null rather than
          // throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            // Position 0 is id because it comes first in the SELECT list; changing that list means
            // renumbering every index down to 11.
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpPersonId;
            if (_cursor.isNull(1)) {
              _tmpPersonId = null;
            } else {
              _tmpPersonId = _cursor.getString(1);
            }
            final String _tmpPersonLifespan;
            if (_cursor.isNull(2)) {
              _tmpPersonLifespan = null;
            } else {
              _tmpPersonLifespan = _cursor.getString(2);
            }
            final String _tmpPersonName;
            if (_cursor.isNull(3)) {
              _tmpPersonName = null;
            } else {
              _tmpPersonName = _cursor.getString(3);
            }
            final String _tmpPersonGender;
            if (_cursor.isNull(4)) {
              _tmpPersonGender = null;
            } else {
              _tmpPersonGender = _cursor.getString(4);
            }
            final String _tmpContributorCisId;
            if (_cursor.isNull(5)) {
              _tmpContributorCisId = null;
            } else {
              _tmpContributorCisId = _cursor.getString(5);
            }
            final String _tmpContributorContactName;
            if (_cursor.isNull(6)) {
              _tmpContributorContactName = null;
            } else {
              _tmpContributorContactName = _cursor.getString(6);
            }
            final ArtifactCategory _tmpArtifactCategory;
            final String _tmp;
            if (_cursor.isNull(7)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(7);
            }
            // Same conversion as in getArtifactEvent: NULL becomes a null category and
            // unrecognized text throws.
            _tmpArtifactCategory = __ArtifactCategory_stringToEnum(_tmp);
            final String _tmpArtifactId;
            if (_cursor.isNull(8)) {
              _tmpArtifactId = null;
            } else {
              _tmpArtifactId = _cursor.getString(8);
            }
            final String _tmpAttachedTime;
            if (_cursor.isNull(9)) {
              _tmpAttachedTime = null;
            } else {
              _tmpAttachedTime = _cursor.getString(9);
            }
            final boolean _tmpHasBeenSeen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(10);
            // Nonzero means seen, so a stored 1 yields true.
            _tmpHasBeenSeen = _tmp_1 != 0;
            final long _tmpLruTime;
            // Position 11 is lruTime, the last alias in the SELECT.
            _tmpLruTime = _cursor.getLong(11);
            _result = new ArtifactEventEntity(_tmpId,_tmpPersonId,_tmpPersonLifespan,_tmpPersonName,_tmpPersonGender,_tmpContributorCisId,_tmpContributorContactName,_tmpArtifactCategory,_tmpArtifactId,_tmpAttachedTime,_tmpHasBeenSeen,_tmpLruTime);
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

  @Override
  public Object getArtifactEvents(
      final Continuation<? super List<ArtifactEventEntity>> continuation) {
    // The same twelve aliased columns with no LIMIT and no ORDER BY, so every row comes back in
    // whatever order SQLite returns them.
    final String _sql = "SELECT `artifactEvent`.`id` AS `id`, `artifactEvent`.`personId` AS `personId`, `artifactEvent`.`personLifespan` AS `personLifespan`, `artifactEvent`.`personName` AS `personName`, `artifactEvent`.`personGender` AS `personGender`, `artifactEvent`.`contributorCisId` AS `contributorCisId`, `artifactEvent`.`contributorContactName` AS `contributorContactName`, `artifactEvent`.`artifactCategory` AS `artifactCategory`, `artifactEvent`.`artifactId` AS `artifactId`, `artifactEvent`.`attachedTime` AS `attachedTime`, `artifactEvent`.`hasBeenSeen` AS `hasBeenSeen`, `artifactEvent`.`lruTime` AS `lruTime` FROM artifactEvent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ArtifactEventEntity>>() {
      @Override
      public List<ArtifactEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Capacity is preset to the row count; an empty table gives an empty list, never null.
          final List<ArtifactEventEntity> _result = new ArrayList<ArtifactEventEntity>(_cursor.getCount());
          // A fresh cursor sits before the first row, so the first moveToNext lands on row 0 and
          // the loop ends after the last row.
          while (_cursor.moveToNext()) {
            final ArtifactEventEntity _item;
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpPersonId;
            if (_cursor.isNull(1)) {
              _tmpPersonId = null;
            } else {
              _tmpPersonId = _cursor.getString(1);
            }
            final String _tmpPersonLifespan;
            if (_cursor.isNull(2)) {
              _tmpPersonLifespan = null;
            } else {
              _tmpPersonLifespan = _cursor.getString(2);
            }
            final String _tmpPersonName;
            if (_cursor.isNull(3)) {
              _tmpPersonName = null;
            } else {
              _tmpPersonName = _cursor.getString(3);
            }
            final String _tmpPersonGender;
            if (_cursor.isNull(4)) {
              _tmpPersonGender = null;
            } else {
              _tmpPersonGender = _cursor.getString(4);
            }
            final String _tmpContributorCisId;
            if (_cursor.isNull(5)) {
              _tmpContributorCisId = null;
            } else {
              _tmpContributorCisId = _cursor.getString(5);
            }
            final String _tmpContributorContactName;
            if (_cursor.isNull(6)) {
              _tmpContributorContactName = null;
            } else {
              _tmpContributorContactName = _cursor.getString(6);
            }
            final ArtifactCategory _tmpArtifactCategory;
            final String _tmp;
            if (_cursor.isNull(7)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(7);
            }
            // One bad category string throws and discards the rows already collected, since the
            // exception leaves the loop.
            _tmpArtifactCategory = __ArtifactCategory_stringToEnum(_tmp);
            final String _tmpArtifactId;
            if (_cursor.isNull(8)) {
              _tmpArtifactId = null;
            } else {
              _tmpArtifactId = _cursor.getString(8);
            }
            final String _tmpAttachedTime;
            if (_cursor.isNull(9)) {
              _tmpAttachedTime = null;
            } else {
              _tmpAttachedTime = _cursor.getString(9);
            }
            final boolean _tmpHasBeenSeen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(10);
            _tmpHasBeenSeen = _tmp_1 != 0;
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(11);
            _item = new ArtifactEventEntity(_tmpId,_tmpPersonId,_tmpPersonLifespan,_tmpPersonName,_tmpPersonGender,_tmpContributorCisId,_tmpContributorContactName,_tmpArtifactCategory,_tmpArtifactId,_tmpAttachedTime,_tmpHasBeenSeen,_tmpLruTime);
            // Rows are appended in cursor order, so the list mirrors the order SQLite returned.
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

  // Returns an empty list because category conversion is done by the private methods below instead
  // of by separate converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  // Maps each constant to its own name, so UNKNOWN becomes "UNKNOWN"; null passes through as null
  // so the bind code can store NULL.
  private String __ArtifactCategory_enumToString(final ArtifactCategory _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case UNKNOWN:
        return "UNKNOWN";
      case AUDIO:
        return "AUDIO";
      case DOCUMENT:
        return "DOCUMENT";
      case IMAGE:
        return "IMAGE";
      case PORTRAIT:
        return "PORTRAIT";
      case VIDEO:
        return "VIDEO";
      case STORY:
        return "STORY";
      case TEXT:
        return "TEXT";
      case PDF:
        return "PDF";
      case OBITUARY:
        return "OBITUARY";
      case ANY:
        return "ANY";
      default:
        // Reached only by a constant with no case above, so adding a constant to ArtifactCategory
        // without a case here makes every write of that value throw.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverses the mapping in enumToString by exact, case-sensitive match, so "VIDEO" gives VIDEO
  // while "video" throws; null passes through as null.
  private ArtifactCategory __ArtifactCategory_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "ANY":
        return ArtifactCategory.ANY;
      case "PDF":
        return ArtifactCategory.PDF;
      case "TEXT":
        return ArtifactCategory.TEXT;
      case "AUDIO":
        return ArtifactCategory.AUDIO;
      case "IMAGE":
        return ArtifactCategory.IMAGE;
      case "STORY":
        return ArtifactCategory.STORY;
      case "VIDEO":
        return ArtifactCategory.VIDEO;
      case "UNKNOWN":
        return ArtifactCategory.UNKNOWN;
      case "OBITUARY":
        return ArtifactCategory.OBITUARY;
      case "PORTRAIT":
        return ArtifactCategory.PORTRAIT;
      case "DOCUMENT":
        return ArtifactCategory.DOCUMENT;
      default:
        // Any text outside the eleven names, such as a value written by other code, throws here
        // and fails the read that met it.
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
