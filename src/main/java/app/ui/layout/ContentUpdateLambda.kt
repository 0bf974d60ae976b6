/*
 * Re-runs a composable with the captured modifier and flags: variant 0 calls
 * BoxHelpers.BoxComposable, 1 calls x3.f_2.m, and any other calls r0.T0_2.n, each with flags or 1
 * passed through t0.e_2.Z.
 */
package app.ui.layout

class ContentUpdateLambda(
    val content: F0.p_2,
    val flags: Int,
    val variant: Int,
) : (t0.q_2, Int) -> Unit {

    override fun invoke(composer: t0.q_2, changed: Int) {
        when (variant) {
            0 -> {
                BoxHelpers.BoxComposable(content, composer, t0.e_2.Z(flags or 1))
            }

            1 -> {
                val modifier = content
                x3.f_2.m(modifier, composer, t0.e_2.Z(flags or 1))
            }

            else -> {
                val modifier = content
                r0.T0_2.n(modifier, composer, t0.e_2.Z(flags or 1))
            }
        }
    }
}
