/*
 * Hashes a string with MD5 and renders the 16-byte digest as lowercase hex in two ways: MD5
 * returns all 32 characters or null on any failure, while md5Sign can also return the middle 16
 * and otherwise falls back to an empty string. Both encode the input with the platform default
 * charset, so the same text can hash differently where that charset differs.
 */
package com.selvevik.game.api.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 生成对应的MD5<br>
 * 
 */
public class MD5Util {
    public static int MD5_LENGTH = 32;

    private MD5Util() {
    }

    /**
     * 获取明文的Md5摘要,32位
     * 
     * @param plaintext 明文
     * @return
     */
    public static final String MD5(String plaintext) {
        // 用来将字节转换成 16 进制表示的字符
        final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        String str = null;
        try
        {
            byte[] strTemp = plaintext.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char chars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte gives two hex digits, high nibble first; >>> on a negative byte
                // sign-extends, but & 0xf keeps only the wanted four bits, so byte 0xA3 yields 'a'
                // then '3'.
                chars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                chars[k++] = hexDigits[byte0 & 0xf];
            }
            str = new String(chars);
        }
        catch (Exception e)
        {
        }
        // Any exception, including one from a null plaintext, leaves str null.
        return str;
    }

    /**
     * 获取明文的Md5摘要
     * 
     * @param plaintext 明文
     * @param size 长度
     * @return
     */
    public static String md5Sign(String plaintext, int size) {
        String encryptedSign = "";
        try
        {
            MessageDigest encrypt = MessageDigest.getInstance("MD5");
            encrypt.update(plaintext.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            byte[] doFinal = encrypt.digest();
            for (int i = 0; i < doFinal.length; i++) {
                int element = doFinal[i];
                // Bytes are signed, so -93 becomes 163 (hex a3); values below 16 get a leading "0"
                // so every byte is exactly two digits.
                if (element < 0) {
                    element += 256;
                }
                if (element < 0x10) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(element));
            }
            // Size 16 keeps hex characters 8 through 23, the middle 16 of the 32; any other size
            // returns all 32.
            if (size == 16) {
                encryptedSign = stringBuffer.toString().substring(8, 24);
            }
            else {
                encryptedSign = stringBuffer.toString();
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return encryptedSign;
    }
}
