/*
 * Binds a list of IllustratedMarket entries to a RecyclerView: entries with data type 2 become
 * native ad rows and all others become image rows loaded through Glide. On its first bind, an ad
 * row takes a NativeAd from nativeAdLoader, stores it on the entry and asks the loader to refill.
 * adMarkets records those entries in the order they took an ad, and once it holds more than 20 the
 * oldest entry's ad is destroyed. adCache holds each rendered ad while its holder is bound, and
 * onViewRecycled removes it and then pauses or destroys the ad. nativeAdLoader must be assigned
 * before any ad row binds.
 */
package com.app.rank.adapter;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

import app.rank.listener.NoIllustratedItemListener;
import app.rank.listener.NativeAdTrackingListener;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.app.rank.fragment.NoIllustratedRankFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.client.service.model.IllustratedMarket;
import com.selsato.ctds1ds73ru9sa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;


public class NativeIllustratedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String tag = "NativeIllustratedListAdapter";
    /**
     * Entries that took an ad from the loader, oldest first; onBindViewHolder trims it from the
     * front once it exceeds 20, and onViewRecycled removes entries whose ad it destroys.
     */
    public final ArrayList<IllustratedMarket> adMarkets;
    public final Fragment fragment;
    public List<IllustratedMarket> markets;
    public ItemClickCallback itemClickCallback;
    /**
     * Assigned from outside after construction and dereferenced on every ad-row bind that has no
     * ad yet, so it must be set before ad rows appear.
     */
    public ATNative nativeAdLoader;
    /**
     * Keyed by String.valueOf(ad.hashCode()); an entry is added when an ad is rendered and removed
     * by onViewRecycled.
     */
    public final ConcurrentHashMap<String, NativeAd> adCache;

    public NativeIllustratedListAdapter(NoIllustratedRankFragment fragment, ArrayList<IllustratedMarket> markets, NoIllustratedItemListener callback) {
        this.fragment = fragment;
        this.markets = markets;
        adCache = new ConcurrentHashMap<>();
        itemClickCallback = callback;
        adMarkets = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return markets != null ? markets.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Data type 2 maps to view type 2 (ad) and every other value maps to 1 (image);
        // onCreateViewHolder and onBindViewHolder branch on these same two values.
        return markets.get(position).getDataType() != 2 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int dataType = this.getItemViewType(position);

        if (dataType != 2) {
            if (holder instanceof DataViewHolder) {
                final DataViewHolder dataViewHolder = (DataViewHolder) holder;
                final IllustratedMarket market = markets.get(position);

                if (market != null) {
                    String imgPath = market.getImgPath();

                    if (fragment != null) {

                        // Passing the fragment ties the Glide request to its lifecycle; the image
                        // is downscaled to 300x300 and center-cropped, and both source and result
                        // go to the disk cache.
                        Glide.with(fragment).load(imgPath)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(300, 300)
                                .apply(bitmapTransform(new CenterCrop()))
                                .placeholder(R.mipmap.img_normal).into(dataViewHolder.imageView);
                    }
                }

                // Set even when market is null, so the listener receives the bound position and a
                // possibly null entry.
                dataViewHolder.imageView.setOnClickListener(new IllustratedItemClickListener(this, position, market));
            }
        } else if (holder instanceof AdViewHolder) {
            Log.i(tag, "onBindViewHolder:" + holder.toString());
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            IllustratedMarket market = markets.get(position);
            boolean needMakeAdRequest = false;

            // Only an entry without an ad takes one; the loader may return null, which leaves the
            // entry empty and collapses the row below.
            if (market.getNativeAd() == null) {
                NativeAd nativeAd = nativeAdLoader.getNativeAd();
                market.setNativeAd(nativeAd);
                needMakeAdRequest = true;
            }

            // In practice a refill is requested exactly when this bind took an ad, including a
            // null one, because an entry that already had an ad leaves both conditions false.
            if (needMakeAdRequest || market.getNativeAd() == null) {
                nativeAdLoader.makeAdRequest();
            }

            // Queued even when the loader returned null, so the queue can hold entries without an
            // ad.
            if (needMakeAdRequest) {
                adMarkets.add(market);
            }

            // With 21 queued entries, the oldest is dropped and its ad destroyed and cleared, so
            // that entry takes a fresh ad if it is bound again; if the oldest entry has no ad,
            // nothing is removed on this bind.
            if (adMarkets.size() > 20) {
                IllustratedMarket firstADItem = adMarkets.get(0);

                if (firstADItem.getNativeAd() != null) {
                    adMarkets.remove(0);
                    Objects.toString(firstADItem.getNativeAd().getAdInfo());
                    firstADItem.getNativeAd().destory();
                    firstADItem.setNativeAd(null);
                }
            }

            // A row without an ad is hidden and sized 0x0 so it leaves no gap; clearing
            // boundMarket makes onViewRecycled skip this holder.
            if (market.getNativeAd() == null) {
                adViewHolder.boundMarket = null;
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) adViewHolder.itemView.getLayoutParams();
                adViewHolder.itemView.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
                adViewHolder.itemView.setLayoutParams(lp);
            } else {
                // Visibility and size are restored because a reused holder may have been collapsed
                // by an earlier bind.
                adViewHolder.itemView.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) adViewHolder.itemView.getLayoutParams();
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
                adViewHolder.itemView.setLayoutParams(lp);
                adViewHolder.boundMarket = market;
                adCache.put(String.valueOf(market.getNativeAd().hashCode()), market.getNativeAd());
                NativeAd nativeAd = market.getNativeAd();
                nativeAd.setNativeEventListener(new NativeAdTrackingListener());
                nativeAd.setDislikeCallbackListener(new NativeAdDislikeListener(this, position));

                try {
                    Log.i(tag, "native ad start to render ad------------- ");
                    ATNativeView adView = adViewHolder.adView;
                    // Holders are reused, so any previously rendered ad is removed before this one
                    // is rendered into the same container.
                    adView.removeAllViews();
                    nativeAd.renderAdContainer(adView, null);
                    nativeAd.prepare(adView, null);
                    nativeAd.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_illustrate_market, parent, false);
            return new DataViewHolder(itemView);
        } else {
            Log.i(tag, "onCreateAdViewHolder: create adView");
            View adItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ill_ad, parent, false);
            return new AdViewHolder(adItemView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof AdViewHolder) {
            Log.i(tag, "Ad View recycled:" + holder.getLayoutPosition() + "---holder:" + holder.toString());

            IllustratedMarket market = ((AdViewHolder) holder).boundMarket;

            if (market != null && market.getNativeAd() != null) {
                adCache.remove(String.valueOf(market.getNativeAd().hashCode()), market.getNativeAd());

                // A position of -1 (RecyclerView.NO_POSITION) means the entry is no longer in the
                // adapter, so its ad is destroyed, dequeued and cleared; otherwise it is only
                // paused, and the next bind calls onResume on it.
                if (holder.getAdapterPosition() == -1) {
                    market.getNativeAd().destory();
                    adMarkets.remove(market);
                    market.setNativeAd(null);
                } else {
                    market.getNativeAd().onPause();
                }
            }
        }
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_img);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public final ATNativeView adView;
        /**
         * Entry whose ad is rendered here, or null while the row is collapsed; read by
         * onViewRecycled.
         */
        public IllustratedMarket boundMarket;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.item_ad);
        }
    }

    public interface ItemClickCallback {
        void onItemClick(IllustratedMarket market);
    }
}
