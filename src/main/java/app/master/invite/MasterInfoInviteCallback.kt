/*
 * Handles the server's answer to the master lookup started by AddMasterClickListener. On failure
 * it only shows a toast: a fixed network message for onFail or a null result, and the server's own
 * message for onShowFail. On success it fills an InviteMasterDialog with the master's avatar, name
 * and id, and wires both dialog buttons to InviteClickListener. BindMasterTask is stored as the
 * params listener. The dialog is shown only while the activity is not finishing.
 */
package app.master.invite

import app.common.ToastUtils
import app.dialog.InviteClickListener
import app.dialog.InviteMasterDialog
import image.ImageLoader
import com.app.activity.master.AddMasterActivity
import com.app.config.hsreport.ReportEventUtils
import com.client.service.callback.RequestMasterCallback
import com.client.service.model.InviterMaster
import com.client.service.result.IObject

//查询师傅信息，成功 掉取添加师傅dialog
class MasterInfoInviteCallback(val masterId: Long, val activity: AddMasterActivity) :
    RequestMasterCallback {
    override fun onFail() {
        ToastUtils.show("网络异常，请稍后再试")
    }

    /**
     * A null result object produces no toast at all.
     */
    override fun onShowFail(obj: IObject?) {
        if (obj != null) {
            ToastUtils.show(obj.getMessage())
        }
    }

    override fun onSuccess(vInviterMaster: InviterMaster?) {
        if (vInviterMaster == null) {
            ToastUtils.show("网络异常，请稍后再试")
            return
        }
        // The id the user typed overwrites the masterId in the response, so the dialog title and
        // the bind task use the code that was checked.
        vInviterMaster.masterId = masterId
        //确定邀请人弹窗
        val divParams = InviteMasterDialog.InviteMasterDialogParams()
        divParams.activity = activity
        divParams.inviter = vInviterMaster
        divParams.listener = BindMasterTask(vInviterMaster, activity)
        val dialog = InviteMasterDialog(divParams.activity!!)
        val activity = divParams.activity
        val inviter: InviterMaster? = divParams.inviter
        if (inviter != null) {
            ImageLoader.load(activity, inviter.getMasterImg(), dialog.binding.masterAvatar)
            dialog.binding.masterName.setText(inviter.getMasterName())
            dialog.binding.titleText.setText("" + inviter.getMasterId())
        }
        // Both buttons share InviteClickListener. The last argument selects the action: 1 (cancel)
        // for the close icon, 0 (confirm) for the invite button.
        dialog.binding.closeIcon.setOnClickListener(
            InviteClickListener(
                dialog,
                divParams,
                inviter,
                1
            )
        )
        dialog.binding.inviteButton.setOnClickListener(
            InviteClickListener(
                dialog,
                divParams,
                inviter,
                0
            )
        )
        // If the activity is finishing, the dialog is neither shown nor reported as a page view.
        if (divParams.activity != null && !divParams.activity!!.isFinishing()) {
            dialog.show()
            ReportEventUtils.page_view("确定邀请人弹窗", "MainActivity")
        }
    }
}
