package org.welraria.mobile.screens

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import java.util.Objects
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.shared.R

object MultiScreenUtil {
    @JvmStatic
    fun isMultiScreenEnabled(context: Context) : Boolean {
        val manager = SettingsManagerFactory.getInstance(context)
        // Only a SettingsManagerBase exposes experiment flags; any other manager means multi
        // screens are off.
        return if (manager is SettingsManagerBase) manager.isExperimentEnabled(R.string.key_pref_enable_multi_screens) else false
    }

    /**
     * Finds all the tasks for the application and closes each one except for the [activeTaskId] and the launcher task.
     * If the launcher task is not the active task, it is brought to the front and the active task is finished as well.
     *
     * @param context The activity context for finishing and removing tasks.
     * @param activeTaskId the id of the task list that we want to keep active. All other tasks will be killed
     */
    @JvmStatic
    fun finishAllNonActiveTasks(context: Context, activeTaskId: Int) {
        ScreensWorker.beginUniqueWork(context)

        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = manager.appTasks
        var launcherTask : ActivityManager.AppTask? = null
        var activeTask : ActivityManager.AppTask? = null
        // A null or empty task list finishes nothing.
        appTasks?.forEach { task ->
            task.taskInfo.run {
                // Throws if a task's base intent has no explicit component, and the remaining
                // tasks are then not visited.
                val componentName = (Objects.requireNonNull(baseIntent.component) as ComponentName).className

                when {
                    // The launcher is matched by class name before its screen id is checked, so
                    // this loop never finishes it.
                    componentName == "org.welraria.mobile.ui.activity.LauncherActivity" -> launcherTask = task
                    getScreenTaskId(this) != activeTaskId -> task.finishAndRemoveTask()
                    else -> activeTask = task
                }
            }
        }

        // Bring the launcher task forward and finish the active task when the launcher task is not the active one.
        launcherTask?.apply {
            // When the launcher holds the active id, it and the active task both stay. Otherwise
            // the launcher comes forward and the active task is finished too.
            if (getScreenTaskId(taskInfo) != activeTaskId) {
                moveToFront()
                activeTask?.finishAndRemoveTask()
            }
        }
    }
}
