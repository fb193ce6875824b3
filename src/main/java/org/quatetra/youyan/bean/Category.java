/*
 * ActiveAndroid row in table Category keyed by LocalID, holding a server ID, a name, a parent ID
 * and a picture url, with shallow cloning.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Category", id = "LocalID")
public class Category extends Model implements Cloneable
{
	@Column(name = "ID")
	public int id;// 14,

	@Column(name = "Name")
	public String name;// "通用"

	@Column(name = "ParentID")
	public int parent_id;// "-1"

	@Column(name = "PicUrl")
	public String pic_url;

	@Override
	public String toString()
	{
		// Converting to a string yields only the name, or null if the name is unset.
		return this.name;
	}

	@Override
	public Category clone()
	{
		Category cate = null;
		try
		{
			// Object.clone copies each field shallowly; if the exception were raised, the catch
			// prints it and null is returned.
			cate = (Category) super.clone();
		} catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return cate;
	}
}
