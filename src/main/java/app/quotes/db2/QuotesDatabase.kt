/*
 * SQLiteOpenHelper calls onCreate only when quotes.db does not exist yet, so the seed file is read
 * once per install. Each seed line stands alone. A line starting with CREATE runs as written, so
 * each statement must fit on one line. Any other line is a table name followed by its values, all
 * separated by |.
 */
package app.quotes.db2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens quotes.db. On first open it runs the schema and inserts the seed rows of the asset file
 * quotes_seed.txt.
 */
class QuotesDatabase(private val context: Context) : SQLiteOpenHelper(context, "quotes.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        context.assets.open("quotes_seed.txt").bufferedReader().useLines { lines ->
            for (line in lines) {
                if (line.isBlank() || line.startsWith("#")) continue
                if (line.startsWith("CREATE ")) {
                    db.execSQL(line)
                } else {
                    val fields = line.split("|")
                    val values = fields.drop(1)
                    val marks = values.joinToString(", ") { "?" }
                    // Values are bound as text, with one ? per value, so the line quotes|a|b runs
                    // INSERT INTO quotes VALUES (?, ?).
                    db.execSQL("INSERT INTO ${fields[0]} VALUES ($marks)", values.toTypedArray())
                }
            }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
