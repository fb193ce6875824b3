package org.quatetra.youyan.common.data;

import android.content.Context;

/**
 * 旧版服务层 (logic/service) 共用的全局参数: 发起请求所用的应用 Context, 由应用启动时设置
 */
public class GlobalParam {

    public static Context context;
}
