/*
 * Drives the category grid on the content-preferences screen under Robolectric. It checks that
 * tapping a category button adds the category's id and name to the stored push categories, and
 * that a second tap removes them. It also checks the grid's shape: the subscribed feed first, then
 * the preselected categories, then two fixed-height spacers. start builds and idles the activity,
 * row lays the grid out so a holder exists at the asked position, and button takes the
 * CategoryButton out of that row.
 */
package app.ui.category

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.customview.CategoryButton
import com.solsarix.motivation.quotes.ui.profile.content_prefs.ContentPrefsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushCategoryGridTest {

    /**
     * A getter, so every use reads the application instance of the running test rather than one
     * captured earlier.
     */
    private val app get() = MQApplication.instance!!

    private fun start(): ContentPrefsActivity {
        val activity = Robolectric.buildActivity(ContentPrefsActivity::class.java).setup().get()
        // Runs the tasks posted to the main looper during setup, so the grid's adapter is filled
        // before a test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun row(activity: ContentPrefsActivity, position: Int): View {
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
        grid.scrollToPosition(position)
        // RecyclerView creates view holders only during a measure and layout pass; without it the
        // holder lookup returns null for a position not yet laid out, and the !! throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun button(activity: ContentPrefsActivity, position: Int) = row(activity, position).findViewById<CategoryButton>(R.id.btnCategory)

    @Test
    fun tappingACategoryStoresItForPushesAndTappingAgainTakesItOut() {
        val activity = start()
        // Position 1 holds preselectedCategories[0] because position 0 is the feed entry, as the
        // second test checks.
        val category = app.preselectedCategories[0]
        assertFalse(button(activity, 1).isActive())
        // Each check calls button again instead of keeping a reference, because the layout pass in
        // row can rebind holders.
        button(activity, 1).performClick()
        assertTrue(app.prefStore.pushCategoryIds.contains(category.id.toString()))
        assertTrue(app.prefStore.pushCategoryNames.contains(category.name))
        assertTrue(button(activity, 1).isActive())

        button(activity, 1).performClick()
        assertFalse(app.prefStore.pushCategoryIds.contains(category.id.toString()))
        assertFalse(app.prefStore.pushCategoryNames.contains(category.name))
    }

    @Test
    fun theGridLeadsWithTheSubscribedFeedAndEndsWithTwoSpacers() {
        // Saving "-1" as a push category before start makes the leading feed button show as
        // active.
        app.prefStore.setPushCategoryIds(hashSetOf("-1"))
        val activity = start()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Three extra items: the feed at position 0 and two spacers at the end, so 10 preselected
        // categories give an item count of 13.
        assertEquals(app.preselectedCategories.size + 3, grid.adapter!!.itemCount)
        val feed = button(activity, 0)
        assertEquals(app.defaultCategories[0].name, feed.category.name)
        assertTrue(feed.isActive())
        assertEquals(app.preselectedCategories[0].name, button(activity, 1).category.name)

        val last = grid.adapter!!.itemCount - 1
        // Spacers are 50dp in pixels, truncated by toInt; at density 2.625 that is 131.
        val spacerHeight = (50 * activity.resources.displayMetrics.density).toInt()
        assertEquals(spacerHeight, row(activity, last).layoutParams.height)
        assertEquals(spacerHeight, row(activity, last - 1).layoutParams.height)
    }
}
