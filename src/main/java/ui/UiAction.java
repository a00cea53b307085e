package ui;

import app.common.ToastUtils;

/**
 * Runs on the UI thread after the player has told the survey dialog a sex or an age (2 from the
 * market quiz page, 3 from the rank quiz page): thanks them.
 */
public final class UiAction implements Runnable {
    private final int type;

    public UiAction(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 2 || type == 3) {
            ToastUtils.show("提交成功，感谢您的反馈");
        }
    }
}
