// Stand-in for Firebase Authentication's AuthCredential and the two kinds the app makes.
package com.google.firebase.auth;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthCredential {
    public abstract String getProvider();
}

// An ID token from Google sign-in: header.payload.signature, the payload holding the account's
// claims (sub, email, name, picture).
class GoogleAuthCredential extends AuthCredential {
    final String idToken;

    GoogleAuthCredential(String idToken) {
        this.idToken = idToken;
    }

    @Override
    public String getProvider() {
        return "google.com";
    }

    JSONObject claims() throws JSONException {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length < 2) throw new IllegalArgumentException("not a JWT");
        return new JSONObject(FirebaseAuth.decodeSegment(parts[1]));
    }
}

class EmailLinkCredential extends AuthCredential {
    final String email;
    final String link;

    EmailLinkCredential(String email, String link) {
        this.email = email;
        this.link = link;
    }

    @Override
    public String getProvider() {
        return "password";
    }
}
