/*
 * A polymorphic serializer over a given base class whose descriptor comes lazily from
 * SwitchRunnable(this, 12) and is cast to SerialDescriptor on every read.
 */
package serialization

import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import app.dispatch.SwitchRunnable

public class PolymorphicSerializer(
    baseClass: ClassReference,
    compiledAnnotations: Array<Annotation>
) : AbstractPolymorphicSerializer<Any>() {

    override val baseClass: KClass<Any> = baseClass

    public var _annotations: List<Annotation> = emptyList()

    // The descriptor is built on first access.
    public val descriptorLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.PUBLICATION, SwitchRunnable(this, 12))

    init {
        _annotations = compiledAnnotations.asList()
    }

    /**
     * PUBLICATION mode may run the initializer more than once under contention, yet every read
     * returns the first stored result.
     */
    override val descriptor: SerialDescriptor
        get() = descriptorLazy.value as SerialDescriptor

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
