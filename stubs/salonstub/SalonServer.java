/*
 * start reads stubs/salon.json afresh on each call and only then tries to bind the port, returning
 * quietly on a BindException; the bound server sends every request through handle, which strips
 * the outer slashes and serves stubs/image.png for an /images/<name> path that the data mentions,
 * and otherwise asks answer, which picks a case from the first two path segments and the segment
 * count. A null answer becomes a 404 with no body. The appointment update edits the parsed data
 * object itself, so later list calls see the new date.
 */
package salonstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.YearMonth;

/**
 * Stand-in for the salon's server, which is not part of this project: a small HTTP server on
 * loopback, at the port of the salon.server setting, answering the app's addresses from the sample
 * data in stubs/salon.json. In the data, ${server} stands for this server's address and ${month0},
 * ${month1} for this month and the next as yyyy-MM. Images that the data names are served as
 * stubs/image.png, and an appointment's new date is kept in memory while the server runs.
 */
public class SalonServer {
    private static final String BASE = System.getProperty("salon.server", "http://127.0.0.1:18480/");

    private final JsonObject data;

    SalonServer(String json) {
        YearMonth now = YearMonth.now();
        data = JsonParser.parseString(json.replace("${server}", BASE).replace("${month0}", now.toString())
                .replace("${month1}", now.plusMonths(1).toString())).getAsJsonObject();
    }

    /**
     * Starts the server unless one already listens at the setting's port in this JVM.
     */
    public static synchronized void start() throws IOException {
        SalonServer salon = new SalonServer(new String(Files.readAllBytes(Paths.get("stubs/salon.json")), StandardCharsets.UTF_8));
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(BASE).getPort()), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", salon::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/|/$", "").split("/");
        byte[] body;
        String type = "application/json";
        if (path[0].equals("images") && path.length == 2 && data.toString().contains(BASE + "images/" + path[1])) {
            body = Files.readAllBytes(Paths.get("stubs/image.png"));
            type = "image/png";
        } else {
            JsonElement answer = answer(path, exchange.getRequestURI().getRawQuery());
            body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * The JSON answer to an address, or null for an unknown address or id.
     */
    JsonElement answer(String[] path, String query) {
        if (path.length < 3) {
            return null;
        }
        JsonObject salon = data.getAsJsonObject("salon");
        boolean ourSalon = path[2].equals(salon.get("salon_id").getAsString());
        switch (path[0] + "/" + path[1] + "/" + path.length) {
            case "wslocation/salon_location/3":
                return ourSalon ? salon : null;
            case "wsappointment/appointment_list/3":
                return filter(data.getAsJsonArray("appointments"), "user_device_id", path[2]);
            case "wsappointment/appointment_update/3": {
                JsonArray found = filter(data.getAsJsonArray("appointments"), "appointment_id", path[2]);
                if (found.size() == 0 || query == null || !query.startsWith("appointment_date=")) {
                    return null;
                }
                String date = URLDecoder.decode(query.substring("appointment_date=".length()), StandardCharsets.UTF_8);
                found.get(0).getAsJsonObject().addProperty("user_appoinment_date", date);
                JsonObject ok = new JsonObject();
                ok.addProperty("status", "1");
                return ok;
            }
            case "wsevents/events_list/4":
                return ourSalon ? filter(data.getAsJsonArray("events"), "module_id", path[3]) : null;
            case "wsevents/event_detail/4": {
                for (JsonElement event : filter(data.getAsJsonArray("events"), "module_id", path[2])) {
                    if (event.getAsJsonObject().get("event_id").getAsString().equals(path[3])) {
                        JsonObject detail = new JsonObject();
                        detail.add("data", event);
                        return detail;
                    }
                }
                return null;
            }
            case "wsgallery/multilevel_gallery_list/4":
            case "wsgallery/multilevel_gallery_list/6": {
                JsonElement galleries = data.getAsJsonObject("gallery_modules").get(path[3]);
                if (!ourSalon) {
                    return null;
                }
                if (galleries == null) {
                    return new JsonArray();
                }
                if (path.length == 4) {
                    return galleries;
                }
                if (!path[4].equals("child-galleries")) {
                    return null;
                }
                JsonObject gallery = findGallery(galleries.getAsJsonArray(), path[5]);
                return gallery == null ? null : gallery.has("children") ? gallery.get("children") : new JsonArray();
            }
            default:
                return null;
        }
    }

    private static JsonArray filter(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject findGallery(JsonArray galleries, String id) {
        for (JsonElement element : galleries) {
            JsonObject gallery = element.getAsJsonObject();
            if (gallery.get("gallery_id").getAsString().equals(id)) {
                return gallery;
            }
            if (gallery.has("children")) {
                JsonObject found = findGallery(gallery.getAsJsonArray("children"), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
