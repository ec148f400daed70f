/*
 * Runs the hint pid upload as a scheduled job on API 21 and above. onStartJob reads the pid array
 * from the job extras and hands it to an AsyncTask, which calls
 * HintingService.handleActionFetchPidList in the background and then reports completion with
 * jobFinished.
 */
package org.welraria.mobile.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class HintingJobService extends JobService {

    /**
     * Holds the latest task so onStopJob can cancel it; a newer job replaces it.
     */
    private WorkerAsyncTask task = null;

    private class WorkerAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private final JobParameters params;
        private final String[] pidList;

        WorkerAsyncTask(JobParameters params, String[] pidList) {
            this.params = params;
            this.pidList = pidList;
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            HintingService.handleActionFetchPidList(HintingJobService.this, pidList);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // doInBackground returns true, so the job never asks to be rescheduled here; after a
            // cancel, AsyncTask calls onCancelled instead of this method.
            jobFinished(params, !success);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // The extras are a PersistableBundle; a missing key gives null, which the handler treats
        // as nothing to send.
        String[] pidList = (String[])params.getExtras().get(HintingService.EXTRA_PID_LIST);
        task = new WorkerAsyncTask(params, pidList);
        task.execute();
        // we return true, because this is long running task
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {

        if (task != null) task.cancel(true);

        // The stopped job is not rescheduled
        return false;
    }
}
