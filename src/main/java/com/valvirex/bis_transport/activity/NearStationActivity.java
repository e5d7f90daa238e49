/*
 * Finds stations close to the device by comparing each stored station's coordinates with a last
 * known location fix. Setup picks a location provider and reads its cached fix once. With a fix it
 * shows stations within 50 m, then rebuilds the list with the spinner's radius each time an item
 * is selected. Without a fix it opens the system location settings. A MyLocationListener is
 * registered for updates and removed in onDestroy. Tapping a station opens WebActivity and
 * finishes this screen, and the drawer behaves as on the other list screens.
 */
package com.valvirex.bis_transport.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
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

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.adapter.NearByAdapter;
import com.valvirex.bis_transport.common.Constants;
import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Station;
import com.valvirex.bis_transport.listdrawer.ListDrawer;
import com.valvirex.bis_transport.service.CoreService;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists stations within a radius, chosen in the spinner, of the device's last known location.
 * Without any location permission the list and spinner are never wired up.
 */
public class NearStationActivity extends AppCompatActivity {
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
     * The same listener instance is passed to requestLocationUpdates and to removeUpdates, which
     * needs the identical object to unregister it.
     */
    private MyLocationListener mylistener = new MyLocationListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        txt_loc.setTypeface(tf);
        mTitle.setTypeface(tf);

        // Radius choices in metres, matching the metre result of Location.distanceBetween in
        // getNearbyStationList; the first entry, 100, is the initial spinner selection.
        List<Integer> categories = new ArrayList<Integer>();
        categories.add(100);
        categories.add(200);
        categories.add(300);
        categories.add(400);
        categories.add(500);
        categories.add(1000);
        ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(this,
                android.R.layout.simple_spinner_item, categories);
        spinner1.setAdapter(dataAdapter);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(dataAdapter);
        list_near = (ListView) findViewById(R.id.list_near);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ListDrawer drawerlist = new ListDrawer(this, drawerlayout, rel, list);
        drawerlist.addListDrawer();

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        // Coarse accuracy with no paid usage; passing false to getBestProvider lets it return a
        // provider that is currently disabled.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setCostAllowed(false);
        // get the best provider (GPS or Network)
        provider = locationManager.getBestProvider(criteria, false);
        // Setup below runs only when at least one of the fine or coarse location permissions is
        // held. Otherwise the empty branch leaves everything below unset.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
        }else {
            // The last known fix can be null when the provider has nothing cached, so both uses
            // below check for it.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                // The first list uses a 50 m radius, tighter than any spinner choice, until a
                // spinner selection replaces it.
                List<Station> nearbyStationList = getNearbyStationList(location.getLatitude(), location.getLongitude(), 50);
                final NearByAdapter adapter = new NearByAdapter(getApplicationContext(), R.layout.list_station, nearbyStationList, "TrafficBold.ttf");
                list_near.setAdapter(adapter);
            }
            list_near.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    final Station station = (Station) adapterView.getItemAtPosition(position);
                    final Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                    intent.putExtra("Id", station.getId());
                    intent.putExtra(Constants.SOURCE_PAGE, Constants.NEAR_LIST);
                    // The station id is sent twice, under "Id" and under LINE_ID, together with
                    // NEAR_LIST as the source page.
                    intent.putExtra(Constants.LINE_ID, station.getId());
                    startActivity(intent);
                    // Finishing means returning from WebActivity does not land back on this list.
                    finish();
                }
            });
            // With no cached fix, the user is sent to the location settings screen instead of
            // seeing a list.
            if (location != null){
                mylistener.onLocationChanged(location);
            } else  {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
            // Asks for updates at most every 2000 ms and after 1 m of movement, delivered to
            // mylistener until onDestroy removes it.
            locationManager.requestLocationUpdates(provider, 2000, 1, mylistener);
            spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner always measures from the fix read once in onCreate; with no fix
                    // it returns without touching the list.
                    if (location == null) {
                        return;
                    }
                    // The cast holds because the spinner adapter holds Integer radii; choosing 300
                    // keeps stations at most 300 m away.
                    List<Station> nearbyStationList = getNearbyStationList(location.getLatitude(), location.getLongitude(), (Integer) spinner1.getSelectedItem());
                    NearByAdapter adapter = new NearByAdapter(getApplicationContext(), R.layout.list_station, nearbyStationList, "TrafficBold.ttf");
                    list_near.setAdapter(adapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
    /**
     * Loads the full station list on every call and skips stations missing either coordinate. It
     * measures each remaining station in metres and keeps those within distance, writing the
     * measured value onto the Station object itself. Example with distance 100: a station 80 m
     * away is kept with distance 80, one at exactly 100 m is kept, and one at 150 m is dropped.
     */
    public List<Station> getNearbyStationList(Double currentLatitude, Double currentLongitude, Integer distance) {
        final List<Station> stationList = coreService.getStationList();
        final List<Station> nearbyStationList = new ArrayList<>();
        for (final Station station : stationList) {
            if (station.getLatitude() != null && station.getLongitude() != null) {
                final float[] result = new float[1];

                Location.distanceBetween(currentLatitude, currentLongitude, station.getLatitude(), station.getLongitude(), result);
                // The comparison is inclusive, because compareTo returns 0 for an exact match and
                // <= 0 accepts it.
                if (Float.valueOf(result[0]).compareTo(Float.valueOf(distance)) <= 0) {
                    station.setDistance(result[0]);
                    nearbyStationList.add(station);
                }
            }
        }
        // Collections.sort needs Station to be Comparable, and the resulting order is whatever
        // Station's compareTo defines.
        Collections.sort(nearbyStationList);
        return nearbyStationList;
    }
    /**
     * Receives the updates requested in onCreate, and its onLocationChanged is also called
     * directly with the cached fix.
     */
    private class MyLocationListener implements LocationListener {

        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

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
        // Stops the location updates requested in onCreate, using the same listener instance.
        locationManager.removeUpdates(mylistener);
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
