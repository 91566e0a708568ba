package com.lge.bioitplatform.sdservice.service;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IContentService;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.android.contacts.ContactsProvider;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.data.common.Battery;
import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.provider.BioDataProvider;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.AuthenticatorService;
import com.lge.lgaccount.provider.LGAccountProvider;
import com.lge.server.LGServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests and in AppHost: the device a phone would be (free storage, the
 * Bluetooth adapter on), the launcher start of the app, and a client app's binding to SDService.
 */
public final class ServiceHost {
    public ServiceController<SDService> controller;
    public SDService service;
    public SDServiceInterface binder;
    public final Events events = new Events();

    /** Records what the service answers through HealthSensorManagerCallback. */
    public static class Events extends HealthSensorManagerCallback.Stub {
        /**
         * Answers in arrival order. response() returns the first of a type, so tests clear this
         * before waiting for a new answer of that type.
         */
        public final List<int[]> responses = new ArrayList<>();
        public final List<Sensor> discovered = new ArrayList<>();
        public final List<Sensor> registered = new ArrayList<>();
        public final List<SensorList> checked = new ArrayList<>();
        public final List<Connect> connected = new ArrayList<>();
        public final List<Disconnect> disconnected = new ArrayList<>();
        public final List<Battery> batteries = new ArrayList<>();

        @Override public void callbackResponse(int type, int response) { responses.add(new int[] {type, response}); }
        /**
         * Discover and register answers are also logged as responses under 200003 and 200006.
         * Connect, disconnect, check and battery answers keep only their objects.
         */
        @Override public void callbackDiscover(int response, Sensor sensor) { discovered.add(sensor); callbackResponse(200003, response); }
        @Override public void callbackRegister(int response, Sensor sensor) { registered.add(sensor); callbackResponse(200006, response); }
        @Override public void callbackConnect(int response, Connect connect) { connected.add(connect); }
        @Override public void callbackDisconnect(int response, Disconnect disconnect) { disconnected.add(disconnect); }
        @Override public void callbackCheckSensor(int cmd, int response, SensorList sensorList) { checked.add(sensorList); }
        @Override public void callbackBattery(int response, Battery battery) { batteries.add(battery); }

        /** The response to event type, or null when it has not come. */
        public Integer response(int type) {
            for (int[] r : responses) {
                if (r[0] == type) {
                    return r[1];
                }
            }
            return null;
        }
    }

    /**
     * Each test is a new process on the phone: the app's singletons and process-wide flags start
     * over, since Robolectric keeps one class loader for all tests.
     */
    private static final String[] PROCESS_STATE = {
        "database.Database instance", "database.DBHelper mInstance", "util.Preference sSingleton",
        "util.SysFileManager instance", "service.SDService sSyncAdapter", "service.jni.JNI instance",
        "service.trp.bluetooth.Bluetooth instance", "service.trp.sensor.AndroidSensorManager mInstance",
        "service.trp.sensor.activity.StepCounter mInstance", "service.trp.sensor.activity.StepCounter mIsReceiverRegistered",
        "service.trp.sensor.activity.ActivityRecognizer mInstance", "service.trp.sensor.activity.ActivityRecognizer mIsRegistered",
        "service.protocol.LGWearableDevice.WearableMessageManager instance",
        "service.protocol.LGWearableDevice.WearableMessageManager mIsReceiverRegistered",
        "service.server.googlefit.GoogleFitManager instance", "service.server.googlefit.GoogleApiClientManager instance",
        "service.server.googlefit.GoogleApiClientManager mClient", "service.server.googlefit.GoogleFitAlarm mIsReceiverRegistered",
        "service.server.syncadapter.SyncResult mIsReceiverRegistered", "service.SDServiceAlarmManager mIsReceiverRegistered",
        "service.SDServiceRestoreAlarm mIsReceiverRegistered", "service.migration.DBMigration mInstance",
    };

