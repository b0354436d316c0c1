/*
 * Starts listening in its constructor on a port the system picks, so callers build endpoint
 * addresses with url and call stop when done; the public fields are read on each request and can
 * be changed between requests.
 */
package com.pelrovia.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's update server, on 127.0.0.1. It answers api/checkUpdata and
 * api/hotUpdata from the posted form, after recomputing the md5 flag with its own pid and pkey
 * (a wrong flag gets 403), and serves the patch zip it was given at /patch.zip. An app update is
 * offered only to a version older than {@link #appVersion}, the patch only to an sdk version older
 * than {@link #patchSdkver}.
 */
public class UpdateServer {

    private final HttpServer server;
    private final String pid;
    private final String pkey;

    public String appVersion = "1.0";
    public byte[] patchZip;
    public String patchSuperver = "1.3";
    public String patchSdkver;
    public int mandatoryUpdate;

    public UpdateServer(String pid, String pkey) throws IOException {
        this.pid = pid;
        this.pkey = pkey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/checkUpdata", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                if (!signed(form, form.get("version") + form.get("channel"))) {
                    reply(exchange, 403, "bad flag".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                boolean update = older(form.get("version"), appVersion);
                answer.put("updataStatus", update ? "1" : "0");
                if (update) {
                    answer.put("downloadUrl", url("app.apk"));
                }
                reply(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/api/hotUpdata", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                if (!signed(form, form.get("superver") + form.get("sdkver") + form.get("usuperver")
                        + form.get("usdkver") + form.get("deepchannel"))) {
                    reply(exchange, 403, "bad flag".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                // No patch is offered while patchZip or patchSdkver is null.
                boolean patch = patchZip != null && older(form.get("sdkver"), patchSdkver);
                answer.put("updataState", patch ? "1" : "0");
                if (patch) {
                    answer.put("superver", patchSuperver);
                    answer.put("sdkver", patchSdkver);
                    answer.put("downloadUrl", url("patch.zip"));
                    answer.put("md5", md5(patchZip));
                    answer.put("mandatoryUpdate", mandatoryUpdate);
                }
                reply(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/patch.zip", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, 200, patchZip);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** The flag is md5(values + time + pid + pkey), with the server's own pid and pkey. */
    private boolean signed(Map<String, String> form, String values) {
        return pid.equals(form.get("pid"))
                && md5((values + form.get("time") + pid + pkey).getBytes(StandardCharsets.UTF_8)).equals(form.get("flag"));
    }

    /** Dotted numeric versions; a missing one is older than any other. */
    static boolean older(String version, String than) {
        if (than == null) {
            return false;
        }
        if (version == null) {
            return true;
        }
        // Pads the shorter version with zeros, so older("1.2", "1.2.1") is true and older("1.2.0",
        // "1.2") is false; a non-numeric part throws NumberFormatException.
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                form.put(URLDecoder.decode(pair, "UTF-8"), null);
            } else {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
