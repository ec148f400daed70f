/*
 * Runs helper sessions on the background thread of an IntentService. The static start and stop
 * methods pack their arguments into an Intent with an action string and extras, and onHandleIntent
 * unpacks them and dispatches by action. Starting asks the FSUser singleton to start a helper,
 * either by username or by first name, last name and a year, month and day. When helper
 * information comes back, it opens HelperSplashActivity with every field of that information as
 * extras. Stopping ends the session through FSUser, deletes the helper database and opens the same
 * activity with only the process id.
 */
package org.welraria.mobile.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.ui.activity.HelperSplashActivity;
import org.json.JSONException;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class HelperService extends IntentService {

    /**
     * These are the action strings onHandleIntent compares against to pick a handler; an intent
     * whose action matches none of the three is dropped without effect.
     */
    private static final String ACTION_START_HELPING_USERNAME = "START_HELPING_USERNAME";
    private static final String ACTION_START_HELPING_FULLNAME = "START_HELPING_FULLNAME";
    private static final String ACTION_STOP_HELPING = "STOP_HELPING";

    /**
     * The static starters write these keys and onHandleIntent reads them; a key changed on one
     * side only makes the read return null, or 0 for the date fields.
     */
    private static final String EXTRA_PARAM_USERNAME = "USERNAME";
    private static final String EXTRA_PARAM_FIRST_NAME = "FIRST_NAME";
    private static final String EXTRA_PARAM_LAST_NAME = "LAST_NAME";
    private static final String EXTRA_PARAM_HELPER_NUMBER = "HELPER_NUMBER";
    private static final String EXTRA_PARAM_YEAR = "YEAR";
    private static final String EXTRA_PARAM_MONTH = "MONTH";
    private static final String EXTRA_PARAM_DAY = "DAY";
    private static final String EXTRA_PARAM_SESSION_ID = "SESSION_ID";

    /**
     * IntentService needs a no-argument constructor so the system can create the service; the name
     * is used for its worker thread.
     */
    public HelperService() {
        super("HelperService");
    }

    /**
     * Starts this service to begin helping the given user. If the service is
     * already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startHelping(Context context, String username, String helperNumber) {
        Intent intent = new Intent(context, HelperService.class);
        intent.setAction(ACTION_START_HELPING_USERNAME);
        intent.putExtra(EXTRA_PARAM_USERNAME, username);
        intent.putExtra(EXTRA_PARAM_HELPER_NUMBER, helperNumber);
        context.startService(intent);
    }

    /**
     * Works like the username form, but identifies the user by first and last name plus year,
     * month and day, which travel as int extras.
     */
    public static void startHelping(Context context, String fname, String lname, int year, int month, int day, String helperNumber) {
        Intent intent = new Intent(context, HelperService.class);
        intent.setAction(ACTION_START_HELPING_FULLNAME);
        intent.putExtra(EXTRA_PARAM_FIRST_NAME, fname);
        intent.putExtra(EXTRA_PARAM_LAST_NAME, lname);
        intent.putExtra(EXTRA_PARAM_YEAR, year);
        intent.putExtra(EXTRA_PARAM_MONTH, month);
        intent.putExtra(EXTRA_PARAM_DAY, day);
        intent.putExtra(EXTRA_PARAM_HELPER_NUMBER, helperNumber);
        context.startService(intent);
    }

    /**
     * Queues the end of the session with the given id; the work runs later on the worker thread,
     * not in the caller.
     */
    public static void stopHelping(Context context, String sessionId) {
        Intent intent = new Intent(context, HelperService.class);
        intent.setAction(ACTION_STOP_HELPING);
        intent.putExtra(EXTRA_PARAM_SESSION_ID, sessionId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the worker thread, one queued intent at a time; a null intent, or one with an
        // unknown action, is ignored.
        if (intent != null) {
            if (ACTION_START_HELPING_USERNAME.equals(intent.getAction())) {
                final String username = intent.getStringExtra(EXTRA_PARAM_USERNAME);
                final String helperNumber = intent.getStringExtra(EXTRA_PARAM_HELPER_NUMBER);
                handleActionStartHelping(username, helperNumber);
            } else if (ACTION_START_HELPING_FULLNAME.equals(intent.getAction())) {
                final String fname = intent.getStringExtra(EXTRA_PARAM_FIRST_NAME);
                final String lname = intent.getStringExtra(EXTRA_PARAM_LAST_NAME);
                // A missing date extra reads as 0 rather than failing.
                final int year = intent.getIntExtra(EXTRA_PARAM_YEAR, 0);
                final int month = intent.getIntExtra(EXTRA_PARAM_MONTH, 0);
                final int day = intent.getIntExtra(EXTRA_PARAM_DAY, 0);
                final String helperNumber = intent.getStringExtra(EXTRA_PARAM_HELPER_NUMBER);
                handleActionStartHelping(fname, lname, year, month, day, helperNumber);
            } else if (ACTION_STOP_HELPING.equals(intent.getAction())) {
                final String sessionId = intent.getStringExtra(EXTRA_PARAM_SESSION_ID);
                handleActionStopHelping(sessionId);
            }
        }
    }

    /**
     * Handle the start helping action in the provided background thread with the provided
     * parameters.
     */
    private void handleActionStartHelping(String username, String helperNumber) {
        FSUser.HelperInformation info;
        // Any of the four listed failures is only printed; no activity is started and the caller
        // is not told.
        try {
            info = FSUser.getInstance().startHelper(username, helperNumber);
            // A null result also ends the request silently, with no activity launched.
            if (info != null) {
                restartTreeProcess(info);
            }
        } catch (LoginFailureException | NoNetworkException | SessionExpiredException | JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleActionStartHelping(String fname, String lname, int year, int month, int day, String helperNumber) {
        FSUser.HelperInformation info;
        try {
            info = FSUser.getInstance().startHelper(fname, lname, year, month, day, helperNumber);
            if (info != null) {
                restartTreeProcess(info);
            }
        } catch (LoginFailureException | NoNetworkException | SessionExpiredException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the helper information to HelperSplashActivity under fixed string keys, which must
     * match exactly wherever they are read. The service's own process id is sent with them.
     */
    private void restartTreeProcess(FSUser.HelperInformation info) {
        Intent intent = new Intent(this, HelperSplashActivity.class);

        // A service has no activity task of its own, so Android requires this flag when starting
        // an activity from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("org.welraria.mobile.helper.process.id", android.os.Process.myPid());
        intent.putExtra("org.welraria.myfamily.ROOTPID", info.personId);
        intent.putExtra("org.welraria.mobile.helper.user.id", info.uid);
        intent.putExtra("org.welraria.mobile.helper.cis.id", info.cisId);
        intent.putExtra("org.welraria.mobile.helper.contact.name", info.contactName);
        intent.putExtra("org.welraria.mobile.helper.is.member", info.isMember);
        intent.putExtra("org.welraria.mobile.helper.is.temple.visible", info.isTempleVisible);
        intent.putExtra("org.welraria.mobile.helper.session", info.session);
        intent.putExtra("org.welraria.mobile.helper.username", info.username);
        intent.putExtra("org.welraria.mobile.helper.first.name", info.firstName);
        intent.putExtra("org.welraria.mobile.helper.last.name", info.lastName);
        intent.putExtra("org.welraria.mobile.helper.year", info.year);
        intent.putExtra("org.welraria.mobile.helper.month", info.month);
        intent.putExtra("org.welraria.mobile.helper.day", info.day);
        intent.putExtra("org.welraria.mobile.helper.helper.number", info.helperNumber);

        startActivity(intent);
    }

    /**
     * The order is stop the session, delete the helper database, then open the splash activity.
     * Unlike the start handlers, nothing is caught here, so an exception ends the request before
     * the later steps run.
     */
    private void handleActionStopHelping(String sessionId) {
        FSUser.getInstance().stopHelper(sessionId);
        DatabaseHelper.getInstance().deleteHelperDatabase();
        Intent intent = new Intent(this, HelperSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("org.welraria.mobile.helper.process.id", android.os.Process.myPid());

        startActivity(intent);
    }
}
