/*
 * Holds one shared JSON mapper and four fixed-size thread pools for pedigree, parent, children and
 * memories work, handed out through getInstance. The instance sits behind a weak reference, so
 * once no caller holds it, garbage collection may drop it and the next getInstance call builds a
 * new mapper and new pools. getInstance is synchronized, so concurrent callers share one instance
 * while it lives.
 */
package org.welraria.mobile;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.welraria.mobile.context.AppConfig;

/**
 * This class is used for centralized access to shared objects. The lifecycle of this class
 * is handled by weak references, so it will only persist in memory as long as it is actively
 * used throughout the application.
 *
 * <code>
 * FSSharedAppObjects.getInstance().getObjectMapper();
 * </code>
 *
 */
public class FSSharedAppObjects {

    // singleton pattern
    private static WeakReference<FSSharedAppObjects> singleton;

    private final ObjectMapper objectMapper;
    private final ExecutorService pedigreeExecutor;
    private final ExecutorService parentExecutor;
    private final ExecutorService childrenExecutor;
    private final ExecutorService memoriesExecutor;

    public FSSharedAppObjects() {
        objectMapper = new ObjectMapper();
        // Core and maximum size are both AppConfig.THREAD_POOL_SIZE, so the pool never grows past
        // that count; the unbounded queue takes every task beyond it.
        pedigreeExecutor = new ThreadPoolExecutor(AppConfig.THREAD_POOL_SIZE, AppConfig.THREAD_POOL_SIZE,
                1L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        parentExecutor = new ThreadPoolExecutor(AppConfig.THREAD_POOL_SIZE, AppConfig.THREAD_POOL_SIZE,
                1L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        childrenExecutor = new ThreadPoolExecutor(AppConfig.THREAD_POOL_SIZE, AppConfig.THREAD_POOL_SIZE,
                1L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        memoriesExecutor = new ThreadPoolExecutor(AppConfig.THREAD_POOL_SIZE, AppConfig.THREAD_POOL_SIZE,
                1L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    static {
        // Starts as an empty reference so getInstance can call get() on the field without a null
        // check.
        singleton = new WeakReference<>(null);
    }

    public synchronized static FSSharedAppObjects getInstance() {
        FSSharedAppObjects instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new FSSharedAppObjects();
        ((ThreadPoolExecutor)instance.pedigreeExecutor).allowCoreThreadTimeOut(true);
        ((ThreadPoolExecutor)instance.parentExecutor).allowCoreThreadTimeOut(true);
        ((ThreadPoolExecutor)instance.childrenExecutor).allowCoreThreadTimeOut(true);
        ((ThreadPoolExecutor)instance.memoriesExecutor).allowCoreThreadTimeOut(true);
        // Only a weak reference is stored; the callers' strong references keep the instance alive.
        singleton = new WeakReference<>(instance);
        return instance;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public ExecutorService getPedigreeExecutor() {
        return pedigreeExecutor;
    }

    public ExecutorService getParentExecutor() {
        return parentExecutor;
    }

    public ExecutorService getChildrenExecutor() {
        return childrenExecutor;
    }

    public ExecutorService getMemoriesExecutor() {
        return memoriesExecutor;
    }
}
