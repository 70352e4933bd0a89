/*
 * Acts as a function that calls the given builder's b with true.
 */
package com.selmemex.mobilesdk.model.configuration

import pf.c_2

internal object ParseFileFlag: (c_2) -> Unit {
    override fun invoke(builder: c_2) {
        builder.b(true)
    }
}
