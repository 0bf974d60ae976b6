package app.session2

import app.game.UserDataRepository
import app.games.TaskCallback
import com.google.android.gms.tasks.OnCompleteListener

/**
 * Files an uploaded photo's address under the images node with the check's result (1 verified,
 * 0 refused), then runs onDone. The number is the compiled class's kind.
 */
class UploadCompletionCallback(
    private val repository: UserDataRepository,
    private val result: Int,
    private val onDone: () -> Unit,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(address: String) {
        repository.imagesRef.child(System.currentTimeMillis().toString())
            .setValue(mapOf("url" to address, "verified" to result))
            .addOnCompleteListener(TaskCallback(7, onDone) as OnCompleteListener<Void>)
    }
}
