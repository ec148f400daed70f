/*
 * OkHttp authenticator that reacts to a rejected request by obtaining a new session token and
 * replaying the request with it. authenticate caps the number of attempts, checks the error body
 * for an invalid grant, pulls the old bearer token from the request, and hands off to doLogin.
 * doLogin runs one login at a time under a process-wide mutex, using cached credentials, the
 * stored refresh token, or a supplied AccessTokenDto. On success updateFSUser writes the tokens
 * and profile into the FSUser singleton, SoiDao and default preferences. Most failure paths post
 * an AutoLogoutEvent on EventBus and end with a null result.
 */
package org.welraria.mobile.data

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.greenrobot.eventbus.EventBus
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.data.dao.SoiDao
import org.welraria.mobile.events.AutoLogoutEvent
import org.welraria.mobile.exception.LoginFailureException
import org.welraria.mobile.exception.NoNetworkException
import org.welraria.mobile.security.AccessTokenDto
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.security.FSUserClient
import org.welraria.mobile.security.LoginErrorDto
import org.welraria.mobile.security.LoginRequestDto
import org.welraria.mobile.security.LoginResponseDto
import org.welraria.mobile.shared.R
import org.welraria.mobile.ui.activity.LoginActivity
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.NetworkUtils

/**
 * OkHttp calls authenticate when a response is rejected; returning null hands that rejected
 * response back to the caller unchanged.
 */
class SessionRejuvenationAuthenticator(val context: Context) :
    Authenticator {

    companion object : SingletonHolder<SessionRejuvenationAuthenticator, Context>(::SessionRejuvenationAuthenticator) {
        // callers must use `SessionRejuvenationAuthenticator.getInstance(context)` to
        // ensure that they get the singleton instance of this class

        const val TAG = "SessionRejuvenationAuthenticator"
        /**
         * Compared against responseCount, which counts the current response too: the first and
         * second 401 in a chain each get a new token, and the third gives up.
         */
        const val MAX_REJUVENATION_ATTEMPTS = 3

        @JvmStatic
        override fun getInstance(arg: Context): SessionRejuvenationAuthenticator {
            // Only the application context is stored, so the singleton never keeps an activity
            // alive.
            return super.getInstance(arg.applicationContext)
        }
    }

    // the main function that runs during a a response
    // return a new request if we should retry. Otherwise null
    override fun authenticate(route: Route?, response: Response): Request? {
        if (responseCount(response) >= MAX_REJUVENATION_ATTEMPTS) {
            FirebaseCrashlytics.getInstance().log(
                "SessionRejuvenationAuthenticator maximum retries were attempted with assumed valid sessions but each was rejected with a 401."
            )
            FirebaseCrashlytics.getInstance().recordException(
                // arbitrary exception just so we have something to log
                LoginFailureException(
                    401,
                    "SessionRejuvenationAuthenticator exceeded maximum retries.",
                    "SessionRejuvenationAuthenticator max retries is $MAX_REJUVENATION_ATTEMPTS")
            )
            Log.d(TAG, "authenticate: maximum retries reached")
            return null
        }

        // check for invalid grants and if the session is invalid, let the exception logic have its way
        try {
            // The body can be read only once. A non-JSON body throws JsonSyntaxException, which is
            // swallowed so the login still runs. An empty body parses to null and is skipped.
            response.body?.string()?.let {
                val loginError = Gson().fromJson(it, LoginErrorDto::class.java)
                loginError?.let { error ->
                    if (error.error == "invalid_grant") {
                        // The grant itself was refused, so the user is logged out and no retry is
                        // made.
                        EventBus.getDefault().post(AutoLogoutEvent())
                        return null
                    }
                }
            }
        } catch (e: JsonSyntaxException) {
            // ignore
        }

        // generate a new session id using the existing session ID
        val token = response.request.header("Authorization")?.takeIf {
            // Matches the scheme case-insensitively and strips the 7-character prefix: "Bearer
            // abc" gives "abc". Without such a header, token is null.
            it.startsWith(
                "Bearer ",
                ignoreCase = true
            )
        }?.removeRange(0, 7)
        // The full request URL, which doLogin uses only in log messages.
        val userID = response.request.url.toString()
        try {
            // May block on the shared mutex and on a network login.
            val sessionID = doLogin(context, token, userID)
            Log.d(TAG, "authenticate: returning session rejuvenation for sessionID: $sessionID")
            // A null or blank token gives up. Otherwise the request is copied with only the
            // Authorization header replaced.
            return if (sessionID.isNullOrBlank()) null else
                return response.request.newBuilder()
                    .header("Authorization", "Bearer " + sessionID)
                    .build()
        } catch (e: Exception) {
            // keeping these logs here instead of just bubbling up the exceptions
            // because this is the place where attempts are coming to die, so it's
            // important for the state of this to be easily reportable
            Log.e(TAG, "authenticate: returning null sessionID because doLogin threw an exception: ${e.message}", e)
            // This also catches NoNetworkException and the LoginFailureException that doLogin
            // rethrows, so authenticate itself never throws.
            return null
        }
    }

    // Counts how many attempts were made by walking the prior responses
    private fun responseCount(response: Response?): Int {
        // Walks priorResponse links starting from this response. A first 401 gives 1, and a 401
        // after one retry gives 2.
        val responseCount = generateSequence(response) { it.priorResponse }.count()
        Log.d(TAG, "responseCount: number of previous attempts = $responseCount")
        return responseCount
    }
}

