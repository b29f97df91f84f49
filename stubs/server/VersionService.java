// Stands in for the app-version service (http://appservice.example/versions/getAppService.php) that
// PostOfficeActivity.checkAppVersion posts to (form fields version, package, os). Answers
// {"success":true,"version":"LATEST"} when LATEST is above the posted version code, else "success":false.
// Start: java stubs/server/VersionService.java PORT LATEST_VERSION_CODE
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class VersionService {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        int latest = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/versions/getAppService.php", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int posted = 0;
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && pair[0].equals("version")) {
                    posted = Integer.parseInt(URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
                }
            }
            byte[] reply = ("{\"success\":" + (latest > posted) + ",\"version\":\"" + latest + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.out.println("Version service on http://127.0.0.1:" + port + "/versions/getAppService.php, latest " + latest);
    }
}
