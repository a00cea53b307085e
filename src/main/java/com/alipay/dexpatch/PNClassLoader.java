/*
 * Installs a patch loader in place of the app's PathClassLoader. That loader is a plain
 * PathClassLoader whose path list is rebuilt from the original's, dropping dex files under the
 * package's own path and adding the patch dex, and whose parent is set to a PNClassLoader. The
 * PNClassLoader's own parent is the original loader's parent. Its findClass routes dexpatch
 * classes, classes under the Application class name and classes chosen by the DexPatchContext to
 * the original loader. On Android Q and later it calls the patch loader's findClass reflectively,
 * falling back to the original loader. inject builds this chain, swaps the patch loader into the
 * application and current thread, then registers the patch dex for profiling before Q.
 */
package com.alipay.dexpatch;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.alipay.dexpatch.util.DPLogger;
import com.alipay.dexpatch.util.DPReflectUtil;
import com.alipay.dexpatch.util.DPSystemUtil;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Parent of a patch {@code PathClassLoader}; delegates selected classes back to the original loader.
 */
public class PNClassLoader extends PathClassLoader {

    /**
     * Optional callback; when null, the per-class routing check in findClass is skipped.
     */
    private final DexPatchContext context;
    /**
     * Stays null for a plain android.app.Application, which disables the prefix check in
     * findClass.
     */
    private String applicationClassName;
    private final PathClassLoader originLoader;

    /**
     * The patch loader that has this instance as its parent; on Android Q and later, findClass
     * searches it through findClassMethod.
     */
    private PathClassLoader baseLoader = null;
    /**
     * Stays null if the reflective lookup in the constructor fails. The Q branch of findClass then
     * catches the resulting exception and falls back to the original loader.
     */
    private Method findClassMethod = null;
    /**
     * Set by the constructor, which runs before makePathList, so the filter there sees the current
     * package name.
     */
    private static String packageName = "";

    private static boolean afterAndroidQ = false;
    private static Object savedPathList = null;