/**
 * Shared by every doLogin call in the process, so concurrent 401s queue here and later callers can
 * reuse the token the first one obtained.
 */
val mutex = Mutex()

/**
 * Returns a new access token, or null. It throws NoNetworkException before doing any work and
 * rethrows LoginFailureException after logging the user out. Every other failure is swallowed as
 * null.
 */
@Throws(NoNetworkException::class)
fun doLogin(context: Context, requestSessionId: String?, requestUrl: String?, accessTokenDto: AccessTokenDto? = null): String? {
    // avoid doing a session rejuvenation if the user has no internet connection available
    NetworkUtils.getInstance(context).also {
        // An offline device fails fast, without taking the lock or posting a logout.
        if (!it.canAccessNetwork()) {
            throw NoNetworkException("No network for SessionRejuvenationAuthenticator.doLogin()")
        }
    }

    Log.d("SessionRejuvenationAuthenticator", "authenticate: requestUrl=$requestUrl")

    // Captures anything thrown inside, including the LoginFailureException raised for 400, 402 and
    // 403 and any error from loginUser.
    val result = kotlin.runCatching {
        // Blocks the calling thread (the OkHttp thread for authenticate) until the lock is taken
        // and the login finishes.
        runBlocking {
            mutex.withLock {
                // Without an access token, the cached credentials or a refresh token are required.
                val fsUser = FSUser.getInstance(context)
                val username = fsUser.username
                val password = fsUser.password

                // With no DTO, a missing username or password is tolerated only when a refresh
                // token exists.
                if (accessTokenDto == null && (username.isNullOrBlank() || password.isNullOrBlank())) {

                    // Refresh token check
                    val refreshToken = fsUser.refreshToken
                    if (refreshToken.isNullOrBlank()) {
                        FirebaseCrashlytics.getInstance()
                            .log("SessionRejuvenationAuthenticator attempting to rejuvenate " +
                                    "a session for $requestUrl with a null or blank username or password, or refresh_token.")

                        val loginFailureException = LoginFailureException(401,
                            "SessionRejuvenationAuthenticator login received 401 but the user's credentials were either null or blank.",
                            "Null or blank credentials.")
                        FirebaseCrashlytics.getInstance().recordException(loginFailureException)
                        EventBus.getDefault().post(AutoLogoutEvent())
                        // Leaving the block through this label still releases the mutex, because
                        // withLock unlocks on exit.
                        return@runBlocking null
                    }
                }

                if (accessTokenDto == null) {
                    // If the user session has been invalidated, then we now obtain a new session
                    // without any further checks

                    // mitigate race condition #1 -- block and wait for the login to occur; fsUser will
                    // be updated and then we can compare the new session ID with the one passed
                    // on this request and short-circuit if needed
                    if (!fsUser.isSessionInvalid && fsUser.sessionId != requestSessionId) {
                        Log.d("SessionRejuvenationAuthenticator", "authenticate: mitigate #1/#2 - session already renewed")
                        return@runBlocking fsUser.sessionId
                    }
                }

                Log.d("SessionRejuvenationAuthenticator", "authenticate: all race condition mitigations have been enacted and we're good to generate a new sessionId")

                // grab the firebase token
                val firebaseToken = PreferenceManager.getDefaultSharedPreferences(context)?.getString(
                    context.getString(R.string.key_pref_firebase_token), ""
                ) ?: ""

                // The grant type depends only on whether the refresh token is null. An empty but
                // non-null refresh token still sends "refresh_token".
                val refreshToken = if (accessTokenDto != null) accessTokenDto.refresh_token else fsUser.refreshToken
                // Username and password are sent with either grant type.
                val recipient = LoginRequestDto(
                    username = fsUser.username,
                    password = fsUser.password,
                    devkey = fsUser.devKey,
                    deviceRegistrationToken = firebaseToken,
                    appId = context.applicationContext.packageName,
                    refreshToken = refreshToken,
                    grantType = if(refreshToken == null) "password" else "refresh_token"
                )

                Log.d("SessionRejuvenationAuthenticator", "authenticate: beginning login")

                val client = if(accessTokenDto != null) {
                    // this is in the case that we logged in and are trying to get a session with this token.
                    // This prevents this request from triggering the authentication if the token was already expired.
                    RetrofitClientGenerator.getInstance(context).createSessionNoRejuvenationClient(FSUserClient::class.java)
                } else {
                    RetrofitClientGenerator.getInstance(context).createSessionRejuvenationClient(FSUserClient::class.java)
                }
                val response = client.loginUser(recipient)
                if (response.isSuccessful) {
                    Log.d("SessionRejuvenationAuthenticator", "authenticate: rejuvenation was successful")

                    // A successful response with no body falls through to null at the end of the
                    // block.
                    response.body()?.let { responseDto ->
                        if (!responseDto.accessToken.isNullOrBlank()) {
                            // FSUser is updated only when the access token is non-blank. A blank
                            // token is still returned, and authenticate turns it into null.
                            updateFSUser(context, responseDto, accessTokenDto)
                            // Tags only logins made through a DTO or by password grant, not
                            // refresh-token renewals.
                            if(accessTokenDto != null || refreshToken == null) {
                                Analytics.tag(
                                    context,
                                    "new session",
                                    "provider",
                                    LoginActivity.thirdPartyAnalyticsValue(if(accessTokenDto == null) null else fsUser.devKey)
                                )
                            }
                        }

                        return@runBlocking responseDto.accessToken
                    }
                } else {
                    Log.d("SessionRejuvenationAuthenticator", "authenticate: non-successful response received.")

                    // Only codes 400 to 403 have their error body examined. Any other failing code
                    // returns null without a logout.
                    if (response.code() in 400..403) {
                        Log.d("SessionRejuvenationAuthenticator", "authenticate: response is non-null && code == ${response.code()} - attempting to parse the error body")

                        try {
                            val errorBody = response.errorBody()
                            if(errorBody == null) {
                                return@runBlocking null
                            }

                            val errorBodyStr = errorBody.string()
                            if (errorBodyStr == null) {
                                return@runBlocking null
                            } else {
                                // Gson returns null for an empty body, which ends here with null.
                                val loginErrorDto = Gson().fromJson<LoginErrorDto>(errorBodyStr, LoginErrorDto::class.java)
                                if (loginErrorDto == null) {
                                    return@runBlocking null
                                } else {
                                    Log.d("SessionRejuvenationAuthenticator", "authenticate: error: ${loginErrorDto.error} - error_description: ${loginErrorDto.error_description}")

                                    // The thrown exception reaches onFailure below, which also
                                    // posts a logout. So every parsed code from 400 to 403 ends in
                                    // a logout, and only 401 returns null instead of rethrowing.
                                    if(response.code() != 401) {
                                        throw LoginFailureException(response.code(), loginErrorDto.error, loginErrorDto.error_description)
                                    }

                                    // log out only if 401
                                    FirebaseCrashlytics.getInstance().log("SessionRejuvenationAuthenticator received ${response.code()} using cached credentials - error: ${loginErrorDto.error}, description: ${loginErrorDto.error_description} - forcing user log out.")
                                    FirebaseCrashlytics.getInstance().recordException(LoginFailureException(response.code(), "SessionRejuvenationAuthenticator login received ${response.code()}.", "SessionRejuvenationAuthenticator code: ${response.code()}, error: ${loginErrorDto.error}"))
                                    // After the logout, control falls through to the null at the
                                    // end of the block.
                                    EventBus.getDefault().post(AutoLogoutEvent())
                                }
                            }
                        } catch (e: JsonSyntaxException) {
                            // Handle any formatting errors
                            FirebaseCrashlytics.getInstance().log("SessionRejuvenationAuthenticator received ${response.code()} using cached credentials but was unable to parse the error body - forcing user log out.")
                            // An unparseable 400 to 403 body is treated like a 401: it is logged,
                            // recorded, and the user is logged out.
                            FirebaseCrashlytics.getInstance().recordException(LoginFailureException(response.code(), "SessionRejuvenationAuthenticator login received ${response.code()}.", "SessionRejuvenationAuthenticator code: ${response.code()} "))
                            EventBus.getDefault().post(AutoLogoutEvent())
                        }
                    }
                }
                // The block's result for every path that did not return a token earlier.
                null
            }
        }
    }
    // Any throwable forces a logout. Only LoginFailureException propagates; the rest become null
    // through getOrNull.
    result.onFailure {
        Log.d("SessionRejuvenationAuthenticator", "authenticate: onFailure - Throwable: ${it.cause}")
        // Log out.
        FirebaseCrashlytics.getInstance().log("SessionRejuvenationAuthenticator Retrofit threw an exception attempting to generate new session for user - forcing user log out.")
        FirebaseCrashlytics.getInstance().recordException(it)
        EventBus.getDefault().post(AutoLogoutEvent())
        if (it is LoginFailureException) {
            throw it
        }
    }

    return result.getOrNull()
}

