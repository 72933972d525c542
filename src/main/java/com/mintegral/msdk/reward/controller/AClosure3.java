/*
 * Handles the result of downloading a load's campaign resources and decides whether the listener
 * hears success or failure. It writes campaignReady on the shared controller. For the big template
 * it pairs with AClosure5, which writes templateReady: whichever download finishes second sees the
 * other flag set and posts the single preload, claimed through templatePreloading. Without the big
 * template, each campaign with a play template URL gets its own preload through AClosure3x1, and
 * the rest are checked for readiness at once; successNotified and failNotified keep each listener
 * callback to one per load.
 */
package com.mintegral.msdk.reward.controller;

import android.text.TextUtils;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.SdkLog;
import com.mintegral.msdk.reward.loader.CampaignReadyChecker;
import com.mintegral.msdk.reward.loader.CampaignResourceManager;
import com.mintegral.msdk.reward.report.RewardReporter;

import java.util.List;

/**
 * Captures the load's settings so the download callback can test readiness later with the same
 * template mode and position.
 */
final class AClosure3 implements CampaignResourceManager.CampaignDownloadListener {
   final RewardVideoController controller;
   final boolean isTemplate;
   final CampaignEx campaign;
   final CampaignReadyChecker checker;
   final int position;

   AClosure3(RewardVideoController controller, boolean isTemplate, CampaignEx campaign, CampaignReadyChecker checker, int position) {
      this.controller = controller;
      this.isTemplate = isTemplate;
      this.campaign = campaign;
      this.checker = checker;
      this.position = position;
   }

   @Override
   public final void onDownloadFailed(String placementId, String unitId, String requestId, List<CampaignEx> campaigns, String error) {
      SdkLog.log("RewardVideoController", "Campaign Cache 下载失败： " + campaigns.size());
      // Cleared so that a later template download success in AClosure5 does not start the
      // big-template preload.
      this.controller.campaignReady = false;
      RewardVideoController.access$5700(this.controller, unitId, this.controller.requestExtra);
      // failNotified is set before reporting so that a second failing callback for the same load
      // is not reported again.
      if(this.controller.listener != null && !this.controller.failNotified) {
         this.controller.failNotified = true;
         RewardReporter.reportLoadFailed(this.controller.context, "campaign resource download failed", this.controller.unitId, this.controller.cacheFlag, requestId);
         RewardVideoController.AdListener.access$3400(this.controller.listener, "campaign resource download failed");
      }

   }

   @Override
   public final void onDownloadSuccess(String placementId, String unitId, String requestId, List<CampaignEx> campaigns) {
      SdkLog.log("RewardVideoController", "Campaign Cache 下载成功： " + campaigns.size());
      // Set before branching so that, in the big-template case, AClosure5 can start the preload if
      // its template download finishes after this one.
      this.controller.campaignReady = true;
      if(!this.isTemplate) {
         SdkLog.log("RewardVideoController", "Campaign Cache 下载成功： 非大模板");
         // An empty list runs no iterations, so neither success nor failure is reported on this
         // path. The checker is asked about the whole list on every iteration: three campaigns
         // without play templates that are all ready give three true checks, but only the first
         // reaches the listener because successNotified is then set.
         for(CampaignEx item : campaigns) {
            // Campaigns with a play template preload it before reporting readiness
            if(item != null && item.getRewardTemplateMode() != null && !TextUtils.isEmpty(item.getRewardTemplateMode().getTemplateUrl()) && this.controller.handler != null) {
               this.controller.handler.post(new AClosure3x1(this, item, campaigns, placementId, unitId, requestId));
               // Skips the immediate readiness check, because the preload callback posted above
               // decides the outcome for this campaign.
               continue;
            }

            SdkLog.log("RewardVideoController", "Campaign Cache 下载成功： 非大模板，不存在播放模板");
            if(this.checker != null && this.checker.isReady(campaigns, this.isTemplate, this.position)) {
               if(this.controller.listener != null && !this.controller.successNotified) {
                  this.controller.successNotified = true;
                  SdkLog.log("RewardVideoController", "Cache onVideoLoadSuccessForCache");
                  RewardReporter.reportLoadSuccess(this.controller.context, campaigns, this.controller.unitId);
                  RewardVideoController.AdListener.access$3600(this.controller.listener, placementId, unitId);
               }
            } else {
               RewardVideoController.access$5700(this.controller, unitId, this.controller.requestExtra);
               if(this.controller.listener != null && !this.controller.failNotified) {
                  this.controller.failNotified = true;
                  SdkLog.log("RewardVideoController", "Cache onVideoLoadFailForCache");
                  RewardReporter.reportLoadFailed(this.controller.context, "have no temp but isReady false", this.controller.unitId, this.controller.cacheFlag, requestId);
                  RewardVideoController.AdListener.access$3400(this.controller.listener, "have no temp but isReady false");
               }
            }
         }
      } else {
         SdkLog.log("RewardVideoController", "Campaign Cache 下载成功： 大模板");
         // The big template is preloaded only once its own resources are ready too
         if(this.controller.templateReady && !this.controller.templatePreloading && this.controller.handler != null) {
            SdkLog.log("RewardVideoController", "Campaign Cache 下载成功： 大模板，campaign 下载成功，开始预加载大模板");
            // Claimed before posting so that an AClosure5 success testing the same flag posts
            // nothing more.
            this.controller.templatePreloading = true;
            this.controller.handler.post(new AClosure3x2(this, requestId, placementId, unitId, campaigns));
         }
      }
   }
}
