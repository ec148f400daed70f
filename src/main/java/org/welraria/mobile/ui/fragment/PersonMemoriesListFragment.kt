/*
 * Lists memories for one person: createInstance packs the person id into the fragment arguments,
 * onCreate reads it back into pid, and the overrides supply the view model, empty-list text and an
 * empty action-mode menu.
 */
package org.welraria.mobile.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import org.welraria.mobile.shared.R

class PersonMemoriesListFragment : MemoriesAbstractListFragment() {

    companion object {
        @JvmStatic fun createInstance(pid: String?): PersonMemoriesListFragment {
            val f = PersonMemoriesListFragment()
            // MEMORY_KEY is always stored as false, and this class reads back only PID_KEY.
            val args = bundleOf("PID_KEY" to pid, "MEMORY_KEY" to false)
            f.arguments = args
            return f
        }
    }

    override val viewModel: PersonMemoriesViewModel by viewModels()
    override var pid: String? = null
    override val myMemories: Boolean = false
    override val instructionBody: Int = R.string.memories_add_memory_empty_list_text

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // pid stays null when arguments are missing or createInstance got a null id.
        pid = arguments?.getString("PID_KEY")
    }

    // Person memories tab supports no additional action mode functionality
    override fun getActionModeMenuId() = R.menu.empty_menu

    /**
     * Returns false for every id.
     */
    override fun actionItemClicked(menuItemId: Int): Boolean = false

}
