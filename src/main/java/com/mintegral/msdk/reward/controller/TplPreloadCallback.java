/*
 * Receives the outcome of the big-template preload started by TplPreloadTask, which is the route
 * taken when the template download finishes after the campaign download. Through its owner's
 * AClosure5 it reads the controller, the checker and the captured campaign list. It reports
 * through the same one-shot successNotified and failNotified flags as the other preload callbacks,
 * so only the first outcome for a load reaches the listener.
 */
package com.mintegral.msdk.reward.controller;

import com.mintegral.msdk.base.utils.SdkLog;
import com.mintegral.msdk.reward.loader.CampaignResourceManager;
import com.mintegral.msdk.reward.report.RewardReporter;
import com.mintegral.msdk.videocommon.TemplateCache;

final class TplPreloadCallback implements CampaignResourceManager.TemplatePreloadListener {
   final TplPreloadTask owner;

   TplPreloadCallback(TplPreloadTask owner) {
      this.owner = owner;
   }

   @Override
   public final void onPreloadSuccess(String templateKey, String placementId, String unitId, String requestId, String templateData, TemplateCache.Entry templateEntry) {
      // The checker is called without a null test here, so the AClosure5 that started this preload
      // must hold a non-null checker. The list checked is the one AClosure5 captured at
      // construction.
      if(this.owner.listener.checker.isReady(this.owner.listener.campaigns, this.owner.listener.isTemplate, this.owner.listener.position)) {
         if(this.owner.listener.controller.listener != null && !this.owner.listener.controller.successNotified) {
            this.owner.listener.controller.successNotified = true;
            SdkLog.log("RewardVideoController", "Cache onVideoLoadSuccess");
            RewardReporter.reportLoadSuccess(this.owner.listener.controller.context, this.owner.listener.campaigns, this.owner.listener.controller.unitId);
            RewardVideoController.AdListener.access$3600(this.owner.listener.controller.listener, placementId, unitId);
         }
      } else {
         // Called on each not-ready outcome, whether or not the listener is still told.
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
      // A failed preload fails the load without a readiness check, and the error text is appended
      // to the reported reason.
      RewardVideoController.access$5700(this.owner.listener.controller, unitId, this.owner.listener.controller.requestExtra);
      if(this.owner.listener.controller.listener != null && !this.owner.listener.controller.failNotified) {
         this.owner.listener.controller.failNotified = true;
         RewardReporter.reportLoadFailed(this.owner.listener.controller.context, "tpl temp preload failed: " + error, this.owner.listener.controller.unitId, this.owner.listener.controller.cacheFlag, requestId);
         RewardVideoController.AdListener.access$3400(this.owner.listener.controller.listener, "tpl temp preload failed: " + error);
      }

   }
}
