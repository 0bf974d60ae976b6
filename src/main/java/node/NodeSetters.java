/*
 * Exposes Compose UI's layout-node factory and its setters as untyped static fields, so a caller
 * can create a node and then apply its measure policy, composition locals, key hash and modifier.
 * Each field is read once from ComposeUiNode.Companion when the class loads, and each capitalised
 * field holds the same function object as its lower-case twin.
 */
package node;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Compose UI's layout-node constructor and setters (what Layout emits inline). */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class NodeSetters {
    // The raw casts drop the node type, so every setter is called as a plain Function2 with the
    // node first and the value second.
    public static final Function0<Object> constructor = (Function0) ComposeUiNode.Companion.getConstructor();
    public static final Function2<Object, Object, kotlin.Unit> setMeasurePolicy = (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<Object, Object, kotlin.Unit> setCompositionLocalMap = (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<Object, Object, kotlin.Unit> setCompositeKeyHash = (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2<Object, Object, kotlin.Unit> setModifier = (Function2) ComposeUiNode.Companion.getSetModifier();
    // The same setters under the names the category panel calls.
    public static final Function0<Object> Constructor = constructor;
    public static final Function2<Object, Object, kotlin.Unit> SetMeasurePolicy = setMeasurePolicy;
    public static final Function2<Object, Object, kotlin.Unit> SetResolvedCompositionLocals = setCompositionLocalMap;
    public static final Function2<Object, Object, kotlin.Unit> SetCompositeKeyHash = setCompositeKeyHash;
    public static final Function2<Object, Object, kotlin.Unit> SetModifier = setModifier;
    private NodeSetters() {}
}
