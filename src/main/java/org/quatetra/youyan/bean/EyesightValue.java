/*
 * Mutable holder of three report texts, each with a plain getter and setter and no checks. Each
 * text is null until it is set.
 */
package org.quatetra.youyan.bean;

/**
 * 眼力检查报告: 诊断, 建议, 分析
 */
public class EyesightValue {
    private String diagnose;
    private String advises;
    private String analyzes;

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getAdvises() {
        return advises;
    }

    public void setAdvises(String advises) {
        this.advises = advises;
    }

    public String getAnalyzes() {
        return analyzes;
    }

    public void setAnalyzes(String analyzes) {
        this.analyzes = analyzes;
    }
}
