/*
 * attachView replaces any earlier view without detaching it, and after detachView, view() gives
 * null, so callers must check. dispose does nothing unless overridden.
 */
package app.ads

/**
 * Keeps the attached view of type V: attachView sets it, detachView drops it, and view() returns
 * it or null when none is attached. dispose() is where a presenter releases its work.
 */
open class BasePresenter<V> {

    private var view: V? = null

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView() {
        view = null
    }

    fun view(): V? = view

    open fun dispose() {
    }
}
