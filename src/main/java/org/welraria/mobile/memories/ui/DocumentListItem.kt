package org.welraria.mobile.memories.ui

import android.view.View
import androidx.core.content.ContextCompat
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.DocumentListItemBinding
import org.welraria.mobile.utility.DoubleClickGuard
import org.welraria.mobile.utility.GlideBitmapLoader
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.shared.constants.memories.VisibilityType

/**
 * A list row showing a PDF document memory.
 */
data class DocumentListItem(
	private val pdfMemory: Memory,
	private val params: MemoryListItemParams,
	private val onItemClick: () -> Unit,
	private val onItemLongClick: (ArtifactId) -> Boolean
) : DeletableItem<DocumentListItemBinding>(pdfMemory, params.myMemories, params.inSelectionMode, onItemLongClick)
{
	@Override
	override fun bind(view: DocumentListItemBinding, position: Int)
	{
		val context = view.root.context

		view.root.setOnClickListener {
			// In selection mode every tap is passed on; otherwise a tap is dropped unless
			// DoubleClickGuard reports its minimum click interval has elapsed.
			if (params.inSelectionMode || DoubleClickGuard.minimumClickIntervalElapsed())
			{
				onItemClick()
			}
		}

		// Show a 'private' icon at the end of the title if the memory visibility is set to private
		val privateIcon = ContextCompat.getDrawable(context, R.drawable.content_private)
		// All four compound drawables are set on every bind, so a non-private memory clears an
		// icon left over from a recycled row.
		view.documentListItemTitle.setCompoundDrawablesWithIntrinsicBounds(
			null, null, when (pdfMemory.visibility) {
				VisibilityType.PRIVATE -> privateIcon
				else -> null
			}, null
		)

		// If the memory has a title, show that. If it has no title but the caller can edit it and it is neither
		// local-only nor tombstoned, prompt to add a title. Otherwise show nothing.
		when
		{
			!pdfMemory.title.isNullOrBlank() ->
			{
				// Each branch sets its own text color: secondary for a real title, tertiary for
				// the add-title prompt.
				view.documentListItemTitle.setTextColor(
					ScreenUtil.lookupThemeColor(context, R.attr.fsLabelSecondary))
				view.documentListItemTitle.text = pdfMemory.title
			}
			// A tombstoneId of 0 counts as not tombstoned; any other value suppresses the
			// add-title prompt.
			!pdfMemory.isLocalOnly && pdfMemory.tombstoneId == 0L && pdfMemory.editableByCaller ->
			{
				view.documentListItemTitle.setTextColor(
					ScreenUtil.lookupThemeColor(context, R.attr.fsLabelTertiary))
				// The prompt reuses the photo viewer's add-title string.
				view.documentListItemTitle.setText(R.string.photo_viewer_add_photo_title)
			}
			else -> view.documentListItemTitle.text = ""
		}

		val tagTextView = view.memoryListItemTopicTagText
		bindTopicTags(tagTextView, params.topicTags, params.isTopicTagSearch)

		// Load the document's image into documentListItemImage, with the photo icon as placeholder
		GlideBitmapLoader.loadBitmap(
			imageView = view.documentListItemImage,
			placeholderId = R.drawable.photo_icon,
			glideRequest = GlideBitmapLoader.getGlideRequestForMemory(params.glideRequests, pdfMemory),
			desiredSize = params.actualColumnWidthPx
		)

		bindSelectableItem(view.root, view.selectionBackground, params.isSelected)
		bindDeletableItem(view.remainingDaysText)
	}

	override fun getLayout(): Int = R.layout.document_list_item

	override fun initializeViewBinding(view: View): DocumentListItemBinding = DocumentListItemBinding.bind(view)

	/**
	 * Called by Groupie to determine if two items represent the same data.
	 *
	 * I.e., if the memories' valid IDs match they represent the same data.
	 */
	@Override
	override fun isSameAs(other: com.xwray.groupie.Item<*>) =
		(other is DocumentListItem) && other.pdfMemory.anyValidId == pdfMemory.anyValidId

	/**
	 * Called by Groupie to determine if a provided item has the same content as this one,
	 * i.e. the same memory and the same params.
	 */
	override fun hasSameContentAs(other: com.xwray.groupie.Item<*>) =
		other is DocumentListItem && other.pdfMemory == pdfMemory && other.params == params
}
