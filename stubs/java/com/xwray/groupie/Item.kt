// Stand-in for the Groupie library (com.xwray.groupie), because Groupie is not served.
package com.xwray.groupie

import android.view.View
import androidx.annotation.LayoutRes
import java.util.concurrent.atomic.AtomicLong

/**
 * One adapter row: it names its layout, makes the holder for the inflated view and fills the
 * views on bind. [isSameAs] and [hasSameContentAs] drive the diff of [GroupAdapter.updateAsync].
 */
abstract class Item<VH : GroupieViewHolder> @JvmOverloads constructor(
    private val id: Long = ID_COUNTER.decrementAndGet()
) : Group {

    @LayoutRes
    abstract fun getLayout(): Int

    /** Rows of equal view type share recycled holders; by default the type is the layout. */
    open fun getViewType(): Int = getLayout()

    open fun getId(): Long = id

    open fun isClickable(): Boolean = true

    /** Makes the holder for a freshly inflated [itemView] of [getLayout]. */
    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View): VH = GroupieViewHolder(itemView) as VH

    abstract fun bind(viewHolder: VH, position: Int)

    /** Binds with the payloads of a partial change; a full bind unless overridden. */
    open fun bind(viewHolder: VH, position: Int, payloads: List<Any>) {
        bind(viewHolder, position)
    }

    /** Called by the adapter: attaches this item to the holder, then binds the views. */
    internal fun bindToHolder(
        viewHolder: VH,
        position: Int,
        payloads: List<Any>,
        onItemClickListener: OnItemClickListener?
    ) {
        viewHolder.bind(this, onItemClickListener)
        bind(viewHolder, position, payloads)
    }

    /** Called when the holder is recycled. */
    open fun unbind(viewHolder: VH) {
        viewHolder.unbind()
    }

    /** Same row (diffing): same view type and same id unless overridden. */
    open fun isSameAs(other: Item<*>): Boolean =
        getViewType() == other.getViewType() && getId() == other.getId()

    /** Same look (diffing): equal objects unless overridden. */
    open fun hasSameContentAs(other: Item<*>): Boolean = this == other

    /** Payload handed to a partial rebind when the rows are the same but their content differs. */
    open fun getChangePayload(newItem: Item<*>): Any? = null

    /**
     * Groupie's Item also takes group data observers and offers notifyChanged to redraw its own
     * row. Here an item has no observer, so a changed item is redrawn only when the adapter is
     * updated.
     */
    override fun getItemCount(): Int = 1

    override fun getItem(position: Int): Item<*> {
        if (position != 0) throw IndexOutOfBoundsException("Item has one position, asked for $position")
        return this
    }

    override fun getPosition(item: Item<*>): Int = if (item === this) 0 else -1

    private companion object {
        /** Ids handed out automatically are negative, so they never meet ids chosen by callers. */
        val ID_COUNTER = AtomicLong(0)
    }
}
