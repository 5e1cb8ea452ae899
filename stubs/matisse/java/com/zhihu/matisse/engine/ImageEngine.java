/*
 * Stand-in for the Matisse image picker library (com.zhihu.matisse), which no registry here
 * serves: only the members this app calls.
 */
package com.zhihu.matisse.engine;

/** What the picker's own grid loads thumbnails with; the system picker draws its own. */
public interface ImageEngine {
}
