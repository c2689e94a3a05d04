/*
 * Each get call wraps the database its provider gives in a new DataStoreAdapter, which must
 * therefore be a QuoteRepository, and sets the store before returning it. create is the only way
 * to get a factory, because the constructor is private.
 */
package app.store;

import app.quotes.db.QuoteDatabase;
import dagger.internal.Provider;

/**
 * Provides the quote store over the quote database.
 */
public final class QuoteStoreModule_ProvideQuoteStoreFactory implements Provider<QuoteRepository> {
    private final Provider<QuoteDatabase> databaseProvider;

    private QuoteStoreModule_ProvideQuoteStoreFactory(Provider<QuoteDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public QuoteRepository get() {
        DataStoreAdapter store = new DataStoreAdapter();
        store.setDataStore(databaseProvider.get());
        return store;
    }

    public static QuoteStoreModule_ProvideQuoteStoreFactory create(Provider<QuoteDatabase> databaseProvider) {
        return new QuoteStoreModule_ProvideQuoteStoreFactory(databaseProvider);
    }
}
