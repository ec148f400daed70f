/*
 * A Groupie row that shows one title string in the shared simple header layout and binds it
 * through view binding. For diffing, it compares rows only by that title.
 */
package org.welraria.mobile.memories.ui.adapter

import android.view.View

import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.SimpleHeaderItemBinding

class SimpleTextRow(val title: String) : BindableItem<SimpleHeaderItemBinding>() {
    override fun bind(viewBinding: SimpleHeaderItemBinding, position: Int) {
        viewBinding.textValue.text = title
    }

    override fun getLayout(): Int {
        return R.layout.simple_header_item
    }

    override fun initializeViewBinding(view: View): SimpleHeaderItemBinding {
        return SimpleHeaderItemBinding.bind(view)
    }

    /**
     * Identity and content both compare only the title. Two rows with equal titles count as the
     * same unchanged item. Any other item type gives null, which never equals the non-null title.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return (other as? SimpleTextRow)?.title == this.title
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other as? SimpleTextRow)?.title == this.title
    }
}
