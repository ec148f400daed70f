/*
 * Supplies a ViewPager2 with one PhotoViewFragment per Memory in photoList, each given the list
 * key and the delete-hiding flag. Item ids come from each memory rather than its position, and
 * containsItem checks those same ids, so FragmentStateAdapter can keep or drop saved fragments
 * when photoList changes.
 */
package org.welraria.mobile.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.ui.fragment.PhotoViewFragment

/**
 * Adapter to create the views for the ViewPage which contains PhotoViewFragments
 */
class PhotoFragmentPagerAdapter constructor(
    fragmentManager: FragmentManager, lifecycle: Lifecycle,
    val photoList: MutableList<Memory> = ArrayList(), private val photoListKey: String,
    private val hideDeleteAction: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // getOrNull passes a null memory for a position outside the list instead of throwing.
        return PhotoViewFragment.createInstance(
            photoList.getOrNull(position),
            photoListKey,
            hideDeleteAction
        )
    }

    override fun getItemCount(): Int {
        return photoList.size
    }

    /**
     * A position past the end yields 0L, the same id used for a null memory.
     */
    override fun getItemId(position: Int): Long = itemIdOf(photoList.getOrNull(position))

    /**
     * Scans the whole list on each call, so the cost grows with photoList size.
     */
    override fun containsItem(itemId: Long): Boolean {
        return photoList.any { memory ->
            itemIdOf(memory) == itemId
        }
    }

    /**
     * Uses anyValidId, else the filePath hash, else 0L when there is no memory.
     */
    private fun itemIdOf(memory: Memory?): Long =
        memory?.anyValidId?.value ?: memory?.filePath?.hashCode()?.toLong() ?: 0L
}