@Synchronized
private fun updateFSUser(
    context: Context,
    responseDto: LoginResponseDto,
    accessToken: AccessTokenDto?
) {
    FSUser.getInstance(context).also { fsUser ->
        fsUser.sessionId = accessToken?.access_token ?: responseDto.accessToken
        fsUser.refreshToken = accessToken?.refresh_token ?: responseDto.refreshToken
        // devKey is overwritten only when the DTO carries one.
        accessToken?.let { it.dev_key?.let { devKey -> fsUser.devKey = devKey } }

        // Replaces a null username with an empty string. The check in doLogin still treats that as
        // missing.
        if (fsUser.username == null) {
            fsUser.username = ""
        }

        // now populate the fields from the DTO
        responseDto.user?.also {
            fsUser.pid = it.personId
            fsUser.uid = it.treeUserId
            fsUser.cisId = it.id
            fsUser.gender = it.gender
            fsUser.givenName = it.givenName
            fsUser.familyName = it.familyName
            fsUser.displayName = it.displayName
            fsUser.contactName = it.contactName
            fsUser.email = it.email
            fsUser.phoneNumber = it.phoneNumber
            fsUser.helperAccessPin = it.helperAccessPin
            fsUser.setIsMember(responseDto.isUserMember)
            fsUser.setTempleCardsPilot(responseDto.fnCardsNotReturned)
            fsUser.isTemplePrintContactInfo = responseDto.templePrintContactInfo
            fsUser.isTemple = responseDto.canViewTempleUI
            fsUser.setCanHelp(responseDto.canUserHelp)
        }

        fsUser.checkIfIsInHelper()

        // now the sources
        responseDto.scopes?.let {
            // The soi and soiPlus lists are inserted separately, each with its own second argument
            // to insertList.
            it.soi?.let { sources -> SoiDao.getInstance(context).insertList(sources, 0) }
            it.soiPlus?.let { sources -> SoiDao.getInstance(context).insertList(sources, 1) }
        }

        // and also write the contact info
        try {
            // Mirrors the contact-info flag into default preferences with an asynchronous apply. A
            // failure is only recorded, so the cache update below still runs.
            PreferenceManager.getDefaultSharedPreferences(context)
                ?.edit()?.also {
                    it.putBoolean(context.getString(R.string.key_pref_temple_print_contact_info), fsUser.isTemplePrintContactInfo)
                    it.apply()
                }
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().log("Error setting key_pref_temple_print_contact_info preference, error: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // now update the cache
        Log.d("SessionRejuvenationAuthenticator", "updateFSUser: session rejuvenation successful now updating cached FSUser")
        // Runs last, so the cached user reflects every field set above.
        fsUser.updateCachedUser()
    }
}
