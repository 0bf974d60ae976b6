package session

import androidx.lifecycle.MutableLiveData

/** The sign-in state that the tester and email sign-ins set (1: signed in). */
object SessionStore {
    var signInState = MutableLiveData(0)
}
