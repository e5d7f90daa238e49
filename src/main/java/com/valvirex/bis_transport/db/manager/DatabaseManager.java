/*
 * Runs every app query through one lazily opened greenDAO session on the bis_transport.db file.
 * getSession opens the writable database and the session on first use. closeDbConnections clears
 * the session's cache and closes the helper, and the next query opens them again. The table
 * methods bypass the session and act on the writable database directly.
 */
package com.valvirex.bis_transport.db.manager;

import android.content.Context;

import com.valvirex.bis_transport.db.dao.DaoMaster;
import com.valvirex.bis_transport.db.dao.DaoSession;
import com.valvirex.bis_transport.db.dao.StationDao;
import com.valvirex.bis_transport.db.objectmodel.Line;
import com.valvirex.bis_transport.db.objectmodel.Station;

import java.util.List;

/**
 * IDatabaseManager on the app's SQLite database file through greenDAO. The database is opened on
 * the first call and stays open until closeDbConnections.
 */
public class DatabaseManager implements IDatabaseManager {

    private static final String DATABASE_NAME = "bis_transport.db";
    private final DaoMaster.OpenHelper helper;
    /**
     * Null until the first query, and null again after closeDbConnections.
     */
    private DaoSession daoSession;

    public DatabaseManager(Context context) {
        helper = new DaoMaster.OpenHelper(context, DATABASE_NAME, null);
    }

    private DaoSession getSession() {
        if (daoSession == null) {
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    @Override
    public void dropDatabase() {
        DaoMaster.dropAllTables(helper.getWritableDatabase(), true);
    }

    @Override
    public void closeDbConnections() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        helper.close();
    }

    @Override
    public void createDatabase() {
        // Succeeds only when the tables are absent, as after dropDatabase; the helper itself
        // creates them when it first creates the file.
        DaoMaster.createAllTables(helper.getWritableDatabase(), false);
    }

    @Override
    public void createDatabaseIfChange() {
        DaoMaster.createAllTables(helper.getWritableDatabase(), true);
    }

    @Override
    public void bulkInsertOrUpdateStations(List<Station> list) {
        // Runs in one transaction, and a station whose id is already stored replaces that row.
        getSession().getStationDao().insertOrReplaceInTx(list);
    }

    @Override
    public void bulkInsertOrUpdateLines(List<Line> list) {
        getSession().getLineDao().insertOrReplaceInTx(list);
    }

    @Override
    public List<Line> getLineList() {
        return getSession().getLineDao().loadAll();
    }

    @Override
    public List<Station> getStationListByLineId(Long lineId) {
        return getSession().getStationDao().queryBuilder()
                .where(StationDao.Properties.LineId.eq(lineId)).list();
    }

    @Override
    public List<Station> getStationList() {
        return getSession().getStationDao().loadAll();
    }

    @Override
    public Station getStationById(Long stationId) {
        return getSession().getStationDao().load(stationId);
    }

    @Override
    public List<Station> getFavorite() {
        return getSession().getStationDao().queryBuilder()
                .where(StationDao.Properties.Favorite.eq(true)).list();
    }

    @Override
    public void updateStation(Station station) {
        // A null station is ignored; otherwise the row with the station's id is rewritten from all
        // its fields.
        if (station != null) {
            getSession().getStationDao().update(station);
        }
    }

    @Override
    public List<Station> getStationCode(long stationCode) {
        // The code column is text, so the number is compared as its decimal string: 105 matches
        // "105" but not "0105".
        return getSession().getStationDao().queryBuilder()
                .where(StationDao.Properties.Code.eq(String.valueOf(stationCode))).list();
    }

    @Override
    public List<Station> getStationListByKeyword(String keyword) {
        // The keyword is wrapped in % on both sides, so any name containing it matches; SQLite's
        // LIKE ignores case only for ASCII letters.
        return getSession().getStationDao().queryBuilder()
                .where(StationDao.Properties.Name.like("%" + keyword + "%")).list();
    }
}
