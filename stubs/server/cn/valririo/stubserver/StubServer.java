package cn.valririo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the store's backend server (the eshop API v1_02 the app talks to) in the tests
 * and the runner: a small HTTP server on a free loopback port. POST /eshop/v1_02/&lt;area&gt;/&lt;action&gt;
 * with a JSON body answers the JsonData envelope {"status":"success","result":...} or
 * {"status":"fail","message":...}; the work is done by {@link Backend} from data.json. It also
 * serves the pictures (/images/*.png, plain solid squares), the update file
 * (/download/valririo.apk), the stand-in Alipay cashier pages (/alipay/...) and a few plain pages.
 */
public final class StubServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private volatile Backend backend;

    private StubServer(HttpServer server, ExecutorService executor, String baseUrl) {
        this.server = server;
        this.executor = executor;
        this.baseUrl = baseUrl;
        reset();
    }

    /** Starts a server with fresh data on a free loopback port. */
    public static StubServer start() {
        System.setProperty("java.awt.headless", "true");
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            String base = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort();
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            StubServer stub = new StubServer(http, executor, base);
            http.createContext("/", stub::handle);
            http.setExecutor(executor);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** e.g. "http://127.0.0.1:41234": what AppConstants.urlPrefix is set to. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test only: back to the data of data.json (orders, new members and verify codes are forgotten). */
    public void reset() {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            backend = new Backend(JsonParser.parseReader(in).getAsJsonObject(), baseUrl);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test only: the Alipay payment of an order (or of a balance top-up) went through. */
    public void setOrderPaid(String orderNo) {
        backend.setOrderPaid(orderNo);
    }

    /** Test only: the last verify code sent to the phone (also written to the server's log). */
    public String lastVerifyCode(String tel) {
        return backend.lastVerifyCode(tel);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/eshop/v1_02/")) {
                api(exchange, path.substring("/eshop/v1_02/".length()));
            } else if (path.startsWith("/images/")) {
                reply(exchange, 200, "image/png", picture(path));
            } else if (path.equals("/download/valririo.apk")) {
                reply(exchange, 200, "application/vnd.android.package-archive", Backend.updateFile());
            } else if (path.startsWith("/alipay/")) {
                String html = backend.alipayPage(path.substring("/alipay/".length()), query(exchange).get("orderNo"));
                reply(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/map") || path.equals("/s") || path.equals("/about")) {
                String html = "<html><body>" + path + " " + exchange.getRequestURI().getRawQuery() + "</body></html>";
                reply(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String action) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject request = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject envelope = new JsonObject();
        try {
            JsonElement result = backend.call(action, request);
            if (result == null) {
                reply(exchange, 404, "text/plain", ("no action " + action).getBytes(StandardCharsets.UTF_8));
                return;
            }
            envelope.addProperty("status", "success");
            envelope.add("result", result instanceof JsonNull ? JsonNull.INSTANCE : result);
        } catch (Backend.Refusal refusal) {
            envelope.addProperty("status", "fail");
            envelope.addProperty("message", refusal.getMessage());
        }
        reply(exchange, 200, "application/json; charset=utf-8", Backend.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return map;
    }

    /** A 64x64 square in a colour that follows the file name. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
