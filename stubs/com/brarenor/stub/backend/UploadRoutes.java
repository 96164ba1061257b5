/*
 * Backend stand-in: uploads. POST /auth/upload/token hands out an upload token for a key (shaped
 * like the upload service's tokens: access key, signature and base64 policy, colon-separated);
 * the upload host's form upload (POST / or /upload, multipart fields token, key and file) stores
 * the bytes in memory, and they are served back at /<key> and /files/<key>. (The points QR code
 * image is PointsRoutes'.)
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class UploadRoutes {
    private UploadRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/auth/upload/token", true, call -> {
            String key = call.text("key", "");
            if (key.isEmpty()) {
                throw new ApiError(400, "缺少参数 key");
            }
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "stand-in:" + key);
            policy.addProperty("deadline", call.state.now() / 1000 + 3600);
            // The middle part is a random UUID, not a signature computed over the policy as in the
            // upload service's own tokens.
            String token = "stand-in:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            call.state.uploadTokens.add(token);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            answer.addProperty("key", key);
            return answer;
        });
        BackendServer.RawRoute upload = UploadRoutes::upload;
        server.rawRoute("/", false, upload);
        server.rawRoute("/upload", false, upload);
    }

    private static void upload(Call call, HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            BackendServer.send(exchange, 200, "text/plain", ("Backend stand-in, " + call.server.paths().size() + " paths").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, byte[]> fields = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), call.body);
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : call.text("token", "");
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : call.text("key", "");
        byte[] file = fields.containsKey("file") ? fields.get("file") : call.body;
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        JsonObject answer = new JsonObject();
        // Only membership in the handed-out set is checked. The policy's deadline and scope key
        // are never compared with the clock or with the uploaded key, whereas the upload service
        // checks both.
        if (!call.state.uploadTokens.contains(token)) {
            answer.addProperty("error", "bad token");
            BackendServer.send(exchange, 401, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        call.state.uploads.put(key, file);
        answer.addProperty("key", key);
        answer.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
        BackendServer.send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The fields of a multipart/form-data body, by name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> fields = new HashMap<>();
        if (contentType == null || !contentType.startsWith("multipart/") || !contentType.contains("boundary=")) {
            return fields;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            fields.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return fields;
    }
}
