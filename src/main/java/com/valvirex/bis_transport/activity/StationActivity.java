/*
 * Shows the stations of one line, chosen by the "lineid" extra, in a list whose rows open that
 * station's page in WebActivity. onCreate sets up the toolbar with the asset font and a search
 * button that opens SearchActivity. It then loads the station list through CoreService and builds
 * the side drawer with ListDrawer around the rel panel. The menu button and the Back key share
 * that drawer, and both close it first if it is open. Back with the drawer already closed returns
 * to LineActivity and ends this screen.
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
import com.valvirex.bis_transport.adapter.StationAdapter;
import com.valvirex.bis_transport.common.Constants;
import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Station;
import com.valvirex.bis_transport.listdrawer.ListDrawer;
import com.valvirex.bis_transport.service.CoreService;

import java.util.List;

public class StationActivity extends AppCompatActivity {

    Toolbar mToolbar;
    TextView mTitle;
    Typeface tf;
    ListView list, listview;
    RelativeLayout rel;
    ImageView search;
    /**
     * Line whose stations are listed. It is read once in onCreate and passed on to WebActivity so
     * that WebActivity can come back here with the same line.
     */
    Long lineId;
    private DrawerLayout drawerlayout;
    private CoreService coreService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("لیست ایستگاه ها");

        // Loaded from the app's assets. The same file name goes to StationAdapter so the rows use
        // the same face as the title.
        tf = Typeface.createFromAsset(getAssets(), "TrafficBold.ttf");
        mTitle.setTypeface(tf);
        search= (ImageView) mToolbar.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myintent=new Intent(getApplicationContext(),SearchActivity.class);
                startActivity(myintent);
                overridePendingTransition(R.anim.motion,R.anim.motion2);

            }
        });
        // getExtras() must return a Bundle, so the starting intent has to carry extras. If
        // "lineid" is absent, getLong returns 0.
        lineId=getIntent().getExtras().getLong("lineid");


        listview = (ListView) findViewById(R.id.listview);
        list = (ListView) findViewById(R.id.listview_drawer);
        rel = (RelativeLayout) findViewById(R.id.rel);
        coreService= new CoreService(new DatabaseManager(this));
        // Stations are read synchronously on the main thread while the screen is created, and the
        // adapter below is built over this list.
        List<Station> stationList = coreService.getStationListByLineId(lineId);
        StationAdapter stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list_station, stationList, "TrafficBold.ttf");
        listview.setAdapter(stationAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Station comes from the adapter rather than from the id argument, so its own
                // getId value is what gets sent on.
                Station station=(Station)parent.getItemAtPosition(position);
                Intent intent=new Intent(getApplicationContext(), WebActivity.class);
                intent.putExtra("Id",station.getId());
                // WebActivity uses SOURCE_PAGE to decide which screen Back leads to. With
                // STATION_LIST it reopens this activity and passes LINE_ID back as "lineid".
                intent.putExtra(Constants.SOURCE_PAGE,Constants.STATION_LIST);
                intent.putExtra(Constants.LINE_ID,lineId);
                startActivity(intent);

            }
        });
        drawerlayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // ListDrawer gets both the DrawerLayout and the rel panel. rel is the view opened and
        // closed in the handlers below, and list holds the drawer's entries.
        ListDrawer drawerlist= new ListDrawer(this,drawerlayout,rel,list);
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int ids = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch (ids) {
            case R.id.action_menu:
                // The action_menu item toggles the drawer. Every item, this one included, still
                // reaches the superclass call after the switch.
                if (drawerlayout.isDrawerOpen(rel)) {
                    drawerlayout.closeDrawer(rel);

                } else {
                    drawerlayout.openDrawer(rel);
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The first Back press only closes an open drawer, so leaving the screen then takes a
        // second press.
        if (drawerlayout.isDrawerOpen(rel)) {
            drawerlayout.closeDrawer(rel);

        }
        else{
            // Starts LineActivity explicitly and then finishes, so this screen leaves the back
            // stack instead of relying on the default Back behaviour.
            Intent intent=new Intent(getApplicationContext(),LineActivity.class);
            startActivity(intent);
            finish();}



    }
}
