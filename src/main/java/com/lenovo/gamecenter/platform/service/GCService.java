/*
 * Hosts a fixed set of sub-services inside one foreground service and routes intents between them.
 * Sub-services are built by reflection, dependencies first, into a LinkedHashMap whose order then
 * drives onCreate, onStart and, backwards, onDestroy. Sub-services sign up through the
 * synchronized register methods. onStartCommand, the broadcast receiver and sendEvent copy the
 * matching listener list under the same lock and call the listeners outside it. Clients reach a
 * sub-service by interface through LocalBinder.getService and getSubService.
 */
package com.lenovo.gamecenter.platform.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lenovo.gamecenter.platform.ConfigFactory;
import com.lenovo.gamecenter.platform.Constants;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import galdevio.app.GaldevioNetworkStatsManager;
import galdevio.app.GaldevioNotifcationManager;
import galdevio.app.GaldevioService;

/**
 * The app's background service. It hosts the sub-services (IGCService) named in SUB_SERVICES:
 * each is created from its class name with a (GCService) constructor, after the sub-services
 * its static getDepends() names (null names are skipped), then all get onCreate, then onStart.
 * A class that is not in the build is left out. Start intents go to the action listeners;
 * broadcasts and sendEvent go to the event listeners. A BOOT_COMPLETED start intent is also
 * passed on as an event, since it cannot be received as a broadcast here. It runs in the
 * foreground with the build's notification (Config.createNotification).
 */
public class GCService extends GaldevioService {

    /**
     * Public and not final, so it can be reassigned while running; it starts from
     * Constants.LOG_DEBUG and gates the creation and start-action log lines.
     */
    public static boolean LOGD = Constants.LOG_DEBUG;

    /**
     * Id of the foreground notification; startForeground does not accept 0 as an id.
     */
    private static final int NOTIFICATION_ID = 1;

    private static final String TAG = "GCService";

    /** Sub-service name and class, in the order they are created when nothing depends on them. */
    static final String[][] SUB_SERVICES = {
            {"gamecenter_api", "com.lenovo.gamecenter.platform.service.impl.GCApiService"},
            {"gamecenter_message", "com.lenovo.gamecenter.platform.service.impl.MessageService$GCMessageService"},
            {"gamecenter_schedule", "com.lenovo.gamecenter.platform.service.schedule.GCScheduleService"},
            {"gamecenter_frame", "com.lenovo.gamecenter.platform.service.logic.FrameService"},
            {"gamecenter_push", "com.lenovo.gamecenter.platform.service.push_new.PushService"},
            {"gamecenter_assistant", "com.lenovo.gamecenter.platform.assistant.GCAssistantService"},
    };

    /**
     * Keyed by SUB_SERVICES name. A LinkedHashMap keeps creation order, which puts each
     * sub-service after the ones it depends on (except around a dependency cycle); the lifecycle
     * loops and getSubService(Class) rely on that order.
     */
    private final LinkedHashMap<String, IGCService> mSubServices = new LinkedHashMap<String, IGCService>();
    /**
     * Action name to the sub-services that asked for start intents with that action; read and
     * written only under this object's lock.
     */
    private final HashMap<String, List<IGCService>> mActionListeners = new HashMap<String, List<IGCService>>();
    /**
     * A key is present exactly when mEventReceiver has a filter for that action, since keys are
     * only added in registerEventListener and only removed in onDestroy; both methods rely on
     * this.
     */
    private final HashMap<String, List<IGCService>> mEventListeners = new HashMap<String, List<IGCService>>();
    /**
     * One receiver serves every event action: each new action adds another filter to it, and a
     * single unregisterReceiver drops them all.
     */
    private final BroadcastReceiver mEventReceiver = new EventReceiver(this);
    /**
     * The same binder object goes to every client that binds.
     */
    private final IBinder mBinder = new LocalBinder();

    /** What GCService hands to ServiceManager: each AIDL interface is looked up through it. */
    public class LocalBinder extends Binder {
        public GCService getService() {
            return GCService.this;
        }
    }

