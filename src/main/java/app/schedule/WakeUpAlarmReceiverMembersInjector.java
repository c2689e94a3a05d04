/*
 * Each method sets one field of an existing WakeUpAlarmReceiver, so those fields must be visible
 * from this package, and the two calls can run in either order. The private constructor blocks
 * instances.
 */
package app.schedule;

import com.solsarix.motivation.quotes.util.push.inapp.WakeUpAlarmReceiver;
import widget.ScheduleWidgetManager;

/**
 * Sets the injected fields of WakeUpAlarmReceiver.
 */
public final class WakeUpAlarmReceiverMembersInjector {

    private WakeUpAlarmReceiverMembersInjector() {
    }

    public static void injectScheduleManager(WakeUpAlarmReceiver instance, AlarmScheduler scheduleManager) {
        instance.scheduleManager = scheduleManager;
    }

    public static void injectScheduleWidgetManager(WakeUpAlarmReceiver instance, ScheduleWidgetManager scheduleWidgetManager) {
        instance.scheduleWidgetManager = scheduleWidgetManager;
    }
}
