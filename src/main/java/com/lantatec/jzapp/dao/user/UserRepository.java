/*
 * Local greenDAO access to users: lookup by exact user name, insertion, and removal of all rows.
 */
package com.lantatec.jzapp.dao.user;

import android.content.Context;

import com.lantatec.jzapp.dao.greendao.User;
import com.lantatec.jzapp.dao.greendao.UserDao;
import com.lantatec.jzapp.dao.local.BaseDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserRepository extends BaseDao {
    public User getUserByName(String userName, Context context) {
        UserDao userDao = getDaoSession(context).getUserDao();
        // A null name is queried as an empty string instead of being passed to eq.
        if (userName == null )
            userName = "";
        QueryBuilder<User> userBuilder = userDao.queryBuilder();
        userBuilder.where(UserDao.Properties.UserName.eq(userName));
        // The matches go to firstOrNull, with no ordering set.
        return firstOrNull(userBuilder.list());
    }

    public void clearUsers(Context context) {
        UserDao userDao = getDaoSession(context).getUserDao();

        userDao.deleteAll();
    }

    public void insertUser(User user, Context context) {
        UserDao userDao = getDaoSession(context).getUserDao();
        // Inserts without first checking for an existing user with the same name.
        userDao.insert(user);
    }
}
