package app.store

import app.quotes.db.QuoteDatabase
import app.domain.Category

/**
 * Forwards every call to dataStore and returns its result unchanged, adding no logic of its own.
 */
class DataStoreAdapter : QuoteRepository {

  /**
   * Must be assigned before any method runs; each one reads it, and an unset value throws
   * UninitializedPropertyAccessException.
   */
  lateinit var dataStore: QuoteDatabase

  override fun getQuotesByTag(tag: String, limit: Int, exactMatch: Boolean): z4.f_2<*> {
    return dataStore.getQuotesByTag(tag, limit, exactMatch)
  }


  override fun markAsScheduled(hash: String): z4.a_2 {
    return dataStore.markAsScheduled(hash)
  }

  override fun getRandomQuoteForCategory(category: Category?): z4.f_2<*> {
    return dataStore.getRandomQuoteForCategory(category)
  }

  override fun getFavoriteQuotes(): z4.f_2<*> {
    return dataStore.getFavoriteQuotes()
  }

  override fun loadCreatedAt(): z4.f_2<*> {
    return dataStore.loadCreatedAt()
  }


  override fun removeFavorite(hash: String): z4.a_2 {
    return dataStore.removeFavorite(hash)
  }

  override fun countFavorites(hash: String): z4.f_2<*> {
    return dataStore.countFavorites(hash)
  }

  override fun addFavorite(hash: String): z4.a_2 {
    return dataStore.addFavorite(hash)
  }

}
