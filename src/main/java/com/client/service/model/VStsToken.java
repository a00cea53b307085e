/*
 * Holds a temporary credential set: an access key id, its secret, a session token and an
 * expiration time as a long.
 */
package com.client.service.model;

public final class VStsToken {
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Primitive long that reads 0 until set; the unit of the value is decided by whoever fills it.
     */
    private long expiration;
    private String token;

    public final String getAccessKeyId() {
        return accessKeyId;
    }

    public final String getAccessKeySecret() {
        return accessKeySecret;
    }

    public final long getExpiration() {
        return expiration;
    }

    public final String getToken() {
        return token;
    }

    public final void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public final void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public final void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
