/*
 * Builds a centered, full-screen dialog from the dialog_surprise_red_p layout for the owning
 * activity, checking seven child views before binding some of them. Back press can cancel it but
 * touching outside cannot. A throttled click on tv_know dismisses it through
 * CloseDialogClickListener. A missing view makes the constructor throw, so every dialog that is
 * constructed has its binding set.
 */
package app.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.app.activity.DalreTiaPActivity;
import com.selsato.ctds1ds73ru9sa.R;
import com.selsato.ctds1ds73ru9sa.databinding.DialogDalreTiaPBinding;

public final class DalreTiaDialog extends Dialog {
    /**
     * Assigned only after all seven lookups succeed, and final, so it is never reassigned.
     */
    public final DialogDalreTiaPBinding binding;
    /**
     * The three ad fields are not assigned anywhere in this class, so they start null.
     */
    public NativeAd nativeAd;
    public ATNative atNative;
    public ATNativeAdView adView;

    public DalreTiaDialog(DalreTiaPActivity activity) {
        super(activity, R.style.theme_dialog_dark);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);

        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_surprise_red_p, null);

        // id follows the lookup in progress, so the exception below can name the first view that
        // was not found.
        int id = R.id.ab_frame;
        FrameLayout abFrame = ViewBindings.findChildViewById(inflate, R.id.ab_frame);
        if (abFrame != null) {
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(inflate, R.id.icon);
            if (icon != null) {
                id = R.id.img_bg;
                AppCompatImageView imgBg = ViewBindings.findChildViewById(inflate, R.id.img_bg);
                if (imgBg != null) {
                    id = R.id.tv_know;
                    AppCompatTextView tvKnow = ViewBindings.findChildViewById(inflate, R.id.tv_know);
                    if (tvKnow != null) {
                        id = R.id.tv_money;
                        TextView tvMoney = ViewBindings.findChildViewById(inflate, R.id.tv_money);
                        if (tvMoney != null) {
                            id = R.id.tv_money_key;
                            TextView tvMoneyKey = ViewBindings.findChildViewById(inflate, R.id.tv_money_key);
                            if (tvMoneyKey != null) {
                                id = R.id.view_bg;
                                AppCompatImageView viewBg = ViewBindings.findChildViewById(inflate, R.id.view_bg);
                                if (viewBg != null) {

                                    ConstraintLayout root = (ConstraintLayout) inflate;
                                    // The binding receives the root and five of the seven found
                                    // views. icon and view_bg are checked for presence only and
                                    // are not passed on.
                                    this.binding = new DialogDalreTiaPBinding((ConstraintLayout) inflate, abFrame, imgBg, tvKnow, tvMoney, tvMoneyKey);
                                    this.setContentView(root);

                                    Window window = this.getWindow();
                                    if (window != null) {
                                        // Full screen, full width and centered, with the standard
                                        // dialog animation.
                                        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                        WindowManager.LayoutParams lp = window.getAttributes();
                                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                        lp.gravity = Gravity.CENTER;
                                        window.setAttributes(lp);
                                        window.setWindowAnimations(android.R.style.Animation_Dialog);
                                        // The close listener is attached inside the window check,
                                        // so it is set only when getWindow returned a window.
                                        tvKnow.setOnClickListener(new CloseDialogClickListener(tvKnow, this));
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a lookup returned null, with id naming that view's resource.
        String errorMsg = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(id));
        throw new NullPointerException(errorMsg);
    }
}
