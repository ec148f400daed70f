// Stand-in for the Groupie library (com.xwray.groupie), because Groupie is not served.
package com.xwray.groupie

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A RecyclerView adapter over a list of [Group]s. Each row is an [Item]: its layout is inflated
 * for its view type, the item makes the holder and binds its views.
 */
open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {

    private val groups = ArrayList<Group>()

    private var onItemClickListener: OnItemClickListener? = null

    /** The item last asked for its view type, which is the one onCreateViewHolder is called for. */
    private var lastItemForViewType: Item<*>? = null

    /**
     * Bumped by every change of [groups]. A diff computed in the background is applied only if no
     * other change happened meanwhile, since it was computed against the list as it was then.
     */
    private var generation = 0

    private val mainHandler = Handler(Looper.getMainLooper())

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /** Appends [group] at the end. */
    fun add(group: Group) {
        val start = itemCount
        // Groupie registers the adapter as the group's data observer here. This stub only stores
        // the group, so later changes inside it reach the RecyclerView only through another add,
        // clear or updateAsync.
        groups.add(group)
        generation++
        notifyItemRangeInserted(start, group.getItemCount())
    }

    /** Removes every group. */
    fun clear() {
        val count = itemCount
        groups.clear()
        generation++
        if (count > 0) notifyItemRangeRemoved(0, count)
    }

    /**
     * Replaces the groups with [newGroups]. The rows are diffed in the background with
     * [Item.isSameAs] and [Item.hasSameContentAs]; the result is applied on the main thread, and
     * then [onAsyncUpdateListener] is told. An update overtaken by a later change is dropped.
     */
    @JvmOverloads
    fun updateAsync(newGroups: List<Group>, onAsyncUpdateListener: OnAsyncUpdateListener? = null) {
        val newList = ArrayList(newGroups)
        val oldItems = flatten(groups)
        val newItems = flatten(newList)
        val expected = ++generation
        DIFF_EXECUTOR.execute {
            val result = DiffUtil.calculateDiff(ItemDiff(oldItems, newItems))
            mainHandler.post {
                if (generation == expected) {
                    groups.clear()
                    groups.addAll(newList)
                    result.dispatchUpdatesTo(this)
                    onAsyncUpdateListener?.onUpdateComplete()
                }
            }
        }
    }

    /** The number of groups (not rows) held. */
    fun getGroupCount(): Int = groups.size

    /** The row at adapter [position]. */
    fun getItem(position: Int): Item<*> {
        var offset = 0
        for (group in groups) {
            val count = group.getItemCount()
            if (position < offset + count) return group.getItem(position - offset)
            offset += count
        }
        throw IndexOutOfBoundsException("Requested position $position in a list of $offset rows")
    }

    /** The adapter position of [item], or -1 when it is not shown. */
    fun getAdapterPosition(item: Item<*>): Int {
        var offset = 0
        for (group in groups) {
            val index = group.getPosition(item)
            if (index >= 0) return offset + index
            offset += group.getItemCount()
        }
        return -1
    }

    override fun getItemCount(): Int = groups.sumOf { it.getItemCount() }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        lastItemForViewType = item
        return item.getViewType()
    }

    override fun getItemId(position: Int): Long = getItem(position).getId()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = lastItemForViewType?.takeIf { it.getViewType() == viewType }
            ?: findItemForViewType(viewType)
        val itemView = LayoutInflater.from(parent.context).inflate(item.getLayout(), parent, false)
        return item.createViewHolder(itemView) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position) as Item<GroupieViewHolder>
        // Groupie also passes an item long-click listener at this point. This stub has no
        // long-click support, so rows forward taps only.
        item.bindToHolder(holder, position, payloads, onItemClickListener)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: VH) {
        (holder.item as Item<GroupieViewHolder>?)?.unbind(holder)
    }

    private fun findItemForViewType(viewType: Int): Item<*> {
        for (position in 0 until itemCount) {
            val item = getItem(position)
            if (item.getViewType() == viewType) return item
        }
        throw IllegalStateException("No item with view type $viewType is in the adapter")
    }

    private class ItemDiff(
        private val oldItems: List<Item<*>>,
        private val newItems: List<Item<*>>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            newItems[newItemPosition].isSameAs(oldItems[oldItemPosition])
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            newItems[newItemPosition].hasSameContentAs(oldItems[oldItemPosition])
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
            oldItems[oldItemPosition].getChangePayload(newItems[newItemPosition])
    }

    private companion object {
        /** One thread, so diffs finish in the order they were asked for. */
        val DIFF_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "GroupAdapter-diff").apply { isDaemon = true }
        }

        fun flatten(groups: List<Group>): List<Item<*>> {
            val items = ArrayList<Item<*>>()
            for (group in groups) {
                for (index in 0 until group.getItemCount()) items.add(group.getItem(index))
            }
            return items
        }
    }
}
