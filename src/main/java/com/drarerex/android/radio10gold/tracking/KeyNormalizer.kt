/*
 * Turns a key into at most 40 word characters by making hyphens underscores and dropping other
 * non-word characters, so "Top-40 Hits!" becomes "Top_40Hits".
 */
package com.drarerex.android.radio10gold.tracking

import java.util.regex.Pattern
import kotlin.math.min

object KeyNormalizer : (String) -> String {
    override fun invoke(key: String): String {
        val groupReplace = key.replace("-", "_")
        val pattern: Pattern = Pattern.compile("[^\\w]")
        val text = pattern.matcher(groupReplace).replaceAll("")
        return text.substring(0, min(40, text.length))
    }
}
