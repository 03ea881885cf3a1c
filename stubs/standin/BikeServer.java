/* Stand-in for the bike operator's server (no registry serves it): members, SMS codes, bike cards,
 * stations, orders and messages in memory, seeded from bike-server.json; JSON replies shaped like
 * the app's beans. Billing confirms nothing: recharge and submit-with-plugin only describe a trade. */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class BikeServer {
    /** Routes the app posts without a sign (LoginActivity's KJHttp posts) and the dock's own route. */
    private static final List<String> UNSIGNED = Arrays.asList("/app/common/sendMsgCode.jhtml",
            "/app/member/login.jhtml", "/dock/return.jhtml");
    private static final List<String> SIGNED = Arrays.asList(("member/tokenLogin member/detail member/uPushInit "
            + "bikeService/area member/bindBikeCard member/bikeBalance pushmessage/pushList faultre/reporting "
            + "member/aroundSite bikeSite/siteInfomation bikeSite/siteInfo bikeOrder/reservation bikeOrder/sconCode "
            + "bikeOrder/sconCodeReservation bikeOrder/cancel bikeOrder/info bikeRental/bikereturn payment/recharge "
            + "payment/submit").split(" "));

    private final HttpServer server;
    private final Random random = new Random();
    private final double minBalance;
    private final JsonObject payRules;
    private final Map<String, JsonObject> areas = new HashMap<>();
    private final Map<String, Double> cards = new LinkedHashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Station> stations = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private int seq = 100;

    static class Member {
        String userId, username, token, name = "", identityNumber = "", card, pushToken;
        final List<JsonObject> messages = new ArrayList<>();
    }

    static class Station {
        long id;
        String name, location;
        double lat, lng;
        final List<long[]> piles = new ArrayList<>(); // {pile no, bike id or 0, taken 0/1}
    }

    static class Order {
        String sn, userId, kneeId, status, verify;
        Station station, returnStation;
        long id;
        Long appointedTime, getTime, returnTime;
        Double amount;
        boolean paid;
        JsonObject payRules;
    }

    /** An answer other than 200: resultCode, resultMsg and an optional resultContent. */
    static class Fail extends RuntimeException {
        final int code;
        final JsonElement content;

        Fail(int code, String msg, JsonElement content) {
            super(msg);
            this.code = code;
            this.content = content;
        }

        Fail(int code, String msg) {
            this(code, msg, null);
        }
    }

    private BikeServer() throws IOException {
        JsonObject d = new Gson().fromJson(new InputStreamReader(
                BikeServer.class.getResourceAsStream("bike-server.json"), StandardCharsets.UTF_8), JsonObject.class);
        minBalance = d.get("minBalance").getAsDouble();
        payRules = d.getAsJsonObject("payRules");
        for (JsonElement a : d.getAsJsonArray("areas")) {
            for (JsonElement c : a.getAsJsonObject().getAsJsonArray("areaCodes")) {
                areas.put(c.getAsString(), a.getAsJsonObject());
            }
        }
        for (JsonElement e : d.getAsJsonArray("cards")) {
            cards.put(e.getAsJsonObject().get("number").getAsString(), e.getAsJsonObject().get("balance").getAsDouble());
        }
        for (JsonElement e : d.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = newMember(o.get("userId").getAsString(), o.get("username").getAsString());
            m.name = o.get("name").getAsString();
            m.identityNumber = o.get("identityNumber").getAsString();
            m.card = o.has("card") ? o.get("card").getAsString() : null;
        }
        for (JsonElement e : d.getAsJsonArray("stations")) {
            JsonObject o = e.getAsJsonObject();
            Station s = new Station();
            s.id = o.get("id").getAsLong();
            s.name = o.get("name").getAsString();
            s.location = o.get("location").getAsString();
            s.lat = o.get("latitude").getAsDouble();
            s.lng = o.get("longitude").getAsDouble();
            for (JsonElement p : o.getAsJsonArray("piles")) {
                JsonObject po = p.getAsJsonObject();
                s.piles.add(new long[] {po.get("no").getAsLong(), po.has("bike") ? po.get("bike").getAsLong() : 0,
                        po.has("taken") && po.get("taken").getAsBoolean() ? 1 : 0});
            }
            stations.put(String.valueOf(s.id), s);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port with fresh state from bike-server.json. */
    public static BikeServer start() {
        try {
            BikeServer s = new BikeServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The dock's return: ends ride sn at stationId (the bike takes a free pile there), puts the fare
     * from the order's PayRules and marks it unpaid. Answers {"sn", "status"} as a push would carry
     * them; throws IllegalStateException with the server's message when it cannot.
     */
    public synchronized Map<String, String> dockReturn(String sn, String stationId) {
        try {
            return endRide(sn, stationId);
        } catch (Fail f) {
            throw new IllegalStateException(f.getMessage());
        }
    }

    private Map<String, String> endRide(String sn, String stationId) {
        Order o = order(sn);
        if (!"ing".equals(o.status)) {
            throw new Fail(409, "订单不在骑行中");
        }
        Station s = station(stationId);
        long[] pile = null;
        for (long[] p : s.piles) {
            if (p[1] == 0) {
                pile = p;
                break;
            }
        }
        if (pile == null) {
            throw new Fail(409, "该站点没有空闲车桩");
        }
        pile[1] = Long.parseLong(o.kneeId);
        pile[2] = 0;
        o.returnTime = System.currentTimeMillis();
        o.returnStation = s;
        o.amount = fare(o.payRules, o.getTime, o.returnTime);
        o.paid = false;
        o.status = "success";
        message(members.get(o.userId), "还车", "您已在" + s.name + "还车，本次费用" + o.amount + "元，请尽快支付");
        Map<String, String> push = new HashMap<>();
        push.put("sn", o.sn);
        push.put("status", String.valueOf(o.paid));
        return push;
    }

    private synchronized JsonObject answer(String path, Map<String, String> p) {
        checkSign(path, p);
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", 200);
        r.addProperty("resultMsg", "成功");
        JsonElement c;
        Member m;
        switch (path) {
            case "/app/common/sendMsgCode.jhtml": {
                String phone = need(p, "username", "手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                r.addProperty("resultMsg", "验证码已发送");
                c = new JsonPrimitive(code);
                break;
            }
            case "/app/member/login.jhtml": {
                String phone = need(p, "username", "手机号");
                String code = need(p, "code", "验证码");
                if (!code.equals(codes.get(phone))) {
                    throw new Fail(400, "验证码错误");
                }
                codes.remove(phone);
                m = null;
                for (Member x : members.values()) {
                    if (x.username.equals(phone)) {
                        m = x;
                    }
                }
                if (m == null) {
                    m = newMember(String.valueOf(2000 + ++seq), phone);
                }
                m.token = UUID.randomUUID().toString().replace("-", "");
                r.addProperty("resultMsg", "登录成功");
                c = loginInfo(m);
                break;
            }
            case "/app/member/tokenLogin.jhtml": {
                String token = need(p, "token", "token");
                m = null;
                for (Member x : members.values()) {
                    if (token.equals(x.token)) {
                        m = x;
                    }
                }
                if (m == null) {
                    throw new Fail(401, "登录已失效，请重新登录");
                }
                c = loginInfo(m);
                break;
            }
            case "/app/member/detail.jhtml": {
                m = member(p);
                JsonObject u = new JsonObject();
                u.addProperty("name", m.name);
                u.addProperty("identityNumber", m.identityNumber);
                u.addProperty("username", m.username);
                JsonObject bin = new JsonObject();
                bin.addProperty("cardNumber", m.card == null ? "" : m.card);
                u.add("binInfo", bin);
                c = u;
                break;
            }
            case "/app/member/uPushInit.jhtml": {
                m = members.get(p.get("userId"));
                if (m != null) {
                    m.pushToken = p.get("uPushToken");
                }
                c = null;
                break;
            }
            case "/app/bikeService/area.jhtml": {
                JsonObject a = areas.get(need(p, "areaCode", "区域编码"));
                if (a == null) {
                    throw new Fail(404, "该区域暂未开通服务");
                }
                JsonObject u = new JsonObject();
                u.addProperty("serviceUrl", url());
                u.add("areaId", a.get("areaId"));
                c = u;
                break;
            }
            case "/app/member/bindBikeCard.jhtml": {
                m = member(p);
                String card = need(p, "bikeNumber", "卡号");
                if (!cards.containsKey(card)) {
                    throw new Fail(404, "卡号不存在");
                }
                for (Member x : members.values()) {
                    if (x != m && card.equals(x.card)) {
                        throw new Fail(409, "该卡已被其他用户绑定");
                    }
                }
                m.card = card;
                r.addProperty("resultMsg", "绑定成功");
                c = balance(card);
                break;
            }
            case "/app/member/bikeBalance.jhtml": {
                String card = need(p, "bikeNumber", "卡号");
                if (!cards.containsKey(card)) {
                    throw new Fail(404, "卡号不存在");
                }
                c = balance(card);
                break;
            }
            case "/app/pushmessage/pushList.jhtml": {
                m = member(p);
                JsonArray list = new JsonArray();
                for (int i = m.messages.size() - 1; i >= 0; i--) {
                    list.add(m.messages.get(i));
                }
                r.add("resultContents", list);
                c = null;
                break;
            }
            case "/app/faultre/reporting.jhtml": {
                m = member(p);
                station(need(p, "stationId", "站点"));
                Map<String, String> rep = new TreeMap<>(p);
                rep.remove("sign");
                reports.add(rep);
                r.addProperty("resultMsg", "报修已提交");
                c = null;
                break;
            }
            case "/app/member/aroundSite.jhtml": {
                double lat = number(p, "latitude"), lng = number(p, "longitude");
                List<Station> list = new ArrayList<>(stations.values());
                list.sort((a, b) -> Double.compare(metres(a, lat, lng), metres(b, lat, lng)));
                c = websites(list, lat, lng);
                break;
            }
            case "/app/bikeSite/siteInfomation.jhtml": {
                String name = p.getOrDefault("website_name", "");
                List<Station> list = new ArrayList<>();
                for (Station s : stations.values()) {
                    if (s.name.contains(name)) {
                        list.add(s);
                    }
                }
                c = p.containsKey("latitude") && p.containsKey("longitude")
                        ? websites(list, number(p, "latitude"), number(p, "longitude")) : websites(list, null, null);
                break;
            }
            case "/app/bikeSite/siteInfo.jhtml": {
                JsonArray list = new JsonArray();
                for (long[] pile : station(need(p, "website_id", "站点")).piles) {
                    if (pile[1] != 0) {
                        JsonObject b = new JsonObject();
                        b.addProperty("bikepile_no", pile[0]);
                        b.addProperty("bike_info_id", String.valueOf(pile[1]));
                        b.addProperty("rental_status", pile[2]);
                        list.add(b);
                    }
                }
                c = list;
                break;
            }
            case "/app/bikeOrder/reservation.jhtml":
            case "/app/bikeOrder/sconCode.jhtml": {
                m = member(p);
                boolean reserve = path.endsWith("reservation.jhtml");
                Station s = station(need(p, "stationId", "站点"));
                String kneeId = need(p, "kneeId", "车辆");
                if (paymentStatus(m)) {
                    throw new Fail(100, "骑行卡余额不足，请先充值");
                }
                Order open = openOrder(m);
                if (open != null) {
                    throw new Fail(300, "您有未完成的订单", reserve ? rentInfo(open) : orderInfo(open));
                }
                long[] pile = freeBike(s, kneeId);
                pile[2] = 1;
                Order o = new Order();
                o.sn = "SN" + System.currentTimeMillis() / 1000 + ++seq;
                o.id = seq;
                o.userId = m.userId;
                o.station = s;
                o.kneeId = String.valueOf(pile[1]);
                o.payRules = payRules.deepCopy();
                orders.put(o.sn, o);
                if (reserve) {
                    o.status = "wait";
                    o.appointedTime = System.currentTimeMillis();
                    o.verify = String.format("%04d", random.nextInt(10000));
                    message(m, "预约", "您已预约" + s.name + pile[0] + "号桩的车辆" + o.kneeId + "，校验码" + o.verify);
                    r.addProperty("resultMsg", "预约成功");
                    c = rentInfo(o);
                } else {
                    ride(m, o);
                    r.addProperty("resultMsg", "开锁成功");
                    c = orderInfo(o);
                }
                break;
            }
            case "/app/bikeOrder/sconCodeReservation.jhtml": {
                m = member(p);
                Order o = order(need(p, "sn", "订单号"));
                if (!o.userId.equals(m.userId) || !"wait".equals(o.status)) {
                    throw new Fail(409, "没有待取车的预约");
                }
                if (!String.valueOf(o.station.id).equals(p.get("stationId")) || !o.kneeId.equals(p.get("kneeId"))) {
                    throw new Fail(409, "请扫描预约的车辆");
                }
                ride(m, o);
                r.addProperty("resultMsg", "开锁成功");
                c = orderInfo(o);
                break;
            }
            case "/app/bikeOrder/cancel.jhtml": {
                m = member(p);
                Order o = order(need(p, "sn", "订单号"));
                if (!o.userId.equals(m.userId) || !"wait".equals(o.status)) {
                    throw new Fail(409, "没有可取消的预约");
                }
                o.status = "cancel";
                pileOf(o.station, o.kneeId)[2] = 0;
                r.addProperty("resultMsg", "取消成功");
                c = rentInfo(o);
                break;
            }
            case "/app/bikeOrder/info.jhtml": {
                Order o = order(need(p, "sn", "订单号"));
                JsonObject i = orderInfo(o);
                for (Map.Entry<String, JsonElement> e : rentInfo(o).entrySet()) {
                    i.add(e.getKey(), e.getValue());
                }
                c = i;
                break;
            }
            case "/app/bikeRental/bikereturn.jhtml": {
                Order o = order(need(p, "sn", "订单号"));
                if (!"success".equals(o.status)) {
                    throw new Fail(409, "车辆尚未归还");
                }
                JsonObject i = new JsonObject();
                i.addProperty("amount", o.amount);
                i.addProperty("getTime", o.getTime);
                i.addProperty("returnTime", o.returnTime);
                i.addProperty("getPlace", o.station.name);
                i.addProperty("returnPlace", o.returnStation.name);
                if (o.appointedTime != null) {
                    i.addProperty("appointedTime", o.appointedTime);
                    i.addProperty("appointedPlace", o.station.name);
                }
                i.addProperty("length", round(metres(o.station, o.returnStation.lat, o.returnStation.lng) / 1000));
                c = i;
                break;
            }
            case "/app/payment/recharge.jhtml": {
                m = member(p);
                double amount = number(p, "amount");
                if (amount <= 0) {
                    throw new Fail(400, "充值金额有误");
                }
                r.addProperty("resultMsg", "success");
                c = trade("骑行卡充值", "用户" + m.userId + "充值", amount);
                break;
            }
            case "/app/payment/submit.jhtml": {
                m = member(p);
                Order o = order(need(p, "sn", "订单号"));
                if (!o.userId.equals(m.userId) || !"success".equals(o.status)) {
                    throw new Fail(409, "订单尚未完成");
                }
                if (o.paid) {
                    throw new Fail(409, "订单已支付");
                }
                String plugin = p.get("paymentPluginId");
                if (plugin != null && !plugin.isEmpty()) {
                    r.addProperty("resultMsg", "success");
                    c = trade("骑行费用", "订单" + o.sn, o.amount);
                    break;
                }
                if (m.card == null) {
                    throw new Fail(409, "未绑定骑行卡");
                }
                if (cards.get(m.card) < o.amount) {
                    throw new Fail(402, "骑行卡余额不足");
                }
                cards.put(m.card, round(cards.get(m.card) - o.amount));
                o.paid = true;
                r.addProperty("resultMsg", "支付成功");
                c = trade("骑行费用", "订单" + o.sn + "余额支付", o.amount);
                break;
            }
            case "/dock/return.jhtml": {
                JsonObject push = new JsonObject();
                for (Map.Entry<String, String> e : endRide(need(p, "sn", "订单号"), need(p, "stationId", "站点")).entrySet()) {
                    push.addProperty(e.getKey(), e.getValue());
                }
                c = push;
                break;
            }
            default:
                throw new Fail(404, "接口不存在: " + path);
        }
        if (c != null) {
            r.add("resultContent", c);
        }
        return r;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (!part.isEmpty()) {
                int eq = part.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        String path = ex.getRequestURI().getPath();
        JsonObject r;
        int status = 200;
        try {
            r = answer(path, p);
        } catch (Fail f) {
            status = f.code == 404 && f.getMessage().startsWith("接口不存在") ? 404 : 200;
            r = new JsonObject();
            r.addProperty("resultCode", f.code);
            r.addProperty("resultMsg", f.getMessage());
            if (f.content != null) {
                r.add("resultContent", f.content);
            }
        }
        byte[] out = r.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** HttpMapUtils' SIGN: lower-hex MD5 of the sorted "k=v&..." of every param but sign. */
    private void checkSign(String path, Map<String, String> p) {
        String sign = p.get("sign");
        boolean signed = path.startsWith("/app/") && SIGNED.contains(path.substring(5).replace(".jhtml", ""));
        if (!signed && !UNSIGNED.contains(path)) {
            throw new Fail(404, "接口不存在: " + path);
        }
        if (sign == null) {
            if (!signed) {
                return;
            }
            throw new Fail(401, "缺少签名");
        }
        if (!sign.equals(md5(p))) {
            throw new Fail(401, "签名错误");
        }
    }

    private static String md5(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Member newMember(String userId, String phone) {
        Member m = new Member();
        m.userId = userId;
        m.username = phone;
        members.put(userId, m);
        return m;
    }

    private static String need(Map<String, String> p, String key, String what) {
        String v = p.get(key);
        if (v == null || v.isEmpty() || v.equals("null")) {
            throw new Fail(400, what + "不能为空");
        }
        return v;
    }

    private static double number(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(need(p, key, key));
        } catch (NumberFormatException e) {
            throw new Fail(400, key + "格式错误");
        }
    }

    private Member member(Map<String, String> p) {
        Member m = members.get(p.get("userId"));
        if (m == null) {
            throw new Fail(401, "用户未登录");
        }
        return m;
    }

    private Station station(String id) {
        Station s = stations.get(id);
        if (s == null) {
            throw new Fail(404, "站点不存在");
        }
        return s;
    }

    private Order order(String sn) {
        Order o = orders.get(sn);
        if (o == null) {
            throw new Fail(404, "订单不存在");
        }
        return o;
    }

    private static long[] pileOf(Station s, String kneeId) {
        for (long[] pile : s.piles) {
            if (pile[1] != 0 && String.valueOf(pile[1]).equals(kneeId)) {
                return pile;
            }
        }
        return null;
    }

    private static long[] freeBike(Station s, String kneeId) {
        long[] pile = pileOf(s, kneeId);
        if (pile == null) {
            throw new Fail(404, "该站点没有这辆车");
        }
        if (pile[2] != 0) {
            throw new Fail(409, "该车辆已被预约或租用");
        }
        return pile;
    }

    private boolean paymentStatus(Member m) {
        return m.card == null || cards.get(m.card) < minBalance;
    }

    private Order openOrder(Member m) {
        for (Order o : orders.values()) {
            if (o.userId.equals(m.userId) && ("wait".equals(o.status) || "ing".equals(o.status))) {
                return o;
            }
        }
        return null;
    }

    /** The bike leaves its pile and the ride starts now. */
    private void ride(Member m, Order o) {
        long[] pile = pileOf(o.station, o.kneeId);
        pile[1] = 0;
        pile[2] = 0;
        o.status = "ing";
        o.getTime = System.currentTimeMillis();
        message(m, "骑行", "您已在" + o.station.name + "取车" + o.kneeId + "，骑行开始计费");
    }

    private static void message(Member m, String type, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("time", System.currentTimeMillis());
        msg.addProperty("content", content);
        m.messages.add(msg);
    }

    private JsonObject loginInfo(Member m) {
        Order last = openOrder(m);
        if (last == null) {
            for (Order o : orders.values()) {
                if (o.userId.equals(m.userId) && "success".equals(o.status)) {
                    last = o;
                }
            }
        }
        JsonObject i = new JsonObject();
        i.addProperty("token", m.token);
        i.addProperty("userId", m.userId);
        i.addProperty("paymentStatus", paymentStatus(m));
        i.addProperty("orderStatus", last == null ? "" : last.status);
        i.addProperty("sn", last == null ? "" : last.sn);
        return i;
    }

    private JsonObject balance(String card) {
        JsonObject b = new JsonObject();
        b.addProperty("bikeCardNumber", card);
        b.addProperty("balance", (long) Math.floor(cards.get(card)));
        return b;
    }

    private JsonObject rentInfo(Order o) {
        JsonObject i = new JsonObject();
        i.addProperty("sn", o.sn);
        i.addProperty("amount", o.amount);
        i.addProperty("kneeId", o.kneeId);
        i.addProperty("stationId", String.valueOf(o.station.id));
        i.addProperty("appointedTime", o.appointedTime);
        i.addProperty("bikeOrderId", o.id);
        i.addProperty("verify", o.verify);
        return i;
    }

    private static JsonObject orderInfo(Order o) {
        JsonObject i = new JsonObject();
        i.addProperty("sn", o.sn);
        i.addProperty("amount", o.amount);
        i.addProperty("getTime", o.getTime);
        i.addProperty("stationId", String.valueOf(o.station.id));
        i.addProperty("getPlace", o.station.name);
        i.add("payRules", o.payRules);
        i.addProperty("orderStatus", o.status);
        i.addProperty("kneeId", o.kneeId);
        return i;
    }

    private JsonArray websites(List<Station> list, Double lat, Double lng) {
        JsonArray a = new JsonArray();
        for (Station s : list) {
            int free = 0, empty = 0;
            for (long[] pile : s.piles) {
                free += pile[1] != 0 && pile[2] == 0 ? 1 : 0;
                empty += pile[1] == 0 ? 1 : 0;
            }
            JsonObject w = new JsonObject();
            w.addProperty("id", s.id);
            w.addProperty("name", s.name);
            w.addProperty("latitude", s.lat);
            w.addProperty("longitude", s.lng);
            w.addProperty("distance", lat == null ? "" : String.valueOf(Math.round(metres(s, lat, lng))));
            w.addProperty("haveBike", free);
            w.addProperty("rentalBike", empty);
            w.addProperty("location", s.location);
            a.add(w);
        }
        return a;
    }

    private JsonObject trade(String subject, String body, double amount) {
        JsonObject t = new JsonObject();
        t.addProperty("partner", "standin-partner");
        t.addProperty("seller_id", "standin-seller");
        t.addProperty("out_trade_no", "T" + System.currentTimeMillis() + ++seq);
        t.addProperty("subject", subject);
        t.addProperty("body", body);
        t.addProperty("total_fee", new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        t.addProperty("notify_url", url() + "/app/payment/notify.jhtml");
        return t;
    }

    /** HomeFragment's running fare: free minutes, then hourly tiers billed in whole minUnit steps. */
    static double fare(JsonObject rules, long from, long to) {
        double free = rules.get("freeMinutes").getAsDouble(), m = rules.get("minUnit").getAsDouble();
        double first = rules.get("costOfFirstHour").getAsDouble(), second = rules.get("costOfSecondHour").getAsDouble();
        long min = (to - from) / 60000;
        double a;
        if (min <= free) {
            a = 0;
        } else if (min <= 60 + free) {
            a = first / (60 / m) * (int) ((min - free) / m);
        } else if (min <= 120 + free) {
            a = first + (int) ((min - free - 60) / m) * (second / (60 / m));
        } else {
            a = first + second + (int) ((min - free - 120) / m) * (rules.get("costOfThirdHour").getAsDouble() / (60 / m));
        }
        return round(a);
    }

    private static double round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static double metres(Station s, double lat, double lng) {
        double r = Math.PI / 180, dLat = (lat - s.lat) * r, dLng = (lng - s.lng) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(s.lat * r) * Math.cos(lat * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
