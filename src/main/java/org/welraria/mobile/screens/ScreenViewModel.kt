package org.welraria.mobile.screens

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.welraria.mobile.extensions.application
import org.welraria.shared.utility.AppExecutors

/**
 * The ScreenViewModel for all interactions associated with opened screens.
 *
 * @property screenRepository The ScreenRepository for interacting with screens in dataSource.
 * @property screens The MutableLiveData<List<Screen>> containing screens
 *
 * @param application The application for which to store data.
 */
class ScreenViewModel(application: Application) : AndroidViewModel(application) {

    private val screenRepository = ScreenRepository(application, AppExecutors())
    private val screens = MutableLiveData<List<Screen>>()

    /**
     * The LiveData<List<Screen>> pulled from the dataSource.
     */
    fun getScreens(): LiveData<List<Screen>> {
        // Runs again each time the repository emits, checking the records against the tasks that
        // are live at that moment. Every emission refills the same screens LiveData.
        return screenRepository.getScreenEntities().switchMap {
            val am = application.getSystemService(
                Context.ACTIVITY_SERVICE
            ) as ActivityManager
            // appTasks holds only this app's own tasks. A null list keeps no screen and treats
            // every record as stale.
            val myRecentTasks: List<ActivityManager.AppTask>? = am.appTasks
            val updatedScreens = mutableListOf<Screen>()

            // This block updates the Screens to determine if each one currently exists.
            for (screen in it) {
                var taskExists = false
                myRecentTasks?.forEach {
                    if (getScreenTaskId(it.taskInfo) == screen.taskId) {
                        taskExists = true
                        updatedScreens.add(ScreenAdapter.toDomainFromEntity(screen))
                    }
                }
                // If the Task doesn't currently exist delete the screen record of it.
                if (!taskExists) {
                    // Stale records are deleted off the main thread. The posted list already
                    // leaves them out, so it does not wait for the delete.
                    viewModelScope.launch(Dispatchers.IO) {
                        screenRepository.deleteScreenForTaskId(screen.taskId)
                    }
                }
            }
            // postValue delivers on the main thread later, after switchMap has started observing
            // the returned LiveData.
            screens.postValue(updatedScreens)
            screens
        }
    }

    /**
     * The function for adding a new screen
     *
     * @param screen The screen being added.
     */
    fun addScreen(screen: Screen) {
        viewModelScope.launch(Dispatchers.IO) {
            // Skips a taskId that already has a record, so one task keeps one row.
            if (!screenRepository.doesScreenExist(screen.taskId)) {
                screenRepository.addScreen(ScreenAdapter.toEntity(screen))
            }
        }
    }

    /**
     * The function for deleting a screen
     *
     * @param screen The screen needing to be deleted.
     */
    fun deleteScreen(screen: Screen) {
        viewModelScope.launch(Dispatchers.IO) {
            screenRepository.deleteScreen(ScreenAdapter.toEntity(screen))
        }
    }

    /**
     * The function for updating the title of an existing screen
     *
     * @param screen The screen needing its title updated.
     */
    fun updateTitle(screen: Screen) {
        viewModelScope.launch(Dispatchers.IO) {
            screenRepository.updateScreen(ScreenAdapter.toEntity(screen))
        }
    }
}

/**
 * RecentTaskInfo.taskId exists only from API 29; older releases carry the task identifier in id.
 */
fun getScreenTaskId(taskInfo: ActivityManager.RecentTaskInfo): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        taskInfo.taskId
    } else {
        taskInfo.id
    }
}
