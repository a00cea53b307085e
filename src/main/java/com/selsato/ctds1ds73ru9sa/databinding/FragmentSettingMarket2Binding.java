/*
 * Inflates the settings screen layout and checks that 34 child ids are present. Twenty-two of
 * those views are kept, with the scroll root, as typed final fields, and the other twelve are only
 * checked for presence. The inflate method runs all lookups in a fixed order before the
 * constructor is called, and the shared missing helper builds the exception for the first absent
 * id. Callers then reach every kept view directly and attach getRoot themselves.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * ViewBinding for {@code fragment_setting_market2.xml}.
 */
public final class FragmentSettingMarket2Binding implements ViewBinding {

    /**
     * The layout's root with its concrete NestedScrollView type, which is the object getRoot
     * returns.
     */
    @NonNull
    public final NestedScrollView root;

    @NonNull public final FrameLayout abFrame;
    @NonNull public final RelativeLayout agreePrivacyKey;
    @NonNull public final RelativeLayout agreeUserKey;
    @NonNull public final RelativeLayout appUpdateKey;
    @NonNull public final AppCompatTextView appUpdateValue;
    @NonNull public final RelativeLayout cacheKey;
    /**
     * Holds the view found under R.id.img, so the field name and the id name differ here.
     */
    @NonNull public final ImageFilterView image;
    @NonNull public final AppCompatTextView imgName;
    @NonNull public final AppCompatTextView imgNameCode;
    @NonNull public final AppCompatTextView imgNameCodeNo;
    @NonNull public final AppCompatTextView imgNameNo;
    @NonNull public final TextView noHintHeadText;
    @NonNull public final TextView noHintHeadTwoText;
    /**
     * Typed only as View because the binding needs no narrower type, so callers must cast before
     * using subclass methods.
     */
    @NonNull public final View noLoginView;
    @NonNull public final TextView priHintHeadNum;
    @NonNull public final ImageView priHintHeadNumIcon;
    @NonNull public final AppCompatTextView quitLogin;
    @NonNull public final RelativeLayout settingAboutKey;
    @NonNull public final RelativeLayout settingFeedbackKey;
    @NonNull public final View switchBg;
    @NonNull public final View switchValue;
    @NonNull public final RelativeLayout userCancelKey;

    /**
     * Parameters are positional and several share a type, such as the five RelativeLayout key rows
     * and five AppCompatTextView arguments. Swapping two of the same type still compiles but binds
     * the wrong views.
     */
    public FragmentSettingMarket2Binding(
            @NonNull NestedScrollView root,
            @NonNull FrameLayout abFrame,
            @NonNull RelativeLayout agreePrivacyKey,
            @NonNull RelativeLayout agreeUserKey,
            @NonNull RelativeLayout appUpdateKey,
            @NonNull AppCompatTextView appUpdateValue,
            @NonNull RelativeLayout cacheKey,
            @NonNull ImageFilterView image,
            @NonNull AppCompatTextView imgName,
            @NonNull AppCompatTextView imgNameCode,
            @NonNull AppCompatTextView imgNameCodeNo,
            @NonNull AppCompatTextView imgNameNo,
            @NonNull TextView noHintHeadText,
            @NonNull TextView noHintHeadTwoText,
            @NonNull View noLoginView,
            @NonNull TextView priHintHeadNum,
            @NonNull ImageView priHintHeadNumIcon,
            @NonNull AppCompatTextView quitLogin,
            @NonNull RelativeLayout settingAboutKey,
            @NonNull RelativeLayout settingFeedbackKey,
            @NonNull View switchBg,
            @NonNull View switchValue,
            @NonNull RelativeLayout userCancelKey) {
        this.root = root;
        this.abFrame = abFrame;
        this.agreePrivacyKey = agreePrivacyKey;
        this.agreeUserKey = agreeUserKey;
        this.appUpdateKey = appUpdateKey;
        this.appUpdateValue = appUpdateValue;
        this.cacheKey = cacheKey;
        this.image = image;
        this.imgName = imgName;
        this.imgNameCode = imgNameCode;
        this.imgNameCodeNo = imgNameCodeNo;
        this.imgNameNo = imgNameNo;
        this.noHintHeadText = noHintHeadText;
        this.noHintHeadTwoText = noHintHeadTwoText;
        this.noLoginView = noLoginView;
        this.priHintHeadNum = priHintHeadNum;
        this.priHintHeadNumIcon = priHintHeadNumIcon;
        this.quitLogin = quitLogin;
        this.settingAboutKey = settingAboutKey;
        this.settingFeedbackKey = settingFeedbackKey;
        this.switchBg = switchBg;
        this.switchValue = switchValue;
        this.userCancelKey = userCancelKey;
    }

