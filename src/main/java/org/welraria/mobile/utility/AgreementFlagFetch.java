package org.welraria.mobile.utility;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.welraria.mobile.manager.PhotosManager;

/**
 * run() triggers the agreement fetch and discards the result. Use submitForAgreementFlag when the
 * value is needed.
 */
public class AgreementFlagFetch implements Runnable {
	private final Context context;

	public AgreementFlagFetch(final Context inContext) {
		this.context = inContext;
	}

	@Override
	public void run() {
		PhotosManager.getInstance(context).isSubmissionAgreementAccepted();
	}

	/**
	 * start a new single thread, submit a task and return the Future
	 * @param inContext the context to use when fetching the agreement flag
	 * @return a Future of type Boolean
	 */
	public static Future<Boolean> submitForAgreementFlag(final Context inContext) {
		// Each call gets its own single-thread executor. shutdown() right after submit still lets
		// the submitted task finish, and then the thread ends. Future.get() blocks until the fetch
		// completes.
		ExecutorService agreementFlagFetcher = Executors.newSingleThreadExecutor();
		Callable<Boolean> task = () -> {
            boolean ret = PhotosManager.getInstance(inContext).isSubmissionAgreementAccepted();
            return ret;
        };
		Future<Boolean> future = agreementFlagFetcher.submit(task);
		agreementFlagFetcher.shutdown();
		return future;
	}
}
