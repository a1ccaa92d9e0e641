/*
 * Groups recommended, latest and general video lists with a category list behind getters. Each
 * getter returns the stored list itself, not a copy, and returns null if the list was never set.
 */
package com.mn.khortha.model;

import java.util.ArrayList;

public class CategoryVideo {
    private ArrayList<Video> recommendedVideos;
    private ArrayList<Video> latestVideos;
    private ArrayList<Category> categories;
    private ArrayList<Video> videos;

    public ArrayList<Video> getRecommendedVideos() {
        return recommendedVideos;
    }

    public ArrayList<Video> getLatestVideos() {
        return latestVideos;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
