/*
 * Binds two parallel string lists to RecyclerView rows, taking the heading from keys and the
 * content from value at the same position. Row count follows keys, so value needs at least as many
 * entries or binding throws. Each view holder looks up its two text views once and registers
 * itself as its row's click listener, whose handler does nothing.
 */
package com.solrero.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrero.worldpedia.R;

import java.util.ArrayList;

public class DetailActivityRecyclerViewAdapter extends RecyclerView.Adapter<DetailActivityRecyclerViewAdapter.MyViewHolder> {

    ArrayList<String> keys=new ArrayList<>(), value=new ArrayList<>();
    Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView heading,content;

        public MyViewHolder(View view) {
            super(view);
            heading = view.findViewById(R.id.countryDetailTextViewHeading);
            content = view.findViewById(R.id.countryDetailTextViewSubHeading);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    public DetailActivityRecyclerViewAdapter(Context context,ArrayList<String> keys,ArrayList<String> value) {
        this.keys=keys;
        this.value=value;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout because viewType is not checked.
        View view = LayoutInflater.from(context).inflate(R.layout.country_detail_list_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The lists are read at bind time rather than copied, so rows show the caller's current
        // contents.
        holder.heading.setText(keys.get(position));
        holder.content.setText(value.get(position));
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }
}
