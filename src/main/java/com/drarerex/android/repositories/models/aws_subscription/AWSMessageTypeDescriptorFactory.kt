/*
 * Builds the AWSMessageType serializer from kotlinx.serialization's internal enum classes, which
 * the file-level suppression makes reachable. Wire names match entries by declaration order: the
 * i-th values() entry gets the i-th name, so the first entry encodes as connection_init.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer

// Builds the enum serializer, giving each entry its wire name; an entry without one keeps its own name.
internal val awsMessageTypeSerializerFactory: () -> KSerializer<AWSMessageType> = {
   val values = AWSMessageType.values()
   val names = arrayOf<String?>("connection_init", "connection_ack", "ka", "start", "start_ack", "data", "stop", "complete", "error")
   val annotations = arrayOfNulls<Array<Annotation>>(9)
   val descriptor = EnumDescriptor("com.drarerex.android.repositories.models.aws_subscription.AWSMessageType", values.size)
   values.forEachIndexed { i, value ->
      descriptor.addElement(names.getOrNull(i) ?: value.name, false)
      // Every annotations slot is null, so no entry gets an annotation pushed.
      annotations.getOrNull(i)?.forEach { annotation ->
         descriptor.pushAnnotation(annotation)
      }
   }
   EnumSerializer("com.drarerex.android.repositories.models.aws_subscription.AWSMessageType", values, descriptor)
}
