/* The calls the stand-in server serves, one class per part of the app (see StandInServer). */
package org.welraria.stub.server;

final class Routes {
    private Routes() {
    }

    static void registerAll(StandInServer server) {
        SignInRoutes.register(server);
        VersionInfoRoutes.register(server);
        RedirectRoutes.register(server);
        MemoriesRoutes.register(server);
        AlbumRoutes.register(server);
        MemoryDetailsRoutes.register(server);
        TopicTagRoutes.register(server);
        PhotoTagRoutes.register(server);
        PortraitRoutes.register(server);
        ContributorRoutes.register(server);
        ChatRoutes.register(server);
        MessagesRoutes.register(server);
        HelpRoutes.register(server);
        FamilyRoutes.register(server);
    }
}
