// Stand-in for Firebase Authentication's FirebaseUser: one account of the local FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete, with its fields fixed when it is built, where Firebase's FirebaseUser is an abstract
 * class.
 */
public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;
    private final String photoUrl;
    private final boolean anonymous;
    String providerKey;

    FirebaseUser(String uid, String email, String displayName, String photoUrl, boolean anonymous) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("uid", uid).put("email", email).put("displayName", displayName)
                .put("photoUrl", photoUrl).put("anonymous", anonymous).put("providerKey", providerKey);
    }

    static FirebaseUser fromJson(JSONObject o) throws JSONException {
        FirebaseUser u = new FirebaseUser(o.getString("uid"), o.optString("email", null), o.optString("displayName", null),
                o.optString("photoUrl", null), o.optBoolean("anonymous"));
        u.providerKey = o.optString("providerKey", null);
        return u;
    }
}
