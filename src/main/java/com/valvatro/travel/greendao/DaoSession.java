/*
 * Holds one DAO per entity for a single session. Each config from the master's map is cloned so
 * the identity scope set here is this session's own; the DAO is then built on the copy and
 * registered under its entity class.
 */
package com.valvatro.travel.greendao;

import com.valvatro.travel.model.entity.SearchHistoryEntity;
import com.valvatro.travel.model.entity.SensitiveWordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database connection.
 */
public class DaoSession extends AbstractDaoSession {

    private final SearchHistoryEntityDao searchHistoryEntityDao;
    private final SensitiveWordEntityDao sensitiveWordEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone leaves the master's shared config untouched; initIdentityScope on the copy
        // gives this session its own cache.
        DaoConfig searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        DaoConfig sensitiveWordEntityDaoConfig = daoConfigMap.get(SensitiveWordEntityDao.class).clone();
        sensitiveWordEntityDaoConfig.initIdentityScope(type);

        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        sensitiveWordEntityDao = new SensitiveWordEntityDao(sensitiveWordEntityDaoConfig, this);

        // Maps the entity class to its DAO, so the session's generic calls such as insert(entity)
        // find the right DAO.
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
        registerDao(SensitiveWordEntity.class, sensitiveWordEntityDao);
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

    public SensitiveWordEntityDao getSensitiveWordEntityDao() {
        return sensitiveWordEntityDao;
    }
}
