/*
 * Completes steps in a chained setup of the user's nodes under usersRef/uid. In mode 0 it follows
 * the userDailyData write: it clears the cached balances, writes grassStreak and achievements to
 * user3dayData, and registers a copy of itself in mode 1. In any other mode it writes username,
 * email and creationTime to userConstantData and hands off to UserConstantListener. Each write is
 * asynchronous, and each step starts the next one from its own completion.
 */
package app.game;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import app.lock.AppLockStore;

import app.grass.AppUtils;

import kotlin.Pair;

import app.callbacks.SuspendAction;

import app.collections.CollectionUtils;
import kotlin.collections.MapsKt;

import com.google.firebase.database.DatabaseReference;

public final class UserDailyCompleteListener implements OnCompleteListener {
    public final SuspendAction callback;
    public final UserDataRepository repository;
    /**
     * 0 runs the step that follows the userDailyData write; any other value runs the
     * userConstantData step.
     */
    public final int mode;
    public final String email;
    public final String uid;
    public final String username;

    public UserDailyCompleteListener(UserDataRepository repository, String uid, String str, String email, SuspendAction callback, int i) {
        this.mode = i;
        this.repository = repository;
        this.uid = uid;
        this.username = str;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        // A failed write still moves the chain on; the cached balances are only reset after success.
        switch (this.mode) {
            case 0: {
                if (task.isSuccessful()) {
                    AppLockStore.cachedGrash = 0L;
                    AppLockStore.dailySubCachedGrash = 0L;
                }
                Log.d("ContentValues", "DBLog: userDaily created");
                UserDataRepository repository = this.repository;
                DatabaseReference usersRef = repository.usersRef;
                String uid = this.uid;
                DatabaseReference userDailyRef = usersRef.child(uid).child("user3dayData");
                // An empty map is stored as the literal string "null" rather than as a missing
                // child; otherwise AppUtils.mapToString serialises it.
                String dailyStreaksMap = AppLockStore.dailyStreaks.isEmpty() ? "null" : AppUtils.mapToString((java.util.Map) AppLockStore.dailyStreaks);
                Pair userDailyPair0 = new Pair("grassStreak", dailyStreaksMap);
                // Achievements follow the same rule: an empty set gives "null", otherwise the set
                // is turned into a list and joined into one string.
                String achievements = !AppLockStore.earnedAchievements.isEmpty() ? AppUtils.joinList(CollectionUtils.toList((Iterable) AppLockStore.earnedAchievements)) : "null";
                // Both values go in one updateChildren call, so they are written together. The
                // mode 1 listener carries the same uid, username, email and callback forward.
                userDailyRef.updateChildren(MapsKt.mapOf(userDailyPair0, new Pair("achievements", achievements)))
                        .addOnCompleteListener(new UserDailyCompleteListener(repository, uid, this.username, this.email, this.callback, 1));
                return;
            }
            default: {
                Log.d("ContentValues", "DBLog: user3Day created");
                // Epoch seconds of the current date-time, taken at UTC offset. The same value is
                // stored as creationTime and passed to UserConstantListener, so the two agree.
                long currentSeconds = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC);
                UserDataRepository r = this.repository;
                DatabaseReference userConstantRef = r.usersRef.child(this.uid).child("userConstantData");
                String username = this.username;
                String email = this.email;
                Long creationTime = currentSeconds;
                // creationTime is boxed to Long so the map holds an object. UserConstantListener
                // continues the chain once this write completes.
                userConstantRef.updateChildren(MapsKt.mapOf(new Pair("username", username), new Pair("email", email), new Pair("creationTime", creationTime)))
                        .addOnCompleteListener(new UserConstantListener(username, email, currentSeconds, this.callback, r));
                return;
            }
        }
    }
}
