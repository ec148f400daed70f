/*
 * Defines the schema changes Room applies when an app build with a newer schema opens an existing
 * database, one Migration object per pair of versions, all collected in Migrations.ALL for
 * AppDatabase to register. Each step receives the open database and runs SQL that must leave
 * tables, columns, indexes and foreign keys exactly as the target version's entities declare them,
 * because Room checks the result against its expected schema. Many steps drop and recreate a
 * table, which discards its rows, and first clear the tables whose rows relate to it. From version
 * 26 on, each version has a step to the next one, ending at 42.
 */
package org.welraria.mobile.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {
    /**
     * Room picks steps by their start and end versions, so only a gap-free chain forms an upgrade
     * path. No step starts at any of versions 1 to 25, so those databases take the destructive
     * fallback set in AppDatabase.
     */
    val ALL = arrayOf(
        MIGRATION_0_1,
        MIGRATION_26_27,
        MIGRATION_27_28,
        MIGRATION_28_29,
        MIGRATION_29_30,
        MIGRATION_30_31,
        MIGRATION_31_32,
        MIGRATION_32_33,
        MIGRATION_33_34,
        MIGRATION_34_35,
        MIGRATION_35_36,
        MIGRATION_36_37,
        MIGRATION_37_38,
        MIGRATION_38_39,
        MIGRATION_39_40,
        MIGRATION_40_41,
        MIGRATION_41_42
    )
}

val MIGRATION_0_1 = object : Migration(0, 1) {
    // Moves from version 0 to 1 without touching the schema, so only the stored version number
    // changes.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Nothing to migrate.
    }
}

val MIGRATION_26_27 = object : Migration(26, 27) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adds the shared group tables, then replaces the ordinance table. sharedGroup has exactly
        // one row per groupId.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `sharedGroup` (
                `groupId` TEXT NOT NULL, 
                `name` TEXT NOT NULL, 
                `description` TEXT NOT NULL, 
                `imageUrl` TEXT, 
                `threadId` TEXT, 
                `memberStatus` TEXT, 
                `lruTime` INTEGER NOT NULL, 
                PRIMARY KEY(`groupId`)
            )
            """.trimIndent()
        )

        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `sharedGroupMember` (
                `memberCisId` TEXT NOT NULL, 
                `contactName` TEXT, 
                `portraitUrl` TEXT, 
                `lruTime` INTEGER NOT NULL, 
                PRIMARY KEY(`memberCisId`)
            )
            """.trimIndent()
        )

        // The composite key allows one row per group and member pair. Both foreign keys cascade on
        // delete, so removing a group or a member also removes its membership rows.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `sharedGroupMemberXref` (
                `groupId` TEXT NOT NULL, 
                `memberCisId` TEXT NOT NULL, 
                `status` TEXT, 
                PRIMARY KEY(`groupId`, `memberCisId`), 
                FOREIGN KEY(`groupId`) REFERENCES `sharedGroup`(`groupId`) ON UPDATE NO ACTION ON DELETE CASCADE , 
                FOREIGN KEY(`memberCisId`) REFERENCES `sharedGroupMember`(`memberCisId`) ON UPDATE NO ACTION ON DELETE CASCADE 
            )
            """.trimIndent()
        )

        // Index names follow Room's index_<table>_<column> pattern, which its schema check
        // compares. One index per foreign key column lets cascading deletes find child rows
        // without a full scan.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_sharedGroupMemberXref_groupId` ON `sharedGroupMemberXref` (`groupId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_sharedGroupMemberXref_memberCisId` ON `sharedGroupMemberXref` (`memberCisId`)")

        // Clear the ordinance-related data and recreate the ordinance table
        database.delete("ordinanceStatusReason", null, null)
        // A null where clause deletes every row. The ordinance-related tables are emptied so they
        // start out as empty as the recreated ordinance table.
        database.delete("cardOrdinanceCrossRef", null, null)
        database.delete("ordinanceList", null, null)
        // DROP without IF EXISTS requires the ordinance table to exist at version 26. If it is
        // missing, the statement throws and the migration fails.
        database.execSQL("DROP TABLE ordinance")
        // Rows are keyed by an autoincrement _id. personId links to ordinanceList with ON DELETE
        // CASCADE, so deleting an ordinanceList row also deletes the ordinances of that person.
        // The owner, reservation, expiration and temple-sharing columns appear a second time with
        // a _2 suffix.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `ordinance` (
                `ordinanceType` TEXT NOT NULL, 
                `status` TEXT NOT NULL, 
                `reservable` INTEGER NOT NULL, 
                `unReservable` INTEGER NOT NULL, 
                `printable` INTEGER NOT NULL, 
                `shareable` INTEGER NOT NULL, 
                `unShareable` INTEGER NOT NULL, 
                `transferable` INTEGER NOT NULL, 
                `personId` TEXT, 
                `spouseId` TEXT, 
                `parent1Id` TEXT, 
                `parent2Id` TEXT, 
                `ownerId` TEXT, 
                `ownerContactName` TEXT, 
                `reservationDisplayDate` TEXT, 
                `reserveTime` INTEGER, 
                `expirationTime` INTEGER, 
                `expirationDisplayDate` TEXT, 
                `sharedWithTempleTime` INTEGER, 
                `sharedWithTempleDisplayDate` TEXT, 
                `groupId` TEXT, 
                `ownerId_2` TEXT, 
                `ownerContactName_2` TEXT, 
                `reservationDisplayDate_2` TEXT, 
                `reserveTime_2` INTEGER, 
                `expirationTime_2` INTEGER, 
                `expirationDisplayDate_2` TEXT, 
                `sharedWithTempleTime_2` INTEGER, 
                `sharedWithTempleDisplayDate_2` TEXT, 
                `templeDisplayPlace` TEXT, 
                `templeDisplayDate` TEXT, 
                `createdTime` INTEGER NOT NULL, 
                `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                FOREIGN KEY(`personId`) REFERENCES `ordinanceList`(`personId`) ON UPDATE NO ACTION ON DELETE CASCADE 
            )
            """.trimIndent()
        )

        // Each person link column gets its own index, so lookups by person, spouse or either
        // parent avoid a full table scan. The personId index also serves the cascading foreign
        // key.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_personId` ON `ordinance` (`personId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_spouseId` ON `ordinance` (`spouseId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_parent1Id` ON `ordinance` (`parent1Id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ordinance_parent2Id` ON `ordinance` (`parent2Id`)")
    }
}

