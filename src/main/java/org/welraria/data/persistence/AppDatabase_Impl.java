/*
 * Builds, checks and wipes the SQLite schema behind AppDatabase for the Room library.
 * createOpenHelper wraps an anonymous delegate in a RoomOpenHelper, and the platform helper later
 * drives that delegate: createAllTables on a new file, dropAllTables on a destructive reset,
 * onOpen on every open, and onPreMigrate, onValidateSchema and onPostMigrate around migrations.
 * createInvalidationTracker names the same tables so observers hear about writes, and
 * clearAllTables empties them in one transaction. The table list is repeated in creation,
 * dropping, validation, tracking and clearing, so a table added in one place must be added in all
 * five.
 */
package org.welraria.data.persistence;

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

/**
 * Applies to the whole class, so unchecked-conversion and deprecation warnings from any code added
 * here later are hidden as well, not only those from the lines present now.
 */
@SuppressWarnings({"unchecked","deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // RoomDatabase calls this once while it is being initialised from the builder's configuration.
  // Nothing touches the file here. Creation, upgrade, the identity check and open handling all
  // happen later, on the first request for a readable or writable database, when the platform
  // helper invokes the callback assembled below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument 1 is the schema version. The helper compares it with the file's user_version to
    // choose between create, upgrade and downgrade. The two strings passed after the delegate are
    // the identity hash and the legacy hash. On each open the helper reads the value stored in
    // room_master_table and refuses the file if that value equals neither string. Changing a
    // CREATE statement without also changing the version and these strings therefore leaves an
    // older file undetected until onValidateSchema or a query trips over it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs inside the helper's create transaction on a brand-new file and builds every table and
      // index in one pass. Every statement uses IF NOT EXISTS, so running it again after
      // dropAllTables, or on a file where some objects survived, creates only what is missing and
      // never fails on a duplicate. A table that already exists with different columns is left
      // exactly as it is, because nothing here alters an existing table.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `id` is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the rowid. SQLite always hands
        // out a value above the highest id ever used and records that mark in sqlite_sequence, so
        // deleted ids are not reused. `title` is the only nullable column, and `task_id` has no
        // DEFAULT, so every insert must supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `screen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `title` TEXT)");
        // Keyed by the text `pid` alone, so there is at most one portrait row per pid, and an
        // insert with an existing pid conflicts unless the statement resolves it. `srcArtifactId`
        // and `contributorCisUserId` carry no FOREIGN KEY clause, so SQLite accepts any value in
        // them and no delete elsewhere cascades into this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portrait` (`pid` TEXT NOT NULL, `id` TEXT NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, `rotation` INTEGER NOT NULL, `processingStateModel` TEXT NOT NULL, `screeningStateModel` TEXT NOT NULL, `srcArtifactId` INTEGER NOT NULL, `reason` TEXT, `hash` TEXT NOT NULL, `originalUrl` TEXT, `squareUrl` TEXT, `iconUrl` TEXT, `mediaType` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `contributorCisUserId` TEXT, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`pid`))");
        // Also keyed by `pid`, but the table has no constraint tying it to `portrait`, so a pid
        // may appear in either, both or neither. All six columns are NOT NULL, so `displayName`,
        // `gender` and `lifeSpan` need non-null strings on every insert. An empty string is still
        // accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `historyItem` (`pid` TEXT NOT NULL, `displayName` TEXT NOT NULL, `gender` TEXT NOT NULL, `lifeSpan` TEXT NOT NULL, `updated` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`pid`))");
        // The key is the pair (`languageCodeIso3`, `packageName`), so a package may appear once
        // per language code. For example, rows ('eng','p') and ('fra','p') coexist, while a second
        // ('eng','p') conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `other_app` (`languageCodeIso3` TEXT NOT NULL, `packageName` TEXT NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, PRIMARY KEY(`languageCodeIso3`, `packageName`))");
        // `cisUserId` is both the primary key and the parent column for foreign keys from
        // `comment.userId` and `threadSummaryContributor.cisUserId`. With foreign keys on, a
        // contributor row must exist before rows that point at it. Deleting or rekeying a
        // contributor that is still referenced fails, because both references are NO ACTION. The
        // latitude and longitude columns are nullable REAL, so a missing coordinate is stored as
        // NULL rather than 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contributor` (`cisUserId` TEXT NOT NULL, `contributorId` TEXT NOT NULL, `patronId` INTEGER, `contactName` TEXT NOT NULL, `email` TEXT, `phoneNumber` TEXT, `givenName` TEXT, `familyName` TEXT, `preferredLanguage` TEXT, `profileName` TEXT, `fullName` TEXT, `portraitUrl` TEXT, `countryName` TEXT, `countryFullName` TEXT, `countryLatitude` REAL, `countryLongitude` REAL, `stateOrProvinceName` TEXT, `stateOrProvinceFullName` TEXT, `stateOrProvinceLatitude` REAL, `stateOrProvinceLongitude` REAL, `optedInToUserRelationship` INTEGER NOT NULL, `invitePending` INTEGER NOT NULL, `isFsConsultant` INTEGER NOT NULL, `isRecentContact` INTEGER NOT NULL, `isContact` INTEGER NOT NULL, `relationshipDescription` TEXT, `relationshipPathData` TEXT, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`cisUserId`))");
        // Each of the three unique indexes rejects a second row with the same value in its column.
        // SQLite treats NULLs as distinct in a unique index, so the nullable `patronId` may be
        // NULL on any number of rows while each non-NULL patronId appears at most once.
        // `contributorId` is NOT NULL, so it must be unique on every row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_cisUserId` ON `contributor` (`cisUserId`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_contributorId` ON `contributor` (`contributorId`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_patronId` ON `contributor` (`patronId`)");
        // `_id` is the autoincrement key and nothing else is unique, so storing the same question
        // and answer twice yields two rows with different ids. `lang` has no index, so filtering
        // by language scans the whole table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `faqs` (`question` TEXT NOT NULL, `answer` TEXT NOT NULL, `lang` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Names are wrapped in backticks throughout, which matters here because `table` is an SQL
        // keyword and would not parse unquoted. Any hand-written query against that column needs
        // the same quoting. The key (`id`, `artifactId`) lets one id recur under different
        // artifactId values, for example (5, 100) and (5, 200).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dateplace` (`id` INTEGER NOT NULL, `artifactId` INTEGER NOT NULL, `table` TEXT NOT NULL, `type` TEXT NOT NULL, `dateNormalizedText` TEXT, `dateNonStandardizedText` TEXT, `placeNormalizedText` TEXT, `placeNonStandardizedText` TEXT, `placeId` INTEGER, `placeLatitude` REAL, `placeLongitude` REAL, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `artifactId`))");
        // The FOREIGN KEY ties `userId` to `contributor.cisUserId` with NO ACTION for both update
        // and delete. While foreign keys are enabled, an insert whose userId has no contributor
        // row is rejected, and so is any contributor delete or key change that would orphan a
        // comment. `contributorContactName` is a plain copy with no trigger or constraint, so it
        // can drift from the contributor's own contactName.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`commentId` TEXT NOT NULL, `artifactId` INTEGER NOT NULL, `text` TEXT NOT NULL, `userId` TEXT NOT NULL, `contributorContactName` TEXT, `createdDate` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, PRIMARY KEY(`commentId`, `artifactId`), FOREIGN KEY(`userId`) REFERENCES `contributor`(`cisUserId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexes the child side of that foreign key. Without it, each delete or key change on
        // contributor would have to scan the whole comment table to find referencing rows.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_userId` ON `comment` (`userId`)");
        // `familyHistoryCenters` and `familyHistoryConsultants` are each a single NOT NULL TEXT
        // value. Any structure inside them is invisible to SQL queries and to the schema check,
        // which sees only the column type and nullability.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `consultant` (`familyHistoryCenters` TEXT NOT NULL, `familyHistoryConsultants` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The four `attribution_` columns are all nullable, so a note may carry no attribution at
        // all. The key (`noteId`, `relationshipId`) allows one note id under several
        // relationships.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `relationshipNote` (`noteId` TEXT NOT NULL, `relationshipId` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `attribution_modified` TEXT, `attribution_changeMessage` TEXT, `attribution_contributorResourceId` TEXT, `attribution_attributionId` TEXT, PRIMARY KEY(`noteId`, `relationshipId`))");
        // `id` is the parent of foreign keys from chartPersonCrossRef, pedigreePersonCrossRef,
        // pedigreeExpansionPersonCrossRef and ordinanceList. The first three are NO ACTION, so a
        // person still placed on any chart, pedigree or expansion cannot be deleted. ordinanceList
        // uses ON DELETE CASCADE, so a delete that does succeed also removes that person's
        // ordinanceList row and, through it, the ordinances below it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fanChartPerson` (`id` TEXT NOT NULL, `displayName` TEXT, `givenNames` TEXT, `surname` TEXT, `nameOrder` TEXT NOT NULL, `nameSeparator` TEXT NOT NULL, `gender` TEXT NOT NULL, `lifespan` TEXT, `living` INTEGER NOT NULL, `readOnly` INTEGER NOT NULL, `portraitUrl` TEXT, `birthCountry` TEXT, `templeStatus` TEXT, `hasHints` INTEGER NOT NULL, `possibleDuplicates` INTEGER NOT NULL, `sourcesCount` INTEGER NOT NULL, `photosCount` INTEGER NOT NULL, `storiesCount` INTEGER NOT NULL, `researchSuggestionCount` INTEGER NOT NULL, `dataProblemCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // `id` is a REAL primary key. Only INTEGER PRIMARY KEY becomes a rowid alias, so SQLite
        // keeps a separate hidden rowid and enforces uniqueness of `id` through an automatic
        // index. Because REAL affinity converts integers, 12 and 12.0 are the same key and
        // collide.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_centers` (`addressFormatted` TEXT, `coordinates` TEXT, `id` REAL NOT NULL, `name` TEXT, `phone` TEXT, `type` TEXT NOT NULL, `distance` INTEGER, `lruTime` INTEGER NOT NULL, `centeraddress_city` TEXT, `centeraddress_country` TEXT, `centeraddress_countryCode` TEXT, `centeraddress_countryCode2` TEXT, `centeraddress_county` TEXT, `centeraddress_neighborhood` TEXT, `centeraddress_state` TEXT, `centeraddress_stateCode` TEXT, `centeraddress_street` TEXT, `centeraddress_street2` TEXT, `centeraddress_zip` TEXT, `centerproperties_description` TEXT, `centerproperties_hours` TEXT, `centerproperties_url` TEXT, `centerproperties_extent` TEXT, PRIMARY KEY(`id`))");
        // `distance` is nullable. SQLite orders NULL before every other value in ascending order,
        // so centers without a distance come first when sorted by this column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_centers_distance` ON `history_centers` (`distance`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fanChart` (`rootPid` TEXT NOT NULL, `numGenerations` INTEGER NOT NULL, `includeCountries` INTEGER NOT NULL, `includeRecordHints` INTEGER NOT NULL, `includeTempleStatus` INTEGER NOT NULL, `includePossibleDuplicates` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique across rootPid, numGenerations and the four include columns together. A second
        // fanChart with the same root and the same values in all five other columns is rejected.
        // Changing any one of them, say numGenerations 4 instead of 5, is a separate row. The
        // plain rootPid index created next serves lookups by root alone.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fanChart_rootPid_numGenerations_includeCountries_includeRecordHints_includeTempleStatus_includePossibleDuplicates` ON `fanChart` (`rootPid`, `numGenerations`, `includeCountries`, `includeRecordHints`, `includeTempleStatus`, `includePossibleDuplicates`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_fanChart_rootPid` ON `fanChart` (`rootPid`)");
        // Links fanChart rows to fanChartPerson rows. The key spans all three columns, so one
        // person may sit at several positions on the same chart, while each (chart, person,
        // position) triple is stored once. Both foreign keys are NO ACTION, so links must go
        // before their chart or person can be deleted. clearAllTables empties this table before
        // both parents.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chartPersonCrossRef` (`chartId` INTEGER NOT NULL, `personId` TEXT NOT NULL, `position` TEXT NOT NULL, PRIMARY KEY(`chartId`, `personId`, `position`), FOREIGN KEY(`chartId`) REFERENCES `fanChart`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`personId`) REFERENCES `fanChartPerson`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexes the personId side, so deleting or rekeying a fanChartPerson row does not need a
        // full scan of this table to look for references.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_chartPersonCrossRef_personId` ON `chartPersonCrossRef` (`personId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_chartPersonCrossRef_chartId` ON `chartPersonCrossRef` (`chartId`)");
        // Same shape and constraints as fanChart, but a separate table with its own `_id`
        // sequence. A pedigree and a fan chart with identical parameters therefore get unrelated
        // ids, and each has its own link table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pedigree` (`rootPid` TEXT NOT NULL, `numGenerations` INTEGER NOT NULL, `includeCountries` INTEGER NOT NULL, `includeRecordHints` INTEGER NOT NULL, `includeTempleStatus` INTEGER NOT NULL, `includePossibleDuplicates` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pedigree_rootPid_numGenerations_includeCountries_includeRecordHints_includeTempleStatus_includePossibleDuplicates` ON `pedigree` (`rootPid`, `numGenerations`, `includeCountries`, `includeRecordHints`, `includeTempleStatus`, `includePossibleDuplicates`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigree_rootPid` ON `pedigree` (`rootPid`)");
        // Mirrors chartPersonCrossRef, with `pedigreeId` pointing at pedigree._id. Persons come
        // from the same fanChartPerson table, so one person row can be shared by charts, pedigrees
        // and expansions at once, and any of those links blocks its deletion.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pedigreePersonCrossRef` (`pedigreeId` INTEGER NOT NULL, `personId` TEXT NOT NULL, `position` TEXT NOT NULL, PRIMARY KEY(`pedigreeId`, `personId`, `position`), FOREIGN KEY(`pedigreeId`) REFERENCES `pedigree`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`personId`) REFERENCES `fanChartPerson`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreePersonCrossRef_personId` ON `pedigreePersonCrossRef` (`personId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreePersonCrossRef_pedigreeId` ON `pedigreePersonCrossRef` (`pedigreeId`)");
        // Identified by the pair of parent ids plus the four include columns, without a generation
        // count. Both parent ids are NOT NULL, so both must be supplied on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pedigreeExpansion` (`parent1Id` TEXT NOT NULL, `parent2Id` TEXT NOT NULL, `includeCountries` INTEGER NOT NULL, `includeRecordHints` INTEGER NOT NULL, `includeTempleStatus` INTEGER NOT NULL, `includePossibleDuplicates` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pedigreeExpansion_parent1Id_parent2Id_includeCountries_includeRecordHints_includeTempleStatus_includePossibleDuplicates` ON `pedigreeExpansion` (`parent1Id`, `parent2Id`, `includeCountries`, `includeRecordHints`, `includeTempleStatus`, `includePossibleDuplicates`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreeExpansion_parent1Id_parent2Id` ON `pedigreeExpansion` (`parent1Id`, `parent2Id`)");
        // Unlike the other two link tables, `position` is INTEGER here rather than TEXT. Values
        // sort numerically in this table and as strings in the others. For example, 10 comes after
        // 9 here, while '10' comes before '9' in chartPersonCrossRef.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pedigreeExpansionPersonCrossRef` (`pedigreeExpansionId` INTEGER NOT NULL, `personId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`pedigreeExpansionId`, `personId`, `position`), FOREIGN KEY(`pedigreeExpansionId`) REFERENCES `pedigreeExpansion`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`personId`) REFERENCES `fanChartPerson`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreeExpansionPersonCrossRef_personId` ON `pedigreeExpansionPersonCrossRef` (`personId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreeExpansionPersonCrossRef_pedigreeExpansionId` ON `pedigreeExpansionPersonCrossRef` (`pedigreeExpansionId`)");
        // The FOREIGN KEY points at threadSummary, which is created later in this method. SQLite
        // resolves foreign key targets when rows are written, not when a table is created, so the
        // order of these CREATE statements does not matter. Both actions are CASCADE: deleting a
        // thread deletes its messages, and changing a threadId rewrites threadSummaryId in them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`threadSummaryId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `authorId` TEXT NOT NULL, `body` TEXT NOT NULL, `created` INTEGER, `lruTime` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, PRIMARY KEY(`messageId`), FOREIGN KEY(`threadSummaryId`) REFERENCES `threadSummary`(`threadId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Lets the cascade from threadSummary find a thread's messages through this index instead
        // of scanning every message.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_threadSummaryId` ON `message` (`threadSummaryId`)");
        // Keyed by language code and folder id, so the same folder is stored once per language,
        // each copy with its own display name, counts and sortOrder.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messageFolder` (`languageCode` TEXT NOT NULL, `filterFolderId` TEXT NOT NULL, `hasMessages` INTEGER NOT NULL, `unreadMsgCount` INTEGER NOT NULL, `folderDisplayName` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`languageCode`, `filterFolderId`))");
        // Cascades from message the way message cascades from threadSummary. Deleting one thread
        // removes its messages, then their attachments, then any reservationAttachmentCrossRef
        // rows pointing at those attachments, all within that one statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messageAttachment` (`attachmentId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `dataType` TEXT NOT NULL, `attachedBy` TEXT NOT NULL, `isQueued` INTEGER NOT NULL, `isAccepted` INTEGER NOT NULL, PRIMARY KEY(`attachmentId`, `messageId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`messageId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_messageAttachment_messageId` ON `messageAttachment` (`messageId`)");
        // Parent of message and threadSummaryContributor. It has no foreign keys of its own, so a
        // thread row can be written before any of its messages or contributors. `msgCount` and
        // `unreadMsgCount` are stored values, not derived from message, so nothing here keeps them
        // equal to the rows actually present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `threadSummary` (`threadId` TEXT NOT NULL, `msgType` TEXT, `userThreadState` TEXT, `subject` TEXT, `about` TEXT, `aboutUrl` TEXT, `msgCount` INTEGER NOT NULL, `unreadMsgCount` INTEGER NOT NULL, `lastModifiedTime` INTEGER, `folderFilter` TEXT, `expireTime` INTEGER, `lruTime` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, PRIMARY KEY(`threadId`))");
        // Joins threads to contributors with mixed rules. The thread side cascades, so deleting a
        // thread drops its links. The contributor side is NO ACTION, so a contributor still linked
        // to any thread cannot be deleted or rekeyed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `threadSummaryContributor` (`threadId` TEXT NOT NULL, `cisUserId` TEXT NOT NULL, PRIMARY KEY(`threadId`, `cisUserId`), FOREIGN KEY(`threadId`) REFERENCES `threadSummary`(`threadId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`cisUserId`) REFERENCES `contributor`(`cisUserId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threadSummaryContributor_threadId` ON `threadSummaryContributor` (`threadId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threadSummaryContributor_cisUserId` ON `threadSummaryContributor` (`cisUserId`)");
        // `personId` refers to ordinanceList with ON DELETE CASCADE and ON UPDATE NO ACTION.
        // personId is nullable, and SQLite does not check a NULL child key, so an ordinance
        // without a personId is accepted and is never reached by that cascade. `spouseId`,
        // `parent1Id`, `parent2Id` and every owner and date column have no foreign key. The `_2`
        // columns repeat those names and are all nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ordinance` (`ordinanceType` TEXT NOT NULL, `status` TEXT NOT NULL, `reservable` INTEGER NOT NULL, `unReservable` INTEGER NOT NULL, `printable` INTEGER NOT NULL, `shareable` INTEGER NOT NULL, `familyGroupShareable` INTEGER NOT NULL, `unShareable` INTEGER NOT NULL, `transferable` INTEGER NOT NULL, `personId` TEXT, `spouseId` TEXT, `parent1Id` TEXT, `parent2Id` TEXT, `ownerId` TEXT, `ownerContactName` TEXT, `reservationDisplayDate` TEXT, `reserveTime` INTEGER, `expirationTime` INTEGER, `expirationDisplayDate` TEXT, `sharedWithTempleTime` INTEGER, `sharedWithTempleDisplayDate` TEXT, `groupId` TEXT, `ownerId_2` TEXT, `ownerContactName_2` TEXT, `reservationDisplayDate_2` TEXT, `reserveTime_2` INTEGER, `expirationTime_2` INTEGER, `expirationDisplayDate_2` TEXT, `sharedWithTempleTime_2` INTEGER, `sharedWithTempleDisplayDate_2` TEXT, `templeDisplayPlace` TEXT, `templeDisplayDate` TEXT, `createdTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`personId`) REFERENCES `ordinanceList`(`personId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One index per person column. Only personId also carries a foreign key; the other three
        // indexes serve lookups and carry no constraint.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_personId` ON `ordinance` (`personId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_spouseId` ON `ordinance` (`spouseId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_parent1Id` ON `ordinance` (`parent1Id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_parent2Id` ON `ordinance` (`parent2Id`)");
        // Each reason belongs to one ordinance through `ordinanceId`, and ON DELETE CASCADE
        // removes the reasons with their ordinance. ordinance._id is autoincrement and never
        // reused, so a leftover ordinanceId cannot later come to point at a different ordinance.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ordinanceStatusReason` (`ordinanceId` INTEGER NOT NULL, `reason` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`ordinanceId`) REFERENCES `ordinance`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinanceStatusReason_ordinanceId` ON `ordinanceStatusReason` (`ordinanceId`)");
        // The keyed parent of ordinance: one row per personId, and itself a child of
        // fanChartPerson with ON DELETE CASCADE. Worked chain: deleting fanChartPerson 'P' deletes
        // ordinanceList 'P', which deletes every ordinance with personId 'P', which in turn
        // deletes their status reasons and card links. This happens only if no chart, pedigree or
        // expansion link still references 'P'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ordinanceList` (`personId` TEXT NOT NULL, `rollupStatus` TEXT, `assignmentType` TEXT, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`personId`), FOREIGN KEY(`personId`) REFERENCES `fanChartPerson`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Has no foreign keys, not even on `personId`. A card is tied to ordinances only through
        // cardOrdinanceCrossRef and to attachments only through reservationAttachmentCrossRef.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reservationCard` (`id` TEXT NOT NULL, `cardType` TEXT NOT NULL, `rollupStatus` TEXT NOT NULL, `personId` TEXT NOT NULL, `parent1Id` TEXT, `parent2Id` TEXT, `spouseId` TEXT, `assignmentType` TEXT, `printable` INTEGER NOT NULL, `reservable` INTEGER NOT NULL, `unReservable` INTEGER NOT NULL, `shareable` INTEGER NOT NULL, `familyGroupShareable` INTEGER NOT NULL, `unShareable` INTEGER NOT NULL, `transferable` INTEGER NOT NULL, `reserveDate` TEXT, `reserveTime` INTEGER NOT NULL, `expirationDate` TEXT, `expirationTime` INTEGER NOT NULL, `sharedWithTempleTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only the ordinance side has a foreign key. Deleting an ordinance drops its card links,
        // and changing its `_id` rewrites them. `cardId` is unchecked, so deleting a
        // reservationCard leaves its rows here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cardOrdinanceCrossRef` (`cardId` TEXT NOT NULL, `ordinanceId` INTEGER NOT NULL, PRIMARY KEY(`cardId`, `ordinanceId`), FOREIGN KEY(`ordinanceId`) REFERENCES `ordinance`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cardOrdinanceCrossRef_cardId` ON `cardOrdinanceCrossRef` (`cardId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cardOrdinanceCrossRef_ordinanceId` ON `cardOrdinanceCrossRef` (`ordinanceId`)");
        // The first FOREIGN KEY is composite: (`attachmentId`, `messageId`) must match a
        // messageAttachment row on both columns. That works because this pair is
        // messageAttachment's primary key. The primary key here, however, is (`attachmentId`,
        // `reservationId`), so `messageId` is not part of row identity, and one attachment id
        // links to a given reservation only once whatever its message.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reservationAttachmentCrossRef` (`attachmentId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `reservationId` TEXT NOT NULL, PRIMARY KEY(`attachmentId`, `reservationId`), FOREIGN KEY(`attachmentId`, `messageId`) REFERENCES `messageAttachment`(`attachmentId`, `messageId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`reservationId`) REFERENCES `reservationCard`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Matches the composite foreign key column for column, so cascades from messageAttachment
        // can locate the affected link rows through it.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_reservationAttachmentCrossRef_attachmentId_messageId` ON `reservationAttachmentCrossRef` (`attachmentId`, `messageId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_reservationAttachmentCrossRef_reservationId` ON `reservationAttachmentCrossRef` (`reservationId`)");
        // Keyed per artifactId and tag id, so a tag id appears once for each artifact that carries
        // it, each copy with its own name and useCount. `artifactId` has no foreign key, so
        // deleting an artifact leaves its tags here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topictag` (`artifactId` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `useCount` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, PRIMARY KEY(`artifactId`, `id`))");
        // Has no foreign keys and no index besides the `_id` key. `memoryId`, `tagId` and
        // `localTagId` are plain required integers, so lookups by any of them scan the table. The
        // four geometry columns are required REAL values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `memory_tag` (`memoryId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, `localTagId` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, `isSoftTag` INTEGER NOT NULL, `isDeletableByCaller` INTEGER NOT NULL, `isEditableByCaller` INTEGER NOT NULL, `title` TEXT, `category` TEXT, `localPersonId` INTEGER NOT NULL, `personaId` INTEGER, `contributorPatronId` INTEGER NOT NULL, `contributorCisUserId` TEXT, `status` INTEGER NOT NULL, `attemptCount` INTEGER NOT NULL, `lastAttempt` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Every column except `editableByCaller`, `gender`, `lruTime` and `_id` is nullable, and
        // nothing is unique apart from `_id`, so the same person can be stored any number of
        // times.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tagged_person` (`personaId` INTEGER, `name` TEXT, `lifespan` TEXT, `legacyPersonId` TEXT, `contributorPatronId` INTEGER, `contributorCisUserId` TEXT, `editableByCaller` INTEGER NOT NULL, `status` INTEGER, `gender` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // `groupTypes` is a single required TEXT value. `threadId` is a plain nullable column, not
        // a foreign key to threadSummary, so deleting a thread leaves the group row untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sharedGroup` (`groupId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `groupRules` TEXT NOT NULL, `imageUrl` TEXT, `uploadImageFilePath` TEXT, `threadId` TEXT, `chatChannelCid` TEXT, `groupTypes` TEXT NOT NULL, `memberStatus` TEXT, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sharedGroupMember` (`memberCisId` TEXT NOT NULL, `contactName` TEXT, `portraitUrl` TEXT, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`memberCisId`))");
        // Deleting a group or a member cascades to its link rows only. A member is not removed
        // when its last group goes, and a group stays when its members are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sharedGroupMemberXref` (`groupId` TEXT NOT NULL, `memberCisId` TEXT NOT NULL, `status` TEXT, PRIMARY KEY(`groupId`, `memberCisId`), FOREIGN KEY(`groupId`) REFERENCES `sharedGroup`(`groupId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`memberCisId`) REFERENCES `sharedGroupMember`(`memberCisId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sharedGroupMemberXref_groupId` ON `sharedGroupMemberXref` (`groupId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sharedGroupMemberXref_memberCisId` ON `sharedGroupMemberXref` (`memberCisId`)");
        // Keyed by an autoincrement `_id`, so each insert adds a new row rather than replacing
        // earlier limits. Nothing in the schema restricts the table to a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sharedGroupLimits` (`maxGroupsPerUser` INTEGER NOT NULL, `maxAdminsPerGroup` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The local key `_id` is the only unique column. `artifactId` is nullable and unindexed,
        // so a row can exist before it has an artifactId, and two rows may carry the same one. The
        // three link tables below reference `_id`, not `artifactId`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `artifact` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artifactId` INTEGER, `apid` TEXT, `iconApid` TEXT, `type` TEXT NOT NULL, `url` TEXT, `deepZoomLiteUrl` TEXT, `thumbIconUrl` TEXT, `thumbMobileUrl` TEXT, `thumbTabletUrl` TEXT, `thumbUrl` TEXT, `thumbSquareUrl` TEXT, `description` TEXT NOT NULL, `title` TEXT, `mimeType` TEXT NOT NULL, `editableByCaller` INTEGER NOT NULL, `contributorPatronId` INTEGER NOT NULL, `category` TEXT NOT NULL, `contentCategory` TEXT, `contentCategories` TEXT NOT NULL, `uploadState` TEXT, `uploadDate` INTEGER, `archived` INTEGER NOT NULL, `iconLocalId` TEXT, `parentArtifactLocalId` TEXT, `associatedArtifactCount` INTEGER NOT NULL, `tombstoneId` INTEGER NOT NULL, `deletionDate` INTEGER, `visibility` TEXT, `language` TEXT, `screeningState` TEXT, `uploaderName` TEXT, `uploaderCisId` TEXT, `filePath` TEXT, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `size` INTEGER NOT NULL, `originalFileName` TEXT, `lruTime` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `lastAttempt` INTEGER, `pidToTag` TEXT, `serverAlbumId` INTEGER, `isStory` INTEGER NOT NULL, `isSource` INTEGER NOT NULL, `isPortrait` INTEGER NOT NULL, `attachToArtifact` INTEGER)");
        // Neither `personId` nor `listType` is unique, and each has its own index, so several list
        // rows may exist for the same person and list type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `artifactListInfo` (`personId` TEXT NOT NULL, `listType` TEXT NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_artifactListInfo_personId` ON `artifactListInfo` (`personId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_artifactListInfo_listType` ON `artifactListInfo` (`listType`)");
        // Both foreign keys cascade on delete, so removing an artifact or a list removes the link
        // between them. Removing the last link removes neither side.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `artifactAndListInfoCrossRef` (`localArtifactId` INTEGER NOT NULL, `localListId` INTEGER NOT NULL, PRIMARY KEY(`localArtifactId`, `localListId`), FOREIGN KEY(`localArtifactId`) REFERENCES `artifact`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`localListId`) REFERENCES `artifactListInfo`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_artifactAndListInfoCrossRef_localArtifactId` ON `artifactAndListInfoCrossRef` (`localArtifactId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_artifactAndListInfoCrossRef_localListId` ON `artifactAndListInfoCrossRef` (`localListId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `album` (`albumId` INTEGER NOT NULL, `name` TEXT NOT NULL, `editableByCaller` INTEGER NOT NULL, `restrictionState` TEXT NOT NULL, `contributorPatronId` INTEGER NOT NULL, `creationDatetime` INTEGER NOT NULL, `thumbUrl` TEXT, `thumbSquareUrl` TEXT, `artifactCount` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // `albumId` is indexed but has no foreign key and no uniqueness, so no constraint ties it
        // to album._id or album.albumId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `albumArtifactListInfo` (`albumId` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_albumArtifactListInfo_albumId` ON `albumArtifactListInfo` (`albumId`)");
        // Same link pattern as artifactAndListInfoCrossRef, but pointing at
        // albumArtifactListInfo._id instead of artifactListInfo._id. An artifact can therefore sit
        // in both kinds of list at once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `albumArtifactListInfoCrossRef` (`localArtifactId` INTEGER NOT NULL, `localAlbumListInfoId` INTEGER NOT NULL, PRIMARY KEY(`localArtifactId`, `localAlbumListInfoId`), FOREIGN KEY(`localArtifactId`) REFERENCES `artifact`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`localAlbumListInfoId`) REFERENCES `albumArtifactListInfo`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_albumArtifactListInfoCrossRef_localArtifactId` ON `albumArtifactListInfoCrossRef` (`localArtifactId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_albumArtifactListInfoCrossRef_localAlbumListInfoId` ON `albumArtifactListInfoCrossRef` (`localAlbumListInfoId`)");
        // Both columns reference artifact._id and both cascade on delete, so deleting an artifact
        // removes every pair in which it appears on either side. The pair is ordered: (1, 2) and
        // (2, 1) are different keys, and both may be stored. `artifact.associatedArtifactCount` is
        // not updated by any of this.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `associatedArtifactCrossRef` (`localArtifactId1` INTEGER NOT NULL, `localArtifactId2` INTEGER NOT NULL, PRIMARY KEY(`localArtifactId1`, `localArtifactId2`), FOREIGN KEY(`localArtifactId1`) REFERENCES `artifact`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`localArtifactId2`) REFERENCES `artifact`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_associatedArtifactCrossRef_localArtifactId1` ON `associatedArtifactCrossRef` (`localArtifactId1`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_associatedArtifactCrossRef_localArtifactId2` ON `associatedArtifactCrossRef` (`localArtifactId2`)");
        // `attachedTime` is stored as TEXT, so ordering by it follows string comparison, not
        // numeric time. Every column is NOT NULL, so an event needs all person and contributor
        // fields filled.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `artifactEvent` (`id` TEXT NOT NULL, `personId` TEXT NOT NULL, `personLifespan` TEXT NOT NULL, `personName` TEXT NOT NULL, `personGender` TEXT NOT NULL, `contributorCisId` TEXT NOT NULL, `contributorContactName` TEXT NOT NULL, `artifactCategory` TEXT NOT NULL, `artifactId` TEXT NOT NULL, `attachedTime` TEXT NOT NULL, `hasBeenSeen` INTEGER NOT NULL, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One row per personId. `closeness` is REAL and `recordPriority` is INTEGER, both
        // required. `templeType` is the only column that may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `opportunity` (`personId` TEXT NOT NULL, `recordPriority` INTEGER NOT NULL, `closeness` REAL NOT NULL, `hasRecord` INTEGER NOT NULL, `hasTemple` INTEGER NOT NULL, `templeType` TEXT, `lruTime` INTEGER NOT NULL, PRIMARY KEY(`personId`))");
        // Holds the identity row the helper reads on every open. It is absent from dropAllTables,
        // clearAllTables and the invalidation tracker's list, so it survives a destructive reset
        // and a wipe, and observers are never told about it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row, so rebuilding the tables after
        // a reset overwrites the stored hash instead of adding a second row. The literal here must
        // stay identical to the first hash string passed to RoomOpenHelper after the delegate, or
        // the next open rejects the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0f4524f8a2aa148380e3dd6df9037c07')");
      }

      // Used by the helper when no migration path exists and the builder allows destructive
      // fallback; createAllTables then rebuilds an empty schema, so all cached rows are lost.
      // Every DROP uses IF EXISTS, so a partly created file is handled without error.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Indexes need no statements of their own, because SQLite drops a table's indexes together
        // with the table.
        _db.execSQL("DROP TABLE IF EXISTS `screen`");
        _db.execSQL("DROP TABLE IF EXISTS `portrait`");
        _db.execSQL("DROP TABLE IF EXISTS `historyItem`");
        _db.execSQL("DROP TABLE IF EXISTS `other_app`");
        _db.execSQL("DROP TABLE IF EXISTS `contributor`");
        _db.execSQL("DROP TABLE IF EXISTS `faqs`");
        _db.execSQL("DROP TABLE IF EXISTS `dateplace`");
        _db.execSQL("DROP TABLE IF EXISTS `comment`");
        _db.execSQL("DROP TABLE IF EXISTS `consultant`");
        _db.execSQL("DROP TABLE IF EXISTS `relationshipNote`");
        _db.execSQL("DROP TABLE IF EXISTS `fanChartPerson`");
        _db.execSQL("DROP TABLE IF EXISTS `history_centers`");
        _db.execSQL("DROP TABLE IF EXISTS `fanChart`");
        _db.execSQL("DROP TABLE IF EXISTS `chartPersonCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `pedigree`");
        _db.execSQL("DROP TABLE IF EXISTS `pedigreePersonCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `pedigreeExpansion`");
        _db.execSQL("DROP TABLE IF EXISTS `pedigreeExpansionPersonCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `messageFolder`");
        _db.execSQL("DROP TABLE IF EXISTS `messageAttachment`");
        _db.execSQL("DROP TABLE IF EXISTS `threadSummary`");
        _db.execSQL("DROP TABLE IF EXISTS `threadSummaryContributor`");
        _db.execSQL("DROP TABLE IF EXISTS `ordinance`");
        _db.execSQL("DROP TABLE IF EXISTS `ordinanceStatusReason`");
        _db.execSQL("DROP TABLE IF EXISTS `ordinanceList`");
        _db.execSQL("DROP TABLE IF EXISTS `reservationCard`");
        _db.execSQL("DROP TABLE IF EXISTS `cardOrdinanceCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `reservationAttachmentCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `topictag`");
        _db.execSQL("DROP TABLE IF EXISTS `memory_tag`");
        _db.execSQL("DROP TABLE IF EXISTS `tagged_person`");
        _db.execSQL("DROP TABLE IF EXISTS `sharedGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `sharedGroupMember`");
        _db.execSQL("DROP TABLE IF EXISTS `sharedGroupMemberXref`");
        _db.execSQL("DROP TABLE IF EXISTS `sharedGroupLimits`");
        _db.execSQL("DROP TABLE IF EXISTS `artifact`");
        _db.execSQL("DROP TABLE IF EXISTS `artifactListInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `artifactAndListInfoCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `album`");
        _db.execSQL("DROP TABLE IF EXISTS `albumArtifactListInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `albumArtifactListInfoCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `associatedArtifactCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `artifactEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `opportunity`");
        // mCallbacks holds the callbacks registered on the builder and is null when none was
        // added. They run after every app table is gone but before the tables are recreated, so a
        // callback that queries an app table at this point fails.
        if (mCallbacks != null) {
          // Loops by index over a size read once. A callback that adds to mCallbacks during the
          // loop is not itself run this time.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs right after createAllTables on a brand-new file and forwards to each builder
      // callback's onCreate. By the time it runs, every table exists, so a callback may insert
      // starting rows, and those writes fall inside the same create transaction.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called on every open, after the helper has checked the identity hash. The order matters.
      // The connection is recorded first, foreign keys are switched on, the tracker is wired to
      // the connection, and only then do builder callbacks run, so a callback that writes already
      // gets constraint checks and change notifications.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is the RoomDatabase field that isOpen inspects. Assigning it here is what
        // marks the database as open.
        mDatabase = _db;
        // SQLite starts each connection with foreign key enforcement off, and the setting belongs
        // to the connection, so it is repeated on every open. Without it, every FOREIGN KEY,
        // CASCADE and NO ACTION clause in createAllTables is silently ignored.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker's bookkeeping on this connection, so writes to the tables named in
        // createInvalidationTracker can be detected and reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any Migration step. dropFtsSyncTriggers removes the triggers Room uses to keep
      // full-text tables in step with their content tables, so migration steps can change tables
      // without those triggers firing. When no such trigger exists, the call changes nothing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the schema this class expects with what the file holds, table by table in
      // creation order, and returns at the first mismatch; later tables are not checked in that
      // call. The helper runs it after migrations and turns a false result into an exception
      // carrying the text built here, so a migration that forgets a column, index or foreign key
      // is caught on open instead of at the first failing query.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 3 equals the column count. The map is keyed by column name, so the
        // order of columns in CREATE TABLE plays no part in the comparison.
        final HashMap<String, TableInfo.Column> _columnsScreen = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, declared type, not-null, position in the primary key (1-based, 0
        // when not part of it), default value and origin. `id` alone forms the key, hence position
        // 1. The null default matches the CREATE statement, which declares no DEFAULT.
        _columnsScreen.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreen.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false for not-null matches the nullable `title` in the CREATE statement. A migration
        // that adds the column as NOT NULL fails this check.
        _columnsScreen.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the expected table has no foreign keys and no indexes. An extra index or
        // foreign key left by a migration makes the comparison fail just as a missing one would.
        final HashSet<TableInfo.ForeignKey> _foreignKeysScreen = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScreen = new HashSet<TableInfo.Index>(0);
        // Bundles the expectation under the table name. Equality covers the name, the column map,
        // the foreign key set and the index set.
        final TableInfo _infoScreen = new TableInfo("screen", _columnsScreen, _foreignKeysScreen, _indicesScreen);
        final TableInfo _existingScreen = TableInfo.read(_db, "screen");
        // Column types are compared by SQLite affinity rather than exact spelling. For example, a
        // live column declared INT still matches the expected INTEGER, while a TEXT column in its
        // place does not.
        if (!_infoScreen.equals(_existingScreen)) {
          // The message names the table and its entity class, then prints the expected and found
          // structures one after the other so the difference can be read off. Returning here skips
          // every table after this one.
          return new RoomOpenHelper.ValidationResult(false, "screen(org.welraria.data.persistence.screens.ScreenEntity).\n"
                  + " Expected:\n" + _infoScreen + "\n"
                  + " Found:\n" + _existingScreen);
        }
        // 19 columns, with key position 1 on `pid` only. Exactly five entries pass false for
        // not-null (`reason`, `originalUrl`, `squareUrl`, `iconUrl`, `contributorCisUserId`),
        // matching the five columns without NOT NULL in the CREATE statement.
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
        if (!_infoPortrait.equals(_existingPortrait)) {
          return new RoomOpenHelper.ValidationResult(false, "portrait(org.welraria.data.persistence.portrait.PortraitEntity).\n"
                  + " Expected:\n" + _infoPortrait + "\n"
                  + " Found:\n" + _existingPortrait);
        }
        // All six columns pass true, matching a CREATE statement in which every column is NOT
        // NULL. `pid` alone takes key position 1.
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
        if (!_infoHistoryItem.equals(_existingHistoryItem)) {
          return new RoomOpenHelper.ValidationResult(false, "historyItem(org.welraria.data.persistence.history.HistoryItemEntity).\n"
                  + " Expected:\n" + _infoHistoryItem + "\n"
                  + " Found:\n" + _existingHistoryItem);
        }
        final HashMap<String, TableInfo.Column> _columnsOtherApp = new HashMap<String, TableInfo.Column>(6);
        _columnsOtherApp.put("languageCodeIso3", new TableInfo.Column("languageCodeIso3", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // `packageName` takes key position 2 after `languageCodeIso3` at 1, matching PRIMARY
        // KEY(`languageCodeIso3`, `packageName`). Rebuilding the table with the key columns in the
        // other order changes these positions and fails the check even though the columns are the
        // same.
        _columnsOtherApp.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherApp.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherApp.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherApp.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOtherApp.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOtherApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOtherApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOtherApp = new TableInfo("other_app", _columnsOtherApp, _foreignKeysOtherApp, _indicesOtherApp);
        final TableInfo _existingOtherApp = TableInfo.read(_db, "other_app");
        if (!_infoOtherApp.equals(_existingOtherApp)) {
          return new RoomOpenHelper.ValidationResult(false, "other_app(org.welraria.data.persistence.otherapps.OtherAppEntity).\n"
                  + " Expected:\n" + _infoOtherApp + "\n"
                  + " Found:\n" + _existingOtherApp);
        }
        final HashMap<String, TableInfo.Column> _columnsContributor = new HashMap<String, TableInfo.Column>(28);
        _columnsContributor.put("cisUserId", new TableInfo.Column("cisUserId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContributor.put("contributorId", new TableInfo.Column("contributorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // `patronId` is nullable yet has a unique index below. The expectation records the two
        // facts separately: the column's not-null flag here and the index's unique flag in the
        // index set.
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
        final HashSet<TableInfo.Index> _indicesContributor = new HashSet<TableInfo.Index>(3);
        // Index arguments are name, unique, columns and one sort order per column. Uniqueness,
        // columns and orders all take part in the comparison, so making this index non-unique in a
        // migration fails the check.
        _indicesContributor.add(new TableInfo.Index("index_contributor_cisUserId", true, Arrays.asList("cisUserId"), Arrays.asList("ASC")));
        _indicesContributor.add(new TableInfo.Index("index_contributor_contributorId", true, Arrays.asList("contributorId"), Arrays.asList("ASC")));
        _indicesContributor.add(new TableInfo.Index("index_contributor_patronId", true, Arrays.asList("patronId"), Arrays.asList("ASC")));
        final TableInfo _infoContributor = new TableInfo("contributor", _columnsContributor, _foreignKeysContributor, _indicesContributor);
        final TableInfo _existingContributor = TableInfo.read(_db, "contributor");
        if (!_infoContributor.equals(_existingContributor)) {
          return new RoomOpenHelper.ValidationResult(false, "contributor(org.welraria.data.persistence.contributor.ContributorEntity).\n"
                  + " Expected:\n" + _infoContributor + "\n"
                  + " Found:\n" + _existingContributor);
        }
        // `_id` comes last in the map but still takes key position 1. Positions come from the
        // PRIMARY KEY declaration, and map order plays no part.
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
        if (!_infoFaqs.equals(_existingFaqs)) {
          return new RoomOpenHelper.ValidationResult(false, "faqs(org.welraria.data.persistence.faq.FaqEntity).\n"
                  + " Expected:\n" + _infoFaqs + "\n"
                  + " Found:\n" + _existingFaqs);
        }
        // Two key positions, `id` at 1 and `artifactId` at 2, and seven nullable columns. The
        // column named `table` is expected under that bare name, because backticks are only SQL
        // quoting and are not part of the name.
        final HashMap<String, TableInfo.Column> _columnsDateplace = new HashMap<String, TableInfo.Column>(12);
        _columnsDateplace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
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
        if (!_infoDateplace.equals(_existingDateplace)) {
          return new RoomOpenHelper.ValidationResult(false, "dateplace(org.welraria.data.persistence.dateplace.DatePlaceEntity).\n"
                  + " Expected:\n" + _infoDateplace + "\n"
                  + " Found:\n" + _existingDateplace);
        }
        // The first expectation here that carries a foreign key and an index, so the two sets
        // below are sized 1 instead of 0.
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
        // columns, parent columns. The CREATE statement writes ON UPDATE before ON DELETE, so the
        // two orders differ. Both actions are NO ACTION here, which hides the difference; the
        // ordinance entry shows it.
        _foreignKeysComment.add(new TableInfo.ForeignKey("contributor", "NO ACTION", "NO ACTION", Arrays.asList("userId"), Arrays.asList("cisUserId")));
        final HashSet<TableInfo.Index> _indicesComment = new HashSet<TableInfo.Index>(1);
        // false in the second argument marks a non-unique index, matching CREATE INDEX without
        // UNIQUE.
        _indicesComment.add(new TableInfo.Index("index_comment_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoComment = new TableInfo("comment", _columnsComment, _foreignKeysComment, _indicesComment);
        final TableInfo _existingComment = TableInfo.read(_db, "comment");
        if (!_infoComment.equals(_existingComment)) {
          return new RoomOpenHelper.ValidationResult(false, "comment(org.welraria.data.persistence.comment.CommentEntity).\n"
                  + " Expected:\n" + _infoComment + "\n"
                  + " Found:\n" + _existingComment);
        }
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
        if (!_infoConsultant.equals(_existingConsultant)) {
          return new RoomOpenHelper.ValidationResult(false, "consultant(org.welraria.data.persistence.consultant.ConsultantEntity).\n"
                  + " Expected:\n" + _infoConsultant + "\n"
                  + " Found:\n" + _existingConsultant);
        }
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
        if (!_infoRelationshipNote.equals(_existingRelationshipNote)) {
          return new RoomOpenHelper.ValidationResult(false, "relationshipNote(org.welraria.data.persistence.relationshipnote.RelationshipNoteEntity).\n"
                  + " Expected:\n" + _infoRelationshipNote + "\n"
                  + " Found:\n" + _existingRelationshipNote);
        }
        // No foreign keys or indexes are expected even though four tables reference this one. A
        // foreign key belongs to its child table, so those constraints appear in the child tables'
        // expectations instead.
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
        if (!_infoFanChartPerson.equals(_existingFanChartPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "fanChartPerson(org.welraria.data.persistence.person.PersonEntity).\n"
                  + " Expected:\n" + _infoFanChartPerson + "\n"
                  + " Found:\n" + _existingFanChartPerson);
        }
        // 23 columns, of which only `id`, `type` and `lruTime` are required. The other twenty,
        // including every centeraddress_ and centerproperties_ column, pass false.
        final HashMap<String, TableInfo.Column> _columnsHistoryCenters = new HashMap<String, TableInfo.Column>(23);
        _columnsHistoryCenters.put("addressFormatted", new TableInfo.Column("addressFormatted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryCenters.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // `id` keeps REAL as its type with key position 1. It is the only REAL key in this schema,
        // so a migration that rewrites it as INTEGER fails here.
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
        if (!_infoHistoryCenters.equals(_existingHistoryCenters)) {
          return new RoomOpenHelper.ValidationResult(false, "history_centers(org.welraria.data.persistence.centers.FamilyHistoryCenterEntity).\n"
                  + " Expected:\n" + _infoHistoryCenters + "\n"
                  + " Found:\n" + _existingHistoryCenters);
        }
        // `_id` holds key position 1 and `rootPid` holds 0. The uniqueness of a request lives in
        // the index expectation below, not in the primary key.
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
        // One unique six-column index with ascending order per column, listed in the same column
        // order as its CREATE INDEX. An index over the same columns in another order is a
        // different index and does not match.
        _indicesFanChart.add(new TableInfo.Index("index_fanChart_rootPid_numGenerations_includeCountries_includeRecordHints_includeTempleStatus_includePossibleDuplicates", true, Arrays.asList("rootPid", "numGenerations", "includeCountries", "includeRecordHints", "includeTempleStatus", "includePossibleDuplicates"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        _indicesFanChart.add(new TableInfo.Index("index_fanChart_rootPid", false, Arrays.asList("rootPid"), Arrays.asList("ASC")));
        final TableInfo _infoFanChart = new TableInfo("fanChart", _columnsFanChart, _foreignKeysFanChart, _indicesFanChart);
        final TableInfo _existingFanChart = TableInfo.read(_db, "fanChart");
        if (!_infoFanChart.equals(_existingFanChart)) {
          return new RoomOpenHelper.ValidationResult(false, "fanChart(org.welraria.data.persistence.pedigree.FanChartEntity).\n"
                  + " Expected:\n" + _infoFanChart + "\n"
                  + " Found:\n" + _existingFanChart);
        }
        final HashMap<String, TableInfo.Column> _columnsChartPersonCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsChartPersonCrossRef.put("chartId", new TableInfo.Column("chartId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChartPersonCrossRef.put("personId", new TableInfo.Column("personId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // All three columns carry key positions 1, 2 and 3, in the order of PRIMARY KEY(`chartId`,
        // `personId`, `position`).
        _columnsChartPersonCrossRef.put("position", new TableInfo.Column("position", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChartPersonCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysChartPersonCrossRef.add(new TableInfo.ForeignKey("fanChart", "NO ACTION", "NO ACTION", Arrays.asList("chartId"), Arrays.asList("_id")));
        _foreignKeysChartPersonCrossRef.add(new TableInfo.ForeignKey("fanChartPerson", "NO ACTION", "NO ACTION", Arrays.asList("personId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChartPersonCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesChartPersonCrossRef.add(new TableInfo.Index("index_chartPersonCrossRef_personId", false, Arrays.asList("personId"), Arrays.asList("ASC")));
        _indicesChartPersonCrossRef.add(new TableInfo.Index("index_chartPersonCrossRef_chartId", false, Arrays.asList("chartId"), Arrays.asList("ASC")));
        final TableInfo _infoChartPersonCrossRef = new TableInfo("chartPersonCrossRef", _columnsChartPersonCrossRef, _foreignKeysChartPersonCrossRef, _indicesChartPersonCrossRef);
        final TableInfo _existingChartPersonCrossRef = TableInfo.read(_db, "chartPersonCrossRef");
        if (!_infoChartPersonCrossRef.equals(_existingChartPersonCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "chartPersonCrossRef(org.welraria.data.persistence.pedigree.ChartPersonsCrossRefEntity).\n"
                  + " Expected:\n" + _infoChartPersonCrossRef + "\n"
                  + " Found:\n" + _existingChartPersonCrossRef);
        }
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
        _indicesPedigree.add(new TableInfo.Index("index_pedigree_rootPid_numGenerations_includeCountries_includeRecordHints_includeTempleStatus_includePossibleDuplicates", true, Arrays.asList("rootPid", "numGenerations", "includeCountries", "includeRecordHints", "includeTempleStatus", "includePossibleDuplicates"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        _indicesPedigree.add(new TableInfo.Index("index_pedigree_rootPid", false, Arrays.asList("rootPid"), Arrays.asList("ASC")));
        final TableInfo _infoPedigree = new TableInfo("pedigree", _columnsPedigree, _foreignKeysPedigree, _indicesPedigree);
        final TableInfo _existingPedigree = TableInfo.read(_db, "pedigree");
        if (!_infoPedigree.equals(_existingPedigree)) {
          return new RoomOpenHelper.ValidationResult(false, "pedigree(org.welraria.data.persistence.pedigree.PedigreeEntity).\n"
                  + " Expected:\n" + _infoPedigree + "\n"
                  + " Found:\n" + _existingPedigree);
        }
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
        if (!_infoPedigreePersonCrossRef.equals(_existingPedigreePersonCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "pedigreePersonCrossRef(org.welraria.data.persistence.pedigree.PedigreePersonsCrossRefEntity).\n"
                  + " Expected:\n" + _infoPedigreePersonCrossRef + "\n"
                  + " Found:\n" + _existingPedigreePersonCrossRef);
        }
        // Both parent id columns are required and neither is in the key. The indexes expected
        // below make the parent pair unique only together with the four include columns.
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
        _indicesPedigreeExpansion.add(new TableInfo.Index("index_pedigreeExpansion_parent1Id_parent2Id", false, Arrays.asList("parent1Id", "parent2Id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPedigreeExpansion = new TableInfo("pedigreeExpansion", _columnsPedigreeExpansion, _foreignKeysPedigreeExpansion, _indicesPedigreeExpansion);
        final TableInfo _existingPedigreeExpansion = TableInfo.read(_db, "pedigreeExpansion");
        if (!_infoPedigreeExpansion.equals(_existingPedigreeExpansion)) {
          return new RoomOpenHelper.ValidationResult(false, "pedigreeExpansion(org.welraria.data.persistence.pedigree.PedigreeExpansionEntity).\n"
                  + " Expected:\n" + _infoPedigreeExpansion + "\n"
                  + " Found:\n" + _existingPedigreeExpansion);
        }
        final HashMap<String, TableInfo.Column> _columnsPedigreeExpansionPersonCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsPedigreeExpansionPersonCrossRef.put("pedigreeExpansionId", new TableInfo.Column("pedigreeExpansionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPedigreeExpansionPersonCrossRef.put("personId", new TableInfo.Column("personId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected as INTEGER to match the CREATE statement. The other two link tables expect TEXT
        // for their `position` column.
        _columnsPedigreeExpansionPersonCrossRef.put("position", new TableInfo.Column("position", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedigreeExpansionPersonCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPedigreeExpansionPersonCrossRef.add(new TableInfo.ForeignKey("pedigreeExpansion", "NO ACTION", "NO ACTION", Arrays.asList("pedigreeExpansionId"), Arrays.asList("_id")));
        _foreignKeysPedigreeExpansionPersonCrossRef.add(new TableInfo.ForeignKey("fanChartPerson", "NO ACTION", "NO ACTION", Arrays.asList("personId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPedigreeExpansionPersonCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesPedigreeExpansionPersonCrossRef.add(new TableInfo.Index("index_pedigreeExpansionPersonCrossRef_personId", false, Arrays.asList("personId"), Arrays.asList("ASC")));
        _indicesPedigreeExpansionPersonCrossRef.add(new TableInfo.Index("index_pedigreeExpansionPersonCrossRef_pedigreeExpansionId", false, Arrays.asList("pedigreeExpansionId"), Arrays.asList("ASC")));
        final TableInfo _infoPedigreeExpansionPersonCrossRef = new TableInfo("pedigreeExpansionPersonCrossRef", _columnsPedigreeExpansionPersonCrossRef, _foreignKeysPedigreeExpansionPersonCrossRef, _indicesPedigreeExpansionPersonCrossRef);
        final TableInfo _existingPedigreeExpansionPersonCrossRef = TableInfo.read(_db, "pedigreeExpansionPersonCrossRef");
        if (!_infoPedigreeExpansionPersonCrossRef.equals(_existingPedigreeExpansionPersonCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "pedigreeExpansionPersonCrossRef(org.welraria.data.persistence.pedigree.PedigreeExpansionPersonsCrossRefEntity).\n"
                  + " Expected:\n" + _infoPedigreeExpansionPersonCrossRef + "\n"
                  + " Found:\n" + _existingPedigreeExpansionPersonCrossRef);
        }
        // `threadSummaryId` is required but has key position 0, while `messageId` alone is the
        // key. A message id is therefore unique across all threads, not just within one.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(7);
        _columnsMessage.put("threadSummaryId", new TableInfo.Column("threadSummaryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("authorId", new TableInfo.Column("authorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(1);
        // Both action arguments are CASCADE, matching ON UPDATE CASCADE ON DELETE CASCADE. A
        // migration that rebuilt this table with NO ACTION is caught here.
        _foreignKeysMessage.add(new TableInfo.ForeignKey("threadSummary", "CASCADE", "CASCADE", Arrays.asList("threadSummaryId"), Arrays.asList("threadId")));
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
        _indicesMessage.add(new TableInfo.Index("index_message_threadSummaryId", false, Arrays.asList("threadSummaryId"), Arrays.asList("ASC")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(org.welraria.data.persistence.messages.MessageEntity).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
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
        if (!_infoMessageFolder.equals(_existingMessageFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "messageFolder(org.welraria.data.persistence.messages.MessageFolderEntity).\n"
                  + " Expected:\n" + _infoMessageFolder + "\n"
                  + " Found:\n" + _existingMessageFolder);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageAttachment = new HashMap<String, TableInfo.Column>(6);
        _columnsMessageAttachment.put("attachmentId", new TableInfo.Column("attachmentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("dataType", new TableInfo.Column("dataType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("attachedBy", new TableInfo.Column("attachedBy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("isQueued", new TableInfo.Column("isQueued", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("isAccepted", new TableInfo.Column("isAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageAttachment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageAttachment.add(new TableInfo.ForeignKey("message", "CASCADE", "CASCADE", Arrays.asList("messageId"), Arrays.asList("messageId")));
        final HashSet<TableInfo.Index> _indicesMessageAttachment = new HashSet<TableInfo.Index>(1);
        _indicesMessageAttachment.add(new TableInfo.Index("index_messageAttachment_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final TableInfo _infoMessageAttachment = new TableInfo("messageAttachment", _columnsMessageAttachment, _foreignKeysMessageAttachment, _indicesMessageAttachment);
        final TableInfo _existingMessageAttachment = TableInfo.read(_db, "messageAttachment");
        if (!_infoMessageAttachment.equals(_existingMessageAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "messageAttachment(org.welraria.data.persistence.messages.MessageAttachmentEntity).\n"
                  + " Expected:\n" + _infoMessageAttachment + "\n"
                  + " Found:\n" + _existingMessageAttachment);
        }
        // Only five of the thirteen columns are required. `lastModifiedTime` is a nullable INTEGER
        // here, whereas the column of that name in portrait, other_app and consultant is NOT NULL.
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
        if (!_infoThreadSummary.equals(_existingThreadSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "threadSummary(org.welraria.data.persistence.messages.ThreadSummaryEntity).\n"
                  + " Expected:\n" + _infoThreadSummary + "\n"
                  + " Found:\n" + _existingThreadSummary);
        }
        final HashMap<String, TableInfo.Column> _columnsThreadSummaryContributor = new HashMap<String, TableInfo.Column>(2);
        _columnsThreadSummaryContributor.put("threadId", new TableInfo.Column("threadId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadSummaryContributor.put("cisUserId", new TableInfo.Column("cisUserId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThreadSummaryContributor = new HashSet<TableInfo.ForeignKey>(2);
        // Mixed actions in one table: the thread entry passes CASCADE for both actions, the
        // contributor entry NO ACTION for both. Both entries must be present with exactly these
        // actions for the table to validate.
        _foreignKeysThreadSummaryContributor.add(new TableInfo.ForeignKey("threadSummary", "CASCADE", "CASCADE", Arrays.asList("threadId"), Arrays.asList("threadId")));
        _foreignKeysThreadSummaryContributor.add(new TableInfo.ForeignKey("contributor", "NO ACTION", "NO ACTION", Arrays.asList("cisUserId"), Arrays.asList("cisUserId")));
        final HashSet<TableInfo.Index> _indicesThreadSummaryContributor = new HashSet<TableInfo.Index>(2);
        _indicesThreadSummaryContributor.add(new TableInfo.Index("index_threadSummaryContributor_threadId", false, Arrays.asList("threadId"), Arrays.asList("ASC")));
        _indicesThreadSummaryContributor.add(new TableInfo.Index("index_threadSummaryContributor_cisUserId", false, Arrays.asList("cisUserId"), Arrays.asList("ASC")));
        final TableInfo _infoThreadSummaryContributor = new TableInfo("threadSummaryContributor", _columnsThreadSummaryContributor, _foreignKeysThreadSummaryContributor, _indicesThreadSummaryContributor);
        final TableInfo _existingThreadSummaryContributor = TableInfo.read(_db, "threadSummaryContributor");
        if (!_infoThreadSummaryContributor.equals(_existingThreadSummaryContributor)) {
          return new RoomOpenHelper.ValidationResult(false, "threadSummaryContributor(org.welraria.data.persistence.messages.ThreadSummaryContributorEntity).\n"
                  + " Expected:\n" + _infoThreadSummaryContributor + "\n"
                  + " Found:\n" + _existingThreadSummaryContributor);
        }
        // 34 columns, with `_id` as the only key column. Eleven are required (`ordinanceType`,
        // `status`, the seven INTEGER columns from `reservable` to `transferable`, `createdTime`
        // and `_id`); the other 23 pass false.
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
        _columnsOrdinance.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrdinance = new HashSet<TableInfo.ForeignKey>(1);
        // A worked case of the argument order: 'CASCADE' is the on-delete action and 'NO ACTION'
        // the on-update action, matching ON UPDATE NO ACTION ON DELETE CASCADE in the CREATE
        // statement. Swapping the two describes a different table and fails validation.
        _foreignKeysOrdinance.add(new TableInfo.ForeignKey("ordinanceList", "CASCADE", "NO ACTION", Arrays.asList("personId"), Arrays.asList("personId")));
        final HashSet<TableInfo.Index> _indicesOrdinance = new HashSet<TableInfo.Index>(4);
        _indicesOrdinance.add(new TableInfo.Index("index_ordinance_personId", false, Arrays.asList("personId"), Arrays.asList("ASC")));
        _indicesOrdinance.add(new TableInfo.Index("index_ordinance_spouseId", false, Arrays.asList("spouseId"), Arrays.asList("ASC")));
        _indicesOrdinance.add(new TableInfo.Index("index_ordinance_parent1Id", false, Arrays.asList("parent1Id"), Arrays.asList("ASC")));
        _indicesOrdinance.add(new TableInfo.Index("index_ordinance_parent2Id", false, Arrays.asList("parent2Id"), Arrays.asList("ASC")));
        final TableInfo _infoOrdinance = new TableInfo("ordinance", _columnsOrdinance, _foreignKeysOrdinance, _indicesOrdinance);
        final TableInfo _existingOrdinance = TableInfo.read(_db, "ordinance");
        if (!_infoOrdinance.equals(_existingOrdinance)) {
          return new RoomOpenHelper.ValidationResult(false, "ordinance(org.welraria.data.persistence.temple.OrdinanceEntity).\n"
                  + " Expected:\n" + _infoOrdinance + "\n"
                  + " Found:\n" + _existingOrdinance);
        }
        final HashMap<String, TableInfo.Column> _columnsOrdinanceStatusReason = new HashMap<String, TableInfo.Column>(3);
        _columnsOrdinanceStatusReason.put("ordinanceId", new TableInfo.Column("ordinanceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinanceStatusReason.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinanceStatusReason.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrdinanceStatusReason = new HashSet<TableInfo.ForeignKey>(1);
        // Same pattern: reasons are removed when their ordinance is deleted, but changing an
        // ordinance's `_id` while reasons still point at it is refused.
        _foreignKeysOrdinanceStatusReason.add(new TableInfo.ForeignKey("ordinance", "CASCADE", "NO ACTION", Arrays.asList("ordinanceId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesOrdinanceStatusReason = new HashSet<TableInfo.Index>(1);
        _indicesOrdinanceStatusReason.add(new TableInfo.Index("index_ordinanceStatusReason_ordinanceId", false, Arrays.asList("ordinanceId"), Arrays.asList("ASC")));
        final TableInfo _infoOrdinanceStatusReason = new TableInfo("ordinanceStatusReason", _columnsOrdinanceStatusReason, _foreignKeysOrdinanceStatusReason, _indicesOrdinanceStatusReason);
        final TableInfo _existingOrdinanceStatusReason = TableInfo.read(_db, "ordinanceStatusReason");
        if (!_infoOrdinanceStatusReason.equals(_existingOrdinanceStatusReason)) {
          return new RoomOpenHelper.ValidationResult(false, "ordinanceStatusReason(org.welraria.data.persistence.temple.OrdinanceDisplayStatusReasonEntity).\n"
                  + " Expected:\n" + _infoOrdinanceStatusReason + "\n"
                  + " Found:\n" + _existingOrdinanceStatusReason);
        }
        final HashMap<String, TableInfo.Column> _columnsOrdinanceList = new HashMap<String, TableInfo.Column>(4);
        _columnsOrdinanceList.put("personId", new TableInfo.Column("personId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinanceList.put("rollupStatus", new TableInfo.Column("rollupStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinanceList.put("assignmentType", new TableInfo.Column("assignmentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdinanceList.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrdinanceList = new HashSet<TableInfo.ForeignKey>(1);
        // `personId` is both this table's whole primary key and its foreign key column, so each
        // fanChartPerson has at most one ordinanceList row.
        _foreignKeysOrdinanceList.add(new TableInfo.ForeignKey("fanChartPerson", "CASCADE", "NO ACTION", Arrays.asList("personId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOrdinanceList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrdinanceList = new TableInfo("ordinanceList", _columnsOrdinanceList, _foreignKeysOrdinanceList, _indicesOrdinanceList);
        final TableInfo _existingOrdinanceList = TableInfo.read(_db, "ordinanceList");
        if (!_infoOrdinanceList.equals(_existingOrdinanceList)) {
          return new RoomOpenHelper.ValidationResult(false, "ordinanceList(org.welraria.data.persistence.temple.OrdinanceListMetaDataEntity).\n"
                  + " Expected:\n" + _infoOrdinanceList + "\n"
                  + " Found:\n" + _existingOrdinanceList);
        }
        // Unlike in ordinance, `reserveTime`, `expirationTime` and `sharedWithTempleTime` are
        // required here, while the two date text columns are nullable. Six columns in all may be
        // NULL.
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
        if (!_infoReservationCard.equals(_existingReservationCard)) {
          return new RoomOpenHelper.ValidationResult(false, "reservationCard(org.welraria.data.persistence.temple.ReservationCardEntity).\n"
                  + " Expected:\n" + _infoReservationCard + "\n"
                  + " Found:\n" + _existingReservationCard);
        }
        final HashMap<String, TableInfo.Column> _columnsCardOrdinanceCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsCardOrdinanceCrossRef.put("cardId", new TableInfo.Column("cardId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardOrdinanceCrossRef.put("ordinanceId", new TableInfo.Column("ordinanceId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardOrdinanceCrossRef = new HashSet<TableInfo.ForeignKey>(1);
        // The only foreign key expected for this table. `cardId` is checked purely as key column
        // 1, with no parent table.
        _foreignKeysCardOrdinanceCrossRef.add(new TableInfo.ForeignKey("ordinance", "CASCADE", "CASCADE", Arrays.asList("ordinanceId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesCardOrdinanceCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesCardOrdinanceCrossRef.add(new TableInfo.Index("index_cardOrdinanceCrossRef_cardId", false, Arrays.asList("cardId"), Arrays.asList("ASC")));
        _indicesCardOrdinanceCrossRef.add(new TableInfo.Index("index_cardOrdinanceCrossRef_ordinanceId", false, Arrays.asList("ordinanceId"), Arrays.asList("ASC")));
        final TableInfo _infoCardOrdinanceCrossRef = new TableInfo("cardOrdinanceCrossRef", _columnsCardOrdinanceCrossRef, _foreignKeysCardOrdinanceCrossRef, _indicesCardOrdinanceCrossRef);
        final TableInfo _existingCardOrdinanceCrossRef = TableInfo.read(_db, "cardOrdinanceCrossRef");
        if (!_infoCardOrdinanceCrossRef.equals(_existingCardOrdinanceCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "cardOrdinanceCrossRef(org.welraria.data.persistence.temple.ReservationCardOrdinanceCrossRef).\n"
                  + " Expected:\n" + _infoCardOrdinanceCrossRef + "\n"
                  + " Found:\n" + _existingCardOrdinanceCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsReservationAttachmentCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsReservationAttachmentCrossRef.put("attachmentId", new TableInfo.Column("attachmentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // `messageId` has key position 0. It is required and belongs to the composite foreign key
        // below, but not to the primary key, whose positions go to `attachmentId` (1) and
        // `reservationId` (2).
        _columnsReservationAttachmentCrossRef.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReservationAttachmentCrossRef.put("reservationId", new TableInfo.Column("reservationId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReservationAttachmentCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        // A composite foreign key is one entry with two-element column lists. The lists pair up by
        // position: attachmentId with attachmentId and messageId with messageId.
        _foreignKeysReservationAttachmentCrossRef.add(new TableInfo.ForeignKey("messageAttachment", "CASCADE", "CASCADE", Arrays.asList("attachmentId", "messageId"), Arrays.asList("attachmentId", "messageId")));
        _foreignKeysReservationAttachmentCrossRef.add(new TableInfo.ForeignKey("reservationCard", "CASCADE", "CASCADE", Arrays.asList("reservationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesReservationAttachmentCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesReservationAttachmentCrossRef.add(new TableInfo.Index("index_reservationAttachmentCrossRef_attachmentId_messageId", false, Arrays.asList("attachmentId", "messageId"), Arrays.asList("ASC", "ASC")));
        _indicesReservationAttachmentCrossRef.add(new TableInfo.Index("index_reservationAttachmentCrossRef_reservationId", false, Arrays.asList("reservationId"), Arrays.asList("ASC")));
        final TableInfo _infoReservationAttachmentCrossRef = new TableInfo("reservationAttachmentCrossRef", _columnsReservationAttachmentCrossRef, _foreignKeysReservationAttachmentCrossRef, _indicesReservationAttachmentCrossRef);
        final TableInfo _existingReservationAttachmentCrossRef = TableInfo.read(_db, "reservationAttachmentCrossRef");
        if (!_infoReservationAttachmentCrossRef.equals(_existingReservationAttachmentCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "reservationAttachmentCrossRef(org.welraria.data.persistence.temple.ReservationAttachmentCrossRef).\n"
                  + " Expected:\n" + _infoReservationAttachmentCrossRef + "\n"
                  + " Found:\n" + _existingReservationAttachmentCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsTopictag = new HashMap<String, TableInfo.Column>(6);
        _columnsTopictag.put("artifactId", new TableInfo.Column("artifactId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopictag.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopictag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopictag.put("useCount", new TableInfo.Column("useCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopictag.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopictag.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopictag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopictag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopictag = new TableInfo("topictag", _columnsTopictag, _foreignKeysTopictag, _indicesTopictag);
        final TableInfo _existingTopictag = TableInfo.read(_db, "topictag");
        if (!_infoTopictag.equals(_existingTopictag)) {
          return new RoomOpenHelper.ValidationResult(false, "topictag(org.welraria.data.persistence.memories.topictags.TopicTagEntity).\n"
                  + " Expected:\n" + _infoTopictag + "\n"
                  + " Found:\n" + _existingTopictag);
        }
        // 21 columns, four of them nullable (`title`, `category`, `personaId`,
        // `contributorCisUserId`), and no foreign keys or indexes are expected.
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
        if (!_infoMemoryTag.equals(_existingMemoryTag)) {
          return new RoomOpenHelper.ValidationResult(false, "memory_tag(org.welraria.data.persistence.memories.utility.MemoryTagEntity).\n"
                  + " Expected:\n" + _infoMemoryTag + "\n"
                  + " Found:\n" + _existingMemoryTag);
        }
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
        if (!_infoTaggedPerson.equals(_existingTaggedPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "tagged_person(org.welraria.data.persistence.memories.utility.TaggedPersonEntity).\n"
                  + " Expected:\n" + _infoTaggedPerson + "\n"
                  + " Found:\n" + _existingTaggedPerson);
        }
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
        if (!_infoSharedGroup.equals(_existingSharedGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "sharedGroup(org.welraria.data.persistence.groups.SharedGroupEntity).\n"
                  + " Expected:\n" + _infoSharedGroup + "\n"
                  + " Found:\n" + _existingSharedGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsSharedGroupMember = new HashMap<String, TableInfo.Column>(4);
        _columnsSharedGroupMember.put("memberCisId", new TableInfo.Column("memberCisId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupMember.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupMember.put("portraitUrl", new TableInfo.Column("portraitUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupMember.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedGroupMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSharedGroupMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSharedGroupMember = new TableInfo("sharedGroupMember", _columnsSharedGroupMember, _foreignKeysSharedGroupMember, _indicesSharedGroupMember);
        final TableInfo _existingSharedGroupMember = TableInfo.read(_db, "sharedGroupMember");
        if (!_infoSharedGroupMember.equals(_existingSharedGroupMember)) {
          return new RoomOpenHelper.ValidationResult(false, "sharedGroupMember(org.welraria.data.persistence.groups.SharedGroupMemberEntity).\n"
                  + " Expected:\n" + _infoSharedGroupMember + "\n"
                  + " Found:\n" + _existingSharedGroupMember);
        }
        final HashMap<String, TableInfo.Column> _columnsSharedGroupMemberXref = new HashMap<String, TableInfo.Column>(3);
        _columnsSharedGroupMemberXref.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupMemberXref.put("memberCisId", new TableInfo.Column("memberCisId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupMemberXref.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedGroupMemberXref = new HashSet<TableInfo.ForeignKey>(2);
        // Cascade on delete only. Changing a group's `groupId` or a member's `memberCisId` while
        // link rows still use it is refused.
        _foreignKeysSharedGroupMemberXref.add(new TableInfo.ForeignKey("sharedGroup", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("groupId")));
        _foreignKeysSharedGroupMemberXref.add(new TableInfo.ForeignKey("sharedGroupMember", "CASCADE", "NO ACTION", Arrays.asList("memberCisId"), Arrays.asList("memberCisId")));
        final HashSet<TableInfo.Index> _indicesSharedGroupMemberXref = new HashSet<TableInfo.Index>(2);
        _indicesSharedGroupMemberXref.add(new TableInfo.Index("index_sharedGroupMemberXref_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        _indicesSharedGroupMemberXref.add(new TableInfo.Index("index_sharedGroupMemberXref_memberCisId", false, Arrays.asList("memberCisId"), Arrays.asList("ASC")));
        final TableInfo _infoSharedGroupMemberXref = new TableInfo("sharedGroupMemberXref", _columnsSharedGroupMemberXref, _foreignKeysSharedGroupMemberXref, _indicesSharedGroupMemberXref);
        final TableInfo _existingSharedGroupMemberXref = TableInfo.read(_db, "sharedGroupMemberXref");
        if (!_infoSharedGroupMemberXref.equals(_existingSharedGroupMemberXref)) {
          return new RoomOpenHelper.ValidationResult(false, "sharedGroupMemberXref(org.welraria.data.persistence.groups.SharedGroupMemberJoinEntity).\n"
                  + " Expected:\n" + _infoSharedGroupMemberXref + "\n"
                  + " Found:\n" + _existingSharedGroupMemberXref);
        }
        final HashMap<String, TableInfo.Column> _columnsSharedGroupLimits = new HashMap<String, TableInfo.Column>(4);
        _columnsSharedGroupLimits.put("maxGroupsPerUser", new TableInfo.Column("maxGroupsPerUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupLimits.put("maxAdminsPerGroup", new TableInfo.Column("maxAdminsPerGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupLimits.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedGroupLimits.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedGroupLimits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSharedGroupLimits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSharedGroupLimits = new TableInfo("sharedGroupLimits", _columnsSharedGroupLimits, _foreignKeysSharedGroupLimits, _indicesSharedGroupLimits);
        final TableInfo _existingSharedGroupLimits = TableInfo.read(_db, "sharedGroupLimits");
        if (!_infoSharedGroupLimits.equals(_existingSharedGroupLimits)) {
          return new RoomOpenHelper.ValidationResult(false, "sharedGroupLimits(org.welraria.data.persistence.groups.SharedGroupLimitsEntity).\n"
                  + " Expected:\n" + _infoSharedGroupLimits + "\n"
                  + " Found:\n" + _existingSharedGroupLimits);
        }
        // 48 columns, the widest table here. Only `_id` takes a key position, and no index or
        // foreign key is expected, because the three link tables hold the references to it.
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
        if (!_infoArtifact.equals(_existingArtifact)) {
          return new RoomOpenHelper.ValidationResult(false, "artifact(org.welraria.data.persistence.artifact.ArtifactEntity).\n"
                  + " Expected:\n" + _infoArtifact + "\n"
                  + " Found:\n" + _existingArtifact);
        }
        // Two separate non-unique indexes are expected, one per column. A single composite index
        // on (`personId`, `listType`) does not satisfy this set.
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
        if (!_infoArtifactListInfo.equals(_existingArtifactListInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "artifactListInfo(org.welraria.data.persistence.artifact.ArtifactListInfoEntity).\n"
                  + " Expected:\n" + _infoArtifactListInfo + "\n"
                  + " Found:\n" + _existingArtifactListInfo);
        }
        // Both columns are key columns at positions 1 and 2, and each also has its own index and
        // its own foreign key. Per the argument order, deletes cascade and updates do not.
        final HashMap<String, TableInfo.Column> _columnsArtifactAndListInfoCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsArtifactAndListInfoCrossRef.put("localArtifactId", new TableInfo.Column("localArtifactId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtifactAndListInfoCrossRef.put("localListId", new TableInfo.Column("localListId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtifactAndListInfoCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysArtifactAndListInfoCrossRef.add(new TableInfo.ForeignKey("artifact", "CASCADE", "NO ACTION", Arrays.asList("localArtifactId"), Arrays.asList("_id")));
        _foreignKeysArtifactAndListInfoCrossRef.add(new TableInfo.ForeignKey("artifactListInfo", "CASCADE", "NO ACTION", Arrays.asList("localListId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesArtifactAndListInfoCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesArtifactAndListInfoCrossRef.add(new TableInfo.Index("index_artifactAndListInfoCrossRef_localArtifactId", false, Arrays.asList("localArtifactId"), Arrays.asList("ASC")));
        _indicesArtifactAndListInfoCrossRef.add(new TableInfo.Index("index_artifactAndListInfoCrossRef_localListId", false, Arrays.asList("localListId"), Arrays.asList("ASC")));
        final TableInfo _infoArtifactAndListInfoCrossRef = new TableInfo("artifactAndListInfoCrossRef", _columnsArtifactAndListInfoCrossRef, _foreignKeysArtifactAndListInfoCrossRef, _indicesArtifactAndListInfoCrossRef);
        final TableInfo _existingArtifactAndListInfoCrossRef = TableInfo.read(_db, "artifactAndListInfoCrossRef");
        if (!_infoArtifactAndListInfoCrossRef.equals(_existingArtifactAndListInfoCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "artifactAndListInfoCrossRef(org.welraria.data.persistence.artifact.ArtifactAndListInfoCrossRef).\n"
                  + " Expected:\n" + _infoArtifactAndListInfoCrossRef + "\n"
                  + " Found:\n" + _existingArtifactAndListInfoCrossRef);
        }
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
        if (!_infoAlbum.equals(_existingAlbum)) {
          return new RoomOpenHelper.ValidationResult(false, "album(org.welraria.data.persistence.artifact.AlbumEntity).\n"
                  + " Expected:\n" + _infoAlbum + "\n"
                  + " Found:\n" + _existingAlbum);
        }
        final HashMap<String, TableInfo.Column> _columnsAlbumArtifactListInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsAlbumArtifactListInfo.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumArtifactListInfo.put("lruTime", new TableInfo.Column("lruTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumArtifactListInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumArtifactListInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbumArtifactListInfo = new HashSet<TableInfo.Index>(1);
        _indicesAlbumArtifactListInfo.add(new TableInfo.Index("index_albumArtifactListInfo_albumId", false, Arrays.asList("albumId"), Arrays.asList("ASC")));
        final TableInfo _infoAlbumArtifactListInfo = new TableInfo("albumArtifactListInfo", _columnsAlbumArtifactListInfo, _foreignKeysAlbumArtifactListInfo, _indicesAlbumArtifactListInfo);
        final TableInfo _existingAlbumArtifactListInfo = TableInfo.read(_db, "albumArtifactListInfo");
        if (!_infoAlbumArtifactListInfo.equals(_existingAlbumArtifactListInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "albumArtifactListInfo(org.welraria.data.persistence.artifact.AlbumArtifactListInfoEntity).\n"
                  + " Expected:\n" + _infoAlbumArtifactListInfo + "\n"
                  + " Found:\n" + _existingAlbumArtifactListInfo);
        }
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
        if (!_infoAlbumArtifactListInfoCrossRef.equals(_existingAlbumArtifactListInfoCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "albumArtifactListInfoCrossRef(org.welraria.data.persistence.artifact.AlbumArtifactListInfoCrossRef).\n"
                  + " Expected:\n" + _infoAlbumArtifactListInfoCrossRef + "\n"
                  + " Found:\n" + _existingAlbumArtifactListInfoCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsAssociatedArtifactCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsAssociatedArtifactCrossRef.put("localArtifactId1", new TableInfo.Column("localArtifactId1", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssociatedArtifactCrossRef.put("localArtifactId2", new TableInfo.Column("localArtifactId2", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssociatedArtifactCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysAssociatedArtifactCrossRef.add(new TableInfo.ForeignKey("artifact", "CASCADE", "NO ACTION", Arrays.asList("localArtifactId1"), Arrays.asList("_id")));
        // Two entries point at the same parent table and column. They stay distinct in the set
        // because their child columns differ.
        _foreignKeysAssociatedArtifactCrossRef.add(new TableInfo.ForeignKey("artifact", "CASCADE", "NO ACTION", Arrays.asList("localArtifactId2"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesAssociatedArtifactCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesAssociatedArtifactCrossRef.add(new TableInfo.Index("index_associatedArtifactCrossRef_localArtifactId1", false, Arrays.asList("localArtifactId1"), Arrays.asList("ASC")));
        _indicesAssociatedArtifactCrossRef.add(new TableInfo.Index("index_associatedArtifactCrossRef_localArtifactId2", false, Arrays.asList("localArtifactId2"), Arrays.asList("ASC")));
        final TableInfo _infoAssociatedArtifactCrossRef = new TableInfo("associatedArtifactCrossRef", _columnsAssociatedArtifactCrossRef, _foreignKeysAssociatedArtifactCrossRef, _indicesAssociatedArtifactCrossRef);
        final TableInfo _existingAssociatedArtifactCrossRef = TableInfo.read(_db, "associatedArtifactCrossRef");
        if (!_infoAssociatedArtifactCrossRef.equals(_existingAssociatedArtifactCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "associatedArtifactCrossRef(org.welraria.data.persistence.artifact.AssociatedArtifactCrossRef).\n"
                  + " Expected:\n" + _infoAssociatedArtifactCrossRef + "\n"
                  + " Found:\n" + _existingAssociatedArtifactCrossRef);
        }
        // All twelve columns are required and `id` is the sole key. Note that `artifactId` is
        // expected as TEXT here.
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
        if (!_infoArtifactEvent.equals(_existingArtifactEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "artifactEvent(org.welraria.data.persistence.widget.discovery.ArtifactEventEntity).\n"
                  + " Expected:\n" + _infoArtifactEvent + "\n"
                  + " Found:\n" + _existingArtifactEvent);
        }
        // `closeness` is expected as REAL, so a live column declared FLOAT or DOUBLE, which SQLite
        // also gives REAL affinity, still matches.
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
        if (!_infoOpportunity.equals(_existingOpportunity)) {
          return new RoomOpenHelper.ValidationResult(false, "opportunity(org.welraria.data.persistence.widget.discovery.OpportunityEntity).\n"
                  + " Expected:\n" + _infoOpportunity + "\n"
                  + " Found:\n" + _existingOpportunity);
        }
        // Reached only when every table listed in this method matched. room_master_table and any
        // extra table in the file are not examined.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Runs after migrations and validation, and does nothing here. The trigger removal done in
      // onPreMigrate has no matching re-creation step.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "0f4524f8a2aa148380e3dd6df9037c07", "0b34b072990d902d4e79aa77b2f51073");
    // Builds the platform helper's configuration from the builder's context and file name,
    // attaching the RoomOpenHelper callback so that create, upgrade, downgrade and open events
    // reach the delegate above. A null name gives an in-memory database that disappears when it is
    // closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the builder, so the SQLite implementation is chosen outside this
    // class. The helper is returned without having been opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Called by RoomDatabase during setup. The tracker watches the tables named below and notifies
  // observers and observable queries when one of them is written.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty, because no full-text table maps to a content table, so no table name needs remapping
    // for tracking.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty, because the schema has no database views, so no view name expands into the tables
    // behind it.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names all 45 tables created in createAllTables, in the same order. The tracker rejects an
    // observer on a name that is not listed here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "screen","portrait","historyItem","other_app","contributor","faqs","dateplace","comment","consultant","relationshipNote","fanChartPerson","history_centers","fanChart","chartPersonCrossRef","pedigree","pedigreePersonCrossRef","pedigreeExpansion","pedigreeExpansionPersonCrossRef","message","messageFolder","messageAttachment","threadSummary","threadSummaryContributor","ordinance","ordinanceStatusReason","ordinanceList","reservationCard","cardOrdinanceCrossRef","reservationAttachmentCrossRef","topictag","memory_tag","tagged_person","sharedGroup","sharedGroupMember","sharedGroupMemberXref","sharedGroupLimits","artifact","artifactListInfo","artifactAndListInfoCrossRef","album","albumArtifactListInfo","albumArtifactListInfoCrossRef","associatedArtifactCrossRef","artifactEvent","opportunity");
  }

  // Empties every app table in one transaction while keeping the schema and room_master_table,
  // then checkpoints and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries. The
    // deletes and the VACUUM below can block the caller for a long time on a large file.
    super.assertNotMainThread();
    // If this is the first access, getting the writable database can itself trigger create,
    // upgrade and the open callbacks before any delete runs.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's transaction methods rather than the connection's own. The invalidation
      // tracker is therefore synchronised before the deletes and refreshed once the outermost
      // transaction ends, and observers hear about the cleared tables.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // DELETE without WHERE removes every row but leaves sqlite_sequence alone. AUTOINCREMENT ids
      // therefore continue above the old ones: if screen had reached id 7, the next insert gets 8.
      _db.execSQL("DELETE FROM `screen`");
      _db.execSQL("DELETE FROM `portrait`");
      _db.execSQL("DELETE FROM `historyItem`");
      _db.execSQL("DELETE FROM `other_app`");
      _db.execSQL("DELETE FROM `contributor`");
      _db.execSQL("DELETE FROM `faqs`");
      _db.execSQL("DELETE FROM `dateplace`");
      _db.execSQL("DELETE FROM `comment`");
      _db.execSQL("DELETE FROM `consultant`");
      _db.execSQL("DELETE FROM `relationshipNote`");
      // Chart and pedigree links go before fanChartPerson, but pedigreeExpansionPersonCrossRef
      // comes after it. With deferred checks, either order commits.
      _db.execSQL("DELETE FROM `chartPersonCrossRef`");
      _db.execSQL("DELETE FROM `pedigreePersonCrossRef`");
      _db.execSQL("DELETE FROM `fanChartPerson`");
      _db.execSQL("DELETE FROM `history_centers`");
      _db.execSQL("DELETE FROM `fanChart`");
      _db.execSQL("DELETE FROM `pedigree`");
      _db.execSQL("DELETE FROM `pedigreeExpansionPersonCrossRef`");
      _db.execSQL("DELETE FROM `pedigreeExpansion`");
      // Deleting message cascades into messageAttachment and from there into
      // reservationAttachmentCrossRef, so the later statements for those tables may find nothing
      // left.
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `messageFolder`");
      _db.execSQL("DELETE FROM `messageAttachment`");
      _db.execSQL("DELETE FROM `threadSummary`");
      _db.execSQL("DELETE FROM `threadSummaryContributor`");
      // Deleting ordinance cascades into ordinanceStatusReason and cardOrdinanceCrossRef. Their
      // own DELETE statements still matter for rows no cascade reaches, such as links whose
      // ordinance row was already missing.
      _db.execSQL("DELETE FROM `ordinance`");
      _db.execSQL("DELETE FROM `ordinanceStatusReason`");
      _db.execSQL("DELETE FROM `ordinanceList`");
      _db.execSQL("DELETE FROM `reservationCard`");
      _db.execSQL("DELETE FROM `cardOrdinanceCrossRef`");
      _db.execSQL("DELETE FROM `reservationAttachmentCrossRef`");
      _db.execSQL("DELETE FROM `topictag`");
      _db.execSQL("DELETE FROM `memory_tag`");
      _db.execSQL("DELETE FROM `tagged_person`");
      // Cascades into sharedGroupMemberXref before its own DELETE runs. sharedGroupMember rows are
      // not removed by that cascade and need their own statement.
      _db.execSQL("DELETE FROM `sharedGroup`");
      _db.execSQL("DELETE FROM `sharedGroupMember`");
      _db.execSQL("DELETE FROM `sharedGroupMemberXref`");
      _db.execSQL("DELETE FROM `sharedGroupLimits`");
      // Cascades into artifactAndListInfoCrossRef, albumArtifactListInfoCrossRef and
      // associatedArtifactCrossRef, which are emptied again explicitly afterwards.
      _db.execSQL("DELETE FROM `artifact`");
      _db.execSQL("DELETE FROM `artifactListInfo`");
      _db.execSQL("DELETE FROM `artifactAndListInfoCrossRef`");
      _db.execSQL("DELETE FROM `album`");
      _db.execSQL("DELETE FROM `albumArtifactListInfo`");
      _db.execSQL("DELETE FROM `albumArtifactListInfoCrossRef`");
      _db.execSQL("DELETE FROM `associatedArtifactCrossRef`");
      _db.execSQL("DELETE FROM `artifactEvent`");
      _db.execSQL("DELETE FROM `opportunity`");
      // Marks success only after every delete has run. If any statement throws, endTransaction
      // rolls the whole wipe back, and the exception propagates once the finally block has
      // finished.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded: it commits or rolls back and, for the outermost
      // transaction, lets the invalidation tracker notify observers.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. This call may be nested in a caller's transaction,
      // in which case endTransaction above did not end it, so compaction is skipped instead of
      // failing.
      if (!_db.inTransaction()) {
        // Rebuilds the file without the freed pages, which shrinks it after the wipe. It rewrites
        // the whole database and needs temporary disk space comparable to the database size.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room compares this map with converter instances given to the builder. An empty map means this
  // database asks the builder for none.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    return _typeConvertersMap;
  }

  // Empty: no automatic migration needs a spec class, so the builder does not have to supply any
  // spec instance.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Receives the spec instances the builder collected and returns the automatic migrations to run.
  // There are none, so only manual migrations added to the builder, or destructive fallback, can
  // move a file between versions.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over an empty array gives a fixed-size empty list, so any later attempt to add
    // to the returned list throws UnsupportedOperationException.
    return Arrays.asList(new Migration[0]);
  }
}
