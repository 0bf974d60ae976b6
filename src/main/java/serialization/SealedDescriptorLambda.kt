/*
 * Fills a sealed-class descriptor on two levels. Any kind but 0 adds a string "type" element, then
 * a contextual "value" element whose descriptor D_2.o builds from a kind-0 lambda, and finally
 * sets the annotations from b. Kind 0 adds one element per entry of captureT.e, named by its key
 * and described by that serializer's descriptor.
 */
package serialization

import androidx.work.D_2
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.StringSerializer

/**
 * Fills the descriptor of a sealed class serializer.
 * Kind 0 adds one element per registered subclass; any other kind adds the "type" and "value" elements.
 */
public class SealedDescriptorLambda(
    public val captureT: SealedClassSerializer,
    public val kind: Int
) : Lambda<Unit>(1), (ClassSerialDescriptorBuilder) -> Unit {

    override fun invoke(descriptor: ClassSerialDescriptorBuilder) {
        when (kind) {
            0 -> {
                // With an empty e, this pass adds no elements.
                for (entry in captureT.e.entries) {
                    descriptor.element(entry.key as String, (entry.value as KSerializer<*>).descriptor, emptyList(), false)
                }
            }
            else -> {
                descriptor.element("type", StringSerializer.descriptor, emptyList(), false)
                val sealedSerializer = captureT
                // Example: if the simpleName of a is Shape, the first argument to D_2.o is
                // kotlinx.serialization.Sealed<Shape>.
                descriptor.element(
                    "value",
                    D_2.o(
                        "kotlinx.serialization.Sealed<" + (sealedSerializer.a as ClassReference).simpleName + ">",
                        SerialKind.CONTEXTUAL,
                        arrayOf<SerialDescriptor>(),
                        SealedDescriptorLambda(sealedSerializer, 0)
                    ),
                    emptyList(),
                    false
                )
                descriptor.annotations = sealedSerializer.b
            }
        }
    }
}
