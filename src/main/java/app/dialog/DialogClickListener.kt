/*
 * Routes one View click to one of three dialog actions, chosen by the integer type. Type 0
 * dismisses an AliMoneyDialog, fires its confirm callback and shows an AliHintDialog, with an
 * ActionHandler for it queued 2500 ms later. Type 1 passes a description string and the owner's
 * clicked flag to an AdParams callback. Any other value dismisses a NewUserAliDialog and starts an
 * authorization request whose state carries a Base64 id. The meaning of target, extra and
 * activityRef.element changes with type, so each branch casts to its own types, and a mismatched
 * construction fails with ClassCastException at click time.
 */
package app.dialog

import android.app.Activity
import android.view.View
import app.auth.AuthClient
import app.common.AppHelper
import app.dialog.AliMoneyDialog.AliMoneyParams
import app.dialog.NewUserAliDialog.BindDialogParams
import app.dialog.RankBigImageDialog.AdParams
import app.prefs.PrefsManager
import bolts.Task
import com.alipay.mobile.common.logging.util.Base64
import com.app.activity.AlipayResultActivity
import com.app.config.hsreport.ReportEventUtils
import kotlin.jvm.internal.Ref

class DialogClickListener(
    private val target: Any,
    private val activityRef: Ref.ObjectRef<Any>,
    private val extra: Any?,
    private val type: Int
) : View.OnClickListener {
    /**
     * Builds the type 0 listener, with the dialog as target and the params as extra.
     */
    constructor(aliMoneyDialog: AliMoneyDialog, aliParams: AliMoneyParams, activityRef: Ref.ObjectRef<Any>) : this(aliMoneyDialog, activityRef, aliParams, 0)
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val aliMoneyDialog = target as AliMoneyDialog
                val aliParams = extra as AliMoneyParams?
                aliMoneyDialog.dismiss()
                aliParams?.callback?.onConfirm()
                val activity = activityRef.element as Activity
                val hintDialog = AliHintDialog(activity)
                // runCatching swallows any failure while scheduling. If scheduling succeeds,
                // ActionHandler runs with the hint dialog on the UI thread after 2500 ms, whether
                // or not the dialog is shown below.
                runCatching { Task.delay(2500L).continueWith(ActionHandler(hintDialog, 0), Task.UI_THREAD_EXECUTOR) }
                // Both the show and the page-view report are skipped for a finishing activity,
                // because showing a dialog on one fails.
                if (!activity.isFinishing) { hintDialog.show(); ReportEventUtils.page_view("金钱奖励-弹窗-支付宝模拟展示", "MainActivity") }
            }

            1 -> {
                val params = target as AdParams
                val owner = extra as RankBigImageDialog
                // For type 1, activityRef carries a String rather than an Activity.
                val desc = activityRef.element as String
                params.callback?.onResult(desc, owner.clicked)
            }

            else -> {
                val dialog = target as NewUserAliDialog
                val params = extra as BindDialogParams?
                val activity = activityRef.element as Activity?
                dialog.dismiss()
                // A null or finishing activity skips the whole authorization, but the dialog has
                // already been dismissed above.
                if (activity != null && !activity.isFinishing) {
                    val map = HashMap<String, String>()
                    val sb = StringBuffer()
                    val deviceId = PrefsManager.getInstance().getString("APP_DEVICE_AAID", "").toString()
                    val shuMengId = PrefsManager.getInstance().getString("APP_SHUMENG_ID", "").toString()
                    val oaid = AppHelper.getAppOaid().toString()
                    val userId = "${AppHelper.getUserId()}"
                    val timestamp = "${System.currentTimeMillis()}"
                    // The values are joined with no separator. For example, device id "ab", empty
                    // shuMengId and oaid, user id "7" and timestamp "1000" give "ab71000".
                    val rawId = sb.append(deviceId).append(shuMengId).append(oaid).append(userId).append(timestamp).toString()
                    var base64Id = Base64.encode(rawId.toByteArray(Charsets.UTF_8))
                    // When the encoded id is judged empty, a fixed constant replaces it so the
                    // state parameter is not left blank.
                    if (!AppHelper.isNotEmpty(base64Id)) base64Id = "bGRzLWNtM+aciDIy5Y+3ZGVmYWx1dExsZHMtY20z5pyIMjLlj7dkZWZhbHV0TGxkcy1jbTPmnIgyMuWPt2RlZmFsdXRMbGRzLWNtM+aciDIy5Y+3ZGVmYWx1dExsZHMtY20z5pyIMjLlj7dkZWZhbHV0TGxkcy1jbTPmnIgyMuWPt2RlZmFsdXRM"
                    val url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=" + base64Id
                    map["url"] = url
                    // The URL travels under the key "url", and the result goes to
                    // AuthResultListener with params, which may be null.
                    AuthClient(activity).authorize(AlipayResultActivity.SCHEME, map, AuthResultListener(params))
                }
            }
        }
    }
}
