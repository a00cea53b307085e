/*
 * Saves a list of packet records as JSON under DalreTiaPActivity.SAVED_KEY, keeping only each
 * item's withdraw flag. The flag is copied into a DalreTiaPVoNoAd held in a LinkedHashSet. It also
 * holds a shared deque of doubles, rewardEcpms, that starts empty.
 */
package app.common;

import com.app.activity.DalreTiaPActivity;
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

    /**
     * The field is final, but the deque's contents can still change.
     */
    public static final ArrayDeque<Double> rewardEcpms = new ArrayDeque<>(0);


    public static final class DalreTiaPacketHelper {


        public static void saveDalreTiaPackets(final ArrayList<DalreTiaPVo> packets){
            // A null or empty list returns early, so nothing is written.
            if(packets==null||packets.isEmpty())return;

            // The set keeps first-seen order and stores objects that compare equal only once.
            final LinkedHashSet<DalreTiaPVoNoAd> dalreTiaPacketsSet = new LinkedHashSet<>();
            final ArrayList<Object> addResults = new ArrayList<>(packets.size());
            //loop ad red surprise packet
            for (final DalreTiaPVo item : packets) {
                final DalreTiaPVoNoAd dalreTiaPVoNoAd = new DalreTiaPVoNoAd();
                dalreTiaPVoNoAd.setHasWithDraw(item.isHasWithDraw());
                addResults.add(Boolean.valueOf(dalreTiaPacketsSet.add(dalreTiaPVoNoAd)));
            }

            // The whole set is serialized as one JSON string before it is stored.
            final String json = GsonUtils.getInstance().toJson(dalreTiaPacketsSet);
            PrefsManager.getInstance().putString(json, DalreTiaPActivity.SAVED_KEY);

        }



    }


}
