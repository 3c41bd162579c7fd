/*
 * Runs as a JUnit test under Robolectric. It starts two local HTTP servers and builds the launcher
 * activity through its whole lifecycle. It then walks the window's view tree twice, once to print
 * the visible texts and once to render it into a PNG. It reads the first device from the same JSON
 * file the warehouse server loaded, so the printed login details are ones that server accepts, and
 * it stops both servers at the end.
 */
package com.aldavex.warehouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldavex.warehouse.utils.GlobalConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.ActivationServer;
import stubs.WarehouseServer;

/**
 * Starts the app as its users see it here, with Robolectric as its host: both server stand-ins
 * from stubs/ on 127.0.0.1, then the launcher activity that the manifest names. It prints the texts
 * on the screen, saves a picture of it as target/start.png and says where to log in. The README's
 * start command runs it; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Path data = Path.of(System.getProperty("warehouse.data", "stubs/warehouse-data.json"));
        // System properties can override the data file and both ports; Integer.getInteger falls
        // back to 8090 and 8091 when the property is absent or not a number.
        WarehouseServer warehouse = new WarehouseServer(Integer.getInteger("warehouse.port", 8090), data);
        ActivationServer activation = new ActivationServer(Integer.getInteger("activation.port", 8091));
        // This is set before the activity is built. Without the activation.url property the
        // existing address is kept, so the local activation server is reached only when that
        // property points at it.
        GlobalConstants.ACTIVATION_URL = System.getProperty("activation.url", GlobalConstants.ACTIVATION_URL);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the package manager's launch intent, so whichever activity the
        // manifest marks as launcher is started; asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the views are laid out and have a
        // size before they are read and drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen " + launcher.getSimpleName() + ":");
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, and under native graphics mode draw
        // renders real pixels into it; createBitmap throws if either size is zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect; opening the stream fails
            // if the target folder does not exist.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/start.png");

        JsonObject device = JsonParser.parseString(Files.readString(data)).getAsJsonObject()
                .getAsJsonArray("Devices").get(0).getAsJsonObject();
        System.out.println("Activation server stand-in on port " + activation.port() + " (it refuses every key), reached at "
                + GlobalConstants.ACTIVATION_URL);
        System.out.println("At login type the address http://127.0.0.1:" + warehouse.port() + ", device code "
                + device.get("DeviceCode").getAsString() + " and password " + device.get("DevicePassword").getAsString());
        warehouse.stop();
        activation.stop();
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all its children, so no text
        // inside a hidden container is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; subclasses of TextView such as buttons and edit fields are
        // printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, so each container's texts print
            // before those of the next sibling.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
