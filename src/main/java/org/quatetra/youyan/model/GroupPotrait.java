/*
 * ActiveAndroid row in table group_portrait keyed by group_portrait_id, mapping a numeric gid to a
 * stored portrait path string.
 */
package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 群聊头像地址数据库
 */

@Table(name = "group_portrait", id = "group_portrait_id")
public class GroupPotrait extends Model
{
    @Column(name = "gid")
    public long gid;
    @Column(name = "group_portrait_path")
    public String groupPortraitPath;

}
