/*
 * Builds theme properties for consent screens from JSON, and also assembles a
 * PlayerAnalyticsTracker from injected providers. The constructor chosen decides the role: the
 * six-argument constructor stores providers that get() resolves; the no-argument constructor makes
 * a close-button holder that toString prints; the Context constructors set up the parser objects
 * that the parse methods cast their fields to. Most parse methods read a network theme JSON from
 * the c0 parser into a new property object and build a second property from the defaults of the g
 * provider. They then either return the defaults alone or merge the defaults into the parsed
 * object field by field. parsePermissionConsentTheme and parsePurposesData read stored preference
 * strings instead, and the casts in every method expect the fields set by the matching
 * constructor.
 */
package com.drarerex.android.radio10gold.di

import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.app.g0
import androidx.appcompat.app.h0
import androidx.core.provider.f
import androidx.work.impl.b

import com.google.android.gms.cast.c0
import com.drarerex.android.appx_connect.AppXConnect
import com.drarerex.android.radio10gold.businesslogic.v2.analitycs.PlayerAnalyticsTracker
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerManager
import com.drarerex.android.radio10gold.businesslogic.v2.volume.VolumeLevelChangedBroadcastReceiver
import com.drarerex.android.radio10gold.tracking.AppXAnalytics
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.lansano.otpublishers.headless.Internal.Helper.r
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.a
import com.lansano.otpublishers.headless.UI.UIProperty.n
import com.lansano.otpublishers.headless.UI.UIProperty.o
import com.lansano.otpublishers.headless.UI.UIProperty.p
import com.lansano.otpublishers.headless.UI.UIProperty.q
import com.tealium.library.t

import java.util.ArrayList
import java.util.Objects

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every field is typed Any so that each constructor can store objects of different types in the
 * same slots. The variant field records which constructor ran, but only toString branches on it.
 */
class ConsentUiThemeFactory : dagger.internal.b<Any> {

  // 0: Dagger factory, 1: close button property, 2: OneTrust UI theme parser.
  @JvmField
  val variant: Int

  /**
   * Factory role: the provider of the volume receiver. No-argument role: a UIProperty.c that
   * parsePcUiProperty may replace with the parsed close button property. Single-Context role: an r
   * whose a_4 context opens the preferences in parsePermissionConsentTheme. The
   * Context-and-themeMode constructor leaves it null, so parsePermissionConsentTheme throws at its
   * first cast on such an instance.
   */
  @JvmField
  var otHelper: Any? = null

  /**
   * Factory role: the AppXPlayerModule. Parser role: a c0 whose b() supplies the network theme
   * JSON and whose e() supplies the link property that the parse methods read. Close-button role:
   * printed as textColor by toString.
   */
  @JvmField
  var themeParser: Any? = null

  /**
   * Factory role: the AppXPlayerManager provider. Parser role: a UIProperty.g from which the parse
   * methods take defaults and UI data through g(), h() and k(); some of them also read its a_4 as
   * the theme mode. Close-button role: printed as text by toString.
   */
  @JvmField
  var uiPropertyProvider: Any? = null

  /**
   * Factory role: the AppXAnalytics provider. Parser role: a new b instance. Close-button role:
   * printed as showCloseButton by toString. The merge helpers written as b.b, b.c and so on in the
   * parse methods are called on the class b, not on this field.
   */
  @JvmField
  var merger: Any? = null

  /**
   * Factory role: the AppXConnect provider. This field and merger therefore do not follow the
   * order of the constructor arguments. Close-button role: printed as showText by toString.
   */
  @JvmField
  var secondMerger: Any? = null

  /**
   * Factory role: the AppXPlayerAnalytics provider. Single-Context role: a UIProperty.b whose a_4
   * context opens the default-user preferences in parsePermissionConsentTheme. Close-button role:
   * the closeButtonColor string set by parsePcUiProperty, which toString prints last.
   */
  @JvmField
  var uiPropertyBuilder: Any? = null

  /**
   * Creates the close-button holder that parsePcUiProperty builds. Variant 1 makes toString print
   * the CloseButtonProperty form.
   */
  constructor() {
    variant = 1
    otHelper = com.lansano.otpublishers.headless.UI.UIProperty.c()
  }

  /**
   * Creates a parser instance with every parser field set, so all the parse methods can cast their
   * fields, including parsePermissionConsentTheme.
   */
  constructor(context: Context) {
    variant = 2
    themeParser = c0(context)
    uiPropertyProvider = com.lansano.otpublishers.headless.UI.UIProperty.g(context)
    merger = b()
    secondMerger = b()
    uiPropertyBuilder = com.lansano.otpublishers.headless.UI.UIProperty.b(context)
    otHelper = r(context)
  }

  /**
   * Creates a parser instance whose UIProperty.g is given themeMode. uiPropertyBuilder and
   * otHelper stay null, so only methods that read themeParser and uiPropertyProvider can run on
   * it; all parse methods except parsePermissionConsentTheme qualify.
   */
  constructor(context: Context, themeMode: Int) {
    variant = 2
    themeParser = c0(context)
    uiPropertyProvider = com.lansano.otpublishers.headless.UI.UIProperty.g(context, themeMode)
    merger = b()
    secondMerger = b()
  }

  /**
   * Stores five providers for get(). Nothing is resolved until get() is called, and each call
   * resolves them again.
   */
  constructor(
    module: AppXPlayerModule,
    playerManagerProvider: dagger.internal.d<*>,
    connectProvider: dagger.internal.d<*>,
    analyticsProvider: dagger.internal.d<*>,
    playerAnalyticsProvider: dagger.internal.d<*>,
    volumeReceiverProvider: dagger.internal.d<*>
  ) {
    variant = 0
    themeParser = module
    uiPropertyProvider = playerManagerProvider
    // The connect provider goes to secondMerger and the analytics provider to merger. get() reads
    // them back by the same mapping, so both places must change together.
    secondMerger = connectProvider
    merger = analyticsProvider
    uiPropertyBuilder = playerAnalyticsProvider
    otHelper = volumeReceiverProvider
  }

  /**
   * Resolves every provider on each call and builds a new PlayerAnalyticsTracker from the results.
   * The casts expect the providers stored by the six-argument constructor. Each cast to a concrete
   * type throws ClassCastException if a provider yields an object of another type.
   */
  override fun get(): Any {
    val playerManager = (uiPropertyProvider as javax.inject.Provider<*>).get() as AppXPlayerManager
    val appXConnect = (secondMerger as javax.inject.Provider<*>).get() as AppXConnect
    val appXAnalytics = (merger as javax.inject.Provider<*>).get() as AppXAnalytics
    val playerAnalytics = (uiPropertyBuilder as javax.inject.Provider<*>).get() as AppXPlayerAnalytics
    val volumeReceiver = (otHelper as javax.inject.Provider<*>).get() as VolumeLevelChangedBroadcastReceiver
    return PlayerAnalyticsTracker(playerManager, appXConnect, appXAnalytics, playerAnalytics, volumeReceiver)
  }

  /**
   * Only variant 1 gets the custom text; the factory and parser variants use the inherited
   * toString.
   */
  override fun toString(): String {
    return when (variant) {
      // The printed fields are cast as nullable String, so a null field appends the text null.
      // Example: a holder with only closeButtonColor #333333 set passes g0.d a builder holding
      // CloseButtonProperty{textColor='null', text='null', showText='null',
      // showCloseButton='null', closeButtonColor=', followed by #333333 and the closing '}.
      1 -> g0.d(
        StringBuilder("CloseButtonProperty{textColor='").append(themeParser as String?).append("', text='")
          .append(uiPropertyProvider as String?).append("', showText='").append(secondMerger as String?)
          .append("', showCloseButton='").append(merger as String?).append("', closeButtonColor='"),
        uiPropertyBuilder as String?, "'}"
      )
      else -> super.toString()
    }
  }

