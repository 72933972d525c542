/*
 * Turns game actions into ad and reward calls on the SDK bridge. A rewarded video goes through
 * showVideo, which holds a 0.3 second named lock on the player's tick timer and remembers the ad
 * point in pendingPointId. onVideoClosed releases the lock, clears the point and, when asked,
 * hands it to Player.onVideoReward. Full-screen ads are loaded and shown by a position id derived
 * from the point, and prepareAd counts each play in the ad presenter. Several entry points first
 * push stat parameters through StatReporter.sendParams.
 */
package com.lordetra.xmuso.xfly;

import com.lannonia.BigNumber;
import com.lannonia.LayoutUtils;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;
import com.lordetra.xmuso.xfly.sdk.SdkBridge;

public class AdActionHandler
{
    MainStage game;
    public final StatReporter presenters;
    SdkBridge sdk;
    private final Player gameState;
    
    public AdActionHandler(MainStage dispatcher)
    {
        this.game = dispatcher;
        sdk = game.sdk;
        presenters = new StatReporter(game);
        gameState = game.player;
    }
    
    // 正在播放视频的广告点
    private AdPointId pendingPointId = null;
    
    public void resume()
    {
        sdk.resumeBanner();
        
        // Only the main scene has a balance view to refresh; other scenes skip this step.
        if (game.getCurrentScene() instanceof MainScene)
        {
            ((MainScene) game.getCurrentScene()).mapController.balanceView.refresh();
        }
        
        presenters.sendParams();
        presenters.onResume();
    }
    
    /** A video was asked for and has not closed yet. */
    public boolean isAdPlaying()
    {
        return pendingPointId != null;
    }
    
    /**
     * 展示视频 主入口 创建调用
     */
    public void showVideo(AdPointId pointId, boolean separateAd)
    {
        // A request made while the lock from an earlier call is still scheduled is dropped
        // silently. onVideoClosed cancels the lock early, so a new video can start right after a
        // close.
        if (gameState.tickTimer.isScheduled("LockVideoPointId"))
        {
            return;
        }
        presenters.sendParams();
        gameState.tickTimer.scheduleNamed(0.3f, null, "LockVideoPointId");
        
        LayoutUtils.log("TagHelper", new Object[] {"showVideo...", "pointID=" + pointId, pointId.tag});
        
        // Set before the SDK call so that isAdPlaying reports true and onVideoClosed can find the
        // point; a later showVideo overwrites it.
        pendingPointId = pointId;
        sdk.showRewardVideo(pointId.tag, separateAd);
    }
    
    // 点击幸运星 功能
    public void clickLuckyStar()
    {
        if (!gameState.mainStage.sdk.isJiSwitchOpen())
        {
            LayoutUtils.log("TagHelper", "激励系统关闭，不开放幸运星");
            return;
        }
        presenters.sendParams();
        // 任务相关
        sdk.doTask(JiTaskBean.luckyStar);
        
        // 金币 或 飞机币随机
        boolean showCoin = Math.random() > 0.33f;
        // 上限
        if (showCoin && gameState.getRewardBalance() < 300000L)
        {
            // 金币
            int value = gameState.taskPresenter.randomInterval();
            // Reached only when the random draw is above 0.33, about two times in three, and the
            // reward balance is under 300000. For example, a draw of 0.5 with a balance of exactly
            // 300000 still falls to the gold branch.
            sdk.showVideoRewardDialog(JiTaskBean.video_lucky_star_coin, value);
            LayoutUtils.log("TagHelper", new Object[] {"点击幸运星 金币"});
        }
        else
        {
            // 飞机币
            BigNumber addValue = gameState.taskPresenter.getLuckyStarReward();
            // Gold is credited before the dialog opens. The dialog gets the reward, twice the
            // reward, income per second and totalCoin as display strings.
            gameState.addGold(addValue);
            BigNumber totalCoin = gameState.getGold().add(addValue);
            sdk.showTaskDialog(JiTaskBean.video_lucky_star_gold, addValue.toSuffixedString(),
                addValue.multiplyByInt(2).toSuffixedString(), gameState.planePresenter.getIncomePerSecond().toSuffixedString(), totalCoin.toSuffixedString());
            LayoutUtils.log("TagHelper", new Object[] {"点击幸运星 飞机币"});
        }
    }
    
