/*
 * Stand-in for the app's web back end and the store's web page (their servers can't be had
 * here): a small HTTP server on 127.0.0.1 that serves the files of a data folder by path, and a
 * TLS listener that serves the same folder with a self-signed certificate for play.google.com
 * (the keystore beside the data folder). pointProxiesHere sends the JVM's HTTP traffic to the
 * first and its HTTPS traffic, through a CONNECT tunnel, to the second, and makes the JVM trust
 * that certificate, so the app's fixed hosts reach them and nothing leaves the machine.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebBackEnd {

    private static final String KEYSTORE_PASSWORD = "backend";

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnel;
    private final File root;
    private final File keyStore;

    private WebBackEnd(File root) throws IOException {
        this.root = root.getCanonicalFile();
        keyStore = new File(this.root.getParentFile(), "store.p12");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsServer.createContext("/", this::serve);
        tlsServer.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        startDaemon(this::acceptTunnels);
    }

    public static WebBackEnd start(File dataFolder) throws IOException {
        return new WebBackEnd(dataFolder);
    }

    public void pointProxiesHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
    }

    private SSLContext tlsContext() throws IOException {
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Each CONNECT, whatever host it names, is answered with a tunnel to the TLS listener. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                startDaemon(() -> openTunnel(client));
            } catch (IOException ignored) {
            }
        }
    }

    private void openTunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            for (int lastFour = 0; lastFour != 0x0d0a0d0a; ) { // "\r\n\r\n" ends the request's head
                int c = in.read();
                if (c == -1) throw new EOFException();
                lastFour = lastFour << 8 | c;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Socket listener = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort());
            startDaemon(() -> pipe(client, listener));
            pipe(listener, client);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies one direction of the tunnel; when it ends, both sockets close. */
    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
        close(from);
        close(to);
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void startDaemon(Runnable work) {
        Thread thread = new Thread(work, "web-back-end");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = exchange.getRequestMethod().equals("GET") && file.isFile()
                && file.getPath().startsWith(root.getPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
        // an HTML page (the store's) goes as text/html, which Jsoup needs; the rest is JSON
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
        exchange.getResponseHeaders().set("Content-Type", !found ? "text/plain"
                : "text/html".equals(type) ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
