// Stand-in for WeChat's user-info page (sns/userinfo), which can't be had: on this machine.
package com.wechat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * GET /sns/userinfo?access_token=…&amp;openid=… answers the profile of the openid asked for (its unionid made from
 * it; no head image); a request without access token or openid gets WeChat's error answer (errcode, errmsg).
 */
public class WechatUserInfoServer {
    private final HttpServer server;

    private WechatUserInfoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sns/userinfo", this::handle);
    }

    public static WechatUserInfoServer start() throws IOException {
        WechatUserInfoServer wechat = new WechatUserInfoServer();
        wechat.server.start();
        return wechat;
    }

    /** The page's address, what the setting wx.userinfo.url takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sns/userinfo";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String token = query.getOrDefault("access_token", "");
        String openid = query.getOrDefault("openid", "");
        JsonObject answer = new JsonObject();
        // Any non-empty access token is accepted here, unlike WeChat, which checks the token and
        // answers with an errcode when it is invalid or expired; apart from the openid and the
        // unionid made from it, the profile is fixed.
        if (token.isEmpty() || openid.isEmpty()) {
            answer.addProperty("errcode", token.isEmpty() ? 41001 : 41009);
            answer.addProperty("errmsg", token.isEmpty() ? "access_token missing" : "missing openid");
        } else {
            answer.addProperty("openid", openid);
            answer.addProperty("nickname", "微信用户");
            answer.addProperty("sex", 1);
            answer.addProperty("province", "广东");
            answer.addProperty("city", "广州");
            answer.addProperty("country", "中国");
            answer.addProperty("headimgurl", "");
            answer.add("privilege", new JsonArray());
            answer.addProperty("unionid", "union-" + openid);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
