/*
 * Opens the abuse-report route for a memory by filling the template's serverId with the artifact's
 * server id value and its url with the form-encoded artifact URL.
 */
package org.welraria.mobile.tree.ui.memories.abuse

import androidx.navigation.NavHostController
import java.net.URLEncoder
import navcontracts.NavResultContract
import reportabuse.ReportAbuseArgs
import routes.RouteFormatter

class ReportAbuseResultContract(
    navHostController: NavHostController,
) : NavResultContract<ReportAbuseArgs>(navHostController) {
    override fun navigate(arg: ReportAbuseArgs) {
        navHostController.navigate(
            RouteFormatter.format(
                route = "memory/{serverId}/{url}",
                args = mapOf(
                    "serverId" to arg.artifactServerId.value,
                    // Falls back to the raw URL if encoding fails.
                    "url" to runCatching { URLEncoder.encode(arg.artifactUrl, "UTF-8") }
                        .getOrDefault(arg.artifactUrl),
                ),
            ),
        )
    }
}
