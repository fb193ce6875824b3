/*
 * Left, right and none, each pairing a display label with the integer code DirectionDetector
 * pushes and compares: 1, 2 and -1.
 */
package org.quatetra.youyan.engine.opencv.detect;

public enum Direction {
    NULL("NULL", -1),
    L("左", 1),
    R("右", 2);

    private int code;
    private String label;

    Direction(String label, int code){
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
