package org.welraria.mobile.manager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBusManager is used to keep track of the different "busses", or channels,
 * that objects will register with in order to post and receive {@link EventBus}
 * events.
 */
public class EventBusManager {

    /**
     * The DEFAULT TASK ID. Subscribers and posters should use this ID if it is
     * unknown to the caller if a task id has been set.
     */
    public static final int DEFAULT_TASK_ID = 0;

    /**
     * Weak handle to the manager. A strong reference is also kept below, so the manager and
     * its per-task buses stay alive for the life of the process.
     */
    private static WeakReference<EventBusManager> singleton = new WeakReference<>(null);

    private static EventBusManager strongInstance;

    private final Map<Integer, EventBus> buses;

    private EventBusManager() {
        buses = new HashMap<>(20);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static synchronized EventBusManager getInstance() {
        EventBusManager manager = singleton.get();
        if (manager != null) {
            return manager;
        }

        EventBusManager newManager = new EventBusManager();
        singleton = new WeakReference<>(newManager);
        strongInstance = newManager;
        return newManager;
    }

    /**
     * Registers an object with either the default bus or a bus specific to a
     * taskId.
     *
     * @param object the object registering
     * @param taskId the task id, or {@link EventBusManager#DEFAULT_TASK_ID}
     */
    public synchronized void register(Object object, int taskId) {
        EventBus bus = null;
        // Only positive task ids get their own bus, created on first register and then kept. Zero
        // and negative ids use the process-wide default bus.
        if (taskId > DEFAULT_TASK_ID) {
            bus = this.buses.get(taskId);
            if (bus == null) {
                bus = new EventBus();
                this.buses.put(taskId, bus);
            }
        } else {
            bus = EventBus.getDefault();
        }
        bus.register(object);
    }

    /**
     * Unregisters an object with either the default bus or a bus specific to a
     * taskId.
     *
     * @param object the object unregistering
     * @param taskId the task id, or {@link EventBusManager#DEFAULT_TASK_ID}
     */
    public synchronized void unregister(Object object, int taskId) {
        // Ids with no bus in the map fall back to the default bus. This matches register, which
        // never stores ids of zero or below.
        EventBus bus = this.buses.get(taskId);
        if (bus == null) {
            bus = EventBus.getDefault();
        }
        bus.unregister(object);
    }

    /**
     * Posts an event on a bus specific to a task id.
     *
     * @param event  the event to post
     * @param taskId the task id, or {@link EventBusManager#DEFAULT_TASK_ID}
     */
    public void post(Object event, int taskId) {
        // An id that was never registered posts to the default bus, not to a new one.
        EventBus bus = this.buses.get(taskId);
        if (bus == null) {
            bus = EventBus.getDefault();
        }
        bus.post(event);
    }

}
