/*
 * Checks that calling initialize again on the app's component, after an AlarmScheduler was built
 * from the app, keeps the same injector and shares the app's prefStore.
 */
package di

import app.schedule.AlarmScheduler
import com.solsarix.motivation.quotes.MQApplication
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    private val app = MQApplication.instance!!

    @Test
    fun reentryFromAlarmSchedulerKeepsTheGraph() {
        val holder = app.appComponent!!
        val injector = holder.injector()
        val scheduler = AlarmScheduler(app)
        holder.initialize()
        assertSame(injector, holder.injector())
        assertSame(app.prefStore, scheduler.prefStore)
    }
}
