package com.selsato.ctds1ds73ru9sa;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import com.selsato.ctds1ds73ru9sa.databinding.FragmentIllMarketBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Linked resources, ids pinned to R.java and AAR classes, together through a checked-in binding. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void bindingInflatesItsLayoutWithThePinnedIds() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_CTMaster));
        FragmentIllMarketBinding binding = FragmentIllMarketBinding.inflate(inflater);
        assertEquals(R.id.recycler, binding.recyclerView.getId());
        assertEquals("com.selsato.ctds1ds73ru9sa:id/refresh",
                binding.getRoot().getResources().getResourceName(binding.refreshLayout.getId()));
    }
}
