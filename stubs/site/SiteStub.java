/*
 * Serves HTML pages of matches and videos, built from the lines of stubs/site/matches.txt, plus
 * one generated thumbnail, over HTTP on the loopback address. start and stop guard a single shared
 * server, so repeated starts reuse it and a stop lets the next start create a new one. Each
 * request goes to handle, which answers 404 for any path or number it cannot serve.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the video site the app reads, which can't be had here. It serves on this machine,
 * from matches.txt beside it (one match a line: name|video name=YouTube id|...):
 * /?page=N the match list, PAGE_SIZE matches a page; /match/M a match's videos; /video/M/V a video's
 * page, embedding its YouTube player when it has an id; /thumb.png every match's thumbnail.
 * Anything else is 404.
 */
public class SiteStub implements HttpHandler {
    public static final int PAGE_SIZE = 8;
    private static HttpServer server;
    private final List<String[]> matches = new ArrayList<>();
    private final byte[] thumbnail;

    private SiteStub() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/site/matches.txt"), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                matches.add(line.split("\\|"));
            }
        }
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[120];
        Arrays.fill(row, 0x1E88E5);
        image.setRGB(0, 0, 120, 80, row, 0, 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        thumbnail = png.toByteArray();
    }

    /** Starts the site on this machine's loopback address, unless it runs already. */
    public static synchronized void start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", new SiteStub());
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String[] parts = path.split("/");
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        try {
            if (path.equals("/") && query != null && query.startsWith("page=")) {
                body = html(matchList(Integer.parseInt(query.substring(5))));
            } else if (parts.length == 3 && parts[1].equals("match")) {
                body = html(videoList(Integer.parseInt(parts[2])));
            } else if (parts.length == 4 && parts[1].equals("video")) {
                body = html(videoPage(Integer.parseInt(parts[2]), Integer.parseInt(parts[3])));
            } else if (path.equals("/thumb.png")) {
                body = thumbnail;
                type = "image/png";
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Page 1 and up; a page past the last lists no match. */
    private String matchList(int page) {
        if (page < 1) {
            throw new IndexOutOfBoundsException("page " + page);
        }
        StringBuilder html = new StringBuilder();
        for (int m = (page - 1) * PAGE_SIZE; m < Math.min(page * PAGE_SIZE, matches.size()); m++) {
            html.append("<a class=\"match\" href=\"/match/").append(m).append("\"><img src=\"/thumb.png\">")
                    .append(matches.get(m)[0]).append("</a>\n");
        }
        return html.toString();
    }

    private String videoList(int match) {
        String[] fields = matches.get(match);
        StringBuilder html = new StringBuilder("<h1>" + fields[0] + "</h1>\n");
        for (int v = 1; v < fields.length; v++) {
            html.append("<a class=\"video\" href=\"/video/").append(match).append('/').append(v).append("\">")
                    .append(fields[v].split("=")[0]).append("</a>\n");
        }
        return html.toString();
    }

    private String videoPage(int match, int video) {
        String[] fields = matches.get(match);
        if (video < 1) {
            throw new IndexOutOfBoundsException("video " + video);
        }
        String[] nameAndId = fields[video].split("=", 2);
        String player = nameAndId[1].isEmpty() ? "<p>No player yet.</p>"
                : "<iframe src=\"https://www.youtube.com/embed/" + nameAndId[1] + "\"></iframe>";
        return "<h1>" + nameAndId[0] + "</h1>\n" + player + "\n";
    }

    private static byte[] html(String body) {
        return ("<!DOCTYPE html><html><body>\n" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
