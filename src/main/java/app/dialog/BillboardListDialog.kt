/*
 * Shows a full-screen ranking dialog with three region levels (1 province, 2 city, 3 area). It
 * fills the dialog first from a cached JSON copy and then from a network request. Builder.build
 * creates the dialog, sets its activity field, may open login and start a native ad request, then
 * copies the stored region names and codes into the dialog and calls bindAreaInfo(1). bindAreaInfo
 * picks the level and region code and calls loadBillboard, and both the cache path and the network
 * path end in bindRankList, which fills the user row, the top-three podium and the list adapter.
 * requestedType lets a late network answer for a level that is no longer current be dropped. The
 * host activity's loading indicator is shown on each load and hidden on failure, success, no
 * network or dismiss.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import app.common.AppHelper
import app.common.AppInfoUtils
import app.click.MiscClickListener
import image.ImageLoader
import app.prefs.PrefsManager
import com.app.activity.LoginActivity
import com.app.config.application.CTApp
import com.app.config.base.BaseActivity
import com.app.config.hsreport.ReportEventUtils
import com.app.rank.adapter.RankAdapter
import com.client.service.APIRequestManager
import com.client.service.callback.RequestRankListCallback
import com.client.service.gson.GsonUtils
import com.client.service.model.VItemRankInfo
import com.client.service.result.IRankList
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogBillboardListBinding

/**
 * The constructor argument is used only for the theme and the inflater. The separate activity
 * field stays null until Builder.build assigns it, and bindRankList dereferences that field with
 * !!, so a dialog made without Builder needs activity set before any list is bound.
 */
class BillboardListDialog(activiy: Activity) : Dialog(activiy, R.style.theme_dialog_dark) {
    companion object {
        /**
         * 0 means no level chosen. Levels 1, 2 and 3 are province, city and area, matching the
         * branches in loadBillboard, bindRankList and bindAreaInfo.
         */
        const val NO_TYPE: Int = 0

        // Shows or hides the close, share and header controls
        @JvmStatic
        fun setControlsVisible(dialog: BillboardListDialog, visible: Boolean) {
            // Both branches switch the same five views, so these controls always appear or
            // disappear together and never end up partly visible.
            if (visible) {
                dialog.binding.image1.visibility = View.VISIBLE
                dialog.binding.divider3.visibility = View.VISIBLE
                dialog.binding.label1.visibility = View.VISIBLE
                dialog.binding.image2.visibility = View.VISIBLE
                dialog.binding.headBg.visibility = View.VISIBLE
            } else {
                dialog.binding.image1.visibility = View.GONE
                dialog.binding.divider3.visibility = View.GONE
                dialog.binding.label1.visibility = View.GONE
                dialog.binding.image2.visibility = View.GONE
                dialog.binding.headBg.visibility = View.GONE
            }
        }
    }
    /**
     * Host activity used for loading calls, image loading, the adapter and the user dialog. The
     * safe casts to BaseActivity make the loading calls do nothing for other activity types.
     */
    var activity: Activity?=null
    /**
     * Assigned once in init from bindViews, so it is ready for every method after construction.
     */
    lateinit var binding : DialogBillboardListBinding
    /**
     * Province values are written by Builder.build from preferences. bindAreaInfo needs both the
     * name and the code to be non-empty before it shows anything.
     */
    @JvmField var provinceName :String? = null
    @JvmField var provinceCode :String? = null
    @JvmField var provinceRankName :String? = null

    /**
     * City values. The city tab is shown only when both name and code pass the non-empty check in
     * bindAreaInfo.
     */
    @JvmField var cityName :String? = null
    @JvmField var cityCode :String? = null
    @JvmField var cityRankName :String? = null

    /**
     * Area values. They are checked on their own, so the area tab can be shown even when the city
     * tab is hidden.
     */
    @JvmField var areaName :String? = null
    @JvmField var areaCode :String? = null
    @JvmField var areaRankName :String? = null

