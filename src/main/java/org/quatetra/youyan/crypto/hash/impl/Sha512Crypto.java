/*
 * Computes a SHA-512 digest of the UTF-8 text, with the salt appended when it is not null, and
 * returns it as 128 lowercase hex characters.
 */
package org.quatetra.youyan.crypto.hash.impl;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.quatetra.youyan.crypto.hash.HashCrypto;

/**
 * SHA-512 摘要, 结果为128位十六进制小写字符串; 原文按UTF-8编码
 */
public class Sha512Crypto implements HashCrypto {

    @Override
    public String hash(String plain, String salt) {
        String text = salt == null ? plain : plain + salt;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0..255, so a byte of -1 prints as
                // ff and never as a negative value; %02x pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
