/*
 * Parses fun_rate_switch from a config JSON and exposes whether it equals 1.
 */
package org.cocos2dx.cpp;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import unnamed.ConfigBase;

public class FunRateConfig extends ConfigBase
{
	public FunRateConfig() {}

	@Override
	public void onConfigure(final int type, final JSONObject content) {
		// optInt gives 0 when the key is missing or not numeric, so only an explicit 1 enables the
		// flag; a value of 2 gives false.
		this.funRateSwitch = content.optInt("fun_rate_switch");
		this.funRateEnabled = (this.funRateSwitch == 1);
	}

	public boolean getFunRateEnabled() {
		return this.funRateEnabled;
	}

	@Override
	public @NonNull String toString() {
		return "result:" + this.funRateSwitch;
	}

	private int funRateSwitch;
	private boolean funRateEnabled;
}
