package com.client.service.callback;

import com.client.service.model.ItemQuestionInfo;
import java.util.List;

/**
 * One page of questions: onSuccess with the list (empty past the last page), else onFail.
 */
public interface RequestContentListCallback {

    void onSuccess(List<ItemQuestionInfo> questions);

    void onFail();
}