    /**
     * Set by bindAreaInfo on every call. It decides whether a city or area request falls back to
     * the province level.
     */
    var cityShown :Boolean = false
    var areaShown :Boolean = false
    /**
     * bindAreaInfo sets this to the chosen level. bindRankList sets it again only when a non-empty
     * list arrives, so an empty or failed load leaves the earlier value.
     */
    @JvmField var rankType: Int = NO_TYPE
    /** Level of the latest loadBillboard call; an earlier call's answer is not bound. */
    private var requestedType: Int = NO_TYPE
    /**
     * Created on the first non-empty result and then reused. Later results replace its items
     * instead of building a new adapter.
     */
    var rankAdapter: RankAdapter?=null
    /**
     * Only one user dialog is tracked. showUserInfo closes a shown one before opening the next.
     */
    var userDialog: SimulationUserDialog?=null
    var loadingListener: AddressPickerDialog?=null
    /**
     * Ad container view, created in build only when an ad is reported as loaded and an activity is
     * present.
     */
    var adView: ATNativeAdView?=null
    var nativeAd: NativeAd?=null
    /**
     * Native ad loader, created in build with a RankAdListener bound to this dialog.
     */
    var nativeLoader: ATNative?=null
    var shareDialog: SharePosterDialog?=null
    var shareImage:Bitmap?=null
    /** The user's IQ shown with each level's list, for the share poster. */
    var firstIqText: String? = null
    var secondIqText: String? = null
    var thirdIqText: String? = null
    init {
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout setup below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With both outside touches and the back key ignored, the dialog closes only through an
        // explicit dismiss, for example from one of its click listeners.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Inflating with a null parent drops the root's layout params from the XML. The window
        // attributes set below give the real size.
        var root = LayoutInflater.from(activiy).inflate(R.layout.dialog_billboard_list, null)
        // bindViews throws if any required view id is absent from the layout, so construction
        // fails instead of leaving binding uninitialized.
        binding=bindViews(root)
        setContentView(binding.rootLayout)
        var window = getWindow()
        // Window setup runs after setContentView so the window exists with its content. The dialog
        // then fills the screen, centered, with the standard dialog animation.
        window?.let {
            // The fullscreen flag hides the status bar while the dialog is shown.
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            var attr = it.attributes
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.MATCH_PARENT
            attr.gravity = Gravity.CENTER
            it.attributes = attr
            it.setWindowAnimations(android.R.style.Animation_Dialog)
        }

    }
    /**
     * Index 1 highlights textView2 (province tab), 2 highlights textView4 (city) and 3 highlights
     * textView3 (area). Any other value, such as 0, leaves all three in the normal style.
     */
    fun updateTabBackgrounds(checkedIndex: Int) {
        binding.textView2.setBackgroundResource(if (checkedIndex == 1) R.drawable.dialog_city_select else R.drawable.dialog_city_normal)
        binding.textView4.setBackgroundResource(if (checkedIndex == 2) R.drawable.dialog_city_select else R.drawable.dialog_city_normal)
        binding.textView3.setBackgroundResource(if (checkedIndex == 3) R.drawable.dialog_city_select else R.drawable.dialog_city_normal)
    }
    /**
     * Binds the cached list for the level at once, then asks the server for a fresh one. The
     * loading indicator is shown first and is hidden on each exit: no network, failure or success.
     * The cached bind runs synchronously, before any network answer.
     */
    fun loadBillboard(type: Int, areaId: String?) {
        // Recorded before any binding so the callback below can tell whether this request is still
        // the latest one.
        requestedType = type
        (activity as? BaseActivity)?.showLoading()
        // Picks the cached JSON text for the level. Other types give an empty string, which the
        // length check below rejects, so no cache is used.
        val oldData: String = when (type) {
            1 -> CTApp.provinceOldBillBoardData
            2 -> CTApp.cityOldBillBoardData
            3 -> CTApp.areaOldBillBoardData
            else -> ""
        }
        // The cache counts only when longer than 200 characters. For example, a 150-character
        // cached string is ignored and the screen waits for the network answer.
        if (oldData.length > 200) {
            var infoName = oldData
            // Trimming happens only when the text holds a space. Text without spaces is parsed as
            // stored.
            if (oldData.isNotEmpty() && oldData.contains(" ")) {
                // Spaces around the cached text are trimmed before parsing.
                infoName = oldData.trim()
            }
            var bullJson: IRankList? = null
            // Any parse error is swallowed, leaving bullJson null, so a broken cache binds nothing
            // and the network path still runs.
            try {
                bullJson = GsonUtils.getInstance().fromJson(infoName, IRankList::class.java)
            } catch (throwable: Throwable) {
            }

            // The cached result goes through the same bindRankList path as a network result, so an
            // empty cached list shows the empty state.
            if (bullJson != null) {
                bindRankList(type, bullJson.result)
            }
        }
        // Offline, the method stops after hiding the loading indicator. Any cached list bound
        // above stays on screen, and otherwise the views keep their earlier content.
        if (!AppInfoUtils.isNetworkConnected(AppHelper.appContext)) {
            (activity as? BaseActivity)?.dismissLoading()
            return
        }
        // The level and region code are sent together. The callback captures type, so each answer
        // is compared with the level that was current when it arrives.
        APIRequestManager.getInstance().getRankLisst(
            type,
            areaId,
            object : RequestRankListCallback {
                // A failed request only hides the loading indicator. The list, podium and empty
                // state stay as the cache or an earlier load left them.
                public override fun onFail() {
                    (activity as? BaseActivity)?.dismissLoading()
                }

                public override fun onSuccess(list: List<VItemRankInfo>?) {
                    // Example: the city tab (2) is tapped, then the area tab (3), and
                    // requestedType becomes 3. When the city answer arrives, 2 differs from 3, so
                    // it is not bound. The loading indicator is hidden in either case.
                    if (type == requestedType) {
                        bindRankList(type, list)
                    }
                    (activity as? BaseActivity)?.dismissLoading()
                }
            })
    }
    /**
     * Hiding the host's loading indicator here keeps it from staying on screen when the dialog
     * closes while a request is still pending.
     */
    public override fun dismiss() {
        super.dismiss()
        (activity as? BaseActivity)?.dismissLoading()
    }
    /**
     * Fills the view for one level. A null or empty result only switches to the empty state. A
     * non-empty one updates rankType, the user row, the three podium slots and the list of entries
     * from the fourth on.
     */
    fun bindRankList(type: Int, result: List<VItemRankInfo>?) {
        // An empty or null list leaves rankType and the podium untouched and only shows the empty
        // group.
        if (result != null && result.size > 0) {
            setEmptyState(false)
            // rankType follows the level whose data is actually shown, not only the level last
            // requested.
            rankType = type
            // The user's stored position for this level. Level 1 and any unknown type read the
            // province key, and the default is 0.
            val oldPosition: Int = when (type) {
                2     -> PrefsManager.getInstance().getInt("area_ifno_city_rank", 0)
                3     -> PrefsManager.getInstance().getInt("area_ifno_area_rank", 0)
                else  -> PrefsManager.getInstance().getInt("area_ifno_province_rank", 0)
            }
            // Only a positive stored position is written. With 0, textView14 keeps whatever text
            // it already had.
            if (oldPosition > 0) {
                binding.textView14.text = oldPosition.toString()
            }
            // With no nickname, the shown name is a fixed prefix followed by the user id. For
            // example, user id 42 shows the prefix then "42".
            var user = AppHelper.getWxNickName()
            if (user==null || user.length==0) {
                user = StringBuffer().append("游客_").append(AppHelper.getUserId().toString()).toString()
            }
            binding.textView12.text = user
            binding.textView13.text = AppHelper.getIqCount()
            // The user's IQ text is remembered per level for the share poster. Types other than 1,
            // 2 and 3 record nothing.
            when (type) {
                1 -> firstIqText = AppHelper.getIqCount()
                2 -> secondIqText = AppHelper.getIqCount()
                3 -> thirdIqText = AppHelper.getIqCount()
            }
            // activity!! throws here if the dialog was not given an activity, as Builder.build
            // does, before a non-empty list arrives.
            ImageLoader.load(activity!!,AppHelper.getUserImgUrl(),binding.imageView4)
            // The podium and the list are refreshed on every non-empty result. With 1 to 3
            // entries, the unused podium slots are cleared and the list is emptied.
            if (result.size >= 1) {
                // 第1,第2,第3名
                val first: VItemRankInfo = result[0]
                // The first entry always exists here because the list was checked to be non-empty.
                binding.textView6.text = first.userName
                binding.textView7.text = AppHelper.formatMoney(first.iqCount)
                ImageLoader.load(activity!!,first.img,binding.imageView1)
                // Tapping the first-place area opens that user's info through showUserInfo, which
                // ignores the current user's own entry.
                binding.divider1.setOnClickListener { showUserInfo(activity, first) }
                // getOrNull gives null when the list has fewer than two entries, and the slot is
                // then cleared instead of throwing.
                val second: VItemRankInfo? = result.getOrNull(1)
                binding.textView8.text = second?.userName
                binding.textView9.text = if (second != null) AppHelper.formatMoney(second.iqCount) else null
                // The old avatar is removed when there is no second entry, so a shorter new list
                // does not leave the previous user's picture behind.
                if (second != null) ImageLoader.load(activity!!,second.img,binding.imageView2) else binding.imageView2.setImageDrawable(null)
                // With no second entry the old listener is replaced by null, so the empty slot no
                // longer opens the earlier user's info.
                binding.divider4.setOnClickListener(if (second != null) View.OnClickListener { showUserInfo(activity, second) } else null)
                // The third slot follows the same rules as the second: cleared text, image and
                // click when the list has fewer than three entries.
                val third: VItemRankInfo? = result.getOrNull(2)
                binding.textView10.text = third?.userName
                binding.textView11.text = if (third != null) AppHelper.formatMoney(third.iqCount) else null
                if (third != null) ImageLoader.load(activity!!,third.img,binding.imageView3) else binding.imageView3.setImageDrawable(null)
                binding.divider5.setOnClickListener(if (third != null) View.OnClickListener { showUserInfo(activity, third) } else null)
                // The list part starts after the podium. Example: 10 results give indices 3 to 9
                // (7 entries), and 2 results give subList(2, 2), which is empty. subList returns a
                // view backed by result.
                val mList: List<VItemRankInfo>? = result.subList(minOf(3, result.size), result.size)
                // subList does not return null, so this block runs for every non-empty result,
                // including one with an empty tail.
                if (mList != null) {
                    // The layout manager and adapter are attached only once. Later results reuse
                    // the same adapter and only swap its items.
                    if (rankAdapter==null) {
                        rankAdapter=RankAdapter()
                        rankAdapter!!.activity=activity!!
                        var linearLayoutManager: LinearLayoutManager? =LinearLayoutManager(
                                activity,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        binding.recyclerView.layoutManager = linearLayoutManager
                        binding?.recyclerView?.adapter = rankAdapter
                    }
                    if (rankAdapter != null) {
                        // Existing items are cleared before the new tail is passed to
                        // replaceItems.
                        rankAdapter!!.items?.clear()
                    }
                    if (rankAdapter != null) {
                        rankAdapter!!.replaceItems(mList)
                    }
                    if (rankAdapter != null) {
                        // A new RankAdListener bound to this dialog is attached on every bind.
                        rankAdapter!!.listener = RankAdListener(this)
                    }
                }
            }
        } else {
            setEmptyState(true)
        }
    }
    /**
     * Decides which level to load from the requested tab and the stored region data. Province data
     * must be complete, and city and area requests fall back to the province when their data is
     * incomplete. It then loads that level and highlights the matching tab.
     */
    fun bindAreaInfo(type :Int) {
        var areaText = AppHelper.appContext!!
            .getString(R.string.string_inspect)
        // Without both a province name and code, the dialog shows the empty state and sends no
        // request.
        if (AppHelper.isNotEmpty(this.provinceName) && AppHelper.isNotEmpty(this.provinceCode)) {
            this.setEmptyState(false)
            // The label shows the most specific region available: area over city over province.
            // Example: province and city set, area empty, and textView1 shows the city name.
            var addressText: String = this.provinceName!!
            this.binding.textView2.text = this.provinceRankName
            // The city tab appears only when both the city name and code pass the check. Its text
            // is the stored city rank name.
            if (AppHelper.isNotEmpty(this.cityName) && AppHelper.isNotEmpty(this.cityCode)) {
                this.binding.textView4.visibility = View.VISIBLE
                this.binding.textView4.text = this.cityRankName
                addressText = this.cityName!!
                this.cityShown = true
            } else {
                this.binding.textView4.visibility = View.GONE
                this.cityShown = false
            }
            // Area is checked on its own and overrides the label even when city data is missing.
            if (AppHelper.isNotEmpty(this.areaName) && AppHelper.isNotEmpty(this.areaCode)) {
                this.binding.textView3.visibility = View.VISIBLE
                this.binding.textView3.text = this.areaRankName
                addressText = this.areaName!!
                this.areaShown = true
            } else {
                this.binding.textView3.visibility = View.GONE
                this.areaShown = false
            }
            this.binding.textView1.text = addressText
            var areaId :String? = null
            // Maps the requested tab to a level and code. Example: type 3 with areaShown false
            // sets rankType 1 and sends provinceCode. Type 1 and any other value always load the
            // province.
            when (type) {
                2 -> {
                    if (this.cityShown) {
                        this.rankType = 2
                        areaId = this.cityCode
                    } else {
                        this.rankType = 1
                        areaId = this.provinceCode
                    }
                }
                3 -> {
                    if (this.areaShown) {
                        this.rankType = 3
                        areaId = this.areaCode
                    } else {
                        this.rankType = 1
                        areaId = this.provinceCode
                    }
                }
                else -> {
                    this.rankType = 1
                    areaId = this.provinceCode
                }
            }
            // The load starts before the tab highlight. The cached bind inside it sets rankType to
            // the same level, so the highlight below still matches.
            this.loadBillboard(this.rankType, areaId)
            // The highlight follows the chosen level, so a fallback highlights the province tab
            // even if the city or area tab was requested.
            this.updateTabBackgrounds(this.rankType)
        } else {
            this.setEmptyState(true)
        }
    }
    /**
     * Opens the info dialog for a ranked user. It does nothing while the activity is finishing or
     * when the entry is the current user. A null activity is not rejected and is passed on to the
     * builder.
     */
    fun showUserInfo(activity : Activity?,model : VItemRankInfo){
        if (activity != null && activity.isFinishing) {
            return
        }
        if (model.getUserId() == AppHelper.getUserId()) {
            return
        }
        // Only one user dialog is kept: a shown one is closed before the new one replaces the
        // reference.
        if (userDialog != null && userDialog!!.isShowing()) {
            userDialog!!.dismiss()
        }
        val builder = SimulationUserDialog.UserDialogBuilder(activity)
        builder.params.rankInfo = model
        userDialog = builder.show()
    }
    /**
     * The empty state shows the empty group and writes placeholder texts into textView1 and
     * label1. The non-empty state only hides the group and does not restore those texts, so
     * callers such as bindAreaInfo set textView1 again themselves.
     */
    fun setEmptyState(isEmpty : Boolean){
        if (isEmpty) {
            binding.textView1.setText("暂无数据")
            binding.group.setVisibility(View.VISIBLE)
            binding.label1.setText("无数据")
        } else {
            binding.group.setVisibility(View.GONE)
        }
    }

    /**
     * Looks up each required view in a fixed order and builds the binding only when all are
     * present. id always holds the view being looked up, so when a lookup fails the exception
     * names that first absent view. Every looked-up view is required, including those not passed
     * to the constructor, so removing any of them from the layout makes construction throw.
     */
    private fun bindViews(root: View): DialogBillboardListBinding {
        var id : Int
        var abRectangleFrame : FrameLayout?
        var address : AppCompatTextView?
        var addressOneBg : AppCompatTextView?
        var addressThreeBg : AppCompatTextView?
        var addressTwoBg : AppCompatTextView?
        var addressUpdate : AppCompatTextView?
        var billListContent : ConstraintLayout?
        var closeTop : ImageView?
        var currentClose : TextView?
        var divide : View?
        var emptyClose : TextView?
        var emptyContentBg : View?
        var emptyIcon : View?
        var emptyText : TextView?
        var firstBg : View?
        var firstHeadImg : ImageFilterView?
        var firstHeadName : AppCompatTextView?
        var firstHint : AppCompatTextView?
        var firstIcon : AppCompatImageView?
        var firstNumber : AppCompatTextView?
        var gruopEmpty : Group?
        var headBg : View?
        var mapIcon : View?
        var myBg : View?
        var recycler : RecyclerView?
        var scondBg : View?
        var scondHeadImg : ImageFilterView?
        var scondHeadName : AppCompatTextView?
        var scondHint : AppCompatTextView?
        var scondIcon : AppCompatImageView?
        var scondNumber : AppCompatTextView?
        var shareTop : ImageView?
        var thirdBg : View?
        var thirdIcon : AppCompatImageView?
        var thridHeadImg : ImageFilterView?
        var thridHeadName : AppCompatTextView?
        var thridHint : AppCompatTextView?
        var thridNumber : AppCompatTextView?
        var userIcon : AppCompatImageView?
        var userImg : ImageFilterView?
        var userKey : AppCompatTextView?
        var userNick : AppCompatTextView?
        var userNumber : AppCompatTextView?
        var userPosition : AppCompatTextView?
        var viewBg : View?
        id = R.id.ab_rectangle_frame
        // Each lookup is nested in the previous one's null check, so the chain stops at the first
        // view that is not found.
        abRectangleFrame = ViewBindings.findChildViewById(root, R.id.ab_rectangle_frame)
        if (abRectangleFrame != null) {
            id = R.id.address
            address = ViewBindings.findChildViewById(root, R.id.address)
            if (address != null) {
                id = R.id.address_one_bg
                addressOneBg = ViewBindings.findChildViewById(root, R.id.address_one_bg)
                if (addressOneBg != null) {
                    id = R.id.address_three_bg
                    addressThreeBg = ViewBindings.findChildViewById(root, R.id.address_three_bg)
                    if (addressThreeBg != null) {
                        id = R.id.address_two_bg
                        addressTwoBg = ViewBindings.findChildViewById(root, R.id.address_two_bg)
                        if (addressTwoBg != null) {
                            id = R.id.address_update
                            addressUpdate = ViewBindings.findChildViewById(root, R.id.address_update)
                            if (addressUpdate != null) {
                                id = R.id.bill_list_content
                                billListContent = ViewBindings.findChildViewById(root, R.id.bill_list_content)
                                if (billListContent != null) {
                                    id = R.id.close_top
                                    closeTop = ViewBindings.findChildViewById(root, R.id.close_top)
                                    if (closeTop != null) {
                                        id = R.id.current_close
                                        currentClose = ViewBindings.findChildViewById(root, R.id.current_close)
                                        if (currentClose != null) {
                                            id = R.id.divide
                                            divide = ViewBindings.findChildViewById(root, R.id.divide)
                                            if (divide != null) {
                                                id = R.id.empty_close
                                                emptyClose = ViewBindings.findChildViewById(root, R.id.empty_close)
                                                if (emptyClose != null) {
                                                    id = R.id.empty_content_bg
                                                    emptyContentBg = ViewBindings.findChildViewById(root, R.id.empty_content_bg)
                                                    if (emptyContentBg != null) {
                                                        id = R.id.empty_icon
                                                        emptyIcon = ViewBindings.findChildViewById(root, R.id.empty_icon)
                                                        if (emptyIcon != null) {
                                                            id = R.id.empty_text
                                                            emptyText = ViewBindings.findChildViewById(root, R.id.empty_text)
                                                            if (emptyText != null) {
                                                                id = R.id.first_bg
                                                                firstBg = ViewBindings.findChildViewById(root, R.id.first_bg)
                                                                if (firstBg != null) {
                                                                    id = R.id.first_head_img
                                                                    firstHeadImg = ViewBindings.findChildViewById(root, R.id.first_head_img)
                                                                    if (firstHeadImg != null) {
                                                                        id = R.id.first_head_name
                                                                        firstHeadName = ViewBindings.findChildViewById(root, R.id.first_head_name)
                                                                        if (firstHeadName != null) {
                                                                            id = R.id.first_hint
                                                                            firstHint = ViewBindings.findChildViewById(root, R.id.first_hint)
                                                                            if (firstHint != null) {
                                                                                id = R.id.first_icon
                                                                                firstIcon = ViewBindings.findChildViewById(root, R.id.first_icon)
                                                                                if (firstIcon != null) {
                                                                                    id = R.id.first_number
                                                                                    firstNumber = ViewBindings.findChildViewById(root, R.id.first_number)
                                                                                    if (firstNumber != null) {
                                                                                        id = R.id.gruop_empty
                                                                                        gruopEmpty = ViewBindings.findChildViewById(root, R.id.gruop_empty)
                                                                                        if (gruopEmpty != null) {
                                                                                            id = R.id.head_bg
                                                                                            headBg = ViewBindings.findChildViewById(root, R.id.head_bg)
                                                                                            if (headBg != null) {
                                                                                                id = R.id.map_icon
                                                                                                mapIcon = ViewBindings.findChildViewById(root, R.id.map_icon)
                                                                                                if (mapIcon != null) {
                                                                                                    id = R.id.my_bg
                                                                                                    myBg = ViewBindings.findChildViewById(root, R.id.my_bg)
                                                                                                    if (myBg != null) {
                                                                                                        id = R.id.recycler
                                                                                                        recycler = ViewBindings.findChildViewById(root, R.id.recycler)
                                                                                                        if (recycler != null) {
                                                                                                            id = R.id.scond_bg
                                                                                                            scondBg = ViewBindings.findChildViewById(root, R.id.scond_bg)
                                                                                                            if (scondBg != null) {
                                                                                                                id = R.id.scond_head_img
                                                                                                                scondHeadImg = ViewBindings.findChildViewById(root, R.id.scond_head_img)
                                                                                                                if (scondHeadImg != null) {
                                                                                                                    id = R.id.scond_head_name
                                                                                                                    scondHeadName = ViewBindings.findChildViewById(root, R.id.scond_head_name)
                                                                                                                    if (scondHeadName != null) {
                                                                                                                        id = R.id.scond_hint
                                                                                                                        scondHint = ViewBindings.findChildViewById(root, R.id.scond_hint)
                                                                                                                        if (scondHint != null) {
                                                                                                                            id = R.id.scond_icon
                                                                                                                            scondIcon = ViewBindings.findChildViewById(root, R.id.scond_icon)
                                                                                                                            if (scondIcon != null) {
                                                                                                                                id = R.id.scond_number
                                                                                                                                scondNumber = ViewBindings.findChildViewById(root, R.id.scond_number)
                                                                                                                                if (scondNumber != null) {
                                                                                                                                    id = R.id.share_top
                                                                                                                                    shareTop = ViewBindings.findChildViewById(root, R.id.share_top)
                                                                                                                                    if (shareTop != null) {
                                                                                                                                        id = R.id.third_bg
                                                                                                                                        thirdBg = ViewBindings.findChildViewById(root, R.id.third_bg)
                                                                                                                                        if (thirdBg != null) {
                                                                                                                                            id = R.id.third_icon
                                                                                                                                            thirdIcon = ViewBindings.findChildViewById(root, R.id.third_icon)
                                                                                                                                            if (thirdIcon != null) {
                                                                                                                                                id = R.id.thrid_head_img
                                                                                                                                                thridHeadImg = ViewBindings.findChildViewById(root, R.id.thrid_head_img)
                                                                                                                                                if (thridHeadImg != null) {
                                                                                                                                                    id = R.id.thrid_head_name
                                                                                                                                                    thridHeadName = ViewBindings.findChildViewById(root, R.id.thrid_head_name)
                                                                                                                                                    if (thridHeadName != null) {
                                                                                                                                                        id = R.id.thrid_hint
                                                                                                                                                        thridHint = ViewBindings.findChildViewById(root, R.id.thrid_hint)
                                                                                                                                                        if (thridHint != null) {
                                                                                                                                                            id = R.id.thrid_number
                                                                                                                                                            thridNumber = ViewBindings.findChildViewById(root, R.id.thrid_number)
                                                                                                                                                            if (thridNumber != null) {
                                                                                                                                                                id = R.id.user_icon
                                                                                                                                                                userIcon = ViewBindings.findChildViewById(root, R.id.user_icon)
                                                                                                                                                                if (userIcon != null) {
                                                                                                                                                                    id = R.id.user_img
                                                                                                                                                                    userImg = ViewBindings.findChildViewById(root, R.id.user_img)
                                                                                                                                                                    if (userImg != null) {
                                                                                                                                                                        id = R.id.user_key
                                                                                                                                                                        userKey = ViewBindings.findChildViewById(root, R.id.user_key)
                                                                                                                                                                        if (userKey != null) {
                                                                                                                                                                            id = R.id.user_nick
                                                                                                                                                                            userNick = ViewBindings.findChildViewById(root, R.id.user_nick)
                                                                                                                                                                            if (userNick != null) {
                                                                                                                                                                                id = R.id.user_number
                                                                                                                                                                                userNumber = ViewBindings.findChildViewById(root, R.id.user_number)
                                                                                                                                                                                if (userNumber != null) {
                                                                                                                                                                                    id = R.id.user_position
                                                                                                                                                                                    userPosition = ViewBindings.findChildViewById(root, R.id.user_position)
                                                                                                                                                                                    if (userPosition != null) {
                                                                                                                                                                                        id = R.id.view_bg
                                                                                                                                                                                        viewBg = ViewBindings.findChildViewById(root, R.id.view_bg)
                                                                                                                                                                                        if (viewBg != null) {
                                                                                                                                                                                            // The root is cast to ConstraintLayout, so a layout
                                                                                                                                                                                            // with another root type fails here with a class
                                                                                                                                                                                            // cast error.
                                                                                                                                                                                            return DialogBillboardListBinding(
                                                                                                                                                                                                root as ConstraintLayout,
                                                                                                                                                                                                abRectangleFrame,
                                                                                                                                                                                                address,
                                                                                                                                                                                                addressOneBg,
                                                                                                                                                                                                addressThreeBg,
                                                                                                                                                                                                addressTwoBg,
                                                                                                                                                                                                addressUpdate,
                                                                                                                                                                                                billListContent,
                                                                                                                                                                                                closeTop,
                                                                                                                                                                                                currentClose,
                                                                                                                                                                                                emptyClose,
                                                                                                                                                                                                firstBg,
                                                                                                                                                                                                firstHeadImg,
                                                                                                                                                                                                firstHeadName,
                                                                                                                                                                                                firstNumber,
                                                                                                                                                                                                gruopEmpty,
                                                                                                                                                                                                headBg,
                                                                                                                                                                                                myBg,
                                                                                                                                                                                                recycler,
                                                                                                                                                                                                scondBg,
                                                                                                                                                                                                scondHeadImg,
                                                                                                                                                                                                scondHeadName,
                                                                                                                                                                                                scondNumber,
                                                                                                                                                                                                shareTop,
                                                                                                                                                                                                thirdBg,
                                                                                                                                                                                                thridHeadImg,
                                                                                                                                                                                                thridHeadName,
                                                                                                                                                                                                thridNumber,
                                                                                                                                                                                                userImg,
                                                                                                                                                                                                userNick,
                                                                                                                                                                                                userNumber,
                                                                                                                                                                                                userPosition
                                                                                                                                                                                            )
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the last attempted id into its resource name for the error message.
        var missingId = root.resources.getResourceName(id)
        throw NullPointerException(
            "Missing required view with ID: $missingId"
        )
    }

    /**
     * Holds the builder's activity and an optional callback. The same instance is passed to the
     * close-button listener, so that listener sees these values.
     */
    class Params {
        var activity: Activity? = null
        var callback: Callback2? = null
    }

    /**
     * One-method callback stored in Params for listeners that take it.
     */
    abstract class Callback2 {
        abstract fun run()
    }

    /**
     * Creates and shows the dialog. The constructor stores the activity first, so build can
     * dereference it.
     */
    class Builder(activity: FragmentActivity) {
        val params = Params()
        init {
            this.params.activity = activity
        }
        /**
         * Order in build: create the dialog and set its activity, handle login and ads, copy
         * region data, start the first load, attach listeners, then show. Binding needs the
         * activity set, and bindAreaInfo needs the region fields copied.
         */
        fun build(): BillboardListDialog {
            // params.activity is set in init from a non-null argument, so this !! holds unless
            // params is changed before build.
            var dialog = BillboardListDialog(this.params.activity!!)
            dialog.activity=params.activity
            // Any login status other than 1 opens the login screen. The dialog is still built and
            // shown behind it.
            if ( AppHelper.getLoginStatus()!= 1){
                dialog.activity?.let { ctx-> LoginActivity.LoginLauncher.launch(ctx) }
            }
            // The ad request runs only when the app reports an ad as loaded and the dialog has an
            // activity.
            if (AppHelper.isAdLoaded()) {
                if (dialog.activity !=null){
                    dialog.nativeLoader=ATNative(
                        dialog.activity!!,
                        "YOUR_PLACEMENT_ID",
                        RankAdListener(dialog)
                    )
                    // A new dialog has no ad view yet, so this creates one for each built dialog.
                    if (dialog.adView == null) {
                        dialog.adView= ATNativeAdView(dialog.activity)
                    }
                    var isLoading=false
                    // A request already in progress on this loader is not started again.
                    var status: ATAdStatusInfo? = dialog.nativeLoader?.checkAdStatus()
                    if (status != null) {
                        if (dialog.nativeLoader != null && status.isLoading) {
                            isLoading=true
                        }
                    }
                    if (!isLoading) {
                        //request
                        var width=AppInfoUtils.getScreenWidth(dialog.activity)
                        var loadConfig=HashMap<String,Any>()
                        loadConfig["key_width"] = width
                        loadConfig["key_height"] = (width/2.4).toInt()
                        loadConfig["tt_image_height"] = 0
                        loadConfig["gdtad_height"] = -2
                        // The size extras are set before makeAdRequest so the request carries
                        // them.
                        dialog.nativeLoader?.setLocalExtra(loadConfig)
                        dialog.nativeLoader?.makeAdRequest()
                    }
                }
            }

            // Every region value except the province code is read from preferences with an empty
            // default. The province code comes from AppHelper.
            dialog.provinceName=PrefsManager.getInstance().getString("area_ifno_provincename", "")
            dialog.provinceCode=AppHelper.getProvinceCode()
            dialog.provinceRankName=PrefsManager.getInstance().getString("area_ifno_provincerankname", "")

            dialog.cityName=PrefsManager.getInstance().getString("area_ifno_cityname", "")
            dialog.cityCode=PrefsManager.getInstance().getString("area_ifno_citycode", "")
            dialog.cityRankName=PrefsManager.getInstance().getString("area_ifno_cityrankname", "")

            dialog.areaName=PrefsManager.getInstance().getString("area_ifno_areaname", "")
            dialog.areaCode=PrefsManager.getInstance().getString("area_ifno_areacode", "")
            dialog.areaRankName=PrefsManager.getInstance().getString("area_ifno_arearankname", "")

            // The first load is always the province level and starts before the dialog is shown.
            // The loading indicator and the cached list can therefore appear while the dialog is
            // still hidden.
            dialog.bindAreaInfo(1)
            // Each tab and control gets its own listener. The three region tabs get indexes 2, 3
            // and 4, the top labels 0 and 1, and the address view and share button get listeners
            // that keep a reference to this dialog.
            dialog.binding.apply {
                image1.setOnClickListener(DialogClickListener2(1,dialog,this@Builder.params))
                label1.setOnClickListener(TabClickListener(dialog,0))
                label2.setOnClickListener(TabClickListener(dialog,1))
                divider3.setOnClickListener(MiscClickListener(6))
                textView2.setOnClickListener(TabClickListener(dialog,2))
                textView4.setOnClickListener(TabClickListener(dialog,3))
                textView3.setOnClickListener(TabClickListener(dialog,4))
                textView5.setOnClickListener(AddressPickerClickListener(textView5, dialog))
                image2.setOnClickListener(StoragePermissionClickListener(image2, dialog))
            }
            // The dialog is shown only for a live activity. It is returned in either case, so a
            // caller may receive a dialog that was never shown.
            if (this.params.activity != null) {
                if (!this.params.activity!!.isFinishing) {
                    dialog.show()
                    // The page view event is reported only when the dialog was actually shown.
                    ReportEventUtils.page_view("排行榜", "MainActivity")
                }
            }
            return dialog
        }
    }
}
