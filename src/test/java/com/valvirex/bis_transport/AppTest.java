/*
 * Drives the app through Robolectric the way a user would: each test launches activities, taps
 * views, and checks which activity was started next and with what extras. Permissions and a fixed
 * last known position are set up before the first activity starts. The helpers `start`, `next` and
 * `follow` chain screens together: `next` reads the intent an activity just started, and `follow`
 * launches that intent for real. State is checked in the SQLite database through a fresh
 * `CoreService` rather than through activity objects. Location listener counts are compared before
 * and after `destroy` to check that screens unregister.
 */
package com.valvirex.bis_transport;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvirex.bis_transport.activity.FavoriteActivity;
import com.valvirex.bis_transport.activity.HomeActivity;
import com.valvirex.bis_transport.activity.LineActivity;
import com.valvirex.bis_transport.activity.NearStationActivity;
import com.valvirex.bis_transport.activity.SearchActivity;
import com.valvirex.bis_transport.activity.ShowLocationActivity;
import com.valvirex.bis_transport.activity.StationActivity;
import com.valvirex.bis_transport.activity.WebActivity;
import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Station;
import com.valvirex.bis_transport.service.CoreService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app as a user works it: from the launcher, by taps, on the bundled data. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Prefix of the address `WebActivity` is expected to load for a station; the tests append the
     * station's code to it and compare the result with the WebView's last loaded URL.
     */
    private static final String PAGE = "http://203.0.113.10/pis/?acc=transitdemo&bsn=";
    /**
     * Set in `setUp` for every test and shared by all the helpers below.
     */
    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before any activity starts, so the screens take
        // their permitted path unless a test revokes them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        // The device stands at the city's point, where the bundled stations begin.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(36.258329);
            location.setLongitude(50.014603);
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }
        // Starting `HomeActivity` fills the database with the bundled lines and stations, which
        // every test then relies on. `StorageTest` shows the manager alone creates empty tables.
        start(HomeActivity.class);
    }

    /**
     * Builds an explicit intent for the class, so the started activity gets no extras.
     */
    private <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(app, activity));
    }

    private <T extends Activity> T start(Class<T> activity, Intent intent) {
        // `setup()` runs the activity through create, start, resume and visible; the looper is
        // then idled so work the activity posted during those steps has run before any assertion.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return started;
    }

    /** The intent of the activity started last. */
    private Intent next() {
        // Yields `null` when no activity was started, which makes `follow` throw on
        // `getComponent()`.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity follow() throws ClassNotFoundException {
        Intent intent = next();
        // The class comes from the intent's explicit component, so this works only after explicit
        // starts. Implicit intents such as the chooser or the settings action have no component.
        // The same intent is passed on so its extras reach the new activity.
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    private static Station row(ListView list, int position) {
        // The cast holds only for adapters whose items are `Station` objects; the line list is
        // never read through this helper.
        return (Station) list.getAdapter().getItem(position);
    }

    private static void tapStar(ListView list, int position) {
        // Builds a fresh row view with no view to reuse and clicks its star. This works because
        // the adapter wires the star's click listener inside `getView`; the view is never attached
        // to the list.
        list.getAdapter().getView(position, null, list).findViewById(R.id.img_fav).performClick();
    }

    private static Menu menu(Activity activity) {
        // Reads the toolbar's menu, so the activity must have filled it during `setup()` for items
        // to be found.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private int listening() {
        // Number of location update listeners currently registered; tests take it before building
        // a screen and expect the same number after `destroy()`.
        return shadowOf(locationManager).getLocationUpdateListeners().size();
    }

    private Station stored(Long id) {
        // A new manager per read, so the value comes from the database and not from an object a
        // screen still holds.
        return new CoreService(new DatabaseManager(app)).getStationById(id);
    }

    @Test
    public void homeLoadsTheDataOnceAndOpensEachScreen() {
        CoreService coreService = new CoreService(new DatabaseManager(app));
        // Counts from the bundled data that `setUp` loaded.
        assertEquals(5, coreService.getLineList().size());
        assertEquals(30, coreService.getStationList().size());
        Station station = coreService.getStationById(1L);
        // Station 1 is marked before a second start: if `HomeActivity` reloaded the data, the flag
        // would be overwritten and the next assertion would fail.
        station.setFavorite(true);
        coreService.updateStation(station);

        HomeActivity home = start(HomeActivity.class);
        assertTrue("a second start loads nothing again", stored(1L).getFavorite());
        assertEquals("ایستگاه های اتوبوس", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        // NearFragment: the stations within 100 m of the device.
        assertEquals(3, list(home, R.id.list_near).getAdapter().getCount());
        int[] buttons = {R.id.btn_line, R.id.btn_near, R.id.btn_location};
        Class<?>[] screens = {LineActivity.class, NearStationActivity.class, ShowLocationActivity.class};
        // Each button must start the screen at the same index in `screens`; `next()` is read after
        // every click so each click's intent is checked on its own.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        home.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());

        // Elsewhere in the city NearFragment lists the stations around the device, and stops
        // listening when the screen goes.
        Location far = new Location(LocationManager.GPS_PROVIDER);
        // Only the GPS fix moves; the network provider still reports the first point, yet the
        // fragment is expected to show exactly station 30.
        far.setLatitude(36.289440);
        far.setLongitude(50.034687);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, far);
        // Baseline taken before the new screen registers, so the check after `destroy()` shows
        // that its listener was removed.
        int listening = listening();
        // Built through a controller rather than `start` because the test needs the controller to
        // destroy the activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        ListView near = list(controller.get(), R.id.list_near);
        assertEquals(1, near.getAdapter().getCount());
        assertEquals(Long.valueOf(30), row(near, 0).getId());
        controller.destroy();
        assertEquals(listening, listening());
    }

    @Test
    public void aLineItsStationsThePageAndTheFavourite() throws Exception {
        ListView lines = list(start(LineActivity.class), R.id.listview);
        assertEquals(5, lines.getAdapter().getCount());
        // Position 1 is the second line; all six of its stations carry line id 2.
        lines.performItemClick(null, 1, 0);
        StationActivity stationActivity = (StationActivity) follow();
        ListView stations = list(stationActivity, R.id.listview);
        assertEquals(6, stations.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(Long.valueOf(2), row(stations, i).getLineId());
        }
        Station station = row(stations, 0);
        tapStar(stations, 0);
        // The star tap must reach the database, not just the row.
        assertTrue(stored(station.getId()).getFavorite());

        stations.performItemClick(null, 0, 0);
        WebActivity page = (WebActivity) follow();
        assertEquals(station.getName(), ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(PAGE + station.getCode(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Because station 0 is now a favourite, the page shows only the delete action. Deleting
        // clears the stored flag and swaps the visible action to add.
        assertTrue(menu(page).findItem(R.id.action_delete).isVisible());
        menu(page).performIdentifierAction(R.id.action_delete, 0);
        assertFalse(stored(station.getId()).getFavorite());
        assertTrue(menu(page).findItem(R.id.action_add).isVisible());

        // Back does not just finish: it starts the source screen again and carries the line id in
        // the `lineid` extra, here 2.
        page.onBackPressed();
        Intent back = next();
        assertEquals(StationActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getLongExtra("lineid", 0));
        stationActivity.onBackPressed();
        assertEquals(LineActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void favouritesListTheMarkedStations() throws Exception {
        // Opens the page directly with the extras the list screens would set. `SOURCE_PAGE`
        // decides which screen back returns to, here `NearStationActivity`.
        Intent intent = new Intent(app, WebActivity.class).putExtra("Id", 7L)
                .putExtra("SOURCE_PAGE", "NEAR_LIST").putExtra("LINE_ID", 7L);
        WebActivity page = start(WebActivity.class, intent);
        menu(page).performIdentifierAction(R.id.action_add, 0);
        page.onBackPressed();
        assertEquals(NearStationActivity.class.getName(), next().getComponent().getClassName());

        ListView favourites = list(start(FavoriteActivity.class), R.id.listview);
        // Station 7 is the only favourite the list shows.
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals(Long.valueOf(7), row(favourites, 0).getId());
        favourites.performItemClick(null, 0, 0);
        WebActivity favouritePage = (WebActivity) follow();
        // Station 7's bundled code is 1007, so the page loads `PAGE` followed by 1007.
        assertEquals(PAGE + "1007", shadowOf((WebView) favouritePage.findViewById(R.id.webview)).getLastLoadedUrl());
        favouritePage.onBackPressed();
        assertEquals(FavoriteActivity.class.getName(), next().getComponent().getClassName());

        // Id 99 is not among the 30 bundled stations. The page then shows no menu items at all,
        // and the back key only has to run without throwing.
        WebActivity missing = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("Id", 99L)
                .putExtra("SOURCE_PAGE", "NEAR_LIST").putExtra("LINE_ID", 99L));
        assertFalse(menu(missing).hasVisibleItems());
        missing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void searchListsTheStationsWhoseNameHoldsTheText() throws Exception {
        SearchActivity search = start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edt_search)).setText("میدان");
        ListView found = list(search, R.id.listview);
        assertEquals(5, found.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertTrue(row(found, i).getName().contains("میدان"));
        }
        Station station = row(found, 1);
        found.performItemClick(null, 1, 0);
        WebActivity page = (WebActivity) follow();
        // The page learns that it came from search, and which line the station belongs to, only
        // from extras. `LINE_ID` is compared as a `Long`, so it must be put as one.
        assertEquals("SEARCH_LIST", page.getIntent().getStringExtra("SOURCE_PAGE"));
        assertEquals(station.getLineId(), page.getIntent().getExtras().get("LINE_ID"));
        assertEquals(station.getName(), ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        page.onBackPressed();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Rows within the radius chosen last in the spinner: ten at most, nearest first. */
    private static void assertNearest(Activity activity, int radiusPosition) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(radiusPosition);
        shadowOf(getMainLooper()).idle();
        ListView near = list(activity, R.id.list_near);
        // Ten rows is a cap: the radius at position 5 holds more than ten bundled stations.
        assertEquals(10, near.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            // The bundled stations lie farther from the point as their ids grow.
            assertEquals(Long.valueOf(i + 1), row(near, i).getId());
        }
    }

    @Test
    public void nearestStationsFromTheLastKnownLocation() {
        int listening = listening();
        ActivityController<NearStationActivity> controller = Robolectric.buildActivity(NearStationActivity.class).setup();
        NearStationActivity near = controller.get();
        assertNearest(near, 5);
        ListView rows = list(near, R.id.list_near);
        // Rows run by ascending id from this point, so row 2 is station 3.
        tapStar(rows, 2);
        assertTrue(stored(3L).getFavorite());
        rows.performItemClick(null, 0, 0);
        Intent page = next();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("NEAR_LIST", page.getStringExtra("SOURCE_PAGE"));
        controller.destroy();
        assertEquals(listening, listening());

        // With no last known location from either provider, the screen sends the user to the
        // location settings instead.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        start(NearStationActivity.class);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());

        // With permissions denied, the menu action and back must still work, and back finishes the
        // screen.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NearStationActivity denied = start(NearStationActivity.class);
        menu(denied).performIdentifierAction(R.id.action_menu, 0);
        denied.onBackPressed();
        assertTrue(denied.isFinishing());
    }

    @Test
    public void nearestStationsFromTheGpsTracker() {
        int listening = listening();
        ActivityController<ShowLocationActivity> controller = Robolectric.buildActivity(ShowLocationActivity.class).setup();
        // The toast text is built from the last known fix, showing that the coordinates from
        // `setUp` were read as they are.
        assertEquals("Your Location is - \nLat: 36.258329\nLong: 50.014603", ShadowToast.getTextOfLatestToast());
        assertNearest(controller.get(), 5);
        controller.destroy();
        assertEquals(listening, listening());

        // With both providers off, the screen asks in a dialog first; only its positive button
        // opens the location settings. The looper is idled after the click so the start has been
        // recorded before `next()` reads it.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start(ShowLocationActivity.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
    }

    private static void settle(DrawerLayout drawer) {
        // Advances the clock 60 frames of 16 ms (960 ms in all) and calls `computeScroll` each
        // frame so the drawer's slide runs to its end. Without it, `isDrawerOpen` would be read
        // mid-animation.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void theDrawerOnEachScreen() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        View rel = home.findViewById(R.id.rel);
        menu(home).performIdentifierAction(R.id.action_menu, 0);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(rel));
        // With the drawer open, back only closes it and does not finish the activity.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(rel));
        assertFalse(home.isFinishing());

        ListView items = list(home, R.id.listview_drawer);
        assertEquals(4, items.getAdapter().getCount());
        // Drawer item 2 shares plain text through a chooser; the shared text sits inside the
        // chooser's `EXTRA_INTENT`.
        items.performItemClick(null, 2, 0);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("لطفا برنامه ی زیر رو دانلود کنید", share.getStringExtra(Intent.EXTRA_TEXT));

        Class<?>[] screens = {HomeActivity.class, FavoriteActivity.class};
        // Drawer items 0 and 1 each finish the current screen and start the screen at the same
        // index. A new `FavoriteActivity` is used each time because the previous one is finishing.
        for (int i = 0; i < screens.length; i++) {
            FavoriteActivity favourites = start(FavoriteActivity.class);
            list(favourites, R.id.listview_drawer).performItemClick(null, i, 0);
            assertTrue(favourites.isFinishing());
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        // Item 3 starts a screen whose toolbar title the test reads after following the start.
        list(start(FavoriteActivity.class), R.id.listview_drawer).performItemClick(null, 3, 0);
        TextView title = (TextView) follow().findViewById(R.id.toolbar_title);
        assertEquals("درباره ما", title.getText().toString());
    }
}
