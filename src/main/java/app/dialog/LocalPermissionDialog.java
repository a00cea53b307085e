/*
 * Builds a dark-themed dialog from the local-permission layout that the user can't cancel and that
 * has no title, shown as a full-width fullscreen panel at the top of the screen. The constructor
 * checks that four child views exist before it sets the content. The variable id always names the
 * view being checked, so the first missing view is named in the thrown NullPointerException.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

public final class LocalPermissionDialog extends Dialog {
    public LocalPermissionDialog(Context context) {
        super(context, R.style.theme_dialog_dark);

        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        this.requestWindowFeature(1);
        // The back key and outside taps can't close the dialog, so only a call to dismiss removes
        // it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_local_permission, null);
        int id = R.id.gruop_img;
        Group gruop = ViewBindings.findChildViewById(view, R.id.gruop_img);
        if (gruop != null) {
            id = R.id.img_content;
            TextView imgContent = ViewBindings.findChildViewById(view, R.id.img_content);
            if (imgContent != null) {
                id = R.id.img_title;
                TextView imgTitle = ViewBindings.findChildViewById(view, R.id.img_title);
                if (imgTitle != null) {
                    id = R.id.view_img_bg;
                    View img = ViewBindings.findChildViewById(view, R.id.view_img_bg);
                    if (img != null) {

                        // The layout's root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        ConstraintLayout root = (ConstraintLayout) view;
                        this.setContentView(root);

                        Window window = this.getWindow();
                        if (window != null) {
                            // The fullscreen flag hides the status bar while the dialog shows.
                            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            WindowManager.LayoutParams wlp = window.getAttributes();
                            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            wlp.gravity = Gravity.TOP;
                            window.setAttributes(wlp);
                            window.setWindowAnimations(android.R.style.Animation_Dialog);
                        }
                        return;
                    }
                }
            }
        }

        // If img_title is missing, id still holds R.id.img_title, so the message names that
        // resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
