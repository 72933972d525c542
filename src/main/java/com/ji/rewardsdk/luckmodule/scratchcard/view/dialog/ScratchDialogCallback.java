/*
 * Declares an empty callback interface with no methods to implement.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.dialog;

public interface ScratchDialogCallback {
}
