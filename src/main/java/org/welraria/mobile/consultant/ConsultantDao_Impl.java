/*
 * Implements ConsultantDao over the single `consultant` table, turning ConsultantEntity objects
 * into rows and back. Two list-valued fields are stored as strings through the two type-converter
 * instances. The write adapters and the read path in get share those instances, so the two
 * directions must stay inverse of each other. Every write runs in its own transaction. insert,
 * expireAll and get suspend through CoroutinesRoom, while update and deleteAll block the calling
 * thread. expireAll zeroes lruTime on every row instead of deleting, so the rows stay but each
 * lruTime reads back as 0.
 */
package org.welraria.mobile.consultant;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsultantDao_Impl implements ConsultantDao {
    // The database that all adapters and shared statements are bound to; each method opens and
    // ends its transaction on it directly.
    private final RoomDatabase __db;
    // Turns the familyHistoryCenters list into its stored string form and back; the same instance
    // serves insert, update and get.
    private final FamilyHistoryCenterTypeConverters __familyHistoryCenterTypeConverters = new FamilyHistoryCenterTypeConverters();
    private final FamilyHistoryConsultantTypeConverters __familyHistoryConsultantTypeConverters = new FamilyHistoryConsultantTypeConverters();
    // The INSERT OR REPLACE statement used by insert, kept compiled across calls.
    private final EntityInsertionAdapter<ConsultantEntity> __insertionAdapterOfConsultantEntity;
    private final EntityDeletionOrUpdateAdapter<ConsultantEntity> __updateAdapterOfConsultantEntity;
    // Shared statements: acquire hands out the compiled statement and release returns it, so every
    // acquire below is paired with a release in a finally block.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfExpireAll;

    public ConsultantDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConsultantEntity = new EntityInsertionAdapter<ConsultantEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL when the entity's id is 0, so an entity not yet stored
                // is never written under key 0; OR REPLACE overwrites an existing row with the
                // same _id instead of failing.
                return "INSERT OR REPLACE INTO `consultant` (`_id`,`familyHistoryCenters`,`familyHistoryConsultants`,`lruTime`,`lastModifiedTime`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConsultantEntity value) {
                stmt.bindLong(1, value.get_id());
                // A null converted string is bound with bindNull, since bindString does not take
                // null; column 3 follows the same pattern.
                final String _tmp = __familyHistoryCenterTypeConverters.fromFamilyHistoryCenter(value.getFamilyHistoryCenters());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                final String _tmp_1 = __familyHistoryConsultantTypeConverters.fromFamilyHistoryConsultant(value.getFamilyHistoryConsultants());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
                stmt.bindLong(4, value.getLruTime());
                stmt.bindLong(5, value.getLastModifiedTime());
            }
        };
        this.__updateAdapterOfConsultantEntity = new EntityDeletionOrUpdateAdapter<ConsultantEntity>(__db) {
            @Override
            public String createQuery() {
                // The sixth placeholder is the WHERE key. _id is rewritten to the same value, so
                // update cannot move a row to a new id, and OR ABORT makes a constraint violation
                // fail the statement.
                return "UPDATE OR ABORT `consultant` SET `_id` = ?,`familyHistoryCenters` = ?,`familyHistoryConsultants` = ?,`lruTime` = ?,`lastModifiedTime` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConsultantEntity value) {
                stmt.bindLong(1, value.get_id());
                final String _tmp = __familyHistoryCenterTypeConverters.fromFamilyHistoryCenter(value.getFamilyHistoryCenters());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                final String _tmp_1 = __familyHistoryConsultantTypeConverters.fromFamilyHistoryConsultant(value.getFamilyHistoryConsultants());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
                stmt.bindLong(4, value.getLruTime());
                stmt.bindLong(5, value.getLastModifiedTime());
                // Binds the id a second time for the WHERE clause; if no row has this id, nothing
                // changes.
                stmt.bindLong(6, value.get_id());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM consultant";
                return _query;
            }
        };
        this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets lruTime to 0 on every row and leaves the stored lists and lastModifiedTime
                // untouched.
                final String _query = "UPDATE consultant SET lruTime = 0";
                return _query;
            }
        };
    }

    @Override
    public Object insert(final ConsultantEntity consultant,
            Continuation<? super Long> $completion) {
        // The true flag runs the callable in a transaction context; the row id from
        // insertAndReturnId comes back through the continuation.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // insertAndReturnId yields the row id of the written row, so a caller that
                    // passed id 0 gets the assigned key here.
                    long _result = __insertionAdapterOfConsultantEntity.insertAndReturnId(consultant);
                    // Without this call, endTransaction in the finally block rolls the insert
                    // back, which is what happens when insertion throws.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public void update(final ConsultantEntity consultant) {
        // Blocking variant: asserts it is not running inside a suspending transaction before
        // opening its own.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE; an entity whose id matches no row is
            // ignored without error.
            __updateAdapterOfConsultantEntity.handle(consultant);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after it ends, so it
        // returns to the pool even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Object expireAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Follows the same acquire, transaction and release order as deleteAll, but on the
                // coroutine executor; it returns Unit and discards the count of changed rows.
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

    @Override
    public Object get(Continuation<? super ConsultantEntity> $completion) {
        // LIMIT 1 reads at most one row; with several rows stored, SQLite decides which one comes
        // back because there is no ORDER BY.
        final String _sql = "SELECT `consultant`.`_id` AS `_id`, `consultant`.`familyHistoryCenters` AS `familyHistoryCenters`, `consultant`.`familyHistoryConsultants` AS `familyHistoryConsultants`, `consultant`.`lruTime` AS `lruTime`, `consultant`.`lastModifiedTime` AS `lastModifiedTime` FROM consultant LIMIT 1";
        // The query has zero bind arguments; the pooled query object is released in the finally
        // block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets cancellation of the coroutine abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: the read runs outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConsultantEntity>() {
            @Override
            public ConsultantEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once; a missing column throws instead
                    // of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfFamilyHistoryCenters = CursorUtil.getColumnIndexOrThrow(_cursor, "familyHistoryCenters");
                    final int _cursorIndexOfFamilyHistoryConsultants = CursorUtil.getColumnIndexOrThrow(_cursor, "familyHistoryConsultants");
                    final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
                    final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
                    final ConsultantEntity _result;
                    // On an empty table moveToFirst is false and get returns null.
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfFamilyHistoryCenters);
                        final List<FamilyHistoryCenter> _tmpFamilyHistoryCenters;
                        // Stored strings go back through the same converter instances that the
                        // write adapters use.
                        _tmpFamilyHistoryCenters = __familyHistoryCenterTypeConverters.toFamilyHistoryCenter(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfFamilyHistoryConsultants);
                        final List<FamilyHistoryConsultant> _tmpFamilyHistoryConsultants;
                        _tmpFamilyHistoryConsultants = __familyHistoryConsultantTypeConverters.toFamilyHistoryConsultant(_tmp_1);
                        final long _tmpLruTime;
                        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
                        final long _tmpLastModifiedTime;
                        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                        // The constructor takes no id, so _id is set afterwards from the row.
                        _result = new ConsultantEntity(_tmpFamilyHistoryCenters,_tmpFamilyHistoryConsultants,_tmpLruTime,_tmpLastModifiedTime);
                        _result.set_id(_cursor.getLong(_cursorIndexOfId));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even when conversion
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // No converters must be supplied from outside; the two used here are created as fields.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
