package n1

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/** Compose's AnnotatedString.Builder under its shrunk name and members. */
typealias c_2 = AnnotatedString.Builder

fun c_2.b(text: String) = append(text)
fun c_2.e(style: SpanStyle): Int = pushStyle(style)
fun c_2.d(index: Int) = pop(index)
fun c_2.f(): AnnotatedString = toAnnotatedString()
