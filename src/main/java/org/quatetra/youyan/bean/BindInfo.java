/*
 * ActiveAndroid row for a device binding in table bindinfo. The table key is the _id column, which
 * is separate from the id field stored in column id. tool_level, pregnant and tool_type are
 * persisted. The three count fields have no @Column, so they are never written to the table.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 设备的绑定信息
 */

@Table(name = "bindinfo", id = "_id")
public class BindInfo extends Model
{

    /**
     * Sets only id, tool_level and pregnant; tool_type and the counts keep their default 0.
     */
    public BindInfo(long id,String tool_level,String pregnant)
    {
        this.id = id;
        this.tool_level = tool_level;
        this.pregnant = pregnant;

    }

    public BindInfo(){};

    @Column(name = "id")
    public long id;
    @Column(name = "tool_level")
    public String tool_level;
    @Column(name = "pregnant")
    public String pregnant;

    /**
     * 设备类型: 0 摄像头训练, 其他为点击训练
     */
    @Column(name = "tool_type")
    public int tool_type;

    /**
     * 积分, 现金, 订单的数量: 只随服务器的附加信息返回, 不存库
     */
    public int bonus_count;
    public int cash_count;
    public int order_count;

}
