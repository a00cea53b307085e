/*
 * Shows a user profile card in a top-anchored, full-screen, transparent dialog: avatar, a sex
 * badge with age, name, location, signature, and up to seven life photos. The builder holds the
 * activity and an optional user model and rank-info model. Its show() fills the card from each
 * non-null model in turn, then attaches click listeners to the close button, the action icons, the
 * photos, the root view and the background. It shows the dialog only if the activity is not
 * finishing, and returns the dialog in either case.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.click.MiscClickListener
import app.common.AppHelper
import image.ImageLoader
import com.alibaba.fastjson.JSON
import com.app.config.hsreport.ReportEventUtils
import com.client.service.model.VImpactUser
import com.client.service.model.VItemRankInfo
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogSimulationUserBinding

class SimulationUserDialog(context: Activity) :
    Dialog(context, R.style.theme_dialog_transparent) {
    /**
     * Assigned in init, so it is always set once the constructor returns.
     */
    private lateinit var binding: DialogSimulationUserBinding

    init {
        // Feature id 1 is Window.FEATURE_NO_TITLE, which removes the title bar.
        this.requestWindowFeature(1)
        // Unlike the bind dialog, this one closes on a touch outside or on back.
        this.setCanceledOnTouchOutside(true)
        this.setCancelable(true)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_simulation_user, null)
        this.binding = DialogSimulationUserBinding.bind(contentView)
        this.setContentView(this.binding!!.root)
        this.window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN and WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.attributes = it.attributes.apply {
                // -1 is MATCH_PARENT, so the window fills both width and height.
                this.width = -1
                this.height = -1
                this.gravity = Gravity.TOP
            }
            it.setWindowAnimations(android.R.style.Animation_Dialog)
            // ColorDrawable(0) is fully transparent, which replaces the default dialog background.
            it.setBackgroundDrawable(ColorDrawable(0))
        }
    }

    /**
     * Writes every card field from the values given. A later call overwrites the text and images,
     * but photo slots made visible by an earlier call stay visible.
     */
    fun bindUser(
        context: Activity?,
        img: String?,
        sex: Int?,
        age: Int?,
        userName: String?,
        provinceName: String?,
        cityName: String?,
        areaName: String?,
        autograph: String?,
        life: String?
    ) {
        ImageLoader.load(context, img, binding!!.userImg)
        var drawable = 0
        val bg: Int
        // Only sex 2 picks the woman style; any other value, null included, picks the man style.
        if (sex != 2) {
            bg = R.drawable.man_bg
            drawable = R.mipmap.man_icon
        } else {
            bg = R.drawable.woman_bg
            drawable = R.mipmap.woman_icon
        }
        binding!!.sexBg.setBackgroundResource(bg)
        binding!!.sexText.setCompoundDrawablesWithIntrinsicBounds(
            AppHelper.appContext?.resources?.getDrawable(drawable),
            null,
            null,
            null
        )
        // On a null age, toString() yields "null", so the label becomes "null岁".
        binding!!.sexText.setText(age.toString() + "岁")
        binding!!.name.text = userName
        // Joins province, city and area with spaces and skips empty parts. For example, province
        // "A", an empty city and area "C" give "A C".
        val stringBuffer = StringBuffer()
        if (!provinceName.isNullOrEmpty()) {
            stringBuffer.append(provinceName)
            stringBuffer.append(" ")
        }
        if (!cityName.isNullOrEmpty()) {
            stringBuffer.append(cityName)
            stringBuffer.append(" ")
        }
        if (!areaName.isNullOrEmpty()) {
            stringBuffer.append(areaName)
        }
        binding!!.address?.text = stringBuffer.toString()
        // A null autograph shows as "签名: null".
        binding!!.userSinge?.text = "签名: $autograph"
        if (!life.isNullOrEmpty()) {
            // life must be a JSON array of strings, and entry n fills photo slot n.
            val parseArray: List<String> = JSON.parseArray(life, String::class.java)
            // i counts entries: 0 to 6 map to imgOne to imgSeven, and entries past the seventh are
            // counted but ignored.
            var i = 0
            parseArray.forEach { imgPath ->
                when (i) {
                    0 -> {
                        binding!!.imgOne.visibility = View.VISIBLE
                        ImageLoader.load(context, imgPath, this.binding!!.imgOne!!)
                    }

                    1 -> {
                        binding!!.imgTwo.visibility = View.VISIBLE
                        ImageLoader.load(context, imgPath, this.binding!!.imgTwo!!)
                    }

                    2 -> {
                        binding!!.imgThree.visibility = View.VISIBLE
                        ImageLoader.load(context, imgPath, this.binding!!.imgThree!!)
                    }

                    3 -> {
                        binding!!.imgFour.visibility = View.VISIBLE
                        ImageLoader.load(context, imgPath, this.binding!!.imgFour!!)
                    }

                    4 -> {
                        binding!!.imgFive.visibility = View.VISIBLE
                        ImageLoader.load(context, imgPath, this.binding!!.imgFive!!)
                    }

                    5 -> {
                        binding!!.imgSix.visibility = View.VISIBLE
                        ImageLoader.load(context, imgPath, this.binding!!.imgSix!!)
                    }

                    6 -> {
                        binding!!.imgSeven.visibility = View.VISIBLE
                        ImageLoader.load(context, imgPath, this.binding!!.imgSeven!!)
                    }
                }
                i++
            }
        }
    }

    /**
     * Holds the input for the builder; user and rankInfo are both optional, and either can fill
     * the card.
     */
    data class UserDialogParams(
        var activity: Activity? = null,
        @JvmField var user: VImpactUser? = null,
        var rankInfo: VItemRankInfo? = null
    )

    /**
     * Callers fill the public params field with a user or rank info before calling show().
     */
    class UserDialogBuilder(context: Activity?) {
        @JvmField
        val params: UserDialogParams = UserDialogParams(activity = context)

        /**
         * Builds, fills and wires the dialog, shows it when possible, and returns it either way.
         */
        fun show(): SimulationUserDialog {
            val dialog = SimulationUserDialog(this.params.activity!!)
            val activity: Activity? = this.params.activity
            val user = this.params.user
            val rankInfo = this.params.rankInfo
            // When both models are set, bindUser runs twice and the rank-info values overwrite the
            // user's.
            if (user != null) {
                dialog.bindUser(
                    activity,
                    user.avatar,
                    user.sex,
                    user.age,
                    user.name,
                    user.provinceName,
                    user.cityName,
                    user.areaName,
                    user.autograph,
                    user.life
                )
            }
            if (rankInfo != null) {
                dialog.bindUser(
                    activity,
                    rankInfo.img,
                    rankInfo.sex,
                    rankInfo.age,
                    rankInfo.userName,
                    rankInfo.provinceName,
                    rankInfo.cityName,
                    rankInfo.areaName,
                    rankInfo.autograph,
                    rankInfo.life
                )
            }
            // The close button gets DialogClickListener2 with code 7, the dialog and the params.
            dialog.getBinding().close.setOnClickListener(
                DialogClickListener2(
                    7,
                    dialog,
                    params
                )
            )
            // The follow, greet and right icons, imgOne and viewBg each get a MiscClickListener
            // with its own code. imgTwo to imgSeven and the root get ViewClickListener with the
            // dialog and an index; imgSeven uses index 0 and the root uses index 1.
            dialog.getBinding().followBg.setOnClickListener(MiscClickListener(8))
            dialog.getBinding().greetBg.setOnClickListener(MiscClickListener(9))
            dialog.getBinding().rightIcon.setOnClickListener(MiscClickListener(10))
            dialog.getBinding().imgOne.setOnClickListener(MiscClickListener(11))
            dialog.getBinding().imgTwo.setOnClickListener(ViewClickListener(dialog,2))
            dialog.getBinding().imgThree.setOnClickListener(ViewClickListener(dialog,3))
            dialog.getBinding().imgFour.setOnClickListener(ViewClickListener(dialog,4))
            dialog.getBinding().imgFive.setOnClickListener(ViewClickListener(dialog,5))
            dialog.getBinding().imgSix.setOnClickListener(ViewClickListener(dialog,6))
            dialog.getBinding().imgSeven.setOnClickListener(ViewClickListener(dialog,0))
            dialog.getBinding().root.setOnClickListener(ViewClickListener(dialog,1))
            dialog.getBinding().viewBg.setOnClickListener(MiscClickListener(7))
            // When the activity is null or finishing, the dialog is built and returned but never
            // shown, and no page view is reported.
            if (this.params.activity != null && !this.params.activity!!.isFinishing) {
                dialog.show()
                ReportEventUtils.page_view(
                    "模拟-用户详情卡",
                    "MainActivity"
                )
            }
            return dialog
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Exposes the private binding so the builder can attach listeners; it is valid as soon as
     * construction is done.
     */
    fun getBinding(): DialogSimulationUserBinding {
        return binding
    }
}
