package schedule

import app.ads.BasePresenter
import app.usecase.GetCreatedAtUseCase
import app.domain.Category
import app.domain.Quote
import app.usecase.MarkAsScheduledUseCase
import app.schedule.PushHelperListener
import app.schedule.UnscheduledQuotePresenter
import c5.a_2
import c5.b_2

/**
 * Presenter that marks each quote as scheduled when it is displayed, then hands it to the current
 * view.
 */
class QuoteScheduler(
        mGetCreatedAtUseCase: GetCreatedAtUseCase,
        mMarkAsScheduledUseCase: MarkAsScheduledUseCase) : BasePresenter<ScheduleView>(), PushHelperListener {

    lateinit var view: UnscheduledQuotePresenter

    private val createdAtUseCase = mGetCreatedAtUseCase
    private val markAsScheduledUseCase = mMarkAsScheduledUseCase
    private val disposables = a_2()
    lateinit var disposableMark: b_2

    override fun dispose() {
        super.dispose()
        disposables.d()
    }

    private fun scheduleQuote(quote: Quote) {
        markAsScheduledUseCase.execute(MarkAsScheduledUseCase.Params(quote.hash))
        disposableMark = markAsScheduledUseCase.buildObservable()
                .h(p5.a_2.a())
                .e(b5.a_2.a())
                .b( { emptyAction() } )
                .f()
        // Kept in disposables so dispose() can release the subscription with the rest.
        disposables.c(disposableMark)
    }


    private fun emptyAction(){}

    override fun displayCategory(category: Category) {
        // Throws if there is no current view or it is not a ScheduleView.
        val scheduleView = view()!!
        (scheduleView as ScheduleView).displayCategory(category)
    }

    override fun displayQuote(quote: Quote, category: Category?) {
        // Marks the quote first, so it is marked even if the view lookup below throws.
        scheduleQuote(quote)
        val scheduleView = view()!!
        (scheduleView as ScheduleView).displayQuote(quote, category)
    }
}
