/*
 * Shows a list of CountryListItem entries as rows inflated from the fragment_asia layout. Each row
 * shows the country name, the capital (with a fallback text), the code, and an image that Picasso
 * loads from a URL built from the code. A tap on a row passes that row's item to the AsiaFragment
 * listener. The adapter keeps the caller's list rather than a copy, so the row count and bound
 * data always come from that shared list.
 */
package com.solrero.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrero.classes.Constants;
import com.solrero.classes.CountryListItem;
import com.solrero.worldpedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyAsiaRecyclerViewAdapter extends RecyclerView.Adapter<MyAsiaRecyclerViewAdapter.ViewHolder> {
    /**
     * Replaced by the constructor argument, which is held by reference; getItemCount and
     * onBindViewHolder both read it.
     */
    private ArrayList<CountryListItem> mValues = new ArrayList<>();
    /**
     * May be null, in which case row taps do nothing.
     */
    private final AsiaFragment.OnListFragmentInteractionListener mListener;
    Context context;

    public MyAsiaRecyclerViewAdapter(Context context, ArrayList<CountryListItem> items, AsiaFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        this.context = context;
    }

    /**
     * viewType is ignored, so every row uses the same layout; attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_asia, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Stored on the holder so the click listener reads the item bound at click time, not a
        // position captured at bind time.
        holder.mItem = mValues.get(position);
        holder.countryName.setText(mValues.get(position).getCountryName());
        // A null, empty or whitespace-only capital shows the fallback; for example " " trims to
        // length 0 and gives "Capital : Not Found".
        if (mValues.get(position).getCapital()!=null && mValues.get(position).getCapital().trim().length()>0)
            holder.countryCapital.setText("Capital : " +  mValues.get(position).getCapital());
        else holder.countryCapital.setText("Capital : Not Found");
        holder.countryCode.setText(mValues.get(position).getCountryCode());
        // On a failed load the callback puts the local image_not_available drawable in the view;
        // success needs no extra step.
        Picasso.get().load(Constants.getImageUrlByCountryCode(holder.mItem.getCountryCode())).into(holder.countryImage, new Callback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError(Exception e) {
                holder.countryImage.setImageResource(R.drawable.image_not_available);
            }
        });
        // Each bind sets a new listener, replacing the one from the item this recycled holder
        // showed before.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView countryCapital;
        public final TextView countryName;
        public final TextView countryCode;
        public final ImageView countryImage;
        /**
         * Not final because onBindViewHolder reassigns it each time the holder is reused.
         */
        public CountryListItem mItem;
        public final ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            countryName = view.findViewById(R.id.coutryListTextViewCountry);
            countryCapital = view.findViewById(R.id.countryListTextViewCapital);
            countryCode= view.findViewById(R.id.countryListTextCode);
            countryImage = view.findViewById(R.id.coutryListImageView);
            progressBar = view.findViewById(R.id.progressBar);
        }

    }
}
