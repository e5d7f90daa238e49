/*
 * Lists stations near the position reported by a GPSTracker, reusing the near-station layout with
 * a wider set of radii. onCreate shows stations within 50 m of the tracker's coordinates at once.
 * It then either toasts the coordinates when the tracker can get a location or shows the tracker's
 * settings alert. Each spinner selection rebuilds the list from the tracker's coordinates at that
 * moment. Tapping a station opens WebActivity and finishes this screen, and onDestroy stops the
 * tracker.
 */
package com.valvirex.bis_transport.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.adapter.NearByAdapter;
import com.valvirex.bis_transport.common.Constants;
import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Station;
import com.valvirex.bis_transport.listdrawer.ListDrawer;
import com.valvirex.bis_transport.service.CoreService;
import com.valvirex.bis_transport.util.GPSTracker;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowLocationActivity extends AppCompatActivity {
    Toolbar mToolbar;
    TextView mTitle;
    Station station;
    ImageView search;
    Typeface tf;
    private DrawerLayout drawerlayout;
    private ListView list;
    RelativeLayout rel;
    private Spinner spinner1;
    ListView list_near;
    TextView txt_loc;
    GoogleMap map;
    private Criteria criteria;
    private TextView provText;
    private LocationManager locationManager;
    private String provider;
    CoreService coreService;
    /**
     * Created in onCreate, read again by the spinner listener, and stopped in onDestroy, so it
     * lives exactly as long as the activity.
     */
    GPSTracker gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as NearStationActivity, so the spinner, list and drawer ids below match that
        // screen.
        setContentView(R.layout.activity_near_station);
        coreService = new CoreService(new DatabaseManager(this));
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        search = (ImageView) mToolbar.findViewById(R.id.search);
        tf = Typeface.createFromAsset(getAssets(), "TrafficBold.ttf");
        mTitle.setText("نزدیکترین ایستگاه ها");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.motion, R.anim.motion2);
            }
        });

        spinner1 = (Spinner) findViewById(R.id.spinner);
        txt_loc = (TextView) findViewById(R.id.txt_loc);
        list = (ListView) findViewById(R.id.listview_drawer);
        rel = (RelativeLayout) findViewById(R.id.rel);
        list_near = (ListView) findViewById(R.id.list_near);
        txt_loc.setTypeface(tf);
        mTitle.setTypeface(tf);

        // Radii in metres, from 100 up to 2000, compared against Location.distanceBetween in
        // getNearbyStationList.
        List<Integer> categories = new ArrayList<Integer>();
        categories.add(100);
        categories.add(300);
        categories.add(500);
        categories.add(1000);
        categories.add(1500);
        categories.add(2000);
        ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(this,
                android.R.layout.simple_spinner_item, categories);
        spinner1.setAdapter(dataAdapter);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(dataAdapter);

        gps = new GPSTracker(ShowLocationActivity.this);
        // The initial 50 m list is built from the tracker's coordinates before canGetLocation is
        // checked.
        List<Station> nearbyStationList = getNearbyStationList(gps.getLatitude(), gps.getLongitude(), 50);
        final NearByAdapter adapter = new NearByAdapter(getApplicationContext(), R.layout.list_station, nearbyStationList, "TrafficBold.ttf");
        list_near.setAdapter(adapter);
        // check if GPS enabled
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();

            // \n is for new line
            Toast.makeText(getApplicationContext(), "Your Location is - \nLat: " + latitude + "\nLong: " + longitude, Toast.LENGTH_LONG).show();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
        // Each selection reads the tracker's coordinates again, so the list follows the position
        // the tracker reports at that moment.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the spinner adapter holds Integer radii; choosing 1500
                // keeps stations at most 1500 m away.
                List<Station> nearbyStationList = getNearbyStationList(gps.getLatitude(), gps.getLongitude(), (Integer) spinner1.getSelectedItem());
                NearByAdapter adapter = new NearByAdapter(getApplicationContext(), R.layout.list_station, nearbyStationList, "TrafficBold.ttf");
                list_near.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        list_near.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                final Station station = (Station) adapterView.getItemAtPosition(position);
                final Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                intent.putExtra("Id", station.getId());
                intent.putExtra(Constants.SOURCE_PAGE, Constants.NEAR_LIST);
                // The station id is sent under both "Id" and LINE_ID, with NEAR_LIST as the source
                // page.
                intent.putExtra(Constants.LINE_ID, station.getId());
                startActivity(intent);
                // Finishing means returning from WebActivity does not land back on this list.
                finish();
            }
        });
        drawerlayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ListDrawer drawerlist = new ListDrawer(this, drawerlayout, rel, list);
        drawerlist.addListDrawer();
    }

    /**
     * Keeps every station that has both coordinates and lies within distance metres, storing the
     * measured metres on the Station. The test is inclusive: with distance 500, a station 500 m
     * away is kept and one 500.5 m away is dropped.
     */
    public List<Station> getNearbyStationList(Double currentLatitude, Double currentLongitude, Integer distance) {
        final List<Station> stationList = coreService.getStationList();
        final List<Station> nearbyStationList = new ArrayList<>();
        for (final Station station : stationList) {
            if (station.getLatitude() != null && station.getLongitude() != null) {
                final float[] result = new float[1];
                Location.distanceBetween(currentLatitude, currentLongitude, station.getLatitude(), station.getLongitude(), result);
                if (Float.valueOf(result[0]).compareTo(Float.valueOf(distance)) <= 0) {
                    station.setDistance(result[0]);
                    nearbyStationList.add(station);
                }
            }
        }
        // The order comes from Station's compareTo, which Collections.sort requires Station to
        // implement.
        Collections.sort(nearbyStationList);
        return nearbyStationList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int ids = item.getItemId();

        switch (ids) {
            case R.id.action_menu:
                if (drawerlayout.isDrawerOpen(rel)) {
                    drawerlayout.closeDrawer(rel);
                } else {
                    drawerlayout.openDrawer(rel);
                }
                break;
        }
        // Returning true without calling the superclass marks every menu item as handled here.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tracker when the activity is destroyed, ending the use begun in onCreate.
        gps.stopUsingGPS();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; with the drawer closed it finishes the activity.
        if (drawerlayout.isDrawerOpen(rel)) {
            drawerlayout.closeDrawer(rel);
        } else {
            finish();
        }
    }
}
