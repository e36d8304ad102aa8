package com.valvatro.travel.utils;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valvatro.travel.app.MyApplication;
import com.valvatro.travel.greendao.DaoMaster;
import com.valvatro.travel.greendao.DaoSession;
import com.valvatro.travel.greendao.SearchHistoryEntityDao;
import com.valvatro.travel.greendao.SensitiveWordEntityDao;
import com.valvatro.travel.login.LoginUserInfo;

public class DBUtil {

    private DaoSession daoSession;

    private DBUtil() {
        SQLiteDatabase db;
        String loginUserId = LoginUserInfo.getLoginUserId();
        // The database file is named after the logged-in user, or "temp.db" when no one is logged
        // in.
        if (TextUtils.isEmpty(loginUserId)) {
            loginUserId = "temp";
        }
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getInstance().getApplicationContext(), loginUserId + ".db", null);
        db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        daoSession = mDaoMaster.newSession();
    }

    /**
     * The holder class creates the instance on the first getInstance call. The file chosen then
     * stays fixed for the life of the process, even if the login changes later.
     */
    private static class SingletonClassInstance {
        private static final DBUtil instance = new DBUtil();
    }

    public static DBUtil getInstance() {
        return SingletonClassInstance.instance;
    }

    public SearchHistoryEntityDao getSearchHistoryDao() {
        return daoSession.getSearchHistoryEntityDao();
    }

    public SensitiveWordEntityDao getSensitiveWordDao() {
        return daoSession.getSensitiveWordEntityDao();
    }
}
