/*
 * Implements ArtifactDao against one RoomDatabase: each write runs inside its own transaction on
 * Room's write path, and each read binds its arguments into a pooled query and maps the cursor,
 * column by column, into ArtifactEntity objects. The insertion and update adapters bind the same
 * 48 entity fields in the same order, and the update adds _id once more for its WHERE clause, so a
 * column added to one must be added to both and to all four readers. Statements with fixed SQL are
 * wrapped once in the constructor and reused on every call. The enum helpers at the end are the
 * only translation between enum constants and stored text, and both directions throw on a value
 * they do not list.
 */
package org.welraria.data.persistence.artifact;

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

/**
 * Data access for the artifact table and the associatedArtifactCrossRef links. Enum columns are
 * stored by constant name, contentCategories as JSON text and dates as epoch milliseconds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArtifactDao_Impl extends ArtifactDao {
  // Passed to every adapter and shared statement at construction and used by every Callable for
  // its transaction or query, so all reads and writes in this class go to this one database.
  private final RoomDatabase __db;

  // One converter instance serves every bind and read of the contentCategories column; it is
  // created here rather than handed in, which is why getRequiredConverters lists nothing.
  private final ArtifactContentCategoryListTypeConverters __artifactContentCategoryListTypeConverters = new ArtifactContentCategoryListTypeConverters();

  // Shared by uploadDate and deletionDate in both directions: Date to nullable Long when binding,
  // nullable Long back to Date when reading.
  private final DateLongTypeConverter __dateLongTypeConverter = new DateLongTypeConverter();

  // Writes link rows with INSERT OR REPLACE, so a pair that collides with a stored row overwrites
  // it instead of failing the transaction.
  private final EntityInsertionAdapter<AssociatedArtifactCrossRef> __insertionAdapterOfAssociatedArtifactCrossRef;

  // Writes artifact rows with INSERT OR ABORT; a key conflict throws, and because the throw skips
  // setTransactionSuccessful the surrounding transaction is rolled back.
  private final EntityInsertionAdapter<ArtifactEntity> __insertionAdapterOfArtifactEntity;

  // Deletes by primary key only. Example: an entity holding _id 7 but an out-of-date title still
  // removes row 7, since nothing but _id is compared.
  private final EntityDeletionOrUpdateAdapter<ArtifactEntity> __deletionAdapterOfArtifactEntity;

  // Rewrites all 48 columns of the row whose _id matches; a field that is null on the passed
  // entity overwrites the stored value with NULL, so callers must pass a fully populated entity,
  // not a partial one.
  private final EntityDeletionOrUpdateAdapter<ArtifactEntity> __updateAdapterOfArtifactEntity;

  // Each shared statement below wraps one fixed SQL text for a void query method; acquire hands
  // out a compiled statement and release returns it so the next call can reuse it instead of
  // compiling again.
  private final SharedSQLiteStatement __preparedStmtOfExpireByLocalId;

  private final SharedSQLiteStatement __preparedStmtOfExpireByServerId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByLocalId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  // No argument is bound to this statement or to the delete-all one after it; both act on the
  // whole table.
  private final SharedSQLiteStatement __preparedStmtOfExpireAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Has two placeholders, and deleteAssociationsFromArtifact binds the same id to both.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAssociationsFromArtifact;

  // Only builds adapters and statement holders; createQuery is asked for its SQL when a statement
  // is first acquired, so constructing this class runs no SQL.
  public ArtifactDao_Impl(final RoomDatabase __db) {
    // The field is what the Callables in the methods below read; the adapters built next receive
    // the parameter directly.
    this.__db = __db;
    // Binds the entity's 48 fields to the 48 placeholders in column order; the index in each bind
    // call must stay in step with the column list in createQuery, or values land in the wrong
    // columns without any error.
    this.__insertionAdapterOfArtifactEntity = new EntityInsertionAdapter<ArtifactEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, so SQLite assigns a new row id, typically one
        // above the largest in use; any nonzero _id is inserted as given and, under OR ABORT,
        // throws if that id is already stored.
        return "INSERT OR ABORT INTO `artifact` (`_id`,`artifactId`,`apid`,`iconApid`,`type`,`url`,`deepZoomLiteUrl`,`thumbIconUrl`,`thumbMobileUrl`,`thumbTabletUrl`,`thumbUrl`,`thumbSquareUrl`,`description`,`title`,`mimeType`,`editableByCaller`,`contributorPatronId`,`category`,`contentCategory`,`contentCategories`,`uploadState`,`uploadDate`,`archived`,`iconLocalId`,`parentArtifactLocalId`,`associatedArtifactCount`,`tombstoneId`,`deletionDate`,`visibility`,`language`,`screeningState`,`uploaderName`,`uploaderCisId`,`filePath`,`height`,`width`,`size`,`originalFileName`,`lruTime`,`syncStatus`,`attempts`,`lastAttempt`,`pidToTag`,`serverAlbumId`,`isStory`,`isSource`,`isPortrait`,`attachToArtifact`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtifactEntity value) {
        // Index 1 is always bound from the primitive _id; the nullif in the SQL, not this code,
        // decides whether it becomes a new id.
        stmt.bindLong(1, value.get_id());
        // Nullable object fields are tested first because the statement has separate calls for
        // NULL and for a value; passing a null Long to bindLong would throw on unboxing.
        if (value.getArtifactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getArtifactId());
        }
        // Text columns follow the same pattern: NULL when the field is null, otherwise the string
        // exactly as held.
        if (value.getApid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApid());
        }
        if (value.getIconApid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconApid());
        }
        // Enum fields are written as their constant name through the helper at the end of the
        // class. Example: ArtifactType.PHOTO is bound as the text PHOTO, and a null type as NULL.
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __ArtifactType_enumToString(value.getType()));
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getDeepZoomLiteUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeepZoomLiteUrl());
        }
        if (value.getThumbIconUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbIconUrl());
        }
        if (value.getThumbMobileUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumbMobileUrl());
        }
        if (value.getThumbTabletUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getThumbTabletUrl());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumbUrl());
        }
        if (value.getThumbSquareUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbSquareUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDescription());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(15);
        } else {
          // The MIME column stores the enum constant's name, not a MIME string such as image/jpeg.
          stmt.bindString(15, __MimeType_enumToString(value.getMimeType()));
        }
        // SQLite has no boolean type, so true goes in as 1 and false as 0; the readers turn any
        // nonzero value back into true.
        final int _tmp = value.getEditableByCaller() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        // Primitive long fields cannot be null, so they are bound directly with no NULL branch.
        stmt.bindLong(17, value.getContributorPatronId());
        // category and contentCategory use two different helpers even though both enums contain
        // constants named STORY and DOCUMENT; each column is read back with its own matching
        // helper.
        if (value.getCategory() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, __ArtifactCategory_enumToString(value.getCategory()));
        }
        if (value.getContentCategory() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, __ArtifactContentCategory_enumToString(value.getContentCategory()));
        }
        // The list is converted to text first, and it is the converter's result, not the list
        // itself, that decides between NULL and a string.
        final String _tmp_1 = __artifactContentCategoryListTypeConverters.listToJson(value.getContentCategories());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        if (value.getUploadState() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUploadState());
        }
        // The converter's nullable Long picks the branch: null is bound as NULL, a value as its
        // millisecond count.
        final Long _tmp_2 = __dateLongTypeConverter.dateToTimestamp(value.getUploadDate());
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_2);
        }
        final int _tmp_3 = value.getArchived() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        // iconLocalId and parentArtifactLocalId are bound as text, unlike the integer _id, so the
        // column types differ even where the values name local rows.
        if (value.getIconLocalId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getIconLocalId());
        }
        if (value.getParentArtifactLocalId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getParentArtifactLocalId());
        }
        // associatedArtifactCount and tombstoneId are primitives, so a row written here never
        // holds NULL in either column.
        stmt.bindLong(26, value.getAssociatedArtifactCount());
        stmt.bindLong(27, value.getTombstoneId());
        // deletionDate takes the same converter route as uploadDate, so the two date columns share
        // one encoding.
        final Long _tmp_4 = __dateLongTypeConverter.dateToTimestamp(value.getDeletionDate());
        if (_tmp_4 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_4);
        }
        // Visibility can only be PUBLIC or PRIVATE by the helper, so this column holds one of
        // those two words or NULL.
        if (value.getVisibility() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, __VisibilityType_enumToString(value.getVisibility()));
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLanguage());
        }
        if (value.getScreeningState() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, __ArtifactScreeningState_enumToString(value.getScreeningState()));
        }
        if (value.getUploaderName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUploaderName());
        }
        if (value.getUploaderCisId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getUploaderCisId());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getFilePath());
        }
        // height, width and size are ints widened to long by bindLong; the readers take them back
        // with getInt.
        stmt.bindLong(35, value.getHeight());
        stmt.bindLong(36, value.getWidth());
        stmt.bindLong(37, value.getSize());
        if (value.getOriginalFileName() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getOriginalFileName());
        }
        // lruTime is always bound from the entity; the expire statements later set it to 0
        // directly, without going through this adapter.
        stmt.bindLong(39, value.getLruTime());
        // syncStatus is stored as the same constant name that selectArtifactsBySyncStatus binds,
        // which is what lets that query match rows written here.
        if (value.getSyncStatus() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, __SyncStatus_enumToString(value.getSyncStatus()));
        }
        // attempts is a primitive and always bound, while lastAttempt below may be NULL, so a row
        // can hold a count with no recorded time.
        stmt.bindLong(41, value.getAttempts());
        if (value.getLastAttempt() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getLastAttempt());
        }
        if (value.getPidToTag() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getPidToTag());
        }
        // serverAlbumId is a nullable Long and gets the NULL branch; bindLong is only reached with
        // a value.
        if (value.getServerAlbumId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getServerAlbumId());
        }
        // The three flags use the same 1 and 0 encoding; as Kotlin is-prefixed properties their
        // Java getters keep the names isStory, isSource and isPortrait.
        final int _tmp_5 = value.isStory() ? 1 : 0;
        stmt.bindLong(45, _tmp_5);
        final int _tmp_6 = value.isSource() ? 1 : 0;
        stmt.bindLong(46, _tmp_6);
        final int _tmp_7 = value.isPortrait() ? 1 : 0;
        stmt.bindLong(47, _tmp_7);
        // Index 48, the last placeholder, is attachToArtifact; adding a column means extending
        // createQuery, this binder, the update binder and the four readers together.
        if (value.getAttachToArtifact() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getAttachToArtifact());
        }
      }
    };
    // Room calls bind once per entity and executes the statement; handle returns the affected
    // count for one entity, handleMultiple the sum over a list.
    this.__deletionAdapterOfArtifactEntity = new EntityDeletionOrUpdateAdapter<ArtifactEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause names only the primary key, so at most one row goes per entity.
        return "DELETE FROM `artifact` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtifactEntity value) {
        // Only _id is bound, so the rest of the passed entity plays no part in choosing the row.
        stmt.bindLong(1, value.get_id());
      }
    };
    // Used by both update methods; like the deletion adapter it finds the row by _id alone.
    this.__updateAdapterOfArtifactEntity = new EntityDeletionOrUpdateAdapter<ArtifactEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT sets _id to its own value and matches on it; when no row has that _id
        // nothing changes and the count is 0, and no row is inserted.
        return "UPDATE OR ABORT `artifact` SET `_id` = ?,`artifactId` = ?,`apid` = ?,`iconApid` = ?,`type` = ?,`url` = ?,`deepZoomLiteUrl` = ?,`thumbIconUrl` = ?,`thumbMobileUrl` = ?,`thumbTabletUrl` = ?,`thumbUrl` = ?,`thumbSquareUrl` = ?,`description` = ?,`title` = ?,`mimeType` = ?,`editableByCaller` = ?,`contributorPatronId` = ?,`category` = ?,`contentCategory` = ?,`contentCategories` = ?,`uploadState` = ?,`uploadDate` = ?,`archived` = ?,`iconLocalId` = ?,`parentArtifactLocalId` = ?,`associatedArtifactCount` = ?,`tombstoneId` = ?,`deletionDate` = ?,`visibility` = ?,`language` = ?,`screeningState` = ?,`uploaderName` = ?,`uploaderCisId` = ?,`filePath` = ?,`height` = ?,`width` = ?,`size` = ?,`originalFileName` = ?,`lruTime` = ?,`syncStatus` = ?,`attempts` = ?,`lastAttempt` = ?,`pidToTag` = ?,`serverAlbumId` = ?,`isStory` = ?,`isSource` = ?,`isPortrait` = ?,`attachToArtifact` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArtifactEntity value) {
        // Placeholders 1 to 48 follow exactly the order of the insert binder above; only index 49,
        // the key in the WHERE clause, is extra.
        stmt.bindLong(1, value.get_id());
        if (value.getArtifactId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getArtifactId());
        }
        if (value.getApid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApid());
        }
        if (value.getIconApid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconApid());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __ArtifactType_enumToString(value.getType()));
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getDeepZoomLiteUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeepZoomLiteUrl());
        }
        if (value.getThumbIconUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbIconUrl());
        }
        if (value.getThumbMobileUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumbMobileUrl());
        }
        if (value.getThumbTabletUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getThumbTabletUrl());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumbUrl());
        }
        if (value.getThumbSquareUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbSquareUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDescription());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, __MimeType_enumToString(value.getMimeType()));
        }
        final int _tmp = value.getEditableByCaller() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.bindLong(17, value.getContributorPatronId());
        if (value.getCategory() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, __ArtifactCategory_enumToString(value.getCategory()));
        }
        if (value.getContentCategory() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, __ArtifactContentCategory_enumToString(value.getContentCategory()));
        }
        // The same conversion as on insert, so an updated row's contentCategories text is encoded
        // exactly like a freshly inserted one.
        final String _tmp_1 = __artifactContentCategoryListTypeConverters.listToJson(value.getContentCategories());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        if (value.getUploadState() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUploadState());
        }
        final Long _tmp_2 = __dateLongTypeConverter.dateToTimestamp(value.getUploadDate());
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_2);
        }
        final int _tmp_3 = value.getArchived() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        if (value.getIconLocalId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getIconLocalId());
        }
        if (value.getParentArtifactLocalId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getParentArtifactLocalId());
        }
        stmt.bindLong(26, value.getAssociatedArtifactCount());
        stmt.bindLong(27, value.getTombstoneId());
        final Long _tmp_4 = __dateLongTypeConverter.dateToTimestamp(value.getDeletionDate());
        if (_tmp_4 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_4);
        }
        if (value.getVisibility() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, __VisibilityType_enumToString(value.getVisibility()));
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLanguage());
        }
        if (value.getScreeningState() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, __ArtifactScreeningState_enumToString(value.getScreeningState()));
        }
        if (value.getUploaderName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUploaderName());
        }
        if (value.getUploaderCisId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getUploaderCisId());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getFilePath());
        }
        stmt.bindLong(35, value.getHeight());
        stmt.bindLong(36, value.getWidth());
        stmt.bindLong(37, value.getSize());
        if (value.getOriginalFileName() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getOriginalFileName());
        }
        // Rebinding lruTime from the entity means an update can undo an expiry: a row zeroed by
        // expireByLocalId gets back whatever lruTime the passed entity holds.
        stmt.bindLong(39, value.getLruTime());
        if (value.getSyncStatus() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, __SyncStatus_enumToString(value.getSyncStatus()));
        }
        stmt.bindLong(41, value.getAttempts());
        if (value.getLastAttempt() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getLastAttempt());
        }
        if (value.getPidToTag() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getPidToTag());
        }
        if (value.getServerAlbumId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getServerAlbumId());
        }
        final int _tmp_5 = value.isStory() ? 1 : 0;
        stmt.bindLong(45, _tmp_5);
        final int _tmp_6 = value.isSource() ? 1 : 0;
        stmt.bindLong(46, _tmp_6);
        final int _tmp_7 = value.isPortrait() ? 1 : 0;
        stmt.bindLong(47, _tmp_7);
        if (value.getAttachToArtifact() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getAttachToArtifact());
        }
        // Index 49 is the WHERE key. Example: an entity with _id 12 is bound at index 1 and again
        // at 49, so it rewrites row 12 in place.
        stmt.bindLong(49, value.get_id());
      }
    };
    // Link rows hold only the two local ids, both primitives, so neither needs a NULL branch.
    this.__insertionAdapterOfAssociatedArtifactCrossRef = new EntityInsertionAdapter<AssociatedArtifactCrossRef>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE settles a conflict by removing the clashing row and inserting this one; for a
        // row of just two ids the result is the same pair stored once.
        return "INSERT OR REPLACE INTO `associatedArtifactCrossRef` (`localArtifactId1`,`localArtifactId2`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssociatedArtifactCrossRef value) {
        // Order matters: the first id is what selectAssociations filters on, so a row (A, B) is
        // found from A but not from B.
        stmt.bindLong(1, value.getLocalArtifactId1());
        stmt.bindLong(2, value.getLocalArtifactId2());
      }
    };
    this.__preparedStmtOfExpireByLocalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only lruTime is written, so syncStatus, the ids and every other column keep their
        // values.
        final String _query = "UPDATE artifact SET lruTime = 0 WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows whose artifactId is NULL are never hit, since NULL = ? is never true in SQL.
        final String _query = "UPDATE artifact SET lruTime = 0 WHERE artifactId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByLocalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key, so at most one artifact row goes.
        final String _query = "DELETE FROM artifact WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // artifactId is not the primary key, so this removes every row sharing the server id, and
        // none whose artifactId is NULL.
        final String _query = "DELETE FROM artifact WHERE artifactId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as running the local-id expiry on every row, but in a single statement.
        final String _query = "UPDATE artifact SET lruTime = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the table in one statement; the caller gets no row count back.
        final String _query = "DELETE FROM artifact";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAssociationsFromArtifact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders for one value, because each side of the OR needs its own.
        final String _query = "DELETE FROM associatedArtifactCrossRef WHERE localArtifactId1 = ? OR localArtifactId2 = ?";
        return _query;
      }
    };
  }

  // Runs on Room's write path (the true argument) and also opens an explicit transaction, so a
  // conflict thrown by OR ABORT skips setTransactionSuccessful and endTransaction rolls the insert
  // back.
  @Override
  public Object insert(final ArtifactEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the row id SQLite used. Example: an entity with _id 0
          // inserted when the largest id is 41 typically comes back as 42, while an entity with
          // _id 50 comes back as 50.
          final Long _result = __insertionAdapterOfArtifactEntity.insertAndReturnId(item);
          // Marking success is what makes endTransaction commit; without this call every write
          // here would be rolled back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction runs whether the insert succeeded or threw, so the transaction is never
          // left open.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All items go in under one transaction, so if any one conflicts none of them stay; unlike the
  // single form, no ids are returned.
  @Override
  public Object insert(final List<? extends ArtifactEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds and executes once per item while reusing one compiled statement for the whole
          // list; an empty list just commits an empty transaction.
          __insertionAdapterOfArtifactEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the number of rows removed: 1 when the entity's _id was stored, 0 when it was not.
  @Override
  public Object delete(final ArtifactEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's _id, executes, and returns the affected count.
          final Integer _result = __deletionAdapterOfArtifactEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple adds up the rows removed. Example: deleting three entities, one of which was
  // never stored, returns 2.
  @Override
  public Object delete(final List<? extends ArtifactEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The count covers artifact rows only; rows removed by cascade are not included.
          final Integer _result = __deletionAdapterOfArtifactEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns 1 when the row was rewritten and 0 when no row had the entity's _id; a 0 means nothing
  // was stored.
  @Override
  public Object update(final ArtifactEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapterOfArtifactEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The result is the total of rows rewritten. Example: a list of 5 entities of which 2 have no
  // stored row returns 3, and those 2 are not created.
  @Override
  public Object update(final List<? extends ArtifactEntity> items, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // All updates share one transaction, so one failing entity rolls back the others in the
          // list too.
          final Integer _result = __updateAdapterOfArtifactEntity.handleMultiple(items);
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
  public Object upsert(final ArtifactEntity item, final Continuation<? super Long> $completion) {
    // super.upsert is the inherited implementation, so this override adds only the transaction
    // around it; withTransaction suspends instead of blocking, and the DAO calls made inside it
    // join the same transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ArtifactDao_Impl.super.upsert(item, __cont), $completion);
  }

  @Override
  public Object upsert(final List<ArtifactEntity> items, final Continuation<? super List<Long>> $completion) {
    // The transaction covers the whole batch, not each item, so a failure partway rolls back the
    // items already written in this call.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ArtifactDao_Impl.super.upsert(items, __cont), $completion);
  }

  @Override
  public Object selectArtifactsBySyncStatus(final SyncStatus syncStatus, final Continuation<? super List<ArtifactEntity>> $completion) {
    // The text matches the query declared on the abstract method; the placeholder replaces the
    // named parameter.
    final String _sql = "SELECT * FROM artifact WHERE syncStatus = ?";
    // acquire takes a pooled query object sized for one argument; it is released in the finally
    // below once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null status binds NULL, and syncStatus = NULL is never true in SQL, so the result is an
    // empty list, not the rows without a status.
    if (syncStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The status is compared as its constant name, the same text the binders store. Example:
      // SyncStatus.EDIT is bound as the text EDIT.
      _statement.bindString(_argIndex, __SyncStatus_enumToString(syncStatus));
    }
    // The cancellation signal lets a cancelled coroutine stop the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument marks a read: it runs on Room's query path without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ArtifactEntity>>() {
      @Override
      public List<ArtifactEntity> call() throws Exception {
        // DBUtil.query is asked not to copy the cursor, so rows are read straight from it inside
        // this Callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up once by name before any row is read; a missing column throws
          // here, before any entity is built, so a schema out of step with this list fails at
          // once.
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfApid = CursorUtil.getColumnIndexOrThrow(_cursor, "apid");
          final int _cursorIndexOfIconApid = CursorUtil.getColumnIndexOrThrow(_cursor, "iconApid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDeepZoomLiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deepZoomLiteUrl");
          final int _cursorIndexOfThumbIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbIconUrl");
          final int _cursorIndexOfThumbMobileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbMobileUrl");
          final int _cursorIndexOfThumbTabletUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbTabletUrl");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfThumbSquareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbSquareUrl");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "editableByCaller");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfContentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategory");
          final int _cursorIndexOfContentCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategories");
          final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
          final int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadDate");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfIconLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLocalId");
          final int _cursorIndexOfParentArtifactLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentArtifactLocalId");
          final int _cursorIndexOfAssociatedArtifactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedArtifactCount");
          final int _cursorIndexOfTombstoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "tombstoneId");
          final int _cursorIndexOfDeletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deletionDate");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfScreeningState = CursorUtil.getColumnIndexOrThrow(_cursor, "screeningState");
          final int _cursorIndexOfUploaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaderName");
          final int _cursorIndexOfUploaderCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaderCisId");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFileName");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfPidToTag = CursorUtil.getColumnIndexOrThrow(_cursor, "pidToTag");
          final int _cursorIndexOfServerAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverAlbumId");
          final int _cursorIndexOfIsStory = CursorUtil.getColumnIndexOrThrow(_cursor, "isStory");
          final int _cursorIndexOfIsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "isSource");
          final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
          final int _cursorIndexOfAttachToArtifact = CursorUtil.getColumnIndexOrThrow(_cursor, "attachToArtifact");
          // The list is sized to the row count so it never grows while filling; zero rows give an
          // empty list, never null.
          final List<ArtifactEntity> _result = new ArrayList<ArtifactEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and ends the loop;
          // on an empty result the body never runs.
          while (_cursor.moveToNext()) {
            final ArtifactEntity _item;
            final long _tmp_id;
            // _id is the primary key and read as a primitive long without an isNull test.
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
            final Long _tmpArtifactId;
            // Nullable columns are tested with isNull first, since getLong on a NULL column gives
            // 0 and would hide the missing value.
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
            // Enum columns skip the isNull test: getString on a NULL column gives null and the
            // helper maps null to null. Unknown text throws IllegalArgumentException, which fails
            // the whole list, not just this row.
            _tmpType = __ArtifactType_stringToEnum(_cursor.getString(_cursorIndexOfType));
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
            // A stored name that is not listed, for example lowercase jpeg, throws here, because
            // the match is exact and case-sensitive.
            _tmpMimeType = __MimeType_stringToEnum(_cursor.getString(_cursorIndexOfMimeType));
            final boolean _tmpEditableByCaller;
            final int _tmp;
            // Any nonzero value reads as true. Example: a stored 1 gives true, 0 gives false, and
            // a stored 2 would also give true.
            _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
            _tmpEditableByCaller = _tmp != 0;
            final long _tmpContributorPatronId;
            // No isNull test: the binders only ever write this column from a primitive, so it
            // holds a number.
            _tmpContributorPatronId = _cursor.getLong(_cursorIndexOfContributorPatronId);
            final ArtifactCategory _tmpCategory;
            _tmpCategory = __ArtifactCategory_stringToEnum(_cursor.getString(_cursorIndexOfCategory));
            final ArtifactContentCategory _tmpContentCategory;
            _tmpContentCategory = __ArtifactContentCategory_stringToEnum(_cursor.getString(_cursorIndexOfContentCategory));
            final String _tmp_1;
            // The JSON text is read as null or a string and handed to jsonToList either way, so
            // that converter decides what a NULL column becomes.
            if (_cursor.isNull(_cursorIndexOfContentCategories)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfContentCategories);
            }
            final List<ArtifactContentCategory> _tmpContentCategories;
            _tmpContentCategories = __artifactContentCategoryListTypeConverters.jsonToList(_tmp_1);
            final String _tmpUploadState;
            if (_cursor.isNull(_cursorIndexOfUploadState)) {
              _tmpUploadState = null;
            } else {
              _tmpUploadState = _cursor.getString(_cursorIndexOfUploadState);
            }
            final Long _tmp_2;
            // The timestamp is read as a nullable Long so that a NULL column reaches fromTimestamp
            // as null rather than as 0, which would be a real instant.
            if (_cursor.isNull(_cursorIndexOfUploadDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUploadDate);
            }
            final Date _tmpUploadDate;
            _tmpUploadDate = __dateLongTypeConverter.fromTimestamp(_tmp_2);
            final boolean _tmpArchived;
            final int _tmp_3;
            // archived follows the boolean rule: nonzero means true.
            _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_3 != 0;
            final String _tmpIconLocalId;
            if (_cursor.isNull(_cursorIndexOfIconLocalId)) {
              _tmpIconLocalId = null;
            } else {
              // Read as text, matching how the binders wrote it.
              _tmpIconLocalId = _cursor.getString(_cursorIndexOfIconLocalId);
            }
            final String _tmpParentArtifactLocalId;
            if (_cursor.isNull(_cursorIndexOfParentArtifactLocalId)) {
              _tmpParentArtifactLocalId = null;
            } else {
              _tmpParentArtifactLocalId = _cursor.getString(_cursorIndexOfParentArtifactLocalId);
            }
            final int _tmpAssociatedArtifactCount;
            // associatedArtifactCount is taken as the stored integer; nothing here recounts the
            // link rows.
            _tmpAssociatedArtifactCount = _cursor.getInt(_cursorIndexOfAssociatedArtifactCount);
            final long _tmpTombstoneId;
            _tmpTombstoneId = _cursor.getLong(_cursorIndexOfTombstoneId);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeletionDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDeletionDate);
            }
            final Date _tmpDeletionDate;
            _tmpDeletionDate = __dateLongTypeConverter.fromTimestamp(_tmp_4);
            final VisibilityType _tmpVisibility;
            _tmpVisibility = __VisibilityType_stringToEnum(_cursor.getString(_cursorIndexOfVisibility));
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final ArtifactScreeningState _tmpScreeningState;
            // screeningState reads through its own helper; any of its 21 names maps back, anything
            // else throws.
            _tmpScreeningState = __ArtifactScreeningState_stringToEnum(_cursor.getString(_cursorIndexOfScreeningState));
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
            // size is read with getInt, matching the int it was bound from.
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            final String _tmpOriginalFileName;
            if (_cursor.isNull(_cursorIndexOfOriginalFileName)) {
              _tmpOriginalFileName = null;
            } else {
              _tmpOriginalFileName = _cursor.getString(_cursorIndexOfOriginalFileName);
            }
            final long _tmpLruTime;
            // A row zeroed by an expire statement reads back here with lruTime 0.
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            // This is the column the WHERE clause filtered on, so every entity in this list
            // carries the requested status.
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
            final int _tmpAttempts;
            _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
            final Long _tmpLastAttempt;
            if (_cursor.isNull(_cursorIndexOfLastAttempt)) {
              _tmpLastAttempt = null;
            } else {
              // lastAttempt keeps its NULL as a null Long, so callers can tell no attempt from an
              // attempt at time 0.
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
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsStory);
            // The three flags follow the same nonzero rule as editableByCaller.
            _tmpIsStory = _tmp_5 != 0;
            final boolean _tmpIsSource;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSource);
            _tmpIsSource = _tmp_6 != 0;
            final boolean _tmpIsPortrait;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsPortrait);
            _tmpIsPortrait = _tmp_7 != 0;
            final Long _tmpAttachToArtifact;
            if (_cursor.isNull(_cursorIndexOfAttachToArtifact)) {
              _tmpAttachToArtifact = null;
            } else {
              _tmpAttachToArtifact = _cursor.getLong(_cursorIndexOfAttachToArtifact);
            }
            // The constructor takes all 48 values by position, in column order; the order of its
            // parameters, not the names, ties each value to its field, so reordering the entity's
            // properties must be matched here.
            _item = new ArtifactEntity(_tmp_id,_tmpArtifactId,_tmpApid,_tmpIconApid,_tmpType,_tmpUrl,_tmpDeepZoomLiteUrl,_tmpThumbIconUrl,_tmpThumbMobileUrl,_tmpThumbTabletUrl,_tmpThumbUrl,_tmpThumbSquareUrl,_tmpDescription,_tmpTitle,_tmpMimeType,_tmpEditableByCaller,_tmpContributorPatronId,_tmpCategory,_tmpContentCategory,_tmpContentCategories,_tmpUploadState,_tmpUploadDate,_tmpArchived,_tmpIconLocalId,_tmpParentArtifactLocalId,_tmpAssociatedArtifactCount,_tmpTombstoneId,_tmpDeletionDate,_tmpVisibility,_tmpLanguage,_tmpScreeningState,_tmpUploaderName,_tmpUploaderCisId,_tmpFilePath,_tmpHeight,_tmpWidth,_tmpSize,_tmpOriginalFileName,_tmpLruTime,_tmpSyncStatus,_tmpAttempts,_tmpLastAttempt,_tmpPidToTag,_tmpServerAlbumId,_tmpIsStory,_tmpIsSource,_tmpIsPortrait,_tmpAttachToArtifact);
            _result.add(_item);
          }
          // The list is returned only after every row is built; the finally closes the cursor and
          // releases the pooled query even when a converter throws.
          return _result;
        } finally {
          _cursor.close();
          // Releasing hands the query object back to Room's pool for the next read.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads at most one row; moveToFirst decides between an entity and null, so an unknown id gives
  // null instead of throwing.
  @Override
  public Object selectByLocalId(final long localId, final Continuation<? super ArtifactEntity> $completion) {
    final String _sql = "SELECT * FROM artifact WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // localId is a primitive long, so no NULL branch is needed when binding it.
    _statement.bindLong(_argIndex, localId);
    // A fresh cancellation signal per call, so cancelling one lookup does not affect another.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read like the list query, so no transaction is opened.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ArtifactEntity>() {
      @Override
      public ArtifactEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same 48 index lookups as the list query; they run even though at most one row
          // follows.
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfApid = CursorUtil.getColumnIndexOrThrow(_cursor, "apid");
          final int _cursorIndexOfIconApid = CursorUtil.getColumnIndexOrThrow(_cursor, "iconApid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDeepZoomLiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deepZoomLiteUrl");
          final int _cursorIndexOfThumbIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbIconUrl");
          final int _cursorIndexOfThumbMobileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbMobileUrl");
          final int _cursorIndexOfThumbTabletUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbTabletUrl");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfThumbSquareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbSquareUrl");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "editableByCaller");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfContentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategory");
          final int _cursorIndexOfContentCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategories");
          final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
          final int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadDate");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfIconLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLocalId");
          final int _cursorIndexOfParentArtifactLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentArtifactLocalId");
          final int _cursorIndexOfAssociatedArtifactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedArtifactCount");
          final int _cursorIndexOfTombstoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "tombstoneId");
          final int _cursorIndexOfDeletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deletionDate");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfScreeningState = CursorUtil.getColumnIndexOrThrow(_cursor, "screeningState");
          final int _cursorIndexOfUploaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaderName");
          final int _cursorIndexOfUploaderCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaderCisId");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFileName");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfPidToTag = CursorUtil.getColumnIndexOrThrow(_cursor, "pidToTag");
          final int _cursorIndexOfServerAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverAlbumId");
          final int _cursorIndexOfIsStory = CursorUtil.getColumnIndexOrThrow(_cursor, "isStory");
          final int _cursorIndexOfIsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "isSource");
          final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
          final int _cursorIndexOfAttachToArtifact = CursorUtil.getColumnIndexOrThrow(_cursor, "attachToArtifact");
          // Declared final and assigned on exactly one of the two branches below.
          final ArtifactEntity _result;
          // moveToFirst is false on an empty result, which sends control to the null branch.
          if (_cursor.moveToFirst()) {
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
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
            // A NULL type column gives a null ArtifactType through the helper; an unknown name
            // throws and the lookup fails instead of returning null.
            _tmpType = __ArtifactType_stringToEnum(_cursor.getString(_cursorIndexOfType));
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
            _tmpMimeType = __MimeType_stringToEnum(_cursor.getString(_cursorIndexOfMimeType));
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
            _tmpEditableByCaller = _tmp != 0;
            final long _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getLong(_cursorIndexOfContributorPatronId);
            final ArtifactCategory _tmpCategory;
            _tmpCategory = __ArtifactCategory_stringToEnum(_cursor.getString(_cursorIndexOfCategory));
            final ArtifactContentCategory _tmpContentCategory;
            _tmpContentCategory = __ArtifactContentCategory_stringToEnum(_cursor.getString(_cursorIndexOfContentCategory));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfContentCategories)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfContentCategories);
            }
            final List<ArtifactContentCategory> _tmpContentCategories;
            // contentCategories decodes through the same converter instance used when the row was
            // written.
            _tmpContentCategories = __artifactContentCategoryListTypeConverters.jsonToList(_tmp_1);
            final String _tmpUploadState;
            if (_cursor.isNull(_cursorIndexOfUploadState)) {
              _tmpUploadState = null;
            } else {
              _tmpUploadState = _cursor.getString(_cursorIndexOfUploadState);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUploadDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUploadDate);
            }
            final Date _tmpUploadDate;
            _tmpUploadDate = __dateLongTypeConverter.fromTimestamp(_tmp_2);
            final boolean _tmpArchived;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_3 != 0;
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
            _tmpAssociatedArtifactCount = _cursor.getInt(_cursorIndexOfAssociatedArtifactCount);
            final long _tmpTombstoneId;
            _tmpTombstoneId = _cursor.getLong(_cursorIndexOfTombstoneId);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeletionDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDeletionDate);
            }
            final Date _tmpDeletionDate;
            _tmpDeletionDate = __dateLongTypeConverter.fromTimestamp(_tmp_4);
            final VisibilityType _tmpVisibility;
            _tmpVisibility = __VisibilityType_stringToEnum(_cursor.getString(_cursorIndexOfVisibility));
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final ArtifactScreeningState _tmpScreeningState;
            _tmpScreeningState = __ArtifactScreeningState_stringToEnum(_cursor.getString(_cursorIndexOfScreeningState));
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
            // lruTime is returned raw; deciding whether the row is expired is left to the caller.
            _tmpLruTime = _cursor.getLong(_cursorIndexOfLruTime);
            final SyncStatus _tmpSyncStatus;
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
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
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsStory);
            _tmpIsStory = _tmp_5 != 0;
            final boolean _tmpIsSource;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSource);
            _tmpIsSource = _tmp_6 != 0;
            final boolean _tmpIsPortrait;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsPortrait);
            _tmpIsPortrait = _tmp_7 != 0;
            final Long _tmpAttachToArtifact;
            if (_cursor.isNull(_cursorIndexOfAttachToArtifact)) {
              _tmpAttachToArtifact = null;
            } else {
              _tmpAttachToArtifact = _cursor.getLong(_cursorIndexOfAttachToArtifact);
            }
            // Built from the single row read; a second matching row, if any, is never looked at.
            _result = new ArtifactEntity(_tmp_id,_tmpArtifactId,_tmpApid,_tmpIconApid,_tmpType,_tmpUrl,_tmpDeepZoomLiteUrl,_tmpThumbIconUrl,_tmpThumbMobileUrl,_tmpThumbTabletUrl,_tmpThumbUrl,_tmpThumbSquareUrl,_tmpDescription,_tmpTitle,_tmpMimeType,_tmpEditableByCaller,_tmpContributorPatronId,_tmpCategory,_tmpContentCategory,_tmpContentCategories,_tmpUploadState,_tmpUploadDate,_tmpArchived,_tmpIconLocalId,_tmpParentArtifactLocalId,_tmpAssociatedArtifactCount,_tmpTombstoneId,_tmpDeletionDate,_tmpVisibility,_tmpLanguage,_tmpScreeningState,_tmpUploaderName,_tmpUploaderCisId,_tmpFilePath,_tmpHeight,_tmpWidth,_tmpSize,_tmpOriginalFileName,_tmpLruTime,_tmpSyncStatus,_tmpAttempts,_tmpLastAttempt,_tmpPidToTag,_tmpServerAlbumId,_tmpIsStory,_tmpIsSource,_tmpIsPortrait,_tmpAttachToArtifact);
          } else {
            // No row with this _id: the suspend call resumes with null.
            _result = null;
          }
          return _result;
        } finally {
          // Closed and released on both the found and the not-found path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // If several rows share the server id, LIMIT 1 without ORDER BY returns whichever SQLite reaches
  // first, so which one is returned is not fixed.
  @Override
  public Object selectByServerId(final long serverId, final Continuation<? super ArtifactEntity> $completion) {
    final String _sql = "SELECT * FROM artifact WHERE artifactId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // serverId is bound as an integer and compared with artifactId; rows whose artifactId is NULL
    // can never match.
    _statement.bindLong(_argIndex, serverId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ArtifactEntity>() {
      @Override
      public ArtifactEntity call() throws Exception {
        // The query runs inside the Callable, so it happens on Room's query path rather than on
        // the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfApid = CursorUtil.getColumnIndexOrThrow(_cursor, "apid");
          final int _cursorIndexOfIconApid = CursorUtil.getColumnIndexOrThrow(_cursor, "iconApid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDeepZoomLiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deepZoomLiteUrl");
          final int _cursorIndexOfThumbIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbIconUrl");
          final int _cursorIndexOfThumbMobileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbMobileUrl");
          final int _cursorIndexOfThumbTabletUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbTabletUrl");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfThumbSquareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbSquareUrl");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "editableByCaller");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfContentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategory");
          final int _cursorIndexOfContentCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategories");
          final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
          final int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadDate");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfIconLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLocalId");
          final int _cursorIndexOfParentArtifactLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentArtifactLocalId");
          final int _cursorIndexOfAssociatedArtifactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedArtifactCount");
          final int _cursorIndexOfTombstoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "tombstoneId");
          final int _cursorIndexOfDeletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deletionDate");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfScreeningState = CursorUtil.getColumnIndexOrThrow(_cursor, "screeningState");
          final int _cursorIndexOfUploaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaderName");
          final int _cursorIndexOfUploaderCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaderCisId");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFileName");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfPidToTag = CursorUtil.getColumnIndexOrThrow(_cursor, "pidToTag");
          final int _cursorIndexOfServerAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverAlbumId");
          final int _cursorIndexOfIsStory = CursorUtil.getColumnIndexOrThrow(_cursor, "isStory");
          final int _cursorIndexOfIsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "isSource");
          final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
          final int _cursorIndexOfAttachToArtifact = CursorUtil.getColumnIndexOrThrow(_cursor, "attachToArtifact");
          final ArtifactEntity _result;
          // An empty result here means no row carries this server id, even if a row with the same
          // local id exists.
          if (_cursor.moveToFirst()) {
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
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
            // Same enum rule as in the other readers: a NULL type reads as null, unknown text
            // throws.
            _tmpType = __ArtifactType_stringToEnum(_cursor.getString(_cursorIndexOfType));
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
            _tmpMimeType = __MimeType_stringToEnum(_cursor.getString(_cursorIndexOfMimeType));
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
            _tmpEditableByCaller = _tmp != 0;
            final long _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getLong(_cursorIndexOfContributorPatronId);
            final ArtifactCategory _tmpCategory;
            _tmpCategory = __ArtifactCategory_stringToEnum(_cursor.getString(_cursorIndexOfCategory));
            final ArtifactContentCategory _tmpContentCategory;
            _tmpContentCategory = __ArtifactContentCategory_stringToEnum(_cursor.getString(_cursorIndexOfContentCategory));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfContentCategories)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfContentCategories);
            }
            final List<ArtifactContentCategory> _tmpContentCategories;
            // jsonToList gets the raw text or null, exactly as in the local-id reader.
            _tmpContentCategories = __artifactContentCategoryListTypeConverters.jsonToList(_tmp_1);
            final String _tmpUploadState;
            if (_cursor.isNull(_cursorIndexOfUploadState)) {
              _tmpUploadState = null;
            } else {
              _tmpUploadState = _cursor.getString(_cursorIndexOfUploadState);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUploadDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUploadDate);
            }
            final Date _tmpUploadDate;
            _tmpUploadDate = __dateLongTypeConverter.fromTimestamp(_tmp_2);
            final boolean _tmpArchived;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_3 != 0;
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
            _tmpAssociatedArtifactCount = _cursor.getInt(_cursorIndexOfAssociatedArtifactCount);
            final long _tmpTombstoneId;
            _tmpTombstoneId = _cursor.getLong(_cursorIndexOfTombstoneId);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeletionDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDeletionDate);
            }
            final Date _tmpDeletionDate;
            _tmpDeletionDate = __dateLongTypeConverter.fromTimestamp(_tmp_4);
            final VisibilityType _tmpVisibility;
            _tmpVisibility = __VisibilityType_stringToEnum(_cursor.getString(_cursorIndexOfVisibility));
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final ArtifactScreeningState _tmpScreeningState;
            _tmpScreeningState = __ArtifactScreeningState_stringToEnum(_cursor.getString(_cursorIndexOfScreeningState));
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
            // The returned syncStatus is what the sync code sees for this row; a NULL column gives
            // null here, not a default status.
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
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
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsStory);
            _tmpIsStory = _tmp_5 != 0;
            final boolean _tmpIsSource;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSource);
            _tmpIsSource = _tmp_6 != 0;
            final boolean _tmpIsPortrait;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsPortrait);
            _tmpIsPortrait = _tmp_7 != 0;
            final Long _tmpAttachToArtifact;
            if (_cursor.isNull(_cursorIndexOfAttachToArtifact)) {
              _tmpAttachToArtifact = null;
            } else {
              _tmpAttachToArtifact = _cursor.getLong(_cursorIndexOfAttachToArtifact);
            }
            // The same 48-value constructor call as in the local-id reader; both must change
            // together with the entity.
            _result = new ArtifactEntity(_tmp_id,_tmpArtifactId,_tmpApid,_tmpIconApid,_tmpType,_tmpUrl,_tmpDeepZoomLiteUrl,_tmpThumbIconUrl,_tmpThumbMobileUrl,_tmpThumbTabletUrl,_tmpThumbUrl,_tmpThumbSquareUrl,_tmpDescription,_tmpTitle,_tmpMimeType,_tmpEditableByCaller,_tmpContributorPatronId,_tmpCategory,_tmpContentCategory,_tmpContentCategories,_tmpUploadState,_tmpUploadDate,_tmpArchived,_tmpIconLocalId,_tmpParentArtifactLocalId,_tmpAssociatedArtifactCount,_tmpTombstoneId,_tmpDeletionDate,_tmpVisibility,_tmpLanguage,_tmpScreeningState,_tmpUploaderName,_tmpUploaderCisId,_tmpFilePath,_tmpHeight,_tmpWidth,_tmpSize,_tmpOriginalFileName,_tmpLruTime,_tmpSyncStatus,_tmpAttempts,_tmpLastAttempt,_tmpPidToTag,_tmpServerAlbumId,_tmpIsStory,_tmpIsSource,_tmpIsPortrait,_tmpAttachToArtifact);
          } else {
            // No row with this server id, so the result is null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query goes back only after the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits null while no artifact has this local id.
  @Override
  public Flow<ArtifactEntity> selectFlowByLocalId(final long localId) {
    // Same SQL as selectByLocalId; only the way it is run differs.
    final String _sql = "SELECT * FROM artifact WHERE _id = ? LIMIT 1";
    // Acquired once for the flow's whole life, not per emission, because the Callable below runs
    // again after each change and binds nothing itself.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    // The table list names only artifact, so writes to associatedArtifactCrossRef never make this
    // flow emit, while any write to artifact, even to another row, re-runs the query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"artifact"}, new Callable<ArtifactEntity>() {
      @Override
      public ArtifactEntity call() throws Exception {
        // No cancellation signal is passed, unlike the suspend reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfApid = CursorUtil.getColumnIndexOrThrow(_cursor, "apid");
          final int _cursorIndexOfIconApid = CursorUtil.getColumnIndexOrThrow(_cursor, "iconApid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDeepZoomLiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deepZoomLiteUrl");
          final int _cursorIndexOfThumbIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbIconUrl");
          final int _cursorIndexOfThumbMobileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbMobileUrl");
          final int _cursorIndexOfThumbTabletUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbTabletUrl");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfThumbSquareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbSquareUrl");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "editableByCaller");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfContentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategory");
          final int _cursorIndexOfContentCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategories");
          final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
          final int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadDate");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfIconLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLocalId");
          final int _cursorIndexOfParentArtifactLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentArtifactLocalId");
          final int _cursorIndexOfAssociatedArtifactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedArtifactCount");
          final int _cursorIndexOfTombstoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "tombstoneId");
          final int _cursorIndexOfDeletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deletionDate");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfScreeningState = CursorUtil.getColumnIndexOrThrow(_cursor, "screeningState");
          final int _cursorIndexOfUploaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaderName");
          final int _cursorIndexOfUploaderCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaderCisId");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFileName");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfPidToTag = CursorUtil.getColumnIndexOrThrow(_cursor, "pidToTag");
          final int _cursorIndexOfServerAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverAlbumId");
          final int _cursorIndexOfIsStory = CursorUtil.getColumnIndexOrThrow(_cursor, "isStory");
          final int _cursorIndexOfIsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "isSource");
          final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
          final int _cursorIndexOfAttachToArtifact = CursorUtil.getColumnIndexOrThrow(_cursor, "attachToArtifact");
          final ArtifactEntity _result;
          // An empty result is not an error here: the flow emits null and keeps watching the
          // table.
          if (_cursor.moveToFirst()) {
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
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
            _tmpType = __ArtifactType_stringToEnum(_cursor.getString(_cursorIndexOfType));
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
            _tmpMimeType = __MimeType_stringToEnum(_cursor.getString(_cursorIndexOfMimeType));
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
            _tmpEditableByCaller = _tmp != 0;
            final long _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getLong(_cursorIndexOfContributorPatronId);
            final ArtifactCategory _tmpCategory;
            _tmpCategory = __ArtifactCategory_stringToEnum(_cursor.getString(_cursorIndexOfCategory));
            final ArtifactContentCategory _tmpContentCategory;
            _tmpContentCategory = __ArtifactContentCategory_stringToEnum(_cursor.getString(_cursorIndexOfContentCategory));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfContentCategories)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfContentCategories);
            }
            final List<ArtifactContentCategory> _tmpContentCategories;
            _tmpContentCategories = __artifactContentCategoryListTypeConverters.jsonToList(_tmp_1);
            final String _tmpUploadState;
            if (_cursor.isNull(_cursorIndexOfUploadState)) {
              _tmpUploadState = null;
            } else {
              _tmpUploadState = _cursor.getString(_cursorIndexOfUploadState);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUploadDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUploadDate);
            }
            final Date _tmpUploadDate;
            _tmpUploadDate = __dateLongTypeConverter.fromTimestamp(_tmp_2);
            final boolean _tmpArchived;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_3 != 0;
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
            _tmpAssociatedArtifactCount = _cursor.getInt(_cursorIndexOfAssociatedArtifactCount);
            final long _tmpTombstoneId;
            _tmpTombstoneId = _cursor.getLong(_cursorIndexOfTombstoneId);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeletionDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDeletionDate);
            }
            final Date _tmpDeletionDate;
            _tmpDeletionDate = __dateLongTypeConverter.fromTimestamp(_tmp_4);
            final VisibilityType _tmpVisibility;
            _tmpVisibility = __VisibilityType_stringToEnum(_cursor.getString(_cursorIndexOfVisibility));
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final ArtifactScreeningState _tmpScreeningState;
            _tmpScreeningState = __ArtifactScreeningState_stringToEnum(_cursor.getString(_cursorIndexOfScreeningState));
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
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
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
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsStory);
            _tmpIsStory = _tmp_5 != 0;
            final boolean _tmpIsSource;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSource);
            _tmpIsSource = _tmp_6 != 0;
            final boolean _tmpIsPortrait;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsPortrait);
            _tmpIsPortrait = _tmp_7 != 0;
            final Long _tmpAttachToArtifact;
            if (_cursor.isNull(_cursorIndexOfAttachToArtifact)) {
              _tmpAttachToArtifact = null;
            } else {
              _tmpAttachToArtifact = _cursor.getLong(_cursorIndexOfAttachToArtifact);
            }
            // A new entity object is built on every run, so each emission is a separate instance
            // even when the row is unchanged.
            _result = new ArtifactEntity(_tmp_id,_tmpArtifactId,_tmpApid,_tmpIconApid,_tmpType,_tmpUrl,_tmpDeepZoomLiteUrl,_tmpThumbIconUrl,_tmpThumbMobileUrl,_tmpThumbTabletUrl,_tmpThumbUrl,_tmpThumbSquareUrl,_tmpDescription,_tmpTitle,_tmpMimeType,_tmpEditableByCaller,_tmpContributorPatronId,_tmpCategory,_tmpContentCategory,_tmpContentCategories,_tmpUploadState,_tmpUploadDate,_tmpArchived,_tmpIconLocalId,_tmpParentArtifactLocalId,_tmpAssociatedArtifactCount,_tmpTombstoneId,_tmpDeletionDate,_tmpVisibility,_tmpLanguage,_tmpScreeningState,_tmpUploaderName,_tmpUploaderCisId,_tmpFilePath,_tmpHeight,_tmpWidth,_tmpSize,_tmpOriginalFileName,_tmpLruTime,_tmpSyncStatus,_tmpAttempts,_tmpLastAttempt,_tmpPidToTag,_tmpServerAlbumId,_tmpIsStory,_tmpIsSource,_tmpIsPortrait,_tmpAttachToArtifact);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query must stay bound so the next run
          // can use it again.
          _cursor.close();
        }
      }

      // The pooled query is released only when the Callable itself is garbage-collected, since the
      // flow may run it again at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<ArtifactEntity> selectFlowByServerId(final long serverId) {
    // Same SQL as selectByServerId, run repeatedly instead of once.
    final String _sql = "SELECT * FROM artifact WHERE artifactId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here; every later run reuses this binding.
    _statement.bindLong(_argIndex, serverId);
    // Watches the artifact table as a whole, so an expiry or delete of any row triggers a fresh
    // read of this one.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"artifact"}, new Callable<ArtifactEntity>() {
      @Override
      public ArtifactEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfArtifactId = CursorUtil.getColumnIndexOrThrow(_cursor, "artifactId");
          final int _cursorIndexOfApid = CursorUtil.getColumnIndexOrThrow(_cursor, "apid");
          final int _cursorIndexOfIconApid = CursorUtil.getColumnIndexOrThrow(_cursor, "iconApid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfDeepZoomLiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deepZoomLiteUrl");
          final int _cursorIndexOfThumbIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbIconUrl");
          final int _cursorIndexOfThumbMobileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbMobileUrl");
          final int _cursorIndexOfThumbTabletUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbTabletUrl");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfThumbSquareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbSquareUrl");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfEditableByCaller = CursorUtil.getColumnIndexOrThrow(_cursor, "editableByCaller");
          final int _cursorIndexOfContributorPatronId = CursorUtil.getColumnIndexOrThrow(_cursor, "contributorPatronId");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfContentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategory");
          final int _cursorIndexOfContentCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "contentCategories");
          final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
          final int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadDate");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfIconLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLocalId");
          final int _cursorIndexOfParentArtifactLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentArtifactLocalId");
          final int _cursorIndexOfAssociatedArtifactCount = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedArtifactCount");
          final int _cursorIndexOfTombstoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "tombstoneId");
          final int _cursorIndexOfDeletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deletionDate");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfScreeningState = CursorUtil.getColumnIndexOrThrow(_cursor, "screeningState");
          final int _cursorIndexOfUploaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaderName");
          final int _cursorIndexOfUploaderCisId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaderCisId");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfOriginalFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFileName");
          final int _cursorIndexOfLruTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lruTime");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
          final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
          final int _cursorIndexOfPidToTag = CursorUtil.getColumnIndexOrThrow(_cursor, "pidToTag");
          final int _cursorIndexOfServerAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverAlbumId");
          final int _cursorIndexOfIsStory = CursorUtil.getColumnIndexOrThrow(_cursor, "isStory");
          final int _cursorIndexOfIsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "isSource");
          final int _cursorIndexOfIsPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "isPortrait");
          final int _cursorIndexOfAttachToArtifact = CursorUtil.getColumnIndexOrThrow(_cursor, "attachToArtifact");
          final ArtifactEntity _result;
          // moveToFirst picks the first matching row on every run; with duplicate server ids the
          // choice may differ between emissions.
          if (_cursor.moveToFirst()) {
            final long _tmp_id;
            _tmp_id = _cursor.getLong(_cursorIndexOf_id);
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
            _tmpType = __ArtifactType_stringToEnum(_cursor.getString(_cursorIndexOfType));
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
            _tmpMimeType = __MimeType_stringToEnum(_cursor.getString(_cursorIndexOfMimeType));
            final boolean _tmpEditableByCaller;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEditableByCaller);
            _tmpEditableByCaller = _tmp != 0;
            final long _tmpContributorPatronId;
            _tmpContributorPatronId = _cursor.getLong(_cursorIndexOfContributorPatronId);
            final ArtifactCategory _tmpCategory;
            _tmpCategory = __ArtifactCategory_stringToEnum(_cursor.getString(_cursorIndexOfCategory));
            final ArtifactContentCategory _tmpContentCategory;
            _tmpContentCategory = __ArtifactContentCategory_stringToEnum(_cursor.getString(_cursorIndexOfContentCategory));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfContentCategories)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfContentCategories);
            }
            final List<ArtifactContentCategory> _tmpContentCategories;
            _tmpContentCategories = __artifactContentCategoryListTypeConverters.jsonToList(_tmp_1);
            final String _tmpUploadState;
            if (_cursor.isNull(_cursorIndexOfUploadState)) {
              _tmpUploadState = null;
            } else {
              _tmpUploadState = _cursor.getString(_cursorIndexOfUploadState);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUploadDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUploadDate);
            }
            final Date _tmpUploadDate;
            _tmpUploadDate = __dateLongTypeConverter.fromTimestamp(_tmp_2);
            final boolean _tmpArchived;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_3 != 0;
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
            _tmpAssociatedArtifactCount = _cursor.getInt(_cursorIndexOfAssociatedArtifactCount);
            final long _tmpTombstoneId;
            _tmpTombstoneId = _cursor.getLong(_cursorIndexOfTombstoneId);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeletionDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDeletionDate);
            }
            final Date _tmpDeletionDate;
            _tmpDeletionDate = __dateLongTypeConverter.fromTimestamp(_tmp_4);
            final VisibilityType _tmpVisibility;
            _tmpVisibility = __VisibilityType_stringToEnum(_cursor.getString(_cursorIndexOfVisibility));
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final ArtifactScreeningState _tmpScreeningState;
            _tmpScreeningState = __ArtifactScreeningState_stringToEnum(_cursor.getString(_cursorIndexOfScreeningState));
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
            _tmpSyncStatus = __SyncStatus_stringToEnum(_cursor.getString(_cursorIndexOfSyncStatus));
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
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsStory);
            _tmpIsStory = _tmp_5 != 0;
            final boolean _tmpIsSource;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSource);
            _tmpIsSource = _tmp_6 != 0;
            final boolean _tmpIsPortrait;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsPortrait);
            _tmpIsPortrait = _tmp_7 != 0;
            final Long _tmpAttachToArtifact;
            if (_cursor.isNull(_cursorIndexOfAttachToArtifact)) {
              _tmpAttachToArtifact = null;
            } else {
              _tmpAttachToArtifact = _cursor.getLong(_cursorIndexOfAttachToArtifact);
            }
            // Rebuilt from the cursor on each run, with the same 48 values as the other readers.
            _result = new ArtifactEntity(_tmp_id,_tmpArtifactId,_tmpApid,_tmpIconApid,_tmpType,_tmpUrl,_tmpDeepZoomLiteUrl,_tmpThumbIconUrl,_tmpThumbMobileUrl,_tmpThumbTabletUrl,_tmpThumbUrl,_tmpThumbSquareUrl,_tmpDescription,_tmpTitle,_tmpMimeType,_tmpEditableByCaller,_tmpContributorPatronId,_tmpCategory,_tmpContentCategory,_tmpContentCategories,_tmpUploadState,_tmpUploadDate,_tmpArchived,_tmpIconLocalId,_tmpParentArtifactLocalId,_tmpAssociatedArtifactCount,_tmpTombstoneId,_tmpDeletionDate,_tmpVisibility,_tmpLanguage,_tmpScreeningState,_tmpUploaderName,_tmpUploaderCisId,_tmpFilePath,_tmpHeight,_tmpWidth,_tmpSize,_tmpOriginalFileName,_tmpLruTime,_tmpSyncStatus,_tmpAttempts,_tmpLastAttempt,_tmpPidToTag,_tmpServerAlbumId,_tmpIsStory,_tmpIsSource,_tmpIsPortrait,_tmpAttachToArtifact);
          } else {
            // Null is emitted while no row carries this server id, for example after
            // deleteByServerId.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor each run keeps one open cursor at most per flow.
          _cursor.close();
        }
      }

      // Same finalize release as the local-id flow, for the same reason.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes through the shared statement inside its own transaction on the write path; the row
  // itself stays.
  @Override
  public Object expireByLocalId(final long localId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken from the shared holder and bound before the transaction opens;
        // binding does not touch the database.
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByLocalId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
          // The count of changed rows is dropped and the method returns Unit, so a caller cannot
          // tell whether the id matched anything.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // release follows endTransaction, on both the success and the exception path, so the
          // statement is back for reuse only once the transaction is closed.
          __preparedStmtOfExpireByLocalId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Zeroes lruTime for every row carrying this artifactId, in one transaction.
  @Override
  public Object expireByServerId(final long serverId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireByServerId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, serverId);
        __db.beginTransaction();
        try {
          // Example: if rows 3 and 9 both carry artifactId 500, both get lruTime 0 in this single
          // statement.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returned to its own holder, separate from the local-id statement, so the two expiries
          // do not share a compiled statement.
          __preparedStmtOfExpireByServerId.release(_stmt);
        }
      }
    }, $completion);
  }

  // The artifact's list and association links are removed with it by ON DELETE CASCADE.
  @Override
  public Object deleteByLocalId(final long localId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Bound with the local id once per call; the compiled statement is reused between calls.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocalId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
          // Removes at most one artifact row, since _id is the primary key; an unknown id removes
          // nothing and raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released whether the delete committed or threw.
          __preparedStmtOfDeleteByLocalId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByServerId(final long serverId, final Continuation<? super Unit> $completion) {
    // Removes every row carrying this server id, inside one transaction so they go together or not
    // at all.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServerId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, serverId);
        __db.beginTransaction();
        try {
          // Rows whose artifactId is NULL are untouched, since NULL never equals the bound value.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByServerId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object expireAll(final Continuation<? super Unit> $completion) {
    // Zeroes lruTime on every row in one transaction; an empty table simply commits with nothing
    // changed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // No argument to bind, so the statement goes straight into the transaction.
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

  // Every list and association link goes with the artifacts (ON DELETE CASCADE).
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Runs as a single statement inside one transaction, so the table is either emptied entirely
    // or left as it was.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The number of removed rows is not returned.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released on every path so the next deleteAll can reuse the compiled statement.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // The same id is bound to both placeholders, so links in either direction are removed.
  @Override
  public Object deleteAssociationsFromArtifact(final long localArtifactId, final Continuation<? super Unit> $completion) {
    // Runs on the write path in its own transaction, like the other void writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssociationsFromArtifact.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localArtifactId);
        // Example: with id 5, rows (5, 8) and (8, 5) both go, while (8, 9) stays.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localArtifactId);
        __db.beginTransaction();
        try {
          // An id with no links removes nothing and still commits.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAssociationsFromArtifact.release(_stmt);
        }
      }
    }, $completion);
  }

  // INSERT OR REPLACE: storing a link that exists already keeps a single row.
  @Override
  public Object insertAssociatedArtifactCrossRef(final AssociatedArtifactCrossRef crossRef, final Continuation<? super Unit> $completion) {
    // One link per call; storing the same pair again leaves the table as it was.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert returns nothing here, unlike insertAndReturnId; replacing an existing pair
          // still commits normally.
          __insertionAdapterOfAssociatedArtifactCrossRef.insert(crossRef);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns every link whose first column is this id, read without a transaction.
  @Override
  public Object selectAssociations(final long localArtifactId, final Continuation<? super List<AssociatedArtifactCrossRef>> $completion) {
    // Only the first column is matched, so a link stored only as (other, this) is not returned.
    final String _sql = "SELECT * FROM associatedArtifactCrossRef WHERE localArtifactId1 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once; there is no second placeholder here, unlike the delete of
    // associations.
    _statement.bindLong(_argIndex, localArtifactId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AssociatedArtifactCrossRef>>() {
      @Override
      public List<AssociatedArtifactCrossRef> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalArtifactId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "localArtifactId1");
          final int _cursorIndexOfLocalArtifactId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "localArtifactId2");
          // Sized to the row count; an artifact with no links gives an empty list.
          final List<AssociatedArtifactCrossRef> _result = new ArrayList<AssociatedArtifactCrossRef>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AssociatedArtifactCrossRef _item;
            final long _tmpLocalArtifactId1;
            // Both ids are primitives and read without isNull tests, matching how the adapter
            // writes them.
            _tmpLocalArtifactId1 = _cursor.getLong(_cursorIndexOfLocalArtifactId1);
            final long _tmpLocalArtifactId2;
            _tmpLocalArtifactId2 = _cursor.getLong(_cursorIndexOfLocalArtifactId2);
            // The pair keeps the stored order, so the first id of every result equals the
            // requested id.
            _item = new AssociatedArtifactCrossRef(_tmpLocalArtifactId1,_tmpLocalArtifactId2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released on both the normal and the exception path, like the other one-shot reads.
          _statement.release();
        }
      }
    }, $completion);
  }

  // No converter must be supplied to the database builder: both converters used here are built by
  // this class itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each constant to text equal to its own name. Example: AUDIO becomes AUDIO.
  private String __ArtifactType_enumToString(final ArtifactType _value) {
    // The null check comes first because a Java switch on a null enum throws NullPointerException;
    // here null simply maps to null.
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case AUDIO: return "AUDIO";
      case PHOTO: return "PHOTO";
      case STORY: return "STORY";
      case PDF: return "PDF";
      case UNKNOWN: return "UNKNOWN";
      // Reached only by a constant missing from the cases above, so adding a constant to
      // ArtifactType without a case here makes binding it throw.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The reverse of the helper above; the two must list the same names, or a value could be written
  // but not read back.
  private ArtifactType __ArtifactType_stringToEnum(final String _value) {
    // Null maps to null before the switch, because a switch on a null String would throw.
    if (_value == null) {
      return null;
    }
    // A switch on a String compares with equals, so matching is exact and case-sensitive: PHOTO
    // maps, photo throws.
    switch (_value) {
      case "AUDIO": return ArtifactType.AUDIO;
      case "PHOTO": return ArtifactType.PHOTO;
      case "STORY": return ArtifactType.STORY;
      case "PDF": return ArtifactType.PDF;
      case "UNKNOWN": return ArtifactType.UNKNOWN;
      // Stored rows keep their text, so renaming a constant without migrating the data would make
      // every old row throw here when read.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Stores the constant name, not a MIME string. Example: MimeType.X_M4A is stored as the text
  // X_M4A.
  private String __MimeType_enumToString(final MimeType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case M4A: return "M4A";
      case X_M4A: return "X_M4A";
      case WAV: return "WAV";
      case MPG: return "MPG";
      case ALL: return "ALL";
      case PLAIN: return "PLAIN";
      case HTML: return "HTML";
      case PDF: return "PDF";
      case JPEG: return "JPEG";
      case TIFF: return "TIFF";
      case PNG: return "PNG";
      case BMP: return "BMP";
      case BMP_WINDOWS: return "BMP_WINDOWS";
      case BMP_MS: return "BMP_MS";
      case AU_SND: return "AU_SND";
      case LINEAR_PCM: return "LINEAR_PCM";
      case MID_RMI: return "MID_RMI";
      case MP3: return "MP3";
      case MP4_AUDIO: return "MP4_AUDIO";
      case AIF: return "AIF";
      case M3U: return "M3U";
      case REAL_RA: return "REAL_RA";
      case OGG: return "OGG";
      case VORBIS: return "VORBIS";
      case UNKNOWN: return "UNKNOWN";
      // A new MimeType constant needs a case here and in the reader below before rows holding it
      // can be written or read.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Every one of the 25 names above must appear here too; a name present in only one direction
  // breaks the round trip.
  private MimeType __MimeType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "M4A": return MimeType.M4A;
      case "X_M4A": return MimeType.X_M4A;
      case "WAV": return MimeType.WAV;
      case "MPG": return MimeType.MPG;
      case "ALL": return MimeType.ALL;
      case "PLAIN": return MimeType.PLAIN;
      case "HTML": return MimeType.HTML;
      case "PDF": return MimeType.PDF;
      case "JPEG": return MimeType.JPEG;
      case "TIFF": return MimeType.TIFF;
      case "PNG": return MimeType.PNG;
      case "BMP": return MimeType.BMP;
      case "BMP_WINDOWS": return MimeType.BMP_WINDOWS;
      case "BMP_MS": return MimeType.BMP_MS;
      case "AU_SND": return MimeType.AU_SND;
      case "LINEAR_PCM": return MimeType.LINEAR_PCM;
      case "MID_RMI": return MimeType.MID_RMI;
      case "MP3": return MimeType.MP3;
      case "MP4_AUDIO": return MimeType.MP4_AUDIO;
      case "AIF": return MimeType.AIF;
      case "M3U": return MimeType.M3U;
      case "REAL_RA": return MimeType.REAL_RA;
      case "OGG": return MimeType.OGG;
      case "VORBIS": return MimeType.VORBIS;
      case "UNKNOWN": return MimeType.UNKNOWN;
      // Text outside these 25 names fails the read of the whole row.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Shares several names with ArtifactContentCategory, such as STORY and DOCUMENT, but the
  // category column is only ever read through this helper, so the text maps back to
  // ArtifactCategory.
  private String __ArtifactCategory_enumToString(final ArtifactCategory _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case UNKNOWN: return "UNKNOWN";
      case AUDIO: return "AUDIO";
      case DOCUMENT: return "DOCUMENT";
      case IMAGE: return "IMAGE";
      case PORTRAIT: return "PORTRAIT";
      case VIDEO: return "VIDEO";
      case STORY: return "STORY";
      case TEXT: return "TEXT";
      case PDF: return "PDF";
      case OBITUARY: return "OBITUARY";
      case ANY: return "ANY";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Eleven names map back; the same text in the contentCategory column would go through the other
  // helper instead.
  private ArtifactCategory __ArtifactCategory_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "UNKNOWN": return ArtifactCategory.UNKNOWN;
      case "AUDIO": return ArtifactCategory.AUDIO;
      case "DOCUMENT": return ArtifactCategory.DOCUMENT;
      case "IMAGE": return ArtifactCategory.IMAGE;
      case "PORTRAIT": return ArtifactCategory.PORTRAIT;
      case "VIDEO": return ArtifactCategory.VIDEO;
      case "STORY": return ArtifactCategory.STORY;
      case "TEXT": return ArtifactCategory.TEXT;
      case "PDF": return ArtifactCategory.PDF;
      case "OBITUARY": return ArtifactCategory.OBITUARY;
      case "ANY": return ArtifactCategory.ANY;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Used only for the single contentCategory column; the contentCategories list goes through the
  // JSON converter and never reaches this helper.
  private String __ArtifactContentCategory_enumToString(final ArtifactContentCategory _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case UNKNOWN: return "UNKNOWN";
      case ANY: return "ANY";
      case OBITUARY: return "OBITUARY";
      case DOCUMENT: return "DOCUMENT";
      case PHOTO: return "PHOTO";
      case STORY: return "STORY";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Six names map back; PDF, valid for ArtifactCategory, throws here.
  private ArtifactContentCategory __ArtifactContentCategory_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "UNKNOWN": return ArtifactContentCategory.UNKNOWN;
      case "ANY": return ArtifactContentCategory.ANY;
      case "OBITUARY": return ArtifactContentCategory.OBITUARY;
      case "DOCUMENT": return ArtifactContentCategory.DOCUMENT;
      case "PHOTO": return ArtifactContentCategory.PHOTO;
      case "STORY": return ArtifactContentCategory.STORY;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Only two constants exist, so the visibility column holds PUBLIC, PRIVATE or NULL for rows
  // written here.
  private String __VisibilityType_enumToString(final VisibilityType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case PUBLIC: return "PUBLIC";
      case PRIVATE: return "PRIVATE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Any other text in the visibility column fails the read.
  private VisibilityType __VisibilityType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "PUBLIC": return VisibilityType.PUBLIC;
      case "PRIVATE": return VisibilityType.PRIVATE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Each of the 21 states is stored under its full name. Example: SECOND_DONE is written as the
  // text SECOND_DONE.
  private String __ArtifactScreeningState_enumToString(final ArtifactScreeningState _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case UNKNOWN: return "UNKNOWN";
      case UNSCREENED: return "UNSCREENED";
      case FIRST_SCREENING: return "FIRST_SCREENING";
      case FIRST_DONE: return "FIRST_DONE";
      case SECOND_SCREENING: return "SECOND_SCREENING";
      case SECOND_DONE: return "SECOND_DONE";
      case THIRD_SCREENING: return "THIRD_SCREENING";
      case THIRD_DONE: return "THIRD_DONE";
      case FOURTH_SCREENING: return "FOURTH_SCREENING";
      case FOURTH_DONE: return "FOURTH_DONE";
      case FIFTH_SCREENING: return "FIFTH_SCREENING";
      case FIFTH_DONE: return "FIFTH_DONE";
      case SIXTH_SCREENING: return "SIXTH_SCREENING";
      case SIXTH_DONE: return "SIXTH_DONE";
      case SEVENTH_SCREENING: return "SEVENTH_SCREENING";
      case SEVENTH_DONE: return "SEVENTH_DONE";
      case EIGHTH_SCREENING: return "EIGHTH_SCREENING";
      case EIGHTH_DONE: return "EIGHTH_DONE";
      case ESCALATE: return "ESCALATE";
      case APPROVED: return "APPROVED";
      case RESTRICTED: return "RESTRICTED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Maps each of the 21 names back to the same constant; nothing here orders or ranks the states.
  private ArtifactScreeningState __ArtifactScreeningState_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "UNKNOWN": return ArtifactScreeningState.UNKNOWN;
      case "UNSCREENED": return ArtifactScreeningState.UNSCREENED;
      case "FIRST_SCREENING": return ArtifactScreeningState.FIRST_SCREENING;
      case "FIRST_DONE": return ArtifactScreeningState.FIRST_DONE;
      case "SECOND_SCREENING": return ArtifactScreeningState.SECOND_SCREENING;
      case "SECOND_DONE": return ArtifactScreeningState.SECOND_DONE;
      case "THIRD_SCREENING": return ArtifactScreeningState.THIRD_SCREENING;
      case "THIRD_DONE": return ArtifactScreeningState.THIRD_DONE;
      case "FOURTH_SCREENING": return ArtifactScreeningState.FOURTH_SCREENING;
      case "FOURTH_DONE": return ArtifactScreeningState.FOURTH_DONE;
      case "FIFTH_SCREENING": return ArtifactScreeningState.FIFTH_SCREENING;
      case "FIFTH_DONE": return ArtifactScreeningState.FIFTH_DONE;
      case "SIXTH_SCREENING": return ArtifactScreeningState.SIXTH_SCREENING;
      case "SIXTH_DONE": return ArtifactScreeningState.SIXTH_DONE;
      case "SEVENTH_SCREENING": return ArtifactScreeningState.SEVENTH_SCREENING;
      case "SEVENTH_DONE": return ArtifactScreeningState.SEVENTH_DONE;
      case "EIGHTH_SCREENING": return ArtifactScreeningState.EIGHTH_SCREENING;
      case "EIGHTH_DONE": return ArtifactScreeningState.EIGHTH_DONE;
      case "ESCALATE": return ArtifactScreeningState.ESCALATE;
      case "APPROVED": return ArtifactScreeningState.APPROVED;
      case "RESTRICTED": return ArtifactScreeningState.RESTRICTED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Also binds the argument of selectArtifactsBySyncStatus, so that query compares against exactly
  // the text the binders stored.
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

  // Names beginning TEMP_ read back like any other; no status is treated specially here.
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
      // A syncStatus value outside these seven names fails the read, including in the status query
      // itself.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
