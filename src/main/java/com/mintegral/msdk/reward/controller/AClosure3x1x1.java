/*
 * Receives the outcome of the play-template preload that AClosure3 posts for one non-big-template
 * campaign, and turns it into the load's single success or failure report. It reaches the
 * controller, checker, template mode and position through its owner's listener, and the campaign
 * list through the owner itself, so the readiness check uses the same inputs AClosure3 would have
 * used for a campaign without a template.
 */
package com.mintegral.msdk.reward.controller;

import com.mintegral.msdk.base.utils.SdkLog;
import com.mintegral.msdk.reward.loader.CampaignResourceManager;
import com.mintegral.msdk.reward.report.RewardReporter;
import com.mintegral.msdk.videocommon.TemplateCache;

final class AClosure3x1x1 implements CampaignResourceManager.TemplatePreloadListener {
   final AClosure3x1 owner;

   AClosure3x1x1(AClosure3x1 owner) {
      this.owner = owner;
   }

   @Override
   public final void onPreloadSuccess(String templateKey, String placementId, String unitId, String requestId, String templateData, TemplateCache.Entry templateEntry) {
      SdkLog.log("RewardVideoController", "Campaign Cache 下载成功： 非大模板，播放模板预加载");
      // Readiness is checked only now, after the preload, rather than when the campaign download
      // finished. A null checker is treated as not ready and falls to the failure branch.
      if(this.owner.listener.checker != null && this.owner.listener.checker.isReady(this.owner.campaigns, this.owner.listener.isTemplate, this.owner.listener.position)) {
         // successNotified keeps the listener to one success call even when several campaigns in
         // the list each ran their own preload.
         if(this.owner.listener.controller.listener != null && !this.owner.listener.controller.successNotified) {
            this.owner.listener.controller.successNotified = true;
            SdkLog.log("RewardVideoController", "Cache onVideoLoadSuccessForCache");
            RewardReporter.reportLoadSuccess(this.owner.listener.controller.context, this.owner.campaigns, this.owner.listener.controller.unitId);
            RewardVideoController.AdListener.access$3600(this.owner.listener.controller.listener, placementId, unitId);
         }
      } else {
         RewardVideoController.access$5700(this.owner.listener.controller, unitId, this.owner.listener.controller.requestExtra);
         if(this.owner.listener.controller.listener != null && !this.owner.listener.controller.failNotified) {
            this.owner.listener.controller.failNotified = true;
            SdkLog.log("RewardVideoController", "Cache onVideoLoadFailForCache");
            RewardReporter.reportLoadFailed(this.owner.listener.controller.context, "temp preload success but isReady false", this.owner.listener.controller.unitId, this.owner.listener.controller.cacheFlag, requestId);
            RewardVideoController.AdListener.access$3400(this.owner.listener.controller.listener, "temp preload success but isReady false");
            return;
         }
      }

   }

   @Override
   public final void onPreloadFailed(String templateKey, String placementId, String unitId, String requestId, String templateData, TemplateCache.Entry templateEntry, String error) {
      SdkLog.log("RewardVideoController", "Campaign Cache 下载成功： 非大模板，播放模板预加载失败");
      // A preload failure fails the load without consulting the checker. The preload error text is
      // appended to the reported reason, so an error of timeout yields temp preload failed:
      // timeout.
      RewardVideoController.access$5700(this.owner.listener.controller, unitId, this.owner.listener.controller.requestExtra);
      if(this.owner.listener.controller.listener != null && !this.owner.listener.controller.failNotified) {
         this.owner.listener.controller.failNotified = true;
         RewardReporter.reportLoadFailed(this.owner.listener.controller.context, "temp preload failed: " + error, this.owner.listener.controller.unitId, this.owner.listener.controller.cacheFlag, requestId);
         RewardVideoController.AdListener.access$3400(this.owner.listener.controller.listener, "temp preload failed: " + error);
      }

   }
}
