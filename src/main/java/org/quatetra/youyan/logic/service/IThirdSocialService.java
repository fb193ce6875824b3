/*
 * Declares five calls that each take only a callback URL and return nothing.
 */
package org.quatetra.youyan.logic.service;

public interface IThirdSocialService {
    void registerQQ(String callBackUrl);
    void registerWeibo(String callBackUrl);
    void registerWeChat(String callBackUrl);
    void getWeChat(String callBackUrl);
    void getWeibo(String callBackUrl);
}
