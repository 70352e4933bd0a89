/*
 * Describes one expandable group in a recycler list. name and childItems go to ExpandableGroup as
 * the group title and its items, and the other fields carry notices, flags and nested Category
 * groups.
 */
package com.selmemex.mobilesdk.model

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

internal data class Category(
    val name: String,
    val iconResource: Int,
    val childItems: MutableList<Description>,
    val noticeList: MutableList<ConsentNotice> = ArrayList(),
    val isAudit: Boolean = false,
    val isExpanded: Boolean = false,
    val isStack : Boolean = false,
    val stackDetailsList:MutableList<Category> = ArrayList()
) : ExpandableGroup<Description>(name, childItems)
