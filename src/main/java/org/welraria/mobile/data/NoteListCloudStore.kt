/*
 * Fetches a person's note list over the network as a read-only cache tier. get() builds a client
 * on each call and runs a blocking request. It stamps the result with its key and fetch time, and
 * returns null on any non-success response or exception. Writes are refused, and removals do
 * nothing.
 */
package org.welraria.mobile.data

import android.content.Context
import android.util.Log
import java.util.Date
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.caching.ICachingTier
import org.welraria.mobile.domain.NoteList

class NoteListCloudStore private constructor(private val context: Context): ICachingTier<NoteList> {

    companion object: SingletonHolder<NoteListCloudStore, Context>(::NoteListCloudStore) {
        /**
         * The singleton is always built from the application context, never from the caller's own
         * context.
         */
        @JvmStatic
        override fun getInstance(arg: Context): NoteListCloudStore = super.getInstance(arg.applicationContext);
    }

    private fun getClient(): NotesClient {
        return RetrofitBaseClientGenerator.getInstance(context)
            .createGsonClient(NotesClient::class.java)
    }

    override fun get(pid: String): NoteList? {
        try {
            val call = getClient().getNoteList(pid)
            // execute() blocks the calling thread until the response arrives, so get() must not
            // run on Android's main thread.
            val response = call.execute()
            if (response.isSuccessful) {
                return response.body()?.apply {
                    this.pid = pid
                    this.fetchTime = Date()
                    // notes go stale after one week
                    this.staleTimeLengthInSeconds = (60*60*24*7).toLong()
                }
            }
        } catch (e: Exception) {
            Log.e("NoteListCloudStore", "Error getting Note List e=${e.cause}")
        }
        return null
    }

    override fun put(inKey: String, inValue: NoteList?): NoteList? {
        throw UnsupportedOperationException("${javaClass.name}.put() not implemented.")
    }

    override fun remove(inKey: String) {
        //no implementation
    }

    override fun clear() {
        //no implementation
    }
}
