/*
 * Static helpers that filter a SignalStrength snapshot down to its cell measurements for one radio
 * technology each: WCDMA, LTE or CDMA. Each one passes the matching class to
 * getCellSignalStrengths(Class), so an empty list means the snapshot has no measurement of that
 * type.
 */
package app.telephony;

import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;

import java.util.List;

public final class SignalStrengths {
    public static List<CellSignalStrengthWcdma> getWcdmaSignalStrengths(SignalStrength
                                                                                signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthWcdma.class);
    }

    public static List<CellSignalStrengthLte> getLteSignalStrengths(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
    }

    public static List<CellSignalStrengthCdma> getCdmaSignalStrengths(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthCdma.class);
    }
}
