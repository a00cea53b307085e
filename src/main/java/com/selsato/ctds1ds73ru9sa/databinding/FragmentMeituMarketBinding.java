/*
 * Inflates the market fragment layout and collects four required child views into one holder of
 * typed final fields. The static inflate method does every lookup before constructing, so a
 * binding that exists has all fields set, and getRoot returns the detached layout root for the
 * caller to attach.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * ViewBinding for {@code fragment_meitu_market.xml}.
 */
public final class FragmentMeituMarketBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView emptyHint;

    @NonNull
    public final ImageFilterView emptyImg;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SmartRefreshLayout refresh;

    /**
     * Stores the views as given without checking them; only inflate verifies that each one exists.
     */
    public FragmentMeituMarketBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView emptyHint,
            @NonNull ImageFilterView emptyImg,
            @NonNull RecyclerView recycler,
            @NonNull SmartRefreshLayout refresh) {
        this.root = root;
        this.emptyHint = emptyHint;
        this.emptyImg = emptyImg;
        this.recycler = recycler;
        this.refresh = refresh;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentMeituMarketBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the result is the unattached layout root.
        View view = inflater.inflate(R.layout.fragment_meitu_market, null, false);

        // Lookups run in a fixed order and stop at the first miss, so if empty_img and refresh
        // were both absent, the message would name only empty_img.
        int id = R.id.empty_hint;
        AppCompatTextView emptyHint = ViewBindings.findChildViewById(view, id);
        if (emptyHint == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = R.id.empty_img;
        ImageFilterView emptyImg = ViewBindings.findChildViewById(view, id);
        if (emptyImg == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = R.id.recycler;
        RecyclerView recycler = ViewBindings.findChildViewById(view, id);
        if (recycler == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = R.id.refresh;
        SmartRefreshLayout refresh = ViewBindings.findChildViewById(view, id);
        if (refresh == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        // The cast assumes the layout's root element is a ConstraintLayout and throws
        // ClassCastException otherwise.
        return new FragmentMeituMarketBinding((ConstraintLayout) view, emptyHint, emptyImg, recycler, refresh);
    }
}
