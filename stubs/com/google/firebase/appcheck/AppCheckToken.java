// Stand-in for Firebase App Check's AppCheckToken.
package com.google.firebase.appcheck;

/**
 * Concrete here, with a public constructor, while the library's AppCheckToken is abstract.
 */
public class AppCheckToken {
    private final String token;
    private final long expireTimeMillis;

    public AppCheckToken(String token, long expireTimeMillis) {
        this.token = token;
        this.expireTimeMillis = expireTimeMillis;
    }

    public String getToken() {
        return token;
    }

    public long getExpireTimeMillis() {
        return expireTimeMillis;
    }
}
