/*
 * Adapts VisibilityItem entries for a Spinner, drawing both the closed spinner and its dropdown
 * rows from the visibility item layout.
 */
package org.welraria.mobile.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.shared.databinding.VisibilityItemBinding

internal class VisibilitySpinner(context: Context, items: List<VisibilityItem>) :
    ArrayAdapter<VisibilityItem>(context, android.R.layout.simple_spinner_item, items) {

    /**
     * Dropdown rows show the entry's label, icon and description.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is rebound instead of inflated again; if getItem returns null the row's
        // views are left as they were.
        val binding =
            convertView?.let { VisibilityItemBinding.bind(convertView) } ?: VisibilityItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        getItem(position)?.let { item ->
            binding.visibilityLabel.text = item.label
            // Icons are looked up by resource id through the adapter's context.
            binding.visibilityIcon.setImageDrawable(ContextCompat.getDrawable(context, item.imageResourceId))
            binding.visibilityDescription.text = item.description
        }
        return binding.root
    }

    /**
     * The closed spinner shows only the selected entry's icon: label and description are hidden.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding =
            convertView?.let { VisibilityItemBinding.bind(convertView) } ?: VisibilityItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        getItem(position)?.let { item ->
            binding.visibilityLabel.gone()
            binding.visibilityIcon.setImageDrawable(ContextCompat.getDrawable(context, item.imageResourceId))
            binding.visibilityDescription.gone()
        }
        return binding.root
    }
}
