/*
 * Callbacks receiving status codes, data, response details with RegisterInfo, and plain codes.
 */
package unnamed;

public interface MessageHandler {
	public void onStatus(int state);
	public void onData(int state, Object data);
	public void onDetail(int respcode, String respdetail, RegisterInfo registInfo);
	public void onCode(int code);
}
