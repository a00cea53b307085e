package app.market.callback

import android.view.View
import android.widget.TextView
import com.app.market.fragment.HomeMarketFragment
import com.client.service.model.Answer

/**
 * Mode 0 is the left answer and mode 1 the right. Any other mode opens the location flow instead of
 * answering.
 */
class ButtonClick(val fragment: HomeMarketFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val answer: Answer?
        val answerView: TextView
        val answerBg: View
        val item = fragment.currentItem
        val firstOfFirstPage = item?.currentNum == 1 && item.pageNum == 1L
        when (mode) {
            0 -> {
                // On the first item of page one a wrong left answer swaps the sides, so the first
                // tap always lands on the right answer and its views.
                if (firstOfFirstPage && fragment.selectedAnswer?.isOk == 0) {
                    answer = fragment.otherAnswer
                    answerView = fragment.binding.itemTwoAnswer
                    answerBg = fragment.binding.itemTwoAnswerBg
                } else {
                    answer = fragment.selectedAnswer
                    answerView = fragment.binding.itemOneAnswer
                    answerBg = fragment.binding.itemOneAnswerBg
                }
            }
            1 -> {
                if (firstOfFirstPage && fragment.otherAnswer?.isOk == 0) {
                    answer = fragment.selectedAnswer
                    answerView = fragment.binding.itemOneAnswer
                    answerBg = fragment.binding.itemOneAnswerBg
                } else {
                    answer = fragment.otherAnswer
                    answerView = fragment.binding.itemTwoAnswer
                    answerBg = fragment.binding.itemTwoAnswerBg
                }
            }
            else -> {
                fragment.checkLocationPermission()
                return
            }
        }
        fragment.onAnswerClick(answer, answerBg, answerView)
    }
}
