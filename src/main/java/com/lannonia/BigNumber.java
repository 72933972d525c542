/*
 * Stores a signed integer of any size as base-1000 groups of three decimal digits, least
 * significant group first, with a separate sign of 1 or -1; zero is an empty group list with sign
 * 1. Magnitude helpers such as addDigits, subtractDigits and multiplyDigits build results in the
 * shared scratchDigits buffer and return a new ShortArray from it, while add, add2 and multiply
 * choose signs and helpers. Text comes in through setFromString after expandSuffix turns suffixes
 * like k into zeros, and goes out through toString or the short suffixed form.
 */
package com.lannonia;

import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ShortArray;

import java.math.BigInteger;
import java.util.regex.Pattern;

public class BigNumber {

	/**
	 * Base-1000 groups, least significant first, each 0 to 999; size comparisons assume no leading
	 * zero groups, so zero is an empty array.
	 */
	private ShortArray digits;
	/**
	 * Either 1 or -1; arithmetic results reset it to 1 when the magnitude is empty, so zero has a
	 * single form.
	 */
	private int sign;

	/**
	 * Leaves digits null; add and add2 assign a fresh array to the result before returning it, and
	 * isZero treats null as zero.
	 */
	BigNumber() {
		digits = null;
		sign = 1;
	}

	/**
	 * Adds two magnitudes group by group with a carry; for example [999] plus [2] gives 1001,
	 * stored as group 1 with carry 1, so the result is [1, 1].
	 */
	static ShortArray addDigits(ShortArray a, ShortArray b) {
		int highest = Math.max(a.size, b.size);
		int apb;
		ShortArray res = scratchDigits;
		res.setSize(highest);

		short carry, i = 0;
		for (carry = 0; i < highest; i++) {
			apb = carry + (i >= a.size ? (short) 0 : a.items[i]) + (i >= b.size ? 0 : b.items[i]);
			res.items[i] = (short) (apb % 1000);
			carry = (short) (apb / 1000);
		}
		// Appends any carry left after the last group as new most significant groups.
		while (carry != 0) {
			res.add(carry % 1000);
			carry = (short) (carry / 1000);
		}
		return new ShortArray(res);
	}

	/**
	 * Shared work buffer for addDigits, subtractDigits and multiplyDigits; each returns a new
	 * ShortArray built from it, so the next helper call may overwrite the buffer.
	 */
	static ShortArray scratchDigits = new ShortArray(128);
	/**
	 * Reused temporary for equals, equalsString and compareToLong; each such call overwrites its
	 * contents.
	 */
	static BigNumber scratch = new BigNumber(0);

	/**
	 * Splits the absolute value into groups by repeated division by 1000, for example 1234567
	 * becomes [567, 234, 1]; zero leaves the array empty. Unlike setFromString, this requires
	 * digits to be non-null.
	 */
	public void setFromLong(long num) {
		digits.setSize(0);
		sign = 1;
		if (num != 0) {
			if (num < 0) {
				num = -num;
				sign = -1;
			}
			long r;
			long n = num;
			while (n > 0) {
				r = n % 1000;
				digits.add((short) r);
				n = n / 1000;
			}
		}
	}

	/**
	 * Reads the expanded text right to left, packing every three characters into one group; for
	 * example 12345 gives 345 and then a final partial group 12, so [345, 12]. A final partial
	 * group whose value is zero is not added, and a leading minus sets the sign and is skipped.
	 */
	void setFromString(final String _s) {

		if (digits == null)
			digits = new ShortArray();

		digits.setSize(0);
		sign = 1;
		// The exact text 0 keeps the empty array that stands for zero.
		if (_s.equals("0")) {
			return;
		}
		String s = expandSuffix(_s);

		int accum = 0;
		int mult = 1;
		int start = 0, length = s.length();

		if (s.charAt(0) == '-') {
			sign = -1;
			start = 1;
		}

		for (int i = length - 1; i >= start; i--) {
			accum += (s.charAt(i) - '0') * mult;
			mult = mult * 10;
			if (mult == 1000) {
				digits.add(accum);
				accum = 0;
				mult = 1;
			}
		}
		if (accum != 0)
			digits.add(accum);
	}

	public BigNumber(long num) {
		digits = new ShortArray(64);
		setFromLong(num);
	}

	public BigNumber(int num) {
		digits = new ShortArray(64);
		setFromLong(num);
	}

