/*
 * Serializable cart entry with id, name, brief, price and picture url, all held as strings.
 */
package org.quatetra.youyan.model;

import java.io.Serializable;

public class ShopCar implements Serializable
{
	public String car_id;
	public String name;
	public String brief;
	public String price;
	public String pic_url;
}
