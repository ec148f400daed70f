/*
 * Shows a form where the user types a reason and submits an abuse report for the memory passed in
 * the fragment's arguments. createInstance stores the memory in the argument bundle, and
 * onViewCreated reads it back and offsets the content for audio and photo memories. Both the
 * button click and the keyboard's send action lead to reportAbuse. That method checks the network,
 * starts the report on an IO coroutine, shows a toast and finishes the hosting activity without
 * waiting for the report. The view binding is only valid between onCreateView and onDestroyView.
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
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asArtifactEntity
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.showShortToast
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentReportAbuseBinding
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.utility.UrlSpanNoUnderline
import org.welraria.shared.constants.memories.ArtifactType

/**
 * Used to let a user report abuse on a memory.
 */
class ReportAbuseFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to
     * views after they are destroyed.
     */
    private var _binding: FragmentReportAbuseBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Null until onViewCreated reads it, and it may stay null because createInstance accepts a
     * null memory.
     */
    private var memory: Memory? = null

    // Returns the fragment view.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needed for onCreateOptionsMenu to be called, which then clears the menu.
        setHasOptionsMenu(true)
        _binding = FragmentReportAbuseBinding.inflate(inflater, container, false)
        setupViewsAndResources()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        memory = requireArguments().getParcelable(MEMORY_KEY)

        // Audio and photo memories offset the content below the action bar
        val actionBarHeight = if (memory?.type == ArtifactType.AUDIO || memory?.type == ArtifactType.PHOTO) {
            (activity as? AppCompatActivity)?.supportActionBar?.height ?: 0
        } else 0
        // The top margin equals the action bar height, so a 168 px bar pushes the content down 168
        // px. It is 0 for other memory types or when there is no support action bar.
        val params: ViewGroup.MarginLayoutParams =
            binding.reportAbuseContentContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, actionBarHeight, 0, 0)
    }

    // Sets the fragment view.
    private fun setupViewsAndResources() {
        binding.reportAbuseButton.setOnClickListener(this)
        binding.reportAbuseInput.setOnEditorActionListener(this)
        // Makes the links in the agreement text respond to taps. Without it the spans would render
        // but do nothing.
        binding.contentSubmissionAgreement.movementMethod = LinkMovementMethod.getInstance()
        val contentAgreement = getString(R.string.content_submission_agreement)
        binding.contentSubmissionAgreement.text = ScreenUtil.fromHtml(contentAgreement)
        UrlSpanNoUnderline.stripUnderlinesAndAddLanguage(binding.contentSubmissionAgreement)
    }

    /**
     * Method to stop an unwanted options menu from appearing
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    /**
     * Handle button clicks.
     *
     * @param view the View
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.reportAbuseButton.id -> {
                reportAbuse()
            }
        }
    }

    /**
     * Only the send action is consumed. Returning false for other actions leaves them to the
     * default handling.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val inputManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.toggleSoftInput(0, 0)
            reportAbuse()
            return true
        }
        return false
    }

    /**
     * Ensure that a network connection exists.
     */
    private fun reportAbuse() {
        ScreenUtil.dismissKeyboard(requireActivity())
        // When this check fails, nothing is sent and the activity stays open so the user can try
        // again.
        if (connectedToNetworkWithWarning(this)) {
            // The report runs in a scope not tied to this fragment; the toast and finish below do
            // not wait for it to complete, so everything it needs is read before it starts.
            val repository = ArtifactRepository.getInstance(requireContext().applicationContext)
            val artifact = memory?.asArtifactEntity()
            val reason = binding.reportAbuseInput.text.toString()
            CoroutineScope(Dispatchers.IO).launch {
                repository.reportAbuse(artifact, reason)
            }
            showShortToast(this, R.string.abuse_reported)
            // Analytics is tagged only when a memory was supplied.
            if (memory != null) {
                Analytics.tagObsolete("audio report abuse submit")
            }
            // Finishing does not cancel the report, because its coroutine scope is independent of
            // this fragment.
            requireActivity().finish()
        }
    }

    companion object  {
        /**
         * createInstance writes the memory under this key and onViewCreated reads it back, so both
         * must use the same key.
         */
        private const val MEMORY_KEY = "ReportAbuseAudio.MEMORY_KEY"

        /**
         * @param memory the memory that is being reported
         */
        fun createInstance(memory: Memory?): ReportAbuseFragment {
            val reportAbuseFragment = ReportAbuseFragment()
            // The Memory is stored as a Parcelable, matching the getParcelable read in
            // onViewCreated, and a null memory is stored as null.
            reportAbuseFragment.arguments = bundleOf(
                MEMORY_KEY to memory,
            )
            return reportAbuseFragment
        }
    }
}
