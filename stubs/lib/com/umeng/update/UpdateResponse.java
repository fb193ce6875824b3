// Stand-in for Umeng update's answer (com.umeng.update.UpdateResponse), written for this project:
// the newer version's name, its notes and its download address, as the version check gives them.
package com.umeng.update;

public class UpdateResponse {
    public String version;
    public String updateLog;
    public String path;
}
