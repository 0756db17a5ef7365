/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on loopback that
 * answers the calls of the app's ApiManager (see the contract: POST <base>/<name> with {"data": ...},
 * answer {"code", "msg", "data"}) from the data file /backend/data.json. It really pages, filters and
 * sorts, keeps per-user carts in memory, checks passwords, and stores uploads to serve them back.
 * The pictures that the data names are served as plain one-colour images.
 * Every start() reads the data file again, so each server begins with fresh state.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.imageio.ImageIO;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject db;
    private final List<JsonObject> users, stores, goods, carts, trades;
    private final List<byte[]> files = new ArrayList<>();

    /** A call that fails with a non-200 code and a Chinese message. */
    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Picture paths (img/...) become urls on this server, absolute as a real backend's.
        String data = new String(readAll(BackendServer.class.getResourceAsStream("/backend/data.json")),
                StandardCharsets.UTF_8);
        db = new JsonParser().parse(data.replace("\"img/", "\"" + baseUrl() + "img/")).getAsJsonObject();
        users = table("users");
        stores = table("stores");
        goods = table("goods");
        carts = table("carts");
        trades = table("trades");
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A table of the data file: a plain array of objects, or {"fields": [...], "rows": [[...], ...]}. */
    private List<JsonObject> table(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement t = db.get(name);
        if (t.isJsonArray()) {
            for (JsonElement e : t.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
            return out;
        }
        JsonArray fields = t.getAsJsonObject().getAsJsonArray("fields");
        for (JsonElement row : t.getAsJsonObject().getAsJsonArray("rows")) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < fields.size(); i++) {
                o.add(fields.get(i).getAsString(), row.getAsJsonArray().get(i));
            }
            out.add(o);
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                int n = Integer.parseInt(path.substring(7));
                boolean found = n >= 1 && n <= files.size();
                send(ex, found ? 200 : 404, "application/octet-stream", found ? files.get(n - 1) : new byte[0]);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
                send(ex, 200, "image/png", picture(path));
                return;
            }
            JsonObject answer = new JsonObject();
            try {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                JsonElement data;
                if (type != null && type.startsWith("multipart/")) {
                    data = upload(body, type);
                } else {
                    JsonElement req = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                    JsonElement payload = req.isJsonObject() ? req.getAsJsonObject().get("data") : null;
                    data = call(path.substring(path.lastIndexOf('/') + 1),
                            payload == null || payload.isJsonNull() ? new JsonObject() : payload,
                            ex.getRequestHeaders().getFirst("memId"));
                }
                answer.addProperty("code", 200);
                answer.addProperty("msg", "ok");
                answer.add("data", data == null ? JsonNull.INSTANCE : data);
            } catch (ApiError e) {
                answer.addProperty("code", e.code);
                answer.addProperty("msg", e.getMessage());
                answer.add("data", JsonNull.INSTANCE);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A plain picture in one colour made from its name. */
    private static byte[] picture(String name) throws IOException {
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, Color.HSBtoRGB(new Random(name.hashCode()).nextFloat(), 0.6f, 0.9f));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Keeps the bytes of the first file part and answers the url that serves them back. */
    private JsonElement upload(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so string offsets are byte offsets.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n", s.indexOf(boundary)) + 4;
        int end = s.indexOf("\r\n" + boundary, start);
        if (start < 4 || end < 0) {
            throw new ApiError(400, "上传失败");
        }
        byte[] file = new byte[end - start];
        System.arraycopy(body, start, file, 0, file.length);
        files.add(file);
        return GSON.toJsonTree(baseUrl() + "files/" + files.size());
    }

    private JsonElement call(String name, JsonElement payload, String headerMemId) {
        if ("chooseGoods".equals(name)) {
            for (JsonElement e : payload.getAsJsonArray()) {
                JsonObject item = cartItem(i(e.getAsJsonObject(), "bId", -1));
                if (item != null) {
                    item.addProperty("isChoose", i(e.getAsJsonObject(), "isChoose", 0));
                }
            }
            return null;
        }
        JsonObject p = payload.getAsJsonObject();
        String memId = s(p, "memId") != null ? s(p, "memId") : headerMemId;
        switch (name) {
            case "login":
                return login(s(p, "account"), s(p, "password"));
            case "getShops":
                return getShops(p);
            case "shopInfo":
                for (JsonObject st : stores) {
                    if (st.get("id").getAsInt() == i(p, "agentId", -1)) {
                        return store(st, null, null);
                    }
                }
                throw new ApiError(404, "店铺不存在");
            case "bannerBrandList": {
                JsonArray out = new JsonArray();
                for (JsonObject b : table("banners")) {
                    if (b.get("palce").getAsString().equals(s(p, "palce"))
                            && b.get("agentId").getAsInt() == i(p, "agentId", 0)
                            && out.size() < i(p, "ps", Integer.MAX_VALUE)) {
                        out.add(b);
                    }
                }
                return out;
            }
            case "getCategories":
                return db.get("categories");
            case "getGoodsList":
                return goodsList(p);
            case "goodsDetail":
                JsonObject g = goods(s(p, "goodsId"));
                if (g == null) {
                    throw new ApiError(404, "商品不存在");
                }
                return g;
            case "catalogBrandHomeList":
                return perStore("catalogs", p);
            case "brandHomeGoodsList":
                return perStore("brandGoods", p);
            case "catalogBrandList":
                return wrap(perStore("catalogs", p));
            case "getBrandlist":
                return wrap(db.get("brands"));
            case "getBucketList": {
                JsonArray list = new JsonArray();
                for (JsonObject c : carts) {
                    if (c.get("uid").getAsString().equals(memId)) {
                        list.add(cartBean(c));
                    }
                }
                return wrap(list);
            }
            case "delBucket":
                carts.remove(cartItem(i(p, "bId", -1)));
                return null;
            case "operBucket":
                return operBucket(p);
            case "chooseAllGoods":
                for (JsonObject c : carts) {
                    if (c.get("uid").getAsString().equals(s(p, "userId"))) {
                        c.addProperty("isChoose", i(p, "isChoose", 0));
                    }
                }
                return null;
            case "trade_record": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : trades) {
                    if (t.get("uid").getAsString().equals(headerMemId)) {
                        list.add(t);
                    }
                }
                list.sort(Comparator.comparing((JsonObject t) -> t.get("time").getAsString())
                        .thenComparing(t -> t.get("id").getAsInt()).reversed());
                JsonObject out = new JsonObject();
                out.addProperty("total", list.size());
                out.add("list", page(list, p));
                return out;
            }
            default:
                throw new ApiError(404, "接口不存在");
        }
    }

    private JsonElement login(String account, String password) {
        if (account == null || password == null) {
            throw new ApiError(400, "请输入账号和密码");
        }
        for (JsonObject u : users) {
            if (u.get("account").getAsString().equals(account)) {
                if (!u.get("password").getAsString().equals(password)) {
                    throw new ApiError(401, "密码错误");
                }
                JsonObject info = new JsonObject();
                info.add("uid", u.get("uid"));
                return info;
            }
        }
        throw new ApiError(404, "用户不存在");
    }

    private JsonElement getShops(JsonObject p) {
        String province = s(p, "province"), city = s(p, "city"), keyword = s(p, "keyword");
        String lat = s(p, "lat"), lng = s(p, "lng");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject st : stores) {
            if ((city == null || city.equals(st.get("city").getAsString()))
                    && (province == null || province.equals(st.get("province").getAsString()))
                    && (keyword == null || st.get("name").getAsString().contains(keyword)
                    || st.get("address").getAsString().contains(keyword))) {
                list.add(store(st, lat, lng));
            }
        }
        if (lat != null && lng != null) {
            list.sort(Comparator.comparingDouble(st -> meters(st, lat, lng)));
        }
        return page(list, p);
    }

    /** A copy of the store with its distance from lat/lng, or "" without them. */
    private static JsonObject store(JsonObject st, String lat, String lng) {
        JsonObject o = st.deepCopy();
        String distance = "";
        if (lat != null && lng != null) {
            double m = meters(st, lat, lng);
            distance = m < 1000 ? Math.round(m) + "m" : String.format(Locale.US, "%.1fkm", m / 1000);
        }
        o.addProperty("distance", distance);
        return o;
    }

    /** Great-circle distance in meters between the store and lat/lng. */
    private static double meters(JsonObject st, String lat, String lng) {
        double la1 = Math.toRadians(st.get("lat").getAsDouble()), la2 = Math.toRadians(Double.parseDouble(lat));
        double dLa = la2 - la1, dLn = Math.toRadians(Double.parseDouble(lng) - st.get("lng").getAsDouble());
        double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLn / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private JsonElement goodsList(JsonObject p) {
        int shopId = i(p, "shopId", 0);
        String saleType = s(p, "saleType"), keyword = s(p, "keyword"), month = s(p, "month"), priceId = s(p, "priceId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) {
            double price = g.get("price").getAsDouble();
            if ((shopId == 0 || g.get("shopId").getAsInt() == shopId)
                    && (saleType == null || g.get("saleType").getAsInt() == i(p, "saleType", 0))
                    && (keyword == null || g.get("name").getAsString().contains(keyword))
                    && (month == null || g.get("month").getAsInt() == i(p, "month", 0))
                    && (priceId == null || priceId.equals(price < 200 ? "1" : price < 1000 ? "2" : price <= 3000 ? "3" : "4"))) {
                list.add(g);
            }
        }
        int sort = i(p, "sort", 0);
        if (sort == 2 || sort == 3) {
            Comparator<JsonObject> by = Comparator.comparingDouble(g -> g.get(sort == 2 ? "price" : "sales").getAsDouble());
            list.sort(i(p, "asc", 0) == 1 ? by : by.reversed());
        }
        JsonObject out = new JsonObject();
        out.add("gList", page(list, p));
        out.addProperty("total", list.size());
        return out;
    }

    private JsonElement operBucket(JsonObject p) {
        int count = i(p, "count", 0);
        if (count < 1) {
            throw new ApiError(400, "数量错误");
        }
        JsonObject item = cartItem(i(p, "bId", -1));
        if (item == null) {
            throw new ApiError(404, "购物车中没有该商品");
        }
        item.addProperty("count", count);
        JsonObject out = new JsonObject();
        out.add("bId", item.get("bId"));
        out.add("count", item.get("count"));
        return out;
    }

    /** The ShoppingCartBean of a cart row, with name, logo and price from its goods. */
    private JsonObject cartBean(JsonObject c) {
        JsonObject g = goods(c.get("gId").getAsString());
        JsonObject o = new JsonObject();
        for (String k : new String[] {"bId", "gId", "agentId", "name", "logo", "price", "count", "isChoose"}) {
            o.add(k, c.has(k) ? c.get(k) : g.get(k));
        }
        return o;
    }

    private JsonObject cartItem(int bId) {
        for (JsonObject c : carts) {
            if (c.get("bId").getAsInt() == bId) {
                return c;
            }
        }
        return null;
    }

    private JsonObject goods(String id) {
        for (JsonObject g : goods) {
            if (g.get("id").getAsString().equals(id)) {
                return g;
            }
        }
        return null;
    }

    private JsonElement perStore(String name, JsonObject p) {
        JsonElement list = db.getAsJsonObject(name).get(String.valueOf(i(p, "agentId", 0)));
        return list == null ? new JsonArray() : list;
    }

    private static JsonObject wrap(JsonElement list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** Items [(pi-1)*ps, pi*ps) of the list; all of it when ps is absent. */
    private static JsonArray page(List<JsonObject> list, JsonObject p) {
        int ps = i(p, "ps", list.size()), from = (Math.max(i(p, "pi", 1), 1) - 1) * ps;
        JsonArray out = new JsonArray();
        for (int k = from; k < Math.min(from + ps, list.size()); k++) {
            out.add(list.get(k));
        }
        return out;
    }

    /** A parameter as text, or null when absent, null or empty; numbers and strings both work. */
    private static String s(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static int i(JsonObject p, String key, int def) {
        String v = s(p, key);
        return v == null ? def : (int) Double.parseDouble(v);
    }
}
