/*
 * Shows a bottom sheet card for one contributor: name, portrait and location, a relationship
 * action, add or remove contact, email, phone and a message button. onCreateView registers the
 * observers once per view, and each userMessageLiveData emission re-runs every setup method on the
 * same binding, replacing texts, visibility and click listeners. Adds go straight to the view
 * model, while removals go through RemoveContactDialog's fragment result; both come back as
 * success events shown as a toast or ErrorDialog. Message actions choose between the chat composer
 * and the message composer from two lazily read flags, and three nested dialogs handle the
 * relationship prompts.
 */
package org.welraria.mobile.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.welraria.mobile.chat.ui.compose.ComposeNewChatActivity
import org.welraria.mobile.contacts.RemoveContactDialog
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.contributor.ContributorRelationshipViewModel
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.UserMessage
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.extensions.showShortToast
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.messages.ComposeMessageActivity
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.DialogContactCardBinding
import org.welraria.mobile.utility.AbstractConfirmDialog
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.GlideApp
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.StoreUtil
import org.welraria.mobile.utility.UrlUtil
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.shared.constants.memories.ArtifactType

/**
 * Bottom sheet whose contents come entirely from the UserMessage published by its view model.
 */
class ContactCardDialog : BottomSheetDialogFragment() {
    /**
     * Scoped to this fragment, so the view model and its LiveData outlive configuration changes of
     * the sheet but not the fragment itself.
     */
    private val viewModel by viewModels<ContactCardViewModel>()

    /**
     * Lazy because requireContext() throws before the fragment is attached; the cast throws
     * ClassCastException if the factory returns a different settings manager type.
     */
    private val settingsManager by lazy { SettingsManagerFactory.getInstance(requireContext()) as SettingsManagerBase }
    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * True when the stream chat experiment is on or the remote messaging kill switch is set; it is
     * read once on first access, so a later remote config change is not seen while this fragment
     * lives.
     */
    private val messagesKilled by lazy {
        settingsManager.isExperimentEnabled(R.string.key_exp_stream_chat_enabled)
                || firebaseRemoteConfig.getBoolean("messaging_kill_switch")
    }
    /**
     * True only when the experiment is off and the chat kill switch is set. With the experiment
     * on, chat is always available and messages are off; with the experiment off and both switches
     * set, both are off and message actions are hidden.
     */
    private val chatKilled by lazy {
        !settingsManager.isExperimentEnabled(R.string.key_exp_stream_chat_enabled)
                && firebaseRemoteConfig.getBoolean("chat_kill_switch")
    }

