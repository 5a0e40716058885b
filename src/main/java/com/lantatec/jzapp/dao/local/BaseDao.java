/*
 * Keeps the one DaoSession that DAOs, managers and tests reach through getDaoSession, plus a list
 * helper for subclasses.
 */
package com.lantatec.jzapp.dao.local;

import android.content.Context;

import com.lantatec.jzapp.dao.greendao.Account;
import com.lantatec.jzapp.dao.greendao.DaoMaster;
import com.lantatec.jzapp.dao.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

import java.util.List;

public class BaseDao {
    private static Context openedFor;
    private static DaoSession daoSession;

    /**
     * The app's one database, opened once per application; a new one starts with the account 现金.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        Context app = context.getApplicationContext();
        // The context is compared by identity, so the session is reopened when a different
        // Application object asks; otherwise the cached session is returned.
        if (daoSession == null || openedFor != app) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(app, "jzapp.db") {
                @Override
                public void onCreate(Database db) {
                    // Runs only when the file is first created, after super has made the tables.
                    // The static session is not set yet, so a session over this db inserts the
                    // starting account.
                    super.onCreate(db);
                    new DaoMaster(db).newSession().getAccountDao().insert(new Account(null, "现金", 0));
                }
            };
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
            openedFor = app;
        }
        return daoSession;
    }

    protected static <T> T firstOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
