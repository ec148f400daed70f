/*
 * Modal screen for writing a message to a contributor. It opens with a UserMessage that supplies
 * the recipient, subject, about text, body and link. A shared text watcher shows the Send item
 * only while both subject and body are non-empty. Sending builds a ThreadData holding the current
 * user's and the recipient's ids, then posts it on an AsyncTask. That task shows a spinner, tracks
 * isSaving across recreation, and on success shows a toast and finishes. A failure shows an error
 * dialog only while the activity is resumed. A user-to-user invite also fires a separate
 * background request whose failures are ignored.
 */
package org.welraria.mobile.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.contributor.ContributorClient;
import org.welraria.mobile.data.RetrofitClientGenerator;
import org.welraria.mobile.domain.Message;
import org.welraria.mobile.domain.ThreadData;
import org.welraria.mobile.domain.UserMessage;
import org.welraria.mobile.messages.MessagesRepository;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.Analytics;
import org.welraria.shared.utility.AppExecutors;
import org.welraria.mobile.utility.ScreenUtil;

import retrofit2.Response;

/**
 * Activity for composing a new message
 */
public class ComposeMessageActivity extends InteractionActionBarActivity {

    private static final String SAVING_KEY = "ComposeMessageActivity.SAVING_KEY";
    /**
     * Intent extra carrying the UserMessage that seeds every field of the screen.
     */
    private static final String USER_MESSAGE_KEY = "ComposeMessageActivity.USER_MESSAGE_KEY";

    private EditText subjectEditText;
    private EditText bodyEditText;

    /**
     * Read from the launching intent. onCreate dereferences it and its contributorModel, so every
     * launch must supply a non-null message.
     */
    private UserMessage userMessage;

    private MenuItem sendItem;
    private MenuItem sendDisabledItem;
    /**
     * Saved in onSaveInstanceState, so a recreated activity shows the spinner again while a send
     * was in progress.
     */
    private boolean isSaving = false;
    /**
     * True only between onResume and onPause; the send task checks it before showing its error
     * dialog.
     */
    private boolean isRunning;

    public static void startComposeMessageActivity(Activity from, UserMessage userMessage) {
        Intent composeIntent = new Intent(from, ComposeMessageActivity.class);
        composeIntent.putExtra(USER_MESSAGE_KEY, userMessage);
        // With CLEAR_TOP, an existing compose screen in the task, along with anything above it, is
        // replaced rather than stacked.
        composeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        from.startActivity(composeIntent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ScreenUtil.showAsModal(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_message);
        userMessage = (UserMessage)getIntent().getSerializableExtra(USER_MESSAGE_KEY);

        Toolbar toolbarX = findViewById(R.id.common_toolbar);
        if (toolbarX != null) {
            setSupportActionBar(toolbarX);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            ScreenUtil.setActionBarTitle(actionBar, getResources().getString(R.string.user_message_activity_title), this);
        }

        subjectEditText = findViewById(R.id.user_message_subject_value);
        bodyEditText = findViewById(R.id.user_message_body_value);
        TextView aboutTextView = findViewById(R.id.user_message_about_value);
        MessageTextWatcher textWatcher = new MessageTextWatcher();
        
        // The subject is filled only on first creation. After recreation the field keeps whatever
        // text the framework restored.
        if (savedInstanceState == null) {
            fillText(userMessage.subject, subjectEditText);
        }

        fillText(userMessage.about, aboutTextView);
        // A missing or blank about text hides the whole about row rather than showing an empty
        // label.
        if (StringUtils.isBlank(aboutTextView.getText())) {
            findViewById(R.id.user_message_about_view_group).setVisibility(View.GONE);
        }
        // Listeners are attached after the initial fill. setMenuState also returns early until the
        // menu exists, so the first real check happens in onCreateOptionsMenu.
        subjectEditText.addTextChangedListener(textWatcher);
        subjectEditText.requestFocus();

        fillText(userMessage.message, bodyEditText);
        bodyEditText.addTextChangedListener(textWatcher);
        
        EditText toField = findViewById(R.id.user_message_to_value);
        if (toField != null) {
            // The recipient is display-only; disabling the field keeps it from being edited.
            toField.setText(userMessage.contributorModel.getContactName());
            toField.setEnabled(false);
        }

        if (savedInstanceState != null) {
            isSaving = savedInstanceState.getBoolean(SAVING_KEY, false);
            // Only the spinner is restored; the menu state is recomputed separately once the menu
            // is created.
            showSavingSpinner(isSaving);
        }
    }

    private void fillText(String defaultText, TextView targetEditText) {
        if (defaultText != null) {
            targetEditText.setText(defaultText);
        }
    }

    private void showSavingSpinner(boolean show) {
        View spinner = findViewById(R.id.compose_message_spinner);
        if (spinner != null) {
            spinner.setVisibility(show ? View.VISIBLE : View.GONE);
            // Both the parent and the spinner are asked to lay out again, so the change from GONE
            // to VISIBLE takes effect in the surrounding layout.
            spinner.getParent().requestLayout();
            spinner.requestLayout();
        }
    }
    
    // MENU 
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send_menu, menu);
        sendItem = menu.findItem(R.id.menu_item_send);
        sendDisabledItem = menu.findItem(R.id.menu_item_send_disabled);

