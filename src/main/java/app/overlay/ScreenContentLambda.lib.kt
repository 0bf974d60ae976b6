// Library branches of ScreenContentLambda, moved here unchanged; the build takes the served library's own copy.
package app.overlay

import app.ui.lambdas.MultiLambda
            /**
             * Kind 0 emits one layout node, with p1 as the composer and p2 as the changed flags;
             * the node gets its modifier, measure policy, locals and key hash before the
             * MultiLambda over [second] composes its children.
             */
            0 -> {
                val composer = p1 as t0.q_2
                // The body is skipped only when the flags' low two bits equal 2 and composer.G()
                // holds. Flags 6 give 6 and 3 = 2, so G() decides; flags 7 give 3, so the body
                // always runs.
                if (((p2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.V()
                } else {
                    val semantics = l1.k.a(modifier, D1.f_2.d)
                    val layout = first as D1.v_2
                    val changed = composer.i(layout)
                    // The value read by Q() is reused unless layout changed or the slot still
                    // holds empty. Only then is a new D1.h_2 over layout made and stored with l0,
                    // so an unchanged layout keeps the same callback.
                    var sizeCallback = composer.Q()
                    if (changed || sizeCallback === empty) {
                        sizeCallback = D1.h_2(layout, 1)
                        composer.l0(sizeCallback)
                    }
                    val sized = androidx.compose.ui.layout.a_2.e(semantics, sizeCallback as Function1<*, *>)
                    val faded = a5.g_2.f(if (layout.canCalculatePosition) 1.0f else transparent, sized)
                    val content = B0.e_2.c(606497925, MultiLambda(second as t0.O0_2, 1), composer)
                    val policy = D1.m_2.a
                    val hash = composer.P
                    val locals = composer.n()
                    val materialized = F0.a_2.d(faded, composer)
                    val factory = e1.f_2.b
                    // Unless composer.a is a t0.f_2, t0.e_2.I() runs and a NullPointerException is
                    // thrown, so none of the node work below starts.
                    if (composer.a !is t0.f_2) {
                        t0.e_2.I()
                        throw NullPointerException()
                    }
                    composer.f0()
                    // When composer.O holds, a new node is made from factory with m(); otherwise
                    // o0() is called. The setters below run on either path.
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.o0()
                    }
                    t0.e_2.W(e1.f_2.f, policy, composer)
                    t0.e_2.W(e1.f_2.e, locals, composer)
                    val setHash = e1.f_2.i
                    if (composer.O || composer.Q() != hash) {
                        T7.f_2.r(hash, composer, hash, setHash)
                    }
                    t0.e_2.W(e1.f_2.c, materialized, composer)
                    content.invoke(composer, 6)
                    composer.s(true)
                }
            }

            /**
             * Kind 1 hands p1 and [first] to Q3.a_2.m, then sends the position unpacked from p2
             * through [second]'s v0. When v0 is null, the position is dropped.
             */
            1 -> {
                val drawScope = p1 as Y0.s_2
                val position = (p2 as L0.c_2).a
                Q3.a_2.m(first as Q.h_2, drawScope)
                val channel = (second as c0.l0_2).v0
                channel?.h(c0.s_2(position))
            }

            /**
             * Kind 2 reads a Boolean from [first]'s f state. True invokes [second] with the
             * composer and flags 0; false calls o(changed) in its place.
             */
            2 -> {
                val composer = p1 as t0.q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.V()
                } else {
                    val value = (first as c1.x_2).f.value as Boolean
                    val booleanState: Boolean = value
                    composer.e0(value)
                    val changed = composer.h(booleanState)
                    // Create compose slot for if/else statements.
                    composer.b0(-869707859)
                    if (booleanState) {
                        (second as (Any?, Any?) -> Any?).invoke(composer, 0)
                    } else {
                        composer.o(changed)
                    }
                    composer.s(false)
                    composer.x()
                }
            }

            4 -> {
                val composer = p1 as t0.q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.V()
                } else {
                    val itemContent = first as g0.t_2
                    val provider = itemContent.b.invoke() as f0.j_2
                    val slotState = second as g0.s_2
                    // The cached index in slotState.c is kept while it is below the count and
                    // still maps to the slot's key. Otherwise it is looked up by key and written
                    // back only when found. For example, a cached 5 with 4 items forces the
                    // lookup, and a key no longer present gives -1, so no item is composed.
                    var index = slotState.c
                    val count = provider.c()
                    val key = slotState.a
                    // Preserve stable identity across recomposition when items move.
                    if (index >= count || provider.d(index) != key) {
                        index = provider.d.c(key)
                        if (index != -1) {
                            slotState.c = index
                        }
                    }
                    val inRange = index != -1
                    composer.e0(inRange)
                    val changed = composer.h(inRange)
                    // Create compose slot for if/else statements.
                    composer.b0(-869707859)
                    if (inRange) {
                        // Create compose slot for if statements
                        composer.b0(-2120167269)
                        s7.D_2.j(provider, itemContent.a, index, slotState.a, composer, 0)
                        composer.s(false)
                    } else {
                        composer.o(changed)
                    }
                    composer.s(false)
                    composer.x()
                    // The disposer over slotState is cached the same way as kind 0's size
                    // callback, then passed with the key to t0.e_2.c.
                    val slotChanged = composer.i(slotState)
                    var disposer = composer.Q()
                    if (slotChanged || disposer === empty) {
                        disposer = c0.s0_2(slotState, 12)
                        composer.l0(disposer)
                    }
                    t0.e_2.c(key, disposer as Function1<*, *>, composer)
                }
            }

            /**
             * Kind 5 wraps [first] and the placeable p1 into a g0.v_2 scope and rewraps the
             * constraints from p2. It returns what [second] yields for that pair, as a c1.K_2.
             */
            5 -> {
                val placeable = p1 as c1.a0_2
                val constraints = (p2 as z1.a_2).a
                val boxScope = g0.v_2(first as g0.t_2, placeable)
                val size = z1.a_2(constraints)
                return (second as (Any?, Any?) -> Any?).invoke(boxScope, size) as c1.K_2
            }

            6 -> {
                val composer = p1 as t0.q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.V()
                } else {
                    composer.b0(-796080049)
                    // Kind 6 builds a collection state from an empty key array and sets its c from
                    // composer.l(C0.o_2.a). The state is stored in holder's b before [second]
                    // runs, so [second] reads it through holder.
                    val collectionState = G.g_2.v0(arrayOfNulls<Any>(0), C0.j_2.d, C0.k.b, composer, 3072, 4) as C0.j_2
                    collectionState.c = composer.l(C0.o_2.a) as C0.m_2
                    composer.s(false)
                    val holder = first as g0.J_2
                    holder.b.value = collectionState
                    (second as (Any?, Any?, Any?) -> Any?).invoke(holder, composer, 0)
                }
            }

