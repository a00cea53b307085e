/*
 * Replaces an app's PathClassLoader with a loader that reads the same dex files and native library
 * directories but can hand chosen classes back to the original loader. inject builds the new
 * loader, gives it a fresh DexPathList rebuilt from the original's dex file names and library
 * directories, and repoints the original path list's definingContext at it. It then swaps the new
 * loader into the application's base context, LoadedApk, Resources and the current thread.
 * findClass sends dexpatch classes, classes under the custom Application class name and classes
 * chosen by the DexPatchContext to the original loader.
 */
package com.alipay.dexpatch;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.alipay.dexpatch.util.DPReflectUtil;
import com.alipay.dexpatch.util.DPSystemUtil;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Class loader that takes over the original loader's dex path list and delegates
 * selected classes back to the original loader.
 */
public class NClassLoader extends PathClassLoader {

    /**
     * Optional callback; when null, the per-class routing check in findClass is skipped.
     */
    private final DexPatchContext context;
    /**
     * Stays null when the application is plain android.app.Application, which turns off the prefix
     * check in findClass.
     */
    private String applicationClassName;
    /**
     * Loader that receives delegated classes; its parent also becomes this loader's parent.
     */
    private final PathClassLoader originLoader;

    private static String packageName = "";
    private static boolean afterAndroidQ = false;
    private static Object savedPathList = null;

    /**
     * Builds a new DexPathList of the same runtime class as oldPathList. It joins the file names
     * of its dex elements, then its native library directories, with File.pathSeparator, and calls
     * the (ClassLoader, String, String, File) constructor with classLoader as defining context and
     * a null optimized directory. For example, elements holding /a/base.apk and /a/split.apk give
     * the dex path "/a/base.apk:/a/split.apk" on Android. Elements without a DexFile and null
     * library entries are skipped.
     */
    private static Object makePathList(Object oldPathList, ClassLoader classLoader)
        throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException,
        InvocationTargetException {
        @SuppressWarnings("unchecked")
        Object[] dexElements = (Object[]) DPReflectUtil.findField(oldPathList, "dexElements").get(oldPathList);

        @SuppressWarnings("unchecked")
        List<File> nativeLibraryDirectories = (List<File>) DPReflectUtil.findField(oldPathList,
            "nativeLibraryDirectories").get(oldPathList);

        StringBuilder dexPathBuilder = new StringBuilder();
        boolean isFirstItem = true;
        // The field is looked up once on the element type and then read from every element.
        Field dexFileFiled = DPReflectUtil.findField(dexElements.getClass().getComponentType(), "dexFile");
        // <DexPathList#dexElements>dexFile
        for (Object dexElement : dexElements) {
            DexFile dexFile = (DexFile) dexFileFiled.get(dexElement);
            if (dexFile != null) {
                dexFile.getName();
                // The flag keeps a separator off the front of the string; it is reset before the
                // library loop.
                if (isFirstItem) {
                    isFirstItem = false;
                } else {
                    dexPathBuilder.append(File.pathSeparator);
                }
                dexPathBuilder.append(dexFile.getName());
            }
        }

        final String dexPath = dexPathBuilder.toString();

        StringBuilder libraryPathBuilder = new StringBuilder();
        isFirstItem = true;
        for (File libDir : nativeLibraryDirectories) {
            if (libDir != null) {
                if (isFirstItem) {
                    isFirstItem = false;
                } else {
                    libraryPathBuilder.append(File.pathSeparator);
                }
                libraryPathBuilder.append(libDir.getAbsolutePath());

            }
        }

        final String libraryPath = libraryPathBuilder.toString();

        return DPReflectUtil
            .findConstructor(oldPathList, ClassLoader.class, String.class, String.class, File.class)
            .newInstance(classLoader, dexPath, libraryPath, null);
    }

    // reCreate a patch ClassLoader according to origin ClassLoader
    private static NClassLoader createPatchClassLoader(PathClassLoader originClassLoader, Application application,
                                                       DexPatchContext callback) throws IllegalAccessException,
                                                                                InstantiationException, NoSuchFieldException,
                                                                                NoSuchMethodException,
                                                                                InvocationTargetException {
        // Created with an empty dex path, so it finds nothing until its pathList field is replaced
        // below.
        NClassLoader nClassLoader = new NClassLoader("", originClassLoader, application, callback);
        Field pathListField = DPReflectUtil.findField(originClassLoader, "pathList");
        Object origPathList = pathListField.get(originClassLoader);
        // The rebuilt list has nClassLoader as its defining context, so classes it defines belong
        // to the new loader.
        pathListField.set(nClassLoader, makePathList(origPathList, nClassLoader));
        // The original path list is repointed too, so classes it defines afterwards are also
        // attributed to the new loader.
        DPReflectUtil.findField(origPathList, "definingContext").set(origPathList, nClassLoader);
        // Keeps the original path list reachable through a static field after the swap.
        savedPathList = origPathList;
        return nClassLoader;
    }

