package com.drarerex.android.repositories.util

import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.ImageType
import java.net.URLEncoder

/** URL-encodes the string (UTF-8) for use as a query parameter name or value. */
internal fun String.encodeUrl(): String = URLEncoder.encode(this, "UTF-8")

/** The ImageType of an API image type string such as "logoWhite"; unknown or null gives null. */
internal fun String?.toImageType(): ImageType? = ImageModel.parseType(this)
