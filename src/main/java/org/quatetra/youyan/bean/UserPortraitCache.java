/*
 * ActiveAndroid model for table user_portrait_cache, keyed by column local_portrait_cache, holding
 * portrait bytes and a name for each guid.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "local_portrait_cache", name = "user_portrait_cache")
public class UserPortraitCache extends Model {

    @Column(name = "portrait_data")
    public byte[] portraitData = new byte[]{};

    @Column(name = "nick_name")
    public String nickName;

    @Column(name = "uid")
    public long uid;

    @Column(name = "gid")
    public long gid;

    @Column(name = "guid", unique = true)
    public String guid;

}
