package app.common

import app.grass.AppConfig

/** The FAQ (question -> (number, answer)) that AppConfig holds, under the name the help screen reads. */
@Suppress("UNCHECKED_CAST")
val faqItems: Map<String, Pair<Int, String>> get() = AppConfig.faqItems as Map<String, Pair<Int, String>>
