package com.mn.khortha;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start (see README): HomeActivity launched under Robolectric, the Android host here, against the
 * server replacement; prints the texts that its screen shows. Run by name only, not with the tests.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        HomeActivity home = startHome();
        // The progress bar is hidden once the home data has loaded. Printing earlier would miss
        // the texts that come from the server.
        waitUntil(() -> home.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        print(home.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first and prints each shown, non-empty TextView in layout order.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
