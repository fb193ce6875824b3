/*
 * ActiveAndroid model for table user_search1, keyed by column search_id1, which keeps a portrait
 * as a path string where SearchUser keeps bytes.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "search_id1", name = "user_search1")
public class SearchUser1 extends Model {

    @Column(name = "id")
    public long id;

    @Column(name = "nick_name")
    public String nick_name = "";

    @Column(name = "phone_num")
    public String phone_num = "";

    @Column(name = "email")
    public String email = "";

    @Column(name = "portrait_path")
    public String portrait_path;

}
