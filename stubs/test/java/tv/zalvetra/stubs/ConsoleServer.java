// Stand-in for the console's servers on the network (console-services.example and server.example,
// TCP port 80): an HTTP server on this machine's loopback address serving the update texts
// (update_strings.txt[.lang], one message per line) and the system update files. A hosts file given
// to the JVM (-Djdk.net.hosts.file) names this machine for both hosts.
package tv.zalvetra.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public final class ConsoleServer {
    public static final String HOST = "console-services.example";
    /** Port to listen on; the code's own connection checks go to port 80. */
    public static final String PORT_PROPERTY = "console.server.port";
    /** Folder holding update_strings.txt and its translations update_strings.txt.LANG. */
    public static final String TEXTS_PROPERTY = "console.texts.dir";
    /** Folder of system update files; unset means no update is offered. */
    public static final String UPDATES_PROPERTY = "console.updates.dir";
    static final String DEFAULT_TEXTS = "stubs/test/resources/console-texts";

    /**
     * Where the running server is kept: in the JVM's System properties, since each Robolectric
     * sandbox loads this class anew while all of them share the one port.
     */
    private static final String RUNNING = ConsoleServer.class.getName() + ".running";

    private ConsoleServer() {
    }

    /** Starts the server once per JVM; it then serves whatever the folder settings name. */
    public static void start() throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RUNNING) != null) {
                return;
            }
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 16);
            s.createContext("/", new Handler());
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "console-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            System.getProperties().put(RUNNING, s);
        }
    }

    /** Stops answering (the console's link is down): connections are refused until start(). */
    public static void stop() {
        synchronized (System.getProperties()) {
            Object s = System.getProperties().remove(RUNNING);
            if (s != null) {
                ((HttpServer) s).stop(0);
            }
        }
    }

    static int port() {
        return Integer.getInteger(PORT_PROPERTY, 80);
    }

    /** The URL under which this server serves a path. */
    public static String url(String path) {
        return "http://" + HOST + (port() == 80 ? "" : ":" + port()) + path;
    }

    static File updatesDir() {
        String dir = System.getProperty(UPDATES_PROPERTY);
        return dir == null ? null : new File(dir);
    }

    /** Files are looked up by plain name only, so no request reaches outside the two folders. */
    static final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            File file = null;
            if (path.startsWith("/updates/")) {
                String name = path.substring("/updates/".length());
                File dir = updatesDir();
                if (dir != null && isPlainName(name)) {
                    file = new File(dir, name);
                }
            } else if (path.startsWith("/update_strings.txt") && isPlainName(path.substring(1))) {
                file = new File(System.getProperty(TEXTS_PROPERTY, DEFAULT_TEXTS), path.substring(1));
            }
            try {
                if (file == null || !file.isFile() || !"GET".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } finally {
                exchange.close();
            }
        }

        private static boolean isPlainName(String name) {
            return !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".");
        }
    }
}
