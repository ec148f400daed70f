/*
 * Runs helper-mode start and stop requests on the IntentService worker thread, one at a time.
 * Static starters pack their arguments into an Intent with an action and extras. onHandleIntent
 * clears helper caches first and then dispatches by action. A start handler asks FSUser to begin
 * helping, then either posts a success event on EventBus or relaunches through
 * HelperSplashActivity with the returned details. Login-type failures post a failure event tagged
 * with how the user was identified. Stop ends the session, deletes the helper database and
 * relaunches the splash activity with only the process id.
 */
package org.welraria.mobile.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.db.DatabaseHelper;
import org.welraria.mobile.events.HelperLoginFailureEvent;
import org.welraria.mobile.events.HelperModeSuccessEvent;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.ui.activity.HelperSplashActivity;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class HelperService extends IntentService {
	/**
	 * These action strings and the extra keys below are shared by the starters and onHandleIntent,
	 * so both sides must use the same constants.
	 */
	private static final String ACTION_START_HELPING_USERNAME = "START_HELPING_USERNAME";
	private static final String ACTION_START_HELPING_FULL_NAME = "START_HELPING_FULL_NAME";
	private static final String ACTION_STOP_HELPING = "STOP_HELPING";

	private static final String EXTRA_PARAM_USERNAME = "USERNAME";
	private static final String EXTRA_PARAM_HELPER_NUMBER = "HELPER_NUMBER";
	private static final String EXTRA_PARAM_STAY_IN_PROCESS = "STAY_IN_PROCESS";

	private static final String EXTRA_PARAM_FULL_NAME = "FULL_NAME";
	private static final String EXTRA_PARAM_YEAR = "YEAR";
	private static final String EXTRA_PARAM_MONTH = "MONTH";
	private static final String EXTRA_PARAM_DAY = "DAY";

	private static final String EXTRA_PARAM_SESSION_ID = "SESSION_ID";

	public HelperService() {
		// IntentService uses this name for its worker thread.
		super("HelperService");
	}

	/**
	 * Starts this service to perform action StartHelping with the given
	 * parameter. If the service is already performing a task this action will
	 * be queued.
	 *
	 * @see IntentService
	 */
	public static void startHelping(Context context, String username, String helperNumber, boolean stayInProcess) {
		Intent intent = new Intent(context, HelperService.class);
		intent.setAction(ACTION_START_HELPING_USERNAME);
		intent.putExtra(EXTRA_PARAM_USERNAME, username);
		intent.putExtra(EXTRA_PARAM_HELPER_NUMBER, helperNumber);
		intent.putExtra(EXTRA_PARAM_STAY_IN_PROCESS, stayInProcess);
		context.startService(intent);
	}

	/**
	 * Sets no stay-in-process extra, so onHandleIntent reads false and a successful start goes
	 * through restartTreeProcess.
	 */
	public static void startHelping(Context context, String cisId) {
		Intent intent = new Intent(context, HelperService.class);
		intent.setAction(ACTION_START_HELPING_USERNAME);
		// Uses the fixed username "CONSULTANT" with the CIS id passed in the helper-number slot,
		// and goes down the username path.
		intent.putExtra(EXTRA_PARAM_USERNAME, "CONSULTANT");
		intent.putExtra(EXTRA_PARAM_HELPER_NUMBER, cisId);
		context.startService(intent);
	}

	/**
	 * Starts this service to perform action StartHelping with the given
	 * parameter. If the service is already performing a task this action will
	 * be queued.
	 *
	 * @see IntentService
	 */
	public static void startHelping(Context context, String fullName, int year, int month, int day, String helperNumber, boolean stayInProcess) {
		Intent intent = new Intent(context, HelperService.class);
		intent.setAction(ACTION_START_HELPING_FULL_NAME);
		intent.putExtra(EXTRA_PARAM_FULL_NAME, fullName);
		intent.putExtra(EXTRA_PARAM_YEAR, year);
		intent.putExtra(EXTRA_PARAM_MONTH, month);
		intent.putExtra(EXTRA_PARAM_DAY, day);
		intent.putExtra(EXTRA_PARAM_HELPER_NUMBER, helperNumber);
		intent.putExtra(EXTRA_PARAM_STAY_IN_PROCESS, stayInProcess);

		context.startService(intent);
	}

	/**
	 * Starts this service to perform action StopHelping with the given
	 * parameter. If the service is already performing a task this action will
	 * be queued.
	 *
	 * @see IntentService
	 */
	public static void stopHelping(Context context, String sessionId) {
		Intent intent = new Intent(context, HelperService.class);
		intent.setAction(ACTION_STOP_HELPING);
		intent.putExtra(EXTRA_PARAM_SESSION_ID, sessionId);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing intent or action returns before the caches are cleared, so nothing changes.
		if (intent == null || intent.getAction() == null) {
			return;
		}

		// Runs before every dispatched action, stop included, so a new start does not pick up
		// cached data from an earlier helper session.
		deleteHelperCaches();

		String action = intent.getAction();
		// An action other than the three constants still clears the caches, but no handler runs.
		switch (action) {
			case ACTION_START_HELPING_USERNAME: {
				final String username = intent.getStringExtra(EXTRA_PARAM_USERNAME);
				String helperNumber = intent.getStringExtra(EXTRA_PARAM_HELPER_NUMBER);
				boolean stayInProcess = intent.getBooleanExtra(EXTRA_PARAM_STAY_IN_PROCESS, false);
				handleActionStartHelping(username, helperNumber, stayInProcess);
				break;
			}
			case ACTION_START_HELPING_FULL_NAME: {
				final String fullName = intent.getStringExtra(EXTRA_PARAM_FULL_NAME);
				// Missing date extras read as 0.
				final int year = intent.getIntExtra(EXTRA_PARAM_YEAR, 0);
				final int month = intent.getIntExtra(EXTRA_PARAM_MONTH, 0);
				final int day = intent.getIntExtra(EXTRA_PARAM_DAY, 0);
				String helperNumber = intent.getStringExtra(EXTRA_PARAM_HELPER_NUMBER);
				boolean stayInProcess = intent.getBooleanExtra(EXTRA_PARAM_STAY_IN_PROCESS, false);
				handleActionStartHelping(fullName, year, month, day, helperNumber, stayInProcess);
				break;
			}
			case ACTION_STOP_HELPING: {
				final String sessionId = intent.getStringExtra(EXTRA_PARAM_SESSION_ID);
				handleActionStopHelping(sessionId);
				break;
			}
		}
	}

	private void deleteHelperCaches() {
		// Both the cache manager lookup and the delete use the application context, not the
		// service.
		AppConfig.getFsSharedObjectFactory().getCachesManager(getApplicationContext()).deleteHelperCaches(getApplicationContext());
	}

	/**
	 * Handle action StartHelping in the provided background
	 */
	private void handleActionStartHelping(String username, String helperNumber, boolean stayInProcess) {
		try {
			FSUser fsUser = FSUser.getInstance(getApplicationContext());
			// A null result posts no event and starts no activity.
			FSUser.HelperInformation helperInformation = fsUser.startHelper(username, helperNumber);
			if (helperInformation != null) {
				if (stayInProcess) {
					// The success event carries the USERNAME reason so a listener can tell which
					// start path succeeded.
					EventBus.getDefault().post(new HelperModeSuccessEvent(HelperLoginFailureEvent.Reason.USERNAME, helperInformation.cisId));
				} else {
					restartTreeProcess(helperInformation);
				}
			}
		} catch (LoginFailureException | NoNetworkException | SessionExpiredException | JSONException e) {
			EventBus.getDefault().post(new HelperLoginFailureEvent(HelperLoginFailureEvent.Reason.USERNAME));
		}
	}

	/**
	 * Handle action StartHelping in the provided background
	 */
	private void handleActionStartHelping(String fullName, int year, int month, int day, String helperNumber, boolean stayInProcess) {
		try {
			FSUser fsUser = FSUser.getInstance(getApplicationContext());
			FSUser.HelperInformation helperInformation = fsUser.startHelper(fullName, year, month, day, helperNumber);
			if (helperInformation != null) {
				if (stayInProcess) {
					// Same as the username path, but tagged FULLNAME.
					EventBus.getDefault().post(new HelperModeSuccessEvent(HelperLoginFailureEvent.Reason.FULLNAME, helperInformation.cisId));
				} else {
					restartTreeProcess(helperInformation);
				}
			}
		} catch (LoginFailureException | NoNetworkException | SessionExpiredException | JSONException e) {
			EventBus.getDefault().post(new HelperLoginFailureEvent(HelperLoginFailureEvent.Reason.FULLNAME));
		}
	}

	private void restartTreeProcess(final FSUser.HelperInformation helperInformation) {
		Intent intent = new Intent(this, HelperSplashActivity.class);
		// An Activity started from a Service context needs FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The process id goes under the same key that handleActionStopHelping uses, so the splash
		// activity reads it the same way on both paths.
		intent.putExtra("org.welraria.mobile.helper.process.id", android.os.Process.myPid());
		// Keys are literal strings, so the receiving activity must read them with exactly this
		// text.
		intent.putExtra("org.welraria.myfamily.ROOTPID", helperInformation.personId);
		intent.putExtra("org.welraria.mobile.helper.user.id", helperInformation.uid);
		intent.putExtra("org.welraria.mobile.helper.cis.id", helperInformation.cisId);
		intent.putExtra("org.welraria.mobile.helper.contact.name", helperInformation.contactName);
		intent.putExtra("org.welraria.mobile.helper.is.member", helperInformation.isMember);
		intent.putExtra("org.welraria.mobile.helper.is.temple.visible", helperInformation.isTempleVisible);
		intent.putExtra("org.welraria.mobile.helper.session", helperInformation.session);
		intent.putExtra("org.welraria.mobile.helper.username", helperInformation.username);
		intent.putExtra("org.welraria.mobile.helper.full.name", helperInformation.fullName);
		intent.putExtra("org.welraria.mobile.helper.year", helperInformation.year);
		intent.putExtra("org.welraria.mobile.helper.month", helperInformation.month);
		intent.putExtra("org.welraria.mobile.helper.day", helperInformation.day);
		intent.putExtra("org.welraria.mobile.helper.helper.number", helperInformation.helperNumber);
		startActivity(intent);
	}

	/**
	 * Handle action StopHelping in the provided background
	 */
	private void handleActionStopHelping(String sessionId) {
		// Order: end the session through FSUser, then delete the helper database, then relaunch.
		FSUser fsUser = FSUser.getInstance(getApplicationContext());
		fsUser.stopHelper(sessionId);
		DatabaseHelper.getInstance(getApplicationContext()).deleteHelperDatabase(getApplicationContext());

		// Only the process id is passed, so the splash activity receives no helper details on this
		// path.
		Intent intent = new Intent(this, HelperSplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("org.welraria.mobile.helper.process.id", android.os.Process.myPid());
		startActivity(intent);
	}
}
