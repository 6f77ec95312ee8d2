// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine): the image loader handed to a selection. The
// stand-in picker is the system's own, which draws its own thumbnails, so nothing is asked of the engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
