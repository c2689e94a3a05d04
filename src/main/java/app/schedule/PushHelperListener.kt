/*
 * The category is nullable only when a quote is ready; onQuoteUnavailable always receives one.
 */
package app.schedule

import app.domain.Category
import app.domain.Quote

/**
 * Receives the result of UnscheduledQuotePresenter.loadUnscheduledQuotes: the quote with its
 * category, or only the category when none is left unscheduled.
 */
interface PushHelperListener {
    fun onQuoteReady(quote: Quote, category: Category?)

    fun onQuoteUnavailable(category: Category)
}
