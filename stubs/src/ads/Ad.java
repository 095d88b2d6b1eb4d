package ads;

/**
 * Stand-in for the ad network's SDK, which is not served here: an ad of a unit id loads when the
 * id is not empty and fails otherwise. Nothing is fetched or shown.
 */
public class Ad {

    private final String unitId;

    public Ad(String unitId) {
        this.unitId = unitId;
    }

    /** Loads the ad and tells whether it loaded. */
    public boolean load() {
        return unitId != null && !unitId.isEmpty();
    }
}
