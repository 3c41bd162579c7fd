/*
 * Base for the Robolectric tests that talk to servers. Before each test it starts a
 * WarehouseServer and an ActivationServer, and it stops both afterwards. Its helpers drive screens
 * by typing, clicking and pressing dialog buttons, and each one idles the main looper so that
 * posted work runs before assertions. await polls until a server reply has been handled, and login
 * chains these helpers into the registration flow that other tests build on.
 */
package com.aldavex.warehouse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aldavex.warehouse.auth.LoginActivity;
import com.aldavex.warehouse.utils.GlobalConstants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.ActivationServer;
import stubs.WarehouseServer;

/**
 * Starts both server stand-ins for each test and points the app at them the way its users would:
 * the activation address through GlobalConstants, the warehouse address by typing it at login.
 */
public abstract class AppTestSupport {

    protected WarehouseServer warehouse;
    protected ActivationServer activation;

    @Before
    public void startServers() throws Exception {
        // Port 0 is passed in, and the real port is read back with port() whenever an address is
        // built.
        warehouse = new WarehouseServer(0, Path.of("stubs/warehouse-data.json"));
        activation = new ActivationServer(0);
        // ACTIVATION_URL is a static field, so it is set here before any activity starts, and each
        // test overwrites the previous test's port.
        GlobalConstants.ACTIVATION_URL = "http://127.0.0.1:" + activation.port() + "/Service1.svc/";
    }

    @After
    public void stopServers() {
        warehouse.stop();
        activation.stop();
    }

    /** Runs the main looper until the condition holds, as the app waits for a server reply. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs queued main-thread work, such as reply callbacks, before the condition
            // is read. The deadline is checked only afterwards, so a condition that turns true on
            // the last pass still succeeds.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            // The short sleep lets the background request progress between polls.
            Thread.sleep(10);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog the app built with AndroidX, leaving out the progress dialogs. */
    protected static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any other dialog type gives null, so press, dialogTitle and dialogMessage need an
        // AndroidX dialog to be the latest one.
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    /** Presses a button of the latest AndroidX dialog, such as DialogInterface.BUTTON_POSITIVE. */
    protected static void press(int button) {
        alert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String dialogTitle() {
        return String.valueOf(((TextView) alert().findViewById(androidx.appcompat.R.id.alertTitle)).getText());
    }

    protected static String dialogMessage() {
        return String.valueOf(((TextView) alert().findViewById(android.R.id.message)).getText());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    protected static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next started
        // activity, or null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static View row(RecyclerView list, int position) {
        // A fixed 1080 by 4000 pixel layout makes the list create its view holders; only rows that
        // fit within that height can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Registers this device with the warehouse stand-in through the login screen. */
    protected Activity login(String deviceCode, String password) throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txtDomainAddress, "http://127.0.0.1:" + warehouse.port());
        type(login, R.id.txtLocationId, deviceCode);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btnRegister);
        // Either the login screen finishes after a successful registration, or a dialog reports
        // the refusal.
        await(() -> login.isFinishing() || alert() != null);
        return login;
    }
}