  /**
   * Builds the permission consent theme from two stored JSON sources. The first is the UX params
   * under OTT_UX_PARAMS_JSON in the app-configuration preferences, which give colours, title,
   * description and two buttons. The second is the ageGate prePrompt inside OT_MOBILE_DATA, which
   * gives logo settings and texts laid over the first. If the UX params hold no
   * permissionConsentTheme, the prePrompt property is returned as it stands, so the result is
   * never null.
   */
  fun parsePermissionConsentTheme(): com.lansano.otpublishers.headless.UI.UIProperty.h {
    // otHelper must hold the r set by the single-Context constructor, because its a_4 context
    // opens the preferences.
    val helper = otHelper as r
    val helperContext = helper.a_4
    var uxParams = JSONObject()
    val uxParamsJson = helperContext.getSharedPreferences(
      "com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", 0
    ).getString("OTT_UX_PARAMS_JSON", "")
    // When a.k returns true for the stored string, uxParams stays an empty object. No UIConfig is
    // then found, and the result comes wholly from the prePrompt. A stored string that is not
    // valid JSON makes the constructor throw JSONException, and this method does not catch it.
    if (!a.k(uxParamsJson)) {
      uxParams = JSONObject(uxParamsJson)
    }
    val uiConfig = if (uxParams.has("UIConfig")) uxParams.getJSONObject("UIConfig") else null
    // data stays null unless both UIConfig and its permissionConsentTheme exist. getJSONObject
    // throws JSONException if either key holds a value that is not an object.
    val data = if (uiConfig != null && uiConfig.has("permissionConsentTheme")) uiConfig.getJSONObject("permissionConsentTheme") else null
    var permissionConsentTheme: com.lansano.otpublishers.headless.UI.UIProperty.h? = null
    if (data != null) {
      // Example: stored params
      // {"UIConfig":{"permissionConsentTheme":{"backgroundColor":"#FFFFFF"}}} give a theme whose d
      // is #FFFFFF. Its title, description and buttons keep whatever h sets when constructed.
      permissionConsentTheme = com.lansano.otpublishers.headless.UI.UIProperty.h()
      if (data.has("backgroundColor")) {
        permissionConsentTheme.d = data.getString("backgroundColor")
      }
      if (data.has("consentSummaryTheme")) {
        val consentSummaryTheme = data.getJSONObject("consentSummaryTheme")
        if (consentSummaryTheme.has("title")) {
          val title = consentSummaryTheme.getJSONObject("title")
          // The stored UX params are parsed again here; the result is not used.
          JSONObject()
          val storedParams = helperContext.getSharedPreferences(
            "com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", 0
          ).getString("OTT_UX_PARAMS_JSON", "")
          if (!a.k(storedParams)) {
            JSONObject(storedParams)
          }

          // The title is built as an f: g holds the font parsed by c0.c from the title object, b
          // the alignment and c the colour. Keys absent from the JSON leave those fields as f sets
          // them.
          val propertyTitle = f()
          propertyTitle.g = c0.c(title)
          if (title.has("textAlignment")) {
            propertyTitle.b = title.getString("textAlignment")
          }

          if (title.has("textColor")) {
            propertyTitle.c = title.getString("textColor")
          }
          permissionConsentTheme.e = propertyTitle
        }
        if (consentSummaryTheme.has("description")) {
          val description = consentSummaryTheme.getJSONObject("description")
          JSONObject()
          val storedParams = helperContext.getSharedPreferences(
            "com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", 0
          ).getString("OTT_UX_PARAMS_JSON", "")
          if (!a.k(storedParams)) {
            JSONObject(storedParams)
          }

          // The description is parsed the same way as the title, into its own f stored in field f
          // of the theme.
          val propertyDesc = f()
          propertyDesc.g = c0.c(description)
          if (description.has("textAlignment")) {
            propertyDesc.b = description.getString("textAlignment")
          }

          if (description.has("textColor")) {
            propertyDesc.c = description.getString("textColor")
          }
          permissionConsentTheme.f = propertyDesc
        }
      }
      if (data.has("buttons")) {
        val buttons = data.getJSONObject("buttons")
        if (buttons.has("giveConsent")) {
          val propertyGiveConsent = buttons.getJSONObject("giveConsent")
          JSONObject()
          val storedParams = helperContext.getSharedPreferences(
            "com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", 0
          ).getString("OTT_UX_PARAMS_JSON", "")
          if (!a.k(storedParams)) {
            JSONObject(storedParams)
          }

          // The give-consent button maps into a UIProperty.c, each value set only when its key is
          // present. a is the font from c0.c, b the background, c the text colour, d the border
          // colour, e the border width and f the border radius.
          val propertyGiveParsed = com.lansano.otpublishers.headless.UI.UIProperty.c()
          propertyGiveParsed.a = c0.c(propertyGiveConsent)
          if (propertyGiveConsent.has("backgroundColor")) {
            propertyGiveParsed.b = propertyGiveConsent.getString("backgroundColor")
          }
          if (propertyGiveConsent.has("textColor")) {
            propertyGiveParsed.c = propertyGiveConsent.getString("textColor")
          }
          if (propertyGiveConsent.has("borderColor")) {
            propertyGiveParsed.d = propertyGiveConsent.getString("borderColor")
          }
          if (propertyGiveConsent.has("borderWidth")) {
            propertyGiveParsed.e = propertyGiveConsent.getString("borderWidth")
          }
          if (propertyGiveConsent.has("borderRadius")) {
            propertyGiveParsed.f = propertyGiveConsent.getString("borderRadius")
          }
          permissionConsentTheme.g = propertyGiveParsed
        }
        if (buttons.has("cancelConsent")) {
          val propertyCancelConsent = buttons.getJSONObject("cancelConsent")
          JSONObject()
          val storedParams = helperContext.getSharedPreferences(
            "com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", 0
          ).getString("OTT_UX_PARAMS_JSON", "")
          if (!a.k(storedParams)) {
            JSONObject(storedParams)
          }

          // The cancel-consent button uses the same mapping and is stored in h, so fields g and h
          // of the theme are the two buttons.
          val propertyCancelParsed = com.lansano.otpublishers.headless.UI.UIProperty.c()
          propertyCancelParsed.a = c0.c(propertyCancelConsent)
          if (propertyCancelConsent.has("backgroundColor")) {
            propertyCancelParsed.b = propertyCancelConsent.getString("backgroundColor")
          }
          if (propertyCancelConsent.has("textColor")) {
            propertyCancelParsed.c = propertyCancelConsent.getString("textColor")
          }
          if (propertyCancelConsent.has("borderColor")) {
            propertyCancelParsed.d = propertyCancelConsent.getString("borderColor")
          }
          if (propertyCancelConsent.has("borderWidth")) {
            propertyCancelParsed.e = propertyCancelConsent.getString("borderWidth")
          }
          if (propertyCancelConsent.has("borderRadius")) {
            propertyCancelParsed.f = propertyCancelConsent.getString("borderRadius")
          }
          permissionConsentTheme.h = propertyCancelParsed
        }
      }
    }
    // Second source: the mobile data JSON, read from preferences opened with the a_4 context of
    // uiPropertyBuilder. That field must hold the UIProperty.b set by the single-Context
    // constructor.
    val builderContext = (uiPropertyBuilder as com.lansano.otpublishers.headless.UI.UIProperty.b).a_4
    val defaultUserPrefs = builderContext.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
    val mobileDataPrefs: SharedPreferences
    // When t.i returns true for this context, the mobile data comes from the preferences that
    // Preferences.g returns for the id stored under OT_ACTIVE_PROFILE_ID. Otherwise it is read
    // straight from the default-user preferences.
    if (t.i(builderContext)) {
      // Reads the preferences of the active profile.
      val profileId = defaultUserPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
      mobileDataPrefs = com.lansano.otpublishers.headless.Internal.Preferences.g(builderContext, defaultUserPrefs, profileId)
    } else {
      mobileDataPrefs = defaultUserPrefs
    }
    var mobileData: JSONObject? = null
    // A malformed OT_MOBILE_DATA string is logged and leaves mobileData null. The next step turns
    // that into an empty object, so no ageGate is found and the prePrompt property keeps the
    // values h sets.
    try {
      val mobileDataJson = mobileDataPrefs.getString("OT_MOBILE_DATA", "")
      if (!a.k(mobileDataJson)) {
        mobileData = JSONObject(mobileDataJson)
      }
    } catch (ex: JSONException) {
      android.support.v4.media.a.j("error while getting mobile data json, err: ", ex, "OneTrust", 6)
    }
    val mobileDataObject = mobileData ?: JSONObject()
    var ageGate: JSONObject? = null
    if (mobileDataObject.has("prompts")) {
      val prompts = mobileDataObject.getJSONObject("prompts")
      if (prompts.has("ageGate")) {
        // optJSONObject returns null when ageGate is not an object, which skips the whole
        // prePrompt block.
        ageGate = prompts.optJSONObject("ageGate")
      }
    }
    // This property is created even without an ageGate, so the merge below always has a prePrompt
    // property to read.
    val prePromptProperty = com.lansano.otpublishers.headless.UI.UIProperty.h()
    if (ageGate != null && ageGate.has("prePrompt")) {
      val prePrompt = ageGate.optJSONObject("prePrompt")
      if (prePrompt != null) {
        if (prePrompt.has("show")) {
          // show and logoUrl use optString and showLogo uses optBoolean. A value of the wrong type
          // is therefore coerced, or falls back to the opt default, rather than throwing.
          prePromptProperty.a = prePrompt.optString("show")
        }
        if (prePrompt.has("showLogo")) {
          prePromptProperty.b = prePrompt.optBoolean("showLogo")
        }
        if (prePrompt.has("logoUrl")) {
          prePromptProperty.c = prePrompt.optString("logoUrl")
        }
        if (prePrompt.has("titleText")) {
          // The title and description texts are wrapped in new f objects that hold only the text,
          // in e. In the merge only that text is used; colours and alignment stay those of the UX
          // params.
          val titleText = f()
          if (prePrompt.has("titleText")) {
            titleText.e = prePrompt.getString("titleText")
          }
          prePromptProperty.e = titleText
        }
        if (prePrompt.has("descriptionText")) {
          val descriptionText = f()
          if (prePrompt.has("descriptionText")) {
            descriptionText.e = prePrompt.getString("descriptionText")
          }
          prePromptProperty.f = descriptionText
        }
        // Button texts go into g of new UIProperty.c objects. A JSONException from getString is
        // logged and leaves that button without text, but the button is still stored.
        if (prePrompt.has("primaryButtonText")) {
          val primaryButton = com.lansano.otpublishers.headless.UI.UIProperty.c()
          try {
            if (prePrompt.has("primaryButtonText")) {
              primaryButton.g = prePrompt.getString("primaryButtonText")
            }
          } catch (ex: JSONException) {
            android.support.v4.media.a.j("Error in parsing button property :", ex, "OneTrust", 6)
          }
          prePromptProperty.g = primaryButton
        }
        if (prePrompt.has("secondaryButtonText")) {
          val secondaryButton = com.lansano.otpublishers.headless.UI.UIProperty.c()
          try {
            if (prePrompt.has("secondaryButtonText")) {
              secondaryButton.g = prePrompt.getString("secondaryButtonText")
            }
          } catch (ex: JSONException) {
            android.support.v4.media.a.j("Error in parsing button property :", ex, "OneTrust", 6)
          }
          prePromptProperty.h = secondaryButton
        }
      }
    }
    // Merge step. With no UX params theme, the prePrompt property is returned. Otherwise its
    // values are laid over the UX params theme as follows.
    if (permissionConsentTheme == null) {
      permissionConsentTheme = prePromptProperty
    } else {
      // The logo url c and showLogo b are always taken from the prePrompt, even when the prePrompt
      // did not set them.
      permissionConsentTheme.c = prePromptProperty.c
      permissionConsentTheme.b = prePromptProperty.b
      val backgroundColor = permissionConsentTheme.d
      if (backgroundColor != null && !a.k(backgroundColor)) {
        permissionConsentTheme.d = backgroundColor
      }
      val titleProperty = permissionConsentTheme.e
      // The prePrompt title text replaces the text e of the theme title only when a.k returns
      // false for it. Alignment and colour keep the UX params values.
      val prePromptTitle = prePromptProperty.e.e
      if (prePromptTitle != null && !a.k(prePromptTitle)) {
        titleProperty.e = prePromptTitle
      }
      val titleAlignment = titleProperty.b
      if (titleAlignment != null && !a.k(titleAlignment)) {
        titleProperty.b = titleAlignment
      }
      val titleColor = titleProperty.c
      if (titleColor != null && !a.k(titleColor)) {
        titleProperty.c = titleColor
      }
      titleProperty.g = titleProperty.g as com.lansano.otpublishers.headless.UI.UIProperty.e?
      permissionConsentTheme.e = titleProperty
      val descriptionProperty = permissionConsentTheme.f
      // The description text follows the same rule as the title text.
      val prePromptDescription = prePromptProperty.f.e
      if (prePromptDescription != null && !a.k(prePromptDescription)) {
        descriptionProperty.e = prePromptDescription
      }
      val descriptionAlignment = descriptionProperty.b
      if (descriptionAlignment != null && !a.k(descriptionAlignment)) {
        descriptionProperty.b = descriptionAlignment
      }
      val descriptionColor = descriptionProperty.c
      if (descriptionColor != null && !a.k(descriptionColor)) {
        descriptionProperty.c = descriptionColor
      }
      descriptionProperty.g = descriptionProperty.g as com.lansano.otpublishers.headless.UI.UIProperty.e?
      permissionConsentTheme.f = descriptionProperty
      // Button texts from the prePrompt, read through a() on the primary and secondary buttons,
      // replace the text g of the give-consent and cancel-consent buttons when a.k returns false
      // for them. Shape and colour fields stay as parsed from the UX params.
      val giveConsentProperty = permissionConsentTheme.g
      val primaryButton = prePromptProperty.g
      val giveConsentRadius = giveConsentProperty.f
      if (giveConsentRadius != null && !a.k(giveConsentRadius)) {
        giveConsentProperty.f = giveConsentRadius
      }
      val giveConsentBackground = giveConsentProperty.b
      if (giveConsentBackground != null && !a.k(giveConsentBackground)) {
        giveConsentProperty.b = giveConsentBackground
      }
      val primaryText = primaryButton.a()
      if (primaryText != null && !a.k(primaryText)) {
        giveConsentProperty.g = primaryText
      }
      giveConsentProperty.a = giveConsentProperty.a
      permissionConsentTheme.g = giveConsentProperty
      val cancelConsentProperty = permissionConsentTheme.h
      val secondaryButton = prePromptProperty.h
      val cancelConsentRadius = cancelConsentProperty.f
      if (cancelConsentRadius != null && !a.k(cancelConsentRadius)) {
        cancelConsentProperty.f = cancelConsentRadius
      }
      val cancelConsentBackground = cancelConsentProperty.b
      if (cancelConsentBackground != null && !a.k(cancelConsentBackground)) {
        cancelConsentProperty.b = cancelConsentBackground
      }
      val secondaryText = secondaryButton.a()
      if (secondaryText != null && !a.k(secondaryText)) {
        cancelConsentProperty.g = secondaryText
      }
      cancelConsentProperty.a = cancelConsentProperty.a
      permissionConsentTheme.h = cancelConsentProperty
    }
    return permissionConsentTheme
  }

