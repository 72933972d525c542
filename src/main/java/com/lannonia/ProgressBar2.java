/*
 * Shows a progress fraction clamped to [0, 1] by filling or resizing a child named "bar". When
 * that child is a FillImage its fill amount is set; otherwise its width becomes the full width,
 * which applyConfig stores in bar.pivotX, times the progress.
 */
package com.lannonia;

public class ProgressBar2 extends UiElement {
	public UiElement bar;
	public float getProgress() {
		return progress;
	}

	@Override
	public void applyDisplayData(PackageItem item) {
		super.applyDisplayData(item);
		bar= childrenByName.get("bar");
		if (bar instanceof FillImage) barTyped= (FillImage) bar;
	}

	public void setProgress(float value) {
		if (value>1) value=1;
		if (value<0) value=0;
		if (progress == value) {return;}
		applyProgress(value);
	}
	/**
	 * Example: a full width of 200 with progress 0.25 gives a width of 50.
	 */
	void applyProgress (float f) {
		if (progress == f) return;
		progress = f;
		if (barTyped!=null) barTyped.setFillAmount(progress);
		else bar.setWidth(bar.pivotX*progress);
	}
	@Override
	public void applyConfig(ObjectData extension) {
		super.applyConfig(extension);
		ProgressBarItem bData= (ProgressBarItem) extension.component;
		maxValue = bData.max;
		if (bar!=null) bar.pivotX=bar.transform.width;
		// Initial progress is min / max, so 30 / 100 gives 0.3; this call bypasses the clamping in
		// setProgress.
		applyProgress(bData.min/(float) bData.max);
	}
	protected int maxValue =100;
	protected float progress =1;
	protected FillImage barTyped;

}
