/*
 * Bundles many unrelated callbacks and JSON readers into one object: d is a kind code fixed at
 * construction and e is the target that the interface methods cast to the type they need, so a
 * method works only on an instance whose target matches. The Context constructor sets kind 10 and
 * loads a JSON configuration from shared preferences into e, which b and e then read. The static
 * a, c, f, g and h turn JSON objects into UI property objects, with a and h reusing c for fonts
 * and f reusing h. The remaining overrides forward to the target's listeners, client or logger.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.cast.internal.zzan;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.measurement.internal.t2;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzhm;
import com.google.android.gms.measurement.internal.zzni;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.drarerex.android.radio10gold.di.ViewModule;
import com.drarerex.android.radio10gold.view.ViewComponent;
import com.drarerex.android.repositories.Repository;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class c0 implements zzan, zaj, com.google.android.gms.cast.framework.media.internal.zza, zzfx, t2, OnSuccessListener, com.google.firebase.crashlytics.internal.analytics.a, dagger.internal.b {

    /**
     * Kind code; get and toString branch on it (7, 8 and 11 are checked there), and it selects
     * what e must hold.
     */
    public final int d;
    /**
     * Left non-final only so the Context constructor can replace the empty JSON object with the
     * parsed stored one.
     */
    public Object e;

    public c0(final int kind, Object target) {
        this.d = kind;
        this.e = target;
    }

    public c0(final int kind, Object target, int unused) {
        this.d = kind;
        this.e = target;
    }

    public c0(Context context) {
        // Starting from an empty JSONObject keeps e usable by b and e when nothing valid is
        // stored.
        this(10, new JSONObject());
        SharedPreferences preferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference".concat("OT_SDK_APP_CONFIGURATION"), 0);
        // When the key is absent, the default from getString goes to the k check, and e stays the
        // empty object if k accepts it.
        String value = preferences.getString("OTT_UX_PARAMS_JSON", "");
        if (!com.lansano.otpublishers.headless.Internal.a.k(value)) {
            try {
                this.e = new JSONObject(value);
            } catch (JSONException exception) {
                // Propagates the parse failure without declaring it on the constructor.
                throw sneakyThrow(exception);
            }
        }
    }

    /**
     * Builds button properties: the font comes from c on the same object, and each of the five
     * visual keys is copied only when present, so missing keys leave the new instance's own
     * values.
     */
    public static com.lansano.otpublishers.headless.UI.UIProperty.c a(final JSONObject jsonObject) throws JSONException {
        final com.lansano.otpublishers.headless.UI.UIProperty.c buttonProperties = new com.lansano.otpublishers.headless.UI.UIProperty.c();
        buttonProperties.a = c(jsonObject);
        if (jsonObject.has("backgroundColor")) {
            buttonProperties.b = jsonObject.getString("backgroundColor");
        }
        if (jsonObject.has("textColor")) {
            buttonProperties.c = jsonObject.getString("textColor");
        }
        if (jsonObject.has("borderColor")) {
            buttonProperties.d = jsonObject.getString("borderColor");
        }
        if (jsonObject.has("borderWidth")) {
            buttonProperties.e = jsonObject.getString("borderWidth");
        }
        if (jsonObject.has("borderRadius")) {
            buttonProperties.f = jsonObject.getString("borderRadius");
        }
        return buttonProperties;
    }

    /**
     * Only keys that are present are read; fontTextStyle uses getInt, which throws JSONException
     * when the value can't be read as a number.
     */
    public static com.lansano.otpublishers.headless.UI.UIProperty.e c(final JSONObject jsonObject) throws JSONException {
        final com.lansano.otpublishers.headless.UI.UIProperty.e font = new com.lansano.otpublishers.headless.UI.UIProperty.e();
        if (jsonObject.has("fontName")) {
            font.a = jsonObject.getString("fontName");
        }
        if (jsonObject.has("fontSize")) {
            font.b = jsonObject.getString("fontSize");
        }
        if (jsonObject.has("fontTextStyle")) {
            font.c = jsonObject.getInt("fontTextStyle");
        }
        if (jsonObject.has("typeFaceKey")) {
            font.d = jsonObject.getString("typeFaceKey");
        }
        return font;
    }

    /**
     * Wraps the text layout parsed by h in a new text property.
     */
    public static com.lansano.otpublishers.headless.UI.UIProperty.f f(final JSONObject jsonObject) throws JSONException {
        final com.lansano.otpublishers.headless.UI.UIProperty.f textProperty = new com.lansano.otpublishers.headless.UI.UIProperty.f();
        textProperty.a_4 = h(jsonObject);
        return textProperty;
    }

    /**
     * Note that clearButtonColor lands in field f and borderColor in field e, the reverse of their
     * key order, so match keys to fields by name rather than by position.
     */
    public static com.lansano.otpublishers.headless.UI.UIProperty.a g(final JSONObject jsonObject) throws JSONException {
        final com.lansano.otpublishers.headless.UI.UIProperty.a searchBarProperty = new com.lansano.otpublishers.headless.UI.UIProperty.a();
        if (jsonObject.has("backgroundColor")) {
            searchBarProperty.a = jsonObject.getString("backgroundColor");
        }
        if (jsonObject.has("textColor")) {
            searchBarProperty.b = jsonObject.getString("textColor");
        }
        if (jsonObject.has("placeholderTextColor")) {
            searchBarProperty.c = jsonObject.getString("placeholderTextColor");
        }
        if (jsonObject.has("iconColor")) {
            searchBarProperty.d = jsonObject.getString("iconColor");
        }
        if (jsonObject.has("clearButtonColor")) {
            searchBarProperty.f = jsonObject.getString("clearButtonColor");
        }
        if (jsonObject.has("borderColor")) {
            searchBarProperty.e = jsonObject.getString("borderColor");
        }
        if (jsonObject.has("borderWidth")) {
            searchBarProperty.g = jsonObject.getString("borderWidth");
        }
        if (jsonObject.has("borderRadius")) {
            searchBarProperty.h = jsonObject.getString("borderRadius");
        }
        // typeFaceKey has no field of its own here; it is written into the font object held at
        // j.g, cast to the e font type.
        if (jsonObject.has("typeFaceKey")) {
            ((com.lansano.otpublishers.headless.UI.UIProperty.e) searchBarProperty.j.g).d = jsonObject.getString("typeFaceKey");
        }
        return searchBarProperty;
    }

    /**
     * Combines a font from c with optional alignment and color strings; all three keys are
     * optional.
     */
    public static androidx.core.provider.f h(final JSONObject jsonObject) throws JSONException {
        final androidx.core.provider.f textLayout = new androidx.core.provider.f();
        textLayout.g = c(jsonObject);
        if (jsonObject.has("textAlignment")) {
            textLayout.b = jsonObject.getString("textAlignment");
        }
        if (jsonObject.has("textColor")) {
            textLayout.c = jsonObject.getString("textColor");
        }
        return textLayout;
    }

    @Override
    public final void d(Bundle bundle) {
        ((com.google.firebase.analytics.connector.a) this.e).c("clx", "_ae", bundle);
    }

    /**
     * Requires e to be a JSONObject, as it is for kind 10; returns null when no UIConfig key
     * exists.
     */
    public final JSONObject b() throws JSONException {
        if (((JSONObject) this.e).has("UIConfig")) {
            return ((JSONObject) this.e).getJSONObject("UIConfig");
        }
        return null;
    }

    /**
     * Returns null unless both UIConfig and its globalTheme exist; link underlining then defaults
     * to true and is overridden only by an explicit shouldShowlinkUnderline value.
     */
    public final com.lansano.otpublishers.headless.UI.UIProperty.k e() throws JSONException {
        JSONObject uiConfig = this.b();
        JSONObject globalTheme = null;
        if (uiConfig != null && uiConfig.has("globalTheme")) {
            globalTheme = uiConfig.getJSONObject("globalTheme");
        }
        com.lansano.otpublishers.headless.UI.UIProperty.k theme = null;
        if (globalTheme != null) {
            theme = new com.lansano.otpublishers.headless.UI.UIProperty.k();
            theme.a = true;
            boolean bl = globalTheme.has("shouldShowlinkUnderline");
            if (bl) {
                theme.a = globalTheme.getBoolean("shouldShowlinkUnderline");
            }
            if (globalTheme.has("linkColor")) {
                theme.b = globalTheme.getString("linkColor");
            }
        }
        return theme;
    }

    @Override
    public final Object get() {
        switch (this.d) {
            case 7: {
                com.google.firebase.inject.b<com.google.firebase.remoteconfig.i> provider = ((com.google.firebase.perf.injection.modules.a) this.e).c;
                // m rejects a null provider with this message, so kind 7 never returns null.
                com.tealium.library.t.m(provider, "Cannot return null from a non-@Nullable @Provides method");
                return provider;
            }
            case 8: {
                ((ViewModule) this.e).getClass();
                return new ViewComponent();
            }
        }
        ((androidx.work.impl.b) this.e).getClass();
        return new Repository();
    }

    @Override
    public final boolean isConnected() {
        return ((zabe) this.e).isConnected();
    }

    @Override
    public final void onSuccess(Object object) {
        // The success value is ignored; a non-null value that is not a Void throws
        // ClassCastException at this cast.
        object = (Void) object;
        ((OnTokenCanceledListener) this.e).onCanceled();
    }

    @Override
    public final String toString() {
        // Only kind 11 gets a custom form; every other kind falls back to Object.toString.
        switch (this.d) {
            default: {
                return super.toString();
            }
            case 11: 
        }
        // For example, a target of "abc" gives "<abc>", and a null target gives "<null>", because
        // StringBuilder appends null as that text.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<");
        stringBuilder.append((String) this.e);
        stringBuilder.append('>');
        return stringBuilder.toString();
    }

    @Override
    public final void zza(Bitmap bitmap) {
        // A null bitmap leaves the current image untouched instead of clearing it.
        if (null != bitmap) ((com.google.android.gms.internal.cast.zzbw) this.e).b.setImageBitmap(bitmap);
    }

    @Override
    public final void zza_4() {

    }

    @Override
    public final void zza(final String appId, final String eventName, final Bundle payload) {
        // Without an app id the event is dropped and only a log line is written, and even that is
        // skipped while the zzni's l is null.
        if (TextUtils.isEmpty(appId)) {
            final zzhm l = ((zzni) this.e).l;
            if (l != null) {
                l.zzj().zzg().zza("AppId not known when logging event", eventName);
            }
        }
        else {
            ((zzni) this.e).zzl().zzb(new com.google.android.gms.measurement.internal.z(this, appId, eventName, payload));
        }
    }

    @Override
    public final boolean zza() {
        // True only when zzae holds and the logger's g(3) check passes; both must be true.
        return (boolean) (((zzhm) this.e).zzae() && ((zzhm) this.e).zzj().g(3));
    }

    @Override
    public final void zzb(MediaError mediaError) {

    }

    @Override
    public final void zzc() {
        // zzc, zzd, zzk and zzm each forward to one optional listener on the player (fields f, d,
        // e and g); when that listener is unset, the event is dropped.
        RemoteMediaPlayer.OnMetadataUpdatedListener listener = ((RemoteMediaPlayer) this.e).f;
        if (listener != null) {
            listener.onMetadataUpdated();
        }
    }

    @Override
    public final void zzd() {
        RemoteMediaPlayer.OnPreloadStatusUpdatedListener listener = ((RemoteMediaPlayer) this.e).d;
        if (listener != null) {
            listener.onPreloadStatusUpdated();
        }
    }

    @Override
    public final void zze(final int[] array) {

    }

    @Override
    public final void zzf(final int[] array, final int n) {

    }

    @Override
    public final void zzg(final MediaQueueItem[] array) {

    }

    @Override
    public final void zzh(final int[] array) {

    }

    @Override
    public final void zzi(final List list, final List list2, final int n) {

    }

    @Override
    public final void zzj(final int[] array) {

    }

    @Override
    public final void zzk() {
        RemoteMediaPlayer.OnQueueStatusUpdatedListener listener = ((RemoteMediaPlayer) this.e).e;
        if (listener != null) {
            listener.onQueueStatusUpdated();
        }
    }

    @Override
    public final void zzl() {

    }

    @Override
    public final void zzm() {
        RemoteMediaPlayer.OnStatusUpdatedListener listener = ((RemoteMediaPlayer) this.e).g;
        if (listener != null) {
            listener.onStatusUpdated();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
