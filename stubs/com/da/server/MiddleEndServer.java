// Stand-in for the business-middle (com/da) server, which can't be had: its device index (HTTPS) and event report (HTTP), on this machine.
package com.da.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * POST https://&lt;serverDomain&gt;/adp/device/index?token=&lt;sign&gt; with the form field data (the app's encoded
 * JSON {device, t, modules}) answers {errno, msg, modules:{name:{errno, data}}}: "new_user" activates the device
 * (a device from an ad platform, delivery_platform 1-3, is matched to its channel), "userdevice" keeps the app's
 * user device it sends, "open" its risk mark, "action_data" takes an event. GET http://&lt;reportDomain&gt;?…&amp;action_data=… takes an
 * event too. The certificate is made at start; clientCertificates() is what a client trusts it by.
 */
public class MiddleEndServer {
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final String SIGN_PREFIX = "SIGN_PREFIX_PLACEHOLDER";
    private static final String SIGN_SUFFIX = "SIGN_SUFFIX_PLACEHOLDER";
    private static final String[] PLATFORMS = {"", "ch", "ks", "zfb"};

    private final HeldCertificate certificate;
    private final HttpsServer deviceIndex;
    private final HttpServer report;
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();

    private MiddleEndServer() throws IOException {
        certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        deviceIndex = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        deviceIndex.setHttpsConfigurator(new HttpsConfigurator(serverCertificates.sslContext()));
        deviceIndex.createContext("/adp/device/index", this::handleIndex);
        report = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        report.createContext("/", this::handleReport);
    }

    public static MiddleEndServer start() throws IOException {
        MiddleEndServer server = new MiddleEndServer();
        server.deviceIndex.start();
        server.report.start();
        return server;
    }

    public String serverDomain() {
        return "127.0.0.1:" + deviceIndex.getAddress().getPort();
    }

    public String reportDomain() {
        return "127.0.0.1:" + report.getAddress().getPort();
    }

    public HandshakeCertificates clientCertificates() {
        return new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
    }

    /** The events taken so far, each with the device_id it came from. */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    private void handleIndex(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> form = params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            String data = form.get("data");
            if (data == null || !md5(SIGN_PREFIX + md5(data) + SIGN_SUFFIX).equals(query.get("token"))) {
                answer = new JSONObject().put("errno", 403).put("msg", "sign error");
            } else {
                answer = answer(new JSONObject(decode(data)));
            }
        } catch (JSONException | IllegalArgumentException e) {
            send(exchange, 400, "bad request");
            return;
        }
        send(exchange, 200, answer.toString());
    }

    private synchronized JSONObject answer(JSONObject request) throws JSONException {
        JSONObject device = request.optJSONObject("device");
        JSONObject modules = request.optJSONObject("modules");
        if (device == null || modules == null) {
            return new JSONObject().put("errno", 1).put("msg", "no device or modules");
        }
        JSONObject answers = new JSONObject();
        for (Iterator<String> it = modules.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONObject params = modules.getJSONObject(name);
            JSONObject known = devices.get(device.optString("device_id"));
            switch (name) {
                case "new_user":
                    answers.put(name, module(0, newUser(device, params.optInt("delivery_platform"))));
                    break;
                case "userdevice":
                    if (known != null) {
                        known.put("uid", params.optString("uid"));
                    }
                    answers.put(name, module(known == null ? 2 : 0, null));
                    break;
                case "open":
                    if (known != null) {
                        known.put("risk", params.optInt("up") == 1);
                    }
                    answers.put(name, module(known == null ? 2 : 200, null));
                    break;
                case "action_data":
                    answers.put(name, module(take(params, device.optString("device_id")) ? 0 : 3, null));
                    break;
                default:
                    answers.put(name, module(404, null));
            }
        }
        return new JSONObject().put("errno", 0).put("msg", "ok").put("modules", answers);
    }

    /** The device known by its android id and client id, activated at its first new_user. */
    private JSONObject newUser(JSONObject device, int platform) throws JSONException {
        String key = device.optString("android_id") + "/" + device.optString("client_local_id");
        for (JSONObject known : devices.values()) {
            if (key.equals(known.optString("key"))) {
                return known;
            }
        }
        boolean matched = platform > 0 && platform < PLATFORMS.length;
        JSONObject created = new JSONObject()
                .put("key", key)
                .put("device_id", "D" + (devices.size() + 1))
                .put("device_mark", md5(key))
                .put("jihuo_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                .put("match_type", matched ? platform : 0)
                .put("channel", matched ? device.optString("channel") : "");
        devices.put(created.getString("device_id"), created);
        return created;
    }

    private boolean take(JSONObject event, String deviceId) throws JSONException {
        if (event.optString("event_type").isEmpty() || event.optString("event_sign").isEmpty()) {
            return false;
        }
        events.add(new JSONObject(event.toString()).put("device_id", deviceId));
        return true;
    }

    private static JSONObject module(int errno, JSONObject data) throws JSONException {
        JSONObject module = new JSONObject().put("errno", errno);
        return data == null ? module : module.put("data", data);
    }

    private void handleReport(HttpExchange exchange) throws IOException {
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        boolean taken;
        try {
            String event = query.get("action_data");
            synchronized (this) {
                taken = event != null && take(new JSONObject(event), query.getOrDefault("device_id", ""));
            }
        } catch (JSONException e) {
            taken = false;
        }
        send(exchange, taken ? 200 : 400, taken ? "ok" : "bad event");
    }

    /** The form field back to JSON: URL-safe Base64, then Base64, then XOR with the sign key. */
    private static String decode(String data) {
        String encrypted = new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8);
        byte[] bytes = Base64.getDecoder().decode(encrypted);
        byte[] key = SIGN_KEY.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
