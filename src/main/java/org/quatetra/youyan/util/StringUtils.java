/*
 * Joins strings one per line with no trailing newline, optionally numbering them: {"a","b"} with
 * numbering gives "1、a\n2、b", and null or empty input gives "".
 */
package org.quatetra.youyan.util;

public class StringUtils {

    public static String joinLines(String[] values, boolean assignNumber) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            int length = values.length;
            for (int i = 0; i < length; i++) {
                if (assignNumber)
                    sb.append(String.valueOf(i + 1) + "、");
                if (i < length - 1) {
                    sb.append(values[i] + "\n");
                } else {
                    sb.append(values[i]);
                }
            }
        }
        return sb.toString();
    }
}
