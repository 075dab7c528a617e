/*
 * Every loginreq is answered with is_illegal 0 whatever the username, and an incoming frame is
 * read by its first length alone: the repeated length, the channel and the two trailing bytes are
 * skipped unchecked. Any client may therefore join any room and chat there. The session and room
 * channels are told apart only in replies, never on input.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the site's chat (danmu) server, on 127.0.0.1 and an ephemeral port. It speaks the
 * protocol of the app's chat client (com.evmeto.lib.xdanmuku.x.JniDanmu): frames of int32 LE
 * length, the length again, int32 LE channel (100 session, 101 room), body, two zero bytes; bodies
 * key@=value/... with "@" as "@A" and "/" as "@S". It answers loginreq (channel 100) and joingroup
 * (channel 101) with loginres, keeplive with the room's viewer count, and relays a client's
 * chatmessage as chatmsg to every client of its room. Tests can close a room, send a notice, drop
 * the connections of a room, or say something in a room as another user.
 */
public class ChatServer {
    private static final int SESSION = 100;
    private static final int ROOM = 101;

    private final ServerSocket server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> viewerCounts = new ConcurrentHashMap<>();

    public ChatServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "ChatServer");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** From now on keep-alive replies for this room carry count instead of the clients in it. */
    public void setViewerCount(String roomId, int count) {
        viewerCounts.put(roomId, count);
    }

    public void sendRoomClosed(String roomId, int code) {
        toRoom(roomId, body("type", "rss", "rid", roomId, "ss", "0", "code", String.valueOf(code)));
    }

    public void sendNotice(String roomId, String value) {
        toRoom(roomId, body("type", "rii", "rid", roomId, "ii", value));
    }

    /** A chat line from another user of the room. */
    public void say(String roomId, String nick, String text) {
        toRoom(roomId, body("type", "chatmsg", "rid", roomId, "nn", nick, "txt", text));
    }

    /** Cuts the connections of the room's clients, as a lost network would. */
    public void dropClients(String roomId) {
        for (Client c : clients) {
            if (roomId.equals(c.room)) {
                c.close();
            }
        }
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) {
            c.close();
        }
    }

    private void acceptLoop() {
        try {
            while (true) {
                Client c = new Client(server.accept());
                clients.add(c);
                c.start();
            }
        } catch (IOException stopped) {
        }
    }

    private void toRoom(String roomId, String body) {
        for (Client c : clients) {
            if (roomId.equals(c.room)) {
                c.send(ROOM, body);
            }
        }
    }

    private int viewers(String roomId) {
        Integer set = viewerCounts.get(roomId);
        if (set != null) {
            return set;
        }
        int n = 0;
        for (Client c : clients) {
            n += roomId.equals(c.room) ? 1 : 0;
        }
        return n;
    }

    private static String body(String... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            String v = pairs[i + 1] == null ? "" : pairs[i + 1];
            sb.append(pairs[i]).append("@=").append(v.replace("@", "@A").replace("/", "@S")).append('/');
        }
        return sb.toString();
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("/")) {
            String[] kv = pair.split("@=", 2);
            if (kv.length == 2) {
                m.put(kv[0], kv[1].replace("@S", "/").replace("@A", "@"));
            }
        }
        return m;
    }

    private class Client extends Thread {
        final Socket socket;
        volatile String user = "";
        volatile String room;

        Client(Socket socket) {
            super("ChatServer-client");
            setDaemon(true);
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    int length = Integer.reverseBytes(in.readInt());
                    in.readInt();
                    in.readInt();
                    // A length below 10 gives a negative array size. The RuntimeException catch
                    // then closes that client, so a bad frame gets no error reply, only a dropped
                    // connection.
                    byte[] b = new byte[length - 10];
                    in.readFully(b);
                    in.readShort();
                    handle(parse(new String(b, StandardCharsets.UTF_8)));
                }
            } catch (IOException | RuntimeException gone) {
            } finally {
                close();
            }
        }

        private void handle(Map<String, String> m) {
            switch (String.valueOf(m.get("type"))) {
                case "loginreq":
                    user = m.getOrDefault("username", "");
                    send(SESSION, body("type", "loginres", "username", user, "is_illegal", "0"));
                    break;
                case "joingroup":
                    room = m.get("rid");
                    send(ROOM, body("type", "loginres", "roomgroup", room));
                    break;
                case "keeplive":
                    send(SESSION, body("type", "keeplive", "tick", m.get("tick"),
                            "uc", String.valueOf(room == null ? 0 : viewers(room))));
                    break;
                case "chatmessage":
                    if (room != null) {
                        say(room, user, m.get("content"));
                    }
                    break;
                default:
                    break;
            }
        }

        synchronized void send(int channel, String body) {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(ByteBuffer.allocate(b.length + 14).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(b.length + 10).putInt(b.length + 10).putInt(channel).put(b)
                        .putShort((short) 0).array());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
