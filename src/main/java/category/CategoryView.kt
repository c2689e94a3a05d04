/*
 * The screen contract: whether any favourites exist, and how many.
 */
package category

import app.ads.BaseView

interface CategoryView : BaseView {
    fun displayCategories(hasFavorites: Boolean, favoritesCount: Int)
}