	/**
	 * Plain numbers are cut at the decimal point, while text with letters keeps its fraction so
	 * expandSuffix can use those digits, as in 1.5k.
	 */
	public BigNumber(String num) {
		if (!Pattern.compile(".*[a-zA-Z]+.*").matcher(num).matches() && num.contains(".")) {
			num = num.substring(0, num.indexOf("."));
		}
		digits = new ShortArray(64);
		setFromString(num);
	}

	@Override
	public boolean equals(Object _b) {
		if (this == _b)
			return true;
		BigNumber b;
		if (_b instanceof String) {
			b = scratch;
			b.setFromString((String) _b);
		} else	if ((_b instanceof BigNumber)) {
			b = (BigNumber) _b;
		} else	if (_b instanceof Integer) {
			b = scratch;
			b.setFromLong((Integer) _b);
		} else {
			b = scratch;
			b.setFromLong((Integer) _b);
		}
		return (sign == b.sign) && equalDigits(digits, b.digits);
	}

	public boolean greaterThan(BigNumber b) {
		return !lessOrEqual(b);
	}

	/**
	 * Subtracts magnitude b from a and requires a to be at least b. For example [0, 1] minus [1]:
	 * 0-0-1 = -1 is stored as 999 with borrow 1, then 1-1 = 0, giving [999, 0], which the trim
	 * cuts to [999].
	 */
	static ShortArray subtractDigits(ShortArray a, ShortArray b) {

		short i;
		ShortArray res = scratchDigits;
		res.setSize(a.size);

		short borrow = 0;
		for (i = 0; i < a.size; i++) {
			res.items[i] = (short) (a.items[i] - borrow - (i >= b.size ? (short) 0 : b.items[i]));
			if (res.items[i] < 0) {
				res.items[i] += 1000;
				borrow = 1;
			}
			else {
				borrow = 0;
			}
		}
		// Drops zero groups at the top so that equal inputs give an empty array, the zero form,
		// and size comparisons elsewhere stay valid.
		short newsize = 0;
		for (i = (short) (res.size - 1); i >= 0; --i) {
			if (res.items[i] != 0) {
				newsize = (short) (i + 1);
				break;
			}
		}
		res.setSize(newsize);
		return new ShortArray(res);
	}

	/**
	 * Returns true if a < b.
	 */
	static boolean lessDigits(ShortArray a, ShortArray b) {
		// Comparing group counts first is correct only because neither array carries leading zero
		// groups; equal counts are compared from the top group down.
		short na = (short) a.size;
		short nb = (short) b.size;
		if (na < nb)
			return true;
		if (na == nb) {
			for (short i = (short) (na - 1); i >= 0; --i) {
				if (a.items[i] < b.items[i])
					return true;
				if (a.items[i] > b.items[i])
					return false;
			}
		}
		return false;
	}

	/**
	 * Copies the groups, so in-place changes to the copy, such as the scaling in pow, leave the
	 * source alone.
	 */
	public BigNumber(BigNumber alt) {
		digits = new ShortArray(alt.digits);
		sign = alt.sign;
	}

	/**
	 * Equal signs add magnitudes; otherwise the smaller magnitude is subtracted from the larger
	 * and the larger operand's sign is kept. For example, 5 plus -8: 8 is not at most 5, so 8
	 * minus 5 gives 3 with sign -1.
	 */
	public BigNumber add(BigNumber b) {
		BigNumber c = new BigNumber();
		c.sign = sign;
		if (sign == b.sign) {
			c.digits = addDigits(digits, b.digits);

		}
		else {
			// Tied magnitudes take the else branch and give an empty array, which the check below
			// makes positive.
			if (!lessOrEqualDigits(b.digits, digits)) {
				c.digits = subtractDigits(b.digits, digits);
				c.sign = b.sign;
			}
			else {
				c.digits = subtractDigits(digits, b.digits);
			}
		}
		if (c.digits.size == 0)
			// positize
			c.sign = 1;
		return c;
	}

	/**
	 * Returns true if a <= b.
	 */
	static boolean lessOrEqualDigits(ShortArray a, ShortArray b) {
		short na = (short) a.size;
		short nb = (short) b.size;
		if (na < nb)
			return true;
		if (na == nb) {
			for (short i = (short) (na - 1); i >= 0; --i) {
				if (a.items[i] < b.items[i])
					return true;
				if (a.items[i] > b.items[i])
					return false;
			}
			// Every group matched, so the magnitudes are equal.
			return true;
		}
		return false;
	}

