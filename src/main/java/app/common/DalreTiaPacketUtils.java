/*
 * Converts a list of DalreTiaPVo items into DalreTiaPVoNoAd copies that carry only the withdraw
 * flag. It collects the copies in an insertion-ordered set and stores that set as JSON under the
 * "has_show_surprise_red" preference.
 */
package app.common;

import com.client.service.gson.GsonUtils;
import com.client.service.model.DalreTiaPVo;
import com.client.service.model.DalreTiaPVoNoAd;

import app.prefs.PrefsManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.collections.ArrayDeque;

/**
 *surprise red p utils
 *
 */
public final class DalreTiaPacketUtils {
    static {
        new LinkedHashSet<DalreTiaPVoNoAd>();
    }

    public static final ArrayDeque<Double> zeroValue = new ArrayDeque<>(0);


    public static final class DalreTiaPacketHelper {


        public static void saveDalreTiaPackets(final ArrayList<DalreTiaPVo> listNumList){
            // A null or empty list returns without touching the stored JSON, so any earlier value
            // stays.
            if(listNumList==null||listNumList.isEmpty())return;

            final LinkedHashSet<DalreTiaPVoNoAd> dalreTiaPacketsSet = new LinkedHashSet<>();
            final ArrayList<Object> addResults = new ArrayList<>(listNumList.size());
            //loop ad red surprise packet
            for (final DalreTiaPVo item : listNumList) {
                final DalreTiaPVoNoAd dalreTiaPVoNoAd = new DalreTiaPVoNoAd();
                dalreTiaPVoNoAd.setHasWithDraw(item.isHasWithDraw());
                // The set keeps insertion order, so the JSON array follows the input order for
                // each item the set accepts.
                addResults.add(Boolean.valueOf(dalreTiaPacketsSet.add(dalreTiaPVoNoAd)));
            }

            final String jsonKey = GsonUtils.getInstance().toJson(dalreTiaPacketsSet);
            PrefsManager.getInstance().putString(jsonKey, "has_show_surprise_red");

        }



    }


}
