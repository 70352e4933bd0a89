/*
 * Shows the privacy information screen. It first styles the title and description from the
 * ConsentManager UI config, localization texts and custom fonts, then builds a list of Category
 * entries from the TopicProvider topics plus an optional audit ID entry. That list goes to a
 * CategoryAdapter attached to the RecyclerView, and item clicks go on to purposeVendorCallback.
 * Both setup steps look views up through the fragment's view, so they run from onViewCreated,
 * after the base class has created it.
 */
package com.selmemex.mobilesdk.ui.fragment

import consent.ConsentManager
import android.text.method.LinkMovementMethod
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.util.IconMapping
import extensions.applyBackgroundColor
import extensions.applyTextColor
import extensions.setCustomFont
import topics.TopicProvider
import adapters.CategoryAdapter
import util.HtmlFormatter

/**
 * The PrivacyInformationScreen class represents a fragment that displays privacy
 * information categories in a RecyclerView. It handles UI customization, data preparation,
 * and interaction with the CategoryAdapter.
 */
internal class PrivacyInformationScreen : BaseFragment(), CategoryAdapter.ItemClickListener {
    /**
     * Created only in setupUi, and only when topics and a context are available; otherwise it
     * stays null and the later setupItems safe call does nothing.
     */
    private var adapter: CategoryAdapter? = null
    override val layout: Int = R.layout.lr_privacy_manager_fragment_privacy_information

    /**
     * Styling runs before setupUi, so the header views are coloured and filled in before the list
     * is populated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyVariables()
        setupUi()
    }

    // Apply UI styles and configuration to views
    private fun applyVariables() {
        // Apply background and text colors
        ConsentManager.getUiConfig()?.let {
            // Each of the three blocks is skipped as a whole when ConsentManager returns null for
            // its source, and the affected views keep their layout defaults.
            view?.findViewById<ConstraintLayout>(R.id.pmPInfoParentLayout)
                ?.applyBackgroundColor(it.backgroundColor)
            view?.findViewById<TextView>(R.id.pmTitleTv)
                ?.applyTextColor(it.tabTitleFontColor)
            view?.findViewById<TextView>(R.id.pmTitleDescTv)
                ?.applyTextColor(it.paragraphFontColor)
        }
        // Apply localization texts and make description links clickable
        ConsentManager.getLangLocalization()?.apply {
            view?.findViewById<TextView>(R.id.pmTitleTv)?.text =
                this.privacyInformationSubtitle
            // The description is parsed as HTML so links become spans; the LinkMovementMethod set
            // next is what makes those spans respond to taps.
            view?.findViewById<TextView>(R.id.pmTitleDescTv)?.text =
                HtmlFormatter.fromHtml(this.privacyInformationDescription)
            view?.findViewById<TextView>(R.id.pmTitleDescTv)?.movementMethod =
                LinkMovementMethod.getInstance()
        }
        // Apply custom fonts
        ConsentManager.getConfiguration()?.let { config ->
            config.uiConfig?.globalUiConfig?.let {
                // The title gets the bold font name and the description gets the regular one; the
                // adapter later reads the same two names from the same configuration path.
                view?.findViewById<TextView>(R.id.pmTitleTv)
                    ?.setCustomFont(it.androidCustomFont?.androidBoldFontName ?: "")
                view?.findViewById<TextView>(R.id.pmTitleDescTv)
                    ?.setCustomFont(it.androidCustomFont?.androidRegularFontName ?: "")
            }
        }
        // Reads the default locale; the result is not used
        val configuration = ConsentManager.getConfiguration()
        configuration?.defaultLocale
    }

    // Set up UI components and initialize the adapter
    private fun setupUi() {
        // Entries keep the provider's topic order, and the audit ID entry, when present, always
        // comes last.
        val consents = mutableListOf<Category>() // List to hold categories
        // If getTopics returns null or the fragment has no context, no adapter is built and the
        // RecyclerView stays empty.
        TopicProvider.getTopics(  // Get topics from provider and create categories
            ConsentManager.getTopicsSource(),
            ConsentManager.getConfiguration(),
        )?.let { topics ->
            context?.let { context ->
                for (topic in topics) {
                    // Add category information
                    val description = mutableListOf<Description>().apply {
                        // Each topic yields exactly one Description made of its text and tip.
                        this.add(Description(topic.text, topic.tip))
                    }
                    // Example: a topic with a null title, an icon missing from IconMapping, and
                    // null displayPurposes and expanded becomes a Category with an empty title,
                    // R.drawable.ic_11, an empty purpose list and collapsed state; only
                    // displayPurposes == true attaches ConsentManager.getPurposeList().
                    consents.add(
                        Category(
                            topic.title ?: "",
                            IconMapping.getIconMap()[topic.icon] ?: R.drawable.ic_11,
                            description,
                            if (topic.displayPurposes == true) ConsentManager.getPurposeList() else mutableListOf(),
                            isExpanded = topic.expanded ?: false
                        )
                    )
                }
                // Add audit ID category if available
                val auditDescription = mutableListOf<Description>().apply {
                    // The audit description is always built, but it is only used when a localized
                    // auditIdTitle exists.
                    this.add(
                        Description(
                            ConsentManager.getLangLocalization()?.auditIdExplanation,
                            ""
                        )
                    )
                }
                // Unlike topic entries, the audit entry is marked isParent and uses a fixed
                // privacy-policy icon.
                ConsentManager.getLangLocalization()?.auditIdTitle?.let { auditIdTitle ->
                    consents.add(
                        Category(
                            auditIdTitle,
                            R.drawable.lr_privacy_manager_ic_privacy_policy,
                            auditDescription,
                            isParent = true
                        )
                    )
                }
                adapter = CategoryAdapter(
                    context = context,
                    consents = consents,
                    colorTextFocused = ConsentManager.getUiConfig()?.paragraphFontColor,
                    colorGrey = ConsentManager.getUiConfig()?.paragraphFontColor,
                    itemClickListener = this@PrivacyInformationScreen,
                    regularFont = ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                        ?: "",
                    boldFont = ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                        ?: "",
                )
                // Attach the adapter to the RecyclerView
                view?.findViewById<RecyclerView>(R.id.rvManagePrivacy)
                    ?.apply {
                        // The qualified reference is needed because inside apply, a bare adapter
                        // would resolve to the RecyclerView's own property.
                        this.adapter = this@PrivacyInformationScreen.adapter
                    }
                // setupItems is called only after the adapter is attached to the RecyclerView.
                adapter?.setupItems()
            }
        }
    }

    /**
     * The arguments arrive as position, listOf, id and are forwarded to openDetails in the order
     * id, listOf, position.
     */
    override fun onItemClicked(position: Int, listOf: Int, id: Int) {
        purposeVendorCallback.openDetails(id, listOf, position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
