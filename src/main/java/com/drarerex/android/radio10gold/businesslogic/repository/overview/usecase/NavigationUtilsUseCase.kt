/*
 * Holds a NavigationUtils instance and defines no methods.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import com.drarerex.android.radio10gold.utils.NavigationUtils

class NavigationUtilsUseCase (
    val navigationUtils: NavigationUtils
)