val MIGRATION_27_28 = object : Migration(27, 28) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite accepts ADD without the COLUMN keyword. The column is nullable, so existing
        // groups read NULL until a path is stored.
        database.execSQL("ALTER TABLE `sharedGroup` ADD `uploadImageFilePath` TEXT")
    }
}

val MIGRATION_28_29 = object : Migration(28, 29) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // artifactEvent is keyed by its text id. Every other column is NOT NULL, so an insert must
        // supply all of them.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `artifactEvent` (
                `id` TEXT NOT NULL, 
                `personId` TEXT NOT NULL, 
                `personLifespan` TEXT NOT NULL, 
                `personName` TEXT NOT NULL, 
                `personGender` TEXT NOT NULL, 
                `contributorCisId` TEXT NOT NULL, 
                `contributorContactName` TEXT NOT NULL, 
                `artifactCategory` TEXT NOT NULL, 
                `artifactId` TEXT NOT NULL, 
                `attachedTime` TEXT NOT NULL, 
                `hasBeenSeen` INTEGER NOT NULL, 
                `lruTime` INTEGER NOT NULL, 
                PRIMARY KEY(`id`)
            )
            """.trimIndent()
        )

        // opportunity holds one row per personId. closeness is stored as REAL, and the three
        // potentialNew flags are stored as 0 or 1 integers.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `opportunity` (
                `personId` TEXT NOT NULL, 
                `recordPriority` INTEGER NOT NULL, 
                `closeness` REAL NOT NULL, 
                `potentialNewSource` INTEGER NOT NULL, 
                `potentialNewPerson` INTEGER NOT NULL, 
                `potentialNewConclusion` INTEGER NOT NULL, 
                `lruTime` INTEGER NOT NULL, 
                PRIMARY KEY(`personId`)
            )
            """.trimIndent()
        )

        // reset lruTime on all artifacts
        database.execSQL("UPDATE `artifact` SET `lruTime` = 0")
    }
}

