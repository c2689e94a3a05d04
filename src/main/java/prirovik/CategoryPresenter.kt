package prirovik

import app.ads.BasePresenter
import app.ads.BaseView
import app.quotes.QuoteSource
import c5.a_2

class CategoryPresenter(private val mGetQuoteCountInCategoryUseCase: QuoteSource) : BasePresenter<BaseView>() {

    /**
     * Cleared through d() after the base detach runs.
     */
    private val disposables = a_2()

    override fun detachView() {
        super.detachView()
        disposables.d()
    }
}
