/*
 * Builds a cancellable, title-less hint dialog from the dialog_ali_hint_show layout, shown full
 * screen along the top of the window. The constructor checks that four child views exist before
 * using the layout and throws if any is absent. The views are only checked for presence, never
 * kept or changed here.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

public final class AliHintDialog extends Dialog {

    public AliHintDialog(Activity activity) {
        super(activity, R.style.theme_dialog_ali);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_ali_hint_show, null);
        // i follows the view being looked up, so when a lookup fails it holds the ID that the
        // exception below names.
        int i = R.id.img;
        ImageView imv = ViewBindings.findChildViewById(rootView, R.id.img);
        if (imv != null) {
            i = R.id.title;
            TextView txvTitle = ViewBindings.findChildViewById(rootView, R.id.title);
            if (txvTitle != null) {
                i = R.id.title_hint;
                TextView txvHint = ViewBindings.findChildViewById(rootView, R.id.title_hint);
                if (txvHint != null) {
                    i = R.id.view_bg;
                    View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
                    if (viewBg != null) {
                        // The layout root must be a ConstraintLayout for this cast to succeed.
                        ConstraintLayout contentView = (ConstraintLayout) rootView;
                        this.setContentView(contentView);
                        Window dlgWindow = this.getWindow();
                        if (dlgWindow != null) {
                            // The window is made full screen, as wide as its parent and pinned to
                            // the top, with the standard dialog animation. These settings are
                            // skipped if there is no window.
                            dlgWindow.setFlags(
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                            );
                            WindowManager.LayoutParams lp = dlgWindow.getAttributes();
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.gravity = Gravity.TOP;
                            dlgWindow.setAttributes(lp);
                            dlgWindow.setWindowAnimations(android.R.style.Animation_Dialog);
                        }
                        return;
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, a missing title_hint leaves i at
        // R.id.title_hint, and its resource name ends the message.
        String errorMsg = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(errorMsg);
    }
}
