/*
 * Binds a mixed list of MyVideo entries and native ads into a horizontal RecyclerView.
 * getItemViewType tags each position 1 for any Ad and 2 otherwise, onCreateViewHolder inflates
 * item_fb_ad or item_horizontal_recyclerview to match, and onBindViewHolder fills the holder from
 * the item at that position. Video cards open PlayerActivity for a result, and ad cards hand their
 * views to the ad object for click and impression handling. The context must be an Activity,
 * because the click handler casts it to start the player.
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
import com.briviro.hindihdvideosongs.activities.PlayerActivity;
import com.briviro.hindihdvideosongs.item.MyVideo;

import java.util.ArrayList;
import java.util.List;

public class HorizontalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so the caller may append items, including ads, and then notify the
     * adapter. Positions index straight into this list.
     */
    private List<Object> items;

    public HorizontalVideoAdapter(List<Object> items, Context context) {
        this(items, context, 0);
    }

    /**
     * The mode argument is accepted but not stored, so both constructors build the same state.
     */
    public HorizontalVideoAdapter(List<Object> items, Context context, int mode) {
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
        // Type 1 covers every Ad subtype, but binding later casts such items to NativeAd, so only
        // NativeAd instances should be placed in the list as ads.
        if (items.get(position) instanceof Ad) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_fb_ad, parent, false);
            return new AdViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_horizontal_recyclerview, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderParam, int position) {
        // Binding checks the item type first and the holder type second. On a mismatch it returns
        // without touching the views, so the holder keeps whatever it showed before.
        if (items.get(position) instanceof MyVideo) {
            final MyVideo video = (MyVideo) items.get(position);
            if (!(viewHolderParam instanceof VideoViewHolder)) {
                return;
            }

            VideoViewHolder viewHolder = (VideoViewHolder) viewHolderParam;

            viewHolder.titleView.setText(video.name);

            // The loader drawable is shown until Picasso delivers the image, so a recycled card
            // does not keep showing its previous thumbnail.
            Picasso.with(context).load(video.image)
                    .placeholder(R.drawable.loader)
                    .into(viewHolder.thumbnailView);

            viewHolder.cardView.setTag(video);

            // A new listener is set on every bind, so a recycled card opens the video now bound to
            // it, captured through the final local.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("VideoKey", video.key);
                    intent.putExtra("Description", video.desc);
                    intent.putExtra("Title", video.name);

                    ((Activity) context).startActivityForResult(intent, 0);
                }
            });
        } else if (items.get(position) instanceof Ad) {
            if (!(viewHolderParam instanceof AdViewHolder)) {
                return;
            }

            AdViewHolder holder = (AdViewHolder) viewHolderParam;

            // Ad entries are assumed to be NativeAd here; any other Ad type would fail this cast.
            NativeAd ad = (NativeAd) items.get(position);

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

            // Clearing first keeps a recycled ad card from stacking a second AdChoicesView beside
            // the old one.
            ad_choices_container.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(holder.titleView.getContext(), ad, true);
            ad_choices_container.addView(adChoicesView);

            // Only the card is listed as clickable, so a tap anywhere on the card triggers the
            // ad's click handling.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(holder.cardView);

            // The root view is registered for the ad's tracking, and the SDK fills the media and
            // icon views passed here.
            ad.registerViewForInteraction(holder.rootView, ad_video, ad_icon, clickableViews);
        }
    }

    /**
     * Holder for item_horizontal_recyclerview. Binding uses only the title, thumbnail and card
     * views.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private TextView durationView;
        private TextView discountView;
        private TextView priceView;
        private ImageView thumbnailView;
        private RelativeLayout mainLayout;
        CardView cardView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            discountView = (TextView) itemView.findViewById(R.id.tv_discount);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            thumbnailView = (ImageView) itemView.findViewById(R.id.iv_thubnail);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            cardView = itemView.findViewById(R.id.card_video);
        }
    }

    /**
     * Holder for item_fb_ad. rootView is the whole item, and it is the view registered with the
     * ad.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        AdIconView iconView;
        TextView titleView;
        MediaView mediaView;
        TextView socialContextView;
        TextView bodyView;
        TextView sponsoredView;
        Button callToActionButton;
        LinearLayout choicesContainer;
        CardView cardView;
        public AdViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = (AdIconView) itemView.findViewById(R.id.native_ad_icon);
            titleView = (TextView) itemView.findViewById(R.id.native_ad_title);
            mediaView = (MediaView) itemView.findViewById(R.id.native_ad_media);
            socialContextView = (TextView) itemView.findViewById(R.id.native_ad_social_context);
            bodyView = (TextView) itemView.findViewById(R.id.native_ad_body);
            sponsoredView = (TextView) itemView.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
            choicesContainer = itemView.findViewById(R.id.ad_choices_container);
            cardView = itemView.findViewById(R.id.card_video);
        }
    }
}
