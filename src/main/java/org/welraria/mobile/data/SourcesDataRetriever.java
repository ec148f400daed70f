package org.welraria.mobile.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.welraria.mobile.domain.sources.Sources;
import org.welraria.mobile.manager.SourceManager;

/*
 * This class is dispatched to retrieve the sources for a person
 *
 */
public class SourcesDataRetriever {
    /**
     * Includes the class name so log lines from this retriever can be filtered on.
     */
    private final String LOG_TAG = "FS Android - " + SourcesDataRetriever.class.toString();

    /**
     * Each task keeps its own copy of the result, written in doInBackground and read in
     * onPostExecute. AsyncTask orders these steps, so the read sees the write.
     */
    private Sources sources = null;
    private SourcesDataListener callbackListener = null;
    private final Context context;

    public SourcesDataRetriever(Context context) {
        // Keeps the application context, which SourceManager needs, so no Activity is retained.
        this.context = context.getApplicationContext();
    }

    /*
     *  Defines the callback interface
     */
    public interface SourcesDataListener {
        public void dataRetrieved(Sources sources);
    }

    /*
     *  retrieveSources retrieves the sources for the person with the given pid
     *
     *  pid - the pid for the person whose sources we are retrieving
     *  listener - notified with the sources, or null if retrieval failed
     */
    public void retrieveSources(String pid, SourcesDataListener listener) {

        // Each call replaces the stored listener; each task keeps the listener stored when it is
        // created, so a result goes to the listener of the call that started it.
        callbackListener = listener;

        // Create an Asynchronous task to wait for retrieval results
        SourcesRetrieveAsyncTask sourcesRetrieveAsyncTask = new SourcesRetrieveAsyncTask();
        // THREAD_POOL_EXECUTOR runs this alongside other AsyncTasks instead of waiting behind them
        // on the default serial executor.
        sourcesRetrieveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pid);
    }

    /*
     * Private AsyncTask class which retrieves the sources and then
     * notifies the dataRetriever when the source data is fully loaded.
     */
    private class SourcesRetrieveAsyncTask extends AsyncTask<String, Integer, String> {

        // Per-task result and listener, so tasks running in parallel do not share them.
        private Sources sources = null;
        private final SourcesDataListener callbackListener = SourcesDataRetriever.this.callbackListener;

        protected void onPreExecute() {

        }

        protected String doInBackground(String...pidParam) {

            // Retrieve the sources
            sources = SourceManager.getInstance(context).getSourcesForPid(pidParam[0]);

            Log.d(LOG_TAG, "Sources retrieved for " + pidParam[0]);

            // A result whose source references are null counts as failure, so a listener never
            // gets a Sources with null references.
            return (sources != null && sources.getSourceReferences() != null)? "Success" : "Fail";
        }

        protected void onPostExecute(String inSuccess) {
            Log.d(LOG_TAG, "in onPostExecute: Sources retrieved");

            // Runs on the main thread; failure reaches the listener as null.
            if (!inSuccess.equals("Success")) {
                Log.d(LOG_TAG, "Sources retrieval failed");
                callbackListener.dataRetrieved(null);
            } else {
                Log.d(LOG_TAG, "Sources retrieval succeeded, about to call allSourceReferencesRetrieved.");
                callbackListener.dataRetrieved(sources);
            }

        }
    }
}
