package com.getui.gtc.cache;

import android.util.Base64;

import com.getui.gtc.base.crypto.Crypto;
import com.getui.gtc.base.crypto.CryptoException;
import com.getui.gtc.base.util.io.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

public class CacheEntry implements Serializable {
    private long timestamp;
    private String signature;
    private String key;
    private String token;
    private Map<String, String> values;

    public static CacheEntry deserialize(String serializedValue) throws CryptoException {
        byte[] cs = Base64.decode(serializedValue.getBytes(), Base64.DEFAULT);
        byte[] decryptedCacheValue = Crypto.getInstance().decrypt(cs);
        ByteArrayInputStream bais = new ByteArrayInputStream(decryptedCacheValue);
        CacheEntry entry = null;

        ObjectInputStream ois = null;
        try {
            try {
                ois = new ObjectInputStream(bais);
                entry = (CacheEntry) ois.readObject();
            } catch (IOException | ClassNotFoundException e) {
                CacheLog.Logger.error(e);
            }

            return entry;
        } finally {
            StreamUtils.closeQuietly(ois);
        }
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, String> getValues() {
        return this.values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    public String serialize() throws CryptoException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;

        try {
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(this);
            } catch (IOException e) {
                CacheLog.Logger.error(e);
            }
        } finally {
            StreamUtils.closeQuietly(oos);
        }

        byte[] encryptedCacheValue = Crypto.getInstance().encrypt(baos.toByteArray());
        return Base64.encodeToString(encryptedCacheValue, Base64.DEFAULT);
    }
}
