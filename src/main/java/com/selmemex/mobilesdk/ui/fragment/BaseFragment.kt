/*
 * Base for fragments that name their layout through getLayout, inflate it into the container, and
 * take their host callbacks from the context they attach to.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import callbacks.BaseHostCallback
import callbacks.PurposeVendorCallback
import extensions.inflate

internal abstract class BaseFragment : Fragment() {
    protected lateinit var baseHostCallback: BaseHostCallback
    protected lateinit var purposeVendorCallback: PurposeVendorCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A callback is assigned only when the host implements it; otherwise the lateinit field
        // stays unset and reading it throws UninitializedPropertyAccessException.
        if (context is BaseHostCallback) baseHostCallback = context
        if (context is PurposeVendorCallback) purposeVendorCallback = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container nothing is inflated and the fragment has no view.
        val view = container?.inflate(getLayout())
        // Consumes touches so they do not reach the views underneath
        view?.setOnTouchListener { _, _ -> true }
        return view
    }

    abstract fun getLayout(): Int

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
