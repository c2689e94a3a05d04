/*
 * Adds two delivery callbacks to BaseView; a quote can arrive with a null category.
 */
package schedule

import app.ads.BaseView
import app.domain.Category
import app.domain.Quote

/**
 * The view QuoteScheduler delivers the loaded quote or category to.
 */
interface QuoteView : BaseView {
    fun onCategoryLoaded(category: Category)

    fun onQuoteLoaded(quote: Quote, category: Category?)
}
