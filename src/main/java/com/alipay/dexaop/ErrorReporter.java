/*
 * Reports two kinds of events to static listeners: an interceptor chain whose outcome did not come
 * from the original method, and an interceptor whose priority is not one of the standard values.
 * checkIntercepted reads the chain's InterceptResult and uses its interceptor depth to find the
 * interceptor that stopped the chain. It then picks a reason code and passes it to the intercept
 * listener. checkPriorityConflict gathers the names and priorities of the other interceptors and
 * passes them to the conflict listener. Setters swap listeners and return the old ones, and each
 * check reads its listener field once into a local.
 */
package com.alipay.dexaop;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.dexaop.utils.Pair;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错误上报器
 *
 */
public class ErrorReporter {

  /**
   * When this is null, intercept events are dropped; checkIntercepted copies it to a local before
   * the null check.
   */
  public static InterceptorInterceptListener interceptListener;

  public static PriorityConflictListener conflictListener;

  public static void checkIntercepted(
      @NonNull Chain<?, ?> chain, @NonNull List<SortChainInterceptor<?, ?>> interceptors,
      @Nullable InvokeResult invokeResult, @Nullable Throwable throwable) {
    InterceptResult interceptResult = chain.getChainContext().getInterceptResult();
    // Nothing is reported if the invoker ran and either nothing was thrown or the throwable is the
    // invoker's own exception. An exception raised by an interceptor after the invoker ran still
    // falls through.
    if (interceptResult.isInvokerCalled()) {
      // 原始方法已被调用
      if (throwable == null) {
        // 啥也没发生，短路返回
        return;
      }
      if (throwable == interceptResult.getInvokerException()) {
        // 异常来自原始方法
        return;
      }
    }

    if (interceptors.isEmpty()) {
      // 没有任何拦截器执行
      return;
    }

    // A throwable that did not come from the invoker is reported even when no interceptor can be
    // identified, with result UNKNOWN.
    boolean shouldCharge = throwable != null;
    String blockedInterceptor = null;
    int result = InterceptorInterceptListener.UNKNOWN;
    Map<String, Object> extra = null;
    int interceptorDepth = interceptResult.getInterceptorDepth();
    // The depth is used as an index into interceptors; a negative or too-large value leaves result
    // UNKNOWN and blockedInterceptor null.
    if (interceptorDepth >= 0 && interceptorDepth < interceptors.size()) {
      SortChainInterceptor<?, ?> interceptor = interceptors.get(interceptorDepth);
      Object instance = InterceptorDumper.getInterceptorInstance(interceptor);
      // An interceptor whose instance cannot be resolved is treated as if none were found.
      if (instance != null) {
        result = InterceptorInterceptListener.INTERCEPTED;
        blockedInterceptor = instance.getClass().getName();
        if (invokeResult != null) {
          invokeResult.mBlockedInterceptor = blockedInterceptor;
        }
        // The int packs both a category and a short priority value, which the two InternalPriority
        // calls extract.
        int priority = interceptor.getPriority();
        InternalCategory category = InternalPriority.getCategory(priority);
        // Inner/Outer 拦截器，重点关注是否拦截或者抛异常
        if (category == InternalCategory.Inner || category == InternalCategory.Outer) {
          if (shouldCharge) { // 拦截器抛异常
            result = InterceptorInterceptListener.SHOULD_NOT_THROW;
          } else { // 拦截器拦截
            result = InterceptorInterceptListener.SHOULD_NOT_INTERCEPT;
          }
          // Inner and Outer interceptors are always reported. For example, an Inner interceptor
          // that returned without throwing gives SHOULD_NOT_INTERCEPT.
          shouldCharge = true;
          // add extra attr
          extra = new HashMap<>();
          extra.put(InterceptorInterceptListener.EXTRA_CATEGORY, category.name());
          extra.put(InterceptorInterceptListener.EXTRA_PRIORITY,
                  InternalPriority.getPriority(priority));
        }
      }
    }

    // Example: with no throwable and a depth that resolves to an ordinary interceptor, INTERCEPTED
    // is reported; with no throwable and depth -1, nothing is reported.
    if (shouldCharge || result != InterceptorInterceptListener.UNKNOWN) {
      InterceptorInterceptListener listener = interceptListener;
      if (listener != null) {
        // The listener never receives a null extra map.
        listener.onIntercepted(chain.proxyMethodName(),
                result, blockedInterceptor, throwable,
                extra != null ? extra : Collections.<String, Object>emptyMap());
      }
    }


  }

