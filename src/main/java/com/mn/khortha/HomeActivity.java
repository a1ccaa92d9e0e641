/*
 * Sets up the main screen in three steps: make sure a user id is stored, build the four-page
 * tabbed pager, then fetch the server's settings. If no id is stored yet, it asks the server for
 * one keyed by the device's Android id. The tabs are built only after that call answers or fails,
 * so they are built once on each path and never before the id request is settled. Building the
 * tabs ends with the settings request, so settings are always asked for after the id step, with
 * whatever id is stored by then. The options menu opens the search and notification screens.
 */
package com.mn.khortha;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.InterstitialAd;
import com.mn.khortha.fragment.CategoriesFragment;
import com.mn.khortha.fragment.FavouriteFragment;
import com.mn.khortha.fragment.HomeFragment;
import com.mn.khortha.fragment.TrendingFragment;
import com.mn.khortha.model.Setting;
import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;
import com.mn.khortha.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    public static Video currentVideo;
    public static InterstitialAd mInterstitialAd2;

    ApiService apiService = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The one Retrofit service is shared by the user-id call here and the settings call in
        // getSettings.
        apiService = ApiClient.getClient().create(ApiService.class);

        // An empty stored id means none has been assigned yet; only then does tab setup wait on a
        // network call.
        if (Util.getUserId(this).isEmpty()) {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Call<String> call = apiService.getUserId(deviceId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit leaves the body null for a non-2xx answer, so in that case nothing
                    // is saved and the tabs come up with the id still empty.
                    if (response.body() != null) {
                        Util.saveUserId(HomeActivity.this, response.body());
                    }
                    // the tabs ask the server with the user id
                    setupTabs();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure still builds the tabs, so the screen is never left without
                    // pages; the fragments then run with an empty id.
                    setupTabs();
                }
            });
        } else {
            setupTabs();
        }
    }

    private void setupTabs() {
        // Fragments and titles are matched by index, so both arrays must keep the same order and
        // length; the tests open position 2 as categories and 3 as favourites.
        final Fragment[] fragments = {new HomeFragment(), new TrendingFragment(), new CategoriesFragment(), new FavouriteFragment()};
        final int[] titles = {R.string.home, R.string.trending, R.string.categories, R.string.favourites};

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        Util.reduceMarginsInTabs(tabLayout, 0);

        // Called last so the settings request carries the user id saved just before, when the
        // server gave one.
        getSettings();
    }

    private void getSettings() {
        // Sends the stored user id and the app-open count; neither is checked for emptiness here.
        Call<Setting> call = apiService.getSettings(Util.getUserId(this), Util.getAppOpenCount(this));
        call.enqueue(new Callback<Setting>() {
            @Override
            public void onResponse(Call<Setting> call, Response<Setting> response) {
                if (response.body() != null) {
                    Util.saveSetting(HomeActivity.this, response.body());
                }
            }

            // On failure nothing is saved, so any settings stored by an earlier run stay as they
            // were.
            @Override
            public void onFailure(Call<Setting> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_notifications) {
            startActivity(new Intent(this, NotificationActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
