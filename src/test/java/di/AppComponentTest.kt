package di

import app.schedule.AlarmScheduler
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.ui.profile.notifications.NotificationActivity
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    private val app = MQApplication.instance!!

    @Test
    fun reentryFromAlarmSchedulerKeepsTheGraph() {
        val holder = app.billingManager!!
        val injector = holder.appComponent()
        val scheduler = AlarmScheduler(app)
        holder.initialize()
        assertSame(injector, holder.appComponent())
        assertSame(app.prefStore, scheduler.prefStore)
    }

    @Test
    fun screenGetsTheAppWideServices() {
        val screen = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        assertSame(app.prefStore, screen.prefStore)
        assertSame(app.eventLogger, screen.eventLogger)
        assertSame(app.prefStore, screen.scheduleManager.prefStore)
    }
}
