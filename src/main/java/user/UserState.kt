package user

import androidx.lifecycle.MutableLiveData
import app.game.UserDataRepository
import app.game.UserDetails
import util.Action
import util.Actions

/** The capture screen's current step, shared with the screens that start it. */
object UserState {
    val action = MutableLiveData<Action>(Actions.CameraPreview)
}

/** The signed-in user's details (UserDataRepository.currentUserState). */
object Users {
    val current: UserDetails get() = UserDataRepository.currentUserState!!
}
