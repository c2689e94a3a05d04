/*
 * A static factory that passes five loaders to the FavoriteQuotePresenter constructor in a fixed
 * order. It does not set eventLogger, which arrives only through
 * FavoriteQuotePresenterMembersInjector.
 */
package presenter;

import app.quote.data.HashedQuoteFetcher;
import app.quote.data.HashedQuoteLookup;
import app.quote.data.LatestQuoteSource;
import app.quote.data.QuoteHashSource;
import app.usecase.GetQuotesByTagsUseCase;

/**
 * Builds a FavoriteQuotePresenter over a screen's quote loaders.
 */
public final class FavoriteQuotePresenterFactory {

    private FavoriteQuotePresenterFactory() {
    }

    /**
     * The parameter names give each loader's role in the presenter and differ from the class
     * names; for example, a HashedQuoteFetcher serves as markAsFav. The presenter tells them apart
     * only by position, so keep the order when changing either side.
     */
    public static FavoriteQuotePresenter create(GetQuotesByTagsUseCase getQuotesByTags, HashedQuoteFetcher markAsFav,
            HashedQuoteLookup unMarkAsFav, QuoteHashSource isFav, LatestQuoteSource getFavQuotes) {
        return new FavoriteQuotePresenter(getQuotesByTags, markAsFav, unMarkAsFav, isFav, getFavQuotes);
    }
}
