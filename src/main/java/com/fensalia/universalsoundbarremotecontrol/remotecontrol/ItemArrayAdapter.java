package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fensalia.universalsoundbarremotecontrol.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter that shows RemoteItem2 entries in a list and filters them by name prefix.
 */
public class ItemArrayAdapter extends ArrayAdapter<RemoteItem2> {

    /**
     * The layout resource to be used for the list items.
     */
    private int layoutResId;
    /**
     * Stays null until the first filter run, which copies the full list so later filters always
     * start from every item.
     */
    private ArrayList<RemoteItem2> allItems;
    private ArrayList<RemoteItem2> filteredItems;

    ItemArrayAdapter(Context context, ArrayList<RemoteItem2> items, int layoutResId) {
        super(context, 0, items);
        this.layoutResId = layoutResId;
        // Shares the caller's list rather than copying it, so caller changes show up until a
        // filter result replaces it.
        filteredItems = items;
    }

    @Override
    public RemoteItem2 getItem(int i) {
        return filteredItems.get(i);
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<RemoteItem2> matches = new ArrayList<>();
                if (allItems == null)
                    allItems = new ArrayList<>(filteredItems);

                // An empty or null query restores the whole unfiltered list.
                if (constraint == null || constraint.length() == 0) {
                    results.count = allItems.size();
                    results.values = allItems;
                } else {
                    Locale locale = Locale.getDefault();
                    // Matching is case-insensitive by prefix in the default locale, e.g. "so"
                    // matches "Sony" but not "Bose Soundbar".
                    String searchString = constraint.toString().toLowerCase(locale);
                    for (int i = 0; i < allItems.size(); i++) {
                        RemoteItem2 item = allItems.get(i);
                        if (item.getName().toLowerCase(locale).startsWith(searchString))
                            matches.add(item);
                    }
                    results.count = matches.size();
                    results.values = matches;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Results replace the list that getItem and getCount read from, so positions refer
                // to the filtered view.
                filteredItems = (ArrayList<RemoteItem2>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        // Get the data item for this position
        RemoteItem2 item = getItem(position);
        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.default_text_view);
        if (tvName != null && item != null)
            // Populate the data into the template view using the data object
            tvName.setText(item.getName().replaceAll("_", " "));

        ImageView imageView = convertView.findViewById(R.id.image);
        if (imageView != null && item != null) {
            if (item.hasId()) {
                // Populate the data into the template view using the data object
                imageView.setImageResource(item.getId());
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        // lookup view for data population
        ImageView icon1 = convertView.findViewById(R.id.image1);
        // Unlike the image view above, this sets the resource without checking hasId.
        if (icon1 != null && item != null)
            // Populate the data into the template view using the data object
            icon1.setImageResource(item.getId());

        TextView tt = convertView.findViewById(R.id.txt_pdt_name);
        if (tt != null && item != null)
            // Populate the data into the template view using the data object
            tt.setText(item.getName());

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * The id is the position in the current filtered list, so it changes whenever the filter
     * changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