    /**
     * Static, with an explicit back reference to the service it forwards to.
     */
    static class EventReceiver extends BroadcastReceiver {
        final GCService service;

        EventReceiver(GCService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null sender excludes no listener in dispatchEvent; registerReceiver without a
            // handler delivers this on the main thread.
            service.dispatchEvent(null, intent);
        }
    }

    /**
     * Goes foreground before any sub-service exists, then builds them in three passes: every
     * sub-service is constructed before any onCreate runs, and every onCreate returns before any
     * onStart, so from onCreate on a sub-service can find all the others through getSubService.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, ConfigFactory.getConfig().createNotification(this));
        for (String[] sub : SUB_SERVICES) {
            // Each top-level name gets a fresh in-progress list; a name already built earlier as
            // someone's dependency returns at once.
            createSubService(sub[0], new ArrayList<String>());
        }
        // Both loops iterate a copy, so a change to mSubServices during the callbacks cannot throw
        // ConcurrentModificationException.
        for (IGCService s : new ArrayList<IGCService>(mSubServices.values())) {
            s.onCreate();
        }
        for (IGCService s : new ArrayList<IGCService>(mSubServices.values())) {
            s.onStart();
        }
    }

    /**
     * Linear scan of SUB_SERVICES; null for a name the table does not list, which createSubService
     * treats as nothing to create.
     */
    private static String classOf(String name) {
        for (String[] sub : SUB_SERVICES) {
            if (sub[0].equals(name)) {
                return sub[1];
            }
        }
        return null;
    }

    /**
     * Depth-first: dependencies are put in mSubServices before the sub-service itself, so they
     * come earlier in the map. creating holds names whose creation began in this top-level call;
     * meeting one again returns at once, which ends a cycle. If one sub-service's getDepends names
     * a second whose getDepends names the first, creating the first starts the second, the
     * second's request for the first returns, and the second is built first without it. A name
     * that failed stays in creating and is not retried within the same call.
     */
    private void createSubService(String name, List<String> creating) {
        // Null entries in a getDepends array, names already built and names in progress all stop
        // here.
        if (name == null || mSubServices.containsKey(name) || creating.contains(name)) {
            return;
        }
        String className = classOf(name);
        if (className == null) {
            return;
        }
        creating.add(name);
        try {
            // A class missing from the build lands in the ClassNotFoundException branch: the name
            // is logged and left out, and sub-services that depend on it are still created.
            Class<?> cls = Class.forName(className);
            try {
                // getMethod finds only a public getDepends, inherited ones included. It is invoked
                // with a null target, so it must be static; otherwise invoke throws, the general
                // catch logs it, and the sub-service is not created.
                Method depends = cls.getMethod("getDepends");
                String[] names = (String[]) depends.invoke(null);
                if (names != null) {
                    for (String n : names) {
                        createSubService(n, creating);
                    }
                }
            } catch (NoSuchMethodException e) {
                // no dependencies
            }
            // Needs a public constructor taking exactly GCService. A missing constructor, an
            // exception thrown inside it, or a class that is not an IGCService ends in the general
            // catch, and the name never enters the map.
            IGCService service = (IGCService) cls.getConstructor(GCService.class).newInstance(this);
            // Put only after its dependencies, which fixes its place in the creation order.
            mSubServices.put(name, service);
            if (LOGD) {
                Log.v(TAG, "sub service created: " + name);
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "sub service not available: " + name);
        } catch (Exception e) {
            // onCreate carries on with the next name after any failure caught here.
            Log.e(TAG, "can not create sub service " + name, e);
        }
    }

    @Override
    public GaldevioNetworkStatsManager getGaldevioNetworkStatsManager() {
        return getGaldevioContext().getGaldevioNetworkStatsManager();
    }

    @Override
    public GaldevioNotifcationManager getGaldevioNotifcationManager() {
        return getGaldevioContext().getGaldevioNotifcationManager();
    }

    /**
     * Null for a name left out at creation, and for every name after onDestroy has cleared the
     * map.
     */
    public Object getSubService(String name) {
        return mSubServices.get(name);
    }

