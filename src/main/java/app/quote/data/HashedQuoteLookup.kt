package app.quote.data

import app.args.LoaderArgs
import app.loader.BaseLoader
import app.store.QuoteRepository
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * One-shot loader that removes the quote with the given hash from the favourites.
 * Its stream is empty; the work is done by [loadCompletable].
 */
class HashedQuoteLookup(
    private val quoteRepository: QuoteRepository
) : BaseLoader<Any>() {

    override fun loadCompletable(args: LoaderArgs?): Completable {
        // Null args or params throw NullPointerException; a Params from another loader class fails
        // the cast even when it holds the same hash.
        val params = args!!.params!! as Params
        return quoteRepository.removeFavorite(params.hash)
    }

    data class Params(val hash: String)

    override fun load(args: LoaderArgs?): Observable<Any> = Observable.empty<Any>()

    override fun requiresParams(): Boolean {
        return true
    }
}
