/*
 * A loader that unpacks tag, limit and random from the Params inside LoaderArgs and hands them to
 * the repository's tag query, whose stream it returns as is.
 */
package app.usecase

import app.args.LoaderArgs
import app.domain.Quote
import app.loader.BaseLoader
import app.store.QuoteRepository
import io.reactivex.Observable

/** Streams up to limit quotes whose tags contain the tag, in random order when random is set. */
class GetQuotesByTagsUseCase(
    private val quoteRepository: QuoteRepository
) : BaseLoader<Quote>() {

    data class Params(val tag: String, val limit: Int, val random: Boolean)

    override fun load(args: LoaderArgs?): Observable<Quote> {
        /**
         * Null args throw here, and params of any other type fail the cast, so callers must pass
         * LoaderArgs holding Params.
         */
        val params = args!!.params as Params
        return quoteRepository.getQuotesByTag(params.tag, params.limit, params.random)
    }

    override fun requiresParams(): Boolean {
        return true
    }
}
