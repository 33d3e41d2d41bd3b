package com.solrero.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.solrero.classes.Constants;
import com.solrero.classes.Country;
import com.solrero.model.KeyValueModel;
import com.solrero.worldpedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
 *
 * Class that bind the data(KeyValueModel) to custom view which is created
 * and will set the data and initialize the UI components to that custom view
 * view type have two type header view type and row view type
 * There is view holder for each view type for row view type and header view type
 * initializing the respective view holder by returning respective view holder object
 */
public class CustomRecyclerViewAdapterCountryDetails
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CustomRecyclerViewAdapterCountryDetails";
    /**
     * Position 0 is always the header. Every other position is a key/value row.
     */
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITEM = 1;
    private List<KeyValueModel> itemObjects;
    Context context;
    Country country;

    /*
     * Constructor of this class the initializing the global variable
     *
     * param  list of KeyValueModel
     * param  context
     * param  Country
     */
    public CustomRecyclerViewAdapterCountryDetails(List<KeyValueModel> itemObjects, Context context, Country country) {
        this.itemObjects = itemObjects;
        this.context = context;
        this.country = country;
    }

    /*
     * Method onCreateViewHolder(ViewGroup parent, int viewType)
     *
     * param  ViewGroup
     * param  int
     *
     * return RecyclerView.ViewHolder of the respective viewType
     *
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View hView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.country_detail_list_header_item, parent, false);
            return new HeaderViewHolder(hView); //Creating a ViewHolder and passing the object of type view
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.country_detail_list_item, parent, false);
            return new ItemViewHolder(view); // Creating ViewHolder and passing the object of type view
        } else {
            // Only the two types returned by getItemViewType reach this method.
            throw new RuntimeException("No match for " + viewType + ".");
        }
    }

    /*
     * Method onBindViewHolder(RecyclerView.ViewHolder holder, int position)
     *
     * param  RecyclerView.ViewHolder of the respective viewType
     * param  int position
     *
     * responsible for binding/mapping KeyValueModel to UI
     *
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The header also reads an entry from itemObjects. The list's first entry supplies the
        // header title from its value and is never shown as a row. An empty list shows no header.
        KeyValueModel keyValueModel = getItem(position);  // Get the data model based on position
        // get the UI component from the custom view and set the data
        // from the KeyValueModel

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder VHheader = (HeaderViewHolder) holder;
            VHheader.textViewHeaderTitle.setText(keyValueModel.getValue());
            // The flag image URL is built from the country's alpha-2 code. The placeholder is
            // shown while the image loads.
            Picasso.get().load(Constants.getImageUrlByCountryCode(country.getAlpha2Code()))
                    .placeholder(R.drawable.image_not_available)
                    .into(VHheader.imageViewHeaderImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            VHheader.imageViewHeaderImage
                                    .setImageResource(R.drawable.image_not_available);
                        }
                    });
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder VHitem = (ItemViewHolder) holder;
            VHitem.heading.setText(keyValueModel.getKey());
            VHitem.subHeading.setText(keyValueModel.getValue());
        }
    }

    /*
     * Method getItem(int position)
     *
     * param  int position
     *
     * return getting the KeyValueModel data object based on the position from the List
     *
     */
    private KeyValueModel getItem(int position) {
        return itemObjects.get(position);
    }

    /*
     * Method getItemCount()
     *
     *
     * return returning the size of the itemObjectList
     *
     */
    @Override
    public int getItemCount() {
        return itemObjects.size();
    }

    /*
     * Method getItemViewType(int position)
     *
     * param  int position
     *
     * return index value of the view type (item type)
     *
     */
    @Override
    public int getItemViewType(int position) {
        // Header status depends only on the position, not on the model at that position.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    /*
     * Method isPositionHeader(int position)
     *
     * param  int position
     *
     * return boolean
     *
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * The layout of each row positions is defined in country_detail_list_header_item.xml.
     * The UI widgets are instantiated once and stored in HeaderViewHolder.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewHeaderTitle;
        public ImageView imageViewHeaderImage;
        public ImageView buttonKnowMore;

        public HeaderViewHolder(View v) {
            super(v);
            // set all UI components here with respective id
            textViewHeaderTitle = v.findViewById(R.id.countryName);
            buttonKnowMore = v.findViewById(R.id.imageMoreInfo);
            imageViewHeaderImage = v.findViewById(R.id.countryDetailImageView);

            // Set the click listener for the buttonKnowMore
            buttonKnowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is offered only when a network is available; otherwise a
                    // no_network toast is shown.
                    if (Constants.isNetworkAvailable(context)) {
                        // AlertDialog.Builder needs an Activity context to show, so the context
                        // given to this adapter must be one.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("World Pedia");
                        builder.setMessage("Want to read more about " + country.getName() + " ?");

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        });
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null Wikipedia URL shows a toast instead of opening a browser.
                                if(country.getWikiPediaUrl()!=null)
                                {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://" + country.getWikiPediaUrl()));
                                    context.startActivity(intent);
                                }
                                else{
                                    Toast.makeText(context, "Wikipedia Url not found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder.show();
                    }else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * The layout of each row item is defined in country_detail_list_item.xml.
     * The UI widgets are instantiated once and stored in ItemViewHolder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView heading, subHeading;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // set all UI component here with respective id
            heading = itemView.findViewById(R.id.countryDetailTextViewHeading);
            subHeading = itemView.findViewById(R.id.countryDetailTextViewSubHeading);
        }
    }
}
