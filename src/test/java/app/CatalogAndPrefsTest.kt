/*
 * Checks that ids stored as paid in PreferencesStore come back marked paid from the topic and
 * theme catalogs, and that the premium flag persists.
 */
package app

import app.fonts.FontCatalog
import app.prefs.PreferencesStore
import app.topics.TopicCatalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogAndPrefsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = PreferencesStore(context)

    @Test
    fun topicStoredAsPaidComesBackPaid() {
        // Paid ids are stored as strings, so "7" has to match the Int topic id 7.
        prefs.paidCategoryIds = hashSetOf("7")
        val topics = TopicCatalog.getTopicsWithSelection(context, prefs)
        val success = topics.first { it.id == 7 }
        assertTrue(success.isPaid)
        assertFalse(success.isFree)
        assertEquals(listOf("success"), success.tags)
        assertEquals("Success", success.name)
        assertEquals(listOf(7), topics.filter { it.isPaid }.map { it.id })
        assertTrue(topics.first { it.id == 0 }.isFree)
    }

    @Test
    fun themeStoredAsPaidComesBackPaid() {
        prefs.paidThemeIds = hashSetOf("27")
        val themes = FontCatalog.buildThemeList(prefs)
        assertTrue(themes.first { it.id == 27 }.isPaid)
        // Only 27 was stored, yet 28 is also paid and listed first. So 28 is paid by the catalog
        // itself, and the list keeps catalog order.
        assertEquals(listOf(28, 27), themes.filter { it.isPaid }.map { it.id })
    }

    @Test
    fun premiumFlagReadsBackWhatWasWritten() {
        assertFalse(prefs.isPremium())
        prefs.setPremium(true)
        // A fresh PreferencesStore on the same context reads true, so the flag is persisted rather
        // than held in the instance.
        assertTrue(PreferencesStore(context).isPremium())
        prefs.setPremium(false)
        assertFalse(prefs.isPremium())
    }
}
