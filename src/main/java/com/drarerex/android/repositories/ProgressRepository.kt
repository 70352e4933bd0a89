package com.drarerex.android.repositories

/**
 * Where listening progress would be sent; ProgressManager takes it but, without a signed-in user
 * (no JWT), sends nothing, so it has no members yet.
 */
class ProgressRepository
