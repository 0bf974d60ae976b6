// Library branches of D_2, moved here unchanged; the build takes the served library's own copy.
package D0

import android.graphics.RectF
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine
import t0.O0_2
import t0.m0_2
import t0.r0_2
            /**
             * Branch 0 records an applied set in the observer's pending AtomicReference without a
             * lock, then may hand the gathered notifications to observer.d.
             */
            0 -> {
                val applied = p1 as Set<*>
                while (true) {
                    val observer = captured as E_2
                    val pending = observer.e as AtomicReference<Any?>
                    val oldValue = pending.get()

                    // Pending changes grow from a single set into a list of sets
                    val newValue: Any? = when {
                        oldValue == null -> applied
                        oldValue is Set<*> -> s7.n_2.d0(arrayOf(oldValue, applied))
                        oldValue is List<*> -> s7.m_2.G0(n8.d_2.K(applied), oldValue as Collection<*>)
                        else -> t0.e_2.y("Unexpected notification")
                    }

                    // If compareAndSet fails while pending still holds oldValue, the same newValue
                    // is tried again; once another thread has changed pending, the outer loop
                    // rereads it and rebuilds newValue, so no applied set is lost. The method
                    // returns only after its own write succeeds.
                    do {
                        if (pending.compareAndSet(oldValue, newValue)) {
                            if (E_2.b(observer)) {
                                // observer.d runs only when E_2.b(observer) is true; either way
                                // the branch returns after the successful write.
                                val notifications = B2.j_2(observer, 3)
                                (observer.d as (Any?) -> Any?).invoke(notifications)
                            }

                            return Unit
                        }
                    } while (pending.get() === oldValue)
                }
            }

            1 -> {
                val composer = p1 as t0.q_2
                // The composer's work is skipped only when the low two bits of the changed flags
                // equal 2 and composer.G() holds; for p2 = 6, 6 and 3 is 2, so only composer.V()
                // runs. Any other case calls the captured state's current lambda with the composer
                // and 0.
                if (((p2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.V()
                } else {
                    D1.n_2.a
                    ((captured as O0_2<*>).value as (Any?, Any?) -> Any?).invoke(composer, 0)
                }

                return Unit
            }

            2 -> {
                val acc = p1 as F0.p_2
                // Branch 2 is one step of a fold over modifier elements: each element is joined
                // onto the accumulator with acc.e, in order.
                var element: F0.p_2 = p2 as F0.n_2
                if (element is F0.j_2) {
                    // A j_2 element is not kept itself: its factory is called on the empty
                    // Modifier with the captured composer, and the result passes through F0.a_2.c
                    // before being joined.
                    val factory = element.f as (F0.p_2, t0.q_2, Int) -> F0.p_2
                    val composer = captured as t0.q_2
                    element = F0.a_2.c(factory(F0.m_2.b, composer, 0), composer)
                }
                return acc.e(element)
            }

            3 -> {
                // Branch 3 counts the context elements that match those captured in S7.A_2's map
                // b, keyed by element key.
                val acc = (p1 as Number).toInt()
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collected = (captured as S7.A_2<*>).b[key]
                val expected = Job
                if (key == expected) {
                    var current1 = collected as Job?
                    var current2 = element as Job?

                    while (current2 != null && current2 !== current1) {
                        // Starting from the emitting Job, the walk climbs through ScopeCoroutine
                        // parents only; any other Job stops it, so a Job reached through a
                        // different kind of coroutine counts as foreign.
                        if (current2 !is ScopeCoroutine<*>) break
                        current2 = current2.parent
                    }

                    // When the collector had no Job, the walk can end at null, which equals it;
                    // then the count is returned unchanged rather than raised.
                    if (current2 === current1) {
                        (collected as Job?) ?: return acc
                        return acc + 1
                    }

                    throw IllegalStateException(
                        "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $current2, expected child of $collected.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }

                // A non-Job element must be the very same object as the collected one; otherwise
                // Int.MIN_VALUE is returned, and the total stays negative after any later +1
                // steps.
                return if (element !== collected) Int.MIN_VALUE else acc + 1
            }

            4 -> {
                val change = p1 as Y0.s_2
                // Branch 4 passes only the change's position, wrapped in L0.c_2, to the captured
                // callback.
                val position = change.c
                val offset = L0.c_2(position)
                (captured as (Any?) -> Any?).invoke(offset)
                return Unit
            }

            5 -> {
                val size = (p1 as z1.j_2).a
                // Only the low 32 bits of the packed size reach a(0, …); for a size of
                // 0x0000_0064_0000_00C8 that is 200.
                val offset = F.p_2.G(0, (captured as F0.f_2).a(0, (size and 0xffffffffL).toInt()))
                return z1.h_2(offset)
            }

            6 -> {
                val canvas = p1 as M0.r_2
                val graphicsLayer = p2 as P0.c_2
                val coordinator = captured as e1.Z_2
                // Branch 6 keeps coordinator.F0 in step with whether the draw ran: false after a
                // draw observed through the snapshot observer, true when n0.F() is false and
                // nothing is drawn.
                if (coordinator.n0.F()) {
                    val snapshotObserver = (e1.E_2.a(coordinator.n0) as f1.u_2).snapshotObserver
                    e1.Z_2.I0
                    snapshotObserver.a(coordinator, e1.c_2.d, a0.p_2(coordinator, canvas, graphicsLayer, 3))
                    coordinator.F0 = false
                } else {
                    coordinator.F0 = true
                }
                return Unit
            }

            7 -> {
                val composer = p1 as t0.q_2
                // Same skip rule as branch 1; otherwise the captured f1.a_2 is drawn with 0 and
                // the composer.
                if (((p2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.V()
                } else {
                    (captured as f1.a_2).a(0, composer)
                }
                return Unit
            }

            9 -> {
                // Only the second argument's value is used; p1 is ignored.
                val dragAmount = (p2 as L0.c_2).a
                (captured as k0.k0_2).e(dragAmount)
                return Unit
            }

            12 -> {
                val first = p1 as RectF
                val second = p2 as RectF
                val firstRect = M0.J_2.H(first)
                val secondRect = M0.J_2.H(second)
                return (captured as k3.o_2).d(firstRect, secondRect)
            }

            13 -> {
                val composer = p1 as t0.q_2
                // This branch only ever expects the skip case; any other flags or composer state
                // throw a NullPointerException.
                if (((p2 as Number).toInt() and 3) != 2 || !composer.G()) {
                    throw NullPointerException()
                }
                composer.V()
                return Unit
            }

            14 -> {
                val changed = p1 as Set<*>
                val recomposer = captured as r0_2
                var resumed: Continuation<Unit>? = null

                // Invalidations are gathered under recomposer.c so they and the recomposer's state
                // are read and changed together.
                synchronized(recomposer.c) {
                    // Changes are recorded only while the recomposer's state is at least Idle;
                    // otherwise the set is dropped and nothing is resumed.
                    if ((recomposer.s.value as m0_2).compareTo(m0_2.Idle) >= 0) {
                        val invalidations = recomposer.h

                        if (changed is v0.f_2<*>) {
                            // Walk the occupied slots of the scatter set, eight per metadata group
                            val scatterSet = changed.a
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var group = 0
                                while (true) {
                                    var slots = metadata[group]
                                    // A group that fails this test holds no element and is skipped
                                    // whole.
                                    if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                        // Every group before the last one has 8 slots; the last
                                        // has 7: with group equal to lastIndex the difference is
                                        // 0, its inv is -1, and ushr 31 gives 1.
                                        val count = 8 - ((group - lastIndex).inv() ushr 31)
                                        for (index in 0 until count) {
                                            if ((slots and 0xffL) < 128L) {
                                                // Slot 5 of group 2 reads elements[21]; the slot's
                                                // low byte is shifted away after each step.
                                                val element = elements[(group shl 3) + index]
                                                // A K_2 element counts only if e(1) is true; any
                                                // other object is always added.
                                                if (element !is K_2 || element.e(1)) {
                                                    invalidations.a(element)
                                                }
                                            }
                                            slots = slots shr 8
                                        }
                                        // A group with fewer than 8 slots is the last one, so the
                                        // walk ends there.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (group == lastIndex) {
                                        break
                                    }
                                    group++
                                }
                            }
                        } else {
                            for (element in changed) {
                                if (element is K_2 && !element.e(1)) {
                                    continue
                                }
                                invalidations.a(element)
                            }
                        }

                        // The continuation is taken under the lock but resumed after it, so
                        // whatever the resume runs does not hold recomposer.c.
                        resumed = recomposer.u()
                    }
                }

                resumed?.resume(Unit)

                return Unit
            }

            else -> {
                val changed = p1 as Set<*>
                // Forward the set once it holds an object that still needs observing
                if (changed is v0.f_2<*>) {
                    // The first element that is not a K_2, or a K_2 whose e(4) is true, sends the
                    // whole set to captured.h once and ends the branch; a set with none is not
                    // forwarded.
                    val scatterSet = changed.a
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (index in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        val element = elements[(group shl 3) + index]
                                        if (element !is K_2 || element.e(4)) {
                                            (captured as Q7.i_2<Any?>).h(changed)
                                            return Unit
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                    return Unit
                }

                val iterable = changed as Iterable<*>
                // An empty collection returns at once without making an iterator.
                if (iterable is Collection<*> && iterable.isEmpty()) {
                    return Unit
                }
                val iterator = iterable.iterator()
                while (true) {
                    if (iterator.hasNext()) {
                        val element = iterator.next()
                        // K_2 elements whose e(4) is false are passed over; the first other
                        // element breaks out to forward the set, and running out of elements
                        // returns without forwarding.
                        if (element is K_2 && !element.e(4)) {
                            continue
                        }
                        break
                    }
                    return Unit
                }
                (captured as Q7.i_2<Any?>).h(changed)
                return Unit
            }
