package org.welraria.mobile.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.support.annotation.WorkerThread;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.CachedPedigreeClient;
import org.welraria.mobile.data.CachedTaggedPersonListClient;
import org.welraria.mobile.data.FSPedigreeClient;
import org.welraria.mobile.data.PersonDiskCache;
import org.welraria.mobile.data.TaggedPersonListDiskCache;
import org.welraria.mobile.domain.Pedigree;
import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.domain.TaggedPersonList;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.MemoriesContract;

/**
 * Keeps the people cache used for tagging filled from the user's pedigree. Only one fill runs at a
 * time, guarded by the static isRunning flag.
 */
public class PedigreeManagerBase {
    private static final String LOG_TAG = "FS Android - " + PedigreeManagerBase.class.toString();

    /**
     * Thread count
     */
    private static AtomicInteger threadCount = new AtomicInteger(0);

    /**
     * TRUE if the fetch process is running
     */
    private static boolean isRunning = false;

    /**
     * Allows for Singleton
     */
    private static WeakReference<PedigreeManagerBase> singleton = new WeakReference<>(null);

    /**
     * Used for retrieving and storing cached pedigree responses
     */
    private final CachedPedigreeClient cachedPedigreeClient = CachedPedigreeClient.getInstance();

    /**
     * Photos manager, used to grab portraits for the list
     */
    private final PhotosManager photosManager = PhotosManager.getInstance();

    /**
     * The TaggedPersonListDiskCache
     */
    private final TaggedPersonListDiskCache taggedPersonListDiskCache = TaggedPersonListDiskCache.getInstance();

    /**
     * Static method to access singleton
     *
     * @return retrieved PedigreeManagerBase
     */
    public static synchronized PedigreeManagerBase getInstance() {
        // The instance is held only weakly, so it can be collected once no caller holds it. A
        // later call then builds a new one. The method is synchronized so concurrent callers share
        // one instance.
        PedigreeManagerBase managerBase = singleton.get();
        if (managerBase != null) {
            return managerBase;
        }

        managerBase = new PedigreeManagerBase();
        singleton = new WeakReference<>(managerBase);
        return managerBase;
    }

    /**
     * Check if item is in cache or not: non-blocking
     *
     * @param pid - the id of the pedigree being requested
     * @return true, if pedigree for pid is in-memory cache
     */
    public boolean itemIsInCache(String pid) {
        return cachedPedigreeClient.itemIsInCache(pid);
    }

    /**
     * Grab pedigree for pid; blocking call
     *
     * @param pid - the id of the pedigree being requested
     * @return the specific Pedigree
     */
    public Pedigree getPedigreeForPid(String pid) {
        return cachedPedigreeClient.getItem(pid);
    }

    /**
     * Populate the tagging cache from the current user's pedigree
     */
    @WorkerThread
    public void populateTaggingCache() {
        // With a null pedigree, the user's pedigree is loaded by pid below.
        populateTaggingCache(null, FSUser.getInstance().getPid());
    }

    /*
     * Populates the people cache used for tagging.
     * It queues a request for each ancestor in the pedigree; these run in parallel on a thread pool.
     *
     * Each ancestor is stored in the DB right away, then each task loads the person with relationships,
     *   stores the relatives and grabs their portraits. We keep track of the number of tasks
     *   running and when all of them are done, we mark the fetch as complete.
     */
    @WorkerThread
    public void populateTaggingCache(Pedigree pedigree, String pid) {
        // A fill is already in progress; a second one would insert duplicate rows and reset the
        // task counter.
        if (isRunning) {
            return; //no op
        }

        // The tagged person list is stored under key "0", the same key loaded into the cache
        // further down.
        TaggedPersonList existingTaggingList = taggedPersonListDiskCache.get(String.valueOf(0));
        if (existingTaggingList != null && !existingTaggingList.isStale()) {
            // the tagging list is still fresh, so there is nothing to populate
            return;
        }

        // From here on, every return path must clear isRunning and mark the fetch complete, or
        // later calls would always return early.
        isRunning = true;
        SettingsManagerBase settingsManagerBase = AppConfig.getFsSharedObjectFactory().getSettingsManager();
        settingsManagerBase.setTagListFetchComplete(false);

        if (pedigree == null) {
            pedigree = getPedigreeForPid(pid);
            if (pedigree == null) {
                // no pedigree available
                isRunning = false;
                settingsManagerBase.setTagListFetchComplete(true);
                return;
            }
        }

        pedigree.setPersonVitals(new ArrayList<PersonVitals>());

        for (String ancestor : pedigree.getAncestorPids()) {
            // Blank and "UNKNOWN" pids are skipped, as are ancestors not found in the disk cache.
            if (StringUtils.isNotBlank(ancestor) && !"UNKNOWN".equals(ancestor)) {
                PersonVitals personVitals = PersonDiskCache.getInstance().getSparseOkByPid(ancestor);
                if (personVitals != null) {
                    pedigree.getPersonVitals().add(personVitals);
                }
            }
        }

        if (pedigree.getPersonVitals() == null || pedigree.getPersonVitals().size() == 0){
            // no ancestors to process, so the fetch is complete
            isRunning = false;
            settingsManagerBase.setTagListFetchComplete(true);
            return;
        }

        // load the tagged person list into the cache
        CachedTaggedPersonListClient.getInstance().getItem(String.valueOf(0));

        // Core and maximum size are equal and the queue is unbounded, so at most THREAD_POOL_SIZE
        // tasks run at once and the rest wait in the queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                AppConfig.THREAD_POOL_SIZE,
                AppConfig.THREAD_POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());


