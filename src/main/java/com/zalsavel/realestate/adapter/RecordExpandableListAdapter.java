/*
 * Backs an ExpandableListView from a list of blocks: each block is a group, and its fields are the
 * group's children. Counts, items and views all read the same list by group and child position.
 * Group rows show the block label in the platform's one-line layout; child rows show label and
 * value in the two-line layout.
 */
package com.zalsavel.realestate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalsavel.realestate.ResponseDAO.detailview.DetailViewField;
import com.zalsavel.realestate.ResponseDAO.detailview.DetailViewResponseSuccess;

import java.util.List;

/**
 * One group per block of a record, showing the block's label, and one child per field of the
 * block, showing the field's label and value.
 */
public class RecordExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<DetailViewResponseSuccess> blocks;

    public RecordExpandableListAdapter(Context context, List<DetailViewResponseSuccess> blocks) {
        this.context = context;
        this.blocks = blocks;
    }

    @Override
    public int getGroupCount() {
        return blocks.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The number of children is the size of the block's field list, so a block with no fields
        // shows only its header.
        return blocks.get(groupPosition).getFields().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return blocks.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return blocks.get(groupPosition).getFields().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the position within its group, so two groups share ids 0, 1, ...;
        // hasStableIds returning false fits this.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(blocks.get(groupPosition).getLabel());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        DetailViewField field = blocks.get(groupPosition).getFields().get(childPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(field.getLabel());
        ((TextView) view.findViewById(android.R.id.text2)).setText(field.getValue());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means that taps on field rows select nothing.
        return false;
    }
}
