/*
 * Stand-in for the sticker store (http://www.stickerstore.example), which can't be had here.
 * It serves a folder with one subfolder of images per category, named 1.<ext> to <count>.<ext>,
 * and answers /json/stickerappsmedia/breakup/breakupall.json with one entry per subfolder,
 * {"type": folder, "ext", "name": URL prefix of its images, "count"}, built at each request.
 * The app reaches it through the JVM's http.proxyHost and http.proxyPort settings.
 *
 * Run: java stubs/store/stickerstore/StickerStore.java [port, default 8089] [folder, default stubs/store/images]
 */
package stickerstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class StickerStore {
    static final String CATALOGUE = "/json/stickerappsmedia/breakup/breakupall.json";

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path);
            if (path.equals(CATALOGUE)) {
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
                send(exchange, 200, "application/json", catalogue(folder, host).getBytes(StandardCharsets.UTF_8));
            } else if (file.isFile()) {
                send(exchange, 200, "image/" + extension(file), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    static String catalogue(File folder, String host) {
        StringBuilder json = new StringBuilder("[");
        File[] categories = folder.listFiles(File::isDirectory);
        Arrays.sort(categories);
        for (File category : categories) {
            File[] images = category.listFiles(File::isFile);
            if (images.length == 0) {
                continue;
            }
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(String.format("{\"type\":\"%s\",\"ext\":\"%s\",\"name\":\"%s/%s/\",\"count\":%d}",
                    category.getName(), extension(images[0]), host, category.getName(), images.length));
        }
        return json.append(']').toString();
    }

    static String extension(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File folder = new File(args.length > 1 ? args[1] : "stubs/store/images");
        start(port, folder);
        System.out.println("Sticker store stand-in on port " + port + ", serving " + folder);
    }
}
