/*
 * Launcher screen that loads lines and stations from CSV assets into the database on a first
 * start, before showing its layout. A stored state string marks the load: empty means not yet
 * loaded. It is saved only after loadData returns, so a failed load is tried again on the next
 * start. The three buttons each open another screen through openOnClick.
 */
package com.valvirex.bis_transport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.config.Setting_State;
import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Line;
import com.valvirex.bis_transport.db.objectmodel.Station;
import com.valvirex.bis_transport.service.CoreService;
import com.valvirex.bis_transport.util.CsvReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: buttons to the lines and the two nearby screens, and NearFragment's list. On the
 * first start it fills the database from lines.csv and stations.csv in the assets.
 */
public class HomeActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the layout, since NearFragment reads the stations as it is inflated.
        Setting_State settingState = new Setting_State(this);
        if (settingState.getState().isEmpty()) {
            loadData(new CoreService(new DatabaseManager(this)));
            settingState.saveState("loaded");
        }
        setContentView(R.layout.activity_home, getString(R.string.app_name));
        openOnClick(R.id.btn_line, LineActivity.class);
        openOnClick(R.id.btn_near, NearStationActivity.class);
        openOnClick(R.id.btn_location, ShowLocationActivity.class);
    }

    /**
     * Binds one button to start the given activity; the class parameter is final so the anonymous
     * listener can capture it.
     */
    private void openOnClick(int buttonId, final Class<?> activity) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), activity));
            }
        });
    }

    /**
     * Rows of lines.csv are id, code, name. Rows of stations.csv are id, code, name, latitude,
     * longitude, line id, and every station starts as not favourite. A row whose number columns
     * don't parse throws NumberFormatException here, before anything is inserted. A row whose id
     * is already stored replaces that row.
     */
    private void loadData(CoreService coreService) {
        List<Line> lines = new ArrayList<>();
        for (String[] row : readCsv("lines.csv")) {
            lines.add(new Line(Long.valueOf(row[0]), row[1], row[2]));
        }
        List<Station> stations = new ArrayList<>();
        for (String[] row : readCsv("stations.csv")) {
            stations.add(new Station(Long.valueOf(row[0]), row[1], row[2], Double.valueOf(row[3]),
                    Double.valueOf(row[4]), false, Long.valueOf(row[5])));
        }
        coreService.bulkInsertOrUpdateLines(lines);
        coreService.bulkInsertOrUpdateStations(stations);
    }

    /**
     * Reads the whole asset into memory. An IOException becomes an IllegalStateException naming
     * the asset, so the start fails and the loaded state stays unset.
     */
    private List<String[]> readCsv(String asset) {
        List<String[]> rows = new ArrayList<>();
        try {
            CsvReader reader = new CsvReader(new InputStreamReader(getAssets().open(asset), "UTF-8"));
            for (String[] row = reader.readLine(); row != null; row = reader.readLine()) {
                rows.add(row);
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + asset, e);
        }
        return rows;
    }
}
