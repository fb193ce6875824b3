/*
 * ActiveAndroid model for table user_portrait_cache1, keyed by column local_portrait_cache1,
 * storing a portrait path instead of bytes, plus two extra columns.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "local_portrait_cache1", name = "user_portrait_cache1")
public class UserPortraitCache1 extends Model {

    @Column(name = "portrait_path")
    public String portraitPath;

    @Column(name = "nick_name")
    public String nickName;

    @Column(name = "uid")
    public long uid;

    @Column(name = "gid")
    public long gid;

    @Column(name = "guid", unique = true)
    public String guid;

    @Column(name = "is_o")
    public Integer isO;

    @Column(name = "nn")
    public String nn;

}
