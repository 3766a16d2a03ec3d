// Stand-in for Minecraft's maths: Axis and PoseStack, on JOML.
package com.mojang.math

import org.joml.Math
import org.joml.Matrix4f
import org.joml.Quaternionf

enum class Axis {
    YP;

    fun rotationDegrees(degrees: Float): Quaternionf = Quaternionf().rotationY(Math.toRadians(degrees))
}

class PoseStack {
    private val poses = ArrayDeque(listOf(Matrix4f()))

    /**
     * Gives the bare matrix, while Minecraft's PoseStack gives a Pose wrapping it.
     */
    fun last(): Matrix4f = poses.last()
    fun pushPose() = poses.addLast(Matrix4f(last()))
    fun popPose() = poses.removeLast()
    fun translate(x: Double, y: Double, z: Double) { last().translate(x.toFloat(), y.toFloat(), z.toFloat()) }
    fun mulPose(rotation: Quaternionf) { last().rotate(rotation) }
    fun scale(x: Float, y: Float, z: Float) { last().scale(x, y, z) }
}
