/*
 * Drives the registration, key entry and subscription status screens under Robolectric, with each
 * licence request expected to end in a refusal dialog and the activation flag expected to stay
 * false. Typing, clicking, reading toasts and alerts, waiting, logging in and catching started
 * intents come from AppTestSupport. registration() gives a fully valid form that tests then spoil
 * one field at a time. subscription() writes the preferences of an accepted activation directly,
 * so the status screens can be tested although no activation is ever accepted. Expiry dates are
 * computed from today, so the date checks hold on whatever day the tests run.
 */
package com.aldavex.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldavex.warehouse.auth.sub.AlreadySub;
import com.aldavex.warehouse.auth.sub.SubDetails;
import com.aldavex.warehouse.auth.sub.SubscriptionStatus;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest extends AppTestSupport {

    /**
     * INTENT_PASS "T" selects the trial package, as the "Selected : Trial Version" check shows.
     * Every field gets a valid value, the referral code stays empty and the agreement box stays
     * unticked.
     */
    private static SubDetails registration() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubDetails.class)
                .putExtra(GlobalConstants.INTENT_PASS, "T");
        SubDetails form = Robolectric.buildActivity(SubDetails.class, intent).setup().get();
        type(form, R.id.txtCompanyName, "Depot One");
        type(form, R.id.txtName, "Asha");
        type(form, R.id.txtMobile, "5550100");
        type(form, R.id.txtEmail, "ops@depot.in");
        type(form, R.id.txtAddress, "Dock road 4");
        return form;
    }

    @Test
    public void registrationIsRefusedByTheLicenceServer() throws Exception {
        SubDetails form = registration();
        assertEquals("Selected : Trial Version", ((TextView) form.findViewById(R.id.txtPackage)).getText().toString());
        assertEquals("United States", ((Spinner) form.findViewById(R.id.spCountry)).getSelectedItem());
        // With the agreement ticked, the only obstacle left for the first click is the missing
        // network.
        click(form, R.id.cbAccept);
        ConnectivityManager network = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // The real network info is kept for restoring later; a null active network makes the
        // screen answer with a toast and leaves the latest dialog closed.
        shadowOf(network).setActiveNetworkInfo(null);
        click(form, R.id.btnSubscribe);
        assertEquals("No network connection", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(network).setActiveNetworkInfo(connected);
        click(form, R.id.btnSubscribe);
        // The request finishes asynchronously, so the test polls until an alert exists instead of
        // asserting right after the click.
        await(() -> alert() != null);

        assertEquals("Error", dialogTitle());
        assertTrue(dialogMessage().startsWith("InsertApplicationUserDetails refused"));
        // The refusal message appears both as the alert text and as a toast.
        assertEquals(dialogMessage(), toast());
        assertFalse(new PrefManager(form).getBoolean(GlobalConstants.IS_ACTIVATED));

        click(form, R.id.txtAgreement);
        // Tapping the agreement text starts an intent whose data is the privacy policy link.
        assertEquals(GlobalConstants.PRIVACY_POLICY_LINK, nextStarted(form).getDataString());
    }

    @Test
    public void registrationFieldsAreCheckedInScreenOrderAgreementLast() {
        SubDetails form = registration();
        // A company name of one space is rejected, so blank input counts as empty.
        type(form, R.id.txtCompanyName, " ");
        type(form, R.id.txtName, "");
        assertFalse(form.Verify());
        assertEquals("Invalid company name", error(form, R.id.txtCompanyName));
        // The empty name gets no error yet, because Verify stops at the first invalid field in
        // screen order.
        assertNull(error(form, R.id.txtName));

        type(form, R.id.txtCompanyName, "Depot One");
        assertFalse(form.Verify());
        assertEquals("Invalid name", error(form, R.id.txtName));

        type(form, R.id.txtName, "Asha");
        type(form, R.id.txtMobile, "");
        assertFalse(form.Verify());
        // Mobile and address errors are reported by toast, the other fields by an error on the
        // field itself.
        assertEquals("Invalid mobile", toast());

        type(form, R.id.txtMobile, "5550100");
        // All three addresses are rejected, including the valid one in capitals, while the
        // lowercase address and a multi-part domain with a hyphen are accepted later.
        for (String email : new String[] {"ops@depot", "a@b.co", "OPS@DEPOT.IN"}) {
            type(form, R.id.txtEmail, email);
            assertFalse(email, form.Verify());
            assertEquals("Invalid email", error(form, R.id.txtEmail));
        }

        type(form, R.id.txtEmail, "ops@depot.in");
        type(form, R.id.txtAddress, "");
        assertFalse(form.Verify());
        assertEquals("Invalid address", toast());

        type(form, R.id.txtAddress, "Dock road 4");
        type(form, R.id.txtRefer, "ABCDEFG");
        assertFalse(form.Verify());
        assertEquals("Invalid referral code", error(form, R.id.txtRefer));

        // Six characters pass the referral check, as the next failure is the agreement; seven
        // fail, and the registration test shows an empty code passes too.
        type(form, R.id.txtRefer, "ABCDEF");
        assertFalse(form.Verify());
        assertEquals("Please accept agreement before continue", toast());

        click(form, R.id.cbAccept);
        assertTrue(form.Verify());
        type(form, R.id.txtEmail, "ops@mail.depot-1.co.uk");
        assertTrue(form.Verify());
    }

    @Test
    public void keyLengthChoosesTrialOrPremiumActivation() throws Exception {
        Activity screen = Robolectric.buildActivity(AlreadySub.class).setup().get();
        // Fourteen characters are refused on the screen itself, with a field error and no alert,
        // so no request is sent.
        type(screen, R.id.txtKey, "ABCDEFGHIJKLMN");
        click(screen, R.id.btnActivate);
        assertEquals("Invalid Key", error(screen, R.id.txtKey));
        assertNull(alert());

        // Fifteen characters go out as an ApplicationActivation request, sixteen as a
        // ModuleActivation request.
        type(screen, R.id.txtKey, "ABCDEFGHIJKLMNO");
        click(screen, R.id.btnActivate);
        await(() -> alert() != null);
        assertEquals("Error", dialogTitle());
        assertTrue(dialogMessage().startsWith("ApplicationActivation refused"));
        // Dismissing matters because alert() still returns this dialog afterwards; the next wait
        // therefore also requires isShowing, so it cannot pass on the old alert.
        alert().dismiss();

        type(screen, R.id.txtKey, "ABCDEFGHIJKLMNOP");
        click(screen, R.id.btnActivate);
        await(() -> alert() != null && alert().isShowing());
        assertTrue(dialogMessage().startsWith("ModuleActivation refused"));
        assertFalse(new PrefManager(screen).getBoolean(GlobalConstants.IS_ACTIVATED));

        click(screen, R.id.txtForgetKey);
        // The forgotten-key link opens a chooser that wraps a plain-text email addressed to
        // CUSTOMER_EMAIL_ID.
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(GlobalConstants.CUSTOMER_EMAIL_ID, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("text/plain", mail.getType());
    }

    private static String daysFromNow(int days, String format) {
        // Calendar.add moves the date from the current time, for example -1 gives yesterday;
        // Locale.US fixes the formatted text whatever the default locale is.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(format, Locale.US).format(day.getTime());
    }

    /** The preferences that an accepted activation stores. */
    private static PrefManager subscription(String trialKey, String premiumKey, String customerId, int daysLeft) {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.putBoolean(GlobalConstants.IS_ACTIVATED, true);
        prefs.putString(GlobalConstants.TRIAL_KEY, trialKey);
        prefs.putString(GlobalConstants.PREMIUM_KEY, premiumKey);
        prefs.putString(GlobalConstants.SUB_CUSTOMER_ID, customerId);
        // The expiry is stored in the database format relative to today, so a daysLeft of 10 gives
        // an expiry ten days ahead on any run date.
        prefs.putString(GlobalConstants.SUB_EXPIRY, daysFromNow(daysLeft, GlobalConstants.DATABASE_DATE_FORMAT));
        prefs.putString(GlobalConstants.SUB_COMPANY, "Depot One");
        prefs.putString(GlobalConstants.SUB_MOBILE, "5550100");
        prefs.putString(GlobalConstants.SUB_EMAIL, "ops@depot.in");
        return prefs;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardMenuOpensTrialStatusToCopyRefreshAndUpgrade() throws Exception {
        // A trial key with an empty premium key and customer ID makes the status screen show the
        // trial version.
        subscription("TRIALKEY1234567", "", "", 10);
        login("PDT01", "pick123");
        Activity dashboard = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Robolectric records the started intent instead of starting the activity, so the test
        // builds the status screen from that captured intent.
        shadowOf(dashboard).clickMenuItem(R.id.action_subscription);
        Intent opened = nextStarted(dashboard);
        assertEquals(SubscriptionStatus.class.getName(), opened.getComponent().getClassName());

        Activity status = Robolectric.buildActivity(SubscriptionStatus.class, opened).setup().get();
        String expiry = daysFromNow(10, GlobalConstants.DATE_FOR_VIEW);
        assertEquals("Key : TRIALKEY1234567", text(status, R.id.txtKey));
        assertEquals("Trial Version", text(status, R.id.txtSubPackage));
        // An empty customer ID shows the not-available text instead of a number.
        assertEquals("Customer ID : Not available (Only for premium users)", text(status, R.id.txtCusID));
        assertEquals("Expiry on : " + expiry, text(status, R.id.txtDaysRemains));
        assertEquals("Company : Depot One", text(status, R.id.txtSubCompany));
        assertEquals("Phone : 5550100", text(status, R.id.txtPhone));
        assertEquals("Email : ops@depot.in", text(status, R.id.txtEmail));
        assertEquals(R.drawable.ic_trial_100,
                shadowOf(((ImageView) status.findViewById(R.id.imgSubIcon)).getDrawable()).getCreatedFromResId());

        click(status, R.id.btnCopy);
        ClipboardManager clipboard = (ClipboardManager) status.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the key line and the expiry line, joined by a newline, on the clipboard.
        assertEquals("Key : TRIALKEY1234567\nExpiry on : " + expiry,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(status, R.id.btnRefresh);
        await(() -> alert() != null);
        assertTrue(dialogMessage().startsWith("ApplicationActivation refused"));
        // An expiry set 10 days ahead yields the warning "within 9 days".
        assertEquals("Your subscription will expire within 9 days..", toast());
        Activity back = Robolectric.buildActivity(DashBoard.class).setup().get();
        RecyclerView orders = back.findViewById(R.id.recycleOrders);
        // A dashboard built after the refused refresh still fills its order list with two entries
        // from the login made earlier.
        await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 2);

        click(status, R.id.btnUpgrade);
        assertEquals(AlreadySub.class.getName(), nextStarted(status).getComponent().getClassName());
    }

    @Test
    public void premiumStatusShowsCustomerAndRefreshesThroughModuleActivation() throws Exception {
        // A premium key with an empty trial key selects the premium icon, the customer ID and
        // "Renew subscription" on the upgrade button.
        subscription("", "PREMIUMKEY123456", "4711", 30);
        Activity status = Robolectric.buildActivity(SubscriptionStatus.class).setup().get();
        assertEquals("Premium Version", text(status, R.id.txtSubPackage));
        assertEquals("Renew subscription", text(status, R.id.btnUpgrade));
        assertEquals("Customer ID : 4711", text(status, R.id.txtCusID));
        assertEquals(R.drawable.ic_membership_card_premium,
                shadowOf(((ImageView) status.findViewById(R.id.imgSubIcon)).getDrawable()).getCreatedFromResId());

        click(status, R.id.btnRefresh);
        await(() -> alert() != null);
        // Refreshing with a premium key sends ModuleActivation, not ApplicationActivation.
        assertTrue(dialogMessage().startsWith("ModuleActivation refused"));
    }

    @Test
    public void expiryCheckWarnsByDaysLeft() {
        // An expiry of -1 days means yesterday, so the check shows the expired dialog and stores
        // SUBSCRIPTION_EXPIRED as true.
        PrefManager prefs = subscription("TRIALKEY1234567", "", "", -1);
        SubscriptionStatus status = Robolectric.buildActivity(SubscriptionStatus.class).setup().get();
        status.CheckAccountExpire();
        assertEquals("Subscription Expired!!", dialogTitle());
        assertTrue(prefs.getBoolean(GlobalConstants.SUBSCRIPTION_EXPIRED));
        alert().dismiss();

        // Three days ahead falls in the warning range and shows the "expire soon" dialog.
        prefs.putString(GlobalConstants.SUB_EXPIRY, daysFromNow(3, GlobalConstants.DATABASE_DATE_FORMAT));
        status.CheckAccountExpire();
        assertEquals("Subscription expire soon!!", dialogTitle());
        alert().dismiss();

        prefs.putString(GlobalConstants.SUB_EXPIRY, daysFromNow(20, GlobalConstants.DATABASE_DATE_FORMAT));
        status.CheckAccountExpire();
        // At twenty days no new dialog appears; alert() still returns the dismissed warning, so
        // the check is that it is not showing, and no toast was shown either.
        assertFalse(alert().isShowing());
        assertNull(toast());
    }
}
