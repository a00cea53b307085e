/*
 * Shows a full-screen dialog that collects a sex choice and then an age bracket, and the back key
 * or an outside tap cannot dismiss it. Builder constructs the dialog, sets the two avatar images,
 * attaches click listeners tagged 0 and 1 to the avatars and tagged 2 to the close button, and
 * then shows it. setAgeViewInfo swaps the sex panel for the age panel after 150 ms and attaches
 * listeners tagged 2 to 5 to the four age icons. performClickAfterDelay clicks the close button
 * after the same 150 ms delay.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.app.config.hsreport.ReportEventUtils
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogCollectionUserInfoBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.PrefsManager

class DialogCollectUserInfo(activity:Activity):Dialog(activity,R.style.theme_dialog_dark) {

    var ageIndex = DEFAULT_INDEX
    var sexIndex = DEFAULT_INDEX


    class Builder constructor(activity: FragmentActivity){
        val params = BuilderParams()
        init {
            params.activity = activity
        }
        fun show() {
            val builderParams = params
            // params.activity is set in init, so the !! holds unless something has set it to null
            // since then.
            val dialog = DialogCollectUserInfo(builderParams.activity!!)
            dialog.binding.collectBoy.sexText.setImageResource(R.mipmap.icon_boy_txt)
            dialog.binding.collectBoy.avatar.setImageResource(R.mipmap.icon_boy)
            dialog.binding.collectGirl.sexText.setImageResource(R.mipmap.icon_girl_txt)
            dialog.binding.collectGirl.avatar.setImageResource(R.mipmap.icon_girl)
            dialog.binding.collectBoy.avatar.setOnClickListener(CollectionTabClickListener(dialog,0))
            dialog.binding.collectGirl.avatar.setOnClickListener(CollectionTabClickListener(dialog,1))
            dialog.binding.close.setOnClickListener(DialogClickListener2(2,builderParams,dialog))
            // The dialog is built even when the activity is finishing, and then it is dropped
            // without being shown, so the preference write and this page-view report happen only
            // on a real show.
            if (builderParams.activity?.isFinishing == false) {
                dialog.show()
                PrefsManager.getInstance().putBoolean("app_pop_collect",false)
                ReportEventUtils.page_view("收集用户信息弹窗","MainActivity")
            }
        }
    }

    interface OnSelectedListener {
        fun onSelected(age: Int, sex: Int):Unit
    }
    class BuilderParams {
        var listener: OnSelectedListener? = null
        var activity: Activity? = null
    }

    lateinit var binding: DialogCollectionUserInfoBinding

    /**
     * requestWindowFeature has to run before setContentView, so the no-title request comes first.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_collection_user_info, null)
        binding = DialogCollectionUserInfoBinding.bind(view)
        setContentView(binding.root)

        // The window's attributes are copied out, changed and assigned back, because the new
        // width, height and gravity take effect only on that assignment.
        window?.let {
            it.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val attributes = it.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.CENTER
            it.attributes = attributes
            it.setWindowAnimations(android.R.style.Animation_Dialog)
        }

        // This report fires on every construction, even when Builder.show then declines to show
        // the dialog.
        ReportEventUtils.page_view("用户信息采集弹框展示","MainActivity")
    }

    /**
     * A true sexType picks the man icons and false picks the women icons. The icons change at
     * once, while the panel switch waits 150 ms.
     */
    fun setAgeViewInfo(sexType: Boolean){
        // 延迟后切换到年龄选择界面
        CoroutineScope(Dispatchers.IO).launch {
            delay(150) // 延迟150毫秒 完成动画显示
            // The view changes run on Main because the delay itself runs on an IO-dispatched
            // coroutine.
            withContext(Dispatchers.Main) {
                binding.llSelectionSex.visibility = View.GONE
                binding.llSelectionAge.visibility = View.VISIBLE
                binding.tvFilter.text = "您的年龄阶段"
            }
        }

        //设置选中男女 对应的年龄图标
        if(sexType){//男性
            binding.collectShaon.setImageResource(R.mipmap.icon_shaon_man)
            binding.collectQingn.setImageResource(R.mipmap.icon_qingn_man)
            binding.collectZhongn.setImageResource(R.mipmap.icon_zhongn_man)
            binding.collectLaon.setImageResource(R.mipmap.icon_laon_man)
        }else{//女性
            binding.collectShaon.setImageResource(R.mipmap.icon_shaon_women)
            binding.collectQingn.setImageResource(R.mipmap.icon_qingn_women)
            binding.collectZhongn.setImageResource(R.mipmap.icon_zhongn_women)
            binding.collectLaon.setImageResource(R.mipmap.icon_laon_women)
        }


        // The tags follow the icon order, so shaon is 2, qingn is 3, zhongn is 4 and laon is 5.
        binding.collectShaon.setOnClickListener(CollectionTabClickListener(this,2))
        binding.collectQingn.setOnClickListener(CollectionTabClickListener(this,3))
        binding.collectZhongn.setOnClickListener(CollectionTabClickListener(this,4))
        binding.collectLaon.setOnClickListener(CollectionTabClickListener(this,5))
    }

    //延迟后自动触发点击
    fun performClickAfterDelay() {
        // 使用延迟任务来模拟点击关闭按钮
        CoroutineScope(Dispatchers.IO).launch {
            delay(150) // 延迟150毫秒
            withContext(Dispatchers.Main) {
                // Running the close button's listener this way has the same effect as the user
                // tapping it.
                binding.close.performClick()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
