/*
 * Groupie item that shows one contact's name and a checkbox. Binding tags the row view with the
 * contact id and keeps a reference to the bound checkbox.
 */
package org.welraria.mobile.messages

import android.view.View
import android.widget.CheckBox
import com.xwray.groupie.viewbinding.BindableItem
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ContactItemBinding

class ContactRow(val id: String, val contactName: String, var isSelected: Boolean) : BindableItem<ContactItemBinding>() {

    /**
     * Set only in bind, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contactCheckbox: CheckBox
    override fun getLayout(): Int {
        return R.layout.contact_item
    }

    override fun initializeViewBinding(view: View): ContactItemBinding {
        return ContactItemBinding.bind(view)
    }

    override fun bind(viewBinding: ContactItemBinding, position: Int)  {
        // The id is put on the row view's tag, where it can be read back from the view.
        viewBinding.root.tag = id
        viewBinding.contactName.text = contactName
        this.contactCheckbox = viewBinding.contactCheckbox
        contactCheckbox.isChecked = isSelected
    }
}
