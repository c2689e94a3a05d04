/*
 * Drives a favorites screen by loading a quote feed, either from the favorites source or by tag,
 * and passing each emitted quote to the attached view. It also toggles the favorite state of the
 * current quote. Every request runs on the IO scheduler and reports on the main thread, and its
 * subscription joins one shared CompositeDisposable that dispose() clears. Toggling checks the
 * application's favoriteHashes to choose between marking and unmarking, and on completion it
 * re-queries the stored state so the view's indicator follows it. Set quote before calling
 * checkIsFav or toggleFav, and set eventLogger before calling toggleFav.
 */
package presenter

import android.util.Log
import analytics.AnalyticsLogger
import app.ads.BasePresenter
import app.domain.Quote
import app.quote.data.HashedQuoteFetcher
import app.quote.data.HashedQuoteLookup
import app.quote.data.LatestQuoteSource
import app.quote.data.QuoteHashSource
import app.usecase.GetQuotesByTagsUseCase
import com.solsarix.motivation.quotes.MQApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FavoriteQuotePresenter(
    private val mGetQuotesByTagsUseCase: GetQuotesByTagsUseCase,
    private val mMarkAsFavUseCase: HashedQuoteFetcher,
    private val mUnMarkAsFavUseCase: HashedQuoteLookup,
    private val mIsFavUseCase: QuoteHashSource,
    private val mGetFavQuotesUseCase: LatestQuoteSource
) : BasePresenter<FavoriteListener>() {
    lateinit var disposable: Disposable
    lateinit var disposableMarkFav: Disposable
    lateinit var disposableUnMarkFav: Disposable
    lateinit var disposableFav: Disposable
    lateinit var disposableFavHash: Disposable
    lateinit var disposableIsFav: Disposable
    private val disposables = CompositeDisposable()
    var quote: Quote? = null
    private var isFav: Boolean ?= null
    lateinit var eventLogger: AnalyticsLogger

    fun checkIsFav() {
        // A null quote throws here, so callers other than toggleFav must set quote first.
        mIsFavUseCase.setParams(QuoteHashSource.Params(quote!!.hash))
        disposableIsFav = mIsFavUseCase
            .execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { logError(it) }
            .subscribe(
                { onIsFavResult(it) },
                { onIsFavError(it) }
            )
        // Each subscription is added here so dispose() disposes them all together; the lateinit
        // fields only hold the latest one.
        disposables.add(disposableIsFav)
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * Stores the result and then pushes it to the view; both a null result and a detached view
     * throw at the assertions.
     */
    private fun onIsFavResult(value: Boolean?) {
        isFav = value
        view()!!.setFavorite(isFav!!)
    }

    private fun onIsFavError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * The toggle direction follows whether the hash is in the application's favoriteHashes, not the
     * last isFav result.
     */
    private fun isMarkedFav(): Boolean {
        for (s in MQApplication.instance!!.favoriteHashes) {
            if (s == quote?.hash) {
                return true
            }
        }
        return false
    }

    private fun markAsFav() {
        mMarkAsFavUseCase.setParams(HashedQuoteFetcher.Params(quote!!.hash))
        // The source emits no items that matter here, so only completion counts: it runs
        // checkIsFav to refresh the view, and errors are only printed.
        disposableMarkFav = mMarkAsFavUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { onMarkFavComplete() }
            .subscribe({ }, { logError(it) })
        disposables.add(disposableMarkFav)
    }

    /**
     * Runs on the main thread because the doOnComplete sits after observeOn.
     */
    private fun onMarkFavComplete() {
        checkIsFav()
        Log.v("xxx", "markAsFav On Complete")

    }

    private fun unMarkAsFav() {
        mUnMarkAsFavUseCase.setParams(HashedQuoteLookup.Params(quote!!.hash))
        // Mirrors markAsFav: after completion the state is re-read rather than assumed to be
        // false.
        disposableUnMarkFav = mUnMarkAsFavUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { onUnMarkFavComplete() }
            .subscribe({ }, { logError(it) })
        disposables.add(disposableUnMarkFav)
    }

    private fun onUnMarkFavComplete() {
        checkIsFav()
    }

    fun loadFavorites() {
        // feedQuotes is emptied before each load, as in loadQuotesByTag.
        MQApplication.instance!!.feedQuotes.clear()
        // Quotes reach the view one at a time as they are emitted, and completion calls
        // showLoading.
        disposableFav = mGetFavQuotesUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { onFavoritesLoaded() }
            .subscribe(
                { onFavoriteLoaded(it) },
                { onLoadFavoritesError(it) })
        disposables.add(disposableFav)
    }

    private fun onFavoritesLoaded() {
        view()!!.showLoading()
    }

    /**
     * A null emission throws at the assertion.
     */
    private fun onFavoriteLoaded(quote: Quote?) = view()!!.showQuote(quote!!)

    private fun onLoadFavoritesError(error: Throwable) {
        error.printStackTrace()
    }

    fun loadFavHashes() {
        // Uses the same favorites source as loadFavorites but forwards only each quote's hash, and
        // completion calls showUnmarkLoading.
        disposableFavHash = mGetFavQuotesUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { onFavHashesLoaded() }
            .subscribe(
                { onFavHashLoaded(it) },
                { onLoadFavHashesError(it) })
        disposables.add(disposableFavHash)
    }

    private fun onFavHashesLoaded() {
        view()!!.showUnmarkLoading()
    }

    private fun onFavHashLoaded(quote: Quote) = view()!!.setFavHash(quote.hash)

    private fun onLoadFavHashesError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Once the composite is disposed, any subscription added to it later is disposed at once, so
     * further loads on this presenter deliver nothing.
     */
    override fun dispose() {
        super.dispose()
        disposables.dispose()
    }

    fun loadQuotesByTag(tag: String) {
        // Passes the tag along with the fixed values 999 and true.
        mGetQuotesByTagsUseCase.setParams(GetQuotesByTagsUseCase.Params(tag, 999, true))
        MQApplication.instance!!.feedQuotes.clear()
        disposable = mGetQuotesByTagsUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { onQuotesByTagLoaded() }
            .subscribe(
                { onQuoteByTagLoaded(it) },
                { onLoadQuotesByTagError(it) })
        disposables.add(disposable)
    }

    private fun onQuotesByTagLoaded() {
        view()!!.showLoading()
    }

    private fun onQuoteByTagLoaded(quote: Quote?) = view()!!.showQuote(quote!!)

    private fun onLoadQuotesByTagError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * action is used only for the analytics event, and the event is logged as soon as the request
     * starts, not when it completes.
     */
    fun toggleFav(action: String) {
        // Returns silently when no quote is set, which keeps the later quote assertions from
        // throwing.
        quote?:return
        if (isMarkedFav()) {
            Log.v("q1q", "unmarkFav ")
            unMarkAsFav()
            eventLogger.logUnlikeQuote(action, quote!!.text, quote!!.hash)
        } else {
            Log.v("q1q", "markFav ")
            markAsFav()
            eventLogger.logLikeQuote(action, quote!!.text, quote!!.hash)
        }
    }

}
