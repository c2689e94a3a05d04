/*
 * Holds the last selected category between calls; quotes() hands it to the repository's
 * random-quote query, and that value is null if dispatch was never called.
 */
package app.usecase

import app.domain.Category
import app.domain.Quote
import app.store.QuoteRepository
import io.reactivex.Observable

/**
 * [quotes] streams one random quote of the category chosen by the last [dispatch] that has not
 * been scheduled yet, or nothing when all have been.
 */
class GetUnscheduledQuotesUseCase(private val quoteRepository: QuoteRepository) {

    data class SelectCategoryAction(val category: Category?)

    private var category: Category? = null

    fun dispatch(action: SelectCategoryAction) {
        category = action.category
    }

    /**
     * The category is read when quotes() is called, so a dispatch made later does not change an
     * Observable that was already returned.
     */
    fun quotes(): Observable<Quote> = quoteRepository.getRandomQuoteForCategory(category)
}
