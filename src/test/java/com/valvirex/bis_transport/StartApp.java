/*
 * Launches whatever activity the manifest names as launcher, after granting location permissions
 * and placing both providers at one point in the city. It then prints the visible widget tree's
 * text to standard output and renders the window into a PNG. Native graphics mode is what makes
 * `draw` produce real pixels instead of a blank bitmap.
 */
package com.valvirex.bis_transport;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirex.bis_transport.db.objectmodel.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: plays the device's part (location permissions and a last known
 * position in the city), launches the manifest's launcher activity, prints what the screen shows
 * and writes it to target/home.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // The point is close to, but not exactly, the one `AppTest` uses, so lists that depend on
        // distance may differ between the two.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(36.2585);
            location.setLongitude(50.0146);
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }
        // The launcher activity comes from the package manager, so this follows whatever the
        // manifest marks and no class name is hard-coded.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The looper is idled so posted loading has filled the lists before they are printed and
        // drawn.
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size, which `setup()` has produced.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The `target` directory must already exist, which it does under a Maven build. The
        // quality argument has no effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
    }

    /**
     * Walks the tree depth first. An invisible view is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Assumes every visible `ListView` has an id and an adapter of `Station` objects.
            String name = view.getResources().getResourceEntryName(view.getId());
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Station station = (Station) list.getAdapter().getItem(i);
                System.out.println("[" + name + " row " + (i + 1) + "] " + station.getName());
            }
        } else if (view instanceof Button) {
            System.out.println("[button] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[text] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
