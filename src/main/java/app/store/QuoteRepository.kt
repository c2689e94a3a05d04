/*
 * Reads return Observables and writes return Completables, and favorites and scheduling are keyed
 * by quote hash. countFavorites emits a Boolean rather than a number, getRandomQuoteForCategory
 * accepts a null category, and loadCreatedAt may emit null.
 */
package app.store

import app.domain.Category
import app.domain.Quote
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The quote store: quotes by tag, favorites, scheduled quotes and the database's creation date.
 */
interface QuoteRepository {
    fun getQuotesByTag(tag: String, limit: Int, random: Boolean): Observable<Quote>
    fun markAsScheduled(hash: String): Completable
    fun getRandomQuoteForCategory(category: Category?): Observable<Quote>
    fun getFavoriteQuotes(): Observable<Quote>
    fun loadCreatedAt(): Observable<String?>
    fun removeFavorite(hash: String): Completable
    fun countFavorites(hash: String): Observable<Boolean>
    fun addFavorite(hash: String): Completable
}
