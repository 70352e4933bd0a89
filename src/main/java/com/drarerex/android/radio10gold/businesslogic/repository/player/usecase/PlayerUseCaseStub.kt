/*
 * Declares an empty class with no members or behaviour.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

class PlayerUseCaseStub {
}
