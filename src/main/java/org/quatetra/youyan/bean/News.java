/*
 * ActiveAndroid row for one news item in table news. Rows are keyed by _id, while the news id sits
 * in its own unique id column. Source, category, title, brief, link, content, date, source name
 * and msg are all stored as columns.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "news", id = "_id")
public class News extends Model
{
	/**
	 * unique = true puts a unique constraint on this column, so saving a second row with the same
	 * id conflicts with the one already stored.
	 */
	@Column(unique = true, name = "id")
	public int id;// 资讯 ID,

	@Column(name = "source_id")
	public int source_id;// 资讯来源 ID,

	@Column(name = "category_id")
	public int category_id;// 资讯分类 ID,

	@Column(name = "news_title")
	public String news_title;// 资讯标题,

	@Column(name = "news_brief")
	public String news_brief;// 资讯简介,

	@Column(name = "news_link")
	public String news_link;

	@Column(name = "news_content")
	public String news_content;// 内容不少 20 字,

	/**
	 * The date is kept as a plain int, not as a date type or a string.
	 */
	@Column(name = "news_date")
	public int news_date;

	@Column(name = "source_name")
	public String source_name;

	@Column(name = "msg")
	public String msg;

	@Override
	public String toString()
	{
		// String fields are wrapped in single quotes and unset ones print as null; the full
		// news_content is included, so the output can be long.
		return "News{" +
				"id=" + id +
				", source_id=" + source_id +
				", category_id=" + category_id +
				", news_title='" + news_title + '\'' +
				", news_brief='" + news_brief + '\'' +
				", news_link='" + news_link + '\'' +
				", news_content='" + news_content + '\'' +
				", news_date=" + news_date +
				", source_name='" + source_name + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}
}
