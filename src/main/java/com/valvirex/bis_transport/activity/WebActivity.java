/*
 * Shows a station's web page inside a WebView and lets the user mark that station as a favourite.
 * onCreate reads the station id and the source page from the intent, loads the Station through
 * CoreService and, if one exists, loads the base URL with the station code appended. The options
 * menu shows either the add or the delete item to match the station's favourite flag. Choosing one
 * of them flips the flag and saves it. Back first walks the WebView history, and when that is
 * empty it reopens the screen named by the source page and finishes.
 */
package com.valvirex.bis_transport.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.common.Constants;
import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Station;
import com.valvirex.bis_transport.service.CoreService;

public class WebActivity extends AppCompatActivity {

    Toolbar mToolbar;
    TextView mTitle;
    Typeface tf;
    Long lineId;
    ImageView search;
    WebView webview;
    ProgressBar progressBar;
    /**
     * Names the screen that started this one, as one of the Constants page values. It must be
     * present, since onCreate and openSourcePage call equals on it.
     */
    String sourcePage;
    /**
     * Found in onCreateOptionsMenu and null until the menu exists. The favourite handlers change
     * their visibility directly.
     */
    MenuItem additem, deleteitem;
    private CoreService coreService;
    private Station station;
    private boolean isfav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        tf = Typeface.createFromAsset(getAssets(), "TrafficBold.ttf");
        mTitle.setTypeface(tf);

        search = (ImageView) mToolbar.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(myintent);
                overridePendingTransition(R.anim.motion, R.anim.motion2);
                // Unlike the station list, this screen finishes when search opens, so Back from
                // search does not come back here.
                WebActivity.this.finish();
            }
        });

         // The station code is appended to this base to form the page address. For example, a
         // station with code 123 loads the base followed by 123.
         String url = "http://203.0.113.10/pis/?acc=transitdemo&bsn=";
        Bundle bundle = getIntent().getExtras();
        long id = bundle.getLong("Id");
        sourcePage = bundle.getString(Constants.SOURCE_PAGE);
        // Each of the three listed sources sends LINE_ID. For any other source, such as
        // FAVORITE_LIST, lineId stays null, and openSourcePage does not read it in that case.
        if (sourcePage.equals(Constants.STATION_LIST)) {
            lineId = bundle.getLong(Constants.LINE_ID);
        } else if (sourcePage.equals(Constants.SEARCH_LIST)) {
            lineId = bundle.getLong(Constants.LINE_ID);
        } else if (sourcePage.equals(Constants.NEAR_LIST)) {
            lineId = bundle.getLong(Constants.LINE_ID);
        }
        DatabaseManager databaseManager = new DatabaseManager(this);
        coreService = new CoreService(databaseManager);
        // When no station has this id, the title stays unset and no page is loaded.
        // onPrepareOptionsMenu then hides the menu.
        station = coreService.getStationById(id);
        webview = (WebView) findViewById(R.id.webview);
        if (station != null) {
            mTitle.setText(station.getName());
            // 1024 * 1024 * 8 is 8,388,608 bytes, an 8 MB application cache kept in the app's
            // cache directory.
            webview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
            webview.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
            webview.getSettings().setAllowFileAccess(false);
            webview.getSettings().setAppCacheEnabled(true);
            // The client keeps http and https navigation inside this WebView and hides the
            // progress bar when a page finishes.
            webview.setWebViewClient(new myWebClient());
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webview.loadUrl(url + station.getCode());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite, menu);
        additem = menu.findItem(R.id.action_add);
        deleteitem = menu.findItem(R.id.action_delete);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // No station, no favourite to mark: the menu is not shown.
        if (station == null)
            return false;
        // Runs before the menu is shown, so the visible item always matches the stored flag. When
        // isfav is true only delete shows, and otherwise only add shows.
        isfav = station.getFavorite();
        if (isfav) {
            additem.setVisible(false);
            deleteitem.setVisible(true);
        } else if (isfav == false) {
            additem.setVisible(true);
            deleteitem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        //noinspection SimplifiableIfStatement
        switch (item.getItemId()) {
            case R.id.action_add:
                // The flag check stops a repeated tap from writing the same value again. The
                // in-memory Station changes first and is then saved through updateStation.
                if (!station.getFavorite()) {
                    station.setFavorite(true);
                    additem.setVisible(false);
                    deleteitem.setVisible(true);
                    coreService.updateStation(station);

                }
                break;

            case R.id.action_delete:
                if (station.getFavorite()) {
                    station.setFavorite(false);
                    additem.setVisible(true);
                    deleteitem.setVisible(false);
                    coreService.updateStation(station);
                }
                break;

            default:
                // Other items go to the superclass, while the two favourite items report the click
                // as consumed by returning true.
                return super.onOptionsItemSelected(item);

        }
        return true;


    }

    /**
     * Starts the list screen named by sourcePage. The station, search and near lists get lineId as
     * "lineid", and the favourite list needs no line. An unknown source starts nothing.
     */
    public void openSourcePage() {
        if (sourcePage.equals(Constants.STATION_LIST)) {

            Intent intent = new Intent(getApplicationContext(), StationActivity.class);
            intent.putExtra("lineid", lineId);
            startActivity(intent);
        } else if (sourcePage.equals(Constants.FAVORITE_LIST)) {
            Intent intent = new Intent(getApplicationContext(), FavoriteActivity.class);
            startActivity(intent);
        } else if (sourcePage.equals(Constants.SEARCH_LIST)) {
            Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
            intent.putExtra("lineid", lineId);
            startActivity(intent);

        } else if (sourcePage.equals(Constants.NEAR_LIST)) {
            Intent intent = new Intent(getApplicationContext(), NearStationActivity.class);
            intent.putExtra("lineid", lineId);
            startActivity(intent);

        }

    }

    @Override
    public void onBackPressed() {

        // The source screen starts before super.onBackPressed finishes this activity, so the user
        // lands on a new instance of that screen.
        openSourcePage();
        super.onBackPressed();

    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A null url gives a null scheme, which matches neither test below.
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            // Only http and https pages load, and they load in this same WebView. Returning true
            // in every case means other schemes are dropped rather than handed to another app.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(url);
            }

            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar hides after the first finished page and is never shown again for later
            // navigation.
            progressBar.setVisibility(View.GONE);
        }
    }
}
