/*
 * Speaks the danmu protocol over a plain TCP socket. setLogin prepares the login and join bodies,
 * and startSession hands them to a Session thread that connects, sends both, starts a keep-alive
 * thread and reads frames until the socket fails. Every outgoing body passes through body(),
 * frame() and Session.send under one write lock. Every incoming body passes through deliver(),
 * which applies the filter list and then the callback. The session field is the only link between
 * the public send methods and the live socket, so all sends return 0 while there is none.
 */
package com.evmeto.lib.xdanmuku.x;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmeto.lib.xdanmuku.utils.ProtocolParser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 弹幕客户端，纯Java实现（不再加载本地库）。
 * <p>
 * Frame: int32 LE length L, L again, int32 LE channel, the body in UTF-8, two zero bytes; L counts
 * every byte after the first length field (the layout ProtocolParser.readFrame reads). Body:
 * key@=value/key@=value/..., each value escaped "@" to "@A", then "/" to "@S". Channel 100 carries
 * the session's own messages (login reply, keep-alive), 101 the room's (join reply, chat, notices);
 * each body reaches the callback with its channel.
 * <p>
 * A session sends loginreq with the values of the last connect call, then joingroup, then a keeplive
 * every KEEP_ALIVE_MS, which the server answers with the room's viewer count. A failed connect or a
 * lost connection is reported once as an error body; a deliberate disconnect reports nothing.
 */
public class JniDanmu {

    /**
     * Each delivered body arrives here with its channel number. It is always called on the
     * session's reading thread, error reports included.
     */
    public interface NativeCallback {
        void onMessage(int code, String msg);
    }

    /**
     * Channel stamped on every frame this class writes, and the channel given with error bodies.
     */
    private static final int CHANNEL_SESSION = 100;
    /**
     * Error code while the socket is not yet connected; run switches to ERROR_LOST once connect
     * returns.
     */
    private static final int ERROR_CONNECT = 1;
    private static final int ERROR_LOST = 2;
    private static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Milliseconds between keep-alive sends; the tick inside each keep-alive is in seconds.
     */
    private static final long KEEP_ALIVE_MS = 30000;

    private final Context context;
    /**
     * Volatile because release clears it from a caller's thread while the reading thread delivers.
     */
    private volatile NativeCallback callback;
    /**
     * Replaced whole and never changed in place by this class. The empty default lets every body
     * through.
     */
    private volatile String[] filters = new String[0];
    /**
     * Holds the running session or null. Every use reads it once into a local, so a concurrent
     * disconnect can't null it midway.
     */
    private volatile Session session;
    /**
     * Built by setLogin and copied into each new Session, so only sessions started later see new
     * values.
     */
    private String loginBody;
    private String joinBody;
    private String userName;

    public JniDanmu(Context context) {
        this.context = context;
    }

    public void setCallback(NativeCallback callback) {
        this.callback = callback;
    }

    /**
     * Keeps the login for the next session. DanmakuManager passes the device uuid, user name,
     * password and room id in the places named appKey, userToken, userId and roomId.
     */
    public int setLogin(int protocolVersion, int authType, int clientId, String devId, String userName,
                        String password, String roomId, String extra) {
        this.userName = userName;
        loginBody = body("type", "loginreq", "ver", protocolVersion, "auth", authType, "ct", clientId,
                "devid", devId, "username", userName, "password", password, "roomid", roomId, "extra", extra);
        joinBody = body("type", "joingroup", "rid", roomId);
        return 1;
    }

    /**
     * Starts a session to host:port on its own thread, in place of any running one.
     */
    public int startSession(Context context, String host, int port) {
        // Stopping the old session first marks it closed, so its reader ends without reporting an
        // error.
        disconnect();
        Session s = new Session(host, port, loginBody, joinBody);
        // The field is set before start, so sends made right away target this session. They return
        // 0 until the socket's output stream exists.
        session = s;
        s.start();
        return 1;
    }

    /**
     * Closes the session, if any, without reporting it.
     */
    public void disconnect() {
        // Clearing the field before closing makes new sends see no session at once.
        Session s = session;
        session = null;
        if (s != null) {
            // close() marks the session closed before shutting the socket, so the reader's
            // resulting IOException finds close() false and delivers nothing.
            s.close();
        }
    }

    public int release() {
        disconnect();
        // Cleared after disconnect, so deliveries that read the callback from now on find none.
        callback = null;
        return 1;
    }

    public int setMode(int mode) {
        return send(body("type", "setmode", "mode", mode));
    }

    public int sendCommandValue(String key, int value) {
        // The key becomes the message type; sendPair does the same with a string value.
        return send(body("type", key, "value", value));
    }

