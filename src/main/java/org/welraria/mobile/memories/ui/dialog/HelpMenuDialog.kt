/*
 * Shows the help menu as an AlertDialog list of five icon-and-title rows, each tagged with the
 * string form of a companion index constant. A tap parses that tag back to an int and routes it to
 * the about dialog, the contact screen, the center finder, the other-apps screen or the what's-new
 * screen. The dialog then closes. The constants are the only link between a row and its action.
 */
package org.welraria.mobile.memories.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import org.welraria.mobile.centers.ui.HistoryCenterFindActivity
import org.welraria.mobile.contact.ContactUsActivity
import org.welraria.mobile.memories.R
import org.welraria.mobile.memories.ui.activity.BaseActivity
import org.welraria.mobile.otherapps.OtherAppsActivity
import org.welraria.mobile.ui.dialog.AboutDialog
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork

class HelpMenuDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Each tag is the decimal text of its constant, e.g. "$FHC_INDEX" becomes "2", so the
        // click handler can recover the action from the row's tag.
        val helpValues: ArrayList<IconAndTitle> = ArrayList<IconAndTitle>().apply {
            add(IconAndTitle("$ABOUT_INDEX", R.string.about))
            add(IconAndTitle("$CONTACT_US_INDEX", R.string.contact_us_menu_item))
            add(IconAndTitle("$FHC_INDEX", R.string.find_center_menu_item))
            add(IconAndTitle("$OTHER_APPS_INDEX", R.string.other_apps_menu_item))
            add(IconAndTitle("$WHATS_NEW_INDEX", R.string.whats_new_menu_item))
        }

        // Read once here. It may be null if the fragment is not attached, which the click listener
        // checks before any action.
        val activity = activity
        val options = helpValues.toTypedArray()
        val adapter = IconAndTextAdapter(activity, R.layout.icon_and_title, options)
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.help_menu_item)
        // index is the tapped row's position in options.
        builder.setAdapter(adapter) { _, index ->
            if (activity != null) {
                // The action comes from the parsed tag, not the raw position. Every tag must be
                // numeric, or parseInt throws NumberFormatException.
                when (Integer.parseInt(options[index].getTag())) {
                    ABOUT_INDEX ->
                        AboutDialog.showAboutDialog(activity)
                    CONTACT_US_INDEX ->
                        startActivity(
                            ContactUsActivity.createIntent(
                                activity,
                                R.string.support_email_subject,
                                R.string.feedback_email_subject,
                            ),
                        )
                    // The finder opens only when the guard call returns true. The guard is handed
                    // this dialog's childFragmentManager.
                    FHC_INDEX ->
                        if (GuardAgainstDisconnectedNetwork.getInstance(activity)
                                .connectedToNetworkWithWarning(childFragmentManager)
                        ) {
                            HistoryCenterFindActivity.startActivity(activity)
                        }
                    OTHER_APPS_INDEX ->
                        startActivity(Intent(activity, OtherAppsActivity::class.java))
                    WHATS_NEW_INDEX -> {
                        // requireActivity() throws if detached, but this branch runs only inside
                        // the non-null activity check.
                        BaseActivity.forceShowWhatsNew(requireActivity().supportFragmentManager)
                    }
                }
            }
            // Runs for every tap, including when activity is null or the network guard returns
            // false.
            dismiss()
        }

        return builder.create()
    }

    /**
     * These values must stay distinct and match the tags built above, or a row triggers the wrong
     * action or none.
     */
    companion object {
        private const val ABOUT_INDEX = 0
        private const val CONTACT_US_INDEX = 1
        private const val FHC_INDEX = 2
        private const val OTHER_APPS_INDEX = 3
        private const val WHATS_NEW_INDEX = 4
    }
}
