/*
 * Draws each DrawerItem as a row holding its label, in a font loaded once from the assets, and its
 * icon.
 */
package com.valvirex.bis_transport.listdrawer;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.bis_transport.R;

import java.util.List;

public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {
    LayoutInflater inflater;
    int layoutResID;
    Typeface tf;

    /**
     * layoutResourceID is inflated for every row and must contain txt_item and img_item.
     */
    public CustomDrawerAdapter(Activity context, int layoutResourceID, List<DrawerItem> listItems, String FONT) {
        super(context, layoutResourceID, listItems);
        inflater = LayoutInflater.from(context);
        layoutResID = layoutResourceID;
        tf = Typeface.createFromAsset(context.getAssets(), FONT);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view passed in is not reused.
        View view1 = inflater.inflate(layoutResID, viewGroup, false);
        TextView txt_item = (TextView) view1.findViewById(R.id.txt_item);
        ImageView img_item = (ImageView) view1.findViewById(R.id.img_item);
        DrawerItem item = getItem(position);
        txt_item.setTypeface(tf);
        txt_item.setText(item.getItemName());
        // The icon is set from the image resource id that DrawerItem stores.
        img_item.setImageResource(item.getImgResID());
        return view1;
    }
}
