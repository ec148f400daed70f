package org.welraria.mobile.security;

import android.content.Context;
import android.util.Log;

import com.braze.Braze;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.data.ApiResponse;
import org.welraria.mobile.data.FSHttpClient;
import org.welraria.mobile.data.IURLFactory;
import org.welraria.mobile.data.RetrofitClientGenerator;
import org.welraria.mobile.data.SessionRejuvenationAuthenticatorKt;
import org.welraria.mobile.domain.GenderType;
import org.welraria.mobile.events.ClearCachesEvent;
import org.welraria.mobile.events.HelperLoginFailureEvent;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.manager.CloudManager;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.BrazeService;
import org.welraria.mobile.utility.ConcurrentDataRetriever;
import org.welraria.mobile.utility.EmitCheckedException;
import org.welraria.mobile.utility.FSLog;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * This is a singleton class representing the current user
 */

public class FSUser {
	/**
	 * String.valueOf on a Class yields "class " followed by the fully qualified name.
	 */
	private final String LOG_TAG = "FS Android - " + String.valueOf(FSUser.class);
	private static FSUser singleton;
	private static final ConcurrentDataRetriever.SyncObject syncObject = new ConcurrentDataRetriever.SyncObject();

	/**
	 * A placeholder session value that isSessionInvalid() treats the same as having no session.
	 */
	public static final String DUMMY_SESSION = "DUMMY_SESSION";

	// Server types
	public static final int PRODUCTION = 0;
	public static final int BETA = 1;
	public static final int INTEGRATION = 2;
	/**
	 * Equals the number of server type constants above.
	 */
	static final int SERVER_TYPE_COUNT = 3;

	/**
	 * Persistence key for the current user. KEY_PREVIOUS stores the snapshot that
	 * isPreviousDifferent() compares against.
	 */
	private static final String KEY = "FS_USER";
	private static final String KEY_PREVIOUS = "FS_PREVIOUS_USER";

	private String key;
	private String pid;
	private String uid;
	private String cisId;
	private String username;
	private String password;
	private volatile String refreshToken;
	private volatile String devKey;
	private String gender;

	private volatile String sessionId;
	private long sessionCreatedTimeMillis;
	private boolean temple;
	private boolean canHelp;
	private boolean isMember;
	private boolean isTempleCardsPilot;
	private boolean isTemplePrintContactInfo;
	private int serverType = PRODUCTION;

	// Demographic info
	private String givenName;
	private String familyName;
	private String displayName;
	private String email;
	private String phoneNumber;

	private String contactName;
	private String helperAccessPin;

	// Session metadata information.  The helperInformation field is everything needed to represent a helpee session.
	private HelperInformation helperInformation;
	private final Context mContext;

	/**
	 * Singleton accessor
	 */
	public static FSUser getInstance(Context context) {
		return getInstance(context, false);
	}

	/**
	 * @return FSUser single instance
	 */
	private synchronized static FSUser getInstance(Context context, boolean forceNew) {
		// forceNew reloads the user from persistence even when an instance already exists.
		if (singleton == null || forceNew) {
			FSUser cachedUser = getCachedUser(context, KEY);

			if (cachedUser == null) {
				singleton = new FSUser(context);
			} else {
				singleton = cachedUser;
			}
			// Analytics and Braze are started only when the instance is created or reloaded, using
			// the server type loaded from storage.
			Analytics.startAnalytics(singleton.serverType);
			//initialize braze as soon as we determine the environment
			BrazeService.startBraze(context, singleton.serverType);
			// Braze is switched to this user only when a CIS id is known.
			if (singleton.cisId != null) {
				Braze.getInstance(context).changeUser(BrazeService.brazeUserId(singleton.cisId));
			}
		}

		return singleton;
	}

	/**
	 * Establishes the application context
	 */
	FSUser(Context context) {
		// Only the application context is kept, so the long-lived singleton does not hold on to an
		// activity.
		mContext = context.getApplicationContext();
	}

	public static final String HELPER_DATABASE_PREFIX = "helper.";

