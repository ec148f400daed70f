/*
 * Renders one photo memory as a row in a Groupie list, building on DeletableItem for the selection
 * and deletion display. bind wires click handling, the audio and private markers, the title or an
 * add-title prompt and the topic tags, then loads the image. Offline, the image comes from
 * ArtifactRepository on a coroutine; online, GlideBitmapLoader loads it with a placeholder sized
 * to the photo's aspect ratio. The coroutine Job is kept in the image view's tag, so a later bind
 * of the same recycled view cancels the earlier load. isSameAs and hasSameContentAs let the
 * adapter match rows by memory id and rebind when the memory or params change.
 */
package org.welraria.mobile.memories.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.Item
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.getConnectedToNetwork
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.PhotoListItemBinding
import org.welraria.mobile.utility.DoubleClickGuard
import org.welraria.mobile.utility.GlideApp
import org.welraria.mobile.utility.GlideBitmapLoader
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.memories.VisibilityType

/**
 * GroupieView item which represents a Photo memory in the memories list.
 *
 * @property photoMemory  an [org.welraria.mobile.domain.Memory] item for this list element
 */
data class PhotoListItem(
    private val photoMemory: Memory,
    private val params: MemoryListItemParams,
    private val onItemClick: () -> Unit,
    private val onItemLongClick: (ArtifactId) -> Boolean
) : DeletableItem<PhotoListItemBinding>(
    photoMemory,
    params.myMemories,
    params.inSelectionMode,
    onItemLongClick
) {
    override fun getLayout(): Int {
        return R.layout.photo_list_item
    }

    override fun initializeViewBinding(view: View): PhotoListItemBinding {
        return PhotoListItemBinding.bind(view)
    }

    override fun bind(viewBinding: PhotoListItemBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.root.setOnClickListener {
            // In selection mode each tap is passed on at once so items can be toggled quickly.
            // Otherwise DoubleClickGuard must report that its minimum interval has elapsed before
            // onItemClick runs.
            if (params.inSelectionMode == true || DoubleClickGuard.minimumClickIntervalElapsed()) {
                onItemClick.invoke()
            }
        }

        // Show the audio label if it's not local only and has an associated audio artifact.
        with(viewBinding.photoItemAudioLabel) {
            // The label is hidden for local-only memories even if they carry an audio artifact,
            // and for memories with no AUDIO artifact in associatedArtifacts.
            visibility = if (photoMemory.isLocalOnly ||
                photoMemory.associatedArtifacts.none {
                    it.type == ArtifactType.AUDIO
                }
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        // Show a document icon if the photo memory has a DOCUMENT category.
        viewBinding.photoItemImage.setImageResource(
            if (photoMemory.hasContentCategory(ArtifactContentCategory.DOCUMENT)) {
                R.drawable.document_icon
            } else {
                R.drawable.photo_icon
            }
        )

        // Show the private icon for a private photo memory.
        val privateDrawable = ContextCompat.getDrawable(context, R.drawable.content_private)
            .takeIf { photoMemory.visibility == VisibilityType.PRIVATE }
        // takeIf yields null for non-private memories, and passing null as the end drawable clears
        // any icon left from an earlier bind of a recycled view.
        viewBinding.photoListItemTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, privateDrawable, null)

        // Show the title, or an "add title" prompt when the memory can be edited, otherwise nothing.
        if (photoMemory.title?.isNotBlank() == true) {
            viewBinding.photoListItemTitle.setTextColor(ScreenUtil.lookupThemeColor(context, R.attr.fsLabelSecondary))
            viewBinding.photoListItemTitle.text = photoMemory.title
        } else if (!photoMemory.isLocalOnly && photoMemory.tombstoneId == 0L && photoMemory.editableByCaller) {
            viewBinding.photoListItemTitle.setTextColor(ScreenUtil.lookupThemeColor(context, R.attr.fsLabelTertiary))
            viewBinding.photoListItemTitle.setText(R.string.photo_viewer_add_photo_title)
        } else {
            // Clearing the text matters because the view may be recycled from a row that showed a
            // title.
            viewBinding.photoListItemTitle.text = ""
        }

        val memoryListItemTopicTagText = viewBinding.memoryListItemTopicTagText
        bindTopicTags(memoryListItemTopicTagText, params.topicTags, params.isTopicTagSearch)

        // Placeholder sized to the column width with the photo's aspect ratio, when dimensions are known.
        val dims = photoMemory.takeIf { it.width != 0 && it.height != 0 }?.let {
            val aspectRatio = it.width.toFloat() / it.height
            val width = params.actualColumnWidthPx
            val height = (width / aspectRatio).toInt()
            intArrayOf(width, height)
        }
        val placeholder = dims?.let{ d ->
            val width = d[0]
            val height = d[1]
            // ALPHA_8 keeps one byte per pixel, and the bitmap is only used as a placeholder. When
            // dims is null, the BitmapDrawable below wraps a null bitmap.
            Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        }

        (viewBinding.photoListItemImage.tag as? Job)?.cancel()
        if (!getConnectedToNetwork(context)) {
            // The repository and Glide lookup run on the IO dispatcher, and the result is applied
            // back on Main. A null item clears the image.
            viewBinding.photoListItemImage.tag = CoroutineScope(Dispatchers.Main).launch {
              val item = withContext(Dispatchers.IO) {
                val repo = ArtifactRepository.getInstance(context)
                val glideRequests = GlideApp.with(context)
                val url = GraphicsUtil.getPhotoUrlForDevice(context, photoMemory)
                repo.getPhotoItem(
                    glideRequests,
                    url,
                    photoMemory.glideSignature
                )
              }

                viewBinding.photoListItemImage.setImageBitmap(item?.photo)
            }
        } else {
            // If there is no filePath, try the thumbUrl.
            val chosenMemory = photoMemory.copy(
                filePath = if (photoMemory.filePath != null) photoMemory.filePath else photoMemory.thumbUrl
            )

            GlideBitmapLoader.loadBitmap(
                imageView = viewBinding.photoListItemImage,
                placeholder = BitmapDrawable(context.resources, placeholder),
                fadeIn = true,
                desiredSize = params.actualColumnWidthPx,
                glideRequest = GlideBitmapLoader.getGlideRequestForMemory(params.glideRequests, chosenMemory)
            )
        }

        // Show background as selected if item is selected
        viewBinding.root.bindSelectableItem(viewBinding.selectionBackground, params.isSelected)
        bindDeletableItem(viewBinding.remainingDaysText)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Identity uses anyValidId, so the adapter treats an updated memory with the same id as
        // the same row.
        return other is PhotoListItem && other.photoMemory.anyValidId == photoMemory.anyValidId
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Because params is compared too, changes such as selection state or column width trigger
        // a rebind even when the memory itself is unchanged.
        return other is PhotoListItem && other.photoMemory == photoMemory && other.params == params
    }
}