    /**
     * Points the class-loader fields of the application's base context, its LoadedApk, its
     * Resources and any drawable inflater at newClassLoader, then makes it the calling thread's
     * context loader. Only the base-context write may fail silently. A missing or inaccessible
     * field at any later step throws and leaves the remaining steps undone.
     */
    private static void replaceClassLoader(Application application, ClassLoader newClassLoader)
        throws IllegalAccessException, NoSuchFieldException {
        // replace mBase's mClassLoader
        Context appBaseContext = (Context) DPReflectUtil.findField(application, "mBase").get(application);
        try {
            DPReflectUtil.findField(appBaseContext, "mClassLoader").set(appBaseContext, newClassLoader);
        } catch (Throwable ignored) {
            // ignored if the field cannot be set
        }

        // replace mPackageInfo's mClassLoader
        Object LoadedApk = DPReflectUtil.findField(appBaseContext, "mPackageInfo").get(appBaseContext);
        DPReflectUtil.findField(LoadedApk, "mClassLoader").set(LoadedApk, newClassLoader);

        // replace mResources' mClassLoader
        Resources resources = application.getResources();
        DPReflectUtil.findField(resources, "mClassLoader").set(resources, newClassLoader);
        // replace mDrawableInflater only if it is not null
        Object drawableInflater = null;
        drawableInflater = DPReflectUtil.findField(resources, "mDrawableInflater").get(resources);
        if (null != drawableInflater) {
            DPReflectUtil.findField(drawableInflater, "mClassLoader").set(drawableInflater, newClassLoader);
        }
        // Only the calling thread is changed; other threads keep their own context loader.
        Thread.currentThread().setContextClassLoader(newClassLoader);
    }

    /**
     * Inject an {@code NClassLoader} into the application and the current thread.
     * 
     * @param originClassLoader
     *            the original {@code PathClassLoader}
     * @param application
     * @param context           may be null; when set, {@link DexPatchContext#loadByOriginClassLoader(int, String)}
     *                          decides at {@code findClass} which classes go to the original loader
     */
    public static NClassLoader inject(PathClassLoader originClassLoader, Application application,
                                      DexPatchContext context) throws IllegalAccessException, InstantiationException,
                                                              NoSuchFieldException, NoSuchMethodException,
                                                              InvocationTargetException {
        // The loader must be fully built before replaceClassLoader publishes it. If replacement
        // throws partway, the fields set before the failure already point to the new loader.
        NClassLoader newClassLoader = createPatchClassLoader(originClassLoader, application, context);
        replaceClassLoader(application, newClassLoader);
        return newClassLoader;
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        // Classes of the dexpatch package itself are always resolved by the original loader, ahead
        // of every other rule.
        if (name != null && name.startsWith("com.alipay.dexpatch.")) {
            return originLoader.loadClass(name);
        }
        if (applicationClassName != null && name != null) {
            // This is a prefix test, so with an Application named com.example.App both
            // com.example.App$1 and com.example.AppHelper go to the original loader.
            if (name.startsWith(applicationClassName)) {
                return originLoader.loadClass(name);
            }
        }
        // Every lookup passes 0 as the load strategy type.
        if (context != null && context.loadByOriginClassLoader(0, name)) {
            return originLoader.loadClass(name);
        }
        // On Android Q and later, a class missing from this loader's own path list is retried
        // through the original loader. Before Q, the ClassNotFoundException from super.findClass
        // propagates.
        if (afterAndroidQ) {
            try {
                Class<?> clazz = super.findClass(name);
                return clazz;
            } catch (ClassNotFoundException ee) {
                return originLoader.loadClass(name);
            }
        }
        return super.findClass(name);
    }

    @Override
    public String findLibrary(String name) {
        return super.findLibrary(name);
    }

    private NClassLoader(String dexPath, PathClassLoader originClassLoader, Application application,
                         DexPatchContext context) {
        // Using the original loader's parent means parent-first delegation never passes through
        // the original loader, so app classes reach this loader's findClass.
        super(dexPath, originClassLoader.getParent());
        this.originLoader = originClassLoader;
        String applicationClassName = application.getClass().getName();
        if (!applicationClassName.equals("android.app.Application")) {
            this.applicationClassName = applicationClassName;
        }
        this.context = context;
        // These statics are shared by all instances and rewritten on each construction.
        afterAndroidQ = DPSystemUtil.isAfterAndroidQ();
        packageName = application.getPackageName();
    }
}
