/*
 * ActiveAndroid row in table user_search keyed by search_id. The strings default to empty and the
 * portrait to a zero-length byte array, so a fresh row has no null fields.
 */
package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "user_search", id = "search_id")
public class SearchUser extends Model {
    @Column(name = "id")
    public long id;

    @Column(name = "nick_name")
    public String nick_name="";

    /**
     * The portrait image bytes are stored inline in the row; an empty array means no portrait.
     */
    @Column(name = "portrait_data")
    public byte[]  portrait_data=new byte[0];

    @Column(name = "phone_num")
    public String phone_num="";

    @Column(name = "email")
    public String email="";




}
