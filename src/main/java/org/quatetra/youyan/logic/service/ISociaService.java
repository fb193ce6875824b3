package org.quatetra.youyan.logic.service;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.bean.User;

/**
 * 第三方登录接口
 */
public interface ISociaService {

    /**
     * @todo 使用qq登录进行鉴权
     * @doc qq登录
     * @param user 用户的个人信息
     * @param token  令牌信息
     * @param block  返回的结果
     */
    void applyByQQ(User user, String token, final CallBackBlock block);

    /**
     * @todo  使用新浪微博更新登录
     * @doc 新浪微博登录
     * @param user 用户的信息
     * @param token  令牌信息
     * @param block  返回的结果
     */
    void applyBySina(User user, String token, final CallBackBlock block);

    /**
     * @todo  使用微信登录进行登录
     * @doc 微信登录鉴权
     * @param userInfo 用户的信息
     * @param token  令牌信息
     * @param callBackBlock  返回的结果
     */
    void applyByWeChat(User userInfo, String token, final CallBackBlock callBackBlock);

    /**
     * @todo 验证qq账号
     * @doc qq登录
     * @param openId 开放ID
     * @param token  令牌信息
     * @param callBackBlock  返回的结果
     */
    void verifyByQQ(String openId, String token, final CallBackBlock<User> callBackBlock);

    /**
     * @todo  新浪微博登录
     * @doc  新浪微博登录
     * @param openId 开放ID
     * @param token  令牌信息
     * @param callBackBlock  返回的结果
     */
    void verifyBySina(String openId, String token, final CallBackBlock<User> callBackBlock);

    /**
     * @todo  微信登录
     * @doc  微信登录
     * @param openId 开放ID
     * @param token  令牌信息
     * @param callBackBlock  返回的结果
     */
    void verifyByWeChat(String openId, String token, final CallBackBlock<User> callBackBlock);
}
