/*
 * Stores and reads FAQ entries in the faqs table for the FaqDao it extends. The constructor builds
 * one reusable writer per kind of change: insert, delete by _id, update by _id, expire all and
 * delete all. Every suspend write wraps its writer in beginTransaction, setTransactionSuccessful
 * and endTransaction, so a write that throws is rolled back. Reads build their query per call,
 * turn each row into a FaqEntity from the four data columns and then copy _id in by setter. The
 * upserts hand off to FaqDao's own logic inside withTransaction. expireAll and deleteAll block the
 * caller and must not run inside a coroutine transaction.
 */
package org.welraria.data.persistence.faq;

import android.database.Cursor;
import android.os.CancellationSignal;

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

/**
 * Data access for the faqs table. Each write runs in its own transaction; reads map rows to FaqEntity
 * and set _id afterwards, because _id is not a constructor argument.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FaqDao_Impl extends FaqDao {
  // Database that every adapter and query below is bound to; each transaction here begins and ends
  // on it.
  private final RoomDatabase __db;

  // Writes new rows with INSERT OR ABORT, so a constraint violation such as a duplicate _id throws
  // instead of replacing the stored row.
  private final EntityInsertionAdapter<FaqEntity> __insertionAdapterOfFaqEntity;

  private final EntityDeletionOrUpdateAdapter<FaqEntity> __deletionAdapterOfFaqEntity;

  private final EntityDeletionOrUpdateAdapter<FaqEntity> __updateAdapterOfFaqEntity;

  // Compiled once and lent out by acquire and release; the callers below always release it in a
  // finally, so it goes back even when the statement throws.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FaqDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFaqEntity = new EntityInsertionAdapter<FaqEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an _id of 0 as NULL, so an entity that was never saved gets an id
        // picked by the database; any nonzero _id is written as given.
        return "INSERT OR ABORT INTO `faqs` (`question`,`answer`,`lang`,`lruTime`,`_id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FaqEntity value) {
        // Text columns bind NULL when the getter returns null, while lruTime and _id are always
        // bound as numbers.
        if (value.getQuestion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestion());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnswer());
        }
        if (value.getLang() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLang());
        }
        stmt.bindLong(4, value.getLruTime());
        stmt.bindLong(5, value.get_id());
      }
    };
    this.__deletionAdapterOfFaqEntity = new EntityDeletionOrUpdateAdapter<FaqEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `faqs` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FaqEntity value) {
        // Only _id is bound, so the other fields of the passed entity play no part in which row
        // goes.
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfFaqEntity = new EntityDeletionOrUpdateAdapter<FaqEntity>(__db) {
      @Override
      public String createQuery() {
        // _id is both set and matched, with the same value bound at 5 and 6, so the key never
        // changes: an entity with _id 7 runs SET ..., _id = 7 WHERE _id = 7.
        return "UPDATE OR ABORT `faqs` SET `question` = ?,`answer` = ?,`lang` = ?,`lruTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FaqEntity value) {
        if (value.getQuestion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestion());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnswer());
        }
        if (value.getLang() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLang());
        }
        stmt.bindLong(4, value.getLruTime());
        stmt.bindLong(5, value.get_id());
        stmt.bindLong(6, value.get_id());
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE faqs SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM faqs";
        return _query;
      }
    };
  }

  // Returns the id of the new row; endTransaction in the finally commits when
  // setTransactionSuccessful was reached and rolls back when the insert threw.
  @Override
  public Object insert(final FaqEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfFaqEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The whole list shares one transaction: if any row violates a constraint,
  // setTransactionSuccessful is never reached and none of the list is kept.
  @Override
  public Object insert(final List<? extends FaqEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFaqEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handle returns the number of rows removed, 0 when no row has the entity's _id.
  @Override
  public Object delete(final FaqEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfFaqEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple adds up the per-entity counts; three entities, one of them already gone, return
  // 2.
  @Override
  public Object delete(final List<? extends FaqEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfFaqEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns 1 when a row with the entity's _id exists and 0 otherwise; an update of a missing id
  // inserts nothing.
  @Override
  public Object update(final FaqEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfFaqEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends FaqEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfFaqEntity.handleMultiple(items);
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
  public Object upsert(final FaqEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FaqDao_Impl.super.upsert(item, __cont), $completion);
  }

  // Same hand-off as the single upsert; the whole list runs in one transaction, so an exception on
  // any item undoes the items before it.
  @Override
  public Object upsert(final List<FaqEntity> items, final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FaqDao_Impl.super.upsert(items, __cont), $completion);
  }

  // Every stored entry, whatever its language; the LiveData reloads whenever the table changes.
  @Override
  public LiveData<List<FaqEntity>> getFaqsLiveData() {
    final String _sql = "SELECT * FROM faqs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only faqs is observed, so the callable re-runs on every change to that table; false means no
    // transaction, as it is a single query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"faqs"}, false, new Callable<List<FaqEntity>>() {
      @Override
      public List<FaqEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // Capacity is set to the row count, so the list never grows while it fills.
          final List<FaqEntity> _result = new ArrayList<FaqEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FaqEntity _item;
            final String _tmpQuestion;
            if (_cursor.isNull(_cursorIndexOfQuestion)) {
              _tmpQuestion = null;
            } else {
              _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            }
            final String _tmpAnswer;
            if (_cursor.isNull(_cursorIndexOfAnswer)) {
              _tmpAnswer = null;
            } else {
              _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
            }
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _item = new FaqEntity(_tmpQuestion,_tmpAnswer,_tmpLang,_tmpLruTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _item.set_id(_tmp_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query object serves every re-run of the LiveData, so it is released only when
      // this callable is garbage-collected, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking. Rows are kept with lruTime 0, so every entry counts as expired.
  @Override
  public void expireAll() {
    // Throws when called inside a suspending transaction opened with withTransaction, where this
    // blocking call may not run.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released after it ends, in the same finally, so
    // the statement returns to its pool even when the update throws.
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

  // Blocking like expireAll, but removes every row instead of keeping them; the same acquire,
  // transaction and release order applies.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  // false: a single read needs no transaction. The key match and LIMIT 1 give at most one row, and
  // the result is null when no row has itemId.
  @Override
  public Object getById(final long itemId, final Continuation<? super FaqEntity> $completion) {
    final String _sql = "SELECT * FROM faqs WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FaqEntity>() {
      @Override
      public FaqEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final FaqEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpQuestion;
            if (_cursor.isNull(_cursorIndexOfQuestion)) {
              _tmpQuestion = null;
            } else {
              _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            }
            final String _tmpAnswer;
            if (_cursor.isNull(_cursorIndexOfAnswer)) {
              _tmpAnswer = null;
            } else {
              _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
            }
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new FaqEntity(_tmpQuestion,_tmpAnswer,_tmpLang,_tmpLruTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _result.set_id(_tmp_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after this single use, unlike the LiveData query, which keeps its
          // statement for later re-runs.
          _statement.release();
        }
      }
    }, $completion);
  }

  // No ORDER BY, so any stored entry may come back; null when the table is empty.
  @Override
  public Object getFirstFaq(final Continuation<? super FaqEntity> $completion) {
    final String _sql = "SELECT * FROM faqs LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FaqEntity>() {
      @Override
      public FaqEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final FaqEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpQuestion;
            if (_cursor.isNull(_cursorIndexOfQuestion)) {
              _tmpQuestion = null;
            } else {
              _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            }
            final String _tmpAnswer;
            if (_cursor.isNull(_cursorIndexOfAnswer)) {
              _tmpAnswer = null;
            } else {
              _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
            }
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new FaqEntity(_tmpQuestion,_tmpAnswer,_tmpLang,_tmpLruTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _result.set_id(_tmp_id);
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

  // Returns an empty list, because this DAO needs no converter supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
