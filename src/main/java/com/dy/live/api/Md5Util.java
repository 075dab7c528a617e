/*
 * Two MD5 helpers that return lowercase hex. md5 hashes UTF-8 bytes and pads each byte formatted
 * by Integer.toHexString. md5Hash hashes the default-charset bytes and maps each byte through
 * HEX_DIGITS via toHex and byteToHex.
 */
package com.dy.live.api;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 接口公用MD5
     */
    public static String md5(String paramValue) {
        // Ends the process if MD5 is unavailable. An encoding error skips update, so the digest
        // then covers no input bytes.
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(paramValue.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] digest = md.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Single-digit values get a leading zero so every byte yields two characters: 0x0a
            // gives 0a.
            if (Integer.toHexString(0xFF & b).length() == 1)
                sb.append("0").append(Integer.toHexString(0xFF & b));
            else
                sb.append(Integer.toHexString(0xFF & b));
        }
        return sb.toString();
    }

    /**
     * 获得字符串的MD5转换码
     *
     * @param pwd
     * @return String
     */
    public static String md5Hash(String pwd) {
        // Returns a copy of the input on any failure, because result is set before hashing.
        String result = null;
        try {
            result = new String(pwd);
            MessageDigest md = MessageDigest.getInstance("MD5");

            result = toHex(md.digest(pwd.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 将字节数组转换成十六进制字符串
     *
     * @param buffer
     */
    private static String toHex(byte buffer[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            sb.append(byteToHex(buffer[i]));
        }
        return sb.toString();
    }

    private static String byteToHex(byte bt) {
        // Maps the signed byte into 0..255, so -1 becomes 255. It then splits that into two hex
        // digits: 255 gives 15 and 15, which is ff.
        int i = bt;
        if (i < 0) {
            i += 256;
        }
        int m = i / 16;
        int n = i % 16;
        return HEX_DIGITS[m] + HEX_DIGITS[n];
    }
}
