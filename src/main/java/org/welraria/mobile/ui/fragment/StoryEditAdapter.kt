/*
 * Shows a story's photos as tiles plus an add tile, turning each AdapterItem into one bound view
 * and passing taps back through the three constructor callbacks. ListAdapter diffs each submitted
 * list on a background thread with StoryPhotoCallback, and onBindViewHolder then sets visibility,
 * the featured border, click handlers and the image for each changed position. Photo tiles load a
 * remote square thumbnail when there is one, else a locally stored bitmap.
 */
package org.welraria.mobile.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.manager.StoriesManager
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.StoryImageEditItemBinding
import org.welraria.mobile.ui.fragment.StoryEditViewModel.AdapterItem
import org.welraria.mobile.utility.GlideBitmapLoader

internal class StoryEditAdapter(
    val onStoryImagePlusClick: (view: View) -> Unit,
    val onStoryImageCardClick: (story: Memory) -> Unit,
    val onStoryImageCardLongClick: (view: View, story: Memory) -> Unit
) : ListAdapter<AdapterItem, StoryEditAdapter.PreviewViewHolder>(StoryPhotoCallback()) {

    private var featuredImageIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PreviewViewHolder(
            StoryImageEditItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )

    override fun onBindViewHolder(viewHolder: PreviewViewHolder, position: Int) {
        val context = viewHolder.binding.root.context
        val item: AdapterItem = getItem(position)

        // INVISIBLE rather than GONE keeps both views in the layout, so a plus tile takes the same
        // size as a photo tile.
        viewHolder.binding.storyImageCardImage.visibility =
            if (item is AdapterItem.Plus) View.INVISIBLE else View.VISIBLE
        viewHolder.binding.storyImageCardPlus.visibility =
            if (item is AdapterItem.Plus) View.VISIBLE else View.INVISIBLE
        when (item) {
            is AdapterItem.Photo -> {
                when (item) {
                    is AdapterItem.Photo.Other -> {
                        // Holders are recycled, so a holder that last showed the featured photo
                        // must have its border cleared here.
                        viewHolder.binding.storyImageCard.foreground = null
                    }
                    is AdapterItem.Photo.Featured -> {
                        viewHolder.binding.storyImageCard.foreground =
                            ContextCompat.getDrawable(context, R.drawable.color_secondary_border_rounded)
                        featuredImageIndex = viewHolder.bindingAdapterPosition
                    }
                }
                // Listeners are set on every bind because a recycled holder's old lambdas would
                // still point at its previous item.
                viewHolder.binding.storyImageCardImage.setOnClickListener {
                    onStoryImageCardClick(item.photo)
                }
                viewHolder.binding.storyImageCardImage.setOnLongClickListener {
                    onStoryImageCardLongClick(it, item.photo)
                    true
                }
                // A photo with a square thumbnail URL is fetched through GlideBitmapLoader,
                // passing the item's rvGridSpan; one without is drawn from StoriesManager's local
                // copy.
                if (item.photo.thumbSquareUrl != null) {
                    GlideBitmapLoader.loadBitmap(
                        item.photo.thumbSquareUrl,
                        viewHolder.binding.storyImageCardImage,
                        null,
                        null,
                        true,
                        item.rvGridSpan,
                        true
                    )
                } else {
                    viewHolder.binding.storyImageCardImage.setImageBitmap(
                        StoriesManager.getLocalPhoto(item.photo)
                    )
                }
            }
            AdapterItem.Plus -> {
                viewHolder.binding.storyImageCardPlus.setOnClickListener {
                    onStoryImagePlusClick(it)
                }
            }
        }
    }

    class PreviewViewHolder(val binding: StoryImageEditItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class StoryPhotoCallback : DiffUtil.ItemCallback<AdapterItem>() {
        override fun areItemsTheSame(
            oldItem: AdapterItem,
            newItem: AdapterItem
        ) =
            when (oldItem) {
                is AdapterItem.Photo -> {
                    // Identity follows anyValidId only, so a photo moving between Other and
                    // Featured stays the same item and the equality check in areContentsTheSame
                    // decides whether it is rebound; the Plus tile matches only another Plus.
                    newItem is AdapterItem.Photo && oldItem.photo.anyValidId == newItem.photo.anyValidId
                }
                AdapterItem.Plus -> newItem is AdapterItem.Plus
            }

        override fun areContentsTheSame(
            oldItem: AdapterItem,
            newItem: AdapterItem
        ) = oldItem == newItem
    }
}
