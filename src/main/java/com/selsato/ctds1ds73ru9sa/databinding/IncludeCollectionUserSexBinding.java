/*
 * Wraps an existing FrameLayout from an included layout and finds its two ImageView children. The
 * bind method fails on the first one that is missing, so a built binding has both set.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binding for an included layout whose root {@link FrameLayout} holds
 * {@code iv_collect_sex_avatar} and {@code iv_collect_sex_txt}.
 */
public final class IncludeCollectionUserSexBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull public final FrameLayout frameLayout;
    @NonNull public final ImageView avatar;
    @NonNull public final ImageView sexText;

    public IncludeCollectionUserSexBinding(
            @NonNull FrameLayout root,
            @NonNull FrameLayout frameLayout,
            @NonNull ImageView avatar,
            @NonNull ImageView sexText) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.avatar = avatar;
        this.sexText = sexText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static IncludeCollectionUserSexBinding bind(@NonNull View view) {
        // The given view must itself be a FrameLayout, or this cast throws ClassCastException
        // before any lookup runs.
        FrameLayout frameLayout = (FrameLayout) view;

        int id = R.id.iv_collect_sex_avatar;
        ImageView avatar = ViewBindings.findChildViewById(view, id);
        if (avatar == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = R.id.iv_collect_sex_txt;
        // Although the field is named sexText, the view with id iv_collect_sex_txt is typed and
        // stored as an ImageView.
        ImageView sexText = ViewBindings.findChildViewById(view, id);
        if (sexText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        // The same FrameLayout object is passed for both root and frameLayout, so the two fields
        // always refer to one view.
        return new IncludeCollectionUserSexBinding(frameLayout, frameLayout, avatar, sexText);
    }
}
