// Stand-in for the Groupie library (com.xwray.groupie), because Groupie is not served.
package com.xwray.groupie

/**
 * A block of adapter rows. A single [Item] is a group of one row; the adapter lays the groups
 * it holds end to end.
 */
interface Group {
    /**
     * Groupie's Group also registers and unregisters group data observers. This stub has no
     * observers, so a group whose rows change never tells the adapter.
     */
    fun getItemCount(): Int

    /** The row at [position], counted from the start of this group. */
    fun getItem(position: Int): Item<*>

    /** The position of [item] inside this group, or -1 when the group does not hold it. */
    fun getPosition(item: Item<*>): Int
}
