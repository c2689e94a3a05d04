package app.quote.data

import app.args.LoaderArgs
import app.loader.BaseLoader
import app.store.QuoteRepository
import io.reactivex.Observable

/**
 * Observes a quote by its hash.
 * This source streams whether the quote for the hash given in [Params] is a favourite.
 */
class QuoteHashSource(
    private val quoteRepository: QuoteRepository
) : BaseLoader<Boolean>() {

    override fun load(args: LoaderArgs?): Observable<Boolean> {
        // Null args or params throw, and params must be this class's Params; another loader's
        // Params fails the cast even with the same hash.
        val params = args!!.params!! as Params
        return quoteRepository.countFavorites(params.hash)
    }

    override fun requiresParams(): Boolean {
        return true
    }

    data class Params(val hash: String)
}
