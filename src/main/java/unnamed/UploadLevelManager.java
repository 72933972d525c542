/*
 * Decides whether data may be uploaded by combining a stored upload level (default 2, persisted
 * under UPLOAD_DATA_LEVEL) with the current app's model. The model supplies its validity, auth
 * status, app type and manage level.
 */
package unnamed;

import android.content.Context;

/**
 * 用于统一管理存储和上报的级别.
 */
public final class UploadLevelManager {

	private static UploadLevelManager instance;

	/**
	 * 数据上报或存储的级别
	 */
	int uploadLevel = 2;

	Context appContext;

	private UploadLevelManager(Context context) {
		if (context != null) {
			// Keeping the application context prevents the singleton from holding on to a
			// short-lived context.
			appContext = context.getApplicationContext();
		}
		uploadLevel = SpUtils.getInt(appContext, PrefConfig.PREFS_NAME, "UPLOAD_DATA_LEVEL",
				2
		);
	}

	/**
	 * 单例模式
	 */
	public static UploadLevelManager getInstance(Context context) {
		// Only the first call's context is used; later calls return the same instance.
		if (instance == null) {
			instance = new UploadLevelManager(context);
		}
		return instance;
	}

	/**
	 * 是否可上报
	 */
	public final boolean canUpload() {
		AppModel appModel = AppModelManager.getInstance(appContext).getAppModel(SdkContext.getInstance().getAppId());
		// Without usable model data, every level except 1 allows upload.
		if (appModel == null || appModel.isInvalid()) { // 数据不可用时按用户设置的级别处理
			return uploadLevel == 1 ? false : true;
		}
		if (appModel.getAuthStatus() == 0) { // 按应用授权为准
			return true;
		}
		if (appModel.getAppType() == 1) { // 按应用类型，业管的为准
			return appModel.getManageLevel() == 0;
		}
		// Example: level 2, auth status 1 and app type 0 give false; only level 0 reaches true
		// here.
		return uploadLevel == 0 ? true : false;
	}

	/**
	 * 是否可以上传，规则较严
	 */
	public final boolean canUploadStrict() {
		AppModel appModel = AppModelManager.getInstance(appContext).getAppModel(SdkContext.getInstance().getAppId());
		if (appModel == null || appModel.isInvalid()) { // 数据不可用时按用户设置的级别处理
			return uploadLevel == 1 ? false : true;
		}
		// At level 2, the result depends on auth status alone, before the app type is checked.
		if (uploadLevel == 2) {
			return appModel.getAuthStatus() == 0;
		}
		if (appModel.getAppType() == 1) { // 按应用类型，业管的为准
			return appModel.getManageLevel() == 0;
		}
		// At level 0, upload is allowed unless app type 1 has already decided it.
		if (uploadLevel == 0) {
			return true;
		}
		return appModel.getAuthStatus() == 0;
	}

	public final void setUploadLevel(int uploadLevel) {
		this.uploadLevel = uploadLevel;
		// The level is also persisted, so a new instance reads it back in its constructor.
		SpUtils.putInt(appContext, PrefConfig.PREFS_NAME, "UPLOAD_DATA_LEVEL", uploadLevel);
	}

	public final int getUploadLevel() {
		return uploadLevel;
	}
}
