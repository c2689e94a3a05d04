package app.quote.data

import app.args.LoaderArgs
import app.loader.BaseLoader
import app.domain.Quote
import app.store.QuoteRepository
import io.reactivex.Observable

/**
 * Streams the quote returned by [QuoteRepository.getFavoriteQuotes].
 * This source needs no parameters.
 */
class LatestQuoteSource(
    private val quoteRepository: QuoteRepository
) : BaseLoader<Quote>() {

    /**
     * args is never read, so null or any params yield the same stream.
     */
    override fun load(args: LoaderArgs?): Observable<Quote> {
        return quoteRepository.getFavoriteQuotes()
    }

    override fun requiresParams(): Boolean {
        return false
    }
}
