package banking.icloudservices.sangam;

public final class BuildConfig {
    public static final String APPLICATION_ID = "banking.icloudservices.sangam";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String FLAVOR = "dev";
    public static final boolean PLAYSTORE_MODE = false;
    public static final boolean REMOTE = false;
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "5.0.2";
}
