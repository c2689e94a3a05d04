package app.quote.data

import app.args.LoaderArgs
import app.loader.BaseLoader
import app.quote.repository.QuoteRepository
import z4.f_2

/**
 * Observes a quote by its hash.
 * This source streams the quote for the hash given in [Params].
 */
class QuoteHashSource(
    private val quoteRepository: QuoteRepository
) : BaseLoader() {

    override fun load(args: LoaderArgs?): f_2<*> {
        // Null args or params throw, and params must be this class's Params; another loader's
        // Params fails the cast even with the same hash.
        val params = args!!.params!! as Params
        return quoteRepository.observeByHash(params.hash)
    }

    override fun requiresParams(): Boolean {
        return true
    }

    data class Params(val hash: String)
}
