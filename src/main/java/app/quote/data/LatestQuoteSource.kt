package app.quote.data

import app.args.LoaderArgs
import app.loader.BaseLoader
import app.quote.repository.QuoteRepository
import z4.f_2

/**
 * Streams the quote returned by [QuoteRepository.observeLatest].
 * This source needs no parameters.
 */
class LatestQuoteSource(
    private val quoteRepository: QuoteRepository
) : BaseLoader() {

    /**
     * args is never read, so null or any params yield the same stream.
     */
    override fun load(args: LoaderArgs?): f_2<*> {
        return quoteRepository.observeLatest()
    }

    override fun requiresParams(): Boolean {
        return false
    }
}
