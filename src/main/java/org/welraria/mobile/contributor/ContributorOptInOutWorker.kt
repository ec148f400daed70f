/*
 * Keeps the signed-in user's relationship-viewing opt-in in line with the contributor service,
 * running as background work and writing the result to the settings manager. When the USER_CHANGED
 * input is false, it reads the server's current opt-in and copies its expiry into settings. When
 * that input is true, it sends an opt-in or opt-out chosen by OPT_IN_OUT_VALUE. The input keys
 * come from contributorOptInOutWorkRequest, which enqueues this worker.
 */
package org.welraria.mobile.contributor

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import kotlinx.coroutines.coroutineScope

import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.extensions.executeIO
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.utility.Analytics

class ContributorOptInOutWorker(applicationContext: Context, params: WorkerParameters) :
    CoroutineWorker(applicationContext, params) {

    override suspend fun doWork() = coroutineScope {
        // With no shared object factory, the work ends as failure before any network call.
        val settings: SettingsManagerBase =
            AppConfig.fsSharedObjectFactory?.getSettingsManager(applicationContext) ?: return@coroutineScope Result.failure()
        val cisId = FSUser.getInstance(applicationContext).cisId
        if (inputData.getBoolean(USER_CHANGED, false).not()) {
            val contributorClient = RetrofitClientGenerator.getInstance(applicationContext).createGsonClient(ContributorClient::class.java)
            val response = FSUser.getInstance(applicationContext).cisId.let { cisId ->
                contributorClient.getContributorOptedIn(cisId).executeIO()
            }
            val rawContributor = response.body()
            if (rawContributor != null) {
                // Opt-in counts as enabled only while the expiry is still in the future; an
                // expireTime equal to or before now gives false.
                val isUserRelationshipEnabled = if (rawContributor.expireTime <= System.currentTimeMillis()) {
                    false
                } else {
                    true
                }
                settings.isUserRelationshipEnabled = isUserRelationshipEnabled
                settings.userRelationshipExpire = rawContributor.expireTime
                return@coroutineScope Result.success()
            } else if (!settings.isUserRelationshipEnabled && response.code() != 404) { // 404 means user is opted out which will clear previous opt in status.
                return@coroutineScope Result.retry()
            }
            settings.isUserRelationshipEnabled = false
            settings.userRelationshipExpire = 0L
            return@coroutineScope Result.success()
        } else {
            val contributorClient =
                RetrofitClientGenerator.getInstance(applicationContext).createGsonClient(ContributorClient::class.java)

            // A false or missing OPT_IN_OUT_VALUE selects opt-out.
            if (inputData.getBoolean(OPT_IN_OUT_VALUE, false).not()) {
                val rawContributorDeferred = contributorClient.contributorOptOut(cisId).executeIO()
                val rawContributor = rawContributorDeferred.body()
                // The stored expiry is reset only when the opt-out call returns a body.
                if (rawContributor != null) {
                    settings.userRelationshipExpire = 0L
                }
                return@coroutineScope Result.success()
            }
            val rawContributorDeferred = contributorClient.contributorOptIn(cisId).executeIO()
            val rawContributor = rawContributorDeferred.body()
            if (rawContributor != null) {
                // The analytics tag is sent only when a source string is present.
                inputData.getString(OPT_IN_SOURCE)?.let { source ->
                    Analytics.tagObsolete("view my living opt in", "from", source)
                }
                settings.userRelationshipExpire = rawContributor.expireTime
            }
            // Success is returned whether or not the opt-in call produced a body.
            Result.success()
        }
    }
}
