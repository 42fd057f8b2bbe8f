// Stand-in for the app's backend services (cms, umc, cmc): a small local HTTP server for runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.Constants;
import app.core.CryptoUtil;
import app.core.RequestSigner;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's API calls in the {respCode, respMsg, result} shape. Every call's authToken is
 * decrypted with RequestSigner's key and iv (appId|timestamp|payload) and a bad one is refused.
 * Users, codes (printed to the console in place of the SMS), unlocked packages, likes,
 * favourites, membership rights and orders live in memory; categories, packages, goods, ads and
 * the known account come from stubs/backend/data.json. Voices are short generated WAV tones.
 * Orders stay unpaid until paid(uid) tells of a payment.
 */
public class BackendServer {

    static final int OK = 1000000;
    static final int FAIL = 1000001;
    static final int BAD_SIGN = 1000002;
    static final long DAY = 24L * 60 * 60 * 1000;
    static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    final HttpServer http;
    final JsonObject data;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** mobile -> the last verification code sent to it */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, Set<Long>> unlocked = new HashMap<>();
    final Map<String, Set<Long>> likes = new HashMap<>();
    final Map<String, Set<Long>> favourites = new HashMap<>();
    /** uid -> end of the membership right */
    final Map<String, Long> rights = new HashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, byte[]> icons = new HashMap<>();
    final Random random = new Random();
    int nextUid = 20001;
    int nextIcon = 1;
    String host;

    BackendServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("uid").getAsString(), e.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("backend stand-in at " + server.baseUrl() + " (run the app with -Dvoicechanger.backend=" + server.baseUrl() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // the last two segments name the call, whatever prefix the client's base url adds
        String route = path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1) + 1);
        host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        if (route.startsWith("voice/")) {
            send(ex, "audio/wav", wav(Long.parseLong(route.substring(6).replace(".wav", ""))));
            return;
        }
        if (route.startsWith("icon/") && icons.containsKey(route.substring(5))) {
            send(ex, "image/png", icons.get(route.substring(5)));
            return;
        }
        JsonObject reply;
        try {
            reply = route(route, params(ex));
        } catch (Refused e) {
            reply = reply(e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = reply(FAIL, "参数错误");
        }
        send(ex, "application/json;charset=utf-8", reply.toString().getBytes(UTF_8));
    }

    JsonObject route(String route, Map<String, String> p) {
        String payload = verify(p.get("authToken"));
        switch (route) {
            case "user/login": {
                JsonObject user = findUser("mobile", p.get("account"));
                if (user == null) user = users.get(p.get("account"));
                if (user == null) throw new Refused(FAIL, "账号不存在");
                if (!user.get("password").getAsString().equals(verify(p.get("password")))) throw new Refused(FAIL, "密码错误");
                return userReply(user);
            }
            case "user/otherLogin": {
                JsonObject user = null;
                for (JsonObject u : users.values()) {
                    if (p.get("account").equals(str(u, "account")) && p.get("type").equals(str(u, "accountType"))) user = u;
                }
                if (user == null) {
                    user = newUser();
                    user.addProperty("accountType", p.get("type"));
                    user.addProperty("account", p.get("account"));
                }
                return userReply(user);
            }
            case "user/resetCode":
            case "user/registerCode": {
                String mobile = p.getOrDefault("mobile", "");
                if (mobile.isEmpty()) throw new Refused(FAIL, "请输入手机号");
                boolean exists = findUser("mobile", mobile) != null;
                if (route.equals("user/resetCode") && !exists) throw new Refused(FAIL, "该手机号未注册");
                if (route.equals("user/registerCode") && exists) throw new Refused(FAIL, "该手机号已注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("[sms] +" + p.get("areaCode") + " " + mobile + " verification code " + code);
                return reply(OK, "验证码已发送");
            }
            case "user/register": {
                String mobile = p.getOrDefault("mobile", "");
                if (findUser("mobile", mobile) != null) throw new Refused(FAIL, "该手机号已注册");
                checkCode(mobile, p.get("checkCode"));
                JsonObject user = newUser();
                user.addProperty("mobile", mobile);
                user.addProperty("accountType", "");
                user.addProperty("password", verify(p.get("password")));
                return userReply(user);
            }
            case "user/resetPassword": {
                JsonObject user = findUser("mobile", p.getOrDefault("mobile", ""));
                if (user == null) throw new Refused(FAIL, "该手机号未注册");
                checkCode(p.get("mobile"), p.get("checkCode"));
                user.addProperty("password", verify(p.get("password")));
                return reply(OK, "密码已重置");
            }
            case "user/info":
                return userReply(users.get(boundUid(p, payload)));
            case "user/uploadIcon": {
                String uid = boundUid(p, payload);
                if (p.get("iconFile") == null) throw new Refused(FAIL, "请选择头像");
                // each upload gets its own url, so a loader that caches per url shows the new one
                String icon = uid + "-" + nextIcon++;
                icons.put(icon, p.get("iconFile").getBytes(ISO_8859_1));
                users.get(uid).addProperty("iconUrl", host + "icon/" + icon);
                JsonObject reply = reply(OK, "成功");
                reply.addProperty("iconUrl", host + "icon/" + icon);
                return reply;
            }
            case "content/ads": {
                JsonObject ad = data.getAsJsonObject("ads").getAsJsonObject(p.get("channelId"));
                if (ad == null) throw new Refused(FAIL, "广告位不存在");
                JsonObject reply = reply(OK, "成功");
                reply.add("results", ad.get("cards"));
                reply.add("pkg", ad.get("pkg"));
                return reply;
            }
            case "content/sorts": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("sorts")) {
                    if (str(e.getAsJsonObject(), "parentId").equals(p.get("parentId"))) list.add(e);
                }
                return result(list);
            }
            case "content/packages": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject pkg : packages()) {
                    if (str(pkg, "catId").equals(p.get("catId"))) list.add(packageJson(pkg, p.get("uid")));
                }
                return result(page(list, p.get("sortId"), p.get("pageSize")));
            }
            case "content/search": {
                String keyword = p.getOrDefault("keyword", "");
                long catId = Long.parseLong(p.getOrDefault("catId", "-1"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject pkg : packages()) {
                    if (catId > -1 && catId != pkg.get("catId").getAsLong()) continue;
                    for (JsonElement e : pkg.getAsJsonArray("voices")) {
                        JsonObject voice = voiceJson(e.getAsJsonObject());
                        if (!voice.get("text").getAsString().contains(keyword) && !str(pkg, "title").contains(keyword)) continue;
                        voice.addProperty("pkgId", pkg.get("pkgId").getAsLong());
                        voice.addProperty("sortId", String.format("%08d", voice.get("voiceId").getAsLong()));
                        voice.addProperty("title", str(pkg, "title"));
                        voice.addProperty("icon", str(pkg, "icon"));
                        voice.addProperty("unlock", isUnlocked(pkg, p.get("uid")));
                        voice.addProperty("unlockType", pkg.get("unlockType").getAsInt());
                        list.add(voice);
                    }
                }
                return result(page(list, p.get("sortId"), p.get("pageSize")));
            }
            case "content/goods": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    JsonObject goods = e.getAsJsonObject();
                    if (str(goods, "catId").equals(p.get("catId")) && str(goods, "itemName").contains(p.getOrDefault("kw", ""))) list.add(goods);
                }
                return result(list);
            }
            case "content/catRights": {
                String uid = boundUid(p, payload);
                JsonArray list = new JsonArray();
                if (rights.containsKey(uid)) {
                    JsonObject right = new JsonObject();
                    right.addProperty("catId", Long.parseLong(p.get("catId")));
                    right.addProperty("valid", isMember(uid));
                    right.addProperty("endTime", rights.get(uid));
                    list.add(right);
                }
                return result(list);
            }
            case "content/rewardRight": {
                String uid = boundUid(p, payload);
                long from = Math.max(System.currentTimeMillis(), rights.getOrDefault(uid, 0L));
                rights.put(uid, from + data.get("rewardDays").getAsLong() * DAY);
                return reply(OK, "已领取会员");
            }
            case "content/unlock": {
                String uid = boundUid(p, payload);
                JsonObject pkg = findPackage(p.get("pkgId"));
                if (pkg.get("unlockType").getAsInt() == 3 && !isMember(uid)) throw new Refused(FAIL, "开通会员后解锁");
                set(unlocked, uid).add(pkg.get("pkgId").getAsLong());
                return reply(OK, "解锁成功");
            }
            case "content/details": {
                JsonObject pkg = findPackage(p.get("pkgId"));
                String uid = p.getOrDefault("uid", "");
                if (!isUnlocked(pkg, uid)) throw new Refused(FAIL, "语音包未解锁");
                JsonObject details = new JsonObject();
                details.addProperty("title", str(pkg, "title"));
                details.addProperty("icon", str(pkg, "icon"));
                details.addProperty("overview", str(pkg, "overview"));
                details.addProperty("voiceCount", pkg.getAsJsonArray("voices").size());
                details.addProperty("nice", set(likes, uid).contains(pkg.get("pkgId").getAsLong()));
                details.addProperty("fav", set(favourites, uid).contains(pkg.get("pkgId").getAsLong()));
                JsonArray voices = new JsonArray();
                for (JsonElement e : pkg.getAsJsonArray("voices")) voices.add(voiceJson(e.getAsJsonObject()));
                details.add("voices", voices);
                return result(details);
            }
            case "content/like":
            case "content/favourite": {
                String uid = boundUid(p, payload);
                JsonObject pkg = findPackage(p.get("pkgId"));
                set(route.equals("content/like") ? likes : favourites, uid).add(pkg.get("pkgId").getAsLong());
                return reply(OK, "成功");
            }
            case "content/favourites": {
                String uid = boundUid(p, payload);
                List<JsonObject> list = new ArrayList<>();
                for (long pkgId : set(favourites, uid)) {
                    JsonObject pkg = findPackage(String.valueOf(pkgId));
                    if (!str(pkg, "title").contains(p.getOrDefault("kw", ""))) continue;
                    JsonObject collect = new JsonObject();
                    collect.addProperty("pkgId", pkgId);
                    collect.addProperty("catId", pkg.get("catId").getAsLong());
                    collect.addProperty("catName", str(findSort(pkg.get("catId").getAsLong()), "catName"));
                    collect.addProperty("title", str(pkg, "title"));
                    collect.addProperty("icon", str(pkg, "icon"));
                    collect.addProperty("sortId", str(pkg, "sortId"));
                    collect.addProperty("voiceCount", pkg.getAsJsonArray("voices").size());
                    list.add(collect);
                }
                int size = Integer.parseInt(p.get("pageSize"));
                int from = Math.min(list.size(), Math.max(0, Integer.parseInt(p.get("page")) - 1) * size);
                return result(toArray(list.subList(from, Math.min(list.size(), from + size))));
            }
            case "order/create":
                return createOrder(boundUid(p, payload), p);
            default:
                throw new Refused(FAIL, "接口不存在");
        }
    }

    JsonObject createOrder(String uid, Map<String, String> p) {
        JsonObject goods = null;
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (str(e.getAsJsonObject(), "itemId").equals(p.get("itemId"))) goods = e.getAsJsonObject();
        }
        if (goods == null) throw new Refused(FAIL, "商品不存在");
        if (!str(goods, "price").equals(p.get("amount"))) throw new Refused(FAIL, "订单金额不符");
        String orderId = String.valueOf(System.currentTimeMillis()) + (orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("uid", uid);
        order.addProperty("itemId", str(goods, "itemId"));
        order.addProperty("amount", p.get("amount"));
        order.addProperty("tradeWay", p.get("tradeWay"));
        order.addProperty("inviteCode", p.get("inviteCode"));
        order.addProperty("paid", false);
        order.addProperty("days", goods.get("days").getAsLong());
        orders.put(orderId, order);

        JsonObject wxpay = new JsonObject();
        wxpay.addProperty("appid", Constants.WECHAT_APP_ID);
        wxpay.addProperty("partnerid", "stand-in");
        wxpay.addProperty("prepayid", "wx" + orderId);
        wxpay.addProperty("noncestr", Long.toHexString(random.nextLong()));
        wxpay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wxpay.addProperty("pkg", "Sign=WXPay");
        // This is the MD5 of the object's JSON text, not WeChat Pay's sign over the sorted
        // key=value pairs with the merchant key, so WeChat Pay would not accept this prepay data.
        wxpay.addProperty("sign", CryptoUtil.md5Hex(wxpay.toString()));
        JsonObject alipay = new JsonObject();
        // An unsigned string of three fields; the Alipay SDK's order string also carries app_id,
        // method, biz_content and an RSA sign, so Alipay would not accept it.
        alipay.addProperty("payInfo", "out_trade_no=" + orderId + "&total_amount=" + p.get("amount") + "&subject=" + str(goods, "itemName"));
        JsonObject prepay = new JsonObject();
        prepay.add("wxpay", wxpay);
        prepay.add("alipay", alipay);
        JsonObject reply = reply(OK, "下单成功");
        reply.addProperty("orderId", orderId);
        reply.add("prepayResult", prepay);
        return reply;
    }

    /**
     * The payment provider's notice that the user paid (a test's own call, beside the billing
     * stand-in's gate): the user's newest unpaid order becomes paid, extending the right by its days.
     */
    public void paid(String uid) {
        JsonObject newest = null;
        for (JsonObject order : orders.values()) {
            if (uid.equals(str(order, "uid")) && !order.get("paid").getAsBoolean()) {
                newest = order;
            }
        }
        if (newest != null) {
            newest.addProperty("paid", true);
            rights.put(uid, Math.max(System.currentTimeMillis(), rights.getOrDefault(uid, 0L)) + newest.get("days").getAsLong() * DAY);
        }
    }

    /**
     * Decrypts a sign (hex of DESede/CBC over appId|timestamp|payload) and gives its payload, ""
     * when it has none.
     */
    static String verify(String sign) {
        try {
            byte[] raw = new byte[sign.length() / 2];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) Integer.parseInt(sign.substring(2 * i, 2 * i + 2), 16);
            }
            String[] parts = new String(CryptoUtil.decryptDesEde(RequestSigner.secretKey.getBytes(UTF_8),
                    RequestSigner.iv.getBytes(UTF_8), raw), UTF_8).split("\\|", 3);
            if (parts.length >= 2 && parts[0].equals(RequestSigner.appId)) {
                Long.parseLong(parts[1]);
                return parts.length > 2 ? parts[2] : "";
            }
        } catch (RuntimeException ignored) {
        }
        throw new Refused(BAD_SIGN, "签名错误");
    }

    /** The request's uid, which must be a known user whose uid the authToken signs. */
    String boundUid(Map<String, String> p, String payload) {
        String uid = p.getOrDefault("uid", "");
        if (!users.containsKey(uid)) throw new Refused(FAIL, "请先登录");
        if (!uid.equals(payload)) throw new Refused(BAD_SIGN, "签名错误");
        return uid;
    }

    void checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) throw new Refused(FAIL, "验证码错误");
        codes.remove(mobile);
    }

    JsonObject newUser() {
        JsonObject user = new JsonObject();
        String uid = String.valueOf(nextUid++);
        user.addProperty("uid", uid);
        user.addProperty("nick", "用户" + uid);
        users.put(uid, user);
        return user;
    }

    JsonObject findUser(String key, String value) {
        for (JsonObject u : users.values()) {
            if (str(u, key).equals(value)) return u;
        }
        return null;
    }

    JsonObject userReply(JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        JsonObject reply = reply(OK, "成功");
        reply.add("user", shown);
        return reply;
    }

    List<JsonObject> packages() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("packages")) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject findPackage(String pkgId) {
        for (JsonObject pkg : packages()) {
            if (str(pkg, "pkgId").equals(pkgId)) return pkg;
        }
        throw new Refused(FAIL, "语音包不存在");
    }

    JsonObject findSort(long catId) {
        for (JsonElement e : data.getAsJsonArray("sorts")) {
            if (e.getAsJsonObject().get("catId").getAsLong() == catId) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    boolean isMember(String uid) {
        return rights.getOrDefault(uid, 0L) >= System.currentTimeMillis();
    }

    /** Free packages, packages the user unlocked, and every package for a member. */
    boolean isUnlocked(JsonObject pkg, String uid) {
        return pkg.get("unlockType").getAsInt() == 0 || isMember(uid)
                || set(unlocked, uid).contains(pkg.get("pkgId").getAsLong());
    }

    JsonObject packageJson(JsonObject pkg, String uid) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"pkgId", "sortId", "title", "icon", "playCount", "unlockType"}) {
            if (pkg.has(key)) json.add(key, pkg.get(key));
        }
        json.addProperty("unlock", isUnlocked(pkg, uid));
        JsonArray free = new JsonArray();
        for (JsonElement e : pkg.getAsJsonArray("voices")) {
            if (e.getAsJsonObject().get("free").getAsBoolean()) free.add(voiceJson(e.getAsJsonObject()));
        }
        json.add("freeVoices", free);
        return json;
    }

    JsonObject voiceJson(JsonObject voice) {
        JsonObject json = voice.deepCopy();
        json.addProperty("voice", host + "voice/" + voice.get("voiceId").getAsLong() + ".wav");
        return json;
    }

    /** Items whose sortId comes after the cursor, in sortId order, at most pageSize of them. */
    static JsonArray page(List<JsonObject> list, String cursor, String pageSize) {
        list.sort(Comparator.comparing(o -> o.get("sortId").getAsString()));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject o : list) {
            if (page.size() < Integer.parseInt(pageSize) && (cursor == null || o.get("sortId").getAsString().compareTo(cursor) > 0)) page.add(o);
        }
        return toArray(page);
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    static Set<Long> set(Map<String, Set<Long>> map, String uid) {
        return map.computeIfAbsent(uid == null ? "" : uid, k -> new LinkedHashSet<>());
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject reply(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", code);
        reply.addProperty("respMsg", msg);
        return reply;
    }

    static JsonObject result(JsonElement result) {
        JsonObject reply = reply(OK, "成功");
        reply.add("result", result);
        return reply;
    }

    /** Form fields of the query and the body; a multipart body's file part keeps its bytes as ISO-8859-1 text. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), p);
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (!name.find()) continue;
                String value = part.substring(head + 4, part.length() - 2);
                p.put(name.group(1), part.substring(0, head).contains("filename=") ? value : new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        } else {
            form(new String(body, UTF_8), p);
        }
        return p;
    }

    static void form(String s, Map<String, String> p) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Half a second of a sine tone, 8 kHz 16-bit mono, its pitch set by the voice id. */
    static byte[] wav(long voiceId) {
        int rate = 8000;
        int samples = rate / 2;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(ISO_8859_1))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(ISO_8859_1)).putInt(samples * 2);
        double hz = 330 + 55 * (voiceId % 8);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return b.array();
    }
}