    /** The sub-service that implements the given interface, or null. */
    public Object getSubService(Class<?> iface) {
        // When several sub-services implement the interface, the first in creation order wins;
        // ServiceManager.getService resolves its interfaces through here.
        for (IGCService s : mSubServices.values()) {
            if (iface.isInstance(s)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Creates the list on first use. A service already in the list is not added again, so it is
     * called once per intent however often it registers.
     */
    private static void addListener(HashMap<String, List<IGCService>> map, String action, IGCService service) {
        List<IGCService> list = map.get(action);
        if (list == null) {
            list = new ArrayList<IGCService>();
            map.put(action, list);
        }
        if (!list.contains(service)) {
            list.add(service);
        }
    }

    /**
     * Action listeners get only start intents sent to this service; no receiver is registered for
     * them.
     */
    public synchronized void registerActionListener(String action, IGCService service) {
        addListener(mActionListeners, action, service);
    }

    /** The action is also received as a broadcast (from the system or this app) from then on. */
    public synchronized void registerEventListener(String action, IGCService service) {
        // Checked before addListener, because addListener creates the key.
        boolean first = !mEventListeners.containsKey(action);
        addListener(mEventListeners, action, service);
        if (first) {
            IntentFilter filter = new IntentFilter(action);
            // Context.RECEIVER_NOT_EXPORTED exists from API 33 on, so older releases take the
            // two-argument call.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(mEventReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mEventReceiver, filter);
            }
        }
    }

    /** Passes the intent to the other listeners of its action, then tells the sender. */
    public void sendEvent(IGCService sender, Intent intent) {
        // The listeners run synchronously on the caller's thread, so onEventSent comes after every
        // other listener has returned.
        dispatchEvent(sender, intent);
        if (sender != null) {
            sender.onEventSent(intent);
        }
    }

    /**
     * Package-private so EventReceiver can reach it. The list is copied under the lock and the
     * listeners are called outside it, so a listener may register more listeners or send events
     * without disturbing this loop. An action nobody registered is dropped. The sender never
     * receives its own event.
     */
    void dispatchEvent(IGCService sender, Intent intent) {
        List<IGCService> listeners;
        synchronized (this) {
            List<IGCService> list = mEventListeners.get(intent.getAction());
            if (list == null) {
                return;
            }
            listeners = new ArrayList<IGCService>(list);
        }
        for (IGCService l : listeners) {
            if (l != sender) {
                l.onReceiveEvent(sender, intent);
            }
        }
    }

    /**
     * Returns START_STICKY in every case, so after the process is killed the system may restart
     * the service and call this with a null intent, which the first check skips.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            if (LOGD) {
                Log.v(TAG, "onStartCommand: " + intent.getAction());
            }
            List<IGCService> listeners;
            synchronized (this) {
                List<IGCService> list = mActionListeners.get(intent.getAction());
                // An action with no listeners gives an empty list, and the loop does nothing.
                listeners = list == null ? new ArrayList<IGCService>() : new ArrayList<IGCService>(list);
            }
            for (IGCService l : listeners) {
                l.onReceiveAction(intent);
            }
            // Event listeners get this only after the action listeners have run, and with no
            // sender.
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                dispatchEvent(null, intent);
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Sub-services are destroyed in reverse creation order, so each goes before those it was
     * created after, its dependencies included. The receiver is unregistered only if some event
     * action registered it, because unregistering a receiver that was never registered throws
     * IllegalArgumentException. The maps are emptied afterwards, so getSubService returns null
     * from then on.
     */
    @Override
    public void onDestroy() {
        List<IGCService> services = new ArrayList<IGCService>(mSubServices.values());
        for (int i = services.size() - 1; i >= 0; i--) {
            services.get(i).onDestroy();
        }
        synchronized (this) {
            if (!mEventListeners.isEmpty()) {
                unregisterReceiver(mEventReceiver);
            }
            mEventListeners.clear();
            mActionListeners.clear();
        }
        mSubServices.clear();
        stopForeground(true);
        super.onDestroy();
    }
}
