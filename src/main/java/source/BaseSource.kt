/*
 * Declares what every quote source implements: a check for whether it is enabled, and a fetch that
 * returns an Observable. The args passed to fetch may be null.
 */
package source

import app.args.LoaderArgs
import app.domain.Quote
import io.reactivex.Observable

/** A source of quotes that answers each fetch with the args it was given and the quotes found. */
abstract class BaseSource {
    abstract fun isEnabled(): Boolean

    abstract fun fetch(args: LoaderArgs?): Observable<Pair<LoaderArgs?, List<Quote>>>
}