  /**
   * Builds the preference-centre property. It parses preferenceCenterTheme from the network theme
   * into an m, takes defaults for themeMode from the g provider, then returns the defaults alone
   * or the parsed property merged with them. The result is null only when the network theme has no
   * preferenceCenterTheme and the g provider returns no defaults.
   */
  fun parsePcUiProperty(themeMode: Int): com.lansano.otpublishers.headless.UI.UIProperty.m? {
    val networkTheme = (themeParser as c0).b()
    var result: com.lansano.otpublishers.headless.UI.UIProperty.m? = null
    // uiConfig is null when c0.b returns null or lacks the key, which sends the method to the
    // defaults-only branch below.
    val uiConfig = if (networkTheme != null && networkTheme.has("preferenceCenterTheme")) networkTheme.getJSONObject("preferenceCenterTheme") else null
    var purposeProperty: com.lansano.otpublishers.headless.UI.UIProperty.m? = null
    if (uiConfig != null) {
      purposeProperty = com.lansano.otpublishers.headless.UI.UIProperty.m()
      if (uiConfig.has("backgroundColor")) {
        purposeProperty.a = uiConfig.getString("backgroundColor")
      }
      if (uiConfig.has("lineBreakColor")) {
        purposeProperty.b = uiConfig.getString("lineBreakColor")
      }
      if (uiConfig.has("toggleThumbColorOn")) {
        purposeProperty.c = uiConfig.getString("toggleThumbColorOn")
      }
      if (uiConfig.has("toggleThumbColorOff")) {
        purposeProperty.d = uiConfig.getString("toggleThumbColorOff")
      }
      if (uiConfig.has("toggleTrackColor")) {
        purposeProperty.e = uiConfig.getString("toggleTrackColor")
      }
      if (uiConfig.has("rightChevronColor")) {
        purposeProperty.g = uiConfig.getString("rightChevronColor")
      }
      if (uiConfig.has("showLogoOnPC")) {
        // The logo property stores showLogoOnPC as a string, so true becomes "true". getBoolean
        // throws JSONException if the value cannot be read as a boolean.
        val logoProperty = com.lansano.otpublishers.headless.UI.UIProperty.d(1)
        logoProperty.b = uiConfig.getBoolean("showLogoOnPC").toString()
        purposeProperty.A = logoProperty
      }
      if (uiConfig.has("summary")) {
        val networkUi = uiConfig.getJSONObject("summary")
        // One title object feeds four slots, k, s, v and m, each through its own c0.h call, and
        // the description feeds l and r. The merge below handles each slot separately.
        if (networkUi.has("title")) {
          val prop = networkUi.getJSONObject("title")
          purposeProperty.k = c0.h(prop)
          purposeProperty.s = c0.h(prop)
          purposeProperty.v = c0.h(prop)
          purposeProperty.m = c0.h(prop)
        }
        if (networkUi.has("description")) {
          val propd = networkUi.getJSONObject("description")
          purposeProperty.l = c0.h(propd)
          purposeProperty.r = c0.h(propd)
        }
      }
      // purposesTitle feeds both t_2 and n; the merge treats t_2 by colour and font size and n by
      // b.c.
      if (uiConfig.has("purposesTitle")) {
        val title = uiConfig.getJSONObject("purposesTitle")
        purposeProperty.t_2 = c0.h(title)
        purposeProperty.n = c0.h(title)
      }
      if (uiConfig.has("purposesAlwaysActiveStatus")) {
        purposeProperty.u = c0.h(uiConfig.getJSONObject("purposesAlwaysActiveStatus"))
      }
      if (uiConfig.has("buttons")) {
        val buttonsNetIn = uiConfig.getJSONObject("buttons")
        if (buttonsNetIn.has("closeButtonColor")) {
          val closeButtonNet = buttonsNetIn.getString("closeButtonColor")
          // The close button is a variant-1 instance of this class. The colour goes into
          // uiPropertyBuilder, which that instance's toString prints as closeButtonColor.
          val closeButton = ConsentUiThemeFactory()
          closeButton.uiPropertyBuilder = closeButtonNet
          purposeProperty.z = closeButton
        }
        // The closeButton object is parsed by c0.a. It is stored in otHelper of the current close
        // button z, with h set to "true", only when a.k returns false for its b field; otherwise
        // the parsed result is dropped.
        if (buttonsNetIn.has("closeButton")) {
          val closeButtonNetJson = buttonsNetIn.getJSONObject("closeButton")
          val closeButton = purposeProperty.z
          val closeButtonProperty = c0.a(closeButtonNetJson)
          if (!a.k(closeButtonProperty.b)) {
            closeButtonProperty.h = "true"
            closeButton.otHelper = closeButtonProperty
            purposeProperty.z = closeButton
          }
        }
        if (buttonsNetIn.has("backButtonColor")) {
          purposeProperty.C = buttonsNetIn.getString("backButtonColor")
        }
        if (buttonsNetIn.has("acceptAll")) {
          val acceptAll = buttonsNetIn.getJSONObject("acceptAll")
          purposeProperty.w = c0.a(acceptAll)
        }
        if (buttonsNetIn.has("rejectAll")) {
          val rejectAll = buttonsNetIn.getJSONObject("rejectAll")
          purposeProperty.x = c0.a(rejectAll)
        }
        if (buttonsNetIn.has("confirmMyChoice")) {
          val moreChoiceNet = buttonsNetIn.getJSONObject("confirmMyChoice")
          purposeProperty.y = c0.a(moreChoiceNet)
        }
      }
      if (uiConfig.has("links")) {
        val linksNet = uiConfig.getJSONObject("links")
        if (linksNet.has("policyLink")) {
          val policyLinkNet = linksNet.getJSONObject("policyLink")
          // Links are parsed with c0.f: policyLink into D and vendorList into E.
          purposeProperty.D = c0.f(policyLinkNet)
        }
        if (linksNet.has("vendorList")) {
          purposeProperty.E = c0.f(linksNet.getJSONObject("vendorList"))
        }
      }
    }
    // The defaults for the given theme mode may be null, and so may the link property from c0.e;
    // both branches below test for that.
    val pcUiProperty = (uiPropertyProvider as com.lansano.otpublishers.headless.UI.UIProperty.g).g(themeMode)
    val linkProperty = (themeParser as c0).e()
    // Defaults-only branch. A link colour in b of the link property, when a.k returns false for
    // it, is written into the text colour of the default policy link before the defaults are
    // returned.
    if (purposeProperty == null) {
      if (linkProperty != null && !a.k(linkProperty.b)) {
        val linkColor = linkProperty.b
        if (pcUiProperty == null) {
          // This returns null, because result has not been assigned yet.
          return result
        }
        val policyLink = pcUiProperty.D
        val policyLinkText = policyLink.a_4
        policyLinkText.c = linkColor
        policyLink.a_4 = policyLinkText
        pcUiProperty.D = policyLink
      }
      result = pcUiProperty
    } else {
      // Merge branch. If the defaults are null, the parsed property is returned without merging.
      if (pcUiProperty != null) {
        // Colour rule used throughout the merges: b.b gets the parsed value and the default. Its
        // result replaces the parsed value only when it is non-null and a.k returns false for it.
        // The same rule covers h, g, the toggle thumb colours and the line-break colour below.
        val backgroundColor = b.b(purposeProperty.a, pcUiProperty.a)
        if (backgroundColor != null && !a.k(backgroundColor)) {
          purposeProperty.a = backgroundColor
        }
        val mergedColor = b.b(purposeProperty.h, pcUiProperty.h)
        if (mergedColor != null && !a.k(mergedColor)) {
          purposeProperty.h = mergedColor
        }
        val rightChevronColor = b.b(purposeProperty.g, pcUiProperty.g)
        if (rightChevronColor != null && !a.k(rightChevronColor)) {
          purposeProperty.g = rightChevronColor
        }
        // i, and later j, are copied from the defaults unconditionally, overwriting any parsed
        // value.
        purposeProperty.i = pcUiProperty.i
        val summaryTitle = purposeProperty.k
        // Text properties are merged by b.c, which gets the parsed object and the matching
        // default. The parsed object is then stored back into its slot.
        b.c(summaryTitle, pcUiProperty.k)
        purposeProperty.k = summaryTitle
        val summaryTitleCopy = purposeProperty.m
        b.c(summaryTitleCopy, pcUiProperty.m)
        purposeProperty.m = summaryTitleCopy
        val qProperty = purposeProperty.q
        b.c(qProperty, pcUiProperty.q)
        purposeProperty.q = qProperty
        val oProperty = purposeProperty.o
        b.c(oProperty, pcUiProperty.o)
        purposeProperty.o = oProperty
        val pProperty = purposeProperty.p
        b.c(pProperty, pcUiProperty.p)
        purposeProperty.p = pProperty
        purposeProperty.K = b.b(purposeProperty.K, pcUiProperty.K)
        val summaryDescription = purposeProperty.l
        b.c(summaryDescription, pcUiProperty.l)
        purposeProperty.l = summaryDescription
        val summaryDescriptionCopy = purposeProperty.r
        b.c(summaryDescriptionCopy, pcUiProperty.r)
        purposeProperty.r = summaryDescriptionCopy
        val summaryTitleSecond = purposeProperty.s
        b.c(summaryTitleSecond, pcUiProperty.s)
        purposeProperty.s = summaryTitleSecond
        val summaryTitleThird = purposeProperty.v
        b.c(summaryTitleThird, pcUiProperty.v)
        purposeProperty.v = summaryTitleThird
        val purposesTitle = purposeProperty.n
        b.c(purposesTitle, pcUiProperty.n)
        purposeProperty.n = purposesTitle
        purposeProperty.I = b.b(purposeProperty.I, pcUiProperty.I)
        purposeProperty.J = b.b(purposeProperty.J, pcUiProperty.J)
        // The policy link is merged by b.a, with the link property as a third input. Its c is then
        // taken from the default policy link, whatever b.a produced.
        val policyLink = b.a(purposeProperty.D, pcUiProperty.D, linkProperty)
        policyLink.c = pcUiProperty.D.c
        purposeProperty.D = policyLink
        val vendorListLink = purposeProperty.E
        b.i(vendorListLink, pcUiProperty.E)
        purposeProperty.E = vendorListLink
        // F is merged by b.i. Its text object then takes e from the default text when that is
        // non-null, and always takes f from it.
        val fLink = purposeProperty.F
        b.i(fLink, pcUiProperty.F)
        val fLinkText = pcUiProperty.F.a_4
        val fLinkTextValue = fLinkText.e
        if (fLinkTextValue != null) {
          fLink.a_4.e = fLinkTextValue
        }
        fLink.a_4.f = fLinkText.f
        purposeProperty.F = fLink
        purposeProperty.j = pcUiProperty.j
        // The three buttons are merged by b.h and the close button by b.d, and each result is
        // stored back into its slot.
        val acceptAll = purposeProperty.w
        b.h(acceptAll, pcUiProperty.w)
        purposeProperty.w = acceptAll
        val rejectAll = purposeProperty.x
        b.h(rejectAll, pcUiProperty.x)
        purposeProperty.x = rejectAll
        val confirmMyChoice = purposeProperty.y
        b.h(confirmMyChoice, pcUiProperty.y)
        purposeProperty.y = confirmMyChoice
        val closeButton = purposeProperty.z
        b.d(closeButton, pcUiProperty.z)
        purposeProperty.z = closeButton
        val alwaysActive = purposeProperty.u
        val pcAlwaysActive = pcUiProperty.u
        // The always-active status merges its colour c, and the font size b inside its g, by the
        // colour rule. g of both objects must hold a UIProperty.e, or the cast throws.
        val alwaysActiveColor = b.b(alwaysActive.c, pcAlwaysActive.c)
        if (alwaysActiveColor != null && !a.k(alwaysActiveColor)) {
          alwaysActive.c = alwaysActiveColor
        }
        val alwaysActiveFont = alwaysActive.g as com.lansano.otpublishers.headless.UI.UIProperty.e
        val pcAlwaysActiveFont = pcAlwaysActive.g as com.lansano.otpublishers.headless.UI.UIProperty.e
        val alwaysActiveFontSize = b.b(alwaysActiveFont.b, pcAlwaysActiveFont.b)
        if (alwaysActiveFontSize != null && !a.k(alwaysActiveFontSize)) {
          alwaysActiveFont.b = alwaysActiveFontSize
        }
        alwaysActive.g = alwaysActiveFont
        // The always-active text e is taken from the defaults whenever a.k returns false for it,
        // so a usable default text wins over the parsed one.
        if (!a.k(pcUiProperty.u.e)) {
          alwaysActive.e = pcUiProperty.u.e
        }
        purposeProperty.u = alwaysActive
        val purposesTitleSecond = purposeProperty.t_2
        val pcPurposesTitle = pcUiProperty.t_2
        val purposesTitleColor = b.b(purposesTitleSecond.c, pcPurposesTitle.c)
        if (purposesTitleColor != null && !a.k(purposesTitleColor)) {
          purposesTitleSecond.c = purposesTitleColor
        }
        val purposesTitleFont = purposesTitleSecond.g as com.lansano.otpublishers.headless.UI.UIProperty.e
        val pcPurposesTitleFont = pcPurposesTitle.g as com.lansano.otpublishers.headless.UI.UIProperty.e
        val purposesTitleFontSize = b.b(purposesTitleFont.b, pcPurposesTitleFont.b)
        if (purposesTitleFontSize != null && !a.k(purposesTitleFontSize)) {
          purposesTitleFont.b = purposesTitleFontSize
        }
        purposesTitleSecond.g = purposesTitleFont
        purposeProperty.t_2 = purposesTitleSecond
        // For the logo, b.b combines the a() values of both logo properties and the result goes
        // into c. showLogo b follows the colour rule.
        val logoProperty = purposeProperty.A
        val pcLogoProperty = pcUiProperty.A
        val logoValue = b.b(logoProperty.a(), pcLogoProperty.a())
        if (logoValue != null && !a.k(logoValue)) {
          logoProperty.c = logoValue
        }
        val showLogo = b.b(logoProperty.b, pcLogoProperty.b)
        if (showLogo != null && !a.k(showLogo)) {
          logoProperty.b = showLogo
        }
        purposeProperty.A = logoProperty
        val toggleThumbColorOn = b.b(purposeProperty.c, pcUiProperty.c)
        if (toggleThumbColorOn != null && !a.k(toggleThumbColorOn)) {
          purposeProperty.c = toggleThumbColorOn
        }
        val toggleThumbColorOff = b.b(purposeProperty.d, pcUiProperty.d)
        if (toggleThumbColorOff != null && !a.k(toggleThumbColorOff)) {
          purposeProperty.d = toggleThumbColorOff
        }
        val lineBreakColor = b.b(purposeProperty.b, pcUiProperty.b)
        if (lineBreakColor != null && !a.k(lineBreakColor)) {
          purposeProperty.b = lineBreakColor
        }
      }
      result = purposeProperty
    }
    return result
  }

