/*
 * Value object for one level of a vision card, holding its label, text size and passing score. The
 * private fields are reached only through their getters and setters or the constructors.
 */
package org.quatetra.youyan.model;

public class VisionCardLevel
{
    //description: {F: xx.x, L: "xx"}
    private String Name;  //description.L
    private float  TextSize;  //description.F
    private int Score; //合格评分，所有行的平均分

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public float getTextSize() {
        return TextSize;
    }

    public void setTextSize(float textSize) {
        TextSize = textSize;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public VisionCardLevel()
    {

    }
    /**
     * Score is left at its default of 0 here; use the three-argument form when a passing score
     * matters.
     */
    public VisionCardLevel(String name, float tSize) {
        Name = name;
        TextSize = tSize;
    }
    public VisionCardLevel(String name, float tSize, int score) {
        Name = name;
        TextSize = tSize;
        Score = score;
    }

}
