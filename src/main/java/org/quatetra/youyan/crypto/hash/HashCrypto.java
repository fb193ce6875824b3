package org.quatetra.youyan.crypto.hash;

/**
 * 单向散列: 把文本变为不可逆的摘要(十六进制小写)
 */
public interface HashCrypto {

    /**
     * @param plain 原文
     * @param salt  附加在原文之后的盐, 为null时不加
     */
    String hash(String plain, String salt);
}