  /**
   * Builds the purposes screen data o from two stored strings read through purposesHandler,
   * OT_UC_PURPOSES_UI_SERVER_DATA and OT_UC_PURPOSES_PURPOSE_SERVER_DATA, plus the UI data JSON
   * from the g provider. Texts come from the server data, while colours and fonts come from the UI
   * data, chosen for themeMode. There is no network theme and no merge step; a new o is returned.
   */
  fun parsePurposesData(purposesHandler: com.lansano.otpublishers.headless.Internal.Helper.m, themeMode: Int): o {
    val uiConfig = (uiPropertyProvider as com.lansano.otpublishers.headless.UI.UIProperty.g).h()
    val preferences = purposesHandler.a_4.b()
    val uiServerData = preferences.getString("OT_UC_PURPOSES_UI_SERVER_DATA", "")
    val purposeServerData = purposesHandler.a_4.b().getString("OT_UC_PURPOSES_PURPOSE_SERVER_DATA", "")
    val purposeUi = JSONArray()
    var savePreferencesButton: JSONObject? = null
    var response: JSONObject? = null
    try {
      // If the UI server data is not valid JSON, the catch below sets `response` to an empty
      // object. A missing "general" object throws a NullPointerException here, and that exception
      // is not caught by the JSONException handler.
      response = JSONObject(uiServerData)
      val topicsLabel = response.optJSONObject("general")!!.optString("topicsLabel", "topics")
      // The purpose server string is parsed as an object. Text that is not a JSON object throws
      // JSONException, which the catch below logs.
      val purposeServerJson = JSONObject(purposeServerData)
      var indexCsPurpose: JSONArray? = null
      // The loop runs once per key of the purpose server object, since length() on a JSONObject
      // counts its names. Each call to purposesHandler.d gets the shared purposeUi array and the
      // array returned by the previous call, so every call sees the result of the one before.
      var i = 0
      while (i < purposeServerJson.length()) {
        indexCsPurpose = purposesHandler.d(purposeUi, topicsLabel, purposeServerJson, indexCsPurpose, i)
        OTLogger.b(3, "UCPurposesDataHandler", "UCP purpose array :" + purposeUi)
        i++
      }
      // purposes is added to response only after every index has been handled. A JSONException
      // earlier leaves purposeUi unattached.
      response.put("purposes", purposeUi)
      OTLogger.b(3, "UCPurposesDataHandler", "UCP Object :" + response)
    } catch (ex: JSONException) {
      android.support.v4.media.a.j("Error in constructing Purposes data :", ex, "UCPurposesDataHandler", 6)
      // response is null here only when the UI server data itself failed to parse. If a later step
      // failed, response keeps the parsed UI data.
      if (response == null) {
        response = JSONObject()
      }
    }

    // Every sub-object is created up front, so e, f, g and h are non-null even when response turns
    // out empty.
    val data = o()
    data.e = f()
    data.f = f()
    data.g = com.lansano.otpublishers.headless.UI.UIProperty.c()
    data.h = ArrayList()
    if (response!!.has("general")) {
      val general = response.getJSONObject("general")
      if (general.has("show")) {
        data.a = general.getString("show")
      }
      val optionsProperty = general.optString("options", "")
      // Example: options "Menu" is kept as Menu, while a value for which a.k returns true becomes
      // Options.
      data.b = if (a.k(optionsProperty)) "Options" else optionsProperty
      if (general.has("pageHeader")) {
        // pageHeader falls back to Consent Purposes only when the key exists. Without the key, c
        // stays as o sets it.
        data.c = if (a.k(general.getString("pageHeader"))) "Consent Purposes" else general.getString("pageHeader")
      }
    }
    if (uiConfig.has("general")) {
      val general = uiConfig.getJSONObject("general")
      // showOTLogo comes from the UI data, not the server response. getBoolean throws
      // JSONException if the value cannot be read as a boolean.
      if (general.has("showOTLogo")) {
        data.d = general.getBoolean("showOTLogo")
      }
    }

    // summary is read with getJSONObject, so UI data without it throws JSONException out of this
    // method.
    val summaryUi = uiConfig.getJSONObject("summary")
    val titleProperty = f()
    if (summaryUi.has("title")) {
      val title = summaryUi.getJSONObject("title")
      // Colour choice, repeated across the methods: in theme mode 11 the dark value is kept unless
      // a.k returns true for it, and other modes apply the same test to the light value; the
      // failing case stores an empty string. Example: textColor #000000 and textColorDark #FFFFFF
      // give #FFFFFF in mode 11 and #000000 otherwise, when a.k returns false for both.
      val titleColorLight = title.optString("textColor")
      var titleColor = title.optString("textColorDark")
      // Theme mode 11 selects the dark colour variant.
      if (themeMode == 11) {
        if (a.k(titleColor)) {
          titleColor = ""
        }
      } else if (!a.k(titleColorLight)) {
        titleColor = titleColorLight
      } else {
        titleColor = ""
      }
      titleProperty.c = titleColor
      // The font comes from t.d applied to the UI title object. The text e and the show flag d
      // come from the title in the server response.
      titleProperty.g = t.d(title)
    }
    if (response.has("title")) {
      val dataTitle = response.getJSONObject("title")
      if (dataTitle.has("text")) {
        titleProperty.e = dataTitle.getString("text")
      }
      if (dataTitle.has("show")) {
        titleProperty.d = dataTitle.getString("show")
      }
    }
    data.e = titleProperty
    val descriptionProperty = f()
    if (summaryUi.has("description")) {
      val description = summaryUi.getJSONObject("description")
      val descriptionColorLight = description.optString("textColor")
      val descriptionColorDark = description.optString("textColorDark")
      var descriptionColor = ""
      if (themeMode == 11) {
        if (!a.k(descriptionColorDark)) {
          descriptionColor = descriptionColorDark
        }
      } else if (!a.k(descriptionColorLight)) {
        descriptionColor = descriptionColorLight
      }
      descriptionProperty.c = descriptionColor
      descriptionProperty.g = t.d(description)
    }
    if (response.has("description")) {
      val dataDescription = response.getJSONObject("description")
      if (dataDescription.has("text")) {
        descriptionProperty.e = dataDescription.getString("text")
      }
      if (dataDescription.has("show")) {
        descriptionProperty.d = dataDescription.getString("show")
      }
    }
    data.f = descriptionProperty
    // The button is set only when the response has buttons.saveChoiceButton. Otherwise g keeps the
    // UIProperty.c made above.
    if (response.has("buttons")) {
      val buttons = response.getJSONObject("buttons")
      if (uiConfig.has("buttons")) {
        val networkButtons = uiConfig.getJSONObject("buttons")
        if (networkButtons.has("savePreferencesButton")) {
          savePreferencesButton = networkButtons.getJSONObject("savePreferencesButton")
        }
      }
      if (buttons.has("saveChoiceButton")) {
        val saveChoiceButton = buttons.getJSONObject("saveChoiceButton")
        val buttonProperty: com.lansano.otpublishers.headless.UI.UIProperty.c
        // When the UI data defines buttons.savePreferencesButton, its styling comes from t.c.
        // Otherwise styling is read from the server button itself, and JSON errors there are
        // logged.
        if (savePreferencesButton != null) {
          buttonProperty = t.c(themeMode, savePreferencesButton)
        } else {
          buttonProperty = com.lansano.otpublishers.headless.UI.UIProperty.c()
          try {
            if (saveChoiceButton.has("borderRadius")) {
              buttonProperty.f = saveChoiceButton.getString("borderRadius")
            }
            if (saveChoiceButton.has("text")) {
              buttonProperty.g = saveChoiceButton.getString("text")
            }
            buttonProperty.a = t.d(saveChoiceButton)
          } catch (ex: JSONException) {
            android.support.v4.media.a.j("Error in parsing button property :", ex, "OneTrust", 6)
          }
        }
        // The server text always replaces the button text g when present, whichever source gave
        // the styling.
        if (saveChoiceButton.has("text")) {
          buttonProperty.g = saveChoiceButton.getString("text")
        }
        data.g = buttonProperty
      }
    }
    // Each purpose is filled by b.l, b.k and b.f in that order. A JSONException on one item is
    // logged and drops only that item. The list replaces h only when purposes exists in the
    // response.
    if (response.has("purposes")) {
      val purposeArray = response.getJSONArray("purposes")
      val purposeList = ArrayList<com.lansano.otpublishers.headless.UI.DataModels.c>()
      for (i in 0 until purposeArray.length()) {
        val purposeItem = com.lansano.otpublishers.headless.UI.DataModels.c()
        try {
          val purposeData = purposeArray.getJSONObject(i)
          b.l(purposeItem, purposeData)
          b.k(purposeItem, purposeData)
          b.f(purposeItem, purposeData)
          purposeList.add(purposeItem)
        } catch (ex: JSONException) {
          android.support.v4.media.a.j("parsePurposeData error :", ex, "OneTrust", 6)
        }
      }
      data.h = purposeList
      OTLogger.b(3, "OneTrust", "MOBILE_DATA_TITLE" + data.h)
    }
    return data
  }

