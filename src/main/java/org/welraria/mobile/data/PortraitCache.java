package org.welraria.mobile.data;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.manager.PhotosManager;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.GraphicsUtil;

/**
 * Singleton cache for storing person portraits.
 * This cache uses the person id as a key and the scaled, circle-cropped portrait bitmap as the value.
 */
public class PortraitCache {

    /**
     * Held weakly, so the cache and its bitmaps can be collected once no caller keeps the
     * instance. getInstance then builds a fresh one.
     */
    private static WeakReference<PortraitCache> singleton = new WeakReference<>(null);

    private final ExecutorService executorService;
    private final LruCache<String, Bitmap> portraitCache;
    private final long maxMemory;

    /**
     * Portrait edge in pixels is scaled density times the configured size. For example, 2.0 × 40
     * gives 80.
     */
    public static final int SQUARE_SIDE = (int)(AppConfig.getContext().getResources()
            .getDisplayMetrics().scaledDensity * AppConfig.getContext().getResources()
            .getInteger(R.integer.portrait_size_int));

    private static final int FRACTION_OF_MEMORY = 16;

    private PortraitCache() {
        //get available VM memory
        maxMemory = Runtime.getRuntime().maxMemory();
        //create pool to store tasks for adding portraits to cache
        executorService = new ThreadPoolExecutor(AppConfig.THREAD_POOL_SIZE,
                AppConfig.THREAD_POOL_SIZE, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        //create cache, setting its size to a fraction of the available vm memory
        portraitCache = new LruCache<String, Bitmap>(getCacheAvailableMemory()) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in bytes, so the cache limit is a byte budget.
                return value.getByteCount();
            }
        };
    }

    public static synchronized PortraitCache getInstance() {

        PortraitCache tmp = singleton.get();
        if (tmp != null) {
            return tmp;
        }
        PortraitCache instance = new PortraitCache();
        //so that threads get cleaned up over time
        ((ThreadPoolExecutor)instance.executorService).allowCoreThreadTimeOut(true);
        singleton = new WeakReference<>(instance);
        return instance;
    }

    public LruCache<String, Bitmap> getPortraitCache() {
        // The free heap changes over time, so the limit is recomputed on each access. resize
        // evicts least-recent entries when the new limit is smaller.
        portraitCache.resize(getCacheAvailableMemory());
        return portraitCache;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Get how much memory is available in the VM for caching.
     * Only FRACTION_OF_MEMORY of the free heap is used, to avoid running out of memory.
     */
    private int getCacheAvailableMemory() {
        long heapSize = Runtime.getRuntime().totalMemory();
        long heapRemaining = Runtime.getRuntime().freeMemory();
        long heapUsed = heapSize - heapRemaining;

        // Example: with a 256 MB max and 64 MB in use, 192 MB remain, so the cache gets 12 MB.
        long availableHeapSizeInBytes = (maxMemory - heapUsed) / FRACTION_OF_MEMORY;
        return (int) availableHeapSizeInBytes;
    }

    /**
     * Add portraits for the given set of person ids into the cache asynchronously.
     */
    public void addToCache(final Set<String> portraitIds) {
        for (final String portraitId : portraitIds) {
            executorService.submit(() -> {
                // The check runs inside the task, so an id cached while this task was queued is
                // not loaded again. Blank ids are skipped.
                if (StringUtils.isNotBlank(portraitId) && portraitCache.get(portraitId) == null) {
                    PhotoItem photoItem = PhotosManager.getInstance().getPersonPortraitForPid(portraitId);
                    // A person without a portrait is left uncached, so a later call tries again.
                    if (photoItem != null && photoItem.getPhoto() != null) {
                        Bitmap bitmap = Bitmap.createScaledBitmap(photoItem.getPhoto(),
                                SQUARE_SIDE, SQUARE_SIDE, true);
                        Bitmap roundBitmap = GraphicsUtil.getCircleCroppedBitmap(bitmap);
                        portraitCache.put(portraitId, roundBitmap);
                    }
                }
            });
        }
    }
}
