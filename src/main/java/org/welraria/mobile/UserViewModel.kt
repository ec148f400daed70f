/*
 * Runs user login and session renewal on background coroutines in the view-model scope and reports
 * results through observable fields. Both login entry points share one suspend helper that returns
 * the user or null. Renewal builds a REST client per call. Values are posted rather than set
 * because the work runs off the main thread. The busy flag brackets login and renewal but not
 * share logins.
 */
package org.welraria.mobile

import android.app.Application
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.hadilq.liveevent.LiveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.security.FSUserClient
import org.welraria.mobile.utility.FSLog

class UserViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private val LOG_TAG = UserViewModel::class.simpleName
    }

    data class UserLoggedInShareEvent(
        val user: FSUser?,
        val intent: Intent,
        val uri: Uri
    )

    val userLoggedIn = LiveEvent<FSUser>()
    val userLoggedInShare = LiveEvent<UserLoggedInShareEvent>()
    val isBusy = MutableLiveData<Boolean>()
    val sessionRejuvenationFailed = LiveEvent<Boolean>()

    fun loginUser(user: FSUser): Job = viewModelScope.launchIO {
        isBusy.postValue(true)
        /**
         * Posts null when login fails, so observers of this event must handle a missing user.
         */
        userLoggedIn.postValue(loginUserSuspend(user))
        isBusy.postValue(false)
    }

    fun loginUserForSharingIntent(user: FSUser, intent: Intent, uri: Uri): Job =
        viewModelScope.launchIO {
            // On failure the event still carries the intent and uri with a null user, so the share
            // flow can continue or abort.
            userLoggedInShare.postValue(UserLoggedInShareEvent(loginUserSuspend(user), intent, uri))
        }

    private suspend fun loginUserSuspend(user: FSUser): FSUser? {
        return withContext(Dispatchers.IO) {
            return@withContext if (user.ensureUserLoggedIn()) {
                FSLog.d(LOG_TAG, "got user with display name: ${user.displayName}")
                user
            } else {
                FSLog.e(LOG_TAG, "Unable to log in user")
                null
            }
        }
    }

    fun ensureCurrentUserSession(user: FSUser): Job = viewModelScope.launchIO {
        isBusy.postValue(true)
        // Without credentials no request is made and failure is reported at once.
        if (!user.isCredentialsSet) {
            sessionRejuvenationFailed.postValue(true)
        } else {
            RetrofitClientGenerator
                .getInstance(getApplication<Application>())
                .createGsonClient(FSUserClient::class.java)?.let { fsUserClient ->
                    try {
                        val response = fsUserClient.rejuvenateUserSessionIfExpired()
                        if (response.isSuccessful) {
                            userLoggedIn.postValue(user)
                        } else {
                            sessionRejuvenationFailed.postValue(true)
                        }
                    } catch (e: Exception) {
                        // Any thrown exception counts as a failed renewal, so the busy flag below
                        // still resets.
                        sessionRejuvenationFailed.postValue(true)
                    }
                }
        }
        isBusy.postValue(false)
    }
}
