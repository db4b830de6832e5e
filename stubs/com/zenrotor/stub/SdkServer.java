// Stand-in for the game's SDK server (not served anywhere): a plain HTTP server on loopback, started and
// stopped by the tests and the example. It answers every ServerService call under /api/v8/ with the Result
// JSON {"code","msg","data"} from state kept in memory, checks each call's sign, and serves plain pages for
// the web addresses and the fixed-host paths (api./log./pay.gamesdk.example) that NetworkApi and
// HttpClientUtils name. With -Dgamesdk.keystore (the build's hosts file points those names at 127.0.0.1)
// it also serves the same over HTTPS on 127.0.0.1:443 with that key store's certificate.
package com.zenrotor.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {

    public static final String API = "/api/v8/";
    // 需要登录态的接口：令牌已退出时回 401
    private static final Set<String> USER_PATHS = new HashSet<>(Arrays.asList("logout", "queryUser", "bindMobile",
            "preorder", "dyPreorder", "queryOrder", "dyQueryOrder", "getPayPageData", "payPageResult",
            "queryJuanDetails", "upRole", "onlineLog", "adReward"));
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put(API + "cfloat/index.html", "用户中心");
        PAGES.put(API + "wap/forgetpwd/index", "忘记密码");
        PAGES.put(API + "app/reg/agreement", "注册协议");
        PAGES.put(API + "pay/web", "支付");
        PAGES.put("/g1/yinsi14", "用户协议");
        PAGES.put("/g1/yinsi15", "隐私协议");
    }

    public static class Account {
        public String memId, username, password, mobile, openid, fastToken;
        public boolean trial;
        public float ptb; // 平台币余额
    }

    private final HttpServer http;
    private HttpsServer https; // 固定域名，配置了 gamesdk.keystore 时才有
    private final String clientKey;
    private final String base;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private int seq = 10000;

    // 状态（测试可读可改）
    public final Map<String, Account> accounts = new LinkedHashMap<>(); // username → 账号
    public final Map<String, String> codes = new HashMap<>();           // mobile → 短信验证码
    public final Map<String, String> oauthIds = new HashMap<>();        // type:open_id → username
    public final Map<String, String> oneClick = new HashMap<>();        // 一键登录 token → mobile
    public final Map<String, String> tokens = new HashMap<>();          // user_token → mem_id
    public final Set<String> endedTokens = new HashSet<>();
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>(); // order_id → QueryOrder 字段
    public final Map<String, String> payTokens = new HashMap<>();       // order_id → pay_token
    public final List<Map<String, Object>> coupons = new ArrayList<>(); // id / title / price
    public final Map<String, String> reportRule = new HashMap<>();      // /g1/getttConfig 的 data
    // 记录（测试读取）
    public final List<Map<String, String>> requests = new ArrayList<>(); // 每个请求：path + 参数
    public final List<Map<String, String>> events = new ArrayList<>();
    public final List<Map<String, String>> roles = new ArrayList<>();
    public final List<Map<String, String>> crashLogs = new ArrayList<>();
    // 可设置的回答
    public int unread, uncoupon;
    public int antiIsOk = 1;
    public int startupError; // 非 0：startup 回这个错误码
    public String antiMsg = "";
    public int authStatus = 2; // 实名状态，2 = 已认证；否则登录结果带实名页 url
    public int hbTime = 120, toggle = 1;
    public List<String> oauthList = new ArrayList<>();
    public String pluginList = "{}";
    public String alipayDiscount = "";
    private String upUrl = "", upContent = "";

    private SdkServer(int port, String clientKey) throws IOException {
        this.clientKey = clientKey;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + API;
        reportRule.put("is_report", "1");
        reportRule.put("is_pay_report", "1");
        reportRule.put("pay_report_rate", "100");
        http.createContext("/", this::handle);
        String keyStore = System.getProperty("gamesdk.keystore");
        if (keyStore != null) {
            try {
                https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore, System.getProperty("gamesdk.storepass"))));
            } catch (IOException e) {
                http.stop(0); // 不留着占用的端口
                throw e;
            }
            https.createContext("/", this::handle);
            https.start();
        }
        http.start();
    }

    private static SSLContext sslContext(String path, String password) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static SdkServer start(int port, String clientKey) {
        try {
            return new SdkServer(port, clientKey);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
    }

    /** 设置强制更新（startup 的 up_info） */
    public synchronized void setUpdate(String url, String content) {
        upUrl = url;
        upContent = content;
    }

    /** 测试自己把订单置为已支付 */
    public synchronized void markPaid(String orderId) {
        Map<String, Object> order = orders.get(orderId);
        order.put("status", "2");
        order.put("cpStatus", "2");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new TreeMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        Map<String, String> record = new TreeMap<>(p);
        record.put("path", path);
        requests.add(record);

        String body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (PAGES.containsKey(path)) {
            type = "text/html; charset=utf-8";
            body = "<html><head><meta charset=\"utf-8\"><title>" + PAGES.get(path) + "</title></head><body><h1>"
                    + PAGES.get(path) + "</h1></body></html>";
        } else if (path.startsWith(API)) {
            body = gson.toJson(api(path.substring(API.length()), p));
        } else {
            Object answer = fixedHost(path, p);
            status = answer == null ? 404 : 200;
            body = answer == null ? "" : gson.toJson(answer);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> api(String name, Map<String, String> p) {
        if (!sign(p).equals(p.get("sign"))) {
            return err(400, "sign error");
        }
        String token = p.get("user_token");
        if (USER_PATHS.contains(name) && endedTokens.contains(token)) {
            return err(401, "登录已失效，请重新登录");
        }
        Account me = byField("memId", tokens.get(token));
        switch (name) {
            case "startup": {
                if (startupError != 0) return err(startupError, "服务器维护中");
                Map<String, Object> upInfo = map("up_status", upUrl.isEmpty() ? 0 : 1, "url", upUrl, "content", upContent);
                return ok(map("hb_time", hbTime, "user_token", newToken(), "oauth_list", oauthList,
                        "up_info", upInfo, "toggle", toggle));
            }
            case "reg": {
                String username = p.get("mem-username"), password = p.get("mem-password");
                if (empty(username) || empty(password)) return err(400, "用户名和密码不能为空");
                if (accounts.containsKey(username)) return err(400, "用户名已存在");
                return login(newAccount(username, password, null));
            }
            case "login": {
                Account a = accounts.get(p.get("mem-username"));
                if (a == null || !a.password.equals(p.get("mem-password"))) return err(400, "用户名或密码错误");
                return login(a);
            }
            case "reGone": {
                Account a = newAccount("yk" + (seq + 1), String.valueOf(100000 + random.nextInt(900000)), null);
                a.trial = true;
                return login(a);
            }
            case "quicklogin": {
                Account a = accounts.get(p.get("fast-username"));
                if (a == null || a.fastToken == null || !a.fastToken.equals(p.get("fast-fast_login_token"))) {
                    return err(400, "登录已过期，请重新登录");
                }
                return login(a);
            }
            case "send": {
                if (empty(p.get("sms-mobile"))) return err(400, "手机号不能为空");
                codes.put(p.get("sms-mobile"), String.valueOf(1000 + random.nextInt(9000)));
                return ok(null, "验证码已发送");
            }
            case "regm": {
                String mobile = p.get("sms-mobile");
                if (!checkCode(mobile, p.get("sms-code"))) return err(400, "验证码错误");
                if (byField("mobile", mobile) != null) return err(400, "手机号已注册");
                String username = empty(p.get("mem-username")) ? mobile : p.get("mem-username");
                if (accounts.containsKey(username)) return err(400, "用户名已存在");
                return login(newAccount(username, p.get("mem-password"), mobile));
            }
            case "loginm": {
                String mobile = p.get("sms-mobile");
                if (!checkCode(mobile, p.get("sms-code"))) return err(400, "验证码错误");
                return login(byMobile(mobile));
            }
            case "aliyunLogin":
            case "txyunLogin": {
                String oneClickToken = p.containsKey("aliToken") ? p.get("aliToken") : p.get("txToken");
                return login(byMobile(oneClick.getOrDefault(oneClickToken, "13800138000")));
            }
            case "loginOauth": {
                String key = p.get("oauth-type") + ":" + p.get("oauth-open_id");
                Account a = accounts.get(oauthIds.get(key));
                if (a == null) {
                    a = newAccount("oauth" + (seq + 1), null, null);
                    a.openid = p.get("oauth-open_id");
                    oauthIds.put(key, a.username);
                }
                return login(a);
            }
            case "bindMobile": {
                Account a = byField("memId", tokens.get(p.get("token")));
                if (a == null) return err(400, "请先登录");
                if (!checkCode(p.get("mobile"), p.get("code"))) return err(400, "验证码错误");
                a.mobile = p.get("mobile");
                return ok(user(a, p.get("token")));
            }
            case "queryUser": {
                Account a = byField("memId", p.get("uid"));
                return a == null ? err(400, "用户不存在") : ok(user(a, token));
            }
            case "logout":
                tokens.remove(token);
                endedTokens.add(token);
                return ok(null, "退出成功");
            case "checkAnti":
                return ok(map("is_ok", antiIsOk, "msg", antiMsg));
            case "preorder":
            case "dyPreorder":
                return me == null ? err(400, "请先登录") : preorder(me, p);
            case "queryOrder":
            case "dyQueryOrder": {
                Map<String, Object> order = orders.get(p.get("order-order_id"));
                return order == null ? err(400, "订单不存在") : ok(order);
            }
            case "getPayPageData": {
                Map<String, Object> order = payableOrder(p);
                if (order == null) return err(400, "订单不存在");
                List<Object> payways = new ArrayList<>();
                payways.add(map("id", "ptb", "name", "平台币"));
                payways.add(map("id", "alipay", "name", "支付宝"));
                payways.add(map("id", "wxpay", "name", "微信支付"));
                return ok(map("order_id", order.get("orderId"), "pay_token", p.get("pay_token"), "product_name", order.get("productName"),
                        "price", order.get("realAmount"), "real_amount", order.get("realAmount"),
                        "cp_id", coupons.isEmpty() ? 0 : coupons.get(0).get("id"), "payways", payways,
                        "ptb_balance", me == null ? 0f : me.ptb));
            }
            case "payPageResult":
                return payPageResult(me, p);
            case "queryJuanDetails":
                return ok(map("list", coupons));
            case "get_unread":
                return ok(null, String.valueOf(unread));
            case "get_uncoupon":
                return ok(null, String.valueOf(uncoupon));
            case "getPluginList":
                return ok(pluginList);
            case "getMsgWS":
                return ok(new ArrayList<>());
            case "event":
                events.add(p);
                return ok(null);
            case "upRole":
                roles.add(p);
                return ok(null);
            case "uploadErrorLog":
                crashLogs.add(p);
                return ok(null);
            case "getoaid":
            case "onlineLog":
            case "adReward":
            case "ttReport":
            case "bindWS":
                return ok(null); // 只记录（requests）
            default:
                return err(404, "unknown api " + name);
        }
    }

    private Map<String, Object> preorder(Account me, Map<String, String> p) {
        String orderId = "SN" + System.currentTimeMillis() + (seq++);
        float price = Float.parseFloat(p.getOrDefault("order-product_price", "0"));
        Map<String, Object> order = map("status", "1", "cpStatus", "1", "mem_id", me.memId, "mg_mem_id", me.memId,
                "role_id", p.get("roleinfo-role_id"), "role_name", p.get("roleinfo-role_name"), "orderId", orderId,
                "cp_order_id", p.get("order-cp_order_id"), "productId", p.get("order-product_id"),
                "productName", p.get("order-product_name"), "payway", "", "realAmount", price);
        orders.put(orderId, order);
        String payToken = newToken();
        payTokens.put(orderId, payToken);
        String sdkParam = gson.toJson(map("order_id", orderId, "product_id", p.get("order-product_id"),
                "product_name", p.get("order-product_name"), "amount", price));
        return ok(map("order_id", orderId, "pay_token", payToken, "sdk_param", sdkParam));
    }

    private Map<String, Object> payPageResult(Account me, Map<String, String> p) {
        Map<String, Object> order = payableOrder(p);
        if (order == null || me == null) return err(400, "订单不存在");
        String orderId = (String) order.get("orderId");
        float amount = (Float) order.get("realAmount");
        for (Map<String, Object> coupon : coupons) {
            if (String.valueOf(coupon.get("id")).equals(p.get("cp_id"))) {
                amount = Math.max(0f, amount - ((Number) coupon.get("price")).floatValue());
            }
        }
        String payway = p.getOrDefault("payway", "");
        if ("alipay".equals(payway) && !alipayDiscount.isEmpty()) { // 支付宝优惠：满 min 减 off
            Map<?, ?> zfb = gson.fromJson(alipayDiscount, Map.class);
            if (amount >= ((Number) zfb.get("min")).floatValue()) amount -= ((Number) zfb.get("off")).floatValue();
        }
        order.put("payway", payway);
        order.put("realAmount", amount);
        Map<String, Object> result = map("order_id", orderId, "real_amount", amount, "status", 1, "ext", "");
        if ("ptb".equals(payway)) {
            if (me.ptb < amount) return err(400, "平台币余额不足");
            me.ptb -= amount;
            markPaid(orderId);
            result.put("paytype", "gamepay");
            result.put("status", 2);
        } else if ("alipay".equals(payway)) {
            result.put("paytype", "alipay");
            result.put("token", "out_trade_no=" + orderId + "&total_amount=" + amount);
        } else {
            result.put("paytype", payway);
            result.put("url", base + "pay/web?order_id=" + orderId + "&payway=" + payway);
        }
        return ok(result);
    }

    // 固定域名的接口（广告错误日志、实名状态、上报规则、广告点击、支付宝优惠）
    private Object fixedHost(String path, Map<String, String> p) {
        switch (path) {
            case "/public/index.php/index/test/guanggao_cuowu_log":
            case "/gameAdClick/getHuosuActions":
                return map("code", 0, "msg", "ok");
            case "/renzhen/checkLoginOk":
                return map("code", 0, "msg", antiMsg, "is_ok", String.valueOf(antiIsOk));
            case "/g1/getttConfig": {
                Map<String, Object> data = new HashMap<>(reportRule);
                data.put("uid", p.getOrDefault("uid", ""));
                data.put("productId", p.getOrDefault("productId", ""));
                return map("code", 0, "msg", "ok", "data", data);
            }
            case "/help/youhui":
                return map("code", 0, "msg", "ok", "data", alipayDiscount);
            default:
                return null;
        }
    }

    private Map<String, Object> login(Account a) {
        String token = newToken();
        tokens.put(token, a.memId);
        a.fastToken = newToken();
        return ok(user(a, token));
    }

    private Map<String, Object> user(Account a, String token) {
        Map<String, Object> auth = map("status", authStatus, "realName", authStatus == 2 ? "测试用户" : "",
                "id_card", authStatus == 2 ? "110101200001011234" : "", "birthday", authStatus == 2 ? "20000101" : "");
        return map("user_token", token, "mem_id", a.memId, "uid", a.memId, "uuid", a.memId, "cp_user_token", token,
                "username", a.username, "password", a.password, "fast_login_token", a.fastToken, "openid", a.openid,
                "isShowFloat", "true", "url", authStatus == 2 ? "" : base + "cfloat/index.html", "auth_info", auth,
                "float_point", map("show", true, "url", base + "cfloat/index.html"));
    }

    private Account newAccount(String username, String password, String mobile) {
        Account a = new Account();
        a.memId = String.valueOf(++seq);
        a.username = username;
        a.password = empty(password) ? String.valueOf(100000 + random.nextInt(900000)) : password;
        a.mobile = mobile;
        accounts.put(username, a);
        return a;
    }

    private Account byMobile(String mobile) {
        Account a = byField("mobile", mobile);
        return a != null ? a : newAccount(mobile, null, mobile);
    }

    private Account byField(String field, String value) {
        for (Account a : accounts.values()) {
            if (value != null && value.equals("memId".equals(field) ? a.memId : a.mobile)) return a;
        }
        return null;
    }

    private Map<String, Object> payableOrder(Map<String, String> p) {
        String orderId = p.get("order-order_id");
        String payToken = payTokens.get(orderId);
        return payToken != null && payToken.equals(p.get("pay_token")) ? orders.get(orderId) : null;
    }

    private boolean checkCode(String mobile, String code) {
        return mobile != null && code != null && code.equals(codes.remove(mobile));
    }

    private String sign(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((sb + clientKey).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> ok(Object data) {
        return ok(data, "success");
    }

    private static Map<String, Object> ok(Object data, String msg) {
        Map<String, Object> result = map("code", 200, "msg", msg);
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> err(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    // 键值对建 Map；null 值不放（JSON 里不出现）
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
