/*
 * Holds a test's results in one plain object: per-eye and both-eye float values, per-eye diagnosis
 * strings, and advice and analysis texts. Each field is read and written through a getter and
 * setter pair that does no checking.
 */
package org.quatetra.youyan.bean;

public class VisionValue {

    /**
     * Until they are set, the three floats read as 0.
     */
    private float leftValue;
    private float rightValue;
    private float bothValue;

    /**
     * Until they are set, these strings and the two texts below read as null.
     */
    private String leftDiagnoseValue;
    private String rightDiagnoseValue;

    /**
     * Free text, returned exactly as last set, including null.
     */
    private String advises;
    private String analyzes;

    public float getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(float leftValue) {
        this.leftValue = leftValue;
    }

    public float getRightValue() {
        return rightValue;
    }

    public void setRightValue(float rightValue) {
        this.rightValue = rightValue;
    }

    public float getBothValue() {
        return bothValue;
    }

    public void setBothValue(float bothValue) {
        this.bothValue = bothValue;
    }

    public String getLeftDiagnoseValue() {
        return leftDiagnoseValue;
    }

    public void setLeftDiagnoseValue(String leftDiagnoseValue) {
        this.leftDiagnoseValue = leftDiagnoseValue;
    }

    public String getRightDiagnoseValue() {
        return rightDiagnoseValue;
    }

    public void setRightDiagnoseValue(String rightDiagnoseValue) {
        this.rightDiagnoseValue = rightDiagnoseValue;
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
