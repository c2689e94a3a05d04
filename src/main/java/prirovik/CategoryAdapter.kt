/*
 * Shows a category picker as a RecyclerView list with a header row, one row per category and two
 * trailing spacer rows, and passes each tap to the supplied click listener. getItemViewType maps a
 * position to one of three row types, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it from categoryList, selectedCategory, favoritesEnabled and the premium
 * state. Attaching to a RecyclerView runs injection and then hands this view to the presenter.
 * Detaching takes the view back from the presenter.
 */
package prirovik

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.BaseView
import app.domain.Category
import app.domain.CategoryType
import app.paywall2.PaywallManager
import app.ui.util.ViewHelper
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R

/**
 * permanentList is read only at indices 0 and 1 by the header taps, so it must hold at least two
 * entries or those taps throw IndexOutOfBoundsException.
 */
class CategoryAdapter(
    private val context: Context,
    private val categoryList: ArrayList<Category>,
    private val permanentList: ArrayList<Category>,
    private val listener: CategoryClickListener,
    private val selectedCategory: Category?,
    private val favoritesEnabled: Boolean,
    private val paywallManager: PaywallManager,
    private val spanCount: Int,
) : BaseView, RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing in this class assigns it, yet attachView and detachView both read it, so reading it
     * before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: CategoryPresenter

    /**
     * The tapped view is ignored; only the category captured at bind time is forwarded.
     */
    private fun onCategoryClicked(category: Category, view: View) {
        listener.onCategoryClicked(category)
    }

    /**
     * The essential header icon always reports the first permanent entry, whichever category is
     * selected.
     */
    private fun onEssentialClicked(view: View) {
        listener.onCategoryClicked(permanentList[0])
    }

    /**
     * Reports the second permanent entry; this is reachable only when favoritesEnabled, since that
     * is the only case that installs this click handler.
     */
    private fun onFavoritesClicked(view: View) {
        listener.onCategoryClicked(permanentList[1])
    }

    private fun injectDependencies() {
        // Both !! throw NullPointerException if the application instance or its appComponent is
        // still null when the adapter is attached.
        val appComponent = MQApplication.instance!!.appComponent!!
        appComponent.initialize()
        appComponent.injector().injectCategoryAdapter(this)
    }

    /**
     * Adds one header row and two spacer rows to the category count, so 4 categories give 7 rows.
     */
    override fun getItemCount(): Int {
        return categoryList.size + 3
    }

    /**
     * With 7 rows, position 0 is the header, 5 and 6 are spacers and 1 to 4 are categories. An
     * empty categoryList gives 3 rows, with no category position at all.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER
        }

        if (position == itemCount - 1) {
            return TYPE_SPACER
        }

        if (position == itemCount - 2) {
            return TYPE_SPACER
        }

        return TYPE_CATEGORY
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Dependencies are injected before the presenter is attached.
        injectDependencies()
        attachView()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            // Subtracts one to skip the header, so position 1 reads index 0 and position 4 reads
            // index 3.
            val category = categoryList[position - 1]
            holder.title.text = category.name
            holder.thumbnail.clipToOutline = true
            holder.thumbnail.setImageResource(category.resLib)
            holder.itemRoot.setOnClickListener {
                onCategoryClicked(category, it)
            }
            // Visibility is set in both branches because holders are recycled. A null
            // selectedCategory hides the indicator.
            if (selectedCategory != null && category.id == selectedCategory.id) {
                holder.selectedIndicator.visibility = View.VISIBLE
            } else {
                holder.selectedIndicator.visibility = View.GONE
            }
            // The lock shows only for a category that is neither free nor paid while premium is
            // inactive. For example, isFree=false and isPaid=true hides it. The premium check runs
            // only when both flags are false, and its !! throws if the application instance is
            // null.
            if ((!category.isFree && !category.isPaid) &&
                !MQApplication.instance!!.isPremiumActive()) {
                holder.lockIcon.visibility = View.VISIBLE
            } else {
                holder.lockIcon.visibility = View.GONE
            }
        }else if (holder is HeaderViewHolder) {
            holder.essentialIcon.clipToOutline = true
            holder.essentialIcon.setOnClickListener {
                onEssentialClicked(it)
            }
            holder.favoritesIcon.clipToOutline = true
            // The enabled branch clears any grayscale filter left on a recycled holder and
            // installs the tap handler. The disabled branch only greys the icon out.
            if (favoritesEnabled) {
                holder.favoritesIcon.setColorFilter(null)
                holder.favoritesIcon.setOnClickListener {
                    onFavoritesClicked(it)
                }
            } else {
                // Create a color filter that removes color
                val colorMatrix = ColorMatrix()
                colorMatrix.setSaturation(0f) // 0 for grayscale
                val colorFilter = ColorMatrixColorFilter(colorMatrix)
                holder.favoritesIcon.colorFilter = colorFilter
            }

            // A null selectedCategory hides both the feed icon and the favorites badge.
            if (selectedCategory?.categoryType == CategoryType.FEED) {
                holder.feedIcon.visibility = View.VISIBLE
            } else {
                holder.feedIcon.visibility = View.GONE
            }
            if (selectedCategory?.categoryType == CategoryType.FAVORITES) {
                holder.favoritesBadge.visibility = View.VISIBLE
            } else {
                holder.favoritesBadge.visibility = View.GONE
            }
            // Both labels are set to fixed literal text on every bind.
            holder.essentialLabel.text = "Essential"
            holder.favoritesLabel.text = "Favorites"
        }else if (holder is SpacerViewHolder) {
            // Both trailing spacers get the same fixed height through ViewHelper on each bind.
            ViewHelper.setViewHeight(50, holder.spacerView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every branch of the when either assigns this local or throws, so the return never reads
        // it unset.
        lateinit var viewHolder: RecyclerView.ViewHolder
        // Only the three type constants can arrive here, because getItemViewType returns nothing
        // else. Any other value ends in IllegalStateException.
        when (viewType) {
            TYPE_HEADER -> {
                viewHolder = HeaderViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_category_header_view, parent, false)
                )
            }
            TYPE_CATEGORY -> {
                viewHolder = CategoryViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_category_view, parent, false)
                )
            }
            TYPE_SPACER -> {
                viewHolder = SpacerViewHolder(
                    View(context).apply {
                        layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                )
            }
            else -> throw IllegalStateException()
        }
        return viewHolder
    }

    /**
     * Pairs with onAttachedToRecyclerView, so the presenter holds this view only while the adapter
     * is attached.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        detachView()
    }

    fun attachView() {
        presenter.attachView(this)
    }

    fun detachView() {
        presenter.detachView()
    }

    private class CategoryViewHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.category_title)
        val thumbnail: ImageView = itemView.findViewById(R.id.category_thumbnail)
        val selectedIndicator: ImageView = itemView.findViewById(R.id.selected_indicator)
        val lockIcon: ImageView = itemView.findViewById(R.id.category_lock_icon)
        /**
         * The whole row view takes the tap listener, so a tap anywhere on the row selects the
         * category.
         */
        val itemRoot: View = itemView
    }

    private class HeaderViewHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val essentialIcon = itemView.findViewById<ImageView>(R.id.category_icon_essential)
        val favoritesIcon = itemView.findViewById<ImageView>(R.id.category_icon_favorites)
        val feedIcon = itemView.findViewById<ImageView>(R.id.category_icon_feed)
        val favoritesBadge = itemView.findViewById<ImageView>(R.id.category_badge_icon_favorites)
        val essentialLabel = itemView.findViewById<TextView>(R.id.category_label_essential)
        val favoritesLabel = itemView.findViewById<TextView>(R.id.category_label_favorites)
    }

    /**
     * Keeps the plain spacer view so onBindViewHolder can resize it.
     */
    private class SpacerViewHolder constructor(val spacerView: View) :
        RecyclerView.ViewHolder(spacerView){ }

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them, so they must
     * stay distinct.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CATEGORY = 1
        private const val TYPE_SPACER = 2
    }
}
