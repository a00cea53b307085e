/*
 * Builds a non-cancelable confirmation dialog for picking an address from a layout bound by hand,
 * with close and confirm buttons. The constructor inflates the layout and checks in turn that six
 * child views exist. It keeps the root and both buttons in a binding, then styles the window
 * full-width and centered. PickAddressCallback carries the two outcomes that the debounced click
 * listeners invoke just before dismissing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;
import com.selsato.ctds1ds73ru9sa.databinding.DialogPickAddressConfirmBinding;

public final class PickAddressConfirmDialog extends Dialog {

    public interface PickAddressCallback {
        void onConfirm();

        void onClose();
    }

    /**
     * Holds the root and the two buttons. The icon, title and background views are checked for
     * presence but not kept.
     */
    public final DialogPickAddressConfirmBinding binding;

    public PickAddressConfirmDialog(final Activity activity) {
        super(activity, R.style.theme_dialog_dark);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both flags false, neither an outside touch nor the back key closes the dialog, so
        // the buttons' listeners must dismiss it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pick_address_confirm, null);
        // Binds the layout by hand; missingId names the view reported if a lookup fails
        int missingId = R.id.dialog_pick_address_close;
        final AppCompatImageView close = ViewBindings.findChildViewById(view, R.id.dialog_pick_address_close);
        if (close != null) {
            missingId = R.id.dialog_pick_address_confirm;
            final AppCompatTextView confirm = ViewBindings.findChildViewById(view, R.id.dialog_pick_address_confirm);
            if (confirm != null) {
                missingId = R.id.icon;
                // Each step sets missingId before its lookup, so a failure reports the first
                // absent view. For example, if close and confirm exist but the icon does not, the
                // exception names the icon's resource.
                if (ViewBindings.findChildViewById(view, R.id.icon) != null) {
                    missingId = R.id.tv_pick_title;
                    if (ViewBindings.findChildViewById(view, R.id.tv_pick_title) != null) {
                        missingId = R.id.view_bg;
                        if (ViewBindings.findChildViewById(view, R.id.view_bg) != null) {
                            missingId = R.id.view_bg_border;
                            if (ViewBindings.findChildViewById(view, R.id.view_bg_border) != null) {
                                // The cast requires the layout's root to be a ConstraintLayout;
                                // any other root type throws ClassCastException here.
                                final ConstraintLayout root = (ConstraintLayout) view;
                                this.binding = new DialogPickAddressConfirmBinding(root, close, confirm);
                                this.setContentView(root);
                                final Window window = this.getWindow();
                                if (window != null) {
                                    // Fullscreen hides the status bar while the dialog shows.
                                    // MATCH_PARENT width with centered gravity spans the screen
                                    // horizontally.
                                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                    final WindowManager.LayoutParams attributes = window.getAttributes();
                                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    attributes.gravity = Gravity.CENTER;
                                    window.setAttributes(attributes);
                                    window.setWindowAnimations(android.R.style.Animation_Dialog);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup returned null. getResourceName turns the id into its
        // package:type/name form for the message.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
