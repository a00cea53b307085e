/*
 * Keeps statistic events as JSON in a local database, each stored as hex text produced by an XOR
 * cipher, along with a running record count and a sum of each record's whole "count" value. Both
 * totals are saved in prefs as "count/sum" and restored by the constructor. insert and remove
 * change the totals only when the dao reports that rows changed. loadRecords rebuilds the totals
 * from the stored rows; if they differ from the saved ones, it wipes everything and returns an
 * empty list.
 */
package com.da.business.middle.statist;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.da.business.middle.db.StatistDB;
import com.da.business.middle.report.StatistItem;
import com.da.business.middle.util.Codec;
import com.da.business.middle.storage.PrefsStore;
import com.da.business.middle.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地维护统计事件
 */
public class StatistRecorder {
  /**
   * Rows are keyed by event_sign, which remove passes to deleteByKey.
   */
  public final StatistDao dao = StatistDB.getInstance().statistDao();

  /**
   * Number of stored records and the sum of their whole counts, kept in step with the prefs string
   * and used by loadRecords as a check.
   */
  public int recordCount, recordCpm;
  private static final String KEY_RECORDS = "sp_local_records";

  public StatistRecorder() {
    // The saved text looks like "3/40", which restores 3 and 40; an empty value leaves both at 0.
    String val = PrefsStore.getString(KEY_RECORDS, "", "da.mid-end");
    if (TextUtils.isEmpty(val)) {
      return;
    }
    String[] array = val.split("/");
    // For malformed text, whatever parsed before the failure is kept; any resulting mismatch is
    // caught later by loadRecords.
    try {
      recordCount = Integer.parseInt(array[0]);
      recordCpm = Integer.parseInt(array[1]);
    } catch (Exception e) {
    }
    Logger2.log("Mid-End", "db=> recover: ,recordCount:%d,recordCpm:%d",
            recordCount, recordCpm);
  }

  @WorkerThread
  public void insert(JSONObject obj) {
    // Records without event_sign, or whose count is missing, non-numeric or negative, are not
    // stored. A count of 0 is accepted; a fraction (an ad's eCPM, "12.5") counts by its whole part.
    String eventId  = obj.optString("event_sign");
    if (TextUtils.isEmpty(eventId)) {
      return;
    }
    String cnt = obj.optString("count");
    int mCpm = -1;
    try {
      mCpm = (int) Double.parseDouble(cnt);
    } catch (Exception e) {
    }
    if (mCpm < 0) {
      return;
    }
    String val = obj.toString();
    StatistEntity entity = new StatistEntity(eventId, encrypt(val));
    // Totals and prefs change only when insert returns a positive row id, so a failed insert
    // leaves no trace.
    long result = dao.insert(entity);
    if (result > 0) {
      ++recordCount;
      recordCpm += mCpm;
      PrefsStore.putString(KEY_RECORDS, recordCount+"/"+recordCpm, "da.mid-end");
      Logger2.log("Mid-End", String.format(Locale.CHINA, "db=>suc insert %s ,recordCount:%d,recordCpm:%d", val, recordCount, recordCpm));
    } else {
      Logger2.log("Mid-End", String.format(Locale.CHINA, "db=>fail insert %s", val));
    }
  }

  @WorkerThread
  public void clearRecords() {
    dao.deleteAll();
    recordCount = 0;
    recordCpm = 0;
    // An empty string, not "0/0", is written; the constructor treats it as nothing saved.
    PrefsStore.putString(KEY_RECORDS, "", "da.mid-end");
  }

  @WorkerThread
  public List<StatistItem> loadRecords() {
    int mCount = 0;
    int mCpm = 0;
    ArrayList<StatistItem> list = new ArrayList<>();
    for (StatistEntity entity : dao.queryAll()) {
      JSONObject object = parseRecord(entity.value);
      if (object == null) {
        continue;
      }
      ++mCount;
      // An unreadable count adds 0 here, while insert would have rejected that record.
      String cnt = object.optString("count");
      int eCpm = 0;
      try {
        eCpm = (int) Double.parseDouble(cnt);
      } catch (Exception e) {
      }
      mCpm += eCpm;
      list.add(new StatistItem(object, this));
    }
    // For example, prefs say 3/40 but the rows decode to 2 records summing 25; everything is
    // cleared. Rows that fail to decode are skipped, so they also cause a mismatch.
    if (mCount != recordCount || mCpm != recordCpm) {

      Logger2.log("Mid-End", String.format(Locale.CHINA, "db=> recover fail %d=?%d %d=?%d",
              mCount, recordCount, mCpm, recordCpm));

      clearRecords();
      return new ArrayList<>();
    }
    Logger2.log("Mid-End", String.format(Locale.CHINA, "db=> recover size %d", recordCount));
    return list;
  }

  public final String encrypt(String s) {
    try {
      // On failure the empty string is still stored by insert.
      return Codec.bytesToHex(Codec.xorCipher(s, "abC*&-xyz"));
    } catch (Exception e) {
      return "";
    }
  }

  public final String decrypt(String s) {
    try {
      byte[] b2 = Codec.xorCipher(Codec.hexToBytes(s), "abC*&-xyz");
      // Uses the same key string as encrypt and the platform default charset.
      return new String(b2);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Returns null for null input, a failed decode or text that is not valid JSON.
   */
  public final JSONObject parseRecord(String str) {
    if (str == null) {
      return null;
    }
    String s = decrypt(str);
    if (s == null) {
      return null;
    }
    JSONObject obj = null;
    try {
      obj = new JSONObject(s);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return obj;
  }

  /**
   * Repeats insert's checks so the amount subtracted matches what insert added; totals change only
   * when rows were deleted.
   */
  public void remove(JSONObject object) {
    String eventId  = object.optString("event_sign");
    if (TextUtils.isEmpty(eventId)) {
      return;
    }
    String cnt = object.optString("count");
    int mCpm = -1;
    try {
      mCpm = (int) Double.parseDouble(cnt);
    } catch (Exception e) {
    }
    if (mCpm < 0) {
      return;
    }
    int del =  dao.deleteByKey(eventId);
    if (del > 0) {
      --recordCount;
      recordCpm -= mCpm;
      PrefsStore.putString(KEY_RECORDS, recordCount+"/"+recordCpm, "da.mid-end");
    }
    Logger2.log("Mid-End", String.format(Locale.CHINA, "db => rm %s result?%d", object, del));
  }
}
