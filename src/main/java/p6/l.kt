package p6

/** The obfuscated name of Firebase Auth's FirebaseUser. */
typealias l = com.google.firebase.auth.FirebaseUser
