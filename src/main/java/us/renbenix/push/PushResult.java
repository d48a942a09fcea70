/*
 * Fixed outcome codes for a push event: UNDO 0, SUCCESS 1, FAIL 2.
 */
package us.renbenix.push;

public enum PushResult {

    UNDO(0),
    SUCCESS(1),
    FAIL(2);

    private int value = 0;

    PushResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
