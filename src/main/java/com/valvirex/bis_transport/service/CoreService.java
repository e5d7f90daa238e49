/*
 * Passes station and line lookups and writes straight through to an IDatabaseManager, adding no
 * logic of its own. Each method forwards its argument and returns the manager's result unchanged.
 * The one manager field is the only shared state, and it must be set through the second
 * constructor or the setter before any other call.
 */
package com.valvirex.bis_transport.service;

import com.valvirex.bis_transport.db.manager.IDatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Line;
import com.valvirex.bis_transport.db.objectmodel.Station;

import java.util.List;

public class CoreService {
	private IDatabaseManager databaseManager;

	/**
	 * Leaves the manager null, so every forwarding method throws NullPointerException until
	 * setDatabaseManager is called.
	 */
	public CoreService() {
	}

	public CoreService(IDatabaseManager databaseManager) {
		this.databaseManager = databaseManager;
	}

	public IDatabaseManager getDatabaseManager() {
		return databaseManager;
	}

	public void setDatabaseManager(IDatabaseManager databaseManager) {
		this.databaseManager = databaseManager;
	}

	public Station getStationById(Long stationId) {
		return databaseManager.getStationById(stationId);
	}

	public List<Station> getStationList() {
		return databaseManager.getStationList();
	}

	public List<Station> getStationListByKeyword(String keyword) {
		return databaseManager.getStationListByKeyword(keyword);
	}

	public List<Station> getStationListByLineId(Long lineId) {
		return databaseManager.getStationListByLineId(lineId);
	}

	/**
	 * Takes a primitive long, unlike the Long-based lookups, so a null id cannot reach the manager
	 * here.
	 */
	public List<Station> getStationCode(long id) {
		return databaseManager.getStationCode(id);
	}

	public void bulkInsertOrUpdateLines(List<Line> lines) {
		databaseManager.bulkInsertOrUpdateLines(lines);
	}

	public void updateStation(Station station) {
		databaseManager.updateStation(station);
	}

	public void bulkInsertOrUpdateStations(List<Station> stations) {
		databaseManager.bulkInsertOrUpdateStations(stations);
	}
	
	public List<Line> getLineList() {
		return databaseManager.getLineList();
	}

	public List<Station> getFavorite() {
		return databaseManager.getFavorite();
	}

}
