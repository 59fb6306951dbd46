/*
 * Supplies a JavaScript script that EnhancedChronosPackageRunner passes with every runPackage
 * call. Each block adds a cron API member only if it is missing, or, for Data.toString, only if
 * getSubString exists. The added members alias or wrap existing functions.
 */
package com.bilibili.common.chronoscommon

object ProjectionUtils {

    /**
     * Members are defined with configurable false, and value-based ones also with writable false.
     * A package script therefore cannot redefine them later. arcTo turns a center and radius into
     * a bounding square for arcWithRect.
     */
    private const val POLYFILL = """
if (!cron.Image.createFromData) {
  Reflect.defineProperty(cron.Image, "createFromData", { 
    value: cron.Image.createFromPixelData,
    writable: false, 
    configurable: false
  });
}
if (!cron.Texture.createFromData) {
  Reflect.defineProperty(cron.Texture, "createFromData", { 
    value: cron.Texture.createFromPixelData,
    writable: false, 
    configurable: false
  });
}

if (!cron.BezierPath) {
  cron.BezierPath = cron.Path;
  Reflect.defineProperty(cron.BezierPath.prototype, "arcTo", {
    value: function (center, radius, startAngle, endAngle, clockwise) {
      const rect = cron.Rect.createFromOriginAndSize([center[0] - radius, center[1] - radius], [2 * radius, 2 * radius]);
      return this.arcWithRect(rect, startAngle, endAngle, clockwise);
    },
    writable: false, 
    configurable: false
  });
  Reflect.defineProperty(cron.BezierPath.prototype, "boundingBox", {
    get: function () { return this.calculateBoundingBox(false); },
    configurable: false
  });
}
if (cron.Data.prototype.getSubString) {
  Reflect.defineProperty(cron.Data.prototype, "toString", { 
    value: function (offset, length) { return this.getSubString(offset, length); },
    writable: false, 
    configurable: false
  });
}
"""

    fun polyfillScript() = POLYFILL
}
