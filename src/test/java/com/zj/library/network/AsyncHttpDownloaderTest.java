/*
 * Tests AsyncHttpDownloader.downloadFile against the shared stub server, against a JDK HttpServer
 * that sends a chunked body, and against URLs that cannot be fetched. The listener puts "result
 * fileName" on a queue. Each test polls that queue for up to 10 seconds because completion is
 * reported from another thread; a timeout yields null and fails the assertEquals. The result codes
 * checked here are 0 for a finished download, -2 for a URL with an unknown scheme and -3 for a
 * refused connection.
 */
package com.zj.library.network;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final AsyncHttpDownloader.AsyncHttpDownloaderListener listener =
            new AsyncHttpDownloader.AsyncHttpDownloaderListener() {
                @Override
                public void onDownloadComplete(int result, String filePath, String url) {
                    // Only the file name goes on the queue, so the expected strings do not depend
                    // on the temporary folder's path.
                    results.add(result + " " + new File(filePath).getName());
                }
            };

    @Test
    public void downloadsTheFileInFull() throws Exception {
        StubServer.ensureStarted();
        // The base URL comes from the poetry.server.url system property and must end in a slash,
        // because the resource path is appended directly.
        String url = System.getProperty("poetry.server.url") + "res/app.apk";
        File target = new File(folder.getRoot(), "app.apk");

        AsyncHttpDownloader.downloadFile(url, target.getPath(), listener);

        assertEquals("0 app.apk", results.poll(10, TimeUnit.SECONDS));
        // The downloaded file must hold exactly the body that the stub server serves for
        // res/app.apk.
        assertEquals("stand-in media res/app.apk\n",
                new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFileSentWithoutALengthIsComplete() throws Exception {
        // A chunked answer carries no Content-Length.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // In the JDK HttpServer, a length of 0 selects chunked transfer encoding, so the
            // response carries no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("apk".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            // The server was bound to port 0, meaning any free port, so the URL uses the port it
            // actually got.
            String url = "http://localhost:" + server.getAddress().getPort() + "/app.apk";
            AsyncHttpDownloader.downloadFile(url, new File(folder.getRoot(), "c").getPath(), listener);
            assertEquals("0 c", results.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void reportsBadUrlsAndFailedConnections() throws Exception {
        AsyncHttpDownloader.downloadFile("no-such-scheme://x", new File(folder.getRoot(), "a").getPath(), listener);
        assertEquals("-2 a", results.poll(10, TimeUnit.SECONDS));
        // Nothing listens on loopback port 1, so the connection is refused and the listener gets
        // -3.
        AsyncHttpDownloader.downloadFile("http://127.0.0.1:1/res/app.apk", new File(folder.getRoot(), "b").getPath(), listener);
        assertEquals("-3 b", results.poll(10, TimeUnit.SECONDS));
    }
}
