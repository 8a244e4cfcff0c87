package com.hamrotechnologies.microbanking.utility;

/** Values set by MBankCoreLibrary.Builder.build() at app start. */
public class Constant {
    /**
     * Null until MBankCoreLibrary.Builder.build() runs; every build overwrites both.
     */
    public static String CLIENT_ID;
    public static String FCM_PROJECT;
}
