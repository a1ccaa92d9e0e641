/*
 * Runs a server search whenever the keyboard's action fires in the text field and shows the
 * results in a new adapter. Each search asks only for the first page (offset 0) with the current
 * user id; a failure shows a toast and leaves the earlier results on screen.
 */
package com.mn.khortha;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mn.khortha.adapter.SearchResultAdapter;
import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;
import com.mn.khortha.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        recyclerView = findViewById(R.id.resultRV);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        EditText searchET = findViewById(R.id.searchET);
        // The hint is set in code because the layout is shared with the notification screen.
        searchET.setHint(R.string.search);
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, from the keyboard button or a key event, starts a search, and
                // empty text is sent as it is.
                search(v.getText().toString());
                // Returning true consumes the action so the keyboard's default handling does not
                // run.
                return true;
            }
        });
    }

    private void search(String keyword) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<ArrayList<Video>> call = apiService.getSearchVideos(Util.getUserId(this), keyword, 0);
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                if (response.body() != null) {
                    // Each answer replaces the whole adapter, so results are never appended to an
                    // earlier search's.
                    recyclerView.setAdapter(new SearchResultAdapter(SearchActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                // Only a network failure toasts; a null body (an error status) changes nothing.
                Toast.makeText(SearchActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
