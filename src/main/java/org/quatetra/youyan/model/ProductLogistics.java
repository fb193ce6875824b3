/*
 * Plain bean for a product's logistics entry with an id, a description and an int image value,
 * each read and written through getters and setters.
 */
package org.quatetra.youyan.model;

/**
 * @描述 商品物流信息: 编号, 描述和图片资源
 */
public class ProductLogistics {

    private int id;

    private String describe;

    private int img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
