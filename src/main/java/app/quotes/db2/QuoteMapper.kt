/*
 * Tags are split on commas without trimming and put in a set, so a,b,a gives a and b once each,
 * while null tags stay null. A missing quote, author, hash or amount throws on its cast.
 */
package app.quotes.db2

import app.domain.AdsType
import app.domain.Quote

/**
 * Turns the column maps that QuoteDatabase emits into values. INTEGER columns arrive as Int.
 */
class QuoteMapper {

    fun hasAmount(row: Map<String, Any?>): Boolean = (row["amount"] as Int) > 0

    fun createdAtString(row: Map<String, Any?>): String? = row["created_at_str"] as String?

    fun toQuote(row: Map<String, Any?>): Quote = Quote(
        text = row["quote"] as String,
        author = row["author"] as String,
        hash = row["hash"] as String,
        tags = (row["tags"] as String?)?.split(",")?.toSet(),
        adsType = AdsType.NONE
    )
}
