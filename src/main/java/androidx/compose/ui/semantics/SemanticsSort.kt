package androidx.compose.ui.semantics

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeWrapper

/**
 * Finds the first node in this subtree, this node included, that meets the given [predicate].
 */
fun LayoutNode.a(predicate: (LayoutNode) -> Boolean): LayoutNode? {
    if (predicate(this)) return this

    val children = U()
    for (index in 0 until children.size) {
        val matchingNode = children[index].a(predicate)
        if (matchingNode != null) return matchingNode
    }
    return null
}

/**
 * Collects the outermost [SemanticsWrapper]s under this node, children sorted by location,
 * into [list].
 */
fun LayoutNode.b(
    list: MutableList<SemanticsWrapper> = mutableListOf()
): List<SemanticsWrapper> {
    if (!h()) return list

    val nodeLocationHolders = mutableListOf<NodeLocationHolder>()
    val children = U()
    for (index in 0 until children.size) {
        val child = children[index]
        if (child.h()) {
            nodeLocationHolders.add(NodeLocationHolder(this, child))
        }
    }
    val sortedHolders = d(nodeLocationHolders)
    val sortedNodes = ArrayList<LayoutNode>(sortedHolders.size)
    for (index in 0 until sortedHolders.size) {
        sortedNodes.add(sortedHolders[index].d())
    }
    for (index in 0 until sortedNodes.size) {
        val sortedNode = sortedNodes[index]
        val wrapper = j(sortedNode)
        if (wrapper != null) {
            list.add(wrapper)
        } else {
            sortedNode.b(list)
        }
    }

    return list
}

private fun d(
    nodeLocationHolders: MutableList<NodeLocationHolder>
): MutableList<NodeLocationHolder> {
    // If the nodes are not in a grid like pattern, the sorting algorithm will
    // throw an exception. If so, fall back to using location only.
    try {
        NodeLocationHolder.b(NodeLocationHolder.ComparisonStrategy.Stripe)
        return nodeLocationHolders.toMutableList().apply { sort() }
    } catch (e: IllegalArgumentException) {
        // Nodes are not in a grid like pattern.
        NodeLocationHolder.b(NodeLocationHolder.ComparisonStrategy.Location)
        return nodeLocationHolders.toMutableList().apply { sort() }
    }
}

/**
 * Returns the first available semantics wrapper of this node, else its inner wrapper.
 */
fun LayoutNode.e(): LayoutNodeWrapper {
    return i(this) ?: j(this) ?: Z()
}
