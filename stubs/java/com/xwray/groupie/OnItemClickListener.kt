// Stand-in for the Groupie library (com.xwray.groupie), because Groupie is not served.
package com.xwray.groupie

import android.view.View

/** Told when the root view of a clickable row is tapped, with the row's item and that view. */
fun interface OnItemClickListener {
    fun onItemClick(item: Item<*>, view: View)
}
