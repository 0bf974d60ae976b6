/*
 * Coroutine body that loads the saved streak count, sets it to zero when the last streak day is
 * stale, and stores a matching headline. Its only outputs are StreakInitializer's static
 * streakDays and title fields, which it overwrites on every run. invoke builds a fresh copy
 * through create and runs it at once without suspending.
 */
package app.grass;

import android.content.Context;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;

public final class StreakMessageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;

    public StreakMessageJob(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StreakMessageJob(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StreakMessageJob streakMessageJobCreate = (StreakMessageJob) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        streakMessageJobCreate.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        n8.m_2.W(obj);
        StreakInitializer streakInitializer = StreakInitializer.instance;
        Context context = this.$context;
        // Both preference files open in mode 0 (private); a missing value reads as streak 0 and
        // last day 0.
        StreakInitializer.streakDays = context.getSharedPreferences("streak", 0).getInt("streak", 0);
        long j = context.getSharedPreferences("lastStreakDay", 0).getLong("lastStreakDay", 0L);
        // The streak is lost when the last streak day is more than two days old
        if (LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) - j > 172800 || j == 0) {
            StreakInitializer.streakDays = 0;
        }
        int i = StreakInitializer.streakDays;

        // Counts 0, 1, 2, 3, 69 and 100 get fixed headlines. Other counts draw at random from a
        // pool chosen by range: 4–7, 8–14 or 15–29. Any count of 30 or more, and any negative
        // count, uses the last pool.
        StreakInitializer.title = i == 0 ? "Go touch some Grass!" : i == 1 ? "And so it begins..." : i == 2 ? "2 is definitely better than 1" : i == 3 ? "3 whole grasses. Tryhard"
                : i == 69 ? "Nice." : i == 100 ? "100 days of grass. You're free now." : (i >= 4 && i < 8) ? (String) s7.m_2.I0(s7.n_2.d0(new String[]{"You're not dying in sunlight anymore.",
                        "Hey, you're doing it!",
                        "Grass noticed you.",
                        "More outside than usual."}), Random.Default)
                        : (i >= 8 && i < 15) ? (String) s7.m_2.I0(s7.n_2.d0(new String[]{"You're kinda getting into this, huh?",
                                "Grass is starting to like you.",
                                "You touched it. Again.",
                                "Lowkey proud of you.",
                                "Solid streak. Keep it going."}), Random.Default)
                                : (i >= 15 && i < 30) ? (String) s7.m_2.I0(s7.n_2.d0(new String[]{"Touching grass like a pro.",
                                        "You're not cringe anymore.",
                                        "Respectable. Don't fumble it."}), Random.Default)
                                        : (String) s7.m_2.I0(s7.n_2.d0(new String[]{"You’re built different (in a grassy way).",
                                                "Your phone fears your power.",
                                                "Grass knight status unlocked.",
                                                "Legend. Don’t stop now."}), Random.Default);
        return Unit.INSTANCE;
    }
}
