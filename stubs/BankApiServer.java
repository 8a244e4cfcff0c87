/*
 * Stand-in for the bank's API server, which can't be had here. Run: java stubs/BankApiServer.java PORT
 * It answers the app's device-token registration (POST api/device/register, as NetworkService
 * declares it) and serves the files in stubs/images under images/.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class BankApiServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/device/register", exchange -> {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            boolean authorized = authorization != null && authorization.startsWith("Bearer ");
            String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            System.out.println("server: registration " + form + (authorized ? ": registered" : ": refused, no Bearer authorization"));
            send(exchange, authorized ? 200 : 401, authorized ? "registered" : "unauthorized");
        });
        server.createContext("/images/", exchange -> {
            Path file = Path.of("stubs/images", Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(200, Files.size(file));
                Files.copy(file, exchange.getResponseBody());
                exchange.close();
            } else {
                send(exchange, 404, "not found");
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
