/*
 * Declares the Room database that hands out every persistence DAO, and keeps a single instance of
 * it for the whole process. getInstance builds the database lazily under a lock on the first call,
 * using the application context, and then checks whether the database file already exists on disk.
 * A LiveData flag turns true either at that point or, for a new file, when Room's onCreate
 * callback runs on the disk I/O executor. Building registers the steps from Migrations.ALL and
 * falls back to rebuilding the database when no chain of steps reaches the current version.
 */
package org.welraria.mobile.database

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import kotlin.jvm.JvmStatic

import org.welraria.data.persistence.artifact.AlbumDao
import org.welraria.data.persistence.artifact.ArtifactDao
import org.welraria.data.persistence.artifact.ArtifactListDao
import org.welraria.data.persistence.centers.FamilyHistoryCenterDao
import org.welraria.data.persistence.comment.CommentDao
import org.welraria.data.persistence.consultant.ConsultantDao
import org.welraria.data.persistence.contacts.ContactsDao
import org.welraria.data.persistence.contributor.ContributorDao
import org.welraria.data.persistence.dateplace.DatePlaceDao
import org.welraria.data.persistence.faq.FaqDao
import org.welraria.data.persistence.groups.SharedGroupDao
import org.welraria.data.persistence.groups.SharedGroupMemberDao
import org.welraria.data.persistence.history.HistoryItemDao
import org.welraria.data.persistence.memories.topictags.TopicTagsDao
import org.welraria.data.persistence.memories.utility.MemoryTagsDao
import org.welraria.data.persistence.memories.utility.TaggedPersonDao
import org.welraria.data.persistence.messages.MessageFolderDao
import org.welraria.data.persistence.messages.MessagesDao
import org.welraria.data.persistence.messages.ThreadSummaryContributorDao
import org.welraria.data.persistence.messages.ThreadSummaryDao
import org.welraria.data.persistence.otherapps.OtherAppDao
import org.welraria.data.persistence.pedigree.FanChartDao
import org.welraria.data.persistence.pedigree.PedigreeDao
import org.welraria.data.persistence.pedigree.PedigreeExpansionDao
import org.welraria.data.persistence.person.PersonDao
import org.welraria.data.persistence.portrait.PortraitDao
import org.welraria.data.persistence.ramevent.RamEventDao
import org.welraria.data.persistence.relationshipnote.RelationshipNotesDao
import org.welraria.data.persistence.screens.ScreenDao
import org.welraria.data.persistence.temple.OrdinanceDao
import org.welraria.data.persistence.widget.discovery.ArtifactEventDao
import org.welraria.data.persistence.widget.discovery.OpportunityDao
import org.welraria.mobile.chat.data.ChatAttachmentDao
import org.welraria.mobile.chat.data.ChatAuthenticationDao
import org.welraria.mobile.chat.data.ChatLinkWhiteListDao
import org.welraria.mobile.chat.data.ChatUnreadDao
import org.welraria.shared.utility.AppExecutors

abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the body of each abstract DAO getter. Callers reach every DAO through the
     * instance returned by getInstance.
     */
    abstract fun relationshipNotesDao(): RelationshipNotesDao

    abstract fun messageFolderDao(): MessageFolderDao

    abstract fun messageDao(): MessagesDao

    abstract fun albumDao(): AlbumDao

    abstract fun artifactDao(): ArtifactDao
    
    abstract fun personDao(): PersonDao

    abstract fun familyHistoryCenterDao(): FamilyHistoryCenterDao

    abstract fun portraitDao(): PortraitDao

    abstract fun datePlaceDao(): DatePlaceDao

    abstract fun contactsDao(): ContactsDao

    abstract fun faqDao(): FaqDao

    abstract fun screenDao(): ScreenDao

    abstract fun fanChartDao(): FanChartDao

    abstract fun pedigreeDao(): PedigreeDao

    abstract fun pedigreeExpansionDao(): PedigreeExpansionDao

    abstract fun ordinanceDao(): OrdinanceDao

    abstract fun ramEventDao(): RamEventDao

    abstract fun memoryTagsDao(): MemoryTagsDao

    abstract fun artifactEventDao(): ArtifactEventDao

    abstract fun opportunityDao(): OpportunityDao

    abstract fun artifactListDao(): ArtifactListDao

    abstract fun sharedGroupDao(): SharedGroupDao

    abstract fun sharedGroupMemberDao(): SharedGroupMemberDao

    abstract fun contributorDao(): ContributorDao

    abstract fun consultantDao(): ConsultantDao

    abstract fun otherAppDao(): OtherAppDao
    
    abstract fun taggedPersonDao(): TaggedPersonDao

    abstract fun commentDao(): CommentDao

    abstract fun threadSummaryDao(): ThreadSummaryDao

    abstract fun threadSummaryContributorDao(): ThreadSummaryContributorDao

    abstract fun historyItemDao(): HistoryItemDao

    abstract fun topicTagsDao(): TopicTagsDao

    abstract fun chatUnreadDao(): ChatUnreadDao

    abstract fun chatAuthenticationDao(): ChatAuthenticationDao

    abstract fun chatAttachmentDao(): ChatAttachmentDao

    abstract fun chatLinkWhiteListDao(): ChatLinkWhiteListDao

    /**
     * Holds no value until the database is known to exist, and is only ever set to true. Observers
     * therefore see no emission, rather than false, while the database is not yet created.
     */
    private val mIsDatabaseCreated = MutableLiveData<Boolean>()

    /**
     * Check whether the database already exists and expose it via [.getDatabaseCreated]
     */
    private fun updateDatabaseCreated(context: Context) {
        // Checks for the file named DATABASE_NAME. On a first install the file is not there yet,
        // because building does not open the database, so the flag is set later by the onCreate
        // callback instead.
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated()
        }
    }

    private fun setDatabaseCreated() {
        // postValue may be called from the disk I/O thread used by onCreate. The value reaches
        // observers on the main thread.
        mIsDatabaseCreated.postValue(true)
    }

    fun getDatabaseCreated(): LiveData<Boolean> {
        return mIsDatabaseCreated
    }

    companion object {

        /**
         * Assigned only inside the synchronized block of getInstance.
         */
        private var sInstance: AppDatabase? = null

        const val DATABASE_NAME = "fsroom.db"

        @JvmStatic
        fun getInstance(context: Context, executors: AppExecutors): AppDatabase {
            // The outer test skips the lock once the instance exists. The inner test stops a
            // thread that waited on the lock from building a second database.
            if (sInstance == null) {
                synchronized(AppDatabase::class.java!!) {
                    if (sInstance == null) {

                        // The application context lives as long as the process, so the singleton
                        // holds no short-lived context such as an Activity.
                        val localContext = context.applicationContext

                        sInstance = buildDatabase(localContext, executors)
                        // Runs inside the lock and after sInstance is assigned, so the flag is set
                        // on the same instance every caller receives.
                        sInstance!!.updateDatabaseCreated(context.applicationContext)
                    }
                }
            }
            return sInstance!!
        }

        /**
         * For callers that have no executors of their own; the database is built with fresh
         * AppExecutors the first time and the existing instance is returned afterwards.
         */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase = getInstance(context, AppExecutors())

        /**
         * Build the database. [Builder.build] only sets up the database configuration and the Settings.
         * The SQLite database is only created when it's accessed for the first time.
         */
        private fun buildDatabase(applicationContext: Context,
                                  executors: AppExecutors): AppDatabase {
            // Room opens the file on first DAO access. If the stored version has a chain of
            // migrations to the current one, they run in order. Otherwise
            // fallbackToDestructiveMigration drops and recreates all tables, and their rows are
            // lost. With the steps in Migrations, a database at version 26 or later upgrades step
            // by step, while versions 1 to 25 have no step out and are rebuilt.
            return Room.databaseBuilder(applicationContext, AppDatabase::class.java, DATABASE_NAME)
                .addCallback(object : RoomDatabase.Callback() {
                    // Room calls this when it creates the schema in a new database file, not when
                    // it opens an existing one.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        // Deferred to the disk I/O executor. The file is first opened after build
                        // has returned and sInstance is set, so the nested getInstance call
                        // returns that instance instead of building another.
                        executors.diskIO().execute {
                            AppDatabase.getInstance(applicationContext, executors).setDatabaseCreated()
                        }
                    }
                })
                .fallbackToDestructiveMigration()
                .addMigrations(*Migrations.ALL).build()
        }
    }

}
