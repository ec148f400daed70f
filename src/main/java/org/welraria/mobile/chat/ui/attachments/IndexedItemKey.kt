/*
 * Turns a key function of index and item into a key lookup by index alone.
 */
package org.welraria.mobile.chat.ui.attachments

private class IndexedItemKey(
    private val key: (index: Int, item: ArtifactAttachment?) -> Any,
    private val items: List<ArtifactAttachment?>) : (Int) -> Any {
    /**
     * The item passed to the key may be null.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
