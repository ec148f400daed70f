/*
 * Shows a form where the user types a complaint about one memory and submits it. createInstance
 * stores the memory in the fragment arguments, onCreateView inflates the layout and wires up the
 * button and text field, and onViewCreated reads the memory back and adjusts the margins. The
 * button and the keyboard send action both lead to reportAbuse, which sends the report in the
 * background, shows a toast and closes the host activity.
 */
package org.welraria.mobile.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.welraria.mobile.domain.AudioInfo
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PhotoInfo
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.showShortToast
import org.welraria.mobile.manager.MemoriesManager
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentReportAbuseBinding
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.utility.UrlSpanNoUnderline
import java.io.Serializable

class ReportAbuse : Fragment(), OnClickListener, OnEditorActionListener {
    companion object {
        private const val MEMORY_KEY = "ReportAbuseAudio.MEMORY_KEY"
        fun createInstance(memory: Memory?): ReportAbuse {
            val fragment = ReportAbuse()
            val args = Bundle()
            // A null memory is still stored under the key, so the fragment can be created without
            // one.
            args.putSerializable(MEMORY_KEY, memory as Serializable?)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentReportAbuseBinding
    private var memory: Memory? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with onCreateOptionsMenu, which clears the menu, so this screen shows no menu
        // items.
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_abuse, container, false)
        // Must run after binding is assigned, since it attaches listeners to the bound views.
        findViewsAndResources()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null stored value comes back as null, and the cast keeps it null.
        memory = requireArguments().getSerializable(MEMORY_KEY) as Memory?
        // Only photo and audio memories keep the content margins
        if (memory !is PhotoInfo && memory !is AudioInfo) {
            // A null memory also lands here, so it loses the margins too.
            val params = binding.reportAbuseContentContainer.layoutParams as MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
        }
    }

    private fun findViewsAndResources() {
        binding.reportAbuseButton.setOnClickListener(this)
        binding.reportAbuseInput.setOnEditorActionListener(this)
        binding.contentSubmissionAgreement.movementMethod = LinkMovementMethod.getInstance()
        val agreement = getString(R.string.content_submission_agreement)
        binding.contentSubmissionAgreement.text = ScreenUtil.fromHtml(agreement)
        UrlSpanNoUnderline.stripUnderlinesAndAddLanguage(binding.contentSubmissionAgreement)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Clicks from any other view are ignored.
            binding.reportAbuseButton.id -> reportAbuse()
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        // Any other IME action returns false, leaving it to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0, 0)
            reportAbuse()
            handled = true
        }
        return handled
    }

    private fun reportAbuse() {
        ScreenUtil.dismissKeyboard(requireActivity())
        // If the network check fails, nothing below runs and the screen stays open.
        if (connectedToNetworkWithWarning(this)) {
            val context = requireContext()
            // The memory and the input text are captured on the main thread before the background
            // work starts.
            val reportedMemory = memory
            val reportText = binding.reportAbuseInput.text.toString()
            // This scope is not tied to the fragment, so the report call keeps running after
            // finish() and nothing waits for its result.
            CoroutineScope(Dispatchers.IO).launch {
                MemoriesManager.getInstance(context)
                    .reportAbuse(reportedMemory, reportText)
            }
            showShortToast(this, R.string.abuse_reported)
            // True only when memory is non-null.
            if (memory is Memory)
                Analytics.tag("audio report abuse submit")
            requireActivity().finish()
        }
    }

}
