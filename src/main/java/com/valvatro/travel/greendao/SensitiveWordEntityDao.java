/*
 * Maps SensitiveWordEntity rows to the SQLite table SENSITIVE_WORD_ENTITY for greenDAO, with an
 * auto-increment "_id" and two NOT NULL text columns, TYPE and WORD. createTable and dropTable
 * manage the schema. bindValues writes an entity into statement slots 1 to 3 in column order, and
 * readKey and readEntity read the same columns from a cursor starting at a given offset. After an
 * insert, updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.valvatro.travel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvatro.travel.model.entity.SensitiveWordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SensitiveWordEntityDao extends AbstractDao<SensitiveWordEntity, Long> {

    public static final String TABLENAME = "SENSITIVE_WORD_ENTITY";

    /**
     * Properties of entity SensitiveWordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id"); // 自增主键变量
        /**
         * The ordinals 0 to 2 must match the column order in createTable and the offsets used by
         * readEntity and bindValues.
         */
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Word = new Property(2, String.class, "word", false, "WORD");
    }


    public SensitiveWordEntityDao(DaoConfig config) {
        super(config);
    }

    public SensitiveWordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call succeeds on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SENSITIVE_WORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT NOT NULL ," + // 1: type
                "\"WORD\" TEXT NOT NULL );"); // 2: word
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SENSITIVE_WORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SensitiveWordEntity entity) {
        // Clearing first matters when a statement is reused: if id is null, slot 1 is left unbound
        // and so binds NULL, which makes SQLite assign the next autoincrement id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Type and word must be non-null, since both columns are declared NOT NULL.
        stmt.bindString(2, entity.getType());
        stmt.bindString(3, entity.getWord());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SensitiveWordEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getType());
        stmt.bindString(3, entity.getWord());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at offset + 0; NULL maps to a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SensitiveWordEntity readEntity(Cursor cursor, int offset) {
        SensitiveWordEntity entity = new SensitiveWordEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // type
                cursor.getString(offset + 2) // word
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SensitiveWordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getString(offset + 1));
        entity.setWord(cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SensitiveWordEntity entity, long rowId) {
        // Because "_id" is an INTEGER PRIMARY KEY, the insert's rowId is the row's key; storing it
        // lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SensitiveWordEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SensitiveWordEntity entity) {
        // An entity that has not been inserted yet has a null id, so this returns false for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
