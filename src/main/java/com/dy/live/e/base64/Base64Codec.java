/*
 * Encodes and decodes strings as Base64 with the android.util.Base64 DEFAULT flags, converting
 * text through the platform default charset in both directions.
 */
package com.dy.live.e.base64;

import android.util.Base64;

/**
 * 默认的base64加解密
 */
public class Base64Codec {

    /**
     * base64编码
     */
    public static String encode(String content) {
        return Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
    }

    /**
     * base64解码
     */
    public static String decode(String base64Content) {
        byte[] bytes = Base64.decode(base64Content, Base64.DEFAULT);
        return new String(bytes);
    }

}
