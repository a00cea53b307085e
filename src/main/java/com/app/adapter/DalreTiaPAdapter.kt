/*
 * Binds a list of red-packet rows, each showing a payout status and a native ad taken from the
 * shared ATNative loader. bindItem sets the status views, gives an item an ad the first time it is
 * bound, keeps that ad on the item, and registers it in adCache under its hash code.
 * onViewRecycled removes that entry again and pauses the ad. atNative and listener are set from
 * outside, and an item without an ad hides its ad view.
 */
package com.app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeView
import com.anythink.nativead.api.NativeAd
import com.app.config.base.ListBaseAdapter
import com.app.config.base.SuperViewHolder
import com.client.service.model.DalreTiaPVo
import com.selsato.ctds1ds73ru9sa.R
import app.ui.click.NativeAdDislikeListener
import app.ui.click.NativeAdEventListener
import java.util.concurrent.ConcurrentHashMap

class DalreTiaPAdapter() : ListBaseAdapter<DalreTiaPVo>() {
    /**
     * Holds the ads bound to rows, keyed by the ad's hashCode as a string; onViewRecycled removes
     * an entry only while it still maps to that same ad.
     */
    val adCache = ConcurrentHashMap<String, NativeAd>()
    var atNative: ATNative? = null
    var listener: ItemActionListener? = null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_surprise_red_p
    }

    override fun bindItem(viewHolder: SuperViewHolder?, position: Int) {

        val bgView = viewHolder?.findView<View>(R.id.v_surprise_bg)
        val tvWithdrawStatus = viewHolder?.findView<TextView>(R.id.tv_surprise_withdraw_status)
        val adView = viewHolder?.findView<ATNativeView>(R.id.ab_frame)
        val ivRedP = viewHolder?.findView<ImageView>(R.id.iv_red_p)

        val vo = items[position]

        // The withdrawn flag picks the status text, background and icon together, so each bind
        // overwrites all three values left by a previously bound item.
        if (vo.isHasWithDraw) {
            tvWithdrawStatus?.text = "已收款"
            bgView?.setBackgroundResource(R.drawable.bg_red_p_withdraw)
            ivRedP?.setImageResource(R.mipmap.icon_surprise_has_withdral)
        } else {
            tvWithdrawStatus?.text = "现金打款"
            bgView?.setBackgroundResource(R.drawable.bg_red_p_unwithdraw)
            ivRedP?.setImageResource(R.mipmap.icon_red_p_surprise)
        }

        // Ad setup runs on every bind, so a recycled holder shows the ad of the item it is bound
        // to.
        if (adView != null) {
            // An item is offered an ad only while it has none: the loader's current ad, possibly
            // null, is stored on the item and a new request is started so a later bind can find
            // one. Items that already hold an ad keep it across rebinds.
            if (vo.nativeAd == null) {
                vo.nativeAd = atNative?.nativeAd
                atNative?.makeAdRequest()
            }

            if (vo.nativeAd == null) {
                adView.visibility = View.GONE
            } else {
                val lp = adView.layoutParams
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                adView.layoutParams = lp
                adView.visibility = View.VISIBLE

                items?.set(position, vo)

                adCache[vo.nativeAd.hashCode().toString()] = vo.nativeAd!!

                vo.nativeAd!!.run {

                    try {
                        val ad: NativeAd = this

                        ad.apply {
                            setNativeEventListener(NativeAdEventListener())
                            setDislikeCallbackListener(NativeAdDislikeListener(adView))
                        }

                        adView.run {
                            removeAllViews()
                            // Template (express) ads first draw their own layout into the view;
                            // prepare and onResume then run for every ad, and any exception thrown
                            // here is only printed.
                            if (ad.isNativeExpress) {
                                // Use TopOn Template
                                ad.renderAdContainer(this, null)
                            }

                            ad.prepare(this, null)

                            ad.onResume()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }

        // The click reports the position captured at this bind together with its item.
        bgView?.setOnClickListener {
            listener?.onItemAction(position, vo)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // adapterPosition is -1 once the holder no longer maps to an adapter item, and then
        // nothing is removed or paused.
        if (holder.adapterPosition >= 0) {
            val vo = items?.get(holder.adapterPosition)
            vo?.run {
                adCache.remove(vo.nativeAd.hashCode().toString(), vo.nativeAd)
                vo.nativeAd?.onPause()
            }
        }
    }

    interface ItemActionListener {
        fun onItemAction(position: Int, rankInfo: DalreTiaPVo)
    }
}
