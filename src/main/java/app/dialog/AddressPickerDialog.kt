/*
 * Shows a full-screen, non-cancelable dialog for choosing a province, city and district from three
 * scroll pickers, filled from address rows read through SqlOrmLiteUtils. The constructor inflates
 * the layout and wraps its views in a binding. loadCities and loadAreas then refill the city and
 * district pickers, and the matching lists, whenever the selection above them changes. Once an
 * area is chosen, show opens a confirmation dialog that is reused across calls, and binds its
 * buttons to a request built from that area and the current user id.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.common.AppHelper
import com.app.config.storage.model.AddressInfo
import com.app.config.storage.utils.SqlOrmLiteUtils
import com.app.config.view.scrollpick.StringScrollPicker
import com.app.rank.adapter.AddressAdapter
import com.client.service.model.MarketUpdateUserAreaVo
import com.client.service.model.VAreaInfo
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogPickAddressBinding

class AddressPickerDialog(activity: Activity) :
    Dialog(activity, R.style.theme_dialog_dark) {

    @JvmField
    var listener: AddressPickerListener? = null
    @JvmField
    val activity: Activity = activity
    /**
     * Created lazily by show and reused on later calls, so its button listeners are replaced
     * instead of new dialogs being stacked.
     */
    var confirmDialog: PickAddressConfirmDialog? = null
    @JvmField
    val binding: DialogPickAddressBinding
    @JvmField
    var adapter: AddressAdapter? = null
    /**
     * These lists hold the rows behind the three pickers. loadCities and loadAreas clear and
     * refill them only when a query returns rows, so an empty result leaves the previous entries
     * in place.
     */
    val provinceList = arrayListOf<AddressInfo>()
    val cityList = arrayListOf<AddressInfo>()
    @JvmField
    val areaList = arrayListOf<AddressInfo>()

    init {
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView,
        // which would otherwise throw.
        requestWindowFeature(1)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val rootView: View = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_pick_address, null)
        // Each lookup throws a NullPointerException naming the resource if the id is absent from
        // dialog_pick_address, so a layout change fails here at construction.
        val etPickSearch = rootView.requireChild<AppCompatEditText>(R.id.et_pick_search)
        val ivPickClose =
            rootView.requireChild<AppCompatImageView>(R.id.iv_pick_close)
        val ivPickSearchClose =
            rootView.requireChild<ImageView>(R.id.iv_pick_search_close)
        val ivSearch = rootView.requireChild<ImageView>(R.id.iv_search)
        val llPcdTips = rootView.requireChild<LinearLayout>(R.id.ll_pcd_tips)
        val llScrollPickView =
            rootView.requireChild<LinearLayout>(R.id.ll_scroll_pick_view)
        val pickerCity =
            rootView.requireChild<StringScrollPicker>(R.id.picker_city)
        val pickerDistinct =
            rootView.requireChild<StringScrollPicker>(R.id.picker_distinct)
        val pickerProvince =
            rootView.requireChild<StringScrollPicker>(R.id.picker_province)
        val recyclerPickerAddress =
            rootView.requireChild<RecyclerView>(R.id.recycler_picker_address)
        val rlPickContent = rootView.requireChild<RelativeLayout>(R.id.rl_pick_content)
        val rlSearch = rootView.requireChild<RelativeLayout>(R.id.rl_search)
        val tvPickConfirm = rootView.requireChild<TextView>(R.id.tv_pick_confirm)
        val tvSelectTip = rootView.requireChild<AppCompatTextView>(R.id.tv_select_tip)
        val tvSelectTip2 = rootView.requireChild<AppCompatTextView>(R.id.tv_select_tip2)

        // Only the root and the views passed here are reachable later through binding.
        binding = DialogPickAddressBinding(
            rootView as RelativeLayout,
            etPickSearch,
            ivPickClose,
            ivPickSearchClose,
            llPcdTips,
            llScrollPickView,
            pickerCity,
            pickerDistinct,
            pickerProvince,
            recyclerPickerAddress,
            tvPickConfirm
        )
        setContentView(binding.root)

        val window = window
        if (null != window) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            window.attributes = params
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    // 省份改变后显示与之对应的城市
    fun loadCities(info: AddressInfo) {
        // Cities are looked up by the province name p_n, not its code, and the block runs only for
        // a non-empty result.
        SqlOrmLiteUtils.findCity(info.p_n).takeIf { it.size > 0 }?.let {
            cityList.clear()
            cityList.addAll(it)

            val arrayList: ArrayList<String?> = ArrayList(cityList.size)
            for (city in cityList) {
                arrayList.add(city.c_n)
            }
            binding.pickerCity.setData(arrayList)
            // Selection resets to the first city on every province change.
            binding.pickerCity.setSelectedPosition(0)
            if (it.size == 1) {
                //isCirculation = false 表示为不循环方式,到尽头了就不能再继续滑动
                binding.pickerCity.setIsCirculation(false)
                // With a single city, the offset is reset to 0 and the picker is redrawn so that
                // entry sits in the selected slot. For example, a province with three cities keeps
                // the circular picker instead.
                val tmp = binding.pickerCity
                tmp.scrollOffset = 0
                tmp.invalidate()
                tmp.updateSelection()
            } else {
                binding.pickerCity.setIsCirculation(true)
            }
        }
    }

    // 城市改变后显示与之对应的地区
    fun loadAreas(info: AddressInfo, city: AddressInfo) {
        // Areas are matched on both the province and city names, and an empty result leaves the
        // district picker unchanged.
        SqlOrmLiteUtils.findArea(info.p_n, city.c_n).takeIf { it.size > 0 }?.let {
            areaList.clear()
            areaList.addAll(it)

            val arrayList: ArrayList<String?> = ArrayList<String?>()
            for (vAreaInfo in areaList) {
                val addressName = vAreaInfo.a_n
                // Null names are dropped, so a picker position equals its areaList index only
                // while every a_n is non-null.
                if (addressName != null) {
                    arrayList.add(addressName)
                }
            }
            binding.pickerDistinct.setData(arrayList)
            binding.pickerDistinct.setSelectedPosition(0)
        }
    }

    companion object {
        @JvmStatic
        fun show(dialog: AddressPickerDialog, info: AddressInfo) {
            // Does nothing while the activity is finishing.
            if (!dialog.activity.isFinishing) {
                if (dialog.confirmDialog == null) {
                    dialog.confirmDialog = PickAddressConfirmDialog(dialog.activity)
                }
                // Returns early when the confirmation is already on screen, so a second pick
                // cannot rebind its buttons while it is displayed.
                if (null != dialog.confirmDialog && dialog.confirmDialog?.isShowing() == true) {
                    return
                }
                // The request copies the chosen row's province, city and area names and codes; the
                // area code is taken from ar_c.
                val user = MarketUpdateUserAreaVo()
                user.provinceName = info.p_n
                user.provinceCode = info.p_c

                user.cityName = info.c_n
                user.cityCode = info.c_c

                user.areaName = info.a_n
                user.areaCode = info.ar_c

                user.userId = AppHelper.getUserId()

                dialog.confirmDialog?.let {
                    // Both buttons share one callback built for this request, each wrapped in its
                    // own debounced listener. Rebinding on every show ties them to the latest
                    // pick.
                    val tmpConfirmCallback = MarketUpdateCallback(dialog, user)
                    val confirmText = it.binding.confirmText
                    confirmText.setOnClickListener(
                        DebouncedConfirmClickListener(confirmText, tmpConfirmCallback, it)
                    )
                    val closeIcon = it.binding.closeIcon
                    closeIcon.setOnClickListener(
                        DebouncedCloseClickListener(closeIcon, tmpConfirmCallback, it)
                    )
                }
                dialog.confirmDialog?.show()
            }
        }
    }

    interface AddressPickerListener {
        fun onAreaPicked(areaInfo: VAreaInfo)
    }
}

/**
 * Private to this file, so each dialog file declares its own copy. It resolves a child by id and
 * throws with the resource name when the child is absent.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun <reified T : View> View.requireChild(id: Int): T {
    return ViewBindings.findChildViewById<T>(this, id) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
}
