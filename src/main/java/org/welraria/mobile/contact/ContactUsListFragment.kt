/*
 * Shows a dialog listing consultants from an activity-scoped view model, plus a feedback row and a
 * support row. onViewCreated connects the feedback row to an email-authorization dialog and the
 * support row to a web view, attaches a Groupie adapter, observes the busy flag and the consultant
 * list, and only then asks the view model to refresh. Each list emission clears the adapter and
 * adds a header followed by one ConsultantItem per consultant, or hides the list and divider when
 * there are none. Tapping an item reads that item back from the view's tag and opens a contact
 * card for it.
 */
package org.welraria.mobile.contact

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import org.welraria.mobile.consultant.ConsultantsViewModel
import org.welraria.mobile.contributor.ContributorCisViewModel
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.domain.UserMessage
import org.welraria.mobile.extensions.fillOrHide
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ConsultantItemBinding
import org.welraria.mobile.shared.databinding.ConsultantListHeaderBinding
import org.welraria.mobile.shared.databinding.FragmentContactUsListBinding
import org.welraria.mobile.ui.activity.createBasicWebViewActivityIntent
import org.welraria.mobile.ui.dialog.ContactCardDialog
import org.welraria.mobile.ui.fragment.SupportEmailWithAuthorizationDialogFragment

class ContactUsListFragment : DialogFragment() {
    private var _binding: FragmentContactUsListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so this fragment and any other fragment of the same activity see the
     * same busy state and consultant data.
     */
    private val viewModel: ConsultantsViewModel by activityViewModels()
    val contributorCisViewModel: ContributorCisViewModel by activityViewModels()

    @JvmField
    val clickListener = View.OnClickListener { view ->
        (view?.tag as? ConsultantItem)?.let {
            Log.d(LOG_TAG, "${it.name}: ${it.cisId}")
            val contributorModel = ContributorModel(it, viewModel.contributorMap[it.cisId])
            ContactCardDialog.createInstance(UserMessage(contributorModel)).show(parentFragmentManager, "MessagingDialog.FRAGMENT_TAG")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContactUsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference means the fragment no longer points at a view hierarchy that has
        // been destroyed.
        _binding = null
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment is not attached, nothing is wired and no refresh is requested.
        val activity = activity ?: return

        binding.feedbackItem.setOnClickListener {
            authorizeEmail()
        }
        binding.supportItem.setOnClickListener {
            createBasicWebViewActivityIntent(activity, "https://www.welraria.org/help", getString(R.string.support_menu_item)).also {
                activity.startActivity(it)
            }
        }

        // A new adapter is made for each view, so items from an earlier view never carry over.
        val groupAdapter = GroupAdapter<GroupieViewHolder>()
        binding.consultantList.adapter = groupAdapter
        binding.consultantList.layoutManager = LinearLayoutManager(activity)

        viewModel.isBusy.observe(viewLifecycleOwner) {
            binding.progressSpinner.root.isVisible = it
        }

        viewModel.consultantsLiveData.observe(viewLifecycleOwner) { consultantList ->
            groupAdapter.clear()
            // The elvis branch is taken only when consultants is null or empty; the run block's
            // result is never null, so a non-empty list never also calls emptyList.
            consultantList.consultants?.takeIf { it.isNotEmpty() }?.run {
                binding.consultantList.visible()
                binding.divider.visible()
                groupAdapter.add(ConsultantHeaderItem())
                forEach {
                    // This runs on the main thread, so setting the value delivers each id to
                    // active observers in turn.
                    contributorCisViewModel.cisIdLiveData.value = it.cisId
                    groupAdapter.add(ConsultantItem(it.displayName, it.email, it.phoneNumber, it.cisId, activity, clickListener))
                }
            } ?: emptyList()
        }

        // Called after both observers are registered, so the busy state and the list it produces
        // reach this view.
        viewModel.updateConsultantsResponse()
    }

    private fun emptyList() {
        binding.consultantList.gone()
        binding.divider.gone()
    }

    private fun authorizeEmail() {
        val dialog = SupportEmailWithAuthorizationDialogFragment.createInstance(
            arguments?.getInt(FEEDBACK_SUBJECT_ID) ?: 0
        )
        val fragmentManager = parentFragmentManager
        dialog.show(fragmentManager, null)
    }

    class ConsultantHeaderItem : BindableItem<ConsultantListHeaderBinding>() {
        override fun getLayout(): Int {
            return R.layout.consultant_list_header
        }

        override fun initializeViewBinding(view: View): ConsultantListHeaderBinding {
            return ConsultantListHeaderBinding.bind(view)
        }

        override fun bind(viewBinding: ConsultantListHeaderBinding, position: Int) { /* do nothing */
        }
    }

    class ConsultantItem(
        val name: String,
        val email: String?,
        val phone: String?,
        val cisId: String?,
        val activity: FragmentActivity,
        val clickListener: View.OnClickListener
    ) : BindableItem<ConsultantItemBinding>() {

        private var viewModel: ConsultantsViewModel? = null

        override fun getLayout(): Int {
            return R.layout.consultant_item
        }

        override fun initializeViewBinding(view: View): ConsultantItemBinding {
            return ConsultantItemBinding.bind(view)
        }

        override fun bind(viewBinding: ConsultantItemBinding, position: Int) {
            viewModel = ViewModelProvider(activity).get(ConsultantsViewModel::class.java)
            viewBinding.consultantName.fillOrHide(name)
            viewBinding.consultantEmail.fillOrHide(email)
            viewBinding.consultantPhone.fillOrHide(phone)
            // Storing the item itself in the tag lets the shared clickListener find which
            // consultant was tapped without a position lookup.
            viewBinding.consultantItem.tag = this
            viewBinding.consultantItem.setOnClickListener(clickListener)
        }
    }

    companion object {
        private val LOG_TAG = "FS Android - ${ContactUsListFragment::class.java}"
        const val SUPPORT_SUBJECT_ID = "SUPPORT_SUBJECT_ID"
        const val FEEDBACK_SUBJECT_ID = "FEEDBACK_SUBJECT_ID"

        /**
         * Use this factory so the subject ids sit in the arguments bundle, which survives the
         * fragment being recreated.
         */
        @JvmStatic
        fun newInstance(supportSubjectId: Int, feedbackSubjectId: Int): ContactUsListFragment {
            return ContactUsListFragment().apply {
                arguments = bundleOf(
                    SUPPORT_SUBJECT_ID to supportSubjectId,
                    FEEDBACK_SUBJECT_ID to feedbackSubjectId
                )
            }
        }
    }
}
