/*
 * A Runnable that AClosure5 posts to the controller's handler to start the big-template preload.
 * It passes the controller's flags and counters, the campaign's template URL with any resource
 * already downloaded for it, and a TplPreloadCallback that receives the result.
 */
package com.mintegral.msdk.reward.controller;

import com.mintegral.msdk.reward.loader.CampaignResourceManager;
import com.mintegral.msdk.videocommon.download.ResourceDownloadManager;

final class TplPreloadTask implements Runnable {
   final AClosure5 listener;
   final String tag;
   final String key;
   final String id;

   /**
    * AClosure5 passes requestId as tag, placementId as key and unitId as id.
    */
   TplPreloadTask(AClosure5 listener, String tag, String key, String id) {
      this.listener = listener;
      this.tag = tag;
      this.key = key;
      this.id = id;
   }

   @Override
   public final void run() {
      CampaignResourceManager.getInstance().preloadTemplate(this.listener.controller.handler, this.listener.controller.templateFlag, this.listener.controller.cacheFlag, this.tag, this.key, this.id, this.listener.campaign.getMof_template_url(), this.listener.controller.preloadCount, this.listener.campaign, this.listener.campaigns, ResourceDownloadManager.getInstance().getResource(this.listener.campaign.getMof_template_url()), this.id, RewardVideoController.templateConfig, new TplPreloadCallback(this), true);
   }
}
