// Stand-in for the app's REST backend (the real server can't be had here): a small HTTP server on
// loopback with in-memory state seeded from seed.json beside this file. It does the real work of each
// call the app makes (see com.lormetia.greenred.utils.MyWebService): login and tokens, paged products,
// per-user carts, promo codes, checkout into orders, sign-up with a phone code, profile edit and
// password reset. Codes and reset links, which a real server would send by SMS or email, are printed.
// Run alone: java -cp <classpath> stubbackend.StubBackend [port]
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubBackend {
    static final int PAGE_SIZE = 10;

    private final SecureRandom random = new SecureRandom();
    private JsonObject seed;
    private List<JsonObject> users;
    private Map<String, JsonObject> tokens;
    private Map<JsonObject, List<JsonObject>> carts;
    private Map<JsonObject, Integer> cartIds;
    private Map<JsonObject, JsonArray> orders;
    private Map<String, String> sentCodes;
    private Set<String> verifiedPhones;
    private int nextId;
    private HttpServer server;

    public StubBackend() {
        reset();
    }

    /** Forgets every change: back to the seed data. */
    public synchronized void reset() {
        seed = new JsonParser().parse(new InputStreamReader(
                StubBackend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        users = new ArrayList<>();
        for (JsonElement user : seed.getAsJsonArray("users")) users.add(user.getAsJsonObject());
        tokens = new HashMap<>();
        carts = new IdentityHashMap<>();
        cartIds = new IdentityHashMap<>();
        orders = new IdentityHashMap<>();
        sentCodes = new HashMap<>();
        verifiedPhones = new HashSet<>();
        nextId = 1;
    }

    /** Listens on 127.0.0.1:port (0: a free port); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to a phone: what the user reads in the SMS. */
    public synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = new StubBackend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub backend on http://127.0.0.1:" + port + "/");
    }

    /** A refused call: the status and the message the app shows. */
    static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            Map<String, String> in = params(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject json = null;
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) in.putAll(params(body));
            else if (!body.isEmpty()) json = new JsonParser().parse(body).getAsJsonObject();
            answer = route(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(), in, json,
                    exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = message(refusal.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = message("طلب غير صالح: " + e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String call, Map<String, String> in, JsonObject json, String authorization) throws Refusal {
        switch (call) {
            case "POST /login": return login(in);
            case "GET /categories": return data(seed.get("categories"));
            case "GET /products": return products(in);
            case "GET /settings": return data(seed.get("settings"));
            case "POST /promo": return data(promo(in.get("code")));
            case "GET /work-times": return data(seed.get("work_times"));
            case "POST /verify/send": return sendCode(in);
            case "POST /verify/check": return checkCode(in);
            case "POST /register": return register(in);
            case "POST /password/reset": return resetPassword(in);
            default:
        }
        JsonObject user = tokens.get(authorization == null ? "" : authorization.replaceFirst("^Bearer ", ""));
        if (user == null) {
            throw new Refusal(401, "يجب تسجيل الدخول أولا");
        }
        switch (call) {
            case "POST /cart/add": return addToCart(user, in);
            case "GET /cart": return cart(user);
            case "POST /cart/delete": return deleteFromCart(user, in);
            case "POST /cart/edit": return editCart(user, json);
            case "POST /checkout": return checkout(user, in);
            case "GET /orders": return data(orders.computeIfAbsent(user, u -> new JsonArray()));
            case "POST /profile": return editProfile(user, in);
            default: throw new Refusal(404, "Not found: " + call);
        }
    }

    private JsonObject login(Map<String, String> in) throws Refusal {
        JsonObject user = findUser("phone", in.get("phone"));
        if (user == null || !user.get("password").getAsString().equals(in.get("password"))) {
            throw new Refusal(401, "رقم الهاتف أو كلمة المرور غير صحيحة");
        }
        return session(user);
    }

    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        shown.addProperty("access_token", token);
        JsonObject answer = new JsonObject();
        answer.add("user", shown);
        return answer;
    }

    private JsonObject products(Map<String, String> in) {
        int page = Math.max(1, Integer.parseInt(in.getOrDefault("page", "1")));
        JsonArray all = new JsonArray();
        for (JsonElement product : seed.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("category_id").getAsString().equals(in.get("category_id"))) all.add(product);
        }
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        int to = Math.min(page * PAGE_SIZE, all.size());
        JsonArray items = new JsonArray();
        for (int i = from; i < to; i++) items.add(all.get(i));
        JsonObject paged = new JsonObject();
        paged.add("data", items);
        paged.addProperty("current_page", page);
        paged.addProperty("to", to);
        paged.addProperty("total", all.size());
        return data(paged);
    }

    private JsonObject product(int id) throws Refusal {
        for (JsonElement product : seed.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("id").getAsInt() == id) return product.getAsJsonObject();
        }
        throw new Refusal(422, "المنتج غير موجود");
    }

    private JsonObject unit(JsonObject product, int weightId) throws Refusal {
        for (JsonElement unit : product.getAsJsonArray("weight_units")) {
            if (unit.getAsJsonObject().get("weight_id").getAsInt() == weightId) return unit.getAsJsonObject();
        }
        throw new Refusal(422, "الوزن غير متاح لهذا المنتج");
    }

    private JsonObject promo(String code) throws Refusal {
        JsonObject codes = seed.getAsJsonObject("promo_codes");
        if (code == null || !codes.has(code)) {
            throw new Refusal(404, "كود الخصم غير صحيح");
        }
        JsonObject promo = new JsonObject();
        promo.addProperty("status", true);
        promo.addProperty("value", codes.get(code).getAsString());
        return promo;
    }

    private List<JsonObject> items(JsonObject user) {
        cartIds.computeIfAbsent(user, u -> nextId++);
        return carts.computeIfAbsent(user, u -> new ArrayList<>());
    }

    /** Puts quantity steps of a product's unit in the cart, or sets them, adding to a row already there. */
    private void putInCart(JsonObject user, int productId, int weightId, int quantity, boolean add) throws Refusal {
        JsonObject product = product(productId);
        JsonObject unit = unit(product, weightId);
        for (JsonObject item : items(user)) {
            if (item.get("product").getAsJsonObject().get("id").getAsInt() == productId
                    && item.get("weight_unit").getAsString().equals(unit.get("weight_unit").getAsString())) {
                quantity += add ? item.get("quantity").getAsInt() : 0;
                item.addProperty("quantity", String.valueOf(quantity));
                return;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", nextId++);
        item.add("product", product);
        item.addProperty("weight_unit", unit.get("weight_unit").getAsString());
        item.addProperty("quantity", String.valueOf(quantity));
        item.addProperty("price", unit.get("weight_price").getAsString());
        items(user).add(item);
    }

    private JsonObject addToCart(JsonObject user, Map<String, String> in) throws Refusal {
        int quantity = Integer.parseInt(in.getOrDefault("quantity", "1"));
        if (quantity < 1) throw new Refusal(422, "الكمية غير صحيحة");
        putInCart(user, Integer.parseInt(in.get("product_id")), Integer.parseInt(in.get("weight_id")), quantity, true);
        return message("تمت إضافة المنتج إلى السلة");
    }

    private float itemsTotal(List<JsonObject> items) {
        float total = 0;
        for (JsonObject item : items) total += item.get("price").getAsFloat() * item.get("quantity").getAsInt();
        return total;
    }

    private JsonObject cart(JsonObject user) throws Refusal {
        List<JsonObject> items = items(user);
        if (items.isEmpty()) throw new Refusal(400, "لا توجد منتجات في السلة");
        JsonObject cart = new JsonObject();
        cart.addProperty("cart_id", cartIds.get(user));
        cart.addProperty("total_cost", String.format(Locale.US, "%.2f", itemsTotal(items)));
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        cart.add("items", array);
        return data(cart);
    }

    private void checkCart(JsonObject user, String cartId) throws Refusal {
        if (cartId == null || !String.valueOf(cartIds.get(user)).equals(cartId)) throw new Refusal(404, "السلة غير موجودة");
    }

    private JsonObject deleteFromCart(JsonObject user, Map<String, String> in) throws Refusal {
        checkCart(user, in.get("cart_id"));
        if (!items(user).removeIf(item -> item.get("id").getAsString().equals(in.get("item_id")))) {
            throw new Refusal(404, "المنتج غير موجود في السلة");
        }
        return message("تم الحذف");
    }

    /** Replaces the cart's rows with those sent; a row of no steps is dropped. */
    private JsonObject editCart(JsonObject user, JsonObject json) throws Refusal {
        if (json == null) throw new Refusal(422, "لا توجد بيانات");
        checkCart(user, json.get("cart_id").getAsString());
        List<JsonObject> old = new ArrayList<>(items(user));
        items(user).clear();
        try {
            for (JsonElement element : json.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                int quantity = item.get("quantity").getAsInt();
                if (quantity > 0) {
                    putInCart(user, item.get("product_id").getAsInt(), item.get("product_weight_unit_id").getAsInt(), quantity, false);
                }
            }
        } catch (Refusal refusal) {
            items(user).clear();
            items(user).addAll(old);
            throw refusal;
        }
        return message("تم تعديل السلة");
    }

    private JsonObject checkout(JsonObject user, Map<String, String> in) throws Refusal {
        checkCart(user, in.get("cart_id"));
        List<JsonObject> items = items(user);
        if (items.isEmpty()) throw new Refusal(400, "لا توجد منتجات في السلة");
        String date = in.get("date");
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Refusal(422, "يجب إختيار التاريخ");
        JsonObject slot = null;
        for (JsonElement time : seed.getAsJsonArray("work_times")) {
            if (time.getAsJsonObject().get("id").getAsString().equals(in.get("available_id"))) slot = time.getAsJsonObject();
        }
        if (slot == null) throw new Refusal(422, "يجب إختيار موعد التوصيل");
        float discount = in.get("promo") == null ? 0 : promo(in.get("promo")).get("value").getAsFloat();
        float total = itemsTotal(items) + seed.getAsJsonObject("settings").get("shipping_value").getAsFloat() - discount;

        JsonObject order = new JsonObject();
        order.addProperty("id", nextId++);
        order.addProperty("date", date);
        order.addProperty("time", slot.get("from").getAsString() + " - " + slot.get("to").getAsString());
        order.addProperty("total", String.format(Locale.US, "%.2f", total));
        order.addProperty("payment", in.get("payment"));
        order.addProperty("notes", in.getOrDefault("notes", ""));
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        order.add("items", array);
        orders.computeIfAbsent(user, u -> new JsonArray()).add(order);
        items.clear();
        cartIds.remove(user);
        JsonObject answer = message("تم إرسال الطلب");
        answer.add("data", order);
        return answer;
    }

    private JsonObject sendCode(Map<String, String> in) throws Refusal {
        String phone = required(in, "phone");
        if (findUser("phone", phone) != null) throw new Refusal(422, "رقم الهاتف مسجل بالفعل");
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        sentCodes.put(phone, code);
        System.out.println("[stub sms] code for " + phone + ": " + code);
        return message("تم إرسال كود التفعيل");
    }

    private JsonObject checkCode(Map<String, String> in) throws Refusal {
        String phone = required(in, "phone");
        if (!required(in, "code").equals(sentCodes.get(phone))) throw new Refusal(422, "كود التفعيل غير صحيح");
        verifiedPhones.add(phone);
        return message("تم تأكيد رقم الهاتف");
    }

    private JsonObject register(Map<String, String> in) throws Refusal {
        String phone = required(in, "phone");
        if (!verifiedPhones.contains(phone)) throw new Refusal(403, "يجب تأكيد رقم الهاتف أولا");
        JsonObject user = new JsonObject();
        user.addProperty("name", required(in, "name"));
        user.addProperty("phone", phone);
        user.addProperty("email", unusedEmail(in, null));
        user.addProperty("password", required(in, "password"));
        if (findUser("phone", phone) != null) throw new Refusal(422, "رقم الهاتف مسجل بالفعل");
        users.add(user);
        verifiedPhones.remove(phone);
        return session(user);
    }

    private JsonObject editProfile(JsonObject user, Map<String, String> in) throws Refusal {
        String phone = required(in, "phone");
        JsonObject owner = findUser("phone", phone);
        if (owner != null && owner != user) throw new Refusal(422, "رقم الهاتف مسجل بالفعل");
        String email = unusedEmail(in, user);
        user.addProperty("name", required(in, "name"));
        user.addProperty("phone", phone);
        user.addProperty("email", email);
        return session(user);
    }

    private JsonObject resetPassword(Map<String, String> in) throws Refusal {
        String email = required(in, "email");
        if (findUser("email", email) == null) throw new Refusal(404, "البريد الإلكتروني غير مسجل");
        System.out.println("[stub mail] password reset for " + email + ": /password/reset/" + UUID.randomUUID());
        return message("تم إرسال رابط إعادة تعيين كلمة المرور إلى بريدك");
    }

    private String unusedEmail(Map<String, String> in, JsonObject self) throws Refusal {
        String email = required(in, "email");
        JsonObject owner = findUser("email", email);
        if (owner != null && owner != self) throw new Refusal(422, "البريد الإلكتروني مسجل بالفعل");
        return email;
    }

    private JsonObject findUser(String key, String value) {
        for (JsonObject user : users) {
            if (user.get(key).getAsString().equalsIgnoreCase(String.valueOf(value))) return user;
        }
        return null;
    }

    private static String required(Map<String, String> in, String key) throws Refusal {
        String value = in.get(key);
        if (value == null || value.trim().isEmpty()) throw new Refusal(422, "الحقل مطلوب: " + key);
        return value.trim();
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }
}
