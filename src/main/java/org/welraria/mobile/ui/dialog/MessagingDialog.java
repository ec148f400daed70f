/*
 * Shows a bottom sheet of ways to reach the contributor of a memory: a relationship action, email,
 * phone and an in-app message. buildUserMessage fills a UserMessage from a Memory, and
 * createInstance stores it in the fragment arguments. onCreateView reads that message back and
 * sets up each row, hiding any row whose data is blank. Most row taps hand off to another activity
 * or to one of the nested dialogs and then dismiss this sheet. The nested dialogs get their data
 * only through their own argument bundles, so they can be rebuilt by the FragmentManager without
 * this sheet.
 */
package org.welraria.mobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.contributor.ContributorModel;
import org.welraria.mobile.contributor.ContributorRelationshipViewModel;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PdfInfo;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.domain.UserMessage;
import org.welraria.mobile.messages.ComposeMessageActivity;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.shared.databinding.MessagingDialogBinding;
import org.welraria.mobile.utility.AbstractConfirmDialog;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.GraphicsUtil;
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork;
import org.welraria.mobile.utility.ScreenUtil;
import org.welraria.mobile.utility.StoreUtil;
import org.welraria.mobile.utility.UrlUtil;

/**
 * Bottom sheet fragment whose whole state is the UserMessage kept in its arguments.
 */
public class MessagingDialog extends BottomSheetDialogFragment {
    private static final String DIVIDER = " - ";
    /**
     * Class.toString adds a "class " prefix, so the tag reads as the prefix, then "class " and the
     * fully qualified name.
     */
    private static final String LOG_TAG = "FS Android - " + MessagingDialog.class.toString();
    /**
     * Key shared by createInstance, which writes the message, and onCreateView, which reads it
     * back.
     */
    private static final String USER_MESSAGE_KEY = "MessagingDialog.USER_MESSAGE_KEY";
    public static final String FRAGMENT_TAG = "MessagingDialog.FRAGMENT_TAG";
    private static final String ENABLE_RELATIONSHIP_TAG = "ENABLE_RELATIONSHIP_TAG";
    private static final String RELATIONSHIP_NOT_AVAILABLE_TAG = "RELATIONSHIP_NOT_AVAILABLE_TAG";
    /**
     * Argument keys for the nested dialogs, so they must match between the code that writes them
     * and the code that reads them.
     */
    private static final String ARG_CONTACT_NAME = "ARG_CONTACT_NAME";
    private static final String ARG_USER_MESSAGE = "ARG_USER_MESSAGE";

    /**
     * Creates instance of MessagingDialog.
     *
     * @return Instance of MessagingDialog
     */
    public static MessagingDialog createInstance(UserMessage userMessage) {
        MessagingDialog messagingDialog = new MessagingDialog();

        Bundle arguments = new Bundle();
        // The message is stored as Serializable in the arguments, which the FragmentManager
        // restores when it recreates the fragment.
        arguments.putSerializable(USER_MESSAGE_KEY, userMessage);
        messagingDialog.setArguments(arguments);

        return messagingDialog;
    }

    /**
     * Builds the message subject line from the memory's kind and title, and a link from its id;
     * the contributor becomes the recipient.
     */
    public static UserMessage buildUserMessage(Context context, ContributorModel contributorModel, Memory memory) {
        UserMessage userMessage = new UserMessage(contributorModel);
        String about = memory.getTitle();
        // A non-blank title gets its own trailing divider, so an empty title adds no stray " - ".
        about = StringUtils.isNotBlank(about) ? about + DIVIDER : "";

        // The image string is the default for any Memory that is not audio, story or PDF; the
        // instanceof checks pick the first matching type.
        int stringResId = R.string.user_message_image;
        if (memory instanceof AudioInfo) {
            stringResId = R.string.user_message_audio;
        } else if (memory instanceof StoryInfo) {
            stringResId = R.string.user_message_story;
        } else if (memory instanceof PdfInfo) {
            stringResId = R.string.user_message_pdf;
        }

        String memoryType = context.getString(stringResId);
        String orgName = context.getString(R.string.user_message_family_search_org);

        // With the title "Trip", about becomes memoryType + " - Trip - " + orgName; with a blank
        // title it becomes memoryType + " - " + orgName.
        about = memoryType + DIVIDER + about + orgName;
        userMessage.about = about;

        // set url
        String url = "https://www.welraria.org/photos/artifacts/" + memory.getMemoryId();
        // The link is the fixed artifacts path followed by the memory id.
        userMessage.url = url;

        return userMessage;
    }

