/*
 * Sets each unassigned DrawItem's speed and lets it take the slot for its type (1 or 2) when that
 * slot is empty, dead or past the timeout.
 */
package unnamed;

// 道具槽位管理器
public class ItemSlotManager {
	public DrawItem first;
	public DrawItem second;
	public int count;
	public int capacity;
	public float speed = 3;
	public int timeout = 60;

	public int spacing;

	public void assignSlot(DrawItem res) {
		if (res.isAssigned()) {
			return ;
		}

		res.setSpeed(speed);

		if (res.getType() == 1) {
			int dt = 0;
			if (null != first) {
				// For example, spacing 200, position 100 and size 30 give 70, which is over the
				// default timeout of 60.
				dt = (int)(spacing - first.getPosition() - first.getSize());
			}
			if (null == first
					|| !first.isAlive()
					|| dt > timeout
					) {
				res.setAssigned(true);
				first = res;
			}
		} else if (res.getType() == 2) {
			int dt = 0;
			if (null != second) {
				dt = (int)second.getPosition();
			}
			if (null == second
					|| !second.isAlive()
					|| dt > timeout
					) {
				res.setAssigned(true);
				second = res;
			}
		}
	}
}
