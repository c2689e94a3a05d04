package app.quote.data

import app.args.LoaderArgs
import app.loader.BaseLoader
import app.quote.repository.QuoteRepository
import z4.a_2
import z4.f_2

/**
 * One-shot loader that fetches a quote by hash.
 * Its stream is empty; the work is done by [loadCompletable].
 */
class HashedQuoteFetcher(
    private val quoteRepository: QuoteRepository
) : BaseLoader() {

    override fun loadCompletable(args: LoaderArgs?): a_2 {
        // Null args or params throw NullPointerException; a Params from another loader class fails
        // the cast even when it holds the same hash.
        val params = args!!.params!! as Params
        return quoteRepository.fetchByHash(params.hash)
    }

    data class Params(val hash: String)

    override fun load(args: LoaderArgs?): f_2<*> = f_2.j<Any>()

    override fun requiresParams(): Boolean {
        return true
    }
}
