package app.glide2;

import com.app.config.glide.baidu.HeifGlideModule;

public abstract class BaseGlideModule extends GlideModuleAdapter implements ModuleInitializer {
    @Override
    public void initialize() {

    }

    /**
     * False only for HeifGlideModule and its subclasses.
     */
    public boolean isGenericModule() {
        return !(this instanceof HeifGlideModule);
    }
}
