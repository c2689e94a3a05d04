/*
 * A single callback carrying the category and its new on or off state.
 */
package listeners

import app.domain.Category

/** Told when a category button or row is switched on or off. */
interface CategoryListener {
    fun onCategorySelectionChanged(category: Category, isSelected: Boolean)
}
