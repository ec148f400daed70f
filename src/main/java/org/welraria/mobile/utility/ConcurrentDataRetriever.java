package org.welraria.mobile.utility;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Callers that share one SyncObject run doWork one at a time. A caller arriving while work is in
 * progress waits and returns that run's result instead of doing its own.
 */
public abstract class ConcurrentDataRetriever<T> {

	private static final String LOG_TAG = "FS Android - " + ConcurrentDataRetriever.class.toString();

	private volatile SyncObject syncObject = null;

	/**
	 * This subclass of Object is for the sole purpose of creating an object that 
	 * manipulates concurrency variables and makes them private rather than exposing them
	 */
	public static class SyncObject {
		final AtomicBoolean busy = new AtomicBoolean(false);
		private volatile Object returnData = null;

		Object getReturnData() {
			return returnData;
		}
		
		void setReturnData(Object inData) {
			returnData = inData;
		}
	}

	/**
	 * Private, so every subclass has to pass a SyncObject.
	 */
	@SuppressWarnings("unused")
	private ConcurrentDataRetriever() {

	}
	/**
	 * Only retrievers holding the same SyncObject coordinate with each other. Each distinct
	 * SyncObject forms its own group.
	 */
	public ConcurrentDataRetriever(SyncObject inSync) {
		if (inSync == null) {
			throw new IllegalArgumentException("ConcurrentDataRetriever requires a non-null syncObject");
		}
		syncObject = inSync;
	}

	/**
	 * This method sets up the synchronization and concurrency control so that only one thread
	 * is ever doing such work. Any other concurrent calls to this method will simply wait
	 * for the work from the original thread to finish the first.
	 * @return the retrieved data
	 */
	public T retrieveData() {
		Log.d(LOG_TAG, "In retrieveData()");
		// The busy test and the wait share one lock with the notifyAll in the finally block, so a
		// waiter cannot miss the wake-up.
		synchronized (syncObject) {
			// wait if another thread is already doing work
			if (!syncObject.busy.compareAndSet(false, true)) {
				try {
					Log.d(LOG_TAG, "wait for syncObject");
					// There is a single wait with no loop. After waking, by notify or by
					// interrupt, the caller returns whatever returnData holds at that moment.
					syncObject.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Log.d(LOG_TAG, "In retrieveData() waited - return already retrieved returnData value");
				return (T)syncObject.getReturnData();
			}
		}
		// only do work if none of the other threads are doing work
		T returnData = null;
		try {
			// doWork runs outside the lock so that other callers can reach wait() meanwhile.
			returnData = doWork();
		} finally {
			// This runs even when doWork throws. Waiters are then released with null, and the
			// exception reaches only the working thread.
			synchronized (syncObject) {
				Log.d(LOG_TAG, "In retrieveData() with new returnData value");
				syncObject.setReturnData(returnData);
				syncObject.busy.set(false);
				syncObject.notifyAll();
			}
		}
		return returnData;
	}
	/**
	 * This method does the actual work that needs to be done. Subclasses should override
	 * this method in particular to maintain concurrency control.
	 * 
	 * For example, if two threads both need a singleton instance of object A to be
	 * retrieved and one hasn't been created yet, this concrete implementation of method A
	 * would create it for all threads.
	 * @return the data produced by the work
	 */
	protected abstract T doWork();
}
