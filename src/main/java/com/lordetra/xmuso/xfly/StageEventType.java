package com.lordetra.xmuso.xfly;

/** Events on MainStage's message bus. */
public enum StageEventType {
    OnDownloadWXHeadIconFinish
}
