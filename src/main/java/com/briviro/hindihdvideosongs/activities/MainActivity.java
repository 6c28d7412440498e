/*
 * Builds the main screen. The toolbar becomes the action bar, a pager gets the Home and Playlists
 * fragments, and the options menu opens SearchActivity. A stored flag read through PrefsStore
 * decides whether the disclaimer appears at start. Pressing OK clears the flag, so later starts
 * skip the dialog.
 */
package com.briviro.hindihdvideosongs.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.adapter.TabPagerAdapter;
import com.briviro.hindihdvideosongs.fragments.HomeFragment;
import com.briviro.hindihdvideosongs.fragments.VideoListFragment;
import com.briviro.hindihdvideosongs.utils.PrefsStore;

/**
 * Launcher: the Home and Playlists tabs, a Search action, and a disclaimer until it is accepted.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Fragments are added before setAdapter. The order of the addFragment calls is the tab
        // order: Home at position 0, Playlists at 1.
        adapter.addFragment(new HomeFragment(), "Home");
        adapter.addFragment(new VideoListFragment(), "Playlists");
        viewPager.setAdapter(adapter);

        final PrefsStore prefsStore = new PrefsStore(this);
        // The dialog shows while the stored value is true, and only the OK button sets it to
        // false. Dismissing the dialog any other way leaves it to show again on the next start.
        if (prefsStore.isDisclaimerShown()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.disclaimer)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefsStore.setDisclaimerShown(false);
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every other item, up/home included, goes to the default handling.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
