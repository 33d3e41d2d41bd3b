/*
 * Supplies a list view with rows built from KeyValueModel pairs, showing each pair's key as a
 * heading and its value as a sub-heading. getView inflates the row layout only when no recycled
 * view is handed in, and caches the two text views in a ViewHolder stored as the view's tag so
 * later reuse skips the lookups. The adapter keeps the caller's list rather than a copy, so
 * getCount and getItem read whatever that list holds at call time.
 */
package com.solrero.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrero.model.KeyValueModel;
import com.solrero.worldpedia.R;

import java.util.ArrayList;

public class CountryCustomAdapter extends BaseAdapter {

    ArrayList<KeyValueModel> arrayListCountryItem = new ArrayList<>();
    Context context;

    /**
     * The empty list from the field initializer is replaced here by the caller's list.
     */
    public CountryCustomAdapter(Context context, ArrayList<KeyValueModel> arrayListCountryItem) {
        this.arrayListCountryItem = arrayListCountryItem;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayListCountryItem.size();
    }

    @Override
    public KeyValueModel getItem(int position) {
        return arrayListCountryItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // view lookup cache stored in tag

        final KeyValueModel keyValueModel = getItem(position);

        ViewHolder viewHolder;

        // A null convertView means no recycled row is available; otherwise the tag set when that
        // row was first inflated holds its ViewHolder.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.country_detail_list_item, parent, false);
            viewHolder.txtName = convertView.findViewById(R.id.countryDetailTextViewHeading);
            viewHolder.txtType = convertView.findViewById(R.id.countryDetailTextViewSubHeading);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Log.d("lastPosition", "" + position);


        viewHolder.txtName.setText(keyValueModel.getKey());
        viewHolder.txtType.setText(keyValueModel.getValue());

        return convertView;
    }

    /**
     * Holds the heading and sub-heading views of one row so findViewById runs only once per
     * inflated row.
     */
    private static class ViewHolder {
        TextView txtName;
        TextView txtType;
    }
}
