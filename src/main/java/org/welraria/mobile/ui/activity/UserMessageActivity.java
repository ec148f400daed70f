/*
 * Opens a screen whose only job is to host a messaging dialog for a UserMessage passed in the
 * launch intent, and builds such messages about a memory. The static starter puts the message in
 * the intent extras. onCreate hides the action bar, reads the message back and shows
 * MessagingDialog.
 */
package org.welraria.mobile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.domain.Agent;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PdfInfo;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.domain.UserMessage;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.dialog.MessagingDialog;

@SuppressWarnings("WeakerAccess")
public class UserMessageActivity extends InteractionActionBarActivity {
    private static final String DIVIDER = " - ";
    public static final String FRAGMENT_TAG = "UserMessageActivity.FRAGMENT_TAG";
    /**
     * Extra key shared by startUserMessageActivity and onCreate.
     */
    public static final String USER_MESSAGE_KEY = "UserMessageActivity.USER_MESSAGE_KEY";

    public static void startUserMessageActivity(Activity context, UserMessage userMessage) {
        Intent intent = new Intent(context, UserMessageActivity.class);
        intent.putExtra(UserMessageActivity.USER_MESSAGE_KEY, userMessage);
        // Clear any activities above an existing instance of this activity in the stack
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        Intent intent = getIntent();
        // Null if the activity was started without the extra; the cast expects the UserMessage
        // that startUserMessageActivity stored.
        UserMessage userMessage = (UserMessage) intent.getSerializableExtra(USER_MESSAGE_KEY);
        // Shown only on first creation. After a configuration change the fragment manager restores
        // the dialog itself, so showing it again would add a second copy.
        if (savedInstanceState == null) {
            MessagingDialog.createInstance(userMessage)
                    .show(getSupportFragmentManager(), FRAGMENT_TAG);
        }
    }

    public static UserMessage buildUserMessage(Context context, Agent agent, AudioInfo audioInfo) {
        return buildUserMessage(context, R.string.user_message_audio, agent, audioInfo);
    }

    public static UserMessage buildUserMessage(Context context, Agent agent, PdfInfo pdfInfo) {
        return buildUserMessage(context, R.string.user_message_pdf, agent, pdfInfo);
    }

    /**
     * Shared by the four public overloads, which differ only in the subject string. With subject
     * "S", title "T" and suffix "F", the about text is "S - T - F"; a blank title drops both
     * itself and its divider, giving "S - F". The url appends the memory id, in decimal, to a
     * fixed base.
     */
    private static UserMessage buildUserMessage(Context context, @StringRes int resId, Agent agent, Memory memory) {
        UserMessage userMessage = new UserMessage(agent);
        String title = StringUtils.isNotBlank(memory.getTitle()) ? memory.getTitle() + DIVIDER : "";
        String usernameSubject = context.getString(resId);
        userMessage.about = usernameSubject + DIVIDER + title + context.getString(R.string.user_message_family_search_org);
        userMessage.url = "https://www.welraria.org/photos/artifacts/" + Long.toString(memory.getMemoryId());
        return userMessage;
    }

    public static UserMessage buildUserMessage(Context context, Agent agent, PhotoInfo photoInfo) {
        return buildUserMessage(context, R.string.user_message_image, agent, photoInfo);
    }

    public static UserMessage buildUserMessage(Context context, Agent agent, StoryInfo storyInfo) {
        return buildUserMessage(context, R.string.user_message_story, agent, storyInfo);
    }
}
