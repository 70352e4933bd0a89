/*
 * Builds, by id, two player use cases over PlayerControls, an option-saving use case over
 * SharedPreferences, or an audio manager over a Context, all from one provider. get() reads the
 * provider once per call and returns a new object.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase;

import dagger.internal.Factory;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.SaveSelectedOptionUseCase;
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls;
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2;

import javax.inject.Provider;

// Builds one of several dependencies, chosen by id, from a single provider.
public final class PlayerUseCaseProvider implements Factory {
    public final Provider module;
    public final int id;

    public PlayerUseCaseProvider(Provider module, int id) {
        this.module = module;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return new NonLiveProgressUseCase((PlayerControls) module.get());
            case 1:
                return new CurrentTrackUseCase((PlayerControls) module.get());
            case 2:
                return new SaveSelectedOptionUseCase((SharedPreferences) module.get());
            // Ids other than 0, 1 and 2 build AudioManager2, so the provider must then yield a
            // Context.
            default:
                return new AudioManager2((Context) module.get());
        }
    }
}