    /**
     * Called by the system when this fragment begins a startup.
     *
     * @param savedInstanceState Uses saved instance state.
     * @return Returns the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // On screens larger than normal, the sheet window is resized to content width and full
        // height once it is shown, rather than keeping the default layout.
        if (!ScreenUtil.isNormalOrSmaller(requireContext())) {
            dialog.setOnShowListener((DialogInterface di) -> {
                Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            });
        }
        return dialog;
    }

    /**
     * Called by the system when this fragment begins a startup.
     *
     * @param inflater           Used to inflate this fragment view.
     * @param container          Uses container to connect this inflater.
     * @param savedInstanceState Uses saved instance state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MessagingDialogBinding b = MessagingDialogBinding.inflate(inflater);

        Bundle args = getArguments();
        UserMessage userMessage = args != null ? (UserMessage) args.getSerializable(USER_MESSAGE_KEY) : null;
        // Without a message the bare layout is returned with no listeners attached, so every row
        // does nothing.
        if (userMessage == null) {
            return b.getRoot();
        }

        boolean helperEnabled = FSUser.getInstance(requireActivity()).isHelperEnabled();
        boolean relationshipViewingEnabled = AppConfig.getFsSharedObjectFactory().getSettingsManager(getContext()).isUserRelationshipEnabled();
        ContributorModel contributor = userMessage.contributorModel;

        // The display name is used only when the contributor opted in to relationships and it is
        // non-blank; otherwise the contact name is shown. The monogram is then drawn from
        // whichever text ended up on screen.
        b.contactName.setText(contributor.getOptedInToUserRelationship()
                && StringUtils.isNotBlank(contributor.getDisplayName())
                ? contributor.getDisplayName() : contributor.getContactName());
        GraphicsUtil.foregroundNameMonogram(b.contactIcon, b.contactName.getText().toString());
        // Default relationship text; only the opted-in branch with a non-blank description
        // replaces it, and some branches hide it.
        b.contactRelationship.setText(getString(R.string.relationship_not_available_dialog_title));
        // The branches are checked in order: no user id hides the relationship row, helper mode
        // disables it, then a pending invite, then disabled viewing, then an opted-in contributor,
        // and last a request to enable.
        if (userMessage.contributorModel.getCisUserId().isEmpty()) {
            b.relationshipContainer.setVisibility(View.GONE);
        } else if (helperEnabled) {
            b.relationshipLabel.setText(getString(R.string.relationships_disabled_while_helping));
            b.contactRelationship.setVisibility(View.GONE);
            b.relationshipLabel.setTextColor(ScreenUtil.lookupThemeColor(requireActivity(), R.attr.fsLabelTertiary));
            // This branch sets no click listeners, so neither the relationship row nor the contact
            // header reacts.
            b.relationshipIcon.setEnabled(false);
        } else if (contributor.getInvitePending()) {
            b.relationshipLabel.setText(R.string.relationship_request_pending_action);
            // The relationship row and the contact header open the same pending-invite dialog,
            // which is given the shown name.
            b.relationshipContainer.setOnClickListener((View view) -> {
                InvitePendingDialog.createInstance(b.contactName.getText().toString())
                        .show(getParentFragmentManager(), ENABLE_RELATIONSHIP_TAG);
                dismiss();
            });
            b.contactContainer.setOnClickListener((View view) -> {
                InvitePendingDialog.createInstance(b.contactName.getText().toString())
                        .show(getParentFragmentManager(), ENABLE_RELATIONSHIP_TAG);
                dismiss();
            });
        } else if (!relationshipViewingEnabled) {
            b.relationshipLabel.setText(R.string.settings_enable_relationship_viewing_title);
            // Both the row and the header offer to turn on relationship viewing through the
            // confirm dialog.
            b.relationshipContainer.setOnClickListener((View view) -> {
                new EnableRelationshipViewingConfirmDialog().show(getParentFragmentManager(), ENABLE_RELATIONSHIP_TAG);
                dismiss();
            });
            b.contactContainer.setOnClickListener((View view) -> {
                new EnableRelationshipViewingConfirmDialog().show(getParentFragmentManager(), ENABLE_RELATIONSHIP_TAG);
                dismiss();
            });
        } else if (contributor.getOptedInToUserRelationship()) {
            // A blank relationship description hides that line, because the placeholder text set
            // earlier would not fit an opted-in contributor.
            if (StringUtils.isBlank(contributor.getRelationshipDescription())) {
                b.contactRelationship.setVisibility(View.GONE);
            } else {
                b.contactRelationship.setText(contributor.getRelationshipDescription());
            }
            b.relationshipLabel.setText(R.string.view_relationship_action);
            b.relationshipContainer.setOnClickListener(view -> {
                Analytics.tagObsolete("view my living relationship");
                showRelationshipViewActivity(contributor);
                dismiss();
            });
            b.contactContainer.setOnClickListener(view -> {
                Analytics.tagObsolete("view my living relationship");
                showRelationshipViewActivity(contributor);
                dismiss();
            });
        } else {
            b.relationshipLabel.setText(R.string.relationship_request_enable_action);
            // In this branch only the label gets a listener, not the container. It goes straight
            // to compose with invite text and does not dismiss the sheet.
            b.relationshipLabel.setOnClickListener(view -> {
                userMessage.subject = requireContext().getString(R.string.relationship_not_available_message_subject);
                userMessage.message = requireContext().getString(R.string.relationship_not_available_message_body);
                // The invite flag is set only on this path; the header path below goes through a
                // confirmation and sets the subject and body without the flag.
                userMessage.isUserToUserInvite = true;
                ComposeMessageActivity.startComposeMessageActivity(requireActivity(), userMessage);
            });
            b.contactContainer.setOnClickListener(view -> {
                RelationshipNotAvailableConfirmDialog relationshipNotAvailableConfirmDialog = new RelationshipNotAvailableConfirmDialog();
                Bundle bundle = new Bundle();
                bundle.putString(ARG_CONTACT_NAME, contributor.getContactName());
                // The same message object is handed to the confirm dialog through its arguments,
                // with the raw contact name for its text.
                bundle.putSerializable(ARG_USER_MESSAGE, userMessage);
                relationshipNotAvailableConfirmDialog.setArguments(bundle);
                relationshipNotAvailableConfirmDialog.show(getParentFragmentManager(), RELATIONSHIP_NOT_AVAILABLE_TAG);
                dismiss();
            });
        }
        // set the email container listener
        if (StringUtils.isBlank(contributor.getEmail())) {
            b.emailContainer.setVisibility(View.GONE);
        } else {
            b.emailLabel.setText(contributor.getEmail());
            b.emailContainer.setOnClickListener((View view) -> {
                // The address is read back from the label, which holds the contributor's email set
                // just above.
                String toEmailAddress = b.emailLabel.getText().toString();
                Log.d(LOG_TAG, "email clicked: " + toEmailAddress);

                String[] toEmailAddressArray = new String[]{toEmailAddress};
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a bare mailto URI limits the handlers to email apps; the
                // recipient goes in EXTRA_EMAIL as a one-element array.
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, toEmailAddressArray);

                PackageManager packageManager = requireActivity().getPackageManager();
                // bestMatch is non-null only when some activity resolves the intent; its contents
                // are never read and serve only as that flag.
                final ResolveInfo bestMatch = emailIntent.resolveActivity(packageManager) != null ? new ResolveInfo() : null;

                if (bestMatch != null) {
                    postAnalytics("device email");
                    startActivity(emailIntent);
                } else {
                    Toast.makeText(getLifecycleActivity(), R.string.toast_no_email_apps, Toast.LENGTH_LONG).show();
                }
                // The sheet closes whether or not an email app was found.
                dismiss();
            });
        }
        // set the phone container listener
        if (StringUtils.isBlank(contributor.getPhoneNumber())) {
            b.phoneContainer.setVisibility(View.GONE);
        } else {
            b.phoneLabel.setText(contributor.getPhoneNumber());
            b.phoneContainer.setOnClickListener((View view) -> {
                String toPhoneNumber = b.phoneLabel.getText().toString();
                Log.d(LOG_TAG, "phone clicked: " + b.phoneLabel.getText());
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                // For the number "555 0100" the data becomes "tel:555 0100". ACTION_DIAL only
                // opens the dialer with the number filled in and places no call.
                phoneIntent.setData(Uri.parse("tel:" + toPhoneNumber));

                PackageManager packageManager = requireActivity().getPackageManager();
                final ResolveInfo bestMatch = phoneIntent.resolveActivity(packageManager) != null ? new ResolveInfo() : null;

                if (bestMatch != null) {
                    postAnalytics("phone");
                    startActivity(phoneIntent);
                } else {
                    Toast.makeText(getLifecycleActivity(), R.string.toast_no_dialing_apps, Toast.LENGTH_LONG).show();
                }
                // As with email, the sheet closes even when no dialer exists.
                dismiss();
            });
        }

        // set the message container listener
        if (userMessage.contributorModel.getCisUserId().isEmpty()) {
            b.messagingContainer.setVisibility(View.GONE);
        } else {
            b.messagingContainer.setOnClickListener((View view) -> {

                // When offline the guard shows its warning through the child fragment manager and
                // returns false, so no analytics are sent and the sheet stays open.
                if (GuardAgainstDisconnectedNetwork.getInstance(requireContext()).connectedToNetworkWithWarning(getChildFragmentManager())) {
                    postAnalytics("fs user message");
                    ComposeMessageActivity.startComposeMessageActivity(getLifecycleActivity(), userMessage);
                    dismiss();
                }
            });
        }

        return b.getRoot();
    }

    /**
     * Sends two events for each contact action; the action type is attached only to the
     * tagObsolete event.
     */
    private void postAnalytics(String action) {
        Analytics.tagObsolete("message: send new", "type", action);
        Analytics.tag(getContext(), "message: send new");
    }

