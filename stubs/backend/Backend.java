// Stand-in for the app's backend server (https://backend.example/): an HTTPS server on 127.0.0.1:443 that
// keeps each user's views of today in memory. Run: java Backend.java backend.p12
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final double AMOUNT_PER_VIEW = 0.05;
    static final Pattern USER = Pattern.compile("\"user_unique_id\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)+)\"");
    static final Map<String, Integer> views = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/Credit/advertise_view", exchange -> answer(exchange, true));
        server.createContext("/Registration/refresh_today_balance", exchange -> answer(exchange, false));
        server.start();
    }

    static void answer(HttpExchange exchange, boolean credit) throws IOException {
        Matcher user = USER.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int status = 400;
        String body = "{\"flag\":false,\"message\":\"user_unique_id is missing\"}";
        if (user.find()) {
            int count = credit ? views.merge(user.group(1), 1, Integer::sum) : views.getOrDefault(user.group(1), 0);
            String balance = String.format(Locale.ROOT, "%.2f", count * AMOUNT_PER_VIEW);
            status = 200;
            body = credit
                    ? "{\"flag\":true,\"code\":1,\"message\":\"Ad view credited: " + count + " today\"}"
                    : "{\"flag\":true,\"message\":\"Today's balance\",\"today_balance\":\"" + balance + "\",\"today_count\":\"" + count + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