    /**
     * Each entry is "class field", the class relative to com.lge.bioitplatform.sdservice. Boolean
     * fields get false and all others null, so a field of another primitive type would make set
     * throw.
     */
    private static void newProcess() throws ReflectiveOperationException {
        for (String entry : PROCESS_STATE) {
            String[] classAndField = entry.split(" ");
            Field field = Class.forName("com.lge.bioitplatform.sdservice." + classAndField[0]).getDeclaredField(classAndField[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    public static void prepareDevice(boolean bluetoothOn) throws ReflectiveOperationException {
        // the device's data partition, with the app's data folder, in Robolectric's temporary folder
        File data = RuntimeEnvironment.getTempDirectory().createIfNotExists("data").toFile();
        new File(data, "data/" + RuntimeEnvironment.getApplication().getPackageName()).mkdirs();
        // Environment.getDataDirectory returns this field, so the storage stats below attach to
        // this folder.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
        newProcess();
        // Half of the 100000 blocks free; a test can register other numbers afterwards.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        if (bluetoothOn) {
            BluetoothAdapter.getDefaultAdapter().enable();
        }
    }

    /** A connected Wi-Fi network, as SyncUtils.isNetworkAvailable asks for. */
    public static void connectNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        // newInstance leaves the type name unset; this makes getTypeName() return WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /**
     * What server sync needs of the phone: a SIM with its number, a connected network, the
     * user's grant of the permissions sync asks for, the contacts provider, the LG account app
     * signed in on phone and watch (its provider) and the LG server its token names, started here.
     * The system's content service, which Robolectric leaves out, answers that no sync is pending
     * (ContentResolver.isSyncPending): Robolectric counts a requested sync as active.
     */
    public static LGServer prepareAccount() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number("+16502530000");
        shadowOf(telephony).setSimCountryIso("us");
        shadowOf(telephony).setSimSerialNumber("8901000000000000001");
        connectNetwork();
        // Granted before start, so the service finds the permissions held at creation.
        shadowOf(app).grantPermissions(CommonConstant.REQUIRED_PERMISSIONS);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(LGAccountProvider.class, LGAccountProvider.PHONE);
        Robolectric.setupContentProvider(LGAccountProvider.class, LGAccountProvider.WATCH);
        // Both signed in; a test clears this set to sign out.
        LGAccountProvider.signedIn.addAll(Arrays.asList(LGAccountProvider.PHONE, LGAccountProvider.WATCH));
        LGServer server = new LGServer();
        // The endpoint the account provider hands out points at this server.
        LGAccountProvider.apiEndpoint = server.start();
        // Every content service call answers false. Only boolean methods can take that answer.
        ReflectionHelpers.setStaticField(ContentResolver.class, "sContentService", Proxy.newProxyInstance(
                IContentService.class.getClassLoader(), new Class<?>[] {IContentService.class}, (proxy, method, args) -> false));
        return server;
    }

    /** Registers the client's HealthServerManagerCallback too; its responses go to events. */
    public void registerServerCallback() throws RemoteException {
        binder.registerHealthServerManagerCallback(new HealthServerManagerCallback.Stub() {
            @Override public void callbackResponse(int type, int response) { events.responses.add(new int[] {type, response}); }
        });
    }

    /**
     * The sync manager's part, which Robolectric leaves out: runs the sync the app last requested
     * (ContentResolver.requestSync) through the adapter binder SDService returns for
     * "android.content.SyncAdapter", cancels it there if the app cancels the request meanwhile
     * (ContentResolver.cancelSync), and marks the request done when the adapter finishes. A
     * request canceled before it ran is not run.
     */
    public void runRequestedSync() throws Exception {
        Account account = AuthenticatorService.GetAccount();
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, BioDataContract.AUTHORITY);
        // With no request, or one canceled before it ran, only the looper is idled.
        if (status == null || status.syncRequests == 0) {
            idle();
            return;
        }
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")));
        CountDownLatch done = new CountDownLatch(1);
        ISyncContext sync = new ISyncContext.Stub() {
            @Override public void sendHeartbeat() { }
            @Override public void onFinished(android.content.SyncResult result) { done.countDown(); }
        };
        // The uid stays set until reset below, so calls made while the sync runs also come from
        // the system.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the adapter takes calls from the system only
        adapter.startSync(sync, BioDataContract.AUTHORITY, account, new Bundle(status.syncExtras));
        boolean canceled = false;
        // Up to 6000 waits of 10 ms, about 60 s. A request count of 0 meanwhile means the app
        // canceled, and the cancel is passed on once.
        for (int i = 0; i < 6000 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
            if (!canceled && status.syncRequests == 0) {
                canceled = true;
                adapter.cancelSync(sync);
            }
        }
        // Later binder calls must not look as if they came from the system.
        ShadowBinder.reset();
        // The request counts as done, so a later call runs only a new one.
        status.syncRequests = 0;
        idle();
    }

    /**
     * Starts the app's process as the phone does, its provider first, then launches the app as the
     * launcher does, creates the service it starts and binds to it.
     */
    public static ServiceHost start() throws Exception {
        ServiceHost host = new ServiceHost();
        // The provider is registered before the launcher runs, as the process starts it first.
        Robolectric.setupContentProvider(BioDataProvider.class, BioDataContract.AUTHORITY);
        SDServiceMainActivity launcher = Robolectric.buildActivity(SDServiceMainActivity.class).setup().get();
        // The service intent the launcher started is taken from the activity's queue.
        Intent started = shadowOf(launcher).getNextStartedService();
        host.controller = Robolectric.buildService(SDService.class, started).create().startCommand(0, 1);
        host.service = host.controller.get();
        // An intent with no action binds the client interface; the sync adapter takes
        // "android.content.SyncAdapter".
        host.binder = SDServiceInterface.Stub.asInterface(host.service.onBind(new Intent()));
        // Registered before idle, so answers to start-up work are recorded.
        host.binder.registerHealthSensorManagerCallback(host.events);
        idle();
        return host;
    }

    /** Destroys the service, as the system does when the app's process ends. */
    public void stop() {
        controller.destroy();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds (at most 10 s), for work the app runs on its own threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // On timeout this returns quietly, and the caller's next assertion fails.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
    }
}
