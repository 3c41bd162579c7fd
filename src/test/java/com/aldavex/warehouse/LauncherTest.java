package com.aldavex.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.aldavex.warehouse.auth.sub.AlreadySub;
import com.aldavex.warehouse.auth.sub.SelectSubType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensSubscriptionChoiceAndOldCardOpensAlreadySub() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.aldavex.warehouse");
        assertNotNull(launch);
        assertEquals(SelectSubType.class.getName(), launch.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(SelectSubType.class, launch).setup().get();
        assertNotNull(screen.findViewById(R.id.crdNew));
        screen.findViewById(R.id.crdOld).performClick();
        assertEquals(AlreadySub.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
