/* The calls the stand-in server serves, one class per part of the app (see StandInServer). */
package org.welraria.stub.server;

final class Routes {
    private Routes() {
    }

    static void registerAll(StandInServer server) {
        SignInRoutes.register(server);
        VersionInfoRoutes.register(server);
        RedirectRoutes.register(server);
    }
}