        // Make sure menu option can be clicked anywhere by including menu button itself
        sendItem.getActionView().setOnClickListener(view -> onOptionsItemSelected(sendItem));
        setMenuState();
        return true;
    }
    
    private void setMenuState() {
        if ((bodyEditText == null) || (subjectEditText == null) || (sendItem == null) ||
                (sendDisabledItem == null)) {
            return; // too early
        }
        
        boolean enable = true;
        // The check tests only for emptiness, without trimming. A subject of "Hi" with an empty
        // body keeps Send hidden, while a subject of a single space with body "x" enables it.
        if (subjectEditText.getText().toString().isEmpty() || bodyEditText.getText().toString().isEmpty()) {
            enable = false;
        }

        sendItem.setVisible(enable);
        sendDisabledItem.setVisible(! enable);
    }
    
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVING_KEY, isSaving);
    }

    @Override protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override protected void onPause() {
        isRunning = false;
        super.onPause();
    }


    private void doSend() {
        // The thread's participants are the current user's id and the recipient's CIS user id, in
        // that order.
        String cisIds[] = { FSUser.getInstance(getApplicationContext()).getCisId(),
                userMessage.contributorModel.getCisUserId() };
        Message message = new Message(FSUser.getInstance(ComposeMessageActivity.this).getAuthenticatedUserCisId(),
                bodyEditText.getText().toString(), null, null);

        ThreadData threadData = new ThreadData(subjectEditText.getText().toString(), message,
                cisIds, userMessage.about, userMessage.url);

        // The send runs asynchronously; its result is handled in AsyncSendMessage.onPostExecute on
        // the main thread.
        new AsyncSendMessage(ComposeMessageActivity.this, threadData).execute();

        // Handle sending of User-to-User Invite status change to Pending
        if (userMessage.isUserToUserInvite) {
            new Thread(() -> {
                try {
                    RetrofitClientGenerator.getInstance(getApplicationContext()).createGsonClient(ContributorClient.class)
                            .setInvitePendingCisId(userMessage.contributorModel.getCisUserId()).execute();
                } catch (Exception e) {
                    // Intentionally blank
                }
            }).start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_send) {
            // The keyboard is dismissed before sending so it doesn't cover the spinner or the
            // error dialog.
            ScreenUtil.dismissKeyboard(this);
            doSend();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            ScreenUtil.dismissKeyboard(this);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        ScreenUtil.dismissKeyboard(this);
        super.onBackPressed();
    }

    // UTILITY 
    
    private void showErrorDialog(int stringId) {
        new AlertDialog.Builder(ComposeMessageActivity.this)
            .setTitle(R.string.error_dialog_title)
            .setMessage(stringId)
            .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
            .show();
    }
    
    /**
     * Records one analytics event of type "message: send new", with the given value under "type".
     */
    public static void postAnalytics(String type) { Analytics.tag("message: send new", "type", type); }
    
    // INNER CLASSES
    

    class MessageTextWatcher implements TextWatcher {
        @Override public void afterTextChanged(Editable s) { }
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            setMenuState(); // One place to keep logic for showing Send vs Send disabled icon
        }
    }
    
    /**
     * As an inner class it calls the activity's showSavingSpinner, finish and showErrorDialog
     * directly; the weak reference is used only for the toast.
     */
    class AsyncSendMessage extends AsyncTask<Void, Void, Boolean> {

        final ThreadData threadData;
        private final WeakReference<Context> contextWeakReference;
        private final MessagesRepository messagesRepository;

        AsyncSendMessage(Context context, ThreadData threadData) {
            this.contextWeakReference = new WeakReference<>(context);
            // The repository is built with the application context rather than the activity
            // context.
            this.messagesRepository = new MessagesRepository(context.getApplicationContext(), new AppExecutors());
            this.threadData = threadData;
        }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            ScreenUtil.dismissKeyboard(ComposeMessageActivity.this);
            showSavingSpinner(true);
            // isSaving is set here on the main thread, before the background work starts, so a
            // rotation during the request still restores the spinner.
            isSaving = true;
        }
        
        @Override protected Boolean doInBackground(Void... unused) {
            Response<Void> response = messagesRepository.postNewThread(threadData);
            // A null response counts as failure, so the result is true only for a non-null,
            // successful HTTP response.
            return (response != null) ? response.isSuccessful() : false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            showSavingSpinner(false);
            isSaving = false;

            // On success the activity finishes whether or not it is in the foreground. The toast
            // appears only if the context is still reachable.
            if (success) {
                postAnalytics("fs user message");
                Context context = contextWeakReference.get();
                if(context != null) {
                    Toast.makeText(context, R.string.user_message_sent_toast, Toast.LENGTH_LONG).show();
                }
                finish();
            } else if (isRunning) {
                showErrorDialog(R.string.user_message_error_sending);
            }
        }
    }

}
