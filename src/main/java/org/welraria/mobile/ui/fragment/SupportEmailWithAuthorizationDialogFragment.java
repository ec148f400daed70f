/*
 * Shows a three-button dialog asking whether the user's account details may go into a support
 * email, then builds the email body and hands it to an email app through a chooser. The factory
 * methods store a subject string resource id and an optional recipient in the arguments bundle.
 * onCreate reads them back, onAttach keeps the context, and onCreateDialog resolves every string
 * and wires the buttons. Both the authorize and "no" buttons send the email, but only authorize
 * adds the username and helper access pin; cancel only dismisses.
 */
package org.welraria.mobile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.EnvironmentInfo;

public class SupportEmailWithAuthorizationDialogFragment extends DialogFragment {

	private static final String FEEDBACK_SUBJECT_KEY = "FEEDBACK_SUBJECT_KEY";
	private static final String EMAIL_ADDRESS_KEY = "EMAIL_ADDRESS_KEY";
	/**
	 * Two-space indent put before every environment line of the email body by
	 * appendEnvironmentLine.
	 */
	public static final String EMAIL_SPACER = "  ";
	/**
	 * String resource id used as the email subject; stays 0 when no arguments bundle was set.
	 */
	private int feedbackSubjectId;
	private String emailAddress;
	/**
	 * Set in onAttach and read by onCreateDialog and the button callbacks, so the dialog can only
	 * be built after attach.
	 */
	private Context context;

	public static SupportEmailWithAuthorizationDialogFragment createInstance(int feedbackSubjectId) {
		// A null address makes onCreateDialog fall back to the support_email_address string
		// resource.
		return createInstance(feedbackSubjectId, null /*emailAddress*/);
	}

	public static SupportEmailWithAuthorizationDialogFragment createInstance(int feedbackSubjectId,
			String emailAddress) {
		SupportEmailWithAuthorizationDialogFragment ret = new SupportEmailWithAuthorizationDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(FEEDBACK_SUBJECT_KEY, feedbackSubjectId);
		bundle.putString(EMAIL_ADDRESS_KEY, emailAddress);
		// Values go in the arguments bundle rather than fields so they survive the framework
		// recreating the fragment.
		ret.setArguments(bundle);

		return ret;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getInt yields 0 when the key is absent.
			feedbackSubjectId = bundle.getInt(FEEDBACK_SUBJECT_KEY);
			emailAddress = bundle.getString(EMAIL_ADDRESS_KEY);
		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Strings are resolved here, while the fragment is attached, so the click lambdas only
		// capture finished values.
		final String subject = getString(feedbackSubjectId);
		final String toAddress = emailAddress != null ?
				emailAddress :
				getString(R.string.support_email_address);

		final String dialogSubject = getString(R.string.settings_feedback_label);
		final String emailIntro = getString(R.string.feedback_email_body_intro);
		final String emailEnd = getString(R.string.feedback_email_body_end);
		final String usernameLabel = getString(R.string.username_message);
		final String helperNumberLabel = getString(R.string.helper_number);
		builder.setTitle(R.string.settings_helper_authorization_title)
				.setMessage(R.string.settings_helper_authorization_body)
				.setPositiveButton(R.string.settings_helper_authorize_button, (dialog, which) -> {
					String emailBody = buildEmailBody(true, context, emailIntro,
							emailEnd, usernameLabel, helperNumberLabel);
					// getActivity() is read at click time and may be null, in which case sendEmail
					// sends nothing.
					sendEmail(toAddress, subject, dialogSubject, context, getActivity(), emailBody);
					dialog.dismiss();
				})
				.setNegativeButton(R.string.no, (dialog, which) -> {
					String emailBody = buildEmailBody(false, context, emailIntro, emailEnd,
							usernameLabel, helperNumberLabel);
					sendEmail(toAddress, subject, dialogSubject, context, getActivity(), emailBody);
					dialog.dismiss();
				})
				.setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
		return builder.create();
	}

	public static void sendEmail(String toAddress, String subject, String dialogSubject, Context context,
			Activity activity, String emailBody) {
		// Tagged before the intent is built, so it is recorded even when no email app handles it.
		Analytics.tagObsolete("email", "action", "Give Feedback");
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		// ACTION_SENDTO with a bare "mailto:" limits the chooser to email apps; the recipient
		// travels in the EXTRA_EMAIL array instead of the URI.
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {toAddress});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
		try {
			// Safety check. Activity should not be null but just in case
			if (activity != null) {
				// The chooser is titled with dialogSubject; if nothing can handle it, the catch
				// below shows a long toast instead.
				activity.startActivity(Intent.createChooser(emailIntent, dialogSubject));
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.toast_no_email_apps, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Body layout is the intro, then one "  label\n" line per environment value, then the end
	 * text; intro and end are appended with no separators, so they must carry their own line
	 * breaks.
	 */
	public static String buildEmailBody(boolean includeAuthCodes, Context context,
			final String emailIntro, final String emailEnd, String usernameLabel,
			String helperNumberLabel) {
		EnvironmentInfo environmentInfo = new EnvironmentInfo();
		StringBuilder builder = new StringBuilder();
		builder.append(emailIntro);
		appendEnvironmentLine(builder, environmentInfo.getVersionStringLabeled(context));
		appendEnvironmentLine(builder, environmentInfo.getOsVersionStringLabeled(context));
		appendEnvironmentLine(builder, environmentInfo.getDeviceStringLabeled(context));
		appendEnvironmentLine(builder, environmentInfo.getDisplayStringLabeled(context));
		appendEnvironmentLine(builder, environmentInfo.getNetworkStringLabeled(context));
		if (includeAuthCodes) {
			// Runs only for the authorize button, adding "username label: value" and "helper
			// label: pin" after the network line.
			appendEnvironmentLine(builder,
					usernameLabel + ": " + FSUser.getInstance(context).getUsername());
			appendEnvironmentLine(builder,
					helperNumberLabel + ": " + FSUser.getInstance(context).getHelperAccessPin());
		}
		builder.append(emailEnd);
		return builder.toString();
	}

	private static void appendEnvironmentLine(StringBuilder builder, String environmentLine) {
		// For example "Device: Pixel" becomes "  Device: Pixel\n".
		builder.append(EMAIL_SPACER + environmentLine + "\n");
	}

}
