// Stand-in for Firebase Authentication's EmailAuthProvider.
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static AuthCredential getCredentialWithLink(String email, String emailLink) {
        return new EmailLinkCredential(email, emailLink);
    }
}
