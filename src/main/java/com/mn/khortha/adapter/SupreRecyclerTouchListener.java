/*
 * Turns raw touches on a SuperRecyclerView's inner list into ClickListener calls. Taps are caught
 * in onInterceptTouchEvent with help from the gesture detector; long presses come from the
 * detector's own callback. The listener never claims the events, so the list still scrolls and its
 * children still get touches.
 */
package com.mn.khortha.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SupreRecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    public SupreRecyclerTouchListener(Context context, final SuperRecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes the detector report the finger lifting from a single
                // tap, which is when onInterceptTouchEvent reports the click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long-press callback gets no list, so it reaches the inner list through the
                // wrapper passed to the constructor.
                View child = recyclerView.getRecyclerView().findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, recyclerView.getRecyclerView().getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is checked last, so it only sees events over an item and while a listener
        // is set.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            // The position may be RecyclerView.NO_POSITION if the item is being removed.
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // False keeps the event with the list, so scrolling and child clicks still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
