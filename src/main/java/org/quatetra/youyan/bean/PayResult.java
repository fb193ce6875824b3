/*
 * Splits a raw Alipay result string into status, memo and result, leaving any part that is missing
 * or malformed as null, and all three null for null input.
 */
package org.quatetra.youyan.bean;

/**
 * 支付宝支付的返回结果, 形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String memo;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // resultStatus is tested before result, because an item starting with resultStatus
            // also starts with result.
            if (item.startsWith("resultStatus")) {
                resultStatus = valueOf(item, "resultStatus");
            } else if (item.startsWith("memo")) {
                memo = valueOf(item, "memo");
            } else if (item.startsWith("result")) {
                result = valueOf(item, "result");
            }
        }
    }

    private String valueOf(String item, String key) {
        // For example, the item "memo={ok}" gives "ok", while an item without the braces gives
        // null.
        String prefix = key + "={";
        if (item.startsWith(prefix) && item.endsWith("}")) {
            return item.substring(prefix.length(), item.length() - 1);
        }
        return null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
