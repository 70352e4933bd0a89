package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.DevPreferencesUseCase;
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerController;
import com.drarerex.android.radio10gold.businesslogic.v2.service.ServiceController;

import javax.inject.Provider;

// Builds one of several dependencies, chosen by id, from a single provider.
public final class PlayerUseCaseProvider implements dagger.internal.b {
    public final Provider module;
    public final int id;

    public PlayerUseCaseProvider(dagger.internal.d module, int id) {
        this.module = module;
        this.id = id;
    }

    @Override
    public Object get() {
        // Ids 0 and 1 need a PlayerController, id 2 needs SharedPreferences, and any other id
        // builds ServiceController from a Context.
        switch (id) {
            case 0:
                return new NonLiveProgressUseCase((PlayerController) module.get());
            case 1:
                return new CurrentTrackUseCase((PlayerController) module.get());
            case 2:
                return new DevPreferencesUseCase((SharedPreferences) module.get());
            default:
                return new ServiceController((Context) module.get());
        }
    }
}
