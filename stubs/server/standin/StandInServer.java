/*
 * Stand-in for the servers the game center app calls, which can't be had here: the game center API
 * (GameApi, under the settings' api_host, plus /api/game), the game packages (/pkg), icons and images
 * (/img), H5 pages (/h5, /page), the self-ad server (/adv/v2/*) with its rewarded ads' video clip
 * (/video, from stubs/server/video), the analytics and ad-event uploads
 * (/report/*) and the pay check (/payment/check/google_pay). One HTTP server on loopback, on the port
 * of the app's settings file (src/main/assets/game_center.properties), serving the games, tags,
 * modules, players and rules of stubs/server/standin-data.json. It checks each request's signature as
 * the app signs it, and keeps what users do (names, points, tickets, lottery picks, scores, messages)
 * for the run. It cannot verify a Google receipt, so the pay check answers "not verified".
 *
 * Tests call start() (once per JVM, whatever class loader asks) and read what it saw through
 * requests() and state(): plain java.util maps and lists. The README's start command runs main().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class StandInServer {
    private static final String STATE = "standin.server.state";
    private static final int PAGE = 4;
    private static final Gson GSON = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** Starts the server on the settings' port unless this JVM runs it already; returns its state. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> start() {
        Properties sys = System.getProperties();
        synchronized (sys) {
            if (sys.get(STATE) == null) sys.put(STATE, new StandInServer().serve());
            return (Map<String, Object>) sys.get(STATE);
        }
    }

    /** Every request so far: method, path, query, body, headers (base, nonce, timestamp, sign, token), code. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> requests() {
        return (List<Map<String, Object>>) start().get("requests");
    }

    /** The server's live state: users, tokens, lotteries, scores, messages, events, sign keys, clock_offset (ms). */
    public static Map<String, Object> state() {
        return start();
    }

    public static void main(String[] args) {
        System.out.println("Stand-in server at " + start().get("base_url"));
    }

    private final Properties settings = new Properties();
    private final Map<String, Object> data;
    private final Map<String, Object> state = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Random random = new SecureRandom();
    private final String baseUrl;
    /** Each package is zipped once, so a resumed download gets the same bytes. */
    private final Map<String, byte[]> zips = new HashMap<>();
    private final long startS;

    @SuppressWarnings("unchecked")
    private StandInServer() {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("src/main/assets/game_center.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
            data = GSON.fromJson(Files.readString(Path.of("stubs/server/standin-data.json")), Map.class);
        } catch (IOException e) {
            throw new IllegalStateException("run from the project root", e);
        }
        URI api = URI.create(settings.getProperty("api_host"));
        baseUrl = "http://" + api.getHost() + ":" + api.getPort();
        startS = System.currentTimeMillis() / 1000;
        state.put("base_url", baseUrl);
        state.put("sign_key", settings.getProperty("sign_key"));
        state.put("ad_key", settings.getProperty("channel_secret"));
        state.put("clock_offset", 0L);
        state.put("requests", Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        for (String k : new String[]{"users", "tokens", "lotteries", "scores", "plays", "ad_events", "cursors"}) state.put(k, new LinkedHashMap<>());
        for (String k : new String[]{"evaluations", "messages", "events", "feedback", "pay_checks"}) state.put(k, new ArrayList<>());
        for (Map<String, Object> p : maps(data.get("players"))) {
            Map<String, Object> u = new LinkedHashMap<>(p);
            u.put("uin", i(p.get("uin")));
            u.put("head_img", img((String) p.get("head_img")));
            u.put("points", 0L);
            u.put("tickets", 0L);
            users().put(i(p.get("uin")), u);
            for (Map<String, Object> e : maps(p.get("evaluations"))) evaluations().add(m("uin", i(p.get("uin")), "game_id", i(e.get("game_id")), "content", e.get("content"), "score", 5));
        }
    }

    private Map<String, Object> serve() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
            server.setExecutor(Executors.newSingleThreadExecutor(r -> { Thread t = new Thread(r, "stand-in-server"); t.setDaemon(true); return t; }));
            server.createContext("/", this::exchange);
            server.start();
            return state;
        } catch (IOException e) {
            throw new IllegalStateException("cannot open " + baseUrl, e);
        }
    }

    // ---- dispatch ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8);
        Map<String, String> h = new LinkedHashMap<>();
        for (String k : new String[]{"base", "nonce", "timestamp", "sign", "token", "pc_app_id", "pc_sign"}) {
            if (ex.getRequestHeaders().getFirst(k) != null) h.put(k, ex.getRequestHeaders().getFirst(k));
        }
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            query.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        Map<String, Object> rec = m("method", ex.getRequestMethod(), "path", path, "query", query, "body", text, "headers", h);
        requests().add(rec);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            synchronized (state) {
                Object reply = null;
                if (path.startsWith("/gc/") || path.equals("/api/game")) reply = api(path.equals("/api/game") ? "game" : path.substring(4), h, query, text);
                else if (path.startsWith("/adv/v2/")) reply = ad(path.substring(8), h, text);
                else if (path.startsWith("/report/")) reply = report(path, text);
                else if (path.equals("/payment/check/google_pay")) reply = pay(h, text);
                if (reply != null) {
                    rec.put("code", ((Map<?, ?>) reply).get("code"));
                    out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                } else if (path.matches("/pkg/\\d+\\.zip") && game(i(path.substring(5, path.length() - 4))) != null) {
                    type = "application/zip";
                    if (!zips.containsKey(path)) zips.put(path, zip(game(i(path.substring(5, path.length() - 4)))));
                    out = zips.get(path);
                    // a resumed download asks for the rest from its length: 206 with that part, 416 past the end
                    String range = ex.getRequestHeaders().getFirst("Range");
                    if (range != null && range.matches("bytes=\\d+-")) {
                        int from = Integer.parseInt(range.substring(6, range.length() - 1));
                        status = from < out.length ? 206 : 416;
                        ex.getResponseHeaders().set("Content-Range", from < out.length ? "bytes " + from + "-" + (out.length - 1) + "/" + out.length : "bytes */" + out.length);
                        out = Arrays.copyOfRange(out, Math.min(from, out.length), out.length);
                    }
                } else if (path.matches("/img/\\w+\\.png")) {
                    type = "image/png";
                    out = png(path);
                } else if (path.matches("/h5/\\d+/index.html") && game(i(path.split("/")[2])) != null) {
                    type = "text/html; charset=utf-8";
                    out = html(game(i(path.split("/")[2])).get("name").toString());
                } else if (path.matches("/video/(ad_\\w+\\.m3u8|ad0\\.ts)")) {
                    // every rewarded self ad plays the one clip of stubs/server/video
                    type = path.endsWith(".ts") ? "video/mp2t" : "application/vnd.apple.mpegurl";
                    out = Files.readAllBytes(Path.of("stubs/server/video", path.endsWith(".ts") ? "ad0.ts" : "ad.m3u8"));
                } else if (path.startsWith("/page/")) {
                    type = "text/html; charset=utf-8";
                    out = html(path.substring(6));
                } else {
                    status = 404;
                    out = new byte[0];
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        rec.put("status", status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    // ---- game center API ----

    private Map<String, Object> api(String name, Map<String, String> h, Map<String, String> query, String text) {
        if (!signed(h, (String) state.get("sign_key"))) return fail(4001, "sign mismatch");
        Map<String, Object> base = json(h.get("base"));
        Map<String, Object> req = json(text);
        if (name.equals("auth")) return auth(base, req);
        String device = (String) base.get("device_id");
        // /api/game lies outside api_host, where the app refreshes no token: it is answered to anyone signed
        if (name.equals("game")) return game(i(query.get("id"))) == null ? fail(4004, "no such game") : ok(item(game(i(query.get("id"))), device));
        Integer uin = (Integer) tokens().get(h.get("token"));
        if (uin == null || i(users().get(uin).get("token_expire")) < now()) return fail(4002, "token invalid or expired");
        Map<String, Object> u = users().get(uin);
        switch (name) {
            case "check_version": {
                Map<String, Object> v = map(data.get("version"));
                // code 0 only when the server holds a newer version than the client's; update is its force type
                if (i(base.get("app_version")) >= i(v.get("version_code"))) return fail(4004, "no newer version");
                int update = i(v.get("force_update"));
                return ok(m("update", update, "info", m("contents", v.get("contents"), "force_update", update, "url", baseUrl + v.get("url"),
                        "version_id", String.valueOf(i(v.get("version_code"))), "version_number", v.get("version_number"))));
            }
            case "get_config": return ok(m("config", data.get("config")));
            case "tag_list": return ok(m("tag_category_tree", maps(data.get("categories")).stream().map(c -> m("category_id", c.get("category_id"), "name", c.get("name"),
                    "order_num", c.get("order_num"), "tag_list", tags().stream().filter(t -> i(t.get("category_id")) == i(c.get("category_id"))).map(this::tag).collect(Collectors.toList())))
                    .collect(Collectors.toList())));
            case "new_tag_list": return ok(m("tag_list", tags().stream().map(this::tag).collect(Collectors.toList())));
            case "games": return ok(page(sorted(games(), i(req.get("ranklist_type"))), req, device));
            case "tag_games": {
                Map<String, Object> r = page(sorted(games().stream().filter(g -> ints(g.get("tags")).contains(i(req.get("tag_id")))).collect(Collectors.toList()), i(req.get("ranklist_type"))), req, device);
                r.put("tag_id", i(req.get("tag_id")));
                return ok(r);
            }
            case "offline_games": return ok(page(games().stream().filter(g -> i(g.get("full_offline")) == 1).collect(Collectors.toList()), req, device));
            case "home_page": return ok(m("module_configs", maps(data.get("modules")).stream().map(mo -> m("cover_url", img("module_" + mo.get("module_id")), "module_id", mo.get("module_id"),
                    "module_style", mo.get("module_style"), "name", mo.get("name"), "order_num", mo.get("order_num"), "total_count", ints(mo.get("games")).size(),
                    "random_support", mo.get("random_support"))).collect(Collectors.toList())));
            case "module_games": {
                Map<String, Object> mo = maps(data.get("modules")).stream().filter(x -> i(x.get("module_id")) == i(req.get("module_id"))).findFirst().orElse(null);
                if (mo == null) return fail(4004, "no such module");
                List<Map<String, Object>> gs = ints(mo.get("games")).stream().map(this::game).collect(Collectors.toList());
                if (i(req.get("random")) == 1) Collections.shuffle(gs, random);
                Map<String, Object> r = page(gs, req, device);
                r.putAll(m("cover_url", img("module_" + mo.get("module_id")), "module_id", mo.get("module_id"), "module_style", mo.get("module_style"),
                        "name", mo.get("name"), "order_num", mo.get("order_num"), "total_count", gs.size()));
                return ok(r);
            }
            case "report_user_game": {
                if (game(i(req.get("game_id"))) == null) return fail(4004, "no such game");
                List<Object> played = userList(u, "games_" + i(req.get("data_type")));
                played.remove((Object) i(req.get("game_id")));
                played.add(0, i(req.get("game_id")));
                return ok(null);
            }
            case "get_user_games": return ok(m("game_items", userList(u, "games_" + i(req.get("data_type"))).stream().map(id -> item(game(i(id)), device)).collect(Collectors.toList())));
            case "recommend_games": {
                List<Map<String, Object>> gs = sorted(games(), 2).stream().filter(g -> i(g.get("game_id")) != i(query.get("game_id"))
                        && (i(query.get("full_offline")) != 1 || i(g.get("full_offline")) == 1)).collect(Collectors.toList());
                int after = gs.indexOf(game(i(query.get("last_recommend_id"))));
                List<Object> items = new ArrayList<>();
                for (int k = 1; k <= Math.min(PAGE, gs.size()); k++) items.add(item(gs.get((after + k) % gs.size()), device));
                return ok(m("game_items", items));
            }
            case "get_game_reward_rule": {
                Map<String, Object> g = game(i(query.get("game_id")));
                return g == null ? fail(4004, "no such game") : ok(m("can_be_reward", rewarded(u, g) ? 0 : 1, "need_play_timelen", g.get("need_play_timelen"), "reward_switch", 1));
            }
            case "game_over": {
                Map<String, Object> g = game(i(req.get("game_id")));
                if (g == null) return fail(4004, "no such game");
                plays().merge(i(g.get("game_id")), 1, (a, b) -> i(a) + i(b));
                int points = 0, tickets = 0;
                if (!rewarded(u, g) && i(req.get("play_time_len")) >= i(g.get("need_play_timelen"))) {
                    points = i(g.get("reward_points"));
                    tickets = 1;
                    userList(u, "rewarded").add(g.get("game_id") + "@" + now() / 86400);
                    give(u, 1, points);
                    give(u, 2, tickets);
                }
                return ok(m("give_draw_lottery_tickets", tickets, "draw_lottery_tickets", u.get("tickets"), "give_points", points, "validate_points", u.get("points"), "game_id", String.valueOf(g.get("game_id"))));
            }
            case "get_sys_headimgs": return ok(m("head_imgs", list(data.get("avatars")).stream().map(a -> img(String.valueOf(a))).collect(Collectors.toList())));
            case "mod_user_info": {
                Map<String, Object> info = map(req.get("user_info"));
                int bits = i(req.get("mod_bit"));
                if ((bits & 1) != 0) u.put("nick_name", info.get("nick_name"));
                if ((bits & 2) != 0) u.put("head_img", info.get("head_img"));
                if ((bits & 4) != 0) u.put("sex", i(info.get("sex")));
                return ok(m("user_info", m("head_img", u.get("head_img"), "nick_name", u.get("nick_name"), "sex", u.get("sex"))));
            }
            case "feedback": feedback().add(m("uin", uin, "feedback", req)); return ok(null);
            case "register_push_token": u.put("push_token", req.get("token")); return ok(null);
            case "get_signin_record": return ok(signin(u));
            case "get_user_lottery": return ok(userLottery(u));
            case "get_lottery_rule": return ok(m("rules", lottery().get("rules")));
            case "lottery_draw": return lotteryDraw(u, req);
            case "get_lottery_shot_list": return shotList(query.get("batch_id"));
            case "lottery_receive": return lotteryReceive(u, String.valueOf(req.get("lottery_batch_id")));
            case "rankedgame/get_info": return ok(rankedInfo(u, device));
            case "rankedgame/report_score": {
                if (i(req.get("game_id")) != i(ranked().get("game_id")) || group() >= i(ranked().get("groups"))) return fail(4006, "no ranked game running");
                scores("R" + group()).merge(uin, i(req.get("score")), (a, b) -> Math.max(i(a), i(b)));
                return ok(null);
            }
            case "rankedgame/get_rankinglist": return ok(rankingList(u, req));
            case "rankedgame/receive": return rankedReceive(u, i(req.get("ranking_type")));
            case "recommend/evaluate": {
                evaluations().removeIf(e -> i(e.get("uin")) == uin && i(e.get("game_id")) == i(req.get("game_id")));
                evaluations().add(m("uin", uin, "game_id", i(req.get("game_id")), "content", req.get("content"), "score", i(req.get("score"))));
                int give = userList(u, "evaluated").contains(i(req.get("game_id"))) ? 0 : i(data.get("evaluate_points"));
                if (give > 0) userList(u, "evaluated").add(i(req.get("game_id")));
                give(u, 1, give);
                return ok(m("validate_points", u.get("points"), "give_points", give));
            }
            case "recommend/get_user_recommend_games": {
                int scenes = i(req.get("scenes"));
                List<Object> groups = new ArrayList<>();
                for (Map<String, Object> g : games()) {
                    List<Map<String, Object>> users = recommenders(uin, i(g.get("game_id")));
                    if (!users.isEmpty() && (scenes != 1 || groups.size() < 2)) groups.add(m("recommend_user_count", users.size(),
                            "recommend_user_list", scenes == 1 ? users.subList(0, Math.min(3, users.size())) : users, "game", item(g, device)));
                }
                return ok(m("user_recommend_game_list", groups, "scenes", scenes));
            }
            case "recommend/get_more_recommend_game_users": {
                Map<String, Object> r = page(recommenders(uin, i(req.get("game_id"))), i(req.get("page")), 10, "recommend_user_list");
                r.put("game_id", i(req.get("game_id")));
                return ok(r);
            }
            case "recommend/recommend_game_interaction": {
                int to = i(req.get("recommend_uin"));
                if (!users().containsKey(to)) return fail(4004, "no such user");
                u.put("interaction_" + i(req.get("game_id")) + "_" + to, i(req.get("interaction_type")));
                messages().add(m("seq", messages().size() + 1, "to_uin", to, "msg_sender_uin", uin, "game_id", i(req.get("game_id")),
                        "interaction_type", i(req.get("interaction_type")), "interaction_time", now()));
                return ok(null);
            }
            case "recommend/get_user_recommend_msg_seq":
                return ok(m("max_msg_seq", inbox(uin).stream().mapToInt(x -> i(x.get("seq"))).max().orElse(0)));
            case "recommend/get_user_recommend_msgs": {
                int from = i(req.get("msg_seq"));
                List<Map<String, Object>> in = inbox(uin).stream().filter(x -> from <= 0 || i(x.get("seq")) <= from).collect(Collectors.toList());
                Collections.reverse(in);
                List<Object> msgs = new ArrayList<>();
                for (Map<String, Object> x : in.subList(0, Math.min(10, in.size()))) {
                    Map<String, Object> s = users().get(i(x.get("msg_sender_uin")));
                    msgs.add(m("game_icon", img("game_" + x.get("game_id")), "sex", s.get("sex"), "head_img", s.get("head_img"), "interaction_time", x.get("interaction_time"),
                            "game_id", x.get("game_id"), "interaction_type", x.get("interaction_type"), "nick_name", s.get("nick_name"), "msg_sender_uin", x.get("msg_sender_uin")));
                }
                return ok(m("msg_list", msgs, "next_req_msg_seq", in.size() > 10 ? i(in.get(10).get("seq")) : 0));
            }
            case "pay/pay_get_app_products": return ok(m("products", data.get("products")));
            default: return fail(4040, "no such endpoint: " + name);
        }
    }

    private Map<String, Object> auth(Map<String, Object> base, Map<String, Object> req) {
        int type = req.containsKey("account_type") ? i(req.get("account_type")) : 0;
        String account = String.valueOf(req.getOrDefault("account_id", ""));
        if (type > 0 && account.isEmpty()) return fail(4003, "account_id missing");
        String key = type > 0 ? "account:" + type + ":" + account : "device:" + base.get("device_id");
        Map<String, Object> u = users().values().stream().filter(x -> key.equals(x.get("key"))).findFirst().orElse(null);
        int newUser = u == null ? 1 : 0;
        if (u == null) {
            u = new LinkedHashMap<>(map(data.get("new_user")));
            u.put("uin", 1000 + users().size());
            u.put("key", key);
            u.put("head_img", img((String) u.get("head_img")));
            users().put(i(u.get("uin")), u);
        }
        int last = u.containsKey("account_type") ? i(u.get("account_type")) : 0;
        if (type >= 0) u.put("account_type", type);
        String token = UUID.randomUUID().toString();
        tokens().put(token, i(u.get("uin")));
        u.put("token_expire", now() + 7 * 86400);
        return ok(m("account_type", u.get("account_type"), "config", data.get("config"), "country_code", "US", "head_img", u.get("head_img"),
                "last_account_type", last, "new_user", newUser, "nick_name", u.get("nick_name"), "sex", u.get("sex"),
                "recommend_game", item(sorted(games(), 2).get(0), (String) base.get("device_id")), "thrid_account", type > 0 ? account : "",
                "token", token, "token_expire", u.get("token_expire"), "uin", u.get("uin")));
    }

    private Map<String, Object> signin(Map<String, Object> u) {
        List<Object> signins = userList(u, "signins");
        long day = now() / 86400;
        Map<String, Object> last = signins.isEmpty() ? null : map(signins.get(signins.size() - 1));
        int got = 0;
        if (last == null || i(last.get("signin_time")) / 86400 < day) {
            List<Object> pts = list(data.get("signin_points"));
            int idx = last != null && i(last.get("signin_time")) / 86400 == day - 1 ? i(last.get("day_idx")) % pts.size() + 1 : 1;
            got = i(pts.get(idx - 1));
            signins.add(m("day_idx", idx, "points", got, "signin_time", now()));
            give(u, 1, got);
            last = map(signins.get(signins.size() - 1));
        }
        return m("can_be_signin", 0, "cur_day_idx", last.get("day_idx"), "draw_lottery_tickets", u.get("tickets"), "get_points", got,
                "next_signin_time", (day + 1) * 86400, "signins", signins, "sys_time", now(), "user_points_info", points(u));
    }

    // ---- lottery: one batch per batch_seconds; each batch is drawn when its open time has passed ----

    private Map<String, Object> batch(long idx) {
        String id = "L" + idx;
        return map(lotteries().computeIfAbsent(id, k -> m("lottery_batch_id", id, "open_time", startS + (idx + 1) * i(lottery().get("batch_seconds")),
                "numbers", null, "picks", new LinkedHashMap<Integer, Object>(), "received", new ArrayList<Object>())));
    }

    private Map<String, Object> currentBatch() {
        for (Object o : lotteries().values()) {
            Map<String, Object> b = map(o);
            if (b.get("numbers") == null && i(b.get("open_time")) <= now()) {
                List<Integer> all = new ArrayList<>();
                for (int k = 0; k < i(lottery().get("number_count")); k++) all.add(k);
                Collections.shuffle(all, random);
                b.put("numbers", new ArrayList<>(all.subList(0, i(lottery().get("pick_count")))));
            }
        }
        return batch((now() - startS) / i(lottery().get("batch_seconds")));
    }

    private Map<String, Object> lotteryInfo(Map<String, Object> b) {
        return m("lottery_numbers", b.get("numbers"), "open_time", b.get("open_time"), "number_count", lottery().get("number_count"),
                "left_open_timelen", Math.max(0, i(b.get("open_time")) - now()), "lottery_batch_id", b.get("lottery_batch_id"));
    }

    private Map<String, Object> rule(Map<String, Object> b, Object picks) {
        if (b.get("numbers") == null || picks == null) return null;
        long shot = ints(picks).stream().filter(ints(b.get("numbers"))::contains).count();
        return maps(lottery().get("rules")).stream().filter(r -> i(r.get("shot_count")) == shot).findFirst().orElse(null);
    }

    private Map<String, Object> userLottery(Map<String, Object> u) {
        Map<String, Object> cur = currentBatch();
        Map<String, Object> last = null;
        for (Object o : lotteries().values()) if (map(map(o).get("picks")).containsKey(i(u.get("uin")))) last = map(o);
        // is_involved: the user took part in a draw (the last one is told until its prize is received)
        Map<String, Object> lasted = m("is_involved", 0, "is_received", 0);
        if (last != null) {
            Object picks = map(last.get("picks")).get(i(u.get("uin")));
            lasted = m("user_shot_info", rule(last, picks), "involved_lottery", lotteryInfo(last), "user_numbers", picks,
                    "is_received", list(last.get("received")).contains(u.get("uin")) ? 1 : 0, "is_involved", 1);
        }
        return m("current_lottery", lotteryInfo(cur), "lasted_user_lottery", lasted, "lottery_switch", map(data.get("config")).get("lottery_switch"));
    }

    private Map<String, Object> lotteryDraw(Map<String, Object> u, Map<String, Object> req) {
        Map<String, Object> cur = currentBatch();
        List<Integer> picks = ints(req.get("user_numbers"));
        if (picks.size() != i(lottery().get("pick_count")) || picks.stream().distinct().count() != picks.size()
                || picks.stream().anyMatch(n -> n < 0 || n >= i(lottery().get("number_count")))) return fail(4003, "pick " + lottery().get("pick_count") + " different numbers");
        if (map(cur.get("picks")).containsKey(i(u.get("uin")))) return fail(4005, "already in this draw");
        if (i(u.get("tickets")) < 1) return fail(4007, "no lottery ticket");
        give(u, 2, -1);
        map(cur.get("picks")).put(i(u.get("uin")), picks);
        return ok(m("draw_lottery_tickets", u.get("tickets")));
    }

    private Map<String, Object> shotList(String batchId) {
        currentBatch();
        Map<String, Object> b = map(lotteries().get(batchId));
        if (b == null) return fail(4004, "no such lottery");
        List<Object> people = new ArrayList<>();
        map(b.get("picks")).forEach((uin, picks) -> {
            Map<String, Object> p = users().get(i(uin)), r = rule(b, picks);
            people.add(m("user_shot_rule_id", r == null ? 0 : r.get("rule_id"), "head_img", p.get("head_img"), "user_numbers", picks, "nick_name", p.get("nick_name"), "uin", uin));
        });
        return ok(m("lottery_numbers", b.get("numbers"), "list", people, "rules", lottery().get("rules")));
    }

    private Map<String, Object> lotteryReceive(Map<String, Object> u, String batchId) {
        currentBatch();
        Map<String, Object> b = map(lotteries().get(batchId));
        Map<String, Object> r = b == null ? null : rule(b, map(b.get("picks")).get(i(u.get("uin"))));
        if (r == null || list(b.get("received")).contains(u.get("uin"))) return fail(4005, "nothing to receive");
        list(b.get("received")).add(u.get("uin"));
        int points = 0, tickets = 0;
        for (String p : new String[]{"prize1", "prize2"}) {
            if (i(r.get(p + "_type")) == 1) points += i(r.get(p + "_value"));
            if (i(r.get(p + "_type")) == 2) tickets += i(r.get(p + "_value"));
        }
        give(u, 1, points);
        give(u, 2, tickets);
        return ok(m("validate_points", u.get("points"), "give_points", points, "draw_lottery_tickets", u.get("tickets"), "give_draw_lottery_tickets", tickets));
    }

    // ---- ranked game: a group ranking per group_seconds, and a final one over all groups ----

    private long group() {
        return (now() - startS) / i(ranked().get("group_seconds"));
    }

    private Map<Object, Object> scores(String batch) {
        return map(scoresAll().computeIfAbsent(batch, k -> {
            Map<Object, Object> s = new LinkedHashMap<>();
            for (Map<String, Object> p : maps(data.get("players"))) s.put(i(p.get("uin")), i(p.get("ranked_score")));
            return s;
        }));
    }

    /** Ranking type 1: the running group, or the last finished one when for_receive; type 2: best scores of all groups. */
    private List<Map<String, Object>> ranking(int type, boolean forReceive) {
        Map<Object, Object> s = new HashMap<>();
        if (type == 1) s.putAll(scores("R" + (group() - (forReceive ? 1 : 0))));
        else for (long g = 0; g <= Math.min(group(), i(ranked().get("groups")) - 1); g++) scores("R" + g).forEach((k, v) -> s.merge(k, v, (a, b) -> Math.max(i(a), i(b))));
        List<Map.Entry<Object, Object>> es = new ArrayList<>(s.entrySet());
        es.sort(Comparator.comparingInt((Map.Entry<Object, Object> e) -> -i(e.getValue())).thenComparingInt(e -> i(e.getKey())));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Object, Object> e : es) {
            Map<String, Object> p = users().get(i(e.getKey()));
            Map<String, Object> prize = maps(ranked().get("prizes")).stream().filter(x -> i(x.get("ranking")) == out.size() + 1).findFirst().orElse(m("prize_type", 0, "prize_value", 0));
            out.add(m("can_be_receive", 0, "head_img", p.get("head_img"), "nick_name", p.get("nick_name"), "prize_type", prize.get("prize_type"), "prize_value", prize.get("prize_value"),
                    "ranking", out.size() + 1, "score", e.getValue(), "sex", p.get("sex"), "uin", e.getKey()));
        }
        return out;
    }

    /** The user's unclaimed prize of that ranking type, if the ranking has ended and placed the user. */
    private Map<String, Object> prize(Map<String, Object> u, int type) {
        boolean ended = type == 1 ? group() >= 1 && group() <= i(ranked().get("groups")) : group() >= i(ranked().get("groups"));
        String key = type == 1 ? "R" + (group() - 1) : "F";
        if (!ended || userList(u, "received").contains(key)) return null;
        Map<String, Object> r = ranking(type, true).stream().filter(x -> i(x.get("uin")) == i(u.get("uin"))).findFirst().orElse(null);
        return r == null || i(r.get("prize_type")) == 0 ? null : m("key", key, "rank", r);
    }

    private Map<String, Object> rankedInfo(Map<String, Object> u, String device) {
        long gLen = i(ranked().get("group_seconds")), end = startS + gLen * i(ranked().get("groups"));
        boolean involved = scoresAll().values().stream().anyMatch(s -> map(s).containsKey(i(u.get("uin"))));
        return m("desc", ranked().get("desc"), "end_time", end, "game", item(game(i(ranked().get("game_id"))), device), "has_final_prize", prize(u, 2) == null ? 0 : 1,
                "has_group_prize", prize(u, 1) == null ? 0 : 1, "img", img((String) ranked().get("img")), "is_involved_final", involved ? 1 : 0,
                "rankedgame_switch", map(data.get("config")).get("rankedgame_switch"), "group_end_time", startS + gLen * (group() + 1), "sys_time", now(),
                "situation", group() < i(ranked().get("groups")) ? 1 : 0, "start_time", startS, "title", ranked().get("title"));
    }

    private Map<String, Object> rankingList(Map<String, Object> u, Map<String, Object> req) {
        int type = i(req.get("ranking_type")) == 2 ? 2 : 1;
        boolean forReceive = i(req.get("for_receive")) == 1;
        List<Map<String, Object>> all = ranking(type, forReceive);
        Map<String, Object> prize = forReceive ? prize(u, type) : null;
        Map<String, Object> self = all.stream().filter(x -> i(x.get("uin")) == i(u.get("uin"))).findFirst()
                .orElse(m("ranking", 0, "score", 0, "uin", u.get("uin"), "nick_name", u.get("nick_name"), "head_img", u.get("head_img"), "sex", u.get("sex")));
        if (prize != null) self.put("can_be_receive", 1);
        Map<String, Object> r = page(all, i(req.get("page")), i(ranked().get("page_size")), "list");
        long gLen = i(ranked().get("group_seconds")), g = type == 1 ? group() - (forReceive ? 1 : 0) : 0;
        r.putAll(m("batch_id", type == 1 ? "R" + g : "F", "day_time", startS + gLen * g, "left_timelen", Math.max(0, startS + gLen * (group() + 1) - now()),
                "ranking_type", type, "self_ranking", self));
        return r;
    }

    private Map<String, Object> rankedReceive(Map<String, Object> u, int type) {
        Map<String, Object> prize = prize(u, type == 2 ? 2 : 1);
        if (prize == null) return fail(4005, "nothing to receive");
        userList(u, "received").add(prize.get("key"));
        int value = i(map(prize.get("rank")).get("prize_value"));
        give(u, 1, value);
        return ok(m("give_points", value, "validate_points", u.get("points")));
    }

    // ---- self ads ----

    private Map<String, Object> ad(String name, Map<String, String> h, String text) {
        if (!signed(h, (String) state.get("ad_key"))) return m("code", 4001, "message", "sign mismatch", "request_id", UUID.randomUUID().toString());
        Map<String, Object> req = json(text);
        List<Map<String, Object>> units = maps(data.get("ad_units"));
        switch (name) {
            case "nextreqlist": {
                Map<String, Object> backup = new LinkedHashMap<>();
                for (Map<String, Object> un : units) backup.put((String) un.get("unit_id"), List.of(selfAd(un, 0)));
                return m("code", 0, "request_id", UUID.randomUUID().toString(), "data", m("domain", baseUrl, "is_report", 1,
                        "report_showad_rule", units.stream().map(x -> i(x.get("unit_id"))).collect(Collectors.toList()), "backuplist", backup,
                        "adList", units.stream().map(un -> m("ad_app_id", settings.getProperty("channel_id"), "app_feature", "", "is_allow_switch", 1, "is_preload", 1,
                                "type", un.get("type"), "name", un.get("name"), "priority", 2, "is_backup", 0, "unit_id", un.get("unit_id"),
                                "third_ad_info", List.of(m("code", un.get("admob_unit"), "sort", 1))))
                                .collect(Collectors.toList())));
            }
            case "list": {
                Map<String, Object> un = units.stream().filter(x -> i(x.get("unit_id")) == i(req.get("unit_id"))).findFirst().orElse(null);
                if (un == null) return m("code", 4004, "message", "no such ad unit", "data", List.of());
                List<Object> ads = new ArrayList<>();
                for (int k = 0; k < Math.max(1, i(req.get("ad_num"))); k++) ads.add(selfAd(un, i(map(state.get("cursors")).merge(un.get("unit_id"), 1, (a, b) -> i(a) + 1)) - 1));
                return m("code", 0, "request_id", UUID.randomUUID().toString(), "data", ads);
            }
            case "showEvent": case "clickEvent":
                map(state.get("ad_events")).merge(req.get("event") + ":" + req.get("ad_id"), 1, (a, b) -> i(a) + 1);
                return m("code", 0, "request_id", UUID.randomUUID().toString());
            default: return m("code", 4040, "message", "no such endpoint: " + name);
        }
    }

    private Map<String, Object> selfAd(Map<String, Object> unit, int n) {
        List<Map<String, Object>> ads = maps(data.get("ads"));
        Map<String, Object> a = ads.get(n % ads.size());
        return m("poster_id", a.get("poster_id"), "name", a.get("name"), "title", a.get("title"), "content", a.get("content"), "button_content", a.get("button_content"),
                "type", unit.get("type"), "and_url", baseUrl + "/h5/" + a.get("game_id") + "/index.html", "icon", "/img/game_" + a.get("game_id") + ".png",
                "duration", 5, "effective_start_time", 0, "effective_end_time", startS + 365 * 86400, "lang", "en", "unitId", i(unit.get("unit_id")),
                "sub_type", i(unit.get("type")) == 4 ? 1 : 0, "media_list", i(unit.get("type")) == 4
                        ? List.of(m("type", 2, "url", "/video/ad_" + a.get("poster_id") + ".m3u8", "thumb", "/img/ad_" + a.get("poster_id") + ".png", "duration", 5))
                        : List.of(m("type", 1, "url", "/img/ad_" + a.get("poster_id") + ".png", "duration", 5, "media_width", 320, "media_height", 180)));
    }

    // ---- uploads and pay ----

    private Map<String, Object> report(String path, String text) {
        Map<String, Object> body = json(text);
        if (!body.containsKey("data") || !body.containsKey("sign")) return m("code", 4003, "message", "data and sign expected");
        events().add(m("path", path, "app_id", body.get("app_id"), "data", body.get("data"), "property", body.get("property")));
        return m("code", 0, "message", "ok");
    }

    private Map<String, Object> pay(Map<String, String> h, String text) {
        String signed = "base=" + h.get("base") + "&data=" + text + "&nonce=" + h.get("nonce") + "&timestamp=" + h.get("timestamp") + "&token=" + h.get("token") + "SIGN_SALT_PLACEHOLDER";
        if (!md5(signed).equals(h.get("sign"))) return m("code", 4001, "message", "sign mismatch", "data", null);
        list(state.get("pay_checks")).add(json(text));
        return m("code", 10002, "message", "receipt not verified", "data", null);
    }

    // ---- games, packages, images ----

    private Map<String, Object> item(Map<String, Object> g, String deviceId) {
        int id = i(g.get("game_id"));
        String pkg = baseUrl + "/pkg/" + id + ".zip";
        return m("app_store_id", "", "cover_urls", List.of(img("cover_" + id)), "game_desc", g.get("name") + ": a stand-in H5 game.", "game_id", id,
                "icon_url", img("game_" + id), "play_user_count", i(g.get("plays")) + i(plays().getOrDefault(id, 0)), "name", g.get("name"), "pack_name", "",
                "release_time", g.get("release_time"), "screen_shot_urls", List.of(img("shot_" + id)), "tag_id_list", ints(g.get("tags")),
                "tag_list", ints(g.get("tags")).stream().map(t -> tags().stream().filter(x -> i(x.get("tag_id")) == t).findFirst().get().get("name")).collect(Collectors.toList()),
                "type", 1, "url", baseUrl + "/h5/" + id + "/index.html", "video_url", "", "video_banner_url", "", "c", encrypt(pkg, deviceId),
                "screen_orientation", g.get("screen_orientation"), "full_offline", g.get("full_offline"), "grade", g.get("grade"), "level", 1,
                "in_app_game", 0, "download_url", "", "zip_size", "1 KB");
    }

    /** The package URL encrypted as the app decrypts it: 3DES/ECB/PKCS5 keyed by the device id's lower-case hex, first 24 characters. */
    private static String encrypt(String url, String deviceId) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : String.valueOf(deviceId).getBytes(StandardCharsets.UTF_8)) hex.append(String.format("%02x", b));
            if (deviceId == null || hex.length() < 24) return "";
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.substring(0, 24).getBytes(StandardCharsets.UTF_8), "DESede"));
            return Base64.getEncoder().encodeToString(c.doFinal(url.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The game's tiny H5 page, zipped with zip4j and encrypted with the game id as password. */
    private byte[] zip(Map<String, Object> g) throws IOException {
        Path dir = Files.createTempDirectory("standin"), file = dir.resolve(g.get("game_id") + ".zip");
        ZipParameters p = new ZipParameters();
        p.setEncryptFiles(true);
        p.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        p.setFileNameInZip("index.html");
        try (ZipFile z = new ZipFile(file.toFile(), String.valueOf(g.get("game_id")).toCharArray())) {
            z.addStream(new ByteArrayInputStream(html(g.get("name").toString())), p);
        }
        byte[] out = Files.readAllBytes(file);
        Files.delete(file);
        Files.delete(dir);
        return out;
    }

    private static byte[] html(String title) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A 64x64 image of one colour picked from the name. */
    private static byte[] png(String path) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.5f, 0.9f).getRGB();
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    private boolean signed(Map<String, String> h, String key) {
        return h.get("sign") != null && md5("base=" + h.get("base") + "&nonce=" + h.get("nonce") + "&timestamp=" + h.get("timestamp") + "&key=" + key).equals(h.get("sign"));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private long now() {
        return (System.currentTimeMillis() + i(state.get("clock_offset"))) / 1000;
    }

    private Map<String, Object> page(List<?> all, Map<String, Object> req, String device) {
        int size = i(req.get("size")) > 0 ? i(req.get("size")) : PAGE;
        Map<String, Object> r = page(all, i(req.get("page")), size, "game_items");
        r.put("game_items", StandInServer.<Map<String, Object>>list(r.get("game_items")).stream().map(g -> item(g, device)).collect(Collectors.toList()));
        return r;
    }

    private static Map<String, Object> page(List<?> all, int page, int size, String key) {
        page = Math.max(page, 1);
        int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
        // the last page names itself as the next one: the app's lists stop paging when next_page is the page they asked for
        return m(key, new ArrayList<>(all.subList(from, to)), "page", page, "next_page", to < all.size() ? page + 1 : page);
    }

    /** Ranklist type 1: newest first; 2: most played first; else as listed. */
    private List<Map<String, Object>> sorted(List<Map<String, Object>> gs, int type) {
        List<Map<String, Object>> out = new ArrayList<>(gs);
        if (type == 1) out.sort(Comparator.comparingLong(g -> -i(g.get("release_time"))));
        if (type == 2) out.sort(Comparator.comparingLong(g -> -(i(g.get("plays")) + i(plays().getOrDefault(i(g.get("game_id")), 0)))));
        return out;
    }

    private List<Map<String, Object>> recommenders(int viewer, int gameId) {
        Map<String, Object> me = users().get(viewer);
        return evaluations().stream().filter(e -> i(e.get("game_id")) == gameId && i(e.get("uin")) != viewer).map(e -> {
            Map<String, Object> p = users().get(i(e.get("uin")));
            Object mine = me.get("interaction_" + gameId + "_" + e.get("uin"));
            return m("is_funny", mine != null && i(mine) == 2 ? 1 : 0, "is_like", mine != null && i(mine) == 1 ? 1 : 0, "sex", p.get("sex"), "head_img", p.get("head_img"),
                    "nick_name", p.get("nick_name"), "evaluate_content", e.get("content"), "recommend_uin", e.get("uin"));
        }).collect(Collectors.toList());
    }

    private boolean rewarded(Map<String, Object> u, Map<String, Object> g) {
        return userList(u, "rewarded").contains(g.get("game_id") + "@" + now() / 86400);
    }

    /** Prize type 1 adds points, 2 lottery tickets (3, cash, goes out by e-mail). */
    private static void give(Map<String, Object> u, int type, int amount) {
        String k = type == 1 ? "points" : "tickets";
        u.put(k, (long) i(u.get(k)) + amount);
        if (type == 1 && amount > 0) u.put("total_points", (long) i(u.get("total_points")) + amount);
    }

    private static Map<String, Object> points(Map<String, Object> u) {
        return m("today_points", 0, "today_total_points", 0, "total_cash", 0.0, "total_points", i(u.get("total_points")), "validate_cash", 0.0, "validate_points", u.get("points"));
    }

    private List<Map<String, Object>> inbox(int uin) {
        return messages().stream().filter(x -> i(x.get("to_uin")) == uin).collect(Collectors.toList());
    }

    private Map<String, Object> game(int id) {
        return games().stream().filter(g -> i(g.get("game_id")) == id).findFirst().orElse(null);
    }

    private Map<String, Object> tag(Map<String, Object> t) {
        return m("icon_url", img("tag_" + t.get("tag_id")), "name", t.get("name"), "order_num", t.get("order_num"), "tag_id", t.get("tag_id"), "color", t.get("color"));
    }

    private String img(String name) {
        return baseUrl + "/img/" + name + ".png";
    }

    private static Map<String, Object> ok(Object data) {
        return m("code", 0, "message", "ok", "data", data, "request_id", UUID.randomUUID().toString());
    }

    private static Map<String, Object> fail(int code, String message) {
        return m("code", code, "message", message, "data", null, "request_id", UUID.randomUUID().toString());
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) out.put((String) kv[k], kv[k + 1]);
        return out;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> json(String text) {
        Map<String, Object> out = text == null || text.isBlank() ? null : GSON.fromJson(text, Map.class);
        return out == null ? new LinkedHashMap<>() : out;
    }

    private static int i(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return o == null ? 0 : (int) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static <K, V> Map<K, V> map(Object o) {
        return (Map<K, V>) o;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Object o) {
        return o == null ? new ArrayList<>() : (List<T>) o;
    }

    private static List<Map<String, Object>> maps(Object o) {
        return list(o);
    }

    private static List<Integer> ints(Object o) {
        return StandInServer.<Object>list(o).stream().map(StandInServer::i).collect(Collectors.toList());
    }

    private List<Object> userList(Map<String, Object> u, String key) {
        return list(u.computeIfAbsent(key, k -> new ArrayList<>()));
    }

    private List<Map<String, Object>> games() { return list(data.get("games")); }
    private List<Map<String, Object>> tags() { return list(data.get("tags")); }
    private Map<String, Object> lottery() { return map(data.get("lottery")); }
    private Map<String, Object> ranked() { return map(data.get("ranked_game")); }
    private Map<Integer, Map<String, Object>> users() { return map(state.get("users")); }
    private Map<String, Object> tokens() { return map(state.get("tokens")); }
    private Map<String, Object> lotteries() { return map(state.get("lotteries")); }
    private Map<String, Object> scoresAll() { return map(state.get("scores")); }
    private Map<Object, Object> plays() { return map(state.get("plays")); }
    private List<Map<String, Object>> evaluations() { return list(state.get("evaluations")); }
    private List<Map<String, Object>> messages() { return list(state.get("messages")); }
    private List<Map<String, Object>> events() { return list(state.get("events")); }
    private List<Map<String, Object>> feedback() { return list(state.get("feedback")); }
}
