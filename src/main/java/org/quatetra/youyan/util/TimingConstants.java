/*
 * Shared timing values: a 1000 ms tick, 30 retries and a 30000 ms timeout.
 */
package org.quatetra.youyan.util;

public class TimingConstants {
    public static final int TICK_INTERVAL_MS = 1000;
    public static final int MAX_RETRY_COUNT = 30;
    public static final int TIMEOUT_MS = 30000;
}
