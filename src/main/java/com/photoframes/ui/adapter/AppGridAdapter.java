/*
 * Feeds a grid from two parallel arrays. titles sets the item count and the item object, and
 * icons[position] gives the picture for the same cell, so icons must be at least as long as
 * titles. A cell the grid passes back for reuse is refilled; otherwise grid_item is inflated.
 */
package com.photoframes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.jagannathpurirathyatra.photoframes.R;

/**
 * Grid of the our-apps dialog: each app as its icon with its title under it, in the arrays' order.
 */
public class AppGridAdapter extends BaseAdapter {
    public Context context;
    public String[] titles;
    public int[] icons;

    public AppGridAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the title string and the id is the position itself, so the two can be mapped
        // back to the arrays directly.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the returned cell to itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.item_image)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(titles[position]);
        return convertView;
    }
}
