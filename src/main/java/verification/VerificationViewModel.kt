package verification

// What the home screen is handed from the app's root view; it takes it as it comes
typealias VerificationViewModel = Any
