/*
 * Holds a local id, an id and a score, all defaulting to 0.
 */
package org.quatetra.youyan.model;

public class UploadResult {
    public long local_id = 0;
    public long id = 0;
    public int score = 0;
}
