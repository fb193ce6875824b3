/*
 * Holds one request's outcome; resultWithData fills the code and the data and leaves the
 * description null, while the setters fill fields one at a time.
 */
package org.quatetra.youyan.http.model;

import org.quatetra.youyan.http.define.ResultCode;

/**
 * 请求的结果: 结果码, 描述, 返回的数据
 */
public class CommonResult {
    private ResultCode resultCode;
    private String resultDesc;
    private String resultData;

    public CommonResult() {
    }

    /**
     * Builds a result without a description; getResultDesc returns null for it until setResultDesc
     * is called.
     */
    public static CommonResult resultWithData(ResultCode resultCode, String resultData) {
        CommonResult result = new CommonResult();
        result.resultCode = resultCode;
        result.resultData = resultData;
        return result;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }
}
