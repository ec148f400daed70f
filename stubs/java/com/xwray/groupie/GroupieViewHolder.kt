// Stand-in for the Groupie library (com.xwray.groupie), because Groupie is not served.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one row's views. While bound it remembers its item and, when the adapter has an
 * [OnItemClickListener] and the item is clickable, forwards taps on the root view to it.
 */
open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /** The item bound to this holder, or null while unbound. */
    var item: Item<*>? = null
        private set

    private var onItemClickListener: OnItemClickListener? = null

    private val rootClickListener = View.OnClickListener { view ->
        val boundItem = item
        val listener = onItemClickListener
        // A tap that arrives after the row was unbound or moved off the list is dropped.
        if (boundItem != null && listener != null && bindingAdapterPosition != RecyclerView.NO_POSITION) {
            listener.onItemClick(boundItem, view)
        }
    }

    val root: View
        get() = itemView

    /**
     * Attaches [item]. Runs before the item binds its views, so an item that sets its own click
     * listener on the root view replaces this one.
     */
    open fun bind(item: Item<*>, onItemClickListener: OnItemClickListener?) {
        // A holder rebound in place (a change without recycling) drops what the last bind set.
        if (this.item != null) unbind()
        this.item = item
        // Groupie's holder also installs a long-click listener here when the item is
        // long-clickable. This stub forwards plain taps only.
        if (onItemClickListener != null && item.isClickable()) {
            this.onItemClickListener = onItemClickListener
            itemView.setOnClickListener(rootClickListener)
        }
    }

    /** Detaches the item and removes the click forwarding set by [bind]. */
    open fun unbind() {
        if (onItemClickListener != null) {
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }
        onItemClickListener = null
        item = null
    }
}
