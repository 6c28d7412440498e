/*
 * Fills a vertical list of related videos inside PlayerActivity from a mix of MyVideo entries and
 * native ads. Positions holding an Ad get type 1 and the item_fb_ad_vertical_big layout, and all
 * others get item_vertical_related. Binding dispatches on the holder's class rather than on the
 * item's. A tapped video is handed to the hosting PlayerActivity's loadVideo instead of starting a
 * new activity, so the context must be that PlayerActivity.
 */
package com.briviro.hindihdvideosongs.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.activities.PlayerActivity;
import com.briviro.hindihdvideosongs.item.MyVideo;

import java.util.ArrayList;
import java.util.List;

public class VerticalRelatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Read by reference at each position lookup. Every non-Ad entry must be a MyVideo, because the
     * video branch casts it without a check.
     */
    private List<Object> items;

    public VerticalRelatedAdapter(List<Object> items, Context context) {
        this(items, context, 0);
    }

    /**
     * The mode argument is not stored, so the two constructors build the same adapter.
     */
    public VerticalRelatedAdapter(List<Object> items, Context context, int mode) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Ad) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_fb_ad_vertical_big, parent, false);
            return new AdViewHolder(view);
        }

        View view = inflater.inflate(R.layout.item_vertical_related, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The item is read once and captured as final, so the click listener acts on the entry
        // bound at this moment.
        final Object item = items.get(position);
        if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) viewHolder;
            MyVideo video = (MyVideo) item;

            videoHolder.titleView.setText(video.name);
            videoHolder.descriptionView.setText(video.desc);

            Picasso.with(context)
                    .load(video.image).into(videoHolder.thumbnailView);

            videoHolder.containerView.setTag(item);
            // Tapping swaps the video in the current PlayerActivity, passing the key, name and
            // description.
            videoHolder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PlayerActivity) context).loadVideo(((MyVideo) item).key, ((MyVideo) item).name, ((MyVideo) item).desc);
                }
            });
        } else if (viewHolder instanceof AdViewHolder) {
            // Type 1 holders are created only for Ad items, and here those items are assumed to be
            // NativeAd.
            NativeAd ad = (NativeAd) items.get(position);
            AdViewHolder holder = (AdViewHolder) viewHolder;

            AdIconView ad_icon = holder.iconView;

            TextView ad_title = holder.titleView;
            TextView ad_body = holder.bodyView;

            Button ad_callToAction = holder.callToActionButton;

            LinearLayout ad_choices_container = holder.choicesContainer;

            MediaView ad_video = holder.mediaView;
            TextView ad_sponsor = holder.sponsoredView;

            ad_title.setText(ad.getAdvertiserName());
            ad_body.setText(ad.getAdBodyText());

            ad_callToAction.setText(ad.getAdCallToAction());

            ad_sponsor.setText(ad.getSponsoredTranslation());

            // Removing the old children before adding a fresh AdChoicesView keeps each recycled
            // row to a single one.
            ad_choices_container.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(holder.titleView.getContext(), ad, true);
            ad_choices_container.addView(adChoicesView);

            // The call-to-action button and the media view are the only views listed as tappable;
            // the rest of the card is not in the list.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(ad_callToAction);
            clickableViews.add(ad_video);

            ad.registerViewForInteraction(holder.rootView, ad_video, ad_icon, clickableViews);

        }
    }

    /**
     * Holder for item_vertical_related. Here the view found by card_video is a FrameLayout, not
     * the CardView used in the other layouts, and it carries the click.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, descriptionView;
        private ImageView thumbnailView;
        private FrameLayout containerView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_show_name);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_show_desc);
            thumbnailView = (ImageView) itemView.findViewById(R.id.iv_thubnail);
            containerView = (FrameLayout) itemView.findViewById(R.id.card_video);
        }
    }

    /**
     * Holder for item_fb_ad_vertical_big. rootView is the whole item, and it is the view passed to
     * registerViewForInteraction.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        View rootView;
        AdIconView iconView;
        TextView titleView;
        MediaView mediaView;
        TextView socialContextView;
        TextView bodyView;
        TextView sponsoredView;
        Button callToActionButton;
        LinearLayout choicesContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_video);
            rootView = itemView;
            iconView = (AdIconView) itemView.findViewById(R.id.native_ad_icon);
            titleView = (TextView) itemView.findViewById(R.id.native_ad_title);
            mediaView = (MediaView) itemView.findViewById(R.id.native_ad_media);
            socialContextView = (TextView) itemView.findViewById(R.id.native_ad_social_context);
            bodyView = (TextView) itemView.findViewById(R.id.native_ad_body);
            sponsoredView = (TextView) itemView.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
            choicesContainer = itemView.findViewById(R.id.ad_choices_container);
        }
    }
}
