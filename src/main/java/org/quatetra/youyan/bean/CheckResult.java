/*
 * Wraps a status code and a list of CheckReport. Only the list has a getter; the code appears
 * solely in toString.
 */
package org.quatetra.youyan.bean;

import java.util.List;

/**
 * 上传检查结果后服务器返回的报告
 */
public class CheckResult {
    private int code;
    private List<CheckReport> data;

    public List<CheckReport> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CheckResult{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
