/*
 * A single callback that carries the clicked Category.
 */
package prirovik

import app.domain.Category

interface CategoryClickListener {
    fun onCategoryClicked(category: Category)
}
