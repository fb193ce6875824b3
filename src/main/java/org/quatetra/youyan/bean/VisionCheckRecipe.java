/*
 * Maps one row of the check_vision_recipes table through ActiveAndroid, whose Model base supplies
 * saving and loading. LocalID is the row id column, and every field is an int column of the same
 * name.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "check_vision_recipes", id = "LocalID")
public class VisionCheckRecipe extends Model {
    @Column(name = "recipe_id")
    public int recipe_id;

    @Column(name = "recipe_wear_type")
    public int recipe_wear_type;

    @Column(name = "recipe_eye")
    public int recipe_eye;

    @Column(name = "recipe_value_0")
    public int recipe_value_0;

    @Column(name = "recipe_value_1")
    public int recipe_value_1;

    @Column(name = "recipe_value_2")
    public int recipe_value_2;

    @Column(name = "recipe_value_3")
    public int recipe_value_3;
}
