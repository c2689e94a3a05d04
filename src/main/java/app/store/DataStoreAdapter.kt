/*
 * Implements QuoteRepository by forwarding each call and its arguments unchanged to a
 * QuoteDatabase, returning its reactive stream as is.
 */
package app.store

import app.quotes.db.QuoteDatabase
import app.domain.Category
import app.domain.Quote
import io.reactivex.Completable
import io.reactivex.Observable

class DataStoreAdapter : QuoteRepository {

  /**
   * Must be set before any method runs; reading it unset throws
   * UninitializedPropertyAccessException.
   */
  lateinit var dataStore: QuoteDatabase

  /**
   * The limit and random arguments are forwarded unchanged.
   */
  override fun getQuotesByTag(tag: String, limit: Int, random: Boolean): Observable<Quote> {
    return dataStore.getQuotesByTag(tag, limit, random)
  }


  override fun markAsScheduled(hash: String): Completable {
    return dataStore.markAsScheduled(hash)
  }

  /**
   * A null category is passed through; how null is handled is up to dataStore.
   */
  override fun getRandomQuoteForCategory(category: Category?): Observable<Quote> {
    return dataStore.getRandomQuoteForCategory(category)
  }

  override fun getFavoriteQuotes(): Observable<Quote> {
    return dataStore.getFavoriteQuotes()
  }

  override fun loadCreatedAt(): Observable<String?> {
    return dataStore.loadCreatedAt()
  }


  override fun removeFavorite(hash: String): Completable {
    return dataStore.removeFavorite(hash)
  }

  override fun countFavorites(hash: String): Observable<Boolean> {
    return dataStore.countFavorites(hash)
  }

  override fun addFavorite(hash: String): Completable {
    return dataStore.addFavorite(hash)
  }

}
