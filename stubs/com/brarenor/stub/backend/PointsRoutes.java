/*
 * Backend stand-in: the points. A child earns points by the learning it reports (each study end in
 * studies and each homework end in homeworkResults earns the score its rule in pointRules gives) and
 * spends them on goods (exchanges). It answers the points index with the goods, the points history,
 * an exchange, the exchange records, and the exchange's QR code image (the QR host's path).
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

final class PointsRoutes {
    /** prodType of a points record: learning, homework, exchange. */
    static final int TYPE_STUDY = 1;
    static final int TYPE_HOMEWORK = 2;
    static final int TYPE_EXCHANGE = 3;
    /** prodStatus of a points record: earned, spent. */
    static final int STATUS_EARNED = 1;
    static final int STATUS_SPENT = 2;

    private PointsRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/api/credit/score/index", true, call -> {
            JsonObject index = new JsonObject();
            index.addProperty("score", score(call));
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject article : call.state.all("goods", g -> true)) {
                goods.add(article.deepCopy());
            }
            index.add("goods", StandInState.page(goods, call));
            index.add("showGoods", new JsonArray());
            index.addProperty("emptyMsg", "暂时没有可兑换的商品");
            return index;
        });
        server.route("/api/credit/score/list", true, call -> StandInState.page(records(call), call));
        server.route("/api/credit/score/exchange", true, call -> {
            if (!call.has("goodsId")) {
                throw new ApiError(400, "缺少参数 goodsId");
            }
            JsonObject goods = call.state.get("goods", call.number("goodsId", 0));
            int price = goods.get("score").getAsInt();
            int score = score(call);
            if (score < price) {
                throw new ApiError(400, "积分不足，兑换" + goods.get("goodsName").getAsString() + "需要" + price + "积分，现有" + score + "积分");
            }
            JsonObject exchange = new JsonObject();
            exchange.addProperty("childrenId", call.childId());
            exchange.add("goodsId", goods.get("id"));
            exchange.add("goodsName", goods.get("goodsName"));
            exchange.add("goodsImage", goods.get("goodsImage"));
            exchange.addProperty("score", price);
            exchange.addProperty("changeTime", call.state.now());
            call.state.add("exchanges", exchange);
            return record(exchange);
        });
        server.route("/api/credit/score/exchange/list", true, call -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject exchange : exchanges(call)) {
                records.add(record(exchange));
            }
            return StandInState.page(records, call);
        });
        // The QR host's path (https://app.example/api/credit/score/exchange/qrcode, reached here through the
        // host setting): the code of the last exchange of that goods, as a PNG. The app sends no login to that
        // host (its headers go to the backend only), so the exchange is the signed-in child's only when a token
        // comes along, else anyone's.
        server.rawRoute("/api/credit/score/exchange/qrcode", false, (call, exchange) -> {
            long goodsId = call.number("goodsId", 0);
            JsonObject user = call.state.userByToken(call.header("Authorization"));
            JsonObject last = null;
            for (JsonObject record : call.state.all("exchanges", e -> e.get("goodsId").getAsLong() == goodsId
                    && (user == null || e.get("childrenId").getAsLong() == user.get("childId").getAsLong()))) {
                if (last == null || record.get("id").getAsLong() > last.get("id").getAsLong()) {
                    last = record;
                }
            }
            if (last == null) {
                call.server.sendEnvelope(exchange, 404, "404：没有兑换过商品 " + goodsId, null);
                return;
            }
            String code = "exchange:" + last.get("id").getAsLong() + ":" + goodsId + ":" + last.get("childrenId").getAsLong();
            BackendServer.send(exchange, 200, "image/png", qrPng(code));
        });
    }

    /** The child's points: all earned less all spent. */
    static int score(Call call) {
        int score = 0;
        for (JsonObject record : records(call)) {
            score += record.get("prodScore").getAsInt();
        }
        return score;
    }

    /** The child's points history, newest first, in the app's ApiMinePoints shape (prodScore < 0 when spent). */
    static List<JsonObject> records(Call call) {
        long childId = call.childId();
        List<JsonObject> records = new ArrayList<>();
        int studyScore = rule(call, "studies");
        for (JsonObject study : call.state.all("studies", s -> s.get("childrenId").getAsLong() == childId)) {
            JsonObject content = call.state.find("content", study.get("contentId").getAsLong());
            String title = content != null ? content.get("title").getAsString() : study.get("type").getAsString();
            records.add(points(call, "studies", study, TYPE_STUDY, STATUS_EARNED, studyScore, "学习《" + title + "》", study.get("time").getAsLong()));
        }
        int homeworkScore = rule(call, "homeworkResults");
        for (JsonObject result : call.state.all("homeworkResults", r -> r.get("childrenId").getAsLong() == childId)) {
            JsonObject course = call.state.find("courses", result.get("courseId").getAsLong());
            String title = course != null ? course.get("title").getAsString() : "";
            records.add(points(call, "homeworkResults", result, TYPE_HOMEWORK, STATUS_EARNED, homeworkScore, "完成作业 " + title, result.get("time").getAsLong()));
        }
        for (JsonObject exchange : exchanges(call)) {
            records.add(points(call, "exchanges", exchange, TYPE_EXCHANGE, STATUS_SPENT, -exchange.get("score").getAsInt(),
                    "兑换" + exchange.get("goodsName").getAsString(), exchange.get("changeTime").getAsLong()));
        }
        records.sort(Comparator.comparingLong((JsonObject r) -> r.get("created").getAsLong()).reversed());
        return records;
    }

    /** The child's exchanges, newest first. */
    static List<JsonObject> exchanges(Call call) {
        long childId = call.childId();
        List<JsonObject> exchanges = call.state.all("exchanges", e -> e.get("childrenId").getAsLong() == childId);
        exchanges.sort(Comparator.comparingLong((JsonObject e) -> e.get("id").getAsLong()).reversed());
        return exchanges;
    }

    /** The points one record of a kind earns (pointRules: [{source, score}]); 0 without a rule. */
    private static int rule(Call call, String source) {
        JsonObject rule = call.state.first("pointRules", r -> source.equals(r.get("source").getAsString()));
        return rule != null ? rule.get("score").getAsInt() : 0;
    }

    private static JsonObject points(Call call, String source, JsonObject from, int type, int status, int score, String tips, long created) {
        JsonObject child = call.child();
        JsonObject record = new JsonObject();
        // Unique across the sources: the source's own id in the low digits, the kind above them.
        record.addProperty("id", type * 1_000_000L + from.get("id").getAsLong());
        record.addProperty("schoolId", child.has("schoolId") ? child.get("schoolId").getAsLong() : 0);
        record.addProperty("classId", child.has("classId") ? child.get("classId").getAsLong() : 0);
        record.addProperty("childrenId", child.get("id").getAsLong());
        record.addProperty("prodType", type);
        record.addProperty("prodStatus", status);
        record.addProperty("prodScore", score);
        record.addProperty("tipsContent", tips);
        record.addProperty("created", created);
        return record;
    }

    /** An exchange in the app's ApiRecordList shape. */
    private static JsonObject record(JsonObject exchange) {
        JsonObject record = new JsonObject();
        record.add("goodsName", exchange.get("goodsName"));
        record.add("goodsImage", exchange.get("goodsImage"));
        record.add("changeTime", exchange.get("changeTime"));
        return record;
    }

    /**
     * A black-and-white PNG standing in for the QR code of the text: 21 x 21 modules of 8 pixels with the
     * three corner squares, the other modules taken from the text's bytes (no QR encoder is at hand here).
     */
    static byte[] qrPng(String text) {
        int modules = 21;
        int scale = 8;
        int quiet = 2;
        int size = (modules + 2 * quiet) * scale;
        byte[] bits = text.getBytes(StandardCharsets.UTF_8);
        int hash = text.hashCode();
        boolean[][] dark = new boolean[modules][modules];
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                int i = y * modules + x;
                int b = bits[i % bits.length] ^ (hash >>> (i % 24));
                dark[y][x] = ((b >> (i % 7)) & 1) == 1;
            }
        }
        for (int[] corner : new int[][]{{0, 0}, {modules - 7, 0}, {0, modules - 7}}) {
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 7; x++) {
                    boolean ring = x == 0 || y == 0 || x == 6 || y == 6;
                    boolean centre = x >= 2 && x <= 4 && y >= 2 && y <= 4;
                    dark[corner[1] + y][corner[0] + x] = ring || centre;
                }
            }
        }
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
                for (int py = 0; py < size; py++) {
                    deflate.write(0);
                    for (int px = 0; px < size; px++) {
                        int mx = px / scale - quiet;
                        int my = py / scale - quiet;
                        boolean on = mx >= 0 && my >= 0 && mx < modules && my < modules && dark[my][mx];
                        deflate.write(on ? 0 : 255);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // 8-bit greyscale
            Media.chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0).array());
            Media.chunk(png, "IDAT", raw.toByteArray());
            Media.chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException impossible) {
            throw new IllegalStateException(impossible);
        }
    }
}