	/**
	 * A negative value is below any value of sign 1, zero included; for two negatives the
	 * magnitude test is reversed, since -9 <= -3 because 3 <= 9.
	 */
	public boolean lessOrEqual(BigNumber b) {
		if (this.sign != b.sign) {
			// signs differ.
			return this.sign < b.sign;
		}
		return sign == 1 ? lessOrEqualDigits(digits, b.digits) : lessOrEqualDigits(b.digits, digits);
	}

	/**
	 * Keeps the existing array for reuse.
	 */
	public void clear() {
		if (digits != null)
			digits.setSize(0);
		sign = 1;
	}

	/**
	 * Computes this minus b. With equal signs it subtracts magnitudes, keeping this sign when this
	 * is at least as large and flipping b's sign otherwise; for example 3 minus 8 gives 5 with
	 * sign -1. With different signs it adds the magnitudes and keeps this sign.
	 */
	public BigNumber add2(BigNumber b) {
		BigNumber c = new BigNumber();
		if (sign == b.sign) {
			if (lessOrEqualDigits(b.digits, digits)) {
				c.digits = subtractDigits(digits, b.digits);
				c.sign = sign;
			}
			else {
				c.digits = subtractDigits(b.digits, digits);
				c.sign = -b.sign;
			}
		}
		else {
			c.digits = addDigits(digits, b.digits);
			c.sign = sign;
		}
		if (c.digits.size == 0)
			// positize
			c.sign = 1;
		return c;
	}

	public BigNumber multiplyByInt(int b) {
		return multiply(new BigNumber(b));
	}

	/**
	 * Writes one group, first growing the size when n is past the end.
	 */
	static void setDigit(ShortArray x, int n, final int value) {
		if (n >= x.size)
			x.setSize(n + 1);
		x.items[n] = (short) value;
	}

	/**
	 * Schoolbook multiplication into scratchDigits with a carry r between columns; 999 times 999
	 * plus the carry and the prior group fits an int. For example [999] times [999]: 998001 gives
	 * group 1 and carry 998, which lands at index 1, so [1, 998].
	 */
	static ShortArray multiplyDigits(ShortArray a, ShortArray b) {
		int accum;
		ShortArray result = scratchDigits;
		result.ensureCapacity(a.size + b.size + 4);
		result.setSize(0);

		int r = 0, i, j;
		for (i = 0; i < a.size; i++) {
			for (j = 0; j < b.size; j++) {
				accum = r + (i + j >= result.size ? (short) 0 : result.items[i + j]) + a.items[i] * b.items[j];
				setDigit(result, i + j, (short) (accum % 1000));
				r = (short) (accum / 1000);
			}
			// The row's leftover carry goes one place past its last product column, a position no
			// earlier row has written.
			if (r != 0) {
				accum = (i + j >= result.size ? (short) 0 : result.items[i + j]);
				setDigit(result, i + j, (short) (r + accum));
				r = 0;
			}
		}
		return new ShortArray(result);
	}

	public BigNumber multiply(BigNumber b) {
		BigNumber c = new BigNumber(0);
		// Zero operands return the empty zero form with sign 1.
		if (isZero() || b.isZero()) {
			c.clear();
		}
		else {
			c.digits = multiplyDigits(digits, b.digits);
			c.sign = sign * b.sign;
			if (c.digits.size == 0)
				c.sign = 1;
		}
		return c;
	}

	/**
	 * Goes through decimal strings and BigInteger, whose divide truncates toward zero; a zero
	 * divisor returns zero.
	 */
	public BigNumber divide(BigNumber b) {
		BigInteger dividend = new BigInteger(toString());
		if (b.equalsString("0"))
			return new BigNumber(0);
		BigInteger quotient = dividend.divide(new BigInteger(b.toString()));
		return new BigNumber(quotient.toString());
	}