    /**
     * Opens the relationship screen by explicit class name in the org.welraria.mobile package,
     * so it works only when that app is installed.
     */
    private void showRelationshipViewActivity(ContributorModel contributor) {
        // Any failure to start the activity, such as the target app not being installed, is caught
        // and sends the user to that package's store page instead.
        try {
            Intent viewRelationshipsIntent = new Intent();
            FSUser fsUser = FSUser.getInstance(requireContext());
            // These extra keys are plain strings that the target activity must read under the same
            // names, together with the explicit class name below.
            viewRelationshipsIntent.putExtra("RelationshipViewActivity.PID_KEY", fsUser.getPid());
            viewRelationshipsIntent.putExtra("RelationshipViewActivity.CONTRIBUTOR_ID_KEY", contributor.getContributorId());
            viewRelationshipsIntent.putExtra("RelationshipViewActivity.SHOW_LINKS_KEY", true);
            viewRelationshipsIntent.setClassName("org.welraria.mobile", "org.welraria.mobile.ui.activity.RelationshipViewActivity");
            requireActivity().startActivity(viewRelationshipsIntent);
        } catch (Throwable t) {
            StoreUtil.showAppInMarket(requireActivity(), "org.welraria.mobile");
        }
    }

    /**
     * Dialog displayed to get confirmation for enabling relationship viewing
     */
    public static class EnableRelationshipViewingConfirmDialog extends DialogFragment {

