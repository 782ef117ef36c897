/*
 * Parses X.509-encoded public key bytes and RSA-encrypts data with the result under OAEP-SHA1
 * padding; both steps return null on failure instead of throwing.
 */
package com.getui.gtc.crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import com.getui.gtc.util.log.Logger;

/**
 * RSA 工具类。提供公钥解析与加密方法
 */
public final class RsaUtils {
    private static String                             algorithm      = "RSA";
    // 加解密算法/加密模式/填充方式
    private static String                             transformation = "RSA/NONE/OAEPWithSHA1AndMGF1Padding";

    public static PublicKey decodePublicKey(byte[] publicKey) {
        try {
            // Input must be a DER SubjectPublicKeyInfo; parse errors are logged and give null.
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            return keyFactory.generatePublic(x509KeySpec);
        } catch (Throwable e) {
            Logger.error(e);
        }
        return null;
    }

    public static byte[] encrypt(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // OAEP-SHA1 caps input at the modulus length in bytes minus 42, e.g. 86 bytes for a
            // 1024-bit key; longer data throws here and yields null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
