/*
 * Gives a lookup by index over a fixed list of attachments that may be null.
 */
package org.welraria.mobile.chat.ui.attachments

private class IndexedItemType(
    private val items: List<ArtifactAttachment?>
) : (Int) -> Any?{
    override fun invoke(index: Int): Any? {
        // An index outside items throws.
        return items[index]?.let { null }
    }
}
