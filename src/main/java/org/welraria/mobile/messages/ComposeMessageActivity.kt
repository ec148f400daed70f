/*
 * Runs the screen for composing a new message thread from a subject, a body and recipient chips,
 * optionally prefilled from a UserMessage passed as an intent extra. onCreate builds the layout,
 * reads the extra and attaches text watchers that call setMenuState, which enables sending only
 * when the body, the subject and at least one recipient are present. doSend collects those values,
 * appends the current user's id to the recipients, builds a Message and a ThreadData and passes
 * them to ComposeMessageViewModel.postNewMessage. The view model's isBusy and isSuccess LiveData
 * then drive the spinner, and either a toast followed by finish or an error dialog. When the
 * messagesKilled flag is on, the screen shows an instructions panel with an update button and
 * hides the send item.
 */
package org.welraria.mobile.messages

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.google.android.material.chip.Chip
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.ArrayList
import java.util.Date
import org.welraria.mobile.domain.UserMessage
import org.welraria.mobile.extensions.getStringText
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ActivityComposeMessageBinding
import org.welraria.mobile.ui.activity.InteractionActionBarActivity
import org.welraria.mobile.ui.activity.VersionInfoMessageDialog
import org.welraria.mobile.utility.ScreenUtil

class ComposeMessageActivity : InteractionActionBarActivity() {
    companion object {
        /**
         * Key under which startComposeMessageActivity stores the UserMessage extra and onCreate
         * reads it back.
         */
        private const val USER_MESSAGE_KEY = "ComposeMessageActivity.USER_MESSAGE_KEY"

        /**
         * Starts the message composition UI
         *
         * @param activity    The source activity needing a startActivity
         * @param userMessage The user message object used for creating a new message
         * thread
         */
        @JvmStatic
        fun startComposeMessageActivity(activity: Activity?, userMessage: UserMessage?) {
            val composeMessageIntent = Intent(activity, ComposeMessageActivity::class.java)
                .putExtra(USER_MESSAGE_KEY, userMessage)
            // With CLEAR_TOP, if this activity already exists in the task, the activities above it
            // are finished instead of a second copy being stacked on top.
            composeMessageIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // With a null activity the intent is still built, but nothing is started.
            activity?.startActivity(composeMessageIntent)
        }
    }

    /**
     * Stays null when the intent has no usable extra; the screen then opens empty, with no
     * prefilled fields and no recipient chip.
     */
    private var userMessage: UserMessage? = null
    /**
     * Both menu items are assigned in onCreateOptionsMenu and stay null until then, so every use
     * goes through a safe call.
     */
    private var sendItem: MenuItem? = null
    private var doneItem: MenuItem? = null
    private lateinit var binding: ActivityComposeMessageBinding
    private val viewModel: ComposeMessageViewModel by viewModels()
    /**
     * Evaluated once on first read and cached for the activity's lifetime; true when either the
     * experiment setting or the remote config boolean is on.
     */
    private val messagesKilled: Boolean by lazy {
        (SettingsManagerFactory.getInstance(this) as SettingsManagerBase)
            .isExperimentEnabled(R.string.key_exp_stream_chat_enabled)
                || FirebaseRemoteConfig.getInstance().getBoolean(
            "messaging_kill_switch"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityComposeMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.commonToolbarContainer.commonToolbar)
        val actionBar = supportActionBar
        actionBar?.apply {
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(org.welraria.mobile.shared.R.drawable.icon_arrow_back)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            ScreenUtil.setActionBarTitle(
                this,
                resources.getString(org.welraria.mobile.shared.R.string.user_message_activity_title)
            )
        }

        // Child 1 of the switcher is the instructions panel. sendItem is normally still null at
        // this point, so the item is hidden again in setMenuState once the menu exists.
        if (messagesKilled) {
            binding.viewSwitcher.displayedChild = 1
            sendItem?.isVisible = false
            binding.messageInstructions.messageCenterInstructions.setText(R.string.send_message_instructions)
            binding.messageInstructions.messageCenterLabel.gone()
            binding.messageInstructions.updateButton.visible()
            binding.messageInstructions.updateButton.setOnClickListener {
                VersionInfoMessageDialog.updateApp(this)
            }
        } else {
            binding.viewSwitcher.displayedChild = 0
        }

        if (intent.hasExtra(USER_MESSAGE_KEY)) {
            // The safe cast leaves userMessage null if the extra is some other Parcelable.
            userMessage = intent.getParcelableExtra<Parcelable>(USER_MESSAGE_KEY) as? UserMessage
        }

        userMessage?.let {
            setupPreFilledMessageMode(it, savedInstanceState)
        }

        // Each change to the body re-evaluates whether sending is allowed.
        binding.userMessageBodyValue.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                    // Nothing to do
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    setMenuState()
                }

