/*
 * Station search screen: every edit of the search box runs a name query and replaces the list's
 * adapter with the result. A tap on a result opens WebActivity for that station. The list stays
 * empty until the first edit, since no adapter is set before then.
 */
package com.valvirex.bis_transport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.adapter.StationAdapter;
import com.valvirex.bis_transport.common.Constants;
import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Station;
import com.valvirex.bis_transport.service.CoreService;

/**
 * As the user types, lists the stations whose name holds the text; a tap opens the station page.
 */
public class SearchActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search, "جستجوی ایستگاه");
        final CoreService coreService = new CoreService(new DatabaseManager(this));
        final ListView listview = (ListView) findViewById(R.id.listview);
        EditText edt_search = (EditText) findViewById(R.id.edt_search);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query runs on the main thread on every keystroke. The text goes into a LIKE
                // pattern between % signs, so a % or _ typed by the user also acts as a wildcard.
                listview.setAdapter(new StationAdapter(getApplicationContext(), R.layout.list_station,
                        coreService.getStationListByKeyword(s.toString()), "TrafficBold.ttf"));
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the station id, marks the search list as the source page, and passes the
                // station's line id.
                Station station = (Station) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                intent.putExtra("Id", station.getId());
                intent.putExtra(Constants.SOURCE_PAGE, Constants.SEARCH_LIST);
                intent.putExtra(Constants.LINE_ID, station.getLineId());
                startActivity(intent);
            }
        });
    }
}
