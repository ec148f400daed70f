package org.welraria.mobile.utility

/**
 * A wrapper class around an object to handle loading states
 *
 * Implementors should indicate non-loaded items by including some info about the item and
 * setting the item back to null when [isLoading] is true.
 * The info can then be used to init the loadingState.
 */
data class LoadingItem<T>(val info: ItemInfo, var isLoading: Boolean = true, var item: T? = null) {

    /**
     * This is true only once loading has finished without an item. Items still loading never count
     * as missing.
     */
    val isItemMissing: Boolean
        get() = !isLoading && item == null

    /**
     * Marks the item as already loaded. A null loadedItem therefore counts as missing.
     */
    constructor(info: ItemInfo, loadedItem: T?): this(info, false, loadedItem)

    abstract class ItemInfo
}
