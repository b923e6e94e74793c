/*
 * Adapts RemoteItem objects to list rows with a prefix search. getCount and getItem read the items
 * field, not the superclass list. publishResults swaps that field for each filter result before
 * notifying, so the list shows only matches. The first filter run copies items into filteredItems,
 * and all later runs search that copy, so an empty query restores the full list.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fensalia.universalsoundbarremotecontrol.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RemoteItemAdapter extends ArrayAdapter<RemoteItem> {

    private int layoutResId;
    /**
     * Rows currently shown; replaced by each filter result, so positions index into the latest
     * result.
     */
    private ArrayList<RemoteItem> items;
    /**
     * Full-list snapshot taken lazily on the first filter run and assigned nowhere else, so later
     * additions are not searched.
     */
    private ArrayList<RemoteItem> filteredItems;

    public RemoteItemAdapter(Context context, ArrayList<RemoteItem> items, int layoutResId) {
        super(context, 0, items);
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public RemoteItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                ArrayList<RemoteItem> tempList = new ArrayList<>();
                if (filteredItems == null) {
                    filteredItems = new ArrayList<RemoteItem>(items);
                }
                if (charSequence == null || charSequence.length() == 0) {
                    // If the search string is empty, return the original list
                    filterResults.count = filteredItems.size();
                    filterResults.values = filteredItems;
                }
                else {
                    Locale locale = Locale.getDefault();
                    // Query and names are lowercased with the default locale and matched only at
                    // the start: "li" keeps "Living room" but not "Hall light".
                    String searchStr = charSequence.toString().toLowerCase(locale);
                    for (int i = 0; i < filteredItems.size(); i++) {
                        RemoteItem data = filteredItems.get(i);
                        if (data.getName().toLowerCase(locale).startsWith(searchStr)) {
                            tempList.add(data);
                        }
                    }
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering; the unchecked cast holds because
                // both branches store an ArrayList<RemoteItem>.
                items = (ArrayList<RemoteItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(layoutResId, parent, false);
        }

        RemoteItem item = getItem(position);
        TextView tv = convertView.findViewById(R.id.default_text_view);
        if (tv != null) {
            String str = item.getName();

             List<String> words = new ArrayList<String>(Arrays.asList(str.split(" ")));

             // Names whose second space-separated word is exactly "Saved" get styled text; a
             // single-word name or any other second word is set as plain text.
             if(words.size()> 1){
                 if (words.get( 1 ).equals("Saved"))
                     {
                         Log.v(">>>>>>>>>aa",""+ words.get( 1 ));

                         words.clear();


                         // BufferType.SPANNABLE makes getText return a Spannable, so the cast
                         // below succeeds and spans can be added to the shown text in place.
                         tv.setText(item.getName(), TextView.BufferType.SPANNABLE);
                         Spannable word = (Spannable)tv.getText();


                         // Character range [1,2) turns red and [0,3) is set to 17 dip; a name
                         // passing the check has at least six characters, so both ranges fit.
                         word.setSpan(new ForegroundColorSpan(Color.RED), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                         word.setSpan( new AbsoluteSizeSpan(17,true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );


                     }else
                     {
                         tv.setText(item.getName());
                     }

            }else
                {
                  tv.setText(item.getName());
                 }
        }

        ImageView icon = convertView.findViewById(R.id.image);
        if (icon != null && item != null) {
            // The icon is shown and tinted with colorPrimaryDark only when a drawable id was set;
            // otherwise GONE removes its space from the row.
            if (item.hasIndex()) {
                icon.setImageResource(item.getIndex());
                icon.setVisibility(View.VISIBLE);
                DrawableCompat.setTint(icon.getDrawable(), ContextCompat.getColor(getContext(),R.color.colorPrimaryDark));
            }
            else {
                icon.setVisibility(View.GONE);
            }
        }

        // image1 and txt_pdt_name are optional, filled only when the inflated layout contains
        // them, letting one adapter serve several row layouts.
        ImageView icon1 =  convertView.findViewById(R.id.image1);
        if (icon1 != null && item != null) {
            icon1.setImageResource(item.getIndex());
        }

        TextView pdt =convertView.findViewById(R.id.txt_pdt_name);
        if(pdt != null && item != null)
        {
            pdt.setText(item.getName());
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
