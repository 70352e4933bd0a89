/*
 * Connects a web view to its hosting fragment. It reports near-complete page loads, and it shows
 * or hides fullscreen custom views by attaching them to the window's root view and switching
 * system UI flags. It grants protected-media requests, and it opens a chooser that offers camera
 * capture alongside generic file selection. customView is shared by the show, hide and poster
 * callbacks, and onShowFileChooser stores the pending callback and camera path before launching
 * the chooser.
 */
package com.drarerex.android.radio10gold.view.webview

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import com.drarerex.android.radio10gold.R

/**
 * Custom [WebChromeClient] used to facilitate the process of communication between [AppxWebViewFragment] and its web view.
 */
class AppXWebChromeClient(
    private val fragment: AppxWebViewFragment,
    private val onPageNearlyLoaded: () -> Unit,
    private val onCustomViewShown: () -> Unit,
    private val onCustomViewHidden: () -> Unit,
) : WebChromeClient() {
    /**
     * Pending web-view callback for the current chooser. A new chooser request first answers the
     * previous one with null.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set only when a camera app resolves: "file:" followed by the temporary JPEG's absolute path.
     */
    var cameraImagePath: String? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Fires on every update above 90, so progress values of 95 and then 100 both call
        // onPageNearlyLoaded.
        if (newProgress > 90) onPageNearlyLoaded()
        super.onProgressChanged(view, newProgress)
    }

    /**
     * Non-null while a fullscreen view is attached; the show, hide and poster methods use it as
     * their guard.
     */
    private var customView: View? = null

    override fun onHideCustomView() {
        super.onHideCustomView()
        // With no attached activity this returns early, leaving customView set and still attached.
        val activity = fragment.activity ?: return

        activity.window?.decorView?.run {
            systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            // Null when resources or configuration are missing, which falls through to the else
            // branch.
            val nightModeFlags = activity.resources?.configuration?.run {
                uiMode and Configuration.UI_MODE_NIGHT_MASK
            }
            // Night mode keeps dark system bars. Otherwise, on API 26 and above, light bars are
            // requested so their icons turn dark; below API 26 the flags stay at VISIBLE.
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
                else -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        systemUiVisibility =
                            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                    }
                }
            }
            (this.rootView as ViewGroup).removeView(customView)
            // Clearing this lets a later onShowCustomView attach a new view.
            customView = null
            onCustomViewHidden()
        }
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // Returning null lets the web view use its own poster while no fullscreen view is showing.
        if (customView == null) {
            return null
        }

        return BitmapFactory.decodeResource(
            fragment.resources,
            R.drawable.default_avatar,
        )
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)

        // A show request arriving while a view is already attached hides the current view, and the
        // new view is not attached.
        if (customView != null) {
            onHideCustomView()
            return
        }

        val activity = fragment.activity ?: return
        activity.window?.decorView?.run {
            // Adding the view to the decor's root view lets it cover the whole window.
            customView = view
            (this.rootView as ViewGroup).addView(customView)
            systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            onCustomViewShown()
        }
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Grants only the protected media ID resource, whatever resources the request listed.
        request.grant(arrayOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID))
    }

    /**
     * Handle user starting file picker.
     *
     * Will offer to upload a picture with [image chooser][MediaStore.ACTION_IMAGE_CAPTURE]
     * or with a [generic file chooser][Intent.ACTION_GET_CONTENT].
     */
    @Suppress("ComplexMethod")
    override fun onShowFileChooser(
        webView: WebView?,
        filePath: ValueCallback<Array<Uri>>,
        params: FileChooserParams?,
    ): Boolean {
        if (this.filePathCallback != null) {
            this.filePathCallback?.onReceiveValue(null)
        }
        filePathCallback = filePath

        // File.createTempFile inserts a random part, giving names like JPEG_<stamp>_<random>.jpg.
        // When getExternalFilesDir returns null, the system temp directory is used.
        val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val directory = fragment.context
        val photoFile = File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            directory?.getExternalFilesDir(null),
        )

        // Set up the intent for the device camera
        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no app handles image capture.
        val pictureIntentAvailable = fragment.activity?.packageManager?.let {
            pictureIntent.resolveActivity(it)
        }
        if (pictureIntentAvailable != null) {
            cameraImagePath = "file:" + photoFile.absolutePath
            // The camera app writes the photo through the app's file provider.
            pictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(directory!!, directory.packageName + ".fileprovider", photoFile),
            )
            // Lets the camera app write to the content URI from the file provider.
            pictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }

        // Set up an intent for file selection with content provider support.
        val selectionIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // Accepts any MIME type, limited by CATEGORY_OPENABLE to content that can be opened as
            // a stream.
            type = "*/*"
        }

        // The camera intent is offered even when it resolved to nothing and has no output URI.
        val intentArray: Array<Intent> = arrayOf(pictureIntent)

        // Use a chooser in order to offer both intents to the user.
        val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, selectionIntent)
            putExtra(Intent.EXTRA_TITLE, "Media Chooser")
            putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        }

        // Returning true tells the web view that the result will arrive through filePathCallback.
        fragment.activityResultLauncher?.launch(chooserIntent)
        return true
    }
}
