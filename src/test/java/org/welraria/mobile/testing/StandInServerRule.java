package org.welraria.mobile.testing;

import org.junit.rules.ExternalResource;
import org.welraria.stub.server.StandInServer;

/** Starts the stand-in server before each test and points the app at it; stops it after. */
public class StandInServerRule extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start();
    }

    @Override
    protected void after() {
        server.close();
    }
}
