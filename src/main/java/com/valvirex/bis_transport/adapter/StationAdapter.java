/*
 * Lists all stations of a line, each row showing the name in the given asset font and a star for
 * the favourite flag. getView inflates a new list_station row for each position and sets the star
 * from the station's flag. Clicking the star flips the flag, redraws the star and saves the
 * station at once through CoreService, so the list and the database stay in step.
 */
package com.valvirex.bis_transport.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.db.manager.DatabaseManager;
import com.valvirex.bis_transport.db.objectmodel.Station;
import com.valvirex.bis_transport.service.CoreService;

import java.util.List;

public class StationAdapter extends ArrayAdapter<Station> {

    LayoutInflater inflater;
    Station station;
    Context m_context;
    Typeface tf;

    public StationAdapter(Context context, int resource, List<Station> object, String FONT) {
        super(context, resource, object);
        inflater = LayoutInflater.from(context);
        m_context = context;
        tf = Typeface.createFromAsset(context.getAssets(), FONT);

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and filled fully below, so nothing carries over
        // between rows.
        View view1 = inflater.inflate(R.layout.list_station, null);
        TextView txt_title = (TextView) view1.findViewById(R.id.txt_title);
        final ImageView img_fav = (ImageView) view1.findViewById(R.id.img_fav);
        txt_title.setTypeface(tf);
        // The shared field ends up holding whichever row was drawn last, so the click handler does
        // not use it.
        station = getItem(position);
        txt_title.setText(station.getName());
        setFavoritImage(img_fav, station.getFavorite());

        img_fav.setOnClickListener(new View.OnClickListener() {
            // Captured per row when the listener is created, so every star click updates the
            // station shown in its own row.
            Station station = getItem(position);

            @Override
            public void onClick(View v) {
                if (station.getFavorite() == false) {
                    station.setFavorite(true);

                } else {
                    station.setFavorite(false);

                }
                setFavoritImage(img_fav, station.getFavorite());
                DatabaseManager databaseManager = new DatabaseManager(getContext());
                CoreService coreService = new CoreService(databaseManager);
                // The save happens on every click, with a new DatabaseManager and CoreService each
                // time.
                coreService.updateStation(station);
            }


        });


        return view1;
    }

    private void setFavoritImage(ImageView img_fav, boolean favoritValue) {
        // starbig means not a favourite and starsmall means a favourite, the same mapping
        // NearByAdapter uses.
        if (favoritValue == false) {
            img_fav.setBackgroundResource(R.mipmap.starbig);
        } else {
            img_fav.setBackgroundResource(R.mipmap.starsmall);
        }
    }


}
