package org.quatetra.youyan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 轮询新闻反馈
 */
public class NewsResult implements Serializable {
    /**
     * ids : [6,7]
     * type : 分类, 0 云图书, 1 资讯
     */

    public int type;

    /**
     * 6,7,8,9...
     */
    public List<Long> ids;

}
