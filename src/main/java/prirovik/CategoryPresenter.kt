/*
 * Presenter for the category adapter's view. On detach it runs the base detach and then drops its
 * pending RxJava subscriptions.
 */
package prirovik

import app.ads.BasePresenter
import app.ads.BaseView
import app.quotes.QuoteSource
import io.reactivex.disposables.CompositeDisposable

class CategoryPresenter(private val mGetQuoteCountInCategoryUseCase: QuoteSource) : BasePresenter<BaseView>() {

    /**
     * Cleared through clear() after the base detach runs.
     */
    private val disposables = CompositeDisposable()

    override fun detachView() {
        super.detachView()
        disposables.clear()
    }
}
