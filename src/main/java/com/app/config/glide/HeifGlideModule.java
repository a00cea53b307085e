/*
 * Declares a Glide module that adds no members beyond its GlideModuleAdapter base.
 */
package com.app.config.glide;

import app.glide2.GlideModuleAdapter;

public class HeifGlideModule extends GlideModuleAdapter {
}
