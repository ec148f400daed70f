/*
 * Builds, checks and clears the app's local SQLite schema through Room, and hands out one shared
 * instance of each data access object. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates every table on a new file, drops them all on a destructive migration, turns on foreign
 * keys at each open, and compares each live table with an expected TableInfo when Room asks for
 * validation. Table names recur in the CREATE and DROP statements, the validation blocks,
 * createInvalidationTracker and clearAllTables, and these lists must stay in step. Each DAO getter
 * builds its implementation on first call, passing this database, and returns the cached object
 * afterward.
 */
package org.welraria.mobile.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.welraria.data.persistence.artifact.AlbumDao;
import org.welraria.data.persistence.artifact.AlbumDao_Impl;
import org.welraria.data.persistence.artifact.ArtifactDao;
import org.welraria.data.persistence.artifact.ArtifactDao_Impl;
import org.welraria.data.persistence.artifact.ArtifactListDao;
import org.welraria.data.persistence.artifact.ArtifactListDao_Impl;
import org.welraria.data.persistence.centers.FamilyHistoryCenterDao;
import org.welraria.data.persistence.centers.FamilyHistoryCenterDao_Impl;
import org.welraria.data.persistence.comment.CommentDao;
import org.welraria.data.persistence.comment.CommentDao_Impl;
import org.welraria.data.persistence.consultant.ConsultantDao;
import org.welraria.data.persistence.consultant.ConsultantDao_Impl;
import org.welraria.data.persistence.contacts.ContactsDao;
import org.welraria.data.persistence.contacts.ContactsDao_Impl;
import org.welraria.data.persistence.contributor.ContributorDao;
import org.welraria.data.persistence.contributor.ContributorDao_Impl;
import org.welraria.data.persistence.dateplace.DatePlaceDao;
import org.welraria.data.persistence.dateplace.DatePlaceDao_Impl;
import org.welraria.data.persistence.faq.FaqDao;
import org.welraria.data.persistence.faq.FaqDao_Impl;
import org.welraria.data.persistence.groups.SharedGroupDao;
import org.welraria.data.persistence.groups.SharedGroupDao_Impl;
import org.welraria.data.persistence.groups.SharedGroupMemberDao;
import org.welraria.data.persistence.groups.SharedGroupMemberDao_Impl;
import org.welraria.data.persistence.history.HistoryItemDao;
import org.welraria.data.persistence.history.HistoryItemDao_Impl;
import org.welraria.data.persistence.memories.topictags.TopicTagsDao;
import org.welraria.data.persistence.memories.topictags.TopicTagsDao_Impl;
import org.welraria.data.persistence.memories.utility.MemoryTagsDao;
import org.welraria.data.persistence.memories.utility.MemoryTagsDao_Impl;
import org.welraria.data.persistence.memories.utility.TaggedPersonDao;
import org.welraria.data.persistence.memories.utility.TaggedPersonDao_Impl;
import org.welraria.data.persistence.messages.MessageFolderDao;
import org.welraria.data.persistence.messages.MessageFolderDao_Impl;
import org.welraria.data.persistence.messages.MessagesDao;
import org.welraria.data.persistence.messages.MessagesDao_Impl;
import org.welraria.data.persistence.messages.ThreadSummaryContributorDao;
import org.welraria.data.persistence.messages.ThreadSummaryContributorDao_Impl;
import org.welraria.data.persistence.messages.ThreadSummaryDao;
import org.welraria.data.persistence.messages.ThreadSummaryDao_Impl;
import org.welraria.data.persistence.otherapps.OtherAppDao;
import org.welraria.data.persistence.otherapps.OtherAppDao_Impl;
import org.welraria.data.persistence.pedigree.FanChartDao;
import org.welraria.data.persistence.pedigree.FanChartDao_Impl;
import org.welraria.data.persistence.pedigree.PedigreeDao;
import org.welraria.data.persistence.pedigree.PedigreeDao_Impl;
import org.welraria.data.persistence.pedigree.PedigreeExpansionDao;
import org.welraria.data.persistence.pedigree.PedigreeExpansionDao_Impl;
import org.welraria.data.persistence.person.PersonDao;
import org.welraria.data.persistence.person.PersonDao_Impl;
import org.welraria.data.persistence.portrait.PortraitDao;
import org.welraria.data.persistence.portrait.PortraitDao_Impl;
import org.welraria.data.persistence.ramevent.RamEventDao;
import org.welraria.data.persistence.ramevent.RamEventDao_Impl;
import org.welraria.data.persistence.relationshipnote.RelationshipNotesDao;
import org.welraria.data.persistence.relationshipnote.RelationshipNotesDao_Impl;
import org.welraria.data.persistence.screens.ScreenDao;
import org.welraria.data.persistence.screens.ScreenDao_Impl;
import org.welraria.data.persistence.temple.OrdinanceDao;
import org.welraria.data.persistence.temple.OrdinanceDao_Impl;
import org.welraria.data.persistence.widget.discovery.ArtifactEventDao;
import org.welraria.data.persistence.widget.discovery.ArtifactEventDao_Impl;
import org.welraria.data.persistence.widget.discovery.OpportunityDao;
import org.welraria.data.persistence.widget.discovery.OpportunityDao_Impl;
import org.welraria.mobile.chat.data.ChatAttachmentDao;
import org.welraria.mobile.chat.data.ChatAttachmentDao_Impl;
import org.welraria.mobile.chat.data.ChatAuthenticationDao;
import org.welraria.mobile.chat.data.ChatAuthenticationDao_Impl;
import org.welraria.mobile.chat.data.ChatLinkWhiteListDao;
import org.welraria.mobile.chat.data.ChatLinkWhiteListDao_Impl;
import org.welraria.mobile.chat.data.ChatUnreadDao;
import org.welraria.mobile.chat.data.ChatUnreadDao_Impl;

