/*
 * Adapts a list of Viewname entries for a Spinner and shows each entry's name in the closed
 * spinner and in its dropdown.
 */
package com.zalsavel.realestate.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsavel.realestate.ResponseDAO.listmodulerecords.Viewname;

import java.util.List;

/**
 * Shows each of a module's views (filters) by its name in the list screen's spinner.
 */
public class ListModuleSpinnerAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Viewname> viewnames;

    public ListModuleSpinnerAdapter(Activity activity, List<Viewname> viewnames) {
        this.activity = activity;
        this.viewnames = viewnames;
    }

    @Override
    public int getCount() {
        return viewnames.size();
    }

    @Override
    public Object getItem(int position) {
        return viewnames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, because the entries have no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return text(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return text(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    /**
     * Reuses convertView when the spinner passes one and inflates the given layout only otherwise.
     * The cast holds because both platform spinner layouts have a TextView as their root.
     */
    private View text(int layout, int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(layout, parent, false));
        view.setText(viewnames.get(position).getName());
        return view;
    }
}
