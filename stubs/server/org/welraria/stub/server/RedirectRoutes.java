/*
 * Deep-link redirects: a mailed link on a redirect host (DeepLinkContract isRedirectable: the mailgun and
 * salesforce hosts) is sent by BaseLauncherViewModel.redirectDeepLinkUrl to
 * RetrofitBaseClientGenerator.getRedirectLocation, which GETs the link itself (plain OkHttp, redirects off, no
 * base URL) and takes its Location. Those hosts cannot be reached from here, so a link is served on this server
 * under its host name as the first path segment: https://mailgun.records.example/c/abc is
 * http://127.0.0.1:PORT/mailgun.records.example/c/abc (localLink). That text still names the redirect host, so
 * isRedirectable holds for it, and the app's request reaches this server unchanged. The answer is 302 with the
 * Location the Store maps the link to (Store.mapRedirect), or 404 for a link it does not know.
 */
package org.welraria.stub.server;

import java.net.URI;

import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

public final class RedirectRoutes {
    private RedirectRoutes() {
    }

    /** A first path segment that is a host name of the app's links (*.example); no other call of the app has one. */
    private static final String HOST_PATH = "/((?:[A-Za-z0-9-]+\\.)+example)(/.*)?";

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("GET", HOST_PATH, request -> redirect(store, request));
        server.route("HEAD", HOST_PATH, request -> redirect(store, request));
    }

    private static Response redirect(Store store, Request request) {
        // The path as sent (the groups are decoded), so the link is the mailed one character for character.
        String link = request.path.substring(1);
        if (request.rawQuery != null) {
            link += "?" + request.rawQuery;
        }
        String location = store.redirectLocation(link);
        if (location == null) {
            return Response.text(404, "no redirect for " + link);
        }
        return Response.redirect(location);
    }

    /**
     * The form of a mailed link (https://host/path?query) that the app reaches on this server:
     * SERVER/host/path?query.
     */
    public static String localLink(StandInServer server, String link) {
        URI uri = URI.create(link);
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return server.url() + "/" + uri.getHost() + path + query;
    }
}
