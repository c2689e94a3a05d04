/*
 * Shows category toggle buttons in a list: a feed button first, one button per category, then two
 * spacer rows. The adapter passes itself as the listener to each button.
 * onCategorySelectionChanged updates the shared id and name sets, saves them to PreferencesStore
 * as the push category ids and names, and rebinds every row. A row appears selected when its
 * category's id, in string form, is in selectedCategoryIds.
 */
package app.ui.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsLogger
import app.domain.Category
import app.domain.CategoryType
import app.prefs.PreferencesStore
import listeners.CategoryListener
import app.ui.util.ViewHelper
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.customview.CategoryButton

/**
 * The selected sets are held by reference, so the sets the caller passed in see every change made
 * here.
 */
internal class CategoryAdapter(
    private val context: Context,
    private val prefStore: PreferencesStore,
    private val categoryList: ArrayList<Category>,
    private val permanentList: ArrayList<Category>,
    private val selectedCategoryIds: HashSet<String>,
    private val selectedCategoryNames: HashSet<String>,
    private val eventLogger: AnalyticsLogger
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CategoryListener {

    /**
     * Matches on the id's string form, the same form onCategorySelectionChanged adds; an entry
     * stored in any other format never matches.
     */
    private fun Category.isSubscribed(): Boolean {
        return selectedCategoryIds.any { it == id.toString() }
    }

    /**
     * The list has one header row, the categories and two spacers; with 4 categories there are 7
     * rows: row 0 is the header, rows 1–4 are categories and rows 5–6 are spacers.
     */
    override fun getItemCount() = categoryList.size + 3

    override fun getItemViewType(position: Int): Int {
        // Position 0 is tested first, so with an empty list of 3 rows, row 0 stays the header and
        // rows 1 and 2 become spacers.
        return when (position) {
            0 -> VIEW_TYPE_HEADER
            itemCount - 1 -> VIEW_TYPE_SPACER
            itemCount - 2 -> VIEW_TYPE_SPACER
            else -> VIEW_TYPE_CATEGORY
        }
    }

    /**
     * Ids and names are added or removed together so the two sets stay in step; adding an entry
     * that is already present changes nothing.
     */
    override fun onCategorySelectionChanged(category: Category, isSelected: Boolean) {
        if (isSelected) {
            selectedCategoryIds.add(category.id.toString())
            selectedCategoryNames.add(category.name)
        } else {
            selectedCategoryIds.remove(category.id.toString())
            selectedCategoryNames.remove(category.name)
        }
        // Both sets are saved on every toggle, and then notifyDataSetChanged rebinds all rows,
        // including the feed row.
        prefStore.setPushCategoryIds(selectedCategoryIds)
        prefStore.pushCategoryNames = selectedCategoryNames
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // ++++++++  CategoryViewHolder +++++++++++++++++
        when (holder) {
            is CategoryViewHolder -> {
                // Offset by one because row 0 is the header.
                val category = categoryList[position - 1]
                val isChecked = category.isSubscribed()
                holder.categoryButton.bind(
                    category,
                    isChecked,
                    this,
                    category.resProfile,
                    category.resProfileDisabled
                )
            }
            // ++++++++  FeedCategoryViewHolder +++++++++++++++++
            is FeedCategoryViewHolder -> {
                // The feed row takes its category from permanentList, not categoryList; the !!
                // throws if no category there has type FEED.
                val feedCategory = permanentList.find {
                    it.categoryType == CategoryType.FEED
                }!!
                holder.categoryButton.bind(
                    feedCategory,
                    feedCategory.isSubscribed(),
                    this,
                    feedCategory.resProfile,
                    feedCategory.resProfileDisabled
                )

            }
            is SpacerViewHolder -> ViewHelper.setViewHeight(50, holder.spacerView)

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Header rows inflate the feed layout and category rows the plain button layout, while
        // spacer views are built in code at full width.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view =
                    LayoutInflater.from(context).inflate(
                        R.layout.category_item_button_feed,
                        parent, false
                    )
                FeedCategoryViewHolder(view!!)
            }
            VIEW_TYPE_CATEGORY -> {
                val view =
                    LayoutInflater.from(context).inflate(
                        R.layout.category_item_button,
                        parent, false
                    )
                CategoryViewHolder(view!!)
            }
            VIEW_TYPE_SPACER -> {
                val view =
                    View(context).apply {
                        layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                SpacerViewHolder(view)
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * The feed and category holders look up the same button id; having separate classes lets the
     * when in onBindViewHolder tell the two kinds of row apart.
     */
    private class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val categoryButton: CategoryButton = itemView.findViewById(R.id.btnCategory)
        private val itemLayout: View = itemView
    }

    private open class FeedCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val categoryButton: CategoryButton = itemView.findViewById(R.id.btnCategory)
        private val itemLayout: View = itemView
    }

    private class SpacerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val spacerView: View = itemView
    }

    companion object {
        /**
         * These are the only values getItemViewType returns; any other type makes
         * onCreateViewHolder throw IllegalStateException.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CATEGORY = 1
        private const val VIEW_TYPE_SPACER = 2
    }
}
