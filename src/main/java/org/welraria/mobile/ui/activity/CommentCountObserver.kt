/*
 * Copies each received comment count into the viewer activity, then refreshes its options menu.
 */
package org.welraria.mobile.ui.activity

internal class CommentCountObserver(private val activity: PdfViewerActivity) : (Int?) -> Unit {
    override fun invoke(numComments: Int?) {
        // A null count throws here.
        activity.commentCount = numComments!!
        activity.invalidateOptionsMenu()
    }
}
