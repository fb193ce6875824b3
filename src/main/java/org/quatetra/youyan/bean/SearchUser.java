/*
 * ActiveAndroid model stored in table user_search, with its row key in column search_id rather
 * than in the separate id field.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "search_id", name = "user_search")
public class SearchUser extends Model {

    @Column(name = "id")
    public long id;

    @Column(name = "nick_name")
    public String nick_name = "";

    @Column(name = "portrait_data")
    public byte[] portrait_data = new byte[]{};

    @Column(name = "phone_num")
    public String phone_num = "";

    @Column(name = "email")
    public String email = "";

}
