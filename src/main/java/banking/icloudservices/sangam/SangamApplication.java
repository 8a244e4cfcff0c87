/*
 * Application entry point that configures the shared MBankCoreLibrary once the base
 * MoboScanApplication has started. onCreate collects the banner image assets, then builds the
 * library configuration with the bank name, live credentials, base URL, Firebase project, app
 * version and feature switches.
 */
package banking.icloudservices.sangam;

import com.hamrotechnologies.microbanking.MBankCoreLibrary;
import com.hamrotechnologies.microbanking.MoboScanApplication;
import com.hamrotechnologies.microbanking.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class SangamApplication extends MoboScanApplication {
    String testUrl = "https://api-test.example/";
    String liveUrl = "https://api-live.example/";
    String testClientId = "YOUR_TEST_CLIENT_ID";
    String testClientSecret = "YOUR_TEST_CLIENT_SECRET";
    String liveClientId = "YOUR_LIVE_CLIENT_ID";
    String liveClientSecret = "YOUR_LIVE_CLIENT_SECRET";

    @Override // com.hamrotechnologies.microbanking.MoboScanApplication, android.app.Application
    public void onCreate() {
        super.onCreate();
        // The same list object is passed to listAssetFiles along with the "bannerImages" folder,
        // then handed to setBannerList.
        List<String> routeImageList = new ArrayList<>();
        Utility.listAssetFiles("bannerImages", getApplicationContext(), routeImageList);
        // Only the live id, secret and URL are passed; the bank name comes from the app_name
        // string resource.
        new MBankCoreLibrary.Builder().setBank(getResources().getString(R.string.app_name)).setClientId(this.liveClientId).setClientSecret(this.liveClientSecret).setBaseUrl(this.liveUrl).setFcmProject("icloudServicesV3").setBannerList(routeImageList).setAppVersion("5.0.2").setIsGoodwill(false).setIsIcfcFingerprint(true).setHasProdNServ(true).setHasIntro(false).setIsGurkhaCardless(false).setIsFullStatement(false).setHasProducts(true).setHasServices(true).setHasLoans(false).build();
    }
}
