package com.drarerex.android.radio10gold.databinding;

import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Of the views passed in, only the seek bar is stored; group, image and list are dropped.
 */
public final class SeekBarLayoutBinding implements ViewBinding {
   public final SeekBar seekBar;

   public SeekBarLayoutBinding(ConstraintLayout rootView, Group group, ImageView imageView, RecyclerView recyclerView, SeekBar seekBar) {
      this.seekBar = seekBar;
   }
}
