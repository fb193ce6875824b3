/*
 * Holds one eye's trial-lens values before they are sent out as a request; it is not stored in the
 * database. Sphere and cylinder are floats, while axis and single-eye PD are ints. EYE_LEFT and
 * EYE_RIGHT are the two values recipe_eye takes. All fields are private and change only through
 * the constructors or setters.
 */
package org.quatetra.youyan.model;

//验光配方详细数据，传到后台的
public class VisionRecipeDetailReq {
    /**
     * 0 is also the default of recipe_eye, so an object whose eye was never set reads as the left
     * eye.
     */
    public static final int EYE_LEFT = 0;
    public static final int EYE_RIGHT = 1;

    //眼睛  0、左眼，1、右眼
    private int recipe_eye;//当前眼睛，左右眼可能

    //试镜类型 0、框架镜；1、隐形眼镜
    private int recipe_wear_type;

    //试镜值0  球镜
    private float recipe_value_0;

    //试镜值1  柱镜
    private float recipe_value_1;

    //试镜值2 轴位
    private int recipe_value_2;

    //试镜值3  PD  单眼
    private int recipe_value_3;

    /**
     * Sets every field except recipe_eye. That field stays 0, which equals EYE_LEFT, so a
     * right-eye request needs setRecipe_eye(EYE_RIGHT) afterwards.
     */
    public VisionRecipeDetailReq(int recipe_wear_type, float recipe_value_0, float recipe_value_1, int recipe_value_2, int recipe_value_3) {
        this.recipe_wear_type = recipe_wear_type;
        this.recipe_value_0 = recipe_value_0;
        this.recipe_value_1 = recipe_value_1;
        this.recipe_value_2 = recipe_value_2;
        this.recipe_value_3 = recipe_value_3;
    }

    /**
     * Leaves every value at 0: the left eye, wear type 0 and all recipe values zero.
     */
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
}
