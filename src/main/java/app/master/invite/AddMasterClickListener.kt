/*
 * Handles clicks on the add-master screen: click type 0 closes the activity, and any other type
 * checks the typed invite code before asking the server for that master's details. Each rejected
 * code gets the same toast and stops there. A code that passes is parsed to a long, which is sent
 * to getMasterInfo as the master id together with the activity's request type, and
 * MasterInfoInviteCallback takes the result onward.
 */
package app.master.invite

import android.view.View
import app.common.AppHelper
import app.common.ToastUtils
import com.app.activity.master.AddMasterActivity
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.R

class AddMasterClickListener(val activity: AddMasterActivity, val clickType: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                activity.finish()
            }

            else -> {
                //校验邀请码后查询师傅信息
                val editCode: String = activity.binding.codeEdit.getText().toString()
                if (editCode.isEmpty()) {
                    ToastUtils.show("请正确填写邀请码")
                    return
                }
                val currentString =
                    AppHelper.appContext!!.getString((R.string.string_please_edit_code))
                // A code equal to the text of the string_please_edit_code resource is rejected the
                // same way as an empty one.
                if (currentString == editCode) {
                    ToastUtils.show("请正确填写邀请码")
                    return
                }
                if (!AppHelper.isNumeric(editCode)) {
                    ToastUtils.show("请正确填写邀请码")
                    return
                }
                val masterId = AppHelper.parseLongOrZero(editCode)
                // A user cannot add themselves: a code equal to the current user id is refused
                // before any request is made.
                if (AppHelper.getUserId() == masterId) {
                    ToastUtils.show("请正确填写邀请码")
                    return
                }
                APIRequestManager.getInstance().getMasterInfo(
                    masterId,
                    activity.requestType,
                    MasterInfoInviteCallback(masterId, activity)
                )
            }
        }
    }

}
