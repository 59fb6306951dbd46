/*
 * Holds a camera's height, width and focal length as a value compared field by field.
 */
package app.core

class CameraInfo(val height: Int, val width: Int, val focalLength: Float) {
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is CameraInfo) return false
        val that = obj
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, which keeps
        // equals consistent with Float.hashCode.
        return (this.height == that.height && this.width == that.width && java.lang.Float.compare(
            this.focalLength,
            that.focalLength
        ) == 0)
    }

    override fun hashCode(): Int {
        var result = height.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + java.lang.Float.hashCode(focalLength)
        return result
    }

    override fun toString(): String {
        return "BLCameraInfo(height=$height, width=$width, focalLength=$focalLength)"
    }
}
