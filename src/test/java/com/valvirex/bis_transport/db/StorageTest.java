/*
 * Writes two lines and three stations through `CoreService` before each test, then reads them
 * back, usually through a separate manager so the data must come from SQLite. Covers lookups by
 * id, line, keyword and code; favourites; replacement on a repeated id; and dropping and
 * recreating the tables. No bundled data appears here: the database holds only what `store` wrote.
 */
package com.valvirex.bis_transport.db;

import android.content.Context;

import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Line;
import com.valvirex.bis_transport.db.objectmodel.Station;
import com.valvirex.bis_transport.service.CoreService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** CoreService over DatabaseManager on the app's real SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CoreService coreService = new CoreService(new DatabaseManager(context));

    private static Station station(long id, String code, String name, long lineId) {
        // Every station gets the same coordinates and starts as no favourite, so only id, code,
        // name and line vary.
        return new Station(id, code, name, 36.25, 50.01, false, lineId);
    }

    private static List<Long> ids(List<Station> stations) {
        List<Long> ids = new ArrayList<>();
        for (Station station : stations) {
            ids.add(station.getId());
        }
        return ids;
    }

    /** A manager of its own, so nothing comes from another one's cache. */
    private CoreService fresh() {
        return new CoreService(new DatabaseManager(context));
    }

    @Before
    public void store() {
        coreService.bulkInsertOrUpdateLines(Arrays.asList(new Line(1L, "11", "خط یک"), new Line(2L, "12", "خط دو")));
        coreService.bulkInsertOrUpdateStations(Arrays.asList(station(1, "1001", "میدان آزادی", 1),
                station(2, "1002", "پارک آزادی", 2), station(3, "1003", "بازار", 2)));
    }

    @Test
    public void readsBackWhatIsStored() {
        CoreService reader = fresh();
        assertEquals("خط دو", reader.getLineList().get(1).getName());
        assertEquals(Arrays.asList(1L, 2L, 3L), ids(reader.getStationList()));
        assertEquals(Arrays.asList(2L, 3L), ids(reader.getStationListByLineId(2L)));
        assertEquals("بازار", reader.getStationById(3L).getName());
        assertNull(reader.getStationById(99L));
        // A keyword matches any name containing it, here stations 1 and 2. `getStationCode` takes
        // the code as a number and returns a list.
        assertEquals(Arrays.asList(1L, 2L), ids(reader.getStationListByKeyword("آزادی")));
        assertEquals(Collections.singletonList(2L), ids(reader.getStationCode(1002)));
    }

    @Test
    public void aFavouriteIsStoredAndKept() {
        Station station = coreService.getStationById(2L);
        station.setFavorite(true);
        coreService.updateStation(station);
        // A null station must be accepted without changing the stored favourite.
        coreService.updateStation(null);
        assertEquals(Collections.singletonList(2L), ids(fresh().getFavorite()));
    }

    @Test
    public void aBulkInsertReplacesTheRowOfTheSameId() {
        coreService.bulkInsertOrUpdateStations(Collections.singletonList(station(3, "2003", "بازار نو", 1)));
        CoreService reader = fresh();
        assertEquals(3, reader.getStationList().size());
        assertEquals("بازار نو", reader.getStationById(3L).getName());
        assertEquals(Collections.singletonList(2L), ids(reader.getStationListByLineId(2L)));
    }

    @Test
    public void tablesAreDroppedAndCreated() {
        DatabaseManager databaseManager = new DatabaseManager(context);
        // When the tables already exist, this keeps their rows, so the three stored stations
        // remain.
        databaseManager.createDatabaseIfChange();
        assertEquals(3, new CoreService(databaseManager).getStationList().size());
        databaseManager.dropDatabase();
        databaseManager.createDatabase();
        // Drop and create leave empty tables rather than missing ones, so queries return empty
        // lists.
        assertTrue(new CoreService(databaseManager).getStationList().isEmpty());
        databaseManager.dropDatabase();
        // After a drop, this call recreates the tables without loading any rows.
        databaseManager.createDatabaseIfChange();
        assertTrue(new CoreService(databaseManager).getLineList().isEmpty());
        databaseManager.closeDbConnections();
    }
}