    /**
     * On screens larger than normal, the sheet is sized once the window is shown: content width
     * and full height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        if (!ScreenUtil.isNormalOrSmaller(requireContext())) {
            // only allow expansion on tablets
            setOnShowListener {
                window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogContactCardBinding.inflate(inflater)

        // Registered on childFragmentManager because RemoveContactDialog is shown there in
        // setupContactActionSection; the listener is tied to viewLifecycleOwner, so it is removed
        // together with the view.
        childFragmentManager.setFragmentResultListener(RemoveContactDialog.REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            viewModel.removeContact(RemoveContactDialog.extractContactCisId(bundle))
        }

        // Every emission rebinds all sections, so the listeners always act on the latest
        // contributor model.
        viewModel.userMessageLiveData.observe(viewLifecycleOwner) {
            setupPersonSection(binding, it.contributorModel)
            setupRelationshipSection(binding, it)
            setupContactActionSection(binding, it.contributorModel)
            setupEmailSection(binding, it.contributorModel)
            setupPhoneSection(binding, it.contributorModel)
            setupMessageSection(binding, it)
        }
        // A success event shows a toast; a failure opens ErrorDialog in the child manager, tagged
        // with its class name.
        viewModel.addContactEvent.observe(viewLifecycleOwner) { success ->
            if (success) showLongToast(R.string.contact_added)
            else ErrorDialog.newInstance(0, R.string.contact_add_error).show(childFragmentManager, ErrorDialog::class.simpleName)
        }
        viewModel.removeContactEvent.observe(viewLifecycleOwner) { success ->
            if (success) showLongToast(R.string.contact_removed)
            else ErrorDialog.newInstance(0, R.string.contact_remove_error).show(childFragmentManager, ErrorDialog::class.simpleName)
        }
        // Shows the shared progress spinner while the view model reports it is busy.
        viewModel.isBusy.observe(viewLifecycleOwner) {
            binding.commonProgressSpinner.commonProgressSpinner.visibility = if (it) View.VISIBLE else View.GONE
        }

        return binding.root
    }

    private fun setupPersonSection(binding: DialogContactCardBinding, contributorModel: ContributorModel) {
        binding.run {
            // A null or blank profile name falls back to the contact name; the monogram below
            // falls back only on null, so a blank profile name is passed to it unchanged.
            profileName.text = contributorModel.profileName.takeIfNotBlank() ?: contributorModel.contactName
            contactName.text = contributorModel.contactName
            contactLocation.text = contributorModel.location?.stateOrProvinceFullName
            // Hidden when the location or its state name is null or blank.
            contactLocation.isVisible = !contributorModel.location?.stateOrProvinceFullName.isNullOrBlank()
            // The Glide request is bound to this fragment's lifecycle, so it stops when the
            // fragment does; the monogram bitmap is shown until the portrait loads or if it fails.
            GlideApp.with(this@ContactCardDialog)
                .load(contributorModel.portraitUrl)
                .placeholder(BitmapDrawable(requireContext().resources, GraphicsUtil.getNameMonogram(context, contributorModel.profileName ?: contributorModel.contactName)))
                .circleCrop()
                .into(contactPortrait)
        }
    }

    private fun setupRelationshipSection(binding: DialogContactCardBinding, userMessage: UserMessage) {
        // The user's own relationship viewing setting, read fresh on every emission rather than
        // cached.
        val fsSharedSettingsManager = AppConfig.getFsSharedObjectFactory().getSettingsManager(context)
        val userRelationshipEnabled = fsSharedSettingsManager.isUserRelationshipEnabled

        // The first matching branch wins, so order matters: a contributor with a pending invite
        // gets the pending alert even when the user has not enabled relationship viewing.
        when {
            // No relationship section if no cisId
            userMessage.contributorModel.cisUserId.isEmpty() -> binding.relationshipContainer.gone()
            // If they have not accepted, the relationship section will be filled but clicking will just provide them an alert
            userMessage.contributorModel.invitePending -> {
                // The row and the whole contact container open the same alert. It goes on
                // parentFragmentManager because this sheet is dismissed right after, and child
                // fragments would be removed with it.
                binding.relationshipLabel.setText(R.string.relationship_request_pending_action)
                binding.relationshipContainer.setOnClickListener {
                    InvitePendingDialog.createInstance(binding.contactName.text.toString()).show(parentFragmentManager, ENABLE_RELATIONSHIP_TAG)
                    dismiss()
                }
                binding.contactContainer.setOnClickListener {
                    InvitePendingDialog.createInstance(binding.contactName.text.toString()).show(parentFragmentManager, ENABLE_RELATIONSHIP_TAG)
                    dismiss()
                }
            }
            // if a user has not enabled the feature, the relationship section will prompt to turn it on
            !userRelationshipEnabled -> {
                // Both targets open the enable-viewing dialog on the parent manager, so it stays
                // up after this sheet closes.
                binding.relationshipLabel.setText(R.string.settings_enable_relationship_viewing_title)
                binding.relationshipContainer.setOnClickListener {
                    EnableRelationshipViewingConfirmDialog().show(parentFragmentManager, ENABLE_RELATIONSHIP_TAG)
                    dismiss()
                }
                binding.contactContainer.setOnClickListener {
                    EnableRelationshipViewingConfirmDialog().show(parentFragmentManager, ENABLE_RELATIONSHIP_TAG)
                    dismiss()
                }
            }
            userMessage.contributorModel.optedInToUserRelationship -> {
                // Opted-in contributors get a direct link to the relationship view.
                binding.relationshipLabel.setText(R.string.view_relationship_action)
                binding.relationshipContainer.setOnClickListener {
                    Analytics.tagObsolete("view my living relationship")
                    showRelationshipViewActivity(userMessage.contributorModel)
                    dismiss()
                }
                binding.contactContainer.setOnClickListener {
                    Analytics.tagObsolete("view my living relationship")
                    showRelationshipViewActivity(userMessage.contributorModel)
                    dismiss()
                }
            }
            else -> {
                // Reached when the contributor has not opted in. The label is hidden only when
                // both composers are off, but its text and click listener are still set.
                binding.relationshipLabel.visibility = if (chatKilled && messagesKilled) View.GONE else View.VISIBLE
                binding.relationshipLabel.setText(R.string.relationship_request_enable_action)
                binding.relationshipLabel.setOnClickListener {
                    with(userMessage) {
                        // Positional arguments must follow the order of UserMessage's constructor
                        // parameters. Subject and body are replaced with the
                        // relationship-not-available strings; contributor, about and url are kept.
                        val newUserMessage = copy(
                                contributorModel,
                                requireContext().getString(R.string.relationship_not_available_message_subject),
                                about,
                                url,
                                requireContext().getString(R.string.relationship_not_available_message_body),
                                true
                        )
                        // Chat is tried first and the message composer is the fallback; the sheet
                        // is dismissed even if neither starts.
                        if (!chatKilled) {
                            ComposeNewChatActivity.startComposeNewChatActivity(requireContext(), newUserMessage)
                        }
                        else if (!messagesKilled) {
                            ComposeMessageActivity.startComposeMessageActivity(requireActivity(), newUserMessage)
                        }
                    }
                    dismiss()
                }

                // The container only gets a listener when at least one composer is available;
                // otherwise it keeps no click behaviour from this branch.
                if (!chatKilled || !messagesKilled) {
                    binding.contactContainer.setOnClickListener {
                        RelationshipNotAvailableConfirmDialog
                                .getInstance(userMessage.contributorModel.contactName, userMessage)
                                .show(parentFragmentManager, RELATIONSHIP_NOT_AVAILABLE_TAG)
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Icon and label follow isContact. The click listener uses the model captured for this
     * emission, so it flips only when a new model arrives.
     */
    private fun setupContactActionSection(binding: DialogContactCardBinding, contributorModel: ContributorModel) {
        val actionIcon: Int
        val actionLabel: Int

        if (contributorModel.isContact) {
            actionIcon = R.drawable.remove_person
            actionLabel = R.string.remove_contact
        } else {
            actionIcon = R.drawable.add_person
            actionLabel = R.string.add_contact
        }

        binding.run {
            contactActionIcon.setImageResource(actionIcon)
            contactActionLabel.text = getString(actionLabel)

            contactActionContainer.setOnClickListener {
                if (contributorModel.isContact) {
                    // Removal is confirmed first and completes through the fragment result
                    // listener in onCreateView, while adding calls the view model at once.
                    RemoveContactDialog.createInstance(contributorModel.cisUserId).show(childFragmentManager, RemoveContactDialog::class.simpleName)
                } else {
                    viewModel.addContact(contributorModel.cisUserId)
                }
            }
        }
    }

