/*
 * Declares the contract for a multi-frame image: overall size and duration, per-frame info and
 * timing, frame and loop counts, drawing one frame onto a Canvas, and its backend.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Rect;

import javax.annotation.Nullable;

public interface AnimatedImage {

  int getWidth();

  int getHeight();

  int getDuration();

  AnimatedFrameInfo getFrameInfo(int frameNumber);

  int getFrameDuration(int frameNumber);

  AnimatedImage withBounds(@Nullable Rect bounds);

  int getFrameCount();

  int getLoopCount();

  void renderFrame(int frameNumber, Canvas canvas);

  AnimatedImageBackend getBackend();

  int getSizeInBytes();
}
