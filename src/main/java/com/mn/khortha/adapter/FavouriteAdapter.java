package com.mn.khortha.adapter;

import android.content.Context;

import com.mn.khortha.model.Video;

import java.util.ArrayList;

// a favourite is shown and played as a home item is
public class FavouriteAdapter extends RecommendedAdapter {

    public FavouriteAdapter(Context context, ArrayList<Video> videoArrayList) {
        super(context, videoArrayList);
    }

    public void removeAll(ArrayList<Video> list) {
        videoArrayList.removeAll(list);
        notifyDataSetChanged();
    }
}
