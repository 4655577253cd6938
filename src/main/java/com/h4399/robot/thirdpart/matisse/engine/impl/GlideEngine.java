package com.h4399.robot.thirdpart.matisse.engine.impl;

import com.h4399.robot.thirdpart.matisse.engine.ImageEngine;

/**
 * Thumbnails through Glide.
 */
public class GlideEngine implements ImageEngine {
}
