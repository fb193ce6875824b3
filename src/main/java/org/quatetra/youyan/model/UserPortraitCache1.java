/*
 * Uses the same guid-keyed cache layout as UserPortraitCache, but stores a portrait file path
 * instead of image bytes and adds the nn and isO columns. The guid column is unique, so each guid
 * has one row.
 */
package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 环信中的用户头像与环信的用户id（guid）关联
 */
@Table(name = "user_portrait_cache1", id = "local_portrait_cache1")
public class UserPortraitCache1 extends Model {

    @Column(name = "guid", unique = true)
    public String guid;//环信用户ID
    @Column(name = "uid")
    public long uid;//我们环信ID
    @Column(name = "nick_name")
    public String nickName;//用户昵称
    @Column(name = "portrait_path")
    public String portraitPath;//用户头像路径
    @Column(name = "gid")
    public long gid;//我们环信ID串改之后的ID
    @Column(name = "nn")
    public String nn;//用户电话
    /**
     * Boxed Integer, unlike the primitive columns, so it can be null when never set.
     */
    @Column(name = "is_o")
    public Integer isO;
}
