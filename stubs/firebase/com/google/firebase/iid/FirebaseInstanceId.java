package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's client library, which no registry here serves: the token of this app
 * instance, issued on first use and then kept.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike Firebase, which can return null before a token is issued.
     */
    public synchronized String getToken() {
        if (this.token == null) {
            this.token = UUID.randomUUID().toString();
        }
        return this.token;
    }
}
