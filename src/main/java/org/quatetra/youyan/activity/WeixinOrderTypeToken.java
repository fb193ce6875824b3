/*
 * Subclassing TypeToken keeps the full generic type StatusA<WeChatPayInfo> at runtime, so Gson can
 * deserialize the response into it.
 */
package org.quatetra.youyan.activity;

import com.google.gson.reflect.TypeToken;

import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.bean.WeChatPayInfo;

/**
 * 预支付应答的类型: StatusA 包着微信支付信息
 */
class WeixinOrderTypeToken extends TypeToken<StatusA<WeChatPayInfo>> {

    WeixinOrderTypeToken(WeixinPayActivity2.PrePayInfoTask task) {
    }
}
