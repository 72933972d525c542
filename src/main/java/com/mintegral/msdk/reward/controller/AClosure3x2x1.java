/*
 * Receives the outcome of the big-template preload that AClosure3 posts when its campaign download
 * finishes after the template download. It follows the non-template preload callback but reports
 * reasons prefixed with tpl, so reports show which path failed. It shares the controller's
 * successNotified and failNotified flags, so only the first outcome reaches the listener.
 */
package com.mintegral.msdk.reward.controller;

import com.mintegral.msdk.base.utils.SdkLog;
import com.mintegral.msdk.reward.loader.CampaignResourceManager;
import com.mintegral.msdk.reward.report.RewardReporter;
import com.mintegral.msdk.videocommon.TemplateCache;

final class AClosure3x2x1 implements CampaignResourceManager.TemplatePreloadListener {
   final AClosure3x2 owner;

   AClosure3x2x1(AClosure3x2 owner) {
      this.owner = owner;
   }

   @Override
   public final void onPreloadSuccess(String templateKey, String placementId, String unitId, String requestId, String templateData, TemplateCache.Entry templateEntry) {
      SdkLog.log("RewardVideoController", "Campaign Cache 下载成功： 大模板预加载成功");
      // The list checked is the one the owner captured from the campaign download, not anything
      // passed to this callback. A null checker is treated as not ready.
      if(this.owner.listener.checker != null && this.owner.listener.checker.isReady(this.owner.campaigns, this.owner.listener.isTemplate, this.owner.listener.position)) {
         if(this.owner.listener.controller.listener != null && !this.owner.listener.controller.successNotified) {
            this.owner.listener.controller.successNotified = true;
            SdkLog.log("RewardVideoController", "Cache onVideoLoadSuccessForCache");
            RewardReporter.reportLoadSuccess(this.owner.listener.controller.context, this.owner.campaigns, this.owner.listener.controller.unitId);
            RewardVideoController.AdListener.access$3600(this.owner.listener.controller.listener, placementId, unitId);
         }
      } else {
         // Called on every not-ready outcome, even when failNotified has already stopped the
         // listener report below.
         RewardVideoController.access$5700(this.owner.listener.controller, unitId, this.owner.listener.controller.requestExtra);
         if(this.owner.listener.controller.listener != null && !this.owner.listener.controller.failNotified) {
            this.owner.listener.controller.failNotified = true;
            RewardReporter.reportLoadFailed(this.owner.listener.controller.context, "tpl temp preload success but isReady false", this.owner.listener.controller.unitId, this.owner.listener.controller.cacheFlag, requestId);
            RewardVideoController.AdListener.access$3400(this.owner.listener.controller.listener, "tpl temp preload success but isReady false");
            return;
         }
      }

   }

   @Override
   public final void onPreloadFailed(String templateKey, String placementId, String unitId, String requestId, String templateData, TemplateCache.Entry templateEntry, String error) {
      SdkLog.log("RewardVideoController", "Campaign Cache 下载成功： 大模板预加载失败");
      // A preload failure fails the load directly without a readiness check. The preload error is
      // appended to the reason, giving tpl temp preload failed: followed by the error text.
      RewardVideoController.access$5700(this.owner.listener.controller, unitId, this.owner.listener.controller.requestExtra);
      if(this.owner.listener.controller.listener != null && !this.owner.listener.controller.failNotified) {
         this.owner.listener.controller.failNotified = true;
         RewardReporter.reportLoadFailed(this.owner.listener.controller.context, "tpl temp preload failed: " + error, this.owner.listener.controller.unitId, this.owner.listener.controller.cacheFlag, requestId);
         RewardVideoController.AdListener.access$3400(this.owner.listener.controller.listener, "tpl temp preload failed: " + error);
      }

   }
}
