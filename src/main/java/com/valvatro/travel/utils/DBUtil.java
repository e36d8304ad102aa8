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
    private String loginUserId;

    private DBUtil() {
        SQLiteDatabase db;
        loginUserId = LoginUserInfo.getLoginUserId();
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

    private static DBUtil instance;

    /**
     * The session on the file of the user logged in now; after a change of login the next call
     * opens the new user's file.
     */
    public static synchronized DBUtil getInstance() {
        String userId = LoginUserInfo.getLoginUserId();
        if (instance == null || !instance.loginUserId.equals(TextUtils.isEmpty(userId) ? "temp" : userId)) {
            instance = new DBUtil();
        }
        return instance;
    }

    public SearchHistoryEntityDao getSearchHistoryDao() {
        return daoSession.getSearchHistoryEntityDao();
    }

    public SensitiveWordEntityDao getSensitiveWordDao() {
        return daoSession.getSensitiveWordEntityDao();
    }
}
