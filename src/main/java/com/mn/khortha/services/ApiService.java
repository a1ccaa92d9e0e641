/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one GET request
 * on a PHP script, and every @Query parameter is appended to the query string. Each method returns
 * an unexecuted Call, which the caller must run with execute or enqueue. Most paths embed the
 * dbname constant, so the server gets the same database name with each of those requests. Replies
 * become the model types shown, a plain String, or a raw ResponseBody.
 */
package com.mn.khortha.services;

import com.mn.khortha.model.Ad;
import com.mn.khortha.model.Category;
import com.mn.khortha.model.CategoryVideo;
import com.mn.khortha.model.Favourite;
import com.mn.khortha.model.HomeFragmentModel;
import com.mn.khortha.model.Setting;
import com.mn.khortha.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    String name = "khorthavideo";

    /**
     * Paths are relative, so they resolve against the base URL of the Retrofit instance that
     * creates this service. The ad endpoints carry no dbname and send the package parameter
     * instead.
     */
    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String uid, @Query("package") String pack);

    /**
     * A ResponseBody comes back unparsed, and whoever consumes it should close it, as OkHttp
     * requires for raw bodies.
     */
    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(@Query("uid") String uid, @Query("package") String pack, @Query("adid") String adid);

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(@Query("uid") String uid, @Query("package") String pack, @Query("adid") String adid);

    @GET("getUserId.php?dbname=" + name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    /**
     * Writing ApiService.name keeps the constant visibly apart from the method's name query
     * parameter; both spellings give the same dbname value.
     */
    @GET("updateUserName.php?dbname=" + ApiService.name)
    Call<ResponseBody> updateUserName(@Query("userid") String uid, @Query("name") String name);

    /**
     * Retrofit adds offset and filter after the literal dbname parameter. For example,
     * getTrendingVideos(20, "new") requests
     * getTrendingVideos.php?dbname=khorthavideo&offset=20&filter=new, and a null filter is left
     * out of the URL.
     */
    @GET("getTrendingVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getLatestVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getHDVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    /**
     * The int parameter is named categoryid but is sent under the subcategoryid key; only the
     * annotation name reaches the server.
     */
    @GET("getHomeVideosBySubCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset, @Query("subcategoryid") int categoryid, @Query("filter") String filter);


    @GET("getHomeVideosByCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset, @Query("categoryid") int categoryid, @Query("filter") String filter);

    @GET("getCategories2.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories2();


    @GET("getCategories3.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories3();


    @GET("getCategories.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories();

    @GET("setFavouriteVideo.php?dbname=" + name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String uid, @Query("videoid") String videoid);

    @GET("getHomeFragment5.php?dbname=" + name)
    Call<CategoryVideo> getCategoryVideos(@Query("userid") String userid);

    /**
     * One request fills every list of HomeFragmentModel at once, keyed by userid and offset.
     */
    @GET("getHomeFragment.php?dbname=" + name)
    Call<HomeFragmentModel> getHomeFragment(@Query("userid") String userid, @Query("offset") int offset);

    @GET("updateVideoError.php?dbname=" + name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoid, @Query("userid") String userid);


    @GET("getSettings.php?dbname=" + name)
    Call<Setting> getSettings(@Query("userid") String userid, @Query("count") int count);

    @GET("getFavouriteVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userid, @Query("package") String pack);

    @GET("aboutus.php?dbname=" + name)
    Call<String> aboutUs();

    @GET("getHistoryVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userid, @Query("offset") int offset, @Query("package") String pack);

    @GET("removeFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> removeFavouriteVideo(@Query("userid") String userid, @Query("package") String pack, @Query("videoid") String videoid);

    @GET("addFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> addFavouriteVideo(@Query("userid") String userid, @Query("package") String pack, @Query("videoid") String videoid);


    @GET("removeHistoryVideo.php?dbname=" + name)
    Call<ResponseBody> removeHistory(@Query("userid") String userid, @Query("package") String pack, @Query("videoid") String videoid);

    /**
     * Reuses Favourite as the response model, so this reply is parsed with the same shape as
     * setFavouriteVideo's.
     */
    @GET("getSuggestedVideos2.php?dbname=" + name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String uid, @Query("videoid") String videoid, @Query("categoryid") int catid, @Query("package") String pack);


    @GET("updateOnServerThatUserMadeAdFree.php?dbname=" + name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userid);

    @GET("getNotificationVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getNotificationVideos(@Query("userid") String userid, @Query("offset") int offset, @Query("filter") String filter);


    @GET("getHomeVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userid, @Query("offset") int offset, @Query("filter") String filter);

    @GET("getSearchVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userid, @Query("keyword") String keyword, @Query("offset") int offset);

    @GET("insertUserVideo.php?dbname=" + name)
    Call<String> insertUserVideo(@Query("userid") String userid, @Query("videoid") String videoid, @Query("catid") String catid);


    @GET("getNotificationVideo.php?dbname=" + name)
    Call<Video> getNotificationVideo(@Query("userid") String userid);

    @GET("suggestion.php?dbname=")
    Call<ResponseBody> feedback(@Query("name") String name, @Query("mobile") String mobile, @Query("type") String type, @Query("message") String message);

    @GET("saveReview.php?dbname="+ name)
    Call<String> saveReview(@Query("userid") String userid, @Query("review") String message);

    @GET("removeAllHistoryVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllHistory(@Query("userid") String userid, @Query("package") String pack);

    @GET("removeAllFavouriteVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllFavouriteVideos(@Query("userid") String userid, @Query("package") String pack);


    @GET("addComment.php?dbname=" + name)
    Call<String> addComment(@Query("userid") String userid, @Query("comment") String comment, @Query("videoid") String videoid);
}
