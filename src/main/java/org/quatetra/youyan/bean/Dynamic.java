package org.quatetra.youyan.bean;

/**
 * 动态 (社区里的一条推文)
 */
public class Dynamic {

    public int id;
    /**
     * 发布者
     */
    public Author author;
    /**
     * 发布时间, 单位秒
     */
    public long createTime;
    public String content;
    /**
     * 图片地址, 没有图片时为空
     */
    public String photo;
    /**
     * 显示的地点, 没有地点时为空
     */
    public String showPlace;
    /**
     * 1 已收藏, 0 未收藏
     */
    public int isFavorited;
    public boolean isLiked;

    public static class Author {
        public String nick_name;
        public String pic_url;
    }
}
