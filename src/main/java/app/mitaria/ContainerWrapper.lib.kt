package app.mitaria

// Library copy moved out of ContainerWrapper: its else branch, material3's text-field "Container" slot
// (a Box with layoutId "Container" that passes its minimum size down).
            else -> Box(
                modifier = Modifier.layoutId("Container"),
                propagateMinConstraints = true,
            ) {
                content()
            }
