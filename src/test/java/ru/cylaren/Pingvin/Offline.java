package ru.cylaren.Pingvin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * The test machine's network: only this machine (127.0.0.1) answers. Every other address the
 * code names (Facebook's pictures, ad and server hosts) goes to a closed local port and fails at
 * once, so no test reaches the outside.
 */
final class Offline {
    private static ProxySelector saved;

    private Offline() {
    }

    static void begin() {
        saved = ProxySelector.getDefault();
        // Chosen once per begin; every non-local URI gets this same proxy.
        final Proxy closed = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // A URI with no host compares unequal here, so it also gets the closed proxy.
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY : closed);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    static void end() {
        ProxySelector.setDefault(saved);
    }

    private static int closedPort() {
        // Port 0 lets the system pick a free port; the socket closes on leaving the try, so
        // nothing listens there afterwards unless something else binds that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
