/*
 * Shared base for the screens that show the custom toolbar and the side drawer. A subclass calls
 * the two-argument setContentView from onCreate. That call inflates the layout, wires the
 * toolbar's title and search button, finds the drawer and its panel, and hands both to ListDrawer.
 * The menu item and the back key then act on the same drawerlayout and rel fields, so these must
 * be set before either is used.
 */
package com.valvirex.bis_transport.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.listdrawer.ListDrawer;

/**
 * What the launcher, lines, search and about screens share with FavoriteActivity: the toolbar
 * title and search icon, the drawer through ListDrawer, the menu that toggles the drawer and back
 * that closes it first.
 */
public class DrawerActivity extends AppCompatActivity {
    /**
     * Set only by setContentView(int, String), and null until a subclass calls it.
     */
    private DrawerLayout drawerlayout;
    private RelativeLayout rel;

    /**
     * The layout must contain toolbar, toolbar_title, search, rel, drawer_layout and
     * listview_drawer, or the casts and calls below fail on null.
     */
    protected void setContentView(int layoutResID, String title) {
        setContentView(layoutResID);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The built-in title is hidden so that the custom TextView, in its asset font, shows the
        // title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(title);
        mTitle.setTypeface(Typeface.createFromAsset(getAssets(), "TrafficBold.ttf"));
        mToolbar.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.motion, R.anim.motion2);
            }
        });
        rel = (RelativeLayout) findViewById(R.id.rel);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ListDrawer drawerlist = new ListDrawer(this, drawerlayout, rel, (ListView) findViewById(R.id.listview_drawer));
        drawerlist.addListDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu) {
            if (drawerlayout.isDrawerOpen(rel)) {
                drawerlayout.closeDrawer(rel);
            } else {
                drawerlayout.openDrawer(rel);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes an open drawer first; otherwise it finishes this screen directly, without
     * calling super.
     */
    @Override
    public void onBackPressed() {
        if (drawerlayout.isDrawerOpen(rel)) {
            drawerlayout.closeDrawer(rel);
        } else {
            finish();
        }
    }
}
