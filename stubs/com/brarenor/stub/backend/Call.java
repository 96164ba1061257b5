/*
 * Backend stand-in: one request as a route sees it: its parameters, the signed-in user (from the
 * Authorization header's token) and the user's current child.
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

public final class Call {
    public final BackendServer server;
    public final StandInState state;
    public final HttpExchange exchange;
    public final String path;
    public final JsonObject params;
    public final byte[] body;

    Call(BackendServer server, HttpExchange exchange, String path, JsonObject params, byte[] body) {
        this.server = server;
        this.state = server.state();
        this.exchange = exchange;
        this.path = path;
        this.params = params;
        this.body = body;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The user whose token the Authorization header carries ("Bearer <token>"); 401 when none. */
    public JsonObject user() {
        JsonObject user = state.userByToken(header("Authorization"));
        if (user == null) {
            throw new ApiError(401, "401：没有权限");
        }
        return user;
    }

    /** The child the user is signed in with. */
    public JsonObject child() {
        JsonObject child = state.find("children", user().get("childId").getAsLong());
        if (child == null) {
            throw new ApiError(404, "404：没有这个孩子");
        }
        return child;
    }

    public long childId() {
        return child().get("id").getAsLong();
    }

    public boolean has(String name) {
        JsonElement value = params.get(name);
        return value != null && !value.isJsonNull() && !(value.isJsonPrimitive() && value.getAsString().isEmpty());
    }

    public long id() {
        if (!has("id")) {
            throw new ApiError(400, "缺少参数 id");
        }
        return number("id", 0);
    }

    public long number(String name, long fallback) {
        if (!has(name)) {
            return fallback;
        }
        try {
            return (long) params.get(name).getAsDouble();
        } catch (RuntimeException notNumber) {
            throw new ApiError(400, "参数 " + name + " 不是数字");
        }
    }

    public String text(String name, String fallback) {
        return has(name) ? params.get(name).getAsString() : fallback;
    }

    /** pageNumber, counted from 1. */
    public int page() {
        return (int) Math.max(1, number("pageNumber", 1));
    }

    public int pageSize() {
        return (int) Math.max(1, number("pageSize", StandInState.PAGE_SIZE));
    }
}
