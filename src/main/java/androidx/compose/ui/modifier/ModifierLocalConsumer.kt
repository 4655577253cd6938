package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * A [Modifier.Element] that reads modifier locals.
 */
@Stable
interface ModifierLocalConsumer : Modifier.Element {
    /**
     * Receives the scope from which modifier locals are read.
     */
    fun u0(scope: ModifierLocalReadScope)
}
