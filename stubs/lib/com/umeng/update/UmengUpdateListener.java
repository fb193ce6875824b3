// Stand-in for Umeng update's result listener (com.umeng.update.UmengUpdateListener), written for
// this project: the stand-in agent calls it with the version check's answer.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