  /**
   * Parses the purpose details ui configuration.
   * @return the property for purpose details.
   */
  fun parsePurposeDetailsTheme(): com.lansano.otpublishers.headless.UI.UIProperty.l? {
    // Parsed network values come first and defaults fill them in. The theme mode for the defaults
    // is read from a_4 of the g provider rather than passed in.
    val networkTheme = (themeParser as c0).b()
    var purposeDetails: com.lansano.otpublishers.headless.UI.UIProperty.l? = null
    val data = if (networkTheme != null && networkTheme.has("purposeDetailsTheme")) networkTheme.getJSONObject("purposeDetailsTheme") else null
    if (data != null) {
      // Mapping: a background, b line break, c and d toggle thumb on and off, e toggle track, f
      // back button. The group summary title feeds g and h and its description feeds i.
      // consentTitle, legitInterestTitle and the always-active status feed j, k and l.
      purposeDetails = com.lansano.otpublishers.headless.UI.UIProperty.l()
      if (data.has("backgroundColor")) {
        purposeDetails.a = data.getString("backgroundColor")
      }
      if (data.has("lineBreakColor")) {
        purposeDetails.b = data.getString("lineBreakColor")
      }
      if (data.has("toggleThumbColorOn")) {
        purposeDetails.c = data.getString("toggleThumbColorOn")
      }
      if (data.has("toggleThumbColorOff")) {
        purposeDetails.d = data.getString("toggleThumbColorOff")
      }
      if (data.has("toggleTrackColor")) {
        purposeDetails.e = data.getString("toggleTrackColor")
      }
      if (data.has("backButtonColor")) {
        purposeDetails.f = data.getString("backButtonColor")
      }
      if (data.has("groupSummary")) {
        val groupData = data.getJSONObject("groupSummary")
        if (groupData.has("title")) {
          val pTitle = groupData.getJSONObject("title")
          purposeDetails.g = c0.h(pTitle)
          purposeDetails.h = c0.h(pTitle)
        }
        if (groupData.has("description")) {
          purposeDetails.i = c0.h(groupData.getJSONObject("description"))
        }
      }
      if (data.has("consentTitle")) {
        purposeDetails.j = c0.h(data.getJSONObject("consentTitle"))
      }
      if (data.has("legitInterestTitle")) {
        purposeDetails.k = c0.h(data.getJSONObject("legitInterestTitle"))
      }
      if (data.has("purposesAlwaysActiveStatus")) {
        purposeDetails.l = c0.h(data.getJSONObject("purposesAlwaysActiveStatus"))
      }
      // Links are parsed by c0.f: vendorList into n, sdkList into m and fullLegalText into o.
      if (data.has("links")) {
        val purposeDetailsLinkData = data.getJSONObject("links")
        if (purposeDetailsLinkData.has("vendorList")) {
          purposeDetails.n = c0.f(purposeDetailsLinkData.getJSONObject("vendorList"))
        }
        if (purposeDetailsLinkData.has("sdkList")) {
          purposeDetails.m = c0.f(purposeDetailsLinkData.getJSONObject("sdkList"))
        }
        if (purposeDetailsLinkData.has("fullLegalText")) {
          purposeDetails.o = c0.f(purposeDetailsLinkData.getJSONObject("fullLegalText"))
        }
      }
    }
    // Defaults are built in a new l from the UI data of the g provider.
    val uiProps = uiPropertyProvider as com.lansano.otpublishers.headless.UI.UIProperty.g
    val uiGroup = com.lansano.otpublishers.headless.UI.UIProperty.l()
    val uiData = uiProps.h()
    val themeMode = uiProps.a_4
    if (uiData.has("general")) {
      val general = uiData.getJSONObject("general")
      // Background, active-toggle and inactive-toggle colours each pick the dark or light value by
      // theme mode. An empty string is stored when a.k returns true for the chosen value.
      var backgroundColor = general.optString("backgroundColor")
      val backgroundColorDark = general.optString("backgroundColorDark")
      // Theme mode 11 selects the dark colour variant.
      if (themeMode == 11) {
        backgroundColor = if (!a.k(backgroundColorDark)) backgroundColorDark else ""
      } else if (a.k(backgroundColor)) {
        backgroundColor = ""
      }
      uiGroup.a = backgroundColor
      var toggleActiveColor = general.optString("toggleActiveColor")
      val toggleActiveColorDark = general.optString("toggleActiveColorDark")
      if (themeMode == 11) {
        toggleActiveColor = if (!a.k(toggleActiveColorDark)) toggleActiveColorDark else ""
      } else if (a.k(toggleActiveColor)) {
        toggleActiveColor = ""
      }
      uiGroup.c = toggleActiveColor
      var toggleInactiveColor = general.optString("toggleInactiveColor")
      val toggleInactiveColorDark = general.optString("toggleInactiveColorDark")
      if (themeMode == 11) {
        toggleInactiveColor = if (!a.k(toggleInactiveColorDark)) toggleInactiveColorDark else ""
      } else if (a.k(toggleInactiveColor)) {
        toggleInactiveColor = ""
      }
      uiGroup.d = toggleInactiveColor
    }
    if (uiData.has("purposeListItem")) {
      // g.b builds a text property from purposeListItem using the named colour, dark-colour and
      // font-size keys. A fontSize under summary.title then replaces the font size b when a.k
      // returns false for it; g of the built property must hold a UIProperty.e for that cast.
      val titleProperty = com.lansano.otpublishers.headless.UI.UIProperty.g.b(
        uiData.getJSONObject("purposeListItem"), themeMode, "titleTextColor", "titleTextColorDark", "titleFontSize"
      )
      if (uiData.has("summary")) {
        val summary = uiData.getJSONObject("summary")
        if (summary.has("title")) {
          val summaryTitle = summary.getJSONObject("title")
          if (summaryTitle.has("fontSize")) {
            val fontSize = summaryTitle.getString("fontSize")
            if (!a.k(fontSize)) {
              val font = titleProperty.g as com.lansano.otpublishers.headless.UI.UIProperty.e
              font.b = fontSize
              titleProperty.g = font
            }
          }
        }
      }
      uiGroup.g = titleProperty
    }
    if (uiData.has("purposeListItem")) {
      val purposeListItem = uiData.getJSONObject("purposeListItem")
      // h gets its own g.b call on the same purposeListItem and keys, without the summary
      // font-size override applied to g.
      uiGroup.h = com.lansano.otpublishers.headless.UI.UIProperty.g.b(
        purposeListItem, themeMode, "titleTextColor", "titleTextColorDark", "titleFontSize"
      )
      // The always-active label takes its colour by the dark-or-light rule, its text from
      // alwaysActiveLabelText, and its font from g.e with alwaysActiveLabelFontSize.
      val alwaysActiveProperty = f()
      val alwaysActiveColorLight = purposeListItem.optString("alwaysActiveLabelColor")
      var alwaysActiveColor = purposeListItem.optString("alwaysActiveLabelColorDark")
      if (themeMode == 11) {
        if (a.k(alwaysActiveColor)) {
          alwaysActiveColor = ""
        }
      } else if (!a.k(alwaysActiveColorLight)) {
        alwaysActiveColor = alwaysActiveColorLight
      } else {
        alwaysActiveColor = ""
      }
      alwaysActiveProperty.c = alwaysActiveColor
      if (purposeListItem.has("alwaysActiveLabelText")) {
        alwaysActiveProperty.e = purposeListItem.getString("alwaysActiveLabelText")
      }
      alwaysActiveProperty.g = com.lansano.otpublishers.headless.UI.UIProperty.g.e("alwaysActiveLabelFontSize", purposeListItem)
      uiGroup.l = alwaysActiveProperty
    }
    if (uiData.has("summary")) {
      val summary = uiData.getJSONObject("summary")
      if (summary.has("description")) {
        val description = summary.getJSONObject("description")
        // i, j and k each come from a separate g.b call on the same summary description. f takes
        // the colour c of that description property, and the merge branch combines this f with the
        // parsed back-button colour f.
        val descriptionProperty = com.lansano.otpublishers.headless.UI.UIProperty.g.b(
          description, themeMode, "textColor", "textColorDark", "fontSize"
        )
        val consentTitleProperty = com.lansano.otpublishers.headless.UI.UIProperty.g.b(
          description, themeMode, "textColor", "textColorDark", "fontSize"
        )
        val legitInterestProperty = com.lansano.otpublishers.headless.UI.UIProperty.g.b(
          description, themeMode, "textColor", "textColorDark", "fontSize"
        )
        uiGroup.i = descriptionProperty
        uiGroup.j = consentTitleProperty
        uiGroup.k = legitInterestProperty
        uiGroup.f = descriptionProperty.c
      }
    }
    if (uiData.has("links")) {
      val links = uiData.getJSONObject("links")
      if (links.has("policyLink")) {
        val policyLink = links.getJSONObject("policyLink")
        // m, n and o all come from the policyLink object of the UI data, each through its own g.f
        // call.
        val sdkListLink = com.lansano.otpublishers.headless.UI.UIProperty.g.f(themeMode, policyLink, false)
        val vendorListLink = com.lansano.otpublishers.headless.UI.UIProperty.g.f(themeMode, policyLink, false)
        val fullLegalTextLink = com.lansano.otpublishers.headless.UI.UIProperty.g.f(themeMode, policyLink, false)
        uiGroup.m = sdkListLink
        uiGroup.n = vendorListLink
        uiGroup.o = fullLegalTextLink
      }
    }
    val linkProperty = (themeParser as c0).e()
    // Defaults-only branch. A link colour in b of the link property, when a.k returns false for
    // it, is written into the text colour of the vendor-list, SDK-list and full-legal-text links.
    if (purposeDetails == null) {
      if (linkProperty != null && !a.k(linkProperty.b)) {
        val linkColor = linkProperty.b
        val vendorListLink = uiGroup.n
        val vendorListText = vendorListLink.a_4
        vendorListText.c = linkColor
        vendorListLink.a_4 = vendorListText
        uiGroup.n = vendorListLink
        val sdkListLink = uiGroup.m
        val sdkListText = sdkListLink.a_4
        sdkListLink.a_4 = sdkListText
        uiGroup.m = sdkListLink
        val fullLegalTextLink = uiGroup.o
        // The colour is set on the SDK list text, and that same text object is then given to the
        // full-legal-text link. After this block, m and o therefore share one a_4 object.
        sdkListText.c = linkColor
        fullLegalTextLink.a_4 = sdkListText
        uiGroup.o = fullLegalTextLink
      }
      purposeDetails = uiGroup
    } else {
      // Merge branch. Colours a, f, c and d follow the colour rule, texts g, h, i and j are merged
      // by b.c, and links n, m and o by b.a with the link property. k and l keep their parsed
      // values.
      val backgroundColor = b.b(purposeDetails.a, uiGroup.a)
      if (backgroundColor != null && !a.k(backgroundColor)) {
        purposeDetails.a = backgroundColor
      }
      val backButtonColor = b.b(purposeDetails.f, uiGroup.f)
      if (backButtonColor != null && !a.k(backButtonColor)) {
        purposeDetails.f = backButtonColor
      }
      val toggleThumbColorOn = b.b(purposeDetails.c, uiGroup.c)
      if (toggleThumbColorOn != null && !a.k(toggleThumbColorOn)) {
        purposeDetails.c = toggleThumbColorOn
      }
      val toggleThumbColorOff = b.b(purposeDetails.d, uiGroup.d)
      if (toggleThumbColorOff != null && !a.k(toggleThumbColorOff)) {
        purposeDetails.d = toggleThumbColorOff
      }
      val groupTitle = purposeDetails.g
      b.c(groupTitle, uiGroup.g)
      purposeDetails.g = groupTitle
      val groupTitleCopy = purposeDetails.h
      b.c(groupTitleCopy, uiGroup.h)
      purposeDetails.h = groupTitleCopy
      val groupDescription = purposeDetails.i
      b.c(groupDescription, uiGroup.i)
      purposeDetails.i = groupDescription
      val consentTitle = purposeDetails.j
      b.c(consentTitle, uiGroup.j)
      purposeDetails.j = consentTitle
      purposeDetails.n = b.a(purposeDetails.n, uiGroup.n, linkProperty)
      purposeDetails.m = b.a(purposeDetails.m, uiGroup.m, linkProperty)
      purposeDetails.o = b.a(purposeDetails.o, uiGroup.o, linkProperty)
    }
    return purposeDetails
  }

