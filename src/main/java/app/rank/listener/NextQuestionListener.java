package app.rank.listener;

import bolts.Continuation;
import bolts.Task;

import com.app.rank.fragment.HomeRankFragment;
import com.client.service.model.ItemQuestionInfo;

import java.util.ArrayList;

/**
 * Task continuation listener for next-question button in HomeRankFragment:
 * - Resets button colors
 * - Advances to next question (if not at end)
 * - Loads more content when near the end
 * - Loads content when at the end
 */
public final class NextQuestionListener implements Continuation<Void, Object> {
    public final HomeRankFragment fragment;

    public NextQuestionListener(HomeRankFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With a null list, nothing happens and null is returned.
     */
    @Override
    public Object then(Task<Void> task) {
        ArrayList<ItemQuestionInfo> list = fragment.itemList;
        if (list != null) {
            int size = list.size();
            // Example: size 10, index 4 moves to 5; 5 + 5 >= 10 starts prefetch. An empty list
            // always takes the end branch.
            if (fragment.currentIndex < size - 1) {
                // Advance to next question
                fragment.resetButtonColors();
                ItemQuestionInfo next = list.get(++fragment.currentIndex);
                fragment.bindQuestion(next);
                if (fragment.currentIndex + 5 >= size) {
                    fragment.loadContent(true, false);
                }
            } else {
                // At end of current batch
                fragment.loadContent(true, true);
            }
        }
        return null;
    }
}
