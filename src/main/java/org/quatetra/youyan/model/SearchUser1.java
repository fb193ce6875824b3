/*
 * Same shape as SearchUser but stored in table user_search1 keyed by search_id1, with the portrait
 * held as a path string instead of bytes.
 */
package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "user_search1", id = "search_id1")
public class SearchUser1 extends Model {
    @Column(name = "id")
    public long id;

    @Column(name = "nick_name")
    public String nick_name="";


    @Column(name = "phone_num")
    public String phone_num="";

    @Column(name = "email")
    public String email="";


    /**
     * Unlike the other strings here, this has no default and starts null.
     */
    @Column(name = "portrait_path")
    public String portrait_path;

}