    @NonNull @Override public final View getRoot() { return root; }

    @NonNull
    public static FragmentSettingMarket2Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the unattached inflated root, so it
        // receives no parent layout params.
        View view = inflater.inflate(R.layout.fragment_setting_market2, null, false);

        // One variable is reused for every lookup so that each failure branch passes the exact id
        // that was just searched to missing().
        int id;

        // Lookups are sorted by id name, and the first absent id stops inflation. For example, if
        // both back and icon were missing, the message would name back.
        id = R.id.ab_frame;
        FrameLayout abFrame = ViewBindings.findChildViewById(view, id);
        if (abFrame == null) throw missing(view, id);

        id = R.id.agree_privacy_key;
        RelativeLayout agreePrivacyKey = ViewBindings.findChildViewById(view, id);
        if (agreePrivacyKey == null) throw missing(view, id);

        // Views below that are only checked must exist but are not kept in the binding.
        id = R.id.agree_privacy_value;
        if (ViewBindings.<AppCompatTextView>findChildViewById(view, id) == null) throw missing(view, id);

        id = R.id.agreee_user_key;
        RelativeLayout agreeUserKey = ViewBindings.findChildViewById(view, id);
        if (agreeUserKey == null) throw missing(view, id);

        id = R.id.agreee_user_value;
        if (ViewBindings.<AppCompatTextView>findChildViewById(view, id) == null) throw missing(view, id);

        id = R.id.app_update_key;
        RelativeLayout appUpdateKey = ViewBindings.findChildViewById(view, id);
        if (appUpdateKey == null) throw missing(view, id);

        id = R.id.app_update_value;
        AppCompatTextView appUpdateValue = ViewBindings.findChildViewById(view, id);
        if (appUpdateValue == null) throw missing(view, id);

        id = R.id.back;
        if (ViewBindings.<AppCompatTextView>findChildViewById(view, id) == null) throw missing(view, id);

        id = R.id.cache_key;
        RelativeLayout cacheKey = ViewBindings.findChildViewById(view, id);
        if (cacheKey == null) throw missing(view, id);

        id = R.id.cache_value;
        if (ViewBindings.<AppCompatTextView>findChildViewById(view, id) == null) throw missing(view, id);

        // No type argument is given because only presence matters, so the inferred type is plain
        // View.
        id = R.id.divide_three;
        if (ViewBindings.findChildViewById(view, id) == null) throw missing(view, id);

        id = R.id.down_bg;
        if (ViewBindings.<LinearLayout>findChildViewById(view, id) == null) throw missing(view, id);

        id = R.id.head_bg;
        if (ViewBindings.<RelativeLayout>findChildViewById(view, id) == null) throw missing(view, id);

        id = R.id.help_key;
        if (ViewBindings.<RelativeLayout>findChildViewById(view, id) == null) throw missing(view, id);

        id = R.id.icon;
        if (ViewBindings.findChildViewById(view, id) == null) throw missing(view, id);

        // The lookup uses R.id.img, but the result is stored as image.
        id = R.id.img;
        ImageFilterView image = ViewBindings.findChildViewById(view, id);
        if (image == null) throw missing(view, id);

        id = R.id.img_name;
        AppCompatTextView imgName = ViewBindings.findChildViewById(view, id);
        if (imgName == null) throw missing(view, id);

