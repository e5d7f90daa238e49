/*
 * Shows favourite stations as rows that hold only the station name, in the asset font given to the
 * constructor. Each getView call inflates a new list_favorite row and fills it from the item at
 * that position.
 */
package com.valvirex.bis_transport.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvirex.bis_transport.R;
import com.valvirex.bis_transport.db.objectmodel.Station;

import java.util.List;

public class FavoriteAdapter extends ArrayAdapter<Station> {
    LayoutInflater inflater;
    Typeface tf;
    Station station;
    Context m_context;

    public FavoriteAdapter(Context context, int resource, List<Station> object,String FONT) {
        super(context, resource, object);
        inflater= LayoutInflater.from(context);
        m_context=context;
        // The font is loaded once here and reused for every row.
        tf=Typeface.createFromAsset(context.getAssets(), FONT);
    }




    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View view1=  inflater.inflate(R.layout.list_favorite,null);
        TextView txt_title =(TextView) view1.findViewById(R.id.txt_title);
        txt_title.setTypeface(tf);
        // The shared station field is overwritten on every call, so it only holds the row drawn
        // last.
        station= getItem(position);
        txt_title.setText(station.getName());

        return view1;
    }
}
