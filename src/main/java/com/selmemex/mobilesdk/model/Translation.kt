/*
 * Holds a translated name, description and legal description, serializable by both Java and
 * kotlinx serialization. Equality, hashing and text form use Commons Lang builders over all three
 * nullable fields.
 */
package com.selmemex.mobilesdk.model

import java.io.Serializable

import kotlinx.serialization.Serializable as KSerializable

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder
import org.apache.commons.lang3.builder.ToStringBuilder

@KSerializable
data class Translation(
    val name: String?,
    val description: String?,
    val descriptionLegal: String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        // The same reference returns early, before any field comparison.
        if (other === this) return true
        // Null or any non-Translation is unequal; the smart cast also allows the destructuring
        // below.
        if (other !is Translation) return false

        // `name`, `description` and `descriptionLegal` are declared in the primary constructor,
        // and so they can be referred by component1(), component2() and component3() functions
        val (localTransName, localTransDesc, localTransDescLegal) = other
        // EqualsBuilder treats two nulls as equal, so Translation(null, null, null) equals another
        // all-null instance.
        return EqualsBuilder()
            .append(name, localTransName)
            .append(description, localTransDesc)
            .append(descriptionLegal, localTransDescLegal)
            .isEquals
    }

    /**
     * Appends fields in the same order as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
            .append(name)
            .append(description)
            .append(descriptionLegal)
            .toHashCode()
    }

    override fun toString(): String {
        return ToStringBuilder(this)
            .append("name", name)
            .append("description", description)
            .append("descriptionLegal", descriptionLegal)
            .toString()
    }
}
