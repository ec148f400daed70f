/*
 * Maps rows of the fanChartPerson table to PersonEntity objects and back for the PersonDao
 * interface, on top of a RoomDatabase passed in at construction. The constructor builds three
 * reusable statement helpers: an insert-or-replace adapter, an update adapter and a delete-all
 * statement. Each write method then binds an entity or runs the shared statement inside a
 * transaction. The read methods bind an id or nothing, run a SELECT and rebuild entities column by
 * column, turning 0/1 integers back into booleans and SQL NULLs into null strings. Suspending
 * variants go through CoroutinesRoom, the Flow variant re-queries whenever the table changes, and
 * one delete method blocks the calling thread instead.
 */
package org.welraria.data.persistence.person;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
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

/**
 * Implements PersonDao with hand-written SQL against the single table fanChartPerson; every read
 * and write names the same 20 columns in the same order, so adding or reordering a PersonEntity
 * field means changing both bind methods, the explicit SELECT list, each cursor-reading block and
 * each constructor call together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonDao_Impl implements PersonDao {
  // The database all statements are compiled against and all transactions are opened on; it is
  // shared by every method and never replaced after construction.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE statement and binds one PersonEntity per insert call; it
  // is created once and reused for every insertPerson call.
  private final EntityInsertionAdapter<PersonEntity> __insertionAdapterOfPersonEntity;

  // Holds the compiled UPDATE statement keyed on id; its handle method binds an entity and runs
  // the update.
  private final EntityDeletionOrUpdateAdapter<PersonEntity> __updateAdapterOfPersonEntity;

  // Wraps one compiled DELETE statement that callers must acquire before use and release
  // afterwards, so repeated deletes can reuse it instead of compiling it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPersons;

  // Only builds the adapters and the shared statement here; SQL text is supplied through
  // createQuery when the helpers first need to compile it, so constructing this object runs no
  // SQL.
  public PersonDao_Impl(@NonNull final RoomDatabase db) {
    this.__db = db;
    // The bind method below must fill parameters 1 to 20 in exactly the column order of this
    // INSERT, because SQLite placeholders are matched by position, not by name.
    this.__insertionAdapterOfPersonEntity = new EntityInsertionAdapter<PersonEntity>(db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that when the new row conflicts with an existing one on a unique or
        // primary key, SQLite deletes the old row and inserts this one, so inserting the same
        // person twice leaves one row with the latest values.
        return "INSERT OR REPLACE INTO `fanChartPerson` (`id`,`displayName`,`givenNames`,`surname`,`nameOrder`,`nameSeparator`,`gender`,`lifespan`,`living`,`readOnly`,`portraitUrl`,`birthCountry`,`templeStatus`,`hasHints`,`possibleDuplicates`,`sourcesCount`,`photosCount`,`storiesCount`,`researchSuggestionCount`,`dataProblemCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies every PersonEntity field into the statement by 1-based position; strings go through
      // bindString or bindNull, booleans become 0 or 1, and counts go through bindLong.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PersonEntity entity) {
        // A null string must go through bindNull, because bindString does not accept null; the
        // same check guards every nullable text column below, so a null field is stored as SQL
        // NULL rather than as an empty string.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDisplayName());
        }
        if (entity.getGivenNames() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGivenNames());
        }
        if (entity.getSurname() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSurname());
        }
        if (entity.getNameOrder() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNameOrder());
        }
        if (entity.getNameSeparator() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNameSeparator());
        }
        if (entity.getGender() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGender());
        }
        if (entity.getLifespan() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLifespan());
        }
        // SQLite has no boolean type, so living is stored as an integer: true binds 1 and false
        // binds 0, and the readers below treat any non-zero value as true.
        final int _tmp = entity.getLiving() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.getReadOnly() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        if (entity.getPortraitUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPortraitUrl());
        }
        if (entity.getBirthCountry() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getBirthCountry());
        }
        if (entity.getTempleStatus() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTempleStatus());
        }
        final int _tmp_2 = entity.getHasHints() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        final int _tmp_3 = entity.getPossibleDuplicates() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        // Counts are bound as 64-bit longs; an int such as 7 widens to 7L without change, and the
        // readers later narrow the column back with getInt.
        statement.bindLong(16, entity.getSourcesCount());
        statement.bindLong(17, entity.getPhotosCount());
        statement.bindLong(18, entity.getStoriesCount());
        statement.bindLong(19, entity.getResearchSuggestionCount());
        statement.bindLong(20, entity.getDataProblemCount());
      }
    };
    // Binds the same 20 columns as the insert adapter plus the id a second time, for the WHERE
    // clause; the shared field order keeps SET positions 1 to 20 aligned with the insert.
    this.__updateAdapterOfPersonEntity = new EntityDeletionOrUpdateAdapter<PersonEntity>(db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and roll back its changes
        // instead of replacing rows; if no row has the given id, the update changes nothing and
        // raises no error.
        return "UPDATE OR ABORT `fanChartPerson` SET `id` = ?,`displayName` = ?,`givenNames` = ?,`surname` = ?,`nameOrder` = ?,`nameSeparator` = ?,`gender` = ?,`lifespan` = ?,`living` = ?,`readOnly` = ?,`portraitUrl` = ?,`birthCountry` = ?,`templeStatus` = ?,`hasHints` = ?,`possibleDuplicates` = ?,`sourcesCount` = ?,`photosCount` = ?,`storiesCount` = ?,`researchSuggestionCount` = ?,`dataProblemCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PersonEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDisplayName());
        }
        if (entity.getGivenNames() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGivenNames());
        }
        if (entity.getSurname() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSurname());
        }
        if (entity.getNameOrder() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNameOrder());
        }
        if (entity.getNameSeparator() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNameSeparator());
        }
        if (entity.getGender() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGender());
        }
        if (entity.getLifespan() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLifespan());
        }
        final int _tmp = entity.getLiving() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.getReadOnly() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        if (entity.getPortraitUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPortraitUrl());
        }
        if (entity.getBirthCountry() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getBirthCountry());
        }
        if (entity.getTempleStatus() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTempleStatus());
        }
        final int _tmp_2 = entity.getHasHints() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        final int _tmp_3 = entity.getPossibleDuplicates() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        statement.bindLong(16, entity.getSourcesCount());
        statement.bindLong(17, entity.getPhotosCount());
        statement.bindLong(18, entity.getStoriesCount());
        statement.bindLong(19, entity.getResearchSuggestionCount());
        statement.bindLong(20, entity.getDataProblemCount());
        // Parameter 21 is the WHERE id; it is the same value as parameter 1, so the row is found
        // by its current id and its id column is rewritten to the same value. A null id binds NULL
        // here, and id = NULL matches no row in SQL.
        if (entity.getId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getId());
        }
      }
    };
    // One DELETE with no WHERE clause and no parameters, so the shared statement can be reused for
    // every call without any binding.
    this.__preparedStmtOfDeleteAllPersons = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM fanChartPerson";
        return _query;
      }
    };
  }

  // Suspends until the person row is inserted or replaced; the Callable runs on a dispatcher
  // chosen by CoroutinesRoom rather than on the caller's thread, and Unit.INSTANCE is returned
  // only so the Callable has a value.
  @Override
  public Object insertPerson(final PersonEntity person,
      final Continuation<? super Unit> continuation) {
    // The true argument asks CoroutinesRoom to run this Callable in a transaction context, which
    // keeps it from running alongside other writes that were also started with true.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // beginTransaction must come before insert and endTransaction must sit in finally; if
        // insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPersonEntity.insert(person);
          // Marking success before endTransaction is what makes endTransaction commit; without
          // this call the transaction would roll back even though the insert ran.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspends until the row with the entity's id is updated; handle returns the number of rows
  // changed, but that count is dropped here, so callers cannot tell whether a row matched.
  @Override
  public Object updatePerson(final PersonEntity person,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the UPDATE OR ABORT for this one entity; a constraint failure throws out of call,
          // skips setTransactionSuccessful and rolls back through the finally block.
          __updateAdapterOfPersonEntity.handle(person);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending form of the delete-all; it shares its statement with javaDeleteAllPersons, and the
  // acquire and release calls keep the two from reusing the same compiled statement at once.
  @Override
  public Object deleteAllPersons(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens, and it is released in the
        // finally block whether or not the delete succeeds, so a failed delete does not keep the
        // statement checked out.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPersons.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction so the statement is handed back only once the
          // transaction that used it has been committed or rolled back.
          __preparedStmtOfDeleteAllPersons.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking counterpart of deleteAllPersons for callers that are not coroutines; it runs on the
  // calling thread and returns only after the commit or rollback.
  @Override
  public void javaDeleteAllPersons() {
    // Fails fast when the thread is inside a transaction that was started by a suspending call,
    // because blocking work there could deadlock with the coroutine that holds that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPersons.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPersons.release(_stmt);
    }
  }

  // Suspends and returns the first row whose id equals pid, or null when none matches; a null pid
  // is bound as NULL, and id = NULL matches no row in SQL, so the result is then null.
  @Override
  public Object getPerson(final String pid, final Continuation<? super PersonEntity> continuation) {
    final String _sql = "SELECT * FROM fanChartPerson WHERE id = ?";
    // Takes a pooled query object sized for one bind argument; it must be given back with release,
    // which the finally block below does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind index 1 is the single placeholder in WHERE id = ?; the null branch exists because
    // bindString does not accept null.
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    // The signal is handed to CoroutinesRoom.execute, so cancelling the calling coroutine can be
    // tied to this query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a read outside any transaction context, so this query can run alongside other
    // reads instead of waiting behind writes that were started with true.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PersonEntity>() {
      @Override
      @Nullable
      public PersonEntity call() throws Exception {
        // Runs the bound query and returns a cursor that the finally block must close on every
        // path, including when a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so each index is looked up by name; a missing
          // column throws IllegalArgumentException at this point instead of returning -1, which
          // would fail later on a cursor read.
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
          final PersonEntity _result;
          // Only the first row is read; moveToFirst returns false on an empty result, which leads
          // to the null branch below.
          if (_cursor.moveToFirst()) {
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
            // Non-zero means true, so a stored 1 gives true and a stored 0 gives false; getInt
            // reads a NULL cell as 0, which then comes back as false.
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
            // The count columns are read with getInt; values written from int fields come back
            // unchanged, for example 12 bound as 12L reads back as 12.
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
            // The arguments follow the PersonEntity constructor's parameter order, which matches
            // the column order of the insert; passing two strings in swapped positions would still
            // compile but would mix up fields.
            _result = new PersonEntity(_tmpId,_tmpDisplayName,_tmpGivenNames,_tmpSurname,_tmpNameOrder,_tmpNameSeparator,_tmpGender,_tmpLifespan,_tmpLiving,_tmpReadOnly,_tmpPortraitUrl,_tmpBirthCountry,_tmpTempleStatus,_tmpHasHints,_tmpPossibleDuplicates,_tmpSourcesCount,_tmpPhotosCount,_tmpStoriesCount,_tmpResearchSuggestionCount,_tmpDataProblemCount);
          } else {
            // No matching row yields null rather than an exception, which is why call is marked
            // Nullable.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query object is released, so the pooled query is not
          // reused while the cursor built from it is still open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns a cold Flow that emits the person with id pid, or null, once when collected and again
  // after each change to fanChartPerson; the query object is bound once here and reused for every
  // emission.
  @Override
  public Flow<PersonEntity> getPersonFlow(final String pid) {
    final String _sql = "SELECT * FROM fanChartPerson WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    // The table-name array is what CoroutinesRoom watches for changes; any write to
    // fanChartPerson, even to another person's row, re-runs the Callable and emits a new value.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"fanChartPerson"}, new Callable<PersonEntity>() {
      @Override
      @Nullable
      public PersonEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final PersonEntity _result;
          if (_cursor.moveToFirst()) {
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
            _tmpSourcesCount = _cursor.getInt(_cursorIndexOfSourcesCount);
            final int _tmpPhotosCount;
            _tmpPhotosCount = _cursor.getInt(_cursorIndexOfPhotosCount);
            final int _tmpStoriesCount;
            _tmpStoriesCount = _cursor.getInt(_cursorIndexOfStoriesCount);
            final int _tmpResearchSuggestionCount;
            _tmpResearchSuggestionCount = _cursor.getInt(_cursorIndexOfResearchSuggestionCount);
            final int _tmpDataProblemCount;
            _tmpDataProblemCount = _cursor.getInt(_cursorIndexOfDataProblemCount);
            _result = new PersonEntity(_tmpId,_tmpDisplayName,_tmpGivenNames,_tmpSurname,_tmpNameOrder,_tmpNameSeparator,_tmpGender,_tmpLifespan,_tmpLiving,_tmpReadOnly,_tmpPortraitUrl,_tmpBirthCountry,_tmpTempleStatus,_tmpHasHints,_tmpPossibleDuplicates,_tmpSourcesCount,_tmpPhotosCount,_tmpStoriesCount,_tmpResearchSuggestionCount,_tmpDataProblemCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query object is not released here
          // because the next table change runs this same Callable with the same bound statement.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this Callable object is finalized by the garbage
      // collector, that is, once the Flow no longer holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends and returns every row of fanChartPerson as a new list; an empty table yields an empty
  // list, never null, because the list is created before any row is read.
  @Override
  public Object getAllPersons(final Continuation<? super List<PersonEntity>> continuation) {
    // Each column is named and aliased in a fixed order, so the loop below can read by position 0
    // to 19 without looking indices up by name; the positions here must stay in step with those
    // reads.
    final String _sql = "SELECT `fanChartPerson`.`id` AS `id`, `fanChartPerson`.`displayName` AS `displayName`, `fanChartPerson`.`givenNames` AS `givenNames`, `fanChartPerson`.`surname` AS `surname`, `fanChartPerson`.`nameOrder` AS `nameOrder`, `fanChartPerson`.`nameSeparator` AS `nameSeparator`, `fanChartPerson`.`gender` AS `gender`, `fanChartPerson`.`lifespan` AS `lifespan`, `fanChartPerson`.`living` AS `living`, `fanChartPerson`.`readOnly` AS `readOnly`, `fanChartPerson`.`portraitUrl` AS `portraitUrl`, `fanChartPerson`.`birthCountry` AS `birthCountry`, `fanChartPerson`.`templeStatus` AS `templeStatus`, `fanChartPerson`.`hasHints` AS `hasHints`, `fanChartPerson`.`possibleDuplicates` AS `possibleDuplicates`, `fanChartPerson`.`sourcesCount` AS `sourcesCount`, `fanChartPerson`.`photosCount` AS `photosCount`, `fanChartPerson`.`storiesCount` AS `storiesCount`, `fanChartPerson`.`researchSuggestionCount` AS `researchSuggestionCount`, `fanChartPerson`.`dataProblemCount` AS `dataProblemCount` FROM fanChartPerson";
    // Zero bind arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PersonEntity>>() {
      @Override
      @NonNull
      public List<PersonEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the cursor's row count so adding the rows does not grow it again;
          // for 40 rows the list starts with room for 40.
          final List<PersonEntity> _result = new ArrayList<PersonEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row exactly once and
          // skips straight to the return when the table is empty.
          while (_cursor.moveToNext()) {
            final PersonEntity _item;
            final String _tmpId;
            // Index 0 is id because of the explicit column order above; unlike getPerson, which
            // looks indices up by name, these positions are fixed by the SELECT list.
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(1)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(1);
            }
            final String _tmpGivenNames;
            if (_cursor.isNull(2)) {
              _tmpGivenNames = null;
            } else {
              _tmpGivenNames = _cursor.getString(2);
            }
            final String _tmpSurname;
            if (_cursor.isNull(3)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(3);
            }
            final String _tmpNameOrder;
            if (_cursor.isNull(4)) {
              _tmpNameOrder = null;
            } else {
              _tmpNameOrder = _cursor.getString(4);
            }
            final String _tmpNameSeparator;
            if (_cursor.isNull(5)) {
              _tmpNameSeparator = null;
            } else {
              _tmpNameSeparator = _cursor.getString(5);
            }
            final String _tmpGender;
            if (_cursor.isNull(6)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(6);
            }
            final String _tmpLifespan;
            if (_cursor.isNull(7)) {
              _tmpLifespan = null;
            } else {
              _tmpLifespan = _cursor.getString(7);
            }
            final boolean _tmpLiving;
            final int _tmp;
            // Position 8 is living; as in getPerson, any non-zero value becomes true.
            _tmp = _cursor.getInt(8);
            _tmpLiving = _tmp != 0;
            final boolean _tmpReadOnly;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(9);
            _tmpReadOnly = _tmp_1 != 0;
            final String _tmpPortraitUrl;
            if (_cursor.isNull(10)) {
              _tmpPortraitUrl = null;
            } else {
              _tmpPortraitUrl = _cursor.getString(10);
            }
            final String _tmpBirthCountry;
            if (_cursor.isNull(11)) {
              _tmpBirthCountry = null;
            } else {
              _tmpBirthCountry = _cursor.getString(11);
            }
            final String _tmpTempleStatus;
            if (_cursor.isNull(12)) {
              _tmpTempleStatus = null;
            } else {
              _tmpTempleStatus = _cursor.getString(12);
            }
            final boolean _tmpHasHints;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(13);
            _tmpHasHints = _tmp_2 != 0;
            final boolean _tmpPossibleDuplicates;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(14);
            _tmpPossibleDuplicates = _tmp_3 != 0;
            final int _tmpSourcesCount;
            // Positions 15 to 19 are the five counts, in the same order as parameters 16 to 20 in
            // the insert.
            _tmpSourcesCount = _cursor.getInt(15);
            final int _tmpPhotosCount;
            _tmpPhotosCount = _cursor.getInt(16);
            final int _tmpStoriesCount;
            _tmpStoriesCount = _cursor.getInt(17);
            final int _tmpResearchSuggestionCount;
            _tmpResearchSuggestionCount = _cursor.getInt(18);
            final int _tmpDataProblemCount;
            _tmpDataProblemCount = _cursor.getInt(19);
            _item = new PersonEntity(_tmpId,_tmpDisplayName,_tmpGivenNames,_tmpSurname,_tmpNameOrder,_tmpNameSeparator,_tmpGender,_tmpLifespan,_tmpLiving,_tmpReadOnly,_tmpPortraitUrl,_tmpBirthCountry,_tmpTempleStatus,_tmpHasHints,_tmpPossibleDuplicates,_tmpSourcesCount,_tmpPhotosCount,_tmpStoriesCount,_tmpResearchSuggestionCount,_tmpDataProblemCount);
            // Rows are added in cursor order; the SELECT has no ORDER BY, so SQLite does not
            // guarantee any particular order of persons.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query are released in finally so that a failure while
          // reading any row still returns both.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // An empty list means this DAO depends on no type converters: every column is read and written
  // as text or an integer directly.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
