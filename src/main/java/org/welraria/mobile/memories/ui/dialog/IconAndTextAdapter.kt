package org.welraria.mobile.memories.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import org.welraria.mobile.shared.databinding.IconAndTitleBinding

/**
 * List adapter for rows of an optional icon and a title, as used by the choice dialogs and the
 * photo source list. A row whose icon is 0 shows only its title.
 */
class IconAndTextAdapter(
    context: Context?,
    private val layoutResourceId: Int,
    items: Array<IconAndTitle>
) : ArrayAdapter<IconAndTitle>(requireNotNull(context), layoutResourceId, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { IconAndTitleBinding.bind(it) }
            ?: IconAndTitleBinding.bind(LayoutInflater.from(context).inflate(layoutResourceId, parent, false))
        getItem(position)?.let { item ->
            binding.titleView.setText(item.title)
            if (item.icon != 0) {
                binding.iconView.setImageResource(item.icon)
                binding.iconView.visibility = View.VISIBLE
            } else {
                binding.iconView.setImageDrawable(null)
                binding.iconView.visibility = View.GONE
            }
        }
        return binding.root
    }
}