	/**
	 * Sets the helpee information of the singleton user
	 */
	public static void proxy(String personId, String uId, String cisId, String contactName, String session, boolean isMember, boolean isTempleVisible, String username, String fullName, int year, int month, int day, String helperNumber) {
		// Acts on the existing singleton, so getInstance must have run first.
		singleton.hydrateHelperInformation(personId, uId, cisId, contactName, isMember, isTempleVisible, session, username, fullName, year, month, day, helperNumber);
	}

	private void hydrateHelperInformation(String personId, String uId, String cisId, String contactName, boolean isMember, boolean isTempleVisible, String sessionId, String username, String fullName, int year, int month, int day, String helperNumber) {
		// The helpee session is the one supplied by the caller, not this user's own session.
		helperInformation = new HelperInformation(personId, uId, cisId, contactName, isMember, isTempleVisible, sessionId);
		helperInformation.setCredentials(fullName, year, month, day, helperNumber);
		// Both credential forms are stored, and a non-null username makes checkIfIsInHelper use
		// the username route.
		helperInformation.setCredentials(username, helperNumber);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return pid, the person id of the helpee while helping, otherwise of the user
	 */
	public String getPid() {
		// While helping, the id, session, membership, contact name and helper pin getters report
		// the helpee's values, not the user's own.
		if (isHelperEnabled()) {
			return helperInformation.personId;
		}
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * Returns value of user id, uid
	 * @return user id
	 */
	public String getUid() {
		if (isHelperEnabled()) {
			return helperInformation.uid;
		}
		return uid;
	}

    public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * @return cisId, cis id of the person being helped while helping, otherwise of the user
	 */
	public String getCisId() {
		if (isHelperEnabled()) {
			return helperInformation.cisId;
		}
		return cisId;
	}
	
	/**
	 * @return cisId, cis id of the logged in user, NOT the cis id of the helpee
	 */
	public String getAuthenticatedUserCisId() {
		// Ignores helper mode. This is the value used to detect a change of user.
		return cisId;
	}

	public void setCisId(String cisId) {
		this.cisId = cisId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSessionId() {
		if (isHelperEnabled()) {
			return helperInformation.session;
		}
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		// Setting a session also restarts the staleness clock used by isSessionStale().
		this.sessionId = sessionId;
		this.sessionCreatedTimeMillis = System.currentTimeMillis();
	}

	public String getRefreshToken() {
		return refreshToken;
	}
	
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	
	public String getDevKey() {
		return devKey;
	}

	public void setDevKey(String devKey) {
		this.devKey = devKey;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * @return whether or not the person has visibilty to the temple, false if ordinances are not shown
	 */
	public boolean isTemple() {
		// Ordinances must also be enabled in settings. In helper mode the helpee's temple
		// visibility is used instead of the user's.
		boolean showTemple = SettingsManagerFactory.getInstance(mContext).isShowOrdinances();
		if (isHelperEnabled()) {
			return helperInformation.isTempleVisible && showTemple;
		}
		return temple && showTemple;
	}

    /**
     * @return whether the logged in user can see the temple
     */
    public boolean canLoggedInUserSeeTemple() {
        // Ignores both helper mode and the show-ordinances setting.
        return temple;
    }

	/**
	 * @param temple true if user can view temple
	 */
	public void setTemple(boolean temple) {
		this.temple = temple;
	}

	public boolean canHelp() {
		return canHelp;
	}

	public void setCanHelp(boolean canHelp) {
		this.canHelp = canHelp;
	}

	public boolean isMember() {
		if (isHelperEnabled()) {
			return helperInformation.isMember;
		}
		return isMember;
	}

	public void setIsMember(boolean isMember) {
		this.isMember = isMember;
	}
	
	public boolean isTempleCardsPilot() {
		return isTempleCardsPilot;
	}


	public void setTempleCardsPilot(boolean pilot) {
		isTempleCardsPilot = pilot;
	}

	public boolean isTemplePrintContactInfo() {
		return isTemplePrintContactInfo;
	}

	public void setTemplePrintContactInfo(boolean templePrintContactInfo) {
		isTemplePrintContactInfo = templePrintContactInfo;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the gender of the user as a GenderType
	 */
	public GenderType getGenderObject() {
		return GenderType.fromNameString(gender);
	}

	public String getContactName() {
		if (isHelperEnabled()) {
			return helperInformation.contactName;
		}
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getHelperAccessPin() {
		if (isHelperEnabled()) {
			return helperInformation.helperNumber;
		}
		return helperAccessPin;
	}

	public void setHelperAccessPin(String helperAccessPin) {
		this.helperAccessPin = helperAccessPin;
	}

	public int getServerType() {
		return serverType;
	}

	public void setServerType(int serverType) {
		this.serverType = serverType;
	}

	/**
	 * @see #logoutUser()
	 * @return true if the user is helping another user
	 */
	public boolean isHelperEnabled() {
		return helperInformation != null;
	}

	/**
	 * A high level helper method to login the user
	 */
	public String loginUser() throws LoginFailureException, NoNetworkException {
		return this.loginUser(null);
	}

	/**
	 * A high level helper method to login the user taking an optional old session id
	 */
	public String loginUser(final String oldSessionId) throws LoginFailureException, NoNetworkException {
		// All logins share the one static syncObject passed to ConcurrentDataRetriever.
		ConcurrentDataRetriever<String> dataRetriever = new ConcurrentDataRetriever<String>(syncObject) {
			@Override
			public String doWork() {
				try {
					String sessId = loginUserWorker(oldSessionId);
					// The post-login events are posted only when a non-blank session id came back.
					if (StringUtils.isNotBlank(sessId)) {
						EventBus bus = EventBus.getDefault();
						bus.post(new HandlePendingPushTokenRegistrationAfterLoginEvent());
						bus.post(new LetTreeAppKnowItCanFetchRAMEventsEvent());
					}
					return sessId;
				} catch (Exception e) {
					e.fillInStackTrace();
					EmitCheckedException.emit(e);
					return null;
				}
			}
		};
		return dataRetriever.retrieveData();
	}

	/**
	 * Makes sure the user is logged in, logging in again when the session is invalid.
	 * @return TRUE if USER IS LOGGED IN
	 */
	public boolean ensureUserLoggedIn() {

		// Check if credentials are set
		if (!isCredentialsSet() || isPreviousDifferent()) {
			return false;
		}

		// Check if session is invalid
		if (isSessionInvalid()) {

			// Try to login - if login fails, return false
			try {
				if (loginUser() == null) {
					return false;
				}
			} catch (LoginFailureException | NoNetworkException e) {
				return false;
			}
		}

		// It seems that everything above has passed
		return true;
	}

	/**
	 * A low level worker to login the user.
	 * @return the session ID
	 * @throws LoginFailureException
	 * @throws NoNetworkException
	 */
	private synchronized String loginUserWorker(String oldSessionId) throws LoginFailureException, NoNetworkException, SessionExpiredException {
		// Synchronized on this instance, so the helper-session paths that log in first cannot run
		// this concurrently on the same user.
		return SessionRejuvenationAuthenticatorKt.doLogin(mContext, oldSessionId, "LEGACY CODE", null);
	}

	/**
	 * If the current user is helping another user, restarts the helper session
	 * with the stored helpee credentials.
	 *
	 * @throws SessionExpiredException
	 * @throws JSONException
	 * @throws NoNetworkException
	 * @throws LoginFailureException
	 */
	public void checkIfIsInHelper() throws SessionExpiredException, NoNetworkException, JSONException, LoginFailureException {
		if (isHelperEnabled()) {
			// A non-null username selects the username route. Otherwise the stored full name and
			// birth date are replayed.
			if (helperInformation.username != null) {
				startHelperSession(helperInformation.username, helperInformation.helperNumber);
			} else {
				startHelperSession(helperInformation.fullName, helperInformation.year, helperInformation.month, helperInformation.day, helperInformation.helperNumber);
			}
		}
	}

	/**
	 * Logs out the user by simply clearing out the credentials and the session Id.
	 */

	public void logoutUser() {
		//make sure to clear out any form of sub-logins like helper
		helperInformation = null;
		clearSession();
		// Only the current-user row is deleted. The KEY_PREVIOUS snapshot stays, so the next login
		// is still compared against it.
		deleteCachedUser(mContext, KEY);
		Analytics.tagObsolete("logout");
	}

	/**
	 * Starts the helper session and extracts the helpee information for caching
	 *
	 * @param username     username of the person to help
	 * @param helperNumber secondary pin of the person to help
	 * @return HelperInfo object that is the helpee object
	 * @throws LoginFailureException
	 * @throws NoNetworkException
	 * @throws SessionExpiredException
	 * @throws JSONException
	 */
	public HelperInformation startHelper(String username, String helperNumber) throws LoginFailureException, NoNetworkException, SessionExpiredException, JSONException {
		final boolean successfulCreationOfSession;

		// If username is "CONSULTANT" pass user id instead to the helper call.
		if (HelperInformation.CONSULTANT_USERNAME.equals(username)) {
			// For the consultant sentinel, the helper number is sent as the cisId to the
			// processCisId endpoint, and no username is posted.
			successfulCreationOfSession = startHelperSession(helperNumber);
		} else { // Else pass username
			successfulCreationOfSession = startHelperSession(username, helperNumber);
		}

		if (successfulCreationOfSession) {
			//Populate the helpee information
			HelperInformation helpeeInfo = extractHelpeeInfo();
			helpeeInfo.setCredentials(username, helperNumber);
			return helpeeInfo;
		}
		return null;
	}


	/**
	 * Starts the helper session and extracts the helpee information for caching
	 *
	 * @param fullName     full name of the person to help
	 * @param helperNumber secondary pin of the person to help
	 * @return HelperInfo object that is the helpee object
	 * @throws LoginFailureException
	 * @throws NoNetworkException
	 * @throws SessionExpiredException
	 * @throws JSONException
	 */
	public HelperInformation startHelper(String fullName, int year, int month, int day, String helperNumber) throws LoginFailureException, NoNetworkException, SessionExpiredException, JSONException {
		if (startHelperSession(fullName, year, month, day, helperNumber)) {
			//Populate the helpee information
			HelperInformation helpeeInfo = extractHelpeeInfo();
			helpeeInfo.setCredentials(fullName, year, month, day, helperNumber);
			return helpeeInfo;
		}
		return null;
	}

	public interface HelpeeClient {
		@POST("/service/mobile/api/v1/login")
		Call<LoginResponseDto> loginHelpee(@Body LoginRequestDto loginRequestDto);
	}

	/**
	 * Get the basic features of the helpee
	 * @throws JSONException
	 */
	private HelperInformation extractHelpeeInfo() throws JSONException {
		String personId = null;
		String uid = null;
		String cisId = null;
		String contactName = null;
		boolean canViewTemple = false;
		boolean isMember = false;

		try {
			// The request body is an empty LoginRequestDto, and the client is built without
			// session rejuvenation.
			Response<LoginResponseDto> result = (RetrofitClientGenerator.getInstance(mContext).createSessionNoRejuvenationClient(HelpeeClient.class).loginHelpee(new LoginRequestDto()).execute());

			if (result.isSuccessful()) {
				LoginResponseDto loginResponse = result.body();
				// No proxy contact in a successful response leaves all the defaults in place.
				ProxyContactDto proxy = loginResponse.getUser().getProxyContact();
				if (proxy != null) {
					personId  = proxy.getPersonId();
					uid       = proxy.getTreeUserId();
					cisId     = proxy.getId();
					contactName = proxy.getContactName();
					isMember  = loginResponse.isUserMember();
					canViewTemple = loginResponse.getCanViewTempleUI();
				}
			}
		} catch (Exception e) {
			// if the server could not be reached just pass back the default settings
		}
		// Any failure above, including a null body or an exception, still yields a non-null object
		// with null ids and false flags. The session is the authenticated user's own sessionId
		// field, not a helpee session.
		return new HelperInformation(personId, uid, cisId, contactName, isMember, canViewTemple, sessionId);
	}


	/**
	 * This is the version of this service that takes CISID as an input param instead of username
	 * @param cisId
	 * @return true if successful, otherwise false
	 * @throws LoginFailureException
	 * @throws NoNetworkException
	 * @throws SessionExpiredException
	 */
	private boolean startHelperSession(String cisId) throws LoginFailureException, NoNetworkException, SessionExpiredException {
		// Logs in first so the helper request below has a usable session cookie.
		if (isSessionInvalid()) {	//if for some reason the session has timed out, then do a quick call to login to have a session
			this.loginUserWorker(null);
		}
		// Marshall out the input variables in the cisId
		JSONObject input = new JSONObject();
		try {
			input.put("cisId", cisId);
		} catch (JSONException e) {
			Log.e(LOG_TAG, "Failed to create json object", e);
		}
		//Get the url of the ws with the session id
		class UrlFactory implements IURLFactory {
			@Override
			public String buildURL(String encoding) {
				return CloudManager.getInstance(mContext).getMobileApiBaseUrl() + "/ident/processCisId";
			}
		}
		String url = new UrlFactory().buildURL(null);

		//return the results of the executials of the service call
		return startHelperSession(url, input, HelperLoginFailureEvent.Reason.CISID);
	}

	/**
	 * Generates and executes a HTTP POST call to the helper login ws
	 *
	 * Note: This method logs in first when the session is invalid.
	 *
	 * @param username the name of the helpee
	 * @param helperNumber the secondary pin of the helpee
	 * @return true if successful, otherwise false
	 * @throws NoNetworkException
	 */
	private boolean startHelperSession(String username, String helperNumber) throws LoginFailureException, NoNetworkException, SessionExpiredException {
		if (isSessionInvalid()) {	//if for some reason the session has timed out, then do a quick call to login to have a session
			this.loginUserWorker(null);
		}
		// Marshall out the input variables in the username
		JSONObject input = new JSONObject();
		try {
			input.put("userName", username);
			input.put("helperPin", helperNumber);
		} catch (JSONException e) {
			Log.e(LOG_TAG, "Failed to create json object", e);
		}
		//Get the url of the ws with the session id
		class UrlFactory implements IURLFactory {
			@Override
			public String buildURL(String encoding) {
				return CloudManager.getInstance(mContext).getMobileApiBaseUrl() + "/ident/processUsername";
			}
		}
		String url = new UrlFactory().buildURL(null);

		//return the results of the executials of the service call
		return startHelperSession(url, input, HelperLoginFailureEvent.Reason.USERNAME);
	}

	/**
	 * Generates and executes a HTTP POST call to the helper login ws
	 *
	 * Note: This method logs in first when the session is invalid.
	 *
	 * @param fullName the name of the helpee
	 * @param helperNumber the secondary pin of the helpee
	 * @return true if successful, otherwise false
	 * @throws NoNetworkException
	 */
	private boolean startHelperSession(String fullName, int year, int month, int day, String helperNumber) throws LoginFailureException, NoNetworkException, SessionExpiredException {
		if (isSessionInvalid()) {	//if for some reason the session has timed out, then do a quick call to login to have a session
			this.loginUserWorker(null);
		}
		// Marshall out the input variables in the fullName
		JSONObject input = new JSONObject();
		try {
			// the given name and the family name both take the full name
			input.put("givenName", fullName);
			input.put("familyName", fullName);
			input.put("day", String.format(Locale.US, "%02d", day));
			// Month arrives zero-based and is shifted by one before padding, so 0 becomes "01" and
			// 11 becomes "12". Locale.US keeps the digits ASCII.
			input.put("month", String.format(Locale.US, "%02d", (month + 1)));	//Month
			// %02d is only a minimum width, so 1985 stays "1985" and only one-digit values gain a
			// leading zero.
			input.put("year", String.format(Locale.US, "%02d", year));
			input.put("helperPin", helperNumber);
		} catch (JSONException e) {
			Log.e(LOG_TAG, "Failed to create json object", e);
		}
		//Get the url of the ws with the session id
		class UrlFactory implements IURLFactory {
			@Override
			public String buildURL(String encoding) {
				return CloudManager.getInstance(mContext).getMobileApiBaseUrl() + "/ident/processFullname";
			}
		}
		String url = new UrlFactory().buildURL(null);

		//return the results of the executials of the service call
		return startHelperSession(url, input, HelperLoginFailureEvent.Reason.FULLNAME);
	}

	/**
	 * Generalized way of executing the start helpe session code
	 * @param url the actually url you want executed to start the helpee session
	 * @return true if successful, false if not and posts out to event presenter
	 * @throws LoginFailureException
	 * @throws NoNetworkException
	 * @throws SessionExpiredException
	 */
	private boolean startHelperSession(String url, JSONObject input, HelperLoginFailureEvent.Reason reason) throws LoginFailureException, NoNetworkException, SessionExpiredException {
		ApiResponse apiResponse = null;

		// Start the helpe session
		try {
			// getSessionId() returns the helpee session if helper mode is already active,
			// otherwise the user's own session.
			apiResponse = FSHttpClient.basicPostHttpResponseWithErrorBody(
					mContext, url, buildHelperHeaders(getSessionId()), input.toString(), false);
		} catch (NoNetworkException e) {
			throw e;
		} catch (IOException e) {
			FSLog.e(LOG_TAG, "Error closing the InputStream used for starting the helper session", e);
		} catch (Exception e) {
			FSLog.e(LOG_TAG, "Some exception thrown in call to FSHttpClient.basicPostHttpResponseWithErrorBody(...) from startHelperSesssion(...)", e);
		}
		if (ApiResponse.responseHasSuccess(apiResponse)) {
			return true;
		} else {
			EventBus bus = EventBus.getDefault();
			// Every failure, including a swallowed exception, posts the event tagged with the
			// endpoint's reason before returning false.
			bus.post(new HelperLoginFailureEvent(reason));
			return false;
		}
	}


	/**
	 * Call this to stop the helper session with the helper service
	 */
	public void stopHelping() {
		// The authenticated user's own session is used here, not the helpee session returned by
		// getSessionId(). helperInformation is cleared even if the server call fails.
		stopHelper(this.sessionId);
		//make sure to clear out any form of sub-logins like helper
		helperInformation = null;
	}

	/**
	 * Performs the stop helper action on the server
	 * @param sessionId
	 */
	public void stopHelper(String sessionId) {
    	try {
    		//Get the url of the ws with the session id
    		IURLFactory factory = new IURLFactory() {
				@Override public String buildURL(String encoding) {
			    	return CloudManager.getInstance(mContext).getMobileApiBaseUrl() + "/ident/finishedHelping";
			    }
    		};
    		FSHttpClient.basicPostHttpResponseWithErrorBody(mContext, factory.buildURL(null), buildHelperHeaders(sessionId), "", false);
		} catch (Exception e) {
			FSLog.e(LOG_TAG, "Error closing helper session", e);
		}
    }

	/**
	 * Makes a set of headers for a helper post ws call
	 * @param sessionId sessionid to log into the ws call
	 * @return hashmap of the header values
	 */
	private HashMap<String, String> buildHelperHeaders(String sessionId) {
    	HashMap<String, String> headers = new HashMap<>();
    	headers.put("Content-Type", "application/json");
    	// A null session id is concatenated as the text "null".
    	headers.put("Cookie", "fssessionid="+sessionId);
    	headers.put("X-Requested-With", "XMLHttpRequest");
    	return headers;
    }

	/**
	 * Method to check if the credentials to log in have been set
	 * @return true if credentials have been set
	 */
	public boolean isCredentialsSet() {
		// Either a non-blank username and password pair or a non-blank refresh token is enough.
		return (StringUtils.isNotBlank(getUsername()) && StringUtils.isNotBlank(getPassword()))
				|| StringUtils.isNotBlank(getRefreshToken());
	}

	/**
	 * Method to check if the current session is invalid
	 * @return true if the session is invalid, otherwise false
	 */
	public boolean isSessionInvalid() {
		// Treats the placeholder session the same as null, empty or whitespace. In helper mode the
		// helpee session is checked.
		return DUMMY_SESSION.equals(getSessionId()) || StringUtils.isBlank(getSessionId());
	}

	/**
	 * Returns true if the current session is has expired (older than 60 minutes).
	 */
	public boolean isSessionStale() {
		// sessionCreatedTimeMillis is set only by setSessionId, and is zeroed by clearSession and
		// makeSessionTemporary, so a cleared session is always stale. The age is the user's own
		// session even while helping.
		long sessionAge = System.currentTimeMillis() - sessionCreatedTimeMillis;
		// 60 * 60 * 1000 = 3,600,000 ms.
		return sessionAge > (60 * 60 * 1000); // one hour
	}

	/**
	 * Corrupt the session id.
	 */
	public synchronized void makeSessionTemporary() {
		// DUMMY_SESSION makes isSessionInvalid() true, and a zero timestamp makes isSessionStale()
		// true.
		this.sessionId = DUMMY_SESSION;
		this.sessionCreatedTimeMillis = 0;
	}

	/**
	 * @return true if the logged in user can view the temple
	 */
	private boolean isTempleVisible() {
		return this.temple;
	}

	/**
	 * Clears the session and the credentials of the user
	 */
	public void clearSession() {
		// Names, email, phone, gender, contact name and the member, help and pilot flags are left
		// as they are. The server type resets to PRODUCTION.
		this.key = null;
		this.sessionId = null;
		this.sessionCreatedTimeMillis = 0;
		this.pid = null;
		this.cisId = null;
		this.uid = null;
		this.username = null;
		this.password = null;
		this.refreshToken = null;
		this.devKey = null;
		this.serverType = PRODUCTION;
		this.temple = false;
		this.helperAccessPin = null;
	}

	private static boolean deleteCachedUser(Context context, String key) {
		FSUserPersistence persistence = FSUserPersistence.getInstance(context);
		return persistence.delete(key);
	}

	public boolean cacheUpdatedUser() {
		return cacheUser();
	}

	/**
	 * Save the "key" user into the persisted database.
	 */
	private boolean cacheUser() {
		// Any row already stored under this key is removed first so that insert does not leave two
		// rows for one key.
		deleteCachedUser(mContext, this.getKey());
		FSUserPersistence persistence = FSUserPersistence.getInstance(mContext);
		return persistence.insert(this);
	}

	private static FSUser getCachedUser(Context context, String key) {
		FSUserPersistence persistence = FSUserPersistence.getInstance(context);
		return persistence.get(key);
	}

	private void deepCopy(FSUser user) {
		// A null source leaves this object unchanged.
		if (user != null) {
			this.key = user.key;
			this.username = user.username;
			this.password = user.password;
			this.refreshToken = user.refreshToken;
			this.devKey = user.devKey;
			this.gender = user.gender;
			this.pid = user.pid;
			this.cisId = user.cisId;
			this.uid = user.uid;
			this.serverType = user.serverType;
			this.temple = user.temple;
			this.sessionId = user.sessionId;
			this.sessionCreatedTimeMillis = user.sessionCreatedTimeMillis;
			this.helperAccessPin = user.helperAccessPin;
		}
	}

	/**
	 * After updating attributes, call me so that the proper caching
	 * and reloading registered parties can occur!
	 */
	public void updateCachedUser() {

		// When the current user is being changed,
		// we need to purge cached information that loaded for the previous user.
		if (this.isPreviousDifferent()) {
			EventBus bus = EventBus.getDefault();
			bus.post(new ClearCachesEvent());
			Analytics.startAnalytics(this.serverType);
			//update braze to use the current environment and user
			BrazeService.startBraze(mContext, this.serverType);
			if (this.cisId != null) {
				Braze.getInstance(mContext).changeUser(BrazeService.brazeUserId(this.cisId));
			}
		}

		// Update the user that we are now working with.
		this.key = KEY;
		this.cacheUser();

		// Replace the previous user with the one we are now working with.
		FSUser previous = new FSUser(mContext);
		// deepCopy copies only the credential, id, server and session fields, so the snapshot
		// carries no names, email or flags.
		previous.deepCopy(this);
		previous.key = KEY_PREVIOUS;
		// The snapshot is persisted with an empty password, so it is never usable as stored login
		// credentials.
		previous.password = ""; //clears out the password
		previous.cacheUser();
	}

	/**
	 * @return true if the CIS: ID or the Server are different.
	 */
	public boolean isPreviousDifferent() {

		// Check the previous cached user
		FSUser previous = FSUser.getCachedUser(mContext, KEY_PREVIOUS);

		// If there was no previous user, there is nothing to compare.
		if (previous == null) {
			return false;
		}

		// We now have information to compare.
		String old_cis = previous.getAuthenticatedUserCisId();
		int old_server = previous.getServerType();

		// A blank current CIS id never counts as a change. Ids compare case-insensitively, and any
		// server type change always counts as different.
		if((StringUtils.isNotBlank(this.getAuthenticatedUserCisId()) && !this.getAuthenticatedUserCisId().equalsIgnoreCase(old_cis)) || (old_server != this.getServerType())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The identity fields and session are fixed at construction, while the credential fields are
	 * filled afterwards by setCredentials.
	 */
	public static final class HelperInformation {

		// Keys for the helpee information
		//================================================================================
		public static final String PERSON_ID = "org.welraria.myfamily.ROOTPID";
		public static final String USER_ID = "org.welraria.mobile.helper.user.id";
		public static final String CIS_ID = "org.welraria.mobile.helper.cis.id";
		public static final String CONTACT_NAME = "org.welraria.mobile.helper.contact.name";
		public static final String IS_MEMBER = "org.welraria.mobile.helper.is.member";
		public static final String IS_TEMPLE_VISIBLE = "org.welraria.mobile.helper.is.temple.visible";
		public static final String SESSION = "org.welraria.mobile.helper.session";

		// Keys for the helpee credentials
		public static final String FULL_NAME = "org.welraria.mobile.helper.full.name";
		public static final String USERNAME = "org.welraria.mobile.helper.username";
		/**
		 * A sentinel username that makes startHelper use the processCisId route.
		 */
		public static final String CONSULTANT_USERNAME = "CONSULTANT";
		public static final String YEAR = "org.welraria.mobile.helper.year";
		public static final String MONTH = "org.welraria.mobile.helper.month";
		public static final String DAY = "org.welraria.mobile.helper.day";
		public static final String HELPER_NUMBER = "org.welraria.mobile.helper.helper.number";

		// Varaibles for the helpee
		//================================================================================
		public final String personId;
		public final String uid;
		public final String cisId;
		public final String contactName;
		public final boolean isMember;
		public final boolean isTempleVisible;
		public final String session;

		public String fullName;
		public int year, month, day;
		public String helperNumber;
		public String username;

		//================================================================================
		// Constructors
		//================================================================================

		private HelperInformation(String personId, String uid, String cisId, String contactName, boolean isMember, boolean isTempleVisible, String session) {
			this.personId = personId;
			this.uid = uid;
			this.cisId = cisId;
			this.contactName = contactName;
			this.isMember = isMember;
			this.isTempleVisible = isTempleVisible;
			this.session = session;
		}

		/**
		 * Sets the HelperInformation's credentials
		 * @param fullName
		 * @param year
		 * @param month
		 * @param day
		 * @param helperNumber
		 */
		private void setCredentials(String fullName, int year, int month, int day, String helperNumber) {
			this.fullName = fullName;
			this.year = year;
			this.month = month;
			this.day = day;
			this.helperNumber = helperNumber;
		}

		/**
		 * Sets the HelperInformation's credentials
		 * @param username
		 * @param helperNumber
		 */
		private void setCredentials(String username, String helperNumber) {
			this.username = username;
			this.helperNumber = helperNumber;
		}
	}

	/**
	 * This is the event that is posted out through the eventbus when a user successfully logs in.
	 */
	public static class LetTreeAppKnowItCanFetchRAMEventsEvent {
	}

	/**
	 * This is the event that is posted out through the eventbus when a user successfully logs in,
	 * so that a pending registration to the push notification backend can happen.
	 */
	public static class HandlePendingPushTokenRegistrationAfterLoginEvent {
	}
}
