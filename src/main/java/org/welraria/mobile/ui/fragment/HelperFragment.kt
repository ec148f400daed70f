/*
 * Shows a helper banner above the fragment's content and lets the user stop helping from it. When
 * the fragment attaches, it listens to the host activity's lifecycle and, on ON_CREATE, copies the
 * common toolbar's isHelperEnabled into enabled, then stops listening. The banner appears only
 * while that flag and the user's isHelperEnabled are both true. It is redrawn on every resume and
 * on each ToolbarUpdateEvent received through EventBus. Tapping the banner opens one of two
 * dialogs, chosen by whether SyncManager still has items to sync.
 */
package org.welraria.mobile.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.welraria.mobile.events.ToolbarUpdateEvent
import org.welraria.mobile.manager.SyncManager
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentHelperBinding
import org.welraria.mobile.ui.customview.FsToolbar
import org.welraria.mobile.ui.dialog.HelperStopDialog
import org.welraria.mobile.utility.AbstractMessageDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HelperFragment : Fragment(), LifecycleEventObserver {
    /**
     * Copied from the common toolbar when the activity reaches ON_CREATE; until then it stays
     * false, which keeps the banner hidden.
     */
    private var enabled = false

    private var _binding: FragmentHelperBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentHelperBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options menu is turned on only for users whose canHelp() is true.
        if (FSUser.getInstance(requireContext()).canHelp()) {
            setHasOptionsMenu(true)
        }
        // The subscription lasts from onCreate to onDestroy, which is longer than the view exists,
        // so the event handler must check for a view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Create the fragment's View and set the toolbar button's click handler.
     * @param inflater The inflater object to use to create the view.
     * @param container The view that acts as a container
     * @param savedInstanceState The savedInstance.
     * @return The view that was created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHelperBinding.inflate(inflater, container, false)
        binding.helperToolbarButton.setOnClickListener { stopHelper() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A newly added lifecycle observer is brought up to the owner's current state, so
        // ON_CREATE still arrives even if the activity was created before this fragment attached.
        requireActivity().lifecycle.addObserver(this)
    }

    private fun stopHelper() {
        // When unsynced items remain, a warning is shown instead of the stop dialog; the warning
        // is hosted by this fragment's child manager with an empty tag.
        if (activity != null && SyncManager.getInstance(requireContext()).syncItemsAvailable()) {
            StopHelpingSyncWarningDialog().show(childFragmentManager, "")
        } else {
            val helperStopDialog = HelperStopDialog()
            helperStopDialog.show(
                requireActivity().supportFragmentManager,
                HelperStopDialog.FRAGMENT_TAG
            )
        }
    }

    override fun onResume() {
        super.onResume()
        refreshToolbar()
    }

    private fun refreshToolbar() {
        val fsUser = FSUser.getInstance(requireContext())
        // Both flags must hold; for example, a user with isHelperEnabled true under a toolbar
        // whose helper flag was false still gets a hidden banner.
        if (fsUser.isHelperEnabled && enabled) {
            binding.helperToolbarTextView.text = getString(R.string.helping_message, fsUser.contactName)
            binding.helperToolbar.visibility = View.VISIBLE
        } else {
            binding.helperToolbar.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ToolbarUpdateEvent?) {
        // Events can arrive after onDestroyView, when the binding is null and refreshToolbar would
        // throw.
        if (_binding == null) return
        refreshToolbar()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            val commonToolbar = requireActivity().findViewById<FsToolbar>(R.id.common_toolbar)
            enabled = commonToolbar!!.isHelperEnabled
            // The observer removes itself, so the flag is read only once per attach.
            source.lifecycle.removeObserver(this)
        }
    }

    /**
     * Message dialog shown when helping can't stop because files are unsynced; pressing OK takes
     * no action of its own.
     */
    class StopHelpingSyncWarningDialog : AbstractMessageDialog() {
        override fun getMessageResourceId(): Int {
            return R.string.cant_stop_because_unsynced_files_dlg_message
        }

        override fun handleOkClicked() {}
        override fun getTitleResourceId(): Int {
            return R.string.cant_stop_because_unsynced_files_dlg_title
        }
    }
}
