/*
 * Serializable product detail: a name and a price as strings, plus lists of banners, colors,
 * props, quantities and types, and a single comment. The nested types are inner classes rather
 * than static ones, so each of their instances belongs to an enclosing ProductDetail. Quantity
 * carries p_cid and p_tid, the same field names used by Colors and by Prop and Type.
 */
package org.quatetra.youyan.model;

import java.io.Serializable;
import java.util.List;

public class ProductDetail implements Serializable
{
	public String name;
	public String price;
	public List<Banners> banners;
    public List<Colors> colors;
    public List<Prop> props;
    public List<Quantity> quantity;
    public List<Type> types;
    /**
     * Unlike the other nested fields, comment is a single object, not a list.
     */
    public Comment comment;
    


    /**
     * Declared without static, so creating one outside this class needs a ProductDetail instance
     * to attach to.
     */
    public class Banners implements Serializable
    {
    	public String id;
    	public String p_pic_url;
    }

    public class Colors implements Serializable
    {
    	public String p_cid;
    	public String p_add_price;
    	public String p_color;
    	public String p_color_pic;
    }

    public class Prop implements Serializable
    {
    	public String p_tid;
    	public String p_prop;
    	public String p_prop_val;
        
    }
    
    /**
     * Every field, p_quantity included, is a string, so callers must parse it before doing
     * arithmetic.
     */
    public class Quantity implements Serializable
    {
    	public String p_id;
    	public String p_cid;
    	public String p_tid;
    	public String p_quantity;
    }
    
    /**
     * p_add_price is a string here just as in Colors; any price sum must parse both values.
     */
    public class Type implements Serializable
    {
    	public String p_tid;
    	public String p_type;
    	public String p_add_price;  
    }
    
    
    public class Comment implements Serializable
    {
    	public String p_type; 
    	public String p_com_uid;  
    	public String p_color; 
    	public String p_com;
    	public String p_score;
    	public String created_at;
    }
}
