/*
 * Runs as a brief splash: it ends the process whose id arrives in its extras, then relaunches the
 * configured main activity after a one-second delay. Helper session values are copied onto the new
 * intent only when a root person id is present, with nulls, false or -1 standing in for any values
 * that are absent. The new intent always carries this process's own id under PROCESS_ID, the same
 * key read at startup.
 */
package org.welraria.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.shared.R;

/**
 * Kills the previous main process and restarts the main activity, passing the helper extras along.
 */

public class HelperSplashActivity extends BaseActivity {
    private static final String LOG_TAG = HelperSplashActivity.class.getSimpleName();
    public static final String PROCESS_ID = "org.welraria.mobile.helper.process.id";
    /**
     * The delay is in milliseconds.
     */
    private static final int TIME_TO_WAIT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        // The extras come from the launching intent, which a recreated activity gets again.
        Bundle extras = getIntent().getExtras();

        // getInt also returns 0 when the key is absent, so a missing extras bundle and a missing
        // id both yield 0.
        int pid = extras != null ? extras.getInt(PROCESS_ID) : 0;
        Log.i(LOG_TAG, "Killing main process, id:" + pid);
        android.os.Process.killProcess(pid);


        // A Handler built without a Looper binds to the calling thread, here the main thread, so
        // the delayed task runs there.
        Handler handler = new Handler();
        final Intent intent = new Intent(this,
                AppConfig.getFsSharedObjectFactory().getMainActivityClass());

        String rootPid = extras != null ? extras.getString("org.welraria.myfamily.ROOTPID") : null;
        String userId = extras != null ? extras.getString("org.welraria.mobile.helper.user.id") : null;
        String cisId = extras != null ? extras.getString("org.welraria.mobile.helper.cis.id") : null;
        String contactName = extras != null ? extras.getString("org.welraria.mobile.helper.contact.name") : null;
        String session = extras != null ? extras.getString("org.welraria.mobile.helper.session") : null;
        boolean isMember = false;
        boolean isTempleVisible = false;
        if (extras != null) {
            isTempleVisible = extras.getBoolean("org.welraria.mobile.helper.is.temple.visible");
            isMember = extras.getBoolean("org.welraria.mobile.helper.is.member");
        }
        String username = extras != null ? extras.getString("org.welraria.mobile.helper.username") : null;
        String fullName = extras != null ? extras.getString("org.welraria.mobile.helper.full.name") : null;
        // -1 marks a date part that was not supplied, for the year, month and day alike.
        int year = extras != null ? extras.getInt("org.welraria.mobile.helper.year", -1) : -1;
        int month = extras != null ? extras.getInt("org.welraria.mobile.helper.month", -1) : -1;
        int day = extras != null ? extras.getInt("org.welraria.mobile.helper.day", -1) : -1;
        String helperNumber = extras != null ? extras.getString("org.welraria.mobile.helper.helper.number") : null;

        // When no root id is sent, the main activity receives none of these helper values, only
        // PROCESS_ID. When one is sent, every value is forwarded, null ones included.
        if (rootPid != null) {
            intent.putExtra("org.welraria.myfamily.ROOTPID", rootPid);
            intent.putExtra("org.welraria.mobile.helper.user.id", userId);
            intent.putExtra("org.welraria.mobile.helper.cis.id", cisId);
            intent.putExtra("org.welraria.mobile.helper.contact.name", contactName);
            intent.putExtra("org.welraria.mobile.helper.is.temple.visible", isTempleVisible);
            intent.putExtra("org.welraria.mobile.helper.is.member", isMember);
            intent.putExtra("org.welraria.mobile.helper.session", session);
            intent.putExtra("org.welraria.mobile.helper.username", username);
            intent.putExtra("org.welraria.mobile.helper.full.name", fullName);
            intent.putExtra("org.welraria.mobile.helper.year", year);
            intent.putExtra("org.welraria.mobile.helper.month", month);
            intent.putExtra("org.welraria.mobile.helper.day", day);
            intent.putExtra("org.welraria.mobile.helper.helper.number", helperNumber);
        }
        // Passing this process's id lets whatever reads PROCESS_ID from the next intent know which
        // process to end.
        intent.putExtra(PROCESS_ID, android.os.Process.myPid() );
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The main activity starts once, after TIME_TO_WAIT ms, and this splash then finishes.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Log.i(LOG_TAG, "Starting main process");
                // finish runs right after the launch, so this splash does not stay on the back
                // stack.
                startActivity(intent);
                finish();
            }
        },TIME_TO_WAIT);
    }
}
