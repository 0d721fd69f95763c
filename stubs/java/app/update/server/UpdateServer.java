package app.update.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the update server that app.update.UpdateLoader asks (it can't be had); runs on the
 * JVM host only (com.sun.net.httpserver), on a loopback port. It answers a POSTed JSON request
 * {"versionCode":N} with {"resultCode":"UPDATE_AVAILABLE"} when the newest version it was given
 * is above N, else {"resultCode":"NO_UPDATE"}; anything else gets status 400.
 * Run: java app.update.server.UpdateServer PORT NEWEST_VERSION_CODE (prints the address to use).
 */
public class UpdateServer implements HttpHandler {
    private final int newestVersion;
    private final HttpServer server;

    public UpdateServer(int port, int newestVersion) throws IOException {
        this.newestVersion = newestVersion;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/update";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 400;
        String reply = "";
        try {
            JsonObject request = new JsonParser().parse(
                    new InputStreamReader(exchange.getRequestBody(), "UTF-8")).getAsJsonObject();
            int version = request.get("versionCode").getAsInt();
            if ("POST".equals(exchange.getRequestMethod())) {
                reply = "{\"resultCode\":\"" + (newestVersion > version ? "UPDATE_AVAILABLE" : "NO_UPDATE") + "\"}";
                status = 200;
            }
        } catch (RuntimeException e) {
            reply = "";
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new UpdateServer(Integer.parseInt(args[0]), Integer.parseInt(args[1])).url());
    }
}
