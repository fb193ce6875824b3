/*
 * Stores User rows through ActiveAndroid, finding a user by ID, by loginStatus 1, or as the row
 * with the highest _id.
 */
package org.quatetra.youyan.dao.impl;

import com.activeandroid.query.Select;

import java.util.List;

import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.dao.UserDao;

public class UserDaoImpl implements UserDao {

    @Override
    public void saveUser(User bean) {
        // An existing row with the same id is deleted first, so saving replaces a user instead of
        // adding a second row. A null bean throws here.
        User data = getUser(bean.id);
        if (data != null) {
            data.delete();
        }
        bean.save();
    }

    @Override
    public void deleteUser(long userId) {
        User data = new Select().from(User.class).where("ID=?", userId).executeSingle();
        if (data != null) {
            data.delete();
        }
    }

    @Override
    public void updateLoginStatus(long userId, int loginStatus) {
        // Does nothing when no user has this ID.
        User data = new Select().from(User.class).where("ID=?", userId).executeSingle();
        if (data != null) {
            data.loginStatus = loginStatus;
            data.save();
        }
    }

    @Override
    public User getUser(long uid) {
        return new Select().from(User.class).where("ID=?", uid).executeSingle();
    }

    @Override
    public User getLoggedInUser() {
        // Returns the first row with loginStatus 1, or null when no user is logged in.
        return new Select().from(User.class).where("loginStatus=1").executeSingle();
    }

    @Override
    public User getLastUser() {
        User bean = null;
        // Loads all users by descending _id and keeps the first, which is the row inserted last.
        // Returns null when the table is empty.
        List<User> data = new Select().from(User.class).orderBy("_id DESC").execute();
        if (data != null && data.size() > 0)
            bean = data.get(0);
        return bean;
    }
}
