/*
 * Lists the stations near the device. When the view is created, it reads the last known position
 * from the best fine-accuracy provider and shows stations within 450 metres of it. If no position
 * exists, it opens the location settings screen instead, then registers for location updates. A
 * spinner of distances from 100 to 1000 metres reruns the search on each selection.
 * getNearbyStationList loads every station through CoreService and keeps those within the limit,
 * and the update listener is removed when the view is destroyed.
 */
package com.valvirex.bis_transport.fragment;

import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.adapter.NearByAdapter;
import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Station;
import com.valvirex.bis_transport.service.CoreService;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public class NearFragment extends Fragment {

    GoogleMap map;
    TextView mTitle;
    CoreService coreService;
    ListView list_near;
    /**
     * The same listener instance is registered in onCreateView and removed in onDestroyView;
     * removal only matches this exact object.
     */
    private MyLocationListener mylistener = new MyLocationListener();
    private TextView provText;
    private String provider;
    private Criteria criteria;
    private LocationManager locationManager;
    private Spinner spinner1;
    Toolbar mToolbar;

    public NearFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_near, container, false);
        // Each new view gets its own CoreService over a new DatabaseManager, which every distance
        // search below uses.
        coreService = new CoreService(new DatabaseManager(getActivity()));

        spinner1 = (Spinner) view.findViewById(R.id.spinner);


        // Values are metres, since they are compared with the metre distances that
        // Location.distanceBetween produces.
        List<Integer> categories = new ArrayList<>();
        categories.add(100);
        categories.add(200);
        categories.add(400);
        categories.add(600);
        categories.add(800);
        categories.add(1000);

        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_spinner_item, categories);
        spinner1.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);

        list_near = (ListView) view.findViewById(R.id.list_near);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);



        locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);

        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);
        // Passing false lets getBestProvider return a provider even if it is currently disabled;
        // cost-incurring providers are excluded.
        provider = locationManager.getBestProvider(criteria, false);
        // Returns null when the provider has no cached fix, which the branch below handles;
        // without location permission the call throws SecurityException.
        Location location = locationManager.getLastKnownLocation(provider);


        if (location != null) {
            // The starting radius of 450 metres is not one of the spinner's values.
            final List<Station> stationList = getNearbyStationList(location.getLatitude(), location.getLongitude(), 450);
            final NearByAdapter adapter1 = new NearByAdapter(getActivity(), R.layout.list_station, stationList, "btehran.ttf");
            list_near.setAdapter(adapter1);
            mylistener.onLocationChanged(location);
        } else {
            // No known position yet: let the user turn on location services
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }

        // Asks for updates no more often than every 2000 ms and only after a move of at least 1
        // metre.
        locationManager.requestLocationUpdates(provider, 2000, 1, mylistener);



        // Spinner also reports its initial selection after layout, so the first value (100 m) can
        // replace the 450 m list soon after the view appears.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                double lng, lat;
                // Around the device's last known location; the city's point when there is none.
                lat = 36.258329;
                lng = 50.014603;
                // Uses the position read when the view was created; later updates to the listener
                // do not change it.
                if (location != null) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                }
                // The selected item is one of the Integer metre values from the list above.
                final Integer max = (Integer) spinner1.getSelectedItem();

                final List<Station> stationList = getNearbyStationList(lat, lng, max);
                final NearByAdapter adapter = new NearByAdapter(getActivity(), R.layout.list_station, stationList, "btehran.ttf");
                list_near.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the updates requested in onCreateView so the location manager no longer calls this
        // fragment's listener.
        locationManager.removeUpdates(mylistener);
    }

    /**
     * Walks every station and keeps those whose distance from the given point is at most distance
     * metres. The boundary is inclusive: with 450, a station 449.9 m away is kept and one 450.1 m
     * away is not. Stations lacking latitude or longitude are skipped, and the result is empty
     * when none qualify.
     */
    public List<Station> getNearbyStationList(Double currentLatitude,
                                                      Double currentLongitude , Integer distance) {

        List<Station> stationList = coreService.getStationList();
        List<Station> tempList = new ArrayList<>();
        // One-element array reused for every station; distanceBetween writes the distance in
        // metres to results[0].
        float results[] = new float[1];


        for (int i = 0; i < stationList.size(); i++) {
            Station station = stationList.get(i);


            if (station.getLatitude() != null && station.getLongitude() != null) {

                Location.distanceBetween(currentLatitude, currentLongitude, station.getLatitude(), station.getLongitude(), results);

                if (Float.valueOf(results[0]).compareTo(Float.valueOf(distance)) <= 0) {
                    tempList.add(station);
                }
            }
        }

        return tempList;
    }

    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {


        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    }
}
