package org.quatetra.youyan.bean;

import java.io.Serializable;

/**
 * 资讯分类
 */
public class NewsCategory implements Serializable
{

	/**
	 * id is a long here, while News.category_id is an int.
	 */
	public long id;// 资讯分类 ID,
	public String category_name;// 分类名称,
	public String category_pic;// 分类图片

}
