// Stand-in for Firebase Remote Config's component registrar: FirebaseApp finds it through the
// manifest's ComponentDiscoveryService entry, as it finds the real one.
package k6

import com.google.firebase.FirebaseApp
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency

class RemoteConfigRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(e_2::class.java).add(Dependency.required(FirebaseApp::class.java))
            .factory { e_2(it.get(FirebaseApp::class.java)) }.build(),
        Component.builder(o6.c_2::class.java).factory { h6.a_2() }.build(),
    )
}
