/*
 * A list adapter of strings that narrows its rows to those starting with the typed text, ignoring
 * case under the default locale. On its first run the filter copies the full list into
 * originalItems and always searches that copy; publishResults then swaps items for the matched
 * list and redraws. getItem, getCount and getView all read items, so they show whatever the last
 * filter published.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fensalia.universalsoundbarremotecontrol.R;

import java.util.ArrayList;
import java.util.Locale;

public class FilterableStringAdapter extends ArrayAdapter<String> {
    private ArrayList<String> originalItems;
    private ArrayList<String> items;
    private int layoutId;


    /**
     * The same list goes to the ArrayAdapter base and into items; the base gets resource 0 because
     * getView inflates layoutId itself.
     */
    public FilterableStringAdapter(Context context, ArrayList<String> items, int layoutId) {
        super(context, 0, items);
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<String> filteredList = new ArrayList<>();

                // Copying only once keeps later filters searching the full list rather than the
                // last narrowed result.
                if (originalItems == null) {
                    originalItems = new ArrayList<>(items);
                }

                if (constraint == null || constraint.length() == 0) {
                    results.count = originalItems.size();
                    results.values = originalItems;
                } else {
                    Locale locale = Locale.getDefault();
                    String filterString = constraint.toString().toLowerCase(locale);

                    for (int i = 0; i < originalItems.size(); i++) {
                        String item = originalItems.get(i);
                        // Both sides are lowercased, so "al" matches "Alpha 2" and "ALBA" but not
                        // "Big Alpha".
                        if (item.toLowerCase(locale).startsWith(filterString)) {
                            filteredList.add(item);
                        }
                    }

                    results.count = filteredList.size();
                    results.values = filteredList;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This swaps the list the adapter reads instead of changing its contents, so the
                // copy in originalItems stays whole.
                items = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused; otherwise layoutId is inflated unattached, since the list view
        // attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }

        String item = getItem(position);
        TextView default_text_view = convertView.findViewById(R.id.default_text_view);
        TextView textView = convertView.findViewById(R.id.txt_pdt_name);
        // Only txt_pdt_name gets the text; a layout without that view shows the row unchanged.
        if (textView != null && item != null) {
            textView.setText(item);
        }

        return convertView;
    }



    /**
     * The position doubles as the id, so ids follow the current filtered order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