    /**
     * 直接播放指定广告点的激励视频并等待广告结果。
     *
     * @param pointId 广告点id
     * @param separteAd 是否独立广告（向SDK传参用）
     */
    public void playVideoAd(AdPointId pointId, boolean separteAd)
    {
        // Reported before showVideo, so the point is counted even when the lock drops the request.
        presenters.reportAdPoint(pointId);
        showVideo(pointId, separteAd);
    }
    
    /**
     * 尝试显示全屏广告
     *
     * @param pointId 广告点
     */
    public void showFullAd(AdPointId pointId)
    {
        presenters.sendParams();
        // Full-screen ads are addressed by the position id that AdPointId maps the point to;
        // loadFullAd uses the same mapping.
        int positionId = AdPointId.getFullAdPositionId(pointId);
        LayoutUtils.log("TagHelper", "showFullAd", pointId, positionId);
        sdk.showInterstitial(positionId);
    }
    
    /**
     * 视频播放完成
     *
     * @param code 代码
     * @param callback 是否回调结果
     */
    public void onVideoClosed(int code, boolean callback)
    {
        gameState.tickTimer.cancel("LockVideoPointId");
        // The point is taken and cleared even when no reward is due, so a closed video never
        // leaves isAdPlaying true. id is null if no showVideo came before the close.
        AdPointId id = pendingPointId;
        pendingPointId = null;
        if (callback)
        {
            // 视频显示完成
            gameState.onVideoReward(id, callback);
        }
    }
    
    /**
     * 加载一个全屏广告
     *
     * @param pointId 广告点
     */
    public void loadFullAd(AdPointId pointId)
    {
        int positionId = AdPointId.getFullAdPositionId(pointId);
        LayoutUtils.log("TagHelper", "loadFullAd", pointId, positionId);
        sdk.loadAd(positionId);
    }
    
    /**
     * 记录全屏广告点的播放次数（累计与每日各加一次）。
     *
     * @param positionId 广告位id
     */
    public void prepareAd(int positionId)
    {
        // Maps the position back to its point, adds one to the total count and one to the daily
        // count, and each call marks AdData for the next auto-save tick.
        AdPointId pointId = AdPointId.getFullAdPointId(positionId);
        gameState.adPresenter.addPlayCount(pointId, 1);
        gameState.adPresenter.addDailyPlayCount(pointId, 1);
    }
    
    // 悬浮金币掉落
    public void dropFloatCoin(int coinPilePosiotnId)
    {
        // Like the lucky star, this does nothing but log while sdk.isJiSwitchOpen() is false.
        if (!gameState.mainStage.sdk.isJiSwitchOpen())
        {
            LayoutUtils.log("TagHelper", "激励系统关闭，不掉落 悬浮金币");
            return;
        }
        presenters.sendParams();
        sdk.doTask(JiTaskBean.open_float_coin);
        LayoutUtils.log("TagHelper", "点击掉落金币");
        sdk.showVideoRewardDialog(JiTaskBean.video_float_coin, coinPilePosiotnId);
    }
    
    public void onLackGold()
    {
        LayoutUtils.log("TagHelper", "点击金币不足按钮");
        presenters.sendParams();
        BigNumber costValue = gameState.planePresenter.getLackGoldPrice();
        // The shown total is current gold plus the lacking price; for example, 1000 gold and a 500
        // price give 1500 before suffix formatting.
        String totalGold = gameState.getGold().add(costValue).toSuffixedString();
        sdk.showDoubleCoinDialog(JiTaskBean.video_lack_gold, costValue.toSuffixedString(), gameState.planePresenter.getIncomePerSecond().toSuffixedString(), totalGold);
    }
}
