/*
 * Reads and writes the sharedGroupMember table and its sharedGroupMemberXref links through a Room
 * database. Almost every call is a suspend function that hands its work to CoroutinesRoom and
 * returns through a Continuation. The exceptions are one blocking status update and one Flow that
 * re-runs when watched tables change. Entity writes go through adapters built once in the
 * constructor, and fixed SQL statements are prepared once, then acquired, bound and released
 * around each call. The member-with-groups reads collect member keys from the member cursor, load
 * the joined groups into per-key lists through a private fetch helper, then rewind and build the
 * result, all inside one transaction. GroupMemberStatus values are stored as text and converted
 * both ways by two private switches.
 */
package org.welraria.data.persistence.groups;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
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
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.welraria.data.persistence.converters.ListStringTypeConverter;
import org.welraria.shared.constants.GroupMemberStatus;

/**
 * Data access for sharedGroupMember, one row per person shared by all the groups they belong to, and
 * for the member's links in sharedGroupMemberXref.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SharedGroupMemberDao_Impl extends SharedGroupMemberDao {
  // The one database that every adapter, prepared statement and query in this class runs against;
  // every transaction below begins and ends on it.
  private final RoomDatabase __db;

  // Used only when reading group rows, to turn the stored groupTypes text into a list of strings;
  // nothing in this class writes through it.
  private final ListStringTypeConverter __listStringTypeConverter = new ListStringTypeConverter();

  // Shared by both insert overloads; it binds the four member columns from an entity and executes
  // the insert.
  private final EntityInsertionAdapter<SharedGroupMemberEntity> __insertionAdapterOfSharedGroupMemberEntity;

  // Deletes by memberCisId alone, so the entity's other fields play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<SharedGroupMemberEntity> __deletionAdapterOfSharedGroupMemberEntity;

  // Updates the row whose memberCisId matches the entity's, overwriting all four columns with the
  // entity's values.
  private final EntityDeletionOrUpdateAdapter<SharedGroupMemberEntity> __updateAdapterOfSharedGroupMemberEntity;

  // Each of these statements is compiled once and reused, so every caller must acquire it, bind,
  // execute and release it in a finally block, or the next call cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMember;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMembers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfExpireCache;

  // Only builds the adapters and statements; no SQL runs until one of the methods below is called.
  public SharedGroupMemberDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSharedGroupMemberEntity = new EntityInsertionAdapter<SharedGroupMemberEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that breaks a table constraint makes the insert throw instead of
        // replacing or skipping the existing row.
        return "INSERT OR ABORT INTO `sharedGroupMember` (`memberCisId`,`contactName`,`portraitUrl`,`lruTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SharedGroupMemberEntity value) {
        // Null strings are bound as SQL NULL rather than passed to bindString; lruTime is a
        // primitive long and is always bound as a number.
        if (value.getMemberCisId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMemberCisId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactName());
        }
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPortraitUrl());
        }
        stmt.bindLong(4, value.getLruTime());
      }
    };
    this.__deletionAdapterOfSharedGroupMemberEntity = new EntityDeletionOrUpdateAdapter<SharedGroupMemberEntity>(__db) {
      @Override
      public String createQuery() {
        // A null memberCisId binds NULL, and "= NULL" is never true in SQL, so such an entity
        // deletes nothing.
        return "DELETE FROM `sharedGroupMember` WHERE `memberCisId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SharedGroupMemberEntity value) {
        if (value.getMemberCisId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMemberCisId());
        }
      }
    };
    this.__updateAdapterOfSharedGroupMemberEntity = new EntityDeletionOrUpdateAdapter<SharedGroupMemberEntity>(__db) {
      @Override
      public String createQuery() {
        // memberCisId is bound to both the SET and the WHERE placeholders (1 and 5) with the same
        // value, so an update rewrites the other three columns in place and cannot move a row to a
        // new id; an entity whose id is not stored matches no row.
        return "UPDATE OR ABORT `sharedGroupMember` SET `memberCisId` = ?,`contactName` = ?,`portraitUrl` = ?,`lruTime` = ? WHERE `memberCisId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SharedGroupMemberEntity value) {
        if (value.getMemberCisId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMemberCisId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactName());
        }
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPortraitUrl());
        }
        stmt.bindLong(4, value.getLruTime());
        if (value.getMemberCisId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMemberCisId());
        }
      }
    };
    this.__preparedStmtOfUpdateMemberStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is status, groupId, memberCisId, which is why updateMemberStatus
        // binds status first even though it is that method's third parameter.
        final String _query = "UPDATE sharedGroupMemberXref SET status = ? WHERE groupId = ? AND memberCisId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sharedGroupMemberXref WHERE groupId = ? AND memberCisId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every link row of one group in a single statement; the group and member rows
        // themselves are left untouched.
        final String _query = "DELETE FROM sharedGroupMemberXref WHERE groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sharedGroupMember";
        return _query;
      }
    };
    this.__preparedStmtOfExpireCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every member row is touched; no row is removed.
        final String _query = "UPDATE sharedGroupMember SET lruTime = 0";
        return _query;
      }
    };
  }

  // Returns the id from insertAndReturnId. The commit happens only if setTransactionSuccessful is
  // reached, so an exception from OR ABORT ends the transaction without storing anything.
  @Override
  public Object insert(final SharedGroupMemberEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfSharedGroupMemberEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The whole list shares one transaction: if any item throws, the endTransaction in finally
  // discards the rows already inserted, so either all items are stored or none are.
  @Override
  public Object insert(final List<? extends SharedGroupMemberEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSharedGroupMemberEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The result is the number of rows deleted, 0 when no row has the entity's memberCisId.
  @Override
  public Object delete(final SharedGroupMemberEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfSharedGroupMemberEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple runs the delete once per item and sums the counts; for three entities of which
  // two are stored, the result is 2, and nothing is deleted if any step throws.
  @Override
  public Object delete(final List<? extends SharedGroupMemberEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfSharedGroupMemberEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns 1 when a stored row matched the entity's memberCisId and 0 when none did; a return of
  // 0 is not an error.
  @Override
  public Object update(final SharedGroupMemberEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfSharedGroupMemberEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The per-item counts are summed inside one transaction; for example, updating four entities
  // where only one is stored returns 1.
  @Override
  public Object update(final List<? extends SharedGroupMemberEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfSharedGroupMemberEntity.handleMultiple(items);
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
  public Object upsert(final SharedGroupMemberEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SharedGroupMemberDao_Impl.super.upsert(item, __cont), $completion);
  }

  // The whole list goes through a single transaction, so a failure part-way leaves none of the
  // list written.
  @Override
  public Object upsert(final List<SharedGroupMemberEntity> items, final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SharedGroupMemberDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public Object getById(final String id, final Continuation<? super SharedGroupMemberEntity> $completion) {
    // A null id binds NULL, which matches no row under "=", so the call completes with null.
    final String _sql = "SELECT * FROM sharedGroupMember WHERE memberCisId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction is opened. The cancellation signal lets a cancelled
    // coroutine stop the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SharedGroupMemberEntity>() {
      @Override
      public SharedGroupMemberEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMemberCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCisId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final SharedGroupMemberEntity _result;
          // Only the first row is read; with no match the result is null rather than an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpMemberCisId;
            if (_cursor.isNull(_cursorIndexOfMemberCisId)) {
              _tmpMemberCisId = null;
            } else {
              _tmpMemberCisId = _cursor.getString(_cursorIndexOfMemberCisId);
            }
            final String _tmpContactName;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            final String _tmpPortraitUrl;
            if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
              _tmpPortraitUrl = null;
            } else {
              _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
            }
            final long _tmpLruTime;
            // lruTime is read without a null check because it maps to a primitive long.
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new SharedGroupMemberEntity(_tmpMemberCisId,_tmpContactName,_tmpPortraitUrl,_tmpLruTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing the query after closing the cursor returns it for reuse; the statement must
          // not be touched after this.
          _statement.release();
        }
      }
    }, $completion);
  }

  // The member with every group it is linked to through sharedGroupMemberXref.
  @Override
  public Object getGroupsForMember(final String cisId, final Continuation<? super SharedGroupMemberWithGroups> $completion) {
    final String _sql = "SELECT * FROM sharedGroupMember WHERE memberCisId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cisId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cisId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag and the explicit transaction make the member query and the follow-up group
    // query read the same committed state, so a write landing between them cannot make the member
    // and its groups disagree.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<SharedGroupMemberWithGroups>() {
      @Override
      public SharedGroupMemberWithGroups call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfMemberCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCisId");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final ArrayMap<String, ArrayList<SharedGroupEntity>> _collectionGroups = new ArrayMap<String, ArrayList<SharedGroupEntity>>();
            // First pass over the cursor: each non-null member id gets an empty list in the map,
            // once per id. The helper fills those lists in a single batched query instead of one
            // query per row.
            while (_cursor.moveToNext()) {
              final String _tmpKey0 = _cursor.getString(_cursorIndexOfMemberCisId);
              if (_tmpKey0 != null) {
                if (!_collectionGroups.containsKey(_tmpKey0)) {
                  _collectionGroups.put(_tmpKey0, new ArrayList<SharedGroupEntity>());
                }
              }
            }
            // Rewinds to before the first row, because the key pass left the cursor at the end and
            // moveToFirst below must read the member again.
            _cursor.moveToPosition(-1);
            // Fills the map's lists in place; the lists looked up below are the same objects the
            // helper added groups to.
            __fetchRelationshipgroupsAsSharedGroupEntity(_collectionGroups);
            final SharedGroupMemberWithGroups _result;
            if (_cursor.moveToFirst()) {
              final SharedGroupMemberEntity _tmpParent;
              final String _tmpParentMemberCisId;
              if (_cursor.isNull(_cursorIndexOfMemberCisId)) {
                _tmpParentMemberCisId = null;
              } else {
                _tmpParentMemberCisId = _cursor.getString(_cursorIndexOfMemberCisId);
              }
              final String _tmpParentContactName;
              if (_cursor.isNull(_cursorIndexOfContactName)) {
                _tmpParentContactName = null;
              } else {
                _tmpParentContactName = _cursor.getString(_cursorIndexOfContactName);
              }
              final String _tmpParentPortraitUrl;
              if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
                _tmpParentPortraitUrl = null;
              } else {
                _tmpParentPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
              }
              final long _tmpParentLruTime;
              _tmpParentLruTime = _cursor.getLong(_cursorIndexOfLruTime);
              _tmpParent = new SharedGroupMemberEntity(_tmpParentMemberCisId,_tmpParentContactName,_tmpParentPortraitUrl,_tmpParentLruTime);
              // The key is read again to find this member's list. A null id, or a member with no
              // links, falls back to an empty list, so a returned result never carries a null
              // group list.
              final String _tmpRelKey0 = _cursor.getString(_cursorIndexOfMemberCisId);
              ArrayList<SharedGroupEntity> _tmpRelation0 = null;
              if (_tmpRelKey0 != null) {
                _tmpRelation0 = _collectionGroups.get(_tmpRelKey0);
              }
              if (_tmpRelation0 == null) {
                _tmpRelation0 = new ArrayList<SharedGroupEntity>();
              }
              _result = new SharedGroupMemberWithGroups(_tmpParent, _tmpRelation0);
            } else {
              // No member row means the result is null even if link rows with that id exist.
              _result = null;
            }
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
    }, $completion);
  }

  @Override
  public Flow<SharedGroupMemberWithGroups> getGroupsForMemberFlow(final String cisId) {
    final String _sql = "SELECT * FROM sharedGroupMember WHERE memberCisId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cisId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cisId);
    }
    // Any committed write to the link table, the group table or the member table re-runs this
    // callable and emits a fresh value, including null once the member row is gone.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"sharedGroupMemberXref","sharedGroup","sharedGroupMember"}, new Callable<SharedGroupMemberWithGroups>() {
      @Override
      public SharedGroupMemberWithGroups call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfMemberCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberCisId");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitUrl");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final ArrayMap<String, ArrayList<SharedGroupEntity>> _collectionGroups = new ArrayMap<String, ArrayList<SharedGroupEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey0 = _cursor.getString(_cursorIndexOfMemberCisId);
              if (_tmpKey0 != null) {
                if (!_collectionGroups.containsKey(_tmpKey0)) {
                  _collectionGroups.put(_tmpKey0, new ArrayList<SharedGroupEntity>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipgroupsAsSharedGroupEntity(_collectionGroups);
            final SharedGroupMemberWithGroups _result;
            if (_cursor.moveToFirst()) {
              final SharedGroupMemberEntity _tmpParent;
              final String _tmpParentMemberCisId;
              if (_cursor.isNull(_cursorIndexOfMemberCisId)) {
                _tmpParentMemberCisId = null;
              } else {
                _tmpParentMemberCisId = _cursor.getString(_cursorIndexOfMemberCisId);
              }
              final String _tmpParentContactName;
              if (_cursor.isNull(_cursorIndexOfContactName)) {
                _tmpParentContactName = null;
              } else {
                _tmpParentContactName = _cursor.getString(_cursorIndexOfContactName);
              }
              final String _tmpParentPortraitUrl;
              if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
                _tmpParentPortraitUrl = null;
              } else {
                _tmpParentPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
              }
              final long _tmpParentLruTime;
              _tmpParentLruTime = _cursor.getLong(_cursorIndexOfLruTime);
              _tmpParent = new SharedGroupMemberEntity(_tmpParentMemberCisId,_tmpParentContactName,_tmpParentPortraitUrl,_tmpParentLruTime);
              final String _tmpRelKey0 = _cursor.getString(_cursorIndexOfMemberCisId);
              ArrayList<SharedGroupEntity> _tmpRelation0 = null;
              if (_tmpRelKey0 != null) {
                _tmpRelation0 = _collectionGroups.get(_tmpRelKey0);
              }
              if (_tmpRelation0 == null) {
                _tmpRelation0 = new ArrayList<SharedGroupEntity>();
              }
              _result = new SharedGroupMemberWithGroups(_tmpParent, _tmpRelation0);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed after each run; the bound statement is kept so the next
            // invalidation can run it again.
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

  // Blocking; changes only the link of this member in this group.
  @Override
  public void updateMemberStatus(final String groupId, final String cisId, final GroupMemberStatus status) {
    // This method blocks its caller and is not routed through CoroutinesRoom. The assertion makes
    // it throw if it is called from inside a suspending transaction block.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The enum is stored as its text from the switch below, for example MEMBER becomes "MEMBER";
      // a null status stores NULL.
      _stmt.bindString(_argIndex, __GroupMemberStatus_enumToString(status));
    }
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 3;
    if (cisId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cisId);
    }
    // Binding happens before the transaction starts, which is safe because the bound values live
    // on the statement and not on the transaction.
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so a group and member pair with no link changes
      // nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in finally after endTransaction, so the shared statement is returned even
      // when the update throws.
      __preparedStmtOfUpdateMemberStatus.release(_stmt);
    }
  }

  // Removes only the link between this member and this group. The sharedGroupMember row stays,
  // even if the member no longer belongs to any group.
  @Override
  public Object deleteGroupMember(final String groupId, final String cisId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Inside the Callable, so the statement is acquired and bound on the database's executor
        // rather than on the caller's thread.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMember.acquire();
        int _argIndex = 1;
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (cisId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, cisId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteGroupMember.release(_stmt);
        }
      }
    }, $completion);
  }

  // Unlinks every member of the group at once; members linked to other groups keep those links.
  @Override
  public Object deleteGroupMembers(final String groupId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMembers.acquire();
        int _argIndex = 1;
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteGroupMembers.release(_stmt);
        }
      }
    }, $completion);
  }

  // The members' group links go with them (ON DELETE CASCADE).
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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
    }, $completion);
  }

  // Zeroes lruTime on every member row without deleting any, so names and portraits stay readable.
  @Override
  public Object expireCache(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireCache.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfExpireCache.release(_stmt);
        }
      }
    }, $completion);
  }

  // Fills each list in _map with the groups linked to that member id through
  // sharedGroupMemberXref. The keys are member ids and the lists are filled in place, so callers
  // read the result from the map they passed in.
  private void __fetchRelationshipgroupsAsSharedGroupEntity(final ArrayMap<String, ArrayList<SharedGroupEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, so no query runs and the lists stay as they are.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound arguments, so larger key sets are fetched in chunks.
    if (_map.size() > 999) {
      // For example, 2500 keys are sent as chunks of 999, 999 and then 502, the last flushed by
      // the check after the loop. Each recursive call gets at most 999 keys and takes the query
      // path. The inner maps hold the same ArrayList objects as _map, so groups found for a chunk
      // land in the caller's lists.
      ArrayMap<String, ArrayList<SharedGroupEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<SharedGroupEntity>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipgroupsAsSharedGroupEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<SharedGroupEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipgroupsAsSharedGroupEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The select list fixes the column positions used below: 0 to 10 are sharedGroup columns and
    // 11 is the member id from the link table. There is one result row per link, so a member in
    // three groups yields three rows.
    _stringBuilder.append("SELECT `sharedGroup`.`groupId` AS `groupId`,`sharedGroup`.`name` AS `name`,`sharedGroup`.`description` AS `description`,`sharedGroup`.`groupRules` AS `groupRules`,`sharedGroup`.`imageUrl` AS `imageUrl`,`sharedGroup`.`uploadImageFilePath` AS `uploadImageFilePath`,`sharedGroup`.`threadId` AS `threadId`,`sharedGroup`.`chatChannelCid` AS `chatChannelCid`,`sharedGroup`.`groupTypes` AS `groupTypes`,`sharedGroup`.`memberStatus` AS `memberStatus`,`sharedGroup`.`lruTime` AS `lruTime`,_junction.`memberCisId` FROM `sharedGroupMemberXref` AS _junction INNER JOIN `sharedGroup` ON (_junction.`groupId` = `sharedGroup`.`groupId`) WHERE _junction.`memberCisId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key and no others, so the count equals the number of placeholders
    // just appended.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's own iteration order, matching the placeholders left to
    // right.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Fixed indexes instead of name lookups. They only stay right while the select string above
      // keeps its column order.
      final int _itemKeyIndex = 11;
      final int _cursorIndexOfGroupId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfDescription = 2;
      final int _cursorIndexOfGroupRules = 3;
      final int _cursorIndexOfImageUrl = 4;
      final int _cursorIndexOfUploadImageFilePath = 5;
      final int _cursorIndexOfThreadId = 6;
      final int _cursorIndexOfChatChannelCid = 7;
      final int _cursorIndexOfGroupTypes = 8;
      final int _cursorIndexOfMemberStatus = 9;
      final int _cursorIndexOfLruTime = 10;
      // Each row is matched back to its member through column 11; a row whose id has no list in
      // the map is skipped.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<SharedGroupEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SharedGroupEntity _item_1;
          final String _tmpGroupId;
          if (_cursor.isNull(_cursorIndexOfGroupId)) {
            _tmpGroupId = null;
          } else {
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpGroupRules;
          if (_cursor.isNull(_cursorIndexOfGroupRules)) {
            _tmpGroupRules = null;
          } else {
            _tmpGroupRules = _cursor.getString(_cursorIndexOfGroupRules);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpUploadImageFilePath;
          if (_cursor.isNull(_cursorIndexOfUploadImageFilePath)) {
            _tmpUploadImageFilePath = null;
          } else {
            _tmpUploadImageFilePath = _cursor.getString(_cursorIndexOfUploadImageFilePath);
          }
          final String _tmpThreadId;
          if (_cursor.isNull(_cursorIndexOfThreadId)) {
            _tmpThreadId = null;
          } else {
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
          }
          final String _tmpChatChannelCid;
          if (_cursor.isNull(_cursorIndexOfChatChannelCid)) {
            _tmpChatChannelCid = null;
          } else {
            _tmpChatChannelCid = _cursor.getString(_cursorIndexOfChatChannelCid);
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfGroupTypes)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfGroupTypes);
          }
          final List<String> _tmpGroupTypes;
          // The raw groupTypes text, which may be null, goes straight to the converter; what it
          // returns for null is up to the converter.
          _tmpGroupTypes = __listStringTypeConverter.fromString(_tmp);
          final GroupMemberStatus _tmpMemberStatus;
          // The status text is read without a null check and handed to the switch. Text that
          // matches no constant throws, which aborts the whole read, including the member query
          // that called this helper.
          _tmpMemberStatus = __GroupMemberStatus_stringToEnum(_cursor.getString(_cursorIndexOfMemberStatus));
          final long _tmpLruTime;
          _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
          _item_1 = new SharedGroupEntity(_tmpGroupId,_tmpName,_tmpDescription,_tmpGroupRules,_tmpImageUrl,_tmpUploadImageFilePath,_tmpThreadId,_tmpChatChannelCid,_tmpGroupTypes,_tmpMemberStatus,_tmpLruTime);
          // Groups are appended in cursor order; the query has no ORDER BY, so that order is
          // whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // The list is empty, so the database needs no converter instance supplied from outside for this
  // class; the list-string converter is created directly in its field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each constant to the text stored in the status columns, here the constant's own name, for
  // example ADMIN gives "ADMIN". The default branch is reached only by a constant not listed here.
  private String __GroupMemberStatus_enumToString(final GroupMemberStatus _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case PENDING: return "PENDING";
      case MEMBER: return "MEMBER";
      case ADMIN: return "ADMIN";
      case BANISHED: return "BANISHED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The inverse mapping, matched exactly and case-sensitively: "MEMBER" gives MEMBER, while
  // "member" or any other text throws IllegalArgumentException, and a null column gives a null
  // status.
  private GroupMemberStatus __GroupMemberStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "PENDING": return GroupMemberStatus.PENDING;
      case "MEMBER": return GroupMemberStatus.MEMBER;
      case "ADMIN": return GroupMemberStatus.ADMIN;
      case "BANISHED": return GroupMemberStatus.BANISHED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
