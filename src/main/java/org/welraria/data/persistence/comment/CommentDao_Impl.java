/*
 * Reads and writes rows of the comment table, which the delete and update statements identify by
 * the pair commentId and artifactId. Three adapters bind an entity's fields to fixed statement
 * positions, and four shared statements handle bulk expire and delete by artifact or for all rows.
 * Suspend writes hop to Room's transaction dispatcher, while the plain methods block on the
 * caller's thread and first check that no suspending transaction is open. syncStatus is stored as
 * the enum's name text, using the two converters at the end. getByArtifactId first collects the
 * comments' userIds and then loads all matching contributors in one batched query.
 */
package org.welraria.data.persistence.comment;

import android.database.Cursor;

import androidx.collection.ArrayMap;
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
import org.welraria.shared.constants.persistence.SyncStatus;

/**
 * Data access for the comment table. A comment's userId refers to contributor.cisUserId (foreign key),
 * so its contributor row must be stored first; reads that return CommentWithContributorEntity load
 * those contributors in one extra query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentDao_Impl extends CommentDao {
  // Every statement, cursor and transaction in this class goes through this one database.
  private final RoomDatabase __db;

  // INSERT OR ABORT makes a key conflict fail the statement with an exception instead of replacing
  // the row.
  private final EntityInsertionAdapter<CommentEntity> __insertionAdapterOfCommentEntity;

  private final EntityDeletionOrUpdateAdapter<CommentEntity> __deletionAdapterOfCommentEntity;

  private final EntityDeletionOrUpdateAdapter<CommentEntity> __updateAdapterOfCommentEntity;

  // Each shared statement is compiled once, then handed out by acquire and returned by release, so
  // repeated calls reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfExpireByArtifactId;

  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CommentDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommentEntity = new EntityInsertionAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions 1 to 8 used below; adding a column means
        // changing both places.
        return "INSERT OR ABORT INTO `comment` (`commentId`,`artifactId`,`text`,`userId`,`contributorContactName`,`createdDate`,`lruTime`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        // A null field is written as SQL NULL rather than being skipped, so every position is
        // bound on each insert.
        if (value.getCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommentId());
        }
        // artifactId, createdDate and lruTime are primitive longs, so they are always bound as
        // numbers and never as NULL.
        stmt.bindLong(2, value.getArtifactId());
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getContributorContactName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContributorContactName());
        }
        stmt.bindLong(6, value.getCreatedDate());
        stmt.bindLong(7, value.getLruTime());
        if (value.getSyncStatus() == null) {
          stmt.bindNull(8);
        } else {
          // The enum's name text is stored, so renaming a SyncStatus constant breaks the reading
          // of rows written before the rename.
          stmt.bindString(8, __SyncStatus_enumToString(value.getSyncStatus()));
        }
      }
    };
    this.__deletionAdapterOfCommentEntity = new EntityDeletionOrUpdateAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key pair is bound; the other fields of the entity passed in play no part in
        // finding the row.
        return "DELETE FROM `comment` WHERE `commentId` = ? AND `artifactId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        if (value.getCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommentId());
        }
        stmt.bindLong(2, value.getArtifactId());
      }
    };
    this.__updateAdapterOfCommentEntity = new EntityDeletionOrUpdateAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        // SET and WHERE are both bound from the same entity, so the key columns are rewritten with
        // the values they already have; only the other six columns can actually change.
        return "UPDATE OR ABORT `comment` SET `commentId` = ?,`artifactId` = ?,`text` = ?,`userId` = ?,`contributorContactName` = ?,`createdDate` = ?,`lruTime` = ?,`syncStatus` = ? WHERE `commentId` = ? AND `artifactId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        if (value.getCommentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCommentId());
        }
        stmt.bindLong(2, value.getArtifactId());
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getContributorContactName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContributorContactName());
        }
        stmt.bindLong(6, value.getCreatedDate());
        stmt.bindLong(7, value.getLruTime());
        if (value.getSyncStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, __SyncStatus_enumToString(value.getSyncStatus()));
        }
        // Positions 9 and 10 repeat the key for the WHERE clause; a null commentId binds NULL
        // there, which matches no row.
        if (value.getCommentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCommentId());
        }
        stmt.bindLong(10, value.getArtifactId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every comment of one artifact at once, not a single comment.
        final String _query = "DELETE FROM comment WHERE artifactId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireByArtifactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // lruTime is set to 0 while the row and its text stay in place.
        final String _query = "UPDATE comment SET lruTime = 0 where artifactId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE comment SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comment";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final CommentEntity item, final Continuation<? super Long> $completion) {
    // The true flag makes CoroutinesRoom run the callable on Room's transaction dispatcher; the
    // transaction opened inside then covers the single insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The new row's rowid is returned; a conflict throws before setTransactionSuccessful, so
          // endTransaction rolls back.
          final Long _result = __insertionAdapterOfCommentEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends CommentEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All items share one transaction, so a failure rolls them all back. For example, if the
          // second of three items conflicts, none of the three is stored and the exception reaches
          // the caller.
          __insertionAdapterOfCommentEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final CommentEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows removed, which is 0 when no row has this commentId and
          // artifactId.
          final Integer _result = __deletionAdapterOfCommentEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends CommentEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple adds up the counts of each item's delete; items already missing add 0.
          final Integer _result = __deletionAdapterOfCommentEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CommentEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns 1 when the key pair is found and 0 otherwise, so an unstored comment is not
          // inserted here.
          final Integer _result = __updateAdapterOfCommentEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends CommentEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The items are updated in one transaction, and the sum of the per-item row counts is
          // returned.
          final Integer _result = __updateAdapterOfCommentEntity.handleMultiple(items);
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
  public Object upsert(final CommentEntity item, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CommentDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<CommentEntity> items, final Continuation<? super List<Long>> $completion) {
    // The whole list goes through the inherited upsert in one transaction, so a failure on any
    // item leaves none of them written.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CommentDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public CommentEntity getByIdAndArtifact(final String commentId, final long artifactId) {
    // A blocking single-row read that runs on the calling thread.
    final String _sql = "SELECT * FROM comment where commentId = ? AND artifactId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null commentId binds NULL, and since commentId = NULL is never true in SQL, the method
    // then returns null.
    if (commentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commentId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, artifactId);
    // Throws if a suspending transaction is active, because this blocking read would otherwise run
    // outside it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws when the column is missing, so a schema change fails here rather than
      // yielding wrong fields.
      final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
      final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfContributorContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorContactName");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final CommentEntity _result;
      // Only the first row is read; there is no ORDER BY, so if the pair matched more than one
      // row, which one comes back is not fixed.
      if (_cursor.moveToFirst()) {
        final String _tmpCommentId;
        if (_cursor.isNull(_cursorIndexOfCommentId)) {
          _tmpCommentId = null;
        } else {
          _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
        }
        final long _tmpArtifactId;
        _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpContributorContactName;
        if (_cursor.isNull(_cursorIndexOfContributorContactName)) {
          _tmpContributorContactName = null;
        } else {
          _tmpContributorContactName = _cursor.getString(_cursorIndexOfContributorContactName);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        final SyncStatus _tmpSyncStatus;
        // A NULL syncStatus becomes null, but text outside the seven known names throws in the
        // converter.
        _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
        // The constructor arguments follow the entity's field order, which is not the order of the
        // cursor columns.
        _result = new CommentEntity(_tmpCommentId,_tmpArtifactId,_tmpText,_tmpUserId,_tmpContributorContactName,_tmpCreatedDate,_tmpLruTime,_tmpSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Newest first. Each comment comes with the contributor whose cisUserId is its userId, or null when
  // that contributor is not stored. Both tables are watched, so a contributor change also reloads.
  @Override
  public LiveData<List<CommentWithContributorEntity>> getByArtifactId(final Long artifactId) {
    // A null artifactId is bound as NULL and matches no comment, so the LiveData then holds an
    // empty list.
    final String _sql = "SELECT * FROM comment where artifactId = ? ORDER BY createdDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (artifactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, artifactId);
    }
    // The true flag wraps each reload in the transaction opened below, so the comment rows and the
    // contributor query read the same state.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contributor","comment"}, true, new Callable<List<CommentWithContributorEntity>>() {
      @Override
      public List<CommentWithContributorEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          // Passing true lets the query copy a large result into memory, because these rows are
          // walked twice and must rewind.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
            final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfContributorContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorContactName");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            // Keys are distinct userIds, and their values stay null until the batch fetch below
            // fills them in.
            final ArrayMap<String, ContributorEntity> _collectionContributor = new ArrayMap<String, ContributorEntity>();
            // In the first pass, repeated userIds collapse into one key. For example, five
            // comments by two users lead to a lookup of just two contributors.
            while (_cursor.moveToNext()) {
              final String _tmpKey0 = _cursor.getString(_cursorIndexOfUserId);
              // A NULL userId comes back from getString as null and is left out, so no lookup is
              // asked for it.
              if (_tmpKey0 != null) {
                _collectionContributor.put(_tmpKey0, null);
              }
            }
            // Rewinds to before the first row so that the second loop starts again from the top.
            _cursor.moveToPosition(-1);
            // Fills in the map's values; a key whose contributor is not stored keeps the value
            // null.
            __fetchRelationshipcontributorAsContributorEntity(_collectionContributor);
            // The list is sized by the row count, so it holds exactly one entry per comment in
            // newest-first order.
            final List<CommentWithContributorEntity> _result = new ArrayList<CommentWithContributorEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CommentWithContributorEntity _item;
              final CommentEntity _tmpParent;
              final String _tmpParentCommentId;
              if (_cursor.isNull(_cursorIndexOfCommentId)) {
                _tmpParentCommentId = null;
              } else {
                _tmpParentCommentId = _cursor.getString(_cursorIndexOfCommentId);
              }
              final long _tmpParentArtifactId;
              _tmpParentArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
              final String _tmpParentText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpParentText = null;
              } else {
                _tmpParentText = _cursor.getString(_cursorIndexOfText);
              }
              final String _tmpParentUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpParentUserId = null;
              } else {
                _tmpParentUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final String _tmpParentContributorContactName;
              if (_cursor.isNull(_cursorIndexOfContributorContactName)) {
                _tmpParentContributorContactName = null;
              } else {
                _tmpParentContributorContactName = _cursor.getString(_cursorIndexOfContributorContactName);
              }
              final long _tmpParentCreatedDate;
              _tmpParentCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
              final long _tmpParentLruTime;
              _tmpParentLruTime = _cursor.getLong(_cursorIndexOfLruTime);
              final SyncStatus _tmpParentSyncStatus;
              _tmpParentSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
              _tmpParent = new CommentEntity(_tmpParentCommentId,_tmpParentArtifactId,_tmpParentText,_tmpParentUserId,_tmpParentContributorContactName,_tmpParentCreatedDate,_tmpParentLruTime,_tmpParentSyncStatus);
              // The userId is read again as the map key, and a NULL userId skips the lookup
              // entirely.
              final String _tmpRelKey0 = _cursor.getString(_cursorIndexOfUserId);
              final ContributorEntity _tmpRelation0;
              if (_tmpRelKey0 != null) {
                _tmpRelation0 = _collectionContributor.get(_tmpRelKey0);
              } else {
                _tmpRelation0 = null;
              }
              _item = new CommentWithContributorEntity(_tmpParent, _tmpRelation0);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row has been built, so an
            // exception while building aborts it.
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
        // The bound statement is kept for every re-run of this query and is returned to the pool
        // only when this callable is garbage-collected.
        _statement.release();
      }
    });
  }

  // The newest comment of the artifact; null when it has none.
  @Override
  public CommentEntity getFirstByArtifactId(final long artifactId) {
    // When two comments share the newest createdDate, SQLite decides which of them LIMIT 1 keeps.
    final String _sql = "SELECT * FROM comment where artifactId = ? ORDER BY createdDate desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, artifactId);
    // Blocking, so the same rule holds as for getByIdAndArtifact: it must not be called inside
    // withTransaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
      final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfContributorContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorContactName");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final CommentEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpCommentId;
        if (_cursor.isNull(_cursorIndexOfCommentId)) {
          _tmpCommentId = null;
        } else {
          _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
        }
        final long _tmpArtifactId;
        _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpContributorContactName;
        if (_cursor.isNull(_cursorIndexOfContributorContactName)) {
          _tmpContributorContactName = null;
        } else {
          _tmpContributorContactName = _cursor.getString(_cursorIndexOfContributorContactName);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        final SyncStatus _tmpSyncStatus;
        _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
        _result = new CommentEntity(_tmpCommentId,_tmpArtifactId,_tmpText,_tmpUserId,_tmpContributorContactName,_tmpCreatedDate,_tmpLruTime,_tmpSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getCountByArtifactId(final Long artifactId) {
    // COUNT(*) always yields one row, which is 0 for an artifact without comments or for a null
    // artifactId.
    final String _sql = "SELECT COUNT(*) FROM comment where artifactId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (artifactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, artifactId);
    }
    // Only the comment table is watched and no transaction is needed, since a single query gives
    // the count.
    return __db.getInvalidationTracker().createLiveData(new String[]{"comment"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // The count is read as an int, so the null branch above is never taken for COUNT(*).
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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

  @Override
  public Flow<Integer> getCountByArtifactIdFlow(final Long artifactId) {
    final String _sql = "SELECT COUNT(*) FROM comment where artifactId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (artifactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, artifactId);
    }
    // The Flow emits once when collected and again after each write to the comment table,
    // whichever artifact that write touched.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"comment"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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

  // Unlike the suspend delete overloads, this one takes an artifact id, removes every comment of
  // that artifact, and blocks.
  @Override
  public void delete(final long artifactId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken from the pool and rebound, so its last call's argument is
    // replaced before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, artifactId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, so it goes back for reuse even when the
      // update throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Expires every comment of one artifact, leaving comments of other artifacts untouched.
  @Override
  public void expireByArtifactId(final long artifactId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByArtifactId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, artifactId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExpireByArtifactId.release(_stmt);
    }
  }

  // Sets lruTime to 0 on every comment in the table.
  @Override
  public void expireAll() {
    __db.assertNotSuspendingTransaction();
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

  // Empties the comment table; the contributor rows are not touched.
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

  @Override
  public List<CommentEntity> getNewComments(final SyncStatus newStatus) {
    // LIKE with no % in a stored name matches only whole values, and it ignores ASCII case.
    final String _sql = "SELECT * FROM comment WHERE syncStatus LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null status binds NULL, and LIKE NULL is never true, so an empty list comes back.
    if (newStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __SyncStatus_enumToString(newStatus));
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
      final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfContributorContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorContactName");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      // The list starts sized to the row count and holds every matching comment, in no fixed
      // order.
      final List<CommentEntity> _result = new ArrayList<CommentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CommentEntity _item;
        final String _tmpCommentId;
        if (_cursor.isNull(_cursorIndexOfCommentId)) {
          _tmpCommentId = null;
        } else {
          _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
        }
        final long _tmpArtifactId;
        _tmpArtifactId = _cursor.getLong(_cursorIndexOfArtifactId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpContributorContactName;
        if (_cursor.isNull(_cursorIndexOfContributorContactName)) {
          _tmpContributorContactName = null;
        } else {
          _tmpContributorContactName = _cursor.getString(_cursorIndexOfContributorContactName);
        }
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final long _tmpLruTime;
        _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
        final SyncStatus _tmpSyncStatus;
        _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
        _item = new CommentEntity(_tmpCommentId,_tmpArtifactId,_tmpText,_tmpUserId,_tmpContributorContactName,_tmpCreatedDate,_tmpLruTime,_tmpSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fills the values of the given map in place, looking up each key as a contributor's cisUserId.
  private void __fetchRelationshipcontributorAsContributorEntity(final ArrayMap<String, ContributorEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys it returns at once, so no query with an empty IN list is ever built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound arguments, so larger key sets are fetched in chunks.
    if (_map.size() > 999) {
      // Example: 2500 keys are split into chunks of 999, 999 and 502. Each recursive call stays
      // under the limit, so it takes the single-query path below, and putAll copies its results
      // back.
      ArrayMap<String, ContributorEntity> _tmpInnerMap = new ArrayMap<String, ContributorEntity>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched at once and then replaced by a fresh map, so each recursive call
        // sees only its own keys.
        if (_tmpIndex == 999) {
          __fetchRelationshipcontributorAsContributorEntity(_tmpInnerMap);
          _map.putAll((Map<String, ContributorEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ContributorEntity>(999);
          _tmpIndex = 0;
        }
      }
      // The last chunk is shorter than 999 and is fetched here; when the size is an exact multiple
      // of 999, this step is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipcontributorAsContributorEntity(_tmpInnerMap);
        _map.putAll((Map<String, ContributorEntity>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed by name, so the fixed indexes 0 to 27 below depend on this exact
    // order.
    _stringBuilder.append("SELECT `cisUserId`,`contributorId`,`patronId`,`contactName`,`email`,`phoneNumber`,`givenName`,`familyName`,`preferredLanguage`,`profileName`,`fullName`,`portraitUrl`,`countryName`,`countryFullName`,`countryLatitude`,`countryLongitude`,`stateOrProvinceName`,`stateOrProvinceFullName`,`stateOrProvinceLatitude`,`stateOrProvinceLongitude`,`optedInToUserRelationship`,`invitePending`,`isFsConsultant`,`isRecentContact`,`isContact`,`relationshipDescription`,`relationshipPathData`,`lruTime` FROM `contributor` WHERE `cisUserId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the keys are bound, one placeholder per key, with none for anything else.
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
      // cisUserId is the first selected column, so it serves both as the map key and as the
      // entity's first field.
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
        // Only rows whose cisUserId is one of the requested keys are turned into entities.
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
          final boolean _tmpOptedInToUserRelationship;
          final int _tmp;
          // Booleans are stored as integers, and any non-zero value reads as true.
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
          // Replaces the null placeholder for this key; if two rows shared a cisUserId, the later
          // row would win.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Returns an empty list because the only conversion, SyncStatus, is done by the private methods
  // below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each of the seven constants to its own name, and null to null.
  private String __SyncStatus_enumToString(final SyncStatus _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case SYNCED: return "SYNCED";
      case DELETE: return "DELETE";
      case NEW: return "NEW";
      case EDIT: return "EDIT";
      case TEMP_DELETE: return "TEMP_DELETE";
      case TEMP_EDIT: return "TEMP_EDIT";
      case TEMP_NEW: return "TEMP_NEW";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The switch is case-sensitive, so stored text such as "synced" throws IllegalArgumentException
  // and fails the whole read that met it.
  private SyncStatus __SyncStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "SYNCED": return SyncStatus.SYNCED;
      case "DELETE": return SyncStatus.DELETE;
      case "NEW": return SyncStatus.NEW;
      case "EDIT": return SyncStatus.EDIT;
      case "TEMP_DELETE": return SyncStatus.TEMP_DELETE;
      case "TEMP_EDIT": return SyncStatus.TEMP_EDIT;
      case "TEMP_NEW": return SyncStatus.TEMP_NEW;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
