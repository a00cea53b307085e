/*
 * Builds a plain-text performance report from the data PerfRecorder collected, or returns null
 * when perf sampling is off. dumpPerfData first walks the point-to-interceptor cost map once to
 * total the cost per interceptor, per point and overall. It then writes five sections in order: a
 * summary, interceptors ranked by total cost, per-point proxy counts, stack counts, and a
 * per-point breakdown of each interceptor's pre and post costs. Every ranking puts the largest pre
 * plus post nanoseconds first. clearData resets the recorder so the next dump starts from empty
 * figures.
 */
package com.alipay.dexaop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Util function for dump use.
 *
 */
public class DumpUtils {

  /**
   * 清除性能数据
   */
  public static void clearData() {
    PerfRecorder.clearData();
  }

  public static String dumpPerfData() {
    if (!DexAOPCenter.isPerfSampleEnable()) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    // The stack snapshot supplies both the proxyCounter and stackCounter sequences, and both are
    // printed in the order it returns them.
    PerfRecorder.SortStackInfo sortStackInfo = PerfRecorder.dumpStack();
    Map<String, Map<String, PerfRecorder.PerfModel>> perfData = PerfRecorder.getPerfData();

    // Entries are copied into a list so the per-point section can be re-sorted later without
    // reordering the recorder's own map.
    ArrayList<Map.Entry<String, Map<String, PerfRecorder.PerfModel>>> perfEntries
        = new ArrayList<>(perfData.entrySet());

    // Sums every proxy call count, e.g. counters of 3 and 5 give totalProxyCount=8.
    long proxyCount = 0;
    for (Map.Entry<String, AtomicInteger> entry : sortStackInfo.proxyCounter) {
      proxyCount += entry.getValue().get();
    }

    // Accumulates the pre plus post cost of every interceptor at every point, in nanoseconds, and
    // is converted to milliseconds only when printed.
    long totalCostTimeNano = 0;

    // Keyed by interceptor name, so an interceptor registered on several points has its cost and
    // call count summed across all of them.
    Map<String, AtomicLong> interceptorCostTimeMap = new HashMap<>();
    Map<String, AtomicLong> interceptorCountMap = new HashMap<>();

    Map<String, AtomicLong> pointCostTimeMap = new HashMap<>();

    for (Map.Entry<String, Map<String, PerfRecorder.PerfModel>> entry : perfEntries) {
      String point = entry.getKey();
      Map<String, PerfRecorder.PerfModel> interceptorMap = entry.getValue();

      // Get-or-create: the first interceptor seen for a point creates the accumulator, and later
      // ones add to it.
      AtomicLong pointCostTime = pointCostTimeMap.get(point);
      if (pointCostTime == null) {
        pointCostTime = new AtomicLong();
        pointCostTimeMap.put(point, pointCostTime);
      }

      Set<Map.Entry<String, PerfRecorder.PerfModel>> perfModelEntries = interceptorMap.entrySet();
      for (Map.Entry<String, PerfRecorder.PerfModel> entry1 : perfModelEntries) {
        PerfRecorder.PerfModel perfModel = entry1.getValue();
        // An interceptor's cost is its pre and post time together, e.g. 1,500,000 ns before plus
        // 2,700,000 ns after gives 4,200,000 ns.
        long costTimeNano = perfModel.preCostTimeNano.get() + perfModel.postCostTimeNano.get();

        totalCostTimeNano += costTimeNano;

        pointCostTime.addAndGet(costTimeNano);

        String interceptor = entry1.getKey();
        AtomicLong interceptorCostTime = interceptorCostTimeMap.get(interceptor);
        if (interceptorCostTime == null) {
          interceptorCostTime = new AtomicLong();
          interceptorCostTimeMap.put(interceptor, interceptorCostTime);
        }
        interceptorCostTime.addAndGet(costTimeNano);
        AtomicLong interceptorCount = interceptorCountMap.get(interceptor);
        if (interceptorCount == null) {
          interceptorCount = new AtomicLong();
          interceptorCountMap.put(interceptor, interceptorCount);
        }
        // Counts come from each PerfModel rather than from the number of points, so they are total
        // recorded calls.
        interceptorCount.addAndGet(perfModel.count.get());
      }
    }

    // toMillis truncates, so 4,200,000 ns prints as 4ms and anything under 1,000,000 ns prints as
    // 0ms.
    String summary = "Summary:" // new line
        + "\n\ttotalProxyCount=" + proxyCount
        + "\n\ttotalInterceptorCostTime=" + TimeUnit.NANOSECONDS.toMillis(totalCostTimeNano) + "ms"
        + "\ninterceptorPerfSummary:" // new line
        ;
    sb.append(summary).append("\n");

    // sort interceptor by costTime desc
    ArrayList<Map.Entry<String, AtomicLong>> interceptorPerf
        = new ArrayList<>(interceptorCostTimeMap.entrySet());
    Collections.sort(interceptorPerf, new Comparator<Map.Entry<String, AtomicLong>>() {
      @Override
      public int compare(Map.Entry<String, AtomicLong> lhs, Map.Entry<String, AtomicLong> rhs) {
        // Negating Long.compare, which returns only -1, 0 or 1, flips the order to largest cost
        // first without risk of overflow.
        return -Long.compare(lhs.getValue().get(), rhs.getValue().get());
      }
    });

    for (Map.Entry<String, AtomicLong> entry : interceptorPerf) {
      // Both maps gain each interceptor key in the same loop above, so the null check only guards
      // the lookup.
      AtomicLong interceptorCount = interceptorCountMap.get(entry.getKey());

      sb.append("\t").append(entry.getKey())
          .append(": costTime=").append(TimeUnit.NANOSECONDS.toMillis(entry.getValue().get())).append("ms")
          .append(", count=").append(interceptorCount == null ? 0 : interceptorCount.get())
          .append("\n");
    }

    sb.append("proxyCounter:").append("\n");
    for (Map.Entry<String, AtomicInteger> entry : sortStackInfo.proxyCounter) {
      // A point that appears in the proxy counter but has no perf data prints
      // interceptorCostTime=0ms.
      AtomicLong pointCostTime = pointCostTimeMap.get(entry.getKey());

      sb.append("\t").append(entry.getKey())
          .append(": interceptorCostTime=").append(TimeUnit.NANOSECONDS.toMillis(pointCostTime == null ? 0 : pointCostTime.get())).append("ms")
          .append(" count=").append(entry.getValue())
          .append("\n");
    }

    sb.append("stackCounter:").append("\n");
    for (Map.Entry<String, AtomicInteger> entry : sortStackInfo.stackCounter) {
      sb.append("\t").append(entry.getKey()).append("=").append(entry.getValue().get()).append("\n");
    }

    sb.append("interceptorPerf:").append("\n");

    // make point sortable
    Collections.sort(perfEntries, new Comparator<Map.Entry<String, Map<String, PerfRecorder.PerfModel>>>() {
      @Override
      public int compare(Map.Entry<String, Map<String, PerfRecorder.PerfModel>> lhs,
                         Map.Entry<String, Map<String, PerfRecorder.PerfModel>> rhs) {
        long lhsCostTime = 0;
        for (PerfRecorder.PerfModel perfModel : lhs.getValue().values()) {
          lhsCostTime += perfModel.preCostTimeNano.get() + perfModel.postCostTimeNano.get();
        }

        long rhsCostTime = 0;
        for (PerfRecorder.PerfModel perfModel : rhs.getValue().values()) {
          rhsCostTime += perfModel.preCostTimeNano.get() + perfModel.postCostTimeNano.get();
        }

        // desc
        return -Long.compare(lhsCostTime, rhsCostTime);
      }
    });

    for (Map.Entry<String, Map<String, PerfRecorder.PerfModel>> entry : perfEntries) {
      String point = entry.getKey();
      Map<String, PerfRecorder.PerfModel> interceptorMap = entry.getValue();

      // make interceptorMap sortable
      ArrayList<Map.Entry<String, PerfRecorder.PerfModel>> interceptorPerfList
          = new ArrayList<>(interceptorMap.entrySet());

      // Within a point, interceptors are ranked by their own pre plus post cost, largest first.
      Collections.sort(interceptorPerfList, new Comparator<Map.Entry<String, PerfRecorder.PerfModel>>() {
        @Override
        public int compare(Map.Entry<String, PerfRecorder.PerfModel> lhs, Map.Entry<String, PerfRecorder.PerfModel> rhs) {
          PerfRecorder.PerfModel lhsModel = lhs.getValue();
          long lhsCostNano = lhsModel.preCostTimeNano.get() + lhsModel.postCostTimeNano.get();

          PerfRecorder.PerfModel rhsModel = rhs.getValue();
          long rhsCostNano = rhsModel.preCostTimeNano.get() + rhsModel.postCostTimeNano.get();

          return -Long.compare(lhsCostNano, rhsCostNano);
        }
      });

      sb.append("\t").append(point).append(":\n");

      for (Map.Entry<String, PerfRecorder.PerfModel> entry1 : interceptorPerfList) {
        PerfRecorder.PerfModel perfModel = entry1.getValue();
        long preCostTime = perfModel.preCostTimeNano.get();
        long postCostTime = perfModel.postCostTimeNano.get();
        // Detail lines stay in nanoseconds, and averages use integer division, so 4,200,000 ns
        // over 3 calls prints 1400000ns and any remainder is dropped.
        long costTime = preCostTime + postCostTime;
        long count = perfModel.count.get();
        sb.append("\t\t").append(entry1.getKey()).append(":\n")
            .append("\t\t\ttotalCostTime=").append(costTime).append("ns\n")
            .append("\t\t\ttotalAvgCostTime=").append(costTime / count).append("ns\n")
            .append("\t\t\tpreCostTime=").append(preCostTime).append("ns\n")
            .append("\t\t\tpostCostTime=").append(postCostTime).append("ns\n")
            .append("\t\t\tpreAvgCostTime=").append(preCostTime / count).append("ns\n")
            .append("\t\t\tpostAvgCostTime=").append(postCostTime / count).append("ns\n")
            .append("\t\t\tcount=").append(perfModel.count).append("\n");
      }

    }
    return sb.toString();
  }


}
