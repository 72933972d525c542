package unnamed;

/**
 * Base of the network adapters: a request goes ahead only when the network's SDK class, if the
 * adapter names one, is present; there is nothing to prepare.
 */
public abstract class BaseAdLoader extends BaseAdAdapter {

    /**
     * The SDK class this adapter needs, or null when it names none.
     */
    String getAdClassName() {
        return null;
    }

    @Override
    protected boolean canRequest() {
        String name = getAdClassName();
        if (name == null) {
            return true;
        }
        try {
            // Catches Throwable so that a missing class and linkage errors such as
            // NoClassDefFoundError both refuse the request instead of crashing.
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            log("sdk is not included:" + e.getMessage());
            return false;
        }
    }

    @Override
    protected void prepare() {
    }
}
