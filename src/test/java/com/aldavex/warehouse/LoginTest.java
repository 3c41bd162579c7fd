/*
 * Tests the login and verification screens. Login registers the device with the warehouse server
 * and stores its code, password and token, and a refused registration shows the server's message.
 * The three login fields are checked one at a time. The verification screen compares the typed
 * password with the stored one without any request.
 */
package com.aldavex.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.aldavex.warehouse.auth.LoginActivity;
import com.aldavex.warehouse.auth.VerificationActivity;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    @Test
    public void knownDeviceRegistersAndOpensVerification() throws Exception {
        Activity login = login("PDT01", "pick123");

        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        // OrderTest's dashboard helper relies on these stored values, and replacing the token
        // alone makes later requests fail.
        assertTrue(prefs.getBoolean(GlobalConstants.IS_LOGIN));
        assertEquals("PDT01", prefs.getString(GlobalConstants.DEVICE_CODE));
        assertEquals("pick123", prefs.getString(GlobalConstants.LOGIN_PASSWORD));
        assertFalse(prefs.getString(GlobalConstants.DEVICE_TOKEN).isEmpty());
        assertEquals(VerificationActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void serverRefusalShowsErrorWithContact() throws Exception {
        Activity login = login("PDT01", "wrong-password");

        // A refused registration leaves the login screen open, with the server's Message text in
        // an error dialog.
        assertFalse(login.isFinishing());
        assertEquals("Error", dialogTitle());
        assertEquals("Unknown device code or wrong password", dialogMessage());
        // The negative button starts a chooser intent, and the refusal leaves IS_LOGIN unset.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(login).getAction());
        assertFalse(new PrefManager(login).getBoolean(GlobalConstants.IS_LOGIN));
    }

    @Test
    public void loginFieldsAreCheckedInOrder() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each click stops at the first invalid field: a two-character address is flagged on the
        // field and in a toast.
        type(login, R.id.txtDomainAddress, "ab");
        click(login, R.id.btnRegister);
        assertEquals("Not valid", error(login, R.id.txtDomainAddress));
        assertEquals("Enter valid address id", toast());

        type(login, R.id.txtDomainAddress, "http://127.0.0.1:1");
        // With the address valid, the short location code is refused next, and after that the
        // short password.
        type(login, R.id.txtLocationId, "P1");
        click(login, R.id.btnRegister);
        assertEquals("Enter valid location id", toast());

        type(login, R.id.txtLocationId, "PDT01");
        type(login, R.id.txtPassword, "pw");
        click(login, R.id.btnRegister);
        assertEquals("Enter valid password", toast());
        // None of the three refused clicks started another screen.
        assertEquals(null, nextStarted(login));
    }

    @Test
    public void savedPasswordUnlocksDashboard() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.putString(GlobalConstants.LOGIN_PASSWORD, "pick123");
        Activity verify = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        assertEquals(GlobalConstants.APP_VERSION_HUMAN, ((TextView) verify.findViewById(R.id.txtVersion)).getText().toString());

        // A well-formed password that differs from the stored one is marked on the field and keeps
        // the user on the screen.
        type(verify, R.id.txtPassword, "pick12");
        click(verify, R.id.btnVerify);
        assertEquals("Password is not correct. Please try again.", error(verify, R.id.txtPassword));
        assertEquals(null, nextStarted(verify));

        // A password too short to try is refused by a toast, which is a separate check from the
        // mismatch above.
        type(verify, R.id.txtPassword, "pi");
        click(verify, R.id.btnVerify);
        assertEquals("Enter valid password", toast());

        type(verify, R.id.txtPassword, "pick123");
        click(verify, R.id.btnVerify);
        assertEquals(DashBoard.class.getName(), nextStarted(verify).getComponent().getClassName());
        assertTrue(verify.isFinishing());

        // The privacy link still works after the screen has started finishing, and it opens the
        // policy address as intent data.
        click(verify, R.id.txtPrivacyPolicy);
        assertEquals(GlobalConstants.PRIVACY_POLICY_LINK, nextStarted(verify).getDataString());
    }
}
