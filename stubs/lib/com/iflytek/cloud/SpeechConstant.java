// Stand-in for iFlytek's parameter names (com.iflytek.cloud.SpeechConstant), written for this
// project: the names given to SpeechUtility.createUtility and to the engines' setParameter.
package com.iflytek.cloud;

public final class SpeechConstant {
    public static final String APPID = "appid";
    public static final String VOLUME = "volume";
    /** "json" (the default) or "plain": the form of RecognizerResult.getResultString(). */
    public static final String RESULT_TYPE = "result_type";

    private SpeechConstant() {
    }
}
