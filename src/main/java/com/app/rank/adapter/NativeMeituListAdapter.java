/*
 * Feeds a RecyclerView with IllustratedMarket entries: image rows have per-entry heights, and
 * entries with data type 2 become native ad rows. An image row takes its height and like badge
 * from its entry and may append imgParam1 and imgParam2 to the image path before Glide loads it.
 * An ad row records an ad scenario and then takes an ad for that scenario from nativeAdLoader.
 * adMarkets caps the number of held ads at 20, and onViewRecycled pauses or destroys an ad as its
 * holder leaves. nativeAdLoader and the two image parameters are set from outside after
 * construction.
 */
package com.app.rank.adapter;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

import app.rank.listener.MeituItemClickListener;
import app.rank.listener.NativeAdTrackingListener;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.app.rank.fragment.MeituRankFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.client.service.model.IllustratedMarket;
import com.selsato.ctds1ds73ru9sa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;


public class NativeMeituListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String tag = "NativeMeituListAdapter";
    /**
     * Queue of entries that took an ad, oldest first; trimmed from the front past 20 and by
     * onViewRecycled when an ad is destroyed.
     */
    public final ArrayList<IllustratedMarket> adMarkets;
    public final Fragment fragment;
    public List<IllustratedMarket> markets;
    public MeituItemClickCallback itemClickCallback;
    /**
     * Must be assigned before an ad row binds, because it is dereferenced there without a check.
     */
    public ATNative nativeAdLoader;
    /**
     * Maps String.valueOf(ad.hashCode()) to each ad currently rendered in a bound holder.
     */
    public final ConcurrentHashMap<String, NativeAd> adCache;
    /**
     * Both must be non-empty for either to be used: with path p and values "a" and "b" the loaded
     * path is "pab", but if either is null or empty, p is loaded unchanged.
     */
    public String imgParam1, imgParam2;

    public interface MeituItemClickCallback {
        void onItemClick(IllustratedMarket market);
    }

    public NativeMeituListAdapter(MeituRankFragment fragment, ArrayList<IllustratedMarket> markets, MeituItemClickListener callback) {
        this.fragment = fragment;
        this.markets = markets;
        adCache = new ConcurrentHashMap<>();
        itemClickCallback = callback;
        // The capacity of 5 only sizes the first allocation; the list still grows to 21 entries
        // before trimming starts.
        adMarkets = new ArrayList<>(5);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return markets != null ? markets.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only data type 2 produces the ad view type 2; every other value produces 1.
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
                    // Applied to the image before loading, so the row already has the entry's
                    // height in pixels while the placeholder shows.
                    int height = market.getHeight();
                    int like = market.getLiveState();
                    String imgPath = market.getImgPath();

                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) dataViewHolder.imageView.getLayoutParams();
                    lp.height = height;

                    dataViewHolder.imageView.setLayoutParams(lp);
                    // A live state of 1 shows the like badge group and any other value hides it,
                    // which also resets a badge left over from a reused holder.
                    dataViewHolder.likeGroup.setVisibility(like == 1 ? View.VISIBLE : View.GONE);
                    if (fragment != null) {
                        if (!(imgParam1 == null || imgParam1.length() <= 0) && !(imgParam2 == null || imgParam2.length() <= 0)) {
                            imgPath = new StringBuffer().append(imgPath).append(imgParam1).append(imgParam2).toString();
                        }

                        // No size override here, so the center-crop targets the view's own
                        // measured size.
                        Glide.with(fragment).load(imgPath)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(bitmapTransform(new CenterCrop()))
                                .placeholder(R.mipmap.img_normal).into(dataViewHolder.imageView);
                    }
                }

                // Attached even for a null entry, passing the bound position and that entry to the
                // listener.
                dataViewHolder.imageView.setOnClickListener(new ItemClickListener(this, position, market));
            }
        } else if (holder instanceof AdViewHolder) {
            Log.i(tag, "onBindViewHolder:" + holder.toString());
            // Positions 0 to 9 use the first-screen scenario and 10 and above use the swipe
            // scenario; getNativeAd below makes the same choice, so both calls name the same
            // scenario.
            ATNative.entryAdScenario("YOUR_PLACEMENT_ID", position < 10 ? "OpenMeiTuFirstScreen" : "MeiTuUpScreenSwipe");

            AdViewHolder adViewHolder = (AdViewHolder) holder;
            Log.i(tag, "onBindAdViewHolder");
            IllustratedMarket market = markets.get(position);
            boolean needMakeAdRequest = false;

            // Only an empty entry takes an ad, and a null result from the loader leaves it empty,
            // so the row collapses below.
            if (market.getNativeAd() == null) {
                NativeAd nativeAd = nativeAdLoader.getNativeAd(position < 10 ? "OpenMeiTuFirstScreen" : "MeiTuUpScreenSwipe");
                market.setNativeAd(nativeAd);
                needMakeAdRequest = true;
            }

            // A refill is requested exactly when this bind took an ad, because an entry that
            // already had one leaves both conditions false.
            if (needMakeAdRequest || market.getNativeAd() == null) {
                Log.i(tag, "start to request new ad object.");
                nativeAdLoader.makeAdRequest();
            }

            if (needMakeAdRequest) {
                // Queued even if the loader returned null, so queued entries may lack an ad.
                adMarkets.add(market);
            }

            // With 21 queued entries, the oldest loses its ad (destroyed and cleared) and leaves
            // the queue; an oldest entry without an ad blocks trimming on this bind.
            if (adMarkets.size() > 20) {
                IllustratedMarket firstADItem = adMarkets.get(0);

                if (firstADItem.getNativeAd() != null) {
                    adMarkets.remove(0);
                    Log.i(tag, "controlNativeAdCacheSize: Over Ad Size, Remove AD:" + firstADItem.getNativeAd().getAdInfo());
                    firstADItem.getNativeAd().destory();
                    firstADItem.setNativeAd(null);
                }
            }

            if (market.getNativeAd() == null) {
                Log.i(tag, "onBindAdViewHolder: NativeAd is null, it would be gone now.");
                // Clearing boundMarket makes onViewRecycled skip this holder, and the 0x0 GONE row
                // leaves no gap in the list.
                adViewHolder.boundMarket = null;
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) adViewHolder.itemView.getLayoutParams();
                adViewHolder.itemView.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
                adViewHolder.itemView.setLayoutParams(lp);
            } else {
                Log.i(tag, "onBindAdViewHolder: NativeAd exist, start to render view.");
                Log.i(tag, "onBindAdViewHolder: RenderAd: " + market.getNativeAd().getAdInfo().toString());

                // Size and visibility are restored because a reused holder may have been collapsed
                // earlier.
                adViewHolder.itemView.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) adViewHolder.itemView.getLayoutParams();
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
                adViewHolder.itemView.setLayoutParams(lp);

                // The ad view is centred horizontally.
                FrameLayout.LayoutParams adLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                adLp.gravity = Gravity.CENTER_HORIZONTAL;

                ATNativeView adView = adViewHolder.adView;
                // Applied on every bind, so these wrap-content, centred params replace whatever
                // the layout file gave the ad view.
                adView.setLayoutParams(adLp);
                adViewHolder.boundMarket = market;
                // Recorded so the ad stays reachable while bound; onViewRecycled removes this key
                // and value pair.
                adCache.put(String.valueOf(market.getNativeAd().hashCode()), market.getNativeAd());

                NativeAd nativeAd = market.getNativeAd();
                nativeAd.setNativeEventListener(new NativeAdTrackingListener());
                // The dislike listener receives this adapter and the bound position.
                nativeAd.setDislikeCallbackListener(new NativeAdDislikeListener2(this, position));

                try {
                    Log.i(tag, "native ad start to render ad------------- ");
                    // The reused container may still hold an earlier ad, so it is emptied before
                    // rendering.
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
        // viewType = 2 代表广告内容，其余为日常内容
        if (viewType != 2) {
            // Image row with item_img and item_like, which DataViewHolder looks up.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meitu_market, parent, false);
            return new DataViewHolder(itemView);
        } else {
            Log.i(tag, "onCreateAdViewHolder: create adView");
            // Ad row whose item_ad view is the container the ad is rendered into.
            View adItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meitu_ad, parent, false);
            return new AdViewHolder(adItemView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Only ad holders carry an ad to release; image holders pass through.
        if (holder instanceof AdViewHolder) {
            Log.i(tag, "Ad View recycled:" + holder.getLayoutPosition() + "---holder:" + holder.toString());

            IllustratedMarket market = ((AdViewHolder) holder).boundMarket;

            if (market != null && market.getNativeAd() != null) {
                adCache.remove(String.valueOf(market.getNativeAd().hashCode()), market.getNativeAd());

                // A position of -1 (RecyclerView.NO_POSITION) means the entry has left the
                // adapter, so its ad is destroyed, dequeued and cleared; otherwise the ad is
                // paused and resumed by the next bind.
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
        /**
         * Like badge views, shown only when the entry's live state is 1.
         */
        public final Group likeGroup;
        public final ImageView imageView;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_img);
            likeGroup = itemView.findViewById(R.id.item_like);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Entry rendered in this holder, or null while collapsed; read by onViewRecycled to find
         * the ad.
         */
        public IllustratedMarket boundMarket;
        public final ATNativeView adView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.item_ad);
        }

    }
}
