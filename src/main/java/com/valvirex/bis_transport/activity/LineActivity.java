/*
 * Lists every row of the LINE table through Title_Adapter. A tap opens StationActivity with the
 * tapped line's id under the key "lineid". The list is loaded once in onCreate, in the order the
 * table returns it.
 */
package com.valvirex.bis_transport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.adapter.Title_Adapter;
import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Line;
import com.valvirex.bis_transport.service.CoreService;

/**
 * Every bus line; a tap opens that line's stations.
 */
public class LineActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line, getString(R.string.lines));
        // Each screen builds its own DatabaseManager, which opens the database on its first query.
        CoreService coreService = new CoreService(new DatabaseManager(this));
        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(new Title_Adapter(getApplicationContext(), R.layout.list_title, coreService.getLineList(), "TrafficBold.ttf"));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the adapter was given the list from getLineList, so each
                // item is a Line.
                Line line = (Line) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), StationActivity.class);
                intent.putExtra("lineid", line.getId());
                startActivity(intent);
            }
        });
    }
}