    /**
     * Rebuilds a DexPathList of the same runtime class as oldPathList, joining dex file names and
     * native library directories with File.pathSeparator. Dex files whose name contains a slash
     * followed by the package name are left out. The result is built through its (ClassLoader,
     * String, String, File) constructor with classLoader as defining context and a null optimized
     * directory.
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
        // The dexFile field is looked up once on the element type and then read from every
        // element.
        Field dexFileFiled = DPReflectUtil.findField(dexElements.getClass().getComponentType(), "dexFile");
        // <DexPathList#dexElements>dexFile
        for (Object dexElement : dexElements) {
            DexFile dexFile = (DexFile) dexFileFiled.get(dexElement);
            if (dexFile != null) {
                // For example, with package com.example.app, the path
                // /data/app/com.example.app-1/base.apk matches and is dropped, while a dex file
                // outside that directory is kept.
                String dexFileName = dexFile.getName();
                // skip dex files whose path contains the package name
                if (dexFileName.contains("/" + packageName)) {
                    DPLogger.i("DexP.PNClassLoader", "recreateDexPathList ignore dexFileName=" + dexFileName);
                    continue;
                }
                // The flag keeps a separator off the front of each joined string; it is reset
                // before the library loop.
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
    private static PathClassLoader createPatchClassLoader(PathClassLoader originClassLoader, Application application,
                                                          DexPatchContext callback, File patchDexFile, File dexOptDir)
                                                                                                                      throws IOException,
                                                                                                                      IllegalAccessException,
                                                                                                                      InstantiationException,
                                                                                                                      NoSuchFieldException,
                                                                                                                      NoSuchMethodException,
                                                                                                                      InvocationTargetException {
        // Starts with an empty dex path and a null parent; both its pathList and its parent are
        // replaced below, so the loader is complete only when this method returns.
        PathClassLoader patchClassLoader = new PathClassLoader("", null);
        // Constructing the PNClassLoader also sets the static packageName and afterAndroidQ, which
        // makePathList and registerSecondaryDex read.
        PNClassLoader nClassLoader = new PNClassLoader("", originClassLoader, patchClassLoader, application, callback);
        Field pathListField = DPReflectUtil.findField(originClassLoader, "pathList");
        Object origPathList = pathListField.get(originClassLoader);
        pathListField.set(patchClassLoader, makePathList(origPathList, patchClassLoader));
        // The original path list now names the patch loader as its defining context.
        DPReflectUtil.findField(origPathList, "definingContext").set(origPathList, patchClassLoader);
        // The patch dex is added by its canonical path; an IOException from resolving it, or from
        // building its element, propagates.
        injectDexElements(patchClassLoader, patchDexFile.getCanonicalPath(), dexOptDir);
        // the patch loader's parent becomes the PNClassLoader
        DPReflectUtil.findField(patchClassLoader, "parent").set(patchClassLoader, nClassLoader);
        // Keeps the original path list reachable through a static field after the swap.
        savedPathList = origPathList;
        return patchClassLoader;
    }

    /**
     * Points the class-loader fields of the application's base context, LoadedApk, Resources and
     * any drawable inflater at newClassLoader, then sets it on the calling thread. Only the
     * base-context write may fail silently; any other missing field throws and stops the remaining
     * steps.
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
        Thread.currentThread().setContextClassLoader(newClassLoader);
    }

    /**
     * Before Android Q, reports the dex to the DexLoadReporter singleton through
     * registerSecondaryDexForProfiling. It passes the path both as the dex and as the only entry
     * of the array argument. From Q on it returns at once, and any failure, such as a missing
     * class or method, is only logged.
     */
    private static void registerSecondaryDex(String dexPath) {
        if (afterAndroidQ) {
            return;
        }
        try {
            Class dexLoadReporter = Class.forName("android.app.DexLoadReporter");
            Method getInstance = DPReflectUtil.findMethod(dexLoadReporter, "getInstance");
            Object dexLoadReporterInstance = getInstance.invoke(null);
            Method registerSecondaryDexForProfiling = DPReflectUtil.findMethod(dexLoadReporterInstance,
                "registerSecondaryDexForProfiling", String.class, String[].class);
            registerSecondaryDexForProfiling.invoke(dexLoadReporterInstance, dexPath, new String[] { dexPath });

        } catch (Throwable e) {
            // registration failures are logged and ignored
            DPLogger.printStackTrace("DexP.PNClassLoader", e, "exception");
        }
    }

