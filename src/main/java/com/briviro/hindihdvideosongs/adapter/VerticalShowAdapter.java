/*
 * Shows a vertical list of playlists mixed with native ads. Ad positions get type 1 and the
 * item_fb_ad_vertical_big layout, and all others get type 2 and item_vertical_show. Binding then
 * branches on the holder's class. A tapped playlist card starts VideoListActivity for a result
 * with the playlist's ID and title, and ad cards are handed to the ad object for click and
 * impression handling.
 */
package com.briviro.hindihdvideosongs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.activities.VideoListActivity;
import com.briviro.hindihdvideosongs.item.MyPlaylist;

import java.util.ArrayList;
import java.util.List;

public class VerticalShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference. Every non-Ad entry must be a MyPlaylist, because binding casts it without
     * a check.
     */
    private List<Object> items;

    public VerticalShowAdapter(List<Object> items, Context context) {
        this(items, context, 0);
    }

    /**
     * The mode argument is not stored, so both constructors give the same adapter.
     */
    public VerticalShowAdapter(List<Object> items, Context context, int mode) {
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

        View view = inflater.inflate(R.layout.item_vertical_show, parent, false);
        return new ShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ShowViewHolder) {
            // Captured by the click listener below. Each bind installs a new listener, so a
            // recycled card opens the playlist it currently shows.
            final MyPlaylist playlist = (MyPlaylist) items.get(position);
            ShowViewHolder showViewHolder = (ShowViewHolder) viewHolder;

            showViewHolder.titleView.setText(playlist.getTitle());
            showViewHolder.descriptionView.setText(playlist.description);

            // Loads the thumbnail URL from getThumbnail_120_url and shows the loader drawable
            // until the image arrives.
            Picasso.with(context).load(playlist.getThumbnail_120_url())
                    .placeholder(R.drawable.loader)
                    .into(showViewHolder.thumbnailView);
            showViewHolder.cardView.setTag(playlist);

            showViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // VideoListActivity receives the playlist under PlaylistID and its title under
                    // Title. The context must be an Activity for the cast that starts it with
                    // request code 0.
                    Intent intent = new Intent(context, VideoListActivity.class);
                    intent.putExtra("PlaylistID", playlist.PlaylistID);
                    intent.putExtra("Title", playlist.getTitle());

                    ((Activity) context).startActivityForResult(intent, 0);
                }
            });
        } else if (viewHolder instanceof AdViewHolder) {
            // A type 1 holder exists only for Ad items, and here those items are further assumed
            // to be NativeAd.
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

            // Clearing first stops a recycled ad row from gaining a second AdChoicesView.
            ad_choices_container.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(holder.titleView.getContext(), ad, true);
            ad_choices_container.addView(adChoicesView);

            // Only the call-to-action button and the media view are listed as tappable areas for
            // the ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(ad_callToAction);
            clickableViews.add(ad_video);

            // Registering ties the ad's impression and click tracking to this row, and lets the
            // SDK fill the media and icon views.
            ad.registerViewForInteraction(holder.rootView, ad_video, ad_icon, clickableViews);

        }
    }

    /**
     * Holder for item_vertical_show. The clickable card is card_show, and binding uses only the
     * title, description, thumbnail and card.
     */
    public class ShowViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descriptionView;
        private TextView durationView;
        private TextView discountView;
        private TextView priceView;
        private ImageView thumbnailView;
        private RelativeLayout mainLayout;
        CardView cardView;

        public ShowViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_show_name);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_show_desc);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            discountView = (TextView) itemView.findViewById(R.id.tv_discount);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            thumbnailView = (ImageView) itemView.findViewById(R.id.iv_thubnail);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            cardView = itemView.findViewById(R.id.card_show);
        }
    }

    /**
     * Holder for item_fb_ad_vertical_big. cardView is looked up by card_video, and binding
     * registers rootView, the whole item, with the ad.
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
