package com.welvotec.law;

import mobgate.MobgateServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test class whose app talks to its own backend replacement, started on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static MobgateServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system choose a free port.
        server = MobgateServer.start(0);
        // The app takes its backend address from this property.
        System.setProperty("law.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
