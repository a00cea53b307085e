/*
 * Wraps a single RoundRelativeLayout as a view binding: bind casts the given view and keeps it as
 * both rootView and nativeLayout, and getRoot hands back that same object.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.config.view.RoundRelativeLayout;

public final class LayoutNativeSelfBinding implements ViewBinding {
    @NonNull
    public final RoundRelativeLayout rootView;

    @NonNull
    public final RoundRelativeLayout nativeLayout;

    public LayoutNativeSelfBinding(@NonNull RoundRelativeLayout rootView,
                                   @NonNull RoundRelativeLayout nativeLayout) {
        this.rootView = rootView;
        this.nativeLayout = nativeLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * The root is the self-render view itself, so both fields hold it.
     */
    @NonNull
    public static LayoutNativeSelfBinding bind(@NonNull View rootView) {
        // The cast is a precondition: passing any view that is not a RoundRelativeLayout throws
        // ClassCastException here.
        RoundRelativeLayout nativeLayout = (RoundRelativeLayout) rootView;
        return new LayoutNativeSelfBinding(nativeLayout, nativeLayout);
    }
}
