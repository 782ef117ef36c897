/*
 * Wraps the Java crypto API in static helpers that take the algorithm name from the caller. They
 * build a SecretKey from raw bytes or generate a random one, and parse a Base64 X.509 public key.
 * Others run a Cipher once over a byte array or lazily over an InputStream, or hash with
 * MessageDigest to bytes or lowercase hex. Each call gets a new Cipher, KeyFactory, KeyGenerator
 * or MessageDigest, so no state is held between calls. Checked exceptions from provider lookup and
 * from key or padding problems pass straight to the caller.
 */
package com.getui.gtc.base.a;

import android.util.Base64;

import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 *
 */
public class b {
  /**
   * No length or algorithm check happens here; a key of the wrong size only fails, as
   * InvalidKeyException, when a Cipher is initialised with it.
   */
  public static SecretKey c(String algorithm, byte[] bytes) {
    return new SecretKeySpec(bytes, algorithm);
  }

  /**
   * keySize is in bits, for example 128 for AES; a size the provider does not support makes init
   * throw InvalidParameterException, which is unchecked.
   */
  public static SecretKey a(String algorithm, int keySize)
          throws NoSuchAlgorithmException {
    KeyGenerator keyGen = KeyGenerator.getInstance(algorithm);
    keyGen.init(keySize);
    return keyGen.generateKey();
  }

  public static PublicKey a(String algorithm, String publicKeyBase64)
          throws NoSuchAlgorithmException, InvalidKeySpecException {
    // Base64.DEFAULT accepts line breaks in the text, and the decoded bytes must form a DER
    // SubjectPublicKeyInfo, or generatePublic throws InvalidKeySpecException.
    byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
    KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
    return keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
  }

  public static byte[] a(String algorithm, PrivateKey privateKey, byte[] data)
          throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
          IllegalBlockSizeException, NoSuchPaddingException {
    // The private-key overload decrypts and the public-key one below encrypts; doFinal runs the
    // cipher once, so data too long for a single block of the chosen algorithm throws
    // IllegalBlockSizeException.
    Cipher cipher = Cipher.getInstance(algorithm);
    cipher.init(Cipher.DECRYPT_MODE, privateKey);
    return cipher.doFinal(data);
  }

  public static byte[] a(String algorithm, PublicKey publicKey, byte[] data)
          throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
          IllegalBlockSizeException, NoSuchPaddingException {
    Cipher cipher = Cipher.getInstance(algorithm);
    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
    return cipher.doFinal(data);
  }

  public static byte[] a(String algorithm, SecretKey secretKey, IvParameterSpec iv,
                         byte[] data)
          throws InvalidAlgorithmParameterException, InvalidKeyException,
          NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
          NoSuchPaddingException {
    // With a SecretKey, the a overloads decrypt and the b overloads encrypt. The IV must match
    // the one used to encrypt.
    Cipher cipher = Cipher.getInstance(algorithm);
    cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
    return cipher.doFinal(data);
  }

  public static byte[] b(String algorithm, SecretKey secretKey, IvParameterSpec iv,
                         byte[] data)
          throws InvalidAlgorithmParameterException, InvalidKeyException,
          NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
          NoSuchPaddingException {
    Cipher cipher = Cipher.getInstance(algorithm);
    cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
    return cipher.doFinal(data);
  }

  public static byte[] a(String algorithm, byte[] data) throws NoSuchAlgorithmException {
    // The whole array goes in one update, and digest then resets the fresh instance, which is
    // dropped anyway.
    MessageDigest md = MessageDigest.getInstance(algorithm);
    md.update(data);
    return md.digest();
  }

  public static String b(String algorithm, byte[] data) throws NoSuchAlgorithmException {
    byte[] digest = a(algorithm, data);
    StringBuilder sb = new StringBuilder();
    int i = 0;
    // Each digest byte yields exactly two hex characters, so a 32-byte digest gives a 64-character
    // string.
    for (int length = digest.length; i < length; i++) {
      int b = digest[i];
      // Java bytes are signed, so -1 becomes 255 and is then written as "ff".
      b = b < 0 ? b + 256 : b;
      // toHexString drops leading zeros, so 10 alone would give "a"; the pad turns it into "0a".
      if (b < 16) {
        sb.append("0");
      }
      sb.append(Integer.toHexString(b));
    }
    return sb.toString();
  }

  public static InputStream a(String algorithm, SecretKey secretKey,
                              IvParameterSpec iv, InputStream ins)
          throws InvalidAlgorithmParameterException, InvalidKeyException,
          NoSuchAlgorithmException, NoSuchPaddingException {
    Cipher cipher = Cipher.getInstance(algorithm);
    cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
    // No bytes are processed yet; decryption happens as the caller reads, and closing the returned
    // stream also closes ins.
    return new CipherInputStream(ins, cipher);
  }

  public static InputStream b(String algorithm, SecretKey secretKey,
                              IvParameterSpec iv, InputStream ins)
          throws InvalidAlgorithmParameterException, InvalidKeyException,
          NoSuchAlgorithmException, NoSuchPaddingException {
    Cipher cipher = Cipher.getInstance(algorithm);
    cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
    // Same lazy wrapping as above, but encrypting ins as it is read.
    return new CipherInputStream(ins, cipher);
  }
}
