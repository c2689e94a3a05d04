/*
 * Serves quotes, favorites, scheduled hashes and database info from a local SQLite database as
 * RxJava streams. Each query method calls rawQuery at once and passes the cursor to toObservable.
 * That stream steps through the rows only when subscribed and emits each row as a map from column
 * name to value, which mMapper then turns into domain values. mMapper is lateinit and must be set
 * before any method that maps rows. Each returned stream should be subscribed to only once,
 * because the first subscription closes its cursor.
 */
package app.quotes.db

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import app.domain.Category
import app.domain.Quote
import app.quotes.db2.QuoteMapper
import app.quotes.db2.QuotesDatabase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class QuoteDatabase(context: Context) {
    private val dbHelper: SQLiteOpenHelper = QuotesDatabase(context)
    lateinit var database: SQLiteDatabase
    lateinit var mMapper: QuoteMapper

    init {
        // The database is opened in the constructor, so database is set before any query runs. Any
        // create or upgrade work in the helper runs on the thread that builds this object.
        openDatabase()
    }

    fun openDatabase() {
        database = dbHelper.writableDatabase
    }

    /**
     * With random true, LIMIT takes random rows. With false, rows come in whatever order SQLite
     * returns them.
     */
    private fun randomOrderClause(random: Boolean) = if (random) " ORDER BY RANDOM()" else ""

    private fun toObservable(cursor: Cursor): Observable<MutableMap<String, Any?>> {
        // Rows are read only on subscription, and the cursor is closed once they are read.
        return Observable.create<MutableMap<String, Any?>> { emitCursorRows(cursor, it) }
    }

    // Emits every row of the cursor as a column-name map; the same map instance is reused for each row
    private fun emitCursorRows(cursor: Cursor, emitter: ObservableEmitter<MutableMap<String, Any?>>) {
        try {
            // An empty result completes with no items, so mapping methods built on it emit
            // nothing.
            if (!cursor.moveToFirst()) {
                emitter.onComplete()
                return
            }
            val map = HashMap<String, Any?>()
            do {
                for (i in 0..cursor.columnCount - 1) {
                    val name = cursor.getColumnName(i)
                    // Each value is stored under its column name, with its Kotlin type taken from
                    // the storage type of that cell in the current row. A NULL cell is stored as
                    // an explicit null entry, not left out of the map.
                    when (cursor.getType(i)) {
                        Cursor.FIELD_TYPE_BLOB -> map[name] = cursor.getBlob(i)
                        Cursor.FIELD_TYPE_FLOAT -> map[name] = cursor.getFloat(i)
                        Cursor.FIELD_TYPE_INTEGER -> map[name] = cursor.getInt(i)
                        Cursor.FIELD_TYPE_NULL -> map[name] = null
                        Cursor.FIELD_TYPE_STRING -> map[name] = cursor.getString(i)
                    }
                }
                emitter.onNext(map)
            } while (cursor.moveToNext())
            emitter.onComplete()
        } catch (exception: Exception) {
            emitter.onError(exception)
        } finally {
            cursor.close()
        }

    }

    fun countFavorites(hash: String): Observable<Boolean> {
        // hash is used as a LIKE pattern. count(*) always returns exactly one row, so exactly one
        // Boolean is emitted.
        val query = "SELECT count(*) as amount FROM favorites f WHERE f.hash LIKE ? "
        val cursor = database.rawQuery(query, arrayOf(hash))
        return toObservable(cursor).map { mMapper.hasAmount(it) }
    }

    fun addFavorite(hash: String): Completable {
        val query = "INSERT INTO 'favorites' ('hash') VALUES( ?);"
        val cursor = database.rawQuery(query, arrayOf(hash))
        // The Completable completes once the cursor has been read and closed, and any SQLite
        // exception reaches its subscriber through onError.
        return Completable.fromObservable(toObservable(cursor))
    }

    fun markAsScheduled(hash: String): Completable {
        val query = "INSERT INTO 'scheduled' ('hash') VALUES( ?);"
        Log.v("1xxx", "markAsScheduled $query")
        val cursor = database.rawQuery(query, arrayOf(hash))
        return Completable.fromObservable(toObservable(cursor))
    }

    fun removeFavorite(hash: String): Completable {
        // Every favorite row whose hash matches the pattern is deleted, so duplicate rows are
        // removed together.
        val query = "DELETE FROM 'favorites' WHERE hash LIKE ?;"
        val cursor = database.rawQuery(query, arrayOf(hash))
        return Completable.fromObservable(toObservable(cursor))
    }

    /**
     * This emits one value when dbinfo has a row and nothing when the table is empty.
     */
    fun loadCreatedAt(): Observable<String?> {
        val query = "SELECT created_at_str FROM dbinfo LIMIT 1"
        val cursor = database.rawQuery(query, null)
        return toObservable(cursor).map { mMapper.createdAtString(it) }
    }

    fun getFavoriteQuotes(): Observable<Quote> {
        // GROUP BY q.quote collapses quotes that are favorited more than once into one row. The
        // result is ordered by favorite id.
        val query = "SELECT * FROM quotes q, favorites f WHERE f.hash LIKE q.hash GROUP BY q.quote ORDER BY f.id"
        val cursor = database.rawQuery(query, null)
        return toObservable(cursor).map { mMapper.toQuote(it) }
    }

    fun getQuotesByTag(tag: String, limit: Int, random: Boolean): Observable<Quote> {
        // The tag is wrapped in % so that it matches as a substring; for example, tag "life"
        // matches tags "life,success".
        val query = "SELECT * FROM quotes q WHERE q.tags LIKE ? GROUP BY q.quote${randomOrderClause(random)} LIMIT $limit"
        val cursor = database.rawQuery(query, arrayOf("%$tag%"))
        return toObservable(cursor).map { mMapper.toQuote(it) }
    }

    fun getRandomQuoteForCategory(category: Category?): Observable<Quote> {
        // One random quote with the category's first tag that has not been scheduled yet
        var tagString = ""
        // A null category or one with no tags leaves tagString empty, and then the pattern "%%"
        // matches every quote whose tags are not null.
        if (category != null && category.tags.isNotEmpty()) tagString = category.tags[0]
        Log.v("xxx3", "category.toStr" + category.toString())
        val query =
            "SELECT q.hash, q.quote, q.author, q.tags FROM quotes q WHERE q.tags LIKE ? AND q.hash NOT IN (SELECT s.hash FROM scheduled s GROUP BY s.hash) ORDER BY RANDOM() LIMIT 1"

        Log.v("xxx3", query)
        // Hashes that are already in scheduled are excluded. Once every matching quote is
        // scheduled, the stream completes without emitting.
        val cursor = database.rawQuery(query, arrayOf("%$tagString%"))
        return toObservable(cursor).map { mMapper.toQuote(it) }

    }
}