val MIGRATION_29_30 = object : Migration(29, 30) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The only key is an autoincrement _id, so rows are told apart by insert order rather than
        // by any field of their own.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `sharedGroupLimits` (
                `maxGroupsPerUser` INTEGER NOT NULL, 
                `maxAdminsPerGroup` INTEGER NOT NULL, 
                `lruTime` INTEGER NOT NULL, 
                `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
            )
            """.trimIndent()
        )
    }
}

val MIGRATION_30_31 = object : Migration(30, 31) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Each date is kept twice, as display text and as an integer timestamp. The pre-event pair
        // is nullable, while the start and end pairs are required. Boolean fields such as current,
        // isGlobal and optedOut are stored as 0 or 1 integers, as Room maps Boolean to INTEGER.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `ram_event` (
                `eventId` TEXT NOT NULL, 
                `eventName` TEXT NOT NULL, 
                `eventColor` TEXT NOT NULL, 
                `startDate` TEXT NOT NULL, 
                `endDate` TEXT NOT NULL, 
                `preEventStartDate` TEXT, 
                `startTimestamp` INTEGER NOT NULL, 
                `endTimestamp` INTEGER NOT NULL, 
                `preEventStartTimestamp` INTEGER, 
                `dateRange` TEXT NOT NULL, 
                `eventStage` TEXT NOT NULL, 
                `current` INTEGER NOT NULL, 
                `isGlobal` INTEGER NOT NULL, 
                `isRootsTech` INTEGER NOT NULL, 
                `eventUrl` TEXT, 
                `faqUrl` TEXT, 
                `showEmailCheckbox` INTEGER NOT NULL, 
                `maintenanceMode` INTEGER NOT NULL, 
                `atMaxCapacity` INTEGER NOT NULL, 
                `optedOut` INTEGER NOT NULL, 
                `geofenceCenterLatitude` REAL, 
                `geofenceCenterLongitude` REAL, 
                `geofenceRadius` REAL, 
                `eventBannerStatus` TEXT NOT NULL, 
                `lruTime` INTEGER NOT NULL, 
                `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
            )
            """.trimIndent()
        )
    }
}

val MIGRATION_31_32 = object : Migration(31, 32) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Contacts are keyed by cisId. The kinship, region and country columns are nullable, so a
        // contact can be stored without relationship or location data.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `contact` (
                `cisId` TEXT NOT NULL, 
                `name` TEXT NOT NULL, 
                `portraitUrl` TEXT NOT NULL, 
                `lastUpdated` INTEGER NOT NULL, 
                `kinshipDegree` INTEGER, 
                `kinshipDescriptor` TEXT, 
                `commonAncestorPersonId` TEXT, 
                `userParentId` TEXT, 
                `line` TEXT, 
                `commonAncestorCoParentId` TEXT, 
                `relationshipDescription` TEXT, 
                `pathSummary` TEXT, 
                `regionId` INTEGER, 
                `regionLatitude` REAL, 
                `regionLongitude` REAL, 
                `countryId` INTEGER, 
                `countryLatitude` REAL, 
                `countryLongitude` REAL, 
                `countryName` TEXT, 
                `countryCode` TEXT, 
                `regionName` TEXT, 
                `regionCode` TEXT, 
                `lruTime` INTEGER NOT NULL, 
                PRIMARY KEY(`cisId`)
            )
            """.trimIndent()
        )

        // Alters the ram_event table created by the previous step. The new column is nullable, so
        // existing events get NULL.
        database.execSQL("ALTER TABLE `ram_event` ADD COLUMN `eventNameEnglish` TEXT")
    }
}