        /**
         * Creates a new instance of this dialog fragment
         */
        static EnableRelationshipViewingConfirmDialog createInstance() {
            // Plain factory; onCreateView builds this dialog with new directly, and both give a
            // dialog with no arguments.
            return new EnableRelationshipViewingConfirmDialog();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder enableDialog = new AlertDialog.Builder(getLifecycleActivity());

            enableDialog.setMessage(R.string.settings_enable_relationship_viewing_dialog_description);
            enableDialog.setTitle(R.string.settings_enable_relationship_viewing_title);

            enableDialog.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dismiss());
            enableDialog.setPositiveButton(R.string.enable_action, (dialogInterface, i) -> {
                // ViewModelProvider(this) scopes the view model to this dialog fragment, not to
                // the sheet, which has already been dismissed by then.
                ViewModelProvider provider = new ViewModelProvider(this);
                ContributorRelationshipViewModel viewModel = provider.get(ContributorRelationshipViewModel.class);
                viewModel.enableRelationshipViewing(FSUser.getInstance(requireContext()).getCisId());
                // The toast is shown as soon as enableRelationshipViewing returns, and the dialog
                // then closes.
                Toast.makeText(requireContext(), R.string.settings_relationship_viewing_enabled_message, Toast.LENGTH_SHORT).show();
                dismiss();
            });
            enableDialog.setNeutralButton(R.string.visibility_learn_more_button, (dialogInterface, which) -> {
                // The learn-more address comes from a string resource and opens in a browser.
                String learnMoreUrl = getString(R.string.relationship_viewing_learn_more);
                UrlUtil.startBrowserIntent(requireActivity(), learnMoreUrl);
                dismiss();
            });

