/*
 * Fills a navigation drawer list with four fixed entries and handles their clicks. The constructor
 * stores the activity, drawer, drawer panel and list in static fields, which each new instance
 * overwrites for SelectItem to use. addListDrawer must run afterwards to build the entries and
 * adapter and attach the click listener. Clicks open the home screen, favorites, a share chooser
 * or the about screen, then close the drawer panel.
 */
package com.valvirex.bis_transport.listdrawer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.activity.FavoriteActivity;
import com.valvirex.bis_transport.activity.HomeActivity;
import com.valvirex.bis_transport.activity.ScrollingActivity;

import java.util.ArrayList;
import java.util.List;

public class ListDrawer {

    /**
     * These fields are static, so every instance shares them and SelectItem always acts on the
     * most recently constructed drawer.
     */
    private static DrawerLayout mDrawerLayout;
    private static ListView list;
    private static List<DrawerItem> dataList;
    private static CustomDrawerAdapter adapter;
    private static Activity activity;
    private static RelativeLayout rel;

    public ListDrawer(Activity activity,DrawerLayout mDrawerLayout,RelativeLayout rel,ListView list){

        this.activity = activity;
        this.mDrawerLayout = mDrawerLayout;
        this.list=list;
        this.rel = rel;

    }
    /**
     * Each call rebuilds the entry list and adapter and replaces the click listener on the list.
     */
    public void addListDrawer(){
        dataList = new ArrayList<>();

        // Entry order must match the cases in SelectItem: 0 home, 1 favorites, 2 share, 3 about.
        dataList.add(new DrawerItem("خانه ", R.mipmap.home));
        dataList.add(new DrawerItem("لیست علاقه مندی ها", R.mipmap.favoriteliston));
        dataList.add(new DrawerItem("معرفی برنامه به دوستان", R.mipmap.sharing));
        dataList.add(new DrawerItem("درباره ما", R.mipmap.aboutus));

        adapter = new CustomDrawerAdapter(activity, R.layout.custom_drawer_item,
                dataList, "TrafficBold.ttf");



        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Home and favourites replace the current screen, which is finished before the new
                // one starts; startActivity still works from a finishing activity. Sharing and the
                // about screen return to it.
                if (i < 2)
                    activity.finish();
                SelectItem(i);
            }
        });

    }


    /**
     * Position is the clicked row index, mapped to an action by the switch below.
     */
    private static void SelectItem(int position) {

        switch (position) {

            case 0:
                activity.startActivity(new Intent(activity, HomeActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, FavoriteActivity.class));
                break;
            case 2:
                String shareBody = "لطفا برنامه ی زیر رو دانلود کنید";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // createChooser shows the app picker titled "sharing" for the plain-text message
                // each time.
                activity.startActivity(Intent.createChooser(sharingIntent,"sharing"));

                break;
            case 3:
                activity.startActivity(new Intent(activity, ScrollingActivity.class));
                break;

            default:
                break;
        }

        // Runs for every position, including the default, closing the drawer panel that was passed
        // to the constructor.
        mDrawerLayout.closeDrawer(rel);
    }

}
