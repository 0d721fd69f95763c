/*
 * Stand-in for the remote picture search service that BaiduSearchImageActivity.fetchPage asks, and
 * for the image hosts its hits point at. An HTTP server on the loopback address:
 *   GET /search/acjson?...&rn=<count>&pn=<offset>&word=<word>  the hits pn .. pn+rn-1 of the word's
 *       RESULT_COUNT hits, as JSON {listNum, queryEnc, data:[{thumbURL, objURL, width, height}]},
 *       objURL written in the encoded form that ImageUrlDecoder.decodeChars reads;
 *   GET /image/<i>.jpg?word=<word>  the full image of hit i, a solid-colour JPEG of the reported size;
 *   GET /thumb/<i>.jpg?word=<word>  its thumbnail, a quarter of that size.
 * Start: java -cp <app classes and gson> stubs.imagesearch.ImageSearchServer [port], then run the
 * app with the system property it prints (mfe.imagesearch.url). Tests start it on a free port.
 */
package stubs.imagesearch;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ImageSearchServer implements HttpHandler {
    /** Hits each word has; a page past them has no data. */
    public static final int RESULT_COUNT = 100;
    private static final String PLAIN = "abcdefghijklmnopqrstuvw1234567890";
    private static final String CODED = "wkv1ju2it3hs4g5rq6fp7eo8dn9cm0bla";

    private final HttpServer server;

    public ImageSearchServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ImageSearchServer server = new ImageSearchServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("-Dmfe.imagesearch.url=" + server.searchUrl());
    }

    /** The value for the system property mfe.imagesearch.url. */
    public String searchUrl() {
        return base() + "/search/acjson";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String word = query.containsKey("word") ? query.get("word") : "";
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        if (path.equals("/search/acjson")) {
            body = search(word, parse(query.get("pn"), 0), parse(query.get("rn"), 30)).getBytes("UTF-8");
            type = "application/json; charset=utf-8";
        } else if (path.matches("/(image|thumb)/\\d+\\.jpg")) {
            int i = Integer.parseInt(path.replaceAll("\\D", ""));
            int divisor = path.startsWith("/thumb/") ? 4 : 1;
            body = jpeg(width(i) / divisor, height(i) / divisor, word.hashCode() + i * 47);
            type = "image/jpeg";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String search(String word, int offset, int count) throws IOException {
        String wordParam = "?word=" + URLEncoder.encode(word, "UTF-8");
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = offset; i < Math.min(offset + count, RESULT_COUNT); i++) {
            Map<String, Object> hit = new LinkedHashMap<>();
            hit.put("thumbURL", base() + "/thumb/" + i + ".jpg" + wordParam);
            hit.put("objURL", encode(base() + "/image/" + i + ".jpg" + wordParam));
            hit.put("width", width(i));
            hit.put("height", height(i));
            data.add(hit);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("listNum", RESULT_COUNT);
        result.put("queryEnc", URLEncoder.encode(word, "UTF-8"));
        result.put("data", data);
        return new Gson().toJson(result);
    }

    /** The inverse of ImageUrlDecoder.decodeChars. */
    static String encode(String url) {
        StringBuilder coded = new StringBuilder();
        for (char c : url.toCharArray()) {
            int index = PLAIN.indexOf(c);
            if (index >= 0) coded.append(CODED.charAt(index));
            else if (c == ':') coded.append("_z2C$q");
            else if (c == '.') coded.append("_z&e3B");
            else if (c == '/') coded.append("AzdH3F");
            else coded.append(c);
        }
        return coded.toString();
    }

    private static int width(int i) {
        return 400 + 100 * (i % 3);
    }

    private static int height(int i) {
        return 300 + 100 * (i % 2);
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static byte[] jpeg(int width, int height, int seed) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.6f, 0.9f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
