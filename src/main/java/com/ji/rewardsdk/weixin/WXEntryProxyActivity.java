/*
 * Receives WeChat SDK callbacks. The activity builds an IWXAPI for the app id and passes each
 * incoming intent to it, and the SDK then calls onResp. onResp maps the error code to a message,
 * logs failures along with the login type, shows a toast and forwards the auth code of login
 * responses before the activity finishes.
 */
package com.ji.rewardsdk.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryProxyActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI api;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    api = WXAPIFactory.createWXAPI(this, WeChatManager.APP_ID, true);

    try {
      Intent intent = getIntent();
      // Exceptions from the first intent are printed and swallowed, so the activity stays open
      // with no response handled.
      api.handleIntent(intent, this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so later getIntent() calls see this one too.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    int result = 0;
    boolean success = true;
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_OK:
        result = R.string.ji_errcode_success;
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        success = false;
        result = R.string.ji_errcode_cancel;
        break;
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
        success = false;
        result = R.string.ji_errcode_deny;
        break;
      case BaseResp.ErrCode.ERR_UNSUPPORT:
        success = false;
        result = R.string.ji_errcode_unsupported;
        break;
      // Any code not listed above counts as a failure with the unknown message.
      default:
        success = false;
        result = R.string.ji_errcode_unknown;
        break;
    }
    if (!success) {
      // The failure event carries the manager's login type and the text of the message.
      StaticsEvents.getEvent("wechat_login_fail").put("eb_key1", Integer.valueOf(WeChatManager.getInstance().loginType))
          .put("eb_key2", getString(result)).send();
    }
    Toast.makeText(this, getString(result), Toast.LENGTH_SHORT).show();

    // Only SendAuth responses carry a code, and that code is forwarded whatever errCode says.
    if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) { // 微信登陆
      SendAuth.Resp response = (SendAuth.Resp) resp;
      String authCode = response.code;
      WeChatManager.getInstance().handleAuthCode(authCode);
    }

    // Closes the activity after every response, whatever its result.
    finish();
  }

}