val MIGRATION_32_33 = object : Migration(32, 33) {
    // The contributor table is rebuilt here, so its rows are lost along with those of the two
    // tables cleared first.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Clear the tables that refer to contributors before the contributor table is rebuilt
        database.delete("comment", null, null)
        database.delete("threadSummaryContributor", null, null)

        // Define new contributor table
        database.execSQL("DROP TABLE `contributor`")

        // The rebuilt table adds name, language, country and relationship fields, and keeps
        // cisUserId as the primary key.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `contributor` (
                `cisUserId` TEXT NOT NULL, 
                `contributorId` TEXT NOT NULL, 
                `patronId` INTEGER, 
                `contactName` TEXT NOT NULL, 
                `email` TEXT, 
                `phoneNumber` TEXT, 
                `givenName` TEXT, 
                `familyName` TEXT, 
                `preferredLanguage` TEXT, 
                `country` TEXT, 
                `displayName` TEXT, 
                `fullName` TEXT, 
                `optedInToUserRelationship` INTEGER NOT NULL, 
                `invitePending` INTEGER NOT NULL, 
                `isFsConsultant` INTEGER NOT NULL, 
                `isRecentContact` INTEGER NOT NULL, 
                `isContact` INTEGER NOT NULL, 
                `relationshipDescription` TEXT, 
                `relationshipPathData` TEXT, 
                `lruTime` INTEGER NOT NULL, 
                PRIMARY KEY(`cisUserId`)
            )
            """.trimIndent()
        )
        // A unique index on a nullable column such as patronId still accepts many rows with NULL,
        // because SQLite treats each NULL as distinct. Two rows with the same non-null patronId
        // fail to insert.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_cisUserId` ON `contributor` (`cisUserId`)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_contributorId` ON `contributor` (`contributorId`)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_patronId` ON `contributor` (`patronId`)")

        // Adds the unique index on contact.cisId, which the 31 to 32 step did not create.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_cisId` ON `contact` (`cisId`)")
    }
}

val MIGRATION_33_34 = object : Migration(33, 34) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // artifact is rebuilt through a copy, because SQLite cannot change the type or constraints
        // of an existing column in place.
        val tempTable = "artifact_backup"
        // backup the current table
        database.execSQL("CREATE TEMPORARY TABLE `$tempTable`(`_id`, `artifactId`, `apid`, `iconApid`, `type`, `url`, `deepZoomLiteUrl`, `thumbIconUrl`, `thumbMobileUrl`, `thumbTabletUrl`, `thumbUrl`, `thumbSquareUrl`, `description`, `title`, `mimeType`, `editableByCaller`, `contributorPatronId`, `category`, `contentCategory`, `contentCategories`, `uploadState`, `uploadDate`, `archived`, `iconLocalId`, `parentArtifactLocalId`, `associatedArtifactCount`, `tombstoneId`, `deletionDate`, `visibility`, `language`, `screeningState`, `uploaderName`, `uploaderCisId`, `filePath`, `height`, `width`, `size`, `originalFileName`, `lruTime`, `syncStatus`, `attempts`, `lastAttempt`, `pidToTag`, `serverAlbumId`, `isStory`, `isSource`, `isPortrait`, `attachToArtifact`)")
        // The temporary table is declared with column names only, so it takes any value type, and
        // it is visible only to this connection. Both INSERT ... SELECT statements list the
        // columns in the same order, so values are placed by position. An old row holding NULL in
        // a column that the new table declares NOT NULL makes the copy back fail and aborts the
        // migration.
        database.execSQL("INSERT INTO `$tempTable` SELECT `_id`, `artifactId`, `apid`, `iconApid`, `type`, `url`, `deepZoomLiteUrl`, `thumbIconUrl`, `thumbMobileUrl`, `thumbTabletUrl`, `thumbUrl`, `thumbSquareUrl`, `description`, `title`, `mimeType`, `editableByCaller`, `contributorPatronId`, `category`, `contentCategory`, `contentCategories`, `uploadState`, `uploadDate`, `archived`, `iconLocalId`, `parentArtifactLocalId`, `associatedArtifactCount`, `tombstoneId`, `deletionDate`, `visibility`, `language`, `screeningState`, `uploaderName`, `uploaderCisId`, `filePath`, `height`, `width`, `size`, `originalFileName`, `lruTime`, `syncStatus`, `attempts`, `lastAttempt`, `pidToTag`, `serverAlbumId`, `isStory`, `isSource`, `isPortrait`, `attachToArtifact` FROM `artifact`")

        // drop the current table
        database.execSQL("DROP TABLE `artifact`")

        // create new updated table
        database.execSQL("CREATE TABLE IF NOT EXISTS `artifact` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artifactId` INTEGER, `apid` TEXT, `iconApid` TEXT, `type` TEXT NOT NULL, `url` TEXT, `deepZoomLiteUrl` TEXT, `thumbIconUrl` TEXT, `thumbMobileUrl` TEXT, `thumbTabletUrl` TEXT, `thumbUrl` TEXT, `thumbSquareUrl` TEXT, `description` TEXT NOT NULL, `title` TEXT, `mimeType` TEXT NOT NULL, `editableByCaller` INTEGER NOT NULL, `contributorPatronId` INTEGER NOT NULL, `category` TEXT NOT NULL, `contentCategory` TEXT, `contentCategories` TEXT NOT NULL, `uploadState` TEXT, `uploadDate` INTEGER, `archived` INTEGER NOT NULL, `iconLocalId` TEXT, `parentArtifactLocalId` TEXT, `associatedArtifactCount` INTEGER NOT NULL, `tombstoneId` INTEGER NOT NULL, `deletionDate` INTEGER, `visibility` TEXT, `language` TEXT, `screeningState` TEXT, `uploaderName` TEXT, `uploaderCisId` TEXT, `filePath` TEXT, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `size` INTEGER NOT NULL, `originalFileName` TEXT, `lruTime` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `lastAttempt` INTEGER, `pidToTag` TEXT, `serverAlbumId` INTEGER, `isStory` INTEGER NOT NULL, `isSource` INTEGER NOT NULL, `isPortrait` INTEGER NOT NULL, `attachToArtifact` INTEGER)")

        // insert data and remove backup
        database.execSQL("INSERT INTO `artifact` SELECT `_id`, `artifactId`, `apid`, `iconApid`, `type`, `url`, `deepZoomLiteUrl`, `thumbIconUrl`, `thumbMobileUrl`, `thumbTabletUrl`, `thumbUrl`, `thumbSquareUrl`, `description`, `title`, `mimeType`, `editableByCaller`, `contributorPatronId`, `category`, `contentCategory`, `contentCategories`, `uploadState`, `uploadDate`, `archived`, `iconLocalId`, `parentArtifactLocalId`, `associatedArtifactCount`, `tombstoneId`, `deletionDate`, `visibility`, `language`, `screeningState`, `uploaderName`, `uploaderCisId`, `filePath`, `height`, `width`, `size`, `originalFileName`, `lruTime`, `syncStatus`, `attempts`, `lastAttempt`, `pidToTag`, `serverAlbumId`, `isStory`, `isSource`, `isPortrait`, `attachToArtifact` FROM `$tempTable`")

        // Dropped right after the copy back. Otherwise the temporary table would remain until the
        // connection closes.
        database.execSQL("DROP TABLE `$tempTable`")

        // add the new columns
        database.execSQL("ALTER TABLE `sharedGroup` ADD COLUMN `groupRules` TEXT NOT NULL DEFAULT ''")
        // SQLite requires a non-null default when adding a NOT NULL column, so existing groups get
        // an empty string for both groupRules and groupTypes.
        database.execSQL("ALTER TABLE `sharedGroup` ADD COLUMN `groupTypes` TEXT NOT NULL DEFAULT ''")

        // drop the opportunity table
        database.execSQL("DROP TABLE `opportunity`")
        // recreate the opportunity table
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `opportunity` (
                `personId` TEXT NOT NULL, 
                `recordPriority` INTEGER NOT NULL, 
                `closeness` REAL NOT NULL, 
                `hasRecord` INTEGER NOT NULL, 
                `hasTemple` INTEGER NOT NULL, 
                `templeType` TEXT, 
                `lruTime` INTEGER NOT NULL, 
                PRIMARY KEY(`personId`)
            )
            """.trimIndent()
        )

        // drop and recreate the contributor table
        database.execSQL("DROP TABLE `contributor`")
        // contributor is rebuilt again, one version after the last rebuild, so rows saved since
        // then are lost. The new shape drops country and displayName and adds profileName,
        // portraitUrl and country and state or province fields. opportunity, recreated just above,
        // also loses its rows, and it now has hasRecord, hasTemple and templeType in place of the
        // three potentialNew columns.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `contributor` (
                `cisUserId` TEXT NOT NULL, 
                `contributorId` TEXT NOT NULL, 
                `patronId` INTEGER, 
                `contactName` TEXT NOT NULL, 
                `email` TEXT, 
                `phoneNumber` TEXT, 
                `givenName` TEXT, 
                `familyName` TEXT, 
                `preferredLanguage` TEXT, 
                `profileName` TEXT, 
                `fullName` TEXT, 
                `portraitUrl` TEXT, 
                `countryName` TEXT, 
                `countryFullName` TEXT, 
                `countryLatitude` REAL, 
                `countryLongitude` REAL, 
                `stateOrProvinceName` TEXT, 
                `stateOrProvinceFullName` TEXT, 
                `stateOrProvinceLatitude` REAL, 
                `stateOrProvinceLongitude` REAL, 
                `optedInToUserRelationship` INTEGER NOT NULL, 
                `invitePending` INTEGER NOT NULL, 
                `isFsConsultant` INTEGER NOT NULL, 
                `isRecentContact` INTEGER NOT NULL, 
                `isContact` INTEGER NOT NULL, 
                `relationshipDescription` TEXT, 
                `relationshipPathData` TEXT, 
                `lruTime` INTEGER NOT NULL, 
                PRIMARY KEY(`cisUserId`)
            )
            """.trimIndent()
        )
        // Dropping contributor also dropped its indexes, so all three are created again.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_cisUserId` ON `contributor` (`cisUserId`)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_contributorId` ON `contributor` (`contributorId`)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contributor_patronId` ON `contributor` (`patronId`)")
    }
}

// Recreates the tables whose foreign key relationships changed, clearing the data they depend on
val MIGRATION_34_35 = object : Migration(34, 35) {
    // Every table rebuilt here is dropped with IF EXISTS, so the step does not fail if one is
    // missing. The tables that the new foreign keys point to are emptied with DELETE rather than
    // dropped, so their schema stays as it was.
    override fun migrate(database: SupportSQLiteDatabase) {
        // recreate comment with a foreign key to contributor
        database.execSQL("DROP TABLE IF EXISTS `comment`")
        // The composite key allows the same commentId under different artifacts. ON DELETE NO
        // ACTION means that, while foreign keys are enforced, deleting a contributor who still has
        // comments is rejected.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `comment` (
                `commentId` TEXT NOT NULL, 
                `artifactId` INTEGER NOT NULL, 
                `text` TEXT NOT NULL, 
                `userId` TEXT NOT NULL, 
                `contributorContactName` TEXT, 
                `createdDate` INTEGER NOT NULL, 
                `lruTime` INTEGER NOT NULL, 
                `syncStatus` TEXT NOT NULL, 
                PRIMARY KEY(`commentId`, `artifactId`), 
                FOREIGN KEY(`userId`) REFERENCES `contributor`(`cisUserId`) ON UPDATE NO ACTION ON DELETE NO ACTION 
            )
            """.trimIndent()
        )
        // Indexes the foreign key column so that checks against contributor do not scan the whole
        // comment table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_userId` ON `comment` (`userId`)")

        // drop the message tables and clear the reservations before recreating them
        database.execSQL("DROP TABLE IF EXISTS `reservationAttachmentCrossRef`")
        // Tables are dropped children first. The cross-reference points at messageAttachment,
        // which points at message.
        database.execSQL("DROP TABLE IF EXISTS `messageAttachment`")
        database.execSQL("DROP TABLE IF EXISTS `message`")
        // reservationCard keeps its schema; only its rows are removed.
        database.execSQL("DELETE FROM `reservationCard`")
        // This SQL has no trimIndent, and SQLite ignores the extra whitespace. A change to a
        // thread's threadId cascades into its messages, and deleting the thread deletes them.
        database.execSQL(
            """
             CREATE TABLE IF NOT EXISTS `message` (
                `threadSummaryId` TEXT NOT NULL, 
                `messageId` TEXT NOT NULL, 
                `authorId` TEXT NOT NULL, 
                `body` TEXT NOT NULL, 
                `created` INTEGER, 
                `lruTime` INTEGER NOT NULL, 
                `syncStatus` TEXT NOT NULL, 
                PRIMARY KEY(`messageId`), 
                FOREIGN KEY(`threadSummaryId`) REFERENCES `threadSummary`(`threadId`) ON UPDATE CASCADE ON DELETE CASCADE 
            )
            """
        )
        // Speeds up loading and cascading the messages of one thread.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_message_threadSummaryId` ON `message` (`threadSummaryId`)")

        // recreate messageAttachment with a cascading foreign key to message
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `messageAttachment` (
                `attachmentId` TEXT NOT NULL, 
                `messageId` TEXT NOT NULL, 
                `dataType` TEXT NOT NULL, 
                `attachedBy` TEXT NOT NULL, 
                `isQueued` INTEGER NOT NULL, 
                `isAccepted` INTEGER NOT NULL, 
                PRIMARY KEY(`attachmentId`, `messageId`), 
                FOREIGN KEY(`messageId`) REFERENCES `message`(`messageId`) ON UPDATE CASCADE ON DELETE CASCADE 
            )
            """.trimIndent()
        )
        // Lets the cascade from message find its attachments without a full scan.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_messageAttachment_messageId` ON `messageAttachment` (`messageId`)")

        // The composite foreign key on attachmentId and messageId must match the composite primary
        // key of messageAttachment. Rows go away when either the attachment or the reservation
        // card is deleted or re-keyed.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `reservationAttachmentCrossRef` (
                `attachmentId` TEXT NOT NULL, 
                `messageId` TEXT NOT NULL, 
                `reservationId` TEXT NOT NULL, 
                PRIMARY KEY(`attachmentId`, `reservationId`), 
                FOREIGN KEY(`attachmentId`, `messageId`) REFERENCES `messageAttachment`(`attachmentId`, `messageId`) ON UPDATE CASCADE ON DELETE CASCADE , 
                FOREIGN KEY(`reservationId`) REFERENCES `reservationCard`(`id`) ON UPDATE CASCADE ON DELETE CASCADE 
            )
             """
        )
        // The two-column index follows the column order of the composite foreign key, and the
        // index name joins both column names, as Room expects.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_reservationAttachmentCrossRef_attachmentId_messageId` ON `reservationAttachmentCrossRef` (`attachmentId`, `messageId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_reservationAttachmentCrossRef_reservationId` ON `reservationAttachmentCrossRef` (`reservationId`)")

        // clear the thread summaries and recreate threadSummaryContributor
        database.execSQL("DROP TABLE IF EXISTS `threadSummaryContributor`")
        // threadSummary is emptied, so no thread remains whose contributor links were dropped with
        // the old table.
        database.execSQL("DELETE FROM `threadSummary`")
        // The thread link cascades, but the contributor link uses NO ACTION. While foreign keys
        // are enforced, a contributor still listed on a thread cannot be deleted.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `threadSummaryContributor` (
                `threadId` TEXT NOT NULL, 
                `cisUserId` TEXT NOT NULL, 
                PRIMARY KEY(`threadId`, `cisUserId`), 
                FOREIGN KEY(`threadId`) REFERENCES `threadSummary`(`threadId`) ON UPDATE CASCADE ON DELETE CASCADE , 
                FOREIGN KEY(`cisUserId`) REFERENCES `contributor`(`cisUserId`) ON UPDATE NO ACTION ON DELETE NO ACTION 
            )
            """
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threadSummaryContributor_threadId` ON `threadSummaryContributor` (`threadId`)")
        // One index per foreign key column, matching the names Room derives from table and column.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_threadSummaryContributor_cisUserId` ON `threadSummaryContributor` (`cisUserId`)")

        // clear the fan chart data and recreate chartPersonCrossRef
        database.execSQL("DROP TABLE IF EXISTS `chartPersonCrossRef`")
        database.execSQL("DELETE FROM `fanChart`")
        // Chart rows and their people are emptied, so the recreated cross-reference table starts
        // with no links to stale data.
        database.execSQL("DELETE FROM `fanChartPerson`")

        // The key spans chart, person and position, so the same person may appear in several
        // positions of one chart. Both foreign keys use NO ACTION, so links must be removed before
        // the chart or person they name.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `chartPersonCrossRef` (
                `chartId` INTEGER NOT NULL, 
                `personId` TEXT NOT NULL, 
                `position` TEXT NOT NULL, 
                PRIMARY KEY(`chartId`, `personId`, `position`), 
                FOREIGN KEY(`chartId`) REFERENCES `fanChart`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`personId`) REFERENCES `fanChartPerson`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
            )
            """
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_chartPersonCrossRef_chartId` ON `chartPersonCrossRef` (`chartId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_chartPersonCrossRef_personId` ON `chartPersonCrossRef` (`personId`)")

        // clear the pedigrees and recreate pedigreePersonCrossRef
        database.execSQL("DROP TABLE IF EXISTS `pedigreePersonCrossRef`")
        // Pedigrees are emptied along with their dropped link table.
        database.execSQL("DELETE FROM `pedigree`")

        // Pedigree links point at fanChartPerson for the person, so pedigrees and fan charts draw
        // on the same person rows.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `pedigreePersonCrossRef` (
                    `pedigreeId` INTEGER NOT NULL, 
                    `personId` TEXT NOT NULL, 
                    `position` TEXT NOT NULL, 
                    PRIMARY KEY(`pedigreeId`, `personId`, `position`), 
                    FOREIGN KEY(`pedigreeId`) REFERENCES `pedigree`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                    FOREIGN KEY(`personId`) REFERENCES `fanChartPerson`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
                )
                """
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreePersonCrossRef_pedigreeId` ON `pedigreePersonCrossRef` (`pedigreeId`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreePersonCrossRef_personId` ON `pedigreePersonCrossRef` (`personId`)")

        // clear the pedigree expansions and recreate pedigreeExpansionPersonCrossRef
        database.execSQL("DROP TABLE IF EXISTS `pedigreeExpansionPersonCrossRef`")
        database.execSQL("DELETE FROM `pedigreeExpansion`")
        // Here position is an INTEGER, while the chart and pedigree cross-references store it as
        // TEXT. The key again spans expansion, person and position.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `pedigreeExpansionPersonCrossRef` (
                `pedigreeExpansionId` INTEGER NOT NULL, 
                `personId` TEXT NOT NULL, `position` INTEGER NOT NULL, 
                PRIMARY KEY(
                    `pedigreeExpansionId`, `personId`, `position`), 
                FOREIGN KEY(`pedigreeExpansionId`) REFERENCES `pedigreeExpansion`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , 
                FOREIGN KEY(`personId`) REFERENCES `fanChartPerson`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION 
            )
            """
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreeExpansionPersonCrossRef_personId` ON `pedigreeExpansionPersonCrossRef` (`personId`)")
        // Both foreign key columns are indexed, as in the other cross-reference tables.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_pedigreeExpansionPersonCrossRef_pedigreeExpansionId` ON `pedigreeExpansionPersonCrossRef` (`pedigreeExpansionId`)")
    }
}

