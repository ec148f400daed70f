/*
 * Asks the user to confirm deleting a comment. On the positive button it posts a
 * CommentDeleteConfirmEvent on the default EventBus, carrying the comment and its position from
 * the fragment arguments. Either button dismisses the dialog.
 */
package org.welraria.mobile.memories.ui.fragment

import org.welraria.mobile.memories.client.Comment
import org.welraria.mobile.memories.ui.adapter.CommentDeleteConfirmEvent
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.AbstractConfirmDialog
import org.greenrobot.eventbus.EventBus

class DeleteCommentConfirmDialog : AbstractConfirmDialog() {
    
    override fun getMessageString(): String? = ""
    override fun getMessageResourceId(): Int = R.string.comments_delete_confirmation_text

    override fun getTitleResourceId(): Int = R.string.comments_delete_confirmation_title

    override val positiveResourceId = R.string.delete

    override val negativeResourceId = R.string.cancel

    override fun handleYesClicked() {
        // With no arguments nothing is posted, but the dialog still closes. A present bundle must
        // hold a Comment under ARG_COMMENT, or the cast throws.
        arguments?.let { bundle ->
            EventBus.getDefault().post(
                CommentDeleteConfirmEvent(
                    bundle.getSerializable(ARG_COMMENT) as Comment,
                    bundle.getInt(ARG_POSITION)
                )
            )
        }
        dismiss()
    }

    override fun handleNoClicked() {
        dismiss()
    }

}
