package org.welraria.mobile.database;

import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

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
 * Room database implementation: cached DAO fields, the invalidation tracker and
 * table list, table clearing, type converter and auto-migration lookups, and the
 * lazily created DAO accessors.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO published by one thread is seen fully built by threads that read it
  // without taking the lock.
  private volatile ScreenDao _screenDao;

  private volatile PortraitDao _portraitDao;

  private volatile OtherAppDao _otherAppDao;

  private volatile ConsultantDao _consultantDao;

  // Observers and reactive queries are notified only for the table names passed here. Each name
  // must match the entity's table name exactly, including case and underscores.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no table in this database has shadow tables to map onto a content table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no database views are declared. Observers therefore only ever watch base
    // tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "screen","portrait","other_app","consultant","contributor","dateplace","comment","historyItem","messageFolder","message","messageAttachment","threadSummary","threadSummaryContributor","topictag","fanChart","fanChartPerson","chartPersonCrossRef","ordinance","ordinanceStatusReason","ordinanceList","history_centers","pedigree","pedigreePersonCrossRef","pedigreeExpansion","pedigreeExpansionPersonCrossRef","reservationAttachmentCrossRef","reservationCard","cardOrdinanceCrossRef","faqs","tagged_person","memory_tag","relationshipNote","artifact","artifactListInfo","artifactAndListInfoCrossRef","associatedArtifactCrossRef","album","albumArtifactListInfo","albumArtifactListInfoCrossRef","sharedGroup","sharedGroupMember","sharedGroupMemberXref","artifactEvent","opportunity","sharedGroupLimits","ram_event","contact","chat_auth","chat_attachment","chat_unread","chatWhiteList");
  }

  // Empties every entity table in one transaction. Any failure rolls back all deletes, so the
  // tables are never left partly cleared. Every table named in createInvalidationTracker needs a
  // matching DELETE here, or its rows survive a clear.
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the deletes, checkpoint and VACUUM block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks to commit, so the deletes below may run in any order even when
      // child rows still reference a parent that is already gone.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `screen`");
      _db.execSQL("DELETE FROM `portrait`");
      _db.execSQL("DELETE FROM `other_app`");
      _db.execSQL("DELETE FROM `consultant`");
      _db.execSQL("DELETE FROM `contributor`");
      _db.execSQL("DELETE FROM `dateplace`");
      _db.execSQL("DELETE FROM `comment`");
      _db.execSQL("DELETE FROM `historyItem`");
      _db.execSQL("DELETE FROM `messageFolder`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `messageAttachment`");
      _db.execSQL("DELETE FROM `threadSummary`");
      _db.execSQL("DELETE FROM `threadSummaryContributor`");
      _db.execSQL("DELETE FROM `topictag`");
      _db.execSQL("DELETE FROM `chartPersonCrossRef`");
      _db.execSQL("DELETE FROM `fanChart`");
      _db.execSQL("DELETE FROM `fanChartPerson`");
      _db.execSQL("DELETE FROM `ordinance`");
      _db.execSQL("DELETE FROM `ordinanceStatusReason`");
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
      _db.execSQL("DELETE FROM `artifact`");
      _db.execSQL("DELETE FROM `artifactListInfo`");
      _db.execSQL("DELETE FROM `artifactAndListInfoCrossRef`");
      _db.execSQL("DELETE FROM `associatedArtifactCrossRef`");
      _db.execSQL("DELETE FROM `album`");
      _db.execSQL("DELETE FROM `albumArtifactListInfo`");
      _db.execSQL("DELETE FROM `albumArtifactListInfoCrossRef`");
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
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in the finally block, after a commit or a rollback. The full checkpoint copies the
      // write-ahead log back into the main file, so the VACUUM below can actually shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If this call was nested in an outer
      // transaction, endTransaction only closed the inner level, so the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its queries rely on. Room uses this to
  // check that those converters were provided when the database was built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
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
    _typeConvertersMap.put(ChatLinkWhiteListDao.class, ChatLinkWhiteListDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty set: none of the automatic migrations needs a spec object, so nothing has to be supplied
  // to the builder for them.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The spec map is never read, since the only migration listed takes no spec.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Single automatic step from schema version 41 to 42. Other version jumps must come from
    // migrations registered elsewhere, or Room cannot open an older file.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{new AppDatabase_AutoMigration_41_42_Impl()});
    return _autoMigrations;
  }

  // Lazily builds the DAO on first use. The unlocked read keeps later calls free of locking, and
  // the same instance is returned for the life of this database object.
  @Override
  public ScreenDao screenDao() {
    if (_screenDao != null) {
      return _screenDao;
    } else {
      // Second null check under the lock. Two threads that both saw null in the fast path cannot
      // each build an instance, so the field is assigned at most once.
      synchronized(this) {
        if(_screenDao == null) {
          _screenDao = new ScreenDao_Impl(this);
        }
        return _screenDao;
      }
    }
  }

  // Same lazy, double-checked creation as screenDao.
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

  // Same lazy, double-checked creation as screenDao.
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

  // Same lazy, double-checked creation as screenDao.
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
}