    public int sendPair(String key, String value) {
        return send(body("type", key, "value", value));
    }

    public int sendChat(String text) {
        return send(body("type", "chatmessage", "content", text));
    }

    public int sendDanmu(String text) {
        // This sends exactly the same chatmessage body as sendChat.
        return sendChat(text);
    }

    /**
     * Joins another group of the room: gid is the flag.
     */
    public int sendRequest(String roomId, int flag) {
        return send(body("type", "joingroup", "rid", roomId, "gid", flag));
    }

    public int subscribe(String type) {
        return send(body("type", "sub", "mt", type));
    }

    public int unsubscribe(String type) {
        return send(body("type", "unsub", "mt", type));
    }

    /**
     * Messages of these types are no longer handed to the callback.
     */
    public void setFilters(String[] types) {
        // Null is stored as an empty array, so deliver never has to check for null.
        filters = types == null ? new String[0] : types;
    }

    /**
     * A stable id for this device, made once and kept in the preferences.
     */
    public synchronized String getDeviceId(Context context) {
        // The id lives in the private preferences file xdanmuku, so it survives restarts until the
        // app's data is cleared.
        SharedPreferences sp = context.getSharedPreferences("xdanmuku", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            // A random UUID without its four dashes gives 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously and the method is synchronized, so two first-time
            // callers on one instance can't store different ids.
            sp.edit().putString("device_id", id).commit();
        }
        return id;
    }

    /**
     * The token of this device's login: MD5 of the device id and the user name.
     */
    public String getSessionToken(Context context) {
        // The user name is the one passed to the last setLogin call.
        return md5(getDeviceId(context) + userName);
    }

    /**
     * MD5 of text followed by key.
     */
    public String sign(Context context, String text, String key) {
        // Example: sign(ctx, "a=1", "k") returns md5("a=1k") as 32 lowercase hex digits.
        return md5(text + key);
    }

    /**
     * "1" when signature is the MD5 of text, else "0".
     */
    public String verify(Context context, String text, String signature) {
        // The comparison is exact, so the signature must be lowercase hex, as md5 produces.
        return md5(text).equals(signature) ? "1" : "0";
    }

    /**
     * Signs an API request: base + "k=v&..." + "&auth=" + MD5 of the query followed by the extra
     * pairs, which are signed but not sent. The flag is not used.
     */
    public String buildRequest(Context context, String base, String[] keys, String[] values, String[] exKeys,
                               String[] exValues, int flag) {
        // Example: keys {a,b}, values {1,2}, exKeys {k} and exValues {s} give the query a=1&b=2
        // and the signed text a=1&b=2&k=s. The result is base + "a=1&b=2&auth=" +
        // md5("a=1&b=2&k=s").
        StringBuilder query = new StringBuilder();
        for (int i = 0; keys != null && i < keys.length; i++) {
            query.append(i == 0 ? "" : "&").append(keys[i]).append('=').append(values[i]);
        }
        StringBuilder signed = new StringBuilder(query);
        // The & separator is left out only when nothing precedes it, so extra pairs alone give
        // k=s.
        for (int j = 0; exKeys != null && j < exKeys.length; j++) {
            signed.append(signed.length() == 0 ? "" : "&").append(exKeys[j]).append('=').append(exValues[j]);
        }
        // With no keys the result is base + "auth=" + hash. base is appended as given, with no ?
        // added.
        return base + query + (query.length() == 0 ? "" : "&") + "auth=" + md5(signed.toString());
    }

    /**
     * The keep-alive frame with this tick, as hex.
     */
    public String getKeepAlivePacket(int tick) {
        // This uses the same body and frame helpers as the session's keep-alive, so for the same
        // tick it matches those bytes exactly.
        return ProtocolParser.bytesToHex(frame(CHANNEL_SESSION, body("type", "keeplive", "tick", tick)));
    }

    private int send(String body) {
        Session s = session;
        // Returns 1 only when the frame was written and flushed. No session, a closed session or a
        // write error gives 0.
        return s != null && s.send(body) ? 1 : 0;
    }

    private void deliver(int channel, String body) {
        for (String type : filters) {
            // The leading slash lets the first pair match too. Example: type@=chatmsg/txt@=hi/
            // becomes /type@=chatmsg/txt@=hi/, which contains /type@=chatmsg/, so filter chatmsg
            // drops it; filter chat does not, because of the closing slash.
            if (("/" + body).contains("/type@=" + type + "/")) {
                return;
            }
        }
        // Read once, so a release on another thread between the check and the call can't leave a
        // null to call.
        NativeCallback cb = callback;
        if (cb != null) {
            cb.onMessage(channel, body);
        }
    }

