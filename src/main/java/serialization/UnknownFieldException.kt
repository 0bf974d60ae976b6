package serialization

/**
 * Exception representing a failed attempt to deserialize unknown field encountered during deserialization.
 */
public open class UnknownFieldException : SerializationException {
    /**
     * Used when only the element index is known, not the field name.
     */
    public constructor(index: Int) : super("An unknown field for index $index")
    public constructor(message: String?) : super(message)
}
