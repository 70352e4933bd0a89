/*
 * Supplies a fresh random UUID each time it is invoked as a function.
 */
package com.google.firebase.sessions

import java.util.UUID

internal object RandomUuidReference : Function0<UUID> {
  override operator fun invoke(): UUID = UUID.randomUUID()
}
