package com.vallevan.projection.service;

import android.os.IInterface;

/**
 * The player side that registers with the projection screen service through IProjectionInterface.
 */
public interface IPlayController extends IInterface {
}
