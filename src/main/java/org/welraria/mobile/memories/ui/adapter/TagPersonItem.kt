/*
 * Binds one tagged person to a tag list row. The row shows the person's name, their lifespan or a
 * not-in-tree label, their PID and a portrait with a gender-based placeholder. A contributor link
 * appears only for saved tags, and a selection checkbox only for non-photo memories. The root
 * view, the contributor view and the checkbox each store the tag or the user message in their view
 * tag before sharing the click and checked listeners. Rows count as the same person by _id and are
 * rebound when the whole tag differs.
 */
package org.welraria.mobile.memories.ui.adapter

import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import com.bumptech.glide.signature.ObjectKey
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import org.welraria.data.persistence.common.GenderType
import org.welraria.data.persistence.memories.utility.PersonMemoriesTag
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.contributor.ContributorAdapter
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.fillOrHide
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.TagListRowBinding
import org.welraria.mobile.ui.dialog.ContactCardDialog
import org.welraria.mobile.utility.GlideApp

class TagPersonItem(
    private val memory: Memory?,
    val tag: PersonMemoriesTag.SinglePersonMemoryTag,
    private val isPhoto: Boolean,
    private val checkedChangeListener: CompoundButton.OnCheckedChangeListener?,
    private val onClickListener: View.OnClickListener,
    private val showTaggedBy: Boolean = true
) : BindableItem<TagListRowBinding>() {

    override fun getLayout(): Int = R.layout.tag_list_row

    override fun initializeViewBinding(view: View): TagListRowBinding = TagListRowBinding.bind(view)

    override fun bind(viewBinding: TagListRowBinding, position: Int) {
        val context = viewBinding.root.context

        viewBinding.tagRowName.text = tag.taggedPerson.name
        (
                if (tag.taggedPerson.lifespan == null && tag.taggedPerson.legacyPersonId == null) {
                    context.getString(R.string.not_in_tree)
                } else {
                    tag.taggedPerson.lifespan
                }
                ).also { viewBinding.tagRowLifespan.fillOrHide(it) }
        viewBinding.tagRowPid.fillOrHide(tag.taggedPerson.legacyPersonId)

        // This item will never hold a "find by PID" or "add new" so hide those views
        viewBinding.tagRowAddNew.gone()
        viewBinding.tagRowFindById.gone()

        // Set the portrait image
        if (AppConfig.getFsSharedObjectFactory().getSettingsManager(context).tagListFetchComplete) {
            // Set the default portrait image
            val defaultImage = when (tag.taggedPerson.gender) {
                GenderType.MALE -> R.drawable.male_empty_portrait
                GenderType.FEMALE -> R.drawable.female_empty_portrait
                else -> R.drawable.unknown_empty_portrait
            }
            GlideApp
                .with(viewBinding.tagRowPortrait)
                .load(tag.portrait?.iconUrl)
                .signature(ObjectKey(tag.portrait?.lruTime ?: ""))
                .placeholder(defaultImage)
                .circleCrop()
                .into(viewBinding.tagRowPortrait)
        }

        // The whole tag is stored on the root so the shared click listener gets the tagged person
        // from the view.
        viewBinding.root.tag = tag
        viewBinding.root.setOnClickListener(onClickListener)

        // Only a tag saved for this memory with a known contributor shows who tagged the person
        val userMessage = (if (tag.contributor != null && memory != null && tag.isSavedSelectedForMemory(memory.serverId?.value)) {
            // The contributor is already checked for null in the condition; the !! is still needed
            // because a smart cast does not hold for this property.
            val contributorModel = ContributorAdapter.toDomainFromEntity(tag.contributor!!)
            ContactCardDialog.buildUserMessage(context, contributorModel, memory)
        } else {
            null
        })

        // The contributor view still gets its text and listener when showTaggedBy is false; only
        // the group is hidden.
        viewBinding.taggedByViewGroup.isVisible = userMessage != null && showTaggedBy
        if (userMessage != null) {
            viewBinding.contributorView.tag = userMessage
            viewBinding.contributorView.text = userMessage.contributorModel.contactName
            viewBinding.contributorView.setOnClickListener(onClickListener)
            // When the contributor is not the signed-in user, the tertiary button text appearance
            // is taken from the theme. The TypedArray is recycled after the ID is read, and a
            // missing attribute gives 0.
            if (FSUser.getInstance(viewBinding.root.context).authenticatedUserCisId != userMessage.contributorModel.cisUserId) {
                val tv = intArrayOf(R.attr.textAppearanceButtonTertiary)
                val ta = context.obtainStyledAttributes(tv)
                val style = ta.getResourceId(0, 0)
                ta.recycle()
                viewBinding.contributorView.setTextAppearance(style)
            }
        }

        // Only non-photo memories show the selection checkbox
        if (!isPhoto) {
            viewBinding.tagRowCheckBox.also {
                it.visible()
                it.tag = tag
                // The checkbox is checked when the tag is selected for this memory's server ID; a
                // null memory passes null.
                it.isChecked = tag.isAnySelectedForMemory(memory?.serverId?.value)
                // People the caller cannot edit still show their selection state but cannot be
                // toggled.
                it.isEnabled = tag.taggedPerson.editableByCaller
                it.setOnCheckedChangeListener(checkedChangeListener)
            }
        }
    }

    /**
     * Two rows are the same item when they tag the same person _id, so a changed selection on that
     * person updates the row in place.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        val otherTag = (other as? TagPersonItem)?.tag?.taggedPerson
        return (otherTag != null && otherTag._id == tag.taggedPerson._id)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Content equality uses the tag's own equals, so any difference in it, such as selection
        // state, causes a rebind.
        return (other as? TagPersonItem)?.tag == tag
    }
}
