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
        // Indexes 0–1 set ageIndex 1–2. Indexes 2–4 set sexIndex 2–4 minus one, i.e. 1–3, and any
        // other index sets sexIndex 4.
        when (index) {
            0 -> {
                with(owner) {
                    // Choosing an age only updates the two age backgrounds and setAgeViewInfo; no
                    // collect step runs.
                    ageIndex = 1
                    binding.ageOptionOne.optionBg.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    binding.ageOptionTwo.optionBg.setBackgroundResource(R.drawable.collection_user_bg)
                    setAgeViewInfo(true)
                }
            }

            1 -> {
                with(owner) {
                    ageIndex = 2
                    binding.ageOptionTwo.optionBg.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    binding.ageOptionOne.optionBg.setBackgroundResource(R.drawable.collection_user_bg)
                    setAgeViewInfo(false)
                }
            }

            2 -> {
                with(owner) {
                    sexIndex = 1
                    // All four sex backgrounds are reset, so exactly one stays selected.
                    binding.sexOptionOne.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    binding.sexOptionTwo.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.sexOptionThree.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.sexOptionFour.setBackgroundResource(R.drawable.collection_user_bg)
                    // this@with passes the dialog, not the coroutine scope, and the step runs on
                    // the IO dispatcher.
                    CoroutineScope(Dispatchers.IO).launch {
                        collectUserInfoStep1(this@with)
                    }
                }
            }

            3 -> {
                with(owner) {
                    sexIndex = 2
                    binding.sexOptionOne.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.sexOptionTwo.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    binding.sexOptionThree.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.sexOptionFour.setBackgroundResource(R.drawable.collection_user_bg)
                    CoroutineScope(Dispatchers.IO).launch {
                        collectUserInfoStep2(this@with)
                    }
                }
            }

            4 -> {
                with(owner) {
                    sexIndex = 3
                    binding.sexOptionOne.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.sexOptionTwo.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.sexOptionThree.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    binding.sexOptionFour.setBackgroundResource(R.drawable.collection_user_bg)
                    CoroutineScope(Dispatchers.IO).launch {
                        collectUserInfoStep3(this@with)
                    }
                }
            }

            else -> {
                with(owner) {
                    sexIndex = 4
                    binding.sexOptionOne.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.sexOptionTwo.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.sexOptionThree.setBackgroundResource(R.drawable.collection_user_bg)
                    binding.sexOptionFour.setBackgroundResource(R.drawable.collection_user_bg_selected)
                    CoroutineScope(Dispatchers.IO).launch {
                        collectUserInfoStep4(this@with)
                    }
                }
            }
        }
    }
}
