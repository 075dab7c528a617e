/*
 * Stand-in for the live site's HTTP API (the server DyHttpApi talks to): server time, login,
 * third-party account lookup, own room, room title, RTMP list, start/close live, update check
 * and the update download. Listens on 127.0.0.1 only and contacts nothing else. Accounts come
 * from stubs/host/standin/accounts.json, read relative to the project root.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class ApiServer {
    private static final String ACCOUNTS_FILE = "stubs/host/standin/accounts.json";
    private static final String DOWNLOAD_PATH = "/download/update.apk";
    private static final byte[] UPDATE_PAYLOAD = new byte[64 * 1024];
    private static final List<String> SESSION_OPS = Arrays.asList("v1/my_room", "v1/get_rtmplist",
            "v1/startLive", "v1/closeLive", "mobilePlay/setRoomName", "mobilePlay/refreshRoom");

    static {
        new Random(10).nextBytes(UPDATE_PAYLOAD);
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> openids = new HashMap<>(); // "<provider>:<openid>" -> user name
    private final Map<String, Account> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String chatHost;
    private int chatPort;
    private String updateVersion = "1.0";
    private boolean forceUpdate;
    private int startLiveCount, closeLiveCount;

    static class Account {
        String uid, username, password, nickname, avatar, roomId, roomName, fmsVal;
        boolean verifyPhone, live;
        final Map<String, String> rtmpList = new LinkedHashMap<>();
    }

    public ApiServer(int port) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(ACCOUNTS_FILE)), StandardCharsets.UTF_8));
        for (Object item : data.getJSONArray("accounts")) {
            JSONObject o = (JSONObject) item;
            Account a = new Account();
            a.uid = o.getString("uid");
            a.username = o.getString("username");
            a.password = o.getString("password");
            a.nickname = o.getString("nickname");
            a.avatar = o.getString("avatar");
            a.verifyPhone = o.getBooleanValue("verify_phone");
            JSONObject room = o.getJSONObject("room");
            if (room != null) {
                a.roomId = room.getString("room_id");
                a.roomName = room.getString("room_name");
            }
            accounts.put(a.username, a);
        }
        JSONObject ids = data.getJSONObject("openids");
        for (String provider : ids.keySet()) {
            for (Map.Entry<String, Object> e : ids.getJSONObject(provider).entrySet()) {
                openids.put(provider + ":" + e.getKey(), (String) e.getValue());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The chat server handed out in my_room's servers; without it servers is left out. */
    public synchronized void setChatAddress(String host, int port) {
        chatHost = host;
        chatPort = port;
    }

    public synchronized void setUpdateVersion(String version, boolean force) {
        updateVersion = version;
        forceUpdate = force;
    }

    public synchronized boolean isLive(String user) {
        return accounts.get(user).live;
    }

    public synchronized String roomName(String user) {
        return accounts.get(user).roomName;
    }

    public synchronized int startLiveCount() {
        return startLiveCount;
    }

    public synchronized int closeLiveCount() {
        return closeLiveCount;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] out = null;
        if (path.startsWith("/avatar/") && path.endsWith(".png")) {
            Account a = accounts.get(path.substring(8, path.length() - 4));
            out = a == null ? null : png(a.avatar);
            type = "image/png";
        } else if (path.equals(DOWNLOAD_PATH)) {
            out = UPDATE_PAYLOAD;
            type = "application/vnd.android.package-archive";
        } else {
            List<String[]> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String reply;
            synchronized (this) {
                reply = api(path, ex.getRequestURI().getRawQuery(), form);
            }
            if (reply != null) {
                out = reply.getBytes(StandardCharsets.UTF_8);
            }
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private String api(String path, String rawQuery, List<String[]> form) {
        if (path.equals("/api/v1/timestamp")) {
            return envelope(0, String.valueOf(System.currentTimeMillis()));
        }
        if (path.equals("/api/android/check_update/10") || path.startsWith("/api/android/check_update/10/")) {
            return checkUpdate();
        }
        String op = path.startsWith("/api/") ? path.substring(5) : "";
        if (!op.equals("v1/login") && !op.equals("v1/checkUser") && !SESSION_OPS.contains(op)) {
            return null;
        }
        String query = verifiedQuery(rawQuery, form);
        if (query == null) {
            return envelope(1, "签名错误");
        }
        Map<String, String> f = new HashMap<>();
        for (String[] pair : form) {
            f.put(pair[0], pair[1]);
        }
        if (op.equals("v1/login")) {
            return login(f);
        }
        if (op.equals("v1/checkUser")) {
            Map<String, String> q = new HashMap<>();
            for (String[] pair : parse(query)) {
                q.put(pair[0], pair[1]);
            }
            return checkUser(q);
        }
        Account a = tokens.get(f.get("token"));
        if (a == null) {
            return envelope(2, "请重新登录");
        }
        if (op.equals("mobilePlay/refreshRoom")) {
            return envelope(0, "ok");
        }
        if (a.roomId == null) {
            return envelope(604, "您还没有开通直播间");
        }
        switch (op) {
            case "v1/my_room":
                return myRoom(a);
            case "mobilePlay/setRoomName":
                String title = f.get("roomname");
                if (title == null || title.trim().isEmpty()) {
                    return envelope(4, "房间标题不能为空");
                }
                a.roomName = title;
                return envelope(0, "ok");
            case "v1/get_rtmplist":
                return rtmpList(a, f.get("mobile"));
            case "v1/startLive":
                if (a.fmsVal == null || !a.fmsVal.equals(f.get("fms_val"))) {
                    return envelope(6, "推流验证失败，请重新获取推流地址");
                }
                if (!a.rtmpList.containsKey(f.get("rtmp_id"))) {
                    return envelope(7, "推流线路不存在");
                }
                a.live = true;
                startLiveCount++;
                return envelope(0, "ok");
            default: // v1/closeLive
                a.live = false;
                closeLiveCount++;
                return envelope(0, "ok");
        }
    }

    private String login(Map<String, String> f) {
        Account a = accounts.get(f.get("username"));
        if (a == null || !"md5".equals(f.get("type")) || !a.password.equalsIgnoreCase(String.valueOf(f.get("password")))) {
            return envelope(3, "用户名或密码错误");
        }
        String token = a.uid + "_" + hex(16);
        tokens.put(token, a);
        long now = System.currentTimeMillis() / 1000;
        String avatarUrl = avatarUrl(a);
        JSONObject avatar = new JSONObject(true);
        avatar.put("big", avatarUrl);
        avatar.put("middle", avatarUrl);
        avatar.put("small", avatarUrl);
        JSONObject d = new JSONObject(true);
        d.put("uid", a.uid);
        d.put("username", a.username);
        d.put("nickname", a.nickname);
        d.put("token", token);
        d.put("email", "");
        d.put("lastlogin", String.valueOf(now));
        d.put("score", 0);
        d.put("avatar", avatar);
        d.put("token_exp", now + 7 * 24 * 3600);
        d.put("qq", "");
        d.put("gold1", "0");
        d.put("gold", "0");
        d.put("mobile_phone", "");
        d.put("follow", "0");
        d.put("phone_status", a.verifyPhone ? "0" : "1");
        d.put("email_status", "0");
        d.put("has_room", a.roomId == null ? 0 : 1);
        return envelope(0, d);
    }

    private String checkUser(Map<String, String> q) {
        String openid = q.get("openid");
        if (openid == null || openid.isEmpty() || q.get("token") == null || q.get("token").isEmpty()) {
            return envelope(5, "授权信息不完整");
        }
        String user = openids.get(q.get("provider") + ":" + openid);
        JSONObject d = new JSONObject(true);
        if (user == null) {
            d.put("newuser", 1);
        } else {
            d.put("nickname", user);
            d.put("password", accounts.get(user).password);
        }
        return envelope(0, d);
    }

    private String myRoom(Account a) {
        JSONObject d = new JSONObject(true);
        d.put("room_id", a.roomId);
        d.put("room_name", a.roomName);
        d.put("owner_uid", a.uid);
        d.put("nickname", a.nickname);
        d.put("owner_avatar", avatarUrl(a));
        d.put("online", "0");
        d.put("show_status", a.live ? "1" : "2");
        d.put("url", "/" + a.roomId);
        if (chatHost != null) {
            JSONObject server = new JSONObject(true);
            server.put("ip", chatHost);
            server.put("port", String.valueOf(chatPort));
            JSONArray servers = new JSONArray();
            servers.add(server);
            d.put("servers", servers);
        }
        return envelope(0, d);
    }

    private String rtmpList(Account a, String mobile) {
        if (a.live) {
            return envelope(605, "房间正在直播中");
        }
        if (a.verifyPhone && (mobile == null || mobile.isEmpty())) {
            return envelope(10, "请先验证手机号码");
        }
        a.rtmpList.clear();
        for (int i = 1; i <= 2; i++) {
            a.rtmpList.put(String.valueOf(i), "rtmp://127.0.0.1:1935/live/" + a.roomId + "_" + hex(8));
        }
        a.fmsVal = hex(8);
        JSONObject d = new JSONObject(true);
        d.put("list", new JSONObject(new LinkedHashMap<String, Object>(a.rtmpList)));
        d.put("fms_val", a.fmsVal);
        return envelope(0, d);
    }

    private String checkUpdate() {
        JSONObject d = new JSONObject(true);
        d.put("version", updateVersion);
        d.put("filesize", String.format(Locale.US, "%.2f", UPDATE_PAYLOAD.length / 1048576.0));
        d.put("update_content", "修复已知问题，提升推流稳定性");
        d.put("force_update", forceUpdate ? "1" : "0");
        d.put("down_url", url() + DOWNLOAD_PATH);
        return d.toJSONString();
    }

    /**
     * Checks the trailing auth parameter: the lowercase hex MD5 of the query before it, followed
     * by "&key=value" for each form pair in order (raw values, no leading "&" when the query is
     * empty). Returns that query, or null when the signature is missing or wrong.
     */
    private static String verifiedQuery(String raw, List<String[]> form) {
        if (raw == null) {
            return null;
        }
        int at = raw.lastIndexOf("auth=");
        if (at < 0 || (at > 0 && raw.charAt(at - 1) != '&')) {
            return null;
        }
        String query = at == 0 ? "" : raw.substring(0, at - 1);
        StringBuilder signed = new StringBuilder(query);
        for (String[] pair : form) {
            signed.append(signed.length() == 0 ? "" : "&").append(pair[0]).append('=').append(pair[1]);
        }
        return md5(signed.toString()).equals(raw.substring(at + 5)) ? query : null;
    }

    private static List<String[]> parse(String encoded) {
        List<String[]> pairs = new ArrayList<>();
        for (String part : encoded.split("&")) {
            if (!part.isEmpty()) {
                int eq = part.indexOf('=');
                String key = eq < 0 ? part : part.substring(0, eq);
                String value = eq < 0 ? "" : part.substring(eq + 1);
                pairs.add(new String[]{URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8)});
            }
        }
        return pairs;
    }

    private static String envelope(int error, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("error", error);
        o.put("data", data);
        return o.toJSONString();
    }

    private String avatarUrl(Account a) {
        return url() + "/avatar/" + a.username + ".png";
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 48x48 PNG filled with the account's avatar colour ("#RRGGBB"). */
    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Starts the server: args = [port [chat port]]; prints its address. */
    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) {
            s.setChatAddress("127.0.0.1", Integer.parseInt(args[1]));
        }
        System.out.println(s.url());
    }
}
