package app.core

/**
 * Immutable pair of float width and height.
 */
class FloatSize(
  val width: Float,
  val height: Float,
  ignored: Float
)
