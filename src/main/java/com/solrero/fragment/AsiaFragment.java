/*
 * Shows the countries passed to newInstance in a RecyclerView built in code, one row each, through
 * MyAsiaRecyclerViewAdapter. The list travels in the fragment arguments, so it comes back when the
 * system recreates the fragment. The listener is taken from the host in onAttach, which runs
 * before onCreateView hands it to the adapter.
 */
package com.solrero.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrero.classes.CountryListItem;

import java.util.ArrayList;

/**
 * A list of the countries it is given (one continent's), one R.layout.fragment_asia row each.
 * Row taps go to the activity it is attached to.
 */
public class AsiaFragment extends Fragment {
    private static final String ARG_COUNTRY_LIST = "countryList";
    private OnListFragmentInteractionListener mListener;

    public static AsiaFragment newInstance(ArrayList<CountryListItem> countryList) {
        AsiaFragment fragment = new AsiaFragment();
        Bundle args = new Bundle();
        // Arguments survive recreation, which a plain field would not. That is why the list goes
        // in as a Serializable.
        args.putSerializable(ARG_COUNTRY_LIST, countryList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, and the adapter then
        // receives null.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast is unchecked. This relies on the fragment having been built by newInstance.
        ArrayList<CountryListItem> countryList = (ArrayList<CountryListItem>) getArguments().getSerializable(ARG_COUNTRY_LIST);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new MyAsiaRecyclerViewAdapter(getContext(), countryList, mListener));
        return recyclerView;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(CountryListItem item);
    }
}
