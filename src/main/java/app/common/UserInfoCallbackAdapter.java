/*
 * Copies a user-info reply into CTApp and preferences: the right-answer count, the reading
 * position as page and index, the IQ count, the current and target stage, the IQ nickname and the
 * collect-popup settings. It then hands the reply to the listener, while a failure only forwards
 * onFailure.
 */
package app.common;

import com.app.config.application.CTApp;
import com.client.service.callback.RequestUserInfoCallback;
import com.client.service.model.VUserInfo;

import app.prefs.PrefsManager;

public final class UserInfoCallbackAdapter implements RequestUserInfoCallback {
    public final UserInfoCallbackListener listener;

    public UserInfoCallbackAdapter(UserInfoCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFail() {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public final void onSuccess(VUserInfo userInfo) {
        // A null reply stores nothing and does not call the listener.
        if (userInfo != null) {
            final Long home_right_answer_nums = userInfo.getQuestionYes(); //首页答对的次数
            PrefsManager.getInstance().putLong(home_right_answer_nums, "APP_RIGHT_ANSWER_NUMBER");
            int _currentIndex = userInfo.getIndexNum();
            long _currentPage = userInfo.getPage();
            // An index of 1 with a question count of 0 is reset to 0.
            if (_currentIndex == 1 && userInfo.getQuestionCount() == 0) {
                _currentIndex = 0;
            }
            // Index 30 is treated as the end of a page; for example, page 4 with index 30 becomes
            // page 5 with index 0.
            if (_currentIndex == 30) {
                _currentPage = _currentPage + 1;
                _currentIndex = 0;
            }
            // The position is written to CTApp.defalutPage and to preferences under the same keys
            // AnswerQuestionRequester uses.
            CTApp.defalutPage = _currentPage;
            PrefsManager.getInstance().putLong(_currentPage, "APP_CONTENT_PAGE");
            PrefsManager.getInstance().putInt(_currentIndex, "APP_LOOK_CONTENT_INDEX");
            String question_count = String.valueOf(userInfo.getIqCount());
            PrefsManager.getInstance().putString(question_count, "USER_IQ_COUNT");
            int curIqLevel = userInfo.getCurrentStage();   // 用户当前智商等级
            PrefsManager.getInstance().putInt(curIqLevel, "current_stage");
            int iqLevel = userInfo.getTargetStage(); // targetStage为目标等级
            PrefsManager.getInstance().putInt(iqLevel, "target_stage");
            String iqName = userInfo.getIqName();
            // An empty name keeps any nickname stored earlier.
            if (AppHelper.isNotEmpty(iqName)) {
                PrefsManager.getInstance().putString(iqName, "app_iq_nike_name");
            }
            // The flag is inverted: an isPopCollect of 0 stores true.
            boolean isOpenCollector = userInfo.isPopCollect() == 0 ? true : false;
            PrefsManager.getInstance().putBoolean("app_pop_collect", isOpenCollector);
            int collectCount = userInfo.getPopCollectNum();
            PrefsManager.getInstance().putInt(collectCount, "app_pop_number");
            if (listener != null) {
                listener.onUserInfo(userInfo);
            }
        }
    }
}
