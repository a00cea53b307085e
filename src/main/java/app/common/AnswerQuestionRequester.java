/*
 * Builds an answer-submission request from a question and its page, and records that page and
 * question index as the reading position in CTApp and preferences. When the answer is right and
 * the question has a photo URL, it posts a HomeAnswerRightEvent carrying that URL. It then sends
 * the request through APIRequestManager, and the reply reaches the caller through an
 * AnswerQuestionCallback that wraps the given AnswerQuestionsCallback.
 */
package app.common;

import com.app.config.application.CTApp;
import com.app.event.HomeAnswerRightEvent;
import com.client.service.APIRequestManager;
import com.client.service.model.AnswerQuestionVo;
import com.client.service.model.ItemQuestionInfo;

import app.prefs.PrefsManager;
import org.greenrobot.eventbus.EventBus;

public final class AnswerQuestionRequester {
    public static void submitAnswer(long contentId, String ossId, boolean isOk, long currentPage, ItemQuestionInfo questionInfo, AnswerQuestionsCallback answerQuestionsCallback) {
        AnswerQuestionVo argument = new AnswerQuestionVo();
        argument.contentId = contentId;
        argument.ossId = ossId;
        argument.isOk = isOk;
        argument.page = currentPage;
        argument.indexNum = questionInfo.getCurrentNum();
        CTApp.defalutPage = currentPage;
        PrefsManager.getInstance().putLong(currentPage, "APP_CONTENT_PAGE");
        PrefsManager.getInstance().putInt(questionInfo.getCurrentNum(), "APP_LOOK_CONTENT_INDEX");
        // isAliLogin is true only when a non-empty Ali open id is stored.
        argument.isAliLogin = AppHelper.isNotEmpty(AppHelper.getAliOpenId());
        if (isOk) {
            String url = questionInfo.getPhotoUrl();
            if (url != null)
                EventBus.getDefault().post(new HomeAnswerRightEvent(url));
        }
        APIRequestManager.Companion.getInstance().getMarketAnswerQuestion(argument, new AnswerQuestionCallback(answerQuestionsCallback));
    }

}
