/*
 * Forwards a tap to the Options callback and chooses which event to fire by the int given at
 * construction.
 */
package app.dialog;

import android.view.View;

public final class DialogActionClickListener implements View.OnClickListener {
    public final WelcomeDialog.Options host;
    public final int size;

    public DialogActionClickListener(final WelcomeDialog.Options host, final int size) {
        this.size = size;
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        // Zero calls onDismissed. Any other value, negatives included, calls onShown. With no host
        // or no callback, the tap does nothing.
        switch (this.size) {
            default: {
                if (this.host != null && this.host.callback != null) {
                    this.host.callback.onShown();
                }
                return;
            }
            case 0: {
                if (this.host != null && this.host.callback != null) {
                    this.host.callback.onDismissed();
                    return;
                }
            }
        }
    }
}
