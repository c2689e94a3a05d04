/*
 * Picks a random category among those chosen for push notifications, asks the use case for quotes
 * in it, and reports the outcome to a PushHelperListener on the main thread. The category is
 * passed with dispatch before the quotes() stream is subscribed. setPushHelperListener has to be
 * called before that stream completes, since the completion callback uses the lateinit listener.
 * Each subscription is also added to compositeDisposable.
 */
package app.schedule

import android.util.Log
import app.domain.Category
import app.domain.Quote
import app.prefs.PreferencesStore
import app.usecase.GetUnscheduledQuotesUseCase
import com.solsarix.motivation.quotes.MQApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class UnscheduledQuotePresenter @Inject constructor(private val mGetUnscheduledQuotesUseCase: GetUnscheduledQuotesUseCase) {

    private lateinit var pushHelperListener: PushHelperListener
    lateinit var disposableUnscheduled: Disposable

    @Inject
    lateinit var prefStore: PreferencesStore

    /**
     * Holds the latest quote from the current load; only the completion callback reads it.
     */
    private var loadedQuote: Quote? = null

    private var currentCategory: Category? = null

    private val compositeDisposable = CompositeDisposable()

    fun loadUnscheduledQuotes() {
        Log.v("xxx3", "getUnscheduledQuote")

        var categories = arrayListOf<Category>()
        // Each id is looked up in both the preselected and the default categories. An id present in
        // both is added twice, which doubles its chance of being picked below.
        prefStore.pushCategoryIds.forEach {
            // A stored id that is not numeric makes toInt throw NumberFormatException.
            val category =
                MQApplication.instance!!.preselectedCategories.firstOrNull { category ->
                    category.id == it.toInt()
                }
            if (category != null) {
                categories.add(category)
            }
            val bundledCategory =
                MQApplication.instance!!.defaultCategories.firstOrNull { category ->
                    category.id == it.toInt()
                }
            if (bundledCategory != null) {
                categories.add(bundledCategory)
            }
        }

        // With no matching category, nothing is dispatched or subscribed and the listener is not
        // called.
        if (categories.isEmpty()) return

        // The range is inclusive at both ends, so with 3 entries the index is 0, 1 or 2.
        val randomIndex = (0..(categories.size - 1)).random()
        currentCategory = categories[randomIndex]
        Log.v("xxx3", "getUnscheduledQuote currentCategory " + currentCategory?.name)

        mGetUnscheduledQuotesUseCase.dispatch(GetUnscheduledQuotesUseCase.SelectCategoryAction(currentCategory))

        // Cleared before subscribing so a quote from an earlier load is not reported for the new
        // category.
        loadedQuote = null

        // Each emitted quote overwrites loadedQuote, so only the last one reaches the listener.
        disposableUnscheduled = mGetUnscheduledQuotesUseCase.quotes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                Log.v("xxx3", "doOnTerminate ")

            }
            .doOnDispose {
                Log.v("xxx3", "doOnDispose ")

            }
            .doOnComplete {
                // Once the stream ends, hand over the loaded quote, or only the category if none arrived
                if (loadedQuote != null) {
                    pushHelperListener.onQuoteReady(loadedQuote!!, currentCategory)
                } else {
                    currentCategory?.let { pushHelperListener.onQuoteUnavailable(it) }
                }
            }
            .subscribe(
                { quote ->
                    loadedQuote = quote
                    Log.v("xxx3", "subscribe " + quote.text)
                }, { error ->
                    // on error
                    Log.v("xxx3", "error " + error.message)
                    // After an error the stream does not complete, so doOnComplete does not run
                    // and the listener gets neither callback.
                    error.printStackTrace()
                }
            )

        // disposableUnscheduled is replaced on every call, while compositeDisposable keeps every
        // subscription made so far.
        compositeDisposable.add(disposableUnscheduled)
    }

    fun setPushHelperListener(pushHelperListener: PushHelperListener) {
        this.pushHelperListener = pushHelperListener
    }
}
