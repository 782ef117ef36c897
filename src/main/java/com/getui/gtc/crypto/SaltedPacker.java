/*
 * Wraps compressed data between two 8-byte ASCII slices of an MD5 hex digest of the current time,
 * and undoes this by dropping both slices and decompressing the middle; the slices are never
 * checked when unpacking.
 */
package com.getui.gtc.crypto;

import java.security.MessageDigest;

import com.getui.gtc.util.log.Logger;

public final class SaltedPacker {
    private static String md5Hex(String str) {
        byte[] btInput = str.getBytes();
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        MessageDigest mdInst = null;
        try {
            mdInst = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            Logger.error(e);
        }
        if (mdInst == null) {
            return null;
        }
        mdInst.update(btInput);
        byte[] md = mdInst.digest();
        int j = md.length;
        char[] str2 = new char[j * 2];
        int k = 0;
        for (byte byte0 : md) {
            // The mask after the unsigned shift keeps only the high nibble, so byte 0xAB (-85)
            // yields 'a' then 'b', giving 32 lowercase hex characters for the 16-byte digest.
            str2[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str2[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str2);
    }

    public static byte[] packData(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] packData = null;
        byte[] content = Compressor.compress(data);
        if (content != null) {
            String uuid = md5Hex(String.valueOf(System.currentTimeMillis()));
            int contentLength = content.length;
            // A 100-byte compressed body gives 116 bytes: prefix at 0-7, body at 8-107, suffix at
            // 108-115.
            packData = new byte[contentLength + 16]; // 前后各加 8 字节
            byte[] prefix = uuid.substring(0, 8).getBytes();// 取前8位字符
            byte[] suffix = uuid.substring(24, 32).getBytes();// 取后8位字符
            System.arraycopy(prefix, 0, packData, 0, 8);
            System.arraycopy(content, 0, packData, 8, contentLength);
            System.arraycopy(suffix, 0, packData, contentLength + 8, 8);
        }
        return packData;
    }

    public static byte[] unpackData(byte[] data) {
        if (data == null || data.length < 16) {
            return null;
        }
        // The outer 8 bytes on each side are discarded unread; input of exactly 16 bytes leaves an
        // empty body for decompress.
        byte[] content = new byte[data.length - 16];
        System.arraycopy(data, 8, content, 0, data.length - 16);
        return Compressor.decompress(content);
    }
}
