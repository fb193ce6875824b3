// Stand-in for iFlytek's engine start listener (com.iflytek.cloud.InitListener), written for this
// project: onInit gets ErrorCode.SUCCESS once the engine is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
