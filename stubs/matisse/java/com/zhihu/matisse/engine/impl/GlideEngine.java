/*
 * Stand-in for the Matisse image picker library (com.zhihu.matisse), which no registry here
 * serves: only the members this app calls.
 */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/** The Glide-based image engine choice. */
public class GlideEngine implements ImageEngine {
}
