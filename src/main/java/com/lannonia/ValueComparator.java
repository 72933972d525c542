/*
 * Orders nodes by the difference of their values, negative when c1's is smaller.
 */
package com.lannonia;

class ValueComparator extends AbstractComparator{

	@Override
	public float compare(Node c1, Node c2) {
		return c1.getValue() - c2.getValue();
	}

}
