/*
 * ArrayAdapter for spinners that shows each integer plus one in the item_simple_number layout. The
 * closed spinner and the drop-down rows use the same getItemView. getCount and the displayed
 * values come from the adapter's own copy of the list.
 */
package com.evnolix.horusreport.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.horusservices.horusreport.R;

import java.util.ArrayList;
import java.util.Locale;

public class NumberSpinnerAdapter extends ArrayAdapter<Integer> {

    /**
     * Filled once in the constructor; later changes to the caller's list do not affect getCount or
     * the displayed values.
     */
    private final ArrayList<Integer> items = new ArrayList<>();

    private Context mContext;

    NumberSpinnerAdapter(Context context, ArrayList<Integer> list) {
        super(context, 0, list);
        items.addAll(list);
        mContext = context;
    }

    private View getItemView(int position, View view) {
        // A recycled convertView is reused; otherwise a row is inflated without a parent.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.item_simple_number, null);
        }
        TextView tvValue = view.findViewById(R.id.tvValue);
        // Positions are shown one-based
        tvValue.setText(String.format(Locale.getDefault(), "%d", items.get(position)+1));

        return view;
    }

    @Override
    public int getCount() {
        // The count comes from the private copy, which is what getItemView indexes into.
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView);
    }
}
