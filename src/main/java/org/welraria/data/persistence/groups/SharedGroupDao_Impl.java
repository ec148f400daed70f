/*
 * Keeps shared groups, their member links and their limits for the SharedGroupDao it extends, and
 * for one query also the contributor of each member. Writes go through adapters or shared
 * statements built in the constructor, each wrapped in its own transaction. Group reads make two
 * passes over a rewound cursor: the first gathers the groupIds, the __fetchRelationship helpers
 * then fill per-group lists with IN queries of at most 999 keys, and the second builds each result
 * from its row and lists. These reads run in a transaction so all their queries see the same data,
 * and the Flow and LiveData forms re-run when an observed table changes. GroupMemberStatus is
 * stored as its constant name through the two private converters at the end.
 */
package org.welraria.data.persistence.groups;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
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
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.welraria.data.persistence.contributor.ContributorEntity;
import org.welraria.data.persistence.converters.ListStringTypeConverter;
import org.welraria.shared.constants.GroupMemberStatus;

/**
 * Data access for sharedGroup and the tables around it: members are linked to groups through
 * sharedGroupMemberXref, which also holds each member's status in a group, and sharedGroupLimits holds
 * the limits the server reported. Group types are stored as one comma-separated text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SharedGroupDao_Impl extends SharedGroupDao {
  private final RoomDatabase __db;

  // Turns groupTypes between List<String> and the stored text; one instance serves every bind and
  // read in this class.
  private final ListStringTypeConverter __listStringTypeConverter = new ListStringTypeConverter();

  // Pairs an insert with an update on sharedGroupMemberXref, both keyed by groupId and
  // memberCisId; upsertGroupMember is its only user.
  private final EntityUpsertionAdapter<SharedGroupMemberJoinEntity> __upsertionAdapterOfSharedGroupMemberJoinEntity;

  // Unlike the other writers it uses INSERT OR REPLACE, so a row with a clashing key is
  // overwritten rather than making the insert fail.
  private final EntityInsertionAdapter<SharedGroupLimitsEntity> __insertionAdapterOfSharedGroupLimitsEntity;

  private final EntityInsertionAdapter<SharedGroupEntity> __insertionAdapterOfSharedGroupEntity;

  private final EntityDeletionOrUpdateAdapter<SharedGroupEntity> __deletionAdapterOfSharedGroupEntity;

  private final EntityDeletionOrUpdateAdapter<SharedGroupEntity> __updateAdapterOfSharedGroupEntity;

  // Each statement below is compiled once and acquired per call; its ? parameters are bound fresh
  // on every use.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLimits;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  private final SharedSQLiteStatement __preparedStmtOfExpireLimits;

  private final SharedSQLiteStatement __preparedStmtOfExpireGroup;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetUploadFilePathForGroup;

  public SharedGroupDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSharedGroupEntity = new EntityInsertionAdapter<SharedGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw rather than overwrite the stored group, and
        // the surrounding transaction then rolls back.
        return "INSERT OR ABORT INTO `sharedGroup` (`groupId`,`name`,`description`,`groupRules`,`imageUrl`,`uploadImageFilePath`,`threadId`,`chatChannelCid`,`groupTypes`,`memberStatus`,`lruTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SharedGroupEntity value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getGroupRules() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroupRules());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getUploadImageFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUploadImageFilePath());
        }
        if (value.getThreadId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThreadId());
        }
        if (value.getChatChannelCid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChatChannelCid());
        }
        // groupTypes is converted to text first; when the converter returns null, the column gets
        // NULL.
        final String _tmp = __listStringTypeConverter.fromList(value.getGroupTypes());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // memberStatus is stored as the constant name, so ADMIN is written as the text ADMIN; a
        // null status binds NULL.
        if (value.getMemberStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __GroupMemberStatus_enumToString(value.getMemberStatus()));
        }
        stmt.bindLong(11, value.getLruTime());
      }
    };
    this.__deletionAdapterOfSharedGroupEntity = new EntityDeletionOrUpdateAdapter<SharedGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on groupId only; a null groupId binds NULL, and since = NULL is never true in
        // SQL, nothing is deleted.
        return "DELETE FROM `sharedGroup` WHERE `groupId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SharedGroupEntity value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
      }
    };
    this.__updateAdapterOfSharedGroupEntity = new EntityDeletionOrUpdateAdapter<SharedGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // groupId appears twice, at 1 as the new value and at 12 as the match, both from the same
        // getter, so an update never moves a group to another key.
        return "UPDATE OR ABORT `sharedGroup` SET `groupId` = ?,`name` = ?,`description` = ?,`groupRules` = ?,`imageUrl` = ?,`uploadImageFilePath` = ?,`threadId` = ?,`chatChannelCid` = ?,`groupTypes` = ?,`memberStatus` = ?,`lruTime` = ? WHERE `groupId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SharedGroupEntity value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getGroupRules() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroupRules());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getUploadImageFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUploadImageFilePath());
        }
        if (value.getThreadId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThreadId());
        }
        if (value.getChatChannelCid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChatChannelCid());
        }
        final String _tmp = __listStringTypeConverter.fromList(value.getGroupTypes());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getMemberStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __GroupMemberStatus_enumToString(value.getMemberStatus()));
        }
        stmt.bindLong(11, value.getLruTime());
        if (value.getGroupId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroupId());
        }
      }
    };
    // Insert half of the upsert: binds the pair and its status, with the status mapped to text
    // like the group's memberStatus.
    this.__upsertionAdapterOfSharedGroupMemberJoinEntity = new EntityUpsertionAdapter<SharedGroupMemberJoinEntity>(new EntityInsertionAdapter<SharedGroupMemberJoinEntity>(__db) {
        @Override
        public String createQuery() {
          return "INSERT OR ABORT INTO `sharedGroupMemberXref` (`groupId`,`memberCisId`,`status`) VALUES (?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, SharedGroupMemberJoinEntity value) {
          if (value.getGroupId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, value.getGroupId());
          }
          if (value.getMemberCisId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, value.getMemberCisId());
          }
          if (value.getStatus() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, __GroupMemberStatus_enumToString(value.getStatus()));
          }
        }
    }, new EntityDeletionOrUpdateAdapter<SharedGroupMemberJoinEntity>(__db) {
        @Override
        public String createQuery() {
          // Update half: matches on both groupId and memberCisId, so only that one link changes;
          // both keys are bound twice, as new values at 1 and 2 and as the match at 4 and 5.
          return "UPDATE OR ABORT `sharedGroupMemberXref` SET `groupId` = ?,`memberCisId` = ?,`status` = ? WHERE `groupId` = ? AND `memberCisId` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, SharedGroupMemberJoinEntity value) {
          if (value.getGroupId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, value.getGroupId());
          }
          if (value.getMemberCisId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, value.getMemberCisId());
          }
          if (value.getStatus() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, __GroupMemberStatus_enumToString(value.getStatus()));
          }
          if (value.getGroupId() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, value.getGroupId());
          }
          if (value.getMemberCisId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.getMemberCisId());
          }
        }
    });
    this.__insertionAdapterOfSharedGroupLimitsEntity = new EntityInsertionAdapter<SharedGroupLimitsEntity>(__db) {
      @Override
      public String createQuery() {
        // maxGroupsPerUser, maxAdminsPerGroup and lruTime are always bound as numbers; _id passes
        // through nullif in the same way as for FAQ rows.
        return "INSERT OR REPLACE INTO `sharedGroupLimits` (`maxGroupsPerUser`,`maxAdminsPerGroup`,`lruTime`,`_id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SharedGroupLimitsEntity value) {
        stmt.bindLong(1, value.getMaxGroupsPerUser());
        stmt.bindLong(2, value.getMaxAdminsPerGroup());
        stmt.bindLong(3, value.getLruTime());
        stmt.bindLong(4, value.get_id());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same condition as the deletion adapter, but driven by a bare id, so the caller needs no
        // entity.
        final String _query = "DELETE FROM sharedGroup WHERE groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sharedGroup";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLimits = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sharedGroupLimits";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps every group row and its links, and only sets its lruTime to 0.
        final String _query = "UPDATE sharedGroup SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfExpireLimits = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Resets lruTime on the limits rows only; the stored maximums keep their values.
        final String _query = "UPDATE sharedGroupLimits SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfExpireGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same as expiring all groups, limited to one groupId; an id that is not stored changes no
        // row.
        final String _query = "UPDATE sharedGroup SET lruTime = 0 WHERE groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMemberStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE sharedGroupMemberXref SET status = ? WHERE groupId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetUploadFilePathForGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only uploadImageFilePath changes; every other column of the group stays as it is.
        final String _query = "UPDATE sharedGroup SET uploadImageFilePath = ? WHERE groupId = ?";
        return _query;
      }
    };
  }

  // Returns the SQLite row id of the new row, not the groupId.
  @Override
  public Object insert(final SharedGroupEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfSharedGroupEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // One transaction for the whole list: if one group hits a constraint, none of the list is
  // stored.
  @Override
  public Object insert(final List<? extends SharedGroupEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSharedGroupEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns 1 when a group with that groupId was removed, 0 when none was stored.
  @Override
  public Object delete(final SharedGroupEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfSharedGroupEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the total removed across the list; ids that are not stored add 0.
  @Override
  public Object delete(final List<? extends SharedGroupEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __deletionAdapterOfSharedGroupEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites every column of the matching group from the entity; a groupId that is not stored
  // changes nothing and returns 0.
  @Override
  public Object update(final SharedGroupEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfSharedGroupEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sum of rows changed; in one transaction, so a constraint failure on any item leaves all of
  // them unchanged.
  @Override
  public Object update(final List<? extends SharedGroupEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfSharedGroupEntity.handleMultiple(items);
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
  public Object upsert(final SharedGroupEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SharedGroupDao_Impl.super.upsert(item, __cont), $completion);
  }

  // Same hand-off as the single upsert, with the whole list under one withTransaction, so an
  // exception on one item rolls back the others.
  @Override
  public Object upsert(final List<SharedGroupEntity> items, final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SharedGroupDao_Impl.super.upsert(items, __cont), $completion);
  }

  // Each group with its members (through sharedGroupMemberXref) and each member's status in it.
  @Override
  public LiveData<List<SharedGroupWithMembers>> getAllGroupsWithMembers() {
    final String _sql = "SELECT * FROM sharedGroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The xref and member tables are observed too, so adding a link or editing a member re-runs
    // the query even when sharedGroup is unchanged; true runs the callable in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sharedGroupMemberXref","sharedGroupMember","sharedGroup"}, true, new Callable<List<SharedGroupWithMembers>>() {
      @Override
      public List<SharedGroupWithMembers> call() throws Exception {
        // The transaction keeps the group query and both relation queries on one view of the data;
        // it is marked successful only after the result is built.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfGroupRules = CursorUtil.getColumnIndexOrThrow(_cursor, "groupRules");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfUploadImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadImageFilePath");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
            final int _cursorIndexOfChatChannelCid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatChannelCid");
            final int _cursorIndexOfGroupTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTypes");
            final int _cursorIndexOfMemberStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "memberStatus");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            // One empty list per distinct groupId; ArrayMap keeps a key once, and rows with a null
            // groupId get no entry.
            final ArrayMap<String, ArrayList<SharedGroupMemberEntity>> _collectionMembers = new ArrayMap<String, ArrayList<SharedGroupMemberEntity>>();
            final ArrayMap<String, ArrayList<MemberIdWithStatus>> _collectionStatuses = new ArrayMap<String, ArrayList<MemberIdWithStatus>>();
            // First pass: keys only, with no object built yet.
            while (_cursor.moveToNext()) {
              final String _tmpKey0 = _cursor.getString(_cursorIndexOfGroupId);
              if (_tmpKey0 != null) {
                if (!_collectionMembers.containsKey(_tmpKey0)) {
                  _collectionMembers.put(_tmpKey0, new ArrayList<SharedGroupMemberEntity>());
                }
              }
              final String _tmpKey1 = _cursor.getString(_cursorIndexOfGroupId);
              if (_tmpKey1 != null) {
                if (!_collectionStatuses.containsKey(_tmpKey1)) {
                  _collectionStatuses.put(_tmpKey1, new ArrayList<MemberIdWithStatus>());
                }
              }
            }
            // Rewinds to before the first row, so the second loop's moveToNext starts at row 0
            // again.
            _cursor.moveToPosition(-1);
            // Fills the member lists in place, in the same list objects the map already holds.
            __fetchRelationshipmembersAsSharedGroupMemberEntity(_collectionMembers);
            // Statuses come from the xref table alone, so a link whose member has no
            // sharedGroupMember row shows here but not among the members; links to m1 and m2 with
            // only m1 stored give members [m1] and statuses [m1, m2].
            __fetchRelationshipstatusesAsMemberIdWithStatus(_collectionStatuses);
            final List<SharedGroupWithMembers> _result = new ArrayList<SharedGroupWithMembers>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final SharedGroupWithMembers _item;
              final SharedGroupEntity _tmpParent;
              final String _tmpParentGroupId;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpParentGroupId = null;
              } else {
                _tmpParentGroupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              final String _tmpParentName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpParentName = null;
              } else {
                _tmpParentName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpParentDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpParentDescription = null;
              } else {
                _tmpParentDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpParentGroupRules;
              if (_cursor.isNull(_cursorIndexOfGroupRules)) {
                _tmpParentGroupRules = null;
              } else {
                _tmpParentGroupRules = _cursor.getString(_cursorIndexOfGroupRules);
              }
              final String _tmpParentImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpParentImageUrl = null;
              } else {
                _tmpParentImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final String _tmpParentUploadImageFilePath;
              if (_cursor.isNull(_cursorIndexOfUploadImageFilePath)) {
                _tmpParentUploadImageFilePath = null;
              } else {
                _tmpParentUploadImageFilePath = _cursor.getString(_cursorIndexOfUploadImageFilePath);
              }
              final String _tmpParentThreadId;
              if (_cursor.isNull(_cursorIndexOfThreadId)) {
                _tmpParentThreadId = null;
              } else {
                _tmpParentThreadId = _cursor.getString(_cursorIndexOfThreadId);
              }
              final String _tmpParentChatChannelCid;
              if (_cursor.isNull(_cursorIndexOfChatChannelCid)) {
                _tmpParentChatChannelCid = null;
              } else {
                _tmpParentChatChannelCid = _cursor.getString(_cursorIndexOfChatChannelCid);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfGroupTypes)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfGroupTypes);
              }
              final List<String> _tmpParentGroupTypes;
              // The stored text goes back through the converter; a NULL column reaches it as null.
              _tmpParentGroupTypes = __listStringTypeConverter.fromString(_tmp);
              final GroupMemberStatus _tmpParentMemberStatus;
              // No isNull check here: getString gives null for NULL, which maps to null, while
              // text other than the four constant names throws IllegalArgumentException and fails
              // the whole read.
              _tmpParentMemberStatus = __GroupMemberStatus_stringToEnum(_cursor.getString(_cursorIndexOfMemberStatus));
              final long _tmpParentLruTime;
              _tmpParentLruTime = _cursor.getLong(_cursorIndexOfLruTime);
              _tmpParent = new SharedGroupEntity(_tmpParentGroupId,_tmpParentName,_tmpParentDescription,_tmpParentGroupRules,_tmpParentImageUrl,_tmpParentUploadImageFilePath,_tmpParentThreadId,_tmpParentChatChannelCid,_tmpParentGroupTypes,_tmpParentMemberStatus,_tmpParentLruTime);
              final String _tmpRelKey0 = _cursor.getString(_cursorIndexOfGroupId);
              ArrayList<SharedGroupMemberEntity> _tmpRelation0 = null;
              if (_tmpRelKey0 != null) {
                _tmpRelation0 = _collectionMembers.get(_tmpRelKey0);
              }
              // A null groupId has no map entry, so it gets a fresh empty list; every other group
              // got a list in the first pass, empty when it has no links.
              if (_tmpRelation0 == null) {
                _tmpRelation0 = new ArrayList<SharedGroupMemberEntity>();
              }
              final String _tmpRelKey1 = _cursor.getString(_cursorIndexOfGroupId);
              ArrayList<MemberIdWithStatus> _tmpRelation1 = null;
              if (_tmpRelKey1 != null) {
                _tmpRelation1 = _collectionStatuses.get(_tmpRelKey1);
              }
              if (_tmpRelation1 == null) {
                _tmpRelation1 = new ArrayList<MemberIdWithStatus>();
              }
              _item = new SharedGroupWithMembers(_tmpParent, _tmpRelation0, _tmpRelation1);
              _result.add(_item);
            }
            // Reached only after every row is built; an exception earlier leaves endTransaction to
            // roll back without marking success.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query object is reused by every re-run of the LiveData and is released only when this
      // callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same two-pass read as getAllGroupsWithMembers, delivered as a Flow that emits a new list after
  // each change to one of the three tables.
  @Override
  public Flow<List<SharedGroupWithMembers>> getAllGroupsWithMembersFlow() {
    final String _sql = "SELECT * FROM sharedGroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"sharedGroupMemberXref","sharedGroupMember","sharedGroup"}, new Callable<List<SharedGroupWithMembers>>() {
      @Override
      public List<SharedGroupWithMembers> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfGroupRules = CursorUtil.getColumnIndexOrThrow(_cursor, "groupRules");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfUploadImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadImageFilePath");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
            final int _cursorIndexOfChatChannelCid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatChannelCid");
            final int _cursorIndexOfGroupTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTypes");
            final int _cursorIndexOfMemberStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "memberStatus");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final ArrayMap<String, ArrayList<SharedGroupMemberEntity>> _collectionMembers = new ArrayMap<String, ArrayList<SharedGroupMemberEntity>>();
            final ArrayMap<String, ArrayList<MemberIdWithStatus>> _collectionStatuses = new ArrayMap<String, ArrayList<MemberIdWithStatus>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey0 = _cursor.getString(_cursorIndexOfGroupId);
              if (_tmpKey0 != null) {
                if (!_collectionMembers.containsKey(_tmpKey0)) {
                  _collectionMembers.put(_tmpKey0, new ArrayList<SharedGroupMemberEntity>());
                }
              }
              final String _tmpKey1 = _cursor.getString(_cursorIndexOfGroupId);
              if (_tmpKey1 != null) {
                if (!_collectionStatuses.containsKey(_tmpKey1)) {
                  _collectionStatuses.put(_tmpKey1, new ArrayList<MemberIdWithStatus>());
                }
              }
            }
            // Without this rewind the second loop would start past the end and return an empty
            // list for a non-empty table.
            _cursor.moveToPosition(-1);
            __fetchRelationshipmembersAsSharedGroupMemberEntity(_collectionMembers);
            __fetchRelationshipstatusesAsMemberIdWithStatus(_collectionStatuses);
            // Sized from the row count, which the rewind does not change.
            final List<SharedGroupWithMembers> _result = new ArrayList<SharedGroupWithMembers>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final SharedGroupWithMembers _item;
              final SharedGroupEntity _tmpParent;
              final String _tmpParentGroupId;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpParentGroupId = null;
              } else {
                _tmpParentGroupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              final String _tmpParentName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpParentName = null;
              } else {
                _tmpParentName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpParentDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpParentDescription = null;
              } else {
                _tmpParentDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpParentGroupRules;
              if (_cursor.isNull(_cursorIndexOfGroupRules)) {
                _tmpParentGroupRules = null;
              } else {
                _tmpParentGroupRules = _cursor.getString(_cursorIndexOfGroupRules);
              }
              final String _tmpParentImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpParentImageUrl = null;
              } else {
                _tmpParentImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final String _tmpParentUploadImageFilePath;
              if (_cursor.isNull(_cursorIndexOfUploadImageFilePath)) {
                _tmpParentUploadImageFilePath = null;
              } else {
                _tmpParentUploadImageFilePath = _cursor.getString(_cursorIndexOfUploadImageFilePath);
              }
              final String _tmpParentThreadId;
              if (_cursor.isNull(_cursorIndexOfThreadId)) {
                _tmpParentThreadId = null;
              } else {
                _tmpParentThreadId = _cursor.getString(_cursorIndexOfThreadId);
              }
              final String _tmpParentChatChannelCid;
              if (_cursor.isNull(_cursorIndexOfChatChannelCid)) {
                _tmpParentChatChannelCid = null;
              } else {
                _tmpParentChatChannelCid = _cursor.getString(_cursorIndexOfChatChannelCid);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfGroupTypes)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfGroupTypes);
              }
              final List<String> _tmpParentGroupTypes;
              _tmpParentGroupTypes = __listStringTypeConverter.fromString(_tmp);
              final GroupMemberStatus _tmpParentMemberStatus;
              _tmpParentMemberStatus = __GroupMemberStatus_stringToEnum(_cursor.getString(_cursorIndexOfMemberStatus));
              final long _tmpParentLruTime;
              _tmpParentLruTime = _cursor.getLong(_cursorIndexOfLruTime);
              _tmpParent = new SharedGroupEntity(_tmpParentGroupId,_tmpParentName,_tmpParentDescription,_tmpParentGroupRules,_tmpParentImageUrl,_tmpParentUploadImageFilePath,_tmpParentThreadId,_tmpParentChatChannelCid,_tmpParentGroupTypes,_tmpParentMemberStatus,_tmpParentLruTime);
              final String _tmpRelKey0 = _cursor.getString(_cursorIndexOfGroupId);
              ArrayList<SharedGroupMemberEntity> _tmpRelation0 = null;
              if (_tmpRelKey0 != null) {
                _tmpRelation0 = _collectionMembers.get(_tmpRelKey0);
              }
              if (_tmpRelation0 == null) {
                _tmpRelation0 = new ArrayList<SharedGroupMemberEntity>();
              }
              final String _tmpRelKey1 = _cursor.getString(_cursorIndexOfGroupId);
              ArrayList<MemberIdWithStatus> _tmpRelation1 = null;
              if (_tmpRelKey1 != null) {
                _tmpRelation1 = _collectionStatuses.get(_tmpRelKey1);
              }
              if (_tmpRelation1 == null) {
                _tmpRelation1 = new ArrayList<MemberIdWithStatus>();
              }
              _item = new SharedGroupWithMembers(_tmpParent, _tmpRelation0, _tmpRelation1);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Kept alive across every emission of the Flow, so the statement is released only on garbage
      // collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits null while the group is not stored.
  @Override
  public Flow<SharedGroupWithMembers> getSharedGroupWithMembersFlow(final String groupId) {
    final String _sql = "SELECT * FROM sharedGroup WHERE groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId binds NULL, and groupId = NULL matches no row, so the Flow then emits only
    // null.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Re-runs after a change anywhere in these tables, not just to this group, so it may emit an
    // equal value again after unrelated writes.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"sharedGroupMemberXref","sharedGroupMember","sharedGroup"}, new Callable<SharedGroupWithMembers>() {
      @Override
      public SharedGroupWithMembers call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfGroupRules = CursorUtil.getColumnIndexOrThrow(_cursor, "groupRules");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfUploadImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadImageFilePath");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
            final int _cursorIndexOfChatChannelCid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatChannelCid");
            final int _cursorIndexOfGroupTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTypes");
            final int _cursorIndexOfMemberStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "memberStatus");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final ArrayMap<String, ArrayList<SharedGroupMemberEntity>> _collectionMembers = new ArrayMap<String, ArrayList<SharedGroupMemberEntity>>();
            final ArrayMap<String, ArrayList<MemberIdWithStatus>> _collectionStatuses = new ArrayMap<String, ArrayList<MemberIdWithStatus>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey0 = _cursor.getString(_cursorIndexOfGroupId);
              if (_tmpKey0 != null) {
                if (!_collectionMembers.containsKey(_tmpKey0)) {
                  _collectionMembers.put(_tmpKey0, new ArrayList<SharedGroupMemberEntity>());
                }
              }
              final String _tmpKey1 = _cursor.getString(_cursorIndexOfGroupId);
              if (_tmpKey1 != null) {
                if (!_collectionStatuses.containsKey(_tmpKey1)) {
                  _collectionStatuses.put(_tmpKey1, new ArrayList<MemberIdWithStatus>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmembersAsSharedGroupMemberEntity(_collectionMembers);
            __fetchRelationshipstatusesAsMemberIdWithStatus(_collectionStatuses);
            final SharedGroupWithMembers _result;
            // Only the first row becomes the result; the relation lists were still fetched for
            // every groupId the first pass saw.
            if (_cursor.moveToFirst()) {
              final SharedGroupEntity _tmpParent;
              final String _tmpParentGroupId;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpParentGroupId = null;
              } else {
                _tmpParentGroupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              final String _tmpParentName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpParentName = null;
              } else {
                _tmpParentName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpParentDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpParentDescription = null;
              } else {
                _tmpParentDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpParentGroupRules;
              if (_cursor.isNull(_cursorIndexOfGroupRules)) {
                _tmpParentGroupRules = null;
              } else {
                _tmpParentGroupRules = _cursor.getString(_cursorIndexOfGroupRules);
              }
              final String _tmpParentImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpParentImageUrl = null;
              } else {
                _tmpParentImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final String _tmpParentUploadImageFilePath;
              if (_cursor.isNull(_cursorIndexOfUploadImageFilePath)) {
                _tmpParentUploadImageFilePath = null;
              } else {
                _tmpParentUploadImageFilePath = _cursor.getString(_cursorIndexOfUploadImageFilePath);
              }
              final String _tmpParentThreadId;
              if (_cursor.isNull(_cursorIndexOfThreadId)) {
                _tmpParentThreadId = null;
              } else {
                _tmpParentThreadId = _cursor.getString(_cursorIndexOfThreadId);
              }
              final String _tmpParentChatChannelCid;
              if (_cursor.isNull(_cursorIndexOfChatChannelCid)) {
                _tmpParentChatChannelCid = null;
              } else {
                _tmpParentChatChannelCid = _cursor.getString(_cursorIndexOfChatChannelCid);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfGroupTypes)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfGroupTypes);
              }
              final List<String> _tmpParentGroupTypes;
              _tmpParentGroupTypes = __listStringTypeConverter.fromString(_tmp);
              final GroupMemberStatus _tmpParentMemberStatus;
              _tmpParentMemberStatus = __GroupMemberStatus_stringToEnum(_cursor.getString(_cursorIndexOfMemberStatus));
              final long _tmpParentLruTime;
              _tmpParentLruTime = _cursor.getLong(_cursorIndexOfLruTime);
              _tmpParent = new SharedGroupEntity(_tmpParentGroupId,_tmpParentName,_tmpParentDescription,_tmpParentGroupRules,_tmpParentImageUrl,_tmpParentUploadImageFilePath,_tmpParentThreadId,_tmpParentChatChannelCid,_tmpParentGroupTypes,_tmpParentMemberStatus,_tmpParentLruTime);
              final String _tmpRelKey0 = _cursor.getString(_cursorIndexOfGroupId);
              ArrayList<SharedGroupMemberEntity> _tmpRelation0 = null;
              if (_tmpRelKey0 != null) {
                _tmpRelation0 = _collectionMembers.get(_tmpRelKey0);
              }
              if (_tmpRelation0 == null) {
                _tmpRelation0 = new ArrayList<SharedGroupMemberEntity>();
              }
              final String _tmpRelKey1 = _cursor.getString(_cursorIndexOfGroupId);
              ArrayList<MemberIdWithStatus> _tmpRelation1 = null;
              if (_tmpRelKey1 != null) {
                _tmpRelation1 = _collectionStatuses.get(_tmpRelKey1);
              }
              if (_tmpRelation1 == null) {
                _tmpRelation1 = new ArrayList<MemberIdWithStatus>();
              }
              _result = new SharedGroupWithMembers(_tmpParent, _tmpRelation0, _tmpRelation1);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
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

  // Like getSharedGroupWithMembersFlow, but each member also carries the contributor stored for its
  // CIS id (null when none is).
  @Override
  public Flow<SharedGroupWithContributorMembers> getSharedGroupWithContributorMembersFlow(final String groupId) {
    final String _sql = "SELECT * FROM sharedGroup WHERE groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Also observes contributor, so a change to a member's contributor record makes the group emit
    // again.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"contributor","sharedGroupMemberXref","sharedGroupMember","sharedGroup"}, new Callable<SharedGroupWithContributorMembers>() {
      @Override
      public SharedGroupWithContributorMembers call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfGroupRules = CursorUtil.getColumnIndexOrThrow(_cursor, "groupRules");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfUploadImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadImageFilePath");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
            final int _cursorIndexOfChatChannelCid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatChannelCid");
            final int _cursorIndexOfGroupTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTypes");
            final int _cursorIndexOfMemberStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "memberStatus");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            // Members here are SharedGroupContributorMember, each pairing a member row with its
            // ContributorEntity.
            final ArrayMap<String, ArrayList<SharedGroupContributorMember>> _collectionContributorMembers = new ArrayMap<String, ArrayList<SharedGroupContributorMember>>();
            final ArrayMap<String, ArrayList<MemberIdWithStatus>> _collectionStatuses = new ArrayMap<String, ArrayList<MemberIdWithStatus>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey0 = _cursor.getString(_cursorIndexOfGroupId);
              if (_tmpKey0 != null) {
                if (!_collectionContributorMembers.containsKey(_tmpKey0)) {
                  _collectionContributorMembers.put(_tmpKey0, new ArrayList<SharedGroupContributorMember>());
                }
              }
              final String _tmpKey1 = _cursor.getString(_cursorIndexOfGroupId);
              if (_tmpKey1 != null) {
                if (!_collectionStatuses.containsKey(_tmpKey1)) {
                  _collectionStatuses.put(_tmpKey1, new ArrayList<MemberIdWithStatus>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            // One helper loads the members and their contributors together; statuses still come
            // from the plain xref query.
            __fetchRelationshipcontributorMembersAsSharedGroupContributorMember(_collectionContributorMembers);
            __fetchRelationshipstatusesAsMemberIdWithStatus(_collectionStatuses);
            final SharedGroupWithContributorMembers _result;
            if (_cursor.moveToFirst()) {
              final SharedGroupEntity _tmpParent;
              final String _tmpParentGroupId;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpParentGroupId = null;
              } else {
                _tmpParentGroupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              final String _tmpParentName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpParentName = null;
              } else {
                _tmpParentName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpParentDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpParentDescription = null;
              } else {
                _tmpParentDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpParentGroupRules;
              if (_cursor.isNull(_cursorIndexOfGroupRules)) {
                _tmpParentGroupRules = null;
              } else {
                _tmpParentGroupRules = _cursor.getString(_cursorIndexOfGroupRules);
              }
              final String _tmpParentImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpParentImageUrl = null;
              } else {
                _tmpParentImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final String _tmpParentUploadImageFilePath;
              if (_cursor.isNull(_cursorIndexOfUploadImageFilePath)) {
                _tmpParentUploadImageFilePath = null;
              } else {
                _tmpParentUploadImageFilePath = _cursor.getString(_cursorIndexOfUploadImageFilePath);
              }
              final String _tmpParentThreadId;
              if (_cursor.isNull(_cursorIndexOfThreadId)) {
                _tmpParentThreadId = null;
              } else {
                _tmpParentThreadId = _cursor.getString(_cursorIndexOfThreadId);
              }
              final String _tmpParentChatChannelCid;
              if (_cursor.isNull(_cursorIndexOfChatChannelCid)) {
                _tmpParentChatChannelCid = null;
              } else {
                _tmpParentChatChannelCid = _cursor.getString(_cursorIndexOfChatChannelCid);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfGroupTypes)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfGroupTypes);
              }
              final List<String> _tmpParentGroupTypes;
              _tmpParentGroupTypes = __listStringTypeConverter.fromString(_tmp);
              final GroupMemberStatus _tmpParentMemberStatus;
              _tmpParentMemberStatus = __GroupMemberStatus_stringToEnum(_cursor.getString(_cursorIndexOfMemberStatus));
              final long _tmpParentLruTime;
              _tmpParentLruTime = _cursor.getLong(_cursorIndexOfLruTime);
              _tmpParent = new SharedGroupEntity(_tmpParentGroupId,_tmpParentName,_tmpParentDescription,_tmpParentGroupRules,_tmpParentImageUrl,_tmpParentUploadImageFilePath,_tmpParentThreadId,_tmpParentChatChannelCid,_tmpParentGroupTypes,_tmpParentMemberStatus,_tmpParentLruTime);
              final String _tmpRelKey0 = _cursor.getString(_cursorIndexOfGroupId);
              ArrayList<SharedGroupContributorMember> _tmpRelation0 = null;
              if (_tmpRelKey0 != null) {
                _tmpRelation0 = _collectionContributorMembers.get(_tmpRelKey0);
              }
              if (_tmpRelation0 == null) {
                _tmpRelation0 = new ArrayList<SharedGroupContributorMember>();
              }
              final String _tmpRelKey1 = _cursor.getString(_cursorIndexOfGroupId);
              ArrayList<MemberIdWithStatus> _tmpRelation1 = null;
              if (_tmpRelKey1 != null) {
                _tmpRelation1 = _collectionStatuses.get(_tmpRelKey1);
              }
              if (_tmpRelation1 == null) {
                _tmpRelation1 = new ArrayList<MemberIdWithStatus>();
              }
              _result = new SharedGroupWithContributorMembers(_tmpParent, _tmpRelation0, _tmpRelation1);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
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

  // One-shot suspend form of getSharedGroupWithMembersFlow, with the same query and two passes;
  // true runs it as a transactional call, and the result is null when no group has groupId.
  @Override
  public Object getSharedGroupWithMembers(final String groupId, final Continuation<? super SharedGroupWithMembers> $completion) {
    final String _sql = "SELECT * FROM sharedGroup WHERE groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<SharedGroupWithMembers>() {
      @Override
      public SharedGroupWithMembers call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfGroupRules = CursorUtil.getColumnIndexOrThrow(_cursor, "groupRules");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfUploadImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadImageFilePath");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
            final int _cursorIndexOfChatChannelCid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatChannelCid");
            final int _cursorIndexOfGroupTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTypes");
            final int _cursorIndexOfMemberStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "memberStatus");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final ArrayMap<String, ArrayList<SharedGroupMemberEntity>> _collectionMembers = new ArrayMap<String, ArrayList<SharedGroupMemberEntity>>();
            final ArrayMap<String, ArrayList<MemberIdWithStatus>> _collectionStatuses = new ArrayMap<String, ArrayList<MemberIdWithStatus>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey0 = _cursor.getString(_cursorIndexOfGroupId);
              if (_tmpKey0 != null) {
                if (!_collectionMembers.containsKey(_tmpKey0)) {
                  _collectionMembers.put(_tmpKey0, new ArrayList<SharedGroupMemberEntity>());
                }
              }
              final String _tmpKey1 = _cursor.getString(_cursorIndexOfGroupId);
              if (_tmpKey1 != null) {
                if (!_collectionStatuses.containsKey(_tmpKey1)) {
                  _collectionStatuses.put(_tmpKey1, new ArrayList<MemberIdWithStatus>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmembersAsSharedGroupMemberEntity(_collectionMembers);
            __fetchRelationshipstatusesAsMemberIdWithStatus(_collectionStatuses);
            final SharedGroupWithMembers _result;
            if (_cursor.moveToFirst()) {
              final SharedGroupEntity _tmpParent;
              final String _tmpParentGroupId;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpParentGroupId = null;
              } else {
                _tmpParentGroupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              final String _tmpParentName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpParentName = null;
              } else {
                _tmpParentName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpParentDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpParentDescription = null;
              } else {
                _tmpParentDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpParentGroupRules;
              if (_cursor.isNull(_cursorIndexOfGroupRules)) {
                _tmpParentGroupRules = null;
              } else {
                _tmpParentGroupRules = _cursor.getString(_cursorIndexOfGroupRules);
              }
              final String _tmpParentImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpParentImageUrl = null;
              } else {
                _tmpParentImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final String _tmpParentUploadImageFilePath;
              if (_cursor.isNull(_cursorIndexOfUploadImageFilePath)) {
                _tmpParentUploadImageFilePath = null;
              } else {
                _tmpParentUploadImageFilePath = _cursor.getString(_cursorIndexOfUploadImageFilePath);
              }
              final String _tmpParentThreadId;
              if (_cursor.isNull(_cursorIndexOfThreadId)) {
                _tmpParentThreadId = null;
              } else {
                _tmpParentThreadId = _cursor.getString(_cursorIndexOfThreadId);
              }
              final String _tmpParentChatChannelCid;
              if (_cursor.isNull(_cursorIndexOfChatChannelCid)) {
                _tmpParentChatChannelCid = null;
              } else {
                _tmpParentChatChannelCid = _cursor.getString(_cursorIndexOfChatChannelCid);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfGroupTypes)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfGroupTypes);
              }
              final List<String> _tmpParentGroupTypes;
              _tmpParentGroupTypes = __listStringTypeConverter.fromString(_tmp);
              final GroupMemberStatus _tmpParentMemberStatus;
              _tmpParentMemberStatus = __GroupMemberStatus_stringToEnum(_cursor.getString(_cursorIndexOfMemberStatus));
              final long _tmpParentLruTime;
              _tmpParentLruTime = _cursor.getLong(_cursorIndexOfLruTime);
              _tmpParent = new SharedGroupEntity(_tmpParentGroupId,_tmpParentName,_tmpParentDescription,_tmpParentGroupRules,_tmpParentImageUrl,_tmpParentUploadImageFilePath,_tmpParentThreadId,_tmpParentChatChannelCid,_tmpParentGroupTypes,_tmpParentMemberStatus,_tmpParentLruTime);
              final String _tmpRelKey0 = _cursor.getString(_cursorIndexOfGroupId);
              ArrayList<SharedGroupMemberEntity> _tmpRelation0 = null;
              if (_tmpRelKey0 != null) {
                _tmpRelation0 = _collectionMembers.get(_tmpRelKey0);
              }
              if (_tmpRelation0 == null) {
                _tmpRelation0 = new ArrayList<SharedGroupMemberEntity>();
              }
              final String _tmpRelKey1 = _cursor.getString(_cursorIndexOfGroupId);
              ArrayList<MemberIdWithStatus> _tmpRelation1 = null;
              if (_tmpRelKey1 != null) {
                _tmpRelation1 = _collectionStatuses.get(_tmpRelKey1);
              }
              if (_tmpRelation1 == null) {
                _tmpRelation1 = new ArrayList<MemberIdWithStatus>();
              }
              _result = new SharedGroupWithMembers(_tmpParent, _tmpRelation0, _tmpRelation1);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released here because this statement runs once; the Flow versions keep theirs until
            // finalize.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Plain row read: no relations are loaded and no transaction is used, so the result carries no
  // member lists.
  @Override
  public Object getByGroupId(final String groupId, final Continuation<? super SharedGroupEntity> $completion) {
    final String _sql = "SELECT * FROM sharedGroup WHERE groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SharedGroupEntity>() {
      @Override
      public SharedGroupEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfGroupRules = CursorUtil.getColumnIndexOrThrow(_cursor, "groupRules");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfUploadImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadImageFilePath");
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
          final int _cursorIndexOfChatChannelCid = CursorUtil.getColumnIndexOrThrow(_cursor, "chatChannelCid");
          final int _cursorIndexOfGroupTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTypes");
          final int _cursorIndexOfMemberStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "memberStatus");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final SharedGroupEntity _result;
          if (_cursor.moveToFirst()) {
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
            _tmpGroupTypes = __listStringTypeConverter.fromString(_tmp);
            final GroupMemberStatus _tmpMemberStatus;
            // Read the same way as in the relation queries; stored text outside the four names
            // throws here too.
            _tmpMemberStatus = __GroupMemberStatus_stringToEnum(_cursor.getString(_cursorIndexOfMemberStatus));
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new SharedGroupEntity(_tmpGroupId,_tmpName,_tmpDescription,_tmpGroupRules,_tmpImageUrl,_tmpUploadImageFilePath,_tmpThreadId,_tmpChatChannelCid,_tmpGroupTypes,_tmpMemberStatus,_tmpLruTime);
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

  // The group's member links go with it (ON DELETE CASCADE); the member rows stay.
  @Override
  public Object delete(final String groupId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Bound before the transaction begins and released after it ends, in the finally, even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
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
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Only sharedGroup rows are targeted; the sharedGroupLimits row stays and is cleared by
  // deleteLimits.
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

  // Clears every limits row, so getGroupLimits and getGroupLimitsFlow give null until
  // insertGroupLimits runs again.
  @Override
  public Object deleteLimits(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLimits.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteLimits.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets lruTime to 0 on every group; the rows, their links and the members all stay readable.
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

  // Resets the limits row's lruTime to 0 and keeps its maxGroupsPerUser and maxAdminsPerGroup.
  @Override
  public Object expireLimits(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireLimits.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfExpireLimits.release(_stmt);
        }
      }
    }, $completion);
  }

  // Expires one group by id; a null or unknown id changes no row.
  @Override
  public Object expireGroup(final String groupId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireGroup.acquire();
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
          __preparedStmtOfExpireGroup.release(_stmt);
        }
      }
    }, $completion);
  }

  // As the DAO declares it, sets the status of the links of the group with the given id.
  @Override
  public Object updateMemberStatus(final String groupId, final GroupMemberStatus memberStatus, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberStatus.acquire();
        int _argIndex = 1;
        // A null status binds NULL, so the links are left with no status, and reading them later
        // yields a null status through stringToEnum.
        if (memberStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, __GroupMemberStatus_enumToString(memberStatus));
        }
        _argIndex = 2;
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
          __preparedStmtOfUpdateMemberStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // filePath is bound first and groupId second, in the order of the UPDATE's parameters; a null
  // filePath clears the column.
  @Override
  public Object setUploadFilePathForGroup(final String groupId, final String filePath, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetUploadFilePathForGroup.acquire();
        int _argIndex = 1;
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, filePath);
        }
        _argIndex = 2;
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
          __preparedStmtOfSetUploadFilePathForGroup.release(_stmt);
        }
      }
    }, $completion);
  }

  // Inserts the link, or updates it in place when the group and member pair is already stored.
  @Override
  public Object upsertGroupMember(final SharedGroupMemberJoinEntity groupMemberJoinEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One link per call, committed in its own transaction; an error other than the handled
          // key clash rolls it back.
          __upsertionAdapterOfSharedGroupMemberJoinEntity.upsert(groupMemberJoinEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // INSERT OR REPLACE: a limits row with the same _id is replaced; _id 0 adds a new row.
  @Override
  public Object insertGroupLimits(final SharedGroupLimitsEntity groupLimitsEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses insert, not insertAndReturnId, so the id of the stored limits row is not reported
          // back.
          __insertionAdapterOfSharedGroupLimitsEntity.insert(groupLimitsEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Watches only sharedGroupLimits and reads without a transaction, as this is one query; emits
  // null on an empty table, and LIMIT 1 with no ORDER BY returns any one row when several exist.
  @Override
  public Flow<SharedGroupLimitsEntity> getGroupLimitsFlow() {
    final String _sql = "SELECT * FROM sharedGroupLimits LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"sharedGroupLimits"}, new Callable<SharedGroupLimitsEntity>() {
      @Override
      public SharedGroupLimitsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMaxGroupsPerUser = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGroupsPerUser");
          final int _cursorIndexOfMaxAdminsPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAdminsPerGroup");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final SharedGroupLimitsEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpMaxGroupsPerUser;
            _tmpMaxGroupsPerUser = _cursor.getInt(_cursorIndexOfMaxGroupsPerUser);
            final int _tmpMaxAdminsPerGroup;
            _tmpMaxAdminsPerGroup = _cursor.getInt(_cursorIndexOfMaxAdminsPerGroup);
            final long _tmpLruTime;
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            _result = new SharedGroupLimitsEntity(_tmpMaxGroupsPerUser,_tmpMaxAdminsPerGroup,_tmpLruTime);
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            _result.set_id(_tmp_id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused by every emission, so it is released only when the callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking twin of getGroupLimitsFlow: assertNotSuspendingTransaction throws before the query
  // when called inside withTransaction; the statement is released in the finally after one use.
  @Override
  public SharedGroupLimitsEntity getGroupLimits() {
    final String _sql = "SELECT * FROM sharedGroupLimits LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMaxGroupsPerUser = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGroupsPerUser");
      final int _cursorIndexOfMaxAdminsPerGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAdminsPerGroup");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final SharedGroupLimitsEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpMaxGroupsPerUser;
        _tmpMaxGroupsPerUser = _cursor.getInt(_cursorIndexOfMaxGroupsPerUser);
        final int _tmpMaxAdminsPerGroup;
        _tmpMaxAdminsPerGroup = _cursor.getInt(_cursorIndexOfMaxAdminsPerGroup);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        _result = new SharedGroupLimitsEntity(_tmpMaxGroupsPerUser,_tmpMaxAdminsPerGroup,_tmpLruTime);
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

  // Adds to each list in _map the members linked to that groupId; the lists are filled in place,
  // so the caller reads results from the same map, and an empty map runs no query.
  private void __fetchRelationshipmembersAsSharedGroupMemberEntity(final ArrayMap<String, ArrayList<SharedGroupMemberEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound arguments, so larger key sets are fetched in chunks.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<SharedGroupMemberEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<SharedGroupMemberEntity>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // Puts the caller's own list objects into the chunk map, so filling a chunk fills the
        // caller's lists; 2500 keys run as chunks of 999, 999 and 502.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched at once and a new map started; the check after the loop fetches
        // a last chunk that is only partly full.
        if (_tmpIndex == 999) {
          __fetchRelationshipmembersAsSharedGroupMemberEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<SharedGroupMemberEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipmembersAsSharedGroupMemberEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins the xref to sharedGroupMember and returns the junction's groupId as the fifth column,
    // telling which group each row belongs to; a member linked to two requested groups comes back
    // once per group.
    _stringBuilder.append("SELECT `sharedGroupMember`.`memberCisId` AS `memberCisId`,`sharedGroupMember`.`contactName` AS `contactName`,`sharedGroupMember`.`portraitUrl` AS `portraitUrl`,`sharedGroupMember`.`lruTime` AS `lruTime`,_junction.`groupId` FROM `sharedGroupMemberXref` AS _junction INNER JOIN `sharedGroupMember` ON (_junction.`memberCisId` = `sharedGroupMember`.`memberCisId`) WHERE _junction.`groupId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one ? per key, comma-separated, so the placeholder count equals the number of keys
    // bound below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      // Fixed indexes follow the SELECT list order: 0 to 3 are the member columns, and 4 is the
      // junction groupId.
      final int _itemKeyIndex = 4;
      final int _cursorIndexOfMemberCisId = 0;
      final int _cursorIndexOfContactName = 1;
      final int _cursorIndexOfPortraitUrl = 2;
      final int _cursorIndexOfLruTime = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<SharedGroupMemberEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SharedGroupMemberEntity _item_1;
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
          _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
          _item_1 = new SharedGroupMemberEntity(_tmpMemberCisId,_tmpContactName,_tmpPortraitUrl,_tmpLruTime);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Same chunking and in-place filling as the members helper, but it reads sharedGroupMemberXref
  // alone, with no join, so every link is returned.
  private void __fetchRelationshipstatusesAsMemberIdWithStatus(final ArrayMap<String, ArrayList<MemberIdWithStatus>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound arguments, so larger key sets are fetched in chunks.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<MemberIdWithStatus>> _tmpInnerMap = new ArrayMap<String, ArrayList<MemberIdWithStatus>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipstatusesAsMemberIdWithStatus(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<MemberIdWithStatus>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipstatusesAsMemberIdWithStatus(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `status`,`memberCisId`,`groupId` FROM `sharedGroupMemberXref` WHERE `groupId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      // groupId is the third selected column; status and memberCisId are columns 0 and 1.
      final int _itemKeyIndex = 2;
      final int _cursorIndexOfStatus = 0;
      final int _cursorIndexOfMemberCisId = 1;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<MemberIdWithStatus> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MemberIdWithStatus _item_1;
          final GroupMemberStatus _tmpStatus;
          // Status text goes through stringToEnum, so an unknown stored name throws and aborts the
          // enclosing read.
          _tmpStatus = __GroupMemberStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
          final String _tmpMemberCisId;
          if (_cursor.isNull(_cursorIndexOfMemberCisId)) {
            _tmpMemberCisId = null;
          } else {
            _tmpMemberCisId = _cursor.getString(_cursorIndexOfMemberCisId);
          }
          _item_1 = new MemberIdWithStatus(_tmpStatus,_tmpMemberCisId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Like the members helper, but each member is paired with the contributor whose cisUserId equals
  // its memberCisId, loaded in a nested two-pass over this helper's own cursor.
  private void __fetchRelationshipcontributorMembersAsSharedGroupContributorMember(final ArrayMap<String, ArrayList<SharedGroupContributorMember>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound arguments, so larger key sets are fetched in chunks.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<SharedGroupContributorMember>> _tmpInnerMap = new ArrayMap<String, ArrayList<SharedGroupContributorMember>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcontributorMembersAsSharedGroupContributorMember(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<SharedGroupContributorMember>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipcontributorMembersAsSharedGroupContributorMember(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `sharedGroupMember`.`memberCisId` AS `memberCisId`,`sharedGroupMember`.`contactName` AS `contactName`,`sharedGroupMember`.`portraitUrl` AS `portraitUrl`,`sharedGroupMember`.`lruTime` AS `lruTime`,_junction.`groupId` FROM `sharedGroupMemberXref` AS _junction INNER JOIN `sharedGroupMember` ON (_junction.`memberCisId` = `sharedGroupMember`.`memberCisId`) WHERE _junction.`groupId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      final int _itemKeyIndex = 4;
      final int _cursorIndexOfMemberCisId = 0;
      final int _cursorIndexOfContactName = 1;
      final int _cursorIndexOfPortraitUrl = 2;
      final int _cursorIndexOfLruTime = 3;
      // The nested relation is loaded for all rows first, then each row is built with its value.
      final ArrayMap<String, ContributorEntity> _collectionNested = new ArrayMap<String, ContributorEntity>();
      while (_cursor.moveToNext()) {
        final String _tmpNestedKey = _cursor.getString(_cursorIndexOfMemberCisId);
        // A null memberCisId is left out of the lookup, so its member gets a null contributor
        // below.
        if (_tmpNestedKey != null) {
          _collectionNested.put(_tmpNestedKey, null);
        }
      }
      // Rewinds so the building loop sees every row again after the contributor lookup.
      _cursor.moveToPosition(-1);
      // Replaces the null placeholders in place with the contributors found; keys with no
      // contributor row stay null.
      __fetchRelationshipcontributorAsContributorEntity(_collectionNested);
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<SharedGroupContributorMember> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SharedGroupMemberEntity _item_1;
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
          _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
          _item_1 = new SharedGroupMemberEntity(_tmpMemberCisId,_tmpContactName,_tmpPortraitUrl,_tmpLruTime);
          final ContributorEntity _tmpNested;
          final String _tmpNestedKey_1 = _cursor.getString(_cursorIndexOfMemberCisId);
          if (_tmpNestedKey_1 != null) {
            _tmpNested = _collectionNested.get(_tmpNestedKey_1);
          } else {
            _tmpNested = null;
          }
          // Built and added only for rows whose groupId was requested; the member part is built
          // exactly as in the plain members helper.
          final SharedGroupContributorMember _item_2 = new SharedGroupContributorMember(_item_1, _tmpNested);
          _tmpRelation.add(_item_2);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Sets each value in _map to the contributor whose cisUserId equals the key; unlike the list
  // helpers it writes results with put, since the values start as null placeholders.
  private void __fetchRelationshipcontributorAsContributorEntity(final ArrayMap<String, ContributorEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound arguments, so larger key sets are fetched in chunks.
    if (_map.size() > 999) {
      ArrayMap<String, ContributorEntity> _tmpInnerMap = new ArrayMap<String, ContributorEntity>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // The chunk map starts with null values; the caller's map sees no result until putAll
        // copies the fetched contributors back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcontributorAsContributorEntity(_tmpInnerMap);
          // Needed because the recursive call put new ContributorEntity objects into the chunk
          // map, not into _map.
          _map.putAll((Map<String, ContributorEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ContributorEntity>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipcontributorAsContributorEntity(_tmpInnerMap);
        _map.putAll((Map<String, ContributorEntity>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Twenty-eight columns in a fixed order; the index constants below must stay in step with this
    // list.
    _stringBuilder.append("SELECT `cisUserId`,`contributorId`,`patronId`,`contactName`,`email`,`phoneNumber`,`givenName`,`familyName`,`preferredLanguage`,`profileName`,`fullName`,`portraitUrl`,`countryName`,`countryFullName`,`countryLatitude`,`countryLongitude`,`stateOrProvinceName`,`stateOrProvinceFullName`,`stateOrProvinceLatitude`,`stateOrProvinceLongitude`,`optedInToUserRelationship`,`invitePending`,`isFsConsultant`,`isRecentContact`,`isContact`,`relationshipDescription`,`relationshipPathData`,`lruTime` FROM `contributor` WHERE `cisUserId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      // cisUserId is both the lookup key and the first selected column, so both indexes are 0.
      final int _itemKeyIndex = 0;
      final int _cursorIndexOfCisUserId = 0;
      final int _cursorIndexOfContributorId = 1;
      final int _cursorIndexOfPatronId = 2;
      final int _cursorIndexOfContactName = 3;
      final int _cursorIndexOfEmail = 4;
      final int _cursorIndexOfPhoneNumber = 5;
      final int _cursorIndexOfGivenName = 6;
      final int _cursorIndexOfFamilyName = 7;
      final int _cursorIndexOfPreferredLanguage = 8;
      final int _cursorIndexOfProfileName = 9;
      final int _cursorIndexOfFullName = 10;
      final int _cursorIndexOfPortraitUrl = 11;
      final int _cursorIndexOfCountryName = 12;
      final int _cursorIndexOfCountryFullName = 13;
      final int _cursorIndexOfCountryLatitude = 14;
      final int _cursorIndexOfCountryLongitude = 15;
      final int _cursorIndexOfStateOrProvinceName = 16;
      final int _cursorIndexOfStateOrProvinceFullName = 17;
      final int _cursorIndexOfStateOrProvinceLatitude = 18;
      final int _cursorIndexOfStateOrProvinceLongitude = 19;
      final int _cursorIndexOfOptedInToUserRelationship = 20;
      final int _cursorIndexOfInvitePending = 21;
      final int _cursorIndexOfIsFsConsultant = 22;
      final int _cursorIndexOfIsRecentContact = 23;
      final int _cursorIndexOfIsContact = 24;
      final int _cursorIndexOfRelationshipDescription = 25;
      final int _cursorIndexOfRelationshipPath = 26;
      final int _cursorIndexOfLruTime = 27;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only requested ids are stored; a returned id is always one of the bound keys.
        if (_map.containsKey(_tmpKey)) {
          final ContributorEntity _item_1;
          final String _tmpCisUserId;
          if (_cursor.isNull(_cursorIndexOfCisUserId)) {
            _tmpCisUserId = null;
          } else {
            _tmpCisUserId = _cursor.getString(_cursorIndexOfCisUserId);
          }
          final String _tmpContributorId;
          if (_cursor.isNull(_cursorIndexOfContributorId)) {
            _tmpContributorId = null;
          } else {
            _tmpContributorId = _cursor.getString(_cursorIndexOfContributorId);
          }
          final Long _tmpPatronId;
          if (_cursor.isNull(_cursorIndexOfPatronId)) {
            _tmpPatronId = null;
          } else {
            _tmpPatronId = _cursor.getLong(_cursorIndexOfPatronId);
          }
          final String _tmpContactName;
          if (_cursor.isNull(_cursorIndexOfContactName)) {
            _tmpContactName = null;
          } else {
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
          }
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpPhoneNumber;
          if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          }
          final String _tmpGivenName;
          if (_cursor.isNull(_cursorIndexOfGivenName)) {
            _tmpGivenName = null;
          } else {
            _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
          }
          final String _tmpFamilyName;
          if (_cursor.isNull(_cursorIndexOfFamilyName)) {
            _tmpFamilyName = null;
          } else {
            _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
          }
          final String _tmpPreferredLanguage;
          if (_cursor.isNull(_cursorIndexOfPreferredLanguage)) {
            _tmpPreferredLanguage = null;
          } else {
            _tmpPreferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
          }
          final String _tmpProfileName;
          if (_cursor.isNull(_cursorIndexOfProfileName)) {
            _tmpProfileName = null;
          } else {
            _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
          }
          final String _tmpFullName;
          if (_cursor.isNull(_cursorIndexOfFullName)) {
            _tmpFullName = null;
          } else {
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
          }
          final String _tmpPortraitUrl;
          if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
            _tmpPortraitUrl = null;
          } else {
            _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
          }
          final String _tmpCountryName;
          if (_cursor.isNull(_cursorIndexOfCountryName)) {
            _tmpCountryName = null;
          } else {
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
          }
          final String _tmpCountryFullName;
          if (_cursor.isNull(_cursorIndexOfCountryFullName)) {
            _tmpCountryFullName = null;
          } else {
            _tmpCountryFullName = _cursor.getString(_cursorIndexOfCountryFullName);
          }
          // Coordinates stay null rather than 0.0 when the column is NULL.
          final Float _tmpCountryLatitude;
          if (_cursor.isNull(_cursorIndexOfCountryLatitude)) {
            _tmpCountryLatitude = null;
          } else {
            _tmpCountryLatitude = _cursor.getFloat(_cursorIndexOfCountryLatitude);
          }
          final Float _tmpCountryLongitude;
          if (_cursor.isNull(_cursorIndexOfCountryLongitude)) {
            _tmpCountryLongitude = null;
          } else {
            _tmpCountryLongitude = _cursor.getFloat(_cursorIndexOfCountryLongitude);
          }
          final String _tmpStateOrProvinceName;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceName)) {
            _tmpStateOrProvinceName = null;
          } else {
            _tmpStateOrProvinceName = _cursor.getString(_cursorIndexOfStateOrProvinceName);
          }
          final String _tmpStateOrProvinceFullName;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceFullName)) {
            _tmpStateOrProvinceFullName = null;
          } else {
            _tmpStateOrProvinceFullName = _cursor.getString(_cursorIndexOfStateOrProvinceFullName);
          }
          final Float _tmpStateOrProvinceLatitude;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceLatitude)) {
            _tmpStateOrProvinceLatitude = null;
          } else {
            _tmpStateOrProvinceLatitude = _cursor.getFloat(_cursorIndexOfStateOrProvinceLatitude);
          }
          final Float _tmpStateOrProvinceLongitude;
          if (_cursor.isNull(_cursorIndexOfStateOrProvinceLongitude)) {
            _tmpStateOrProvinceLongitude = null;
          } else {
            _tmpStateOrProvinceLongitude = _cursor.getFloat(_cursorIndexOfStateOrProvinceLongitude);
          }
          // Flags are stored as integers, and any nonzero value reads as true.
          final boolean _tmpOptedInToUserRelationship;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfOptedInToUserRelationship);
          _tmpOptedInToUserRelationship = _tmp != 0;
          final boolean _tmpInvitePending;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfInvitePending);
          _tmpInvitePending = _tmp_1 != 0;
          final boolean _tmpIsFsConsultant;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFsConsultant);
          _tmpIsFsConsultant = _tmp_2 != 0;
          final boolean _tmpIsRecentContact;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecentContact);
          _tmpIsRecentContact = _tmp_3 != 0;
          final boolean _tmpIsContact;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsContact);
          _tmpIsContact = _tmp_4 != 0;
          final String _tmpRelationshipDescription;
          if (_cursor.isNull(_cursorIndexOfRelationshipDescription)) {
            _tmpRelationshipDescription = null;
          } else {
            _tmpRelationshipDescription = _cursor.getString(_cursorIndexOfRelationshipDescription);
          }
          final String _tmpRelationshipPath;
          if (_cursor.isNull(_cursorIndexOfRelationshipPath)) {
            _tmpRelationshipPath = null;
          } else {
            _tmpRelationshipPath = _cursor.getString(_cursorIndexOfRelationshipPath);
          }
          final long _tmpLruTime;
          _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
          _item_1 = new ContributorEntity(_tmpCisUserId,_tmpContributorId,_tmpPatronId,_tmpContactName,_tmpEmail,_tmpPhoneNumber,_tmpGivenName,_tmpFamilyName,_tmpPreferredLanguage,_tmpProfileName,_tmpFullName,_tmpPortraitUrl,_tmpCountryName,_tmpCountryFullName,_tmpCountryLatitude,_tmpCountryLongitude,_tmpStateOrProvinceName,_tmpStateOrProvinceFullName,_tmpStateOrProvinceLatitude,_tmpStateOrProvinceLongitude,_tmpOptedInToUserRelationship,_tmpInvitePending,_tmpIsFsConsultant,_tmpIsRecentContact,_tmpIsContact,_tmpRelationshipDescription,_tmpRelationshipPath,_tmpLruTime);
          // Replaces the null placeholder for this key with the built contributor.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Returns an empty list; the groupTypes converter is created in a field of this class, not
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes each status as its constant name; a constant not listed here makes the write throw
  // IllegalArgumentException, and null maps to null, which the callers bind as NULL.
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

  // Exact, case-sensitive match on the four names, so stored text such as admin throws; null
  // passes through as null.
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
