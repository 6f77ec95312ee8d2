// Stand-in for the app's backend (the servers behind net/ApiManager and net/ApiManager2), which can't be
// had here. Plain JDK (com.sun.net.httpserver) with its own small JSON reader/writer and multipart reader.
// It answers every endpoint ApiManager/ApiManager2 call, in BaseResponse's envelope
// {"resCode":200,"resDesc":"...","dataList":...}: users and tokens from login, promotion cards, share logs,
// withdrawals, orders and tool quotas are kept in memory; uploads are stored in a temp folder and served
// back under /files/; pasted links are fetched and the videos found there are returned. Content that has no
// source in the app (tips, card categories, hot videos, courses, products, pages under /pages/) comes from
// the data file; "{base}" in its strings stands for this server's address.
// Start:  java stubs/backend/BackendServer.java <port> [dataFile]      (default stubs/backend/data.json)
// App:    -Dvideohelper.api=http://127.0.0.1:<port> -Dvideohelper.api2=http://127.0.0.1:<port>
// Tests:  HttpServer s = BackendServer.start(0, "stubs/backend/data.json"); s.getAddress().getPort(); s.stop(0);

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static void main(String[] args) throws Exception {
        HttpServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/backend/data.json");
        System.out.println("BackendServer on http://127.0.0.1:" + s.getAddress().getPort());
    }

    /** Starts a server on the loopback address (port 0 = any free port); stop it with stop(0). */
    public static HttpServer start(int port, String dataFile) throws IOException {
        BackendServer b = new BackendServer(dataFile);
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", b::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        return s;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Route {
        Object call(Req r) throws Exception;
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        String base, bearer, fileUrl;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }
    }

    static final String NC = "vap/notCheckSvlt#", MY = "vap/bus/mySvlt#", HOME = "vap/bus/homePageSvlt#",
            AD = "vap/bus/advertising#", SHARE = "vap/bus/videoShareSvlt#", PROC = "vap/bus/videoProcessSvlt#",
            HOT = "vap/system/hotVideoGenreController/", COURSE = "vap/course/";
    // The field holding a card's name, by category id 10..18 (5..9 and others: tradeName), as ChooseAdAdapter reads it.
    static final String[] NAME_FIELD = {"nameOfPhysicalStore", "nameOfPublicAddress", "appletName", "wechatName",
            "wechatGroupName", "officialWebsiteName", "linkName", "appName", "qrCodeName"};

    final Map<String, Object> data;
    final Path dir;
    final Map<String, Route> routes = new HashMap<>();
    final List<Map<String, Object>> users = new ArrayList<>(), ads = new ArrayList<>(), shares = new ArrayList<>(),
            withdrawals = new ArrayList<>(), orders = new ArrayList<>();
    long seq = 0;

    @SuppressWarnings("unchecked")
    BackendServer(String dataFile) throws IOException {
        data = (Map<String, Object>) new J(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).v();
        dir = Files.createTempDirectory("backend-files");
        // Users
        on(NC + "login", r -> login(r.p("openId"), r));
        on("vap/dyUser/login", r -> login("imei:" + r.p("phoneImei"), r).get(0));
        on(MY + "getUserInfo", r -> list(user(r)));
        on("vap/dyUser/updateDyUser", r -> {
            Map<String, Object> u = userByIdOrToken(r);
            if (!r.p("nickName").isEmpty()) u.put("nickName", r.p("nickName"));
            if (r.p.containsKey("dyId")) u.put("dyId", num(r.p("dyId")));
            if (r.p.containsKey("sex")) u.put("sex", num(r.p("sex")));
            if (r.p.containsKey("custInfo")) u.put("custInfo", r.p("custInfo"));
            return u;
        });
        on(MY + "updateUserInfo", r -> {
            Map<String, Object> u = user(r);
            if (!r.p("nick_name").isEmpty()) u.put("nickName", r.p("nick_name"));
            if (r.p.containsKey("cust_info")) u.put("custInfo", r.p("cust_info"));
            return list(u);
        });
        on("vap/dyUser/updateHeadImg", r -> headImg(r));
        on(MY + "updateUserHeadImg", r -> list(headImg(r)));
        on("api/user.checktoken", r -> user(r).get("token"));
        // Link parsing (fetches run outside the lock)
        free(HOME + "singleParse", r -> parse(r, "useRemainNum", r.p("shareUrls").split("\\|")));
        free("va/videoDealSvlt#videoDeal", r -> parse(r, "useRemainNum", r.p("url")));
        free(HOME + "anchorParse", r -> {
            lockedUser(r);
            List<Map<String, Object>> v = videos(r.p("shareUrls"));
            int b = (int) num(r.p("beginIndex")), n = (int) num(r.p("count"));
            List<Map<String, Object>> page = new ArrayList<>(v.subList(Math.min(b, v.size()), Math.min(b + n, v.size())));
            if (b == 0) lower(r, "anchorNum");
            return page;
        });
        free("vap/videoPlatformDetail/appCheckUrl", r -> videos(r.p("url")).get(0));
        free("api/video.listbyid", r -> {
            lockedUser(r);
            List<Map<String, Object>> v = videos(r.p("bid"));
            int b = (int) num(r.p("pageCursor")), e = Math.min(b + 20, v.size());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoList", new ArrayList<>(v.subList(Math.min(b, v.size()), e)));
            m.put("pageCursor", "" + e);
            m.put("hasMore", e < v.size());
            return m;
        });
        on("va/systemConfigSvlt#anchorPage", r -> data.get("anchorTip"));
        // Promotion cards
        on("vap/bus/getAllAdvertisingClassificatio", r -> data.get("adSets"));
        on(AD + "uploadAdvertisingPicture", r -> {
            user(r);
            return upload(r);
        });
        on(AD + "insertAdvertising", r -> {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", ++seq);
            a.put("_user", user(r).get("id"));
            a.put("classificationId", num(r.p("classificationId")));
            a.put("readCount", 0);
            fillAd(a, r);
            ads.add(a);
            return a;
        });
        on(AD + "updateAdvertising", r -> fillAd(mine(ads, r), r));
        on(AD + "selAdvertising", r -> {
            Object me = user(r).get("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : ads)
                if (same(a.get("_user"), me) && match(r, "classificationId", a.get("classificationId"))
                        && match(r, "classificationSupId", a.get("classificationSupId"))
                        && String.valueOf(a.get(nameField(a))).contains(r.p("universalTitle"))) out.add(a);
            return out;
        });
        on(AD + "delAdvertising", r -> {
            Map<String, Object> a = mine(ads, r);
            ads.remove(a);
            return a;
        });
        // Shared videos
        on(SHARE + "receiveVideo", r -> {
            Map<String, Object> u = user(r);
            if (r.fileUrl == null) throw new Fail(500, "没有收到视频文件");
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("id", ++seq);
            s.put("_user", u.get("id"));
            s.put("createDate", now());
            s.put("readCount", 0);
            s.put("title", r.p("title"));
            s.put("shareTitle", r.p("shareTitle"));
            s.put("shareDescribe", r.p("shareDescribe"));
            s.put("videoUrl", r.fileUrl);
            linkAd(s, r.p("advertisingId"));
            shares.add(s);
            if (num(r.p("advertisingId")) > 0) lower(r, "guangaoNum");
            Map<String, Object> reply = new LinkedHashMap<>(u);
            reply.put("fileOutUrl", r.fileUrl);
            return list(reply);
        });
        on(SHARE + "selVideoShareLog", r -> {
            Object me = user(r).get("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : shares)
                if (same(s.get("_user"), me) && match(r, "classificationId", s.get("classificationId"))
                        && (r.p("classificationSupId").equals("0") || match(r, "classificationSupId", s.get("classificationSupId")))
                        && (s.get("title") + "\n" + s.get("shareTitle") + "\n" + s.get("universalTitle")).contains(r.p("title")))
                    out.add(s);
            return out;
        });
        on(SHARE + "updateVideoShareLog", r -> {
            Map<String, Object> s = mine(shares, r);
            if (r.p.containsKey("title")) s.put("title", r.p("title"));
            if (r.p.containsKey("advertisingId")) linkAd(s, r.p("advertisingId"));
            return s;
        });
        on(SHARE + "delVideoShareLog", r -> {
            Map<String, Object> s = mine(shares, r);
            shares.remove(s);
            return s;
        });
        // Quotas
        on(PROC + "videoProcessInit", r -> list(quota(user(r))));
        on(PROC + "videoProcessCount", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> q = map(u.get("_quota"));
            if (q.containsKey(r.p("type")) && num(q.get(r.p("type"))) > 0) q.put(r.p("type"), num(q.get(r.p("type"))) - 1);
            return list(quota(u));
        });
        // Money
        on(MY + "wallet", r -> list(wallet(user(r))));
        on(MY + "addAlipay", r -> {
            Map<String, Object> u = user(r);
            u.put("_alipayName", r.p("userName"));
            u.put("_alipay", r.p("alipayAccount"));
            return list(wallet(u));
        });
        on(MY + "withdraw", r -> {
            Map<String, Object> u = user(r);
            long cents = cents(r.p("withdrawAmount")), have = cents(u.get("balance"));
            if (cents <= 0) throw new Fail(500, "提现金额有误");
            if (cents < cents(u.get("withdrawMinAmount"))) throw new Fail(500, "满" + u.get("withdrawMinAmount") + "元可提现");
            if (cents > have) throw new Fail(500, "余额不足");
            u.put("balance", String.format("%.2f", (have - cents) / 100.0));
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("_user", u.get("id"));
            w.put("createDate", now());
            w.put("withdrawType", num(r.p("withdrawType")));
            w.put("withdrawTypeName", num(r.p("withdrawType")) == 1 ? "支付宝" : "银行卡");
            w.put("withdrawAmount", cents);
            w.put("payFlag", 0);
            w.put("payFlagName", "处理中");
            withdrawals.add(w);
            return list(wallet(u));
        });
        on(MY + "withdrawList", r -> {
            Object me = user(r).get("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : withdrawals)
                if (same(w.get("_user"), me) && inRange(w.get("createDate"), r)
                        && (num(r.p("payFlag")) == -1 || num(r.p("payFlag")) == num(w.get("payFlag")))) out.add(w);
            return out;
        });
        on(MY + "friendStat", r -> {
            TreeMap<String, Long> days = new TreeMap<>();
            for (Map<String, Object> f : friends(r)) days.merge(day(f.get("_created")), 1L, Long::sum);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Long> e : days.entrySet()) out.add(obj("createDate", e.getKey(), "statRenShu", e.getValue(), "statAmount", 0));
            return out;
        });
        on(MY + "friendDetail", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : friends(r)) out.add(obj("createDate", f.get("_created"), "nickName", f.get("nickName"), "statAmount", 0));
            return out;
        });
        on(NC + "rechargePage", r -> data.get("products"));
        on(MY + "recharge", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> pr = null;
            for (Object o : (List<?>) data.get("products")) if (same(map(o).get("id"), r.p("pId"))) pr = map(o);
            if (pr == null) throw new Fail(500, "商品不存在");
            Map<String, Object> o = obj("orderNo", "VH" + System.currentTimeMillis() + (++seq), "productId", pr.get("id"),
                    "productName", pr.get("productName"), "amount", pr.get("amount"), "payType", r.p("payType"), "payFlag", 0);
            o.put("_user", u.get("id"));
            orders.add(o);
            return list(o);
        });
        on("api/order.check", r -> {
            Object me = user(r).get("id");
            for (Map<String, Object> o : orders)
                if (same(o.get("_user"), me) && same(o.get("orderNo"), r.p("order_no"))) throw new Fail(201, "订单未支付");
            throw new Fail(500, "订单不存在");
        });
        // Content from the data file
        on(NC + "getTips", r -> data.get("tips"));
        on(NC + "privacyPolicyPage", r -> data.get("privacy"));
        on(MY + "sharePrizeInit", r -> {
            user(r);
            return data.get("sharePrize");
        });
        on(HOT + "androidGetAllGener", r -> data.get("hotGenres"));
        on(HOT + "androidGetVideoOfGener", r -> page(filter("hotVideos", "videoGenre", r.p("videoGenre"), "videoTitle", ""), r));
        on(COURSE + "getAllCourse", r -> data.get("courses"));
        on(COURSE + "getAllCourseClassificationAPI", r -> data.get("courseSorts"));
        on(COURSE + "getAllCourseOfClassificationAndPageAPI",
                r -> page(filter("courses", "classificationId", r.p("classificationId").equals("0") ? "" : r.p("classificationId"), "title", r.p("title")), r));
    }

    void on(String key, Route r) {
        routes.put(key, q -> {
            synchronized (this) {
                return r.call(q);
            }
        });
    }

    void free(String key, Route r) {
        routes.put(key, r);
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceFirst("^/+", ""), base = "http://" + x.getRequestHeaders().getFirst("Host");
        Map<String, Object> env = new LinkedHashMap<>();
        int status = 200;
        try {
            if (path.startsWith("files/") || path.startsWith("pages/")) {
                serve(x, path, base);
                return;
            }
            Req r = read(x, base);
            Route h = routes.containsKey(path + "#" + r.p("action")) ? routes.get(path + "#" + r.p("action")) : routes.get(path);
            System.out.println(x.getRequestMethod() + " /" + path + " action=" + r.p("action"));
            if (h == null) {
                status = 404;
                throw new Fail(404, "没有这个接口: /" + path + " " + r.p("action"));
            }
            Object d = h.call(r);
            env.put("resCode", 200);
            env.put("resDesc", "成功");
            // A list that comes out empty goes without dataList, which the app reads as "nothing found".
            if (!(d instanceof Collection && ((Collection<?>) d).isEmpty())) env.put("dataList", d);
        } catch (Fail f) {
            env.put("resCode", f.code);
            env.put("resDesc", f.getMessage());
        } catch (Exception e) {
            env.put("resCode", 500);
            env.put("resDesc", "服务器错误: " + e);
        }
        try {
            StringBuilder b = new StringBuilder();
            write(b, env, base);
            send(x, status, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    Req read(HttpExchange x, String base) throws IOException {
        Req r = new Req();
        r.base = base;
        form(x.getRequestURI().getRawQuery(), r.p);
        String auth = x.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) r.bearer = auth.substring(7).trim();
        byte[] body = readAll(x.getRequestBody());
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        else form(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    static void form(String s, Map<String, String> m) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8),
                    e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become fields, a file part is stored and its address kept in fileUrl. */
    void multipart(byte[] body, String boundary, Req r) throws IOException {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 1 >= body.length || body[start] == '-') break;
            int he = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, he + 4);
            if (he < 0 || next < 0) break;
            String head = new String(body, start, he - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, he + 4, next);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file == null) r.p.put(name, new String(content, StandardCharsets.UTF_8));
            else {
                String stored = UUID.randomUUID().toString().substring(0, 8) + "_" + file.replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(dir.resolve(stored), content);
                r.fileUrl = r.base + "/files/" + stored;
            }
            pos = next + 2;
        }
    }

    static String attr(String head, String a) {
        Matcher m = Pattern.compile("(?i)[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    void serve(HttpExchange x, String path, String base) throws IOException {
        try {
            String name = path.substring(6);
            if (path.startsWith("pages/")) {
                Object page = map(data.get("pages")).get(name);
                if (page == null) send(x, 404, "text/plain", new byte[0]);
                else send(x, 200, "text/html; charset=utf-8", page.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path f = dir.resolve(name).normalize();
            if (!f.startsWith(dir) || !Files.isRegularFile(f)) {
                send(x, 404, "text/plain", new byte[0]);
                return;
            }
            String type = Files.probeContentType(f);
            send(x, 200, type != null ? type : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", Files.readAllBytes(f));
        } finally {
            x.close();
        }
    }

    static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) x.getResponseBody().write(b);
    }

    // ---------------------------------------------------------------- users

    List<Object> login(String openId, Req r) {
        if (openId.isEmpty() || openId.equals("imei:")) throw new Fail(500, "缺少用户标识");
        Map<String, Object> u = null;
        for (Map<String, Object> v : users) if (openId.equals(v.get("_openId"))) u = v;
        if (u == null) {
            u = map(new J(json(data.get("newUser"))).v());
            long id = users.size() + 1;
            u.put("id", id);
            u.put("userId", id);
            u.put("isVip", 1); // new accounts are ordinary members (isVip 0 is VIP in the app)
            u.put("_openId", openId);
            u.put("_up", num(r.p("upUserId")));
            u.put("_created", now());
            u.put("_quota", new J(json(data.get("newUserQuota"))).v());
            users.add(u);
        }
        for (String k : new String[]{"nickName", "headImg"}) if (!r.p(k).isEmpty()) u.put(k, r.p(k));
        if (!r.p("userType").isEmpty()) u.put("userType", num(r.p("userType")));
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        return list(u);
    }

    Map<String, Object> user(Req r) {
        String t = !r.p("token").isEmpty() ? r.p("token") : !r.p("sId").isEmpty() ? r.p("sId") : r.bearer;
        if (t != null && !t.isEmpty()) for (Map<String, Object> u : users) if (t.equals(u.get("token"))) return u;
        throw new Fail(600, "登录已失效，请重新登录");
    }

    synchronized Map<String, Object> lockedUser(Req r) {
        return user(r);
    }

    /** updateDyUser and ApiManager's head-picture upload send the user's id instead of a token. */
    Map<String, Object> userByIdOrToken(Req r) {
        if (r.p("token").isEmpty()) for (Map<String, Object> u : users) if (same(u.get("id"), r.p("id"))) return u;
        return user(r);
    }

    Map<String, Object> headImg(Req r) {
        Map<String, Object> u = userByIdOrToken(r);
        u.put("headImg", upload(r));
        return u;
    }

    String upload(Req r) {
        if (r.fileUrl == null) throw new Fail(500, "没有收到文件");
        return r.fileUrl;
    }

    synchronized void lower(Req r, String field) {
        Map<String, Object> u = user(r);
        u.put(field, Math.max(0, num(u.get(field)) - 1));
    }

    static Map<String, Object> quota(Map<String, Object> u) {
        Map<String, Object> q = obj("isVip", u.get("isVip"));
        q.putAll(map(u.get("_quota")));
        return q;
    }

    static Map<String, Object> wallet(Map<String, Object> u) {
        return obj("balance", u.get("balance"), "withdrawMinAmount", u.get("withdrawMinAmount"),
                "userName", u.get("_alipayName"), "alipayAccount", u.get("_alipay"));
    }

    /** An amount in yuan, as text or number, in cents. */
    static long cents(Object yuan) {
        return Math.round(Double.parseDouble(String.valueOf(yuan)) * 100);
    }

    /** Users who logged in first with the caller's id as upUserId, created within startDate..endDate. */
    List<Map<String, Object>> friends(Req r) {
        Object me = user(r).get("id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : users) if (same(u.get("_up"), me) && inRange(u.get("_created"), r)) out.add(u);
        return out;
    }

    // ---------------------------------------------------------------- link parsing

    List<Object> parse(Req r, String counter, String... links) throws IOException {
        lockedUser(r);
        List<Object> out = new ArrayList<>();
        String err = "未找到视频";
        for (String l : links) {
            if (l.trim().isEmpty()) continue;
            try {
                out.addAll(videos(l));
            } catch (Fail f) {
                err = f.getMessage();
            }
        }
        if (out.isEmpty()) throw new Fail(500, err);
        lower(r, counter);
        return out;
    }

    static final Pattern LINK = Pattern.compile("https?://[^\\s|\"'<>]+"),
            TITLE = Pattern.compile("(?is)<title[^>]*>(.*?)</title>"),
            OG_IMAGE = Pattern.compile("(?is)<meta[^>]*og:image[^>]*>"),
            CONTENT = Pattern.compile("(?is)\\scontent\\s*=\\s*[\"']([^\"']+)"),
            POSTER = Pattern.compile("(?is)<video\\b[^>]*?\\sposter\\s*=\\s*[\"']([^\"']+)"),
            SRC = Pattern.compile("(?is)<(?:video|source)\\b[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)"),
            MP4 = Pattern.compile("(?i)[^\"'()\\s<>=]+\\.mp4(?:\\?[^\"'()\\s<>]*)?");

    /** Fetches the link: a video answer is the video itself, a page gives its video sources and .mp4 links. */
    static List<Map<String, Object>> videos(String text) throws IOException {
        Matcher lm = LINK.matcher(text);
        if (!lm.find()) throw new Fail(500, "不是有效的链接: " + text);
        String link = lm.group();
        HttpURLConnection c;
        int code;
        try {
            c = (HttpURLConnection) new URL(link).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(20000);
            c.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) VideoHelper");
            code = c.getResponseCode();
        } catch (IOException e) {
            throw new Fail(500, "链接打不开: " + e.getMessage());
        }
        if (code >= 400) throw new Fail(500, "链接打不开: HTTP " + code);
        URL at = c.getURL();
        String type = String.valueOf(c.getContentType()).toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        if (type.startsWith("video/")) {
            c.disconnect();
            out.add(obj("videoPath", at.toString(), "title", at.getPath().replaceAll(".*/", ""), "picturePath", ""));
            return out;
        }
        Charset cs = StandardCharsets.UTF_8;
        if (type.contains("charset=")) cs = Charset.forName(type.replaceAll(".*charset=([\\w-]+).*", "$1"));
        String html;
        try (InputStream in = c.getInputStream()) {
            html = new String(in.readNBytes(4 << 20), cs);
        }
        Matcher m = TITLE.matcher(html);
        String title = m.find() ? unescape(m.group(1).trim()) : "";
        String cover = "";
        m = OG_IMAGE.matcher(html);
        if (m.find()) {
            Matcher cm = CONTENT.matcher(m.group());
            if (cm.find()) cover = cm.group(1);
        }
        m = POSTER.matcher(html);
        if (cover.isEmpty() && m.find()) cover = m.group(1);
        if (!cover.isEmpty()) cover = resolve(at, cover);
        Set<String> found = new LinkedHashSet<>();
        for (Pattern p : new Pattern[]{SRC, MP4}) {
            m = p.matcher(html);
            while (m.find()) {
                String u = resolve(at, m.groupCount() > 0 ? m.group(1) : m.group());
                if (u != null && u.startsWith("http")) found.add(u);
            }
        }
        for (String v : found)
            out.add(obj("videoPath", v, "title", title.isEmpty() ? v.replaceAll("[?#].*", "").replaceAll(".*/", "") : title, "picturePath", cover));
        if (out.isEmpty()) throw new Fail(500, "该链接中没有找到视频");
        return out;
    }

    static String resolve(URL base, String s) {
        try {
            return new URL(base, unescape(s).replace("\\/", "/")).toString();
        } catch (IOException e) {
            return null;
        }
    }

    static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    // ---------------------------------------------------------------- cards and shares

    Map<String, Object> mine(List<Map<String, Object>> list, Req r) {
        Object me = user(r).get("id");
        for (Map<String, Object> m : list) if (same(m.get("_user"), me) && same(m.get("id"), r.p("id"))) return m;
        throw new Fail(500, "记录不存在: " + r.p("id"));
    }

    static Map<String, Object> fillAd(Map<String, Object> a, Req r) {
        for (Map.Entry<String, String> e : r.p.entrySet())
            if (!Arrays.asList("action", "mId", "token", "id", "classificationId").contains(e.getKey()))
                a.put(e.getKey(), e.getKey().equals("classificationSupId") ? (Object) num(e.getValue()) : e.getValue());
        return a;
    }

    static String nameField(Map<String, Object> a) {
        long c = num(a.get("classificationId"));
        return c >= 10 && c <= 18 ? NAME_FIELD[(int) c - 10] : "tradeName";
    }

    /** A share shows its card: picture, category, set and name. */
    void linkAd(Map<String, Object> s, String adId) {
        Map<String, Object> a = null;
        for (Map<String, Object> m : ads) if (same(m.get("id"), adId) && same(m.get("_user"), s.get("_user"))) a = m;
        s.put("advertisingId", a == null ? 0 : a.get("id"));
        s.put("pictureA", a == null ? "" : a.get("pictureA"));
        s.put("classificationId", a == null ? 0 : a.get("classificationId"));
        s.put("classificationSupId", a == null ? 0 : a.get("classificationSupId"));
        s.put("universalTitle", a == null ? "" : a.get(nameField(a)));
    }

    // ---------------------------------------------------------------- data-file content

    List<Object> filter(String key, String field, String value, String titleField, String title) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) data.get(key))
            if ((value.isEmpty() || same(map(o).get(field), value)) && String.valueOf(map(o).get(titleField)).contains(title)) out.add(o);
        return out;
    }

    /** pageNum counts from 1. */
    static List<Object> page(List<Object> l, Req r) {
        int size = (int) num(r.p("pageSize")), from = (int) Math.max(0, (num(r.p("pageNum")) - 1) * size);
        return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
    }

    // ---------------------------------------------------------------- small helpers

    static List<Object> list(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o == null ? new LinkedHashMap<>() : (Map<String, Object>) o;
    }

    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return Math.round(Double.parseDouble(String.valueOf(o).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Compares ids and filter values loosely: 5, 5.0 and "5" are the same; null and "" match nothing. */
    static boolean same(Object a, Object b) {
        return a != null && b != null && !norm(a).isEmpty() && norm(a).equals(norm(b));
    }

    static String norm(Object o) {
        String s = String.valueOf(o).trim();
        try {
            double d = Double.parseDouble(s);
            return d == Math.rint(d) ? String.valueOf((long) d) : s;
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /** A filter field that is absent or "" matches anything. */
    static boolean match(Req r, String k, Object v) {
        return r.p(k).isEmpty() || same(v, r.p(k));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(Object date) {
        return String.valueOf(date).substring(0, 10);
    }

    static String d8(Object s) {
        String d = String.valueOf(s).replaceAll("\\D", "");
        return d.length() >= 8 ? d.substring(0, 8) : null;
    }

    static boolean inRange(Object date, Req r) {
        String d = d8(date), s = d8(r.p("startDate")), e = d8(r.p("endDate"));
        return (s == null || d.compareTo(s) >= 0) && (e == null || d.compareTo(e) <= 0);
    }

    // ---------------------------------------------------------------- JSON

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o, null);
        return b.toString();
    }

    /** Writes JSON; keys starting with "_" are server-side only and left out; "{base}" becomes base. */
    static void write(StringBuilder b, Object o, String base) {
        if (o == null) b.append("null");
        else if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (e.getKey().toString().startsWith("_")) continue;
                b.append(sep);
                sep = ",";
                quote(b, e.getKey().toString(), null);
                b.append(':');
                write(b, e.getValue(), base);
            }
            b.append('}');
        } else if (o instanceof Collection) {
            b.append('[');
            String sep = "";
            for (Object v : (Collection<?>) o) {
                b.append(sep);
                sep = ",";
                write(b, v, base);
            }
            b.append(']');
        } else if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            b.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d));
        } else if (o instanceof Number || o instanceof Boolean) b.append(o);
        else quote(b, o.toString(), base);
    }

    static void quote(StringBuilder b, String s, String base) {
        if (base != null) s = s.replace("{base}", base);
        b.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        b.append('"');
    }

    /** Minimal JSON reader: objects become LinkedHashMap, arrays ArrayList, integers Long, other numbers Double. */
    static class J {
        final String s;
        int i;

        J(String s) {
            this.s = s;
        }

        Object v() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    ws();
                    String k = str();
                    ws();
                    i++; // ':'
                    m.put(k, v());
                    ws();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(v());
                    ws();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') return str();
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return w.equals("null") ? null : (Object) Boolean.valueOf(w);
                }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        String str() {
            StringBuilder b = new StringBuilder();
            i++;
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                c = s.charAt(i++);
                if (c == 'u') {
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
            }
            return b.toString();
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
