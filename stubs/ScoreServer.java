/*
 * Stand-in for the game's score server, which is not here. A plain HTTP server on the port given
 * on its command line. A POST body of three lines (name, country, score) adds a score; every
 * request is answered with the best six in QuizCanvas.parseScores' record format, then '$', one
 * line of information and a newline: the sender's rank among all scores kept, or their count.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ScoreServer {

    private static final String DELIMITERS = "@/*~^()!#%&";

    private final List<String[]> scores = new ArrayList<>();

    public static HttpServer start(int port) throws IOException {
        ScoreServer scoreServer = new ScoreServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", scoreServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Score server on port " + args[0]);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String info;
        if ("POST".equals(exchange.getRequestMethod())) {
            String[] fields = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n");
            int score = Integer.parseInt(fields[2].trim());
            scores.add(new String[] {fields[0], fields[1], fields[2].trim()});
            scores.sort((a, b) -> Integer.parseInt(b[2]) - Integer.parseInt(a[2]));
            int rank = 1;
            for (String[] kept : scores)
                if (Integer.parseInt(kept[2]) > score)
                    rank++;
            info = "Your rank: " + rank + " of " + scores.size();
            System.out.println("Score from " + fields[0] + " (" + fields[1] + "): " + score + ", rank " + rank);
        } else {
            info = scores.size() + " scores kept";
        }
        StringBuilder reply = new StringBuilder();
        for (int index = 0; index < 6; index++) {
            String[] entry = index < scores.size() ? scores.get(index) : new String[] {"-", "", "0"};
            reply.append(entry[0]).append(DELIMITERS.charAt(index * 2)).append(entry[2]);
            reply.append(index < 5 ? DELIMITERS.charAt(index * 2 + 1) : '$');
        }
        byte[] body = reply.append(info).append('\n').toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }
}