                override fun afterTextChanged(p0: Editable?) {
                    // Nothing to do
                }
            }
        )

        binding.messageSendButton.setOnClickListener {
            doSend()
        }

        viewModel.isBusy.observe(this) { value ->
            showSavingSpinner(value)
        }

        // On success the activity shows a toast and closes; on failure it stays open with the text
        // intact and shows a dialog.
        viewModel.isSuccess.observe(this) { isSuccess ->
            if (isSuccess) {
                showLongToast(this, R.string.user_message_sent_toast)
                finish()
            } else {
                showErrorDialog(R.string.user_message_error_sending)
            }
        }
    }

    private fun setupPreFilledMessageMode(userMessage: UserMessage, savedInstanceState: Bundle?) {
        // The about row is hidden entirely when the text is null, empty or whitespace.
        if (userMessage.about.isNullOrBlank()) {
            binding.userMessageAboutViewGroup.gone()
        } else {
            fillText(userMessage.about, binding.userMessageAboutValue)
        }

        // The subject is written only on a fresh start, so text restored after recreation is not
        // overwritten.
        if (savedInstanceState == null)
            fillText(userMessage.subject, binding.userMessageSubjectValue)

        // The subject watcher is attached only in prefilled mode.
        binding.userMessageSubjectValue.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                    // Nothing to do
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    setMenuState()
                }

                override fun afterTextChanged(p0: Editable?) {
                    // Nothing to do
                }
            }
        )
        binding.userMessageSubjectValue.requestFocus()

        fillText(userMessage.message, binding.userMessageBodyValue)
        // Adds a single chip for the prefilled contact. If cisUserId is null, the chip gets no
        // String tag and getRecipients skips it.
        addContactChip(userMessage.contributorModel?.contactName, userMessage.contributorModel?.cisUserId)
    }

    private fun addContactChip(name: String?, cisUserId: String?) {
        val chip = Chip(this)
        chip.text = name
        // The tag carries the recipient id that getRecipients later collects.
        chip.tag = cisUserId
        chip.isCheckable = false
        // The close icon only tells the view model to deselect the tagged contact; this listener
        // does not remove the chip from the group.
        chip.setOnCloseIconClickListener {
            val tag = it.tag as? String
            viewModel.updateSelectedContacts(tag, false)
        }
        binding.userMessageToChipGroup.addView(chip)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.send_menu, menu)

        doneItem = menu.findItem(R.id.menu_item_done)
        sendItem = menu.findItem(R.id.menu_item_send)

        // Sets the initial enabled state now that the items exist.
        setMenuState()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        val id = item.itemId

        // The keyboard is dismissed before sending so it does not cover the spinner or dialog that
        // follows.
        return if (id == R.id.menu_item_send) {
            ScreenUtil.dismissKeyboard(this)
            doSend()
            true
        } else if (id == android.R.id.home) {
            ScreenUtil.dismissKeyboard(this)
            onBackPressed()
            true
        } else if (id == R.id.menu_item_done) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The keyboard is dismissed before leaving, and the menu state is refreshed after super
     * returns.
     */
    override fun onBackPressed() {
        ScreenUtil.dismissKeyboard(this)
        super.onBackPressed()
        setMenuState()
    }

    private fun fillText(value: String?, textView: TextView?) {
        // A null value leaves the view's current text unchanged.
        if (value != null && textView != null) {
            textView.text = value
        }
    }

    private fun showSavingSpinner(showing: Boolean) {
        val progressBar = binding.commonProgressSpinner.root
        progressBar.visibility = if (showing) View.VISIBLE else View.GONE
        // Layout is requested on both the parent and the bar so the change in visibility takes
        // effect.
        progressBar.parent.requestLayout()
        progressBar.requestLayout()
    }

    /**
     * Example: with body "Hi", an empty subject and one chip, canSend stays false and the send
     * item is disabled. A whitespace-only subject does enable it, because this check uses
     * isNullOrEmpty, while doSend uses isNullOrBlank and then posts nothing.
     */
    private fun setMenuState() {
        // The done item is hidden on every call.
        doneItem?.isVisible = false
        if (messagesKilled) {
            sendItem?.isVisible = false
            return
        }
        sendItem?.isVisible = true
        var canSend = false
        val bodyText = binding.userMessageBodyValue.getStringText()
        if (!bodyText.isNullOrEmpty()) {
            val subjectText = binding.userMessageSubjectValue.getStringText()
            if (!subjectText.isNullOrEmpty() && getRecipients().isNotEmpty())
                canSend = true
        }

        if (canSend) {
            sendItem?.isEnabled = true
            // The in-layout button only changes its activated look; its click still reaches
            // doSend, which repeats the checks.
            binding.messageSendButton.isActivated = true
        } else {
            sendItem?.isEnabled = false
            binding.messageSendButton.isActivated = false
        }
        // The scroll view is made visible on every call, including the first call from
        // onCreateOptionsMenu.
        binding.scrollView.visible()
    }

    private fun doSend() {
        val bodyText = binding.userMessageBodyValue.getStringText()
        val subjectText = binding.userMessageSubjectValue.getStringText()
        val recipients = getRecipients()

        // When the checks fail, sending does nothing silently.
        if (!bodyText.isNullOrBlank() && !subjectText.isNullOrBlank() && recipients.isNotEmpty()) {
            val userToUserInvite = userMessage?.isUserToUserInvite ?: false
            // For an invite, the host is the first chip's id, taken before the user's own id is
            // appended.
            val host = if (userToUserInvite) recipients[0] else null
            val userId = FSUser.getInstance(applicationContext).cisId
            // Adds the sender to the thread: one chip "a" gives ["a", ownCisId].
            recipients.add(userId)
            // The author comes from authenticatedUserCisId, a different property from the cisId
            // added to the recipients.
            val user = FSUser.getInstance(this).authenticatedUserCisId
            val message = Message(
                authorId = user,
                body = bodyText,
                null,
                created = Date()
            )
            val about = binding.userMessageAboutValue.getStringText()
            val url = userMessage?.url
            val data = ThreadData(subjectText, message, recipients, about, url)
            // The result arrives later through the isBusy and isSuccess observers set up in
            // onCreate.
            viewModel.postNewMessage(data, userToUserInvite, host)
        }
    }

    /**
     * Returns one tag per chip with a String tag, in chip order, as a fresh list. For example, two
     * chips tagged "a" and "b" give ["a", "b"].
     */
    private fun getRecipients(): MutableList<String> {
        val chipGroup = binding.userMessageToChipGroup
        // A new list is returned on each call, so doSend can append to it without affecting the
        // chips.
        val recipients = ArrayList<String>()
        val childCount = chipGroup.childCount

        for (i in 0 until childCount) {
            chipGroup.getChildAt(i)?.let {
                val tag = it.tag as? String ?: return@let
                recipients.add(tag)
            }
        }

        return recipients
    }

    private fun showErrorDialog(msgId: Int) {
        // The single OK button only dismisses the dialog, leaving the activity open so the user
        // can send again.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.error_dialog_title)
            .setMessage(msgId)
            .setPositiveButton(
                R.string.ok
            ) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
