/*
 * Read-only prepay data whose fields match WeChat Pay's request parameters: app id, partner id,
 * prepay id, nonce, timestamp and signature. Nothing in the class assigns them.
 */
package org.quatetra.youyan.bean;

/**
 * 微信支付的预支付信息
 */
public class WeChatPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
