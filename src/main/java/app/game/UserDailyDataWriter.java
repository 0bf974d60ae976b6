/*
 * Starts the user data write chain. It reads balances, touch count and maximum streak from the
 * static AppLockStore and writes them, with fixed subscription and skip-cost values, to
 * usersRef/uid/userDailyData. It then attaches UserDailyCompleteListener in mode 0 to continue.
 * The values are read from shared static state when the body runs, so any change to AppLockStore
 * before then changes what is stored.
 */
package app.game;

import app.lock.AppLockStore;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Map;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Pair;
import app.base.UnitValue;

import app.callbacks.SuspendAction;

import kotlin.collections.MapsKt;

import com.google.firebase.database.DatabaseReference;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.lambdas.SuspendLambdaBase;

public final class UserDailyDataWriter extends SuspendLambdaBase implements SuspendAction {
    public final String email;
    /**
     * Only the calendar day of this value is used; invokeSuspend drops the time of day.
     */
    public final LocalDateTime date;
    public final String username;
    public final UserDataRepository repository;
    public final SuspendAction callback;
    public final String uid;

    public UserDailyDataWriter(UserDataRepository repository, String uid, LocalDateTime localDateTime, String str, String email, SuspendAction callback, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.uid = uid;
        this.date = localDateTime;
        this.username = str;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The local named uid holds the email and fills the email parameter. The real uid goes
        // second, matching the constructor's order.
        String uid = this.email;
        UserDataRepository repository = this.repository;
        return new UserDailyDataWriter(repository, this.uid, this.date, this.username, uid, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserDailyDataWriter) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        DatabaseReference userDailyRef = this.repository.usersRef.child(this.uid).child("userDailyData");
        Map appInfos = AppLockStore.appInfos;
        long cachedGrash = AppLockStore.cachedGrash;
        // Always equals cachedGrash, since a value of 0 yields 0.
        long grashBalance = cachedGrash == 0L ? 0L : cachedGrash;
        int exactTouchCount = AppLockStore.Companion.getTotalTouched();
        int maxStreak = AppLockStore.maxStreakKey;
        long subscriptionBalance = AppLockStore.dailySubCachedGrash;
        LocalDateTime resetDate = this.date;
        // Midnight of the stored date, counted in seconds at UTC offset. Example: any time on a
        // given day gives that day's 00:00 value, so two dates one day apart differ by exactly
        // 86400.
        long epochSeconds = LocalDateTime.of(resetDate.getYear(), resetDate.getMonth(), resetDate.getDayOfMonth(), 0, 0, 0, 0).toEpochSecond(ZoneOffset.UTC);
        // subscription is always an empty string and skipCost always 1 on this write. All seven
        // keys go in one updateChildren call.
        Map dataUpdate = MapsKt.mapOf(new Pair("grashBalance", grashBalance), new Pair("subscription", ""), new Pair("skipCost", 1), new Pair("total_grass_touched", exactTouchCount), new Pair("maxStreak", maxStreak), new Pair("dailySubGrashBalance", subscriptionBalance), new Pair("lastSubReplenishDate", epochSeconds));
        // Mode 0 makes the listener go on to the user3dayData step.
        userDailyRef.updateChildren(dataUpdate).addOnCompleteListener(new UserDailyCompleteListener(this.repository, this.uid, this.username, this.email, this.callback, 0));
        return UnitValue.INSTANCE;
    }
}
