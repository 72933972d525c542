/*
 * Converts a JSON campaign response into subclass callbacks, choosing by the load type set
 * beforehand. With load type 0 it hands the response headers and parsed unit to onCampaignsLoaded,
 * and with load type 1 it hands the frame list to onFramesLoaded. Any failure goes to
 * onLoadFailed. This covers a status other than 1, an empty parse result and a network error.
 */
package com.mintegral.msdk.mtgnative.request;

import com.mintegral.msdk.base.common.net.Response;
import com.mintegral.msdk.base.common.net.ResponseHandler;
import com.mintegral.msdk.base.common.net.error.RequestError;
import com.mintegral.msdk.base.common.net.header.Header;
import com.mintegral.msdk.base.common.net.response.NetworkResponse;
import com.mintegral.msdk.base.common.net.util.ErrorCodeMessages;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

/**
 * Parses a campaign unit response and reports ads (load type 0) or frames (load type 1).
 */
public abstract class CampaignUnitRequest extends ResponseHandler<JSONObject> {
    private static final String TAG = "b";
    /**
     * Picks the branch in onSuccess: 0 expects ads and 1 expects frames. It defaults to 0, and any
     * other value makes onSuccess return without calling any callback.
     */
    private int loadType;
    private String unitId;

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public final void onFinished() {
        super.onFinished();
    }

    public final String getUnitId() {
        return unitId;
    }

    public final int getLoadType() {
        return loadType;
    }

    public final void setLoadType(int type){
        loadType = type;
    }

    @Override
    public final void onSuccess(Response<JSONObject> response) {
        // A null response or one without network data ends silently, so no callback of any kind is
        // fired.
        if (response == null || response.networkResponse==null) {
            return;
        }
        if(loadType == 0) {
	        NetworkResponse o = response.networkResponse;
	        List<Header> list = o.headers;
	        JSONObject jsonObject = response.result;
	        // optInt gives 0 when "status" is absent, so such a response takes the failure path
	        // and reports code 0.
	        int status = jsonObject.optInt("status");
	        if (1 == status) {
	            // The response time is recorded for every status-1 reply, even one whose data
	            // turns out empty.
	            this.setResponseTime(System.currentTimeMillis());
	            final CampaignUnit campaignUnit = CampaignUnit.parseCampaignUnit(jsonObject.optJSONObject("data"));
	            // A status-1 reply with no data or zero ads is still a failure and is reported
	            // with status 1 and the server's "msg".
	            if (campaignUnit == null || campaignUnit.getAds() == null || campaignUnit.getAds().size() <= 0) {
	                onLoadFailed(status, jsonObject.optString("msg"));
	            } else {
	            	// The result count is set only after the callback returns, so code inside
	            	// onCampaignsLoaded does not see the new count.
	            	onCampaignsLoaded(list, campaignUnit);
	                this.setResultCount(campaignUnit.getAds().size());
	            }
	            
	            
	        } else {
	            onLoadFailed(status, jsonObject.optString("msg"));
	        }
        }else if(loadType == 1){
        	NetworkResponse o = response.networkResponse;
	        List<Header> list = o.headers;
	        JSONObject jsonObject = response.result;
	        int status = jsonObject.optInt("status");
	        if (1 == status) {
	            this.setResponseTime(System.currentTimeMillis());
	            final CampaignUnit campaignUnit = CampaignUnit.parseCampaignUnit(jsonObject.optJSONObject("data"));
	            // This applies the same emptiness checks as the ad branch, but to the frame list,
	            // so a unit with ads but no frames fails here.
	            if (campaignUnit == null || campaignUnit.getListFrames() == null || campaignUnit.getListFrames().size() <= 0) {
	                onLoadFailed(status, jsonObject.optString("msg"));
	            } else {
	            	onFramesLoaded(campaignUnit.getListFrames());
	                this.setResultCount(campaignUnit.getListFrames().size());
	            }
	        } else {
	            onLoadFailed(status, jsonObject.optString("msg"));
	        }
        }
        
        
        
    }

    @Override
    public final void onFailed(RequestError error) {
        // A network error uses the request error code as the failure code and takes its message
        // from ErrorCodeMessages instead of the server.
        LogUtil.error(TAG, "errorCode = " + error.code);
        onLoadFailed(error.code, ErrorCodeMessages.getMessage(error.code));
    }

    /**
     * Subclasses receive every outcome through these three methods; each outcome that reaches a
     * callback fires exactly one of them per response.
     */
    public abstract void onLoadFailed(int code, String msg);
    public abstract void onCampaignsLoaded(List<Header> list, CampaignUnit campaignUnit);
    public abstract void onFramesLoaded(List<Frame> frames);
}
