/*
 * Start-up tests. The first checks that the launcher sends get_device with this device's details,
 * stores the reply's settings in AppPrefs and starts home. It then checks that home builds eight
 * sections in order: a pager, six titled rows and an advertisement. The second calls the private
 * saveSettings directly with a reply that lacks share settings and checks that the rest is still
 * stored and home still opens.
 */
package ralvabex.hit.videosong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.activity.SpleshScreenActivity;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import unnamed.AppPrefs;
import unnamed.DeviceRegistrationTask;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherRegistersTheDeviceThenHomeShowsEverySection() throws Exception {
        // This instance is only built, not set up, so the token can be written to prefs before the
        // launcher that runs below reads it and sends it as device_token.
        Activity splash = Robolectric.buildActivity(SpleshScreenActivity.class).get();
        AppPrefs.setFcmToken(splash, "token-42");
        Robolectric.buildActivity(SpleshScreenActivity.class).setup();
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> {
            Host.idleFor(100);
            next[0] = Host.nextStarted(splash);
            return next[0] != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        List<Map<String, String>> calls = Host.server().calls("get_device");
        Map<String, String> device = calls.get(calls.size() - 1);
        assertEquals(Host.DEVICE_ID, device.get("device_id"));
        assertEquals(Build.MODEL, device.get("device_name"));
        assertEquals("token-42", device.get("device_token"));
        assertEquals(Build.VERSION.RELEASE, device.get("device_version"));
        assertEquals("1.0", device.get("app_version"));
        // The stored values come from the registration reply: a share count of 5, show-ad "1" and
        // the privacy page path.
        assertEquals(5, AppPrefs.getAppShareCount(splash));
        assertEquals("1", AppPrefs.getShowAd(splash));
        assertTrue(AppPrefs.getPrivacyPolicy(splash).endsWith("/pages/privacy.html"));

        MainActivity home = Host.launch(next[0]);
        ViewGroup sections = home.findViewById(R.id.loutInflate);
        // Sections are added asynchronously, so the test waits for all eight. Index 0 holds the
        // pager, indexes 1 to 6 are titled rows, and index 7 holds the advertisement image.
        Host.waitUntil(() -> sections.getChildCount() == 8);
        assertNotNull(sections.getChildAt(0).findViewById(R.id.pager_container));
        assertEquals("Categories", title(sections, 1));
        assertEquals("Top Actors", title(sections, 2));
        assertEquals("Filmy Stickers", title(sections, 3));
        assertEquals("Romantic Hits", title(sections, 4));
        assertEquals("Top Actresses", title(sections, 5));
        assertEquals("Best of Aarav Khanna", title(sections, 6));
        assertNotNull(sections.getChildAt(7).findViewById(R.id.img_advertisement));
    }

    @Test
    public void aReplyWithoutShareSettingsAndWithAnEmptyCloseTimeStillStoresTheRestAndOpensHome() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // The request names no device, so the stand-in refuses it; the reply under test is built here.
        DeviceRegistrationTask task = new DeviceRegistrationTask(splash, new RequestModel());
        ResponseModel reply = new Gson().fromJson("{\"status\":\"1\",\"appShareCount\":\"7\",\"app_share_close_popup\":\"\"}", ResponseModel.class);
        // saveSettings is private and is reached through reflection. The reply has status "1",
        // appShareCount "7" and an empty app_share_close_popup, and has no appShare block.
        ReflectionHelpers.callInstanceMethod(task, "saveSettings", ReflectionHelpers.ClassParameter.from(ResponseModel.class, reply));
        // 1200 ms are advanced before checking which activity was started.
        Host.idleFor(1200);
        assertEquals(7, AppPrefs.getAppShareCount(splash));
        assertEquals(MainActivity.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
    }

    /**
     * Reads the txtTitle of the section at index inside loutInflate.
     */
    private static String title(ViewGroup sections, int index) {
        return ((TextView) sections.getChildAt(index).findViewById(R.id.txtTitle)).getText().toString();
    }
}
