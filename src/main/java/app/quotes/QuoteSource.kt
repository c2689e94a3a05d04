package app.quotes

import app.args.LoaderArgs
import app.domain.Category
import app.domain.Quote
import app.store.QuoteRepository
import io.reactivex.Observable
import logging.ArgsLogger
import source.BaseSource

class QuoteSource(
    private val quoteRepository: QuoteRepository
) : BaseSource() {

    override fun isEnabled() = true

    /**
     * The first element of the returned pair is typed to hold the same nullable args that were
     * passed in.
     */
    override fun fetch(args: LoaderArgs?): Observable<Pair<LoaderArgs?, List<Quote>>> {

        // Null args skip logging and fall through to the same return.
        if (args != null) {
            ArgsLogger.log(args.params)
        }
        // The params are the category; its first tag selects the quotes, and no category selects all.
        val tag = (args?.params as Category?)?.tags?.firstOrNull() ?: ""
        return quoteRepository.getQuotesByTag(tag, Int.MAX_VALUE, false)
            .toList()
            .map<Pair<LoaderArgs?, List<Quote>>> { Pair(args, it) }
            .toObservable()
    }
}
