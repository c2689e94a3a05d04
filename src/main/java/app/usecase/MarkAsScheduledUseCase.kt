/*
 * Turns a hash into a deferred repository write and keeps the last Params, so the same write can
 * be built again.
 */
package app.usecase

import app.store.QuoteRepository
import io.reactivex.Completable

/**
 * Records a quote's hash as scheduled. [execute] keeps the params and returns the write;
 * [buildObservable] returns the write for the params kept last. Nothing is written until the
 * Completable is subscribed.
 */
class MarkAsScheduledUseCase(private val quoteRepository: QuoteRepository) {

    data class Params(val hash: String)

    private var params: Params? = null

    fun execute(params: Params): Completable {
        this.params = params
        return buildObservable()
    }

    fun buildObservable(): Completable {
        // This throws if called before any execute, because params starts as null; the hash is
        // captured now, so a later execute does not change this Completable.
        val hash = params!!.hash
        // defer calls markAsScheduled on each subscription.
        return Completable.defer { quoteRepository.markAsScheduled(hash) }
    }
}
