/*
 * Turns a list of Search results into list rows, each showing a title, feature, summary, a link
 * line and a multi-line block of extra details. getView reuses a recycled row when one is given,
 * looks up its text views on every call, and fills them from the Search at that position. Where a
 * field is null it falls back to a fixed label. The extra-details text is assembled only from
 * whichever optional fields are present.
 */
package com.solrero.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrero.classes.Search;
import com.solrero.worldpedia.R;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    ArrayList<Search> searchArrayList;

    public SearchAdapter(Context context, ArrayList<Search> searchArrayList) {
        this.searchArrayList = searchArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return searchArrayList.size();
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

        // The system inflater is fetched only when a new row has to be inflated; recycled rows
        // already hold their views.
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_list_item,
                    parent, false);
        }


        TextView txtHeading = convertView
                .findViewById(R.id.searchListTextViewHeading);
        TextView txtFeature = convertView
                .findViewById(R.id.searchListTextViewSubHeading);
        TextView txtSubHeading = convertView
                .findViewById(R.id.searchListTextViewSubHeading);
        TextView txtSummary = convertView
                .findViewById(R.id.searchListTextViewInfo1);
        TextView txtWikiUrl = convertView
                .findViewById(R.id.searchListTextViewInfo2);
        TextView txtMoreInfo = convertView
                .findViewById(R.id.searchListTextViewInfo3);

        Log.w("position", "" + position);

        if (searchArrayList.get(position).getTitle() != null)
            txtHeading.setText(searchArrayList.get(position).getTitle());
        else
            txtHeading.setText("Title");

        if (searchArrayList.get(position).getFeature() != null)
            txtFeature.setText(searchArrayList.get(position).getFeature());
        else
            txtFeature.setText("Feature");

        if (searchArrayList.get(position).getSummary() != null)
            txtSummary.setText(searchArrayList.get(position).getSummary());
        else
            txtSummary.setText("Summary");

        if (searchArrayList.get(position).getWikipediaUrl() != null)
            txtWikiUrl.setText("https://"+searchArrayList.get(position).getWikipediaUrl());
        else
            txtWikiUrl.setText("Read More >>");

        // Starts empty, so a Search with none of the optional fields leaves the details view
        // blank. Every field after the country code adds a line that begins with a newline, so
        // when the country code is null the text starts with a line break; for example, only an
        // area of 100 gives "\nArea : 100".
        String moreInfo="";
        if (searchArrayList.get(position).getCountryCode() != null)
            moreInfo+="Country : "+searchArrayList.get(position).getCountryCode();

        if (searchArrayList.get(position).getArea() != null)
            moreInfo+="\nArea : "+searchArrayList.get(position).getArea();

        if (searchArrayList.get(position).getGeoNameId() != null)
            moreInfo+="\nGeo Id : "+searchArrayList.get(position).getGeoNameId();

        if (searchArrayList.get(position).getPopulation() != null)
            moreInfo+="\nPopulation : "+searchArrayList.get(position).getPopulation();

        if (searchArrayList.get(position).getLang() != null)
            moreInfo+="\nLanguage known : "+searchArrayList.get(position).getLang();

        // Latitude and longitude are added only as a pair; if either is null, both are left out.
        if (searchArrayList.get(position).getLat() != null &&
                searchArrayList.get(position).getLng() != null )
            moreInfo+="\nLatitude : "+searchArrayList.get(position).getLat()+
            "\nLongitude : "+searchArrayList.get(position).getLng();

        txtMoreInfo.setText(moreInfo);

        return convertView;
    }

}
