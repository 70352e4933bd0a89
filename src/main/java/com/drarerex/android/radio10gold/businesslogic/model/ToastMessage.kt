/*
 * The text of a toast paired with its MessageType, INFO or ERROR.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import com.drarerex.android.radio10gold.constants.MessageType

data class ToastMessage(
    val message: String,
    val type: MessageType
)
