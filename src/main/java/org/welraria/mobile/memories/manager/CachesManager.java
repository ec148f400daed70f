/*
 * Gathers the app's disk caches, cached clients, repositories, Room database and Glide memory
 * cache behind one object, so they can be cleared or expired together. getInstance hands out one
 * shared instance held through a weak reference, building a new one when none exists or the
 * previous one was collected. clearPedigreeDataCaches deletes database rows, client caches and
 * artifacts, then clears Glide's memory. expireAllCaches instead calls the expire methods of the
 * repositories, the contacts table and the disk caches.
 */
package org.welraria.mobile.memories.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import org.welraria.mobile.artifact.ArtifactRepository;
import org.welraria.mobile.contributor.ContributorRepository;
import org.welraria.mobile.data.CachedChildrenListClient;
import org.welraria.mobile.data.CachedPersonClient;
import org.welraria.mobile.data.ChildrenListDiskCache;
import org.welraria.mobile.data.PersonDiskCache;
import org.welraria.mobile.data.SpouseListDiskCache;
import org.welraria.mobile.database.AppDatabase;
import org.welraria.mobile.manager.ICachesManager;
import org.welraria.mobile.memories.client.CommentRepository;
import org.welraria.mobile.memories.client.DatePlaceRepository;
import org.welraria.mobile.memories.topictags.TopicTagsRepository;
import org.welraria.mobile.memories.utility.TagListRepository;
import org.welraria.mobile.portrait.repository.PortraitRepository;
import org.welraria.mobile.utility.GlideApp;
import org.welraria.shared.utility.AppExecutors;

public class CachesManager implements ICachesManager {
    /**
     * A weak reference lets the manager be garbage collected once no caller holds it; the next
     * getInstance then builds a fresh one, along with fresh repository objects.
     */
    private static WeakReference<CachesManager> singleton = new WeakReference<>(null);

    private final Context mContext;
    private final PersonDiskCache personDiskCache;
    private final CachedPersonClient cachedPersonClient;
    private final SpouseListDiskCache spouseListDiskCache;
    private final ChildrenListDiskCache childrenListDiskCache;
    private final CachedChildrenListClient cachedChildrenListClient;
    private final TopicTagsRepository topicTagsRepository;
    private final CommentRepository commentRepository;
    private final PortraitRepository portraitRepository;
    private final DatePlaceRepository datePlaceRepository;
    private final ContributorRepository contributorRepository;
    private final TagListRepository tagListRepository;
    private final AppDatabase roomDatabase;
    private final ArtifactRepository artifactRepository;

    @SuppressWarnings("PMD.NonThreadSafeSingleton")
    public synchronized static CachesManager getInstance(Context context) {
        CachesManager instance = singleton.get();
        if (instance == null) {
            instance = new CachesManager(context);
            singleton = new WeakReference<>(instance);
        }
        return instance;
    }

    private CachesManager(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held for the manager's lifetime.
        mContext = context.getApplicationContext();
        personDiskCache  = PersonDiskCache.getInstance(context);
        cachedPersonClient = CachedPersonClient.getInstance(context);
        spouseListDiskCache = SpouseListDiskCache.getInstance(context);
        childrenListDiskCache = ChildrenListDiskCache.getInstance(context);
        cachedChildrenListClient = CachedChildrenListClient.getInstance(context);
        Context appContext = context.getApplicationContext();
        // A separate AppExecutors object is created for the database and for each repository
        // below.
        roomDatabase = AppDatabase.Companion.getInstance(appContext, new AppExecutors());
        topicTagsRepository = new TopicTagsRepository(appContext, new AppExecutors());
        commentRepository = new CommentRepository(appContext, new AppExecutors());
        portraitRepository = new PortraitRepository(appContext, new AppExecutors());
        datePlaceRepository = new DatePlaceRepository(appContext, new AppExecutors());
        contributorRepository = new ContributorRepository(appContext, new AppExecutors());
        tagListRepository = new TagListRepository(appContext);
        artifactRepository = ArtifactRepository.getInstance(appContext);
    }

    @Override
    public void clearTreeDataCaches() {
    }

    @Override
    public void clearPedigreeDataCaches() {
        // Skips the table clears when no database instance was obtained; the client caches and
        // artifacts below are cleared either way.
        if (roomDatabase != null) {
            roomDatabase.datePlaceDao().deleteAll();
            roomDatabase.otherAppDao().deleteAll();
            roomDatabase.portraitDao().deleteAll();
            roomDatabase.topicTagsDao().deleteAll();
            roomDatabase.commentDao().deleteAll();
            roomDatabase.taggedPersonDao().deleteAll();
            roomDatabase.memoryTagsDao().deleteAll();
            roomDatabase.contactsDao().deleteAllJava();
            roomDatabase.contributorDao().deleteAll();
        }
        cachedPersonClient.clearCache();
        cachedChildrenListClient.clearCache();
        artifactRepository.deleteAll();
        // Glide requires clearMemory on the main thread; the database clears above must not run
        // there, so from any other thread the memory clear is posted to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            GlideApp.get(mContext).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> GlideApp.get(mContext).clearMemory());
        }
    }

    @Override
    public void expireAllCaches() {
        final String[] empty = {};
        // These calls run in order on the calling thread, so an exception from one stops every
        // expiry after it.
        topicTagsRepository.expireTopicTags();
        commentRepository.expireComments();
        datePlaceRepository.expireDatePlaces();
        contributorRepository.expireContributors();
        portraitRepository.expirePortraits();
        tagListRepository.expireTags();
        artifactRepository.expireAll();
        if (roomDatabase != null) {
            // The contacts table is the only one expired directly through the database, behind the
            // same null check as clearPedigreeDataCaches.
            roomDatabase.contactsDao().expireAllJava();
        }
        childrenListDiskCache.expireHelper("", empty);
        personDiskCache.expireHelper("", empty);
        spouseListDiskCache.expireHelper("", empty);
    }

    @Override
    public void deleteHelperCaches(Context context){
        // Goes through ArtifactRepository.getInstance with the given context rather than the
        // stored field, then deletes all artifacts.
        ArtifactRepository.getInstance(context).deleteAll();
    }
}
