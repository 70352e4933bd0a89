/*
 * Invoked with a builder, it calls that builder's b, passing true.
 */
package com.selmemex.mobilesdk.model.configuration

import pf.c_2

internal object DefaultConfigurationFlag: (c_2) -> Unit {
    override fun invoke(builder: c_2) {
        builder.b(true)
    }
}
