/*
 * Serializable ranking entry with a user id, nickname, end date, score and tool level.
 */
package org.quatetra.youyan.bean;

import java.io.Serializable;

public class UserRank implements Serializable {

    public long user_id;
    public String nick_name;
    public String end_date;
    public int score;
    public int tool_level;
}
