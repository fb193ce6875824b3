/*
 * Returns the MD5 digest of the string's platform-default-charset bytes as 32 lowercase hex
 * characters, or null if MD5 is unavailable.
 */
package org.quatetra.youyan.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String s) {
        String encString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] data = md.digest();
            StringBuffer strBuf = new StringBuffer("");
            for (int i = 0; i < data.length; i++) {
                int number = data[i];
                // Maps the signed byte to 0..255 and pads it to two digits: byte -1 becomes 255,
                // written "ff", and byte 5 becomes "05".
                if (number < 0) {
                    number += 256;
                }
                if (number < 16) {
                    strBuf.append("0");
                }
                strBuf.append(Integer.toHexString(number));
            }
            encString = strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encString;
    }
}
