/*
 * Picks the server root URLs the app talks to and builds API URLs by appending fixed paths to the
 * main root. Every getter recomputes on each read. A non-blank system property named by
 * LOCAL_SERVER_URL overrides all roots. Otherwise the current FSUser's server type picks the host,
 * and for baseUrl a settings experiment also switches beta and production to other hosts. The
 * memories, upload and mobile-API getters read baseUrl, so they follow the same override and
 * choice.
 */
package org.welraria.mobile.manager

import android.content.Context
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import kotlin.jvm.JvmStatic

class CloudManager private constructor(context: Context) {
  private val mContext: Context = context.applicationContext

  // Server types: 0 production, 1 beta, 2 integration
  val baseUrl: String
    get() {
      // The experiment flag is read before the override check, so this settings lookup runs even
      // when a local server wins.
      val useWafForBaseUrl = AppConfig.getFsSharedObjectFactory().getSettingsManager(mContext)
          .isExperimentEnabled(R.string.key_exp_use_waf_url)
      var baseUrl = "https://www.records.example"
      // The override returns before the server type is looked up.
      localServerUrl?.let { return it }
      when (FSUser.getInstance(mContext).serverType) {
        FSUser.BETA    -> baseUrl = if (useWafForBaseUrl) "https://wwwb.records.example" else "https://beta.records.example"
        FSUser.INTEGRATION    -> baseUrl = "https://integration.records.example"
        // Production and any unrecognized server type are handled alike: the default host unless
        // the experiment is on.
        FSUser.PRODUCTION    -> if (useWafForBaseUrl) baseUrl = "https://wwwp.records.example"
        else -> if (useWafForBaseUrl) baseUrl = "https://wwwp.records.example"
      }
      return baseUrl
    }

  val baseOauthUrl: String
    get() {
      var baseUrl = "https://ident.records.example"
      localServerUrl?.let { return it }
      // Only beta and integration change the host here. The experiment flag plays no part, and
      // every other server type keeps the default.
      when (FSUser.getInstance(mContext).serverType) {
        FSUser.BETA -> baseUrl = "https://identbeta.records.example"
        FSUser.INTEGRATION -> baseUrl = "https://identint.records.example"
      }
      return baseUrl
    }

  /**
   * The paths start with a slash and the override has trailing slashes trimmed, so a property
   * ending in "/" still gives a single slash before the path.
   */
  val memoriesBaseUrl: String
    get()= baseUrl + MEMORIES_API_PATH

  val memoriesUploadUrl: String
    get()= baseUrl + MEMORIES_UPLOAD_PATH

  val mobileApiBaseUrl: String
    get()= baseUrl + MOBILE_API_PATH

  /** A server on this machine (the stand-in of the start command and the tests), set as system property [LOCAL_SERVER_URL]. */
  private val localServerUrl: String?
    get() = System.getProperty(LOCAL_SERVER_URL)?.takeIf { it.isNotBlank() }?.trimEnd('/')

  companion object : SingletonHolder<CloudManager, Context>(::CloudManager) {
    const val LOCAL_SERVER_URL = "org.welraria.server.url"
    const val MEMORIES_API_PATH = "/service/mobile/api/v1/artifactmanager"
    const val MEMORIES_UPLOAD_PATH = "/service/memories/manager"
    const val MOBILE_API_PATH = "/service/mobile/api/v1"
    const val POP_API_PATH = "/service/home/pop"
    const val TAZ_API_PATH = "/service/home/taz"

    @JvmStatic
    override fun getInstance(arg: Context): CloudManager {
      // The cached instance holds the application context rather than whatever context the caller
      // passed.
      return super.getInstance(arg.applicationContext)
    }
  }
}
