/*
 * Every method of IThirdSocialService is implemented here with an empty body, so each call does
 * nothing and returns at once.
 */
package org.quatetra.youyan.logic.service.impl;

import org.quatetra.youyan.logic.service.IThirdSocialService;

public class ThirdSocialServiceImpl implements IThirdSocialService {
    @Override
    public void getWeibo(String uid) {
    }

    @Override
    public void registerWeibo(String uid) {
    }

    @Override
    public void registerQQ(String uid) {
    }

    @Override
    public void getWeChat(String uid) {
    }

    @Override
    public void registerWeChat(String uid) {
    }
}
