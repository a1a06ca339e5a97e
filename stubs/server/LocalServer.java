package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stands for the app's online hosts (the wallpaper catalogue of the background screen, the online
 * volume-theme list, the weather forecast), which do not exist here: a small HTTP/1.0 GET server on 127.0.0.1.
 *
 * Usage: {@code String base = LocalServer.start();} (tests or the start harness call it once before
 * the app runs). It listens on a free port of 127.0.0.1 and sets the system property
 * {@code controlcenter.server} (app.api.WallpaperApi.SERVER_PROPERTY) to its base URL, so the app's
 * URL constants keep their path and are sent here. A request path maps to a file under
 * stubs/server/data (or the folder named by the system property controlcenter.server.data):
 * /api/category, /api/wallpapers/category/ID, /images/NAME.png, ... Text files (.json or no
 * extension) have "{base}" replaced by the server's base URL, so their links point back here.
 * A path whose name (less .json) is a folder of places, /v1/forecast.json?q=LAT,LON, answers with
 * the place file of v1/forecast/ whose location lies nearest to the requested point.
 * A missing file answers 404.
 */
public final class LocalServer {
    private static String base;

    public static synchronized String start() throws java.io.IOException {
        if (base != null) return base;
        final File root = new File(System.getProperty("controlcenter.server.data", "stubs/server/data"));
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + socket.getLocalPort();
        System.setProperty("controlcenter.server", base);
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client, root));
                    worker.setDaemon(true);
                    worker.start();
                } catch (java.io.IOException e) {
                    return;
                }
            }
        }, "LocalServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return base;
    }

    private static void serve(Socket client, File root) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String request = in.readLine();
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) { }
            String[] parts = request == null ? new String[0] : request.split(" ");
            String path = parts.length > 1 ? parts[1].split("\\?")[0] : "/";
            File file = new File(root, path);
            File places = new File(root, path.replaceFirst("\\.json$", ""));
            if (!file.isFile() && path.endsWith(".json") && places.isDirectory()) file = nearest(places, parts[1].substring(path.length()));
            OutputStream out = s.getOutputStream();
            if (path.contains("..") || file == null || !file.isFile()) {
                out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String name = file.getName();
            boolean image = name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".zip");
            if (!image) body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                    : name.endsWith(".zip") ? "application/zip" : "application/json";
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (java.io.IOException ignored) {
        }
    }

    /** The place file of folder whose location (lat, lon) is nearest to q=LAT,LON of query; null without q. */
    private static File nearest(File folder, String query) throws java.io.IOException {
        Matcher q = Pattern.compile("[?&]q=(-?[0-9.]+),(-?[0-9.]+)").matcher(URLDecoder.decode(query, "UTF-8"));
        if (!q.find()) return null;
        double lat = Math.toRadians(Double.parseDouble(q.group(1))), lon = Math.toRadians(Double.parseDouble(q.group(2)));
        File best = null;
        double bestAngle = Double.MAX_VALUE;
        for (File place : folder.listFiles()) {
            JsonObject at = JsonParser.parseString(new String(Files.readAllBytes(place.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("location");
            double placeLat = Math.toRadians(at.get("lat").getAsDouble()), placeLon = Math.toRadians(at.get("lon").getAsDouble());
            // the angle between the two points on the sphere
            double angle = Math.acos(Math.min(1, Math.sin(lat) * Math.sin(placeLat)
                    + Math.cos(lat) * Math.cos(placeLat) * Math.cos(lon - placeLon)));
            if (angle < bestAngle) {
                bestAngle = angle;
                best = place;
            }
        }
        return best;
    }
}
