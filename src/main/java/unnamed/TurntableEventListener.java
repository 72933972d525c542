/*
 * Callbacks for a turntable tap, spin start, and spin end with its result.
 */
package unnamed;

import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;

public interface TurntableEventListener {

    void turntableClick();

    void turntableStart();

    void turntableEnd(TurnResult result);

}
