/*
 * Loads the favourites on an IO thread, counts them, and hands the count to the attached view on
 * the main thread. Each subscription goes into a CompositeDisposable that is cleared when the view
 * detaches.
 */
package category

import app.ads.BasePresenter
import app.quote.data.LatestQuoteSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Counts the favourite quotes and tells the view whether the favourites category can be opened.
 */
class CategoryPresenter(private val mGetFavQuotesUseCase: LatestQuoteSource) : BasePresenter<CategoryView>() {

    private val disposables = CompositeDisposable()

    fun refresh() {
        disposables.add(
            mGetFavQuotesUseCase.execute()
                .count()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { count -> view()?.displayCategories(count > 0, count.toInt()) },
                    { it.printStackTrace() })
        )
    }

    override fun detachView() {
        super.detachView()
        // clear disposes of the current subscriptions but keeps the container usable, so refresh
        // still works after a later attach.
        disposables.clear()
    }
}
