/*
 * Serves featured apps for one language from the local database, and refreshes them from the web
 * service when the device is online and the stored copy is empty or stale. A refresh replaces that
 * language's rows and returns the newly mapped apps. A failed refresh returns an empty list.
 */
package org.welraria.mobile.otherapps.repository

import android.content.Context
import org.welraria.data.persistence.otherapps.OtherAppEntity
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.extensions.getConnectedToNetwork
import org.welraria.mobile.otherapps.client.App
import org.welraria.mobile.otherapps.client.OtherAppsClient
import org.welraria.mobile.otherapps.model.OtherApp
import org.welraria.shared.utility.AppExecutors

class OtherAppsRepository(val context: Context, executors: AppExecutors) {

    var db : AppDatabase = AppDatabase.getInstance(context, executors)

    private suspend fun insertOtherApp(otherAppEntity: OtherAppEntity) {
        db.otherAppDao().upsert(otherAppEntity)
    }

    suspend fun getOtherApps(languageCodeIso3: String) : List<OtherApp> {

        val otherApps: MutableList<OtherApp> = ArrayList()
        // The rows are read before the network check because the freshness test below uses the
        // first stored row's lruTime.
        val appsInDb = db.otherAppDao().getByLanguage(languageCodeIso3)

        // Example: with the 12-week limit, rows fetched 13 weeks ago are stale and trigger a
        // fetch. When offline, the stored rows are returned even if there are none.
        return if (!getConnectedToNetwork(context) ||
                (appsInDb.isNotEmpty() && (System.currentTimeMillis() - appsInDb[0].lruTime) <= OTHER_APPS_CACHE_EXPIRATION)) {
            appsInDb.forEach {
                otherApps.add(OtherAppAdapter.toDomainFromEntity(it))
            }
            otherApps
        } else {

            val retrofitClientGenerator = RetrofitClientGenerator.getInstance(context)
            retrofitClientGenerator.createGsonNoSessionClient(OtherAppsClient::class.java).let { client ->

                try {
                    val service = AppConfig.getVersionServiceName()
                    // execute() runs the call synchronously on the calling thread.
                    client.getOtherApps(service).execute().let { response ->
                        if (response.isSuccessful) {
                            // This return leaves getOtherApps itself, so a successful body never
                            // reaches the empty list below.
                            response.body()?.let { appsFromService ->
                                return processGetOtherAppsResponse(appsFromService.apps, languageCodeIso3)
                            }
                        }
                    }
                } catch(ex: Throwable) {
                    ex.printStackTrace()
                }
            }
            // This is reached on a non-success response, an empty body or any thrown error; stored
            // rows are not returned here.
            otherApps
        }

    }

    /**
     * The language's stored rows are removed first, so apps the service no longer lists go too.
     * Each app is then upserted as it is mapped.
     */
    private suspend fun processGetOtherAppsResponse(appsFromService: List<App>, languageCodeIso3: String) : List<OtherApp> {
        val otherApps: MutableList<OtherApp> = ArrayList()
        db.otherAppDao().delete(db.otherAppDao().getByLanguage(languageCodeIso3))
        appsFromService.forEach { app ->
            otherApps.add(OtherAppAdapter.toDomainFromDto(app))
            val otherAppEntity = OtherAppAdapter.toEntityFromDto(app, languageCodeIso3)
            insertOtherApp(otherAppEntity)
        }
        return otherApps
    }

}