    /**
     * Pairs alternate key and value. Values are turned into strings and escaped, while keys are
     * written as they are.
     */
    private static String body(Object... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            // A null value is written as an empty one, giving key@=/.
            String value = pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]);
            // @ is escaped before /, since the other order would escape the @ of @S again.
            // Example: a/b@c becomes a/b@Ac, then a@Sb@Ac.
            sb.append(pairs[i]).append("@=").append(value.replace("@", "@A").replace("/", "@S")).append('/');
        }
        return sb.toString();
    }

    private static byte[] frame(int channel, String body) {
        // Example: a 20-byte body gives a 34-byte frame whose two length fields hold 30. That
        // covers the second length, the channel, the body and the two zero bytes.
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(b.length + 14).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(b.length + 10).putInt(b.length + 10).putInt(channel).put(b).putShort((short) 0)
                .array();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x restores leading zeros that BigInteger drops, so the result is always 32
            // lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * One connection: this thread connects, logs in, joins and reads; a second one keeps it alive.
     */
    private class Session extends Thread {
        final String host;
        final int port;
        final String login;
        final String join;
        /**
         * Created unconnected so that close() can shut it before or during connect, which then
         * makes connect fail.
         */
        final Socket socket = new Socket();
        /**
         * Only close() sets this. closeSocket alone leaves it false, so after a write failure the
         * reader still reports the loss.
         */
        final AtomicBoolean closed = new AtomicBoolean();
        /**
         * Serializes frame writes from the keep-alive thread and caller threads so frames never
         * interleave.
         */
        final Object writeLock = new Object();
        /**
         * Set by the reading thread after connect and null until then, which makes send return
         * false.
         */
        volatile OutputStream out;

        Session(String host, int port, String login, String join) {
            super("JniDanmu");
            // A daemon thread, so an open session does not keep the process alive.
            setDaemon(true);
            this.host = host;
            this.port = port;
            this.login = login;
            this.join = join;
        }

        @Override
        public void run() {
            // It stays ERROR_CONNECT if connect fails or exceeds CONNECT_TIMEOUT_MS.
            int error = ERROR_CONNECT;
            try {
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                error = ERROR_LOST;
                out = socket.getOutputStream();
                // Login must go out before join. A failure here is reported as a lost connection.
                if (!send(login) || !send(join)) {
                    throw new IOException("login not sent");
                }
                startKeepAlive();
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    // DataInputStream reads big-endian, so reverseBytes undoes the little-endian
                    // order: bytes 1E 00 00 00 give 30.
                    int length = Integer.reverseBytes(in.readInt());
                    // Below 10 there is no room for the second length, the channel and the
                    // trailer.
                    if (length < 10) {
                        throw new IOException("bad frame length " + length);
                    }
                    // The repeated length is read and discarded.
                    in.readInt();
                    int channel = Integer.reverseBytes(in.readInt());
                    byte[] b = new byte[length - 10];
                    in.readFully(b);
                    // The two trailing bytes are skipped without being checked.
                    in.readShort();
                    // Filtering and the callback run on this thread, so a slow callback holds up
                    // reading.
                    deliver(channel, new String(b, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                // Only the first close reports. Example: the server drops the link, readInt
                // throws, close() succeeds, and type@=error/code@=2/ is delivered on channel 100.
                if (close()) {
                    deliver(CHANNEL_SESSION, body("type", "error", "code", error));
                }
            }
        }

        private void startKeepAlive() {
            Thread t = new Thread("JniDanmu-keeplive") {
                @Override
                public void run() {
                    try {
                        // Loops until send returns false, which happens once the session is closed
                        // or a write fails. The tick is the current Unix time in seconds.
                        while (send(body("type", "keeplive", "tick", System.currentTimeMillis() / 1000))) {
                            // The first keep-alive goes out at once and then every 30 seconds. The
                            // thread may sleep up to that long after the session ends.
                            Thread.sleep(KEEP_ALIVE_MS);
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            };
            t.setDaemon(true);
            t.start();
        }

        /**
         * A failed write closes the socket, so the reading thread reports the loss.
         */
        boolean send(String body) {
            synchronized (writeLock) {
                if (closed.get() || out == null) {
                    return false;
                }
                try {
                    out.write(frame(CHANNEL_SESSION, body));
                    out.flush();
                    return true;
                } catch (IOException e) {
                    closeSocket();
                    return false;
                }
            }
        }

        /**
         * True only for the first close.
         */
        boolean close() {
            // compareAndSet lets exactly one caller win when the reader and disconnect race.
            if (!closed.compareAndSet(false, true)) {
                return false;
            }
            closeSocket();
            return true;
        }

        private void closeSocket() {
            try {
                // Closing also unblocks the reader's pending read, which then throws.
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