  /**
   * Parses the SDK list ui configuration.
   * @return the property for SDK list.
   */
  fun parseSdkListTheme(themeMode: Int): n? {
    // Reads sdkListTheme, plus allowAllToggleText from vendorListTheme of the same network theme,
    // into a parsed n. It builds defaults in a second n from the UI data of the g provider using
    // the themeMode argument, then merges them.
    val parser = themeParser as c0
    val networkTheme = parser.b()
    var sdkListUIData: JSONObject? = null
    val uiData = if (networkTheme != null && networkTheme.has("sdkListTheme")) networkTheme.getJSONObject("sdkListTheme") else null

    val uiConfig = parser.b()
    val uiConfigData = if (uiConfig != null && uiConfig.has("vendorListTheme")) uiConfig.getJSONObject("vendorListTheme") else null

    var sDKListPageProperty: n? = null

    if (uiData != null) {
      // Mapping: a background, b line break, c and d filter on and off colours, i search bar, f
      // and g summary title and description, h allow-all text, j selection colour, k nav item, l
      // SDK item, e back button, m apply-filter button.
      sDKListPageProperty = n()
      if (uiData.has("backgroundColor")) {
        sDKListPageProperty.a = uiData.getString("backgroundColor")
      }
      if (uiData.has("lineBreakColor")) {
        sDKListPageProperty.b = uiData.getString("lineBreakColor")
      }
      if (uiData.has("filterOnColor")) {
        sDKListPageProperty.c = uiData.getString("filterOnColor")
      }
      if (uiData.has("filterOffColor")) {
        sDKListPageProperty.d = uiData.getString("filterOffColor")
      }
      if (uiData.has("searchBar")) {
        sDKListPageProperty.i = c0.g(uiData.getJSONObject("searchBar"))
      }
      if (uiData.has("summary")) {
        val sumData = uiData.getJSONObject("summary")
        if (sumData.has("title")) {
          sDKListPageProperty.f = c0.h(sumData.getJSONObject("title"))
        }
        if (sumData.has("description")) {
          sDKListPageProperty.g = c0.h(sumData.getJSONObject("description"))
        }
      }
      // allowAllToggleText is read from vendorListTheme and only inside this branch, so it is
      // skipped when sdkListTheme is absent.
      if (uiConfigData != null && uiConfigData.has("allowAllToggleText")) {
        sDKListPageProperty.h = c0.h(uiConfigData.getJSONObject("allowAllToggleText"))
      }
      if (uiData.has("filterList")) {
        val filterData = uiData.getJSONObject("filterList")
        if (filterData.has("selectionColor")) {
          sDKListPageProperty.j = filterData.getString("selectionColor")
        }
        if (filterData.has("navItem")) {
          sDKListPageProperty.k = c0.h(filterData.getJSONObject("navItem"))
        }
        if (filterData.has("sdkItem")) {
          sDKListPageProperty.l = c0.h(filterData.getJSONObject("sdkItem"))
        }
        if (filterData.has("buttons")) {
          val buttonData = filterData.getJSONObject("buttons")
          if (buttonData.has("backButtonColor")) {
            sDKListPageProperty.e = buttonData.getString("backButtonColor")
          }
          if (buttonData.has("applyFilter")) {
            sDKListPageProperty.m = c0.a(buttonData.getJSONObject("applyFilter"))
          }
        }
      }
    }
    val uiProps = uiPropertyProvider as com.lansano.otpublishers.headless.UI.UIProperty.g
    val sDKListFilterProperty = n()
    val vendorListNetworkData = uiProps.h()
    // sdkListUIData holds the vendorList object of the UI data. It is read later only for its
    // general.filter and general.searchBar.
    if (vendorListNetworkData.has("vendorList")) {
      sdkListUIData = vendorListNetworkData.getJSONObject("vendorList")
    }

    if (vendorListNetworkData.has("general")) {
      val dataGeneral = vendorListNetworkData.getJSONObject("general")
      var backgroundColor = dataGeneral.optString("backgroundColor")
      val backgroundColorDark = dataGeneral.optString("backgroundColorDark")
      // Theme mode 11 selects the dark colour variant.
      if (themeMode == 11) {
        backgroundColor = if (!a.k(backgroundColorDark)) backgroundColorDark else ""
      } else if (a.k(backgroundColor)) {
        backgroundColor = ""
      }
      sDKListFilterProperty.a = backgroundColor
      var lineBreakColor = dataGeneral.optString("lineBreakColor")
      val lineBreakColorDark = dataGeneral.optString("lineBreakColorDark")
      if (themeMode == 11) {
        lineBreakColor = if (!a.k(lineBreakColorDark)) lineBreakColorDark else ""
      } else if (a.k(lineBreakColor)) {
        lineBreakColor = ""
      }
      sDKListFilterProperty.b = lineBreakColor
    }
    if (vendorListNetworkData.has("summary")) {
      val networkUi = vendorListNetworkData.getJSONObject("summary")
      if (networkUi.has("description")) {
        sDKListFilterProperty.g = com.lansano.otpublishers.headless.UI.UIProperty.g.b(
          networkUi.getJSONObject("description"), themeMode, "textColor", "textColorDark", "fontSize"
        )
      }
    }
    if (vendorListNetworkData.has("purposeListItem")) {
      val purposeListItemDataVlData = vendorListNetworkData.getJSONObject("purposeListItem")
      // The purposeListItem title property fills f, k and l of the defaults, and its chosen title
      // colour fills e and j. The merge combines e with the parsed back-button colour and j with
      // the parsed selection colour.
      val titleProperty = com.lansano.otpublishers.headless.UI.UIProperty.g.b(
        purposeListItemDataVlData, themeMode, "titleTextColor", "titleTextColorDark", "titleFontSize"
      )
      sDKListFilterProperty.f = titleProperty
      var titleColor = purposeListItemDataVlData.optString("titleTextColor")
      val titleColorDark = purposeListItemDataVlData.optString("titleTextColorDark")
      if (themeMode == 11) {
        titleColor = if (!a.k(titleColorDark)) titleColorDark else ""
      } else if (a.k(titleColor)) {
        titleColor = ""
      }
      sDKListFilterProperty.e = titleColor
      sDKListFilterProperty.k = titleProperty
      sDKListFilterProperty.j = titleColor
      sDKListFilterProperty.l = titleProperty
    }
    if (vendorListNetworkData.has("buttons")) {
      val buttonsNetIn = vendorListNetworkData.getJSONObject("buttons")
      if (buttonsNetIn.has("savePreferencesButton")) {
        // Apply-filter defaults come from t.c applied to the savePreferencesButton object.
        sDKListFilterProperty.m = t.c(themeMode, buttonsNetIn.getJSONObject("savePreferencesButton"))
      }
    }
    if (sdkListUIData != null && sdkListUIData.has("general")) {
      val sdkListGeneralData = sdkListUIData.getJSONObject("general")
      // Filter colour d uses the dark-or-light rule. Filter on colour c keeps the dark value in
      // mode 11 and the light value otherwise, storing an empty string when a.k returns true.
      if (sdkListGeneralData != null && sdkListGeneralData.has("filter")) {
        val filter = sdkListGeneralData.getJSONObject("filter")
        var filterColor = filter.optString("color")
        val filterColorDark = filter.optString("colorDark")
        if (themeMode == 11) {
          filterColor = if (!a.k(filterColorDark)) filterColorDark else ""
        } else if (a.k(filterColor)) {
          filterColor = ""
        }
        sDKListFilterProperty.d = filterColor
        val filterOnColorLight = filter.optString("onColor")
        var filterOnColor = filter.optString("onColorDark")
        if (themeMode == 11) {
          if (a.k(filterOnColor)) {
            filterOnColor = ""
          }
        } else if (!a.k(filterOnColorLight)) {
          filterOnColor = filterOnColorLight
        } else {
          filterOnColor = ""
        }
        sDKListFilterProperty.c = filterOnColor
      }
      if (sdkListGeneralData != null && sdkListGeneralData.has("searchBar")) {
        sDKListFilterProperty.i = com.lansano.otpublishers.headless.UI.UIProperty.g.m(
          themeMode, sdkListGeneralData.getJSONObject("searchBar")
        )
      }
      // h is taken from purposeListItem only when the UI data also has vendorList.general.
      if (vendorListNetworkData.has("purposeListItem")) {
        sDKListFilterProperty.h = com.lansano.otpublishers.headless.UI.UIProperty.g.l(
          themeMode, vendorListNetworkData.getJSONObject("purposeListItem")
        )
      }
    }
    // When sdkListTheme is absent the defaults are returned. The defaults object is always
    // created, so this method never returns null.
    if (sDKListPageProperty == null) {
      sDKListPageProperty = sDKListFilterProperty
    } else {
      val backgroundColor = b.b(sDKListPageProperty.a, sDKListFilterProperty.a)
      if (backgroundColor != null && !a.k(backgroundColor)) {
        sDKListPageProperty.a = backgroundColor
      }
      val backButtonColor = b.b(sDKListPageProperty.e, sDKListFilterProperty.e)
      if (backButtonColor != null && !a.k(backButtonColor)) {
        sDKListPageProperty.e = backButtonColor
      }
      val summaryTitle = sDKListPageProperty.f
      b.c(summaryTitle, sDKListFilterProperty.f)
      sDKListPageProperty.f = summaryTitle
      val summaryDescription = sDKListPageProperty.g
      b.c(summaryDescription, sDKListFilterProperty.g)
      sDKListPageProperty.g = summaryDescription
      val navItem = sDKListPageProperty.k
      b.c(navItem, sDKListFilterProperty.k)
      sDKListPageProperty.k = navItem
      val applyFilter = sDKListPageProperty.m
      b.h(applyFilter, sDKListFilterProperty.m)
      sDKListPageProperty.m = applyFilter
      // SDK item colour and font size merge by the colour rule. g of both items must hold a
      // UIProperty.e, or the cast throws.
      val sdkItem = sDKListPageProperty.l
      val filterSdkItem = sDKListFilterProperty.l
      val sdkItemColor = b.b(sdkItem.c, filterSdkItem.c)
      if (sdkItemColor != null && !a.k(sdkItemColor)) {
        sdkItem.c = sdkItemColor
      }
      val sdkItemFont = sdkItem.g as com.lansano.otpublishers.headless.UI.UIProperty.e
      val filterSdkItemFont = filterSdkItem.g as com.lansano.otpublishers.headless.UI.UIProperty.e
      val sdkItemFontSize = b.b(sdkItemFont.b, filterSdkItemFont.b)
      if (sdkItemFontSize != null && !a.k(sdkItemFontSize)) {
        sdkItemFont.b = sdkItemFontSize
      }
      sdkItem.g = sdkItemFont
      sDKListPageProperty.l = sdkItem
      // selectionColor is computed here but stored only after the filter colours.
      val selectionColor = b.b(sDKListPageProperty.j, sDKListFilterProperty.j)
      val filterOnColor = b.b(sDKListPageProperty.c, sDKListFilterProperty.c)
      // Filter on and off colours are stored without the a.k test. A null result from b.b makes
      // requireNonNull throw NullPointerException.
      Objects.requireNonNull(filterOnColor)
      sDKListPageProperty.c = filterOnColor
      val filterOffColor = b.b(sDKListPageProperty.d, sDKListFilterProperty.d)
      Objects.requireNonNull(filterOffColor)
      sDKListPageProperty.d = filterOffColor
      if (selectionColor != null && !a.k(selectionColor)) {
        sDKListPageProperty.j = selectionColor
      }
      val searchBar = sDKListPageProperty.i
      // The search bar is merged by b.g and the allow-all text by b.c.
      b.g(searchBar, sDKListFilterProperty.i)
      sDKListPageProperty.i = searchBar
      val allowAllToggle = sDKListPageProperty.h
      b.c(allowAllToggle, sDKListFilterProperty.h)
      sDKListPageProperty.h = allowAllToggle
    }
    return sDKListPageProperty
  }

