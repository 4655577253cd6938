package com.h4399.robot.thirdpart.matisse.engine;

/**
 * Loads the thumbnails of a picker screen.
 */
public interface ImageEngine {
}
