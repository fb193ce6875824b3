// Stand-in for iFlytek's recognition result (com.iflytek.cloud.RecognizerResult), written for this
// project.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
