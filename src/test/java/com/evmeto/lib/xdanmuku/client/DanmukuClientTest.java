/*
 * Runs DanmukuClient against a local ChatServer and checks the listener calls it makes. It also
 * tests ProtocolParser on its own, both on an escaped text message and on a binary frame that
 * arrives in small reads. Listener calls are caught by a dynamic Proxy, which puts each method
 * name and its arguments on a queue. next() then drains that queue until it finds the name it is
 * waiting for.
 */
package com.evmeto.lib.xdanmuku.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.evmeto.lib.xdanmuku.bean.ChatMsgBean;
import com.evmeto.lib.xdanmuku.bean.DanmukuBean;
import com.evmeto.lib.xdanmuku.bean.KeepLiveBean;
import com.evmeto.lib.xdanmuku.utils.ProtocolParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ChatServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DanmukuClientTest {
    /**
     * The proxy fills this queue from whichever thread the client calls the listener on, and the
     * test thread reads it, hence a blocking queue.
     */
    private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

    /** The first later listener call of this name; its arguments. */
    private Object[] next(String name) throws InterruptedException {
        // Calls with other names are taken off the queue and dropped. The loop gives up with
        // AssertionError once ten seconds pass without any call arriving.
        for (Object[] call; (call = calls.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (call[0].equals(name)) {
                return (Object[]) call[1];
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void joinsRoomAndReceivesChatOfAnotherUser() throws Exception {
        ChatServer server = new ChatServer();
        Context app = RuntimeEnvironment.getApplication();
        DanmukuClient client = DanmukuClient.getInstance(app);
        client.setListener((MessageListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MessageListener.class}, (p, m, args) -> {
                    calls.add(new Object[]{m.getName(), args});
                    return null;
                }));
        client.connect(3, 0, 10142, "dev-1", "amy", "secret", "42", "");
        client.startSession(app, "127.0.0.1", server.port());

        // The first onRoomInfo call must carry 100 and the second must carry 101. The keep-alive's
        // getUc is then expected to be 1.
        assertEquals(100, next("onRoomInfo")[0]);
        assertEquals(101, next("onRoomInfo")[0]);
        assertEquals(1, ((KeepLiveBean) next("onKeepLive")[0]).getUc());
        // The text holds "@" and "/", which are the protocol's own marks, so the message only
        // arrives intact if escaping works on the way through.
        server.say("42", "bob", "hi @Sam a/b");
        ChatMsgBean chat = (ChatMsgBean) next("onChatMsg")[0];
        assertEquals("bob", chat.getNickName());
        assertEquals("hi @Sam a/b", chat.getContent());

        // Closing the room's connections on the server side must reach the listener as onError.
        server.dropClients("42");
        assertNotNull(next("onError"));
        client.disconnect();
        server.stop();
    }

    @Test
    public void decoderUnescapesSlashBeforeAt() throws Exception {
        // In the encoded text, "@A" stands for "@" and "@S" stands for "/". So "@ASam a@Sb"
        // decodes to "@Sam a/b".
        DanmukuBean bean = (DanmukuBean) ProtocolParser.decodeString("type@=chatmessage/snick@=x/content@=@ASam a@Sb/");
        assertEquals("@Sam a/b", bean.getContent());
    }

    @Test
    public void frameArrivingTwoBytesAtATimeIsDecoded() throws Exception {
        byte[] body = "type@=chatmsg/nn@=bob/txt@=hi/".getBytes(StandardCharsets.UTF_8);
        // The frame is two little-endian int lengths, an int 101, the body and a two-byte zero.
        // Here the body is 30 bytes, so the frame is 44 bytes. Each length holds 40, which is the
        // bytes after the first int: 4 + 4 + 30 + 2.
        byte[] frame = ByteBuffer.allocate(body.length + 14).order(ByteOrder.LITTLE_ENDIAN).putInt(body.length + 10)
                .putInt(body.length + 10).putInt(101).put(body).putShort((short) 0).array();
        // Each read returns at most two bytes, so decodeStream must keep reading until it has
        // every field and the whole body.
        ByteArrayInputStream packets = new ByteArrayInputStream(frame) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 2));
            }
        };
        assertEquals("hi", ((ChatMsgBean) ProtocolParser.decodeStream(packets)).getContent());
    }
}
