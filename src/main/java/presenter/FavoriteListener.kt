/*
 * The presenter pushes results here one item at a time rather than as lists, so the screen must
 * collect quotes or hashes until the matching end callback arrives.
 */
package presenter

import app.domain.Quote

/** The main screen as FavoriteQuotePresenter sees it. */
interface FavoriteListener {
    fun setFavorite(isFavorite: Boolean)

    /** Called when the quotes of a load have all been delivered through showQuote. */
    fun showLoading()

    fun showQuote(quote: Quote)

    /** Called when the favourite hashes have all been delivered through setFavHash. */
    fun showUnmarkLoading()

    fun setFavHash(hash: String)
}
