package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding without views; {@link #getRoot()} returns null.
 */
public final class ItemImpact2Binding implements ViewBinding {
    /**
     * No fields or factory, so this binding holds no view to return.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }
}
