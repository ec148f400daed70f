/*
 * Groupie list item that shows a section title by binding the given string into the header
 * layout's text view.
 */
package org.welraria.mobile.messages

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.SimpleHeaderItemBinding

/**
 * Just a simple row for the title of a section
 */
class SimpleHeaderRow(val title: String) : BindableItem<SimpleHeaderItemBinding>() {

  override fun getLayout() = R.layout.simple_header_item

  override fun initializeViewBinding(view: View): SimpleHeaderItemBinding {
    return SimpleHeaderItemBinding.bind(view)
  }

  override fun bind(viewBinding: SimpleHeaderItemBinding, position: Int) {
    // Runs on each bind, so a recycled view shows this row's title.
    viewBinding.textValue.text = title
  }
}
