package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    public final Object container;

    /**
     * No argument is checked, so either field can hold null.
     */
    public FrameBinding(Object container, View view) {
        this.container = container;
        this.view = view;
    }

    public final View view;
}
