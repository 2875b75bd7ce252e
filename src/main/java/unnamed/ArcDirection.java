/*
 * Maps the integer codes 0 to 3 to four arc directions, and fromValue scans the constants and
 * falls back to ARC_LEFT for any other code.
 */
package unnamed;

public enum ArcDirection {
    ARC_LEFT(0),
    ARC_RIGHT(1),
    ARC_TOP_LEFT(2),
    ARC_TOP_RIGHT(3);

    int value;

    ArcDirection(int i) {
        value = i;
    }

    public static ArcDirection fromValue(int value) {
        for (ArcDirection dir : ArcDirection.values()) {
            if (dir.value == value) {
                return dir;
            }
        }
        return ARC_LEFT;
    }
}
