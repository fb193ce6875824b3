package org.quatetra.youyan;

import java.io.File;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * The host's part for tests that reach the stand-in server: starts it on the ports the code names
 * (HTTP 80, version check 3001, MQTT 8883; the hosts file in surefire's argLine maps the code's
 * host names here) and adds the BouncyCastle provider that reads the app's BKS trust store, as
 * Android has it.
 */
public class StubServerRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        server = new StubServer(new File("stubs/server"));
        server.start(80, 3001, 8883);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
