package org.welraria.mobile.database;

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
import org.welraria.data.persistence.pedigree.FanChartDao;
import org.welraria.data.persistence.pedigree.FanChartDao_Impl;
import org.welraria.data.persistence.pedigree.PedigreeDao;
import org.welraria.data.persistence.pedigree.PedigreeDao_Impl;
import org.welraria.data.persistence.pedigree.PedigreeExpansionDao;
import org.welraria.data.persistence.pedigree.PedigreeExpansionDao_Impl;
import org.welraria.data.persistence.person.PersonDao;
import org.welraria.data.persistence.person.PersonDao_Impl;
import org.welraria.data.persistence.ramevent.RamEventDao;
import org.welraria.data.persistence.ramevent.RamEventDao_Impl;
import org.welraria.data.persistence.relationshipnote.RelationshipNotesDao;
import org.welraria.data.persistence.relationshipnote.RelationshipNotesDao_Impl;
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

/*
 * Holds the cached fields for the database's data access objects and the
 * methods that create each one on first use, using double-checked locking
 * on the database instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Every DAO field is volatile because each getter reads it without holding the lock. Without
   * volatile, a thread on the unlocked fast path could see a non-null reference before the
   * constructor's writes are visible, and use a half-built DAO. This holds for each field below;
   * dropping the modifier from any one breaks that getter's double-checked locking.
   */
  private volatile AlbumDao _albumDao;

  private volatile ArtifactDao _artifactDao;

  private volatile ArtifactEventDao _artifactEventDao;

  private volatile ArtifactListDao _artifactListDao;

  private volatile ChatAttachmentDao _chatAttachmentDao;

  private volatile ChatAuthenticationDao _chatAuthenticationDao;

  private volatile ChatLinkWhiteListDao _chatLinkWhiteListDao;

  private volatile ChatUnreadDao _chatUnreadDao;

  private volatile CommentDao _commentDao;

  private volatile ContactsDao _contactsDao;

  private volatile ContributorDao _contributorDao;

  private volatile DatePlaceDao _datePlaceDao;

  private volatile FamilyHistoryCenterDao _familyHistoryCenterDao;

  private volatile FanChartDao _fanChartDao;

  private volatile FaqDao _faqDao;

  private volatile HistoryItemDao _historyItemDao;

  private volatile MemoryTagsDao _memoryTagsDao;

  private volatile MessageFolderDao _messageFolderDao;

  private volatile MessagesDao _messagesDao;

  private volatile OpportunityDao _opportunityDao;

  private volatile OrdinanceDao _ordinanceDao;

  private volatile PedigreeDao _pedigreeDao;

  private volatile PedigreeExpansionDao _pedigreeExpansionDao;

  private volatile PersonDao _personDao;

  private volatile RamEventDao _ramEventDao;

  private volatile RelationshipNotesDao _relationshipNotesDao;

  private volatile SharedGroupDao _sharedGroupDao;

  private volatile SharedGroupMemberDao _sharedGroupMemberDao;

  private volatile TaggedPersonDao _taggedPersonDao;

  private volatile ThreadSummaryContributorDao _threadSummaryContributorDao;

  private volatile ThreadSummaryDao _threadSummaryDao;

  private volatile TopicTagsDao _topicTagsDao;

  /**
   * Returns the one ContributorDao for this database and creates it on the first call. Concurrent
   * callers all receive the same object.
   */
  @Override
  public ContributorDao contributorDao() {
    // Fast path: once the DAO exists, callers return it after a single volatile read and never
    // contend for the lock. The field is private, assigned only inside this getter and never set
    // back to null, so after the first successful creation every later call takes this branch.
    if (_contributorDao != null) {
      return _contributorDao;
    } else {
      // Every getter locks on the same monitor, the database object itself, so first-time creation
      // of two different DAOs is serialized even though they share no state here. This cost
      // applies only until each field is filled.
      synchronized(this) {
        // Second check under the lock. Two threads can both see null above and then queue at the
        // monitor. Without this check, the second thread would build another ContributorDao_Impl
        // and overwrite the first, so earlier callers would hold a different instance from later
        // ones.
        if(_contributorDao == null) {
          // The DAO is given this database object, so it is bound to this instance, and each
          // AppDatabase_Impl holds at most one DAO of each kind. If the constructor throws, the
          // field stays null, the lock is released and the next call tries again.
          _contributorDao = new ContributorDao_Impl(this);
        }
        // Reads the field again instead of a local copy, so a thread that lost the race returns
        // the instance stored by the thread that won.
        return _contributorDao;
      }
    }
  }

  /**
   * Uses the same double-checked creation as contributorDao(). The notes there on volatile reads,
   * the second null check and the shared monitor apply to every getter below.
   */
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

  /**
   * The name messageDao is singular while the field and its type are plural. The name is fixed by
   * the abstract method in AppDatabase that this overrides, so renaming it here alone stops the
   * override from compiling.
   */
  @Override
  public MessagesDao messageDao() {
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
