/*
 * Asks unscheduledQuotePresenter for the next unscheduled quote, marks a delivered quote as
 * scheduled through markAsScheduledUseCase, and forwards the quote or its category to the attached
 * QuoteView. unscheduledQuotePresenter must be assigned before loadQuote is called, because
 * loadQuote registers this object as the listener that receives the callbacks.
 */
package schedule

import app.ads.BasePresenter
import app.usecase.GetCreatedAtUseCase
import app.domain.Category
import app.domain.Quote
import app.usecase.MarkAsScheduledUseCase
import app.schedule.PushHelperListener
import app.schedule.UnscheduledQuotePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QuoteScheduler(
        mGetCreatedAtUseCase: GetCreatedAtUseCase,
        mMarkAsScheduledUseCase: MarkAsScheduledUseCase) : BasePresenter<QuoteView>(), PushHelperListener {

    lateinit var unscheduledQuotePresenter: UnscheduledQuotePresenter

    private val createdAtUseCase = mGetCreatedAtUseCase
    private val markAsScheduledUseCase = mMarkAsScheduledUseCase
    /**
     * Holds every mark subscription, so that dispose() cancels any that are still pending.
     */
    private val disposables = CompositeDisposable()
    lateinit var disposableMark: Disposable

    override fun dispose() {
        super.dispose()
        disposables.dispose()
    }

    /**
     * Params go to execute before buildObservable is called. The marking runs on the io scheduler,
     * completion returns to the main thread, and errors are only printed.
     */
    private fun scheduleQuote(quote: Quote) {
        markAsScheduledUseCase.execute(MarkAsScheduledUseCase.Params(quote.hash))
        disposableMark = markAsScheduledUseCase.buildObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete( { emptyAction() } )
                .subscribe({ }, { it.printStackTrace() })
        disposables.add(disposableMark)
    }


    private fun emptyAction(){}

    /** Registers for the next unscheduled quote and starts loading it for the attached view. */
    fun loadQuote() {
        unscheduledQuotePresenter.setPushHelperListener(this)
        unscheduledQuotePresenter.loadUnscheduledQuotes()
    }

    override fun onQuoteUnavailable(category: Category) {
        // Throws if there is no current view or it is not a QuoteView.
        view()!!.onCategoryLoaded(category)
    }

    /**
     * The quote is marked as scheduled before the view receives it.
     */
    override fun onQuoteReady(quote: Quote, category: Category?) {
        scheduleQuote(quote)
        view()!!.onQuoteLoaded(quote, category)
    }
}
