/*
 * Turns a tap on one of the two answer options into a call to HomeRankFragment.onAnswerClicked,
 * passing the matching Answer and its text and background views. mode selects the side, 0 or 1,
 * and any other mode asks the fragment for location permission instead.
 */
package app.rank.listener

import android.view.View
import android.widget.TextView
import com.app.rank.fragment.HomeRankFragment
import com.client.service.model.Answer

class HomeRankAnswerClickListener(val fragment: HomeRankFragment, val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Each of the three variables is assigned in both arms of the if, so they are always set
        // before onAnswerClicked reads them.
        var answerResponse: Answer?
        var answerTextView: TextView
        var answeLayout: View

        when (mode) {
            // Normally mode 0 reports rightAnswer with the itemOne views. Only when currentNum is
            // 1, pageNum is 1L and rightAnswer.isOk is 0 does it report wrongAnswer with the
            // itemTwo views. A null currentItem makes both checks false, so the normal pairing is
            // used.
            0 -> {
                //左边答案是错误的
                if (fragment.currentItem?.currentNum == 1
                    && fragment.currentItem?.pageNum == 1L && fragment.rightAnswer?.isOk == 0) {
                    answerResponse = fragment.wrongAnswer
                    answerTextView = fragment.binding.itemTwoAnswer
                    answeLayout = fragment.binding.itemTwoAnswerBg
                } else {
                    answerResponse = fragment.rightAnswer
                    answerTextView = fragment.binding.itemOneAnswer
                    answeLayout = fragment.binding.itemOneAnswerBg
                }
                fragment.onAnswerClicked(
                    answerResponse,
                    answeLayout,
                    answerTextView
                )
            }
            // Mirrors mode 0: it reports wrongAnswer with the itemTwo views unless the item is
            // that same first one and wrongAnswer.isOk is 0, in which case it reports rightAnswer
            // with the itemOne views.
            1 -> {
                //右边答案是错误的
                if (fragment.currentItem?.currentNum == 1
                    && fragment.currentItem?.pageNum == 1L && fragment.wrongAnswer?.isOk == 0) {
                    answerResponse = fragment.rightAnswer
                    answerTextView = fragment.binding.itemOneAnswer
                    answeLayout = fragment.binding.itemOneAnswerBg
                } else {
                    answerResponse = fragment.wrongAnswer
                    answerTextView = fragment.binding.itemTwoAnswer
                    answeLayout = fragment.binding.itemTwoAnswerBg
                }
                fragment.onAnswerClicked(
                    answerResponse,
                    answeLayout,
                    answerTextView
                )
            }
            else -> fragment.requestLocationPermission()
        }
    }
}
