package org.quatetra.youyan.dao;

import org.quatetra.youyan.bean.User;

/**
 * 用户
 */
public interface UserDao extends BaseDao{
    
    /**
     * 已登录用户
     * @return User
     */
    public User getLoggedInUser();

    /**
     * 保存用户
     */
    void saveUser(User bean);

    /**
     * 根据用户ID删除用户信息
     * @param userId Long
     */
    public void deleteUser(long userId);

    /**
     * 修改用户登录状态
     * @param userId Long
     * @param loginStatus int
     */
    public void updateLoginStatus(long userId, int loginStatus);

    /**
     * 获取最近登录用户
     * @return User
     */
    public User getLastUser();

    /**
     * Returns null when no user has this id.
     */
    public User getUser(long uid);
}
