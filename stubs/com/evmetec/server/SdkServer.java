/*
 * Stand-in for the SDK's server: a small HTTP server on loopback, at the address of the manifest
 * setting sw_server_url, that checks channel tokens and creates orders. Requests are form-encoded
 * and replies are JSON: {"code":0,"msg":"...","data":{...}}, code 0 being success.
 */
package com.evmetec.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class SdkServer {

    private static HttpServer server;
    private static final Set<String> refusedUsers = new HashSet<String>();

    /** Starts the server once, at the host and port of the base URL. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        URL url = new URL(baseUrl);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(url.getHost()), url.getPort()), 0);
        server.createContext("/token/verify", new Handler() {
            @Override
            JSONObject answer(Map<String, String> form) throws Exception {
                String userid = form.get("userid");
                String token = form.get("token");
                if (token == null || token.isEmpty()) {
                    return reply(1, "token is empty", null);
                }
                if (refusedUsers.contains(userid)) {
                    return reply(2, "user refused", null);
                }
                JSONObject user = new JSONObject();
                user.put("userid", userid);
                user.put("token", UUID.randomUUID().toString());
                return reply(0, "ok", user);
            }
        });
        server.createContext("/order/create", new Handler() {
            @Override
            JSONObject answer(Map<String, String> form) throws Exception {
                JSONObject payData = new JSONObject();
                payData.put("amount", Integer.parseInt(form.get("price")));
                payData.put("productname", form.get("productname"));
                payData.put("extendInfo", form.get("orderid"));
                payData.put("callbackurl", form.get("callbackurl"));
                return reply(0, "ok", payData);
            }
        });
        server.start();
    }

    /** A test's own call: the token check refuses this SDK user id from now on. */
    public static void refuseUser(String userid) {
        refusedUsers.add(userid);
    }

    private static JSONObject reply(int code, String msg, JSONObject data) throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private abstract static class Handler implements HttpHandler {

        abstract JSONObject answer(Map<String, String> form) throws Exception;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] body;
            try {
                Map<String, String> form = new HashMap<String, String>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                body = answer(form).toString().getBytes("UTF-8");
            } catch (Exception e) {
                body = "{\"code\":9,\"msg\":\"bad request\"}".getBytes("UTF-8");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
