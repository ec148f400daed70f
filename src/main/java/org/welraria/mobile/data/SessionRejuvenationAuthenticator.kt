package org.welraria.mobile.data

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.events.AutoLogoutEvent
import org.welraria.mobile.exception.LoginFailureException
import org.welraria.mobile.security.LoginErrorDto
import org.greenrobot.eventbus.EventBus

class SessionRejuvenationAuthenticator(val context: Context) :
    Authenticator {

    companion object : SingletonHolder<SessionRejuvenationAuthenticator, Context>(::SessionRejuvenationAuthenticator) {
        // callers must use `SessionRejuvenationAuthenticator.getInstance(context)` to
        // ensure that they get the singleton instance of this class

        const val TAG = "SessionRejuvenationAuthenticator"
        const val MAX_REJUVENATION_ATTEMPTS = 3

        @JvmStatic
        override fun getInstance(arg: Context): SessionRejuvenationAuthenticator {
            // The application context is stored so the singleton never keeps an Activity or other
            // short-lived context alive.
            return super.getInstance(arg.applicationContext)
        }
    }

    // the main function that runs during a a response
    // return a new request if we should retry. Otherwise null
    override fun authenticate(route: Route?, response: Response): Request? {
        // The count includes this response and every prior one, so with a limit of 3 at most two
        // rejuvenated requests go out.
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
            // Reading the body consumes it. An invalid_grant error means the session cannot be
            // renewed, so logout is signalled instead of retrying.
            response.body?.string()?.let {
                val loginError = Gson().fromJson(it, LoginErrorDto::class.java)
                loginError?.let { error ->
                    if (error.error == "invalid_grant") {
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
            // Only a Bearer header gives a token, matched case-insensitively; removeRange(0, 7)
            // drops the seven characters of "Bearer ".
            it.startsWith(
                "Bearer ",
                ignoreCase = true
            )
        }?.removeRange(0, 7)
        val userID = response.request.url.toString()
        try {
            val sessionID = doLogin(context, token, userID)
            Log.d(TAG, "authenticate: returning session rejuvenation for sessionID: $sessionID")
            // A null or blank session ID returns null, so the 401 reaches the caller unchanged.
            return if (sessionID.isNullOrBlank()) null else
                return response.request.newBuilder()
                    .header("Authorization", "Bearer " + sessionID)
                    .build()
        } catch (e: Exception) {
            // keeping these logs here instead of just bubbling up the exceptions
            // because this is the place where attempts are coming to die, so it's
            // important for the state of this to be easily reportable
            Log.e(TAG, "authenticate: returning null sessionID because doLogin threw an exception: ${e.message}", e)
            // Any login failure also ends retrying by returning null.
            return null
        }
    }

    // Counts how many attempts were made by walking the prior responses
    private fun responseCount(response: Response?): Int {
        val responseCount = generateSequence(response) { it.priorResponse }.count()
        Log.d(TAG, "responseCount: number of previous attempts = $responseCount")
        return responseCount
    }
}
