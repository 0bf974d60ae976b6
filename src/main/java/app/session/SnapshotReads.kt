package app.session

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference

// The Realtime Database reads as the profile load writes them.
internal fun DataSnapshot.value(): Any? = value

internal fun DatabaseReference.fetch() = get()