  /**
   * Parses the vendor details ui configuration.
   *
   * @return the property for vendor details.
   */
  fun parseVendorDetailsTheme(): p? {
    // Parses vendorDetailsTheme into a p and builds defaults from the UI data of the g provider,
    // using its a_4 as the theme mode; the defaults are then merged in. When the network theme
    // lacks the key, the defaults are returned alone, so the method never returns null.
    val networkTheme = (themeParser as c0).b()
    var vendorListUIData: JSONObject? = null
    val uiData = if (networkTheme != null && networkTheme.has("vendorDetailsTheme")) networkTheme.getJSONObject("vendorDetailsTheme") else null
    var vendorDetails: p? = null
    if (uiData != null) {
      // Mapping: a background, b and c toggle thumb on and off, d toggle track, k back button, e
      // title, f and g summary title and description, h consent title, i legitimate-interest
      // title, j privacy notice link.
      vendorDetails = p()
      if (uiData.has("backgroundColor")) {
        vendorDetails.a = uiData.getString("backgroundColor")
      }
      if (uiData.has("toggleThumbColorOn")) {
        vendorDetails.b = uiData.getString("toggleThumbColorOn")
      }
      if (uiData.has("toggleThumbColorOff")) {
        vendorDetails.c = uiData.getString("toggleThumbColorOff")
      }
      if (uiData.has("toggleTrackColor")) {
        vendorDetails.d = uiData.getString("toggleTrackColor")
      }
      if (uiData.has("backButtonColor")) {
        vendorDetails.k = uiData.getString("backButtonColor")
      }
      if (uiData.has("title")) {
        vendorDetails.e = c0.h(uiData.getJSONObject("title"))
      }
      if (uiData.has("detailsSummary")) {
        val sumData = uiData.getJSONObject("detailsSummary")
        if (sumData.has("title")) {
          vendorDetails.f = c0.h(sumData.getJSONObject("title"))
        }
        if (sumData.has("description")) {
          vendorDetails.g = c0.h(sumData.getJSONObject("description"))
        }
      }
      if (uiData.has("consentTitle")) {
        vendorDetails.h = c0.h(uiData.getJSONObject("consentTitle"))
      }
      if (uiData.has("legitInterestTitle")) {
        vendorDetails.i = c0.h(uiData.getJSONObject("legitInterestTitle"))
      }
      if (uiData.has("links")) {
        val privacyNoticeNetIn = uiData.getJSONObject("links")
        if (privacyNoticeNetIn.has("privacyNotice")) {
          vendorDetails.j = c0.f(privacyNoticeNetIn.getJSONObject("privacyNotice"))
        }
      }
    }
    val uiProps = uiPropertyProvider as com.lansano.otpublishers.headless.UI.UIProperty.g
    val vendorDetailsDefaults = p()
    val vendorListNetworkData = uiProps.h()
    var titleTextColor = ""
    val themeMode = uiProps.a_4
    if (vendorListNetworkData.has("general")) {
      val generalData = vendorListNetworkData.getJSONObject("general")
      var backgroundColor = generalData.optString("backgroundColor")
      val backgroundColorDark = generalData.optString("backgroundColorDark")
      // Theme mode 11 selects the dark colour variant.
      if (themeMode == 11) {
        backgroundColor = if (!a.k(backgroundColorDark)) backgroundColorDark else ""
      } else if (a.k(backgroundColor)) {
        backgroundColor = ""
      }
      vendorDetailsDefaults.a = backgroundColor
      var toggleActiveColor = generalData.optString("toggleActiveColor")
      val toggleActiveColorDark = generalData.optString("toggleActiveColorDark")
      if (themeMode == 11) {
        toggleActiveColor = if (!a.k(toggleActiveColorDark)) toggleActiveColorDark else ""
      } else if (a.k(toggleActiveColor)) {
        toggleActiveColor = ""
      }
      var toggleInactiveColor = generalData.optString("toggleInactiveColor")
      val toggleInactiveColorDark = generalData.optString("toggleInactiveColorDark")
      if (themeMode == 11) {
        toggleInactiveColor = if (!a.k(toggleInactiveColorDark)) toggleInactiveColorDark else ""
      } else if (a.k(toggleInactiveColor)) {
        toggleInactiveColor = ""
      }
      // Active toggle goes to b and inactive toggle to c, matching the thumb on and off slots of
      // the parsed object.
      vendorDetailsDefaults.b = toggleActiveColor
      vendorDetailsDefaults.c = toggleInactiveColor
    }
    if (vendorListNetworkData.has("summary")) {
      val networkUi = vendorListNetworkData.getJSONObject("summary")
      if (networkUi.has("description")) {
        val description = networkUi.getJSONObject("description")
        val propertyDescription = com.lansano.otpublishers.headless.UI.UIProperty.g.b(
          description, themeMode, "textColor", "textColorDark", "fontSize"
        )
        // One description property fills f, g, h and i of the defaults. Its chosen colour fills k,
        // which the merge combines with the parsed back-button colour.
        vendorDetailsDefaults.g = propertyDescription
        vendorDetailsDefaults.f = propertyDescription
        vendorDetailsDefaults.h = propertyDescription
        vendorDetailsDefaults.i = propertyDescription
        var descTextColor = description.optString("textColor")
        val descTextColorDark = description.optString("textColorDark")
        if (themeMode == 11) {
          descTextColor = if (!a.k(descTextColorDark)) descTextColorDark else ""
        } else if (a.k(descTextColor)) {
          descTextColor = ""
        }
        vendorDetailsDefaults.k = descTextColor
      }
    }
    var vendorDetailsPcButton: JSONObject? = null
    // The policyLink object of the UI data becomes the default link j through g.f. Without it, j
    // stays as p sets it.
    if (vendorListNetworkData.has("links")) {
      val links = vendorListNetworkData.getJSONObject("links")
      if (links.has("policyLink")) {
        vendorDetailsPcButton = links.getJSONObject("policyLink")
      }
    }
    if (vendorDetailsPcButton != null) {
      vendorDetailsDefaults.j = com.lansano.otpublishers.headless.UI.UIProperty.g.f(themeMode, vendorDetailsPcButton, false)
    }
    if (vendorListNetworkData.has("summary")) {
      val purposeListNetIn = vendorListNetworkData.getJSONObject("summary")
      if (purposeListNetIn.has("title")) {
        vendorListUIData = purposeListNetIn.getJSONObject("title")
      }
    }
    // The default title e gets its font from summary.title through g.e and its colour from the
    // purposeListItem title colours. titleTextColor starts as an empty string and keeps it in mode
    // 11 when a.k returns true for the dark value.
    val titleProperty = f()
    if (vendorListUIData != null) {
      titleProperty.g = com.lansano.otpublishers.headless.UI.UIProperty.g.e("fontSize", vendorListUIData)
    }
    if (vendorListNetworkData.has("purposeListItem")) {
      val purposeItemData = vendorListNetworkData.getJSONObject("purposeListItem")
      val titleTextColorLight = purposeItemData.optString("titleTextColor")
      val titleTextColorDark = purposeItemData.optString("titleTextColorDark")
      if (themeMode == 11) {
        if (!a.k(titleTextColorDark)) {
          titleTextColor = titleTextColorDark
        }
      } else if (!a.k(titleTextColorLight)) {
        titleTextColor = titleTextColorLight
      }
      titleProperty.c = titleTextColor
    }
    vendorDetailsDefaults.e = titleProperty
    val linkProperty = (themeParser as c0).e()
    // Defaults-only branch. A link colour from the link property goes into the text colour of the
    // privacy link j.
    if (vendorDetails == null) {
      if (linkProperty != null && !a.k(linkProperty.b)) {
        val linkColor = linkProperty.b
        val policyLink = vendorDetailsDefaults.j
        val policyLinkText = policyLink.a_4
        policyLinkText.c = linkColor
        policyLink.a_4 = policyLinkText
        vendorDetailsDefaults.j = policyLink
      }
      vendorDetails = vendorDetailsDefaults
    } else {
      // Merge branch. Colours a, k, b and c follow the colour rule, title texts are merged by b.c,
      // and the privacy link by b.a with the link property. Summary title f is merged with default
      // g, which holds the same object as default f. Toggle track d is left as parsed.
      val backgroundColor = b.b(vendorDetails.a, vendorDetailsDefaults.a)
      if (backgroundColor != null && !a.k(backgroundColor)) {
        vendorDetails.a = backgroundColor
      }
      val backButtonColor = b.b(vendorDetails.k, vendorDetailsDefaults.k)
      if (backButtonColor != null && !a.k(backButtonColor)) {
        vendorDetails.k = backButtonColor
      }
      val toggleThumbColorOn = b.b(vendorDetails.b, vendorDetailsDefaults.b)
      if (toggleThumbColorOn != null && !a.k(toggleThumbColorOn)) {
        vendorDetails.b = toggleThumbColorOn
      }
      val toggleThumbColorOff = b.b(vendorDetails.c, vendorDetailsDefaults.c)
      if (toggleThumbColorOff != null && !a.k(toggleThumbColorOff)) {
        vendorDetails.c = toggleThumbColorOff
      }
      val title = vendorDetails.e
      b.c(title, vendorDetailsDefaults.e)
      vendorDetails.e = title
      val summaryTitle = vendorDetails.f
      b.c(summaryTitle, vendorDetailsDefaults.g)
      vendorDetails.f = summaryTitle
      val summaryDescription = vendorDetails.g
      b.c(summaryDescription, vendorDetailsDefaults.g)
      vendorDetails.g = summaryDescription
      vendorDetails.j = b.a(vendorDetails.j, vendorDetailsDefaults.j, linkProperty)
      val consentTitle = vendorDetails.h
      b.c(consentTitle, vendorDetailsDefaults.h)
      vendorDetails.h = consentTitle
      val legitInterestTitle = vendorDetails.i
      b.c(legitInterestTitle, vendorDetailsDefaults.i)
      vendorDetails.i = legitInterestTitle
    }
    return vendorDetails
  }

