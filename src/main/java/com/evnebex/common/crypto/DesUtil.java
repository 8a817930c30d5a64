/*
 * Encrypts a byte array with DES in CBC mode with PKCS5 padding. The key comes from a string and
 * the iv is the fixed array below, and any failure is rethrown as an unchecked SecurityException
 * that carries only the cause's message.
 */
package com.evnebex.common.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {
    private static byte[] iv = { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };

    public static byte[] encrypt(byte[] input, String key) {
        try {
            // DESKeySpec reads the first 8 bytes of the key's default-charset encoding, so a key
            // shorter than 8 bytes throws and any bytes past the eighth are ignored.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec paramSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);
            // The output is padded up to the next multiple of 8, so 10 input bytes give 16 and 16
            // give 24.
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new SecurityException(e.getMessage());
        }

    }
}
