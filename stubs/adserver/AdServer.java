/*
 * Stand-in for the ad server (masterdetail.php, default_banner.php and the banner image), which
 * can't be had here. A plain HTTP server on loopback that the run names as its HTTP proxy
 * (http.proxyHost/http.proxyPort), so the engine's fixed URLs reach it unchanged.
 *
 *   java stubs/adserver/AdServer.java [port]      (default port 8099)
 *
 * It answers:
 *   .../masterdetail.php    the settings: a <root> of twenty values in StartAdsStore's order, with
 *                           the interstitial switch (value 09) on, the buy link (value 17) and the
 *                           free-apps link (value 18)
 *   .../default_banner.php  the banner: imagestr, clicklink and uniquekey
 *   .../banner.png          a blank 200x40 PNG, with its Content-Length
 * and 404 to anything else.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class AdServer {

    static final String HOST = "http://maps1.sampleapps.example";
    static final String BUY_LINK = "http://store.sampleapps.example/buy";
    static final String FREE_APPS_LINK = "http://store.sampleapps.example/freeapps";
    static final String CLICK_LINK = "http://ads.sampleapps.example/click";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        byte[] banner = banner();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            System.out.println("ad server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (path.endsWith("/masterdetail.php")) {
                send(exchange, "text/xml", settings().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/default_banner.php")) {
                String xml = "<root><imagestr>" + HOST + "/V4/masterdetail/banner.png</imagestr>"
                        + "<clicklink>" + CLICK_LINK + "</clicklink><uniquekey>1001</uniquekey></root>";
                send(exchange, "text/xml", xml.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/banner.png")) {
                send(exchange, "image/png", banner);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        System.out.println("ad server on port " + port);
    }

    // StartAdsStore's twenty values in order, one element each
    static String settings() {
        String[] values = new String[20];
        java.util.Arrays.fill(values, "");
        values[3] = "5";                // 04: review cycle
        values[4] = "1";                // 05-07: feature flags
        values[5] = "1";
        values[6] = "1";
        values[8] = "1";                // 09: interstitial on
        values[13] = "Buy the full version to experience complete features of this app.";
        values[16] = BUY_LINK;          // 17
        values[17] = FREE_APPS_LINK;    // 18
        StringBuilder xml = new StringBuilder("<root>");
        for (int i = 0; i < values.length; i++) {
            xml.append("<value").append(i + 1).append('>').append(values[i])
               .append("</value").append(i + 1).append('>');
        }
        return xml.append("</root>").toString();
    }

    static byte[] banner() throws IOException {
        BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x30A050));
        g.fillRect(0, 0, 200, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