        // The counter is set to the full task count before any task is queued. This stops an early
        // task from reaching zero first. For example, 7 ancestors means 7 tasks, and only the
        // seventh to finish marks completion.
        threadCount = new AtomicInteger(pedigree.getPersonVitals().size());
        Log.d(LOG_TAG, "threadCount: " + threadCount.get());

        ContentResolver resolver = AppConfig.getContext().getContentResolver();
        // All rows inserted in this call share one fetched_date.
        Date date = new Date();
        ContentValues pvalues = new ContentValues(3);

        for (PersonVitals person : pedigree.getPersonVitals()) {
            pvalues.put("name", person.getDisplayName());
            pvalues.put("lifespan", person.getLifeSpan());
            pvalues.put("legacy_person_id", person.getPid());
            pvalues.put("fetched_date", date.getTime());
            pvalues.put("status", 0);
            resolver.insert(MemoriesContract.Persona.CONTENT_URI, pvalues);
            // The values object is reused for each row. Clearing it keeps one person's columns
            // from leaking into the next insert.
            pvalues.clear();
            executor.execute(new PersonWithRelationshipsRunnable(person.getPid(), resolver));
        }

        // Queued tasks still finish after shutdown. This method returns without waiting, and
        // completion is signalled by the last task.
        executor.shutdown();
    }

    /*
     * This needs to be a thread-safe class so long as it never touches any UI elements
     */
    private class PersonWithRelationshipsRunnable implements Runnable {
        final String pid;
        final ContentResolver mResolver;

        PersonWithRelationshipsRunnable(String pid, ContentResolver resolver) {
            this.pid = pid;
            this.mResolver = resolver;
        }

        @Override
        public void run() {
            Date date = new Date();
            final ContentValues pvalues = new ContentValues(3);
            try {
                // download the portrait of the initial person so that the UI has a portrait on the tagging list as soon as possible
                photosManager.getPersonPortraitForPid(pid);

                Iterable<PersonVitals> persons = FSPedigreeClient.getInstance().retrievePersonWithRelationships(pid);
                for (PersonVitals person : persons) {
                    pvalues.put("name", person.getDisplayName());
                    pvalues.put("lifespan", person.getLifeSpan());
                    pvalues.put("legacy_person_id", person.getPid());
                    pvalues.put("fetched_date", date.getTime());
                    pvalues.put("status", 0);
                    mResolver.insert(MemoriesContract.Persona.CONTENT_URI, pvalues);
                    pvalues.clear();
                    // download the portrait of the person emitted
                    photosManager.getPersonPortraitForPid(person.getPid());
                }
            } finally {
                // Only the task that brings the counter to zero clears the running flag, marks the
                // fetch complete and notifies observers of the tag URI.
                if (threadCount.decrementAndGet() == 0) {
                    Log.d(LOG_TAG, "TagListFetchComplete: done processing processing person relationships and downloading portraits.");
                    isRunning = false;
                    AppConfig.getFsSharedObjectFactory().getSettingsManager().setTagListFetchComplete(true);
                    // add the changenotifier when complete
                    mResolver.notifyChange(MemoriesContract.Persona.CONTENT_URI_TAG, null);
                }
            }
        }
    }
}
