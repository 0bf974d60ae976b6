package app.mitaria

// Library copy (androidx.datastore's protobuf list access) moved out of ToggleSetLambda: its kind 1.
import androidx.datastore.preferences.protobuf.i_2

    constructor(index: Int, target: i_2) : this(1, index, target)

                return ((target as i_2).e as n1.E_2).e(index)
