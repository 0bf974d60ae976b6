/*
 * Carries the names of missing fields; the secondary constructor builds the message, naming the
 * single field for one entry and printing the whole list for zero or several entries.
 */
package serialization

public class MissingFieldException(
    public val missingFields: List<String>,
    message: String?,
    cause: MissingFieldException?
) : SerializationException(message, cause) {

    public constructor(serialName: String, missingFields: ArrayList<String>) : this(
        missingFields,
        if (missingFields.size == 1) {
            "Field '${missingFields[0]}' is required for type with serial name '$serialName', but it was missing"
        } else {
            "Fields $missingFields are required for type with serial name '$serialName', but they were missing"
        },
        null
    )
}
