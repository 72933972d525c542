/*
 * Keeps the user's coin balance, a per-day earnings tally and a list of withdrawal records, and
 * tells registered listeners about each coin change. Balance reads and writes go to coinStorage
 * when it is non-null; otherwise the balance is a string under the "coooon" key in PrefStore,
 * passed through CryptoUtil on write and read, with the plain "0" meaning empty. Withdrawal
 * records are one JSON array string under "wdd", also passed through CryptoUtil, and each save
 * reads, appends to and rewrites the whole array. One shared instance is reached through
 * getInstance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.DateUtils;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.rewardsdk.taskmodule.bean.WithdrawBean;
import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinController implements CoinManager {

    /**
     * Listeners called by notifyCoinChange; addCoinListener keeps null and duplicate entries out
     * of it.
     */
    private List<CoinChangeListener2> coinListeners = new ArrayList<>();
    private CoinStorage coinStorage;
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CoinController instance;

    private CoinController() {

    }

    public static CoinController getInstance() {

        if (instance == null) {

            synchronized (CoinController.class) {
                if (instance == null) {
                    instance = new CoinController();
                }
            }

        }

        return instance;
    }

    /**
     * 迁移旧版本金币
     */
    public void migrateLegacyCoins(Context context) {
        // Copies the legacy value only while the current entry is absent or the plain "0", so a
        // balance already written here is not overwritten; the legacy string is stored as is, and
        // getCoins later runs it through CryptoUtil.decrypt.
        if(TextUtils.equals(PrefStore.getString("coooon","0"),"0") && LegacyDataChecker.hasLegacyData()) {
            String legacyCoins = LegacyDataChecker.getLegacyValue("coooon","0");
            LogUtils.log("JiController","旧版本金币:"+legacyCoins);
            PrefStore.putString("coooon",legacyCoins);
        }
    }

    /**
     * 获取提现记录
     */
    @Override
    public List<WithdrawBean> getWithdrawRecords() {
        List<WithdrawBean> list = new ArrayList<>();
        String wds = loadWithdrawRecords();
        if(!TextUtils.isEmpty(wds)) {
            try {
                JSONArray wdsJosnArr = new JSONArray(wds);
                // Invalid beans are skipped. A JSONException ends the loop, so the list keeps only
                // the records parsed before the bad entry; an empty or missing store gives an
                // empty list.
                for (int i = 0; i < wdsJosnArr.length(); i++) {
                    JSONObject jsonObject = wdsJosnArr.getJSONObject(i);
                    WithdrawBean bean = new WithdrawBean(jsonObject);
                    if(bean.isValid()) {
                        list.add(bean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public CoinStorage getCoinStorage() {
        return coinStorage;
    }

    private String loadWithdrawRecords() {
        // If decryption throws, the raw stored string is returned unchanged and the callers then
        // try to parse it as JSON.
        String wds = PrefStore.getString("wdd","");
        if(!TextUtils.isEmpty(wds)) {
            try {
                wds = CryptoUtil.decrypt(wds, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wds;
    }

    /**
     * 保存提现记录
     */
    @Override
    public void saveWithdrawRecord(WithdrawBean bean) {
        // Null or invalid beans are ignored and nothing is written.
        if(bean == null || !bean.isValid()) {
            return;
        }
        String wds = loadWithdrawRecords();
        JSONArray wdsJosnArr = null;
        if(!TextUtils.isEmpty(wds)) {
            try {
                wdsJosnArr = new JSONArray(wds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A stored value that does not parse as a JSON array leaves wdsJosnArr null, so the
        // history starts over with only this record and the old string is overwritten.
        if(wdsJosnArr == null) {
            wdsJosnArr = new JSONArray();
        }
        wdsJosnArr.put(bean.toJson());

        LogUtils.log("JiController","加密前提现记录:"+wdsJosnArr.toString());

        try {
            String encryptedWithdrawRecords = CryptoUtil.encrypt(wdsJosnArr.toString(), "UTF-8");
            LogUtils.log("JiController","加密后提现记录:"+encryptedWithdrawRecords);
            // Only reached if encryption succeeds; if it throws, the new record is not saved and
            // the old string stays.
            PrefStore.putString("wdd",encryptedWithdrawRecords);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long addCoins(long addGold, String reason, int type, int level) {
        long coins;

        // coins is read before the add and then raised locally by addGold, so the returned total
        // assumes coinStorage.addCoins added exactly addGold.
        if(coinStorage != null) {
            coins = coinStorage.getCoins();
            coinStorage.addCoins(addGold,reason,type,level);
            LogUtils.log("JiController","新增" + addGold + "金币，当前金币数：" + coins);
            coins += addGold;
        }else {
            // Fallback path of read, add, write back: with 1200 stored and addGold 300, the
            // CryptoUtil form of "1500" is written. If encryption throws, the plain number string
            // is written instead.
            coins = getCoins();
            LogUtils.log("JiController","当前金币数:" + coins);
            coins += addGold;
            LogUtils.log("JiController","新增" + addGold + "金币，加密前金币数：" + coins);
            String encryptedCoins = String.valueOf(coins);
            try {
                encryptedCoins = CryptoUtil.encrypt(encryptedCoins, "UTF-8");
                LogUtils.log("JiController","加密后金币数:" + encryptedCoins);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PrefStore.putString("coooon", encryptedCoins);
        }

        // Only the highest band the new total exceeds is checked. Each band's coins_number_ flag
        // starts true and is set false when reported, so a band is reported at most once while
        // that flag stays stored. A jump from 40000 to 160000 reports band "3" only; bands "1" and
        // "2" are skipped and stay pending.
        if(coins > 500000) {
            String coinGoldNumber = "7";
            if(PrefStore.getBoolean("coins_number_" + coinGoldNumber, true)) {
                PrefStore.putBoolean("coins_number_" + coinGoldNumber, false);
                StaticsEvents.reportCoinsNumber(coinGoldNumber);
            }
        }else if(coins > 400000) {
            String coinGoldNumber = "6";
            if(PrefStore.getBoolean("coins_number_" + coinGoldNumber, true)) {
                PrefStore.putBoolean("coins_number_" + coinGoldNumber, false);
                StaticsEvents.reportCoinsNumber(coinGoldNumber);
            }
        }else if(coins > 300000) {
            String coinGoldNumber = "5";
            if(PrefStore.getBoolean("coins_number_" + coinGoldNumber, true)) {
                PrefStore.putBoolean("coins_number_" + coinGoldNumber, false);
                StaticsEvents.reportCoinsNumber(coinGoldNumber);
            }
        }else if(coins > 200000) {
            String coinGoldNumber = "4";
            if(PrefStore.getBoolean("coins_number_" + coinGoldNumber, true)) {
                PrefStore.putBoolean("coins_number_" + coinGoldNumber, false);
                StaticsEvents.reportCoinsNumber(coinGoldNumber);
            }
        }else if(coins > 150000) {
            String coinGoldNumber = "3";
            if(PrefStore.getBoolean("coins_number_" + coinGoldNumber, true)) {
                PrefStore.putBoolean("coins_number_" + coinGoldNumber, false);
                StaticsEvents.reportCoinsNumber(coinGoldNumber);
            }
        }else if(coins > 100000) {
            String coinGoldNumber = "2";
            if(PrefStore.getBoolean("coins_number_" + coinGoldNumber, true)) {
                PrefStore.putBoolean("coins_number_" + coinGoldNumber, false);
                StaticsEvents.reportCoinsNumber(coinGoldNumber);
            }
        }else if(coins > 50000) {
            String coinGoldNumber = "1";
            if(PrefStore.getBoolean("coins_number_" + coinGoldNumber, true)) {
                PrefStore.putBoolean("coins_number_" + coinGoldNumber, false);
                StaticsEvents.reportCoinsNumber(coinGoldNumber);
            }
        }

        // getEverydayCoin returns 0 once coin_day falls on an earlier day, so 800 earned yesterday
        // plus a first 50 today stores 50; coin_day then moves to the current server time. A
        // negative addGold lowers the tally too.
        PrefStore.putLong("coin_today", getEverydayCoin() + addGold);
        PrefStore.putLong("coin_day", CommonUtils.getServerTime());
        // Listeners receive the change, not the new total.
        notifyCoinChange(addGold);
        return coins;
    }

    /**
     * The coins earned today.
     */
    public long getEverydayCoin() {
        // coin_day holds the time of the last addCoins call; a tally from any other day counts as
        // 0.
        return DateUtils.isSameDayAsNow(PrefStore.getLong("coin_day", 0L)) ? PrefStore.getLong("coin_today", 0L) : 0L;
    }

    @Override
    public long getCoins() {
        if(coinStorage != null) {
            return coinStorage.getCoins();
        }else {
            String coins = PrefStore.getString("coooon","0");
            long coinsNum = 0L;
            // The plain "0" default returns before any decryption; a decrypt or parse failure also
            // yields 0.
            if("0".equals(coins)) {
                return 0;
            }
            try {
                coinsNum = Long.parseLong(CryptoUtil.decrypt(coins,"UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return coinsNum;
        }
    }

    @Override
    public void removeCoinListener(CoinChangeListener2 coinListener) {
        if (coinListener == null) {
            return;
        }
        coinListeners.remove(coinListener);
    }

    @Override
    public void addCoinListener(CoinChangeListener2 coinListener) {
        if (coinListener == null) {
            return;
        }

        // contains uses the listener's equals, so a listener equal to one already held is not
        // added again.
        if (!coinListeners.contains(coinListener)) {
            coinListeners.add(coinListener);
        }
    }

    private void notifyCoinChange(long addGold) {
        if (coinListeners.size() == 0) {
            return;
        }
        for (CoinChangeListener2 coinListener : coinListeners) {
            coinListener.onCoinChange(addGold);
        }
    }
}
