package app.quotes

import loader.LoaderArgs
import logging.ArgsLogger
import repository.QuoteRepository
import source.BaseSource
import z4.f_2

class QuoteSource(
    private val quoteRepository: QuoteRepository
) : BaseSource() {

    override fun isEnabled() = true

    /**
     * The first element of the returned pair is typed to hold the same nullable args that were
     * passed in.
     */
    override fun fetch(args: LoaderArgs?): f_2<Pair<LoaderArgs?, List<BaseQuote>>> {

        // Null args skip logging and fall through to the same return.
        if (args != null) {
            ArgsLogger.log(args.value)
        }
        // Not implemented yet: always fails with a NullPointerException
        return null!!
    }
}