val MIGRATION_35_36 = object : Migration(35, 36) {
    // Changes no schema and only deletes the cached rows of seventeen tables: message, thread,
    // chart, pedigree and ordinance data. Room's schema check is not affected, and the rows are
    // stored again when the app next saves them.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Clear the related cached tables
        database.execSQL("DELETE FROM `message`")
        database.execSQL("DELETE FROM `reservationAttachmentCrossRef`")
        database.execSQL("DELETE FROM `messageAttachment`")
        database.execSQL("DELETE FROM `reservationCard`")
        database.execSQL("DELETE FROM `threadSummary`")
        database.execSQL("DELETE FROM `threadSummaryContributor`")
        database.execSQL("DELETE FROM `fanChart`")
        database.execSQL("DELETE FROM `chartPersonCrossRef`")
        database.execSQL("DELETE FROM `fanChartPerson`")
        database.execSQL("DELETE FROM `pedigreePersonCrossRef`")
        database.execSQL("DELETE FROM `pedigreeExpansionPersonCrossRef`")
        // The ordinance tables, last rebuilt at 26 to 27, are cleared here together with the
        // message and chart caches.
        database.execSQL("DELETE FROM `ordinanceList`")
        database.execSQL("DELETE FROM `ordinance`")
        database.execSQL("DELETE FROM `ordinanceStatusReason`")
        database.execSQL("DELETE FROM `cardOrdinanceCrossRef`")
        database.execSQL("DELETE FROM `pedigree`")
        database.execSQL("DELETE FROM `pedigreeExpansion`")
    }
}

