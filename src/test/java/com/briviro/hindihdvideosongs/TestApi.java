/*
 * Shared helpers for the Robolectric tests. They point the app at a local API server, run the main
 * looper until an asynchronous result shows, and inspect RecyclerView rows by binding them
 * directly through their adapters. In count and titles, view type 2 is treated as a content row.
 */
package com.briviro.hindihdvideosongs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import api.ApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the web API stand-in once per test run, on a free loopback port, and points the app at
 * it before ApiUrls loads.
 */
public class TestApi {
    public static void start() throws Exception {
        // The property lasts for the whole JVM, so only the first call starts a server and later
        // calls reuse its URL.
        if (System.getProperty("api.base.url") == null) {
            System.setProperty("api.base.url", new ApiServer("stubs/api/catalog.json", 0).getBaseUrl());
        }
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // idle runs every task already posted to the main looper, which is where Volley
            // delivers responses. The sleep gives network threads time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test without a message if the condition is still false after the last pass.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The activity's fragment of the given type.
     */
    public static <T> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first match in the manager's order, so if there are two fragments of one
        // type only the first is found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * How many of the list's rows are of the given view type (1: native ad, 2: video or playlist).
     */
    public static int count(RecyclerView list, int viewType) {
        int count = 0;
        // A list with no adapter counts 0 instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                count++;
            }
        }
        return count;
    }

    /**
     * Binds the row at position as the list would and returns its view.
     */
    public static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is made on each call, separate from any row the RecyclerView shows, so
        // binding it leaves the visible list untouched.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * The text of titleId in each row of view type 2, in order.
     */
    public static List<String> titles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 2) {
                titles.add(((TextView) bind(list, i).itemView.findViewById(titleId)).getText().toString());
            }
        }
        return titles;
    }
}
