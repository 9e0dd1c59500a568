package com.ralnevio.luzhaitongcheng;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LocalPlaces;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test of the app on a fresh stand-in backend (see TestSupport.startBackend), which is stopped after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {

    @Before
    public void startBackend() {
        TestSupport.startBackend();
    }

    /**
     * Lets the app take the answers under way (TestSupport.settle), stops the backend and forgets the places the test
     * put the device among (TestSupport.placesAround).
     */
    @After
    public void stopBackend() throws Exception {
        TestSupport.settle();
        System.clearProperty(LocalPlaces.PLACES_PROPERTY);
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
        Backend.stop();
    }
}
