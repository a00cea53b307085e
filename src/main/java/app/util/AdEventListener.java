package app.util;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The channel info a packer wrote into the installed APK (read by AppInfoUtils.getChannel):
 * channelValues[0] is the JSON entry of the APK signing block, channelValues[1] the zip comment.
 * Also the record of ad shows (report), the ad networks' names and the log of failed actions.
 */
public class AdEventListener {
    private static final String TAG = "AdEventListener";
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    public static boolean initialized;
    public static String[] channelValues = new String[2];

    public static void init(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        channelValues[0] = readSigningBlockEntry(apk, CHANNEL_BLOCK_ID);
        channelValues[1] = ChannelReaderUtil.getChannel(context);
    }

    /** The value of one id-value pair of the APK signing block, or null when the APK has none. */
    private static String readSigningBlockEntry(String apk, int id) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            int tail = (int) Math.min(file.length(), 0xffff + 22);
            ByteBuffer end = ByteBuffer.allocate(tail).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(file.length() - tail);
            file.readFully(end.array());
            for (int i = tail - 22; i >= 0; i--) {
                if (end.getInt(i) != 0x06054b50) continue;
                long centralDir = end.getInt(i + 16) & 0xffffffffL;
                ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
                file.seek(centralDir - 24);
                file.readFully(footer.array());
                if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) return null;
                long size = footer.getLong(0);
                ByteBuffer block = ByteBuffer.allocate((int) size - 24).order(ByteOrder.LITTLE_ENDIAN);
                file.seek(centralDir - size);
                file.readFully(block.array());
                while (block.remaining() >= 12) {
                    int length = (int) block.getLong();
                    int start = block.position();
                    if (block.getInt() == id) {
                        return new String(block.array(), start + 4, length - 4, StandardCharsets.UTF_8);
                    }
                    block.position(start + length);
                }
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** Records one show of an ad of the kind ("small_feed", "interstitial", "reward_video"). */
    public static void report(String adType, ATAdInfo info) {
        Log.i(TAG, adType + " shown: placement " + info.getTopOnPlacementId() + ", network "
                + networkFirmName(info.getNetworkFirmId()) + ", ecpm " + info.getEcpm()
                + (info.isHeaderBiddingAdsource() == 1 ? ", bidding" : ", hierarchy"));
    }

    /** The name of the ad network a TopOn network firm id stands for. */
    public static String networkFirmName(int networkFirmId) {
        switch (networkFirmId) {
            case 8:
                return "gdt";
            case 15:
                return "csj";
            case 22:
                return "baidu";
            case 28:
                return "kuaishou";
            default:
                return "other";
        }
    }

    /** Logs an action that failed and was given up. */
    public static void onError(Throwable e) {
        Log.w(TAG, "action failed", e);
    }
}
