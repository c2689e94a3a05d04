/*
 * Holds the quote-by-tags use case and three hash-based collaborators passed to its constructor,
 * copying them into private fields in init. Views attach and detach through BasePresenter;
 * QuoteFragment attaches in onCreateView and detaches in onDetach.
 */
package quotes

import app.quote.data.HashedQuoteFetcher
import app.quote.data.HashedQuoteLookup
import app.quote.data.QuoteHashSource
import io.reactivex.disposables.CompositeDisposable
import app.ads.BasePresenter
import app.usecase.GetQuotesByTagsUseCase
import app.ads.BaseView

class QuotePresenter(mGetQuotesByTagsUseCase: GetQuotesByTagsUseCase,
                     mMarkAsFavUseCase: HashedQuoteFetcher,
                     mUnMarkAsFavUseCase: HashedQuoteLookup,
                     mIsFavUseCase: QuoteHashSource) : BasePresenter<BaseView>() {

    private val getQuotesByTagsUseCase: GetQuotesByTagsUseCase
    private val markAsFavUseCase: HashedQuoteFetcher
    private val unMarkAsFavUseCase: HashedQuoteLookup
    private val isFavUseCase: QuoteHashSource

    /**
     * Collects Rx subscriptions so they can all be disposed together with a single call.
     */
    private val disposables = CompositeDisposable()

    init {
        markAsFavUseCase = mMarkAsFavUseCase
        unMarkAsFavUseCase = mUnMarkAsFavUseCase
        isFavUseCase = mIsFavUseCase
        this.getQuotesByTagsUseCase = mGetQuotesByTagsUseCase
    }
}
