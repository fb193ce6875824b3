/*
 * Turns a Throwable into text: its printed stack trace, followed by a separate trace for each
 * cause found by walking getCause() until null. If building the text fails, "unknown exception" is
 * returned.
 */
package org.quatetra.youyan.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {
    public static String getStackTraceString(Throwable e) {
        String stackMessage = "unknown exception";
        PrintWriter writer = null;
        StringWriter sw = null;
        try {
            sw = new StringWriter();
            writer = new PrintWriter(sw);
            e.printStackTrace(writer);
            // This second call also sends the trace to standard error.
            e.printStackTrace();
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(writer);
                cause = cause.getCause();
            }
            stackMessage = sw.toString();
            writer.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return stackMessage;
    }
}
