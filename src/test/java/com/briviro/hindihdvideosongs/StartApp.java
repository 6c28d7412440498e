/*
 * Starts MainActivity under Robolectric against the local API and waits until the home tab has
 * built its rows. It then prints the toolbar title, the tab titles, the banner titles and each row
 * with its item titles. Finally it draws the whole window into a bitmap and writes it out as a
 * PNG.
 */
package com.briviro.hindihdvideosongs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviro.hindihdvideosongs.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the app against the web API stand-in, prints the home tab and saves
 * a picture of it as target/main-screen.png. The default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w900dp-h700dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Must run before the activity starts, so the app's requests go to the local server.
        TestApi.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final LinearLayout rows = activity.findViewById(R.id.ll_recfyclerviews);
        // Rows are added only once the home requests have been answered, so the printouts below
        // need this wait.
        TestApi.waitFor(() -> rows.getChildCount() > 0);

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ViewPager tabs = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            System.out.println("Tab: " + tabs.getAdapter().getPageTitle(i));
        }
        ViewPager banners = activity.findViewById(R.id.viewpager_banner);
        for (int i = 0; i < banners.getAdapter().getCount(); i++) {
            // Each banner page is built into a fresh, detached FrameLayout only to read its title.
            // It never joins the pager on screen.
            View page = (View) banners.getAdapter().instantiateItem(new FrameLayout(activity), i);
            System.out.println("Banner: " + ((TextView) page.findViewById(R.id.tv_title)).getText());
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("Row: " + ((TextView) row.findViewById(R.id.tv_title)).getText());
            RecyclerView list = row.findViewById(R.id.recyclerview_item);
            for (int j = 0; j < list.getAdapter().getItemCount(); j++) {
                TextView title = TestApi.bind(list, j).itemView.findViewById(R.id.tv_title);
                // A row view without tv_title is printed as a native ad.
                System.out.println("  " + (title != null ? title.getText() : "(native ad)"));
            }
        }

        View screen = activity.getWindow().getDecorView();
        // The window size comes from the w900dp-h700dp qualifiers. Native graphics mode is what
        // makes draw put real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws and the test fails.
        // PNG ignores the quality value.
        FileOutputStream out = new FileOutputStream("target/main-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: target/main-screen.png");
    }
}
