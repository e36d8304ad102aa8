/*
 * Maps SearchHistoryEntity to the SEARCH_HISTORY_ENTITY table, whose only column KEY_WORD is also
 * its primary key, so one keyword is stored at most once. greenDAO fills insert and update
 * statements through bindValues and builds entities from query cursors through readKey and
 * readEntity.
 */
package com.valvatro.travel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvatro.travel.model.entity.SearchHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String because the key is the keyword text itself.
 */
public class SearchHistoryEntityDao extends AbstractDao<SearchHistoryEntity, String> {

    public static final String TABLENAME = "SEARCH_HISTORY_ENTITY";

    /**
     * Properties of entity SearchHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 gives the column's cursor offset and bind order; true marks it as the primary
         * key.
         */
        public final static Property KeyWord = new Property(0, String.class, "keyWord", true, "KEY_WORD");
    }


    public SearchHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL with PRIMARY KEY makes SQLite reject a row without a keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_ENTITY\" (" +
                "\"KEY_WORD\" TEXT PRIMARY KEY NOT NULL );"); // 0: keyWord
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryEntity entity) {
        stmt.clearBindings();
        // Statement parameters count from 1, so index 1 is column 0.
        stmt.bindString(1, entity.getKeyWord());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryEntity entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getKeyWord());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the keyword is its first
        // and only column.
        return cursor.getString(offset + 0);
    }

    @Override
    public SearchHistoryEntity readEntity(Cursor cursor, int offset) {
        return new SearchHistoryEntity(cursor.getString(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryEntity entity, int offset) {
        // Overwrites an existing instance in place instead of building a new one.
        entity.setKeyWord(cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(SearchHistoryEntity entity, long rowId) {
        // The rowid is ignored: the key is the keyword, known before the insert.
        return entity.getKeyWord();
    }

    @Override
    public String getKey(SearchHistoryEntity entity) {
        if (entity != null) {
            return entity.getKeyWord();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryEntity entity) {
        // An entity without a keyword counts as having no key.
        return entity.getKeyWord() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() write changed entities back by key.
        return true;
    }

}
