// Stands in for the forms service (https://forms.example/api/get/forms) that PostOfficeFormActivity
// posts to. Answers {"success":true,"forms":[...]} with the forms listed in a data file.
// Start: java stubs/server/FormsService.java PORT [DATA_FILE]   (DATA_FILE defaults to stubs/server/forms.json)
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class FormsService {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/forms.json");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/get/forms", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] reply = ("{\"success\":true,\"forms\":" + Files.readString(data) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.out.println("Forms service on http://127.0.0.1:" + port + "/api/get/forms");
    }
}
