/*
 * Exposes RNComScoreModule to React Native: each createNativeModules call builds a new module for
 * the given context, and the package adds no views.
 */
package com.comscore.rnlib;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNComScorePackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new RNComScoreModule(reactContext));

  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // An empty list means no native UI components are contributed.
    return Collections.emptyList();
  }
}
