/*
 * Holds a root view plus a progress bar and a remaining-time view handed in by the caller; there
 * is no bind or inflate method, so the constructor keeps its arguments as given.
 */
package com.drarerex.android.radio10gold.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    public final View rootView;

    @Override
    public View getRoot() {
        return rootView;
    }

    public final Object progressBar;

    public FrameBinding(View rootView, Object progressBar, View progressRemainingTime) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.progressRemainingTime = progressRemainingTime;
    }

    public final View progressRemainingTime;
}