val MIGRATION_36_37 = object : Migration(36, 37) {
    // Existing events get 0 for isPrivate, the default the schema declares for the column.
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `ram_event` ADD COLUMN `isPrivate` INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_37_38 = object : Migration(37, 38) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Create chat_auth table
        database.execSQL("CREATE TABLE IF NOT EXISTS `chat_auth` (`apiKey` TEXT NOT NULL, `token` TEXT NOT NULL, `cisId` TEXT NOT NULL, `imageIcon` TEXT NOT NULL, `imageSquare` TEXT NOT NULL, `isSearchable` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamId` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lruTime` INTEGER NOT NULL)")
        // Because streamId is unique, a second row with the same streamId fails to insert unless
        // the insert replaces or ignores on conflict.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_auth_streamId` ON `chat_auth` (`streamId`)")
        // Create chat_attachment table
        database.execSQL("CREATE TABLE IF NOT EXISTS `chat_attachment` (`artifactId` INTEGER, `isMemory` INTEGER NOT NULL, `artifactType` TEXT NOT NULL, `contentCategory` TEXT, `url` TEXT, `thumbUrl` TEXT, `squareThumbUrl` TEXT, `title` TEXT, `description` TEXT, `associatedPhotoUrl` TEXT, `associatedAudioUrl` TEXT, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `screeningState` TEXT, `fileName` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lruTime` INTEGER NOT NULL)")
        // fileName is nullable, so many attachments without a file name can be stored, while two
        // with the same non-null name cannot.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_attachment_fileName` ON `chat_attachment` (`fileName`)")
    }
}

