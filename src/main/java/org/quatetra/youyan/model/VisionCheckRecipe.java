package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

//验光配方数据

@Table(id = "LocalID" , name = "check_vision_recipes")
public class VisionCheckRecipe extends Model {
     //配方ID
     @Column(name = "recipe_id")
    public int recipe_id;

     //类型 0：框架镜，1：隐形眼镜
     @Column(name = "recipe_wear_type")
    public int recipe_wear_type;

     //眼睛 0：左，1：右
     @Column(name = "recipe_eye")
    public int recipe_eye;

     //球镜
     @Column(name = "recipe_value_0")
    public int recipe_value_0;

     //柱镜
     @Column(name = "recipe_value_1")
    public int recipe_value_1;

     //轴位
     @Column(name = "recipe_value_2")
    public int recipe_value_2;

     //上下左右距离瞳孔中心距离
     @Column(name = "recipe_value_3")
    public int recipe_value_3;
}
