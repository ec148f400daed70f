/*
 * Version info / kill switch / notices: FSVersionInfoClient.getVersionInfo asks
 * {mobile api}/app-info/android/{service}?version=V&os=..&sdk=..&manufacturer=..&model=..
 * (or /app-info/example/app?version=TEST for a test version), without a session. VersionInfoManager reads the
 * answer into domain.VersionInfo and SettingsManagerBase.processVersionInfo stores it:
 * requestedVersion.expire.state "disabled" stops the app, appStoreVersion newer than the requested version (and
 * published over a week ago) prompts an upgrade, "notice" is the global notice dialog, "systemNotice" with message
 * clear_cache / clear_credentials / expire_cache / expire_session is acted on once. By default nothing blocks:
 * the app store holds the requested version and there are no notices (Store.versionState etc. change that).
 */
package org.welraria.stub.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class VersionInfoRoutes {
    private VersionInfoRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("GET", SignInRoutes.API + "/app-info/android/([^/]+)", request -> versionInfo(store, request));
        server.route("GET", SignInRoutes.API + "/app-info/example/app", request -> versionInfo(store, request));
    }

    private static Response versionInfo(Store store, Request request) {
        String requested = request.query.get("version");
        if (requested == null || requested.trim().isEmpty()) {
            return Response.text(400, "version is required");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> answer = new LinkedHashMap<>();

        Map<String, Object> requestedVersion = version(requested, store.appStoreVersionPublished);
        String state = store.versionState;
        if (state != null) {
            Map<String, Object> expire = new LinkedHashMap<>();
            expire.put("time", now);
            expire.put("state", state);
            expire.put("message", store.versionStateMessage);
            requestedVersion.put("expire", expire);
        }
        answer.put("requestedVersion", requestedVersion);

        String storeVersion = store.appStoreVersion;
        answer.put("appStoreVersion", version(storeVersion == null ? requested : storeVersion, store.appStoreVersionPublished));

        Store.Notice notice = store.globalNotice;
        if (notice != null) {
            answer.put("notice", notice(notice));
        }
        Store.Notice systemNotice = store.systemNotice;
        if (systemNotice != null) {
            answer.put("systemNotice", notice(systemNotice));
        }
        return Response.json(answer);
    }

    private static Map<String, Object> version(String version, long published) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("version", version);
        v.put("published", published);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        v.put("publishedStr", format.format(new Date(published)));
        return v;
    }

    private static Map<String, Object> notice(Store.Notice notice) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", notice.id);
        n.put("message", notice.message);
        n.put("memberOnly", notice.memberOnly);
        n.put("title", notice.title);
        n.put("effectiveOn", notice.effectiveOn);
        n.put("expireOn", notice.expireOn);
        return n;
    }
}
