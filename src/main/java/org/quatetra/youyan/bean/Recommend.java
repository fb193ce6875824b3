/*
 * Holds a recommendation record as public fields with no logic; its timestamps stay strings.
 */
package org.quatetra.youyan.bean;

public class Recommend {

    public int id;
    public String photo;
    public int tweet_direct_id;
    public int seq_num;
    public int type;
    public String created_at;
    public String updated_at;
}