    private fun setupEmailSection(binding: DialogContactCardBinding, contributorModel: ContributorModel) {
        binding.run {
            // Hidden for a null or blank address. The click reads the label text, so it sends to
            // whatever address is currently displayed.
            emailContainer.isVisible = !contributorModel.email.isNullOrBlank()
            emailLabel.text = contributorModel.email
            emailContainer.setOnClickListener {
                val email = emailLabel.text.toString()
                Log.d(TAG, "email clicked: $email")
                // SENDTO with a bare mailto: URI limits matches to email apps; the recipient goes
                // in EXTRA_EMAIL as a one-item array.
                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                }
                // Checking resolveActivity first avoids the ActivityNotFoundException that
                // startActivity throws when no app handles the intent. The sheet closes in either
                // case.
                if (emailIntent.resolveActivity(requireActivity().packageManager) != null) {
                    postAnalytics("device email")
                    startActivity(emailIntent)
                } else {
                    showLongToast(R.string.toast_no_email_apps)
                }
                dismiss()
            }
        }
    }

    private fun setupPhoneSection(binding: DialogContactCardBinding, contributorModel: ContributorModel) {
        binding.run {
            // Same visibility rule as email: hidden for a null or blank number.
            phoneContainer.isVisible = !contributorModel.phoneNumber.isNullOrBlank()
            phoneLabel.text = contributorModel.phoneNumber
            phoneContainer.setOnClickListener {
                val phoneNumber = phoneLabel.text.toString()
                Log.d(TAG, "phone clicked: ${phoneLabel.text}")
                // ACTION_DIAL only pre-fills the dialer, so no call permission is needed; for
                // example, a label of 555-0100 becomes tel:555-0100.
                val dialIntent = Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phoneNumber") }
                if (dialIntent.resolveActivity(requireActivity().packageManager) != null) {
                    postAnalytics("phone")
                    startActivity(dialIntent)
                } else {
                    showLongToast(R.string.toast_no_dialing_apps)
                }
                dismiss()
            }
        }
    }

    private fun setupMessageSection(binding: DialogContactCardBinding, userMessage: UserMessage) {
        // Label and icon follow messagesKilled alone: when messages are on, the message label and
        // icon are used; otherwise the chat ones are.
        val buttonTextId = if (!messagesKilled) R.string.send_user_message else R.string.chat_send_chat
        val iconId = if (!messagesKilled) R.drawable.icon_message else R.drawable.icon_chat
        binding.run {
            messageButtonText.text = getString(buttonTextId)
            messageButtonText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), iconId), null, null, null
            )
            // Shown only for contributors with a cis user id and only when at least one composer
            // is available.
            messageContainer.isVisible = userMessage.contributorModel.cisUserId.isNotEmpty() && (!chatKilled || !messagesKilled)
            messageContainer.setOnClickListener {
                // If the network check fails, nothing is launched and the sheet stays open; it is
                // dismissed only after a launch attempt.
                if (connectedToNetworkWithWarning()) {
                    postAnalytics("fs user message")
                    if (!chatKilled) {
                        ComposeNewChatActivity.startComposeNewChatActivity(requireContext(), userMessage)
                    }
                    else if (!messagesKilled) {
                        ComposeMessageActivity.startComposeMessageActivity(activity, userMessage)
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * Sends the same event to both analytics calls; only the older one carries the channel type,
     * such as phone or device email.
     */
    private fun postAnalytics(type: String) {
        Analytics.tagObsolete("message: send new", "type", type)
        Analytics.tag(context, "message: send new")
    }

    /**
     * Launches the activity by explicit class name inside the host package. Any exception in the
     * block, including one from FSUser or ActivityNotFoundException, is caught, and the user is
     * sent to the app's store listing instead.
     */
    private fun showRelationshipViewActivity(contributorModel: ContributorModel) = runCatching {
        val intent = Intent()
                .putExtra("PID_KEY", FSUser.getInstance(requireContext()).pid)
                .putExtra("RelationshipViewActivity.CONTRIBUTOR_ID_KEY", contributorModel.contributorId)
                .putExtra("RelationshipViewActivity.SHOW_LINKS_KEY", true)
                .setClassName("org.welraria.mobile", "org.welraria.mobile.ui.activity.RelationshipViewActivity")
        requireActivity().startActivity(intent)
    }.onFailure {
        // error launching the relationship activity
        StoreUtil.showAppInMarket(requireActivity(), "org.welraria.mobile")
    }

    companion object {
        const val FRAGMENT_TAG = "MessagingDialog.FRAGMENT_TAG"
        const val USER_MESSAGE_KEY = "MessagingDialog.USER_MESSAGE_KEY"

        /**
         * Built from the Class object's toString, so it reads as "class" followed by the fully
         * qualified name.
         */
        private val TAG = "FS Android - ${ContactCardDialog::class.java}"

        private const val DIVIDER = " - "
        private const val ARG_CONTACT_NAME = "ARG_CONTACT_NAME"
        private const val ENABLE_RELATIONSHIP_TAG = "ENABLE_RELATIONSHIP_TAG"
        private const val ARG_USER_MESSAGE = "ARG_USER_MESSAGE"
        private const val RELATIONSHIP_NOT_AVAILABLE_TAG = "RELATIONSHIP_NOT_AVAILABLE_TAG"

        /**
         * The UserMessage goes into the arguments bundle; bundleOf throws IllegalArgumentException
         * for types it cannot store.
         */
        fun createInstance(userMessage: UserMessage) = ContactCardDialog().apply { arguments = bundleOf(USER_MESSAGE_KEY to userMessage) }

        /**
         * Builds the about text as type, divider, optional title with divider, then a fixed
         * suffix. For example, a photo titled Grandma gives "<image> - Grandma - <suffix>", and an
         * untitled story gives "<story> - <suffix>".
         */
        fun buildUserMessage(context: Context, contributorModel: ContributorModel, memory: Memory): UserMessage {
            val subject = if (memory.title.isNullOrBlank()) "" else "${memory.title}$DIVIDER"
            // Used as an expression, so the when must cover every ArtifactType, and adding a
            // constant breaks compilation until it is handled here. UNKNOWN reuses the image
            // wording.
            val artifactType = when (memory.type) {
                ArtifactType.AUDIO -> context.getString(R.string.user_message_audio)
                ArtifactType.STORY -> context.getString(R.string.user_message_story)
                ArtifactType.PDF -> context.getString(R.string.user_message_pdf)
                ArtifactType.PHOTO -> context.getString(R.string.user_message_image)
                ArtifactType.UNKNOWN -> context.getString(R.string.user_message_image)
            }
            return UserMessage(
                contributorModel,
                about = "$artifactType$DIVIDER$subject${context.getString(R.string.user_message_family_search_org)}",
                url = "https://www.heritage.example/photos/artifacts/${memory.serverId?.value}",
            )
        }
    }

    /**
     * Alert explaining that the relationship request is still pending, with the contact name
     * formatted into its message.
     */
    class InvitePendingDialog : DialogFragment() {
        companion object {
            /**
             * Stores the displayed contact name, which onCreateView reads back with
             * requireArguments, so a dialog built without this factory throws there.
             */
            fun createInstance(contactName: String): InvitePendingDialog {
                return InvitePendingDialog().apply {
                    val arguments = Bundle()
                    arguments.putString(ARG_CONTACT_NAME, contactName)
                    setArguments(arguments)
                }
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return AlertDialog.Builder(activity)
                .setMessage(getString(R.string.relationship_request_pending_text, requireArguments().getString(ARG_CONTACT_NAME)))
                .setTitle(R.string.relationship_request_pending_action)
                .setPositiveButton(R.string.ok) { _, _ ->
                    handleYesClicked()
                }.create()
        }

        fun handleYesClicked() {
            dismiss()
        }
    }

    /**
     * Offers to turn on relationship viewing, with cancel, enable and learn-more buttons, each
     * closing the dialog.
     */
    class EnableRelationshipViewingConfirmDialog : DialogFragment() {
        companion object {
            fun createInstance() = EnableRelationshipViewingConfirmDialog()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireActivity())
            .setMessage(R.string.settings_enable_relationship_viewing_dialog_description)
            .setTitle(R.string.settings_enable_relationship_viewing_title)
            .setNegativeButton(R.string.cancel) { _, _ -> dismiss() }
            .setPositiveButton(R.string.enable_action) { _, _ ->
                val contributorRelationshipViewModel: ContributorRelationshipViewModel by viewModels()
                // Enables viewing for the signed-in user's cis id; the confirmation toast is shown
                // at once, without waiting for a result.
                val cisId = FSUser.getInstance(requireContext()).cisId
                contributorRelationshipViewModel.enableRelationshipViewing(cisId)
                showShortToast(R.string.settings_relationship_viewing_enabled_message)
                dismiss()
            }
            .setNeutralButton(R.string.visibility_learn_more_button) { _, _ ->
                UrlUtil.startBrowserIntent(requireActivity(), getString(R.string.relationship_viewing_learn_more))
                dismiss()
            }
            .create()
    }

    /**
     * Confirms sending a relationship-not-available message, which is shown when the contributor
     * has not opted in. Its arguments carry the contact name and the original UserMessage.
     */
    class RelationshipNotAvailableConfirmDialog : AbstractConfirmDialog() {
        companion object {
            fun getInstance(contactName: String, userMessage: UserMessage) = RelationshipNotAvailableConfirmDialog().apply {
                val arguments = Bundle()
                arguments.putString(ARG_CONTACT_NAME, contactName)
                arguments.putParcelable(ARG_USER_MESSAGE, userMessage)
                setArguments(arguments)
            }
        }

        /**
         * The message text comes from getMessageString, formatted with the contact name, or an
         * empty string when the argument is missing.
         */
        override fun getMessageResourceId(): Int = 0
        override fun getMessageString(): String = getString(R.string.relationship_not_available_dialog_message, arguments?.getString(ARG_CONTACT_NAME) ?: "")
        override fun getTitleResourceId(): Int = R.string.relationship_not_available_dialog_title

        /**
         * This dialog outlives the card that opened it, so it reads its own settings and remote
         * config with the same lazy rules as the outer class.
         */
        private val settingsManager by lazy { SettingsManagerFactory.getInstance(requireContext()) as SettingsManagerBase }
        private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        /**
         * Same formula as the outer messagesKilled: off when the stream chat experiment is on or
         * messaging is switched off remotely.
         */
        private val messagesKilled by lazy {
            settingsManager.isExperimentEnabled(R.string.key_exp_stream_chat_enabled)
                    || firebaseRemoteConfig.getBoolean("messaging_kill_switch")
        }
        /**
         * Same formula as the outer chatKilled: off only when the experiment is off and chat is
         * switched off remotely.
         */
        private val chatKilled by lazy {
            !settingsManager.isExperimentEnabled(R.string.key_exp_stream_chat_enabled)
                    && firebaseRemoteConfig.getBoolean("chat_kill_switch")
        }

        override val positiveResourceId: Int = R.string.send_user_message
        override val negativeResourceId: Int = R.string.cancel

        /**
         * Builds the same replacement subject and body as the card's label click, preferring chat;
         * analytics is tagged only on the message composer path. A missing argument skips sending,
         * but the dialog still dismisses.
         */
        override fun handleYesClicked() {
            arguments?.getParcelable<UserMessage>(ARG_USER_MESSAGE)?.let { userMessage ->
                val newMessage = userMessage.copy(
                        userMessage.contributorModel,
                        requireContext().getString(R.string.relationship_not_available_message_subject),
                        userMessage.about,
                        userMessage.url,
                        requireContext().getString(R.string.relationship_not_available_message_body),
                        true
                )
                if (!chatKilled) {
                    ComposeNewChatActivity.startComposeNewChatActivity(requireContext(), newMessage)
                }
                else if (!messagesKilled) {
                    Analytics.tagObsolete("view my living: send message")
                    ComposeMessageActivity.startComposeMessageActivity(requireActivity(), newMessage)
                }
            }
            dismiss()
        }

        override fun handleNoClicked() {
            dismiss()
        }
    }
}
