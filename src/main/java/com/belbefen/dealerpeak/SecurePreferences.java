/*
 * Wraps a private SharedPreferences file so every stored value, and optionally every key, is
 * AES-encrypted and Base64-encoded. The constructor builds all three ciphers once from a SHA-256
 * digest of the passphrase. put, getString and containsKey then map each plain key through toKey,
 * so lookups match only while the passphrase and encryptKeys are the same as when the data was
 * written.
 */
package com.belbefen.dealerpeak;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose values (and, when encryptKeys is set, keys) are stored AES-encrypted
 * with a key derived from secretKey.
 */
public class SecurePreferences {

    public static class SecurePreferencesException extends RuntimeException {
        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }

    /**
     * Values use CBC with an IV; keys use ECB, which needs none, so the same plain key always
     * encrypts to the same stored name and can be found again.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private final boolean encryptKeys;
    private final Cipher writer;
    private final Cipher reader;
    private final Cipher keyWriter;
    private final SharedPreferences preferences;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) throws SecurePreferencesException {
        try {
            this.writer = Cipher.getInstance(TRANSFORMATION);
            this.reader = Cipher.getInstance(TRANSFORMATION);
            this.keyWriter = Cipher.getInstance(KEY_TRANSFORMATION);

            // SHA-256 yields 32 bytes, so the AES key is 256 bits whatever the passphrase length.
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            // The IV is the first block-size bytes of the digest, 16 for AES, so reader decrypts
            // with the same IV writer used.
            byte[] iv = new byte[writer.getBlockSize()];
            System.arraycopy(keyBytes, 0, iv, 0, iv.length);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            writer.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            reader.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            keyWriter.init(Cipher.ENCRYPT_MODE, secretKey);

            this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            this.encryptKeys = encryptKeys;
        } catch (Exception e) {
            throw new SecurePreferencesException(e);
        }
    }

    public void put(String key, String value) {
        if (value == null) {
            // A null value removes the entry instead of storing it; commit writes synchronously.
            preferences.edit().remove(toKey(key)).commit();
        } else {
            preferences.edit().putString(toKey(key), encrypt(value, writer)).commit();
        }
    }

    public boolean containsKey(String key) {
        return preferences.contains(toKey(key));
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getString(String key) throws SecurePreferencesException {
        String securedKey = toKey(key);
        // contains is checked first, so a missing entry returns null; a stored value that fails to
        // decode or decrypt throws SecurePreferencesException.
        if (preferences.contains(securedKey)) {
            String securedEncodedValue = preferences.getString(securedKey, "");
            return decrypt(securedEncodedValue);
        }
        return null;
    }

    public void clear() {
        preferences.edit().clear().commit();
    }

    private String toKey(String key) {
        if (encryptKeys)
            return encrypt(key, keyWriter);
        else
            return key;
    }

    /**
     * Synchronized because the Cipher objects are shared across calls and are not thread-safe;
     * doFinal resets each one to its initial state for the next call.
     */
    private synchronized String encrypt(String value, Cipher cipher) throws SecurePreferencesException {
        try {
            byte[] secureValue = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(secureValue, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new SecurePreferencesException(e);
        }
    }

    private synchronized String decrypt(String securedEncodedValue) {
        try {
            byte[] securedValue = Base64.decode(securedEncodedValue, Base64.NO_WRAP);
            byte[] value = reader.doFinal(securedValue);
            return new String(value, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new SecurePreferencesException(e);
        }
    }
}
