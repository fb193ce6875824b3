// Stand-in for Umeng update's result listener (com.umeng.update.UmengUpdateListener), written for
// this project: the stand-in agent never calls it.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
