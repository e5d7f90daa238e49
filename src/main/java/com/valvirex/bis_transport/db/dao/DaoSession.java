/*
 * Builds the greenDAO data-access objects for Line and Station over one SQLiteDatabase. For each
 * entity, the constructor clones its DaoConfig from the supplied map, gives the clone an identity
 * scope of the requested type, creates the DAO on it and registers it by entity class. The getters
 * hand out these DAOs. clear empties both identity scopes.
 */
package com.valvirex.bis_transport.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.valvirex.bis_transport.db.objectmodel.Line;
import com.valvirex.bis_transport.db.objectmodel.Station;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/ 
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig lineDaoConfig;
    private final DaoConfig stationDaoConfig;

    private final LineDao lineDao;
    private final StationDao stationDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of changing the config held in
        // the map. The map must hold entries for both DAO classes, or get returns null and clone
        // throws.
        lineDaoConfig = daoConfigMap.get(LineDao.class).clone();
        lineDaoConfig.initIdentityScope(type);

        stationDaoConfig = daoConfigMap.get(StationDao.class).clone();
        stationDaoConfig.initIdentityScope(type);

        lineDao = new LineDao(lineDaoConfig, this);
        stationDao = new StationDao(stationDaoConfig, this);

        registerDao(Line.class, lineDao);
        registerDao(Station.class, stationDao);
    }
    
    /**
     * Only drops cached entity instances, so later loads read fresh objects; no database rows are
     * touched.
     */
    public void clear() {
        lineDaoConfig.getIdentityScope().clear();
        stationDaoConfig.getIdentityScope().clear();
    }

    public LineDao getLineDao() {
        return lineDao;
    }

    public StationDao getStationDao() {
        return stationDao;
    }

}
