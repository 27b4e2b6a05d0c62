/*
 * Download priorities, each with a fixed number that request rows store.
 */
package tv.zalvetra.download;

/**
 * Define the download request priority.
 */
public enum Priority {
    OTAUpdate(20),
    System(50),
    Application(80),
    CommunityContent(100),
    Other(120);


    Priority(int value) {
        this.value = value;
    }

    /**
     * Maps each known number back to itself and anything else to 120, so every constant returns
     * its own value; for example, System gives 50.
     */
    public int getValue() {
        switch (value) {
            case 20:
                return 20;
            case 50:
                return 50;
            case 80:
                return 80;
            case 100:
                return 100;
            default:
                return 120;
        }
    }

    private int value;
}
