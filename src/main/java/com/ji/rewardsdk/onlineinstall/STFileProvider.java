/*
 * Adds nothing to FileProvider and inherits all its behavior unchanged.
 */
package com.ji.rewardsdk.onlineinstall;

import androidx.core.content.FileProvider;

public class STFileProvider extends FileProvider {
}