/**
 * Room database wiring for the app's local tables. It creates the schema on a fresh file, drops it
 * on a destructive migration, switches on foreign keys for each connection, and checks an existing
 * file against the expected schema before use. The DDL strings, the expected TableInfo objects and
 * the identity hash have to agree with each other. If a table or column changes in one place and
 * not the others, opening the database fails validation.
 *
 * Room database implementation: cached DAO fields, the invalidation tracker and
 * table list, table clearing, type converter and auto-migration lookups, and the
 * lazily created DAO accessors.
 *
 * Holds the cached fields for the database's data access objects and the
 * methods that create each one on first use, using double-checked locking
 * on the database instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO reference is volatile, so a reference written by one thread is visible to others.
   * Every DAO type imported above has exactly one such field.
   *
   * Every DAO field is volatile because each getter reads it without holding the lock. Without
   * volatile, a thread on the unlocked fast path could see a non-null reference before the
   * constructor's writes are visible, and use a half-built DAO. This holds for each field below;
   * dropping the modifier from any one breaks that getter's double-checked locking.
   */
  // Volatile so that a DAO published by one thread is seen fully built by threads that read it
  // without taking the lock.
  private volatile ArtifactDao _artifactDao;

  // Stays null until artifactListDao() first runs. The converter classes its implementation needs
  // are listed under ArtifactListDao.class in getRequiredTypeConverters, which reads them
  // statically and so never fills this field.
  private volatile ArtifactListDao _artifactListDao;

  // Set once by albumDao() and only read after that. No other method in this class assigns it, so
  // every caller gets the same AlbumDao_Impl for the life of this database object.
  private volatile AlbumDao _albumDao;

  // Holds the SharedGroupDao_Impl built by sharedGroupDao(). The fields are declared in a
  // different order from the getters further down; nothing depends on that order, because each
  // getter touches only its own field.
  private volatile SharedGroupDao _sharedGroupDao;

  // Backing field for sharedGroupMemberDao(). The implementation is built with this database as
  // its only constructor argument.
  private volatile SharedGroupMemberDao _sharedGroupMemberDao;

  // Cached ScreenDao_Impl from screenDao(). If that constructor throws, the assignment never
  // happens and the field stays null, so the next call to screenDao() tries to build it again.
  private volatile ScreenDao _screenDao;

  // Written only inside the synchronized block of otherAppDao(), and read first outside it on the
  // fast path.
  private volatile OtherAppDao _otherAppDao;

  // Filled lazily by consultantDao(). Until the first call, no ConsultantDao_Impl exists for this
  // database.
  private volatile ConsultantDao _consultantDao;

  // Filled by contributorDao(). The contributor table it is named after is the parent of two
  // foreign keys in the schema, but this field is only an object cache and holds no table state.
  private volatile ContributorDao _contributorDao;

  // Cache for datePlaceDao(). Its converter list sits under DatePlaceDao.class in
  // getRequiredTypeConverters.
  private volatile DatePlaceDao _datePlaceDao;

  // Cache for commentDao(). Reads and writes of the reference itself are atomic, because Java
  // guarantees atomic reference assignment; volatile adds the visibility that the class comment
  // covers.
  private volatile CommentDao _commentDao;

  // Filled by contactsDao(). The getter is declared near the end of the class, after
  // ramEventDao().
  private volatile ContactsDao _contactsDao;

  // Cache for historyItemDao(), built with this database on first use.
  private volatile HistoryItemDao _historyItemDao;

  // Cache for faqDao(). Its converter list is keyed by FaqDao.class.
  private volatile FaqDao _faqDao;

  // Cache for pedigreeDao(). It is separate from _fanChartDao even though the fanChart and
  // pedigree tables have the same column layout.
  private volatile PedigreeDao _pedigreeDao;

  // Cache for pedigreeExpansionDao(), set once under the shared lock.
  private volatile PedigreeExpansionDao _pedigreeExpansionDao;

  // Cache for ordinanceDao(). As with the other fields, a reset to null never happens in this
  // class, so once it is built the same object stays for the life of this database object.
  private volatile OrdinanceDao _ordinanceDao;

  // Filled by familyHistoryCenterDao(). Its converter entry is keyed by
  // FamilyHistoryCenterDao.class.
  private volatile FamilyHistoryCenterDao _familyHistoryCenterDao;

  // Cache for messageFolderDao().
  private volatile MessageFolderDao _messageFolderDao;

  // Filled by messageDao(), whose name differs from this field's. When tracing uses, look for that
  // getter; there is no messagesDao() method. Its converter entry is keyed by MessagesDao.class.
  private volatile MessagesDao _messagesDao;

  // Cache for threadSummaryDao(), built on first call.
  private volatile ThreadSummaryDao _threadSummaryDao;

  // Cache for threadSummaryContributorDao().
  private volatile ThreadSummaryContributorDao _threadSummaryContributorDao;

  // Cache for taggedPersonDao(). The field has the interface type, while the getter stores a
  // TaggedPersonDao_Impl.
  private volatile TaggedPersonDao _taggedPersonDao;

  // Cache for memoryTagsDao().
  private volatile MemoryTagsDao _memoryTagsDao;

  // Cache for topicTagsDao(). Its converter list is keyed by TopicTagsDao.class.
  private volatile TopicTagsDao _topicTagsDao;

  // Cache for personDao(). Like the others, it is private and reached only through its getter.
  private volatile PersonDao _personDao;

  // Cache for fanChartDao().
  private volatile FanChartDao _fanChartDao;

  // Cache for relationshipNotesDao().
  private volatile RelationshipNotesDao _relationshipNotesDao;

  // Cache for opportunityDao(). Its converter entry is keyed by OpportunityDao.class.
  private volatile OpportunityDao _opportunityDao;

  // Cache for ramEventDao().
  private volatile RamEventDao _ramEventDao;

  // Cache for portraitDao(), built with this database on first use.
  private volatile PortraitDao _portraitDao;

  // Cache for artifactEventDao().
  private volatile ArtifactEventDao _artifactEventDao;

  // Cache for chatAuthenticationDao(). Its implementation class lives in the chat data package,
  // not the persistence package that most other DAOs come from.
  private volatile ChatAuthenticationDao _chatAuthenticationDao;

  // Cache for chatAttachmentDao().
  private volatile ChatAttachmentDao _chatAttachmentDao;

  // Cache for chatUnreadDao().
  private volatile ChatUnreadDao _chatUnreadDao;

  // Cache for chatLinkWhiteListDao(), the last of the lazily built DAOs.
  private volatile ChatLinkWhiteListDao _chatLinkWhiteListDao;

  // RoomDatabase calls this while it initializes, passing the builder's configuration. The method
  // builds the RoomOpenHelper callback that owns create, drop, open, migrate and validate, then
  // asks the configured factory for the concrete SQLite helper that will drive that callback.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The int given to Delegate is the schema version that RoomOpenHelper compares with the file's
    // version to decide whether to create, migrate or open. The first string passed after the
    // delegate is the identity hash, and createAllTables writes the same text into
    // room_master_table. On open, RoomOpenHelper compares the stored value with it and refuses a
    // mismatch. The second string is the legacy hash that the helper also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(42) {
      // Runs on a brand-new file, and again right after dropAllTables when a destructive migration
      // rebuilds the schema. Parent tables need not come before their children: SQLite records a
      // foreign key that names a later table and only checks it when rows change.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so a table that already exists keeps its current
        // shape; only onValidateSchema would notice that it is stale. `id` is INTEGER PRIMARY KEY
        // AUTOINCREMENT, which makes it the rowid and stops SQLite from handing out again the id
        // of a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `screen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `title` TEXT)");
        // Keyed by the text column `pid`, so a second row with the same pid conflicts.
        // `srcArtifactId` is a plain NOT NULL integer with no foreign key, so nothing in the
        // schema stops it from naming an artifact row that does not exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portrait` (`pid` TEXT NOT NULL, `id` TEXT NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, `rotation` INTEGER NOT NULL, `processingStateModel` TEXT NOT NULL, `screeningStateModel` TEXT NOT NULL, `srcArtifactId` INTEGER NOT NULL, `reason` TEXT, `hash` TEXT NOT NULL, `originalUrl` TEXT, `squareUrl` TEXT, `iconUrl` TEXT, `mediaType` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `contributorCisUserId` TEXT, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`pid`))");
        // The two-column key lets one packageName appear once per languageCodeIso3. For example,
        // rows ('eng', 'a.b') and ('fra', 'a.b') coexist, while a second ('eng', 'a.b') conflicts.
        // The column order inside PRIMARY KEY(...) is what the validator records as key positions
        // 1 and 2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `other_app` (`languageCodeIso3` TEXT NOT NULL, `packageName` TEXT NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`languageCodeIso3`, `packageName`))");
        // The auto-increment `_id` comes last in the column list. SQLite ignores column position
        // for the key, and the validator matches columns by name, giving `_id` key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `consultant` (`familyHistoryCenters` TEXT NOT NULL, `familyHistoryConsultants` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Parent table for comment.userId and threadSummaryContributor.cisUserId, both matched
        // against `cisUserId`. Both references use NO ACTION, so while foreign keys are enforced,
        // a contributor that either table still references cannot be deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contributor` (`cisUserId` TEXT NOT NULL, `contributorId` TEXT NOT NULL, `patronId` INTEGER, `contactName` TEXT NOT NULL, `email` TEXT, `phoneNumber` TEXT, `givenName` TEXT, `familyName` TEXT, `preferredLanguage` TEXT, `profileName` TEXT, `fullName` TEXT, `portraitUrl` TEXT, `countryName` TEXT, `countryFullName` TEXT, `countryLatitude` REAL, `countryLongitude` REAL, `stateOrProvinceName` TEXT, `stateOrProvinceFullName` TEXT, `stateOrProvinceLatitude` REAL, `stateOrProvinceLongitude` REAL, `optedInToUserRelationship` INTEGER NOT NULL, `invitePending` INTEGER NOT NULL, `isFsConsultant` INTEGER NOT NULL, `isRecentContact` INTEGER NOT NULL, `isContact` INTEGER NOT NULL, `relationshipDescription` TEXT, `relationshipPathData` TEXT, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`cisUserId`))");
        // Unique index on the primary key column itself. The validator lists it as
        // index_contributor_cisUserId, so dropping it here without dropping it from the expected
        // index set makes validation fail.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_cisUserId` ON `contributor` (`cisUserId`)");
        // contributorId is NOT NULL and unique, so no two contributors can share it. An insert
        // with a repeated value fails with a constraint error unless the statement names a
        // conflict strategy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_contributorId` ON `contributor` (`contributorId`)");
        // patronId is nullable, and a SQLite unique index treats each NULL as distinct. Any number
        // of rows may have no patronId, while each non-null value may appear only once.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_patronId` ON `contributor` (`patronId`)");
        // The backticks around `table` let a reserved word serve as a column name; without them
        // the statement would not parse. The key pairs `id` with `artifactId`, so id 5 may appear
        // once under artifact 1 and once under artifact 2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dateplace` (`id` INTEGER NOT NULL, `artifactId` INTEGER NOT NULL, `table` TEXT NOT NULL, `type` TEXT NOT NULL, `dateNormalizedText` TEXT, `dateNonStandardizedText` TEXT, `placeNormalizedText` TEXT, `placeNonStandardizedText` TEXT, `placeId` INTEGER, `placeLatitude` REAL, `placeLongitude` REAL, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `artifactId`))");
        // The composite key lets one commentId repeat across artifacts. Once foreign keys are on,
        // userId must match an existing contributor.cisUserId. NO ACTION on delete means that
        // removing that contributor while the comment remains is rejected rather than cascaded.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`commentId` TEXT NOT NULL, `artifactId` INTEGER NOT NULL, `text` TEXT NOT NULL, `userId` TEXT NOT NULL, `contributorContactName` TEXT, `createdDate` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, PRIMARY KEY(`commentId`, `artifactId`), FOREIGN KEY(`userId`) REFERENCES `contributor`(`cisUserId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexes the child side of the contributor reference. SQLite searches comment.userId
        // whenever a contributor key is deleted or changed, and without this index each such check
        // scans the whole table. The validator expects this index to be non-unique.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_userId` ON `comment` (`userId`)");
        // Single-column key on pid, with no references in or out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `historyItem` (`pid` TEXT NOT NULL, `displayName` TEXT NOT NULL, `gender` TEXT NOT NULL, `lifeSpan` TEXT NOT NULL, `updated` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`pid`))");
        // Keyed by languageCode and filterFolderId, so the same folder id is stored once per
        // language. Every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messageFolder` (`languageCode` TEXT NOT NULL, `filterFolderId` TEXT NOT NULL, `hasMessages` INTEGER NOT NULL, `unreadMsgCount` INTEGER NOT NULL, `folderDisplayName` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`languageCode`, `filterFolderId`))");
        // threadSummary is created further down, which SQLite allows. CASCADE on both actions
        // means that deleting a thread removes its messages, and changing its threadId rewrites
        // threadSummaryId here. `created` is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`threadSummaryId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `authorId` TEXT NOT NULL, `body` TEXT NOT NULL, `created` INTEGER, `lruTime` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, PRIMARY KEY(`messageId`), FOREIGN KEY(`threadSummaryId`) REFERENCES `threadSummary`(`threadId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Serves the cascade from threadSummary: each deleted or renamed thread looks up its
        // messages through this index instead of scanning.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_threadSummaryId` ON `message` (`threadSummaryId`)");
        // Attachments hang off message with CASCADE, so deleting one thread runs down two levels:
        // its messages go, then each message's attachments go. The key (attachmentId, messageId)
        // is also the parent key that reservationAttachmentCrossRef's two-column reference points
        // at.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messageAttachment` (`attachmentId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `dataType` TEXT NOT NULL, `attachedBy` TEXT NOT NULL, `isQueued` INTEGER NOT NULL, `isAccepted` INTEGER NOT NULL, PRIMARY KEY(`attachmentId`, `messageId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`messageId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Lets the cascade from message find the attachments of a deleted message by messageId.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_messageAttachment_messageId` ON `messageAttachment` (`messageId`)");
        // Parent of message and threadSummaryContributor through threadId. msgCount and
        // unreadMsgCount are NOT NULL, while lastModifiedTime and expireTime may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `threadSummary` (`threadId` TEXT NOT NULL, `msgType` TEXT, `userThreadState` TEXT, `subject` TEXT, `about` TEXT, `aboutUrl` TEXT, `msgCount` INTEGER NOT NULL, `unreadMsgCount` INTEGER NOT NULL, `lastModifiedTime` INTEGER, `folderFilter` TEXT, `expireTime` INTEGER, `lruTime` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, PRIMARY KEY(`threadId`))");
        // Mixes two rules. A row vanishes with its thread (CASCADE), but it blocks deletion of the
        // contributor it names (NO ACTION). The composite key keeps one contributor from being
        // listed twice on the same thread.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `threadSummaryContributor` (`threadId` TEXT NOT NULL, `cisUserId` TEXT NOT NULL, PRIMARY KEY(`threadId`, `cisUserId`), FOREIGN KEY(`threadId`) REFERENCES `threadSummary`(`threadId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cisUserId`) REFERENCES `contributor`(`cisUserId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Serves lookups for the cascade from threadSummary.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threadSummaryContributor_threadId` ON `threadSummaryContributor` (`threadId`)");
        // Serves the NO ACTION check when a contributor row is deleted or its key changes.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threadSummaryContributor_cisUserId` ON `threadSummaryContributor` (`cisUserId`)");
        // Keyed by artifactId then id, so one tag id can appear once per artifact. There is no
        // foreign key to the artifact table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topictag` (`artifactId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `useCount` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, PRIMARY KEY(`artifactId`, `id`))");
        // One row per chart request: a root person, a generation count and four include flags, all
        // stored as INTEGER NOT NULL. `_id` is the auto-increment key, and the chartPersonCrossRef
        // rows point at it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fanChart` (`rootPid` TEXT NOT NULL, `numGenerations` INTEGER NOT NULL, `includeCountries` INTEGER NOT NULL, `includeRecordHints` INTEGER NOT NULL, `includeTempleStatus` INTEGER NOT NULL, `includePossibleDuplicates` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique over all six request columns. Asking twice for root 'P1' with 4 generations and
        // flags 1,0,1,0 maps to one row, while changing only numGenerations to 5 gives a separate
        // row. Inserting an exact duplicate fails unless the statement names a conflict strategy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fanChart_rootPid_numGenerations_includeCountries_includeRecordHints_includeTempleStatus_includePossibleDuplicates` ON `fanChart` (`rootPid`, `numGenerations`, `includeCountries`, `includeRecordHints`, `includeTempleStatus`, `includePossibleDuplicates`)");
        // A second, non-unique index on rootPid alone. The validator expects both fanChart
        // indexes, with these exact names.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_fanChart_rootPid` ON `fanChart` (`rootPid`)");
        // Person rows keyed by text id and shared by the fanChart, pedigree and pedigreeExpansion
        // cross-reference tables. The table is also the parent of ordinanceList. Counts and flags
        // are NOT NULL integers, while the name parts may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fanChartPerson` (`id` TEXT NOT NULL, `displayName` TEXT, `givenNames` TEXT, `surname` TEXT, `nameOrder` TEXT NOT NULL, `nameSeparator` TEXT NOT NULL, `gender` TEXT NOT NULL, `lifespan` TEXT, `living` INTEGER NOT NULL, `readOnly` INTEGER NOT NULL, `portraitUrl` TEXT, `birthCountry` TEXT, `templeStatus` TEXT, `hasHints` INTEGER NOT NULL, `possibleDuplicates` INTEGER NOT NULL, `sourcesCount` INTEGER NOT NULL, `photosCount` INTEGER NOT NULL, `storiesCount` INTEGER NOT NULL, `researchSuggestionCount` INTEGER NOT NULL, `dataProblemCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key includes position, so a person may occupy two positions in one chart but never
        // the same position twice. Both references are NO ACTION, so a chart or person still
        // linked here cannot be deleted while foreign keys are enforced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chartPersonCrossRef` (`chartId` INTEGER NOT NULL, `personId` TEXT NOT NULL, `position` TEXT NOT NULL, PRIMARY KEY(`chartId`, `personId`, `position`), FOREIGN KEY(`chartId`) REFERENCES `fanChart`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`personId`) REFERENCES `fanChartPerson`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Serves the NO ACTION check when a fanChartPerson row is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_chartPersonCrossRef_personId` ON `chartPersonCrossRef` (`personId`)");
        // Serves the NO ACTION check when a fanChart row is deleted, and lookups by chart.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_chartPersonCrossRef_chartId` ON `chartPersonCrossRef` (`chartId`)");
        // personId is nullable, and SQLite skips the foreign key check for a row whose referencing
        // column is NULL, so an ordinance without a personId is accepted. When it is set it must
        // match an ordinanceList row, and deleting that row deletes its ordinances. The columns
        // ending in `_2` repeat the ownership and date fields as a second set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ordinance` (`ordinanceType` TEXT NOT NULL, `status` TEXT NOT NULL, `reservable` INTEGER NOT NULL, `unReservable` INTEGER NOT NULL, `printable` INTEGER NOT NULL, `shareable` INTEGER NOT NULL, `familyGroupShareable` INTEGER NOT NULL, `unShareable` INTEGER NOT NULL, `transferable` INTEGER NOT NULL, `personId` TEXT, `spouseId` TEXT, `parent1Id` TEXT, `parent2Id` TEXT, `ownerId` TEXT, `ownerContactName` TEXT, `reservationDisplayDate` TEXT, `reserveTime` INTEGER, `expirationTime` INTEGER, `expirationDisplayDate` TEXT, `sharedWithTempleTime` INTEGER, `sharedWithTempleDisplayDate` TEXT, `groupId` TEXT, `ownerId_2` TEXT, `ownerContactName_2` TEXT, `reservationDisplayDate_2` TEXT, `reserveTime_2` INTEGER, `expirationTime_2` INTEGER, `expirationDisplayDate_2` TEXT, `sharedWithTempleTime_2` INTEGER, `sharedWithTempleDisplayDate_2` TEXT, `templeDisplayPlace` TEXT, `templeDisplayDate` TEXT, `createdTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`personId`) REFERENCES `ordinanceList`(`personId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the cascade from ordinanceList by personId.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_personId` ON `ordinance` (`personId`)");
        // spouseId has no foreign key; this index only speeds lookups by that column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_spouseId` ON `ordinance` (`spouseId`)");
        // Lookup index on parent1Id, with no reference behind it.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_parent1Id` ON `ordinance` (`parent1Id`)");
        // Lookup index on parent2Id, with no reference behind it.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_parent2Id` ON `ordinance` (`parent2Id`)");
        // Reasons cascade from ordinance by `_id`. Together with the tables below, deleting a
        // fanChartPerson that no cross-reference still names removes its ordinanceList row, then
        // its ordinances, then each ordinance's reasons and card links.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ordinanceStatusReason` (`ordinanceId` INTEGER NOT NULL, `reason` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`ordinanceId`) REFERENCES `ordinance`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the cascade from ordinance into this table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinanceStatusReason_ordinanceId` ON `ordinanceStatusReason` (`ordinanceId`)");
        // The key personId is also the foreign key to fanChartPerson(id), with ON DELETE CASCADE.
        // A person therefore has at most one ordinanceList row, and that row goes when the person
        // goes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ordinanceList` (`personId` TEXT NOT NULL, `rollupStatus` TEXT, `assignmentType` TEXT, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`personId`), FOREIGN KEY(`personId`) REFERENCES `fanChartPerson`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // `id` is declared REAL and is the primary key. Only an INTEGER PRIMARY KEY becomes
        // SQLite's rowid, so this is an ordinary unique key over real values. The columns prefixed
        // centeraddress_ and centerproperties_ group the address and property fields, and all of
        // them are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_centers` (`addressFormatted` TEXT, `coordinates` TEXT, `id` REAL NOT NULL, `name` TEXT, `phone` TEXT, `type` TEXT NOT NULL, `distance` INTEGER, `lruTime` INTEGER NOT NULL, `centeraddress_city` TEXT, `centeraddress_country` TEXT, `centeraddress_countryCode` TEXT, `centeraddress_countryCode2` TEXT, `centeraddress_county` TEXT, `centeraddress_neighborhood` TEXT, `centeraddress_state` TEXT, `centeraddress_stateCode` TEXT, `centeraddress_street` TEXT, `centeraddress_street2` TEXT, `centeraddress_zip` TEXT, `centerproperties_description` TEXT, `centerproperties_hours` TEXT, `centerproperties_url` TEXT, `centerproperties_extent` TEXT, PRIMARY KEY(`id`))");
        // Index on the nullable distance column. NULL distances are indexed too, and in ascending
        // order SQLite sorts them before any number.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_centers_distance` ON `history_centers` (`distance`)");
        // Same column layout as fanChart, in a separate table with its own auto-increment
        // sequence.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pedigree` (`rootPid` TEXT NOT NULL, `numGenerations` INTEGER NOT NULL, `includeCountries` INTEGER NOT NULL, `includeRecordHints` INTEGER NOT NULL, `includeTempleStatus` INTEGER NOT NULL, `includePossibleDuplicates` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique over the six request columns. Two pedigree requests that agree on all six map to
        // one row, even if they were made at different lruTime values.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pedigree_rootPid_numGenerations_includeCountries_includeRecordHints_includeTempleStatus_includePossibleDuplicates` ON `pedigree` (`rootPid`, `numGenerations`, `includeCountries`, `includeRecordHints`, `includeTempleStatus`, `includePossibleDuplicates`)");
        // Non-unique index on rootPid, expected by the validator as a separate index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigree_rootPid` ON `pedigree` (`rootPid`)");
        // Like chartPersonCrossRef: position is TEXT and part of the three-column key, and both
        // references are NO ACTION, so a linked pedigree or person cannot be deleted while foreign
        // keys are on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pedigreePersonCrossRef` (`pedigreeId` INTEGER NOT NULL, `personId` TEXT NOT NULL, `position` TEXT NOT NULL, PRIMARY KEY(`pedigreeId`, `personId`, `position`), FOREIGN KEY(`pedigreeId`) REFERENCES `pedigree`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`personId`) REFERENCES `fanChartPerson`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Serves the NO ACTION check on fanChartPerson deletes.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreePersonCrossRef_personId` ON `pedigreePersonCrossRef` (`personId`)");
        // Serves the NO ACTION check on pedigree deletes.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreePersonCrossRef_pedigreeId` ON `pedigreePersonCrossRef` (`pedigreeId`)");
        // Requests are keyed by a pair of parents plus the four flags. Both parent ids are NOT
        // NULL, so every expansion row names two parents, and there is no generation count here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pedigreeExpansion` (`parent1Id` TEXT NOT NULL, `parent2Id` TEXT NOT NULL, `includeCountries` INTEGER NOT NULL, `includeRecordHints` INTEGER NOT NULL, `includeTempleStatus` INTEGER NOT NULL, `includePossibleDuplicates` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique over parent pair and flags. ('A', 'B') with flags 1,1,0,0 is one row, and ('B',
        // 'A') with the same flags is a different row, because column order matters.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pedigreeExpansion_parent1Id_parent2Id_includeCountries_includeRecordHints_includeTempleStatus_includePossibleDuplicates` ON `pedigreeExpansion` (`parent1Id`, `parent2Id`, `includeCountries`, `includeRecordHints`, `includeTempleStatus`, `includePossibleDuplicates`)");
        // Non-unique index on the parent pair alone, the same two columns that lead the unique
        // index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreeExpansion_parent1Id_parent2Id` ON `pedigreeExpansion` (`parent1Id`, `parent2Id`)");
        // Unlike the other two person cross-reference tables, position is INTEGER here, and the
        // validator expects INTEGER. Changing it to TEXT in one place only makes validation fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pedigreeExpansionPersonCrossRef` (`pedigreeExpansionId` INTEGER NOT NULL, `personId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`pedigreeExpansionId`, `personId`, `position`), FOREIGN KEY(`pedigreeExpansionId`) REFERENCES `pedigreeExpansion`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`personId`) REFERENCES `fanChartPerson`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Serves the NO ACTION check on fanChartPerson deletes.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreeExpansionPersonCrossRef_personId` ON `pedigreeExpansionPersonCrossRef` (`personId`)");
        // Serves the NO ACTION check on pedigreeExpansion deletes.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreeExpansionPersonCrossRef_pedigreeExpansionId` ON `pedigreeExpansionPersonCrossRef` (`pedigreeExpansionId`)");
        // The key is (attachmentId, reservationId), while the reference to messageAttachment uses
        // (attachmentId, messageId). The parent of a multi-column reference must have a matching
        // primary key or unique index, and messageAttachment's two-column key supplies it. Both
        // references cascade, so removing either the attachment or the reservation card removes
        // the link row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reservationAttachmentCrossRef` (`attachmentId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `reservationId` TEXT NOT NULL, PRIMARY KEY(`attachmentId`, `reservationId`), FOREIGN KEY(`attachmentId`, `messageId`) REFERENCES `messageAttachment`(`attachmentId`, `messageId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`reservationId`) REFERENCES `reservationCard`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Two-column index in the same order as the composite reference, so the cascade from
        // messageAttachment can find rows.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_reservationAttachmentCrossRef_attachmentId_messageId` ON `reservationAttachmentCrossRef` (`attachmentId`, `messageId`)");
        // Serves the cascade from reservationCard.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_reservationAttachmentCrossRef_reservationId` ON `reservationAttachmentCrossRef` (`reservationId`)");
        // Parent of reservationAttachmentCrossRef through `id`. Here reserveTime, expirationTime
        // and sharedWithTempleTime are NOT NULL, unlike the same-named nullable columns in
        // ordinance.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reservationCard` (`id` TEXT NOT NULL, `cardType` TEXT NOT NULL, `rollupStatus` TEXT NOT NULL, `personId` TEXT NOT NULL, `parent1Id` TEXT, `parent2Id` TEXT, `spouseId` TEXT, `assignmentType` TEXT, `printable` INTEGER NOT NULL, `reservable` INTEGER NOT NULL, `unReservable` INTEGER NOT NULL, `shareable` INTEGER NOT NULL, `familyGroupShareable` INTEGER NOT NULL, `unShareable` INTEGER NOT NULL, `transferable` INTEGER NOT NULL, `reserveDate` TEXT, `reserveTime` INTEGER NOT NULL, `expirationDate` TEXT, `expirationTime` INTEGER NOT NULL, `sharedWithTempleTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only ordinanceId carries a foreign key. cardId is indexed but unconstrained, so a row
        // may name a card id that has no reservationCard row. Deleting or renumbering an ordinance
        // cascades here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cardOrdinanceCrossRef` (`cardId` TEXT NOT NULL, `ordinanceId` INTEGER NOT NULL, PRIMARY KEY(`cardId`, `ordinanceId`), FOREIGN KEY(`ordinanceId`) REFERENCES `ordinance`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Lookup index on cardId; no reference depends on it.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cardOrdinanceCrossRef_cardId` ON `cardOrdinanceCrossRef` (`cardId`)");
        // Serves the cascade from ordinance.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cardOrdinanceCrossRef_ordinanceId` ON `cardOrdinanceCrossRef` (`ordinanceId`)");
        // The auto-increment key is the only uniqueness, so nothing stops two rows with the same
        // question and lang.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `faqs` (`question` TEXT NOT NULL, `answer` TEXT NOT NULL, `lang` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Every identity column (personaId, legacyPersonId, the contributor ids) is nullable. Only
        // editableByCaller, gender and lruTime are required besides the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tagged_person` (`personaId` INTEGER, `name` TEXT, `lifespan` TEXT, `legacyPersonId` TEXT, `contributorPatronId` INTEGER, `contributorCisUserId` TEXT, `editableByCaller` INTEGER NOT NULL, `status` INTEGER, `gender` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // No foreign keys: memoryId, tagId, localTagId and localPersonId are plain integers, and
        // the validator expects an empty foreign key set for this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `memory_tag` (`memoryId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, `localTagId` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, `isSoftTag` INTEGER NOT NULL, `isDeletableByCaller` INTEGER NOT NULL, `isEditableByCaller` INTEGER NOT NULL, `title` TEXT, `category` TEXT, `localPersonId` INTEGER NOT NULL, `personaId` INTEGER, `contributorPatronId` INTEGER NOT NULL, `contributorCisUserId` TEXT, `status` INTEGER NOT NULL, `attemptCount` INTEGER NOT NULL, `lastAttempt` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Keyed by noteId then relationshipId. The four attribution_ columns are nullable and are
        // validated as ordinary columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `relationshipNote` (`noteId` TEXT NOT NULL, `relationshipId` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `attribution_modified` TEXT, `attribution_changeMessage` TEXT, `attribution_contributorResourceId` TEXT, `attribution_attributionId` TEXT, PRIMARY KEY(`noteId`, `relationshipId`))");
        // `_id` is the only key. artifactId is nullable and not unique here, so the three artifact
        // cross-reference tables below all point at `_id`. Of the 48 columns, the NOT NULL ones
        // must get a value on every insert, because none has a DEFAULT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `artifact` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artifactId` INTEGER, `apid` TEXT, `iconApid` TEXT, `type` TEXT NOT NULL, `url` TEXT, `deepZoomLiteUrl` TEXT, `thumbIconUrl` TEXT, `thumbMobileUrl` TEXT, `thumbTabletUrl` TEXT, `thumbUrl` TEXT, `thumbSquareUrl` TEXT, `description` TEXT NOT NULL, `title` TEXT, `mimeType` TEXT NOT NULL, `editableByCaller` INTEGER NOT NULL, `contributorPatronId` INTEGER NOT NULL, `category` TEXT NOT NULL, `contentCategory` TEXT, `contentCategories` TEXT NOT NULL, `uploadState` TEXT, `uploadDate` INTEGER, `archived` INTEGER NOT NULL, `iconLocalId` TEXT, `parentArtifactLocalId` TEXT, `associatedArtifactCount` INTEGER NOT NULL, `tombstoneId` INTEGER NOT NULL, `deletionDate` INTEGER, `visibility` TEXT, `language` TEXT, `screeningState` TEXT, `uploaderName` TEXT, `uploaderCisId` TEXT, `filePath` TEXT, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `size` INTEGER NOT NULL, `originalFileName` TEXT, `lruTime` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `lastAttempt` INTEGER, `pidToTag` TEXT, `serverAlbumId` INTEGER, `isStory` INTEGER NOT NULL, `isSource` INTEGER NOT NULL, `isPortrait` INTEGER NOT NULL, `attachToArtifact` INTEGER)");
        // No uniqueness on (personId, listType), so two list rows for the same person and type can
        // coexist, told apart only by `_id`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `artifactListInfo` (`personId` TEXT NOT NULL, `listType` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Non-unique lookup index on personId.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_artifactListInfo_personId` ON `artifactListInfo` (`personId`)");
        // Non-unique lookup index on listType.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_artifactListInfo_listType` ON `artifactListInfo` (`listType`)");
        // Deleting an artifact or a list-info row removes its links through ON DELETE CASCADE.
        // Updates use NO ACTION, so changing a referenced `_id` while links exist is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `artifactAndListInfoCrossRef` (`localArtifactId` INTEGER NOT NULL, `localListId` INTEGER NOT NULL, PRIMARY KEY(`localArtifactId`, `localListId`), FOREIGN KEY(`localArtifactId`) REFERENCES `artifact`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`localListId`) REFERENCES `artifactListInfo`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the cascade from artifact.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_artifactAndListInfoCrossRef_localArtifactId` ON `artifactAndListInfoCrossRef` (`localArtifactId`)");
        // Serves the cascade from artifactListInfo.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_artifactAndListInfoCrossRef_localListId` ON `artifactAndListInfoCrossRef` (`localListId`)");
        // Both columns point at artifact(`_id`) and pair two artifacts, so deleting either one
        // drops the pair. The key is ordered, so (1, 2) and (2, 1) are separate rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `associatedArtifactCrossRef` (`localArtifactId1` INTEGER NOT NULL, `localArtifactId2` INTEGER NOT NULL, PRIMARY KEY(`localArtifactId1`, `localArtifactId2`), FOREIGN KEY(`localArtifactId1`) REFERENCES `artifact`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`localArtifactId2`) REFERENCES `artifact`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the cascade when the first artifact of a pair is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_associatedArtifactCrossRef_localArtifactId1` ON `associatedArtifactCrossRef` (`localArtifactId1`)");
        // Serves the cascade when the second artifact of a pair is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_associatedArtifactCrossRef_localArtifactId2` ON `associatedArtifactCrossRef` (`localArtifactId2`)");
        // albumId is NOT NULL but has no index and no uniqueness, so the local `_id` is what
        // identifies a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `album` (`albumId` INTEGER NOT NULL, `name` TEXT NOT NULL, `editableByCaller` INTEGER NOT NULL, `restrictionState` TEXT NOT NULL, `contributorPatronId` INTEGER NOT NULL, `creationDatetime` INTEGER NOT NULL, `thumbUrl` TEXT, `thumbSquareUrl` TEXT, `artifactCount` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Links an albumId to a list of artifacts. It has no foreign key to album, only an index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `albumArtifactListInfo` (`albumId` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Lookup index on albumId.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_albumArtifactListInfo_albumId` ON `albumArtifactListInfo` (`albumId`)");
        // Cascades from both artifact and albumArtifactListInfo on delete, the same rule as
        // artifactAndListInfoCrossRef.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `albumArtifactListInfoCrossRef` (`localArtifactId` INTEGER NOT NULL, `localAlbumListInfoId` INTEGER NOT NULL, PRIMARY KEY(`localArtifactId`, `localAlbumListInfoId`), FOREIGN KEY(`localArtifactId`) REFERENCES `artifact`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`localAlbumListInfoId`) REFERENCES `albumArtifactListInfo`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the cascade from artifact.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_albumArtifactListInfoCrossRef_localArtifactId` ON `albumArtifactListInfoCrossRef` (`localArtifactId`)");
        // Serves the cascade from albumArtifactListInfo.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_albumArtifactListInfoCrossRef_localAlbumListInfoId` ON `albumArtifactListInfoCrossRef` (`localAlbumListInfoId`)");
        // Keyed by groupId, and parent of sharedGroupMemberXref. groupTypes is NOT NULL, while
        // image, thread and chat fields may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sharedGroup` (`groupId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `groupRules` TEXT NOT NULL, `imageUrl` TEXT, `uploadImageFilePath` TEXT, `threadId` TEXT, `chatChannelCid` TEXT, `groupTypes` TEXT NOT NULL, `memberStatus` TEXT, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
        // Members are keyed by memberCisId alone, so one member row is shared by every group that
        // links to it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sharedGroupMember` (`memberCisId` TEXT NOT NULL, `contactName` TEXT, `portraitUrl` TEXT, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`memberCisId`))");
        // Deleting a group or a member removes its link rows by cascade. The key lets a member
        // join a given group once, with an optional status.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sharedGroupMemberXref` (`groupId` TEXT NOT NULL, `memberCisId` TEXT NOT NULL, `status` TEXT, PRIMARY KEY(`groupId`, `memberCisId`), FOREIGN KEY(`groupId`) REFERENCES `sharedGroup`(`groupId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`memberCisId`) REFERENCES `sharedGroupMember`(`memberCisId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the cascade from sharedGroup.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sharedGroupMemberXref_groupId` ON `sharedGroupMemberXref` (`groupId`)");
        // Serves the cascade from sharedGroupMember.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sharedGroupMemberXref_memberCisId` ON `sharedGroupMemberXref` (`memberCisId`)");
        // artifactId is TEXT here, while the artifact table stores artifactId as INTEGER. No
        // foreign key links the two tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `artifactEvent` (`id` TEXT NOT NULL, `personId` TEXT NOT NULL, `personLifespan` TEXT NOT NULL, `personName` TEXT NOT NULL, `personGender` TEXT NOT NULL, `contributorCisId` TEXT NOT NULL, `contributorContactName` TEXT NOT NULL, `artifactCategory` TEXT NOT NULL, `artifactId` TEXT NOT NULL, `attachedTime` TEXT NOT NULL, `hasBeenSeen` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One row per personId. closeness is REAL NOT NULL, and templeType is the only nullable
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `opportunity` (`personId` TEXT NOT NULL, `recordPriority` INTEGER NOT NULL, `closeness` REAL NOT NULL, `hasRecord` INTEGER NOT NULL, `hasTemple` INTEGER NOT NULL, `templeType` TEXT, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`personId`))");
        // Holds limit values under an auto-increment key. Nothing here restricts the table to a
        // single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sharedGroupLimits` (`maxGroupsPerUser` INTEGER NOT NULL, `maxAdminsPerGroup` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // isPrivate is the only column in the schema with a DEFAULT, so an INSERT that omits it
        // stores 0. The validator expects the default text "0", so the DDL default and the
        // expected Column's default argument must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ram_event` (`eventId` TEXT NOT NULL, `eventName` TEXT NOT NULL, `eventNameEnglish` TEXT, `eventColor` TEXT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `preEventStartDate` TEXT, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `preEventStartTimestamp` INTEGER, `dateRange` TEXT NOT NULL, `eventStage` TEXT NOT NULL, `current` INTEGER NOT NULL, `isGlobal` INTEGER NOT NULL, `isPrivate` INTEGER NOT NULL DEFAULT 0, `isRootsTech` INTEGER NOT NULL, `eventUrl` TEXT, `faqUrl` TEXT, `showEmailCheckbox` INTEGER NOT NULL, `maintenanceMode` INTEGER NOT NULL, `atMaxCapacity` INTEGER NOT NULL, `optedOut` INTEGER NOT NULL, `geofenceCenterLatitude` REAL, `geofenceCenterLongitude` REAL, `geofenceRadius` REAL, `eventBannerStatus` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Keyed by cisId. portraitUrl and name are required, while the kinship, region and country
        // fields are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`cisId` TEXT NOT NULL, `name` TEXT NOT NULL, `portraitUrl` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, `kinshipDegree` INTEGER, `kinshipDescriptor` TEXT, `commonAncestorPersonId` TEXT, `userParentId` TEXT, `line` TEXT, `commonAncestorCoParentId` TEXT, `relationshipDescription` TEXT, `pathSummary` TEXT, `regionId` INTEGER, `regionLatitude` REAL, `regionLongitude` REAL, `countryId` INTEGER, `countryLatitude` REAL, `countryLongitude` REAL, `countryName` TEXT, `countryCode` TEXT, `regionName` TEXT, `regionCode` TEXT, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`cisId`))");
        // Unique index on the primary key column. The validator expects it under this exact name.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_cisId` ON `contact` (`cisId`)");
        // `_id` sits second to last and is still the auto-increment key. Every other column is NOT
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_auth` (`apiKey` TEXT NOT NULL, `token` TEXT NOT NULL, `cisId` TEXT NOT NULL, `imageIcon` TEXT NOT NULL, `imageSquare` TEXT NOT NULL, `isSearchable` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamId` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lruTime` INTEGER NOT NULL)");
        // streamId must be unique, so a second row with the same streamId fails unless the
        // statement names a conflict strategy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_auth_streamId` ON `chat_auth` (`streamId`)");
        // artifactId is nullable here. height and width are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_attachment` (`artifactId` INTEGER, `isMemory` INTEGER NOT NULL, `artifactType` TEXT NOT NULL, `contentCategory` TEXT, `url` TEXT, `thumbUrl` TEXT, `squareThumbUrl` TEXT, `title` TEXT, `description` TEXT, `associatedPhotoUrl` TEXT, `associatedAudioUrl` TEXT, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `screeningState` TEXT, `fileName` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lruTime` INTEGER NOT NULL)");
        // fileName is nullable and unique, so many rows may lack a file name, while each present
        // name appears once.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_attachment_fileName` ON `chat_attachment` (`fileName`)");
        // A flag plus key and lruTime. Nothing limits it to one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_unread` (`hasUnread` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lruTime` INTEGER NOT NULL)");
        // Stores links under an auto-increment key. Nothing prevents the same link from being
        // stored twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatWhiteList` (`link` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lruTime` INTEGER NOT NULL)");
        // Room's bookkeeping table. It is absent from the drop list, the invalidation list and the
        // clear list, so it survives both a destructive migration and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under key 42 however often this runs. The hash
        // text must equal the identity hash given to RoomOpenHelper with this delegate, or the
        // next open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45b6d6d68c322f636309b75d3be95598')");
      }

      // RoomOpenHelper calls this when it must rebuild the file and destructive migration is
      // allowed, and then calls createAllTables. Every table created there must be dropped here.
      // Because the create side uses IF NOT EXISTS, a table left out of this list would keep its
      // old shape and then fail validation.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops run in the same order as the CREATE statements. IF EXISTS makes each statement do
        // nothing when the table is already absent.
        _db.execSQL("DROP TABLE IF EXISTS `screen`");
        _db.execSQL("DROP TABLE IF EXISTS `portrait`");
        _db.execSQL("DROP TABLE IF EXISTS `other_app`");
        _db.execSQL("DROP TABLE IF EXISTS `consultant`");
        _db.execSQL("DROP TABLE IF EXISTS `contributor`");
        _db.execSQL("DROP TABLE IF EXISTS `dateplace`");
        _db.execSQL("DROP TABLE IF EXISTS `comment`");
        _db.execSQL("DROP TABLE IF EXISTS `historyItem`");
        _db.execSQL("DROP TABLE IF EXISTS `messageFolder`");
        // message is dropped before its parent threadSummary, in creation order; the drop list is
        // not sorted children-first.
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `messageAttachment`");
        _db.execSQL("DROP TABLE IF EXISTS `threadSummary`");
        _db.execSQL("DROP TABLE IF EXISTS `threadSummaryContributor`");
        _db.execSQL("DROP TABLE IF EXISTS `topictag`");
        _db.execSQL("DROP TABLE IF EXISTS `fanChart`");
        // fanChartPerson, the shared person table, is dropped before chartPersonCrossRef, which
        // references it; again this follows creation order.
        _db.execSQL("DROP TABLE IF EXISTS `fanChartPerson`");
        _db.execSQL("DROP TABLE IF EXISTS `chartPersonCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `ordinance`");
        _db.execSQL("DROP TABLE IF EXISTS `ordinanceStatusReason`");
        _db.execSQL("DROP TABLE IF EXISTS `ordinanceList`");
        _db.execSQL("DROP TABLE IF EXISTS `history_centers`");
        _db.execSQL("DROP TABLE IF EXISTS `pedigree`");
        _db.execSQL("DROP TABLE IF EXISTS `pedigreePersonCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `pedigreeExpansion`");
        _db.execSQL("DROP TABLE IF EXISTS `pedigreeExpansionPersonCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `reservationAttachmentCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `reservationCard`");
        _db.execSQL("DROP TABLE IF EXISTS `cardOrdinanceCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `faqs`");
        _db.execSQL("DROP TABLE IF EXISTS `tagged_person`");
        _db.execSQL("DROP TABLE IF EXISTS `memory_tag`");
        _db.execSQL("DROP TABLE IF EXISTS `relationshipNote`");
        // artifact goes before its three cross-reference tables, which are dropped a little later.
        _db.execSQL("DROP TABLE IF EXISTS `artifact`");
        _db.execSQL("DROP TABLE IF EXISTS `artifactListInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `artifactAndListInfoCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `associatedArtifactCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `album`");
        _db.execSQL("DROP TABLE IF EXISTS `albumArtifactListInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `albumArtifactListInfoCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `sharedGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `sharedGroupMember`");
        _db.execSQL("DROP TABLE IF EXISTS `sharedGroupMemberXref`");
        _db.execSQL("DROP TABLE IF EXISTS `artifactEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `opportunity`");
        _db.execSQL("DROP TABLE IF EXISTS `sharedGroupLimits`");
        _db.execSQL("DROP TABLE IF EXISTS `ram_event`");
        _db.execSQL("DROP TABLE IF EXISTS `contact`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_auth`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_unread`");
        // The last table in the list. room_master_table is not dropped; its row is overwritten
        // when createAllTables runs.
        _db.execSQL("DROP TABLE IF EXISTS `chatWhiteList`");
        // Builder-registered callbacks get onDestructiveMigration after every table is gone and
        // before createAllTables runs again. The null check skips the loop when there is no list.
        if (mCallbacks != null) {
          // Takes the size once and walks by index, calling the callbacks in list order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables and the identity write on a new file, so each callback's
      // onCreate can already query or insert into every table.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // With no callbacks, creation ends with the schema and the identity row only.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the underlying database opens, after any create or migration work.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection with the tables named in
        // createInvalidationTracker, so that later writes can notify observers.
        internalInitInvalidationTracker(_db);
        // User callbacks come last, so they see a connection with foreign keys on and the tracker
        // ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. DBUtil.dropFtsSyncTriggers removes the triggers that Room
      // keeps for FTS content sync. onPostMigrate is empty, and the shadow table map in
      // createInvalidationTracker is empty, so no such triggers are set up again afterward.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the live tables one by one in a fixed order and stops at the first mismatch. It
      // returns an invalid result whose message names the table and its entity class and prints
      // the expected and found TableInfo. RoomOpenHelper turns an invalid result into an
      // IllegalStateException, so the database does not open. A valid result comes back only after
      // every table has passed.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are: name, declared type, NOT NULL flag, position in the primary key (0
        // when the column is not part of it, counting from 1 otherwise), default value text, and
        // where the description came from. The HashMap capacity only sizes the map; it is not a
        // check on the column count.
        final HashMap<String, TableInfo.Column> _columnsScreen = new HashMap<String, TableInfo.Column>(3);
        // `id` is key column 1 and NOT NULL, matching INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
        // in the DDL.
        _columnsScreen.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreen.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The DDL gives `title` no NOT NULL, so the flag here is false; flipping either side on
        // its own makes equals fail.
        _columnsScreen.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: this table is expected to have no foreign keys and no indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysScreen = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScreen = new HashSet<TableInfo.Index>(0);
        // The expected description combines the table name with its column map, foreign key set
        // and index set.
        final TableInfo _infoScreen = new TableInfo("screen", _columnsScreen, _foreignKeysScreen, _indicesScreen);
        // TableInfo.read asks SQLite on this connection for the live table's columns, foreign keys
        // and indexes.
        final TableInfo _existingScreen = TableInfo.read(_db, "screen");
        // equals compares the name, columns, foreign keys and indexes. One difference anywhere in
        // the table stops validation here, and the tables after it are not checked.
        if (! _infoScreen.equals(_existingScreen)) {
          // The message gives the table name, the entity class in parentheses, and then both
          // descriptions, so a failed open shows which column, key or index differs.
          return new RoomOpenHelper.ValidationResult(false, "screen(org.welraria.data.persistence.screens.ScreenEntity).\n"
                  + " Expected:\n" + _infoScreen + "\n"
                  + " Found:\n" + _existingScreen);
        }
        // Nineteen columns. pid is the only key column, and reason, originalUrl, squareUrl,
        // iconUrl and contributorCisUserId are the nullable ones, matching the DDL columns without
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPortrait = new HashMap<String, TableInfo.Column>(19);
        _columnsPortrait.put("pid", new TableInfo.Column("pid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("width", new TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("rotation", new TableInfo.Column("rotation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("processingStateModel", new TableInfo.Column("processingStateModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("screeningStateModel", new TableInfo.Column("screeningStateModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("srcArtifactId", new TableInfo.Column("srcArtifactId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("originalUrl", new TableInfo.Column("originalUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("squareUrl", new TableInfo.Column("squareUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("mediaType", new TableInfo.Column("mediaType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("contributorCisUserId", new TableInfo.Column("contributorCisUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortrait.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortrait = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortrait = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortrait = new TableInfo("portrait", _columnsPortrait, _foreignKeysPortrait, _indicesPortrait);
        final TableInfo _existingPortrait = TableInfo.read(_db, "portrait");
        if (! _infoPortrait.equals(_existingPortrait)) {
          return new RoomOpenHelper.ValidationResult(false, "portrait(org.welraria.data.persistence.portrait.PortraitEntity).\n"
                  + " Expected:\n" + _infoPortrait + "\n"
                  + " Found:\n" + _existingPortrait);
        }
        // Key positions 1 and 2 encode PRIMARY KEY(`languageCodeIso3`, `packageName`) in that
        // order. Reversing the order in the DDL would reverse these numbers.
        final HashMap<String, TableInfo.Column> _columnsOtherApp = new HashMap<String, TableInfo.Column>(6);
        _columnsOtherApp.put("languageCodeIso3", new TableInfo.Column("languageCodeIso3", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherApp.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherApp.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherApp.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherApp.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherApp.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOtherApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOtherApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOtherApp = new TableInfo("other_app", _columnsOtherApp, _foreignKeysOtherApp, _indicesOtherApp);
        final TableInfo _existingOtherApp = TableInfo.read(_db, "other_app");
        if (! _infoOtherApp.equals(_existingOtherApp)) {
          return new RoomOpenHelper.ValidationResult(false, "other_app(org.welraria.data.persistence.otherapps.OtherAppEntity).\n"
                  + " Expected:\n" + _infoOtherApp + "\n"
                  + " Found:\n" + _existingOtherApp);
        }
        // `_id` is listed last yet has key position 1. The two text columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsConsultant = new HashMap<String, TableInfo.Column>(5);
        _columnsConsultant.put("familyHistoryCenters", new TableInfo.Column("familyHistoryCenters", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsultant.put("familyHistoryConsultants", new TableInfo.Column("familyHistoryConsultants", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsultant.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsultant.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsultant.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsultant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConsultant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsultant = new TableInfo("consultant", _columnsConsultant, _foreignKeysConsultant, _indicesConsultant);
        final TableInfo _existingConsultant = TableInfo.read(_db, "consultant");
        if (! _infoConsultant.equals(_existingConsultant)) {
          return new RoomOpenHelper.ValidationResult(false, "consultant(org.welraria.data.persistence.consultant.ConsultantEntity).\n"
                  + " Expected:\n" + _infoConsultant + "\n"
                  + " Found:\n" + _existingConsultant);
        }
        // Twenty-eight columns with cisUserId as key column 1. The three booleans-as-integers and
        // the two other flags are NOT NULL, while the location and name fields are nullable.
        final HashMap<String, TableInfo.Column> _columnsContributor = new HashMap<String, TableInfo.Column>(28);
        _columnsContributor.put("cisUserId", new TableInfo.Column("cisUserId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("contributorId", new TableInfo.Column("contributorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // patronId is nullable (false) yet covered by a unique index below. The index comparison
        // does not look at nullability.
        _columnsContributor.put("patronId", new TableInfo.Column("patronId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("contactName", new TableInfo.Column("contactName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("givenName", new TableInfo.Column("givenName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("familyName", new TableInfo.Column("familyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("preferredLanguage", new TableInfo.Column("preferredLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("profileName", new TableInfo.Column("profileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("portraitUrl", new TableInfo.Column("portraitUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("countryFullName", new TableInfo.Column("countryFullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("countryLatitude", new TableInfo.Column("countryLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("countryLongitude", new TableInfo.Column("countryLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("stateOrProvinceName", new TableInfo.Column("stateOrProvinceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("stateOrProvinceFullName", new TableInfo.Column("stateOrProvinceFullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("stateOrProvinceLatitude", new TableInfo.Column("stateOrProvinceLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("stateOrProvinceLongitude", new TableInfo.Column("stateOrProvinceLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("optedInToUserRelationship", new TableInfo.Column("optedInToUserRelationship", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("invitePending", new TableInfo.Column("invitePending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("isFsConsultant", new TableInfo.Column("isFsConsultant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("isRecentContact", new TableInfo.Column("isRecentContact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("isContact", new TableInfo.Column("isContact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("relationshipDescription", new TableInfo.Column("relationshipDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("relationshipPathData", new TableInfo.Column("relationshipPathData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContributor = new HashSet<TableInfo.ForeignKey>(0);
        // Three unique indexes, one per identity column. Each entry lists its column and the order
        // ASC, which is what SQLite reports for an index declared without an order.
        final HashSet<TableInfo.Index> _indicesContributor = new HashSet<TableInfo.Index>(3);
        _indicesContributor.add(new TableInfo.Index("index_contributor_cisUserId", true, Arrays.asList("cisUserId"), Arrays.asList("ASC")));
        _indicesContributor.add(new TableInfo.Index("index_contributor_contributorId", true, Arrays.asList("contributorId"), Arrays.asList("ASC")));
        _indicesContributor.add(new TableInfo.Index("index_contributor_patronId", true, Arrays.asList("patronId"), Arrays.asList("ASC")));
        final TableInfo _infoContributor = new TableInfo("contributor", _columnsContributor, _foreignKeysContributor, _indicesContributor);
        final TableInfo _existingContributor = TableInfo.read(_db, "contributor");
        if (! _infoContributor.equals(_existingContributor)) {
          return new RoomOpenHelper.ValidationResult(false, "contributor(org.welraria.data.persistence.contributor.ContributorEntity).\n"
                  + " Expected:\n" + _infoContributor + "\n"
                  + " Found:\n" + _existingContributor);
        }
        // Here `table` needs no quoting, because it is only a map key and a string, not SQL.
        final HashMap<String, TableInfo.Column> _columnsDateplace = new HashMap<String, TableInfo.Column>(12);
        _columnsDateplace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // artifactId is key position 2, after `id`, matching PRIMARY KEY(`id`, `artifactId`).
        _columnsDateplace.put("artifactId", new TableInfo.Column("artifactId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDateplace.put("table", new TableInfo.Column("table", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDateplace.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDateplace.put("dateNormalizedText", new TableInfo.Column("dateNormalizedText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDateplace.put("dateNonStandardizedText", new TableInfo.Column("dateNonStandardizedText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDateplace.put("placeNormalizedText", new TableInfo.Column("placeNormalizedText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDateplace.put("placeNonStandardizedText", new TableInfo.Column("placeNonStandardizedText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDateplace.put("placeId", new TableInfo.Column("placeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDateplace.put("placeLatitude", new TableInfo.Column("placeLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDateplace.put("placeLongitude", new TableInfo.Column("placeLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDateplace.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDateplace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDateplace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDateplace = new TableInfo("dateplace", _columnsDateplace, _foreignKeysDateplace, _indicesDateplace);
        final TableInfo _existingDateplace = TableInfo.read(_db, "dateplace");
        if (! _infoDateplace.equals(_existingDateplace)) {
          return new RoomOpenHelper.ValidationResult(false, "dateplace(org.welraria.data.persistence.dateplace.DatePlaceEntity).\n"
                  + " Expected:\n" + _infoDateplace + "\n"
                  + " Found:\n" + _existingDateplace);
        }
        // commentId and artifactId take key positions 1 and 2. userId is NOT NULL, because it must
        // always name a contributor.
        final HashMap<String, TableInfo.Column> _columnsComment = new HashMap<String, TableInfo.Column>(8);
        _columnsComment.put("commentId", new TableInfo.Column("commentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("artifactId", new TableInfo.Column("artifactId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("contributorContactName", new TableInfo.Column("contributorContactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComment = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments run: parent table, on-delete action, on-update action, child
        // columns, parent columns. The DDL text writes ON UPDATE before ON DELETE, so read the
        // second argument as the delete rule. Here both rules are NO ACTION.
        _foreignKeysComment.add(new TableInfo.ForeignKey("contributor", "NO ACTION", "NO ACTION", Arrays.asList("userId"), Arrays.asList("cisUserId")));
        final HashSet<TableInfo.Index> _indicesComment = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique.
        _indicesComment.add(new TableInfo.Index("index_comment_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoComment = new TableInfo("comment", _columnsComment, _foreignKeysComment, _indicesComment);
        final TableInfo _existingComment = TableInfo.read(_db, "comment");
        if (! _infoComment.equals(_existingComment)) {
          return new RoomOpenHelper.ValidationResult(false, "comment(org.welraria.data.persistence.comment.CommentEntity).\n"
                  + " Expected:\n" + _infoComment + "\n"
                  + " Found:\n" + _existingComment);
        }
        // Six NOT NULL columns keyed by pid, with no indexes or references.
        final HashMap<String, TableInfo.Column> _columnsHistoryItem = new HashMap<String, TableInfo.Column>(6);
        _columnsHistoryItem.put("pid", new TableInfo.Column("pid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryItem.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryItem.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryItem.put("lifeSpan", new TableInfo.Column("lifeSpan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryItem.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryItem.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryItem = new TableInfo("historyItem", _columnsHistoryItem, _foreignKeysHistoryItem, _indicesHistoryItem);
        final TableInfo _existingHistoryItem = TableInfo.read(_db, "historyItem");
        if (! _infoHistoryItem.equals(_existingHistoryItem)) {
          return new RoomOpenHelper.ValidationResult(false, "historyItem(org.welraria.data.persistence.history.HistoryItemEntity).\n"
                  + " Expected:\n" + _infoHistoryItem + "\n"
                  + " Found:\n" + _existingHistoryItem);
        }
        // languageCode and filterFolderId take key positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsMessageFolder = new HashMap<String, TableInfo.Column>(7);
        _columnsMessageFolder.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageFolder.put("filterFolderId", new TableInfo.Column("filterFolderId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageFolder.put("hasMessages", new TableInfo.Column("hasMessages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageFolder.put("unreadMsgCount", new TableInfo.Column("unreadMsgCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageFolder.put("folderDisplayName", new TableInfo.Column("folderDisplayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageFolder.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageFolder.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageFolder = new TableInfo("messageFolder", _columnsMessageFolder, _foreignKeysMessageFolder, _indicesMessageFolder);
        final TableInfo _existingMessageFolder = TableInfo.read(_db, "messageFolder");
        if (! _infoMessageFolder.equals(_existingMessageFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "messageFolder(org.welraria.data.persistence.messages.MessageFolderEntity).\n"
                  + " Expected:\n" + _infoMessageFolder + "\n"
                  + " Found:\n" + _existingMessageFolder);
        }
        // threadSummaryId has key position 0 because the key is messageId alone; the column still
        // appears in the foreign key and the index.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(7);
        _columnsMessage.put("threadSummaryId", new TableInfo.Column("threadSummaryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("authorId", new TableInfo.Column("authorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(1);
        // CASCADE then CASCADE: the delete rule, then the update rule, matching ON UPDATE CASCADE
        // ON DELETE CASCADE.
        _foreignKeysMessage.add(new TableInfo.ForeignKey("threadSummary", "CASCADE", "CASCADE", Arrays.asList("threadSummaryId"), Arrays.asList("threadId")));
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
        _indicesMessage.add(new TableInfo.Index("index_message_threadSummaryId", false, Arrays.asList("threadSummaryId"), Arrays.asList("ASC")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(org.welraria.data.persistence.messages.MessageEntity).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // attachmentId and messageId make the two-column key, the same pair the reservation
        // cross-reference points at.
        final HashMap<String, TableInfo.Column> _columnsMessageAttachment = new HashMap<String, TableInfo.Column>(6);
        _columnsMessageAttachment.put("attachmentId", new TableInfo.Column("attachmentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("dataType", new TableInfo.Column("dataType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("attachedBy", new TableInfo.Column("attachedBy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("isQueued", new TableInfo.Column("isQueued", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("isAccepted", new TableInfo.Column("isAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageAttachment = new HashSet<TableInfo.ForeignKey>(1);
        // Child and parent columns are both named messageId.
        _foreignKeysMessageAttachment.add(new TableInfo.ForeignKey("message", "CASCADE", "CASCADE", Arrays.asList("messageId"), Arrays.asList("messageId")));
        final HashSet<TableInfo.Index> _indicesMessageAttachment = new HashSet<TableInfo.Index>(1);
        _indicesMessageAttachment.add(new TableInfo.Index("index_messageAttachment_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final TableInfo _infoMessageAttachment = new TableInfo("messageAttachment", _columnsMessageAttachment, _foreignKeysMessageAttachment, _indicesMessageAttachment);
        final TableInfo _existingMessageAttachment = TableInfo.read(_db, "messageAttachment");
        if (! _infoMessageAttachment.equals(_existingMessageAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "messageAttachment(org.welraria.data.persistence.messages.MessageAttachmentEntity).\n"
                  + " Expected:\n" + _infoMessageAttachment + "\n"
                  + " Found:\n" + _existingMessageAttachment);
        }
        // threadId is the only key and the only required text. The two counters, lruTime and
        // syncStatus are also NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsThreadSummary = new HashMap<String, TableInfo.Column>(13);
        _columnsThreadSummary.put("threadId", new TableInfo.Column("threadId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("userThreadState", new TableInfo.Column("userThreadState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("aboutUrl", new TableInfo.Column("aboutUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("msgCount", new TableInfo.Column("msgCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("unreadMsgCount", new TableInfo.Column("unreadMsgCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("folderFilter", new TableInfo.Column("folderFilter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummary.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThreadSummary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThreadSummary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThreadSummary = new TableInfo("threadSummary", _columnsThreadSummary, _foreignKeysThreadSummary, _indicesThreadSummary);
        final TableInfo _existingThreadSummary = TableInfo.read(_db, "threadSummary");
        if (! _infoThreadSummary.equals(_existingThreadSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "threadSummary(org.welraria.data.persistence.messages.ThreadSummaryEntity).\n"
                  + " Expected:\n" + _infoThreadSummary + "\n"
                  + " Found:\n" + _existingThreadSummary);
        }
        // Both columns form the key, and each is also a foreign key.
        final HashMap<String, TableInfo.Column> _columnsThreadSummaryContributor = new HashMap<String, TableInfo.Column>(2);
        _columnsThreadSummaryContributor.put("threadId", new TableInfo.Column("threadId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummaryContributor.put("cisUserId", new TableInfo.Column("cisUserId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys with different rules. The set compares them as whole values, so a
        // change in either rule fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysThreadSummaryContributor = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysThreadSummaryContributor.add(new TableInfo.ForeignKey("threadSummary", "CASCADE", "CASCADE", Arrays.asList("threadId"), Arrays.asList("threadId")));
        _foreignKeysThreadSummaryContributor.add(new TableInfo.ForeignKey("contributor", "NO ACTION", "NO ACTION", Arrays.asList("cisUserId"), Arrays.asList("cisUserId")));
        final HashSet<TableInfo.Index> _indicesThreadSummaryContributor = new HashSet<TableInfo.Index>(2);
        _indicesThreadSummaryContributor.add(new TableInfo.Index("index_threadSummaryContributor_threadId", false, Arrays.asList("threadId"), Arrays.asList("ASC")));
        _indicesThreadSummaryContributor.add(new TableInfo.Index("index_threadSummaryContributor_cisUserId", false, Arrays.asList("cisUserId"), Arrays.asList("ASC")));
        final TableInfo _infoThreadSummaryContributor = new TableInfo("threadSummaryContributor", _columnsThreadSummaryContributor, _foreignKeysThreadSummaryContributor, _indicesThreadSummaryContributor);
        final TableInfo _existingThreadSummaryContributor = TableInfo.read(_db, "threadSummaryContributor");
        if (! _infoThreadSummaryContributor.equals(_existingThreadSummaryContributor)) {
          return new RoomOpenHelper.ValidationResult(false, "threadSummaryContributor(org.welraria.data.persistence.messages.ThreadSummaryContributorEntity).\n"
                  + " Expected:\n" + _infoThreadSummaryContributor + "\n"
                  + " Found:\n" + _existingThreadSummaryContributor);
        }
        // artifactId comes before `id` in the key, at positions 1 then 2, the reverse of
        // dateplace, where `id` comes first.
        final HashMap<String, TableInfo.Column> _columnsTopicTag = new HashMap<String, TableInfo.Column>(6);
        _columnsTopicTag.put("artifactId", new TableInfo.Column("artifactId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTag.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTag.put("useCount", new TableInfo.Column("useCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTag.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTag.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopicTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopicTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopicTag = new TableInfo("topictag", _columnsTopicTag, _foreignKeysTopicTag, _indicesTopicTag);
        final TableInfo _existingTopicTag = TableInfo.read(_db, "topictag");
        if (! _infoTopicTag.equals(_existingTopicTag)) {
          return new RoomOpenHelper.ValidationResult(false, "topictag(org.welraria.data.persistence.memories.topictags.TopicTagEntity).\n"
                  + " Expected:\n" + _infoTopicTag + "\n"
                  + " Found:\n" + _existingTopicTag);
        }
        // `_id` is listed last but holds key position 1. rootPid and the flags are at position 0.
        final HashMap<String, TableInfo.Column> _columnsFanChart = new HashMap<String, TableInfo.Column>(8);
        _columnsFanChart.put("rootPid", new TableInfo.Column("rootPid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChart.put("numGenerations", new TableInfo.Column("numGenerations", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChart.put("includeCountries", new TableInfo.Column("includeCountries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChart.put("includeRecordHints", new TableInfo.Column("includeRecordHints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChart.put("includeTempleStatus", new TableInfo.Column("includeTempleStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChart.put("includePossibleDuplicates", new TableInfo.Column("includePossibleDuplicates", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChart.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChart.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFanChart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFanChart = new HashSet<TableInfo.Index>(2);
        // For a composite index the column list is ordered, so the six names must follow the DDL
        // order exactly, each with ASC.
        _indicesFanChart.add(new TableInfo.Index("index_fanChart_rootPid_numGenerations_includeCountries_includeRecordHints_includeTempleStatus_includePossibleDuplicates", true, Arrays.asList("rootPid", "numGenerations", "includeCountries", "includeRecordHints", "includeTempleStatus", "includePossibleDuplicates"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        _indicesFanChart.add(new TableInfo.Index("index_fanChart_rootPid", false, Arrays.asList("rootPid"), Arrays.asList("ASC")));
        final TableInfo _infoFanChart = new TableInfo("fanChart", _columnsFanChart, _foreignKeysFanChart, _indicesFanChart);
        final TableInfo _existingFanChart = TableInfo.read(_db, "fanChart");
        if (! _infoFanChart.equals(_existingFanChart)) {
          return new RoomOpenHelper.ValidationResult(false, "fanChart(org.welraria.data.persistence.pedigree.FanChartEntity).\n"
                  + " Expected:\n" + _infoFanChart + "\n"
                  + " Found:\n" + _existingFanChart);
        }
        // Twenty columns, with text id as the key. nameOrder, nameSeparator and gender are the
        // required text fields.
        final HashMap<String, TableInfo.Column> _columnsFanChartPerson = new HashMap<String, TableInfo.Column>(20);
        _columnsFanChartPerson.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("givenNames", new TableInfo.Column("givenNames", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("surname", new TableInfo.Column("surname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("nameOrder", new TableInfo.Column("nameOrder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("nameSeparator", new TableInfo.Column("nameSeparator", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("lifespan", new TableInfo.Column("lifespan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("living", new TableInfo.Column("living", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("readOnly", new TableInfo.Column("readOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("portraitUrl", new TableInfo.Column("portraitUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("birthCountry", new TableInfo.Column("birthCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("templeStatus", new TableInfo.Column("templeStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("hasHints", new TableInfo.Column("hasHints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("possibleDuplicates", new TableInfo.Column("possibleDuplicates", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("sourcesCount", new TableInfo.Column("sourcesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("photosCount", new TableInfo.Column("photosCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("storiesCount", new TableInfo.Column("storiesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("researchSuggestionCount", new TableInfo.Column("researchSuggestionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFanChartPerson.put("dataProblemCount", new TableInfo.Column("dataProblemCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFanChartPerson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFanChartPerson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFanChartPerson = new TableInfo("fanChartPerson", _columnsFanChartPerson, _foreignKeysFanChartPerson, _indicesFanChartPerson);
        final TableInfo _existingFanChartPerson = TableInfo.read(_db, "fanChartPerson");
        if (! _infoFanChartPerson.equals(_existingFanChartPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "fanChartPerson(org.welraria.data.persistence.person.PersonEntity).\n"
                  + " Expected:\n" + _infoFanChartPerson + "\n"
                  + " Found:\n" + _existingFanChartPerson);
        }
        // The three key columns take positions 1, 2 and 3 in the order chartId, personId,
        // position.
        final HashMap<String, TableInfo.Column> _columnsChartPersonCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsChartPersonCrossRef.put("chartId", new TableInfo.Column("chartId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChartPersonCrossRef.put("personId", new TableInfo.Column("personId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChartPersonCrossRef.put("position", new TableInfo.Column("position", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChartPersonCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        // Both references use NO ACTION for delete and for update.
        _foreignKeysChartPersonCrossRef.add(new TableInfo.ForeignKey("fanChart", "NO ACTION", "NO ACTION", Arrays.asList("chartId"), Arrays.asList("_id")));
        _foreignKeysChartPersonCrossRef.add(new TableInfo.ForeignKey("fanChartPerson", "NO ACTION", "NO ACTION", Arrays.asList("personId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChartPersonCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesChartPersonCrossRef.add(new TableInfo.Index("index_chartPersonCrossRef_personId", false, Arrays.asList("personId"), Arrays.asList("ASC")));
        _indicesChartPersonCrossRef.add(new TableInfo.Index("index_chartPersonCrossRef_chartId", false, Arrays.asList("chartId"), Arrays.asList("ASC")));
        final TableInfo _infoChartPersonCrossRef = new TableInfo("chartPersonCrossRef", _columnsChartPersonCrossRef, _foreignKeysChartPersonCrossRef, _indicesChartPersonCrossRef);
        final TableInfo _existingChartPersonCrossRef = TableInfo.read(_db, "chartPersonCrossRef");
        if (! _infoChartPersonCrossRef.equals(_existingChartPersonCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "chartPersonCrossRef(org.welraria.data.persistence.pedigree.ChartPersonsCrossRefEntity).\n"
                  + " Expected:\n" + _infoChartPersonCrossRef + "\n"
                  + " Found:\n" + _existingChartPersonCrossRef);
        }
        // Thirty-four columns, matching the DDL. Only the nine flags-and-type columns at the top,
        // createdTime and `_id` are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsOrdinance = new HashMap<String, TableInfo.Column>(34);
        _columnsOrdinance.put("ordinanceType", new TableInfo.Column("ordinanceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("reservable", new TableInfo.Column("reservable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("unReservable", new TableInfo.Column("unReservable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("printable", new TableInfo.Column("printable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("shareable", new TableInfo.Column("shareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("familyGroupShareable", new TableInfo.Column("familyGroupShareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("unShareable", new TableInfo.Column("unShareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("transferable", new TableInfo.Column("transferable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("personId", new TableInfo.Column("personId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("spouseId", new TableInfo.Column("spouseId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("parent1Id", new TableInfo.Column("parent1Id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("parent2Id", new TableInfo.Column("parent2Id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("ownerId", new TableInfo.Column("ownerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("ownerContactName", new TableInfo.Column("ownerContactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("reservationDisplayDate", new TableInfo.Column("reservationDisplayDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("reserveTime", new TableInfo.Column("reserveTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("expirationTime", new TableInfo.Column("expirationTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("expirationDisplayDate", new TableInfo.Column("expirationDisplayDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("sharedWithTempleTime", new TableInfo.Column("sharedWithTempleTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("sharedWithTempleDisplayDate", new TableInfo.Column("sharedWithTempleDisplayDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("ownerId_2", new TableInfo.Column("ownerId_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("ownerContactName_2", new TableInfo.Column("ownerContactName_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("reservationDisplayDate_2", new TableInfo.Column("reservationDisplayDate_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("reserveTime_2", new TableInfo.Column("reserveTime_2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("expirationTime_2", new TableInfo.Column("expirationTime_2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("expirationDisplayDate_2", new TableInfo.Column("expirationDisplayDate_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("sharedWithTempleTime_2", new TableInfo.Column("sharedWithTempleTime_2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("sharedWithTempleDisplayDate_2", new TableInfo.Column("sharedWithTempleDisplayDate_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("templeDisplayPlace", new TableInfo.Column("templeDisplayPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("templeDisplayDate", new TableInfo.Column("templeDisplayDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinance.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // `_id` is the sole key column even though it is declared after thirty-three other
        // columns.
        _columnsOrdinance.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrdinance = new HashSet<TableInfo.ForeignKey>(1);
        // Delete rule CASCADE, update rule NO ACTION, matching ON UPDATE NO ACTION ON DELETE
        // CASCADE in the DDL.
        _foreignKeysOrdinance.add(new TableInfo.ForeignKey("ordinanceList", "CASCADE", "NO ACTION", Arrays.asList("personId"), Arrays.asList("personId")));
        // Four non-unique indexes. Only personId is also a foreign key; the other three are lookup
        // indexes with no reference behind them.
        final HashSet<TableInfo.Index> _indicesOrdinance = new HashSet<TableInfo.Index>(4);
        _indicesOrdinance.add(new TableInfo.Index("index_ordinance_personId", false, Arrays.asList("personId"), Arrays.asList("ASC")));
        _indicesOrdinance.add(new TableInfo.Index("index_ordinance_spouseId", false, Arrays.asList("spouseId"), Arrays.asList("ASC")));
        _indicesOrdinance.add(new TableInfo.Index("index_ordinance_parent1Id", false, Arrays.asList("parent1Id"), Arrays.asList("ASC")));
        _indicesOrdinance.add(new TableInfo.Index("index_ordinance_parent2Id", false, Arrays.asList("parent2Id"), Arrays.asList("ASC")));
        final TableInfo _infoOrdinance = new TableInfo("ordinance", _columnsOrdinance, _foreignKeysOrdinance, _indicesOrdinance);
        final TableInfo _existingOrdinance = TableInfo.read(_db, "ordinance");
        if (! _infoOrdinance.equals(_existingOrdinance)) {
          return new RoomOpenHelper.ValidationResult(false, "ordinance(org.welraria.data.persistence.temple.OrdinanceEntity).\n"
                  + " Expected:\n" + _infoOrdinance + "\n"
                  + " Found:\n" + _existingOrdinance);
        }
        // ordinanceId is required and not part of the key; `_id` is the key.
        final HashMap<String, TableInfo.Column> _columnsOrdinanceStatusReason = new HashMap<String, TableInfo.Column>(3);
        _columnsOrdinanceStatusReason.put("ordinanceId", new TableInfo.Column("ordinanceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinanceStatusReason.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinanceStatusReason.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrdinanceStatusReason = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade on delete from ordinance by `_id`, no action on update.
        _foreignKeysOrdinanceStatusReason.add(new TableInfo.ForeignKey("ordinance", "CASCADE", "NO ACTION", Arrays.asList("ordinanceId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesOrdinanceStatusReason = new HashSet<TableInfo.Index>(1);
        _indicesOrdinanceStatusReason.add(new TableInfo.Index("index_ordinanceStatusReason_ordinanceId", false, Arrays.asList("ordinanceId"), Arrays.asList("ASC")));
        final TableInfo _infoOrdinanceStatusReason = new TableInfo("ordinanceStatusReason", _columnsOrdinanceStatusReason, _foreignKeysOrdinanceStatusReason, _indicesOrdinanceStatusReason);
        final TableInfo _existingOrdinanceStatusReason = TableInfo.read(_db, "ordinanceStatusReason");
        if (! _infoOrdinanceStatusReason.equals(_existingOrdinanceStatusReason)) {
          return new RoomOpenHelper.ValidationResult(false, "ordinanceStatusReason(org.welraria.data.persistence.temple.OrdinanceDisplayStatusReasonEntity).\n"
                  + " Expected:\n" + _infoOrdinanceStatusReason + "\n"
                  + " Found:\n" + _existingOrdinanceStatusReason);
        }
        // personId is both key column 1 and the foreign key to fanChartPerson.
        final HashMap<String, TableInfo.Column> _columnsOrdinanceList = new HashMap<String, TableInfo.Column>(4);
        _columnsOrdinanceList.put("personId", new TableInfo.Column("personId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinanceList.put("rollupStatus", new TableInfo.Column("rollupStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinanceList.put("assignmentType", new TableInfo.Column("assignmentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinanceList.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrdinanceList = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade on delete from fanChartPerson(id), no action on update.
        _foreignKeysOrdinanceList.add(new TableInfo.ForeignKey("fanChartPerson", "CASCADE", "NO ACTION", Arrays.asList("personId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOrdinanceList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrdinanceList = new TableInfo("ordinanceList", _columnsOrdinanceList, _foreignKeysOrdinanceList, _indicesOrdinanceList);
        final TableInfo _existingOrdinanceList = TableInfo.read(_db, "ordinanceList");
        if (! _infoOrdinanceList.equals(_existingOrdinanceList)) {
          return new RoomOpenHelper.ValidationResult(false, "ordinanceList(org.welraria.data.persistence.temple.OrdinanceListMetaDataEntity).\n"
                  + " Expected:\n" + _infoOrdinanceList + "\n"
                  + " Found:\n" + _existingOrdinanceList);
        }
        // Twenty-three columns. Only id, type and lruTime are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsHistoryCenters = new HashMap<String, TableInfo.Column>(23);
        _columnsHistoryCenters.put("addressFormatted", new TableInfo.Column("addressFormatted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The declared type string must read REAL to match `id` REAL NOT NULL in the DDL.
        _columnsHistoryCenters.put("id", new TableInfo.Column("id", "REAL", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("distance", new TableInfo.Column("distance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centeraddress_city", new TableInfo.Column("centeraddress_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centeraddress_country", new TableInfo.Column("centeraddress_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centeraddress_countryCode", new TableInfo.Column("centeraddress_countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centeraddress_countryCode2", new TableInfo.Column("centeraddress_countryCode2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centeraddress_county", new TableInfo.Column("centeraddress_county", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centeraddress_neighborhood", new TableInfo.Column("centeraddress_neighborhood", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centeraddress_state", new TableInfo.Column("centeraddress_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centeraddress_stateCode", new TableInfo.Column("centeraddress_stateCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centeraddress_street", new TableInfo.Column("centeraddress_street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centeraddress_street2", new TableInfo.Column("centeraddress_street2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centeraddress_zip", new TableInfo.Column("centeraddress_zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centerproperties_description", new TableInfo.Column("centerproperties_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centerproperties_hours", new TableInfo.Column("centerproperties_hours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centerproperties_url", new TableInfo.Column("centerproperties_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("centerproperties_extent", new TableInfo.Column("centerproperties_extent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryCenters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryCenters = new HashSet<TableInfo.Index>(1);
        _indicesHistoryCenters.add(new TableInfo.Index("index_history_centers_distance", false, Arrays.asList("distance"), Arrays.asList("ASC")));
        final TableInfo _infoHistoryCenters = new TableInfo("history_centers", _columnsHistoryCenters, _foreignKeysHistoryCenters, _indicesHistoryCenters);
        final TableInfo _existingHistoryCenters = TableInfo.read(_db, "history_centers");
        if (! _infoHistoryCenters.equals(_existingHistoryCenters)) {
          return new RoomOpenHelper.ValidationResult(false, "history_centers(org.welraria.data.persistence.centers.FamilyHistoryCenterEntity).\n"
                  + " Expected:\n" + _infoHistoryCenters + "\n"
                  + " Found:\n" + _existingHistoryCenters);
        }
        // Same expected layout as fanChart, checked against the pedigree table and its own two
        // indexes.
        final HashMap<String, TableInfo.Column> _columnsPedigree = new HashMap<String, TableInfo.Column>(8);
        _columnsPedigree.put("rootPid", new TableInfo.Column("rootPid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigree.put("numGenerations", new TableInfo.Column("numGenerations", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigree.put("includeCountries", new TableInfo.Column("includeCountries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigree.put("includeRecordHints", new TableInfo.Column("includeRecordHints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigree.put("includeTempleStatus", new TableInfo.Column("includeTempleStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigree.put("includePossibleDuplicates", new TableInfo.Column("includePossibleDuplicates", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigree.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigree.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedigree = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPedigree = new HashSet<TableInfo.Index>(2);
        // Unique over the six request columns in DDL order.
        _indicesPedigree.add(new TableInfo.Index("index_pedigree_rootPid_numGenerations_includeCountries_includeRecordHints_includeTempleStatus_includePossibleDuplicates", true, Arrays.asList("rootPid", "numGenerations", "includeCountries", "includeRecordHints", "includeTempleStatus", "includePossibleDuplicates"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        _indicesPedigree.add(new TableInfo.Index("index_pedigree_rootPid", false, Arrays.asList("rootPid"), Arrays.asList("ASC")));
        final TableInfo _infoPedigree = new TableInfo("pedigree", _columnsPedigree, _foreignKeysPedigree, _indicesPedigree);
        final TableInfo _existingPedigree = TableInfo.read(_db, "pedigree");
        if (! _infoPedigree.equals(_existingPedigree)) {
          return new RoomOpenHelper.ValidationResult(false, "pedigree(org.welraria.data.persistence.pedigree.PedigreeEntity).\n"
                  + " Expected:\n" + _infoPedigree + "\n"
                  + " Found:\n" + _existingPedigree);
        }
        // position is expected as TEXT here, as in chartPersonCrossRef.
        final HashMap<String, TableInfo.Column> _columnsPedigreePersonCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsPedigreePersonCrossRef.put("pedigreeId", new TableInfo.Column("pedigreeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigreePersonCrossRef.put("personId", new TableInfo.Column("personId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigreePersonCrossRef.put("position", new TableInfo.Column("position", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedigreePersonCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPedigreePersonCrossRef.add(new TableInfo.ForeignKey("pedigree", "NO ACTION", "NO ACTION", Arrays.asList("pedigreeId"), Arrays.asList("_id")));
        _foreignKeysPedigreePersonCrossRef.add(new TableInfo.ForeignKey("fanChartPerson", "NO ACTION", "NO ACTION", Arrays.asList("personId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPedigreePersonCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesPedigreePersonCrossRef.add(new TableInfo.Index("index_pedigreePersonCrossRef_personId", false, Arrays.asList("personId"), Arrays.asList("ASC")));
        _indicesPedigreePersonCrossRef.add(new TableInfo.Index("index_pedigreePersonCrossRef_pedigreeId", false, Arrays.asList("pedigreeId"), Arrays.asList("ASC")));
        final TableInfo _infoPedigreePersonCrossRef = new TableInfo("pedigreePersonCrossRef", _columnsPedigreePersonCrossRef, _foreignKeysPedigreePersonCrossRef, _indicesPedigreePersonCrossRef);
        final TableInfo _existingPedigreePersonCrossRef = TableInfo.read(_db, "pedigreePersonCrossRef");
        if (! _infoPedigreePersonCrossRef.equals(_existingPedigreePersonCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "pedigreePersonCrossRef(org.welraria.data.persistence.pedigree.PedigreePersonsCrossRefEntity).\n"
                  + " Expected:\n" + _infoPedigreePersonCrossRef + "\n"
                  + " Found:\n" + _existingPedigreePersonCrossRef);
        }
        // parent1Id and parent2Id are required text columns, and `_id` is the key.
        final HashMap<String, TableInfo.Column> _columnsPedigreeExpansion = new HashMap<String, TableInfo.Column>(8);
        _columnsPedigreeExpansion.put("parent1Id", new TableInfo.Column("parent1Id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigreeExpansion.put("parent2Id", new TableInfo.Column("parent2Id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigreeExpansion.put("includeCountries", new TableInfo.Column("includeCountries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigreeExpansion.put("includeRecordHints", new TableInfo.Column("includeRecordHints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigreeExpansion.put("includeTempleStatus", new TableInfo.Column("includeTempleStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigreeExpansion.put("includePossibleDuplicates", new TableInfo.Column("includePossibleDuplicates", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigreeExpansion.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigreeExpansion.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedigreeExpansion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPedigreeExpansion = new HashSet<TableInfo.Index>(2);
        _indicesPedigreeExpansion.add(new TableInfo.Index("index_pedigreeExpansion_parent1Id_parent2Id_includeCountries_includeRecordHints_includeTempleStatus_includePossibleDuplicates", true, Arrays.asList("parent1Id", "parent2Id", "includeCountries", "includeRecordHints", "includeTempleStatus", "includePossibleDuplicates"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        // An index over two columns lists two ASC orders, one per column.
        _indicesPedigreeExpansion.add(new TableInfo.Index("index_pedigreeExpansion_parent1Id_parent2Id", false, Arrays.asList("parent1Id", "parent2Id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPedigreeExpansion = new TableInfo("pedigreeExpansion", _columnsPedigreeExpansion, _foreignKeysPedigreeExpansion, _indicesPedigreeExpansion);
        final TableInfo _existingPedigreeExpansion = TableInfo.read(_db, "pedigreeExpansion");
        if (! _infoPedigreeExpansion.equals(_existingPedigreeExpansion)) {
          return new RoomOpenHelper.ValidationResult(false, "pedigreeExpansion(org.welraria.data.persistence.pedigree.PedigreeExpansionEntity).\n"
                  + " Expected:\n" + _infoPedigreeExpansion + "\n"
                  + " Found:\n" + _existingPedigreeExpansion);
        }
        // Three-column key on pedigreeExpansionId, personId and position.
        final HashMap<String, TableInfo.Column> _columnsPedigreeExpansionPersonCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsPedigreeExpansionPersonCrossRef.put("pedigreeExpansionId", new TableInfo.Column("pedigreeExpansionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigreeExpansionPersonCrossRef.put("personId", new TableInfo.Column("personId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER here, where the two sibling cross-reference checks expect TEXT for position.
        _columnsPedigreeExpansionPersonCrossRef.put("position", new TableInfo.Column("position", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedigreeExpansionPersonCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPedigreeExpansionPersonCrossRef.add(new TableInfo.ForeignKey("pedigreeExpansion", "NO ACTION", "NO ACTION", Arrays.asList("pedigreeExpansionId"), Arrays.asList("_id")));
        _foreignKeysPedigreeExpansionPersonCrossRef.add(new TableInfo.ForeignKey("fanChartPerson", "NO ACTION", "NO ACTION", Arrays.asList("personId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPedigreeExpansionPersonCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesPedigreeExpansionPersonCrossRef.add(new TableInfo.Index("index_pedigreeExpansionPersonCrossRef_personId", false, Arrays.asList("personId"), Arrays.asList("ASC")));
        _indicesPedigreeExpansionPersonCrossRef.add(new TableInfo.Index("index_pedigreeExpansionPersonCrossRef_pedigreeExpansionId", false, Arrays.asList("pedigreeExpansionId"), Arrays.asList("ASC")));
        final TableInfo _infoPedigreeExpansionPersonCrossRef = new TableInfo("pedigreeExpansionPersonCrossRef", _columnsPedigreeExpansionPersonCrossRef, _foreignKeysPedigreeExpansionPersonCrossRef, _indicesPedigreeExpansionPersonCrossRef);
        final TableInfo _existingPedigreeExpansionPersonCrossRef = TableInfo.read(_db, "pedigreeExpansionPersonCrossRef");
        if (! _infoPedigreeExpansionPersonCrossRef.equals(_existingPedigreeExpansionPersonCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "pedigreeExpansionPersonCrossRef(org.welraria.data.persistence.pedigree.PedigreeExpansionPersonsCrossRefEntity).\n"
                  + " Expected:\n" + _infoPedigreeExpansionPersonCrossRef + "\n"
                  + " Found:\n" + _existingPedigreeExpansionPersonCrossRef);
        }
        // Three columns, only two of them in the key.
        final HashMap<String, TableInfo.Column> _columnsReservationAttachmentCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsReservationAttachmentCrossRef.put("attachmentId", new TableInfo.Column("attachmentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // messageId has key position 0: it belongs to the foreign key and the first index but not
        // to the primary key, which is attachmentId then reservationId.
        _columnsReservationAttachmentCrossRef.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationAttachmentCrossRef.put("reservationId", new TableInfo.Column("reservationId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReservationAttachmentCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        // A two-column reference lists child and parent columns in matching order, so attachmentId
        // pairs with attachmentId and messageId with messageId.
        _foreignKeysReservationAttachmentCrossRef.add(new TableInfo.ForeignKey("messageAttachment", "CASCADE", "CASCADE", Arrays.asList("attachmentId", "messageId"), Arrays.asList("attachmentId", "messageId")));
        _foreignKeysReservationAttachmentCrossRef.add(new TableInfo.ForeignKey("reservationCard", "CASCADE", "CASCADE", Arrays.asList("reservationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesReservationAttachmentCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesReservationAttachmentCrossRef.add(new TableInfo.Index("index_reservationAttachmentCrossRef_attachmentId_messageId", false, Arrays.asList("attachmentId", "messageId"), Arrays.asList("ASC", "ASC")));
        _indicesReservationAttachmentCrossRef.add(new TableInfo.Index("index_reservationAttachmentCrossRef_reservationId", false, Arrays.asList("reservationId"), Arrays.asList("ASC")));
        final TableInfo _infoReservationAttachmentCrossRef = new TableInfo("reservationAttachmentCrossRef", _columnsReservationAttachmentCrossRef, _foreignKeysReservationAttachmentCrossRef, _indicesReservationAttachmentCrossRef);
        final TableInfo _existingReservationAttachmentCrossRef = TableInfo.read(_db, "reservationAttachmentCrossRef");
        if (! _infoReservationAttachmentCrossRef.equals(_existingReservationAttachmentCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "reservationAttachmentCrossRef(org.welraria.data.persistence.temple.ReservationAttachmentCrossRef).\n"
                  + " Expected:\n" + _infoReservationAttachmentCrossRef + "\n"
                  + " Found:\n" + _existingReservationAttachmentCrossRef);
        }
        // Twenty columns keyed by id. The permission flags and three time columns are NOT NULL,
        // while the relation ids and date texts are nullable.
        final HashMap<String, TableInfo.Column> _columnsReservationCard = new HashMap<String, TableInfo.Column>(20);
        _columnsReservationCard.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("cardType", new TableInfo.Column("cardType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("rollupStatus", new TableInfo.Column("rollupStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("personId", new TableInfo.Column("personId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("parent1Id", new TableInfo.Column("parent1Id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("parent2Id", new TableInfo.Column("parent2Id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("spouseId", new TableInfo.Column("spouseId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("assignmentType", new TableInfo.Column("assignmentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("printable", new TableInfo.Column("printable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("reservable", new TableInfo.Column("reservable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("unReservable", new TableInfo.Column("unReservable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("shareable", new TableInfo.Column("shareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("familyGroupShareable", new TableInfo.Column("familyGroupShareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("unShareable", new TableInfo.Column("unShareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("transferable", new TableInfo.Column("transferable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("reserveDate", new TableInfo.Column("reserveDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("reserveTime", new TableInfo.Column("reserveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("expirationTime", new TableInfo.Column("expirationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationCard.put("sharedWithTempleTime", new TableInfo.Column("sharedWithTempleTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReservationCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReservationCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReservationCard = new TableInfo("reservationCard", _columnsReservationCard, _foreignKeysReservationCard, _indicesReservationCard);
        final TableInfo _existingReservationCard = TableInfo.read(_db, "reservationCard");
        if (! _infoReservationCard.equals(_existingReservationCard)) {
          return new RoomOpenHelper.ValidationResult(false, "reservationCard(org.welraria.data.persistence.temple.ReservationCardEntity).\n"
                  + " Expected:\n" + _infoReservationCard + "\n"
                  + " Found:\n" + _existingReservationCard);
        }
        // cardId and ordinanceId take key positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsCardOrdinanceCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsCardOrdinanceCrossRef.put("cardId", new TableInfo.Column("cardId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardOrdinanceCrossRef.put("ordinanceId", new TableInfo.Column("ordinanceId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // A single foreign key, for ordinanceId; cardId appears in the indexes below but not here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardOrdinanceCrossRef = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCardOrdinanceCrossRef.add(new TableInfo.ForeignKey("ordinance", "CASCADE", "CASCADE", Arrays.asList("ordinanceId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesCardOrdinanceCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesCardOrdinanceCrossRef.add(new TableInfo.Index("index_cardOrdinanceCrossRef_cardId", false, Arrays.asList("cardId"), Arrays.asList("ASC")));
        _indicesCardOrdinanceCrossRef.add(new TableInfo.Index("index_cardOrdinanceCrossRef_ordinanceId", false, Arrays.asList("ordinanceId"), Arrays.asList("ASC")));
        final TableInfo _infoCardOrdinanceCrossRef = new TableInfo("cardOrdinanceCrossRef", _columnsCardOrdinanceCrossRef, _foreignKeysCardOrdinanceCrossRef, _indicesCardOrdinanceCrossRef);
        final TableInfo _existingCardOrdinanceCrossRef = TableInfo.read(_db, "cardOrdinanceCrossRef");
        if (! _infoCardOrdinanceCrossRef.equals(_existingCardOrdinanceCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "cardOrdinanceCrossRef(org.welraria.data.persistence.temple.ReservationCardOrdinanceCrossRef).\n"
                  + " Expected:\n" + _infoCardOrdinanceCrossRef + "\n"
                  + " Found:\n" + _existingCardOrdinanceCrossRef);
        }
        // Three required text columns, lruTime and the auto-increment key, with no indexes.
        final HashMap<String, TableInfo.Column> _columnsFaqs = new HashMap<String, TableInfo.Column>(5);
        _columnsFaqs.put("question", new TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqs.put("answer", new TableInfo.Column("answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqs.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqs.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaqs.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaqs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaqs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaqs = new TableInfo("faqs", _columnsFaqs, _foreignKeysFaqs, _indicesFaqs);
        final TableInfo _existingFaqs = TableInfo.read(_db, "faqs");
        if (! _infoFaqs.equals(_existingFaqs)) {
          return new RoomOpenHelper.ValidationResult(false, "faqs(org.welraria.data.persistence.faq.FaqEntity).\n"
                  + " Expected:\n" + _infoFaqs + "\n"
                  + " Found:\n" + _existingFaqs);
        }
        // Eleven columns, most of them nullable; `_id` is the key.
        final HashMap<String, TableInfo.Column> _columnsTaggedPerson = new HashMap<String, TableInfo.Column>(11);
        _columnsTaggedPerson.put("personaId", new TableInfo.Column("personaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaggedPerson.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaggedPerson.put("lifespan", new TableInfo.Column("lifespan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaggedPerson.put("legacyPersonId", new TableInfo.Column("legacyPersonId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaggedPerson.put("contributorPatronId", new TableInfo.Column("contributorPatronId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaggedPerson.put("contributorCisUserId", new TableInfo.Column("contributorCisUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaggedPerson.put("editableByCaller", new TableInfo.Column("editableByCaller", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaggedPerson.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaggedPerson.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaggedPerson.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaggedPerson.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaggedPerson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaggedPerson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaggedPerson = new TableInfo("tagged_person", _columnsTaggedPerson, _foreignKeysTaggedPerson, _indicesTaggedPerson);
        final TableInfo _existingTaggedPerson = TableInfo.read(_db, "tagged_person");
        if (! _infoTaggedPerson.equals(_existingTaggedPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "tagged_person(org.welraria.data.persistence.memories.utility.TaggedPersonEntity).\n"
                  + " Expected:\n" + _infoTaggedPerson + "\n"
                  + " Found:\n" + _existingTaggedPerson);
        }
        // Twenty-one columns and no references or indexes; `_id` is the key.
        final HashMap<String, TableInfo.Column> _columnsMemoryTag = new HashMap<String, TableInfo.Column>(21);
        _columnsMemoryTag.put("memoryId", new TableInfo.Column("memoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("localTagId", new TableInfo.Column("localTagId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("width", new TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("isSoftTag", new TableInfo.Column("isSoftTag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("isDeletableByCaller", new TableInfo.Column("isDeletableByCaller", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("isEditableByCaller", new TableInfo.Column("isEditableByCaller", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("localPersonId", new TableInfo.Column("localPersonId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("personaId", new TableInfo.Column("personaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("contributorPatronId", new TableInfo.Column("contributorPatronId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("contributorCisUserId", new TableInfo.Column("contributorCisUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("attemptCount", new TableInfo.Column("attemptCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("lastAttempt", new TableInfo.Column("lastAttempt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoryTag.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemoryTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemoryTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemoryTag = new TableInfo("memory_tag", _columnsMemoryTag, _foreignKeysMemoryTag, _indicesMemoryTag);
        final TableInfo _existingMemoryTag = TableInfo.read(_db, "memory_tag");
        if (! _infoMemoryTag.equals(_existingMemoryTag)) {
          return new RoomOpenHelper.ValidationResult(false, "memory_tag(org.welraria.data.persistence.memories.utility.MemoryTagEntity).\n"
                  + " Expected:\n" + _infoMemoryTag + "\n"
                  + " Found:\n" + _existingMemoryTag);
        }
        // noteId and relationshipId take key positions 1 and 2. The attribution_ columns are
        // expected as nullable text.
        final HashMap<String, TableInfo.Column> _columnsRelationshipNote = new HashMap<String, TableInfo.Column>(10);
        _columnsRelationshipNote.put("noteId", new TableInfo.Column("noteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipNote.put("relationshipId", new TableInfo.Column("relationshipId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipNote.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipNote.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipNote.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipNote.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipNote.put("attribution_modified", new TableInfo.Column("attribution_modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipNote.put("attribution_changeMessage", new TableInfo.Column("attribution_changeMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipNote.put("attribution_contributorResourceId", new TableInfo.Column("attribution_contributorResourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationshipNote.put("attribution_attributionId", new TableInfo.Column("attribution_attributionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelationshipNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelationshipNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelationshipNote = new TableInfo("relationshipNote", _columnsRelationshipNote, _foreignKeysRelationshipNote, _indicesRelationshipNote);
        final TableInfo _existingRelationshipNote = TableInfo.read(_db, "relationshipNote");
        if (! _infoRelationshipNote.equals(_existingRelationshipNote)) {
          return new RoomOpenHelper.ValidationResult(false, "relationshipNote(org.welraria.data.persistence.relationshipnote.RelationshipNoteEntity).\n"
                  + " Expected:\n" + _infoRelationshipNote + "\n"
                  + " Found:\n" + _existingRelationshipNote);
        }
        // Forty-eight columns, with `_id` as key column 1 and no indexes or foreign keys on the
        // table itself.
        final HashMap<String, TableInfo.Column> _columnsArtifact = new HashMap<String, TableInfo.Column>(48);
        _columnsArtifact.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("artifactId", new TableInfo.Column("artifactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("apid", new TableInfo.Column("apid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("iconApid", new TableInfo.Column("iconApid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("deepZoomLiteUrl", new TableInfo.Column("deepZoomLiteUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("thumbIconUrl", new TableInfo.Column("thumbIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("thumbMobileUrl", new TableInfo.Column("thumbMobileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("thumbTabletUrl", new TableInfo.Column("thumbTabletUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("thumbSquareUrl", new TableInfo.Column("thumbSquareUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("editableByCaller", new TableInfo.Column("editableByCaller", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("contributorPatronId", new TableInfo.Column("contributorPatronId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("contentCategory", new TableInfo.Column("contentCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("contentCategories", new TableInfo.Column("contentCategories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("uploadState", new TableInfo.Column("uploadState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("uploadDate", new TableInfo.Column("uploadDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("iconLocalId", new TableInfo.Column("iconLocalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("parentArtifactLocalId", new TableInfo.Column("parentArtifactLocalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("associatedArtifactCount", new TableInfo.Column("associatedArtifactCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("tombstoneId", new TableInfo.Column("tombstoneId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("deletionDate", new TableInfo.Column("deletionDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("visibility", new TableInfo.Column("visibility", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("screeningState", new TableInfo.Column("screeningState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("uploaderName", new TableInfo.Column("uploaderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("uploaderCisId", new TableInfo.Column("uploaderCisId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("originalFileName", new TableInfo.Column("originalFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("attempts", new TableInfo.Column("attempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("lastAttempt", new TableInfo.Column("lastAttempt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("pidToTag", new TableInfo.Column("pidToTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("serverAlbumId", new TableInfo.Column("serverAlbumId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("isStory", new TableInfo.Column("isStory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("isSource", new TableInfo.Column("isSource", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("isPortrait", new TableInfo.Column("isPortrait", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifact.put("attachToArtifact", new TableInfo.Column("attachToArtifact", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtifact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArtifact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArtifact = new TableInfo("artifact", _columnsArtifact, _foreignKeysArtifact, _indicesArtifact);
        final TableInfo _existingArtifact = TableInfo.read(_db, "artifact");
        if (! _infoArtifact.equals(_existingArtifact)) {
          return new RoomOpenHelper.ValidationResult(false, "artifact(org.welraria.data.persistence.artifact.ArtifactEntity).\n"
                  + " Expected:\n" + _infoArtifact + "\n"
                  + " Found:\n" + _existingArtifact);
        }
        // Two non-unique indexes, one per lookup column.
        final HashMap<String, TableInfo.Column> _columnsArtifactListInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsArtifactListInfo.put("personId", new TableInfo.Column("personId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactListInfo.put("listType", new TableInfo.Column("listType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactListInfo.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactListInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtifactListInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArtifactListInfo = new HashSet<TableInfo.Index>(2);
        _indicesArtifactListInfo.add(new TableInfo.Index("index_artifactListInfo_personId", false, Arrays.asList("personId"), Arrays.asList("ASC")));
        _indicesArtifactListInfo.add(new TableInfo.Index("index_artifactListInfo_listType", false, Arrays.asList("listType"), Arrays.asList("ASC")));
        final TableInfo _infoArtifactListInfo = new TableInfo("artifactListInfo", _columnsArtifactListInfo, _foreignKeysArtifactListInfo, _indicesArtifactListInfo);
        final TableInfo _existingArtifactListInfo = TableInfo.read(_db, "artifactListInfo");
        if (! _infoArtifactListInfo.equals(_existingArtifactListInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "artifactListInfo(org.welraria.data.persistence.artifact.ArtifactListInfoEntity).\n"
                  + " Expected:\n" + _infoArtifactListInfo + "\n"
                  + " Found:\n" + _existingArtifactListInfo);
        }
        // Two-column key built only from foreign keys.
        final HashMap<String, TableInfo.Column> _columnsArtifactAndListInfoCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsArtifactAndListInfoCrossRef.put("localArtifactId", new TableInfo.Column("localArtifactId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactAndListInfoCrossRef.put("localListId", new TableInfo.Column("localListId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtifactAndListInfoCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        // CASCADE on delete and NO ACTION on update, for both parents.
        _foreignKeysArtifactAndListInfoCrossRef.add(new TableInfo.ForeignKey("artifact", "CASCADE", "NO ACTION", Arrays.asList("localArtifactId"), Arrays.asList("_id")));
        _foreignKeysArtifactAndListInfoCrossRef.add(new TableInfo.ForeignKey("artifactListInfo", "CASCADE", "NO ACTION", Arrays.asList("localListId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesArtifactAndListInfoCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesArtifactAndListInfoCrossRef.add(new TableInfo.Index("index_artifactAndListInfoCrossRef_localArtifactId", false, Arrays.asList("localArtifactId"), Arrays.asList("ASC")));
        _indicesArtifactAndListInfoCrossRef.add(new TableInfo.Index("index_artifactAndListInfoCrossRef_localListId", false, Arrays.asList("localListId"), Arrays.asList("ASC")));
        final TableInfo _infoArtifactAndListInfoCrossRef = new TableInfo("artifactAndListInfoCrossRef", _columnsArtifactAndListInfoCrossRef, _foreignKeysArtifactAndListInfoCrossRef, _indicesArtifactAndListInfoCrossRef);
        final TableInfo _existingArtifactAndListInfoCrossRef = TableInfo.read(_db, "artifactAndListInfoCrossRef");
        if (! _infoArtifactAndListInfoCrossRef.equals(_existingArtifactAndListInfoCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "artifactAndListInfoCrossRef(org.welraria.data.persistence.artifact.ArtifactAndListInfoCrossRef).\n"
                  + " Expected:\n" + _infoArtifactAndListInfoCrossRef + "\n"
                  + " Found:\n" + _existingArtifactAndListInfoCrossRef);
        }
        // Both key columns point at the artifact table.
        final HashMap<String, TableInfo.Column> _columnsAssociatedArtifactCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsAssociatedArtifactCrossRef.put("localArtifactId1", new TableInfo.Column("localArtifactId1", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociatedArtifactCrossRef.put("localArtifactId2", new TableInfo.Column("localArtifactId2", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssociatedArtifactCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        // The two entries share parent table and parent column but differ in child column, so the
        // set keeps both.
        _foreignKeysAssociatedArtifactCrossRef.add(new TableInfo.ForeignKey("artifact", "CASCADE", "NO ACTION", Arrays.asList("localArtifactId1"), Arrays.asList("_id")));
        _foreignKeysAssociatedArtifactCrossRef.add(new TableInfo.ForeignKey("artifact", "CASCADE", "NO ACTION", Arrays.asList("localArtifactId2"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesAssociatedArtifactCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesAssociatedArtifactCrossRef.add(new TableInfo.Index("index_associatedArtifactCrossRef_localArtifactId1", false, Arrays.asList("localArtifactId1"), Arrays.asList("ASC")));
        _indicesAssociatedArtifactCrossRef.add(new TableInfo.Index("index_associatedArtifactCrossRef_localArtifactId2", false, Arrays.asList("localArtifactId2"), Arrays.asList("ASC")));
        final TableInfo _infoAssociatedArtifactCrossRef = new TableInfo("associatedArtifactCrossRef", _columnsAssociatedArtifactCrossRef, _foreignKeysAssociatedArtifactCrossRef, _indicesAssociatedArtifactCrossRef);
        final TableInfo _existingAssociatedArtifactCrossRef = TableInfo.read(_db, "associatedArtifactCrossRef");
        if (! _infoAssociatedArtifactCrossRef.equals(_existingAssociatedArtifactCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "associatedArtifactCrossRef(org.welraria.data.persistence.artifact.AssociatedArtifactCrossRef).\n"
                  + " Expected:\n" + _infoAssociatedArtifactCrossRef + "\n"
                  + " Found:\n" + _existingAssociatedArtifactCrossRef);
        }
        // albumId is required but not a key; `_id` is.
        final HashMap<String, TableInfo.Column> _columnsAlbum = new HashMap<String, TableInfo.Column>(11);
        _columnsAlbum.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("editableByCaller", new TableInfo.Column("editableByCaller", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("restrictionState", new TableInfo.Column("restrictionState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("contributorPatronId", new TableInfo.Column("contributorPatronId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("creationDatetime", new TableInfo.Column("creationDatetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("thumbSquareUrl", new TableInfo.Column("thumbSquareUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("artifactCount", new TableInfo.Column("artifactCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbum = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbum = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbum = new TableInfo("album", _columnsAlbum, _foreignKeysAlbum, _indicesAlbum);
        final TableInfo _existingAlbum = TableInfo.read(_db, "album");
        if (! _infoAlbum.equals(_existingAlbum)) {
          return new RoomOpenHelper.ValidationResult(false, "album(org.welraria.data.persistence.artifact.AlbumEntity).\n"
                  + " Expected:\n" + _infoAlbum + "\n"
                  + " Found:\n" + _existingAlbum);
        }
        // One non-unique index on albumId and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsAlbumArtifactListInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsAlbumArtifactListInfo.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumArtifactListInfo.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumArtifactListInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumArtifactListInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbumArtifactListInfo = new HashSet<TableInfo.Index>(1);
        _indicesAlbumArtifactListInfo.add(new TableInfo.Index("index_albumArtifactListInfo_albumId", false, Arrays.asList("albumId"), Arrays.asList("ASC")));
        final TableInfo _infoAlbumArtifactListInfo = new TableInfo("albumArtifactListInfo", _columnsAlbumArtifactListInfo, _foreignKeysAlbumArtifactListInfo, _indicesAlbumArtifactListInfo);
        final TableInfo _existingAlbumArtifactListInfo = TableInfo.read(_db, "albumArtifactListInfo");
        if (! _infoAlbumArtifactListInfo.equals(_existingAlbumArtifactListInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "albumArtifactListInfo(org.welraria.data.persistence.artifact.AlbumArtifactListInfoEntity).\n"
                  + " Expected:\n" + _infoAlbumArtifactListInfo + "\n"
                  + " Found:\n" + _existingAlbumArtifactListInfo);
        }
        // Both columns form the key and each cascades on delete from its parent.
        final HashMap<String, TableInfo.Column> _columnsAlbumArtifactListInfoCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsAlbumArtifactListInfoCrossRef.put("localArtifactId", new TableInfo.Column("localArtifactId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumArtifactListInfoCrossRef.put("localAlbumListInfoId", new TableInfo.Column("localAlbumListInfoId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumArtifactListInfoCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysAlbumArtifactListInfoCrossRef.add(new TableInfo.ForeignKey("artifact", "CASCADE", "NO ACTION", Arrays.asList("localArtifactId"), Arrays.asList("_id")));
        _foreignKeysAlbumArtifactListInfoCrossRef.add(new TableInfo.ForeignKey("albumArtifactListInfo", "CASCADE", "NO ACTION", Arrays.asList("localAlbumListInfoId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesAlbumArtifactListInfoCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesAlbumArtifactListInfoCrossRef.add(new TableInfo.Index("index_albumArtifactListInfoCrossRef_localArtifactId", false, Arrays.asList("localArtifactId"), Arrays.asList("ASC")));
        _indicesAlbumArtifactListInfoCrossRef.add(new TableInfo.Index("index_albumArtifactListInfoCrossRef_localAlbumListInfoId", false, Arrays.asList("localAlbumListInfoId"), Arrays.asList("ASC")));
        final TableInfo _infoAlbumArtifactListInfoCrossRef = new TableInfo("albumArtifactListInfoCrossRef", _columnsAlbumArtifactListInfoCrossRef, _foreignKeysAlbumArtifactListInfoCrossRef, _indicesAlbumArtifactListInfoCrossRef);
        final TableInfo _existingAlbumArtifactListInfoCrossRef = TableInfo.read(_db, "albumArtifactListInfoCrossRef");
        if (! _infoAlbumArtifactListInfoCrossRef.equals(_existingAlbumArtifactListInfoCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "albumArtifactListInfoCrossRef(org.welraria.data.persistence.artifact.AlbumArtifactListInfoCrossRef).\n"
                  + " Expected:\n" + _infoAlbumArtifactListInfoCrossRef + "\n"
                  + " Found:\n" + _existingAlbumArtifactListInfoCrossRef);
        }
        // groupId is key column 1. Five text columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsSharedGroup = new HashMap<String, TableInfo.Column>(11);
        _columnsSharedGroup.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroup.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroup.put("groupRules", new TableInfo.Column("groupRules", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroup.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroup.put("uploadImageFilePath", new TableInfo.Column("uploadImageFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroup.put("threadId", new TableInfo.Column("threadId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroup.put("chatChannelCid", new TableInfo.Column("chatChannelCid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroup.put("groupTypes", new TableInfo.Column("groupTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroup.put("memberStatus", new TableInfo.Column("memberStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroup.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSharedGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSharedGroup = new TableInfo("sharedGroup", _columnsSharedGroup, _foreignKeysSharedGroup, _indicesSharedGroup);
        final TableInfo _existingSharedGroup = TableInfo.read(_db, "sharedGroup");
        if (! _infoSharedGroup.equals(_existingSharedGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "sharedGroup(org.welraria.data.persistence.groups.SharedGroupEntity).\n"
                  + " Expected:\n" + _infoSharedGroup + "\n"
                  + " Found:\n" + _existingSharedGroup);
        }
        // memberCisId is the only key column.
        final HashMap<String, TableInfo.Column> _columnsSharedGroupMember = new HashMap<String, TableInfo.Column>(4);
        _columnsSharedGroupMember.put("memberCisId", new TableInfo.Column("memberCisId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupMember.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupMember.put("portraitUrl", new TableInfo.Column("portraitUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupMember.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedGroupMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSharedGroupMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSharedGroupMember = new TableInfo("sharedGroupMember", _columnsSharedGroupMember, _foreignKeysSharedGroupMember, _indicesSharedGroupMember);
        final TableInfo _existingSharedGroupMember = TableInfo.read(_db, "sharedGroupMember");
        if (! _infoSharedGroupMember.equals(_existingSharedGroupMember)) {
          return new RoomOpenHelper.ValidationResult(false, "sharedGroupMember(org.welraria.data.persistence.groups.SharedGroupMemberEntity).\n"
                  + " Expected:\n" + _infoSharedGroupMember + "\n"
                  + " Found:\n" + _existingSharedGroupMember);
        }
        // groupId and memberCisId take key positions 1 and 2, and status is nullable.
        final HashMap<String, TableInfo.Column> _columnsSharedGroupMemberXref = new HashMap<String, TableInfo.Column>(3);
        _columnsSharedGroupMemberXref.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupMemberXref.put("memberCisId", new TableInfo.Column("memberCisId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupMemberXref.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedGroupMemberXref = new HashSet<TableInfo.ForeignKey>(2);
        // Both references cascade on delete and take no action on update.
        _foreignKeysSharedGroupMemberXref.add(new TableInfo.ForeignKey("sharedGroup", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("groupId")));
        _foreignKeysSharedGroupMemberXref.add(new TableInfo.ForeignKey("sharedGroupMember", "CASCADE", "NO ACTION", Arrays.asList("memberCisId"), Arrays.asList("memberCisId")));
        final HashSet<TableInfo.Index> _indicesSharedGroupMemberXref = new HashSet<TableInfo.Index>(2);
        _indicesSharedGroupMemberXref.add(new TableInfo.Index("index_sharedGroupMemberXref_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        _indicesSharedGroupMemberXref.add(new TableInfo.Index("index_sharedGroupMemberXref_memberCisId", false, Arrays.asList("memberCisId"), Arrays.asList("ASC")));
        final TableInfo _infoSharedGroupMemberXref = new TableInfo("sharedGroupMemberXref", _columnsSharedGroupMemberXref, _foreignKeysSharedGroupMemberXref, _indicesSharedGroupMemberXref);
        final TableInfo _existingSharedGroupMemberXref = TableInfo.read(_db, "sharedGroupMemberXref");
        if (! _infoSharedGroupMemberXref.equals(_existingSharedGroupMemberXref)) {
          return new RoomOpenHelper.ValidationResult(false, "sharedGroupMemberXref(org.welraria.data.persistence.groups.SharedGroupMemberJoinEntity).\n"
                  + " Expected:\n" + _infoSharedGroupMemberXref + "\n"
                  + " Found:\n" + _existingSharedGroupMemberXref);
        }
        // Twelve NOT NULL columns keyed by text id.
        final HashMap<String, TableInfo.Column> _columnsArtifactEvent = new HashMap<String, TableInfo.Column>(12);
        _columnsArtifactEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactEvent.put("personId", new TableInfo.Column("personId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactEvent.put("personLifespan", new TableInfo.Column("personLifespan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactEvent.put("personName", new TableInfo.Column("personName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactEvent.put("personGender", new TableInfo.Column("personGender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactEvent.put("contributorCisId", new TableInfo.Column("contributorCisId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactEvent.put("contributorContactName", new TableInfo.Column("contributorContactName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactEvent.put("artifactCategory", new TableInfo.Column("artifactCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactEvent.put("artifactId", new TableInfo.Column("artifactId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactEvent.put("attachedTime", new TableInfo.Column("attachedTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactEvent.put("hasBeenSeen", new TableInfo.Column("hasBeenSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactEvent.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtifactEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArtifactEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArtifactEvent = new TableInfo("artifactEvent", _columnsArtifactEvent, _foreignKeysArtifactEvent, _indicesArtifactEvent);
        final TableInfo _existingArtifactEvent = TableInfo.read(_db, "artifactEvent");
        if (! _infoArtifactEvent.equals(_existingArtifactEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "artifactEvent(org.welraria.data.persistence.widget.discovery.ArtifactEventEntity).\n"
                  + " Expected:\n" + _infoArtifactEvent + "\n"
                  + " Found:\n" + _existingArtifactEvent);
        }
        // personId is key column 1, and closeness is expected as REAL.
        final HashMap<String, TableInfo.Column> _columnsOpportunity = new HashMap<String, TableInfo.Column>(7);
        _columnsOpportunity.put("personId", new TableInfo.Column("personId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpportunity.put("recordPriority", new TableInfo.Column("recordPriority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpportunity.put("closeness", new TableInfo.Column("closeness", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpportunity.put("hasRecord", new TableInfo.Column("hasRecord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpportunity.put("hasTemple", new TableInfo.Column("hasTemple", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpportunity.put("templeType", new TableInfo.Column("templeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpportunity.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpportunity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOpportunity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOpportunity = new TableInfo("opportunity", _columnsOpportunity, _foreignKeysOpportunity, _indicesOpportunity);
        final TableInfo _existingOpportunity = TableInfo.read(_db, "opportunity");
        if (! _infoOpportunity.equals(_existingOpportunity)) {
          return new RoomOpenHelper.ValidationResult(false, "opportunity(org.welraria.data.persistence.widget.discovery.OpportunityEntity).\n"
                  + " Expected:\n" + _infoOpportunity + "\n"
                  + " Found:\n" + _existingOpportunity);
        }
        // Two required integer limits, lruTime and the auto-increment key.
        final HashMap<String, TableInfo.Column> _columnsSharedGroupLimits = new HashMap<String, TableInfo.Column>(4);
        _columnsSharedGroupLimits.put("maxGroupsPerUser", new TableInfo.Column("maxGroupsPerUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupLimits.put("maxAdminsPerGroup", new TableInfo.Column("maxAdminsPerGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupLimits.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupLimits.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedGroupLimits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSharedGroupLimits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSharedGroupLimits = new TableInfo("sharedGroupLimits", _columnsSharedGroupLimits, _foreignKeysSharedGroupLimits, _indicesSharedGroupLimits);
        final TableInfo _existingSharedGroupLimits = TableInfo.read(_db, "sharedGroupLimits");
        if (! _infoSharedGroupLimits.equals(_existingSharedGroupLimits)) {
          return new RoomOpenHelper.ValidationResult(false, "sharedGroupLimits(org.welraria.data.persistence.groups.SharedGroupLimitsEntity).\n"
                  + " Expected:\n" + _infoSharedGroupLimits + "\n"
                  + " Found:\n" + _existingSharedGroupLimits);
        }
        // Twenty-eight columns, with `_id` last as the key. eventId is required but not unique.
        final HashMap<String, TableInfo.Column> _columnsRamEvent = new HashMap<String, TableInfo.Column>(28);
        _columnsRamEvent.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("eventNameEnglish", new TableInfo.Column("eventNameEnglish", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("eventColor", new TableInfo.Column("eventColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("preEventStartDate", new TableInfo.Column("preEventStartDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("preEventStartTimestamp", new TableInfo.Column("preEventStartTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("dateRange", new TableInfo.Column("dateRange", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("eventStage", new TableInfo.Column("eventStage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("isGlobal", new TableInfo.Column("isGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only Column in this method with a non-null default: "0" must match DEFAULT 0 in the
        // DDL text, or equals fails.
        _columnsRamEvent.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("isRootsTech", new TableInfo.Column("isRootsTech", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("eventUrl", new TableInfo.Column("eventUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("faqUrl", new TableInfo.Column("faqUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("showEmailCheckbox", new TableInfo.Column("showEmailCheckbox", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("maintenanceMode", new TableInfo.Column("maintenanceMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("atMaxCapacity", new TableInfo.Column("atMaxCapacity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("optedOut", new TableInfo.Column("optedOut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("geofenceCenterLatitude", new TableInfo.Column("geofenceCenterLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("geofenceCenterLongitude", new TableInfo.Column("geofenceCenterLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("geofenceRadius", new TableInfo.Column("geofenceRadius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("eventBannerStatus", new TableInfo.Column("eventBannerStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRamEvent.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRamEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRamEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRamEvent = new TableInfo("ram_event", _columnsRamEvent, _foreignKeysRamEvent, _indicesRamEvent);
        final TableInfo _existingRamEvent = TableInfo.read(_db, "ram_event");
        if (! _infoRamEvent.equals(_existingRamEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "ram_event(org.welraria.data.persistence.ramevent.RamEventEntity).\n"
                  + " Expected:\n" + _infoRamEvent + "\n"
                  + " Found:\n" + _existingRamEvent);
        }
        // Twenty-three columns, with cisId as the key and three required columns besides it.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(23);
        _columnsContact.put("cisId", new TableInfo.Column("cisId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("portraitUrl", new TableInfo.Column("portraitUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("kinshipDegree", new TableInfo.Column("kinshipDegree", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("kinshipDescriptor", new TableInfo.Column("kinshipDescriptor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("commonAncestorPersonId", new TableInfo.Column("commonAncestorPersonId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("userParentId", new TableInfo.Column("userParentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("line", new TableInfo.Column("line", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("commonAncestorCoParentId", new TableInfo.Column("commonAncestorCoParentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("relationshipDescription", new TableInfo.Column("relationshipDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("pathSummary", new TableInfo.Column("pathSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("regionId", new TableInfo.Column("regionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("regionLatitude", new TableInfo.Column("regionLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("regionLongitude", new TableInfo.Column("regionLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("countryId", new TableInfo.Column("countryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("countryLatitude", new TableInfo.Column("countryLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("countryLongitude", new TableInfo.Column("countryLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("regionName", new TableInfo.Column("regionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("regionCode", new TableInfo.Column("regionCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(1);
        // Unique index on cisId, the same column as the primary key.
        _indicesContact.add(new TableInfo.Index("index_contact_cisId", true, Arrays.asList("cisId"), Arrays.asList("ASC")));
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "contact");
        if (! _infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(org.welraria.data.persistence.contacts.ContactEntity).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // Ten columns, all NOT NULL, with `_id` at key position 1 although it is not declared
        // first.
        final HashMap<String, TableInfo.Column> _columnsChatAuth = new HashMap<String, TableInfo.Column>(10);
        _columnsChatAuth.put("apiKey", new TableInfo.Column("apiKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAuth.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAuth.put("cisId", new TableInfo.Column("cisId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAuth.put("imageIcon", new TableInfo.Column("imageIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAuth.put("imageSquare", new TableInfo.Column("imageSquare", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAuth.put("isSearchable", new TableInfo.Column("isSearchable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAuth.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAuth.put("streamId", new TableInfo.Column("streamId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAuth.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAuth.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatAuth = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatAuth = new HashSet<TableInfo.Index>(1);
        // Unique index on streamId.
        _indicesChatAuth.add(new TableInfo.Index("index_chat_auth_streamId", true, Arrays.asList("streamId"), Arrays.asList("ASC")));
        final TableInfo _infoChatAuth = new TableInfo("chat_auth", _columnsChatAuth, _foreignKeysChatAuth, _indicesChatAuth);
        final TableInfo _existingChatAuth = TableInfo.read(_db, "chat_auth");
        if (! _infoChatAuth.equals(_existingChatAuth)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_auth(org.welraria.mobile.chat.data.ChatAuthenticationEntity).\n"
                  + " Expected:\n" + _infoChatAuth + "\n"
                  + " Found:\n" + _existingChatAuth);
        }
        // Seventeen columns. artifactId and fileName are nullable, and `_id` is the key.
        final HashMap<String, TableInfo.Column> _columnsChatAttachment = new HashMap<String, TableInfo.Column>(17);
        _columnsChatAttachment.put("artifactId", new TableInfo.Column("artifactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("isMemory", new TableInfo.Column("isMemory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("artifactType", new TableInfo.Column("artifactType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("contentCategory", new TableInfo.Column("contentCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("squareThumbUrl", new TableInfo.Column("squareThumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("associatedPhotoUrl", new TableInfo.Column("associatedPhotoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("associatedAudioUrl", new TableInfo.Column("associatedAudioUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("screeningState", new TableInfo.Column("screeningState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAttachment.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatAttachment = new HashSet<TableInfo.Index>(1);
        // Unique index on the nullable fileName column.
        _indicesChatAttachment.add(new TableInfo.Index("index_chat_attachment_fileName", true, Arrays.asList("fileName"), Arrays.asList("ASC")));
        final TableInfo _infoChatAttachment = new TableInfo("chat_attachment", _columnsChatAttachment, _foreignKeysChatAttachment, _indicesChatAttachment);
        final TableInfo _existingChatAttachment = TableInfo.read(_db, "chat_attachment");
        if (! _infoChatAttachment.equals(_existingChatAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_attachment(org.welraria.mobile.chat.data.ChatAttachmentEntity).\n"
                  + " Expected:\n" + _infoChatAttachment + "\n"
                  + " Found:\n" + _existingChatAttachment);
        }
        // Three required columns and no indexes.
        final HashMap<String, TableInfo.Column> _columnsChatUnread = new HashMap<String, TableInfo.Column>(3);
        _columnsChatUnread.put("hasUnread", new TableInfo.Column("hasUnread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUnread.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatUnread.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatUnread = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatUnread = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatUnread = new TableInfo("chat_unread", _columnsChatUnread, _foreignKeysChatUnread, _indicesChatUnread);
        final TableInfo _existingChatUnread = TableInfo.read(_db, "chat_unread");
        if (! _infoChatUnread.equals(_existingChatUnread)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_unread(org.welraria.mobile.chat.data.ChatUnreadEntity).\n"
                  + " Expected:\n" + _infoChatUnread + "\n"
                  + " Found:\n" + _existingChatUnread);
        }
        // Three required columns and no indexes, the last table checked.
        final HashMap<String, TableInfo.Column> _columnsChatWhiteList = new HashMap<String, TableInfo.Column>(3);
        _columnsChatWhiteList.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatWhiteList.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatWhiteList.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatWhiteList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatWhiteList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatWhiteList = new TableInfo("chatWhiteList", _columnsChatWhiteList, _foreignKeysChatWhiteList, _indicesChatWhiteList);
        final TableInfo _existingChatWhiteList = TableInfo.read(_db, "chatWhiteList");
        if (! _infoChatWhiteList.equals(_existingChatWhiteList)) {
          return new RoomOpenHelper.ValidationResult(false, "chatWhiteList(org.welraria.mobile.chat.data.ChatLinkWhiteListEntity).\n"
                  + " Expected:\n" + _infoChatWhiteList + "\n"
                  + " Found:\n" + _existingChatWhiteList);
        }
        // Reached only when no table returned early. The message is null because nothing failed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations; see onPreMigrate for the FTS triggers.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "45b6d6d68c322f636309b75d3be95598", "985eee132ac469d97ab3e8dec9189200");
    // Only the context, the configured file name and the callback are passed on. With the
    // framework helper, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the concrete helper class is chosen
    // outside this method. It receives the RoomOpenHelper callback and calls back into the
    // delegate above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The helper is returned as is. RoomDatabase keeps it and hands out its connections.
    return _helper;
  }

  // The table names passed here are the only ones observers can watch. A query over a table
  // missing from this list would not be refreshed when that table changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No table maps to an FTS content table, so writes are tracked under each table's own name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No views are declared, so no view name expands into underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names follow the order of the CREATE statements and cover every created table except
    // room_master_table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "screen","portrait","other_app","consultant","contributor","dateplace","comment","historyItem","messageFolder","message","messageAttachment","threadSummary","threadSummaryContributor","topictag","fanChart","fanChartPerson","chartPersonCrossRef","ordinance","ordinanceStatusReason","ordinanceList","history_centers","pedigree","pedigreePersonCrossRef","pedigreeExpansion","pedigreeExpansionPersonCrossRef","reservationAttachmentCrossRef","reservationCard","cardOrdinanceCrossRef","faqs","tagged_person","memory_tag","relationshipNote","artifact","artifactListInfo","artifactAndListInfoCrossRef","associatedArtifactCrossRef","album","albumArtifactListInfo","albumArtifactListInfoCrossRef","sharedGroup","sharedGroupMember","sharedGroupMemberXref","artifactEvent","opportunity","sharedGroupLimits","ram_event","contact","chat_auth","chat_attachment","chat_unread","chatWhiteList");
  }

  // Empties every app table in one transaction, then compacts the file. It cannot run on the main
  // thread unless the builder allowed that. An exception inside rolls back all the deletes, while
  // the finally steps still run.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder. The deletes, checkpoint and VACUUM below can block for some time.
    super.assertNotMainThread();
    // The writable connection is taken before the transaction starts, so the finally block can
    // still use it after endTransaction.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's beginTransaction rather than the connection's, so the invalidation
      // tracker learns of the writes when the transaction ends.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deletes follow creation order, except that each person cross-reference table
      // (chartPersonCrossRef, pedigreePersonCrossRef, pedigreeExpansionPersonCrossRef) runs just
      // before its parent tables.
      _db.execSQL("DELETE FROM `screen`");
      _db.execSQL("DELETE FROM `portrait`");
      _db.execSQL("DELETE FROM `other_app`");
      _db.execSQL("DELETE FROM `consultant`");
      // contributor is emptied before comment and threadSummaryContributor, which reference it.
      // The deferral above is what lets this pass.
      _db.execSQL("DELETE FROM `contributor`");
      _db.execSQL("DELETE FROM `dateplace`");
      _db.execSQL("DELETE FROM `comment`");
      _db.execSQL("DELETE FROM `historyItem`");
      _db.execSQL("DELETE FROM `messageFolder`");
      // Cascade actions still fire under deferral. Deleting messages here also removes their
      // messageAttachment rows and, through them, reservationAttachmentCrossRef rows, before those
      // tables' own DELETE statements run.
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `messageAttachment`");
      // Deleting threads cascades to any threadSummaryContributor rows still present, so its
      // DELETE next finds fewer or no rows.
      _db.execSQL("DELETE FROM `threadSummary`");
      _db.execSQL("DELETE FROM `threadSummaryContributor`");
      _db.execSQL("DELETE FROM `topictag`");
      // Runs before fanChart and fanChartPerson, so those parents have no NO ACTION children left
      // when they are emptied.
      _db.execSQL("DELETE FROM `chartPersonCrossRef`");
      _db.execSQL("DELETE FROM `fanChart`");
      _db.execSQL("DELETE FROM `fanChartPerson`");
      // Deleting ordinance cascades to ordinanceStatusReason and cardOrdinanceCrossRef, so their
      // later DELETEs find fewer or no rows.
      _db.execSQL("DELETE FROM `ordinance`");
      _db.execSQL("DELETE FROM `ordinanceStatusReason`");
      // ordinanceList's cascade into ordinance finds nothing by now, because ordinance was emptied
      // above.
      _db.execSQL("DELETE FROM `ordinanceList`");
      _db.execSQL("DELETE FROM `history_centers`");
      _db.execSQL("DELETE FROM `pedigreePersonCrossRef`");
      _db.execSQL("DELETE FROM `pedigree`");
      _db.execSQL("DELETE FROM `pedigreeExpansionPersonCrossRef`");
      _db.execSQL("DELETE FROM `pedigreeExpansion`");
      _db.execSQL("DELETE FROM `reservationAttachmentCrossRef`");
      _db.execSQL("DELETE FROM `reservationCard`");
      _db.execSQL("DELETE FROM `cardOrdinanceCrossRef`");
      _db.execSQL("DELETE FROM `faqs`");
      _db.execSQL("DELETE FROM `tagged_person`");
      _db.execSQL("DELETE FROM `memory_tag`");
      _db.execSQL("DELETE FROM `relationshipNote`");
      // Emptying artifact cascades into all three artifact cross-reference tables, so their
      // DELETEs below meet empty or smaller tables.
      _db.execSQL("DELETE FROM `artifact`");
      _db.execSQL("DELETE FROM `artifactListInfo`");
      _db.execSQL("DELETE FROM `artifactAndListInfoCrossRef`");
      _db.execSQL("DELETE FROM `associatedArtifactCrossRef`");
      _db.execSQL("DELETE FROM `album`");
      _db.execSQL("DELETE FROM `albumArtifactListInfo`");
      _db.execSQL("DELETE FROM `albumArtifactListInfoCrossRef`");
      // Emptying sharedGroup cascades into sharedGroupMemberXref before its own DELETE.
      _db.execSQL("DELETE FROM `sharedGroup`");
      _db.execSQL("DELETE FROM `sharedGroupMember`");
      _db.execSQL("DELETE FROM `sharedGroupMemberXref`");
      _db.execSQL("DELETE FROM `artifactEvent`");
      _db.execSQL("DELETE FROM `opportunity`");
      _db.execSQL("DELETE FROM `sharedGroupLimits`");
      _db.execSQL("DELETE FROM `ram_event`");
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `chat_auth`");
      _db.execSQL("DELETE FROM `chat_attachment`");
      _db.execSQL("DELETE FROM `chat_unread`");
      _db.execSQL("DELETE FROM `chatWhiteList`");
      // Marks success only after every DELETE ran. An exception from any statement skips this, and
      // endTransaction then rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both the normal and the exception path. It commits when success was marked, and
      // otherwise rolls back; with checks deferred, the commit is where a leftover foreign key
      // violation would surface.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller had opened an outer transaction, this connection is still inside it after
      // endTransaction, and VACUUM cannot run inside a transaction, so it is skipped. A call made
      // outside any transaction passes the check.
      if (!_db.inTransaction()) {
        // VACUUM rewrites the database into a compact file, releasing the pages freed by the
        // deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares. RoomDatabase
  // checks these against the converters given to the builder during init and fails when a required
  // one is missing.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO with a getter below has an entry. A DAO added without an entry here would skip
    // that check.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Calls the static getRequiredConverters on each implementation class, not on an instance, so
    // building this map does not create any DAO.
    _typeConvertersMap.put(ScreenDao.class, ScreenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PortraitDao.class, PortraitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OtherAppDao.class, OtherAppDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConsultantDao.class, ConsultantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContributorDao.class, ContributorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DatePlaceDao.class, DatePlaceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommentDao.class, CommentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FamilyHistoryCenterDao.class, FamilyHistoryCenterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryItemDao.class, HistoryItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageFolderDao.class, MessageFolderDao_Impl.getRequiredConverters());
    // Keyed by MessagesDao.class, the return type of messageDao().
    _typeConvertersMap.put(MessagesDao.class, MessagesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ThreadSummaryDao.class, ThreadSummaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ThreadSummaryContributorDao.class, ThreadSummaryContributorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TopicTagsDao.class, TopicTagsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FanChartDao.class, FanChartDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FaqDao.class, FaqDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PedigreeDao.class, PedigreeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PedigreeExpansionDao.class, PedigreeExpansionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrdinanceDao.class, OrdinanceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersonDao.class, PersonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaggedPersonDao.class, TaggedPersonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MemoryTagsDao.class, MemoryTagsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationshipNotesDao.class, RelationshipNotesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArtifactDao.class, ArtifactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArtifactListDao.class, ArtifactListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlbumDao.class, AlbumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SharedGroupDao.class, SharedGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SharedGroupMemberDao.class, SharedGroupMemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArtifactEventDao.class, ArtifactEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OpportunityDao.class, OpportunityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RamEventDao.class, RamEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactsDao.class, ContactsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatAuthenticationDao.class, ChatAuthenticationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatAttachmentDao.class, ChatAttachmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatUnreadDao.class, ChatUnreadDao_Impl.getRequiredConverters());
    // The last of thirty-six entries, one for each DAO getter in this class.
    _typeConvertersMap.put(ChatLinkWhiteListDao.class, ChatLinkWhiteListDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration needs a spec class, so the set is empty and the builder has to supply no
  // spec for it.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Ignores the specs map, which holds nothing this class needs, since no specs are required.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The single entry is the only automatic migration this class provides. Arrays.asList gives a
    // fixed-size list backed by the array, so add or remove on it throws
    // UnsupportedOperationException.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{new AppDatabase_AutoMigration_41_42_Impl()});
    return _autoMigrations;
  }

  // Returns the single ScreenDao_Impl for this database and creates it on the first call. If two
  // threads race on a null field, both may reach the lock, but only the first to enter builds the
  // object; the second then finds it set and returns the same instance.
  @Override
  public ScreenDao screenDao() {
    // Fast path: once the field is set, the lock is never taken again.
    if (_screenDao != null) {
      return _screenDao;
    } else {
      // Locks on this database object, the same monitor every other getter uses, so first calls
      // for different DAOs briefly wait on each other.
      synchronized(this) {
        // Checks again under the lock, because another thread may have built the object between
        // the first check and getting the monitor.
        if(_screenDao == null) {
          // If the constructor throws, the field is not assigned, the exception leaves the lock,
          // and a later call starts over.
          _screenDao = new ScreenDao_Impl(this);
        }
        // Returns from inside the lock and reads the field that this thread, or the one before it,
        // has just set.
        return _screenDao;
      }
    }
  }

  // Same lazy pattern for PortraitDao. After the first call returns, later calls only read the
  // volatile field and never block.
  @Override
  public PortraitDao portraitDao() {
    if (_portraitDao != null) {
      return _portraitDao;
    } else {
      synchronized(this) {
        if(_portraitDao == null) {
          _portraitDao = new PortraitDao_Impl(this);
        }
        return _portraitDao;
      }
    }
  }

  // Builds OtherAppDao_Impl on the first call. Example: thread A sees null, locks and builds;
  // thread B also saw null, waits for the lock, sees A's object on its second check, and returns
  // it.
  @Override
  public OtherAppDao otherAppDao() {
    if (_otherAppDao != null) {
      return _otherAppDao;
    } else {
      synchronized(this) {
        if(_otherAppDao == null) {
          _otherAppDao = new OtherAppDao_Impl(this);
        }
        return _otherAppDao;
      }
    }
  }

  // Lazy getter for ConsultantDao. The lock is held only while the implementation is built, not
  // while it is used.
  @Override
  public ConsultantDao consultantDao() {
    if (_consultantDao != null) {
      return _consultantDao;
    } else {
      synchronized(this) {
        if(_consultantDao == null) {
          _consultantDao = new ConsultantDao_Impl(this);
        }
        return _consultantDao;
      }
    }
  }

  // Lazy getter for ContributorDao, built with this database as its argument on first call.
  @Override
  public ContributorDao contributorDao() {
    if (_contributorDao != null) {
      return _contributorDao;
    } else {
      synchronized(this) {
        if(_contributorDao == null) {
          _contributorDao = new ContributorDao_Impl(this);
        }
        return _contributorDao;
      }
    }
  }

  // Lazy getter for DatePlaceDao. The second null check inside the lock stops a second
  // DatePlaceDao_Impl from being built when two first calls overlap.
  @Override
  public DatePlaceDao datePlaceDao() {
    if (_datePlaceDao != null) {
      return _datePlaceDao;
    } else {
      synchronized(this) {
        if(_datePlaceDao == null) {
          _datePlaceDao = new DatePlaceDao_Impl(this);
        }
        return _datePlaceDao;
      }
    }
  }

  // Lazy getter for CommentDao. A failed construction leaves _commentDao null, so the next call
  // retries instead of returning a half-set value.
  @Override
  public CommentDao commentDao() {
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new CommentDao_Impl(this);
        }
        return _commentDao;
      }
    }
  }

  // Lazy getter for FamilyHistoryCenterDao. Its converters are registered under
  // FamilyHistoryCenterDao.class.
  @Override
  public FamilyHistoryCenterDao familyHistoryCenterDao() {
    if (_familyHistoryCenterDao != null) {
      return _familyHistoryCenterDao;
    } else {
      synchronized(this) {
        if(_familyHistoryCenterDao == null) {
          _familyHistoryCenterDao = new FamilyHistoryCenterDao_Impl(this);
        }
        return _familyHistoryCenterDao;
      }
    }
  }

  // Lazy getter for HistoryItemDao, built once and reused.
  @Override
  public HistoryItemDao historyItemDao() {
    if (_historyItemDao != null) {
      return _historyItemDao;
    } else {
      synchronized(this) {
        if(_historyItemDao == null) {
          _historyItemDao = new HistoryItemDao_Impl(this);
        }
        return _historyItemDao;
      }
    }
  }

  // Lazy getter for MessageFolderDao, using the same monitor as every other getter.
  @Override
  public MessageFolderDao messageFolderDao() {
    if (_messageFolderDao != null) {
      return _messageFolderDao;
    } else {
      synchronized(this) {
        if(_messageFolderDao == null) {
          _messageFolderDao = new MessageFolderDao_Impl(this);
        }
        return _messageFolderDao;
      }
    }
  }

  // Returns the MessagesDao instance held in _messagesDao. The method is named messageDao, so
  // callers reach MessagesDao through this name.
  @Override
  public MessagesDao messageDao() {
    // Reads _messagesDao, the field paired with this getter despite the differing name.
    if (_messagesDao != null) {
      return _messagesDao;
    } else {
      synchronized(this) {
        if(_messagesDao == null) {
          _messagesDao = new MessagesDao_Impl(this);
        }
        return _messagesDao;
      }
    }
  }

  // Lazy getter for ThreadSummaryDao. Once built, the same instance is returned until this
  // database object is discarded.
  @Override
  public ThreadSummaryDao threadSummaryDao() {
    if (_threadSummaryDao != null) {
      return _threadSummaryDao;
    } else {
      synchronized(this) {
        if(_threadSummaryDao == null) {
          _threadSummaryDao = new ThreadSummaryDao_Impl(this);
        }
        return _threadSummaryDao;
      }
    }
  }

  // Lazy getter for ThreadSummaryContributorDao, created under the shared lock on first use.
  @Override
  public ThreadSummaryContributorDao threadSummaryContributorDao() {
    if (_threadSummaryContributorDao != null) {
      return _threadSummaryContributorDao;
    } else {
      synchronized(this) {
        if(_threadSummaryContributorDao == null) {
          _threadSummaryContributorDao = new ThreadSummaryContributorDao_Impl(this);
        }
        return _threadSummaryContributorDao;
      }
    }
  }

  // Lazy getter for TopicTagsDao. Its converter list is looked up statically in
  // getRequiredTypeConverters, so that lookup never goes through this method.
  @Override
  public TopicTagsDao topicTagsDao() {
    if (_topicTagsDao != null) {
      return _topicTagsDao;
    } else {
      synchronized(this) {
        if(_topicTagsDao == null) {
          _topicTagsDao = new TopicTagsDao_Impl(this);
        }
        return _topicTagsDao;
      }
    }
  }

  // Lazy getter for FanChartDao, built with this database on first call.
  @Override
  public FanChartDao fanChartDao() {
    if (_fanChartDao != null) {
      return _fanChartDao;
    } else {
      synchronized(this) {
        if(_fanChartDao == null) {
          _fanChartDao = new FanChartDao_Impl(this);
        }
        return _fanChartDao;
      }
    }
  }

  // Lazy getter for FaqDao. Concurrent first calls end up sharing one FaqDao_Impl.
  @Override
  public FaqDao faqDao() {
    if (_faqDao != null) {
      return _faqDao;
    } else {
      synchronized(this) {
        if(_faqDao == null) {
          _faqDao = new FaqDao_Impl(this);
        }
        return _faqDao;
      }
    }
  }

  // Lazy getter for PedigreeDao, separate from the fan chart DAO and its field.
  @Override
  public PedigreeDao pedigreeDao() {
    if (_pedigreeDao != null) {
      return _pedigreeDao;
    } else {
      synchronized(this) {
        if(_pedigreeDao == null) {
          _pedigreeDao = new PedigreeDao_Impl(this);
        }
        return _pedigreeDao;
      }
    }
  }

  // Lazy getter for PedigreeExpansionDao, following the same check, lock, check and build steps.
  @Override
  public PedigreeExpansionDao pedigreeExpansionDao() {
    if (_pedigreeExpansionDao != null) {
      return _pedigreeExpansionDao;
    } else {
      synchronized(this) {
        if(_pedigreeExpansionDao == null) {
          _pedigreeExpansionDao = new PedigreeExpansionDao_Impl(this);
        }
        return _pedigreeExpansionDao;
      }
    }
  }

  // Lazy getter for OrdinanceDao. The implementation is created only when first asked for, not
  // when the database opens.
  @Override
  public OrdinanceDao ordinanceDao() {
    if (_ordinanceDao != null) {
      return _ordinanceDao;
    } else {
      synchronized(this) {
        if(_ordinanceDao == null) {
          _ordinanceDao = new OrdinanceDao_Impl(this);
        }
        return _ordinanceDao;
      }
    }
  }

  // Lazy getter for PersonDao, cached in _personDao after the first call.
  @Override
  public PersonDao personDao() {
    if (_personDao != null) {
      return _personDao;
    } else {
      synchronized(this) {
        if(_personDao == null) {
          _personDao = new PersonDao_Impl(this);
        }
        return _personDao;
      }
    }
  }

  // Lazy getter for TaggedPersonDao. Returning inside the synchronized block means the caller sees
  // the object built under the lock.
  @Override
  public TaggedPersonDao taggedPersonDao() {
    if (_taggedPersonDao != null) {
      return _taggedPersonDao;
    } else {
      synchronized(this) {
        if(_taggedPersonDao == null) {
          _taggedPersonDao = new TaggedPersonDao_Impl(this);
        }
        return _taggedPersonDao;
      }
    }
  }

  // Lazy getter for MemoryTagsDao, built with this database as its only argument.
  @Override
  public MemoryTagsDao memoryTagsDao() {
    if (_memoryTagsDao != null) {
      return _memoryTagsDao;
    } else {
      synchronized(this) {
        if(_memoryTagsDao == null) {
          _memoryTagsDao = new MemoryTagsDao_Impl(this);
        }
        return _memoryTagsDao;
      }
    }
  }

  // Lazy getter for RelationshipNotesDao. The lock is the database object itself, so outside code
  // that synchronizes on this database also competes with first calls here.
  @Override
  public RelationshipNotesDao relationshipNotesDao() {
    if (_relationshipNotesDao != null) {
      return _relationshipNotesDao;
    } else {
      synchronized(this) {
        if(_relationshipNotesDao == null) {
          _relationshipNotesDao = new RelationshipNotesDao_Impl(this);
        }
        return _relationshipNotesDao;
      }
    }
  }

  // Lazy getter for ArtifactDao. Its converters are listed under ArtifactDao.class, and the field
  // is declared first among the DAO fields.
  @Override
  public ArtifactDao artifactDao() {
    if (_artifactDao != null) {
      return _artifactDao;
    } else {
      synchronized(this) {
        if(_artifactDao == null) {
          _artifactDao = new ArtifactDao_Impl(this);
        }
        return _artifactDao;
      }
    }
  }

  // Lazy getter for ArtifactListDao, cached after first construction.
  @Override
  public ArtifactListDao artifactListDao() {
    if (_artifactListDao != null) {
      return _artifactListDao;
    } else {
      synchronized(this) {
        if(_artifactListDao == null) {
          _artifactListDao = new ArtifactListDao_Impl(this);
        }
        return _artifactListDao;
      }
    }
  }

  // Lazy getter for AlbumDao. Later calls take the unlocked path and return the cached
  // AlbumDao_Impl.
  @Override
  public AlbumDao albumDao() {
    if (_albumDao != null) {
      return _albumDao;
    } else {
      synchronized(this) {
        if(_albumDao == null) {
          _albumDao = new AlbumDao_Impl(this);
        }
        return _albumDao;
      }
    }
  }

  // Lazy getter for SharedGroupDao, created once under the shared monitor.
  @Override
  public SharedGroupDao sharedGroupDao() {
    if (_sharedGroupDao != null) {
      return _sharedGroupDao;
    } else {
      synchronized(this) {
        if(_sharedGroupDao == null) {
          _sharedGroupDao = new SharedGroupDao_Impl(this);
        }
        return _sharedGroupDao;
      }
    }
  }

  // Lazy getter for SharedGroupMemberDao. If construction throws, nothing is cached and the next
  // call retries.
  @Override
  public SharedGroupMemberDao sharedGroupMemberDao() {
    if (_sharedGroupMemberDao != null) {
      return _sharedGroupMemberDao;
    } else {
      synchronized(this) {
        if(_sharedGroupMemberDao == null) {
          _sharedGroupMemberDao = new SharedGroupMemberDao_Impl(this);
        }
        return _sharedGroupMemberDao;
      }
    }
  }

  // Lazy getter for ArtifactEventDao, built with this database on first call.
  @Override
  public ArtifactEventDao artifactEventDao() {
    if (_artifactEventDao != null) {
      return _artifactEventDao;
    } else {
      synchronized(this) {
        if(_artifactEventDao == null) {
          _artifactEventDao = new ArtifactEventDao_Impl(this);
        }
        return _artifactEventDao;
      }
    }
  }

  // Lazy getter for OpportunityDao. Two overlapping first calls still yield one instance because
  // of the second null check.
  @Override
  public OpportunityDao opportunityDao() {
    if (_opportunityDao != null) {
      return _opportunityDao;
    } else {
      synchronized(this) {
        if(_opportunityDao == null) {
          _opportunityDao = new OpportunityDao_Impl(this);
        }
        return _opportunityDao;
      }
    }
  }

  // Lazy getter for RamEventDao, cached in _ramEventDao.
  @Override
  public RamEventDao ramEventDao() {
    if (_ramEventDao != null) {
      return _ramEventDao;
    } else {
      synchronized(this) {
        if(_ramEventDao == null) {
          _ramEventDao = new RamEventDao_Impl(this);
        }
        return _ramEventDao;
      }
    }
  }

  // Lazy getter for ContactsDao. The first call pays for construction, and later calls only read
  // the field.
  @Override
  public ContactsDao contactsDao() {
    if (_contactsDao != null) {
      return _contactsDao;
    } else {
      synchronized(this) {
        if(_contactsDao == null) {
          _contactsDao = new ContactsDao_Impl(this);
        }
        return _contactsDao;
      }
    }
  }

  // Lazy getter for ChatAuthenticationDao, whose implementation comes from the chat data package.
  @Override
  public ChatAuthenticationDao chatAuthenticationDao() {
    if (_chatAuthenticationDao != null) {
      return _chatAuthenticationDao;
    } else {
      synchronized(this) {
        if(_chatAuthenticationDao == null) {
          _chatAuthenticationDao = new ChatAuthenticationDao_Impl(this);
        }
        return _chatAuthenticationDao;
      }
    }
  }

  // Lazy getter for ChatAttachmentDao, built once under the shared lock.
  @Override
  public ChatAttachmentDao chatAttachmentDao() {
    if (_chatAttachmentDao != null) {
      return _chatAttachmentDao;
    } else {
      synchronized(this) {
        if(_chatAttachmentDao == null) {
          _chatAttachmentDao = new ChatAttachmentDao_Impl(this);
        }
        return _chatAttachmentDao;
      }
    }
  }

  // Lazy getter for ChatUnreadDao. Its converters are listed under ChatUnreadDao.class.
  @Override
  public ChatUnreadDao chatUnreadDao() {
    if (_chatUnreadDao != null) {
      return _chatUnreadDao;
    } else {
      synchronized(this) {
        if(_chatUnreadDao == null) {
          _chatUnreadDao = new ChatUnreadDao_Impl(this);
        }
        return _chatUnreadDao;
      }
    }
  }

  // Lazy getter for ChatLinkWhiteListDao, the last DAO accessor. Like the others, it passes this
  // database to the implementation and caches the result for later calls.
  @Override
  public ChatLinkWhiteListDao chatLinkWhiteListDao() {
    if (_chatLinkWhiteListDao != null) {
      return _chatLinkWhiteListDao;
    } else {
      synchronized(this) {
        if(_chatLinkWhiteListDao == null) {
          _chatLinkWhiteListDao = new ChatLinkWhiteListDao_Impl(this);
        }
        return _chatLinkWhiteListDao;
      }
    }
  }
}
