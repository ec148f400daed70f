/*
 * Stores OpportunityEntity objects in the opportunity table, one row per personId, and rebuilds
 * them from rows. Each write is compiled once in the constructor into an insertion, deletion or
 * update adapter or a shared statement. Each suspend method passes its work to
 * CoroutinesRoom.execute, so it runs off the caller's thread and resumes the Continuation with the
 * result. Writes run between beginTransaction and endTransaction and commit only when
 * setTransactionSuccessful is reached. Columns with no direct SQLite type are converted on the way
 * in and out: booleans become 1 or 0, and the TempleType goes through the two private converters
 * at the end of the class.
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

import org.welraria.data.persistence.widget.discovery.TempleType;

/**
 * Data access for the opportunity table, keyed by personId. The temple type is stored by its
 * constant name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OpportunityDao_Impl extends OpportunityDao {
  // Database shared by all adapters, statements and queries of this DAO.
  private final RoomDatabase __db;

  // Used by both insert overloads; an existing personId makes the insert abort and throw, so
  // callers that want replace-or-insert use upsert or update.
  private final EntityInsertionAdapter<OpportunityEntity> __insertionAdapterOfOpportunityEntity;

  // Finds the row by personId alone; the other fields of the passed entity are not bound.
  private final EntityDeletionOrUpdateAdapter<OpportunityEntity> __deletionAdapterOfOpportunityEntity;

  // Rewrites all seven columns of the row matched by personId.
  private final EntityDeletionOrUpdateAdapter<OpportunityEntity> __updateAdapterOfOpportunityEntity;

  // Compiled once; acquire and release bracket each use, so the same statement serves later calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Sets lruTime to 0 on every row in a single statement.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  public OpportunityDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOpportunityEntity = new EntityInsertionAdapter<OpportunityEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `opportunity` (`personId`,`recordPriority`,`closeness`,`hasRecord`,`hasTemple`,`templeType`,`lruTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpportunityEntity value) {
        // A null personId is bound as SQL NULL.
        if (value.getPersonId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPersonId());
        }
        stmt.bindLong(2, value.getRecordPriority());
        // closeness is bound as a double and read back with getDouble.
        stmt.bindDouble(3, value.getCloseness());
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        final int _tmp = value.getHasRecord() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.getHasTemple() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getTempleType() == null) {
          stmt.bindNull(6);
        } else {
          // The enum is stored by name: TempleType.READY is written as the text READY.
          stmt.bindString(6, __TempleType_enumToString(value.getTempleType()));
        }
        // lruTime is stored as a 64-bit integer; expireAll resets it to 0.
        stmt.bindLong(7, value.getLruTime());
      }
    };
    this.__deletionAdapterOfOpportunityEntity = new EntityDeletionOrUpdateAdapter<OpportunityEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `opportunity` WHERE `personId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpportunityEntity value) {
        // With a null personId the WHERE clause compares to NULL, which is never true in SQL, so
        // nothing is deleted and the count is 0.
        if (value.getPersonId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPersonId());
        }
      }
    };
    this.__updateAdapterOfOpportunityEntity = new EntityDeletionOrUpdateAdapter<OpportunityEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `opportunity` SET `personId` = ?,`recordPriority` = ?,`closeness` = ?,`hasRecord` = ?,`hasTemple` = ?,`templeType` = ?,`lruTime` = ? WHERE `personId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpportunityEntity value) {
        if (value.getPersonId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPersonId());
        }
        stmt.bindLong(2, value.getRecordPriority());
        stmt.bindDouble(3, value.getCloseness());
        final int _tmp = value.getHasRecord() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.getHasTemple() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getTempleType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __TempleType_enumToString(value.getTempleType()));
        }
        stmt.bindLong(7, value.getLruTime());
        // The eighth value selects the row to update and equals the first, so personId itself
        // never changes; a null personId matches no row.
        if (value.getPersonId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPersonId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM opportunity";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE opportunity SET lruTime = 0";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final OpportunityEntity item, final Continuation<? super Long> $completion) {
    // true runs the callable on Room's transaction executor; the transaction inside makes the
    // insert all-or-nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id SQLite reports for the new row, not the personId.
          final Long _result = __insertionAdapterOfOpportunityEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends OpportunityEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list: a single duplicate personId aborts it, and the
          // throw skips setTransactionSuccessful, so none of the rows stay.
          __insertionAdapterOfOpportunityEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final OpportunityEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rows removed: 1 when the personId is stored, 0 otherwise.
          final Integer _result = __deletionAdapterOfOpportunityEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends OpportunityEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Sums removals over the list; an empty list returns 0.
          final Integer _result = __deletionAdapterOfOpportunityEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final OpportunityEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns 1 for a stored personId and 0 otherwise; a missing row is not inserted.
          final Integer _result = __updateAdapterOfOpportunityEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends OpportunityEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Sums updated rows over the list; items whose personId is absent add 0.
          final Integer _result = __updateAdapterOfOpportunityEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The inherited upsert runs in one transaction, so its existence check and its write see the
  // same rows.
  @Override
  public Object upsert(final OpportunityEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OpportunityDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<OpportunityEntity> items, final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> OpportunityDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public Object getOpportunities(final Continuation<? super List<OpportunityEntity>> $completion) {
    final String _sql = "SELECT * FROM opportunity";
    // Pooled statement with no arguments; it is released in the finally block once the list is
    // built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false keeps the read outside a transaction; the cancellation signal lets a cancelled
    // coroutine stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OpportunityEntity>>() {
      @Override
      public List<OpportunityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so a renamed or missing column throws rather than shifting
          // values.
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfRecordPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "recordPriority");
          final int _cursorIndexOfCloseness = CursorUtil.getColumnIndexOrThrow(_cursor, "closeness");
          final int _cursorIndexOfHasRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRecord");
          final int _cursorIndexOfHasTemple = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTemple");
          final int _cursorIndexOfTempleType = CursorUtil.getColumnIndexOrThrow(_cursor, "templeType");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          // There is no ORDER BY, so rows come in whatever order SQLite returns; an empty table
          // yields an empty list.
          final List<OpportunityEntity> _result = new ArrayList<OpportunityEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OpportunityEntity _item;
            final String _tmpPersonId;
            if (_cursor.isNull(_cursorIndexOfPersonId)) {
              _tmpPersonId = null;
            } else {
              _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
            }
            final int _tmpRecordPriority;
            _tmpRecordPriority = _cursor.getInt(_cursorIndexOfRecordPriority);
            final double _tmpCloseness;
            _tmpCloseness = _cursor.getDouble(_cursorIndexOfCloseness);
            final boolean _tmpHasRecord;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasRecord);
            // Any nonzero stored value reads as true, not only 1.
            _tmpHasRecord = _tmp != 0;
            final boolean _tmpHasTemple;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasTemple);
            _tmpHasTemple = _tmp_1 != 0;
            final TempleType _tmpTempleType;
            // The stored name is turned back into a TempleType; text that names no constant
            // throws, and the whole read fails.
            _tmpTempleType = __TempleType_stringToEnum(_cursor.getString(_cursorIndexOfTempleType));
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item = new OpportunityEntity(_tmpPersonId,_tmpRecordPriority,_tmpCloseness,_tmpHasRecord,_tmpHasTemple,_tmpTempleType,_tmpLruTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is released after the transaction ends, also when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes every row; the count is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Rows are kept; lruTime 0 makes each one count as expired.
  @Override
  public Object expireAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
        __db.beginTransaction();
        try {
          // Touches only lruTime; every other column keeps its value.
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

  // personId is the primary key, so at most one row matches; null when none does.
  @Override
  public Object getOpportunity(final String personId, final Continuation<? super OpportunityEntity> $completion) {
    final String _sql = "SELECT * FROM opportunity WHERE personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL for a null personId makes the comparison never true, so the result is null.
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OpportunityEntity>() {
      @Override
      public OpportunityEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfRecordPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "recordPriority");
          final int _cursorIndexOfCloseness = CursorUtil.getColumnIndexOrThrow(_cursor, "closeness");
          final int _cursorIndexOfHasRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRecord");
          final int _cursorIndexOfHasTemple = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTemple");
          final int _cursorIndexOfTempleType = CursorUtil.getColumnIndexOrThrow(_cursor, "templeType");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final OpportunityEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpPersonId;
            if (_cursor.isNull(_cursorIndexOfPersonId)) {
              _tmpPersonId = null;
            } else {
              _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
            }
            final int _tmpRecordPriority;
            _tmpRecordPriority = _cursor.getInt(_cursorIndexOfRecordPriority);
            final double _tmpCloseness;
            _tmpCloseness = _cursor.getDouble(_cursorIndexOfCloseness);
            final boolean _tmpHasRecord;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasRecord);
            _tmpHasRecord = _tmp != 0;
            final boolean _tmpHasTemple;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasTemple);
            _tmpHasTemple = _tmp_1 != 0;
            final TempleType _tmpTempleType;
            // Uses the same converter as getOpportunities, so a NULL templeType column gives a
            // null type.
            _tmpTempleType = __TempleType_stringToEnum(_cursor.getString(_cursorIndexOfTempleType));
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new OpportunityEntity(_tmpPersonId,_tmpRecordPriority,_tmpCloseness,_tmpHasRecord,_tmpHasTemple,_tmpTempleType,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list: the enum and boolean conversions are written inline in this class
  // rather than supplied by converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Converts a TempleType to the text stored in templeType; a null type gives null, which is
  // stored as NULL. Example: DUPLICATE_PERSON becomes the text DUPLICATE_PERSON.
  private String __TempleType_enumToString(final TempleType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case READY: return "READY";
      case RESERVED_SHARED_READY: return "RESERVED_SHARED_READY";
      case DUPLICATE_PERSON: return "DUPLICATE_PERSON";
      case NEED_MORE_INFORMATION: return "NEED_MORE_INFORMATION";
      // Reached only for a TempleType constant with no case above, so adding a constant without a
      // case makes every write of it throw.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __TempleType_enumToString. Matching is exact and case-sensitive:
  // NEED_MORE_INFORMATION maps back to its constant, while the same text in lower case reaches the
  // default and throws.
  private TempleType __TempleType_stringToEnum(final String _value) {
    // A NULL templeType column arrives here as null and stays null.
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "READY": return TempleType.READY;
      case "RESERVED_SHARED_READY": return TempleType.RESERVED_SHARED_READY;
      case "DUPLICATE_PERSON": return TempleType.DUPLICATE_PERSON;
      case "NEED_MORE_INFORMATION": return TempleType.NEED_MORE_INFORMATION;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
