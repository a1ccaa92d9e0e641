/*
 * Shows the server's notification videos, reusing the search layout, with the text field acting as
 * a live filter over the loaded list. The list is fetched once in onCreate, and the filter exists
 * only after that response arrives. Each text change is passed to the adapter's filter; changes
 * made before the list loads are dropped, and the text already typed is not applied when it does
 * load, only on the next edit.
 */
package com.mn.khortha;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Filter;

import com.mn.khortha.adapter.NotificationAdapter;
import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;
import com.mn.khortha.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Built from the first and only response; null until then, and stays null if the call fails or
     * has no body.
     */
    NotificationAdapter adapter;
    // one filter, so that each text is filtered after the one before it
    Filter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a text field over a list, as the search screen
        setContentView(R.layout.activity_search);

        recyclerView = findViewById(R.id.resultRV);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        EditText filterET = findViewById(R.id.searchET);
        filterET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null until the list arrives, so typing before then does nothing and is not
                // replayed later.
                if (filter != null) {
                    filter.filter(s);
                }
            }
        });

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Asks for offset 0 with the keyword from resources; only this first page is ever
        // requested.
        Call<ArrayList<Video>> call = apiService.getNotificationVideos(Util.getUserId(this), 0, getString(R.string.filter_keyword));
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                if (response.body() != null) {
                    adapter = new NotificationAdapter(NotificationActivity.this, response.body());
                    recyclerView.setAdapter(adapter);
                    // The filter comes from the adapter, so it works on the list this adapter
                    // holds.
                    filter = adapter.getFilter();
                }
            }

            // A failure leaves the list empty and shows no message.
            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {

            }
        });
    }
}
