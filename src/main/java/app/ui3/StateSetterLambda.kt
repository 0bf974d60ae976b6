package app.ui3

import l1.i_2
import l1.p_2

// Sets the key p_2.e to Unit on the receiver.
val StateSetterLambda: i_2.() -> Unit = { c(p_2.e, Unit) }
