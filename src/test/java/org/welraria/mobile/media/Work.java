package org.welraria.mobile.media;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the work the app enqueued with WorkManager, the way WorkManager's runner does (the configured WorkerFactory
 * builds the worker from its WorkSpec, then startWork), but at once and on this thread: under Robolectric the
 * network constraint of the app's requests is never reported met.
 */
final class Work {
    private Work() {
    }

    /** Runs every enqueued (or blocked behind it) work request with the tag; returns how many ran. */
    static int runEnqueued(String tag) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        WorkManagerImpl wm = WorkManagerImpl.getInstance(app);
        List<WorkInfo> infos = wm.getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS);
        int ran = 0;
        for (WorkInfo info : infos) {
            if (info.getState() != WorkInfo.State.ENQUEUED && info.getState() != WorkInfo.State.BLOCKED) {
                continue;
            }
            String id = info.getId().toString();
            WorkSpec spec = wm.getWorkDatabase().workSpecDao().getWorkSpec(id);
            WorkerParameters params = new WorkerParameters(info.getId(), spec.input, info.getTags(),
                    new WorkerParameters.RuntimeExtras(), 0, 0, wm.getConfiguration().getExecutor(),
                    wm.getWorkTaskExecutor(), wm.getConfiguration().getWorkerFactory(), null, null);
            ListenableWorker worker = wm.getConfiguration().getWorkerFactory()
                    .createWorkerWithDefaultFallback(app, spec.workerClassName, params);
            ListenableWorker.Result result = worker.startWork().get(60, TimeUnit.SECONDS);
            wm.getWorkDatabase().workSpecDao().setState(
                    result instanceof ListenableWorker.Result.Success ? WorkInfo.State.SUCCEEDED : WorkInfo.State.FAILED, id);
            ran++;
        }
        return ran;
    }
}
