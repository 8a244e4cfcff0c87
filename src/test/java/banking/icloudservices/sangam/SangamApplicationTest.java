/*
 * Checks that starting the app configures the core with its live client id, FCM project and base
 * URL, and that the banner images are listed from the assets.
 */
package banking.icloudservices.sangam;

import static org.junit.Assert.assertEquals;

import com.hamrotechnologies.microbanking.network.NetworkUtil;
import com.hamrotechnologies.microbanking.utility.Constant;
import com.hamrotechnologies.microbanking.utility.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SangamApplicationTest {
    @Test
    public void startConfiguresTheCoreWithTheLiveValuesAndListsTheBanners() {
        // Robolectric creates the application before the test body runs, so its start-up settings
        // are already in place.
        SangamApplication app = (SangamApplication) RuntimeEnvironment.getApplication();
        assertEquals("YOUR_LIVE_CLIENT_ID", Constant.CLIENT_ID);
        assertEquals("icloudServicesV3", Constant.FCM_PROJECT);
        assertEquals("https://api-live.example/", NetworkUtil.BASE_URL);
        List<String> banners = new ArrayList<>();
        // Sub-folders are walked too, so each entry is a full asset path such as
        // bannerImages/banner1.png.
        Utility.listAssetFiles("bannerImages", app, banners);
        assertEquals(Arrays.asList("bannerImages/banner1.png", "bannerImages/banner2.png"), banners);
    }
}