    /**
     * Builds dex elements for the single file through the path list's own makeDexElements and adds
     * them to its dexElements array with expandFieldArray. Any Throwable is rethrown unchanged
     * through sneakyThrow, so checked exceptions such as IOException reach callers even though
     * none is declared.
     */
    private static void injectDexElements(ClassLoader classLoader, String dexOptPath, File dexOptDir) {
        Object pathList = null;
        try {
            pathList = DPReflectUtil.findField(classLoader, "pathList").get(classLoader);
            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            ArrayList<File> files = new ArrayList<File>();
            files.add(new File(dexOptPath));
            Object[] dexElements = makeDexElements2(pathList, files, dexOptDir, suppressedExceptions, classLoader);
            DPReflectUtil.expandFieldArray(pathList, "dexElements", dexElements);
            // The elements are already added before this check runs. The first recorded exception
            // is logged and thrown, so the loop never gets past its first item.
            if (suppressedExceptions.size() > 0) {
                for (IOException e : suppressedExceptions) {
                    DPLogger.printStackTrace("DexP.PNClassLoader", e, "Exception in makeDexElements");
                    throw e;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Looks up makeDexElements(List, File, List, ClassLoader) on the path list object and invokes
     * it with the file list, optimized directory, suppressed-exception list and loader. The
     * returned array holds the new dex elements.
     */
    private static Object[] makeDexElements2(Object thisObject, ArrayList<File> files, File optimizedDirectory,
                                             ArrayList<IOException> suppressedExceptions, ClassLoader classloader)
                                                                                                                  throws IllegalAccessException,
                                                                                                                  InvocationTargetException {
        Method makeDexElements = null;
        try {
            makeDexElements = DPReflectUtil.findMethod(thisObject, "makeDexElements", List.class, File.class,
                List.class, ClassLoader.class);
        } catch (NoSuchMethodException e) {
            DPLogger.e("DexP.PNClassLoader", "NoSuchMethodException: makeDexElements(List,File,List,ClassLoader) failure");
        }
        return (Object[]) makeDexElements.invoke(thisObject, files, optimizedDirectory, suppressedExceptions,
            classloader);
    }

    /**
     * Inject a patch {@code PathClassLoader}, whose parent is a {@code PNClassLoader},
     * into the application and the current thread.
     * 
     * @param originClassLoader
     *            the original {@code PathClassLoader}
     * @param application
     * @param context           may be null; when set, {@link DexPatchContext#loadByOriginClassLoader(int, String)}
     *                          decides at {@code findClass} which classes go to the original loader
     */
    public static PathClassLoader inject(PathClassLoader originClassLoader, Application application,
                                         DexPatchContext context, File patchDexFile, File dexOptDir)
                                                                                                    throws IOException,
                                                                                                    IllegalAccessException,
                                                                                                    InstantiationException,
                                                                                                    NoSuchFieldException,
                                                                                                    NoSuchMethodException,
                                                                                                    InvocationTargetException {
        // Builds the chain before publishing it, then registers the patch dex. The return value is
        // the patch loader, not the PNClassLoader, matching what the application now holds.
        PathClassLoader newClassLoader = createPatchClassLoader(originClassLoader, application, context, patchDexFile,
            dexOptDir);
        replaceClassLoader(application, newClassLoader);
        // Registers the path as given, while injectDexElements received the canonical path.
        registerSecondaryDex(patchDexFile.getPath());
        return newClassLoader;
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        // Classes of the dexpatch package itself always come from the original loader, ahead of
        // every other rule.
        if (name != null && name.startsWith("com.alipay.dexpatch.")) {
            return originLoader.loadClass(name);
        }
        if (applicationClassName != null && name != null) {
            // This is a prefix test, so an Application named com.example.App also sends
            // com.example.App$1 and com.example.AppHelper to the original loader.
            if (name.startsWith(applicationClassName)) {
                return originLoader.loadClass(name);
            }
        }

        // Every lookup passes 0 as the load strategy type.
        if (context != null && context.loadByOriginClassLoader(0, name)) {
            return originLoader.loadClass(name);
        }

        // On Q and later, searches the patch loader's path list through its findClass. Any
        // exception, including a wrapped ClassNotFoundException or a null findClassMethod, falls
        // back to the original loader. Before Q, this loader's own path list is used, and it was
        // built from an empty dex path.
        if (afterAndroidQ) {
            try {
                Class<?> clazz = (Class<?>) findClassMethod.invoke(baseLoader, name);
                return clazz;
            } catch (Exception ee) {
                return originLoader.loadClass(name);
            }
        }
        return super.findClass(name);
    }

    @Override
    public String findLibrary(String name) {
        return super.findLibrary(name);
    }

    private PNClassLoader(String dexPath, PathClassLoader originClassLoader, PathClassLoader patchClassLoader,
                          Application application, DexPatchContext context) {
        // Using the original loader's parent means parent-first delegation from here never passes
        // through the original loader.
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
        baseLoader = patchClassLoader;
        try {
            // A failed lookup is ignored and leaves findClassMethod null.
            findClassMethod = DPReflectUtil.findMethod(patchClassLoader, "findClass", String.class);
        } catch (Throwable e) {

        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the throwable leave unchanged without a throws clause. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)", although the
        // method never returns normally.
        throw (T) thrown;
    }
}