	/**
	 * Estimates b divided by this from the top groups only, clamped to at most 1, and returns 0
	 * when either value is zero. With equal group counts the top two groups of each are joined:
	 * this 5000 ([0, 5]) and b 2500 ([500, 2]) give 2500/5000 = 0.5. When this has one more group,
	 * its top two groups are set against b's top group; three or more extra groups give 0.
	 */
	public float ratio(BigNumber b) {

		if (b.digits.size == 0)
			return 0;
		if (digits.size == 0)
			return 0;

		int divisor, dividen;
		if (digits.size == b.digits.size) {
			divisor = digits.items[digits.size - 1] * 1000;
			dividen = b.digits.items[b.digits.size - 1] * 1000;

			if (digits.size >= 2) {
				divisor += digits.items[digits.size - 2];
				dividen += b.digits.items[b.digits.size - 2];
			}

		}
		else if (digits.size > b.digits.size) {

			int diff = digits.size - b.digits.size;
			switch (diff) {
			case 1:
				divisor = digits.items[digits.size - 1] * 1000 + digits.items[digits.size - 2];
				dividen = b.digits.items[b.digits.size - 1];
				break;

			case 2:
				divisor = (digits.items[digits.size - 1]) * 1000000 + (digits.items[digits.size - 2]) * 1000
						+ (digits.items[digits.size - 3]);
				dividen = (b.digits.items[b.digits.size - 1]);
				if (dividen >= 10)
					dividen = b.digits.items[b.digits.size - 1];
				else
					dividen = 0;
				break;
			default:

				divisor = 1;
				dividen = 0;
				break;
			}
		}
		else {
			divisor = 100;
			dividen = 1;
		}
		if (divisor == 0)
			return 0;
		float r = (float) dividen / divisor;
		return r > 1f ? 1f : r;
	}

	/**
	 * Divides in place: first shifts down by power/3 whole groups, then divides by the remaining
	 * 10 or 100 from the top group down, carrying the remainder as thousands. For example [456,
	 * 123] with power 1: 123/10 = 12 remainder 3, then 3456/10 = 345, giving [345, 12].
	 */
	static ShortArray divideByPowerOf10(ShortArray array, int power) {
		if (array.size == 0)
			return array;
		int scl = power / 3;
		int rem = 0;
		if (scl > 0) {
			int i;
			for (i = 0; i < array.size - scl; i++) {
				array.items[i] = array.items[i + scl];
				array.items[i + scl] = 0;
			}
			array.setSize(Math.max(array.size - scl, 0));
		}
		rem = power % 3;
		if (rem > 0) {
			rem = powersOfTen[rem];
			int val;
			int carry = 0;
			for (int i = array.size - 1; i >= 0; --i) {

				val = carry + array.items[i];
				array.items[i] = (short) (val / (rem));
				val = val % (rem);
				carry = (val * 1000);

			}
			// Only the top group can fall to zero here, so one check restores the form without
			// leading zero groups.
			if (array.items[array.size - 1] == 0)
				array.setSize(array.size - 1);
		}
		return array;
	}

	final static int[] powersOfTen = { 1, 10, 100, 1000, 10000, 100000 };

	/**
	 * The base is applied in blocks of base^20 through fromDoubleScaled, as is the rest. The
	 * value is scaled up by 10^6 first and down again at the end to keep
	 * fractional precision.
	 */
	public BigNumber pow(float base, int power) {
		// Works on a copy, so the in-place scaling below leaves this unchanged.
		BigNumber temp = new BigNumber(this);
		int baseCap = 20;
		BigNumber times;
		int capped = power / baseCap;
		multiplyByPowerOf10(temp.digits, 6);
		if (capped > 0) {

			double block = Math.pow(base, baseCap);
			for (int i = 0; i < capped; ++i)
				temp = temp.fromDoubleScaled(block);
		}
		// For example, power 45 uses two blocks of base^20 and then a remainder of 5.
		int remainder = power - (capped * baseCap);
		if (remainder > 0) {
			temp = temp.fromDoubleScaled(Math.pow(base, remainder));
		}
		divideByPowerOf10(temp.digits, 6);
		return temp;
	}

	/**
	 * Multiplies in place: appends power/3 zero groups and shifts every group up, so [5] with
	 * power 6 becomes [0, 0, 5], then multiplies the groups by 10 or 100 for the rest of the
	 * power.
	 */
	static ShortArray multiplyByPowerOf10(ShortArray array, int power) {
		if (array.size == 0)
			return array;
		int scl = power / 3;
		int rem = 0;
		if (scl > 0) {
			array.ensureCapacity(scl);
			int i;

			for (i = 0; i < scl; i++)
				array.add(0);

			for (i = array.size - 1 - scl; i >= 0; i--) {
				array.items[i + scl] = array.items[i];
				array.items[i] = 0;
			}
		}
		rem = power % 3;
		if (rem > 0) {

			rem = powersOfTen[rem];
			int val;
			int carry = 0;
			for (int i = array.size - 1; i >= 0; --i) {

				val = carry + array.items[i] * rem;
				array.items[i] = (short) (val % 1000);
				carry = val / 1000;

				if (carry != 0) {
					array.items[i + 1] = (short) (carry + (i + 1 >= array.size ? (short) 0 : array.items[i + 1]));
					carry = 0;
				}
			}
		}
		return array;
	}

