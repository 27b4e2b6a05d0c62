/*
 * Parses a version string of the form major.minor.patch and orders versions by major, then minor,
 * then patch.
 */
package tv.zalvetra.console.common;

public final class Version implements Comparable {
    private int major;
    private int minor;
    private int patch;

    /**
     * The cast means a non-Version argument throws ClassCastException.
     */
    public int compareTo(final Object that) {
        return compareVersions((Version)that);
    }

    Version(final String str) {
        final int firstDotPos = str.indexOf('.');
        this.major = Integer.parseInt(str.substring(0, firstDotPos));
        final int secondDotPos = str.indexOf('.', firstDotPos + 1);
        this.minor = Integer.parseInt(str.substring(firstDotPos + 1, secondDotPos));
        this.patch = Integer.parseInt(str.substring(secondDotPos + 1));
    }

    public int compareVersions(final Version ver) {
        // Returns the first non-zero difference. For example, 1.10.0 against 1.9.5 gives 10 - 9 =
        // 1, meaning this version is newer.
        int changed = this.major - ver.major;
        if (changed != 0) {
            return changed;
        }

        changed = this.minor - ver.minor;
        if (changed != 0) {
            return changed;
        }

        changed = this.patch - ver.patch;
        if (changed != 0) {
            return changed;
        }

        return 0;
    }

    @Override
    public String toString() {
        return String.format("v%d.%d.%d", this.major, this.minor, this.patch);
    }
}
