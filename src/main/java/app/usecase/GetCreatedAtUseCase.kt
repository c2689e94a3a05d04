/*
 * A loader that takes no arguments and passes the repository's created-at stream through
 * unchanged.
 */
package app.usecase

import app.args.LoaderArgs
import app.loader.BaseLoader
import app.store.QuoteRepository
import io.reactivex.Observable

/** Streams the creation date stored in the database's dbinfo row. */
class GetCreatedAtUseCase(
    private val quoteRepository: QuoteRepository
) : BaseLoader<String?>() {

    override fun load(args: LoaderArgs?): Observable<String?> = quoteRepository.loadCreatedAt()

    /**
     * Returns false because load never reads args, so callers may pass null.
     */
    override fun requiresParams(): Boolean {
        return false
    }
}
