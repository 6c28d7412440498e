/*
 * Supplies banner pages to a ViewPager from a mixed list, and builds a page only for MyVideo
 * entries. instantiateItem inflates item_banner, fills in the title and image, adds the page to
 * the container and returns that same view as the page key. destroyItem and isViewFromObject both
 * rely on the key being the view itself. The context is cast to Activity both to inflate the page
 * and to launch PlayerActivity, so it must be an Activity.
 */
package com.briviro.hindihdvideosongs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.activities.PlayerActivity;
import com.briviro.hindihdvideosongs.item.MyVideo;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference, not copied. Any entry that is not a MyVideo gets no page, and
     * instantiateItem returns null for that position.
     */
    private List<Object> items;

    public BannerPagerAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (items.get(position) instanceof MyVideo) {
            final MyVideo video = (MyVideo) items.get(position);
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_banner, null);
            ((TextView)view.findViewById(R.id.tv_title)).setText(video.name);
            final ImageView bannerImage = view.findViewById(R.id.iv_banner);
            // Picasso errors are caught and printed, so the page is still added and still shows
            // its title.
            try {
                Picasso.with(context).load(video.image).into(bannerImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            container.addView(view);
            view.setTag(items.get(position));
            // Tapping the banner opens PlayerActivity with request code 0. It passes the key,
            // title and description under the same extra names the list adapters use.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("VideoKey", video.key);
                    intent.putExtra("Title", video.name);
                    intent.putExtra("Description", video.desc);

                    ((Activity) context).startActivityForResult(intent, 0);
                }
            });
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key for that position.
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
