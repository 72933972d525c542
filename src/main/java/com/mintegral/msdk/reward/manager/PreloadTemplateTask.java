/*
 * Builds a template web view for a reward campaign and starts loading its template URL, resolved
 * through TemplateResourceManager. Before that, it marks each listed campaign whose id and request
 * id match a campaign the download manager already holds as ready. It then attaches a
 * DefaultJsCommon bridge carrying the unit, extra data and reward setting, plus a
 * TemplateWebViewListener that gets the originating view, the template wrapper and the request id.
 * Errors during setup are swallowed.
 */
package com.mintegral.msdk.reward.manager;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.video.js.impl.DefaultJsCommon;
import com.mintegral.msdk.videocommon.TemplateCache;
import com.mintegral.msdk.videocommon.download.CampaignDownloadManager;
import com.mintegral.msdk.videocommon.download.TemplateResourceManager;
import com.mintegral.msdk.videocommon.setting.RewardUnitSetting;

import java.util.List;

/**
 * Preloads the reward play template into a web view and marks already downloaded campaigns as ready.
 */
final class PreloadTemplateTask
  implements Runnable
{
  final RewardCampaignsResourceManager manager;
  final WindVaneWebView webView;
  final CampaignEx campaign;
  /**
   * A raw list that is treated as holding CampaignEx; its entries get their ready flag changed in
   * place by run.
   */
  final List campaigns;
  final String unitId;
  final RewardUnitSetting rewardUnitSetting;
  final String extraData;

  PreloadTemplateTask(RewardCampaignsResourceManager manager, WindVaneWebView webView, CampaignEx campaign, List campaigns, String unitId, RewardUnitSetting rewardUnitSetting, String extraData)
  {
    this.manager = manager;
    this.webView = webView;
    this.campaign = campaign;
    this.campaigns = campaigns;
    this.unitId = unitId;
    this.rewardUnitSetting = rewardUnitSetting;
    this.extraData = extraData;
  }
  
  @Override
  public final void run()
  {
    LogUtil.debug("RewardCampaignsResourceManager_test", "\u5f00\u59cb\u9884\u52a0\u8f7d\u64ad\u653e\u6a21\u677f 55");
    WindVaneWebView sourceView = this.webView;
    String templateUrl = this.campaign.getRewardTemplateMode().getTemplateUrl();
    CampaignEx campaignEx = this.campaign;
    List campaignList = this.campaigns;
    String loadUrl = TemplateResourceManager.getInstance().getUrl(this.campaign.getRewardTemplateMode().getTemplateUrl());
    String unit = this.unitId;
    RewardUnitSetting setting = this.rewardUnitSetting;
    String extra = this.extraData;
    // The manager's preload flag is read once here, so later changes to it do not reach this
    // task's listener.
    boolean flag = this.manager.preloadFlag;
    try
    {
      TemplateCache.Template template = new TemplateCache.Template();
      // A view from the shared pool is reused when one is available; otherwise a new view is made
      // with the SDK context.
      WindVaneWebView pooledView = RewardCampaignsResourceManager.webViewPool.get(false);
      WindVaneWebView templateView = pooledView == null ? new WindVaneWebView(SdkController.getInstance().getContext())
          : pooledView;
      template.setWebView(templateView);
      DefaultJsCommon jsCommon;
      String requestId;
      if (campaignList != null && campaignList.size() > 0)
      {
        List<CampaignEx> readyCampaigns = CampaignDownloadManager.getInstance().getReadyCampaigns(unit);
        if (readyCampaigns != null && readyCampaigns.size() > 0)
        {
          for (int i = 0; i < campaignList.size(); i++)
          {
            CampaignEx current = (CampaignEx) campaignList.get(i);
            for (CampaignEx ready : readyCampaigns)
            {
              // Both the id and the request id must match. For example, the same id under a
              // different request id stays not ready.
              if (ready.getId().equals(current.getId()) && ready.getRequestId().equals(current.getRequestId()))
              {
                current.setReady(true);
                campaignList.set(i, current);
              }
            }
          }
        }
        jsCommon = new DefaultJsCommon(null, campaignEx, campaignList);
        // With a list, the request id comes from its first campaign, not from the primary
        // campaign.
        requestId = ((CampaignEx) campaignList.get(0)).getRequestId();
      }
      else
      {
        jsCommon = new DefaultJsCommon(null, campaignEx);
        requestId = campaignEx.getRequestId();
      }
      jsCommon.setState(0);
      jsCommon.setUnitId(unit);
      jsCommon.setExtraData(extra);
      jsCommon.setRewardSetting(setting);
      // The listener and the JS object are attached before loadUrl, so both are in place when the
      // page starts loading.
      templateView.setWebViewListener(new RewardCampaignsResourceManager.TemplateWebViewListener(extra, false, sourceView, templateUrl, unit, template, campaignEx, flag, requestId));
      templateView.setObject(jsCommon);
      templateView.loadUrl(loadUrl);
      templateView.setRid(requestId);
    }
    catch (Exception exception)
    {
      if (MIntegralConstans.DEBUG) {
        LogUtil.error("RewardCampaignsResourceManager", exception.getLocalizedMessage());
      }
    }
  }
}
