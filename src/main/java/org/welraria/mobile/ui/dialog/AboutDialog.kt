/*
 * Builds and shows the about dialog. It inflates a view binding, fills it with environment text,
 * turns three text views into tappable HTML links, and wires two click handlers. Then it wraps the
 * view in an AlertDialog with an OK button. Both composeAndSetupTextViewLink overloads build an
 * anchor string from string resources and pass it to setupTextViewLink, which renders it and makes
 * it clickable. Because this is a singleton object, hiddenClickCount is shared by every dialog
 * shown in the process.
 */
package org.welraria.mobile.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import kotlin.jvm.JvmStatic

import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.AboutDialogBinding
import org.welraria.mobile.ui.activity.ThirdPartyAcknowledgementsActivity
import org.welraria.mobile.utility.EnvironmentInfo
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.utility.UrlSpanNoUnderline

object AboutDialog {
    /**
     * Number of taps on the image needed before AutoLogoutDialog opens.
     */
    private const val AUTO_LOGOUT_CLICK_COUNT = 3
    /**
     * Lives on the object, so it is not cleared when a dialog closes and is only reset once the
     * threshold is reached: two taps in one dialog and one tap in the next still open the auto
     * logout dialog.
     */
    private var hiddenClickCount = 0

    @JvmStatic
    fun showAboutDialog(activity: FragmentActivity) {
        // The inflated root is not attached to any parent here; it becomes the dialog content
        // through setView.
        val binding: AboutDialogBinding = AboutDialogBinding.inflate(activity.layoutInflater)

        // Display version and environment info
        val info = EnvironmentInfo()
        // Each labelled getter takes the activity as its context for resources.
        binding.versionText.text = info.getVersionStringLabeled(activity)
        binding.osVersionText.text = info.getOsVersionStringLabeled(activity)
        binding.deviceText.text = info.getDeviceStringLabeled(activity)
        binding.displayText.text = info.getDisplayStringLabeled(activity)
        binding.networkText.text = info.getNetworkStringLabeled(activity)

        // Set up Rights, Privacy and Church Links
        composeAndSetupTextViewLink(
            activity, binding.rightsLinkText, R.string.rights_link_url,
            R.string.about_rights_info, R.string.about_rights_and_use_date
        )
        composeAndSetupTextViewLink(
            activity, binding.privacyLinkText, R.string.privacy_link_url,
            R.string.about_privacy_policy, R.string.about_privacy_policy_date
        )
        composeAndSetupTextViewLink(
            activity, binding.aboutChurchText,
            R.string.church_link_url, R.string.about_church
        )
        // Opens the acknowledgements screen as a separate activity, on top of the still-open
        // dialog.
        binding.aboutThirdPartyAck.setOnClickListener {
            activity.startActivity(
                Intent(
                    activity,
                    ThirdPartyAcknowledgementsActivity::class.java
                )
            )
        }

        // Hidden option to show the auto logout dialog after repeated clicks
        binding.imageViewFS.setOnClickListener {
            // With a threshold of 3, the first two taps do nothing, the third gives 3 <= 3 and
            // opens the dialog, and the next opening needs three more taps.
            hiddenClickCount++
            if (AUTO_LOGOUT_CLICK_COUNT <= hiddenClickCount) {
                // Reset before showing, so the next cycle counts from zero.
                hiddenClickCount = 0
                val alertDialog = AutoLogoutDialog()
                // Needs supportFragmentManager, which is why showAboutDialog takes a
                // FragmentActivity rather than a plain Activity.
                alertDialog.show(
                    activity.supportFragmentManager, "AutoLogoutDialog_TAG"
                )
            }
        }

        /* Create dialog and show it */
        AlertDialog.Builder(activity)
            .setView(binding.root)
            .setPositiveButton(
                R.string.ok
            ) { dialog: DialogInterface?, button: Int -> }
            .create()
            .show()
    }

    /**
     * Yields an anchor followed by a space and the extra text, for example a link labelled with
     * the description followed by a date string.
     */
    private fun composeAndSetupTextViewLink(
        activity: Activity, textView: TextView,
        @StringRes urlResourceID: Int, @StringRes descriptionResourceID: Int,
        @StringRes additionalTextResourceID: Int
    ) {
        val url = activity.getString(urlResourceID)
        val description = activity.getString(descriptionResourceID)
        val additionalText = activity.getString(additionalTextResourceID)
        // Resource values are inserted as they are, so any markup in them is parsed as HTML too.
        val textValue = "<a href=\"$url\">$description</a> $additionalText"
        setupTextViewLink(textView, textValue)
    }

    /**
     * Used for the church link, which has no trailing text after the anchor.
     */
    private fun composeAndSetupTextViewLink(
        activity: Activity, textView: TextView,
        @StringRes urlResourceID: Int, @StringRes descriptionResourceID: Int
    ) {
        val url = activity.getString(urlResourceID)
        val description = activity.getString(descriptionResourceID)
        val textValue = "<a href=\"$url\">$description</a>"
        setupTextViewLink(textView, textValue)
    }

    private fun setupTextViewLink(
        textView: TextView,
        textValue: String
    ) {
        textView.text = ScreenUtil.fromHtml(textValue)
        // Without LinkMovementMethod the link would be drawn but taps would not open it.
        textView.setLinksClickable(true)
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Runs after the text is set, so it works on the spans just created from the markup.
        UrlSpanNoUnderline.stripUnderlines(textView)
    }
}
