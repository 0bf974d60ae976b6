package r7

/** The apps screen's count of apps by type (AppScreenLambda's typeCounts): each type and how many apps have it. */
typealias j_2 = Map<*, Int>
