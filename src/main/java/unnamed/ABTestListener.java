/*
 * Callbacks reporting success or failure, with a code, for a domain's abids.
 */
package unnamed;

import java.util.List;

public interface ABTestListener {
	void onSuccess(String domain, List<Integer> abids, boolean succeed);

	void onFailure(String domain, List<Integer> abids, boolean succeed, String code);
}
