/*
 * Binds a vertical list of MyVideo entries and native ads. Ad positions get type 1 and
 * item_fb_ad_vertical_big, and everything else gets type 2 and item_vertical_video. Binding
 * branches on the item's class and casts the holder to match. A tapped video card starts
 * PlayerActivity with a plain startActivity, so unlike the other video adapters it requests no
 * result and makes no Activity cast.
 */
package com.briviro.hindihdvideosongs.adapter;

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

public class VerticalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference. An entry that is neither MyVideo nor Ad still gets a VideoViewHolder, but
     * onBindViewHolder leaves it unbound.
     */
    private List<Object> items;

    public VerticalVideoAdapter(List<Object> items, Context context) {
        this(items, context, 0);
    }

    /**
     * The mode argument is not stored, so both constructors produce the same adapter.
     */
    public VerticalVideoAdapter(List<Object> items, Context context, int mode) {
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
        View view = inflater.inflate(R.layout.item_vertical_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderParam, int position) {
        // The item type decides the branch. The holder is cast without a check, relying on
        // getItemViewType having paired MyVideo positions with type 2 holders.
        if (items.get(position) instanceof MyVideo) {
            final MyVideo video = (MyVideo) items.get(position);

            VideoViewHolder viewHolder = (VideoViewHolder) viewHolderParam;
            viewHolder.titleView.setText(video.name);
            viewHolder.descriptionView.setText(video.desc);

            // The loader drawable is shown until Picasso loads the video image into the thumbnail.
            Picasso.with(context).load(video.image)
                    .placeholder(R.drawable.loader)
                    .into(viewHolder.thumbnailView);

            viewHolder.cardView.setTag(video);

            // The listener is set again on each bind, so a recycled card opens the video it now
            // shows. The extras use the same names as the other video adapters.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("VideoKey", video.key);
                    intent.putExtra("Title", video.name);
                    intent.putExtra("Description", video.desc);

                    context.startActivity(intent);
                }
            });
        } else if (items.get(position) instanceof Ad) {
            // Type 1 positions are assumed to hold NativeAd; any other Ad type would fail this
            // cast.
            NativeAd ad = (NativeAd) items.get(position);
            AdViewHolder holder = (AdViewHolder) viewHolderParam;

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

            // Clearing first keeps a recycled row to one AdChoicesView.
            ad_choices_container.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(holder.titleView.getContext(), ad, true);
            ad_choices_container.addView(adChoicesView);

            // Only the call-to-action button and the media view are listed as tappable areas.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(ad_callToAction);
            clickableViews.add(ad_video);

            // The whole row is registered with the ad, and the SDK fills the media and icon views
            // passed here.
            ad.registerViewForInteraction(holder.rootView, ad_video, ad_icon, clickableViews);

        }
    }

    /**
     * Holder for item_vertical_video. Binding uses the title, description, thumbnail and card.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descriptionView;
        private TextView durationView;
        private TextView discountView;
        private TextView priceView;
        private ImageView thumbnailView;
        CardView cardView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_show_name);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_show_desc);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            discountView = (TextView) itemView.findViewById(R.id.tv_discount);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            thumbnailView = (ImageView) itemView.findViewById(R.id.iv_thubnail);
            cardView = itemView.findViewById(R.id.card_video);
        }
    }

    /**
     * Holder for item_fb_ad_vertical_big. rootView is the whole item, and it is the view
     * registered with the ad.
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
