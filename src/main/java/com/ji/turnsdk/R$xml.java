/*
 * Holds one Android XML resource identifier; the class cannot be instantiated.
 */
package com.ji.turnsdk;

public final class R$xml {
  public static final int file_reward_paths = 2131820545;
  
  private R$xml() {}
}
