package org.quatetra.youyan.model;

/**
 * @描述 商城产品
 */
public class Product
{
    /**
     * id 产品id
     * pic 产品图片
     * price 产品单价
     * title 产品标题
     */
    public Long id;

    public String pic;

    /**
     * price is text, so parse it before doing any arithmetic.
     */
    public String price;

    public String title;
}
