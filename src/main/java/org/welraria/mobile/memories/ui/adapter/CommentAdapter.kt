/*
 * Renders Comment items in a RecyclerView, using ListAdapter diffing through CommentCallback, and
 * reports user actions on the default EventBus rather than through callbacks. Each row shows the
 * contributor's name and monogram, the comment text and its created date. The delete button is
 * visible only when the comment's userId equals the current user's cisId. Tapping it posts
 * CommentDeleteEvent with the comment and its position. Tapping a contactable contributor's name
 * posts CommentContributorClickEvent, but only in the app whose simple name is "FS-Android-Tree".
 */
package org.welraria.mobile.memories.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.memories.client.Comment
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.databinding.CommentListItemBinding
import org.welraria.mobile.utility.DateUtility
import org.welraria.mobile.utility.GraphicsUtil
import org.greenrobot.eventbus.EventBus

class CommentAdapter : ListAdapter<Comment, CommentAdapter.CommentViewHolder>(CommentCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val binding =
            CommentListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder is set as the delete button's listener once, when it is created. onClick then
        // resolves the row from adapterPosition at the moment of the tap, not at bind time.
        return CommentViewHolder(binding).apply { binding.commentDelete.setOnClickListener(this) }
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        // Set comment contents
        val comment = currentList[position]

        // Set user name or icon
        val contributor: ContributorModel? = comment.contributor
        // Holders are recycled, so the old listener is cleared first. Without this, a row reused
        // for a non-contactable contributor would keep the previous row's click handler.
        holder.binding.contactName.setOnClickListener(null)
        if (contributor != null) {
            if (contributor.isContactable && AppConfig.getSimpleAppName() == "FS-Android-Tree") {
                holder.binding.contactName.setOnClickListener {
                    EventBus.getDefault().post(CommentContributorClickEvent(contributor))
                }
            }

            // The profile name is used only when the contributor has opted in and the name is
            // non-blank. For example, opted in with a profileName of "  " falls back to
            // contactName.
            holder.binding.contactName.text =
                if (contributor.optedInToUserRelationship && !contributor.profileName.isNullOrBlank()) contributor.profileName
                else contributor.contactName

            // The monogram is built from the text just set, so it follows whichever name was
            // chosen.
            GraphicsUtil.foregroundNameMonogram(
                holder.binding.contactIcon,
                holder.binding.contactName.text.toString()
            )
        }

        // Set comment text
        val context = holder.binding.commentDelete.context
        holder.binding.commentText.text = comment.text
        // createdDate goes into Date(Long), so it is treated as milliseconds since the epoch.
        holder.binding.commentCreatedDate.text = DateUtility.getFsDateString(Date(comment.createdDate))

        // If this is the current user's comment, allow the ability to delete it
        holder.binding.commentDelete.visibility =
            if (FSUser.getInstance(context).cisId == comment.userId) View.VISIBLE else View.GONE
    }

    inner class CommentViewHolder(val binding: CommentListItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        override fun onClick(v: View?) {
            // The position can be NO_POSITION (-1) while a removal is being laid out. Indexing
            // currentList with that value would throw, so the click is ignored.
            if (v?.id == binding.commentDelete.id && adapterPosition != RecyclerView.NO_POSITION) {
                EventBus.getDefault().post(
                    CommentDeleteEvent(
                        currentList[adapterPosition],
                        adapterPosition
                    )
                )
            }
        }
    }
}
