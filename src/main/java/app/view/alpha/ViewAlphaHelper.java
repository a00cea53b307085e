/*
 * Sets a view's alpha to show pressed and disabled states. It holds the view only weakly, so the
 * helper does not keep the view alive. Both alphas default to 0.5 and are then replaced in the
 * constructor from the theme's QMUI attributes. Every method returns early once the view has been
 * collected.
 */
package app.view.alpha;

import android.view.View;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIResHelper;

import java.lang.ref.WeakReference;

public final class ViewAlphaHelper {
    public final WeakReference<View> viewRef;
    public boolean changeAlphaWhenPressed = true;
    public boolean changeAlphaWhenDisabled = true;
    public float alphaPressed = 0.5f;
    public float alphaDisabled = 0.5f;

    public ViewAlphaHelper(@NonNull View targetView) {
        viewRef = new WeakReference<>(targetView);
        alphaPressed = QMUIResHelper.getAttrFloatValue(targetView.getContext().getTheme(), R.attr.qmui_alpha_pressed);
        alphaDisabled = QMUIResHelper.getAttrFloatValue(targetView.getContext().getTheme(), R.attr.qmui_alpha_disabled);
    }

    // Uses the pressed alpha while the changed view is enabled, else the disabled alpha.
    public void applyPressedState(View changedView, boolean pressed) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        // The pressed alpha needs the flag, a press and a clickable changed view. For example, a
        // pressed but non-clickable view stays at 1.0.
        boolean changeAlpha = changeAlphaWhenPressed && pressed && changedView.isClickable();
        float alpha = 1.0f;
        if (changedView.isEnabled()) {
            if (changeAlpha) {
                alpha = alphaPressed;
            }
            view.setAlpha(alpha);
        } else if (changeAlphaWhenDisabled) {
            view.setAlpha(alphaDisabled);
        }
    }

    public void applyEnabledState(View changedView, boolean enabled) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        float alphaDisabled = 1.0f;
        if (changeAlphaWhenDisabled && !enabled) {
            alphaDisabled = this.alphaDisabled;
        }
        // The enabled state is pushed to the target only when a different view changed and the two
        // states differ.
        if (changedView != view && view.isEnabled() != enabled) {
            view.setEnabled(enabled);
        }
        // Alpha goes back to 1.0 whenever the view is enabled or the disabled flag is off.
        view.setAlpha(alphaDisabled);
    }

    /**
     * Re-applies the enabled state at once, so the new setting shows without waiting for a state
     * change.
     */
    public void setChangeAlphaWhenDisabled(boolean changeAlphaWhenDisabled) {
        this.changeAlphaWhenDisabled = changeAlphaWhenDisabled;
        View view = viewRef.get();
        if (view != null) {
            applyEnabledState(view, view.isEnabled());
        }
    }
}
