// Stand-in for iFlytek's error codes (com.iflytek.cloud.ErrorCode), written for this project: the
// codes the stand-in engines report.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** Recognition heard nothing it could turn into text. */
    public static final int ERROR_NO_MATCH = 10118;

    private ErrorCode() {
    }
}
