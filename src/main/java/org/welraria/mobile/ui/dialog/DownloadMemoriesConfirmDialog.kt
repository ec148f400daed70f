/*
 * Confirmation dialog that starts a background memories download for one person once the user
 * agrees. createInstance stores the person id and display name in the fragment arguments, and the
 * pid and displayName getters read them back on each access, so they survive fragment recreation.
 * The title, message and button labels come from the overrides below. messageString is never
 * assigned here, so getMessageString always returns null.
 */
package org.welraria.mobile.ui.dialog

import androidx.core.os.bundleOf
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.service.DownloadMemoriesWorker
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.AbstractConfirmDialog
import org.welraria.mobile.utility.Analytics

/**
 * The DownloadMemoriesConfirmDialog asks the user to confirm downloading the memories
 * that a particular person has
 */
class DownloadMemoriesConfirmDialog : AbstractConfirmDialog() {

    private val pid: String?
        get() = arguments?.getString("PID_KEY")

    private val displayName: String?
        get() = arguments?.getString("DISPLAY_NAME")

    private var messageString: String? = null

    override fun getMessageString(): String? {
        return messageString
    }

    override fun getMessageResourceId(): Int {
        // Only the exact app name "FS-Android-Tree" selects the tree wording; any other name,
        // including an unexpected one, selects the memories wording.
        return if (AppConfig.getSimpleAppName() == "FS-Android-Tree") {
            R.string.download_memories_instructions_tree
        } else {
            R.string.download_memories_instructions_memories
        }
    }

    override fun getTitleResourceId(): Int {
        return R.string.download_memories
    }

    override val positiveResourceId: Int = R.string.download_icon_title

    override val negativeResourceId: Int = R.string.cancel

    override fun handleYesClicked() {
        Analytics.tagObsolete("person download memories")
        // Checking activity first keeps requireActivity from throwing when the fragment is
        // detached; in that case the click starts nothing.
        if (activity != null) {
            DownloadMemoriesWorker.startWorker(requireActivity(), pid, displayName)
        }
    }

    override fun handleNoClicked() {
        this.dismiss()
    }

    companion object {
        const val TAG_DOWNLOAD_MEMORIES_DIALOG = "DOWNLOAD_MEMORIES_DIALOG"

        @JvmStatic
        fun createInstance(pid: String?, displayName: String?): DownloadMemoriesConfirmDialog {
            return DownloadMemoriesConfirmDialog().apply {
                // These keys must match the ones the pid and displayName getters read; null values
                // are allowed and are passed through to the worker as null.
                arguments = bundleOf(
                    "PID_KEY" to pid,
                    "DISPLAY_NAME" to displayName
                )
            }
        }
    }
}
