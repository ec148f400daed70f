// Stand-in for the Groupie library (com.xwray.groupie), because Groupie is not served.
package com.xwray.groupie

/** Told on the main thread once an update started with [GroupAdapter.updateAsync] is applied. */
fun interface OnAsyncUpdateListener {
    fun onUpdateComplete()
}
