/*
 * After a 300 ms delay, acts on the last verification result in SignInContext. For -3, -2 or -1 it
 * resets the sign-in state and launches the matching reset routine. For 1 it only clears signedIn,
 * and other values are left alone. It then always increments counter.
 */
package app.flow

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.MutableLiveData
import app.game.SignInContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CounterResetJob(private val context: Context, private val counter: MutableIntState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)
        // Reset the sign-in state according to the last verification result
        when (SignInContext.verificationResult.value!!) {
            -3 -> {
                // New MutableLiveData objects replace the old ones instead of setting their
                // values, so observers registered on the previous instances are not notified.
                SignInContext.signedIn = MutableLiveData(false)
                SignInContext.verificationResult = MutableLiveData(0)
                // Runs in a new Main scope, not the one passed in, so it outlives a cancelled
                // caller and the counter below is incremented without waiting for it.
                CoroutineScope(Dispatchers.Main).launch {
                    resetNoVerifier(context)
                }
            }
            -2 -> {
                SignInContext.signedIn = MutableLiveData(false)
                SignInContext.verificationResult = MutableLiveData(0)
                CoroutineScope(Dispatchers.Main).launch {
                    resetUnlocked(context)
                }
            }
            -1 -> {
                SignInContext.signedIn = MutableLiveData(false)
                SignInContext.verificationResult = MutableLiveData(0)
                CoroutineScope(Dispatchers.Main).launch {
                    resetAll(context)
                }
            }
            1 -> {
                SignInContext.signedIn = MutableLiveData(false)
            }
        }
        counter.intValue = counter.intValue + 1
    }
}
