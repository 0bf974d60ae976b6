package game

import androidx.compose.runtime.State
import app.game.UserDataRepository
import app.game.UserDetails

/** The signed-in user's stats (UserDataRepository.currentUserState, null while signed out) as a state. */
object StatsStore {
    val stats: State<UserDetails?> = object : State<UserDetails?> {
        override val value: UserDetails? get() = UserDataRepository.currentUserState
    }
}
