/*
 * Shows key/value string pairs as list rows, pairing the i-th entry of keys with the i-th entry of
 * value. The constructor copies both lists into a two-column array once, so later changes to their
 * entries are not seen by getView, while getCount still reads keys.size(). getView reuses a
 * recycled row when one is given and fills its heading and sub-heading from that array.
 */
package com.solrero.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrero.worldpedia.R;

import java.util.ArrayList;

public class CountryDetailListViewAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    ArrayList<String> keys,value;
    String countryList[][];

    public CountryDetailListViewAdapter(Context context,ArrayList<String> keys,ArrayList<String> value) {
        this.keys=keys;
        this.value=value;
        this.context = context;
        // value needs at least as many entries as keys or value.get(i) throws
        // IndexOutOfBoundsException, and extra value entries are ignored; for example, three keys
        // give a 3x2 array.
        countryList = new String[keys.size()][2];
        for (int i = 0; i < keys.size(); i++) {
            countryList[i][0]= keys.get(i);
            countryList[i][1]= value.get(i);
        }
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.country_detail_list_item,
                    parent, false);
        }


        TextView txtHeading = convertView
                .findViewById(R.id.countryDetailTextViewHeading);
        TextView txtSubHeading = convertView
                .findViewById(R.id.countryDetailTextViewSubHeading);

        Log.w("position", "" + position);

        // A null key or value shows a fixed placeholder text instead of leaving the view blank.
        if (countryList[position][0] != null)
            txtHeading.setText(countryList[position][0]);
        else
            txtHeading.setText("1");

        if (countryList[position][1] != null)
            txtSubHeading.setText(countryList[position][1]);
        else
            txtSubHeading.setText("2");

        return convertView;
    }

}
