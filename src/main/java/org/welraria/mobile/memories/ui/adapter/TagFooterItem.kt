/*
 * Renders the last row of a tag list for a typed name. It reuses the person row layout but hides
 * the lifespan, PID, checkbox and tagged-by views. It then shows either a find-by-ID button or an
 * add-new button, depending on whether the name passes the PID check. Both buttons share one click
 * listener, and the visible button's view tag holds the value that listener receives: the
 * standardized PID or the raw name.
 */
package org.welraria.mobile.memories.ui.adapter

import android.content.Context
import android.view.View
import com.bumptech.glide.signature.ObjectKey
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.TagListRowBinding
import org.welraria.mobile.utility.FsUtil
import org.welraria.mobile.utility.GlideApp
import org.welraria.mobile.utility.GraphicsUtil

class TagFooterItem(
    val name: String,
    private val context: Context,
    private val onClickListener: View.OnClickListener,
) : BindableItem<TagListRowBinding>() {

    override fun getLayout(): Int = R.layout.tag_list_row

    override fun initializeViewBinding(view: View): TagListRowBinding = TagListRowBinding.bind(view)

    override fun bind(viewBinding: TagListRowBinding, position: Int) {
        // Set the default portrait image
        if (AppConfig.getFsSharedObjectFactory().getSettingsManager(context).tagListFetchComplete) {
            // The portrait loads only after the settings manager reports that the tag list fetch
            // is complete; until then the image view is not touched here.
            GlideApp
                .with(viewBinding.tagRowPortrait)
                .load(GraphicsUtil.getBitmap(context, R.drawable.ancestor_list_blank_portrait))
                .signature(ObjectKey(""))
                .placeholder(R.drawable.ancestor_list_blank_portrait)
                .circleCrop()
                .into(viewBinding.tagRowPortrait)
        }
        viewBinding.tagRowLifespan.gone()
        viewBinding.tagRowPid.gone()
        viewBinding.tagRowCheckBox.gone()
        viewBinding.taggedByViewGroup.gone()
        // Both buttons get the listener before the branch, but only the one left visible can be
        // clicked.
        viewBinding.tagRowAddNew.setOnClickListener(onClickListener)
        viewBinding.tagRowFindById.setOnClickListener(onClickListener)
        // For example, a name that passes the PID check has its standardized form shown as the row
        // text and stored on the find-by-ID button, so the user sees the formatted ID.
        if (FsUtil.isPossiblePID(name)) {
            viewBinding.tagRowAddNew.gone()
            viewBinding.tagRowFindById.also {
                it.visible()
                val standardizedPid = FsUtil.standardizePid(name)
                viewBinding.tagRowName.text = standardizedPid
                it.tag = standardizedPid
            }
        } else {
            viewBinding.tagRowFindById.gone()
            viewBinding.tagRowAddNew.also {
                it.visible()
                it.tag = name
                viewBinding.tagRowName.text = name
            }
        }
    }

    /**
     * Identity and content both compare only the name, so a row with the same name is never
     * rebound.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return (other as? TagFooterItem)?.name == name
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other as? TagFooterItem)?.name == name
    }
}
