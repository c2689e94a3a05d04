/*
 * get builds a new QuoteMapper on every call, so each caller gets its own instance; create
 * likewise returns a new factory each time.
 */
package app.quotes.db2;

import dagger.internal.Provider;

/**
 * Provides the mapper that the quote database reads its rows with.
 */
public final class DatabaseModule_ProvideDatabaseFactory implements Provider<QuoteMapper> {

    @Override
    public QuoteMapper get() {
        return new QuoteMapper();
    }

    public static DatabaseModule_ProvideDatabaseFactory create() {
        return new DatabaseModule_ProvideDatabaseFactory();
    }
}
