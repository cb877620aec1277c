// Stand-in for the app's exam server, which can't be had here: it answers course.php, SExams.php
// and PExams.php under /velvemex/ with JSON arrays from the plain data file exams.tsv beside it,
// filtered by the query parameters, and serves the PDF files in pdf/ that its rows link.
// Run from the project's root, after stubs/server/keys.sh: java stubs/server/ExamServer.java
// It listens on 127.0.0.1:443 over HTTPS with the key store target/stub/stub.p12.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers each request under /velvemex/ in three ways. A path that normalizes into pdf/ and names
 * an existing file is sent as a PDF. A script named in PARAMETERS whose parameters are all present
 * and non-empty gets a JSON array, or 404 or 400 otherwise. A data row has the script name in
 * column 0, one column per parameter in PARAMETERS order, then key=value fields that become JSON
 * members. For example, the row "SExams.php, A, B, id=7" matched by code=A&cstate=B gives
 * [{"id":"7"}], and a query that matches no row gives [].
 */
public class ExamServer {

    /** The parameters each script requires, in the order of the data file's selecting columns. */
    static final Map<String, List<String>> PARAMETERS = Map.of(
            "course.php", List.of("pcode"),
            "SExams.php", List.of("code", "cstate"),
            "PExams.php", List.of("code", "clevel", "cseme"));

    static final Path DIR = Path.of("stubs/server");

    public static void main(String[] args) throws Exception {
        List<String[]> rows = Files.readAllLines(DIR.resolve("exams.tsv")).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.split("\t"))
                .collect(Collectors.toList());

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("target/stub/stub.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/velvemex/", exchange -> {
            try (exchange) {
                exchange.getRequestBody().readAllBytes();
                answer(exchange, rows);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("exam server listening on https://127.0.0.1:443/velvemex/");
    }

    static void answer(HttpExchange exchange, List<String[]> rows) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/velvemex/".length());
        Path pdf = DIR.resolve(name).normalize();
        if (pdf.startsWith(DIR.resolve("pdf")) && Files.isRegularFile(pdf)) {
            send(exchange, 200, "application/pdf", Files.readAllBytes(pdf));
            return;
        }
        List<String> parameters = PARAMETERS.get(name);
        if (parameters == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // As in PHP, the last of a repeated parameter wins.
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        for (String parameter : parameters) {
            if (query.getOrDefault(parameter, "").isEmpty()) {
                send(exchange, 400, "text/plain", ("missing " + parameter).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        StringBuilder json = new StringBuilder("[");
        for (String[] row : rows) {
            if (!row[0].equals(name) || !selects(row, parameters, query)) {
                continue;
            }
            json.append(json.length() > 1 ? ",{" : "{");
            for (int i = parameters.size() + 1; i < row.length; i++) {
                String[] field = row[i].split("=", 2);
                json.append(i > parameters.size() + 1 ? "," : "").append(quote(field[0])).append(':').append(quote(field[1]));
            }
            json.append('}');
        }
        send(exchange, 200, "application/json; charset=utf-8", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    static boolean selects(String[] row, List<String> parameters, Map<String, String> query) {
        for (int i = 0; i < parameters.size(); i++) {
            if (!row[i + 1].equals(query.get(parameters.get(i)))) {
                return false;
            }
        }
        return true;
    }

    static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
