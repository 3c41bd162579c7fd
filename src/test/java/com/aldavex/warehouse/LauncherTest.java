/*
 * Checks the launcher screen without any server. The package's launch intent must open
 * SelectSubType, and each of its two cards starts a subscription screen. A device already marked
 * as activated goes straight on to LoginActivity.
 */
package com.aldavex.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.aldavex.warehouse.auth.LoginActivity;
import com.aldavex.warehouse.auth.sub.AlreadySub;
import com.aldavex.warehouse.auth.sub.SelectSubType;
import com.aldavex.warehouse.auth.sub.SubDetails;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static AppCompatActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.aldavex.warehouse");
        // Fails early if the launch intent stops targeting SelectSubType, so the other checks
        // always run on the real entry screen.
        assertEquals(SelectSubType.class.getName(), launch.getComponent().getClassName());
        // Building with the launch intent runs create, start and resume, as the system would for
        // that intent.
        return Robolectric.buildActivity(SelectSubType.class, launch).setup().get();
    }

    @Test
    public void launcherShowsBothCardsAndOldCardOpensAlreadySub() {
        AppCompatActivity screen = launch();
        assertEquals("Choose Subscription", screen.getSupportActionBar().getTitle().toString());
        assertNotNull(screen.findViewById(R.id.crdNew));

        screen.findViewById(R.id.crdOld).performClick();
        assertEquals(AlreadySub.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newCardAsksForTrialRegistration() {
        AppCompatActivity screen = launch();
        screen.findViewById(R.id.crdNew).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("T", next.getStringExtra(GlobalConstants.INTENT_PASS));
    }

    @Test
    public void activatedDeviceGoesStraightToLogin() {
        // The flag is stored before launch because the test expects the redirect to have happened
        // right after setup.
        new PrefManager(RuntimeEnvironment.getApplication()).putBoolean(GlobalConstants.IS_ACTIVATED, true);
        AppCompatActivity screen = launch();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The launcher also finishes rather than staying beneath the login screen.
        assertTrue(screen.isFinishing());
    }
}
