/*
 * Holds one access token, as stored in a row of TOKEN_RESPONSE and sent in a Bearer header.
 */
package com.hamrotechnologies.microbanking.model;

/** A stored login token. */
public class TokenResponse {
    private String accessToken;

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
