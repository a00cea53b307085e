/*
 * Dispatches a click by its integer action code to a screen object that arrives untyped: codes 0
 * to 4 close the matching activity, code 5 calls the confirm callback of a quit-login dialog
 * config, and any other code animates a view on the test screen toward a target view. Every branch
 * uses a safe cast, so a code paired with the wrong kind of object does nothing instead of
 * throwing.
 */
package app.click

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import app.dialog.QuitLoginDialog
import com.app.activity.AboutActivity
import com.app.activity.DalreTiaPActivity
import com.app.activity.UserLinkActivity
import com.app.activity.master.IncomeIntroduceActivity
import com.app.activity.master.InviteWithdrawalActivity
import com.selsato.ctds1ds73ru9sa.TestaActivity

class ActivityClickListener(val action:Int,val activity:Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0->{
                (activity as? AboutActivity)?.let {
                    it.finish()
                }
            }
            1->{
                (activity as? DalreTiaPActivity)?.let {
                    it.finish()
                }
            }
            2->{
                (activity as? UserLinkActivity)?.let {
                    // The root layout is emptied before finishing, and each step is null-safe, so
                    // the activity still finishes when it has no binding.
                    it.binding?.rootLayout?.removeAllViews()
                    it.finish()
                }
            }
            3->{
                (activity as? IncomeIntroduceActivity)?.let {
                    it.finish()
                }
            }
            4->{
                (activity as? InviteWithdrawalActivity)?.let {
                    it.finish()
                }
            }
            5->{
                (activity as? QuitLoginDialog.DialogConfig)?.let {
                    it.callback?.onSureClick()
                }
            }
            else->{
                (activity as? TestaActivity)?.let {
                    val translateX =  it.binding.animatedView.x
                    val translateY =  it.binding.animatedView.y
                    val translateToX: Float= it.binding.targetView.x
                    val translateToY: Float =   it.binding.targetView.y
                    // Passing true makes both animations share the set's interpolator, and both
                    // last 967 ms, so the move and the shrink run as one motion.
                    val animationSet = AnimationSet(true)
                    // Each delta is twice the gap toward the target: an animated x of 100 and a
                    // target x of 300 give (100 - 300) * -2 = 400, so the view ends 200 px beyond
                    // the target.
                    val trans: Animation = TranslateAnimation(
                        0f, (translateX - translateToX) * -2,
                        0f, (translateY - translateToY) * -2
                    )
                    trans.setDuration(967L)
                    trans.setFillAfter(true)
                    val scale: Animation = ScaleAnimation(
                        1f,
                        0.5f,
                        1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    scale.setDuration(967L)
                    scale.setFillAfter(true)
                    animationSet.addAnimation(trans)
                    animationSet.addAnimation(scale)
                    it.binding.animatedView.startAnimation(animationSet)
                }

            }
        }
    }
}
