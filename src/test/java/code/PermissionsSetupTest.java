/*
 * Covers the permission flow after login. GetPermissionDialog comes first, then phone, storage and
 * location requests, each shown with PermissionEpDialog, and then the setup steps that depend on
 * the answers. Granting everything reports phone info, fetches the version, resolves the city
 * through the Geocoder shadow and gets a device token. Denying everything sends neither of those
 * two requests and records the never-ask flag. The dialog is then skipped on a launch within 30
 * minutes, and the user is sent to the app's settings after that. Request counts are read before
 * launch, so only calls made during the test are compared.
 */
package code;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.hjq.permissions.Permission;
import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import code.activitys.MainActivity;
import code.dialogs.GetPermissionDialog;
import code.dialogs.PermissionEpDialog;
import code.utils.SharedPreferencesUtil;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: permissions and setup (hideSplash → GetPermissionDialog → phone, storage, location → allowPlay). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PermissionsSetupTest.CityGeocoder.class)
public class PermissionsSetupTest {
    /**
     * These are the two API paths whose request counts are compared before and after a launch.
     */
    private static final String INFO = "/Api/ApiReport/phoneInfo", VERSION = "/Api/ApiVersion";

    /** The platform's geocoding backend, which Robolectric lacks: every place is in 杭州市. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }


    @Before
    public void setUp() {
        AppHarness.setUp();
        // Resets statics that an earlier test may have set, so the waits below see values produced
        // by this run.
        Constants.City = "";
        Constants.sAliToken = "";
        Constants.sUpdateBean = null;
        // A last known GPS location gives the app coordinates to geocode.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void grantedPermissionsRunTheWholeSetup() {
        int info = server.requestCount(INFO), events = server.events.size();
        MainActivity activity = launchAndLogin();
        click(waitDialog(activity, GetPermissionDialog.class), R.id.btn_rl);
        answer(activity, Permission.READ_PHONE_STATE, "设备权限使用说明", true);
        answer(activity, Permission.WRITE_EXTERNAL_STORAGE, "存储权限使用说明", true);
        answer(activity, Permission.ACCESS_FINE_LOCATION, "位置权限使用说明", true);

        waitFor("setup", () -> server.requestCount(INFO) == info + 1 && Constants.sUpdateBean != null && "杭州市".equals(Constants.City));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("device session", () -> !Constants.sAliToken.isEmpty());
        // The copy is cut at the count read before launch, so the sublist holds only events sent
        // during this test.
        List<String> all = new ArrayList<>(server.events), sent = all.subList(events, all.size());
        assertTrue(sent.toString(), sent.contains("Splash") && sent.contains("Init_AD"));
        assertTrue(activity.hadPermission);
        assertNotNull(activity.mCQGFloatLayout.getParent());
        assertNull(dialog(activity, PermissionEpDialog.class));
    }

    @Test
    public void deniedPermissionsSetUpOnlyAdsThenTheNextCheckGoesToSettings() {
        int info = server.requestCount(INFO), version = server.requestCount(VERSION);
        MainActivity activity = launchAndLogin();
        // Closing GetPermissionDialog with its close button still leads to the three requests,
        // which are all denied here.
        click(waitDialog(activity, GetPermissionDialog.class), R.id.close);
        answer(activity, Permission.READ_PHONE_STATE, "设备权限使用说明", false);
        answer(activity, Permission.WRITE_EXTERNAL_STORAGE, "存储权限使用说明", false);
        answer(activity, Permission.ACCESS_FINE_LOCATION, "位置权限使用说明", false);
        waitFor("piggy float", () -> activity.mCQGFloatLayout != null);
        settle(300);
        assertFalse(activity.hadPermission);
        assertEquals(info, server.requestCount(INFO));
        assertEquals(version, server.requestCount(VERSION));
        assertEquals("", Constants.City);
        assertTrue(SharedPreferencesUtil.getBoolean("is_never_phone", false));

        // Within 30 minutes a new launch asks nothing; after them, a "never" phone permission opens the settings page.
        MainActivity again = launch();
        waitFor("float again", () -> again.mCQGFloatLayout != null);
        assertNull(dialog(again, GetPermissionDialog.class));
        // Backdating the check time by 31 minutes puts it past the 30-minute window, so the third
        // launch asks again.
        SharedPreferencesUtil.putLong("check_permission_time", System.currentTimeMillis() - Duration.ofMinutes(31).toMillis());
        MainActivity third = launch();
        click(waitDialog(third, GetPermissionDialog.class), R.id.btn_rl);
        ShadowActivity.IntentForResult[] settings = new ShadowActivity.IntentForResult[1];
        // The assignment inside the lambda keeps the latest intent started for a result, until one
        // with the app-details settings action appears.
        waitFor("settings page", () -> (settings[0] = shadowOf(third).getNextStartedActivityForResult()) != null
                && Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings[0].intent.getAction()));
        assertEquals(1025, settings[0].requestCode);
        // Permissions are granted before the settings page returns, so the result leads to the
        // full setup: one more info request and one more version request than at the start.
        grantPermissions();
        // The result code is CANCELED, yet setup still runs and hadPermission becomes true, so the
        // outcome follows the granted permissions and not the result code.
        shadowOf(third).receiveResult(settings[0].intent, Activity.RESULT_CANCELED, null);
        waitFor("setup after settings", () -> server.requestCount(INFO) == info + 1 && server.requestCount(VERSION) == version + 1);
        assertTrue(third.hadPermission);
    }

    @Test
    public void explanationComesBackAfterARecreation() {
        // Recreating while the first explanation is shown must bring back the same dialog with the
        // phone permission's title.
        click(waitDialog(launchAndLogin(), GetPermissionDialog.class), R.id.btn_rl);
        waitDialog(controller.get(), PermissionEpDialog.class);
        controller.recreate();
        PermissionEpDialog again = waitDialog(controller.get(), PermissionEpDialog.class);
        assertEquals("设备权限使用说明", ((TextView) view(again, R.id.tittle_tv)).getText().toString());
    }

    /** Waits for the app to ask for one permission with its explanation shown, then answers as the system does. */
    private static void answer(MainActivity activity, String permission, String title, boolean grant) {
        // Requests go out one permission at a time, so the wait compares only the first name in
        // the latest request.
        waitFor(permission, () -> shadowOf(activity).getLastRequestedPermission() != null
                && shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].equals(permission));
        PermissionEpDialog explain = waitDialog(activity, PermissionEpDialog.class);
        assertEquals(title, ((TextView) view(explain, R.id.tittle_tv)).getText().toString());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            // Granting before the dispatch makes a later permission check agree with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        // Builds the result intent in the shape of the platform's permission request, with names
        // and a one-entry results array. It is dispatched under the requestPermissions who-id so
        // the activity receives it as a permission result.
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, result);
    }
}
