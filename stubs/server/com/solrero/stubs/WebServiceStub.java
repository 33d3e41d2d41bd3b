/*
 * Stand-in for the public web services the app reads and these machines cannot reach: the
 * GeoNames country list and Wikipedia search, one country's details (REST Countries) and flag
 * images. A small HTTP server on 127.0.0.1 that computes each answer from the request and the data
 * file stubs/web-services.json, in the JSON shapes JSONParserClass reads.
 */
package com.solrero.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;

import javax.imageio.ImageIO;

public class WebServiceStub {
    private final JSONObject data;
    private final HttpServer server;

    private WebServiceStub(String dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts on a free port and points the app's web-service settings (see Constants) at it.
     */
    public static WebServiceStub start() throws Exception {
        WebServiceStub stub = new WebServiceStub("stubs/web-services.json");
        String base = "http://127.0.0.1:" + stub.server.getAddress().getPort();
        System.setProperty("worldpedia.geonames.url", base);
        System.setProperty("worldpedia.countries.url", base);
        System.setProperty("worldpedia.flags.url", base + "/flags");
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            HashMap<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            JSONArray countries = data.getJSONArray("countries");
            // A country's details (/alpha/CODE) and flag (/flags/CODE.png) name it by its code.
            String code = path.startsWith("/alpha/") ? path.substring(7)
                    : path.startsWith("/flags/") && path.endsWith(".png") ? path.substring(7, path.length() - 4) : null;
            JSONObject country = code == null ? null : findCountry(countries, code);
            // Query parameters are ignored here and every country's summary is returned, whereas
            // GeoNames' countryInfoJSON can be narrowed by its country parameter and asks for a
            // username.
            if (path.equals("/countryInfoJSON")) {
                JSONArray summaries = new JSONArray();
                for (int i = 0; i < countries.length(); i++) {
                    summaries.put(countries.getJSONObject(i).getJSONObject("summary"));
                }
                send(exchange, 200, "application/json", new JSONObject().put("geonames", summaries).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/wikipediaSearchJSON")) {
                String text = query.containsKey("q") ? query.get("q").toLowerCase(Locale.ROOT) : "";
                int maxRows = query.containsKey("maxRows") ? Integer.parseInt(query.get("maxRows")) : 10;
                JSONArray entries = data.getJSONArray("wikipedia");
                JSONArray found = new JSONArray();
                for (int i = 0; i < entries.length() && found.length() < maxRows; i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    // A plain case-insensitive substring test on title and summary, so an empty or
                    // absent q matches every entry; GeoNames runs its own full-text search
                    // instead.
                    if (entry.getString("title").toLowerCase(Locale.ROOT).contains(text)
                            || entry.getString("summary").toLowerCase(Locale.ROOT).contains(text)) {
                        found.put(entry);
                    }
                }
                send(exchange, 200, "application/json", new JSONObject().put("geonames", found).toString().getBytes(StandardCharsets.UTF_8));
            } else if (country != null && path.startsWith("/alpha/")) {
                send(exchange, 200, "application/json", country.getJSONObject("details").toString().getBytes(StandardCharsets.UTF_8));
            } else if (country != null) {
                send(exchange, 200, "image/png", flag(code));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject findCountry(JSONArray countries, String code) throws Exception {
        for (int i = 0; i < countries.length(); i++) {
            // Only the two-letter summary code matches, in any case, so a three-letter code that
            // REST Countries accepts under /alpha gets a 404 here.
            if (countries.getJSONObject(i).getJSONObject("summary").getString("countryCode").equalsIgnoreCase(code)) {
                return countries.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * A plain placeholder flag: one solid colour, its own for each country code.
     */
    private static byte[] flag(String code) throws IOException {
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        int colour = code.toUpperCase(Locale.ROOT).hashCode() * 0x9E3779B1 & 0xFFFFFF;
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
