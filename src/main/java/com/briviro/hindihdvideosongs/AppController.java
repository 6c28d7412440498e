/*
 * Keeps a static reference to the running application, set in onCreate, so code without a Context
 * can reach the one Volley queue and build ad requests. getInstance returns null until onCreate
 * has run.
 */
package com.briviro.hindihdvideosongs;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;

/**
 * The application: holds the one Volley queue that every screen sends its requests through.
 */
public class AppController extends Application {
    private static AppController instance;
    private RequestQueue requestQueue;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The queue is made on first use.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is built from the application context, so it outlives any single activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