  public static void checkPriorityConflict(
          String point, @NonNull SortChainInterceptor<?, ?> interceptor,
          @NonNull List<SortChainInterceptor<?, ?>> others) {
    PriorityConflictListener listener = conflictListener;
    if (listener == null) {
      return;
    }

    int priority = interceptor.getPriority();
    short priorityValue = InternalPriority.getPriority(priority);

    // Only priorities other than the default, high and low values go on to be reported.
    if (priorityValue == InterceptorCenter.DEFAULT_PRIORITY) {
      return;
    }

    if (priorityValue == InterceptorCenter.HIGH_PRIORITY
        || priorityValue == InterceptorCenter.LOW_PRIORITY) {
      return;
    }


    List<Pair<String /* interceptor name */, Short /* Priority */>> conflicts = new ArrayList<>();

    // Others whose instance cannot be resolved are skipped, so the list may be shorter than others
    // or empty.
    for (SortChainInterceptor<?, ?> other : others) {
      Object instance = InterceptorDumper.getInterceptorInstance(other);
      if (instance != null) {
        conflicts.add(Pair.<String, Short>create(instance.getClass().getName(),
                InternalPriority.getPriority(other.getPriority())));
      }
    }

    Object instance = InterceptorDumper.getInterceptorInstance(interceptor);
    InternalCategory category = InternalPriority.getCategory(priority);
    // The interceptor name and category may be null.
    listener.onConflict(point, instance != null ? instance.getClass().getName() : null,
            category != null ? category.name() : null,
            priorityValue, conflicts);
  }

  /**
   * 监听框架捕获的异常
   *
   */
  public interface InterceptorInterceptListener {
    String EXTRA_PRIORITY = "Priority";
    String EXTRA_CATEGORY = "Category";

    @IntDef({UNKNOWN, INTERCEPTED, SHOULD_NOT_INTERCEPT, SHOULD_NOT_THROW})
    @Retention(RetentionPolicy.SOURCE)
    @interface Result {
    }

    /**
     * 未知原因
     */
    int UNKNOWN = 0;

    /**
     * 被拦截器拦截
     */
    int INTERCEPTED = 1;

    /**
     * Inner 或 Outer 拦截器拦截了调用
     */
    int SHOULD_NOT_INTERCEPT = 2;

    /**
     * Inner 或 Outer 拦截器抛出异常
     */
    int SHOULD_NOT_THROW = 3;

    /**
     * @param proxyPoint 代理方法名
     * @param reasonCode 拦截原因码
     * @param interceptorName 拦截器类名
     * @param throwable 被拦截的异常
     * @param extra 额外的信息
     */
    void onIntercepted(String proxyPoint, @Result int reasonCode,
                       @Nullable String interceptorName,
                       @Nullable Throwable throwable,
                       @NonNull Map<String, Object> extra);
  }

  public interface PriorityConflictListener {
    void onConflict(String point, String sortInterceptor,
                    String category, short priority,
                    List<Pair<String, Short>> others);
  }

  /**
   * Returns the previous listener so that a caller can restore it; passing null turns reporting
   * off.
   */
  public static InterceptorInterceptListener setInterceptorInterceptListener(
      InterceptorInterceptListener listener) {
    InterceptorInterceptListener previous = interceptListener;
    interceptListener = listener;
    return previous;
  }

  public static PriorityConflictListener setPriorityConflictListener(
          PriorityConflictListener listener) {
    PriorityConflictListener previous = conflictListener;
    conflictListener = listener;
    return previous;
  }

}
