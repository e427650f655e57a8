/*
 * Opens the courier map screen for a courier added to the server catalog, passing its id as the
 * deliver_id extra. The test then reads the activity's private aMap field by reflection. With a
 * position set, it waits for one marker and checks that the camera is centred on those
 * coordinates. With empty coordinates, it waits for the single position query and checks that no
 * marker is drawn.
 */
package com.alvilor.ui.activity;

import static com.alvilor.TestSupport.await;
import static com.alvilor.TestSupport.server;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alvilor.TestSupport;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Issue 5: the courier's position on the served map2d library. */
@RunWith(RobolectricTestRunner.class)
public class DeliverLocationActivityTest {
    /** Opens the map screen for the courier. */
    private static ActivityController<DeliverLocationActivity> open(String courier) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverLocationActivity.class)
                .putExtra("deliver_id", courier);
        return Robolectric.buildActivity(DeliverLocationActivity.class, intent).setup();
    }

    private static AMap map(DeliverLocationActivity activity) throws ReflectiveOperationException {
        // aMap is private to DeliverLocationActivity, so it is read with getDeclaredField and
        // setAccessible.
        Field field = DeliverLocationActivity.class.getDeclaredField("aMap");
        field.setAccessible(true);
        return (AMap) field.get(activity);
    }

    @Test
    public void showsTheCourierOnTheMap() throws Exception {
        String courier = server().catalog.addCourier("5", "测试师傅", "13905060009");
        server().catalog.setCourierPosition(courier, "29.560000", "106.570000");
        ActivityController<DeliverLocationActivity> controller = open(courier);
        AMap map = map(controller.get());
        // The position arrives after setup, so the test polls until one marker is on screen before
        // reading the camera.
        await(() -> map.getMapScreenMarkers().size() == 1);
        LatLng target = map.getCameraPosition().target;
        // The coordinates start as strings, so they are compared as doubles within 1e-4.
        assertEquals(29.56, target.latitude, 1e-4);
        assertEquals(106.57, target.longitude, 1e-4);
        // Takes the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }

    /** A courier with no position yet (empty coordinates) gets no marker, and the screen stays up. */
    @Test
    public void courierWithoutAPositionIsNotMarked() throws Exception {
        String courier = server().catalog.addCourier("5", "无位师傅", "13905060010");
        server().catalog.setCourierPosition(courier, "", "");
        ActivityController<DeliverLocationActivity> controller = open(courier);
        // Waits for exactly one position query. settle then lets its handling finish before the
        // marker count is read as 0.
        await(() -> server().catalog.positionQueries(courier) == 1);
        TestSupport.settle();
        assertEquals(0, map(controller.get()).getMapScreenMarkers().size());
        controller.pause().stop().destroy();
    }
}
