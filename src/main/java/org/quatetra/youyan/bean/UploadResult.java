/*
 * Holds a local_id, a server id and a score, all defaulting to 0.
 */
package org.quatetra.youyan.bean;

public class UploadResult {
    public long local_id = 0;
    public long id = 0;
    public int score = 0;

}
