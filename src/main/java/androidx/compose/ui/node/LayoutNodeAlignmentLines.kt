/*
 * Keeps alignment line positions for node a in map i, along with boolean flags and a queried node
 * h. j() rebuilds i by sending each qualifying child's entries, and the lines of each wrapper
 * between that child and a.Z(), through k(). k() carries a position up the wrapper chain and
 * merges duplicates. l() chooses h from this node, the parent's h or the parent of the old h,
 * using d() as the test; m() resets the flags and h.
 */
package androidx.compose.ui.node

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.layout.merge
import kotlin.math.roundToInt

internal class LayoutNodeAlignmentLines(layoutNode: LayoutNode) {
    private val a: LayoutNode = layoutNode
    /**
     * b starts true. j() clears it after a rebuild, and m() or n() can set it again; a() reports
     * it.
     */
    private var b = true
    private var c = false
    private var d = false
    private var e = false
    private var f = false
    private var g = false

    // node whose alignment lines are queried
    private var h: LayoutNode? = null

    // alignment line positions collected from the children and the inner wrapper
    private val i: MutableMap<AlignmentLine, Int> = HashMap()

    fun a(): Boolean = b

    fun b(): Map<AlignmentLine, Int> = i

    fun c(): Boolean = e

    /**
     * True when c, e, f or g is set; b and d take no part. l() uses this to decide whether a is
     * its own queried node.
     */
    fun d(): Boolean =
        c || e ||
            f || g

    fun e(): Boolean {
        l()
        return h != null
    }

    fun f(): Boolean = g

    fun g(): Boolean = f

    fun h(): Boolean = d

    fun i(): Boolean = c

    /**
     * Recomputes the alignment lines from the placed children and the inner wrapper.
     */
    fun j() {
        // Cleared first because k() merges into existing entries, so a leftover value would be
        // combined with the new one.
        i.clear()
        val children = a.t0()
        val size = children.J()
        if (size > 0) {
            val content = children.F()
            var index = 0
            do {
                val child = content[index] as LayoutNode
                if (child.i()) {
                    // A child whose own b flag is still set has G0() called before its map is
                    // read.
                    if (child.R().a()) {
                        child.G0()
                    }
                    child.R().i.forEach { (alignmentLine, linePosition) ->
                        k(alignmentLine, linePosition, child.Z())
                    }
                    var wrapper = child.Z().W1()!!
                    while (wrapper != a.Z()) {
                        for (alignmentLine in wrapper.y0()) {
                            k(alignmentLine, wrapper.k(alignmentLine), wrapper)
                        }
                        wrapper = wrapper.W1()!!
                    }
                }
            } while (++index < size)
        }
        // putAll replaces rather than merges, so a line reported here overrides the value gathered
        // from the children.
        i.putAll(a.Z().P1().f())
        b = false
    }

    /**
     * Carries a line position up through the wrappers to this node's inner wrapper and records it.
     */
    private fun k(
        alignmentLine: AlignmentLine,
        linePosition: Int,
        startNodeWrapper: LayoutNodeWrapper
    ) {
        var nodeWrapper = startNodeWrapper
        // offset from nodeWrapper coordinates
        var offset = Offset(linePosition.toFloat(), linePosition.toFloat())
        // add line position of nodeWrapper + the offset to compute positions until we reach
        // the parent
        do {
            // B2 is applied at each wrapper from the start up to, but not including, a.Z().
            offset = nodeWrapper.B2(offset)
            nodeWrapper = nodeWrapper.W1()!!
            if (nodeWrapper == a.Z()) {
                break
            }
            // A wrapper that defines the same line restarts the offset from its own position, so
            // later B2 steps begin from there.
            if (nodeWrapper.y0().contains(alignmentLine)) {
                val nextPosition = nodeWrapper.k(alignmentLine)
                offset = Offset(nextPosition.toFloat(), nextPosition.toFloat())
            }
        } while (true)
        val allAlignments = i
        // Horizontal lines read y and all others read x; for example, a y of 12.5 rounds to 13.
        val value =
            if (alignmentLine is HorizontalAlignmentLine) offset.y.roundToInt()
            else offset.x.roundToInt()
        allAlignments[alignmentLine] =
            // If the alignment line has already been calculated, merge both positions
            if (allAlignments.containsKey(alignmentLine)) {
                val current = allAlignments.getValue(alignmentLine)
                alignmentLine.merge(current, value)
            } else {
                value
            }
    }

    /**
     * Updates the node whose alignment lines are queried.
     */
    fun l() {
        // With no parent, h stays as it is. If the old h is null or still passes d(), it is kept.
        // Otherwise the old h's parent is refreshed first and its h adopted, which may be null.
        val newSource = if (d()) {
            a
        } else {
            val parent = a.p0() ?: return
            val parentSource = parent.R().h
            if (parentSource != null && parentSource.R().d()) {
                parentSource
            } else {
                val currentSource = h
                if (currentSource == null || currentSource.R().d()) return
                currentSource.p0()?.R()?.l()
                currentSource.p0()?.R()?.h
            }
        }
        h = newSource
    }

    /**
     * Map i is left as it is; only the flags and h are reset, with b back to true.
     */
    fun m() {
        b = true
        c = false
        d = false
        e = false
        f = false
        g = false
        h = null
    }

    fun n(b: Boolean) {
        this.b = b
    }

    fun o(e: Boolean) {
        this.e = e
    }

    fun p(g: Boolean) {
        this.g = g
    }

    fun q(f: Boolean) {
        this.f = f
    }

    fun r(d: Boolean) {
        this.d = d
    }

    fun s(c: Boolean) {
        this.c = c
    }
}
