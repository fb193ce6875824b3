/*
 * Serializable score entry, so Java serialization can pass it around.
 */
package org.quatetra.youyan.model;

import java.io.Serializable;

public class UserRank implements Serializable {
    public int score;
    public long user_id;
    public int tool_level;
    public String end_date;
}