  /**
   * Parses the vendor list ui configuration.
   * @return the property for vendor list.
   */
  fun parseVendorListTheme(themeMode: Int): q? {
    // Parses vendorListTheme into a q and a pageHeader from the same network theme into an h0,
    // then takes defaults for themeMode from k() of the g provider and merges. The defaults may be
    // null: then the parsed property is returned unmerged, and the result is null only when both
    // are absent.
    val parser = themeParser as c0
    val networkTheme = parser.b()
    var headerTextProperty: h0? = null
    val uiData = if (networkTheme != null && networkTheme.has("vendorListTheme")) networkTheme.getJSONObject("vendorListTheme") else null

    var vendorListPageProperty: q? = null
    if (uiData != null) {
      // Mapping: a background, b line break, f, g and h filter on, off and selection colours, c, d
      // and e toggle colours, i chevron, n search bar, j filter nav text, k title, l allow-all
      // text, m filter item title, q back button, o confirm button, p apply-filter button.
      vendorListPageProperty = q()
      if (uiData.has("backgroundColor")) {
        vendorListPageProperty.a = uiData.getString("backgroundColor")
      }
      if (uiData.has("lineBreakColor")) {
        vendorListPageProperty.b = uiData.getString("lineBreakColor")
      }
      if (uiData.has("filterOnColor")) {
        vendorListPageProperty.f = uiData.getString("filterOnColor")
      }
      if (uiData.has("filterOffColor")) {
        vendorListPageProperty.g = uiData.getString("filterOffColor")
      }
      if (uiData.has("filterSelectionColor")) {
        vendorListPageProperty.h = uiData.getString("filterSelectionColor")
      }
      if (uiData.has("toggleThumbColorOn")) {
        vendorListPageProperty.c = uiData.getString("toggleThumbColorOn")
      }
      if (uiData.has("toggleThumbColorOff")) {
        vendorListPageProperty.d = uiData.getString("toggleThumbColorOff")
      }
      if (uiData.has("toggleTrackColor")) {
        vendorListPageProperty.e = uiData.getString("toggleTrackColor")
      }
      if (uiData.has("rightChevronColor")) {
        vendorListPageProperty.i = uiData.getString("rightChevronColor")
      }
      if (uiData.has("searchBar")) {
        vendorListPageProperty.n = c0.g(uiData.getJSONObject("searchBar"))
      }
      if (uiData.has("filterNavText")) {
        vendorListPageProperty.j = c0.h(uiData.getJSONObject("filterNavText"))
      }
      if (uiData.has("title")) {
        vendorListPageProperty.k = c0.h(uiData.getJSONObject("title"))
      }
      if (uiData.has("allowAllToggleText")) {
        vendorListPageProperty.l = c0.h(uiData.getJSONObject("allowAllToggleText"))
      }
      if (uiData.has("filterItemTitle")) {
        vendorListPageProperty.m = c0.h(uiData.getJSONObject("filterItemTitle"))
      }
      if (uiData.has("buttons")) {
        val dataButton = uiData.getJSONObject("buttons")
        if (dataButton.has("backButtonColor")) {
          vendorListPageProperty.q = dataButton.getString("backButtonColor")
        }
        if (dataButton.has("confirmMyChoices")) {
          vendorListPageProperty.o = c0.a(dataButton.getJSONObject("confirmMyChoices"))
        }
        if (dataButton.has("applyFilter")) {
          vendorListPageProperty.p = c0.a(dataButton.getJSONObject("applyFilter"))
        }
      }
    }
    val networkThemePageHeader = parser.b()
    val pageHeader = if (networkThemePageHeader != null && networkThemePageHeader.has("pageHeader")) networkThemePageHeader.getJSONObject("pageHeader") else null
    if (pageHeader != null) {
      // The header title is an f whose font comes from c0.c and whose colour comes from textColor.
      // It is stored in d_3 of the h0.
      headerTextProperty = h0(8)
      val titleProperty = f()
      titleProperty.g = c0.c(pageHeader)
      if (pageHeader.has("textColor")) {
        titleProperty.c = pageHeader.getString("textColor")
      }
      headerTextProperty.d_3 = titleProperty
    }
    // The header is attached to r of the parsed vendor list property when one exists.
    if (headerTextProperty != null) {
      (vendorListPageProperty ?: q()).r = headerTextProperty
    }
    val vendorListNetworkData = (uiPropertyProvider as com.lansano.otpublishers.headless.UI.UIProperty.g).k(themeMode)
    // Without a parsed property, the defaults are returned as they are. With both present, they
    // merge field by field.
    if (vendorListPageProperty == null) {
      vendorListPageProperty = vendorListNetworkData
    } else if (vendorListNetworkData != null) {
      val backButtonColor = b.b(vendorListPageProperty.q, vendorListNetworkData.q)
      if (backButtonColor != null && !a.k(backButtonColor)) {
        vendorListPageProperty.q = backButtonColor
      }
      val backgroundColor = b.b(vendorListPageProperty.a, vendorListNetworkData.a)
      if (backgroundColor != null && !a.k(backgroundColor)) {
        vendorListPageProperty.a = backgroundColor
      }
      val rightChevronColor = b.b(vendorListPageProperty.i, vendorListNetworkData.i)
      if (rightChevronColor != null && !a.k(rightChevronColor)) {
        vendorListPageProperty.i = rightChevronColor
      }
      val title = vendorListPageProperty.k
      b.c(title, vendorListNetworkData.k)
      vendorListPageProperty.k = title
      val filterNavText = vendorListPageProperty.j
      b.c(filterNavText, vendorListNetworkData.j)
      vendorListPageProperty.j = filterNavText
      val filterItemTitle = vendorListPageProperty.m
      val networkFilterItemTitle = vendorListNetworkData.m
      // The filter item title merges colour c and font size b by the colour rule. g of both must
      // hold a UIProperty.e, or the cast throws.
      val filterItemColor = b.b(filterItemTitle.c, networkFilterItemTitle.c)
      if (filterItemColor != null && !a.k(filterItemColor)) {
        filterItemTitle.c = filterItemColor
      }
      val filterItemFont = filterItemTitle.g as com.lansano.otpublishers.headless.UI.UIProperty.e
      val networkFilterItemFont = networkFilterItemTitle.g as com.lansano.otpublishers.headless.UI.UIProperty.e
      val filterItemFontSize = b.b(filterItemFont.b, networkFilterItemFont.b)
      if (filterItemFontSize != null && !a.k(filterItemFontSize)) {
        filterItemFont.b = filterItemFontSize
      }
      filterItemTitle.g = filterItemFont
      vendorListPageProperty.m = filterItemTitle
      val filterSelectionColor = b.b(vendorListPageProperty.h, vendorListNetworkData.h)
      // Selection, filter on and filter off colours are stored without the a.k test. A null from
      // b.b throws NullPointerException.
      Objects.requireNonNull(filterSelectionColor)
      vendorListPageProperty.h = filterSelectionColor
      val searchBar = vendorListPageProperty.n
      // The search bar is merged by b.g, the two buttons by b.h and the allow-all text by b.c.
      // Line break b and toggle track e keep their parsed values.
      b.g(searchBar, vendorListNetworkData.n)
      vendorListPageProperty.n = searchBar
      val confirmMyChoices = vendorListPageProperty.o
      b.h(confirmMyChoices, vendorListNetworkData.o)
      vendorListPageProperty.o = confirmMyChoices
      val applyFilter = vendorListPageProperty.p
      b.h(applyFilter, vendorListNetworkData.p)
      vendorListPageProperty.p = applyFilter
      val filterOnColor = b.b(vendorListPageProperty.f, vendorListNetworkData.f)
      Objects.requireNonNull(filterOnColor)
      vendorListPageProperty.f = filterOnColor
      val filterOffColor = b.b(vendorListPageProperty.g, vendorListNetworkData.g)
      Objects.requireNonNull(filterOffColor)
      vendorListPageProperty.g = filterOffColor
      val allowAllToggle = vendorListPageProperty.l
      b.c(allowAllToggle, vendorListNetworkData.l)
      vendorListPageProperty.l = allowAllToggle
      val toggleThumbColorOn = b.b(vendorListPageProperty.c, vendorListNetworkData.c)
      if (toggleThumbColorOn != null && !a.k(toggleThumbColorOn)) {
        vendorListPageProperty.c = toggleThumbColorOn
      }
      val toggleThumbColorOff = b.b(vendorListPageProperty.d, vendorListNetworkData.d)
      if (toggleThumbColorOff != null && !a.k(toggleThumbColorOff)) {
        vendorListPageProperty.d = toggleThumbColorOff
      }
    }
    return vendorListPageProperty
  }
}
