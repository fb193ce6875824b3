/*
 * Holds one eye's recipe values as a mutable object with getters and setters: a wear type, an eye
 * selector matching EYE_LEFT or EYE_RIGHT, two float values and two int values.
 */
package org.quatetra.youyan.bean;

public class VisionRecipeDetailReq {

    public static final int EYE_LEFT = 0;
    public static final int EYE_RIGHT = 1;
    private int recipe_wear_type;
    private int recipe_eye;
    /**
     * Floats here, while the matching recipe_value columns of VisionCheckRecipe are ints.
     */
    private float recipe_value_0;
    private float recipe_value_1;
    private int recipe_value_2;
    private int recipe_value_3;

    /**
     * Leaves recipe_eye at its default 0, which equals EYE_LEFT, so setRecipe_eye is needed to
     * mark the right eye.
     */
    public VisionRecipeDetailReq(int type, float recipe_value_0, float recipe_value_1, int recipe_value_2, int recipe_value_3) {
        this.recipe_wear_type = type;
        this.recipe_value_0 = recipe_value_0;
        this.recipe_value_1 = recipe_value_1;
        this.recipe_value_2 = recipe_value_2;
        this.recipe_value_3 = recipe_value_3;
    }

    public VisionRecipeDetailReq() {
    }

    public int getRecipe_eye() {
        return recipe_eye;
    }

    public void setRecipe_eye(int recipe_eye) {
        this.recipe_eye = recipe_eye;
    }

    public int getRecipe_wear_type() {
        return recipe_wear_type;
    }

    public void setRecipe_wear_type(int recipe_wear_type) {
        this.recipe_wear_type = recipe_wear_type;
    }

    public float getRecipe_value_0() {
        return recipe_value_0;
    }

    public void setRecipe_value_0(float recipe_value_0) {
        this.recipe_value_0 = recipe_value_0;
    }

    public float getRecipe_value_1() {
        return recipe_value_1;
    }

    public void setRecipe_value_1(float recipe_value_1) {
        this.recipe_value_1 = recipe_value_1;
    }

    public int getRecipe_value_2() {
        return recipe_value_2;
    }

    public void setRecipe_value_2(int recipe_value_2) {
        this.recipe_value_2 = recipe_value_2;
    }

    public int getRecipe_value_3() {
        return recipe_value_3;
    }

    public void setRecipe_value_3(int recipe_value_3) {
        this.recipe_value_3 = recipe_value_3;
    }

    /**
     * Clears every value except recipe_eye, so the eye choice survives a reset. For example, after
     * setRecipe_eye(EYE_RIGHT) followed by reset, getRecipe_eye still returns 1 while the wear
     * type and all four values are back to zero.
     */
    public void reset() {
        this.recipe_wear_type = 0;
        this.recipe_value_0 = 0f;
        this.recipe_value_1 = 0f;
        this.recipe_value_2 = 0;
        this.recipe_value_3 = 0;
    }
}
