/*
 * A BaseRequest that uses the name given at construction as its URL, with no headers, no sign key
 * and an empty body. It discards responses: parsing yields null, and the result and error handlers
 * do nothing.
 */
package unnamed;

import java.util.Map;

public final class SimpleRequest extends BaseRequest {
    /**
     * 接口的名称
     */
    String name;

    public SimpleRequest(String name) {
        this.name = name;
    }

    @Override
    protected final String getUrl() {
        return name;
    }

    @Override
    protected final Map<String, String> getHeaders() {
        return null;
    }

    @Override
    protected final String getSignKey() {
        return null;
    }

    @Override
    protected final int getRequestType() {
        return 2;
    }

    @Override
    protected final byte[] getBody() {
        return new byte[0];
    }

    @Override
    protected final Object parseResponse(String json) {
        return null;
    }

    @Override
    protected final void handleError(ExtraData issue) {

    }

    @Override
    protected final void handleResult(ExtraData issue) {

    }
}
