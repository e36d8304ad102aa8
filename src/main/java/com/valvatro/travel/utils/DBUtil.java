/*
 * Keeps one greenDAO session open on a per-user SQLite file, named after the logged-in user's id,
 * or "temp" when nobody is logged in. getInstance rebuilds the singleton whenever that name
 * changes. A newly created file is filled with the sensitive-word list before use. Callers reach
 * the search-history and sensitive-word tables through the two DAO getters.
 */
package com.valvatro.travel.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valvatro.travel.R;
import com.valvatro.travel.app.MyApplication;
import com.valvatro.travel.greendao.DaoMaster;
import com.valvatro.travel.greendao.DaoSession;
import com.valvatro.travel.greendao.SearchHistoryEntityDao;
import com.valvatro.travel.greendao.SensitiveWordEntityDao;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.entity.SensitiveWordEntity;

import org.greenrobot.greendao.database.Database;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DBUtil {

    private DaoSession daoSession;
    /**
     * The key that names the file; getInstance compares it with the current login to decide
     * whether this instance still matches.
     */
    private String loginUserId;

    private DBUtil() {
        SQLiteDatabase db;
        loginUserId = LoginUserInfo.getLoginUserId();
        if (TextUtils.isEmpty(loginUserId)) {
            loginUserId = "temp";
        }
        Context context = MyApplication.getInstance().getApplicationContext();
        // onCreate runs only when the file is new, inside getWritableDatabase below, so it fires
        // before daoSession is set.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, loginUserId + ".db", null) {
            @Override
            public void onCreate(Database db) {
                super.onCreate(db);
                fillSensitiveWords(context, db);
            }
        };
        db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        daoSession = mDaoMaster.newSession();
    }

    /**
     * A new database gets the word list shipped in res/raw, one word a line.
     */
    private static void fillSensitiveWords(Context context, Database db) {
        List<SensitiveWordEntity> words = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.sensitive_words), StandardCharsets.UTF_8))) {
            // Lines are trimmed and blank ones skipped, so "  word " is stored as "word".
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    words.add(new SensitiveWordEntity(null, "", line.trim()));
                }
            }
        } catch (IOException e) {
            // On a read error, the words read so far are still inserted below.
            e.printStackTrace();
        }
        // A separate session built on db is needed because the outer daoSession does not exist yet
        // while onCreate runs; insertInTx adds all the words in one transaction.
        new DaoMaster(db).newSession().getSensitiveWordEntityDao().insertInTx(words);
    }

    private static DBUtil instance;

    /**
     * The session on the file of the user logged in now; after a change of login the next call
     * opens the new user's file.
     */
    public static synchronized DBUtil getInstance() {
        String userId = LoginUserInfo.getLoginUserId();
        // An empty login id maps to "temp", the same rule the constructor uses, so a logged-out
        // user keeps the temp instance instead of reopening it on each call.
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
