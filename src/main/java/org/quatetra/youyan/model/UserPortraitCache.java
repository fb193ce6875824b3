/*
 * Caches a nickname and inline portrait bytes for each guid in an ActiveAndroid table keyed by
 * local_portrait_cache. The guid column is declared unique, so at most one row can exist per guid.
 */
package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 环信中的用户头像与环信的用户id（guid）关联
 */
@Table(name = "user_portrait_cache", id="local_portrait_cache")
public class UserPortraitCache extends Model {

    @Column(name = "guid", unique = true)
    public String guid;
    @Column(name = "uid")
    public long uid;
    @Column(name = "nick_name")
    public String nickName;
    /**
     * Defaults to an empty array, so a row saved without a portrait stores no bytes rather than
     * null.
     */
    @Column(name = "portrait_data")
    public byte[] portraitData = new byte[]{};
    @Column(name = "gid")
    public long gid;
}