val MIGRATION_38_39 = object : Migration(38, 39) {
    // Nullable, so groups stored before this version read NULL until a channel is saved.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Store the chat channel CID of each shared group
        database.execSQL("ALTER TABLE `sharedGroup` ADD COLUMN `chatChannelCid` TEXT")
    }
}

val MIGRATION_39_40 = object : Migration(39, 40) {
    // Uses the same _id and lruTime columns as the other chat tables. hasUnread holds 0 or 1.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Create chat_unread table
        database.execSQL("CREATE TABLE IF NOT EXISTS `chat_unread` (`hasUnread` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lruTime` INTEGER NOT NULL)")
    }
}

val MIGRATION_40_41 = object : Migration(40, 41) {
    // Each column must be added before the UPDATE can copy into it. A row with shareable 1 ends
    // with familyGroupShareable 1, so the default 0 only applies to rows inserted later without a
    // value. SQLite accepts the single-quoted column name as an identifier here.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Add new table column with a default of 0
        database.execSQL("ALTER TABLE `ordinance` ADD COLUMN 'familyGroupShareable' INTEGER NOT NULL DEFAULT 0")
        // Update value of familyGroupShareable to match value of shareable from previous table version
        database.execSQL("UPDATE `ordinance` SET `familyGroupShareable` = `shareable`")
        // Add new table column with a default of 0
        database.execSQL("ALTER TABLE `reservationCard` ADD COLUMN 'familyGroupShareable' INTEGER NOT NULL DEFAULT 0")
        // Update value of familyGroupShareable to match value of shareable from previous table version
        database.execSQL("UPDATE `reservationCard` SET `familyGroupShareable` = `shareable`")
    }
}

val MIGRATION_41_42 = object : Migration(41, 42) {
    // Rows are keyed by an autoincrement _id. link carries no index, so lookups by link scan the
    // table.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Create chatWhiteList table
        database.execSQL("CREATE TABLE IF NOT EXISTS `chatWhiteList` (`link` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lruTime` INTEGER NOT NULL)")
    }
}
