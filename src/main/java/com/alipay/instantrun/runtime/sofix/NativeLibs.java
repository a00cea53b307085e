/*
 * Adds or removes extra native library directories on a class loader at runtime by editing the
 * internal path list of dalvik.system.BaseDexClassLoader through reflection. Both public methods
 * follow the same steps: read pathList, edit its nativeLibraryDirectories list in place, put those
 * directories ahead of the ones parsed from java.library.path, build new path elements with
 * makePathElements, and store them in nativeLibraryPathElements. Each returns true on success, or
 * logs the Throwable and returns false.
 */
package com.alipay.instantrun.runtime.sofix;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.util.ReflectUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * patch native libs
 */
public class NativeLibs {
    public static final String TAG="IR.NativeLibs";

    public static final String CLASS_DALVIK_SYSTEM_BASE_DEX_CLASS_LOADER="dalvik.system.BaseDexClassLoader";
    public static final String FIELD_PATH_LIST="pathList";
    public static final String FIELD_NATIVE_LIBRARY_DIRECTORIES ="nativeLibraryDirectories";

    /**
     * This field is replaced with freshly built elements after every add or remove.
     */
    public static final String FIELD_NATIVE_LIBRARY_PATH_ELEMENTS="nativeLibraryPathElements";

    public static final String FIELD_LIBRARY_PATH_ELEMENTS="libraryPathElements";

    public static final String METHOD_SPLIT_PATHS="splitPaths";

    /**
     * Called first with a single List argument and, if that yields nothing, with a List, File,
     * List signature.
     */
    public static final String METHOD_MAKE_PATH_ELEMENTS="makePathElements";

    /**
     * insert path to the head of the nativeLibraryDirectories
     */
    public static boolean addExtraNativeLibraryDirectories(ClassLoader classLoader, List<String> directories){
        // Every reflective step throws on failure and lands in the outer catch, giving false.
        try {
            Class<?> baseDexClassLoaderClass=Class.forName(CLASS_DALVIK_SYSTEM_BASE_DEX_CLASS_LOADER);
            Object pathList=ReflectUtil.getFieldValue(baseDexClassLoaderClass, classLoader, FIELD_PATH_LIST);
            Class<?> dexPathListClass= pathList.getClass();
            // The list taken from the field is edited in place, so the additions below change the
            // class loader's own list.
            List<File> nativeLibraryDirectories=(List<File>)ReflectUtil.getFieldValue(dexPathListClass, pathList, FIELD_NATIVE_LIBRARY_DIRECTORIES);
            Log.d(TAG, StringUtil.collection2String(nativeLibraryDirectories));
            // Each directory goes to index 0, so order is reversed: ["a","b"] added to [x] gives
            // [b, a, x].
            for(String d:directories){
                nativeLibraryDirectories.add(0, new File(d));
            }
            Log.d(TAG, StringUtil.collection2String(nativeLibraryDirectories));
            // splitPaths parses the java.library.path property, with true as its second argument,
            // into a list of File objects.
            List<File> systemNativeLibraryDirectories=(List<File>)
                    ReflectUtil.invokeMethod(dexPathListClass,METHOD_SPLIT_PATHS,
                            new Class[]{String.class, boolean.class}, new Object[]{System.getProperty("java.library.path"), true});
            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            // Application directories, including the new ones, come before system directories in
            // the list used to build elements.
            systemNativeLibraryDirectories.addAll(0, nativeLibraryDirectories);
            Object lpe=null;
            try{
                // An error from the one-argument call is caught, leaving lpe null so the fallback
                // runs.
                lpe = ReflectUtil.invokeMethod(dexPathListClass, METHOD_MAKE_PATH_ELEMENTS,
                        new Class[]{List.class},
                        new Object[]{systemNativeLibraryDirectories});
            } catch (Throwable t){
                t.getStackTrace();
            }
            if(lpe==null){
                // The fallback passes a null File and a list that collects any IOExceptions raised
                // while building elements.
                lpe=ReflectUtil.invokeMethod(dexPathListClass,METHOD_MAKE_PATH_ELEMENTS,
                        new Class[]{List.class,File.class,List.class},
                        new Object[]{systemNativeLibraryDirectories, null, suppressedExceptions});
            }
            if(!suppressedExceptions.isEmpty()){
                for(IOException e: suppressedExceptions){
                    e.getStackTrace();
                }
            }
            // If an exception is thrown here, the edit to nativeLibraryDirectories stays in place
            // even though the method returns false.
            ReflectUtil.setFieldValue(dexPathListClass,pathList, FIELD_NATIVE_LIBRARY_PATH_ELEMENTS, lpe);
            Log.d(TAG, StringUtil.array2String((Object[])lpe));
            return true;
        }catch (Throwable t){
            Log.w(TAG, t);
        }
        return false;
    }

    /**
     * Mirrors addExtraNativeLibraryDirectories, but removes the given directories and rebuilds the
     * elements without them.
     */
    public static boolean reduceExtraNativeLibraryDirectories(ClassLoader classLoader, List<String> directories){
        try {
            Class<?> baseDexClassLoaderClass=Class.forName(CLASS_DALVIK_SYSTEM_BASE_DEX_CLASS_LOADER);
            Object pathList=ReflectUtil.getFieldValue(baseDexClassLoaderClass, classLoader, FIELD_PATH_LIST);
            Class<?> dexPathListClass= pathList.getClass();
            List<File> nativeLibraryDirectories=(List<File>)ReflectUtil.getFieldValue(dexPathListClass, pathList, FIELD_NATIVE_LIBRARY_DIRECTORIES);
            Log.d(TAG, StringUtil.collection2String(nativeLibraryDirectories));
            for(String d:directories){
                // List.remove matches by File.equals and removes only the first occurrence of each
                // path.
                nativeLibraryDirectories.remove(new File(d));
            }
            Log.d(TAG, StringUtil.collection2String(nativeLibraryDirectories));
            List<File> systemNativeLibraryDirectories=(List<File>)
                    ReflectUtil.invokeMethod(dexPathListClass,METHOD_SPLIT_PATHS,
                            new Class[]{String.class, boolean.class}, new Object[]{System.getProperty("java.library.path"), true});
            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            systemNativeLibraryDirectories.addAll(0, nativeLibraryDirectories);
            for(String d:directories){
                // The second removal also drops a matching directory from the java.library.path
                // entries, again only its first occurrence.
                systemNativeLibraryDirectories.remove(new File(d));
            }
            Object lpe=null;
            try{
                lpe = ReflectUtil.invokeMethod(dexPathListClass, METHOD_MAKE_PATH_ELEMENTS,
                        new Class[]{List.class},
                        new Object[]{systemNativeLibraryDirectories});
            } catch (Throwable t){
                t.getStackTrace();
            }
            if(lpe==null){
                lpe=ReflectUtil.invokeMethod(dexPathListClass,METHOD_MAKE_PATH_ELEMENTS,
                        new Class[]{List.class,File.class,List.class},
                        new Object[]{systemNativeLibraryDirectories, null, suppressedExceptions});
            }
            if(!suppressedExceptions.isEmpty()){
                for(IOException e: suppressedExceptions){
                    e.getStackTrace();
                }
            }
            ReflectUtil.setFieldValue(dexPathListClass,pathList, FIELD_NATIVE_LIBRARY_PATH_ELEMENTS, lpe);
            Log.d(TAG, StringUtil.array2String((Object[])lpe));
            return true;
        }catch (Throwable t){
            Log.w(TAG, t);
        }
        return false;
    }

}
