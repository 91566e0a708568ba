package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.lgaccount.provider.LGAccountProvider;
import com.lge.server.LGServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in its host (Robolectric plays the phone, with the LG account app and
 * the LG server) and prints what the service answers. Run it with: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        // The device and account are prepared before the service starts, which it needs at
        // startup.
        ServiceHost.prepareDevice(true);
        LGServer server = ServiceHost.prepareAccount();
        ServiceHost host = ServiceHost.start();

        host.binder.enable("com.lge.lifetracker");
        // Lets queued work finish, so the enable response is recorded before it is read.
        ServiceHost.idle();
        System.out.println("[AppHost] enable answered: " + host.events.response(200001));
        System.out.println("[AppHost] service version: " + host.binder.getServiceVersionCode());
        for (Sensor sensor : host.binder.getSupportSensorList().getSensorList()) {
            System.out.println("[AppHost] supported sensor " + sensor.getID() + ": " + sensor.getName());
        }
        System.out.println("[AppHost] registered sensors: " + host.binder.getRegisterSensorList().getSize());
        int activated = host.binder.activateSync();
        // Runs the sync that activateSync requested, so isEnabled below reflects the server's
        // answers.
        host.runRequestedSync();
        System.out.println("[AppHost] LG account signed in: " + LGAccountUtils.isSignedIn(host.service)
                + ", LG server at " + LGAccountProvider.apiEndpoint + ", activate sync answered: " + activated
                + ", sync on after its answers: " + host.binder.isEnabled());
        server.stop();
    }
}
