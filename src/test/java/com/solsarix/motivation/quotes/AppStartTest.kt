/*
 * Two Robolectric checks of the app's start. The first confirms that fixed integer ids resolve to
 * the expected resource type and entry names in the built resources, so a shift in resource
 * numbering fails here. The second runs Launcher.launch with onboarding marked as shown and checks
 * the screens left open: the rate prompt on top of the main screen. The main screen's pager must
 * hold the feed quotes of the current category and show the current one.
 */
package com.solsarix.motivation.quotes

import androidx.viewpager.widget.ViewPager
import app.domain.Quote
import com.solsarix.motivation.quotes.ui.rateapp.RateAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun numericIdsInTheCodeNameTheMeantResources() {
        val res = RuntimeEnvironment.getApplication().resources
        // Builds the "type/entry" form the asserts compare, such as "layout/activity_category".
        fun name(id: Int) = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id)
        assertEquals("layout/activity_category", name(2131558429))
        assertEquals("layout/activity_onboarding", name(2131558436))
        assertEquals("string/notification_permission_granted", name(2131886577))
        assertEquals("string/onboarding_next", name(2131886215))
        assertEquals("anim/fade_in", name(2130772014))
        assertEquals("anim/fade_out", name(2130772015))
        assertEquals("anim/stack_move_up", name(2130772044))
        assertEquals("drawable/ob_happiness_active", name(2131231248))
        assertEquals("drawable/ob_relationships_inactive", name(2131231260))
    }

    @Test
    fun launchAfterOnboardingShowsQuotesOfTheCurrentCategoryUnderTheRatePrompt() {
        MQApplication.instance!!.prefStore.setOnboardingShown(true)
        // launch returns the open screens bottom to top, so destructuring takes the main screen
        // and then the prompt above it; a list with fewer than two screens throws here.
        val (main, prompt) = Launcher.launch()
        assertTrue(prompt is RateAppActivity)
        val app = MQApplication.instance!!
        val tag = app.currentCategory!!.tags.first()
        val quotes = app.feedQuotes.map { it as Quote }
        assertTrue(quotes.isNotEmpty())
        // Every feed quote must carry the current category's first tag, which shows the feed was
        // filtered by that tag.
        assertTrue(quotes.all { it.tags!!.contains(tag) })
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(quotes.size, pager.adapter!!.count)
        assertTrue(Launcher.visibleTexts(pager).contains(quotes[pager.currentItem].text))
    }
}