            return enableDialog.create();
        }
    }

    /**
     * Confirmation shown when the contributor has not opted in to relationships; the positive
     * button offers to send them a message.
     */
    public static class RelationshipNotAvailableConfirmDialog extends AbstractConfirmDialog {
        @Override
        public String getMessageString() {
            // The contact name is put into the message text; without arguments an empty name is
            // used.
            return getString(R.string.relationship_not_available_dialog_message, getArguments() != null ? getArguments().getString(ARG_CONTACT_NAME) : "");
        }

        @Override
        public int getMessageResourceId() {
            // Returns 0 for the message resource; the text is built by getMessageString.
            return 0;
        }

        @Override
        public int getTitleResourceId() {
            return R.string.relationship_not_available_dialog_title;
        }

        @Override
        public int getPositiveResourceId() {
            return R.string.send_user_message;
        }

        @Override
        public int getNegativeResourceId() {
            return R.string.cancel;
        }

        @Override
        public void handleYesClicked() {
            if (getArguments() != null) {
                // Reads the message that onCreateView passed in, then fills the subject and body
                // with the not-available text before opening compose.
                UserMessage userMessage = (UserMessage) getArguments().getSerializable(ARG_USER_MESSAGE);
                if (userMessage != null) {
                    Analytics.tagObsolete("view my living: send message");
                    userMessage.subject = requireContext().getString(R.string.relationship_not_available_message_subject);
                    userMessage.message = requireContext().getString(R.string.relationship_not_available_message_body);
                    ComposeMessageActivity.startComposeMessageActivity(requireActivity(), userMessage);
                }
            }
            // Dismisses in every case, including when the arguments or message are missing and
            // compose is not opened.
            dismiss();
        }

        @Override
        public void handleNoClicked() {
            dismiss();
        }
    }

    public static class InvitePendingDialog extends DialogFragment {

        /**
         * The name is stored in the arguments so the dialog text survives recreation.
         */
        static MessagingDialog.InvitePendingDialog createInstance(String contributorName) {
            MessagingDialog.InvitePendingDialog inviteDialog = new MessagingDialog.InvitePendingDialog();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CONTACT_NAME, contributorName);
            inviteDialog.setArguments(bundle);
            return inviteDialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Uses the platform AlertDialog builder, unlike the appcompat builder in
            // EnableRelationshipViewingConfirmDialog.
            android.app.AlertDialog.Builder inviteDialog = new android.app.AlertDialog.Builder(getLifecycleActivity());
            // requireArguments throws if the dialog was built without createInstance, because no
            // name bundle exists then.
            inviteDialog.setMessage(getString(R.string.relationship_request_pending_text, requireArguments().getString(ARG_CONTACT_NAME)));
            inviteDialog.setTitle(R.string.relationship_request_pending_action);
            inviteDialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> handleYesClicked());
            return inviteDialog.create();
        }

        public void handleYesClicked() {
            // The only button just closes this dialog; no further action is taken.
            InvitePendingDialog.this.dismiss();
        }
    }
}
