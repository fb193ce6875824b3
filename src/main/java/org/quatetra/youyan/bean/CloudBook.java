/*
 * Plain data holder for one shared book entry, with category, author nickname, text, picture URL,
 * visibility flag and download count; it has no behaviour.
 */
package org.quatetra.youyan.bean;

public class CloudBook
{
    public int id;


    public int category_id;
    public String category_name;

    public String title;


    public String user_nick_name;

    //标题，有简介显示简介，没有则显示标题
    public String breif;
    public String content;
    public String pic_url;
    public int is_visible;


    public long user_id;
    public int download_amount;
    public String create_date;
}