	public BigNumber scaleFloat(float f) {
		return fromDoubleScaled((double) f);
	}

	/**
	 * Multiplies by a double by making it an integer first. Values up to 1000 are scaled by 10^6,
	 * values up to 10^6 by 10^3, and larger ones are truncated; the product then drops the same
	 * number of decimal places. For example 10 times 1.5 uses 1500000, giving 15000000, and
	 * dropping 6 places gives 15. Any fraction in the result is cut off.
	 */
	public BigNumber fromDoubleScaled(double r) {

		BigNumber mult;
		int factor;
		short steps;
		if (r > 1000000) {
			factor = 0;
			steps = 0;
			mult = new BigNumber((long) r);
		}
		else if (r > 1000) {
			// scale number to 6 digits
			factor = 1000;
			steps = 3;
			mult = new BigNumber((long) (r * factor));
		}
		else {
			// scale number to 6 digits
			factor = 1000000;
			steps = 6;
			mult = new BigNumber((long) (r * factor));
		}
		BigNumber x = multiply(mult);
		if (steps > 0 && !x.isZero())
			divideByPowerOf10(x.digits, steps);
		return x;
	}

	static boolean equalDigits(ShortArray a, ShortArray b) {
		if (a.size != b.size)
			return false;
		for (int i = 0; i < a.size; ++i)
			if (a.items[i] != b.items[i])
				return false;
		return true;
	}

	/**
	 * Short form with about three significant digits, meant to be followed by the suffix from
	 * toSuffixedString. The top group is the integer part and the next group supplies the
	 * fraction: 12345 gives 12.3, 1345 gives 1.34, and 1045 gives 1.04 through the zero pad; a top
	 * group above 99 shows no fraction.
	 */
	public String toPlainString() {

		if (isZero())
			return "0";

		int nle0 = digits.size - 1;
		if (nle0 == 0) {
			return ((sign == -1 ? "-" : "") + Integer.toString(digits.items[0]));
		}

		short prev = digits.items[nle0 - 1];
		short last = digits.items[nle0];
		String result;
		if (last > 99) {
			result = Integer.toString(last);
		}
		else if (last > 9) {
			result = Integer.toString(last) + "." + Integer.toString(prev / 100);
		}
		else {
			short v = (short) (prev / 10);

			result = Integer.toString(last) + ".";
			if (v <= 9) {
				result = result + "0";
			}
			result = result + Integer.toString(v);
		}
		return sign == -1 ? "-" + result : result;
	}

	/**
	 * Full decimal text: the top group is unpadded and each lower group is padded to three digits,
	 * so [5, 1] prints 1005.
	 */
	@Override
	public String toString() {
		if (digits != null && digits.size != 0) {
			String result = Integer.toString(digits.items[digits.size - 1]);
			if (sign == -1) {
				result = "-" + result;
			}
			for (int i = digits.size - 2; i >= 0; --i) {
				short group = digits.items[i];
				if (group > 99) {
					result = result + Integer.toString(group);
				}
				else if (group > 9) {
					result = result + "0" + Integer.toString(group);
				}
				else {
					result = result + "00" + Integer.toString(group);
				}
			}
			return result;
		}
		return "0";
	}

	public boolean greaterOrEqual(BigNumber b) {
		return !lessThan(b);
	}

	public boolean lessThan(BigNumber b) {
		if (this.sign != b.sign) {
			// signs differ.
			return this.sign < b.sign;
		}
		return this.sign == 1 ? lessDigits(digits, b.digits) : lessDigits(b.digits, digits);
	}

	/**
	 * Index n holds the suffix for a value with n groups; suffixIndex maps each suffix back to its
	 * index.
	 */
	static String[] suffixes = null;
	static ObjectIntMap<String> suffixIndex = null;

	/**
	 * Builds 196 entries once: 14 presets (two empty strings, then k, m, b, t, q, u, s and v
	 * through z), followed by 182 two-letter codes aa through gz.
	 */
	static void initSuffixes() {
		int _maxSuffixCombo = 196;
		if (suffixes != null)
			return;
		int i;
		suffixes = new String[_maxSuffixCombo];
		suffixIndex = new ObjectIntMap<String>(_maxSuffixCombo);
		String[] preset =
				{ "", "", "k", // 3. order
						"m", // 6. order
						"b", // 9. order
						"t",// 1 e 12. order
						"q",
						"u",
						"s",
						"v",
						"w",
						"x",
						"y",
						"z" };
		int s = 0;
		for (i = 0; i < preset.length; ++i)
			suffixes[s++] = preset[i];
		char[] cmbo = new char[2];
		char c1, c2;

		final short first = 97;// 'a';
		final short last = 104;// 'h';
		for (c1 = first; c1 < last; ++c1)
			for (c2 = 97/*'a'*/; c2 <= 122/*'z'*/; ++c2) {
				cmbo[0] = c1;
				cmbo[1] = c2;
				suffixes[s++] = new String(cmbo);
			}

		// The empty string is put twice, so it ends up mapped to 1.
		for (i = 0; i < suffixes.length; ++i)
			suffixIndex.put(suffixes[i], i);
	}

