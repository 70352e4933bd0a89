/*
 * Builds the privacy notice home screen. It colours the title and intro text and fills them from
 * ConsentManager's localization and configuration, then builds a list of Category rows and shows
 * them in a RecyclerView through CategoryAdapter. onViewCreated runs applyVariables before
 * setupUi, and both look up views with requireView(), so they need the inflated layout. Rows come
 * from stacks, purposes and special features, in the configured order when one is given, followed
 * by topics flagged for the notice. Row clicks go to the purpose/vendor callback with the three
 * positions passed in reverse order.
 */
package com.selmemex.mobilesdk.ui.fragment

import ac.ConsentManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.model.Stack
import com.selmemex.mobilesdk.model.configuration.GlobalUIConfig
import com.selmemex.mobilesdk.util.IconMapping
import jc.setBackgroundWithHex
import jc.setTextViewColorWithHex
import jc.setTextViewCustomFont
import pc.TopicProvider
import sc.CategoryAdapter
import yc.HtmlFormatter
import java.util.ArrayList

internal class NoticeScreen : BaseFragment(), CategoryAdapter.ItemClickListener {

    override val layout = R.layout.lr_privacy_manager_fragment_home

    /**
     * Stays null until setupUi runs with a non-null context.
     */
    private var adapter: CategoryAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Text and styling are applied first, and the list is built and attached after that.
        applyVariables()
        setupUi()
    }

    /**
     * Adds one collapsed row for a stack, but only if ConsentManager.stackCategories returns at
     * least one entry. A null stack yields an empty list, so nothing is added. The stack's
     * categories become subcategories, and child selection is hidden.
     */
    private fun addStackDetailsToList(
        stack: Stack?,
        list: MutableList<Category>
    ) {
        val purposes: List<Category> = stack?.let { ConsentManager.stackCategories(it) } ?: ArrayList()
        if (purposes.isNotEmpty()) {
            val description =
                stack?.getTranslated(ConsentManager.currentLanguage())?.description

            list.add(
                Category(
                    title = stack?.getTranslated(ConsentManager.currentLanguage())?.name.orEmpty(),
                    iconRes = 0,
                    listOfDescription = listOf(
                        Description(
                            description = description,
                            tip = ""
                        )
                    ),
                    isSelected = false,
                    isExpanded = false,
                    isChildSelectionHidden = true,
                    listOfSubCategory = purposes
                )
            )
        }
    }

    /**
     * Each view lookup uses the safe-call operator, so a view missing from the layout is skipped
     * and nothing fails.
     */
    private fun applyVariables() {
        requireView().findViewById<ConstraintLayout>(R.id.privacyManagerParentLayout)
            ?.setBackgroundWithHex(ConsentManager.uiConfig()?.backgroundColor)

        requireView().findViewById<TextView>(R.id.pmTitleTv)
            ?.setTextViewColorWithHex(ConsentManager.uiConfig()?.tabTitleFontColor)
        requireView().findViewById<TextView>(R.id.pmTitleDescTv)
            ?.setTextViewColorWithHex(ConsentManager.uiConfig()?.paragraphFontColor)

        requireView().findViewById<TextView>(R.id.pmTitleTv)?.text =
            ConsentManager.langLocalization()?.introTitle.orEmpty()


        // The description starts with the intro text. The resurfacingElaboration value then
        // selects one extra localized string, with a leading space: "custom", "toggle" or
        // "noToggle". Any other value, or a missing string, adds nothing. For example, intro "A"
        // with mode "toggle" and menu text "B" gives "A B".
        val desc = StringBuilder().apply {
            append(ConsentManager.langLocalization()?.introDescription.orEmpty())
            append(
                when (ConsentManager.configuration()?.noticeConfig?.resurfacingElaboration.orEmpty()) {
                    "custom" -> ConsentManager.langLocalization()
                        ?.customResurfacingElaboration?.let {
                            " $it"
                        }.orEmpty()
                    "toggle" -> ConsentManager.langLocalization()
                        ?.resurfacingElaborationMenu?.let {
                            " $it"
                        }.orEmpty()
                    "noToggle" -> ConsentManager.langLocalization()
                        ?.resurfacingElaborationNoToggle?.let {
                            " $it"
                        }.orEmpty()
                    else -> ""
                }
            )

            // The disclosure intro is added after the html_break_point string resource, and only
            // when shouldShowDisclosureIntro accepts it.
            ConsentManager.langLocalization()?.disclosureIntro.orEmpty().let {
                if (shouldShowDisclosureIntro(it)) {
                    append(getString(R.string.html_break_point))
                    append(it)
                }
            }
        }
        // The assembled string is treated as HTML. LinkMovementMethod makes the links in it
        // respond to taps.
        requireView().findViewById<TextView>(R.id.pmTitleDescTv)?.text =
            HtmlFormatter.toSpanned(desc.toString())

        requireView().findViewById<TextView>(R.id.pmTitleDescTv)?.movementMethod =
            LinkMovementMethod.getInstance()

        ConsentManager.configuration()?.defaultLocale

        // The title gets the bold font and the description the regular font. A missing name is
        // passed on as an empty string.
        ConsentManager.configuration()?.uiConfig?.globalUiConfig?.let { globalUIConfig: GlobalUIConfig ->

            requireView().findViewById<TextView>(R.id.pmTitleTv)?.setTextViewCustomFont(
                globalUIConfig.androidCustomFont?.androidBoldFontName.orEmpty()
            )

            requireView().findViewById<TextView>(R.id.pmTitleDescTv)?.setTextViewCustomFont(
                globalUIConfig.androidCustomFont?.androidRegularFontName.orEmpty()
            )
        }

    }

    /**
     * Requires a non-blank intro and that disclosure is not hidden, where a null hide value counts
     * as shown. The vendor list must also have details worth disclosing.
     */
    private fun shouldShowDisclosureIntro(it: String) =
        it.isNotBlank() && ConsentManager.configuration()?.disclosure?.hide != true && doesHaveDetailsOnNoticeScreen()

    // A single purpose with id 1 on its own does not count as details.
    private fun doesHaveDetailsOnNoticeScreen(): Boolean =
        if (ConsentManager.vendorList()?.specialFeaturesList?.size ?: 0 > 0)
            /**
             * Even one special feature is enough.
             */
            true
        else if (ConsentManager.vendorList()?.purposesList?.size ?: 0 > 1)
            true
        else if (ConsentManager.vendorList()?.purposesList?.size ?: 0 == 1) {
            // A lone purpose counts only if its id is not 1. A single purpose with id 3 gives
            // true, id 1 gives false, and an empty or null list gives false.
            ConsentManager.vendorList()?.purposesList?.firstOrNull()?.id != 1
        } else false

    /**
     * Nothing is built or attached when the fragment has no context.
     */
    private fun setupUi() {
        val categories = ArrayList<Category>()
        context?.let {
            // Stack and purpose rows are added only when hide is explicitly false. A null
            // configuration or a null hide value skips them.
            if (ConsentManager.configuration()?.disclosure?.hide == false) {
                if (ConsentManager.configuration()?.disclosure?.stacksAndPurposesOrder.isNullOrEmpty()
                        .not()
                ) {

                    // The current language is passed as overridePurpose to ConsentManager's list
                    // helpers.
                    val overridePurpose =
                        ConsentManager.currentLanguage()
                    // Each order entry is matched by its type string to the first vendor-list item
                    // with the same id. A null type, an unknown type or an id with no match adds
                    // nothing. An entry that appears twice adds its row twice.
                    ConsentManager.configuration()?.disclosure?.stacksAndPurposesOrder?.forEach { orderItem ->
                        orderItem.type?.let { type ->
                            when (type) {
                                "stack" -> {
                                    val stack =
                                        ConsentManager.vendorList()?.stacksList?.firstOrNull { item ->
                                            item.id == orderItem.id
                                        }
                                    addStackDetailsToList(stack, categories)
                                }

                                "purpose" -> {
                                    val purpose =
                                        ConsentManager.vendorList()?.purposesList?.firstOrNull { item ->
                                            item.id == orderItem.id
                                        }
                                    purpose?.let {
                                        ConsentManager.addPurposeToList(
                                            purpose = it,
                                            list = categories,
                                            overridePurpose = overridePurpose
                                        )
                                    }
                                }
                                "specialFeature" -> {
                                    val feature =
                                        ConsentManager.vendorList()?.specialFeaturesList?.firstOrNull { item ->
                                            item.id == orderItem.id
                                        }
                                    feature?.let {

                                        ConsentManager.addSpecialFeatureToList(
                                            specialFeature = it,
                                            list = categories,
                                            overridePurpose = overridePurpose
                                        )
                                    }
                                }
                                else -> Unit
                            }
                        }
                    }
                } else {
                    // Without an explicit order, every stack comes first, followed by
                    // ConsentManager's purpose categories.
                    ConsentManager.vendorList()?.stacksList?.forEach { stack ->
                        addStackDetailsToList(stack, categories)
                    }
                    categories.addAll(ConsentManager.purposeCategories())
                }
            }

            // Topic rows always come after the disclosure rows. Only topics whose showOnNotice is
            // true are added.
            TopicProvider.getTopics(
                defaultLanguage = ConsentManager.currentLanguage(),
                languageDV = ConsentManager.configuration()
            )?.forEach {
                if (it.showOnNotice == true)
                    // An icon key missing from IconMapping falls back to ic_11. Purposes are
                    // attached only when displayPurposes is true, and expanded defaults to false.
                    categories.add(
                        Category(
                            title = it.title.orEmpty(),
                            iconRes = IconMapping.ICON_MAP[it.icon] ?: R.drawable.ic_11,
                            listOfDescription = arrayListOf(
                                Description(
                                    description = it.text,
                                    tip = it.tip
                                )
                            ),
                            listOfPurpose = if (it.displayPurposes == true) ConsentManager.purposeList() else ArrayList(),
                            isExpanded = it.expanded ?: false
                        )
                    )
            }

            // The paragraph font colour is used for both the text and the dividers.
            adapter = CategoryAdapter(
                context = it,
                list = categories,
                fontColor = ConsentManager.uiConfig()?.paragraphFontColor,
                dividerColor = ConsentManager.uiConfig()?.paragraphFontColor,
                clickListener = this@NoticeScreen,
                regularFont = ConsentManager.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName.orEmpty(),
                boldFont = ConsentManager.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName.orEmpty()
            )

            requireView().findViewById<RecyclerView>(R.id.pmHomeRv)?.adapter =
                adapter
            // update is called after the adapter is attached to the RecyclerView.
            adapter?.update()
        }

    }

    /**
     * The callback takes section, item and category, which is the reverse of the order this
     * listener receives them in.
     */
    override fun onItemClicked(categoryPosition: Int, itemPosition: Int, sectionPosition: Int) {
        getPurposeVendorCallback().onCategoryItemClicked(
            sectionPosition,
            itemPosition,
            categoryPosition
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
