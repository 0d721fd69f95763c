/*
 * Exercises FileUtils against a temporary folder and a loopback HttpServer. readLines trims each
 * line and drops only the lines that start with a non-empty comment prefix. downloadFile with its
 * third argument true must refuse an HTML body and leave no file, yet must store the image bytes
 * unchanged.
 */
package mfe.com.mfeutils.file;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readLinesSkipsOnlyAGivenCommentPrefix() {
        String path = new File(folder.getRoot(), "words.txt").getPath();
        // The leading space before '#' is trimmed, and the trailing newline yields no empty last
        // line.
        FileUtils.writeFile(" # note\ncat||a||b||c||d\n", path, false);
        assertEquals(Arrays.asList("# note", "cat||a||b||c||d"), FileUtils.readLines(path, "", null));
        // A null prefix behaves like the empty one: no line is skipped.
        assertEquals(Arrays.asList("# note", "cat||a||b||c||d"), FileUtils.readLines(path, null, null));
        // With '#' the note line is dropped, so the prefix is matched after trimming.
        assertEquals(Arrays.asList("cat||a||b||c||d"), FileUtils.readLines(path, "#", null));
    }

    @Test
    public void downloadForAnImageRefusesAPageAndKeepsAnImage() throws Exception {
        // These ten bytes are what the server returns for any path ending in .jpg; the test
        // compares them byte for byte afterwards.
        final byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F'};
        // Port 0 lets the system pick a free loopback port, which is read back through getAddress
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            // Any other path gets a small HTML page with status 200. The download therefore
            // succeeds at the HTTP level and has to refuse on the content.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".jpg") ? jpeg : "<html><body>moved</body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File out = new File(folder.getRoot(), "pic.jpg");
            assertFalse(FileUtils.downloadFile(base + "/page", out.getPath(), true));
            // The refused download must not leave a partial or empty file at the target path.
            assertFalse(out.exists());
            assertTrue(FileUtils.downloadFile(base + "/cat.jpg", out.getPath(), true));
            assertArrayEquals(jpeg, FileUtils.readBytes(out.getPath()));
        } finally {
            // Stopping with no delay frees the port whether or not an assertion failed.
            server.stop(0);
        }
    }
}
