/*
 * Handles the result of downloading the big template for a load and, together with AClosure3,
 * decides when the template preload starts. On success it records templateReady and posts a
 * TplPreloadTask only if the campaign resources are already cached and no preload has been
 * claimed. Otherwise AClosure3 posts the preload when its own download finishes.
 */
package com.mintegral.msdk.reward.controller;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.reward.loader.CampaignReadyChecker;
import com.mintegral.msdk.reward.loader.CampaignResourceManager;
import com.mintegral.msdk.reward.report.RewardReporter;

import java.util.List;

final class AClosure5 implements CampaignResourceManager.TemplateDownloadListener {
   final RewardVideoController controller;
   final CampaignEx campaign;
   /**
    * Raw list of the load's campaigns, later handed to the readiness check and to the preload.
    */
   final List campaigns;
   final CampaignReadyChecker checker;
   final boolean isTemplate;
   final int position;

   AClosure5(RewardVideoController controller, CampaignEx campaign, List campaigns, CampaignReadyChecker checker, boolean isTemplate, int position) {
      this.controller = controller;
      this.campaign = campaign;
      this.campaigns = campaigns;
      this.checker = checker;
      this.isTemplate = isTemplate;
      this.position = position;
   }

   @Override
   public final void onDownloadSuccess(String placementId, String unitId, String requestId, String templateUrl) {
      this.controller.templateReady = true;
      // The template preload starts only once the campaign resources are cached too
      if(this.controller.campaignReady && !this.controller.templatePreloading && this.controller.handler != null) {
         // Claimed before posting so that AClosure3's big-template branch, which tests the same
         // flag, does not post a second preload.
         this.controller.templatePreloading = true;
         this.controller.handler.post(new TplPreloadTask(this, requestId, placementId, unitId));
      }

   }

   @Override
   public final void onDownloadFailed(String placementId, String unitId, String requestId, String templateUrl, String error) {
      RewardVideoController.access$5700(this.controller, unitId, this.controller.requestExtra);
      // Cleared so that a later campaign download success in AClosure3 does not start the preload
      // for a template that failed.
      this.controller.templateReady = false;
      if(this.controller.listener != null && !this.controller.failNotified) {
         this.controller.failNotified = true;
         RewardReporter.reportLoadFailed(this.controller.context, "tpl temp resource download failed", this.controller.unitId, this.controller.cacheFlag, requestId);
         RewardVideoController.AdListener.access$3400(this.controller.listener, "tpl temp resource download failed");
      }

   }
}
