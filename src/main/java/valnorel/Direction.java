/*
 * Two layout directions, each tied to the string that names it, which fromString maps back to the
 * constant.
 */
package valnorel;

public enum Direction {
    widthToHeight("widthToHeight"),
    heightToWidth("heightToWidth");

    public final String value;

    private Direction(String value) {
        this.value = value;
    }

    /**
     * The match is exact and case-sensitive. null or any other string, for example
     * "WidthToHeight", throws IllegalStateException.
     */
    public static Direction fromString(String value) {
        if (Direction.widthToHeight.value.equals(value)) {
            return Direction.widthToHeight;
        } else if (Direction.heightToWidth.value.equals(value)) {
            return Direction.heightToWidth;
        } else {
            throw new IllegalStateException("direction must be either " + Direction.widthToHeight.value
                    + " or " + Direction.heightToWidth.value);
        }
    }

}
