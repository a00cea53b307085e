package app.market.callback

import bolts.Continuation
import bolts.Task
import com.app.market.fragment.HomeMarketFragment

/**
 * Moves on to the next question; near the end of the list the next page is fetched, at its end
 * the next page is fetched and shown.
 */
class RetryRunnable(val fragment: HomeMarketFragment) : Continuation<Void, Any?> {

    override fun then(task: Task<Void>): Any? {
        val list = fragment.itemList
        val size = list.size
        if (fragment.currentIndex < size - 1) {
            fragment.resetButtons()
            fragment.currentIndex++
            fragment.showItem(list[fragment.currentIndex])
            if (fragment.currentIndex + 5 >= size) {
                fragment.loadContent(true, false)
            }
        } else {
            fragment.loadContent(true, true)
        }
        return null
    }
}
