/*
 * Declares the database operations the app relies on: creating, recreating when changed, dropping
 * and closing the database; bulk insert-or-update of stations and lines; updating one station; and
 * queries for lines and for stations by line, id, code, keyword and favorites.
 */
package com.valvirex.bis_transport.db.manager;

import com.valvirex.bis_transport.db.objectmodel.Line;
import com.valvirex.bis_transport.db.objectmodel.Station;

import java.util.List;

public interface IDatabaseManager {

    /**
     * Drop database.
     */
    public void dropDatabase();


    /**
     * Close db connections.
     */
    public void closeDbConnections();

    /**
     * Creates the database.
     */
    public void createDatabase();

    /**
     * Creates the database if change.
     */
    public void createDatabaseIfChange();

    void bulkInsertOrUpdateStations(List<Station> list);

    void bulkInsertOrUpdateLines(List<Line> list);

    List<Line> getLineList();

    List<Station> getStationListByLineId(Long lineId);

    List<Station> getStationList();

    Station getStationById(Long stationId);

    List<Station> getFavorite();

    void updateStation(Station station );

    /**
     * Returns a list rather than one station, so callers must handle zero or several matches for a
     * code.
     */
    List<Station> getStationCode(long stationCode);

    List<Station> getStationListByKeyword(String keyword);
}
