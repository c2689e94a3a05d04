/*
 * Each get call builds a new QuoteDatabase from the context provider and sets a mapper from its
 * provider before returning, so callers never receive a database without one. The constructor is
 * private, so instances come only from create, which stores the two providers and calls neither of
 * them until get runs.
 */
package app.quotes.db;

import android.content.Context;

import app.quotes.db2.QuoteMapper;
import dagger.internal.Provider;

/**
 * Opens the quote database with its mapper set.
 */
public final class QuoteDbModule_ProvideQuoteRepositoryFactory implements Provider<QuoteDatabase> {
    private final Provider<Context> contextProvider;
    private final Provider<QuoteMapper> mapperProvider;

    private QuoteDbModule_ProvideQuoteRepositoryFactory(Provider<Context> contextProvider, Provider<QuoteMapper> mapperProvider) {
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public QuoteDatabase get() {
        QuoteDatabase database = new QuoteDatabase(contextProvider.get());
        database.setMMapper(mapperProvider.get());
        return database;
    }

    public static QuoteDbModule_ProvideQuoteRepositoryFactory create(Provider<Context> contextProvider, Provider<QuoteMapper> mapperProvider) {
        return new QuoteDbModule_ProvideQuoteRepositoryFactory(contextProvider, mapperProvider);
    }
}
