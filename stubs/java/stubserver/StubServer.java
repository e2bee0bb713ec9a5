/*
 * Stand-in for the app's server (which can't be had): a small HTTP server on 127.0.0.1, at the port of the JVM system
 * property poetry.server.url. StubApi answers every endpoint UriHelper builds from stubs/resources/stubserver/data.json;
 * GETs under res/ get placeholder media. It reads the request line itself (plain JDK sockets) because the app sends raw
 * UTF-8 and spaces in query values, which com.sun.net.httpserver refuses with 400.
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {

    public static final String DEFAULT_URL = "http://127.0.0.1:18181/";

    private static ServerSocket serverSocket;
    private static StubApi api;
    private static final Map<String, List<Map<String, String>>> RECEIVED = new ConcurrentHashMap<>();

    private StubServer() {
    }

    /** Starts the server once per JVM, at the port of poetry.server.url (set to DEFAULT_URL when unset). */
    public static synchronized void ensureStarted() {
        if (OUTER != StubServer.class) {
            call("ensureStarted");
            return;
        }
        if (serverSocket != null) return;
        String url = System.getProperty("poetry.server.url");
        if (url == null || url.isEmpty()) {
            url = DEFAULT_URL;
            System.setProperty("poetry.server.url", url);
        }
        try {
            api = new StubApi(url.endsWith("/") ? url : url + "/");
            ServerSocket ss = new ServerSocket();
            ss.setReuseAddress(true);
            ss.bind(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()));
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            pool.execute(() -> {
                while (true) {
                    try {
                        Socket s = ss.accept();
                        pool.execute(() -> serve(s));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            serverSocket = ss;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen at " + url, e);
        }
    }

    /** What the server was sent on an endpoint (path without the leading "/"): query + form parameters, in order. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> received(String endpoint) {
        if (OUTER != StubServer.class) return (List<Map<String, String>>) call("received", endpoint);
        List<Map<String, String>> list = RECEIVED.get(endpoint);
        if (list == null) return new ArrayList<>();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public static void clearReceived() {
        if (OUTER != StubServer.class) call("clearReceived");
        else RECEIVED.clear();
    }

    /** Robolectric loads this class again in each sandbox; the JVM's one server lives in the outermost copy. */
    private static final Class<?> OUTER = outer();

    private static Class<?> outer() {
        try {
            ClassLoader parent = StubServer.class.getClassLoader().getParent();
            return parent == null ? StubServer.class : Class.forName(StubServer.class.getName(), true, parent);
        } catch (ClassNotFoundException e) {
            return StubServer.class;
        }
    }

    private static Object call(String name, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            return OUTER.getMethod(name, types).invoke(null, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request per connection (answered with Connection: close). */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            int firstSpace = line.indexOf(' ');
            int lastSpace = line.lastIndexOf(' ');
            if (firstSpace < 0) return;
            String method = line.substring(0, firstSpace);
            // Spaces inside the target are kept: the version is the last word of the request line.
            String target = lastSpace > firstSpace ? line.substring(firstSpace + 1, lastSpace) : line.substring(firstSpace + 1);
            int length = 0;
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
            }
            byte[] body = in.readNBytes(length);

            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            if (q >= 0) parseForm(target.substring(q + 1), params);
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            RECEIVED.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(params);

            Object[] reply = path.startsWith("res/") ? media(path) : api.answer(method, path, params);
            write(s.getOutputStream(), (Integer) reply[0], (String) reply[1], (byte[]) reply[2]);
        } catch (IOException | RuntimeException e) {
            // the client went away or sent garbage; nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') out.write(c);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Splits a=b&c=d; values may be %-encoded or raw UTF-8 (a stray "%" keeps the raw text). */
    private static void parseForm(String text, Map<String, String> params) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            String key = decode(e < 0 ? pair : pair.substring(0, e));
            params.put(key, e < 0 ? "" : decode(pair.substring(e + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void write(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** Placeholder media: .png/.jpg a small solid-colour image, anything else a short byte file. */
    private static Object[] media(String path) throws IOException {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg")) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
            for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, ext.equals("png") ? "png" : "jpg", out);
            return new Object[]{200, ext.equals("png") ? "image/png" : "image/jpeg", out.toByteArray()};
        }
        String type = ext.equals("mp3") ? "audio/mpeg" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new Object[]{200, type, ("stand-in media " + path + "\n").getBytes(StandardCharsets.UTF_8)};
    }
}
