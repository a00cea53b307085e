/*
 * Captures a call stack lazily and trims it. The first predicate, in list order, that matches any
 * frame sets the cut point, and every frame above that frame is dropped. resolveStackTrace works
 * once: it stores the full array in stackTrace, the kept frames in stackTraceList, and rewrites
 * the throwable's stack when frames are cut. The synchronized getters trigger resolution, and
 * setPredicates is refused afterwards because the trimmed result already reflects the old
 * predicates.
 */
package com.alipay.dexaop.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 调用栈的信息
 *
 */
public class StackTraceHolder {

    /**
     * 用于对原始的调用栈数据做压缩：按顺序找到第一个能在调用栈中匹配的条件，
     * 并截掉匹配位置之前的栈帧。
     * <p/>
     * 注意：<p/>
     * 1、一旦调用栈计算（{@link #getStackTrace()}）完成后，就不能再修改匹配条件 <p/>
     * 2、创建的时候，若指定了methodName，那么会按照methodName进行调用栈的压缩
     */
    @NonNull
    public List<Predicate<StackTraceElement>> predicates;

    public Throwable throwable;

    public StackTraceElement[] stackTrace = null;

    public List<StackTraceElement> stackTraceList = null;

    public StackTraceHolder() {
        this((String) null, null);
    }

    public StackTraceHolder(@Nullable String _methodName) {
        this(_methodName, null);
    }

    /**
     * 创建
     *
     * @param throwable 指定一个已存在的Throwable，如果需要生成调用栈的话，会直接使用该栈
     */
    public StackTraceHolder(@Nullable String _methodName, @Nullable Throwable throwable) {
        this.predicates = (_methodName != null) ? Collections
                .<Predicate<StackTraceElement>> singletonList(new MethodNamePredicate(_methodName))
                : Collections.<Predicate<StackTraceElement>> emptyList();
        this.throwable = throwable;
    }

    /**
     * 创建
     *
     * @param throwable 指定一个已存在的Throwable，如果需要生成调用栈的话，会直接使用该栈
     */
    public StackTraceHolder(@Nullable List<Predicate<StackTraceElement>> predicates,
                            @Nullable Throwable throwable) {
        this.predicates = (predicates != null) ? predicates
                : Collections.<Predicate<StackTraceElement>> emptyList();
        this.throwable = throwable;
    }
    /**
     * 计算调用堆栈
     */
    public final void resolveStackTrace() {

        if (stackTrace != null) {
            return;
        }

        Throwable throwable = this.throwable;
        if (throwable == null) {
            // A throwable created here records the frames of this class and its calling getter as
            // well, and the predicates are what cut those away.
            this.throwable = throwable = new Throwable();

        }

        StackTraceElement[] fullStackTrace = throwable.getStackTrace();
        // The untrimmed array is kept, and a non-null stackTrace is what marks resolution as done.
        this.stackTrace = fullStackTrace;

        StackTraceElement[] stackTraceToUse = fullStackTrace;

        int len = fullStackTrace.length;
        if (!predicates.isEmpty() && len > 0) {

            int pos = -1;

            // Predicates are tried in order, each scanning frames from the top, and the first hit
            // ends both loops. With [A, B], where B matches frame 1 and A matches frame 4, pos is
            // 4.
            outer:
                for (int p = -1, s = predicates.size(); ++p < s;) {

                Predicate<StackTraceElement> predicate = predicates.get(p);

                for (int i = -1; ++i < len;) {
                    if (predicate.test(fullStackTrace[i])) {
                        pos = i;
                        break outer;
                    }
                }
            }

            // pos 0 means the top frame matched and nothing is removed, and pos -1 means no match,
            // so the full stack is kept. For len 10 and pos 3, frames 3 to 9 are copied into a new
            // array of length 7.
            if (pos > 0) {
                // remove top
                int newLen = len - pos;
                stackTraceToUse = new StackTraceElement[newLen];
                System.arraycopy(fullStackTrace, pos, stackTraceToUse, 0, newLen);
                throwable.setStackTrace(stackTraceToUse);
            }
        }

        this.stackTraceList = Collections.unmodifiableList(Arrays.asList(stackTraceToUse));
    }

    /**
     * @return 获取调用栈
     */
    @NonNull
    public synchronized Throwable getStackTrace() {
        resolveStackTrace();
        return throwable;
    }

    /**
     * @return 获取调用栈的数组
     */
    @NonNull
    public synchronized List<StackTraceElement> getStackTraceElements() {
        resolveStackTrace();
        return stackTraceList;
    }

    /**
     * 可以修改测试条件
     *
     * @return 是否设置成功，仅当还未调用 {@link #getStackTrace()}或{@link
     * #getStackTraceElements()} 返回true
     */
    public synchronized boolean setPredicates(@Nullable List<Predicate<StackTraceElement>> predicates) {
        if (this.stackTrace != null) {
            return false;
        }
        this.predicates = (predicates != null) ? predicates
                : Collections.<Predicate<StackTraceElement>> emptyList();
        return true;
    }

}
