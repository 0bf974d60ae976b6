// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served): the
// accounts and the signed-in one are kept in memory and in a file under the app's data dir, so a
// restart stays signed in. Sign-in links are "sent" to an outbox file in the same dir. Only the
// members the app calls.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Each Task returned here is already complete when handed back, whereas the service's tasks
 * complete later, after a round trip to its servers.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final FirebaseApp app;
    private final File file;
    private final File outbox;
    private final Map<String, FirebaseUser> users = new LinkedHashMap<>();
    // Sign-in codes sent and not used yet, with the address each was sent to.
    private final Map<String, String> linkCodes = new LinkedHashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
        File dir = app.getApplicationContext().getFilesDir();
        file = new File(dir, "firebase-auth.json");
        outbox = new File(dir, "firebase-auth-outbox.txt");
        load();
    }

    public static synchronized FirebaseAuth getInstance() {
        // One per FirebaseApp, as the service's: a new start of the app reads the file anew.
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseAuth(app);
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            FirebaseUser user;
            if (credential instanceof GoogleAuthCredential) {
                // The ID token's payload is taken as it stands and its signature, issuer and
                // expiry go unchecked, whereas the service verifies the token before it signs
                // anyone in.
                JSONObject claims = ((GoogleAuthCredential) credential).claims();
                String googleId = claims.getString("sub");
                user = find("google:" + googleId);
                if (user == null) {
                    user = newUser(claims.optString("email", null), claims.optString("name", null), claims.optString("picture", null), false);
                    user.providerKey = "google:" + googleId;
                }
            } else if (credential instanceof EmailLinkCredential) {
                EmailLinkCredential link = (EmailLinkCredential) credential;
                String code = Uri.parse(link.link).getQueryParameter("oobCode");
                if (code == null || !link.email.equalsIgnoreCase(linkCodes.get(code))) {
                    throw new FirebaseAuthException("ERROR_INVALID_ACTION_CODE", "The sign-in link is not valid for " + link.email);
                }
                linkCodes.remove(code);
                user = find("email:" + link.email.toLowerCase());
                if (user == null) {
                    user = newUser(link.email, null, null, false);
                    user.providerKey = "email:" + link.email.toLowerCase();
                }
            } else {
                throw new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "Unknown credential");
            }
            return Tasks.forResult(signIn(user));
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        } catch (JSONException | IllegalArgumentException e) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "Malformed ID token: " + e.getMessage()));
        }
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser != null && currentUser.isAnonymous()) return Tasks.forResult(new AuthResult(currentUser));
        return Tasks.forResult(signIn(newUser(null, null, null, true)));
    }

    // The link points at the app's own continue URL with a one-time code, as the service's do.
    public synchronized Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (!settings.canHandleCodeInApp()) {
            return Tasks.forException(new IllegalArgumentException("canHandleCodeInApp must be true for email-link sign-in"));
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        // A code here never expires and, once saved, stays valid across restarts until it is used,
        // while the service's sign-in links expire.
        linkCodes.put(code, email);
        String link = Uri.parse(settings.getUrl()).buildUpon()
                .appendQueryParameter("mode", "signIn")
                .appendQueryParameter("oobCode", code)
                .build().toString();
        try (FileWriter out = new FileWriter(outbox, true)) {
            out.write(email + " " + link + "\n");
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        save();
        return Tasks.forResult(null);
    }

    public boolean isSignInWithEmailLink(String link) {
        Uri uri = Uri.parse(link);
        return uri.isHierarchical() && "signIn".equals(uri.getQueryParameter("mode")) && uri.getQueryParameter("oobCode") != null;
    }

    public synchronized void signOut() {
        currentUser = null;
        save();
    }

    private AuthResult signIn(FirebaseUser user) {
        currentUser = user;
        save();
        return new AuthResult(user);
    }

    private FirebaseUser newUser(String email, String name, String photo, boolean anonymous) {
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        FirebaseUser user = new FirebaseUser(uid, email, name, photo, anonymous);
        users.put(uid, user);
        return user;
    }

    private FirebaseUser find(String providerKey) {
        for (FirebaseUser u : users.values()) if (providerKey.equals(u.providerKey)) return u;
        return null;
    }

    private void save() {
        try {
            JSONObject all = new JSONObject();
            for (FirebaseUser u : users.values()) all.put(u.getUid(), u.toJson());
            JSONObject codes = new JSONObject(linkCodes);
            JSONObject state = new JSONObject().put("users", all).put("linkCodes", codes)
                    .put("currentUid", currentUser == null ? JSONObject.NULL : currentUser.getUid());
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), state.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("Could not save the accounts", e);
        }
    }

    private void load() {
        if (!file.exists()) return;
        try {
            JSONObject state = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONObject all = state.getJSONObject("users");
            for (Iterator<String> it = all.keys(); it.hasNext(); ) {
                FirebaseUser u = FirebaseUser.fromJson(all.getJSONObject(it.next()));
                users.put(u.getUid(), u);
            }
            JSONObject codes = state.optJSONObject("linkCodes");
            if (codes != null) for (Iterator<String> it = codes.keys(); it.hasNext(); ) {
                String code = it.next();
                linkCodes.put(code, codes.getString(code));
            }
            currentUser = state.isNull("currentUid") ? null : users.get(state.getString("currentUid"));
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("Could not read the accounts", e);
        }
    }

    static String decodeSegment(String segment) {
        return new String(Base64.decode(segment, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
