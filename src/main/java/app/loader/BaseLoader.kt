/*
 * The params check, loadCompletable and load run again on each subscription. load starts only
 * after loadCompletable completes, and never if it fails.
 */
package app.loader

import app.args.LoaderArgs
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Holds the params given to [setParams]. [execute] runs [loadCompletable] with them and then
 * streams [load].
 */
abstract class BaseLoader<T> {
    private var params: Any? = null

    fun setParams(params: Any?) {
        this.params = params
    }

    abstract fun load(args: LoaderArgs?): Observable<T>

    open fun loadCompletable(args: LoaderArgs?): Completable = Completable.complete()

    abstract fun requiresParams(): Boolean

    fun execute(): Observable<T> {
        // Params are captured now, not at subscription, so a setParams call after execute does not
        // reach this stream.
        val args = LoaderArgs(params)
        return Observable.defer {
            if (requiresParams() && args.params == null) {
                Observable.error(IllegalStateException("${javaClass.simpleName} needs params"))
            } else {
                loadCompletable(args).andThen(Observable.defer { load(args) })
            }
        }
    }
}
