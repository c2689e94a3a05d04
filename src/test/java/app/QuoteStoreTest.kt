/*
 * Builds the quote database and repository from the module factories and runs the use cases
 * against the bundled data. The database provider is wrapped in DoubleCheck so that every factory
 * shares one QuoteDatabase, and store creates repositories over it. Each test builds a use case,
 * sets its params, executes it and blocks on the result. quotesByTag serves as the reference list
 * that the other tests compare against.
 */
package app

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import app.args.LoaderArgs
import app.domain.Category
import app.prefs.PreferencesStore
import app.quote.data.HashedQuoteFetcher
import app.quote.data.HashedQuoteLookup
import app.quote.data.QuoteHashSource
import app.quotes.db.QuoteDatabase
import app.quotes.db.QuoteDbModule_ProvideQuoteRepositoryFactory
import app.quotes.db2.DatabaseModule_ProvideDatabaseFactory
import app.store.QuoteRepository
import app.store.QuoteStoreModule_ProvideQuoteStoreFactory
import app.topics.TopicCatalog
import app.usecase.GetCreatedAtUseCase
import app.usecase.GetQuotesByTagsUseCase
import app.usecase.GetUnscheduledQuotesUseCase
import app.usecase.MarkAsScheduledUseCase
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import modules.GetUnscheduledModule_ProvideGetUnscheduledFactory
import modules.HashedQuoteLookupModule_ProvideHashedQuoteLookupFactory
import modules.HashedQuoteModule_ProvideHashedQuoteFetcherFactory
import modules.LatestQuoteModule_ProvideLatestQuoteSourceFactory
import modules.MarkAsScheduledModule_ProvideMarkAsScheduledFactory
import modules.QuoteHashModule_ProvideQuoteHashSourceFactory
import modules.QuoteSourceModule_ProvideQuoteSourceFactory
import modules.QuoteUseCaseModule_ProvideGetQuotesByTagsFactory
import modules.ScreenModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The quote store on real SQLite, wired the way AppComponent wires it. */
@RunWith(RobolectricTestRunner::class)
class QuoteStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * DoubleCheck memoizes the provider, so the reopened SQLite handle set in the favorites test
     * is the one every use case in that test sees.
     */
    private val database = DoubleCheck.provider<QuoteDatabase>(
        QuoteDbModule_ProvideQuoteRepositoryFactory.create(Provider { context }, DatabaseModule_ProvideDatabaseFactory.create()))
    private val store: Provider<QuoteRepository> = QuoteStoreModule_ProvideQuoteStoreFactory.create(database)
    private val screen = ScreenModule()

    /**
     * Finds the category whose tag list is exactly the one tag; first throws if none matches.
     */
    private fun category(tag: String): Category =
        TopicCatalog.getTopicsWithSelection(context, PreferencesStore(context)).first { it.tags == listOf(tag) }

    private fun quotesByTag(tag: String): List<app.domain.Quote> {
        val useCase = QuoteUseCaseModule_ProvideGetQuotesByTagsFactory.create(screen, store).get()
        useCase.setParams(GetQuotesByTagsUseCase.Params(tag, 999, true))
        return useCase.execute().toList().blockingGet()
    }

    @Test
    fun markingAFavoriteShowsInHashSourceAndLatestUntilUnmarked() {
        val cursors = ArrayList<Cursor>()
        val quoteDatabase = database.get()
        // Reopens the same file with a cursor factory that records each cursor. This lets the test
        // count the queries and check that every cursor was closed.
        quoteDatabase.database = SQLiteDatabase.openDatabase(quoteDatabase.database.path,
            { _, driver, table, query -> SQLiteCursor(driver, table, query).also { cursors.add(it) } }, SQLiteDatabase.OPEN_READWRITE)
        val hash = quotesByTag("love").first().hash
        val isFav = QuoteHashModule_ProvideQuoteHashSourceFactory.create(screen, store).get()
        val favorites = LatestQuoteModule_ProvideLatestQuoteSourceFactory.create(screen, store).get()
        isFav.setParams(QuoteHashSource.Params(hash))

        // Marking runs before the reads, so isFav then emits true and the latest-quote source
        // returns only this hash.
        val mark = HashedQuoteModule_ProvideHashedQuoteFetcherFactory.create(screen, store).get()
        mark.setParams(HashedQuoteFetcher.Params(hash))
        mark.execute().test().assertComplete()
        assertEquals(listOf(true), isFav.execute().toList().blockingGet())
        assertEquals(listOf(hash), favorites.execute().map { it.hash }.toList().blockingGet())

        val unmark = HashedQuoteLookupModule_ProvideHashedQuoteLookupFactory.create(screen, store).get()
        unmark.setParams(HashedQuoteLookup.Params(hash))
        unmark.execute().test().assertComplete()
        assertEquals(listOf(false), isFav.execute().toList().blockingGet())
        assertEquals(0, favorites.execute().toList().blockingGet().size)
        // Seven cursors are opened over the whole sequence, and all must be closed; an extra query
        // or an unclosed cursor fails here.
        assertEquals(7, cursors.size)
        assertTrue(cursors.all { it.isClosed })
    }

    @Test
    fun quotesByTagCarryTheTag() {
        val quotes = quotesByTag("the_art")
        // The bundled data holds exactly three quotes tagged the_art.
        assertEquals(3, quotes.size)
        assertTrue(quotes.all { it.tags!!.contains("the_art") })
    }

    @Test
    fun scheduledQuotesAreNeverReturnedAgain() {
        val hope = category("hope")
        val unscheduled = GetUnscheduledModule_ProvideGetUnscheduledFactory.create(screen, store).get()
        val markAsScheduled = MarkAsScheduledModule_ProvideMarkAsScheduledFactory.create(screen, store).get()
        unscheduled.dispatch(GetUnscheduledQuotesUseCase.SelectCategoryAction(hope))
        val seen = mutableListOf<String>()
        // Each round must yield exactly one quote, since single throws on more. The loop ends when
        // the category has nothing unscheduled left.
        while (true) {
            val quotes = unscheduled.quotes().toList().blockingGet()
            if (quotes.isEmpty()) break
            val quote = quotes.single()
            assertTrue(quote.tags!!.contains("hope"))
            assertTrue(quote.hash !in seen)
            seen.add(quote.hash)
            markAsScheduled.execute(MarkAsScheduledUseCase.Params(quote.hash))
            // Blocking on buildObservable makes the round wait for that completable before the
            // next query.
            markAsScheduled.buildObservable().blockingAwait()
        }
        // Equal sets plus the no-repeat check mean every hope quote was handed out exactly once.
        assertEquals(quotesByTag("hope").map { it.hash }.toSet(), seen.toSet())
    }

    @Test
    fun quoteSourceFetchesTheCategorysQuotes() {
        val source = QuoteSourceModule_ProvideQuoteSourceFactory.create(screen, store).get()
        val args = LoaderArgs(category("money"))
        // blockingFirst takes the first emitted pair, and its first half must equal the args that
        // were passed in.
        val (echoed, quotes) = source.fetch(args).blockingFirst()
        assertEquals(args, echoed)
        assertEquals(quotesByTag("money").map { it.hash }.toSet(), quotes.map { it.hash }.toSet())
        assertTrue(quotes.isNotEmpty())
    }

    @Test
    fun createdAtIsTheDbinfoValue() {
        val createdAt = GetCreatedAtUseCase(store.get())
        // Reads the single value the bundled database's dbinfo holds.
        assertEquals(listOf("2024-01-15"), createdAt.execute().toList().blockingGet())
    }
}