	public boolean isZero() {
		return digits == null || digits.size == 0;
	}

	public boolean equalsInt(int i) {
		return compareToLong(i);
	}

	/**
	 * Parses s into the shared scratch value, so suffixed text such as 3k is expanded before the
	 * comparison.
	 */
	public boolean equalsString(String s) {
		scratch.setFromString(s);
		return sign == scratch.sign && equalDigits(digits, scratch.digits);
	}

	public boolean notEqualsInt(int i) {
		return !equalsInt(i);
	}

	public boolean compareToLong(long val) {

		if (digits == null) {
			return 0 <= val;
		}
		if (val == 0) {
			if (this.sign < 0 || digits == null || digits.size == 0)
				return true;
			if (digits.size == 1 && digits.items[0] == 0)
				return true;
			return false;
		}
		int longSign;
		if (val >= 0) {
			longSign = 1;
		}
		else {
			longSign = -1;

		}
		if (sign != longSign)
			return sign < longSign;

		scratch.setFromLong(val);
		return lessOrEqualDigits(sign == 1 ? digits : scratch.digits, sign == 1 ? scratch.digits : digits);
	}

	/**
	 * Expand numbers with a suffix. For example 3k becomes 3000.
	 */

	public static String expandSuffix(String s) {

		// Text ending in a digit comes back unchanged; otherwise the first character that is not a
		// digit, a '.' or a leading minus starts the suffix. The suffix's table index minus one,
		// times three, is the count of zeros to add, and fraction digits use up part of that
		// count. For example, in 1.25m the m has index 3, giving 6 zeros; the fraction 25 uses two
		// of them, so the result is 1250000.
		final int len = s.length();

		int i;
		if(s.charAt(s.length() - 1) >= '0' && s.charAt(s.length() - 1) <= '9') {
			return s;
		}

		if (suffixIndex == null)
			initSuffixes();
		int temp;
		int alphaIndex = -1, decimalIndex = -1;

		// determine suffix.
		for (i = 0; i < len; ++i) {
			temp = s.charAt(i);
			if ((temp >= '0' && temp <= '9') || (i == 0 && temp == '-'))
				continue;
			if (temp == '.') {
				decimalIndex = i;
			}
			else if (alphaIndex == -1)
				alphaIndex = i;
		}
		if (alphaIndex != -1) {
			String suffix = s.substring(alphaIndex, len);

			int index = suffixIndex.get(suffix, 0) - 1;
			index *= 3;
			String components;

			if (decimalIndex != -1) {

				components = s.substring(0, decimalIndex);
				String fragment = s.substring(decimalIndex + 1, alphaIndex);
				// Fraction digits beyond the zero count are cut, so 1.2345k keeps 234 and gives
				// 1234. An unknown suffix gets the default 0 and so a count of -3, which drops
				// both the fraction and the suffix.
				if (fragment.length() > index) {
					components = (components + fragment.substring(0, Math.max(index, 0)));
					index = 0;
				}
				else {

					components = (components + fragment);
					index -= fragment.length();
				}
			}
			else
				components = s.substring(0, alphaIndex);
			if (index > 0) {
				char[] filler = new char[index];
				for (i = 0; i < filler.length; ++i)
					filler[i] = '0';
				components = components + new String(filler);
			}

			return components;
		}
		// There is no suffix but there is a decimal point, so only the fraction is dropped.
		if (decimalIndex != -1) {
			return s.substring(0, decimalIndex);
		}

		return s;
	}

	/**
	 * A value with n groups takes suffix n, so 12345, with two groups, shows as 12.3k;
	 * single-group values get no suffix.
	 */
	public String toSuffixedString() {
		String base = toPlainString();
		if (suffixes == null) {
			initSuffixes();
		}
		if (digits.size > 1)
			base = base + BigNumber.suffixes[digits.size];
		return base;
	}

}
