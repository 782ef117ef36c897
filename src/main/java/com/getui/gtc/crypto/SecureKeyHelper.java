/*
 * Holds one session key per loaded class, sends it RSA-encrypted with an embedded public key via
 * buildEncryptedKey, and encrypts payloads with that same key via encryptPayload, so the key
 * carried by the first method's output is the one the second uses.
 */
package com.getui.gtc.crypto;

import android.text.TextUtils;

import com.getui.gtc.util.log.Logger;

public final class SecureKeyHelper {
    private static String seed = "dj1om0z0za9kwzxrphkqxsu9oc21tez1";
    // 单次启动保持固定
    private static String cachedKey = CryptoHelper.generateKey();

    public static String buildEncryptedKey() {
        try {
            if (TextUtils.isEmpty(cachedKey)) {
                cachedKey = CryptoHelper.generateKey();
            }
            byte[] key = CryptoHelper.encodeKey(cachedKey.getBytes("UTF-8"));
            byte[] publicKeyBytes = Base64Util.decode(
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8UA4F9zfelx7qoRjTXEViE8WT60FBHJVl3T3/B+Nmljxiqa7H6GtOnmLFfpTVT+QdgBhxsU097DEBQhX8Z/9rVMp825T10jLefXly84/6p6B9Q0rNYX37zoWD5QT+5JWVgERX9P2o7fCXtlplLjv3dDXbzLdlWwdl53vtnAIidQIDAQAB".getBytes("UTF-8"));
            return Base64Util.encodeToString(RsaUtils.encrypt(key, RsaUtils.decodePublicKey(publicKeyBytes)), 0);
        } catch (Throwable t) {
            Logger.error(t);
        }
        return "";
    }

    public static String encryptPayload(String payload) {
        try {
            if (TextUtils.isEmpty(cachedKey)) {
                cachedKey = CryptoHelper.generateKey();
            }
            byte[] iv = Hasher.hash(seed.getBytes("UTF-8"));
            return CryptoHelper.encrypt(cachedKey.getBytes("UTF-8"), payload.getBytes("UTF-8"), iv);
        } catch (Throwable t) {
            Logger.error(t);
        }
        // Any failure, including a null payload, ends here and returns null, whereas
        // buildEncryptedKey returns an empty string.
        return null;
    }
}
