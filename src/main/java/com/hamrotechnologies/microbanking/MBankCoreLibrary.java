/*
 * Collects the bank's settings in a Builder and, on build(), copies the client id and FCM project
 * into Constant and the base URL into NetworkUtil, where the rest of the app reads them. The built
 * object holds that same Builder as its configuration, not a copy, so later setter calls on it
 * change what the core holds but not the copied globals. Each build() replaces the shared core and
 * overwrites the globals, so the last build wins.
 */
package com.hamrotechnologies.microbanking;

import com.hamrotechnologies.microbanking.network.NetworkUtil;
import com.hamrotechnologies.microbanking.utility.Constant;

import java.util.List;

/** The banking core's configuration, set once by the app through its Builder. */
public class MBankCoreLibrary {
    /**
     * Last core made by build(); null until build() has run.
     */
    private static MBankCoreLibrary core;
    private final Builder config;

    private MBankCoreLibrary(Builder config) {
        this.config = config;
    }

    public static class Builder {
        /**
         * Strings that are never set stay null and flags stay false; build() checks none of them.
         */
        private String bank, clientId, clientSecret, baseUrl, fcmProject, appVersion;
        private List<String> bannerList;
        private boolean isGoodwill, isIcfcFingerprint, hasProdNServ, hasIntro, isGurkhaCardless, isFullStatement, hasProducts, hasServices, hasLoans;

        public Builder setBank(String bank) { this.bank = bank; return this; }
        public Builder setClientId(String clientId) { this.clientId = clientId; return this; }
        public Builder setClientSecret(String clientSecret) { this.clientSecret = clientSecret; return this; }
        public Builder setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; return this; }
        public Builder setFcmProject(String fcmProject) { this.fcmProject = fcmProject; return this; }
        public Builder setBannerList(List<String> bannerList) { this.bannerList = bannerList; return this; }
        public Builder setAppVersion(String appVersion) { this.appVersion = appVersion; return this; }
        public Builder setIsGoodwill(boolean isGoodwill) { this.isGoodwill = isGoodwill; return this; }
        public Builder setIsIcfcFingerprint(boolean isIcfcFingerprint) { this.isIcfcFingerprint = isIcfcFingerprint; return this; }
        public Builder setHasProdNServ(boolean hasProdNServ) { this.hasProdNServ = hasProdNServ; return this; }
        public Builder setHasIntro(boolean hasIntro) { this.hasIntro = hasIntro; return this; }
        public Builder setIsGurkhaCardless(boolean isGurkhaCardless) { this.isGurkhaCardless = isGurkhaCardless; return this; }
        public Builder setIsFullStatement(boolean isFullStatement) { this.isFullStatement = isFullStatement; return this; }
        public Builder setHasProducts(boolean hasProducts) { this.hasProducts = hasProducts; return this; }
        public Builder setHasServices(boolean hasServices) { this.hasServices = hasServices; return this; }
        public Builder setHasLoans(boolean hasLoans) { this.hasLoans = hasLoans; return this; }

        /** Keeps this as the shared core; puts the values that the app reads where it reads them. */
        public MBankCoreLibrary build() {
            Constant.CLIENT_ID = this.clientId;
            Constant.FCM_PROJECT = this.fcmProject;
            // NetworkUtil.getInstance() rebuilds its Retrofit when this differs from the URL it
            // was built on, so a new value takes effect on the next getInstance() call.
            NetworkUtil.BASE_URL = this.baseUrl;
            core = new MBankCoreLibrary(this);
            return core;
        }
    }
}
