package com.drarerex.android.radio10gold.view.overview

/**
 * The kind of favorites an add-favorites tile stands for; a section item without one is a plain tile.
 */
enum class FavoriteType
