/*
 * Shows filePaths[position] as a reduced bitmap with fileNames[position] under it, so the two
 * arrays run in parallel. A null filePaths counts as an empty grid. Every getView call reads and
 * decodes the file again on the calling thread; nothing is cached.
 */
package com.photoframes.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.jagannathpurirathyatra.photoframes.R;

/**
 * Grid of the album: each file as a thumbnail, decoded scaled down, with its name under it.
 */
public class ImageAdapter extends BaseAdapter {
    /**
     * Longest side, in pixels, that a thumbnail is decoded to at least.
     */
    public static final int THUMBNAIL_SIZE = 200;

    public Context context;
    public String[] filePaths, fileNames;

    public ImageAdapter(Context context, String[] filePaths, String[] fileNames) {
        this.context = context;
        this.filePaths = filePaths;
        this.fileNames = fileNames;
    }

    @Override
    public int getCount() {
        // MyAlbum hands on null when it has no album folder to list.
        return filePaths == null ? 0 : filePaths.length;
    }

    @Override
    public Object getItem(int position) {
        return filePaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        // Read the size first, then decode at the largest power-of-two reduction that keeps the
        // picture at least THUMBNAIL_SIZE on its longest side.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(filePaths[position], options);
        options.inSampleSize = 1;
        // inSampleSize doubles while half the current reduction still leaves the longest side at
        // 200 or more. For an 800x600 file: 800/2=400 gives 2, 800/4=200 gives 4, and 800/8=100
        // stops, so the decode is 200x150. An unreadable file leaves the sizes at -1, the loop
        // never runs, and the sample size stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
            options.inSampleSize *= 2;
        }
        // Must be cleared; otherwise the second decode would again return no pixels.
        options.inJustDecodeBounds = false;
        ((ImageView) convertView.findViewById(R.id.item_image))
                .setImageBitmap(BitmapFactory.decodeFile(filePaths[position], options));
        ((TextView) convertView.findViewById(R.id.item_title)).setText(fileNames[position]);
        return convertView;
    }
}
