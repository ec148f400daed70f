/*
 * Implements the relationship-note data access on a Room database, storing RelationshipNoteEntity
 * rows in the relationshipNote table and identifying each row by the pair noteId and
 * relationshipId, the pair every delete, update and lookup matches on. The constructor builds one
 * insertion adapter, two delete/update adapters and five shared statements. Each method then
 * acquires a statement, binds its arguments, runs it in a transaction and releases it. Most
 * methods suspend through CoroutinesRoom.execute with a Continuation, while expireAll and
 * deleteAll block the caller and getNotesLiveData returns a LiveData that re-queries when the
 * table changes. NoteType is stored as its constant name through two private converters, and
 * Attribution is spread over four attribution_ columns.
 */
package org.welraria.data.persistence.relationshipnote;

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

import org.welraria.data.persistence.common.Attribution;
import org.welraria.shared.constants.fact.NoteType;

/**
 * Concrete implementation of RelationshipNotesDao. Every write goes through db, and the two upsert
 * overloads reuse the superclass logic inside a transaction rather than issuing SQL of their own.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RelationshipNotesDao_Impl extends RelationshipNotesDao {
  // The database that every adapter, shared statement, query and transaction in this class is
  // bound to.
  private final RoomDatabase db;

  // Uses INSERT OR ABORT, so a row that violates a constraint throws from the insert instead of
  // replacing the existing row.
  private final EntityInsertionAdapter<RelationshipNoteEntity> __insertionAdapterOfRelationshipNoteEntity;

  // Deletes by the noteId and relationshipId of the given entity and ignores all its other fields.
  private final EntityDeletionOrUpdateAdapter<RelationshipNoteEntity> __deletionAdapterOfRelationshipNoteEntity;

  // Rewrites every column of the row whose noteId and relationshipId match the entity.
  private final EntityDeletionOrUpdateAdapter<RelationshipNoteEntity> __updateAdapterOfRelationshipNoteEntity;

  // Shared statements are compiled once and handed out by acquire. Every user below returns them
  // with release in a finally block, so an exception does not leave a statement checked out.
  private final SharedSQLiteStatement __preparedStmtOfExpireByRelationshipId;

  // Clears lruTime on every row without deleting any row.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  // Removes one row by its composite key. Unlike delete(item), its caller gets no affected-row
  // count.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNote;

  // Removes every row of one relationship that has one NoteType.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRelationshipNotes;

  // Empties the relationshipNote table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and builds the adapters and statements. No SQL runs until a method is
  // called, because each statement is compiled when it is first acquired.
  public RelationshipNotesDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfRelationshipNoteEntity = new EntityInsertionAdapter<RelationshipNoteEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow the column list: noteId is 1, relationshipId 2, title 3,
        // text 4, type 5, lruTime 6, and the four attribution columns 7 to 10. The bind method
        // below must keep this order.
        return "INSERT OR ABORT INTO `relationshipNote` (`noteId`,`relationshipId`,`title`,`text`,`type`,`lruTime`,`attribution_modified`,`attribution_changeMessage`,`attribution_contributorResourceId`,`attribution_attributionId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RelationshipNoteEntity value) {
        // A null string is bound as SQL NULL, because bindString does not accept null.
        if (value.getNoteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteId());
        }
        if (value.getRelationshipId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRelationshipId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          // The enum is stored by name, so NoteType.PERSON is written as the text "PERSON".
          // Renaming a constant would leave old rows unreadable by __NoteType_stringToEnum.
          stmt.bindString(5, __NoteType_enumToString(value.getType()));
        }
        // lruTime is a primitive long, so it is bound directly with no null branch.
        stmt.bindLong(6, value.getLruTime());
        final Attribution _tmpAttribution = value.getAttribution();
        // A null Attribution is stored as NULL in all four attribution columns. The readers turn
        // that all-NULL state back into null, so an Attribution whose four fields are all null
        // also reads back as null rather than as an empty object.
        if (_tmpAttribution != null) {
          if (_tmpAttribution.getModified() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpAttribution.getModified());
          }
          if (_tmpAttribution.getChangeMessage() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpAttribution.getChangeMessage());
          }
          if (_tmpAttribution.getContributorResourceId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpAttribution.getContributorResourceId());
          }
          if (_tmpAttribution.getAttributionId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpAttribution.getAttributionId());
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
      }
    };
    this.__deletionAdapterOfRelationshipNoteEntity = new EntityDeletionOrUpdateAdapter<RelationshipNoteEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is noteId and parameter 2 is relationshipId, matching the binding order in
        // bind below.
        return "DELETE FROM `relationshipNote` WHERE `noteId` = ? AND `relationshipId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RelationshipNoteEntity value) {
        if (value.getNoteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteId());
        }
        if (value.getRelationshipId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRelationshipId());
        }
      }
    };
    this.__updateAdapterOfRelationshipNoteEntity = new EntityDeletionOrUpdateAdapter<RelationshipNoteEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 10 fill the SET list in the same order as the insert, and 11 and 12 fill
        // the WHERE key.
        return "UPDATE OR ABORT `relationshipNote` SET `noteId` = ?,`relationshipId` = ?,`title` = ?,`text` = ?,`type` = ?,`lruTime` = ?,`attribution_modified` = ?,`attribution_changeMessage` = ?,`attribution_contributorResourceId` = ?,`attribution_attributionId` = ? WHERE `noteId` = ? AND `relationshipId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RelationshipNoteEntity value) {
        if (value.getNoteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNoteId());
        }
        if (value.getRelationshipId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRelationshipId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __NoteType_enumToString(value.getType()));
        }
        stmt.bindLong(6, value.getLruTime());
        final Attribution _tmpAttribution = value.getAttribution();
        if (_tmpAttribution != null) {
          if (_tmpAttribution.getModified() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpAttribution.getModified());
          }
          if (_tmpAttribution.getChangeMessage() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpAttribution.getChangeMessage());
          }
          if (_tmpAttribution.getContributorResourceId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpAttribution.getContributorResourceId());
          }
          if (_tmpAttribution.getAttributionId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpAttribution.getAttributionId());
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
        // The key for the WHERE clause is taken from the same getters as parameters 1 and 2. The
        // key columns are therefore written back with the values they were matched on, and an
        // update cannot move a note to another key.
        if (value.getNoteId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNoteId());
        }
        if (value.getRelationshipId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRelationshipId());
        }
      }
    };
    this.__preparedStmtOfExpireByRelationshipId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets lruTime to 0 for every note of one relationship but keeps the rows and their other
        // columns.
        final String _query = "UPDATE relationshipNote SET lruTime = 0 WHERE relationshipId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same as the per-relationship expiry, but with no WHERE clause, so it applies to the
        // whole table.
        final String _query = "UPDATE relationshipNote SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM relationshipNote WHERE noteId = ? AND relationshipId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRelationshipNotes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null type or relationshipId binds NULL. In SQL, "= NULL" is never true, so such a call
        // deletes no rows.
        final String _query = "DELETE FROM relationshipNote WHERE relationshipId = ? AND type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row regardless of relationship, type or lruTime.
        final String _query = "DELETE FROM relationshipNote";
        return _query;
      }
    };
  }

  // Suspends until the insert finishes and resumes with the new row id from insertAndReturnId. The
  // true flag tells CoroutinesRoom this is a write transaction.
  @Override
  public Object insert(final RelationshipNoteEntity item,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The order is begin, do the work, mark the transaction successful, then end it in
        // finally. If the insert throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the change back.
        db.beginTransaction();
        try {
          long _result = __insertionAdapterOfRelationshipNoteEntity.insertAndReturnId(item);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // All items go in one transaction. If one item aborts on a constraint, the exception skips
  // setTransactionSuccessful and none of the batch is kept.
  @Override
  public Object insert(final List<? extends RelationshipNoteEntity> items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Returns no ids. Use the single-item overload when the row id is needed.
          __insertionAdapterOfRelationshipNoteEntity.insert(items);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Resumes with the number of rows removed: 0 if no row has the entity's noteId and
  // relationshipId, otherwise 1 because each row is identified by that pair.
  @Override
  public Object delete(final RelationshipNoteEntity item,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        db.beginTransaction();
        try {
          // _total starts at 0, so the result is exactly what handle reports for this one entity.
          _total +=__deletionAdapterOfRelationshipNoteEntity.handle(item);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // handleMultiple runs the delete once per item and adds up the affected rows. For example, three
  // entities of which two exist give 2.
  @Override
  public Object delete(final List<? extends RelationshipNoteEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        db.beginTransaction();
        try {
          _total +=__deletionAdapterOfRelationshipNoteEntity.handleMultiple(items);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Resumes with the number of rows changed, which is 0 when no row matches the entity's key.
  // Unlike the insert, a missing row does not raise an error.
  @Override
  public Object update(final RelationshipNoteEntity item,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        db.beginTransaction();
        try {
          _total +=__updateAdapterOfRelationshipNoteEntity.handle(item);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends RelationshipNoteEntity> items,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        db.beginTransaction();
        try {
          // Like the batch delete, the total is the sum over all items, and the whole batch
          // commits or rolls back together.
          _total +=__updateAdapterOfRelationshipNoteEntity.handleMultiple(items);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the superclass upsert inside withTransaction, so every database call it makes is
  // committed together or rolled back together when it throws.
  @Override
  public Object upsert(final RelationshipNoteEntity item,
      final Continuation<? super Long> completion) {
    return RoomDatabaseKt.withTransaction(db, (__cont) -> RelationshipNotesDao_Impl.super.upsert(item, __cont), completion);
  }

  // List form of the same wrapping. Its result is the List<Long> produced by the superclass.
  @Override
  public Object upsert(final List<RelationshipNoteEntity> items,
      final Continuation<? super List<Long>> completion) {
    return RoomDatabaseKt.withTransaction(db, (__cont) -> RelationshipNotesDao_Impl.super.upsert(items, __cont), completion);
  }

  // The argument is bound before the transaction starts. The statement is released after
  // endTransaction, in finally, so it is returned even if the update throws.
  @Override
  public Object expireByRelationshipId(final String relationshipId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, which keeps its bindings until release,
        // so binding must come after acquire.
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByRelationshipId.acquire();
        int _argIndex = 1;
        if (relationshipId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, relationshipId);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfExpireByRelationshipId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking variant. It runs on the calling thread instead of going through CoroutinesRoom, so
  // callers must not use it from the main thread.
  @Override
  public void expireAll() {
    // Room throws here if the current thread is inside a suspending transaction, where a blocking
    // transaction could not take part safely.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfExpireAll.release(_stmt);
    }
  }

  // Binds noteId to parameter 1 and relationshipId to parameter 2. Swapping the two arguments
  // would match a different row or none.
  @Override
  public Object deleteNote(final String noteId, final String relationshipId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNote.acquire();
        int _argIndex = 1;
        if (noteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, noteId);
        }
        _argIndex = 2;
        if (relationshipId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, relationshipId);
        }
        // executeUpdateDelete returns the row count, but it is discarded here, so the caller
        // cannot tell whether a note was removed.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteNote.release(_stmt);
        }
      }
    }, continuation);
  }

  // The NoteType is converted to the same name string that the insert stores, so it compares equal
  // to the type column.
  @Override
  public Object deleteRelationshipNotes(final String relationshipId, final NoteType noteType,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelationshipNotes.acquire();
        int _argIndex = 1;
        if (relationshipId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, relationshipId);
        }
        _argIndex = 2;
        if (noteType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // The converter throws IllegalArgumentException for a constant it does not list. That
          // would happen here, before any transaction begins.
          _stmt.bindString(_argIndex, __NoteType_enumToString(noteType));
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteRelationshipNotes.release(_stmt);
        }
      }
    }, continuation);
  }

  // Blocking like expireAll, with the same assertion against running inside a suspending
  // transaction.
  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The query is acquired and bound on the calling thread. Only the read runs through
  // CoroutinesRoom, with the false flag marking it as a read outside a transaction and a
  // CancellationSignal that can stop it when the coroutine is cancelled.
  @Override
  public Object getByIdAndRelationship(final String noteId, final String relationshipId,
      final Continuation<? super RelationshipNoteEntity> continuation) {
    final String _sql = "SELECT * from relationshipNote WHERE noteId = ? AND relationshipId = ?";
    // RoomSQLiteQuery.acquire takes the SQL and its argument count, here 2 for noteId and
    // relationshipId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (noteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noteId);
    }
    _argIndex = 2;
    if (relationshipId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, relationshipId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<RelationshipNoteEntity>() {
      @Override
      public RelationshipNoteEntity call() throws Exception {
        // Runs the bound query on db. The cursor and the pooled query object are both freed in the
        // finally block below.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name, so they do not depend on the column order of SELECT *.
          // getColumnIndexOrThrow throws if a column is missing from the result.
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
          final int _cursorIndexOfRelationshipId = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfAttributionModified = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_modified");
          final int _cursorIndexOfAttributionChangeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_changeMessage");
          final int _cursorIndexOfAttributionContributorResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_contributorResourceId");
          final int _cursorIndexOfAttributionAttributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_attributionId");
          final RelationshipNoteEntity _result;
          // Only the first row is read, which is enough because the key pair picks at most one
          // row. An empty result resumes the caller with null.
          if (_cursor.moveToFirst()) {
            final String _tmpNoteId;
            if (_cursor.isNull(_cursorIndexOfNoteId)) {
              _tmpNoteId = null;
            } else {
              _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
            }
            final String _tmpRelationshipId;
            if (_cursor.isNull(_cursorIndexOfRelationshipId)) {
              _tmpRelationshipId = null;
            } else {
              _tmpRelationshipId = _cursor.getString(_cursorIndexOfRelationshipId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final NoteType _tmpType;
            // type is read without an isNull check. The converter maps a NULL string to a null
            // NoteType and throws for any text it does not recognise.
            _tmpType = __NoteType_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final Attribution _tmpAttribution;
            // Attribution is null only when all four columns are NULL. For example, a row with
            // only attribution_modified set yields an Attribution whose other three fields are
            // null.
            if (_cursor.isNull(_cursorIndexOfAttributionModified) && _cursor.isNull(_cursorIndexOfAttributionChangeMessage) && _cursor.isNull(_cursorIndexOfAttributionContributorResourceId) && _cursor.isNull(_cursorIndexOfAttributionAttributionId)) {
              _tmpAttribution = null;
            } else {
              final String _tmpModified;
              if (_cursor.isNull(_cursorIndexOfAttributionModified)) {
                _tmpModified = null;
              } else {
                _tmpModified = _cursor.getString(_cursorIndexOfAttributionModified);
              }
              final String _tmpChangeMessage;
              if (_cursor.isNull(_cursorIndexOfAttributionChangeMessage)) {
                _tmpChangeMessage = null;
              } else {
                _tmpChangeMessage = _cursor.getString(_cursorIndexOfAttributionChangeMessage);
              }
              final String _tmpContributorResourceId;
              if (_cursor.isNull(_cursorIndexOfAttributionContributorResourceId)) {
                _tmpContributorResourceId = null;
              } else {
                _tmpContributorResourceId = _cursor.getString(_cursorIndexOfAttributionContributorResourceId);
              }
              final String _tmpAttributionId;
              if (_cursor.isNull(_cursorIndexOfAttributionAttributionId)) {
                _tmpAttributionId = null;
              } else {
                _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionAttributionId);
              }
              _tmpAttribution = new Attribution(_tmpModified,_tmpChangeMessage,_tmpContributorResourceId,_tmpAttributionId);
            }
            // The constructor takes attribution before lruTime, which is not the table's column
            // order, so the arguments are passed by position to match the constructor.
            _result = new RelationshipNoteEntity(_tmpNoteId,_tmpRelationshipId,_tmpTitle,_tmpText,_tmpType,_tmpAttribution,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed and the query released whether the mapping succeeds or throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns every note of one relationship and type. Without ORDER BY the row order is whatever
  // SQLite returns, and an empty result gives an empty list, not null.
  @Override
  public Object getNotes(final String relationshipId, final NoteType type,
      final Continuation<? super List<RelationshipNoteEntity>> continuation) {
    final String _sql = "SELECT * FROM relationshipNote WHERE relationshipId = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (relationshipId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, relationshipId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __NoteType_enumToString(type));
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<RelationshipNoteEntity>>() {
      @Override
      public List<RelationshipNoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
          final int _cursorIndexOfRelationshipId = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfAttributionModified = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_modified");
          final int _cursorIndexOfAttributionChangeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_changeMessage");
          final int _cursorIndexOfAttributionContributorResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_contributorResourceId");
          final int _cursorIndexOfAttributionAttributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_attributionId");
          // The list is sized from the cursor's row count before the loop, so it does not need to
          // grow while rows are added.
          final List<RelationshipNoteEntity> _result = new ArrayList<RelationshipNoteEntity>(_cursor.getCount());
          // Each row is mapped the same way as in getByIdAndRelationship, including the all-NULL
          // rule for Attribution and the type conversion.
          while (_cursor.moveToNext()) {
            final RelationshipNoteEntity _item;
            final String _tmpNoteId;
            if (_cursor.isNull(_cursorIndexOfNoteId)) {
              _tmpNoteId = null;
            } else {
              _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
            }
            final String _tmpRelationshipId;
            if (_cursor.isNull(_cursorIndexOfRelationshipId)) {
              _tmpRelationshipId = null;
            } else {
              _tmpRelationshipId = _cursor.getString(_cursorIndexOfRelationshipId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final NoteType _tmpType;
            _tmpType = __NoteType_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final Attribution _tmpAttribution;
            if (_cursor.isNull(_cursorIndexOfAttributionModified) && _cursor.isNull(_cursorIndexOfAttributionChangeMessage) && _cursor.isNull(_cursorIndexOfAttributionContributorResourceId) && _cursor.isNull(_cursorIndexOfAttributionAttributionId)) {
              _tmpAttribution = null;
            } else {
              final String _tmpModified;
              if (_cursor.isNull(_cursorIndexOfAttributionModified)) {
                _tmpModified = null;
              } else {
                _tmpModified = _cursor.getString(_cursorIndexOfAttributionModified);
              }
              final String _tmpChangeMessage;
              if (_cursor.isNull(_cursorIndexOfAttributionChangeMessage)) {
                _tmpChangeMessage = null;
              } else {
                _tmpChangeMessage = _cursor.getString(_cursorIndexOfAttributionChangeMessage);
              }
              final String _tmpContributorResourceId;
              if (_cursor.isNull(_cursorIndexOfAttributionContributorResourceId)) {
                _tmpContributorResourceId = null;
              } else {
                _tmpContributorResourceId = _cursor.getString(_cursorIndexOfAttributionContributorResourceId);
              }
              final String _tmpAttributionId;
              if (_cursor.isNull(_cursorIndexOfAttributionAttributionId)) {
                _tmpAttributionId = null;
              } else {
                _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionAttributionId);
              }
              _tmpAttribution = new Attribution(_tmpModified,_tmpChangeMessage,_tmpContributorResourceId,_tmpAttributionId);
            }
            _item = new RelationshipNoteEntity(_tmpNoteId,_tmpRelationshipId,_tmpTitle,_tmpText,_tmpType,_tmpAttribution,_tmpLruTime);
            // Rows are appended in cursor order, which is the order this query returns.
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

  // The same filter as getNotes, but observable. The bound statement is kept for the life of the
  // LiveData instead of being released after one read.
  @Override
  public LiveData<List<RelationshipNoteEntity>> getNotesLiveData(final String relationshipId,
      final NoteType type) {
    // attribution_modified is a text column, so rows sort by string comparison. SQLite treats NULL
    // as smaller than any value, so rows with no modified value come last in this descending
    // order.
    final String _sql = "SELECT * FROM relationshipNote WHERE relationshipId = ? AND type = ? ORDER BY attribution_modified DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (relationshipId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, relationshipId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __NoteType_enumToString(type));
    }
    // The invalidation tracker re-runs the callable whenever the relationshipNote table changes
    // while the LiveData is observed. The false flag means each re-query runs outside a
    // transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"relationshipNote"}, false, new Callable<List<RelationshipNoteEntity>>() {
      @Override
      public List<RelationshipNoteEntity> call() throws Exception {
        // Re-executes the same bound statement on every refresh, so its bindings must stay in
        // place between runs.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
          final int _cursorIndexOfRelationshipId = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfAttributionModified = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_modified");
          final int _cursorIndexOfAttributionChangeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_changeMessage");
          final int _cursorIndexOfAttributionContributorResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_contributorResourceId");
          final int _cursorIndexOfAttributionAttributionId = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_attributionId");
          final List<RelationshipNoteEntity> _result = new ArrayList<RelationshipNoteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RelationshipNoteEntity _item;
            final String _tmpNoteId;
            if (_cursor.isNull(_cursorIndexOfNoteId)) {
              _tmpNoteId = null;
            } else {
              _tmpNoteId = _cursor.getString(_cursorIndexOfNoteId);
            }
            final String _tmpRelationshipId;
            if (_cursor.isNull(_cursorIndexOfRelationshipId)) {
              _tmpRelationshipId = null;
            } else {
              _tmpRelationshipId = _cursor.getString(_cursorIndexOfRelationshipId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final NoteType _tmpType;
            _tmpType = __NoteType_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final Attribution _tmpAttribution;
            if (_cursor.isNull(_cursorIndexOfAttributionModified) && _cursor.isNull(_cursorIndexOfAttributionChangeMessage) && _cursor.isNull(_cursorIndexOfAttributionContributorResourceId) && _cursor.isNull(_cursorIndexOfAttributionAttributionId)) {
              _tmpAttribution = null;
            } else {
              final String _tmpModified;
              if (_cursor.isNull(_cursorIndexOfAttributionModified)) {
                _tmpModified = null;
              } else {
                _tmpModified = _cursor.getString(_cursorIndexOfAttributionModified);
              }
              final String _tmpChangeMessage;
              if (_cursor.isNull(_cursorIndexOfAttributionChangeMessage)) {
                _tmpChangeMessage = null;
              } else {
                _tmpChangeMessage = _cursor.getString(_cursorIndexOfAttributionChangeMessage);
              }
              final String _tmpContributorResourceId;
              if (_cursor.isNull(_cursorIndexOfAttributionContributorResourceId)) {
                _tmpContributorResourceId = null;
              } else {
                _tmpContributorResourceId = _cursor.getString(_cursorIndexOfAttributionContributorResourceId);
              }
              final String _tmpAttributionId;
              if (_cursor.isNull(_cursorIndexOfAttributionAttributionId)) {
                _tmpAttributionId = null;
              } else {
                _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionAttributionId);
              }
              _tmpAttribution = new Attribution(_tmpModified,_tmpChangeMessage,_tmpContributorResourceId,_tmpAttributionId);
            }
            _item = new RelationshipNoteEntity(_tmpNoteId,_tmpRelationshipId,_tmpTitle,_tmpText,_tmpType,_tmpAttribution,_tmpLruTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. Releasing the statement would break the next refresh,
          // so it is released in finalize instead.
          _cursor.close();
        }
      }

      // Returns the pooled query to RoomSQLiteQuery when the callable is garbage collected, which
      // is after the LiveData no longer references it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because NoteType is converted by the private methods below, not by a
  // separate converter class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each listed NoteType to its exact constant name and maps null to null, which the callers
  // bind as SQL NULL. Any other constant throws IllegalArgumentException.
  private String __NoteType_enumToString(final NoteType _value) {
    if (_value == null) {
      return null;
    }
    // These four cases must stay in step with the string cases in __NoteType_stringToEnum, or
    // written rows cannot be read back.
    switch (_value) {
      case COUPLE: return "COUPLE";
      case PARENT_CHILD: return "PARENT_CHILD";
      case PERSON: return "PERSON";
      case ASSOCIATION: return "ASSOCIATION";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __NoteType_enumToString. A NULL column gives null, and any stored text other than
  // the four listed names throws IllegalArgumentException during cursor mapping, which fails the
  // whole query.
  private NoteType __NoteType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "COUPLE": return NoteType.COUPLE;
      case "PARENT_CHILD": return NoteType.PARENT_CHILD;
      case "PERSON": return NoteType.PERSON;
      case "ASSOCIATION": return NoteType.ASSOCIATION;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
