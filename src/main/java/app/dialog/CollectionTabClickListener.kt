/*
 * Handles clicks on the option tiles of the user-info collection dialog, with index choosing the
 * tile. Indexes 0 and 1 set ageIndex, highlight one of the collectBoy and collectGirl tiles and
 * call setAgeViewInfo with true or false. Index 2, 3, 4 and any other value set sexIndex and
 * highlight exactly one of four tiles. Those branches then launch performClickAfterDelay on an IO
 * coroutine. All state is written straight onto the owner, which later steps read from.
 */
package app.dialog

import android.view.View
import com.selsato.ctds1ds73ru9sa.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollectionTabClickListener constructor(
    private val owner: DialogCollectUserInfo, private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each branch paints the chosen tile with the selected background and resets its siblings,
        // so one tile per group stays highlighted.
        when (index) {
            0 -> {
                with(owner) {
                    // ageIndex is 1-based: index 0 gives 1, index 1 gives 2.
                    ageIndex = 1
                    binding.collectBoy.frameLayout.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    binding.collectGirl.frameLayout.setBackgroundResource(R.drawable.collection_user_bg)
                    setAgeViewInfo(true)
                }
            }

            1 -> {
                with(owner) {
                    ageIndex = 2
                    binding.collectGirl.frameLayout.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    binding.collectBoy.frameLayout.setBackgroundResource(R.drawable.collection_user_bg)
                    setAgeViewInfo(false)
                }
            }

            2 -> {
                with(owner) {
                    // sexIndex is the index minus one here: index 2 gives 1, 3 gives 2, 4 gives 3.
                    sexIndex = 1
                    binding.collectShaon.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    binding.collectQingn.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.collectZhongn.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.collectLaon.setBackgroundResource(R.drawable.collection_user_bg)
                    // The dialog closes itself shortly after the age is picked.
                    CoroutineScope(Dispatchers.IO).launch {
                        // The scope is created on each click and never cancelled, so the launched
                        // call runs on an IO thread independently of the dialog's lifetime.
                        performClickAfterDelay()
                    }
                }
            }

            3 -> {
                with(owner) {
                    sexIndex = 2
                    binding.collectShaon.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.collectQingn.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    binding.collectZhongn.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.collectLaon.setBackgroundResource(R.drawable.collection_user_bg)
                    CoroutineScope(Dispatchers.IO).launch {
                        performClickAfterDelay()
                    }
                }
            }

            4 -> {
                with(owner) {
                    sexIndex = 3
                    binding.collectShaon.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.collectQingn.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.collectZhongn.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    binding.collectLaon.setBackgroundResource(R.drawable.collection_user_bg)
                    CoroutineScope(Dispatchers.IO).launch {
                        performClickAfterDelay()
                    }
                }
            }

            else -> {
                // Any index above 4, or a negative one, lands here and selects the fourth tile
                // with sexIndex 4.
                with(owner) {
                    sexIndex = 4
                    binding.collectShaon.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.collectQingn.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.collectZhongn.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.collectLaon.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    CoroutineScope(Dispatchers.IO).launch {
                        performClickAfterDelay()
                    }
                }
            }
        }
    }
}
