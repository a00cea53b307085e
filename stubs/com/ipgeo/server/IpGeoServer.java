// Stand-in for the IP location lookup (ip/geo/v1/district), which can't be had: on this machine, from ip-areas.txt beside it.
package com.ipgeo.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * GET /ip/geo/v1/district?ip=… answers {code:"Success", ip, data:{prov, city, district, adcode, …}} for the range
 * of the table that holds the IP; an IP in no range, or none given, gets the lookup's failure answer.
 */
public class IpGeoServer {
    private final List<String[]> table = new ArrayList<>();
    private final HttpServer server;

    private IpGeoServer() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                IpGeoServer.class.getResourceAsStream("ip-areas.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    table.add(line.trim().split("\\s+"));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ip/geo/v1/district", this::handle);
    }

    public static IpGeoServer start() throws IOException {
        IpGeoServer lookup = new IpGeoServer();
        lookup.server.start();
        return lookup;
    }

    /** The lookup's address, what the setting ip.geo.url takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ip/geo/v1/district";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String ip = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("ip=")) {
                ip = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
            }
        }
        String[] row = find(ip);
        JsonObject answer = new JsonObject();
        answer.addProperty("ip", ip);
        if (row == null) {
            answer.addProperty("code", "Failed");
            answer.addProperty("msg", "查询失败");
            answer.addProperty("charge", false);
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("continent", "亚洲");
            data.addProperty("country", "中国");
            data.addProperty("prov", row[2]);
            data.addProperty("city", row[3]);
            data.addProperty("district", row[4]);
            data.addProperty("adcode", row[5]);
            answer.addProperty("code", "Success");
            answer.add("data", data);
            answer.addProperty("charge", true);
            answer.addProperty("msg", "查询成功");
            answer.addProperty("coordsys", "WGS84");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The table's row whose range holds ip (an address literal, IPv4 or IPv6), or null. */
    private String[] find(String ip) throws IOException {
        byte[] address;
        try {
            // only an address literal: no name is resolved
            address = ip.matches("[0-9a-fA-F:.]+") ? InetAddress.getByName(ip).getAddress() : null;
        } catch (UnknownHostException e) {
            address = null;
        }
        if (address == null) {
            return null;
        }
        for (String[] row : table) {
            byte[] first = InetAddress.getByName(row[0]).getAddress();
            byte[] last = InetAddress.getByName(row[1]).getAddress();
            BigInteger value = new BigInteger(1, address);
            if (first.length == address.length && value.compareTo(new BigInteger(1, first)) >= 0
                    && value.compareTo(new BigInteger(1, last)) <= 0) {
                return row;
            }
        }
        return null;
    }
}
