/*
 * Adds nothing to AdShowController; it only passes the event context along.
 */
package unnamed;

public class AdTask extends AdShowController {
    public AdTask(AdEventContext adcAdContext) {
        super(adcAdContext);
    }
}
