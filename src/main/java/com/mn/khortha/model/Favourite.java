/*
 * Wraps one video list and returns that same list, possibly null.
 */
package com.mn.khortha.model;

import java.util.ArrayList;

public class Favourite {
    private ArrayList<Video> videos;

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
