/*
 * Checks that three adapters, two for list views and one for RecyclerView, bind the same one-entry
 * data into a row whose heading shows the key and whose subheading shows the value. The list
 * adapters are driven through getView with no view to reuse. The RecyclerView adapter is driven by
 * calling onCreateViewHolder and onBindViewHolder directly. No layout pass or screen is needed;
 * Robolectric supplies the resources.
 */
package com.solrero.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrero.model.KeyValueModel;
import com.solrero.worldpedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KeyValueAdaptersTest {

    /**
     * Converts getText's CharSequence to String so assertEquals compares content.
     */
    private static void assertRow(View row) {
        assertEquals("Capital", ((TextView) row.findViewById(R.id.countryDetailTextViewHeading)).getText().toString());
        assertEquals("Paris", ((TextView) row.findViewById(R.id.countryDetailTextViewSubHeading)).getText().toString());
    }

    @Test
    public void eachAdapterShowsKeyAndValueInCountryDetailListItem() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> keys = new ArrayList<>(Collections.singletonList("Capital"));
        ArrayList<String> values = new ArrayList<>(Collections.singletonList("Paris"));
        ArrayList<KeyValueModel> models = new ArrayList<>(Collections.singletonList(new KeyValueModel("Capital", "Paris")));

        assertRow(new CountryCustomAdapter(context, models).getView(0, null, new ListView(context)));
        // The same data in the parallel-lists form that this adapter and the RecyclerView one
        // take.
        assertRow(new CountryDetailListViewAdapter(context, keys, values).getView(0, null, new ListView(context)));
        DetailActivityRecyclerViewAdapter adapter = new DetailActivityRecyclerViewAdapter(context, keys, values);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // View type 0 is passed directly, since this test does not ask the adapter for a type.
        DetailActivityRecyclerViewAdapter.MyViewHolder holder = adapter.onCreateViewHolder(recyclerView, 0);
        adapter.onBindViewHolder(holder, 0);
        assertRow(holder.itemView);
    }
}
