/*
 * Handles the result of a market answer-question request. onSuccess saves the count of correct
 * answers and, when it is present, the IQ name in PrefsManager, then passes a non-null model to
 * the optional listener. onAnswerTry with a positive user id fetches that user's market info
 * through UserInfoCallbackAdapter. The nested AnswerErrorCallback then posts an
 * AnswerErrorPageEvent on the default EventBus once that info arrives. Failures are ignored at
 * both levels.
 */
package app.common

import com.app.event.AnswerErrorPageEvent
import com.client.service.APIRequestManager
import com.client.service.callback.RequestMarketAnswerQuestionCallback
import com.client.service.model.AnswerQuestionVo
import com.client.service.model.AnswerQuestions
import com.client.service.model.VUserInfo
import app.prefs.PrefsManager
import org.greenrobot.eventbus.EventBus

/**
 * Kotlin callback for market answer-question requests
 */
class AnswerQuestionCallback(
    private val listener: AnswerQuestionsCallback?
) : RequestMarketAnswerQuestionCallback {

    /**
     * Posts an [AnswerErrorPageEvent] once the user info has loaded
     */
    private class AnswerErrorCallback : UserInfoCallbackListener {
        /**
         * The loaded user info is not read; its arrival alone triggers the error-page event.
         */
        override fun onUserInfo(model: VUserInfo) {
            EventBus.getDefault().post(AnswerErrorPageEvent())
        }

        override fun onFailure() {
            // Empty - no action needed
        }
    }

    override fun onFail() {
        // Empty - no action needed
    }

    override fun onSuccess(model: AnswerQuestions?) {
        val answerQuestions = model
        val numberNum = answerQuestions?.questionYes
        // Stored even when model is null, as 0.
        PrefsManager.getInstance().putLong((numberNum ?: 0).toLong(), "APP_RIGHT_ANSWER_NUMBER")

        val iQName: String? = answerQuestions?.iqName
        // The stored name is only overwritten when the new one is non-empty, so a null or empty
        // iqName keeps whatever name was saved before.
        if (AppHelper.isNotEmpty(iQName)) {
            PrefsManager.getInstance().putString(
                iQName,
                "app_iq_nike_name"
            )
        }

        if (answerQuestions != null) {
            listener?.onResult(answerQuestions)
        }
    }

    override fun onAnswerTry(model: AnswerQuestionVo) {
        val userId = model.userId
        // Ids of 0 or below skip the lookup, so no error-page event is posted for them.
        if (userId > 0) {
            val userInfoCallbackListener = AnswerErrorCallback()
            APIRequestManager.getInstance().getMarketUserInfo(
                userId,
                UserInfoCallbackAdapter(userInfoCallbackListener)
            )
        }
    }
}
