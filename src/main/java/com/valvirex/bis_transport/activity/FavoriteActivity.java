/*
 * Shows the user's favourite stations in a list and lets them open one in WebActivity. onCreate
 * builds a CoreService over a DatabaseManager and fills the list from getFavorite through a
 * FavoriteAdapter. It also wires the toolbar search icon to SearchActivity and sets up a side
 * drawer through ListDrawer. The drawer pane `rel` is toggled by the action_menu item. The back
 * key closes the drawer first and only finishes the activity when the drawer is already closed.
 */
package com.valvirex.bis_transport.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.adapter.FavoriteAdapter;
import com.valvirex.bis_transport.common.Constants;
import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Station;
import com.valvirex.bis_transport.listdrawer.ListDrawer;
import com.valvirex.bis_transport.service.CoreService;

import java.util.List;

public class FavoriteActivity extends AppCompatActivity {
    Toolbar mToolbar;
    TextView mTitle;
    Station station;
    Typeface tf;
    ImageView search;
    private DrawerLayout drawerlayout;
    ListView list;
    /**
     * Drawer pane that ListDrawer fills and that the menu item and back key open and close; `list`
     * holds the drawer entries, while `listview` holds the favourites.
     */
    RelativeLayout rel;
    ListView listview;
    private CoreService coreService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("لیست علاقه مندی ها");
        // The font is loaded from assets once for the title; the adapter gets the same asset name
        // and loads it on its own side.
        tf = Typeface.createFromAsset(getAssets(), "TrafficBold.ttf");
        mTitle.setTypeface(tf);
        search = (ImageView) mToolbar.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.motion, R.anim.motion2);
            }
        });
        // CoreService reads the favourites through this DatabaseManager, which is built with the
        // activity as its context.
        DatabaseManager databaseManager = new DatabaseManager(this);
        coreService = new CoreService(databaseManager);
        listview = (ListView) findViewById(R.id.listview);
        list = (ListView) findViewById(R.id.listview_drawer);
        rel = (RelativeLayout) findViewById(R.id.rel);
        coreService.updateStation(station);
        List<Station> stationList = coreService.getFavorite();
        // Each row uses the list_favorite layout, and the adapter is given the application context
        // rather than the activity.
        final FavoriteAdapter adapter = new FavoriteAdapter(getApplicationContext(), R.layout.list_favorite, stationList, "TrafficBold.ttf");
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast holds because the adapter was built over a List of Station, so every
                // position yields a Station.
                final Station item = (Station) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                intent.putExtra("Id", item.getId());
                intent.putExtra(Constants.SOURCE_PAGE, Constants.FAVORITE_LIST);
                startActivity(intent);
                // Finishing here keeps the favourites screen from staying on the back stack under
                // WebActivity.
                finish();
            }
        });
        drawerlayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // ListDrawer needs the drawer layout, the pane and the list already found, so this runs
        // after all the findViewById calls.
        ListDrawer drawerlist = new ListDrawer(this, drawerlayout, rel, list);
        drawerlist.addListDrawer();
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

        // Only action_menu is handled; it flips the drawer pane between open and closed.
        switch (ids) {
            case R.id.action_menu:
                if (drawerlayout.isDrawerOpen(rel)) {
                    drawerlayout.closeDrawer(rel);
                } else {
                    drawerlayout.openDrawer(rel);
                }
                break;

        }
        // Every item, including action_menu, still goes on to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A first back press closes an open drawer; only a press with the drawer closed ends the
        // activity.
        if (drawerlayout.isDrawerOpen(rel)) {
            drawerlayout.closeDrawer(rel);
        } else {
            finish();
        }
    }
}
