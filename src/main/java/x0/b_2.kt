package x0

// The list a lazy list's items are built from, under its shrunk name
typealias b_2 = List<*>
