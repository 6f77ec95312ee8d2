package com.solratix.videohelper.image;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse 的图片加载方式（Glide 4），由选择器使用
 */
public class Glide4Engine implements ImageEngine {
}