        id = R.id.img_name_code;
        AppCompatTextView imgNameCode = ViewBindings.findChildViewById(view, id);
        if (imgNameCode == null) throw missing(view, id);

        id = R.id.img_name_code_no;
        AppCompatTextView imgNameCodeNo = ViewBindings.findChildViewById(view, id);
        if (imgNameCodeNo == null) throw missing(view, id);

        id = R.id.img_name_no;
        AppCompatTextView imgNameNo = ViewBindings.findChildViewById(view, id);
        if (imgNameNo == null) throw missing(view, id);

        id = R.id.no_hint_head_text;
        TextView noHintHeadText = ViewBindings.findChildViewById(view, id);
        if (noHintHeadText == null) throw missing(view, id);

        id = R.id.no_hint_head_two_text;
        TextView noHintHeadTwoText = ViewBindings.findChildViewById(view, id);
        if (noHintHeadTwoText == null) throw missing(view, id);

        id = R.id.no_login_view;
        View noLoginView = ViewBindings.findChildViewById(view, id);
        if (noLoginView == null) throw missing(view, id);

        id = R.id.pri_hint_head_num;
        TextView priHintHeadNum = ViewBindings.findChildViewById(view, id);
        if (priHintHeadNum == null) throw missing(view, id);

        id = R.id.pri_hint_head_num_icon;
        ImageView priHintHeadNumIcon = ViewBindings.findChildViewById(view, id);
        if (priHintHeadNumIcon == null) throw missing(view, id);

        id = R.id.quit_login;
        AppCompatTextView quitLogin = ViewBindings.findChildViewById(view, id);
        if (quitLogin == null) throw missing(view, id);

        id = R.id.setting_about_key;
        RelativeLayout settingAboutKey = ViewBindings.findChildViewById(view, id);
        if (settingAboutKey == null) throw missing(view, id);

        id = R.id.setting_about_value;
        if (ViewBindings.<AppCompatTextView>findChildViewById(view, id) == null) throw missing(view, id);

        id = R.id.setting_feedback_key;
        RelativeLayout settingFeedbackKey = ViewBindings.findChildViewById(view, id);
        if (settingFeedbackKey == null) throw missing(view, id);

        // Both switch parts are kept as plain Views, while switch_key, which contains them in the
        // naming scheme, is only checked further below.
        id = R.id.switch_bg;
        View switchBg = ViewBindings.findChildViewById(view, id);
        if (switchBg == null) throw missing(view, id);

        id = R.id.switch_key;
        if (ViewBindings.<RelativeLayout>findChildViewById(view, id) == null) throw missing(view, id);

        id = R.id.switch_value;
        View switchValue = ViewBindings.findChildViewById(view, id);
        if (switchValue == null) throw missing(view, id);

        id = R.id.user_cancel_key;
        RelativeLayout userCancelKey = ViewBindings.findChildViewById(view, id);
        if (userCancelKey == null) throw missing(view, id);

        id = R.id.user_cancel_value;
        if (ViewBindings.<AppCompatTextView>findChildViewById(view, id) == null) throw missing(view, id);

        // The cast requires the layout's root element to be a NestedScrollView and throws
        // ClassCastException otherwise. The argument order must match the constructor's parameter
        // order.
        return new FragmentSettingMarket2Binding(
                (NestedScrollView) view,
                abFrame,
                agreePrivacyKey,
                agreeUserKey,
                appUpdateKey,
                appUpdateValue,
                cacheKey,
                image,
                imgName,
                imgNameCode,
                imgNameCodeNo,
                imgNameNo,
                noHintHeadText,
                noHintHeadTwoText,
                noLoginView,
                priHintHeadNum,
                priHintHeadNumIcon,
                quitLogin,
                settingAboutKey,
                settingFeedbackKey,
                switchBg,
                switchValue,
                userCancelKey);
    }

    /**
     * Returns the exception instead of throwing it, so each call site writes throw missing(...)
     * and the compiler sees that branch end. getResourceName turns the numeric id into its full
     * resource name for the message.
     */
    @NonNull
    private static NullPointerException missing(@NonNull View view, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
