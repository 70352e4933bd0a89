/*
 * Image kinds that ImageModel.parseType matches after uppercasing incoming type names.
 */
package com.drarerex.android.repositories.models.properties

import androidx.annotation.Keep

@Keep
enum class ImageType {
    IMAGE,
    LOGO,
    LOGOWHITE,
    IMAGESQUAREFULL
}
