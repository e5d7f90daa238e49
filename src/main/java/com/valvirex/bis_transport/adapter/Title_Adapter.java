/*
 * Shows lines as rows built from list_title, with each line's name in the given asset font next to
 * its id and code. Each getView call inflates a new row and fills the three text views from the
 * Line at that position.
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
import com.valvirex.bis_transport.db.objectmodel.Line;

import java.util.List;

public class Title_Adapter extends ArrayAdapter<Line> {
    LayoutInflater inflater;
    Line line;

    Context m_context;
    Typeface tf;
    int id;
    int fav;

    public Title_Adapter(Context context, int resource, List<Line> objects, String FONT) {
        super(context, resource, objects);
        inflater= LayoutInflater.from(context);
        m_context=context;
        tf=Typeface.createFromAsset(context.getAssets(), FONT);
    }




    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View view1= inflater.inflate(R.layout.list_title,null);
        TextView txt_line=(TextView)view1.findViewById(R.id.txt_line);
        TextView txt_id=(TextView)view1.findViewById(R.id.txt_id);
        TextView txt_code=(TextView)view1.findViewById(R.id.txt_code);
        line=getItem(position);
        txt_line.setText(line.getName());
        // Only the name gets the custom font, and the id and code keep the layout's own typeface.
        txt_line.setTypeface(tf);
        // Appending a space always produces a String, so setText gets text and never a bare number
        // that it would read as a resource id.
        txt_id.setText(line.getId()+" ");
        txt_code.setText(line.getCode());

        return view1;
    }
}
