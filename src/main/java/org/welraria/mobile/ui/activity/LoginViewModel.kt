/*
 * Runs two sign-in paths as coroutines on the IO dispatcher and reports them through isBusy and
 * the loginEvent stream. getAccessToken exchanges an authorization code for tokens with an OAuth
 * client, using LoginActivity's redirect URI and code verifier. It stores the tokens on the shared
 * FSUser instance, then calls doLogin to open a session. login instead calls loginUser on that
 * same FSUser and maps the outcome to an error code. Both paths set isBusy true first and false at
 * the end, and use postValue because they run off the main thread.
 */
package org.welraria.mobile.ui.activity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.data.doLogin
import org.welraria.mobile.exception.LoginFailureException
import org.welraria.mobile.exception.NoNetworkException
import org.welraria.mobile.extensions.application
import org.welraria.mobile.security.AccessTokenDto
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.security.FSUserClient

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * A LiveEvent hands each posted result to observers once, so an activity that re-subscribes
     * does not replay an old login outcome.
     */
    val loginEvent = LiveEvent<LoginActivity.LoginEvent>()
    val isBusy = MutableLiveData<Boolean>()
    val newUserName = MutableStateFlow("")

    fun getAccessToken(token: String) = viewModelScope.launch(Dispatchers.IO) {
        isBusy.postValue(true)
        val fsClient = RetrofitClientGenerator.getInstance(application).createOauthClient(FSUserClient::class.java)
        val devKey = FSUser.getInstance(application).devKey
        // A code the server refuses (expired, already used, wrong verifier) or no network ends the
        // sign-in with a failed login event instead of an uncaught exception.
        val dto = try {
            fsClient.getAccessToken(devKey, LoginActivity.redirectUri, LoginActivity.codeVerifier, token)
        } catch (e: Exception) {
            loginEvent.postValue(LoginActivity.LoginEvent(false, LoginActivity.LOGIN_FAILED_HTTP_EXCEPTION, null))
            isBusy.postValue(false)
            return@launch
        }

        val user = FSUser.getInstance(application)
        user.setSessionId(dto.access_token)
        user.refreshToken = dto.refresh_token
        user.devKey = devKey
        user.cisId = ""
        user.updateCachedUser()

        val accessTokenDto = AccessTokenDto(dto.access_token,"",dto.refresh_token, devKey, dto.token_type)
        var sessionId: String? = null
        try {
            sessionId = doLogin(application, dto.access_token, null, accessTokenDto)
        } catch (e: Exception) {
            loginEvent.postValue(LoginActivity.LoginEvent(false, LoginActivity.LOGIN_FAILED_HTTP_EXCEPTION, null))
        }
        // A non-null session id posts a success event and a throwing doLogin posts a failed one; if
        // doLogin returns null, observers see just isBusy going false.
        if (sessionId != null) {
            loginEvent.postValue(LoginActivity.LoginEvent(true, 0, null))
        }
        isBusy.postValue(false)
    }

    fun login() = viewModelScope.launch(Dispatchers.IO) {
        isBusy.postValue(true)
        val user = FSUser.getInstance(getApplication())

        // error ends as 0 on success, 1 for NoNetworkException and 2 for LoginFailureException,
        // which also passes the exception along. It stays -1 when any other exception is thrown,
        // or when loginUser returns but leaves sessionId or pid null.
        var success = false
        var error = -1
        var exception: LoginFailureException? = null
        try {
            user.loginUser()
            // Success needs both fields set: a non-null sessionId with a null pid still gives
            // success false and error -1.
            success = (user.sessionId != null) && (user.pid != null)
            if (success) error = 0
        } catch (e: LoginFailureException) {
            exception = e
            error = 2
        } catch (e: NoNetworkException) {
            error = 1
        } catch (e: Exception) {
            // no-op
        }
        loginEvent.postValue(LoginActivity.LoginEvent(success, error, exception))
        isBusy.postValue(false)
    }
}
