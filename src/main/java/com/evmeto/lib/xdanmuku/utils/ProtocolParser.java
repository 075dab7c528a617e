/*
 * Turns the wire format into Response objects: readFrame strips a little-endian length header and
 * a trailer from one frame, parseParams splits the body on "/" and "@=" into a map, and
 * Response.instanceOf picks the bean class from the "type" entry. The static decode methods build
 * a fresh parser per call, and the parser holds no state, so calls need no ordering.
 */
package com.evmeto.lib.xdanmuku.utils;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * 解析协议字节
 */
public class ProtocolParser {

    /**
     * Caps the scratch buffer and the output stream's starting capacity; the stream still grows to
     * the full frame length.
     */
    private static final int READ_CHUNK_SIZE = 8192;

    /**
     * Returns null for null or empty input; otherwise gives two lowercase hex digits per byte,
     * e.g. {0x0A, (byte) 0xFF} gives "0aff".
     */
    public static String bytesToHex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking to 0-255 keeps negative bytes from sign-extending into eight hex digits.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Reads one message frame from the stream and parses it.
     */
    public static Object decodeStream(InputStream in) throws IOException {
        return new ProtocolParser().readMessage(in);
    }

    /**
     * Parses a message body string.
     */
    public static Object decodeString(String str) throws IOException {
        return new ProtocolParser().parseResponse(str);
    }

    /**
     * 读取小端整数
     */
    private int readLittleEndianInt(byte[] expToConvert) {
        ByteBuffer buf = ByteBuffer.wrap(expToConvert);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        return buf.asIntBuffer().get();
    }

    private HashMap<String, String> parseParams(String[] paramArray) {
        HashMap<String, String> params = new HashMap<String, String>();
        for (String str : paramArray) {
            // Only the text before the first "@=" and between the first and second is kept:
            // "a@=b@=c" maps a to b, while "a@=" or a piece without "@=" yields one element and is
            // dropped. Later duplicates overwrite earlier keys.
            String[] values = str.split("@=");
            if (values.length > 1)
                params.put(values[0], values[1] != null ? values[1] : "");
        }
        return params;
    }

    public Bundle parseBundle(String str) {
        String[] paramArray = str.split("/");
        Bundle b = new Bundle();
        for (String s : paramArray) {
            String[] values = s.split("@=");
            if (values.length >= 2) {
                b.putString(values[0], values[1]);
            }
        }
        return b;
    }

    /**
     * 读消息
     */
    private Object readMessage(InputStream in) throws IOException {
        String frame = readFrame(in);
        return parseResponse(frame);
    }

    private Object parseResponse(String str) throws IOException {
        String[] paramArray = str.split("/");
        HashMap<String, String> params = parseParams(paramArray);
        // A missing "type" entry gives null here, which instanceOf turns into a plain Response.
        return Response.instanceOf(params.get("type"), params);
    }

    private String readFrame(InputStream in) throws IOException {
        // 前4个字节是数据长度，减去头部和末尾后得到内容长度
        byte[] lenBuffer = new byte[4];
        DataInputStream data = new DataInputStream(in);
        data.readFully(lenBuffer);
        // The length counts everything after itself: 8 more header bytes, the body and 2 trailing
        // bytes, so a value of 30 means a 20-byte body.
        int length = readLittleEndianInt(lenBuffer) - 10;
        if (length < 0) {
            throw new IOException("Invalid frame length: " + length);
        }
        //跳过重复的长度的，和前4个消息类型字段
        data.readFully(new byte[8]);
        //读实际内容
        ByteArrayOutputStream content = new ByteArrayOutputStream(Math.min(length, READ_CHUNK_SIZE));
        byte[] buffer = new byte[Math.min(length, READ_CHUNK_SIZE)];
        int totalLen = 0;

        int remain = 0;
        while (totalLen < length) {

            remain = length - totalLen;
            // A short read just loops again; a zero length skips the loop entirely.
            int count = in.read(buffer, 0, Math.min(buffer.length, remain));
            if (count < 0) {
                throw new EOFException("Stream ended before frame was complete");
            }
            content.write(buffer, 0, count);
            totalLen += count;
        }
        // 跳过末尾
        data.readFully(new byte[2]);
        // Decodes with the platform default charset.
        return new String(content.toByteArray());
    }

}
